package mario;

/**
 * A fireball thrown by Mario with the fire flower. It bounces along the ground and is spent on the
 * first enemy or shell that its blast hits, against a wall, or off screen. While it lives it is
 * counted in playingMode.fireballCount.
 */
public class Fireball extends WorldObject {
  public static final float SPEED = 8;
  public static final float BOUNCE_SPEED = -5;

  public boolean left;

  public Fireball(int x, int y, boolean left) {
    this.x = x;
    fx = x;
    this.y = y;
    fy = y;
    this.left = left;
    vx = left ? -SPEED : SPEED;
    bx2 = mx2 = 15;
    by2 = my2 = 15;
    playingMode.fireballCount++;
  }

  public void update() {
    if (applyGravity(true)) {
      vy = BOUNCE_SPEED;
    }
    if (!translateX(vx, true) || x + 16 < playingMode.cameraX || x > playingMode.cameraX + 512 || y > 480
        || blastEnemy()) {
      remove = true;
      playingMode.fireballCount--;
    }
  }

  private boolean blastEnemy() {
    for (int i = playingMode.enemies.size() - 1; i >= 0; i--) {
      WorldObject enemy = playingMode.enemies.get(i);
      if (!enemy.remove && enemy.blast(x + 8, y + 8, left)) {
        return true;
      }
    }
    for (int i = playingMode.shells.size() - 1; i >= 0; i--) {
      StaticKoopaShell shell = playingMode.shells.get(i);
      if (!shell.remove && shell.blast(x + 8, y + 8, left)) {
        return true;
      }
    }
    return false;
  }

  public void render() {
    g.setColor(Palette.FIRE);
    g.translate(x - playingMode.cameraX, y);
    g.drawOval(0, 0, 15, 15);
    g.drawOval(4, 4, 7, 7);
    g.translate(playingMode.cameraX - x, -y);
  }
}
