/*
 * Creates one CallatixGame, and starts its thread, only on the first startApp, then shows it on
 * every start, so a resume reuses the same game; destroyApp ends the game loop and saves the
 * GameState.
 */
package callatix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 
 * @category Aquarium simulator Java E-Pet
 *frame: CallatixApp, the MIDlet
 * 
 */
public class CallatixApp extends MIDlet {

	public int language = 0; // 0 = English

	CallatixGame game = null;

	protected void startApp() {
		if (this.game == null) {
			this.game = new CallatixGame(this);
			this.game.start();
		}
		Display.getDisplay(this).setCurrent(this.game);
		return;
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if (this.game != null) {
			this.game.running = false;
			this.game.state.saveState();
		}
		return;
	}

	// Language chosen in the LanguageList
	public void applyLanguage() {
		// The menu labels are rebuilt for the new language before the canvas is shown again.
		this.game.actionMenu.fillItems(this.language);
		Display.getDisplay(this).setCurrent(this.game);
		return;
	}
}
