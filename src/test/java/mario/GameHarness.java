package mario;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.Before;

/**
 * Builds a Main the way the game does (init loads the levels and demos) with its 512x480 back
 * buffer, and runs the queued game modes the way Main's loop does, one update at a time.
 */
public abstract class GameHarness {
  protected Main main;
  protected IMode mode;

  @Before
  public void createMain() {
    main = newMain();
    mode = null;
  }

  static Main newMain() {
    Main main = new Main();
    main.init();
    main.g = new BufferedImage(512, 480, BufferedImage.TYPE_INT_RGB).getGraphics();
    Main.main = main;
    Main.playingMode = null;
    return main;
  }

  static IMode queued(Main main) throws Exception {
    Field next = Main.class.getDeclaredField("nextGameMode");
    next.setAccessible(true);
    return (IMode) next.get(main);
  }

  protected IMode queued() throws Exception {
    return queued(main);
  }

  /** Swaps in a queued mode and initialises it, as the loop does, then runs one update. */
  protected IMode step() throws Exception {
    mode = step(main, mode);
    return mode;
  }

  static IMode step(Main main, IMode mode) throws Exception {
    IMode next = queued(main);
    if (next != null) {
      Field field = Main.class.getDeclaredField("nextGameMode");
      field.setAccessible(true);
      field.set(main, null);
      mode = next;
      mode.init();
    }
    mode.update();
    mode.render();
    return mode;
  }

  /** Steps until a mode of the given class is queued, at most the given number of updates. */
  protected <T extends IMode> T stepUntilQueued(Class<T> type, int updates) throws Exception {
    for (int i = 0; i < updates; i++) {
      step();
      if (type.isInstance(queued())) {
        return type.cast(queued());
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " after " + updates + " updates");
  }

  /** Starts free entry 0 of a main level and runs its first update. */
  protected PlayingMode play(int world, int subworld) throws Exception {
    main.world = world;
    main.subworld = subworld;
    main.lives = 3;
    main.setGameMode(new PlayingMode(main.worlds[world - 1][subworld - 1], true, 0, false));
    return (PlayingMode) step();
  }

  protected void press(int keyCode, boolean down) {
    main.K[keyCode] = down;
    if (down) {
      main.lastKeyPressed = keyCode;
    }
  }
}
