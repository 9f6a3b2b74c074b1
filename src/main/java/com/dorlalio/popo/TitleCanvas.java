/*
 * Title screen that fills the canvas black and centres the title image above a credit image at the
 * bottom edge. Its Start command makes a new game canvas current, and its Menu command makes a new
 * menu list current. Both images are loaded through ImgUtil when the canvas is constructed.
 */
package com.dorlalio.popo;

import com.dorlalio.util.midp.ImgUtil;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleCanvas extends Canvas implements CommandListener {

	private KMPoPoMIDlet midlet;
	private Command menuCommand;
	private Command startCommand;
	
	private byte state = 0;
	private Image titleImage = ImgUtil.createImage("/imgs/title.png");
	private Image corp = ImgUtil.createImage("/imgs/taito.png");
	
	public TitleCanvas(KMPoPoMIDlet midlet) {
		super();
		startCommand = new Command("Start", Command.SCREEN, 1);
		menuCommand = new Command("Menu", Command.SCREEN, 2);
		this.addCommand(menuCommand);
		this.addCommand(startCommand);
		this.setCommandListener(this);
		this.midlet = midlet;
	}
	
	public void commandAction(Command c, Displayable d) {
		if(c == menuCommand) {
			Display.getDisplay(midlet).setCurrent(new MenuScreen(midlet));
		} else if(c == startCommand) {
			Display.getDisplay(midlet).setCurrent(new GameCanvas(midlet));
		} 
	}
	
	protected void paint(Graphics g) {
		g.setColor(0,0,0);
		g.fillRect(0,0,getWidth(), getHeight());
		// Centres the title in the height left above the credit, e.g. with canvas height 200,
		// title 100 and credit 20, y = (200 - 100 - 20) / 2 = 40.
		ImgUtil.drawImage(g, titleImage, (getWidth() - titleImage.getWidth())/2, (getHeight() - titleImage.getHeight() - corp.getHeight())/2);
		// Pins the credit one pixel above the bottom edge, centred and then shifted 2 pixels
		// right.
		ImgUtil.drawImage(g, corp, (getWidth() - corp.getWidth())/2 + 2, getHeight() - corp.getHeight() -1);
	}
}
