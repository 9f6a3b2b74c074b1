/*
 * Each test boots the MIDlet in a headless MicroEmulator, then drives it through the emulator's
 * display access by firing commands, list selections and key presses, just as a user would.
 * Helpers poll for the expected screen or state rather than assuming when the event thread acts.
 * Game tests empty the grid and set the package-private color and aim before each shot, so every
 * outcome follows from a fixed layout.
 */
package com.dorlalio.popo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts KMPoPo in MicroEmulator's window-less device for each test and drives it as a user does.
 */
public class KMPoPoTest {

	private DisplayAccess display;
	/**
	 * The first title screen, kept so later waits can insist on a different instance.
	 */
	private TitleCanvas title;

	@Before
	public void start() throws Exception {
		// The MIDlet loads through the system class loader, so the casts to TitleCanvas and the
		// other screens match this test's own classes.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "com.dorlalio.popo.KMPoPoMIDlet"});
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		title = (TitleCanvas)await(TitleCanvas.class, null);
	}

	// Screen changes land on the emulator's event thread.
	private Displayable await(Class type, Displayable old) throws InterruptedException {
		// Polls for up to 100 × 50 ms, five seconds, until the current screen has the wanted type
		// and is not old; with old null, only the type matters.
		for(int i = 0; i < 100 && (!type.isInstance(display.getCurrent()) || display.getCurrent() == old); i++) {
			Thread.sleep(50);
		}
		assertTrue(type.isInstance(display.getCurrent()));
		assertNotSame(old, display.getCurrent());
		return display.getCurrent();
	}

	private Command command(String label) {
		for(int i = 0; i < display.getCurrentUI().getCommandsUI().size(); i++) {
			Command c = ((CommandUI)display.getCurrentUI().getCommandsUI().elementAt(i)).getCommand();
			if(c.getLabel().equals(label)) {
				return c;
			}
		}
		// command doubles as an assertion: a missing label fails the test.
		throw new AssertionError("no command " + label);
	}

	private MenuScreen menu() throws InterruptedException {
		display.commandAction(command("Menu"), title);
		return (MenuScreen)await(MenuScreen.class, null);
	}

	private void select(List list, int index) {
		// Selecting first makes SELECT_COMMAND act on the wanted entry.
		list.setSelectedIndex(index, true);
		display.commandAction(List.SELECT_COMMAND, list);
	}

	@Test
	public void startShowsTitleThatPaints() {
		command("Start");
		command("Menu");
		// Painting onto an off-screen 176 × 208 image checks that paint runs without throwing.
		title.paint(Image.createImage(176, 208).getGraphics());
	}

	@Test
	public void menuListsHelpAboutExit() throws Exception {
		MenuScreen menu = menu();
		assertEquals(3, menu.size());
		assertEquals("Help", menu.getString(0));
		assertEquals("About", menu.getString(1));
		assertEquals("Exit", menu.getString(2));
	}

	@Test
	public void helpAndAboutShowTheirAlerts() throws Exception {
		MenuScreen menu = menu();
		select(menu, 0);
		assertEquals("KMPoPo Help", ((Alert)await(Alert.class, null)).getTitle());
		display.commandAction(Alert.DISMISS_COMMAND, display.getCurrent());
		select((List)await(MenuScreen.class, null), 1);
		assertEquals("About KMPoPo", ((Alert)await(Alert.class, null)).getTitle());
	}

	@Test
	public void backShowsNewTitle() throws Exception {
		MenuScreen menu = menu();
		display.commandAction(command("Back"), menu);
		await(TitleCanvas.class, title);
	}

	@Test
	public void exitEndsTheMIDlet() throws Exception {
		select(menu(), 2);
		for(int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof KMPoPoMIDlet; i++) {
			Thread.sleep(50);
		}
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof KMPoPoMIDlet);
	}

	// Presses a key and waits until the event thread has handled it.
	private void press(int keyCode) throws InterruptedException {
		final boolean[] done = {false};
		display.keyPressed(keyCode);
		// The runnable is queued after the key event, so once it has run the key has been handled;
		// the wait gives up after two seconds.
		display.getDisplay().callSerially(new Runnable() {
			public void run() {
				done[0] = true;
			}
		});
		for(int i = 0; i < 100 && !done[0]; i++) {
			Thread.sleep(20);
		}
	}

	private GameCanvas game() throws InterruptedException {
		display.commandAction(command("Start"), title);
		GameCanvas game = (GameCanvas)await(GameCanvas.class, null);
		// A fresh grid of the same row count, with 8 places per row, starts every game test empty.
		game.grid = new byte[game.grid.length][8];
		return game;
	}

	// Shoots straight up and waits until the shot settles.
	private void shoot(GameCanvas game, int color) throws InterruptedException {
		game.color = (byte)color;
		// 90 is straight up, so the shot starts from the shooter's centre at x = 4 bubbles.
		game.aim = 90;
		press(Canvas.KEY_NUM5);
		for(int i = 0; i < 100 && game.flying; i++) {
			Thread.sleep(50);
		}
		assertFalse(game.flying);
	}

	@Test
	public void fourAndSixTurnTheAimWithinLimits() throws Exception {
		GameCanvas game = game();
		press(Canvas.KEY_NUM4);
		assertEquals(100, game.aim);
		press(Canvas.KEY_NUM6);
		press(Canvas.KEY_NUM6);
		assertEquals(80, game.aim);
		for(int i = 0; i < 20; i++) {
			press(Canvas.KEY_NUM6);
		}
		assertEquals(20, game.aim);
	}

	@Test
	public void shotSettlesAtTheTop() throws Exception {
		GameCanvas game = game();
		shoot(game, 1);
		// Straight up from the centre, the shot takes the top row's nearest place.
		assertTrue(game.grid[0][3] == 1 ^ game.grid[0][4] == 1);
	}

	@Test
	public void groupOfThreeDisappearsButOtherColoursStay() throws Exception {
		GameCanvas game = game();
		game.grid[0][3] = game.grid[0][4] = 1;
		shoot(game, 1);
		// Going up at x = 4, the shot touches [0][3] and [0][4], each half a bubble to the side,
		// and the nearest free place is [1][3], also at x = 4; the group of three empties.
		assertEquals(0, game.grid[0][3] + game.grid[0][4] + game.grid[1][3]);
		game.grid[0][3] = game.grid[0][4] = 2;
		shoot(game, 1);
		// Here the settled 1 forms a group of one, so it is restored and the 2s stay.
		assertEquals(1, game.grid[1][3]);
		assertEquals(2, game.grid[0][4]);
	}

	@Test
	public void settlingPastTheLineEndsTheGameAndFiveReturnsToTitle() throws Exception {
		GameCanvas game = game();
		// Every row but the last is full, so the only free places are in the extra row past the
		// line.
		for(int r = 0; r < game.grid.length - 1; r++) {
			for(int c = 0; c < 8 - r % 2; c++) {
				game.grid[r][c] = 2;
			}
		}
		shoot(game, 1);
		assertTrue(game.gameOver);
		press(Canvas.KEY_NUM4);
		// After game over, keys other than 5 are ignored, so the aim stays at 90.
		assertEquals(90, game.aim);
		press(Canvas.KEY_NUM5);
		await(TitleCanvas.class, title);
	}
}
