package callatix;

import static org.junit.Assert.*;

import org.junit.Test;

/** Quit ends the MIDlet: alone in its class, so in a JVM of its own. */
public class QuitTest {

	@Test
	public void quitSavesWhatTheNextStartLoads() throws Exception {
		CallatixGame game = Phone.app().game;
		game.state.nitrate = 4321;
		game.state.lightPower = 77;
		// Quit ends the MIDlet; the new GameState must read back the values it saved.
		Phone.choose(0); // Quit
		assertFalse(game.running);
		GameState next = new GameState();
		assertEquals(4321, next.nitrate);
		assertEquals(77, next.lightPower);
	}
}
