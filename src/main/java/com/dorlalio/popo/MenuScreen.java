/*
 * Shows a menu list of Help, About and Exit that is reached from the title screen. Choosing Help
 * or About shows a new alert that stays until the user dismisses it, and Exit ends the MIDlet.
 * Back builds a fresh title canvas and makes it current. The list and the Back command share one
 * listener, so commandAction tells them apart by command.
 */
package com.dorlalio.popo;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class MenuScreen extends List implements CommandListener {

	private final KMPoPoMIDlet midlet;
	private final Command backCommand;
	
	public MenuScreen(KMPoPoMIDlet midlet) {
		super("KMPoPo", IMPLICIT);
		this.midlet = midlet;
		append("Help", null);
		append("About", null);
		append("Exit", null);
		backCommand = new Command("Back", Command.BACK, 2);
		addCommand(this.backCommand);
		setCommandListener(this);
	}
	
	private Alert aboutAlert() {
		Alert aboutAlert = new Alert("About KMPoPo");
		aboutAlert.setString("KMPoPo v1.2" +
			"\n" +
			"\nExample Products" +
			"\n" +
			"\nManufacturer: Sample Studio" +
			"\n" +
			"\nEnglish translation: Example Translator");
		aboutAlert.setTimeout(Alert.FOREVER);
 
		return aboutAlert;
	
	}
	
	private Alert helpAlert() {
		Alert helpAlert = new Alert("KMPoPo Help");
		helpAlert.setString(
				  "Decide with 4 and 6 the direction of the bubble shot." +
				"\nPush 5 and the bubble shot will come out." +
				"\n" +
				"\nBubbles will disappear, when more than 3 bubbles in a same color are in a row." +
				"\n" +
				"\nGame will be over when bubbles exceed the line in the screen."
		);
		helpAlert.setTimeout(Alert.FOREVER);
		return helpAlert;
	}
	
	public void commandAction(Command c, Displayable d) {
		// The selection is read before the command is checked, so it is only used when the
		// implicit select fired.
		int item = getSelectedIndex();
		if(c == List.SELECT_COMMAND) {
			// Indices follow the append order in the constructor, so reordering those calls
			// changes what each entry does.
			if(item == 0) {
				// Under MIDP, showing an alert this way returns to the menu once it is dismissed.
				Display.getDisplay(midlet).setCurrent(helpAlert());
			} else if(item == 1) {
				Display.getDisplay(midlet).setCurrent(aboutAlert());
			} else if(item == 2) {
				midlet.notifyDestroyed();
			}
		} else if(c == this.backCommand) {
			// A new canvas is built each time, which reloads its images.
			Display.getDisplay(midlet).setCurrent(new TitleCanvas(midlet));
		} 
	}

	
}
