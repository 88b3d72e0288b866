/*
 * Drives the action menu through Phone.choose on the single running MIDlet and checks the shared
 * GameState and the screen shown. Since the tests share that state, each one sets the values it
 * checks before choosing an item.
 */
package callatix;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ActionsTest {

	@Test
	public void aWaterChangeIsAppliedOnceAndTheAquariumShownAgain() throws Exception {
		CallatixGame game = Phone.app().game;
		GameState s = game.state;
		s.nitrate = 1000;
		Phone.choose(2); // Pure Water
		assertEquals(300, s.nitrate);
		assertEquals(7, s.oxygen);
		assertSame(game, Phone.shown());
		// the Water screen's OK also goes through applyAction: nothing repeats
		game.waterForm.commandAction(WaterInfoForm.okCommand, game.waterForm);
		// pendingAction was already reset to -1, so nitrate stays at 300.
		assertEquals(300, s.nitrate);
		assertSame(game, Phone.shown());
	}

	@Test
	public void theFireKeyFeedsAndTheArrowsMoveTheShownFish() throws Exception {
		CallatixGame game = Phone.app().game;
		GameState s = game.state;
		// With the loop stopped for 200 ms, about four frames, animation cannot move the targets
		// between key presses; finally starts a new loop thread.
		game.running = false; // the fish hold still
		Thread.sleep(200);
		try {
			// Stage 2 with stageDays 0 is expected to make update select the grown fish, so the
			// clown shows and the baby is hidden.
			s.stage = 2; // the grown fish
			s.stageDays = 0;
			s.update();
			game.showFish();
			int rank = s.ranks[0];
			game.keyPressed(game.getKeyCode(Canvas.FIRE));
			assertEquals(rank + 1, s.ranks[0]);
			assertTrue(game.clown.isVisible());
			assertFalse(game.baby.isVisible());
			// The targets are read through the class, so each is one value shared by every fish of
			// that kind.
			assertEquals(game.getWidth() / 2, ClownFish.targetX);
			assertEquals(30, BlueFish.targetY);
			game.keyPressed(game.getKeyCode(Canvas.UP));
			assertEquals(ClownFish.minY, ClownFish.targetY);
			game.keyPressed(game.getKeyCode(Canvas.RIGHT));
			assertEquals(BlueFish.maxX, BlueFish.targetX);
		} finally {
			game.start();
		}
	}

	@Test
	public void valuesStayInTheirBounds() throws Exception {
		GameState s = Phone.app().game.state;
		// Without the bounds, 5 - 10 would give -5 and 4450 + 100 would give 4550; the clamps give
		// 0 and 4500.
		s.pump = 5;
		Phone.choose(7); // Pomp -
		assertEquals(0, s.pump);
		s.temperature = 4450;
		Phone.choose(10); // Temp +
		assertEquals(4500, s.temperature);
	}

	@Test
	public void cleanAquariumStartsANewOneAndSavesIt() throws Exception {
		CallatixGame game = Phone.app().game;
		GameState s = game.state;
		s.stage = 3;
		s.temperature = 4000;
		s.update();
		Phone.choose(14); // Clean aquarium
		assertEquals(0, s.stage);
		assertEquals(2600, s.temperature);
		assertFalse(game.clown.isVisible());
		assertFalse(game.baby.isVisible());
		assertEquals(2600, new GameState().temperature);
	}
}
