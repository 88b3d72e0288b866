/*
 * Enters magic codes through a MagicCodeBox's OK command, then checks how the added days move the
 * water values, the stage and the fish, and how days are counted across a month's and a year's
 * end.
 */
package callatix;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class MagicCodeTest {

	/**
	 * Each call uses a fresh box, filled and then confirmed as a user would.
	 */
	static void enter(String code) throws Exception {
		CallatixGame game = Phone.app().game;
		MagicCodeBox box = new MagicCodeBox(game);
		box.setString(code);
		box.commandAction(MagicCodeBox.okCommand, box);
	}

	@Test
	public void aCodeOfThreeDaysLivesThemAtOnce() throws Exception {
		CallatixGame game = Phone.app().game;
		// A new aquarium gives the known start values, temperature 2600 and stage 0, that the sums
		// below build on.
		Phone.choose(14); // a new aquarium
		enter("3");
		GameState s = game.state;
		assertEquals(3, s.daysAlive);
		// Three days add 33 hundredths to the start temperature of 2600, and bacteria reach 48.
		assertEquals(2600 + 33, s.temperature);
		assertEquals(48, s.bacteria);
		assertSame(game, Phone.shown());
	}

	@Test
	public void anEmptyOrNegativeCodeIsRefusedAndChangesNothing() throws Exception {
		GameState s = Phone.app().game.state;
		long stamp = s.timeStamp;
		int days = s.daysAlive;
		// Both empty text and -2 are refused, leaving timeStamp and daysAlive as they were read.
		enter("");
		assertTrue(Phone.shown() instanceof Alert);
		enter("-2");
		assertTrue(Phone.shown() instanceof Alert);
		assertEquals(stamp, s.timeStamp);
		assertEquals(days, s.daysAlive);
	}

	static Date date(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0; the minutes are set to 0, and the seconds keep the current
		// value.
		c.set(year, month, day, hour, 0);
		return c.getTime();
	}

	@Test
	public void daysAreCountedAcrossAMonthsAndAYearsEnd() throws Exception {
		GameState s = Phone.app().game.state;
		// The later date comes first. Two hours across a month's end count as 1, so days go by
		// calendar date rather than by 24-hour span; the last case crosses a leap day, hence 366 +
		// 1.
		assertEquals(1, s.daysBetween(date(2026, Calendar.DECEMBER, 1, 1),
				date(2026, Calendar.NOVEMBER, 30, 23)));
		assertEquals(1, s.daysBetween(date(2027, Calendar.JANUARY, 1, 8),
				date(2026, Calendar.DECEMBER, 31, 8)));
		assertEquals(366 + 1, s.daysBetween(date(2025, Calendar.MARCH, 1, 12),
				date(2024, Calendar.FEBRUARY, 28, 12)));
	}

	@Test
	public void safeWaterAfterThreeDaysBringsTheFish() throws Exception {
		CallatixGame game = Phone.app().game;
		Phone.choose(14); // a new aquarium
		enter("3");
		assertEquals(0, game.state.stage);
		// After three days of safe start values, Pure Water, Temp + and one more day are expected
		// to raise the stage to 1, showing only the baby.
		Phone.choose(2); // Pure Water
		Phone.choose(10); // Temp +
		enter("1");
		assertEquals(1, game.state.stage);
		assertTrue(game.baby.isVisible());
		assertFalse(game.clown.isVisible());
	}

	@Test
	public void theFishDieWhenTheirHealthRunsOut() throws Exception {
		CallatixGame game = Phone.app().game;
		// With health at 2, one day is expected to bring death, stage -1, which stops the baby and
		// halts the demoiselle.
		game.state.stage = 1;
		game.state.health[0] = 2;
		enter("1");
		assertEquals(-1, game.state.stage);
		assertEquals(0, game.baby.state);
		assertEquals(0, game.demoiselle.enabled);
	}
}
