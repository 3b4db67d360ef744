/*
 * Drives TitleScreenMode by setting keys in the harness: the release guard on Start, moving and
 * wrapping in the menu, redefining all eight keys, continuing after a game over, and the idle
 * demo. tap spends one update with the key up before the update with it down, so the cleared flags
 * accept the press.
 */
package mario;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class TitleScreenModeTest extends GameHarness {

  /** A press seen by one update after an update without it; the mode it queues stays queued. */
  private void tap(int keyCode) throws Exception {
    step();
    press(keyCode, true);
    step();
    press(keyCode, false);
  }

  private TitleScreenMode open(boolean gameOver) throws Exception {
    main.setGameMode(new TitleScreenMode(gameOver));
    return (TitleScreenMode) step();
  }

  @Test
  public void startBeginsANewGameOnlyAfterAHeldStartIsReleased() throws Exception {
    main.world = 5;
    press(KeyEvent.VK_ENTER, true);
    open(false);
    // Start is still held from before the screen opened, so startCleared stays false and nothing
    // is queued.
    step();
    assertNull(queued());
    press(KeyEvent.VK_ENTER, false);
    tap(KeyEvent.VK_ENTER);
    assertTrue(queued() instanceof WorldTitleMode);
    assertEquals(1, main.world);
    assertEquals(1, main.subworld);
    assertEquals(3, main.lives);
  }

  @Test
  public void menuTogglesLuigiAndHardModeAndWraps() throws Exception {
    open(false);
    tap(KeyEvent.VK_DOWN);
    // Entry 1 of the four without a game over toggles luigiMode.
    tap(KeyEvent.VK_ENTER);
    assertTrue(main.luigiMode);
    tap(KeyEvent.VK_DOWN);
    tap(KeyEvent.VK_ENTER);
    assertTrue(main.hardMode);
    tap(KeyEvent.VK_UP);
    tap(KeyEvent.VK_UP);
    // From entry 2, three presses of Up go to 1, to 0, then wrap to 3.
    tap(KeyEvent.VK_UP);
    TitleScreenMode title = (TitleScreenMode) mode;
    assertEquals(3, title.selected);
  }

  @Test
  public void redefinedKeysDriveTheMenuAndTheGame() throws Exception {
    TitleScreenMode title = open(false);
    tap(KeyEvent.VK_UP);
    // Up from entry 0 wraps to entry 3, REDEFINE KEYS, and Enter starts asking for keys.
    tap(KeyEvent.VK_ENTER);
    int[] keys = {KeyEvent.VK_W, KeyEvent.VK_S, KeyEvent.VK_A, KeyEvent.VK_D, KeyEvent.VK_J, KeyEvent.VK_K,
        KeyEvent.VK_Q, KeyEvent.VK_SPACE};
    for (int key : keys) {
      tap(key);
    }
    assertEquals(-1, title.redefineIndex);
    assertArrayEquals(keys, new int[] {main.upKeyCode, main.downKeyCode, main.leftKeyCode, main.rightKeyCode,
        main.runKeyCode, main.jumpKeyCode, main.pauseKeyCode, main.startKeyCode});
    // The menu now answers to W, moving from entry 3 to entry 2, HARD MODE; Enter no longer
    // chooses, while Space does.
    tap(KeyEvent.VK_W);
    assertEquals(2, title.selected);
    tap(KeyEvent.VK_ENTER);
    assertFalse(main.hardMode);
    tap(KeyEvent.VK_SPACE);
    assertTrue(main.hardMode);
  }

  @Test
  public void continueAfterGameOverKeepsTheWorld() throws Exception {
    main.world = 6;
    main.subworld = 3;
    open(true);
    tap(KeyEvent.VK_ENTER);
    WorldTitleMode intro = (WorldTitleMode) queued();
    assertEquals(6, intro.world);
    // CONTINUE keeps the world but restarts at subworld 1 with three lives.
    assertEquals(1, intro.subworld);
    assertEquals(3, main.lives);
  }

  @Test
  public void idleTitleStartsTheDemo() throws Exception {
    open(false);
    // With no key pressed, IDLE_FRAMES updates queue the demo, which plays world 1.
    PlayingMode demo = stepUntilQueued(PlayingMode.class, TitleScreenMode.IDLE_FRAMES);
    assertTrue(demo.demoMode);
    assertEquals(1, demo.world);
  }
}
