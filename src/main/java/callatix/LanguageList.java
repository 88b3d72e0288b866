/*
 * Shows the eight language names as an implicit list. Choosing an item or pressing OK writes the
 * selected index into the owner's language field and asks the owner to apply it.
 */
package callatix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
* 
 * @category Aquarium simulator Java E-Pet
 *frame: LanguageList
 * 
 * 
 */
public class LanguageList extends List implements CommandListener {
	/**
	 * Typed BACK, yet commandAction treats it exactly like picking an item.
	 */
	final static Command ok = new Command("OK", Command.BACK, 1);

	/**
	 * This order sets the index handed to the owner, and it matches TextTable's column order.
	 */
	final static String[] languages = { "English", "Francais", "Italian",
			"Spanish", "German", "Brazileiro", "Polish", "Japan" };
	CallatixApp owner;

	public LanguageList(CallatixApp owner) {
		super("LANGUE", List.IMPLICIT, LanguageList.languages, null);
		this.owner = owner;
		this.setTicker(new Ticker("Visit www.reefline.example"));
		this.addCommand(LanguageList.ok);
		this.setCommandListener(this);
	}

	/**
	 * Resets every row to its name with no image.
	 */
	public void populate(int selectedIndex) {
		for (int i = 0; i < LanguageList.languages.length; i++)
			this.set(i, LanguageList.languages[i], null);

	}

	public void commandAction(Command c, Displayable d) {
		// An IMPLICIT list fires SELECT_COMMAND when an item is picked, so both paths store the
		// same index.
		if (c == List.SELECT_COMMAND || c == LanguageList.ok) {
			this.owner.language = this.getSelectedIndex();
			this.owner.applyLanguage();
		}

		return;
	}
}
