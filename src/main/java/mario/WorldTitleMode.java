/*
 * Shows the between-levels title screen for 120 frames. update advances a 64-step colour cycle and
 * a countdown, and it hands control back through main.worldTitleModeComplete() once the countdown
 * reaches zero. render repaints the whole 512x480 screen. init must run before render because it
 * sets the player name and colour used by the status bar and the figure.
 */
package mario;

import java.awt.Color;
import java.awt.Graphics;

public class WorldTitleMode implements IMode
{
	public Main main;
	public Graphics g;
	public Color[] questionmarkColors;
	public int questionmarkColorsIndex;
	
	public int score, coins, lives, world, subworld;
	public Color color;
	
	public String name;
	
	public int countdown; // in frames
	
	public WorldTitleMode(int score, int coins, int lives, int world, int subworld)
	{
		main = Main.main;
		g = main.g;
		questionmarkColors = new Color[64];
		countdown = 120;
		
		this.score = score;
		this.coins = coins;
		this.lives = lives;
		this.world = world;
		this.subworld = subworld;
		
		// Builds the cycle from a half sine wave over 64 steps. v below 0.3 uses QUESTIONMARKS[2],
		// v below 0.6 uses index 1, and anything higher uses index 0; for example, i = 0 gives v =
		// 0, and i = 32 gives v = 1.
		for (int i = 0; i < questionmarkColors.length; i++)
		{
			final double v = Math.sin(Math.PI * i / questionmarkColors.length);
			questionmarkColors[i] = Palette.QUESTIONMARKS[0];
			if (v < 0.3)
				questionmarkColors[i] = Palette.QUESTIONMARKS[2];
			else if (v < 0.6)
				questionmarkColors[i] = Palette.QUESTIONMARKS[1];
		}
	}
	
	public void init()
	{
		if (main.luigiMode) {
			color = Palette.LUIGI;
			name = "LUIGI";
		}
		else {
			color = Palette.MARIO;
			name = "MARIO";
		}
	}
	
	public void update()
	{
		// Wraps at the array length of 64.
		if (++questionmarkColorsIndex == 64)
			questionmarkColorsIndex = 0;
		
		countdown--;
		if (countdown <= 0)
			main.worldTitleModeComplete();
	}
	
	public void render()
	{
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 512, 480);
		
		drawStatusBar();
		
		g.setColor(Color.WHITE);
		Text.drawString(176, 160, "WORLD");
		Text.drawNumber(272, 160, world, 1);
		Text.drawChar(288, 160, '-');
		Text.drawNumber(304, 160, subworld, 1);
		
		Text.drawChar(240, 224, '~');
		Text.drawNumberHiddenLeading(272, 224, lives, 2);
		
		// Stick figure next to the lives counter
		g.setColor(color);
		// Drawing is offset to the figure's origin, and the translation is undone afterwards so
		// later drawing is unaffected.
		g.translate(192, 212);
		g.drawOval(2, 0, 27, 11);
		g.drawLine(15, 12, 15, 22);
		g.drawLine(16, 12, 16, 22);
		g.drawLine(15, 22, 0, 31);
		g.drawLine(16, 22, 31, 31);
		g.drawLine(15, 13, 0, 20);
		g.drawLine(16, 13, 31, 20);
		g.translate(-192, -212);
	}
	
	/**
	 * The labels and numbers along the top of the screen.
	 */
	public void drawStatusBar()
	{
		g.setColor(Color.WHITE);
		Text.drawString(48, 32, name);
		Text.drawNumber(48, 48, score, 6);
		Text.drawChar(192, 48, '~');
		Text.drawNumber(208, 48, coins, 2);
		Text.drawString(288, 32, "WORLD");
		Text.drawNumber(304, 48, world, 1);
		Text.drawChar(320, 48, '-');
		Text.drawNumber(336, 48, subworld, 1);
		
		Text.drawString(400, 32, "TIME");
		
		// The cycled colour makes the coin icon beside the coin count pulse.
		g.setColor(questionmarkColors[questionmarkColorsIndex]);
		g.drawOval(180, 48, 8, 14);
	}
}
