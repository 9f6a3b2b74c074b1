package com.dorlalio.popo;

import com.dorlalio.util.midp.ImgUtil;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The bubble game. Bubbles hang from the top in rows, each odd row shifted half a bubble to the
 * right, so a bubble touches up to six others. 4 and 6 turn the aim, 5 shoots.
 */
public class GameCanvas extends Canvas implements Runnable {

	private static final int COLS = 8;
	// Index 0 is an empty place; the others are the bubble colours.
	private static final int[] COLORS = {0, 0xff3030, 0x30c030, 0x4060ff, 0xffd020};
	private static final Random random = new Random();

	private KMPoPoMIDlet midlet;
	// The bubble's diameter, the height of a row, the line's y and the shooter's centre.
	private int size, rowHeight, lineY, shooterX, shooterY;
	byte[][] grid;
	/** The colour of the bubble to shoot, or of the one flying. */
	byte color = randomColor();
	/** The aim in degrees: 90 is straight up, more turns it left. */
	int aim = 90;
	// Set by the shot's thread and read by the key handler.
	volatile boolean flying, gameOver;
	private double x, y, dx, dy;

	public GameCanvas(KMPoPoMIDlet midlet) {
		this.midlet = midlet;
		size = getWidth() / COLS;
		rowHeight = size * 13 / 15;
		shooterX = COLS * size / 2;
		shooterY = getHeight() - size;
		lineY = shooterY - size;
		// One row more than fits above the line, so a bubble can settle past it.
		grid = new byte[(lineY - size) / rowHeight + 2][COLS];
		for(int r = 0; r < 4; r++) {
			for(int c = 0; c < cols(r); c++) {
				grid[r][c] = randomColor();
			}
		}
	}

	private static byte randomColor() {
		return (byte)(1 + random.nextInt(COLORS.length - 1));
	}

	// Odd rows are shifted, so they hold one bubble less.
	private int cols(int row) {
		return COLS - row % 2;
	}

	private int cellX(int row, int col) {
		return col * size + size / 2 + row % 2 * size / 2;
	}

	private int cellY(int row) {
		return row * rowHeight + size / 2;
	}

	protected void keyPressed(int keyCode) {
		if(gameOver) {
			if(keyCode == KEY_NUM5) {
				Display.getDisplay(midlet).setCurrent(new TitleCanvas(midlet));
			}
			return;
		}
		// The aim turns in steps of 10 degrees, between 20 and 160 so it never lies flat.
		if(keyCode == KEY_NUM4 && aim < 160) {
			aim += 10;
		} else if(keyCode == KEY_NUM6 && aim > 20) {
			aim -= 10;
		} else if(keyCode == KEY_NUM5 && !flying) {
			flying = true;
			x = shooterX;
			y = shooterY;
			dx = Math.cos(Math.toRadians(aim)) * size / 3;
			dy = -Math.sin(Math.toRadians(aim)) * size / 3;
			new Thread(this).start();
		}
		repaint();
	}

	/**
	 * Moves the shot a third of a bubble a step until it touches the top or a bubble.
	 */
	public void run() {
		while(flying) {
			x += dx;
			y += dy;
			// The side walls bounce the shot back.
			int left = size / 2, right = COLS * size - size / 2;
			if(x < left || x > right) {
				x = x < left ? 2 * left - x : 2 * right - x;
				dx = -dx;
			}
			boolean touches = y <= size / 2;
			for(int r = 0; r < grid.length; r++) {
				for(int c = 0; c < cols(r); c++) {
					touches |= grid[r][c] > 0 && distance(r, c) < size * size;
				}
			}
			if(touches) {
				settle();
			}
			repaint();
			try {
				Thread.sleep(30);
			} catch(InterruptedException e) {
			}
		}
	}

	// The squared distance from the shot to a place of the grid.
	private double distance(int row, int col) {
		return (cellX(row, col) - x) * (cellX(row, col) - x) + (cellY(row) - y) * (cellY(row) - y);
	}

	/**
	 * Puts the shot in the nearest free place, ends the game if that lies past the line, and
	 * removes the group of its colour that holds it when it counts 3 or more.
	 */
	private void settle() {
		int row = 0, col = 0;
		double best = Double.MAX_VALUE;
		for(int r = 0; r < grid.length; r++) {
			for(int c = 0; c < cols(r); c++) {
				double d = distance(r, c);
				if(grid[r][c] == 0 && d < best) {
					best = d;
					row = r;
					col = c;
				}
			}
		}
		grid[row][col] = color;
		gameOver = cellY(row) + size / 2 > lineY;
		// mark turns the group negative; it is then emptied, or restored when too small.
		int count = mark(row, col, color);
		for(int r = 0; r < grid.length; r++) {
			for(int c = 0; c < cols(r); c++) {
				if(grid[r][c] < 0) {
					grid[r][c] = count >= 3 ? 0 : (byte)-grid[r][c];
				}
			}
		}
		color = randomColor();
		flying = false;
	}

	private int mark(int row, int col, byte c) {
		if(grid[row][col] != c) {
			return 0;
		}
		grid[row][col] = (byte)-c;
		int count = 1;
		for(int r = 0; r < grid.length; r++) {
			for(int k = 0; k < cols(r); k++) {
				int ox = cellX(r, k) - cellX(row, col), oy = cellY(r) - cellY(row);
				// Touching places lie one bubble apart; the next ones are over 1.5 apart.
				if(ox * ox + oy * oy < size * size * 3 / 2) {
					count += mark(r, k, c);
				}
			}
		}
		return count;
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		for(int r = 0; r < grid.length; r++) {
			for(int c = 0; c < cols(r); c++) {
				if(grid[r][c] > 0) {
					drawBubble(g, grid[r][c], cellX(r, c), cellY(r));
				}
			}
		}
		g.setColor(255, 255, 255);
		g.drawLine(0, lineY, getWidth(), lineY);
		// The aim is a line one and a half bubbles long from the shooter's centre.
		g.drawLine(shooterX, shooterY, shooterX + (int)(Math.cos(Math.toRadians(aim)) * size * 3 / 2),
				shooterY - (int)(Math.sin(Math.toRadians(aim)) * size * 3 / 2));
		drawBubble(g, color, flying ? (int)x : shooterX, flying ? (int)y : shooterY);
		if(gameOver) {
			ImgUtil.drawOutlineString(g, "GAME OVER", (getWidth() - g.getFont().stringWidth("GAME OVER")) / 2,
					getHeight() / 2, 0, 0, 0, 255, 255, 255);
		}
	}

	private void drawBubble(Graphics g, int color, int x, int y) {
		g.setColor(COLORS[color]);
		g.fillArc(x - size / 2, y - size / 2, size, size, 0, 360);
	}
}
