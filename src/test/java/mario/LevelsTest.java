/*
 * Loads every level, bonus area and demo, then drives play through the harness to check how
 * segments connect. Pipes are taken by putting Mario on an exit tile found in the physics map and
 * holding Down or Right until a mode is queued.
 */
package mario;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class LevelsTest extends GameHarness {

  @Test
  public void initLoadsEveryLevelAndTheDemos() {
    for (Segment[] world : main.worlds) {
      for (Segment level : world) {
        assertTrue(level.width > 0);
        assertTrue(level.freeEntryPoints.length > 0);
      }
    }
    for (Segment area : main.bonusAreas) {
      assertTrue(area.width > 0);
    }
    assertEquals(3, main.inputPlayer.recordings.length);
  }

  @Test
  public void eachDemoPlaysToItsEndThenTheTitleReturns() throws Exception {
    // Hard mode is set first so the last assertion can check that running the demos leaves it set.
    main.hardMode = true;
    for (int subworld = 1; subworld <= 3; subworld++) {
      main.startDemo();
      PlayingMode demo = (PlayingMode) step();
      assertEquals(subworld, demo.subworld);
      // Twice RECORDING_LENGTH bounds the run; the title must be queued only once every recorded
      // frame has been played.
      for (int i = 0; i < 2 * InputPlayer.RECORDING_LENGTH && queued() == null; i++) {
        step();
      }
      assertTrue(queued() instanceof TitleScreenMode);
      assertEquals(InputPlayer.RECORDING_LENGTH, main.inputPlayer.recordingIndex);
      assertTrue(main.hardMode);
    }
  }

  /** Puts Mario on the level's pipe exit with that index and walks or kneels into it. */
  private IMode takePipe(PlayingMode level, int index) throws Exception {
    for (int x = 0; x < level.mapWidth; x++) {
      for (int y = 0; y < 15; y++) {
        int direction = level.physicsMap[y][x];
        // Physics values from ENTER_LEFT to ENTER_DOWN mark a pipe exit, and valuesMap holds that
        // exit's index.
        if (direction >= BlockTypes.ENTER_LEFT && direction <= BlockTypes.ENTER_DOWN && level.valuesMap[y][x] == index) {
          level.mario.fx = level.mario.x = x << 5;
          level.mario.fy = level.mario.y = y << 5;
          press(direction == BlockTypes.ENTER_DOWN ? KeyEvent.VK_DOWN : KeyEvent.VK_RIGHT, true);
          for (int i = 0; i < 200 && queued() == null; i++) {
            step();
          }
          // Both keys are released so the next call starts with nothing held.
          press(KeyEvent.VK_DOWN, false);
          press(KeyEvent.VK_RIGHT, false);
          return queued();
        }
      }
    }
    throw new AssertionError("no pipe exit " + index);
  }

  private PlayingMode enter(IMode queued) throws Exception {
    assertTrue(queued instanceof PlayingMode);
    return (PlayingMode) step();
  }

  private void assertAtPipeEntry(PlayingMode level, Segment segment, int entry) {
    assertSame(segment, level.segment);
    assertTrue(level.mario.piping);
    assertEquals(segment.pipeEntryPoints[entry][0], level.mario.pipingX);
  }

  @Test
  public void sharedBonusRoomReturnsToThePipeEntryOfTheLevelThatEnteredIt() throws Exception {
    // Each route is world, subworld, exit taken in the level, index of the bonus area it must
    // reach, and the pipe entry Mario must come back out of; the last two routes share level 6-2
    // and reach different rooms.
    int[][] routes = {{1, 1, 0, 0, 0}, {7, 1, 0, 0, 0}, {6, 2, 1, 6, 1}, {6, 2, 2, 3, 2}};
    for (int[] route : routes) {
      PlayingMode level = play(route[0], route[1]);
      PlayingMode room = enter(takePipe(level, route[2]));
      assertSame(main.bonusAreas[route[3]], room.segment);
      // Waits up to 100 updates for Mario to finish arriving, so the room's exit is taken from a
      // playing state.
      stepUntilDone(room);
      PlayingMode back = enter(takePipe(room, 0));
      assertAtPipeEntry(back, main.worlds[route[0] - 1][route[1] - 1], route[4]);
    }
  }

  private void stepUntilDone(PlayingMode level) throws Exception {
    for (int i = 0; i < 100 && !level.mario.isPlaying(); i++) {
      step();
    }
  }

  @Test
  public void warpPipesLeadToTheirWorldsAndToTheEndInHardMode() throws Exception {
    for (int exit = 2; exit <= 4; exit++) {
      WorldTitleMode intro = (WorldTitleMode) takePipe(play(1, 2), exit);
      // With 6 - exit, exits 2, 3 and 4 of level 1-2 must lead to worlds 4, 3 and 2.
      assertEquals(6 - exit, intro.world);
    }
    // Gives bonus area 9 a world and subworld before it is played; its exits 0 to 2 must reach
    // worlds 8, 7 and 6.
    main.bonusAreas[9].world = 4;
    main.bonusAreas[9].subworld = 2;
    for (int exit = 0; exit <= 2; exit++) {
      main.setGameMode(new PlayingMode(main.bonusAreas[9], true, 0, false));
      PlayingMode zone = (PlayingMode) step();
      stepUntilDone(zone);
      WorldTitleMode intro = (WorldTitleMode) takePipe(zone, exit);
      assertEquals(8 - exit, intro.world);
    }
    // In hard mode the same exit 2 of 1-2 leads into bonus area 11 at pipe entry 0 instead of to a
    // world intro.
    main.hardMode = true;
    PlayingMode end = enter(takePipe(play(1, 2), 2));
    assertAtPipeEntry(end, main.bonusAreas[11], 0);
  }

  @Test
  public void fallingOutOfACloudAreaClimbsBackIntoTheLevel() throws Exception {
    play(2, 1);
    main.enterPipe(2, 1, false, 0, -1);
    PlayingMode cloud = (PlayingMode) step();
    assertSame(main.bonusAreas[7], cloud.segment);
    // y 600 is below the 480-pixel screen; clearing vining leaves the fall as the only thing the
    // next updates act on.
    cloud.mario.fy = cloud.mario.y = 600;
    cloud.mario.vining = false;
    step();
    // One update reacts to the fall, the next enters the queued level, where Mario climbs in at
    // free entry point 1.
    PlayingMode level = (PlayingMode) step();
    assertSame(main.worlds[1][0], level.segment);
    assertTrue(level.mario.vining);
    assertEquals(main.worlds[1][0].freeEntryPoints[1][0], level.mario.x);
  }
}
