/*
 * Builds and shows an information alert that stays until the user dismisses it, with a scrolling
 * ticker and a fixed block of text. A logo image is attached only on displays reporting more than
 * two colours, and the alert then becomes the current screen of the given display.
 */
package callatix;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

public class AboutScreen {
	/**
	 * Private constructor: the class only holds the static showAbout call.
	 */
	private AboutScreen() {
	}

	public static void showAbout(Display display) {

		Alert aboutAlert = new Alert("About"); 
		aboutAlert.setTimeout(Alert.FOREVER);
		aboutAlert.setTicker(new Ticker("www.reefline.example by Reefline Designs"));		
		// numColors() of two or fewer means a monochrome screen, so the image is skipped there.
		if (display.numColors() > 2) {            
			final String Img = "/Yan1Logo.png";			
				try {
				
					aboutAlert.setImage(Image.createImage(Img));
				} catch (IOException iox) {
					// A missing or unreadable image aborts the call with an unchecked exception,
					// so the alert is not shown.
					throw new RuntimeException("KO About Img: "+iox);
				}
			
		}
		aboutAlert.setString("Callatix Version 1.0\n" +
				          "Free can not be sold\n"+
				          "Version gratuite\n" + 
				          "----------------------\n" + 
				          "Reefline Designs\n" +
						"Copyright (c) 2006 Reefline,All rights reserved\n" + 
						"(Contact: info@reefline.example)\n" +
						"www.reefline.example\n" +
						"wap.reefline.example\n" +
						"----------------------\n"+
						"My Art gallery : \n"+
						"www.artabus.com/Reefline\n"+
						"----------------------\n"+
						"Versions : JAVA MIDP,\n" +
						"PALMOS, Pocket PC, ...\n"+
						"----------------------\n"+
						"* Built using Sun Java ToolKit");
		display.setCurrent(aboutAlert);
	}
}
