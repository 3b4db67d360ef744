/*
 * Drives world objects through the game harness and checks the fields they leave behind. Each test
 * starts level 1-1 with its enemies cleared and sets Mario's position or powers. It then adds
 * objects to the level's enemy, item or platform lists and advances frames or holds keys. Because
 * `playEmpty` replaces `level` and `mario`, a test can call it again to start over.
 */
package mario;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class WorldObjectsTest extends GameHarness {

  private PlayingMode level;
  private Mario mario;

  /**
   * Clearing the enemies leaves only the objects a test adds able to touch Mario or score.
   */
  private void playEmpty() throws Exception {
    level = play(1, 1);
    level.enemies.clear();
    mario = level.mario;
  }

  /**
   * Sets both the `fx`/`fy` and `x`/`y` pairs to the same values.
   */
  private void place(int x, int y) {
    mario.fx = mario.x = x;
    mario.fy = mario.y = y;
  }

  @Test
  public void flagSlidesDownThenFireworksThenTheNextLevel() throws Exception {
    playEmpty();
    // A timer ending in 3 gives three fireworks.
    level.timer = 3;
    place(level.flagPoleX - 32, 200);
    stepUntilQueued(WorldTitleMode.class, 1000);
    assertEquals(342, level.flag.y);
    // With the timer at 3 the expected score is 2000 + 150 + 1500 = 3650.
    assertEquals(2000 + 3 * 50 + 3 * 500, main.score);
    assertEquals(2, main.subworld);
  }

  @Test
  public void fireballKillsAnEnemyAndFreesItsPlace() throws Exception {
    playEmpty();
    mario.hasFlower = true;
    Goomba goomba = new Goomba(mario.x + 160, mario.y, false);
    level.enemies.add(goomba);
    press(KeyEvent.VK_D, true);
    step();
    assertEquals(1, level.fireballCount);
    // The loop stops on the frame the goomba is removed, with at most 60 frames, so the fireball
    // count is read right after the hit.
    for (int i = 0; i < 60 && !goomba.remove; i++) {
      step();
    }
    assertTrue(goomba.remove);
    assertEquals(0, level.fireballCount);
    assertEquals(100, level.score);
  }

  @Test
  public void goombaHurtsMarioFromItsRightHalfAndAStarKillScoresOnce() throws Exception {
    playEmpty();
    level.enemies.add(new Goomba(mario.x - 20, mario.y, false));
    step();
    assertTrue(mario.remove);
    // This restarts the level, so the star test gets a new Mario and a zero score.
    playEmpty();
    mario.starCount = 900;
    KoopaTroopa koopa = new KoopaTroopa(mario.x + 20, mario.y, false, KoopaTroopaTypes.GREEN);
    level.enemies.add(koopa);
    step();
    assertTrue(koopa.remove);
    assertEquals(200, level.score);
  }

  @Test
  public void atMostTwoFireballsFlyAtOnce() throws Exception {
    playEmpty();
    mario.hasFlower = true;
    // Each shot is a press followed by a release. The third shot is refused, so the count stays at
    // two.
    for (int i = 0; i < 3; i++) {
      press(KeyEvent.VK_D, true);
      step();
      press(KeyEvent.VK_D, false);
      step();
    }
    assertEquals(2, level.fireballCount);
  }

  @Test
  public void questionBlockGivesBigMarioAFlowerThatHeCollects() throws Exception {
    playEmpty();
    // 1-1 holds a question block with a mushroom-or-flower at column 11, row 9.
    mario.big = true;
    mario.by2 = mario.my2 = 63;
    // `11 << 5` is 352, which puts Mario under column 11 of the 32-pixel grid.
    place(11 << 5, 352);
    press(KeyEvent.VK_F, true);
    Flower flower = null;
    for (int i = 0; i < 60 && flower == null; i++) {
      step();
      for (WorldObject item : level.items) {
        if (item instanceof Flower) flower = (Flower) item;
      }
    }
    assertNotNull(flower);
    press(KeyEvent.VK_F, false);
    // These 40 frames let the flower finish appearing before Mario is moved 32 pixels above it.
    for (int i = 0; i < 40; i++) {
      step();
    }
    place(flower.x, flower.y - 32);
    step();
    assertTrue(flower.remove);
    assertTrue(mario.hasFlower);
    assertEquals(1000, level.score);
  }

  @Test
  public void firebarBurnsMarioWhenABallTouchesHim() throws Exception {
    playEmpty();
    // The firebar sits two tile columns to the right of Mario, in his row.
    level.items.add(new Firebar((mario.x >> 5) + 2, mario.y >> 5, true, true, 6));
    for (int i = 0; i < 200 && !mario.remove; i++) {
      step();
    }
    assertTrue(mario.remove);
  }

  @Test
  public void turtleCannonFiresTowardMarioOnlyWhileOnScreen() throws Exception {
    playEmpty();
    // The cannons are at columns 10 and 40. Only the first one, at x = 10 * 32 = 320, fires, and
    // its bullet moves left.
    level.items.add(new TurtleCannon(10, 12, true));
    level.items.add(new TurtleCannon(40, 12, true));
    for (int i = 0; i < TurtleCannon.FIRE_DELAY; i++) {
      step();
    }
    assertEquals(1, level.enemies.size());
    BulletBill bill = (BulletBill) level.enemies.get(0);
    assertTrue(bill.vx < 0);
    assertTrue(bill.fromCannon);
    assertEquals(320, bill.cannonX);
  }

  @Test
  public void elevatorsWrapBetweenTheScreenEdges() throws Exception {
    playEmpty();
    // One platform starts at row 14 moving down and the other at row 0 moving up. Within 40 frames
    // each one is expected to reappear past the opposite edge.
    ElevatorPlatform down = new ElevatorPlatform(8, 14, true, 64, 16, 1.5f);
    ElevatorPlatform up = new ElevatorPlatform(12, 0, true, 64, 16, -1.5f);
    level.platforms.add(down);
    level.platforms.add(up);
    boolean downWrapped = false, upWrapped = false;
    for (int i = 0; i < 40; i++) {
      step();
      downWrapped |= down.y < 0;
      upWrapped |= up.y > 400;
    }
    assertTrue(downWrapped);
    assertTrue(upWrapped);
  }

  @Test
  public void dropPlatformFallsOnlyWithMarioOnIt() throws Exception {
    playEmpty();
    // Row 8 gives y = 256, and the 96-pixel width spans x 128 to 224. Placing Mario at (140, 224)
    // sets him 32 pixels above its top.
    DropPlatform drop = new DropPlatform(4, 8, true, 96, 16);
    level.platforms.add(drop);
    for (int i = 0; i < 10; i++) {
      step();
    }
    assertEquals(256, drop.y);
    place(140, 224);
    for (int i = 0; i < 10; i++) {
      step();
    }
    assertTrue(drop.y > 256);
    assertEquals(drop.y - 32, mario.y);
  }
}
