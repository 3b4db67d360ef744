/*
 * Checks two kinds of scripted input: TransitionInput walking Mario through the transition area
 * into level 1-2, and InputRecorder writing a recording of fixed length. The recorder test runs
 * main in a child JVM whose working folder is a fresh temporary directory, then reads back the
 * file that run left there.
 */
package mario;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class InputTest extends GameHarness {

  @Test
  public void transitionAreaWalksMarioIntoThePipeToTheLevel() throws Exception {
    play(1, 1);
    main.subworld = 2;
    // With subworld set to 2, finishing the world intro must queue the transition area, whose
    // input the next lines check.
    main.worldTitleModeComplete();
    PlayingMode transition = (PlayingMode) step();
    assertTrue(transition.input instanceof TransitionInput);
    // 600 updates bound the walk; the test fails if no new PlayingMode is queued by then.
    PlayingMode level = stepUntilQueued(PlayingMode.class, 600);
    assertSame(main.worlds[0][1], level.segment);
  }

  /** Run in its own JVM by the test below, since the recorder ends the program. */
  public static void main(String[] args) throws Exception {
    // The applet's threads would keep a failed run alive.
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
      error.printStackTrace();
      System.exit(1);
    });
    Main main = newMain();
    main.inputRecorder = new InputRecorder();
    main.K[main.rightKeyCode] = true;
    main.K[main.jumpKeyCode] = true;
    // Enough lives that the game never ends before the recording does.
    main.lives = 99;
    main.world = 1;
    main.subworld = 1;
    main.setGameMode(new PlayingMode(main.worlds[0][0], true, 0, false));
    IMode mode = null;
    // Steps until the recorder exits the JVM; the handler above turns any thrown error into exit
    // status 1.
    while (true) {
      mode = step(main, mode);
    }
  }

  @Test
  public void recorderWritesThirtySecondsOfPlayAndEnds() throws Exception {
    File folder = Files.createTempDirectory("record").toFile();
    Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        System.getProperty("java.class.path"), InputTest.class.getName()).directory(folder).inheritIO().start();
    // Waits at most two minutes; if the child hangs, ended is false and destroyForcibly kills it.
    boolean ended = process.waitFor(2, TimeUnit.MINUTES);
    process.destroyForcibly();
    assertTrue(ended);
    assertEquals(0, process.exitValue());
    byte[] recording = Files.readAllBytes(new File(folder, InputRecorder.FILE_NAME).toPath());
    assertEquals(InputPlayer.RECORDING_LENGTH, recording.length);
    for (byte value : recording) {
      assertEquals(0x28, value);
    }
  }
}
