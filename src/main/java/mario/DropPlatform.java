package mario;

/**
 * A platform that stays put until Mario stands on it, then falls with him.
 */
public class DropPlatform extends AbstractPlatform {
  public static final float FALL_SPEED = 2;

  public DropPlatform(int x, int y, boolean mapCoordinates, int width, int height) {
    if (mapCoordinates) {
      x <<= 5;
      y <<= 5;
    }
    this.x = x;
    fx = x;
    this.y = y;
    fy = y;
    bx2 = mx2 = width - 1;
    by2 = my2 = height - 1;
  }

  @Override
  public void move() {
    if (supportsMario) {
      vy = FALL_SPEED;
    }
    fy += vy;
    y = (int) fy;
    if (y > 480 || x + bx2 < playingMode.cameraX) {
      remove = true;
    }
  }
}
