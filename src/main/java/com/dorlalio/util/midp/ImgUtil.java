package com.dorlalio.util.midp;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static helpers for loading images and drawing with a top-left anchor.
 */
public class ImgUtil {

	/**
	 * Loads an image resource from the JAR file.
	 * The path is given from the root of the JAR and must start with a slash,
	 * e.g. createImage("/img/image.png").
	 * @param file
	 * 			: String representing the resource path
	 * @return
	 * 			: The Image object generated, or null if it could not be loaded.
	 */
	public static Image createImage(String file) {
		// This stays null if loading fails. The error is only printed, so callers get null rather
		// than an exception.
		Image image = null;
		try {
			image = Image.createImage(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
	
	/**
	 * This is just a wrapper for Graphics's drawImage method. See {@link javax.microedition.lcdui.Graphics Graphics} 
	 * for details and methodology.
	 * @param g The Graphics object obtained from paint() or implicitly by overriding.
	 * @param image The Image object to draw
	 * @param x The x starting coordinate
	 * @param y The y starting coordinate
	 */
	public static void drawImage(Graphics g, Image image, int x, int y) {
		// TOP | LEFT makes x,y the top-left corner of the image.
		g.drawImage(image, x, y, g.TOP | g.LEFT);
	}
	/**
	 * This method is a wrapper for Graphics's drawString method.
	 * @param g The Graphics object obtained from paint() or implicitly by overriding.
	 * @param str The String to draw
	 * @param x The x starting coordinate
	 * @param y The y starting coordinate
	 */
	public static void drawString(Graphics g, String str, int x, int y) {
		g.drawString(str, x, y, g.TOP | g.LEFT);
	}
	
	/**
	 * Draws text with a one pixel outline: the text is drawn in the outline colour
	 * at the eight surrounding offsets, then in the fill colour on top.
	 * @param g The Graphics object to draw with
	 * @param str The String to draw
	 * @param x The x starting coordinate
	 * @param y The y starting coordinate
	 * @param o_R Outline Red
	 * @param o_G Outline Green
	 * @param o_B Outline Blue
	 * @param f_R Fill Red
	 * @param f_G Fill Green
	 * @param f_B Fill Blue
	 */
	public static void drawOutlineString(Graphics g, String str, int x, int y, int o_R, int o_G, int o_B, int f_R, int f_G, int f_B) {
		// The outline passes come first so the fill pass lands on top. Drawn at (10,20), the
		// outline copies span x 9..11 and y 19..21.
		g.setColor(o_R, o_G, o_B);
		drawString(g, str, x-1, y-1);
		drawString(g, str, x,y-1);
		drawString(g, str, x+1,y-1);
		drawString(g, str, x-1,y);
		drawString(g, str, x+1,y);
		drawString(g, str, x-1,y+1);
		drawString(g, str, x,y+1);
		drawString(g, str, x+1,y+1);
		// On return the Graphics colour is left set to the fill colour.
		g.setColor(f_R, f_G, f_B);
		drawString(g, str, x,y);
	}
}
