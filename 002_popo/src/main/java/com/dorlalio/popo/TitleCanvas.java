/*
 * Title screen that paints a centred image on black and offers start and menu commands. Each
 * command replaces this canvas with a newly built game canvas or menu screen through the MIDlet's
 * display. The image is loaded once in the constructor and reused on every paint.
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

public class TitleCanvas extends Canvas implements CommandListener{
    private byte state = 0;
    private Image titleImage;
    private KMPoPoMIDlet midlet;
    private Command menuCommand;
    private Command startCommand;

    public TitleCanvas(KMPoPoMIDlet midlet){
        this.titleImage = ImgUtil.createImage("/imgs/title.png");
        // Start has priority 1 and menu 2, so devices that order commands by priority list start
        // first.
        this.startCommand = new Command("开始",Command.SCREEN,1);
        this.menuCommand = new Command("菜单",Command.SCREEN,2);
        this.addCommand(menuCommand);
        this.addCommand(startCommand);
        this.setCommandListener(this);
        this.midlet = midlet;
    }

    public void commandAction(Command command, Displayable displayable) {
        if(command == this.menuCommand){
            Display.getDisplay(this.midlet).setCurrent(new MenuScreen(this.midlet));
        }else if(command == this.startCommand){
            Display.getDisplay(this.midlet).setCurrent(new GameCanvas(this.midlet));
        }
    }

    protected void paint(Graphics graphics) {
        // The black fill clears the whole canvas, since the image may not cover it.
        graphics.setColor(0,0,0);
        graphics.fillRect(0,0,this.getWidth(),this.getHeight());
        // Example: a 120x80 image on a 176x208 canvas gets offsets (28, 64); integer division
        // drops half pixels, and an image larger than the canvas gets negative offsets.
        ImgUtil.drawImage(graphics,this.titleImage,(this.getWidth()-this.titleImage.getWidth())/2,(this.getHeight()-this.titleImage.getHeight())/2);
    }
}
