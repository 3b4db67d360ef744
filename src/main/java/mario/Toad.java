package mario;

/**
 * The figure waiting behind a castle's axe: Toad, or the Princess in world 8. It is only drawn;
 * PlayingMode.render writes the messages.
 */
public class Toad extends WorldObject {
  public boolean princess;

  public Toad(int mapX, int mapY, boolean princess) {
    x = mapX << 5;
    fx = x;
    y = mapY << 5;
    fy = y;
    this.princess = princess;
  }

  public void update() {}

  public void render() {
    g.translate(x - playingMode.cameraX, y);
    if (princess) {
      // 64 px tall, standing on the same ground as a 32 px figure on this tile.
      g.setColor(Palette.PEACH);
      g.translate(0, -32);
      g.drawLine(8, 8, 8, 0);
      g.drawLine(8, 0, 12, 4);
      g.drawLine(12, 4, 16, 0);
      g.drawLine(16, 0, 20, 4);
      g.drawLine(20, 4, 24, 0);
      g.drawLine(24, 0, 24, 8);
      g.drawOval(6, 8, 19, 17);
      g.drawLine(15, 26, 4, 63);
      g.drawLine(16, 26, 27, 63);
      g.drawLine(4, 63, 27, 63);
      g.drawLine(15, 30, 4, 44);
      g.drawLine(16, 30, 27, 44);
      g.translate(0, 32);
    } else {
      g.setColor(Palette.TOAD);
      g.drawArc(0, 0, 31, 20, 0, 180);
      g.drawLine(0, 10, 31, 10);
      g.drawOval(8, 10, 15, 9);
      g.drawLine(15, 20, 15, 26);
      g.drawLine(15, 26, 6, 31);
      g.drawLine(16, 26, 25, 31);
      g.drawLine(15, 22, 6, 26);
      g.drawLine(16, 22, 25, 26);
    }
    g.translate(playingMode.cameraX - x, -y);
  }
}
