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
	static Random generator = new Random();

	public RecordStore store = null;

	// Shared game mode
	static int mode = 0;


	final int dayEnergy = 2600;
	final int ceilingEnergy = 3500;

	public int day;
	public int stamina;
	public int mood;
	public int bodyCondition;
	public int age;
	public long timeStamp;
	public int energy;
	public int hunger;
	public int food;
	public int stress;
	public int cash;
	public int water;
	public int oxygen;
	public int ammonia;
	public int modeCode;
	public int thirst;
	public int reserve;
	public int dayStart;
	public int dayEnd;
	public int pattern;
	public int stage;
	public int growth;
	public int pests;
	public int maintPct;
	public int waste;
	public int daysAlive;
	public int stageDays;
	public int feeding;
	public int weatherPct;
	public int microPct;
	public int filterPct;
	public int auxPct;

	final int slotCount = 1;
	public String[] names = new String[slotCount];
	public int[] types = new int[slotCount];
	public long[] stamps = new long[slotCount];
	public int[] levels = new int[slotCount];
	public int[] ranks = new int[slotCount];
	public int[] hungerPct = new int[slotCount];
	public int[] wastePct = new int[slotCount];
	public int[] feedingCounts = new int[slotCount];
	public int[] growthCounts = new int[slotCount];

	public GameState() {
		this.loadRecord();
		this.update();
		return;
	}

	public void restart() {
		this.resetDefaults();
		this.wipeStore();
		return;
	}

	public void resetDefaults() {
		Date t = new Date();
		this.day = 0;
		this.age = 0;
		this.timeStamp = t.getTime();
		this.mood = 0;
		this.pattern = 0;
		this.stage = 0;
		this.growth = 0;
		this.pests = 0;
		this.maintPct = 0;
		this.waste = 0;
		this.daysAlive = 0;
		this.stageDays = 0;
		for (int i = 0; i < this.slotCount; i++) {
			this.types[i] = 0;
			this.levels[i] = 0;
			this.ranks[i] = 0;
			this.hungerPct[i] = 50;
			this.wastePct[i] = 50;
			this.feedingCounts[i] = 0;
			this.growthCounts[i] = 0;
		}
		this.names[0] = "Discus";
		this.stamps[0] = t.getTime();
		this.types[0] = 1;
		this.energy = this.dayEnergy;
		this.hunger = 0;
		this.food = 700;
		this.stress = 0;
		this.cash = 90;
		this.water = 100;
		this.oxygen = 600;
		this.ammonia = 700;
		this.modeCode = 3;
		this.feeding = 0;
		this.thirst = 30;
		this.reserve = 30;
		this.dayStart = 9;
		this.dayEnd = 21;
		return;
	}

	public void update() {
		int deltaWaste = 0;
		int wastePenalty = 0;
		int waterPenalty = 0;
		int pressure = 0;
		Date now = new Date();
		int elapsed = this.daysBetween(now, new Date(this.timeStamp));
		if ((this.stage > 0) && (this.hungerPct[0] <= 2)) {
			this.stage = -1; // dead or poor
		}
		int rnd = (generator.nextInt() >>> 1) % 50;
		if (rnd == 1) {
			this.pests = 1;
		} else if (rnd == 2) {
			this.maintPct = 1;
		}
		if ((this.stage == 0) && (this.stageDays > 2)
				&& (this.energy >= this.dayEnergy) && (this.stress <= 0)
				&& (this.cash < 100) && (this.water <= 1200)) {
			this.stage = 1;
			this.stageDays = 0;
			this.stamps[0] = now.getTime();
		} else if ((this.stage == 1) && (this.stageDays > 6)
				&& (this.hungerPct[0] > 50) && (this.ranks[0] > 10)
				&& (this.energy >= this.dayEnergy) && (this.stress <= 0)
				&& (this.cash < 100) && (this.water <= 2000)) {
			this.stage = 2;
			this.stageDays = 0;
		} else if ((this.stage == 2) && (this.stageDays > 10)
				&& (this.hungerPct[0] > 50) && (this.wastePct[0] > 50)
				&& (this.ranks[0] > 20)
				&& (this.energy >= this.dayEnergy) && (this.stress <= 0)
				&& (this.cash <= 100) && (this.water <= 2000)) {
			this.stage = 3;
			this.stageDays = 0;
		}
		if (this.stage == 0) {
			this.mood = 0;
			this.pattern = 0;
		} else if (this.stage == 1) {
			this.mood = 0;
			this.pattern = 2;
		} else if (this.stage == 2) {
			this.mood = 2;
			this.pattern = 0;
		} else if (this.stage == 3) {
			this.mood = 2;
			this.pattern = 2;
		}
		if ((this.stage > 0) && (elapsed == 0)) {
			for (int i = 0; i < this.slotCount; i++) {
				this.hungerPct[i] = this.clampPercent(this.hungerPct[i], 1);
				this.wastePct[i] = this.clampPercent(this.wastePct[i], 3);
				this.feedingCounts[i] = this.clampPercent(this.feedingCounts[i], 3);
				this.growthCounts[i] = this.clampPercent(this.growthCounts[i], 1);
			}
		}
		this.timeStamp = now.getTime();
		int hungerPenalty = 4 + this.hunger / 3;
		if (elapsed > 0) {
			this.age++;
			this.daysAlive += elapsed;
			this.stageDays += elapsed;
			this.addEnergy(11 * elapsed);
			this.hunger = this.clampPercent(this.hunger, 16 * elapsed);
			this.addFood(6 * elapsed);
			this.stress = this.clampPercent(this.stress, elapsed - this.hunger
					/ 20);
			this.addCash(7 * elapsed - this.hunger + this.pests * 30);
			this.addWater(480 * elapsed - this.hunger * 6 - this.thirst
					+ this.pests * 250 - hungerPenalty);
			this.addOxygen(14 * elapsed);
			this.addAmmonia(8 * elapsed);
			this.modeCode = 3;
			this.thirst = this.clampPercent(this.thirst, -elapsed);
			this.reserve = this.clampPercent(this.reserve, -elapsed);
			if (this.stage > 0) {
				for (int i = 0; i < this.slotCount; i++) {
					this.levels[i] += elapsed;
					this.adjustRank(i, -elapsed);
					if (this.stress > 0) {
						wastePenalty += 5;
					}
					if (this.cash > 50) {
						wastePenalty += 5;
					}
					if (this.water > 10) {
						wastePenalty += 4;
					}
					if (this.ranks[i] < 2) {
						wastePenalty += 4;
					}
					this.hungerPct[i] = this.clampPercent(this.hungerPct[i],
							-(elapsed + wastePenalty + this.maintPct + this.pests));
					if (this.water > 0) {
						waterPenalty += 4;
					}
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

	public int clampPercent(int value, int amount) {
		int result = value + amount;
		if (result < 0) {
			return 0;
		} else if (result > 100) {
			result = 100;
		}
		return result;
	}

	public void addEnergy(int delta) {
		this.energy += delta;
		if (this.energy < 100) {
			this.energy = 100;
		}
		if (this.energy > 4500) {
			this.energy = 4500;
		}
		return;
	}

	public void addFood(int delta) {
		this.food += delta;
		if (this.food < 100) {
			this.food = 100;
		}
		if (this.food > 1400) {
			this.food = 1400;
		}
		return;
	}

	public void addOxygen(int delta) {
		this.oxygen += delta;
		if (this.oxygen < 100) {
			this.oxygen = 100;
		}
		if (this.oxygen > 1400) {
			this.oxygen = 1400;
		}
		return;
	}

	public void addAmmonia(int delta) {
		this.ammonia += delta;
		if (this.ammonia < 100) {
			this.ammonia = 100;
		}
		if (this.ammonia > 1400) {
			this.ammonia = 1400;
		}
		return;
	}

	public void addCash(int delta) {
		this.cash += delta;
		if (this.cash < 0) {
			this.cash = 0;
		}
		if (this.cash > 999) {
			this.cash = 999;
		}
		return;
	}

	public void addWater(int delta) {
		this.water += delta;
		if (this.water < 100) {
			this.water = 100;
		}
		if (this.water > 10000) {
			this.water = 10000;
		}
		return;
	}

	public int adjustRank(int slot, int delta) {
		int result = this.ranks[slot] + delta;
		if (result < 1) {
			result = 1;
		}
		if (result > 100) {
			result = 100;
		}
		this.ranks[slot] = result;
		this.hungerPct[slot] = this.clampPercent(this.hungerPct[slot], 3);
		this.wastePct[slot] = this.clampPercent(this.wastePct[slot], 3);
		this.growthCounts[slot] = this.clampPercent(this.growthCounts[slot], -1);
		if (delta > 0) {
			this.growth += delta;
		}
		this.addCash(4);
		this.addWater(100);
		return result;
	}

	public void applyIdle() {
		this.addEnergy(-42);
		this.hunger = this.clampPercent(this.hunger, -9);
		this.addFood(-7);
		this.stress = this.clampPercent(this.stress, -25);
		this.addCash(-34);
		this.addWater(-700);
		this.addOxygen(-7);
		this.addAmmonia(-4);
		this.modeCode = 7;
		return;
	}

	public void applyRest() {
		this.addEnergy(-35);
		this.hunger = this.clampPercent(this.hunger, -9);
		this.addFood(7);
		this.addOxygen(7);
		this.addAmmonia(4);
		this.stress = this.clampPercent(this.stress, -25);
		this.addCash(-25);
		this.addWater(-500);
		this.modeCode = 8;
		return;
	}

	public void loadRecord() {
		try {
			store = RecordStore.openRecordStore("callatixDB", true);

			if (store.getNumRecords() < 1) {
				resetDefaults();
				saveRecord();
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			byte[] date = store.getRecord(1);
			ByteArrayInputStream ivalue = new ByteArrayInputStream(date);
			DataInputStream in = new DataInputStream(ivalue);
			day = in.readInt();
			stamina = in.readInt();
			mood = in.readInt();
			bodyCondition = in.readInt();
			age = in.readInt();
			timeStamp = in.readLong();
			energy = in.readInt();
			hunger = in.readInt();
			food = in.readInt();
			stress = in.readInt();
			cash = in.readInt();
			water = in.readInt();
			oxygen = in.readInt();
			ammonia = in.readInt();
			modeCode = in.readInt();
			thirst = in.readInt();
			reserve = in.readInt();
			dayStart = in.readInt();
			dayEnd = in.readInt();
			pattern = in.readInt();
			stage = in.readInt();
			growth = in.readInt();
			pests = in.readInt();
			daysAlive = in.readInt();
			stageDays = in.readInt();
			maintPct = in.readInt();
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
				this.hungerPct[i] = in.readInt();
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

	public void saveRecord() {
		byte[] datab = null;

		try {

			ByteArrayOutputStream ovalue = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(ovalue);

			out.writeInt(day);
			out.writeInt(stamina);
			out.writeInt(mood);
			out.writeInt(bodyCondition);
			out.writeInt(age);
			out.writeLong(timeStamp);
			out.writeInt(energy);
			out.writeInt(hunger);
			out.writeInt(food);
			out.writeInt(stress);
			out.writeInt(cash);
			out.writeInt(water);
			out.writeInt(oxygen);
			out.writeInt(ammonia);
			out.writeInt(modeCode);
			out.writeInt(thirst);
			out.writeInt(reserve);
			out.writeInt(dayStart);
			out.writeInt(dayEnd);
			out.writeInt(pattern);
			out.writeInt(stage);
			out.writeInt(growth);
			out.writeInt(pests);
			out.writeInt(daysAlive);
			out.writeInt(stageDays);
			out.writeInt(maintPct);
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
				out.writeInt(this.hungerPct[i]);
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

	public void wipeStore() {
		try {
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
