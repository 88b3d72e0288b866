/*
 * Checks the canvas that start builds, that its loop keeps moving the bubbles, and that newly made
 * fish aim inside their bounds.
 */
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
		game.state.grownFish = 2;
		game.showFish();
		assertTrue(game.clown.isVisible());
		// Two readings 300 ms apart, about six frames, must differ.
		Thread.sleep(300);
		int y = game.bubbles[0].getRefPixelY();
		Thread.sleep(300);
		assertTrue(game.bubbles[0].getRefPixelY() != y);
	}

	@Test
	public void fishAimInsideTheAquariumAndStayInIt() throws Exception {
		CallatixGame game = Phone.app().game;
		int w = game.getWidth();
		int h = game.getHeight();
		boolean clown = false, blue = false, baby = false, demoiselle = false;
		// Across twenty new fish of each kind, at least one target must lie strictly inside the
		// bounds.
		for (int i = 0; i < 20; i++) {
			ClownFish c = new ClownFish(0, 0, w, h, null);
			clown |= c.targetX > c.minX && c.targetX < c.maxX;
			BlueFish b = new BlueFish(0, 0, w, h, null);
			blue |= b.targetX > b.minX && b.targetX < b.maxX;
			BabyFish f = new BabyFish(w / 2, h / 2, w, h);
			baby |= f.targetX > f.minX && f.targetX < f.maxX;
		}
		DemoiselleSprite d = new DemoiselleSprite(w / 2, h / 2, w, h, 2);
		// Over 3000 wander steps the demoiselle's y must stay within its wander bounds every time,
		// and its x goal must fall strictly inside at least once.
		for (int i = 0; i < 3000; i++) {
			d.wander();
			demoiselle |= d.posMoveToGoalX > DemoiselleSprite.wanderMinX
					&& d.posMoveToGoalX < DemoiselleSprite.wanderMaxX;
			assertTrue(d.getRefPixelY() >= DemoiselleSprite.wanderMinY
					&& d.getRefPixelY() <= DemoiselleSprite.wanderMaxY);
		}
		assertTrue(clown && blue && baby && demoiselle);
	}
}
