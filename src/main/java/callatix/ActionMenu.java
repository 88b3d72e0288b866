/*
 * Shows a fixed set of action labels as an implicit selection list and hands the chosen position
 * to the game. The constructor sizes the list with blank placeholders, and fillItems then
 * overwrites positions 0 to 15 in place. When the user picks an entry or presses OK, the
 * highlighted index is stored in game.pendingAction and game.applyAction is called.
 */
package callatix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
   Manager of the menu
**/
public class ActionMenu extends List 
       implements CommandListener {

   static final Command okCommand = 
        new Command("OK", 
                     Command.BACK, 1);

   /**
    * Twenty empty strings give the list its length, because List.set can only replace entries that
    * already exist.
    */
   static final String[] items =
        {"","","","","",
         "","","","","",
         "","","","","",
         "","","","",""};

   TextTable labels;

   CallatixGame game;


   public ActionMenu(CallatixGame aGame) {
      super("Action", List.IMPLICIT,
            items, null);
      game = aGame;
      setTicker(new Ticker("Choose an action"));
      addCommand(okCommand);   
      setCommandListener(this);
      labels = new TextTable();

   }

   /**
    * Each label is placed by index, and that index is what commandAction passes to the game, so
    * reordering these calls changes which action an entry triggers.
    */
   public void fillItems(int language){
     set(0,"Quit", null);
     set(1,"Miam",null);
     set(2,"Pure Water",null);
     set(3,"Mineral Water", null);
     set(4,"Medecine", null);
     set(5,"Bacteria +", null);
     set(6,"Pomp. +", null);
     set(7,"Pomp. -", null);
     set(8,"Light +",null);
     set(9,"Light -",null);
     set(10,"Temp. +",null);
     set(11,"Temp. -",null);
     set(12,"Clean pollution",null);
     set(13,"Clean filter",null);
     set(14,"Clean aquarium", null);
     set(15,"Reparation", null);
   }

   public void commandAction(Command command,
                             Displayable target) {
      // In an IMPLICIT list, choosing an entry fires List.SELECT_COMMAND, so both a choice and OK
      // submit the currently highlighted index.
      if ((command == List.SELECT_COMMAND) || 
          (command == okCommand)){
         game.pendingAction =
                  getSelectedIndex();
         game.applyAction();
      }
   }
}
