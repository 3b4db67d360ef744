/*
 * Counts down one frame per update and redraws three centred lines on each render; either the
 * countdown or Start hands control to Main.finishedCredits.
 */
package mario;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The credits after the last castle, shown for FRAMES or until Start, then Main.finishedCredits.
 */
public class EndingMode implements IMode {
  public static final int FRAMES = 600;
  public static final String[] LINES = {"CONGRATULATIONS!", "THE KINGDOM IS SAVED.", "THANK YOU FOR PLAYING!"};

  public Main main;
  public Graphics g;
  public IInput input;
  public int countdown = FRAMES;

  public EndingMode() {
    main = Main.main;
    g = main.g;
  }

  public void init() {
    input = new KeyboardInput();
  }

  public void update() {
    // The decrement comes first, so the 600th update ends the credits; Start has no release guard,
    // so a key already held skips them at once.
    if (--countdown == 0 || input.isStart()) {
      main.finishedCredits();
    }
  }

  public void render() {
    g.setColor(Color.BLACK);
    g.fillRect(0, 0, 512, 480);
    for (int i = 0; i < LINES.length; i++) {
      g.setColor(Palette.CREDITS[i]);
      // Each glyph steps 16 px (size 14 plus padding 2), so 256 - length * 8 centres a line; the
      // 16 characters of the first line start at x 128.
      Text.drawString(256 - LINES[i].length() * 8, 160 + i * 64, LINES[i]);
    }
  }
}
