package callatix;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Callatix once in MicroEmulator's headless host, in the tests' JVM. */
class Phone {
	static CallatixApp app;

	static synchronized CallatixApp app() throws Exception {
		if (app == null) {
			// The host runs on its own thread. The memory RMS keeps saves only for this JVM.
			new Thread() {
				public void run() {
					Headless.main(new String[] { "--usesystemclassloader",
							"--rms", "memory", "callatix.CallatixApp" });
				}
			}.start();
			// Polls for up to 200 × 50 ms, that is 10 s, for the MIDlet to appear.
			for (int i = 0; i < 200 && app == null; i++) {
				Thread.sleep(50);
				if (MIDletBridge.getCurrentMIDlet() instanceof CallatixApp)
					app = (CallatixApp) MIDletBridge.getCurrentMIDlet();
			}
			// Then waits until startApp has put the canvas on screen.
			for (int i = 0; i < 200 && app != null
					&& (app.game == null || shown() != app.game); i++)
				Thread.sleep(50);
		}
		return app;
	}

	// Picks an item of the aquarium's action menu, as the select key does
	static void choose(int item) throws Exception {
		ActionMenu menu = app().game.actionMenu;
		menu.setSelectedIndex(item, true);
		menu.commandAction(List.SELECT_COMMAND, menu);
	}

	// The screen shown once the display's pending events have run
	static Displayable shown() throws InterruptedException {
		final boolean[] ran = { false };
		// callSerially runs after the display's pending events, so getCurrent reflects any
		// setCurrent already queued; waits up to 2 s.
		Display.getDisplay(app).callSerially(new Runnable() {
			public void run() {
				ran[0] = true;
			}
		});
		for (int i = 0; i < 100 && !ran[0]; i++)
			Thread.sleep(20);
		return Display.getDisplay(app).getCurrent();
	}
}
