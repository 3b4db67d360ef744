package mario;

/**
 * A line of fireballs turning about the centre of its tile. A ball touching Mario hurts him.
 */
public class Firebar extends WorldObject {
  /**
   * Two degrees per update: a full turn takes 180 updates.
   */
  public static final float ANGLE_INCREMENT = (float) Math.PI / 90;
  public static final int SPACING = 12;

  public boolean clockwise;
  public int length;
  public float angle;

  public Firebar(int x, int y, boolean mapCoordinates, boolean clockwise, int length) {
    if (mapCoordinates) {
      x <<= 5;
      y <<= 5;
    }
    // x and y are the centre of the tile.
    this.x = x + 16;
    fx = this.x;
    this.y = y + 16;
    fy = this.y;
    this.clockwise = clockwise;
    this.length = length;
  }

  public void update() {
    if (x + length * SPACING < playingMode.cameraX) {
      remove = true;
      return;
    }
    // y grows downwards, so a growing angle turns clockwise on screen.
    angle += clockwise ? ANGLE_INCREMENT : -ANGLE_INCREMENT;
    for (int i = 0; i < length; i++) {
      int ballX = x + ballOffsetX(i);
      int ballY = y + ballOffsetY(i);
      if (playingMode.mario.intersects(ballX - 4, ballY - 4, ballX + 4, ballY + 4, true)) {
        playingMode.mario.die();
        return;
      }
    }
  }

  private int ballOffsetX(int i) {
    return (int) (i * SPACING * Math.cos(angle));
  }

  private int ballOffsetY(int i) {
    return (int) (i * SPACING * Math.sin(angle));
  }

  public void render() {
    g.setColor(Palette.FIRE);
    g.translate(x - playingMode.cameraX, y);
    for (int i = 0; i < length; i++) {
      g.drawOval(ballOffsetX(i) - 5, ballOffsetY(i) - 5, 10, 10);
    }
    g.translate(playingMode.cameraX - x, -y);
  }
}
