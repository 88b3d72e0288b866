/*
 * Lets the user type a magic code of up to 50 characters of any kind. Clear empties the box, and
 * OK copies its text into game.magicInput before calling game.applyMagicCode, so the game receives
 * the code only on OK.
 */
package callatix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

/**
   MagicCode box 
**/
class MagicCodeBox
extends TextBox implements CommandListener {

   static final Command okCommand =
        new Command("OK", 
                     Command.BACK, 1);

   static final Command eraseCommand =
        new Command("Clear", 
                     Command.SCREEN, 2); 

   CallatixGame game;

    /** 
        @param aGame Game receiving the magic code
     **/
   public MagicCodeBox(CallatixGame aGame){
      super("Magic code ", "", 50,
            TextField.ANY);
      game = aGame;
      setTicker(new Ticker(
                   "Get Magic code www.aquagames.example"));
      addCommand(okCommand);
      addCommand(eraseCommand);
      setCommandListener(this);
   }

   public void commandAction(Command command,
                              Displayable target) {
      // Clear resets the text only, and nothing reaches the game.
      if (command == eraseCommand) {
         setString("");
      } else if (command == okCommand) {
         // The field is written before applyMagicCode is called, so that call sees the text as
         // typed.
         game.magicInput=getString();
         game.applyMagicCode();
      }
   }

}
