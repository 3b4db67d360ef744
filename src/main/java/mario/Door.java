package mario;

/**
 * The door Mario walks into at the end of a level. It stands on the ground, rows 13 and 14, so its
 * bottom is y 415.
 */
public class Door extends WorldObject {

  public Door(int mapX) {
    x = mapX << 5;
    fx = x;
    y = 352;
    fy = y;
  }

  public void update() {}

  public void render() {
    g.setColor(Palette.STONES[playingMode.stoneIndex]);
    g.translate(x - playingMode.cameraX, y);
    g.drawArc(0, 0, 31, 32, 0, 180);
    g.drawLine(0, 16, 0, 63);
    g.drawLine(31, 16, 31, 63);
    g.translate(playingMode.cameraX - x, -y);
  }
}
