package com.dorlalio.popo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it opens on the title screen.
 */
public class KMPoPoMIDlet extends MIDlet {

	protected void startApp() {
		Display.getDisplay(this).setCurrent(new TitleCanvas(this));
	}

	protected void pauseApp() {
	}

	// Nothing is held that needs releasing.
	protected void destroyApp(boolean unconditional) {
	}
}
