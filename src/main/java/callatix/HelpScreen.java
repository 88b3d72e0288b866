/*
 * Builds a help alert in one of two languages and makes it the current screen. The alert stays
 * until the user dismisses it. On displays with more than two colours it also carries a logo
 * image, and a failure to load that image is rethrown as an unchecked exception, so show either
 * displays the alert or throws. Language 1 selects the French text, and any other value gives
 * English.
 */
package callatix;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class HelpScreen {

/**
 * The class only offers the static show method and is never instantiated.
 */
private HelpScreen() {
}

public static void show(Display display, 
                        int language) {

   Alert alert = new Alert("Help");
   alert.setTimeout(Alert.FOREVER);

   // A count of 2 means a monochrome screen, where the image is left out.
   if (display.numColors() > 2) {
      String resource = "/Yan1Logo.png";
      try {
         alert.setImage(Image.createImage(resource)); 
      } catch (IOException e) {
         // Wrapping the IOException lets show go without a throws clause, and the message keeps
         // the exception's text.
         throw new RuntimeException(
                    "KO Help Img: " + 
                     e);
      }
   }

   if (language == 1) {
      alert.setString(
"Jouez de jours en jours "+
"avec le simulateur d'aquarium.\n"+
"Verifier les reglages et"+
 " qualite de l'eau.\n"+
"Et gardez votre famille "+
"poisson en pleine forme.\n"+
"*** Les diff\u00e9rents niveaux :\n"+
"1- Equilibrer la qualit\u00e9"+
" de l'eau\n"+
"2- Arriv\u00e9e des poissons\n"+
"3- Faire grandir les poissons\n"+
"4- B\u00e9b\u00e9s chez la famille"+
" poisson\n\n"+
"Aide: Visitez "+
"le Newsgroup\n"+
"REM : Choisissez votre langue "+
"dans le menu\nClavier: ok: Miam\n"+
" Interactions: Fleches\n"+
"Premiere version Java, "+
"migration en cours vers la version "+
"complete.\nClavier: ok:reveil, "+
"gauche:triste, droite:Joyeux,\n"+
"Haut:Miam, Bas:Dodo");
    } else {
      alert.setString(
"Play along the days "+
"with the aquarium simulator.\n"+
"Manage aquarium settings, water quality,\n"+
"Keep your fish familly happy and healthly.\n"+
"And play along differents levels :\n"+
"1- Get safe Water Quality\n"+
"2- Get aquarium inhabitants\n"+
"3- Little fishes become adults\n"+
"4- Familly Baby fishes\n\n"+
"Visit the Newsgroup for Help\n"+
"REM : Choose your language "+
"in the menu\nKeyb: ok: Food,\n"+
" Move : Left, Right, Up, Down");
    }

    // Because setCurrent is given only the alert, the platform goes back to the previously shown
    // screen once the alert is dismissed.
    display.setCurrent(alert);
}
}
