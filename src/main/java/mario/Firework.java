package mario;

/**
 * One firework burst at the end of a level. PlayingMode.handleFlagPole waits in
 * FLAG_POLE_STATE_FIREWORKS until the burst has shown for FRAMES updates and hands it back.
 */
public class Firework extends WorldObject {
  public static final int FRAMES = 30;

  public int count;

  public Firework(int x, int y) {
    this.x = x;
    fx = x;
    this.y = y;
    fy = y;
  }

  public void update() {
    if (++count == FRAMES) {
      playingMode.flagPoleState = PlayingMode.FLAG_POLE_STATE_FIREWORK_DONE;
      remove = true;
    }
  }

  public void render() {
    g.translate(x - playingMode.cameraX, y);
    // The burst grows one pixel per update.
    g.setColor(Palette.SPIT_FIRES[0]);
    g.drawOval(-count, -count, count << 1, count << 1);
    g.setColor(Palette.SPIT_FIRES[(count >> 2) % 3]);
    g.drawOval(-(count >> 1), -(count >> 1), count, count);
    g.translate(playingMode.cameraX - x, -y);
  }
}
