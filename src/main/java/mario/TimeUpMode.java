package mario;

import java.awt.Color;

/**
 * Shown when Mario died because the timer ran out: the status bar and TIME UP, for a fixed number
 * of frames, then Main.finishedTimeUpMode.
 */
public class TimeUpMode extends WorldTitleMode {

  public TimeUpMode() {
    super(Main.main.score, Main.main.coins, Main.main.lives, Main.main.world, Main.main.subworld);
    countdown = 180;
  }

  public void update() {
    if (++questionmarkColorsIndex == 64) {
      questionmarkColorsIndex = 0;
    }
    if (--countdown == 0) {
      main.finishedTimeUpMode();
    }
  }

  public void render() {
    g.setColor(Color.BLACK);
    g.fillRect(0, 0, 512, 480);
    drawStatusBar();
    g.setColor(Color.WHITE);
    Text.drawString(200, 224, "TIME UP");
  }
}
