package mario;

/**
 * A platform that moves by vy every update (1.5 down, -1.5 up) and wraps from one screen edge to
 * the other.
 */
public class ElevatorPlatform extends AbstractPlatform {

  public ElevatorPlatform(int x, int y, boolean mapCoordinates, int width, int height, float vy) {
    if (mapCoordinates) {
      x <<= 5;
      y <<= 5;
    }
    this.x = x;
    fx = x;
    this.y = y;
    fy = y;
    this.vy = vy;
    bx2 = mx2 = width - 1;
    by2 = my2 = height - 1;
  }

  @Override
  public void update() {
    // The wrap is a jump, made before update walks the platform pixel by pixel, so nothing on the
    // way is pushed.
    if (y > 480) {
      fy = y = -by2 - 1;
    } else if (y + by2 < 0) {
      fy = y = 480;
    }
    super.update();
  }

  @Override
  public void move() {
    fy += vy;
    y = (int) fy;
    if (x + bx2 < playingMode.cameraX) {
      remove = true;
    }
  }
}
