package mario;

/**
 * The cannon of an 'e' tile; the map draws its body. While on screen it fires a BulletBill toward
 * Mario's side every few seconds, out of its own barrel.
 */
public class TurtleCannon extends WorldObject {
  public static final int FIRE_DELAY = 180;

  public int delay = FIRE_DELAY;

  public TurtleCannon(int x, int y, boolean mapCoordinates) {
    if (mapCoordinates) {
      x <<= 5;
      y <<= 5;
    }
    this.x = x;
    fx = x;
    this.y = y;
    fy = y;
  }

  public void update() {
    if (x + 32 < playingMode.cameraX) {
      remove = true;
      return;
    }
    if (x < playingMode.cameraX + 512 && --delay <= 0) {
      delay = FIRE_DELAY + random.nextInt(120);
      playingMode.enemies.add(new BulletBill(x, y, false, playingMode.mario.x < x ? -3f : 3f, true, x, y));
    }
  }

  public void render() {}
}
