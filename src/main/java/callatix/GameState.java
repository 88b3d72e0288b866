/*
 * Holds and saves the simulated aquarium: integer-scaled water chemistry, a growth stage, and
 * per-fish arrays with one slot. The constructor loads the saved record from the record store and
 * then calls update. update works out the whole days elapsed since timeStamp, moves the stage on
 * when conditions hold, and applies per-day drift through clamping helpers. saveState replaces the
 * store with one fresh record. loadRecord and saveRecord must read and write the fields in exactly
 * the same order and types, so a field added to one must go into the other at the same position.
 */
package callatix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.rms.RecordStore;

public class GameState {
	/**
	 * Shared by all instances; drives the random pollution and breakdown events in update.
	 */
	static Random generator = new Random();

	/**
	 * loadRecord and saveState open and close it; saveRecord expects it to be open already.
	 */
	public RecordStore store = null;

	// Shared game mode
	static int mode = 0;


	/**
	 * The reset temperature, and the minimum temperature needed for every stage advance in update.
	 */
	final int dayTemperature = 2600;
	final int ceilingTemperature = 3500;

	public int day;
	public int stamina;
	public int grownFish;
	public int bodyCondition;
	public int age;
	public long timeStamp;
	public int temperature;
	public int bacteria;
	public int ph;
	public int ammonia;
	public int nitrite;
	public int nitrate;
	public int gh;
	public int kh;
	public int oxygen;
	public int pump;
	public int lightPower;
	public int dayStart;
	public int dayEnd;
	public int littleFish;
	public int stage;
	public int growth;
	public int pollution;
	public int breakdown;
	public int waste;
	public int daysAlive;
	public int stageDays;
	public int feeding;
	public int weatherPct;
	public int microPct;
	public int filterPct;
	public int auxPct;

	/**
	 * All per-fish arrays use this length. saveRecord writes every name with writeUTF, so a larger
	 * count needs names filled for every slot.
	 */
	final int slotCount = 1;
	public String[] names = new String[slotCount];
	public int[] types = new int[slotCount];
	public long[] stamps = new long[slotCount];
	public int[] levels = new int[slotCount];
	public int[] ranks = new int[slotCount];
	public int[] health = new int[slotCount];
	public int[] wastePct = new int[slotCount];
	public int[] feedingCounts = new int[slotCount];
	public int[] growthCounts = new int[slotCount];

	/**
	 * The order matters: update needs the loaded timeStamp to count elapsed days.
	 */
	public GameState() {
		this.loadRecord();
		this.update();
		return;
	}

	/**
	 * Resets all values and then rewrites the store, so the defaults survive the next load.
	 */
	public void restart() {
		this.resetDefaults();
		this.saveState();
		return;
	}

	public void resetDefaults() {
		Date t = new Date();
		this.day = 0;
		this.age = 0;
		// timeStamp and the first fish's stamp both take the current time, so the next update sees
		// zero elapsed days.
		this.timeStamp = t.getTime();
		this.grownFish = 0;
		this.littleFish = 0;
		this.stage = 0;
		this.growth = 0;
		this.pollution = 0;
		this.breakdown = 0;
		this.waste = 0;
		this.daysAlive = 0;
		this.stageDays = 0;
		for (int i = 0; i < this.slotCount; i++) {
			this.types[i] = 0;
			this.levels[i] = 0;
			this.ranks[i] = 0;
			this.health[i] = 50;
			this.wastePct[i] = 50;
			this.feedingCounts[i] = 0;
			this.growthCounts[i] = 0;
		}
		this.names[0] = "Discus";
		this.stamps[0] = t.getTime();
		this.types[0] = 1;
		this.temperature = this.dayTemperature;
		this.bacteria = 0;
		this.ph = 700;
		this.ammonia = 0;
		this.nitrite = 90;
		this.nitrate = 100;
		this.gh = 600;
		this.kh = 700;
		this.oxygen = 3;
		this.feeding = 0;
		this.pump = 30;
		this.lightPower = 30;
		this.dayStart = 9;
		this.dayEnd = 21;
		return;
	}

	public void update() {
		int healthPenalty = 0;
		int waterPenalty = 0;
		Date now = new Date();
		// Counts the whole calendar days from the last stored timeStamp to now; see daysBetween
		// for the rounding.
		int elapsed = this.daysBetween(now, new Date(this.timeStamp));
		// A hatched stage with health at or below 2 becomes -1. That value matches none of the
		// advance rules or fish counts below, and it skips the per-fish changes.
		if ((this.stage > 0) && (this.health[0] <= 2)) {
			this.stage = -1; // dead or poor
		}
		// rnd lies in 0..49, so each call has a 1 in 50 chance of setting pollution and a 1 in 50
		// chance of setting breakdown. In this class only resetDefaults clears these flags.
		int rnd = (generator.nextInt() >>> 1) % 50;
		if (rnd == 1) {
			this.pollution = 1;
		} else if (rnd == 2) {
			this.breakdown = 1;
		}
		// The stage rises by at most one step per call. It needs stageDays above 2, 6 or 10 and
		// water values within limits. stageDays is raised further down, so this call's elapsed
		// days count only from the next call onward.
		if ((this.stage == 0) && (this.stageDays > 2)
				&& (this.temperature >= this.dayTemperature) && (this.ammonia <= 0)
				&& (this.nitrite < 100) && (this.nitrate <= 1200)) {
			this.stage = 1;
			this.stageDays = 0;
			this.stamps[0] = now.getTime();
		} else if ((this.stage == 1) && (this.stageDays > 6)
				&& (this.health[0] > 50) && (this.ranks[0] > 10)
				&& (this.temperature >= this.dayTemperature) && (this.ammonia <= 0)
				&& (this.nitrite < 100) && (this.nitrate <= 2000)) {
			this.stage = 2;
			this.stageDays = 0;
		} else if ((this.stage == 2) && (this.stageDays > 10)
				&& (this.health[0] > 50) && (this.wastePct[0] > 50)
				&& (this.ranks[0] > 20)
				&& (this.temperature >= this.dayTemperature) && (this.ammonia <= 0)
				&& (this.nitrite <= 100) && (this.nitrate <= 2000)) {
			this.stage = 3;
			this.stageDays = 0;
		}
		// Fish counts follow from the stage on each call rather than being kept separately.
		if (this.stage == 0) {
			this.grownFish = 0;
			this.littleFish = 0;
		} else if (this.stage == 1) {
			this.grownFish = 0;
			this.littleFish = 2;
		} else if (this.stage == 2) {
			this.grownFish = 2;
			this.littleFish = 0;
		} else if (this.stage == 3) {
			this.grownFish = 2;
			this.littleFish = 2;
		}
		// On a same-day update in a hatched stage, per-fish values creep up and stop at 100; for
		// example, health 99 + 1 gives 100.
		if ((this.stage > 0) && (elapsed == 0)) {
			for (int i = 0; i < this.slotCount; i++) {
				this.health[i] = this.clampPercent(this.health[i], 1);
				this.wastePct[i] = this.clampPercent(this.wastePct[i], 3);
				this.feedingCounts[i] = this.clampPercent(this.feedingCounts[i], 3);
				this.growthCounts[i] = this.clampPercent(this.growthCounts[i], 1);
			}
		}
		// The stamp moves to now, so the next call measures only from this one and an elapsed day
		// is applied only once.
		this.timeStamp = now.getTime();
		// This reads bacteria before it grows in this call; for example, bacteria 30 gives 4 + 10
		// = 14.
		int bacteriaPenalty = 4 + this.bacteria / 3;
		if (elapsed > 0) {
			// age goes up by one per call that has elapsed days, however many days passed, while
			// daysAlive and stageDays add the full count.
			this.age++;
			this.daysAlive += elapsed;
			this.stageDays += elapsed;
			this.addTemperature(11 * elapsed);
			this.bacteria = this.clampPercent(this.bacteria, 16 * elapsed);
			this.addPh(6 * elapsed);
			// Uses the bacteria value just raised: 3 days with bacteria now at 60 gives 3 - 3 = 0
			// change.
			this.ammonia = this.clampPercent(this.ammonia, elapsed - this.bacteria
					/ 20);
			this.addNitrite(7 * elapsed - this.bacteria + this.pollution * 30);
			// Example for one day from bacteria 0 and pump 30: 480 - 16*6 - 30 - 4 = 350. pump is
			// read before it decays on the next line.
			this.addNitrate(480 * elapsed - this.bacteria * 6 - this.pump
					+ this.pollution * 250 - bacteriaPenalty);
			this.addGh(14 * elapsed);
			this.addKh(8 * elapsed);
			this.oxygen = 3;
			this.pump = this.clampPercent(this.pump, -elapsed);
			this.lightPower = this.clampPercent(this.lightPower, -elapsed);
			if (this.stage > 0) {
				for (int i = 0; i < this.slotCount; i++) {
					this.levels[i] += elapsed;
					// adjustRank runs before the penalties. For health 50, rank 0, nitrate above
					// 10 and no events, it gives rank 1 and health 53. Then 53 - (1 + 4 + 4) = 44.
					this.adjustRank(i, -elapsed);
					if (this.ammonia > 0) {
						healthPenalty += 5;
					}
					if (this.nitrite > 50) {
						healthPenalty += 5;
					}
					if (this.nitrate > 10) {
						healthPenalty += 4;
					}
					if (this.ranks[i] < 2) {
						healthPenalty += 4;
					}
					this.health[i] = this.clampPercent(this.health[i],
							-(elapsed + healthPenalty + this.breakdown + this.pollution));
					if (this.nitrate > 0) {
						waterPenalty += 4;
					}
					// wastePct falls by 5 + elapsed, plus 4 when nitrate is above 0.
					this.wastePct[i] = this.clampPercent(this.wastePct[i],
							-(5 + elapsed + waterPenalty));
					this.feedingCounts[i] = this.clampPercent(this.feedingCounts[i],
							elapsed);
					this.growthCounts[i] = this.clampPercent(this.growthCounts[i],
							elapsed);
				}
			}
		}
		return;
	}

	/**
	 * The result is positive when first is later. It copies first's time of day onto second, so
	 * the gap is whole days apart from daylight-saving shifts, and adding half a day before
	 * dividing rounds those off. Example: day 3 at 10:00 against day 1 at 22:00 gives 2.
	 */
	public int daysBetween(Date first, Date second) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(first);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(second);
		// Same time of day: the dates then differ by whole days (DST aside)
		c2.set(Calendar.HOUR_OF_DAY, c1.get(Calendar.HOUR_OF_DAY));
		c2.set(Calendar.MINUTE, c1.get(Calendar.MINUTE));
		c2.set(Calendar.SECOND, c1.get(Calendar.SECOND));
		c2.set(Calendar.MILLISECOND, c1.get(Calendar.MILLISECOND));
		long ms = c1.getTime().getTime() - c2.getTime().getTime();
		return (int) ((ms + (ms < 0 ? -43200000L : 43200000L)) / 86400000L);
	}

	/**
	 * Adds amount and pins the result to 0..100: 98 + 5 gives 100, and 2 - 5 gives 0.
	 */
	public int clampPercent(int value, int amount) {
		int result = value + amount;
		if (result < 0) {
			return 0;
		} else if (result > 100) {
			result = 100;
		}
		return result;
	}

	/**
	 * Each add helper adds and then clamps to its own range: temperature 100..4500, pH, GH and KH
	 * 100..1400, nitrite 0..999, nitrate 100..10000.
	 */
	public void addTemperature(int delta) {
		this.temperature += delta;
		if (this.temperature < 100) {
			this.temperature = 100;
		}
		if (this.temperature > 4500) {
			this.temperature = 4500;
		}
		return;
	}

	public void addPh(int delta) {
		this.ph += delta;
		if (this.ph < 100) {
			this.ph = 100;
		}
		if (this.ph > 1400) {
			this.ph = 1400;
		}
		return;
	}

	public void addGh(int delta) {
		this.gh += delta;
		if (this.gh < 100) {
			this.gh = 100;
		}
		if (this.gh > 1400) {
			this.gh = 1400;
		}
		return;
	}

	public void addKh(int delta) {
		this.kh += delta;
		if (this.kh < 100) {
			this.kh = 100;
		}
		if (this.kh > 1400) {
			this.kh = 1400;
		}
		return;
	}

	public void addNitrite(int delta) {
		this.nitrite += delta;
		if (this.nitrite < 0) {
			this.nitrite = 0;
		}
		if (this.nitrite > 999) {
			this.nitrite = 999;
		}
		return;
	}

	public void addNitrate(int delta) {
		this.nitrate += delta;
		if (this.nitrate < 100) {
			this.nitrate = 100;
		}
		if (this.nitrate > 10000) {
			this.nitrate = 10000;
		}
		return;
	}

	/**
	 * Clamps the rank to 1..100, so rank 1 with delta -3 stays 1. Any call adds nitrite 4 and
	 * nitrate 100 and nudges health and waste up, even for negative deltas; only positive deltas
	 * add to growth.
	 */
	public int adjustRank(int slot, int delta) {
		int result = this.ranks[slot] + delta;
		if (result < 1) {
			result = 1;
		}
		if (result > 100) {
			result = 100;
		}
		this.ranks[slot] = result;
		this.health[slot] = this.clampPercent(this.health[slot], 3);
		this.wastePct[slot] = this.clampPercent(this.wastePct[slot], 3);
		this.growthCounts[slot] = this.clampPercent(this.growthCounts[slot], -1);
		if (delta > 0) {
			this.growth += delta;
		}
		this.addNitrite(4);
		this.addNitrate(100);
		return result;
	}

	/**
	 * A water change: it cools the water, lowers the nitrogen values and minerals, and sets oxygen
	 * to 7.
	 */
	public void applyPureWater() {
		this.addTemperature(-42);
		this.bacteria = this.clampPercent(this.bacteria, -9);
		this.addPh(-7);
		this.ammonia = this.clampPercent(this.ammonia, -25);
		this.addNitrite(-34);
		this.addNitrate(-700);
		this.addGh(-7);
		this.addKh(-4);
		this.oxygen = 7;
		return;
	}

	/**
	 * Like applyPureWater, but it raises pH, GH and KH, removes less nitrite and nitrate, and sets
	 * oxygen to 8.
	 */
	public void applyMineralWater() {
		this.addTemperature(-35);
		this.bacteria = this.clampPercent(this.bacteria, -9);
		this.addPh(7);
		this.addGh(7);
		this.addKh(4);
		this.ammonia = this.clampPercent(this.ammonia, -25);
		this.addNitrite(-25);
		this.addNitrate(-500);
		this.oxygen = 8;
		return;
	}

	/**
	 * Each failure is only printed. If a read fails partway, the fields read before it take the
	 * stored values and the rest keep their earlier values.
	 */
	public void loadRecord() {
		try {
			store = RecordStore.openRecordStore("callatixDB", true);

			// On first run, defaults are written while the store is open; saveRecord appends them
			// as record 1.
			if (store.getNumRecords() < 1) {
				resetDefaults();
				saveRecord();
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			// Record 1 is the first ID an empty store assigns; saveState keeps it that way by
			// recreating the store before each write.
			byte[] data = store.getRecord(1);
			ByteArrayInputStream ivalue = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(ivalue);
			day = in.readInt();
			stamina = in.readInt();
			grownFish = in.readInt();
			bodyCondition = in.readInt();
			age = in.readInt();
			timeStamp = in.readLong();
			temperature = in.readInt();
			bacteria = in.readInt();
			ph = in.readInt();
			ammonia = in.readInt();
			nitrite = in.readInt();
			nitrate = in.readInt();
			gh = in.readInt();
			kh = in.readInt();
			oxygen = in.readInt();
			pump = in.readInt();
			lightPower = in.readInt();
			dayStart = in.readInt();
			dayEnd = in.readInt();
			littleFish = in.readInt();
			stage = in.readInt();
			growth = in.readInt();
			pollution = in.readInt();
			daysAlive = in.readInt();
			stageDays = in.readInt();
			breakdown = in.readInt();
			waste = in.readInt();
			feeding = in.readInt();
			weatherPct = in.readInt();
			microPct = in.readInt();
			filterPct = in.readInt();
			auxPct = in.readInt();
			for (int i = 0; i < this.slotCount; i++) {
				this.names[i] = in.readUTF();
				this.types[i] = in.readInt();
				this.stamps[i] = in.readLong();
				this.levels[i] = in.readInt();
				this.ranks[i] = in.readInt();
				this.health[i] = in.readInt();
				this.wastePct[i] = in.readInt();
				this.feedingCounts[i] = in.readInt();
				this.growthCounts[i] = in.readInt();
			}
			ivalue.close();
			in.close();
		} catch (Exception e) {
			System.err.println("KO_READBuild:" +e.toString());
		}

		try {
			store.closeRecordStore();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		return;
	}

	/**
	 * Serialises in the same order that loadRecord reads, then appends a new record without
	 * replacing any. If building the bytes fails, datab stays null and the add fails with only a
	 * printed error.
	 */
	public void saveRecord() {
		byte[] datab = null;

		try {

			ByteArrayOutputStream ovalue = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(ovalue);

			out.writeInt(day);
			out.writeInt(stamina);
			out.writeInt(grownFish);
			out.writeInt(bodyCondition);
			out.writeInt(age);
			out.writeLong(timeStamp);
			out.writeInt(temperature);
			out.writeInt(bacteria);
			out.writeInt(ph);
			out.writeInt(ammonia);
			out.writeInt(nitrite);
			out.writeInt(nitrate);
			out.writeInt(gh);
			out.writeInt(kh);
			out.writeInt(oxygen);
			out.writeInt(pump);
			out.writeInt(lightPower);
			out.writeInt(dayStart);
			out.writeInt(dayEnd);
			out.writeInt(littleFish);
			out.writeInt(stage);
			out.writeInt(growth);
			out.writeInt(pollution);
			out.writeInt(daysAlive);
			out.writeInt(stageDays);
			out.writeInt(breakdown);
			out.writeInt(waste);
			out.writeInt(feeding);
			out.writeInt(weatherPct);
			out.writeInt(microPct);
			out.writeInt(filterPct);
			out.writeInt(auxPct);
			for (int i = 0; i < this.slotCount; i++) {
				out.writeUTF(this.names[i]);
				out.writeInt(this.types[i]);
				out.writeLong(this.stamps[i]);
				out.writeInt(this.levels[i]);
				out.writeInt(this.ranks[i]);
				out.writeInt(this.health[i]);
				out.writeInt(this.wastePct[i]);
				out.writeInt(this.feedingCounts[i]);
				out.writeInt(this.growthCounts[i]);
			}

			datab = ovalue.toByteArray();
			ovalue.close();
			out.close();
		} catch (Exception e) {
			System.err.println("KO_WR_PRE_Build:" +e.toString());
		}

		try {
			store.addRecord(datab, 0, datab.length);
		} catch (Exception e) {
			System.err.println("KO_WRITE:" + e.toString());
		}
		return;
	}

	public void saveState() {
		try {
			// Deleting the whole store lets the following addRecord get ID 1 again; an error from
			// deleting a missing store is printed and ignored.
			RecordStore.deleteRecordStore("callatixDB");
		} catch (Exception e) {
			System.err.println("KO_DELRS:" + e.toString());
		}

		try {
			store = RecordStore.openRecordStore("callatixDB", true);
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		this.saveRecord();

		try {
			store.closeRecordStore();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		return;
	}
} // class
