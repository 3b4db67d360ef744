package mario;

import java.awt.Color;

/**
 * The fire flower a questionmark block gives big Mario. It rises out of the block like a
 * Mushroom, then stays where it is.
 */
public class Flower extends WorldObject {
  /**
   * Rises one pixel per update for 32 updates, a full 32-pixel tile out of the block.
   */
  public int rising = 32;
  public int colorIndex;
  public int colorIndexIncrementor;

  public Flower(int mapX, int mapY) {
    x = mapX << 5;
    fx = x;
    y = mapY << 5;
    fy = y;
  }

  public void update() {
    if (remove) {
      return;
    }
    // Moves to the next colour set every 4 updates.
    if (++colorIndexIncrementor == 4) {
      colorIndexIncrementor = 0;
      colorIndex = (colorIndex + 1) % Palette.FLOWER_PETALS.length;
    }
    if (rising > 0) {
      rising--;
      fy--;
      y = (int) fy;
    } else if (playingMode.mario.intersects(this)) {
      remove = true;
      playingMode.addPoints(this, 1000);
      playingMode.mario.collectFlower();
    }
  }

  public void render() {
    g.translate(x - playingMode.cameraX, y);
    if (rising > 0) {
      g.setClip(0, 0, 32, 32 - rising);
    }
    Color[] colors = Palette.FLOWER_PETALS[colorIndex];
    g.setColor(colors[0]);
    g.drawOval(2, 0, 27, 15);
    g.setColor(colors[1]);
    g.drawOval(7, 3, 17, 9);
    g.setColor(colors[2]);
    g.drawOval(12, 6, 7, 3);
    g.setColor(Palette.FLOWER_STEM);
    g.drawLine(15, 16, 15, 31);
    g.drawLine(16, 16, 16, 31);
    g.drawLine(15, 30, 5, 22);
    g.drawLine(16, 30, 26, 22);
    if (rising > 0) {
      g.setClip(null);
    }
    g.translate(playingMode.cameraX - x, -y);
  }
}
