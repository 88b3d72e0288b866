/*
 * Looks up a UI label by row and language column in a fixed table of eight columns, in the same
 * order as the language list. A column outside the range falls back to column 0, English, while a
 * row outside the range returns a question mark.
 */
package callatix;

/**
 * 
 * 
 *         Class TextTable provides lookup services for text labels on 8
 *         different languages.
 * 
 */
public class TextTable {

	public TextTable() {
	}

	static int lookupCount = 0;

	/**
	 * The table is built on every call, so each lookup allocates all the label arrays again.
	 */
	public String getLabel(int row, int column) {
		final String sorry = "?";

		// Rows 0 to 13 hold labels; the blank rows after them are never returned because row is
		// checked against 14.
		final String[][] TEXTS = {
				{ "Year", "An", "An", "Ano", "Jhar",
						"Ano", "An", "An"

				},
				{ "Astrology", "Astrologie", "Astrology", "Astrology",
						"Astrology", "Astrology", "Astrology", "Astrology"

				},
				{ "Zodiac", "Zodiaque", "Zodiac", "Zodiac",
						"Zodiac", "Zodiac", "Zodiac", "Zodiac"

				},
				{ "Chinese", "Chinoise", "Chinese", "Chinese",
						"Chinese", "Chinese", "Chinese", "Chinese"

				},
				{ "Celtic", "Celtique", "Celtic", "Celtic",
						"Celtic", "Celtic", "Celtic", "Celtic"

				},
				{ "Name", "Nom", "Nombre", "Nombre",
						"Name", "Nome", "Name", "Name"

				},
				{ "Label", "Libelle", "Label", "Label",
						"Label", "Label", "Label", "Label"

				},
				{ "Birthday", "Annif", "Birthday", "Birthday",
						"Birthday", "Birthday", "Birthday", "Birthday"

				},
				{ "Weight", "Poids", "Poids", "Poids",
						"Poids", "Poids", "Poids", "Poids"

				},
				{ "Health", "Sante", "Sante", "Sante",
						"Sante", "Sante", "Sante", "Sante"

				},
				{ "Humor", "Humeur", "Humor", "Humor",
						"Humor", "Humor", "Humor", "Humor"

				},
				{ "Water", "Eau", "Acqua", "Agua",
						"Wasser", "Agua", "Woda", "Wata"

				},
				{ "Temperature", "Temperature", "Temperature", "Temperature",
						"Temperature", "Temperature", "Temperature",
						"Temperature"

				},
				{ "Amonia", "Amoniaque", "Amonia", "Amonia",
						"Amonia", "Amonia", "Amonia", "Amonia"

				},
				{ "", "", "", "",
						"", "", "", ""

				},
				{ "", "", "", "",
						"", "", "", ""

				},
				{ "", "", "", "",
						"", "", "", ""

				},

				{ "", "", "", "",
						"", "", "", ""

				},

		};

		int col = 0;
		// Any column outside 0..7 uses English; for example, column 9 gives the row's first entry.
		if ((column >= 0) && (column < 8))
			col = column;
		else
			; // Here we should log a program error.
		int r;
		// The bound 14 covers only the filled rows: row 11 with column 2 gives Acqua, while row 15
		// gives the question mark.
		if ((row >= 0) && (row < 14))
			r = row;
		else {
			return sorry;
		}

		return TEXTS[r][col];
	}
}
