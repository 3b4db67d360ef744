package mario;

import java.awt.Color;

/**
 * The flag on the pole of an 'F' tile. It hangs left of the pole, near its top, until
 * PlayingMode.handleFlagPole slides it down to y 342.
 */
public class Flag extends WorldObject {

  public Flag(int mapX) {
    x = (mapX << 5) - 16;
    fx = x;
    y = 100;
    fy = y;
    playingMode.flag = this;
  }

  public void update() {}

  public void render() {
    g.setColor(Color.WHITE);
    g.translate(x - playingMode.cameraX, y);
    g.drawLine(30, 0, 0, 15);
    g.drawLine(0, 15, 30, 30);
    g.drawLine(30, 0, 30, 30);
    g.translate(playingMode.cameraX - x, -y);
  }
}
