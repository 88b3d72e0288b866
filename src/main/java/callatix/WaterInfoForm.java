/*
 * Shows water readings on a read-only form. The constructor appends uneditable text fields and
 * non-interactive gauges in their on-screen order. showWaterInfo then rewrites their labels and
 * text from integers passed in by the caller. Several values arrive scaled by 100 and are shown
 * after integer division, so fractions are dropped. OK calls game.applyAction.
 */
package callatix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

/**
    Water condition screen
**/
public class WaterInfoForm
       extends Form implements CommandListener {

   static final Command okCommand =
        new Command("OK",
                   Command.BACK, 1);

   TextField   temperatureField = null;
   TextField   phField = null;
   TextField   ghField = null;
   TextField   khField = null;
   TextField   ammoniaField = null;
   TextField   nitriteField = null;
   TextField   nitrateField = null;
   Gauge       ghGauge = new Gauge("GH",
                          false, 14, 14);
   Gauge       khGauge = new Gauge("KH",
                          false, 14, 14);
   TextField   oxygenField = null;
   Gauge       bacteriaGauge = null;
   TextField   pumpField = null;
   TextField   lightField = null;
   Gauge       dayGauge = null;

   CallatixGame game;
   TextTable labels;

    /**
       Build the water info screen
    **/
   public WaterInfoForm(CallatixGame aGame) {
      super("Water infos", null);
      game = aGame;
      setTicker(new Ticker("Water"));
      append(temperatureField = new TextField("Tp",
                          "", 15, TextField.UNEDITABLE));
      append(ammoniaField = new TextField("Amo",
                          "", 15, TextField.UNEDITABLE));
      append(nitriteField = new TextField("Nit",
                          "", 15, TextField.UNEDITABLE));
      append(nitrateField = new TextField("Nitrat",
                          "", 15, TextField.UNEDITABLE));
      // The bacteria gauge runs from 0 to 100 and cannot be changed by the user. A later setValue
      // outside that range is clamped by the platform.
      append(bacteriaGauge = new Gauge("Bacteria",
                          false, 100, 100));
      append(phField = new TextField("PH",
                          "", 15, TextField.UNEDITABLE));
      append(ghField = new TextField("GH",
                          "", 15, TextField.UNEDITABLE));
      append(khField = new TextField("KH",
                          "", 15, TextField.UNEDITABLE));
      append(oxygenField = new TextField("O2",
                          "", 15, TextField.UNEDITABLE));
      append(pumpField = new TextField("Pomp",
                          "", 15, TextField.UNEDITABLE));
      append(lightField = new TextField("Light Power",
                          "", 15, 
                          TextField.UNEDITABLE));
      // The day gauge covers 0 to 24 hours and is later set to the span between the start and end
      // hours.
      append(dayGauge = new Gauge("Per 24H:",
                          false, 24, 24));

      addCommand(okCommand);
      setCommandListener(this);
      labels = new TextTable();
   }

   /**
      Showing water value at the screen
   **/
   public void showWaterInfo(int language, 
                             int temperature, 
                             int bacteria, 
                             int pH, 
                             int ammonia, 
                             int nitrite, 
                             int nitrate, 
                             int gh,
                             int kh, 
                             int oxygen, 
                             int pomp, 
                             int lightPower, 
                             int startDay, 
                             int endDay) {

      String workString = "";

      // Only the temperature label is looked up per language, at index 12 of the TextTable. The
      // other labels are fixed strings whatever the language.
      temperatureField.setLabel(labels.getLabel
                    (12,language)+ ": ");
      // Temperature is in hundredths of a degree and is truncated, so 2550 shows as "25 C°".
      temperatureField.setString((temperature/100)+ 
                                 " C\u00B0");
      phField.setLabel("PH");
      phField.setString(": " + (pH/100));
      ammoniaField.setLabel("Amonia");
      // The ammonia text is "0." followed by ammonia/100, so 500 shows as ": 0.5 mg/L".
      ammoniaField.setString(": 0." 
                             +(ammonia/100)
                             +" mg/L");
      nitriteField.setLabel("Nitrites");
      // Nitrite is shown as thousandths after "0.", so its digit string is left-padded first.
      workString = String.valueOf(nitrite);

      // Pad to three decimals
      if (workString.length()<2) {
         // A one-digit value gains two zeros, so 5 becomes "005" and shows as ": 0.005 mg/L".
         workString = "00" + workString;
      } else if (workString.length()<3) {
         // A two-digit value gains one zero, so 45 becomes "045". Three or more digits pass
         // through unchanged, so 120 gives "0.120".
         workString = "0" + workString;
      }
      nitriteField.setString(": 0."
                              + workString
                              + " mg/L");
      nitrateField.setLabel("Nitrates");
      nitrateField.setString(": "+(nitrate/100)
                                  +" mg/L");
       // Bacteria goes into the gauge unscaled, unlike the chemical readings.
       bacteriaGauge.setValue(bacteria);
      ghField.setLabel("GH");
      ghField.setString(": "+(gh/100));
      khField.setLabel("KH");
      khField.setString(": "+(kh/100));
      oxygenField.setLabel("Oxygen");
      // Oxygen, pump power and light power are shown as received, without the division by 100.
      oxygenField.setString(": "+oxygen);
      // The pump and light fields keep the labels set in the constructor, and only their text is
      // replaced.
      pumpField.setString(": "+pomp+" Watts");
      lightField.setString(": "
                            +lightPower+" WLux");
      // The gauge shows a span of hours, so startDay 8 and endDay 20 fill 12 of 24.
      dayGauge.setValue(endDay-startDay);
    }

    /**
       Command manager
    **/
    public void commandAction(Command command,
                             Displayable target) {

       // Unlike ActionMenu, no pendingAction is stored first, so applyAction runs with whatever
       // value the game already holds.
       if (command == okCommand) {
          game.applyAction();
        } 
    }
}
