/*
 * Opens the water form, the language list, help and about through the canvas's commands and checks
 * their text, then checks the label table's fallbacks.
 */
package callatix;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class ScreensTest {

	@Test
	public void waterShowsTheStateValuesAndReturns() throws Exception {
		CallatixGame game = Phone.app().game;
		WaterInfoForm form = game.waterForm;
		GameState s = game.state;
		// Temperature 2600 shows as 26 C°, and nitrite 5 shows as 0.005 mg/L, so nitrite is in
		// thousandths with three digits; nitrate 1200 shows as 12, in hundredths.
		s.temperature = 2600;
		s.nitrite = 5;
		s.nitrate = 1200;
		s.pump = 40;
		game.commandAction(CallatixGame.waterCommand, game);
		assertSame(form, Phone.shown());
		assertEquals("26 C\u00B0", form.temperatureField.getString());
		assertEquals(": 0.005 mg/L", form.nitriteField.getString());
		assertEquals(": 12 mg/L", form.nitrateField.getString());
		assertEquals(": 40 Watts", form.pumpField.getString());
		// The form is filled again on each command, so the new nitrite appears.
		s.nitrite = 90;
		game.commandAction(CallatixGame.waterCommand, game);
		assertEquals(": 0.090 mg/L", form.nitriteField.getString());
		form.commandAction(WaterInfoForm.okCommand, form);
		assertSame(game, Phone.shown());
	}

	@Test
	public void frenchIsChosenAndShowsTheFrenchHelp() throws Exception {
		CallatixApp app = Phone.app();
		CallatixGame game = app.game;
		game.commandAction(CallatixGame.languageCommand, game);
		LanguageList list = (LanguageList) Phone.shown();
		// Row 1 of the list sets language 1, whose help begins with Jouez.
		list.setSelectedIndex(1, true);
		list.commandAction(List.SELECT_COMMAND, list);
		assertEquals(1, app.language);
		assertSame(game, Phone.shown());
		game.commandAction(CallatixGame.helpCommand, game);
		assertTrue(((Alert) Phone.shown()).getString().startsWith("Jouez"));
		// Help reads the language on each call, so setting the field is enough; going back to 0
		// keeps later tests in English.
		app.language = 0;
		game.commandAction(CallatixGame.helpCommand, game);
		assertTrue(((Alert) Phone.shown()).getString().startsWith("Play"));
	}

	@Test
	public void aboutShowsItsTextAndLogo() throws Exception {
		CallatixGame game = Phone.app().game;
		game.commandAction(CallatixGame.aboutCommand, game);
		Alert about = (Alert) Phone.shown();
		assertTrue(about.getString().startsWith("Callatix Version 1.0"));
		assertNotNull(about.getImage());
	}

	@Test
	public void labelsFallBackOnAnUnknownRowOrLanguage() {
		TextTable labels = new TextTable();
		// An unknown language, 9, falls back to the English label, and an unknown row, 14, gives
		// ?.
		assertEquals("Eau", labels.getLabel(11, 1));
		assertEquals("Water", labels.getLabel(11, 9));
		assertEquals("?", labels.getLabel(14, 0));
	}
}
