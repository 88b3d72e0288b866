package callatix;

import static org.junit.Assert.*;

import org.junit.Test;

public class AquariumTest {

	@Test
	public void startShowsTheAquariumWithItsSprites() throws Exception {
		CallatixApp app = Phone.app();
		CallatixGame game = app.game;
		assertSame(game, Phone.shown());
		assertNotNull(game.clown);
		assertNotNull(game.blue);
		assertNotNull(game.baby);
		assertNotNull(game.demoiselle);
		assertEquals(3, game.bubbles.length);
		// stage 0: no fish yet
		assertFalse(game.clown.isVisible());
		assertFalse(game.baby.isVisible());
		// the loop runs on, the grown fish shown beside the frame: a bubble rises
		game.state.mood = 2;
		game.showFish();
		assertTrue(game.clown.isVisible());
		Thread.sleep(300);
		int y = game.bubbles[0].getRefPixelY();
		Thread.sleep(300);
		assertTrue(game.bubbles[0].getRefPixelY() != y);
	}
}
