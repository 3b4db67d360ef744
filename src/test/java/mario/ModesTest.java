/*
 * Follows the game from one mode to the next: the timer running out leads through TimeUpMode to
 * the world intro or to the game-over title, and the last castle's axe leads through the credits
 * back to the title.
 */
package mario;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class ModesTest extends GameHarness {

  @Test
  public void timerRunningOutShowsTimeUpThenTheWorldIntro() throws Exception {
    PlayingMode level = play(1, 1);
    // Enemies are cleared so that only the timer can kill Mario.
    level.enemies.clear();
    level.timer = 1;
    stepUntilQueued(TimeUpMode.class, 300);
    assertEquals(2, main.lives);
    WorldTitleMode intro = stepUntilQueued(WorldTitleMode.class, 300);
    // Comparing classes rules out TimeUpMode, which extends WorldTitleMode.
    assertEquals(WorldTitleMode.class, intro.getClass());
  }

  @Test
  public void timeUpOnTheLastLifeIsGameOver() throws Exception {
    PlayingMode level = play(3, 2);
    level.enemies.clear();
    level.lives = 1;
    level.timer = 1;
    stepUntilQueued(TimeUpMode.class, 300);
    TitleScreenMode title = stepUntilQueued(TitleScreenMode.class, 300);
    assertTrue(title.gameOver);
    assertEquals(3, main.world);
  }

  @Test
  public void axeOfTheLastCastleLeadsToTheCreditsThenTheTitle() throws Exception {
    PlayingMode castle = play(8, 4);
    // The axe column is taken as 13 tiles past the camera's last position; Mario starts 8 px left
    // of it at y 288.
    int axeMapX = (castle.maxCameraX >> 5) + 13;
    castle.mario.fx = castle.mario.x = (axeMapX << 5) - 8;
    castle.mario.fy = castle.mario.y = 288;
    stepUntilQueued(EndingMode.class, 2000);
    // A score set during the credits must be back to 0 once the title is queued.
    main.score = 1234;
    TitleScreenMode title = stepUntilQueued(TitleScreenMode.class, EndingMode.FRAMES + 1);
    assertFalse(title.gameOver);
    assertEquals(0, main.score);
    assertEquals(1, main.world);
  }

  @Test
  public void startSkipsTheCredits() throws Exception {
    play(1, 1);
    main.setGameMode(new EndingMode());
    step();
    press(KeyEvent.VK_ENTER, true);
    step();
    assertTrue(queued() instanceof TitleScreenMode);
  }
}
