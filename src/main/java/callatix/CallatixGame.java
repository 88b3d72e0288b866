/*
 * Builds the aquarium canvas and runs it. One LayerManager holds a border of 16-pixel tiles, which
 * the clown and blue fish receive, the fish, the demoiselle and three bubbles. A thread animates
 * and repaints them every 50 ms while running is true. showFish makes the fish on screen follow
 * the GameState, and it runs after each action and magic code. Commands only switch screens. The
 * state changes later, in applyAction and applyMagicCode, which read pendingAction and magicInput,
 * so those must be set before the call.
 */
package callatix;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * 
 * @category Aquarium simulator Java E-Pet
 *frame: CallatixGame, the aquarium screen
 * 
 */
public class CallatixGame extends GameCanvas implements Runnable,
		CommandListener {
	/**
	 * commandAction tells commands apart by reference, so these shared instances must be the ones
	 * added in the constructor; priorities 1 to 6 set their order.
	 */
	static final Command actionCommand = new Command("Action", Command.SCREEN, 1);
	static final Command waterCommand = new Command("Water", Command.SCREEN, 2);
	static final Command languageCommand = new Command("Language", Command.SCREEN, 3);
	static final Command helpCommand = new Command("Help", Command.SCREEN, 4);
	static final Command aboutCommand = new Command("About", Command.SCREEN, 5);
	static final Command magicCommand = new Command("Magic code", Command.SCREEN, 6);

	/**
	 * -1 means nothing pending; applyAction takes the value and resets it, so a second call, such
	 * as the water form's OK, repeats nothing.
	 */
	public int pendingAction = -1;
	/**
	 * Text from the magic code box, read by applyMagicCode as a whole number of days.
	 */
	public String magicInput = "";

	CallatixApp app;
	Display display;
	GameState state;
	ActionMenu actionMenu;
	WaterInfoForm waterForm;
	/**
	 * Checked once per frame by the animation thread; destroyApp clears it to end the loop.
	 */
	boolean running = false;

	LayerManager layers = new LayerManager();
	TiledLayer frame;
	ClownFish clown;
	BlueFish blue;
	BabyFish baby;
	DemoiselleSprite demoiselle;
	BubbleSprite[] bubbles = new BubbleSprite[3];

	public CallatixGame(CallatixApp app) {
		// false lets key events reach keyPressed rather than suppressing them.
		super(false);
		this.app = app;
		this.display = Display.getDisplay(app);
		this.state = new GameState();
		this.actionMenu = new ActionMenu(this);
		this.actionMenu.fillItems(app.language);
		this.waterForm = new WaterInfoForm(this);
		int w = this.getWidth();
		int h = this.getHeight();
		try {
			// 16x16 tiles framing the screen: the fish's collision layer
			int cols = (w + 15) / 16;
			// Rounding up covers a partial tile: a width of 240 gives 15 columns, and a width of
			// 100 gives (100 + 15) / 16 = 7.
			int rows = (h + 15) / 16;
			this.frame = new TiledLayer(cols, rows,
					Image.createImage("/Tiles.png"), 16, 16);
			for (int c = 0; c < cols; c++) {
				for (int r = 0; r < rows; r++) {
					// Only border cells get tile 1; inner cells stay 0, which TiledLayer draws as
					// empty, so the middle is open water.
					if ((c == 0) || (r == 0) || (c == cols - 1) || (r == rows - 1))
						this.frame.setCell(c, r, 1);
				}
			}
			// Only the clown and blue fish get the frame layer; the baby and demoiselle get the
			// screen size alone.
			this.clown = new ClownFish(0, 0, w, h, this.frame);
			this.blue = new BlueFish(0, 0, w, h, this.frame);
			this.baby = new BabyFish(w / 2, h / 2, w, h);
			// The demoiselle is built for the stage loaded from the saved state.
			this.demoiselle = new DemoiselleSprite(w / 2, h / 2, w, h,
					this.state.stage);
			for (int i = 0; i < this.bubbles.length; i++) {
				// Bubble i starts at x = w(i + 1) / 4 and y = h - 20 - 12i, so on a 240x320 screen
				// they start at (60,300), (120,288) and (180,276); the last argument is 2, 6 and
				// 10.
				this.bubbles[i] = new BubbleSprite(w * (i + 1) / 4,
						h - 20 - 12 * i, w, h, 1, 2 + 4 * i);
				// LayerManager paints index 0 on top, so the bubbles, appended first, cover every
				// fish, and the frame, appended last, lies behind them all.
				this.layers.append(this.bubbles[i]);
			}
		} catch (Exception e) {
			// Any failure, such as a missing tile image, ends construction here, so the canvas is
			// never left with null sprites.
			throw new RuntimeException("KO Aquarium: " + e);
		}
		this.layers.append(this.baby);
		this.layers.append(this.clown);
		this.layers.append(this.demoiselle);
		this.layers.append(this.blue);
		this.layers.append(this.frame);
		// Visibility comes from the loaded state before the first frame is painted.
		this.showFish();
		this.addCommand(actionCommand);
		this.addCommand(waterCommand);
		this.addCommand(languageCommand);
		this.addCommand(helpCommand);
		this.addCommand(aboutCommand);
		this.addCommand(magicCommand);
		this.setCommandListener(this);
	}

	public void start() {
		this.running = true;
		// Each call starts another thread on this canvas; startApp calls it only when it creates
		// the game.
		new Thread(this).start();
	}

	public void run() {
		// One off-screen Graphics serves every frame; flushGraphics copies it to the screen.
		Graphics g = this.getGraphics();
		int counter = 0;
		while (this.running) {
			counter++;
			this.clown.animate(counter, 0);
			this.blue.animate(counter, 0);
			this.baby.animate(counter, 0);
			if (this.demoiselle.enabled == 1)
				this.demoiselle.update(counter, 1);
			for (int i = 0; i < this.bubbles.length; i++)
				this.bubbles[i].tick(counter, 0);
			// The whole screen is filled with water colour before the layers paint, so no trace of
			// earlier positions remains.
			g.setColor(0x0060C0); // water
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			this.layers.paint(g, 0, 0);
			this.flushGraphics();
			try {
				// About 20 frames a second; an interrupt only cuts one sleep short.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	// The fish shown follow the level: littleFish 2 the little fish, grownFish 2
	// the grown fish; dead (stage -1) they stop
	void showFish() {
		// Only the value 2 shows a group; the demoiselle follows the grown fish.
		boolean grown = (this.state.grownFish == 2);
		this.clown.setVisible(grown);
		this.blue.setVisible(grown);
		this.demoiselle.setVisible(grown);
		this.baby.setVisible(this.state.littleFish == 2);
		// Death keeps the visibility set above but stops every fish and halts the demoiselle.
		if (this.state.stage == -1) {
			this.clown.stop();
			this.blue.stop();
			this.baby.stop();
			this.demoiselle.halt();
		}
	}

	// Up 1, down 2, left 3, right 4
	void reactTo(int reaction) {
		// Hidden fish ignore keys; the tests show UP aiming the clown at its top bound and RIGHT
		// aiming the blue fish at its right bound.
		if (this.clown.isVisible())
			this.clown.reactTo(reaction);
		if (this.blue.isVisible())
			this.blue.reactTo(reaction);
		if (this.baby.isVisible())
			this.baby.reactTo(reaction);
	}

	protected void keyPressed(int keyCode) {
		int gameAction = this.getGameAction(keyCode);
		if (gameAction == FIRE) {
			// FIRE goes through the same path as menu item 1, so the feed is identical.
			this.pendingAction = 1; // Miam
			this.applyAction();
		} else if (gameAction == UP) {
			this.reactTo(1);
		} else if (gameAction == DOWN) {
			this.reactTo(2);
		} else if (gameAction == LEFT) {
			this.reactTo(3);
		} else if (gameAction == RIGHT) {
			this.reactTo(4);
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == actionCommand) {
			this.display.setCurrent(this.actionMenu);
		} else if (c == waterCommand) {
			GameState s = this.state;
			// The form gets the values as they are now, so it is filled again on each Water
			// command rather than kept live.
			this.waterForm.showWaterInfo(this.app.language, s.temperature, s.bacteria,
					s.ph, s.ammonia, s.nitrite, s.nitrate, s.gh, s.kh,
					s.oxygen, s.pump, s.lightPower, s.dayStart, s.dayEnd);
			this.display.setCurrent(this.waterForm);
		} else if (c == languageCommand) {
			// A new list is built each time, marked with the current language.
			LanguageList list = new LanguageList(this.app);
			list.populate(this.app.language);
			this.display.setCurrent(list);
		} else if (c == helpCommand) {
			HelpScreen.show(this.display, this.app.language);
		} else if (c == aboutCommand) {
			AboutScreen.showAbout(this.display);
		} else if (c == magicCommand) {
			this.display.setCurrent(new MagicCodeBox(this));
		}
	}

	// Carries out the action chosen in the ActionMenu, once
	public void applyAction() {
		GameState s = this.state;
		// Reading and resetting before the switch means a second call finds -1, matches no case
		// and only refreshes the fish and the screen.
		int action = this.pendingAction;
		this.pendingAction = -1;
		switch (action) {
		case 0: // Quit
			// destroyApp saves before notifyDestroyed ends the MIDlet; the return skips showFish
			// and setCurrent on a closing app.
			this.app.destroyApp(true);
			this.app.notifyDestroyed();
			return;
		case 1: // Miam
			// Rank 0 rises by 1 per feed, and the shown fish head to the middle of the screen, 30
			// pixels from the top.
			s.adjustRank(0, 1);
			if (this.clown.isVisible())
				this.clown.moveTo(this.getWidth() / 2, 30);
			if (this.blue.isVisible())
				this.blue.moveTo(this.getWidth() / 2, 30);
			if (this.baby.isVisible())
				this.baby.moveTo(this.getWidth() / 2, 30);
			break;
		case 2: // Pure Water
			s.applyPureWater();
			break;
		case 3: // Mineral Water
			s.applyMineralWater();
			break;
		case 4: // Medecine
			// clampPercent adds the step and keeps the result in bounds: the tests show pump 5
			// minus 10 ending at 0.
			s.health[0] = s.clampPercent(s.health[0], 10);
			break;
		case 5: // Bacteria +
			s.bacteria = s.clampPercent(s.bacteria, 10);
			break;
		case 6: // Pomp +
			s.pump = s.clampPercent(s.pump, 10);
			break;
		case 7: // Pomp -
			s.pump = s.clampPercent(s.pump, -10);
			break;
		case 8: // Light +
			s.lightPower = s.clampPercent(s.lightPower, 10);
			break;
		case 9: // Light -
			s.lightPower = s.clampPercent(s.lightPower, -10);
			break;
		case 10: // Temp +
			// Temperature is in hundredths of a degree, so 2600 is 26 C; the tests show 4450 + 100
			// capped at 4500.
			s.addTemperature(100);
			break;
		case 11: // Temp -
			s.addTemperature(-100);
			break;
		case 12: // Clean pollution
			s.pollution = 0;
			break;
		case 13: // Clean filter
			s.ammonia = 0;
			break;
		case 14: // Clean aquarium
			// restart starts a new aquarium and saves it; the tests find stage 0 and temperature
			// 2600 both here and in a fresh GameState.
			s.restart();
			break;
		case 15: // Reparation
			s.breakdown = 0;
			break;
		}
		this.showFish();
		this.display.setCurrent(this);
	}

	// A magic code is a number of days the aquarium lives at once
	public void applyMagicCode() {
		int days = 0;
		try {
			// trim allows spaces around the number; empty or non-numeric text becomes 0 and is
			// refused below.
			days = Integer.parseInt(this.magicInput.trim());
		} catch (Exception e) {
			days = 0;
		}
		if (days <= 0) {
			// The alert returns to the canvas when it is dismissed, and timeStamp stays as it was.
			this.display.setCurrent(new Alert("Magic code", "Wrong magic code",
					null, AlertType.ERROR), this);
			return;
		}
		// Moving the stored time back by days x 86,400,000 ms makes update count those days as
		// passed; a code of 3 takes off 259,200,000. The long literal keeps the product from
		// overflowing int above 24 days.
		this.state.timeStamp -= days * 86400000L;
		this.state.update();
		this.showFish();
		this.display.setCurrent(this);
	}
}
