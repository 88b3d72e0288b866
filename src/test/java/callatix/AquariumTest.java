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
		// the loop runs: a bubble rises
		int y = game.bubbles[0].getRefPixelY();
		Thread.sleep(300);
		assertTrue(game.bubbles[0].getRefPixelY() < y);
	}
}
