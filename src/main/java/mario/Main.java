/*
 * Runs a side-scrolling platform game as an applet or a standalone window: it loads every level
 * text file into Segment objects and drives a fixed-rate loop that updates and renders whichever
 * IMode is current. Startup waits on a timer until the component is visible and focused, then
 * installs key tracking into the shared K array, creates the 512x480 offscreen image and starts
 * the loop thread. The public callbacks (warpToWorld, subworldCompleted, marioDied, enterPipe and
 * others) carry lives, score and coins forward, change world and subworld, and queue the next mode
 * through setGameMode. The loop swaps in the queued mode at the start of its next iteration.
 */
package mario;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * One instance holds the game-wide state: the loaded levels, the key table, progress counters and
 * the current and pending game modes. The static main field points at it once the loop is ready.
 */
@SuppressWarnings("serial")
public class Main extends Applet {

  /**
   * Assigned inside the synchronized startup block once the component has focus, just before the
   * loop thread starts; it stays null until then.
   */
  public static Main main;
  /**
   * Read by the progress callbacks to copy score, coins, lives and timer out of the level being
   * played. startDemo and continueGame set it to null, so callers that read it must run while a
   * level is active.
   */
  public static PlayingMode playingMode;
  private static final int FRAMES_PER_SECOND = 60;
  /**
   * Nanoseconds per update tick: 1,000,000,000 / 60 = 16,666,666 after integer division.
   */
  private static final long FRAME_PERIOD = 1000000000L / FRAMES_PER_SECOND;

  /**
   * Caps how many catch-up updates run before one render; past the cap the loop drops the backlog
   * instead of spiralling.
   */
  private static final int MAX_UPDATES = 16;

  /**
   * Pressed state per AWT key code, set and cleared by the key listener on the event thread and
   * read by the game modes on the loop thread.
   */
  public final boolean[] K = new boolean[65535];
  public Graphics g;

  /**
   * Main levels indexed [world - 1][subworld - 1]; for example, level 4-2 lives at worlds[3][1].
   */
  public Segment[][] worlds = new Segment[8][4];
  /**
   * Shared side areas; each slot's position matches the bonusAreaIndex given when it is loaded,
   * and enterPipe overwrites the world and subworld of a slot before entering it, so the way out
   * knows which level to return to.
   */
  public Segment[] bonusAreas = new Segment[14];

  /**
   * Replaced by a fixed-seed generator for the demo and by a fresh unseeded one when a real game
   * starts.
   */
  public Random random = new Random();
  public InputPlayer inputPlayer;
  /**
   * Set only when the game is started with the "record" argument.
   */
  public InputRecorder inputRecorder;
  /**
   * The remaining progress fields are copied out of playingMode by the callbacks below and handed
   * to the next WorldTitleMode.
   */
  public boolean luigiMode;
  public boolean hardMode;
  /**
   * Holds the player's hard-mode choice while the demo forces hard mode off; finishedDemo copies
   * it back.
   */
  public boolean hardModeBeforeDemo;

  /**
   * The most recent key code seen by keyPressed, kept even after the key is released.
   */
  public int lastKeyPressed;

  public int world;
  public int subworld;

  public int lives;

  public int coins;

  public int score;

  public boolean passedHalfwayPoint;

  /**
   * Default key bindings; the game reads K at these codes, so a remap only needs to change these
   * fields.
   */
  public int upKeyCode = KeyEvent.VK_UP;
  public int downKeyCode = KeyEvent.VK_DOWN;
  public int leftKeyCode = KeyEvent.VK_LEFT;
  public int rightKeyCode = KeyEvent.VK_RIGHT;
  public int runKeyCode = KeyEvent.VK_D;
  public int jumpKeyCode = KeyEvent.VK_F;
  public int pauseKeyCode = KeyEvent.VK_P;
  public int startKeyCode = KeyEvent.VK_ENTER;

  private Timer focusTimer;
  /**
   * Offscreen frame buffer; every mode draws into it through g, and the loop and paint copy it to
   * the screen.
   */
  private Image image;
  private Graphics appletGraphics;
  /**
   * gameMode is touched only by the loop thread; nextGameMode is the handoff slot written by
   * setGameMode and consumed at the start of each loop iteration.
   */
  private IMode gameMode;
  private IMode nextGameMode;

  /**
   * Loads every level and the demo input before the loop exists. If any resource is missing or
   * malformed, the error is printed and the loop is never started, so the window stays blank.
   */
  public void init() {
    try {
      loadSegments();
      inputPlayer = new InputPlayer("1-1", "1-2", "1-3");
    } catch (Throwable t) {
      t.printStackTrace();
      return;
    }
    startGameLoop();
  }

  /**
   * Fixed-timestep loop: updates run at 60 per second on a schedule kept in nextFrameStart, and
   * one render follows each batch of updates. It runs until a mode throws, and the caller in
   * startGameLoop only prints that error.
   */
  private void executeGameLoop() throws Throwable {
    long nextFrameStart = System.nanoTime();
    while (true) {
      // A queued mode is swapped in and initialised here. The schedule is then reset, so time
      // spent in init is not caught up with a burst of updates.
      if (nextGameMode != null) {
        gameMode = nextGameMode;
        gameMode.init();
        nextGameMode = null;
        nextFrameStart = System.nanoTime();
      }
      int updates = 0;
      // Runs at least one update, then keeps going while the schedule is behind real time. For
      // example, after a 50 ms stall, nextFrameStart trails by 50,000,000 ns and about three
      // updates run before the next render.
      do {
        gameMode.update();
        nextFrameStart += FRAME_PERIOD;
        ++updates;
        // After 16 updates (about 267 ms of lag) the schedule is snapped to now, and the rest of
        // the backlog is dropped rather than replayed.
        if (updates >= MAX_UPDATES) {
          nextFrameStart = System.nanoTime();
          break;
        }
      } while (nextFrameStart < System.nanoTime());
      gameMode.render();
      appletGraphics.drawImage(image, 0, 0, null);
      long remaining = nextFrameStart - System.nanoTime();
      // Sleeps for whole milliseconds only; a remainder under 1 ms gives sleep(0) and the loop
      // continues at once.
      if (remaining > 0L) Thread.sleep(remaining / 1000000L);
    }
  }

  /**
   * Repaints from the offscreen image on AWT repaint requests; before startup finishes the image
   * is null and nothing is drawn.
   */
  public void paint(Graphics g) {
    if (image != null) g.drawImage(image, 0, 0, null);
  }

  /**
   * All setup runs on the event dispatch thread. A 100 ms Swing timer polls until the component is
   * both visible and focused, asking for focus on each tick where it is visible but unfocused.
   * Only then are keys wired up and the loop thread started.
   */
  private void startGameLoop() {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        focusTimer = new Timer(100, new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if (isVisible()) {
              if (hasFocus()) {

                // The listener is added only on the tick that finds focus, and the timer is
                // stopped right after, so exactly one listener is registered.
                addKeyListener(new KeyListener() {
                  public void keyTyped(KeyEvent e) {}
                  public void keyPressed(KeyEvent e) {
                    lastKeyPressed = e.getKeyCode();
                    K[lastKeyPressed] = true;
                  }
                  public void keyReleased(KeyEvent e) { K[e.getKeyCode()] = false; }
                });

                focusTimer.stop();
                // The offscreen image, its Graphics and the first TitleScreenMode are all set up
                // before the loop thread starts, so the loop's first iteration finds nextGameMode
                // already set and never runs with a null gameMode.
                synchronized (Main.this) {
                  main = Main.this;
                  image = createImage(512, 480);
                  g = image.getGraphics();
                  appletGraphics = getGraphics();
                  setGameMode(new TitleScreenMode(false));
                }
                new Thread() {
                  public void run() {
                    try {
                      executeGameLoop();
                    } catch (Throwable t) {
                      t.printStackTrace();
                    }
                  }
                }.start();
              } else {
                requestFocus();
              }
            }
          }
        });
        focusTimer.start();
      }
    });
  }

  /**
   * Only queues the mode; the current mode finishes its update or render and the swap happens at
   * the top of the next loop iteration. A second call before then replaces the first.
   */
  public void setGameMode(IMode gameMode) { nextGameMode = gameMode; }

  /**
   * Fills all 32 main levels and the 14 shared areas from text resources; any failure stops
   * loading and propagates to init.
   */
  private void loadSegments() throws Throwable {

    worlds[0][0] = loadSegment("1-1", 1, 1, false, 0);
    worlds[0][1] = loadSegment("1-2", 1, 2, false, 0);
    worlds[0][2] = loadSegment("1-3", 1, 3, false, 0);
    worlds[0][3] = loadSegment("1-4", 1, 4, false, 0);

    worlds[1][0] = loadSegment("2-1", 2, 1, false, 0);
    worlds[1][1] = loadSegment("2-2", 2, 2, false, 0);
    worlds[1][2] = loadSegment("2-3", 2, 3, false, 0);
    worlds[1][3] = loadSegment("2-4", 2, 4, false, 0);

    worlds[2][0] = loadSegment("3-1", 3, 1, false, 0);
    worlds[2][1] = loadSegment("3-2", 3, 2, false, 0);
    worlds[2][2] = loadSegment("3-3", 3, 3, false, 0);
    worlds[2][3] = loadSegment("3-4", 3, 4, false, 0);

    worlds[3][0] = loadSegment("4-1", 4, 1, false, 0);
    worlds[3][1] = loadSegment("4-2", 4, 2, false, 0);
    worlds[3][2] = loadSegment("4-3", 4, 3, false, 0);
    worlds[3][3] = loadSegment("4-4", 4, 4, false, 0);

    worlds[4][0] = loadSegment("5-1", 5, 1, false, 0);
    worlds[4][1] = loadSegment("5-2", 5, 2, false, 0);
    worlds[4][2] = loadSegment("5-3", 5, 3, false, 0);
    worlds[4][3] = loadSegment("5-4", 5, 4, false, 0);

    worlds[5][0] = loadSegment("6-1", 6, 1, false, 0);
    worlds[5][1] = loadSegment("6-2", 6, 2, false, 0);
    worlds[5][2] = loadSegment("6-3", 6, 3, false, 0);
    worlds[5][3] = loadSegment("6-4", 6, 4, false, 0);

    worlds[6][0] = loadSegment("7-1", 7, 1, false, 0);
    worlds[6][1] = loadSegment("7-2", 7, 2, false, 0);
    worlds[6][2] = loadSegment("7-3", 7, 3, false, 0);
    worlds[6][3] = loadSegment("7-4", 7, 4, false, 0);

    worlds[7][0] = loadSegment("8-1", 8, 1, false, 0);
    worlds[7][1] = loadSegment("8-2", 8, 2, false, 0);
    worlds[7][2] = loadSegment("8-3", 8, 3, false, 0);
    worlds[7][3] = loadSegment("8-4", 8, 4, false, 0);

    // Shared areas load with placeholder coordinates, except "j" and "8-4-4", whose world and
    // subworld decide level-specific values in loadSegment. The others get real coordinates from
    // enterPipe or worldTitleModeComplete before use.
    bonusAreas[0] = loadSegment("a", 1, 1, true, 0);
    bonusAreas[1] = loadSegment("b", 1, 1, true, 1);
    bonusAreas[2] = loadSegment("c", 1, 1, true, 2);
    bonusAreas[3] = loadSegment("d", 1, 1, true, 3);
    bonusAreas[4] = loadSegment("e", 1, 1, true, 4);
    bonusAreas[5] = loadSegment("f", 1, 1, true, 5);
    bonusAreas[6] = loadSegment("g", 1, 1, true, 6);
    bonusAreas[7] = loadSegment("h", 1, 1, true, 7);
    bonusAreas[8] = loadSegment("i", 1, 1, true, 8);
    bonusAreas[9] = loadSegment("j", 4, 2, true, 9);
    bonusAreas[10] = loadSegment("k", 1, 1, true, 10);
    bonusAreas[11] = loadSegment("end", 1, 1, true, 11);
    bonusAreas[12] = loadSegment("8-4-4", 8, 4, true, 12);
    bonusAreas[13] = loadSegment("transition", 1, 1, true, 13);
  }

  /**
   * Parses levels/<name>.txt from the classpath. There are four header lines, each with its first
   * character skipped: stone index, item letters, comma-separated platform widths and time limit.
   * These are followed by the map in blocks of 15 lines of 16 characters, one block per 16
   * columns. Each map character is translated into display, physics, enemy and value codes per
   * tile.
   */
  private Segment loadSegment(String name, int world, int subworld, boolean isBonusArea, int bonusAreaIndex)
      throws Throwable {
    ArrayList<int[]> freeEntryPoints = new ArrayList<int[]>();
    ArrayList<int[]> pipeEntryPoints = new ArrayList<int[]>();
    Segment segment = new Segment();
    segment.world = world;
    segment.subworld = subworld;
    segment.isBonusArea = isBonusArea;
    segment.bonusAreaIndex = bonusAreaIndex;
    ArrayList<String> lines = new ArrayList<String>();
    ClassLoader classLoader = Main.class.getClassLoader();
    BufferedReader br = new BufferedReader(new InputStreamReader(
        classLoader.getResourceAsStream("levels/" + name + ".txt")));
    // A missing resource makes getResourceAsStream return null and the reader fails on this first
    // read, which aborts loading.
    segment.stoneIndex = Integer.parseInt(br.readLine().trim().substring(1));
    String items = br.readLine().trim().substring(1);
    int itemIndex = 0;
    int[] platformWidths = new int[0];
    int platformWidthsIndex = 0;
    // Platform widths are consumed in map scan order by the platform-type characters below, one
    // width per marker. An empty header gives a zero-length array, so a map with any such marker
    // then fails with an index error.
    String platformString = br.readLine().trim().substring(1);
    if (platformString.length() > 0) {
      String[] platformWidthsStrings = platformString.split(",");
      platformWidths = new int[platformWidthsStrings.length];
      for (int i = 0; i < platformWidthsStrings.length; ++i) platformWidths[i] = Integer
          .parseInt(platformWidthsStrings[i]);
    }

    segment.timeLimit = Integer.parseInt(br.readLine().trim().substring(1));
    String line = null;
    while ((line = br.readLine()) != null) {
      line = line.trim();
      // Blank lines are dropped, so blocks can be separated by empty lines in the file.
      if (line.length() > 0) lines.add(line);
    }
    br.close();
    // Width is 16 tiles per complete 15-line block; for example, 45 map lines give 3 blocks and
    // width 48. Leftover lines past a multiple of 15 are ignored.
    int width = segment.width = (lines.size() / 15) * 16;
    // Every per-tile array gets 16 spare columns past the level's width, so lookups just beyond
    // the right edge stay in bounds.
    int paddedWidth = width + 16;
    segment.displayMap = new int[15][paddedWidth];
    segment.physicsMap = new int[15][paddedWidth];
    segment.enemiesMap = new int[15][paddedWidth];
    segment.valuesMap = new int[15][paddedWidth];
    segment.suction = new int[paddedWidth];
    // The character grid has a one-cell border on every side so neighbour checks at x-1, x+1, y-1
    // and y+1 never leave the array. The top and bottom border rows are '.', and the left and
    // right border columns keep the char default '\0'.
    char[][] chars = new char[17][width + 2];
    for (int x = width + 1; x >= 0; --x) {
      chars[0][x] = '.';
      chars[16][x] = '.';
    }
    Iterator<String> lineIterator = lines.iterator();
    // Blocks are stacked left to right: line y of block b fills columns b*16 to b*16+15 of row
    // y+1, shifted by one for the border.
    for (int blockX = 0; blockX < width; blockX += 16) {
      for (int y = 0; y < 15; ++y) {
        line = lineIterator.next();
        for (int x = 0; x < 16; ++x)
          chars[y + 1][x + 1 + blockX] = line.charAt(x);
      }
    }

    // Pipe exits are numbered in scan order. Columns run left to right and rows top to bottom
    // within a column, so the leftmost exit gets 0.
    int pipeExitIndex = 0;
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < 15; y++) {
        segment.enemiesMap[y][x] = 0;
        // The scan reads chars at [y + 1][x + 1] because of the border. The neighbour tests below
        // use [y + 1][x] for the left tile, [y + 1][x + 2] for the right, [y][x + 1] for the tile
        // above and [y + 2][x + 1] for the tile below.
        switch (chars[y + 1][x + 1]) {
        case '.':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          break;
        case '/':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 46;
          break;
        case '\\':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 47;
          break;
        case 'a':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 41;
          break;
        case 'v':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 50;
          break;
        case 'x':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 49;
          break;
        // Shown as brick, but its physics value is COINS.
        case 'C':
          segment.displayMap[y][x] = BlockTypes.BRICK;
          segment.physicsMap[y][x] = BlockTypes.COINS;
          break;
        case 'm':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 43;
          break;
        case 'M':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 42;
          break;
        case 'X':
          segment.displayMap[y][x] = BlockTypes.SOLID;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case 'u':
          segment.displayMap[y][x] = BlockTypes.UP_PIPE;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case 'U':
          segment.displayMap[y][x] = BlockTypes.UP_PIPE_CAP;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case 'Q':
          segment.displayMap[y][x] = BlockTypes.SOLID;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          segment.enemiesMap[y][x] = 48;
          break;
        // A left pipe wall picks its sprite from the tile to its left: a 'u' neighbour gives the
        // up-pipe joint, a 'd' neighbour the down-pipe joint, anything else the plain wall.
        case 'l':
          if (chars[y + 1][x] == 'u') segment.displayMap[y][x] = BlockTypes.LEFT_UP_PIPE;
          else if (chars[y + 1][x] == 'd') segment.displayMap[y][x] = BlockTypes.LEFT_DOWN_PIPE;
          else segment.displayMap[y][x] = BlockTypes.LEFT_PIPE;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case 'r':
          // Same as the left wall, but the tile to the right decides.
          if (chars[y + 1][x + 2] == 'u') segment.displayMap[y][x] = BlockTypes.RIGHT_UP_PIPE;
          else if (chars[y + 1][x + 2] == 'd') segment.displayMap[y][x] = BlockTypes.RIGHT_DOWN_PIPE;
          else segment.displayMap[y][x] = BlockTypes.RIGHT_PIPE;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case '`':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 24;
          break;
        case 'B':
          segment.displayMap[y][x] = BlockTypes.BRICK;
          segment.physicsMap[y][x] = BlockTypes.BRICK;
          break;
        case 'L':
          segment.displayMap[y][x] = BlockTypes.LEFT_PIPE_CAP;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case 'R':
          segment.displayMap[y][x] = BlockTypes.RIGHT_PIPE_CAP;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case 'J':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 25;
          break;
        case 'p':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 14;
          break;
        case 'W':
          // In water stages these tiles are empty space; otherwise they are solid. The enemy
          // marker is placed either way.
          if (segment.stoneIndex == PlayingMode.STONE_WATER) {
            segment.displayMap[y][x] = BlockTypes.EMPTY;
            segment.physicsMap[y][x] = BlockTypes.EMPTY;
          } else {
            segment.displayMap[y][x] = BlockTypes.SOLID;
            segment.physicsMap[y][x] = BlockTypes.SOLID;
          }
          segment.enemiesMap[y][x] = 19;
          break;
        case 'w':
          if (segment.stoneIndex == PlayingMode.STONE_WATER) {
            segment.displayMap[y][x] = BlockTypes.EMPTY;
            segment.physicsMap[y][x] = BlockTypes.EMPTY;
          } else {
            segment.displayMap[y][x] = BlockTypes.SOLID;
            segment.physicsMap[y][x] = BlockTypes.SOLID;
          }
          segment.enemiesMap[y][x] = 20;
          break;
        case 'd':
          segment.displayMap[y][x] = BlockTypes.DOWN_PIPE;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case 'E':
          segment.displayMap[y][x] = BlockTypes.TURTLE_CANNON_PILLAR;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case 'e':
          segment.displayMap[y][x] = BlockTypes.TURTLE_CANNON;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          segment.enemiesMap[y][x] = 44;
          break;
        case 'Z':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 23;
          break;
        case '~':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 22;
          break;
        case 'K':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 8;
          break;
        case 'o':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 7;
          break;
        case '7':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 51;
          break;
        case 'y':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 10;
          break;
        case 'Y':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 9;
          break;
        case 'g':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 1;
          break;
        case 'h':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 3;
          break;
        case 'H':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 4;
          break;
        case 'j':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 5;
          break;
        case 'k':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 6;
          break;
        case 'O':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 34;
          break;
        case '<':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 29;
          break;
        case '>':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 30;
          break;
        case 'c':
          segment.displayMap[y][x] = BlockTypes.COIN;
          segment.physicsMap[y][x] = BlockTypes.COIN;
          break;
        case 'n':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 38;
          break;
        case '{':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 39;
          break;
        case '}':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 40;
          break;
        case '_':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 12;
          // Takes the next width from the header list and advances; the same shared index is used
          // by every platform-type marker.
          segment.valuesMap[y][x] = platformWidths[platformWidthsIndex++];
          break;
        case '-':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 13;
          segment.valuesMap[y][x] = platformWidths[platformWidthsIndex++];
          break;
        case '(':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 15;
          segment.valuesMap[y][x] = platformWidths[platformWidthsIndex++];
          break;
        // Invisible but solid in physics.
        case 'I':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        case ']':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 18;
          break;
        case '[':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 17;
          segment.valuesMap[y][x] = platformWidths[platformWidthsIndex++];
          break;
        case ')':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 16;
          break;
        case '2':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 33;
          break;
        case '%':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 27;
          break;
        case '9':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 28;
          break;
        case ':':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 36;
          segment.valuesMap[y][x] = platformWidths[platformWidthsIndex++];
          break;
        case ';':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 37;
          break;
        // Free entry points are stored in pixels, 32 per tile; for example, the tile at x=5, y=11
        // gives (160, 352).
        case '*':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          int[] freeEntryPoint = new int[2];
          freeEntryPoint[0] = (x << 5);
          freeEntryPoint[1] = (y << 5);
          freeEntryPoints.add(freeEntryPoint);
          break;
        // A pipe exit takes its direction from a neighbouring pipe cap. A 'D' to the left or right
        // gives a sideways entry, and an 'L' above or below gives a vertical one. With no match,
        // the physics value keeps the array's initial 0. The exit's number goes into valuesMap.
        case '^':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          if (chars[y + 1][x] == 'D') segment.physicsMap[y][x] = BlockTypes.ENTER_LEFT;
          else if (chars[y + 1][x + 2] == 'D') segment.physicsMap[y][x] = BlockTypes.ENTER_RIGHT;
          else if (chars[y][x + 1] == 'L') segment.physicsMap[y][x] = BlockTypes.ENTER_UP;
          else if (chars[y + 2][x + 1] == 'L') segment.physicsMap[y][x] = BlockTypes.ENTER_DOWN;
          segment.valuesMap[y][x] = pipeExitIndex++;
          break;
        case '$':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          int[] pipeEntryPoint = new int[3];
          pipeEntryPoint[0] = (x << 5);
          pipeEntryPoint[1] = (y << 5);
          // Direction codes here are Mario's PIPING_ codes. A vertical entry, with 'L' above or
          // below, is shifted right by half a tile (16 px). If no neighbour matches, the point keeps
          // PIPING_LEFT and no shift.
          if (chars[y + 1][x] == 'D') pipeEntryPoint[2] = Mario.PIPING_RIGHT;
          else if (chars[y + 1][x + 2] == 'D') pipeEntryPoint[2] = Mario.PIPING_LEFT;
          else if (chars[y][x + 1] == 'L') {
            pipeEntryPoint[0] += 16;
            pipeEntryPoint[2] = Mario.PIPING_DOWN;
          } else if (chars[y + 2][x + 1] == 'L') {
            pipeEntryPoint[0] += 16;
            pipeEntryPoint[2] = Mario.PIPING_UP;
          }
          pipeEntryPoints.add(pipeEntryPoint);
          break;
        // 'D' and 'L' are the neighbour markers tested by the '^' and '$' cases.
        case 'D':
          segment.displayMap[y][x] = BlockTypes.DOWN_PIPE_CAP;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        // Besides its own solid tile, a flagpole writes the knob into row 2 of its column. The
        // pole's pixel x is tile*32+15, so a pole at x=198 gives 6351.
        case 'F':
          segment.displayMap[2][x] = BlockTypes.FLAG_POLE_KNOB;
          segment.physicsMap[2][x] = BlockTypes.EMPTY;
          segment.displayMap[y][x] = BlockTypes.SOLID;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          segment.flagPoleX = (x << 5) + 15;
          segment.enemiesMap[y][x] = 11;
          break;
        case 'f':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 45;
          break;
        case 'A':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 21;
          // The camera's right limit is derived from this marker's column: x=100 gives (100-13)*32
          // = 2784 px. A marker at x below 13 gives a negative limit.
          segment.maxCameraX = (x - 13) << 5;
          break;
        case '=':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 35;
          segment.valuesMap[y][x] = platformWidths[platformWidthsIndex++];
          break;
        // Each item-bearing block ('b', '!' and '?') takes the next letter of the items header in
        // scan order, so the letter order in the file must follow that column-major order.
        case 'b':
          segment.displayMap[y][x] = BlockTypes.BRICK;
          segment.physicsMap[y][x] = BlockTypes.QUESTIONMARK;
          itemIndex = addItem(items, itemIndex, segment, x, y);
          break;
        // The value depends on which level is loading: 1-2 gets 0, and 4-2 gets 1 in the shared
        // area and 2 in the main level. Every other level keeps the initial 0.
        case '1':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 31;
          if (world == 1 && subworld == 2) segment.valuesMap[y][x] = 0;
          else if (world == 4 && subworld == 2) {
            if (isBonusArea) segment.valuesMap[y][x] = 1;
            else segment.valuesMap[y][x] = 2;
          }
          break;
        case 'S':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 32;
          break;
        case '!':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.HIDDEN;
          itemIndex = addItem(items, itemIndex, segment, x, y);
          break;
        case '"':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 26;
          segment.valuesMap[y][x] = platformWidths[platformWidthsIndex++];
          break;
        case '?':
          segment.displayMap[y][x] = BlockTypes.QUESTIONMARK;
          segment.physicsMap[y][x] = BlockTypes.QUESTIONMARK;
          itemIndex = addItem(items, itemIndex, segment, x, y);
          break;
        case 'G':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.enemiesMap[y][x] = 2;
          break;
        // If a map holds more than one of these markers, the last one scanned sets the halfway
        // position.
        case '|':
          segment.displayMap[y][x] = BlockTypes.EMPTY;
          segment.physicsMap[y][x] = BlockTypes.EMPTY;
          segment.hasHalfWayPoint = true;
          segment.halfWayPointX = x << 5;
          segment.halfWayPointY = y << 5;
          break;
        // Any character not listed, including stray letters, becomes a solid tile.
        default:
          segment.displayMap[y][x] = BlockTypes.SOLID;
          segment.physicsMap[y][x] = BlockTypes.SOLID;
          break;
        }
      }
      // These arrays are rebuilt after every column; after the last column they hold every entry
      // point of the level in scan order.
      segment.freeEntryPoints = freeEntryPoints.toArray(new int[0][0]);
      segment.pipeEntryPoints = pipeEntryPoints.toArray(new int[0][0]);
    }

    // Only for water stages, each run of non-solid bottom-row cells (physics value HIDDEN or less)
    // is split at its middle. The left half gets RIGHT and the right half gets LEFT. For example, a
    // run over x=10..15 gives end=16 and middle=13, so 10-12 get RIGHT and 13-15 get LEFT. Solid
    // cells get NONE.
    if (segment.stoneIndex == PlayingMode.STONE_WATER) {
      for (int x = 0; x < segment.width; ++x) {
        if (segment.physicsMap[14][x] <= BlockTypes.HIDDEN) {
          int end = x + 1;
          // end can reach segment.width before the bound is tested. That read stays inside the
          // padded row, since the array has width+16 columns.
          while (segment.physicsMap[14][end] <= BlockTypes.HIDDEN && end < segment.width)
            ++end;
          int middle = (x + end) >> 1;
          for (int j = x; j < end; ++j) {
            if (j < middle) segment.suction[j] = SuctionTypes.RIGHT;
            else segment.suction[j] = SuctionTypes.LEFT;
          }
          // Jumps to the run's last cell so the loop's ++x resumes just after the run.
          x = end - 1;
        } else segment.suction[x] = SuctionTypes.NONE;
      }
    }

    return segment;
  }

  /**
   * Writes the item for one block from the letter at itemIndex and returns the next index. An
   * unknown letter still uses up its slot and leaves the value at 0. A header shorter than the
   * number of item blocks throws from charAt and aborts loading.
   */
  private int addItem(String items, int itemIndex, Segment segment, int x, int y) {
    switch (items.charAt(itemIndex)) {
    case 'm':
      segment.valuesMap[y][x] = ItemTypes.MUSHROOM;
      break;
    case 'c':
      segment.valuesMap[y][x] = ItemTypes.COIN;
      break;
    case '1':
      segment.valuesMap[y][x] = ItemTypes.EXTRA_LIFE;
      break;
    case 'v':
      segment.valuesMap[y][x] = ItemTypes.VINE;
      break;
    case 's':
      segment.valuesMap[y][x] = ItemTypes.STARMAN;
      break;
    }
    return itemIndex + 1;
  }

  /**
   * Carries score, coins and lives over from the level being played and starts the target world at
   * subworld 1 with no halfway checkpoint. It needs a non-null playingMode.
   */
  public void warpToWorld(int world) {
    passedHalfwayPoint = false;
    score = playingMode.score;
    coins = playingMode.coins;
    lives = playingMode.lives;
    this.world = world;
    this.subworld = 1;
    setGameMode(new WorldTitleMode(score, coins, lives, world, subworld));
  }

  /**
   * Advances one level and rolls over to the next world after the fourth: 1-4 becomes 2-1.
   * Completing 8-4 makes world 9, which queues the ending instead of a title card.
   */
  public void subworldCompleted() {
    passedHalfwayPoint = false;
    score = playingMode.score;
    coins = playingMode.coins;
    lives = playingMode.lives;
    subworld++;
    if (subworld == 5) {
      world++;
      subworld = 1;
    }
    if (world == 9) setGameMode(new EndingMode());
    else {
      setGameMode(new WorldTitleMode(score, coins, lives, world, subworld));
    }
  }

  public void passedHalfwayPoint() { passedHalfwayPoint = true; }

  /**
   * Takes one life and clears both power-up flags on the current Mario before choosing what comes
   * next. A level whose timer reached 0 or less shows the time-up screen first; any other death
   * goes straight to finishedTimeUpMode.
   */
  public void marioDied() {
    score = playingMode.score;
    coins = playingMode.coins;
    lives = playingMode.lives - 1;
    playingMode.mario.hasFlower = false;
    playingMode.mario.big = false;
    if (playingMode.timer <= 0) setGameMode(new TimeUpMode());
    else {
      finishedTimeUpMode();
    }
  }

  /**
   * Full reset to the start of a new game: counters zeroed, world 1-1, no checkpoint, power-ups
   * cleared, then the title screen with its flag false.
   */
  public void finishedCredits() {
    score = 0;
    coins = 0;
    lives = 0;
    playingMode.mario.hasFlower = false;
    playingMode.mario.big = false;
    world = 1;
    subworld = 1;
    passedHalfwayPoint = false;
    setGameMode(new TitleScreenMode(false));
  }

  /**
   * With no lives left it shows the title screen with its flag set to true; otherwise the same
   * world and subworld are retried through their title card.
   */
  public void finishedTimeUpMode() {
    if (lives == 0) setGameMode(new TitleScreenMode(true));
    else {
      setGameMode(new WorldTitleMode(score, coins, lives, world, subworld));
    }
  }

  /**
   * Starts the level whose coordinates were stamped onto the transition area, with no flag or
   * checkpoint state carried in.
   */
  public void finishedTransitionScene() {
    setGameMode(new PlayingMode(worlds[world - 1][subworld - 1], true, 0, false));
  }

  public void worldTitleModeComplete() {
    // On arrival at a different underground or water level, the shared transition area is
    // played first, stamped with the target level. Leaving it through enterPipe with index 13
    // calls finishedTransitionScene. When playingMode is null, as at game start, this step is
    // skipped.
    if (playingMode != null
        && (playingMode.segment.world != world || playingMode.segment.subworld != subworld)
        && (worlds[world - 1][subworld - 1].stoneIndex == PlayingMode.STONE_UNDERGROUND
            || worlds[world - 1][subworld - 1].stoneIndex == PlayingMode.STONE_WATER)) {
      bonusAreas[13].world = world;
      bonusAreas[13].subworld = subworld;
      setGameMode(new PlayingMode(bonusAreas[13], true, 0, false));
    } else {
      setGameMode(new PlayingMode(worlds[world - 1][subworld - 1], true, 0, false));
    }
  }

  public void startDemo() {
    // The demo runs with hard mode off and a fixed seed, so the recorded input replays the same
    // way each time. finishedDemo restores hard mode from hardModeBeforeDemo.
    hardModeBeforeDemo = hardMode;
    hardMode = false;
    world = 1;
    random = new Random(123456789L);
    passedHalfwayPoint = false;
    playingMode = null;
    inputPlayer.resetInput();
    subworld = inputPlayer.reset() + 1;
    lives = 3;
    score = 0;
    coins = 0;
    // This local shadows the static field, which stays null from the assignment above. Only
    // demoMode on the new object is set before it is queued.
    PlayingMode playingMode = new PlayingMode(worlds[world - 1][subworld - 1], true, 0, false);
    playingMode.demoMode = true;
    setGameMode(playingMode);
  }

  /**
   * Restores the saved hard-mode choice before finishedCredits resets everything else, including
   * the random generator's use by the next game, to a fresh title screen.
   */
  public void finishedDemo() {
    hardMode = hardModeBeforeDemo;
    finishedCredits();
  }

  /**
   * A new game always starts in world 1; continueGame is also reachable directly and then keeps
   * the current world.
   */
  public void startGame() {
    world = 1;
    continueGame();
  }

  /**
   * Starts the stored world again from subworld 1 with 3 lives and zeroed score and coins. An
   * unseeded generator replaces the demo's fixed one, and playingMode is nulled so
   * worldTitleModeComplete skips the transition area for the first level.
   */
  public void continueGame() {
    random = new Random();
    passedHalfwayPoint = false;
    playingMode = null;
    subworld = 1;
    lives = 3;
    score = 0;
    coins = 0;
    setGameMode(new WorldTitleMode(score, coins, lives, world, subworld));
  }

  /**
   * Routes a pipe or exit by where it was taken. From a shared area (isBonusArea true), it returns
   * to the main level stamped on that area, or finishes the transition scene when the index is 13.
   * From a main level, it stamps the target area with this level's coordinates and enters it. A
   * combination with no matching case queues nothing and the current mode continues.
   */
  public void enterPipe(int world, int subworld, boolean isBonusArea, int bonusAreaIndex, int pipeIndex) {
    if (isBonusArea) {
      if (bonusAreaIndex == 13) {
        finishedTransitionScene();
      } else {
        switch (world) {
        case 1:
          switch (subworld) {
          case 1:
            setGameMode(new PlayingMode(worlds[0][0], false, 0, true));
            break;
          case 2:
            setGameMode(new PlayingMode(worlds[0][1], false, 0, true));
            break;
          }
          break;
        case 2:
          switch (subworld) {
          case 1:
            switch (pipeIndex) {
            case 0:
              setGameMode(new PlayingMode(worlds[1][0], false, 0, true));
              break;
            case -1:
              setGameMode(new PlayingMode(worlds[1][0], true, 1, true));
              break;
            }
            break;
          }
          break;
        case 3:
          switch (subworld) {
          case 1:
            switch (pipeIndex) {
            case 0:
              setGameMode(new PlayingMode(worlds[2][0], false, 0, true));
              break;
            case -1:
              setGameMode(new PlayingMode(worlds[2][0], true, 1, true));
              break;
            }
            break;
          }
          break;
        case 4:
          switch (subworld) {
          case 1:
            setGameMode(new PlayingMode(worlds[3][0], false, 0, true));
            break;
          case 2:
            // Inside area 9 of 4-2, each pipe either warps to world 8, 7 or 6 or, in hard mode,
            // enters the "end" area.
            if (bonusAreaIndex == 9) {
              switch (pipeIndex) {
              case 0:
                if (hardMode) {
                  bonusAreas[11].world = 4;
                  bonusAreas[11].subworld = 2;
                  setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
                } else warpToWorld(8);
                break;
              case 1:
                if (hardMode) {
                  bonusAreas[11].world = 4;
                  bonusAreas[11].subworld = 2;
                  setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
                } else warpToWorld(7);
                break;
              case 2:
                if (hardMode) {
                  bonusAreas[11].world = 4;
                  bonusAreas[11].subworld = 2;
                  setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
                } else warpToWorld(6);
                break;
              }
            } else setGameMode(new PlayingMode(worlds[3][1], false, 0, true));
            break;
          }
          break;
        case 5:
          switch (subworld) {
          case 1:
            setGameMode(new PlayingMode(worlds[4][0], false, 0, true));
            break;
          case 2:
            switch (pipeIndex) {
            case 0:
              setGameMode(new PlayingMode(worlds[4][1], false, 0, true));
              break;
            case -1:
              setGameMode(new PlayingMode(worlds[4][1], true, 1, true));
              break;
            }
            break;
          }
          break;
        case 6:
          switch (subworld) {
          case 2:
            // Returning into 6-2 is chosen by which area is being left rather than by pipe number.
            switch (bonusAreaIndex) {
            case 3:
              setGameMode(new PlayingMode(worlds[5][1], false, 2, true));
              break;
            case 4:
              setGameMode(new PlayingMode(worlds[5][1], false, 0, true));
              break;
            case 6:
              setGameMode(new PlayingMode(worlds[5][1], false, 1, true));
              break;
            case 10:
              setGameMode(new PlayingMode(worlds[5][1], true, 1, true));
              break;
            }
            break;
          }
          break;
        case 7:
          switch (subworld) {
          case 1:
            setGameMode(new PlayingMode(worlds[6][0], false, 0, true));
            break;
          }
          break;
        case 8:
          switch (subworld) {
          case 1:
            setGameMode(new PlayingMode(worlds[7][0], false, 0, true));
            break;
          case 2:
            setGameMode(new PlayingMode(worlds[7][1], false, 0, true));
            break;
          case 4:
            setGameMode(new PlayingMode(worlds[7][3], false, 3, true));
            break;
          }
          break;
        }
      }
    } else {
      switch (world) {
      case 1:
        switch (subworld) {
        case 1:
          bonusAreas[0].world = 1;
          bonusAreas[0].subworld = 1;
          setGameMode(new PlayingMode(bonusAreas[0], true, 0, true));
          break;
        case 2:
          switch (pipeIndex) {
          case 0:
            bonusAreas[1].world = 1;
            bonusAreas[1].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[1], true, 0, true));
            break;
          case 1:
            bonusAreas[11].world = 1;
            bonusAreas[11].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
            break;
          // In 1-2, pipes 2 to 4 warp to worlds 4, 3 and 2 on the normal difficulty; in hard mode
          // they lead to the "end" area like pipe 1.
          case 2:
            if (hardMode) {
              bonusAreas[11].world = 1;
              bonusAreas[11].subworld = 2;
              setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
            } else warpToWorld(4);
            break;
          case 3:
            if (hardMode) {
              bonusAreas[11].world = 1;
              bonusAreas[11].subworld = 2;
              setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
            } else warpToWorld(3);
            break;
          case 4:
            if (hardMode) {
              bonusAreas[11].world = 1;
              bonusAreas[11].subworld = 2;
              setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
            } else warpToWorld(2);
            break;
          }
          break;
        }
        break;
      case 2:
        switch (subworld) {
        case 1:
          switch (pipeIndex) {
          case 0:
            bonusAreas[0].world = 2;
            bonusAreas[0].subworld = 1;
            setGameMode(new PlayingMode(bonusAreas[0], true, 0, true));
            break;
          case -1:
            bonusAreas[7].world = 2;
            bonusAreas[7].subworld = 1;
            setGameMode(new PlayingMode(bonusAreas[7], true, 0, true));
            break;
          }
          break;
        case 2:
          bonusAreas[11].world = 2;
          bonusAreas[11].subworld = 2;
          setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
          break;
        }
        break;
      case 3:
        switch (subworld) {
        case 1:
          switch (pipeIndex) {
          case 0:
            bonusAreas[2].world = 3;
            bonusAreas[2].subworld = 1;
            setGameMode(new PlayingMode(bonusAreas[2], true, 0, true));
            break;
          case -1:
            bonusAreas[8].world = 3;
            bonusAreas[8].subworld = 1;
            setGameMode(new PlayingMode(bonusAreas[8], true, 0, true));
            break;
          }
          break;
        }
        break;
      case 4:
        switch (subworld) {
        case 1:
          bonusAreas[3].world = 4;
          bonusAreas[3].subworld = 1;
          setGameMode(new PlayingMode(bonusAreas[3], true, 0, true));
          break;
        case 2:
          switch (pipeIndex) {
          case 0:
            bonusAreas[4].world = 4;
            bonusAreas[4].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[4], true, 0, true));
            break;
          case -1:
            bonusAreas[9].world = 4;
            bonusAreas[9].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[9], true, 0, true));
            break;
          case 1:
            bonusAreas[11].world = 4;
            bonusAreas[11].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
            break;
          case 2:
            if (hardMode) {
              bonusAreas[11].world = 4;
              bonusAreas[11].subworld = 2;
              setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
            } else warpToWorld(5);
            break;
          }
          break;
        }
        break;
      case 5:
        switch (subworld) {
        case 1:
          bonusAreas[4].world = 5;
          bonusAreas[4].subworld = 1;
          setGameMode(new PlayingMode(bonusAreas[4], true, 0, true));
          break;
        case 2:
          switch (pipeIndex) {
          case 0:
            bonusAreas[5].world = 5;
            bonusAreas[5].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[5], true, 0, true));
            break;
          case -1:
            bonusAreas[7].world = 5;
            bonusAreas[7].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[7], true, 0, true));
            break;
          }
          break;
        }
        break;
      case 6:
        switch (subworld) {
        case 2:
          switch (pipeIndex) {
          case -1:
            bonusAreas[10].world = 6;
            bonusAreas[10].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[10], true, 0, true));
            break;
          case 0:
            bonusAreas[4].world = 6;
            bonusAreas[4].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[4], true, 0, true));
            break;
          case 1:
            bonusAreas[6].world = 6;
            bonusAreas[6].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[6], true, 0, true));
            break;
          case 2:
            bonusAreas[3].world = 6;
            bonusAreas[3].subworld = 2;
            setGameMode(new PlayingMode(bonusAreas[3], true, 0, true));
            break;
          }
          break;
        }
        break;
      case 7:
        switch (subworld) {
        case 1:
          bonusAreas[0].world = 7;
          bonusAreas[0].subworld = 1;
          setGameMode(new PlayingMode(bonusAreas[0], true, 0, true));
          break;
        case 2:
          bonusAreas[11].world = 7;
          bonusAreas[11].subworld = 2;
          setGameMode(new PlayingMode(bonusAreas[11], false, 0, true));
          break;
        }
        break;
      case 8:
        switch (subworld) {
        case 1:
          bonusAreas[1].world = 8;
          bonusAreas[1].subworld = 1;
          setGameMode(new PlayingMode(bonusAreas[1], true, 0, true));
          break;
        case 2:
          bonusAreas[4].world = 8;
          bonusAreas[4].subworld = 2;
          setGameMode(new PlayingMode(bonusAreas[4], true, 0, true));
          break;
        case 4:
          // Inside 8-4, the pipe number decides where the player re-enters the same level: even
          // pipes 0 to 6 use 0 for the third argument, pipe 1 uses 1 and pipe 3 uses 2. Pipe 5
          // enters the separate "8-4-4" area.
          switch (pipeIndex) {
          case 0:
          case 2:
          case 4:
          case 6:
            setGameMode(new PlayingMode(worlds[7][3], false, 0, true));
            break;
          case 1:
            setGameMode(new PlayingMode(worlds[7][3], false, 1, true));
            break;
          case 3:
            setGameMode(new PlayingMode(worlds[7][3], false, 2, true));
            break;
          case 5:
            setGameMode(new PlayingMode(bonusAreas[12], false, 0, true));
            break;
          }
          break;
        }
        break;
      }
    }
  }

  /**
   * Standalone entry point. A first argument of "record" creates an InputRecorder before init.
   * init runs before the frame is shown, and the focus timer it schedules waits until the window
   * is visible and focused before starting the loop.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("Worst Mario Game Ever");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    Main applet = new Main();
    if (args.length > 0 && args[0].equals("record")) applet.inputRecorder = new InputRecorder();
    applet.init();
    // The preferred size matches the 512x480 offscreen image so pack sizes the window to fit it
    // exactly.
    applet.setPreferredSize(new Dimension(512, 480));
    frame.add(applet, BorderLayout.CENTER);
    frame.setResizable(false);
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
