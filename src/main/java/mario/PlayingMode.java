/*
 * Runs one level segment, from setup to completion. The constructor copies the segment's tile maps
 * so that in-level edits leave the segment untouched, and it carries Mario, lives, score, coins
 * and timer over from the previous Main.playingMode or from main. init() must run next: it
 * registers this mode as Main.playingMode, rebuilds Mario at an entry point and sets the camera.
 * Each frame, update() handles pause, spawns objects from enemiesMap as the camera advances,
 * updates the object lists, and runs either Mario or the scripted flag pole or axe sequence.
 * render() then draws tiles, objects and the status bar, and objects call back here for points,
 * coins, lives and collision queries.
 */
package mario;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Random;

public class PlayingMode implements IMode {
  /**
   * Stomp scores in the order addStompPoints gives them, using stompSequenceIndex. Once all ten
   * are used, each further stomp gives a 1UP until resetStompPoints sets the index back to 0.
   */
  public final static int[] STOMP_SEQUENCE = {100, 200, 400, 500, 800, 1000, 2000, 4000, 5000, 8000};
  public final static int[] SHELL_SEQUENCE = {500, 800, 1000, 2000, 4000, 5000, 8000};
  
  // flag pole states
  public final static int FLAG_POLE_STATE_NONE = 0;
  /**
   * handleFlagPole moves through these in the order SLIDING, REVERSING, WALKING, POINTS,
   * FIREWORK_DONE and FINAL_DELAY, stepping into FIREWORKS once per firework. render draws Mario
   * only while flagPoleState is below POINTS, so these numbers must keep their order.
   */
  public final static int FLAG_POLE_STATE_SLIDING = 1;
  public final static int FLAG_POLE_STATE_REVERSING = 2;
  public final static int FLAG_POLE_STATE_WALKING = 3;
  public final static int FLAG_POLE_STATE_POINTS = 4;
  public final static int FLAG_POLE_STATE_FIREWORKS = 5;
  public final static int FLAG_POLE_STATE_FIREWORK_DONE = 6;
  public final static int FLAG_POLE_STATE_FINAL_DELAY = 7;
  
  // axe states
  public final static int AXE_STATE_NONE = 0;
  /**
   * hitAxe enters either STONES_BREAKING or MARIO_WALKING, and handleAxe then steps forward one
   * state at a time through MESSAGE_2.
   */
  public final static int AXE_STATE_STONES_BREAKING = 1;
  public final static int AXE_STATE_BOWSER_DROPPING = 2;
  public final static int AXE_STATE_MARIO_WALKING = 3;
  public final static int AXE_STATE_MESSAGE_1 = 4; // "THANK YOU MARIO!"
  public final static int AXE_STATE_MESSAGE_2 = 5; // "BUT OUR PRINCESS..."
  
  // stone types
  public final static int STONE_BROWN = 0;
  public final static int STONE_UNDERGROUND = 1;
  public final static int STONE_CASTLE = 2;
  public final static int STONE_CLOUD = 3;
  public final static int STONE_WATER = 4;
  public final static int STONE_MUSHROOM = 5;

  
  /**
   * Both are cached from Main.main in the constructor, and every draw call in this class goes
   * through g.
   */
  public Main main;
  public Graphics g;
  
  public Mario mario;
  /**
   * Each map is 15 rows by mapWidth + 16 columns and is indexed [row][column]. displayMap drives
   * render, and physicsMap is edited by the axe sequence. enemiesMap holds the spawn codes read in
   * update, and valuesMap holds a per-cell parameter for some codes, such as a platform width in
   * tiles.
   */
  public int[][] displayMap;
  public int[][] physicsMap;
  public int[][] enemiesMap;
  public int[][] valuesMap;
  /**
   * Holds one value per column, copied with the same mapWidth + 16 length as the row maps.
   */
  public int[] suction;
  
  public int mapWidth;
  /**
   * Pixel x of the view's left edge. update and init only ever raise it, so the view never scrolls
   * back left, and it stays at or below maxCameraX except while the axe sequence walks it forward.
   */
  public int cameraX;
  public int maxCameraX;
  
  public ArrayList<AbstractPlatform> platforms = new ArrayList<AbstractPlatform>();
  
  public ArrayList<WorldObject> enemies = new ArrayList<WorldObject>();
  public ArrayList<WorldObject> others = new ArrayList<WorldObject>();
  public ArrayList<WorldObject> items = new ArrayList<WorldObject>();
  
  public ArrayList<StaticKoopaShell> shells = new ArrayList<StaticKoopaShell>();
  
  /**
   * Next enemiesMap column to scan. Every column left of it has been scanned already, and because
   * the value only grows, each spawn cell fires at most once.
   */
  public int enemiesMapX = 0;
  
  /**
   * timer drops by one every 26 playing frames: timerIncrementor counts 1 to 26 and is reset to 0
   * when it passes 25.
   */
  public int timer;
  public int timerIncrementor;
  
  /**
   * 64 colors that update steps through once per frame and wraps. They pulse the question mark
   * blocks, the coin tiles and the status bar coin icon.
   */
  public Color[] questionmarkColors = new Color[64];
  public int questionmarkColorsIndex;
  
  public int score;
  /**
   * Index into STOMP_SEQUENCE. It can reach STOMP_SEQUENCE.length but never goes past it.
   */
  public int stompSequenceIndex;
  public int coins;
  public int lives;
  public int world;
  public int subworld;
  public boolean isBonusArea;
  public int bonusAreaIndex;
  public int fireballCount;
  /**
   * Pixel x of the flag pole, which the flag pole sequence uses as the reference for Mario's walk.
   */
  public int flagPoleX;
  public int flagPoleState = FLAG_POLE_STATE_NONE;
  /**
   * How many fireworks are left to launch, set by hitFlagPole and counted down in FIREWORK_DONE.
   */
  public int fireworksCount;
  /**
   * Text of the flag pole score chosen in hitFlagPole, such as "2000".
   */
  public String flagPoints;
  /**
   * handleFlagPole slides this flag down, so it must be non-null before flagPoleState leaves NONE.
   */
  public Flag flag;
  public Random random;
  
  /**
   * One of the STONE_ constants, copied from the segment.
   */
  public int stoneIndex;
  
  public Segment segment;
  /**
   * When true, init places Mario at segment.freeEntryPoints[entryIndex]. Otherwise he comes out of
   * segment.pipeEntryPoints[entryIndex].
   */
  public boolean freeEntry;
  public int entryIndex;
  
  /**
   * Turned on by spawn code 22 and off by code 23. While on, update launches a SpitFire every 240
   * frames, or sometimes every 120.
   */
  public boolean spittingFire;
  public int spitFireDelay;
  
  /**
   * hitAxe reads bowser.remove and handleAxe drops Bowser, so this must be non-null before the axe
   * is hit.
   */
  public Bowser bowser;
  public int axeState = AXE_STATE_NONE;
  /**
   * Stone bricks left to break, and the tile column of the next one. Breaking runs leftward one
   * column at a time.
   */
  public int axeBlocksRemaining;
  public int axeBlockMapX;
  /**
   * Frame countdown shared by the brick breaking and the two message screens.
   */
  public int axeDelay;
  
  /**
   * Spawning is toggled by codes 29 and 30. availableFlyingCheepCheeps caps how many exist at
   * once: each spawn takes a slot and flyingCheepCheepDied gives one back.
   */
  public boolean flyingCheepCheepSpawning;
  public int availableFlyingCheepCheeps = 3;
  public int flyingCheepCheepDelay;
  
  /**
   * Only one Lakitu is created per segment. Code 39 creates it only when this field is null, and
   * code 40 tells it to exit.
   */
  public Lakitu lakitu;
  
  /**
   * Created at most once, by spawn code 42.
   */
  public Maze maze;
  
  public boolean spawningBulletBills;
  /**
   * Frames until the next Bullet Bill. It is reset to 240 after each spawn.
   */
  public int spawningBulletBillsDelay;
  
  public boolean hardMode;
  /**
   * Cleared for the transition area, where the status bar leaves the time value blank.
   */
  public boolean showTimer = true;
  
  /**
   * Set only for free entry point 0, from main.passedHalfwayPoint. In that case init uses the
   * segment's halfway point if it has one.
   */
  public boolean startAtHalfWayPoint;
  public String name;
  /**
   * Defaults to Integer.MAX_VALUE so that the halfway check in update never fires in a segment
   * without a halfway point.
   */
  public int halfWayX = Integer.MAX_VALUE;
  public boolean passedHalfwayPoint;
  
  public IInput input;
  /**
   * pauseCleared starts false, so a pause key already held when the mode starts does not toggle
   * pause. The key must first be released.
   */
  public boolean pauseCleared;
  public boolean paused;
  
  /**
   * Frames spent in FINAL_DELAY. The level ends when this reaches 60.
   */
  public int flagPoleDelay;
  
  /**
   * init reads this flag, so it must be set before init runs.
   */
  public boolean demoMode;
  
  /**
   * If copyFields is true, lives, score, coins and timer come from the previous playing mode, and
   * they stay 0 when there is none. If it is false, the timer restarts from the segment's time
   * limit and the other three come from main. Setup is finished by a later call to init.
   */
  public PlayingMode(Segment segment, boolean freeEntry, int entryIndex, boolean copyFields) {
    main = Main.main;
    g = main.g;
    random = main.random;
    
    this.world = segment.world;
    this.subworld = segment.subworld;
    
    this.isBonusArea = segment.isBonusArea;
    this.bonusAreaIndex = segment.bonusAreaIndex;
    
    this.segment = segment;
    this.freeEntry = freeEntry;
    this.entryIndex = entryIndex;
    
    stoneIndex = segment.stoneIndex;
    
    if (segment.hasHalfWayPoint) {
      halfWayX = segment.halfWayPointX;
    }
    
    // The previous Mario is kept only so that init can carry over his big and hasFlower state into
    // a new Mario.
    if (Main.playingMode != null) {
      mario = Main.playingMode.mario;
    }
    
    if (copyFields) {
      if (Main.playingMode != null) {
        lives = Main.playingMode.lives;
        score = Main.playingMode.score;
        coins = Main.playingMode.coins;
        timer = Main.playingMode.timer;
      }
    } else {
      timer = segment.timeLimit;
      lives = main.lives;
      score = main.score;
      coins = main.coins;
    }
    
    mapWidth = segment.width;
    displayMap = copyMap(segment.displayMap, segment.width);
    physicsMap = copyMap(segment.physicsMap, segment.width);
    enemiesMap = copyMap(segment.enemiesMap, segment.width);
    valuesMap = copyMap(segment.valuesMap, segment.width);
    suction = copyMap(segment.suction, segment.width);
    
    flagPoleX = segment.flagPoleX;
    
    // (width - 16) << 5 is the camera x at which the last 16 columns fill the view, and the
    // segment's own limit can lower it further. For example, a width of 200 gives 184 * 32 = 5888.
    maxCameraX = Math.min((segment.width - 16) << 5, segment.maxCameraX);
    
    // Only the first free entry point can resume at the halfway point.
    if (freeEntry && entryIndex == 0) {
      startAtHalfWayPoint = main.passedHalfwayPoint;
    }
    
    // v = sin(pi * i / 64) rises from 0 to 1 and back to 0 across the table. Values below 0.3 get
    // color 2, values below 0.6 get color 1, and the rest get color 0. For example, i = 0 gives v
    // = 0 and color 2, i = 8 gives v ≈ 0.38 and color 1, and i = 32 gives v = 1 and color 0.
    for (int i = 0; i < questionmarkColors.length; i++) {
      double v = Math.sin(Math.PI * i / questionmarkColors.length);
      
      questionmarkColors[i] = Palette.QUESTIONMARKS[0];
      if (v < 0.3) {
        questionmarkColors[i] = Palette.QUESTIONMARKS[2];
      } else if (v < 0.6) {
        questionmarkColors[i] = Palette.QUESTIONMARKS[1];
      }
    }
  }
  
  /**
   * Must run after the constructor. Other objects reach this mode through Main.playingMode from
   * here on.
   */
  public void init() {
    Main.playingMode = this;
    
    hardMode = main.hardMode;
    
    boolean vineEntry = false;
    
    // create Mario
    if (mario != null) {
      // Only big and hasFlower survive into the new Mario. Everything else, such as position and
      // piping state, starts fresh.
      Mario tempMario = mario;
      mario = new Mario();
      mario.big = tempMario.big;
      mario.hasFlower = tempMario.hasFlower;
      
      if (mario.big) {
        mario.by2 = mario.my2 = 63;
      }
    } else {
      mario = new Mario();
    }
    
    if (segment.isBonusArea && segment.bonusAreaIndex == 13) {
      // scripted input for the transition area
      input = mario.input = new TransitionInput();
      showTimer = false;
    } else {
      // in demo mode, use the demo input player
      input = mario.input = (demoMode ? main.inputPlayer : new KeyboardInput());
      mario.demoMode = demoMode;
    }
    
    if (stoneIndex == STONE_WATER) {
      // swimming
      mario.swimming = true;
    }
    
    // place Mario at appropriate entry point
    if (freeEntry) {
      if (startAtHalfWayPoint && segment.hasHalfWayPoint) {
        mario.fx = mario.x = segment.halfWayPointX;
        mario.fy = mario.y = segment.halfWayPointY;
      } else {
        mario.fx = mario.x = segment.freeEntryPoints[entryIndex][0];
        mario.fy = mario.y = segment.freeEntryPoints[entryIndex][1];
      }
      
      // A spawn at y 448, the top of row 14 and the bottom of the 15-row map, is handled as a vine
      // entry.
      if (mario.y == 448) {
        // entering through vine
        vineEntry = true;
      }
      
      // Big Mario is 64 px tall against 32 px for small Mario, so he is moved up one tile.
      if (mario.big) {
        // offset so big Mario doesn't get buried in the ground
        mario.y -= 32;
        mario.fy = mario.y;
      }
    } else {
      // A big Mario starts with pipingCount 0 and a small one with 32. The switch below then
      // shifts Mario one tile from the entry point, depending on the pipe direction.
      mario.piping = true;
      mario.pipingCount = mario.big ? 0 : 32;
      
      mario.fx = mario.x = segment.pipeEntryPoints[entryIndex][0];
      mario.fy = mario.y = segment.pipeEntryPoints[entryIndex][1];
      mario.pipingType = segment.pipeEntryPoints[entryIndex][2];
      
      switch (mario.pipingType) {
        case Mario.PIPING_LEFT: mario.x += 32; mario.fx = mario.x; break;
        case Mario.PIPING_RIGHT: mario.x -= 32; mario.fx = mario.x; break;
        case Mario.PIPING_UP: mario.y += 32; mario.fy = mario.y; mario.pipingX = mario.x; mario.pipingY = mario.big ? mario.y - 64 : mario.y - 32; break;
        case Mario.PIPING_DOWN: mario.y -= mario.big ? 64 : 32; mario.fy = mario.y; break;
      }
    }
    
    // Moves Mario down by his own height so he climbs up into view, and adds a Vine at his
    // position.
    if (vineEntry) {
      mario.vining = true;
      mario.y += mario.big ? 64 : 32;
      mario.fy = mario.y;
      others.add(new Vine(mario.x, mario.y, false, true));
    }
    
    if (main.luigiMode) {
      mario.color = Palette.LUIGI;
      name = "LUIGI";
    } else {
      mario.color = Palette.MARIO;
      name = "MARIO";
    }
    
    // Puts Mario 240 px from the view's left edge, within maxCameraX, without moving the camera
    // left. For example, with Mario at x 100 the target is -140, so cameraX stays 0.
    int nextCameraX = mario.x - 240;
    
    if (nextCameraX > maxCameraX) {
      nextCameraX = maxCameraX;
    }
    
    if (nextCameraX > cameraX) {
      cameraX = nextCameraX;
    }
    
    // Spawn scanning starts at the first column in view, so spawn cells left of the starting view
    // never fire.
    enemiesMapX = Math.max(cameraX >> 5, 0);
  }
  
  /**
   * Copies width + 16 entries. The source must be at least that long, or System.arraycopy throws
   * IndexOutOfBoundsException.
   */
  private int[] copyMap(int[] source, int width) { // one-dimensional
    width += 16;
    
    int[] destination = new int[width];
    System.arraycopy(source, 0, destination, 0, width);
    
    return destination;
  }
  
  /**
   * Same copy as above for each of the 15 rows, giving a new array per row.
   */
  private int[][] copyMap(int[][] source, int width) { // two-dimensional
    width += 16;
    
    int[][] destination = new int[15][width];
    
    for (int y = 0; y < 15; y++) {
      System.arraycopy(source[y], 0, destination[y], 0, width);
    }
    
    return destination;
  }
  
  /**
   * Runs one frame. The order matters: spawns first, then others, then items, enemies and shells,
   * then Mario or a scripted sequence, then platforms, and the camera last.
   */
  public void update() {
    boolean isPause = input.isPause();
    
    // Pause toggles only on the frame the key goes down. While the key stays held, the whole frame
    // is skipped, even when unpaused.
    if (pauseCleared) { // was previously not pressing pause
      if (isPause) { // but now is pressing pause
        pauseCleared = false;
        paused = !paused;
      }
    } else { // was previously pressing pause
      if (isPause) {
        return; // so ignore and don't even update
      }
      
      pauseCleared = true;
    }
    
    if (paused) {
      return;
    }
    
    // increment questionmark color index
    if (++questionmarkColorsIndex == questionmarkColors.length) {
      questionmarkColorsIndex = 0;
    }
    
    // update enemy map
    int targetEnemiesMapX = (cameraX >> 5) + 17;
    while (enemiesMapX < targetEnemiesMapX) {
      for (int i = 0; i < 15; i++) {
        switch (enemiesMap[i][enemiesMapX]) {
          // In hard mode, Goombas are replaced by Buzzy Beetles. Tile-based spawns pass
          // map coordinates with true; on-screen ones pass pixels with false.
          case 1: // normal Goomba
            if (hardMode) {
              enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
            } else {
              enemies.add(new Goomba(enemiesMapX, i, true));
            }
            break;
          // Goombas spawned in a group are two tile columns apart. Code 5 spaces them three
          // columns apart.
          case 2: // two normal Goombas
            if (hardMode) {
              enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
              enemies.add(new KoopaTroopa(enemiesMapX + 2, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
            } else {
              enemies.add(new Goomba(enemiesMapX, i, true));
              enemies.add(new Goomba(enemiesMapX + 2, i, true));
            }
            break;
          case 3: // three normal Goombas
            if (hardMode) {
              enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
              enemies.add(new KoopaTroopa(enemiesMapX + 2, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
              enemies.add(new KoopaTroopa(enemiesMapX + 4, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
            } else {
              enemies.add(new Goomba(enemiesMapX, i, true));
              enemies.add(new Goomba(enemiesMapX + 2, i, true));
              enemies.add(new Goomba(enemiesMapX + 4, i, true));
            }
            break;
          // Pixel-based spawn: the second enemy starts 33 px to the right of the first.
          case 4: // two on-screen Goombas
            if (hardMode) {
              enemies.add(new KoopaTroopa(enemiesMapX << 5, i << 5, false, KoopaTroopaTypes.BUZZY_BEETLE));
              enemies.add(new KoopaTroopa((enemiesMapX << 5) + 33, i << 5, false, KoopaTroopaTypes.BUZZY_BEETLE));
            } else {
              enemies.add(new Goomba(enemiesMapX << 5, i << 5, false));
              enemies.add(new Goomba((enemiesMapX << 5) + 33, i << 5, false));
            }
            break;
          case 5: // two widely spaced Goombas
            if (hardMode) {
              enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
              enemies.add(new KoopaTroopa(enemiesMapX + 3, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
            } else {
              enemies.add(new Goomba(enemiesMapX, i, true));
              enemies.add(new Goomba(enemiesMapX + 3, i, true));
            }
            break;
          case 6: // green Koopa
            enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.GREEN));
            break;
          case 7: // two green Koopas
            enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.GREEN));
            enemies.add(new KoopaTroopa(enemiesMapX + 2, i, true, KoopaTroopaTypes.GREEN));
            break;
          case 8: // red Koopa
            enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.RED));
            break;
          case 9: // red Koopa Paratroopa
            enemies.add(new RedKoopaParatroopa(enemiesMapX, i, true));
            break;
          case 10: // green Koopa Paratroopa
            enemies.add(new GreenKoopaParatroopa(enemiesMapX, i, true));
            break;
          case 11: // flag and door
            others.add(new Flag(enemiesMapX));
            others.add(new Door(enemiesMapX + 6));
            break;
          // valuesMap gives the width in tiles. Hard mode removes one tile from platforms wider
          // than 2, and the width is passed in pixels. For example, 3 tiles become 2 tiles, which
          // is 64 px.
          case 12: // elevator platform
            int width = valuesMap[i][enemiesMapX];
            if (hardMode && width > 2) {
              width--;
            }
            platforms.add(new ElevatorPlatform(enemiesMapX, i, true, width << 5, 16, 1.5f));
            break;
          case 13: // elevator platform, opposite direction
            width = valuesMap[i][enemiesMapX];
            if (hardMode && width > 2) {
              width--;
            }
            platforms.add(new ElevatorPlatform(enemiesMapX, i, true, width << 5, 16, -1.5f));
            break;
          case 14: // piranha plant
            enemies.add(new PiranhaPlant((enemiesMapX << 5) - 16, (i << 5) + 33, false));
            break;
          // Searches down the same column for a code 16 marker that bounds the platform's travel.
          // Without a marker, j ends at 15. Codes 16 and 18 are only markers and spawn nothing
          // themselves.
          case 15: // vertical moving platform
            width = valuesMap[i][enemiesMapX];
            if (hardMode && width > 2) {
              width--;
            }
            
            int j;
            for (j = i + 1; j < 15; j++) {
              if (enemiesMap[j][enemiesMapX] == 16) {
                break;
              }
            }
            platforms.add(new ReciprocatingPlatform(i, j, enemiesMapX, true, false, width << 5, 16));
            break;
          case 17: // horizontal moving platform
            width = valuesMap[i][enemiesMapX];
            if (hardMode && width > 2) {
              width--;
            }
            
            // Searches up to 15 columns to the right in the same row for the code 18 end marker.
            // Without a marker, j ends at enemiesMapX + 16.
            for (j = enemiesMapX + 1; j < enemiesMapX + 16; j++) {
              if (enemiesMap[i][j] == 18) {
                break;
              }
            }
            platforms.add(new ReciprocatingPlatform(enemiesMapX, j, i, true, true, width << 5, 16));
            break;
          case 19: // short clockwise firebar
            items.add(new Firebar(enemiesMapX, i, true, true, 6));
            break;
          case 20: // short counterclockwise firebar
            items.add(new Firebar(enemiesMapX, i, true, false, 6));
            break;
          case 21: // axe
            items.add(new Axe(enemiesMapX, i, true));
            break;
          case 22: // spit fire
            spittingFire = true;
            break;
          case 23: // Bowser
            spittingFire = false;
            enemies.add(new Bowser(enemiesMapX, i, true));
            break;
          // Only world 8 passes true to Toad.
          case 24: // Toad
            if (world == 8) {
              others.add(new Toad(enemiesMapX, i, true));
            } else {
              others.add(new Toad(enemiesMapX, i, false));
            }
            break;
          case 25: // jumping board
            platforms.add(new JumpingBoard(enemiesMapX, i, true));
            break;
          case 26: // sky lift
            width = valuesMap[i][enemiesMapX];
            if (hardMode && width > 2) {
              width--;
            }
            platforms.add(new SkyLiftPlatform(enemiesMapX, i, true, width << 5, 16));
            break;
          case 27: // CheepCheep spawner
            others.add(new CheepCheepSpawner());
            break;
          case 28: // Bloober
            enemies.add(new Bloober(enemiesMapX, i, true));
            break;
          case 29: // start flying CheepCheeps
            flyingCheepCheepSpawning = true;
            break;
          case 30: // stop flying CheepCheeps
            flyingCheepCheepSpawning = false;
            break;
          case 31: // Warp Zone text
            if (!hardMode) {
              others.add(new WarpZoneText(enemiesMapX, i, true, valuesMap[i][enemiesMapX]));
            }
            break;
          case 32: // Podoboo
            enemies.add(new Podoboo(enemiesMapX));
            break;
          case 33: // Hammer Brother
            enemies.add(new HammerBrother(enemiesMapX, i, true));
            break;
          case 34: // three green Koopas
            enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.GREEN));
            enemies.add(new KoopaTroopa(enemiesMapX + 2, i, true, KoopaTroopaTypes.GREEN));
            enemies.add(new KoopaTroopa(enemiesMapX + 4, i, true, KoopaTroopaTypes.GREEN));
            break;
          case 35: // drop platform
            width = valuesMap[i][enemiesMapX];
            if (hardMode && width > 2) {
              width--;
            }
            platforms.add(new DropPlatform(enemiesMapX, i, true, width << 5, 16));
            break;
          case 36: // balance scale
            others.add(new Scale(enemiesMapX, i));
            break;
          case 38: // red Koopas x2
            enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.RED));
            enemies.add(new KoopaTroopa(enemiesMapX + 2, i, true, KoopaTroopaTypes.RED));
            break;
          case 39: // Lakitu enter
            if (lakitu == null) {
              lakitu = new Lakitu();
              enemies.add(lakitu);
            }
            break;
          case 40: // Lakitu exit
            if (lakitu != null) {
              lakitu.exit();
            }
            break;
          case 41: // Buzzy Beetle
            enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
            break;
          case 42: // Maze
            if (maze == null) {
              maze = new Maze(world);
              others.add(maze);
            }
            break;
          case 43: // Wrong Way
            items.add(new WrongWay(enemiesMapX, i, true));
            break;
          case 44: // Turtle Cannon
            items.add(new TurtleCannon(enemiesMapX, i, true));
            break;
          case 45: // on-screen Buzzy Beetles
            enemies.add(new KoopaTroopa(enemiesMapX << 5, i << 5, false, KoopaTroopaTypes.BUZZY_BEETLE));
            enemies.add(new KoopaTroopa((enemiesMapX << 5) + 33, i << 5, false, KoopaTroopaTypes.BUZZY_BEETLE));
            enemies.add(new KoopaTroopa((enemiesMapX << 5) + 66, i << 5, false, KoopaTroopaTypes.BUZZY_BEETLE));
            break;
          case 46: // start spawning bullet bills
            spawningBulletBills = true;
            break;
          case 47: // stop spawning bullet bills
            spawningBulletBills = false;
            break;
          case 48: // long clockwise fire bar
            items.add(new Firebar(enemiesMapX, i, true, true, 12));
            break;
          case 49: // hovering Koopa Paratroopa
            enemies.add(new HoveringKoopaParatroopa(enemiesMapX, i, true));
            break;
          case 50: // Buzzy Beetles x2
            enemies.add(new KoopaTroopa(enemiesMapX, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
            enemies.add(new KoopaTroopa(enemiesMapX + 2, i, true, KoopaTroopaTypes.BUZZY_BEETLE));
            break;
          case 51: // door only
            others.add(new Door(enemiesMapX));
            break;
        }
      }
      
      enemiesMapX++;
    }
    
    // After each spit fire, the wait is 240 frames, halved to 120 with a 1-in-6 chance. y is 160
    // to 303 rounded down to a multiple of 32, plus 8. For example, a roll of 100 gives 260 & ~31
    // = 256, so y = 264. x is the right edge of the view.
    if (spittingFire) {
      if (spitFireDelay <= 0) {
        spitFireDelay = 240;
        
        // 1/6 chance of a shorter delay before the next one
        if (random.nextInt(6) == 0) {
          spitFireDelay >>= 1;
        }
        
        enemies.add(new SpitFire(cameraX + 512, 8 + ((random.nextInt(144) + 160) & ~31)));
      } else {
        spitFireDelay--;
      }
    }
    
    if (spawningBulletBills) {
      if (spawningBulletBillsDelay <= 0) {
        spawningBulletBillsDelay = 240;
        
        // Rows 2 through 12, so y falls between 64 and 384 px, at the view's right edge.
        enemies.add(new BulletBill(cameraX + 512, (2 + random.nextInt(11)) << 5, false, -3f, false, 0, 0));
      } else {
        spawningBulletBillsDelay--;
      }
    }
    
    // Cleared before others update, so it is true only in a frame where something sets it again.
    mario.onVine = false;
    
    // All update loops run backwards so that removing index i skips nothing. Objects flagged
    // before or during their update are dropped the same frame, and objects added during the loop
    // are first updated next frame.
    for (int i = others.size() - 1; i >= 0; i--) {
      WorldObject other = others.get(i);
      
      if (other.remove) {
        others.remove(i);
      } else {
        other.update();
        if (other.remove) {
          others.remove(i);
        }
      }
    }
    
    // Items, enemies and shells freeze when Mario is not playing, while others keep updating.
    if (mario.isPlaying()) {
      // the timer only runs while no flag pole or axe sequence is active
      if (flagPoleState == FLAG_POLE_STATE_NONE && axeState == AXE_STATE_NONE && ++timerIncrementor > 25) {
        timerIncrementor = 0;
        timer--;
        if (timer <= 0) {
          timer = 0;
          mario.timeUp();
        }
      }
      
      for (int i = items.size() - 1; i >= 0; i--) {
        WorldObject item = items.get(i);
        
        if (item.remove) {
          items.remove(i);
        } else {
          item.update();
          if (item.remove) {
            items.remove(i);
          }
        }
      }
      
      for (int i = enemies.size() - 1; i >= 0; i--) {
        WorldObject enemy = enemies.get(i);
        
        if (enemy.remove) {
          enemies.remove(i);
        } else {
          enemy.update();
          if (enemy.remove) {
            enemies.remove(i);
          }
        }
      }
      
      for (int i = shells.size() - 1; i >= 0; i--) {
        WorldObject shell = shells.get(i);
        
        if (shell.remove) {
          shells.remove(i);
        } else {
          shell.update();
          if (shell.remove) {
            shells.remove(i);
          }
        }
      }
    }
    
    // update Mario
    if (flagPoleState == FLAG_POLE_STATE_NONE) {
      if (axeState == AXE_STATE_NONE) {
        mario.update();
      } else {
        handleAxe();
      }
    } else {
      handleFlagPole();
    }
    
    // manage the generation of flying CheepCheeps
    if (flyingCheepCheepSpawning && availableFlyingCheepCheeps > 0) {
      if (flyingCheepCheepDelay > 0) {
        flyingCheepCheepDelay--;
      } else {
        availableFlyingCheepCheeps--;
        flyingCheepCheepDelay = 15 + random.nextInt(60);
        enemies.add(new FlyingCheepCheep());
      }
    }
    
    if (mario.isPlaying()) {
      // Cleared before platforms update, so it stays true only if a platform sets it this frame.
      mario.onJumpingBoard = false;
      
      // update platforms
      for (int i = platforms.size() - 1; i >= 0; i--) {
        AbstractPlatform platform = platforms.get(i);
        
        if (platform.remove) {
          platforms.remove(i);
        } else {
          platform.update();
          if (platform.remove) {
            platforms.remove(i);
          }
        }
      }
    }
    
    // keep Mario moving with the camera if it happens to have gone off the side
    if (mario.x < cameraX) {
      mario.fx = mario.x = cameraX;
    }
    
    // halfway point
    if (mario.x >= halfWayX && !passedHalfwayPoint) {
      passedHalfwayPoint = true;
      main.passedHalfwayPoint();
    }
    
    // update camera
    if (axeState == AXE_STATE_NONE) {
      int nextCameraX = mario.x - 240;
      
      if (nextCameraX > maxCameraX) {
        nextCameraX = maxCameraX;
      }
      
      if (nextCameraX > cameraX) {
        cameraX = nextCameraX;
      }
    }
  }
  
  public void resetStompPoints() {
    stompSequenceIndex = 0;
  }
  
  /**
   * Always shows "1UP", but lives only increase while below 100, so lives never exceed 100.
   */
  public void addExtraLife(WorldObject object) {
    others.add(new Points(object, "1UP"));
    
    if (lives < 100) {
      lives++;
    }
  }
  
  public void addPoints(WorldObject object, int points) {
    others.add(new Points(object, points));
  }
  
  /**
   * For example, at index 9 the stomp gives 8000 and the index moves to 10. Every stomp after that
   * gives a 1UP, and the index stays at 10 until reset.
   */
  public void addStompPoints(WorldObject object) {
    if (stompSequenceIndex >= STOMP_SEQUENCE.length) {
      addExtraLife(object);
    } else {
      others.add(new Points(object, STOMP_SEQUENCE[stompSequenceIndex++]));
    }
  }
  
  /**
   * Draws at fixed screen pixels: the score padded to 6 digits, coins to 2 and time to 3. The coin
   * icon pulses with the question mark colors.
   */
  private void drawStatusBar() {
    g.setColor(Color.WHITE);
    
    Text.drawString(48, 32, name);
    Text.drawNumber(48, 48, score, 6);
    
    Text.drawChar(192, 48, '~');
    Text.drawNumber(208, 48, coins, 2);
    
    Text.drawString(288, 32, "WORLD");
    Text.drawNumber(304, 48, world, 1);
    Text.drawChar(320, 48, '-');
    Text.drawNumber(336, 48, subworld, 1);
    
    Text.drawString(400, 32, "TIME");
    if (showTimer) {
      Text.drawNumber(416, 48, timer, 3);
    }
    
    g.setColor(questionmarkColors[questionmarkColorsIndex]);
    g.drawOval(180, 48, 8, 14);
  }
  
  /**
   * In cloud stages, falling leaves through main.enterPipe with entry index -1. Elsewhere, Mario
   * is flagged for removal.
   */
  public void fellInPit() {
    if (stoneIndex == STONE_CLOUD) {
      main.enterPipe(world, subworld, isBonusArea, bonusAreaIndex, -1);
    } else {
      mario.remove = true;
    }
  }
  
  /**
   * Only flags objects. The update loops do the actual removal.
   */
  private void removeAll(ArrayList<? extends WorldObject> worldObjects) {
    for (int i = worldObjects.size() - 1; i >= 0; i--) {
      worldObjects.get(i).remove = true;
    }
  }
  
  /**
   * Clears a 2-wide, 3-tall block of tiles right of the axe in physicsMap only, which needs mapY
   * of at least 2. Bowser's removal flag is read before removeAll, because removeAll could flag
   * him too.
   */
  public void hitAxe(int mapX, int mapY) {
    mario.stunned = 0;
    
    // clear the solid tiles to the right of the axe
    physicsMap[mapY][mapX + 1] = BlockTypes.EMPTY;
    physicsMap[mapY - 1][mapX + 1] = BlockTypes.EMPTY;
    physicsMap[mapY - 2][mapX + 1] = BlockTypes.EMPTY;
    physicsMap[mapY][mapX + 2] = BlockTypes.EMPTY;
    physicsMap[mapY - 1][mapX + 2] = BlockTypes.EMPTY;
    physicsMap[mapY - 2][mapX + 2] = BlockTypes.EMPTY;
    
    boolean removeBowser = bowser.remove;
    
    // remove everything
    removeAll(enemies);
    removeAll(items);
    removeAll(others);
    removeAll(platforms);
    removeAll(shells);
    
    // If Bowser is already gone, the stone breaking and drop are skipped and Mario walks on at
    // once.
    if (removeBowser) {
      // suppress dropping
      axeState = AXE_STATE_MARIO_WALKING;
      
      // let Mario walk the remainder of the level
      maxCameraX += 512;
    } else {
      axeState = AXE_STATE_STONES_BREAKING;
      
      // keep Bowser around so he can drop
      bowser.remove = false;
      
      // progressively break the stone bricks, moving backwards from axe
      axeBlocksRemaining = 13;
      // 13 stone columns break, starting just left of the axe and moving leftward.
      axeBlockMapX = mapX - 1;
    }
  }
  
  /**
   * Called once per frame from update while an axe sequence runs.
   */
  private void handleAxe() {
    switch (axeState) {
      case AXE_STATE_STONES_BREAKING:
        mario.applyGravity(true);
        
        // progressively break the stone bricks into debris, moving backwards from axe
        if (axeBlocksRemaining > 0) {
          // One column breaks every 9 frames: axeDelay is set to 8 and then counts 8 down to 0
          // before the next break. With axeDelay starting at 0, the first break is immediate.
          if (axeDelay <= 0) {
            axeBlocksRemaining--;
            
            // Row 10 is the bridge row, pixel y 320. Four Brick pieces fly out from its two
            // halves, at y 320 and 336.
            displayMap[10][axeBlockMapX] = physicsMap[10][axeBlockMapX] = BlockTypes.EMPTY;
            
            int x = axeBlockMapX << 5;
            others.add(new Brick(x, 320, -4f, -10f));
            others.add(new Brick(x + 16, 320, 4f, -10f));
            others.add(new Brick(x, 336, -4.5f, -7f));
            others.add(new Brick(x + 16, 336, 4.5f, -7f));
            
            axeBlockMapX--;
            axeDelay = 8;
          } else {
            axeDelay--;
          }
        } else {
          axeState = AXE_STATE_BOWSER_DROPPING;
        }
        
        break;
      case AXE_STATE_BOWSER_DROPPING:
        bowser.applyGravity(true);
        mario.applyGravity(true);
        
        // Bowser falls until he is below y 500, past the bottom of the 480 px view.
        if (bowser.y > 500) {
          axeState = AXE_STATE_MARIO_WALKING;
          
          // let Mario walk the remainder of the level
          maxCameraX += 512;
        }
        
        break;
      case AXE_STATE_MARIO_WALKING:
        mario.applyGravity(true);
        // Mario and the camera both move 2 px per frame until the camera reaches maxCameraX.
        mario.translateX(2f, true);
        
        if (cameraX < maxCameraX) {
          cameraX += 2;
        } else {
          axeDelay = 120;
          axeState = AXE_STATE_MESSAGE_1;
        }
        
        break;
      case AXE_STATE_MESSAGE_1: // "THANK YOU MARIO!"
        // Shows the first message for 120 frames, then switches to the second message for 240
        // frames before the subworld ends.
        if (--axeDelay == 0) {
          axeDelay = 240;
          axeState = AXE_STATE_MESSAGE_2;
        }
        
        break;
      case AXE_STATE_MESSAGE_2: // "BUT OUR PRINCESS..."
        if (--axeDelay == 0) {
          main.subworldCompleted();
          return;
        }
        
        break;
    }
  }
  
  /**
   * For example, timer 263 gives 3 fireworks, and timer 265 gives 0.
   */
  public void hitFlagPole() {
    // select a firework count (1, 3, or 6) based on the last digit of the timer
    fireworksCount = timer % 10;
    
    if (fireworksCount != 1 && fireworksCount != 3 && fireworksCount != 6) {
      fireworksCount = 0;
    }
    
    // give points based on Mario's landing point on the flag pole
    if (mario.y < 128) {
      score += 5000;
      flagPoints = "5000";
    } else if (mario.y < 224) {
      score += 2000;
      flagPoints = "2000";
    } else if (mario.y < 288) {
      score += 800;
      flagPoints = "800";
    } else if (mario.y < 352) {
      score += 400;
      flagPoints = "400";
    } else {
      score += 100;
      flagPoints = "100";
    }
    
    flagPoleState = FLAG_POLE_STATE_SLIDING;
    
    mario.starCount = 0;
    mario.vy = 0;
    
    mario.vx = 0;
    
    // stop all enemies and destroy all items
    for (int i = enemies.size() - 1; i >= 0; i--) {
      WorldObject enemy = enemies.get(i);
      
      if (!enemy.remove) {
        enemy.starred(false);
      }
    }
    
    for (int i = items.size() - 1; i >= 0; i--) {
      WorldObject item = items.get(i);
      item.remove = true;
    }
    
    for (int i = shells.size() - 1; i >= 0; i--) {
      StaticKoopaShell shell = shells.get(i);
      shell.remove = true;
    }
  }
  
  /**
   * Called once per frame from update while a flag pole sequence runs.
   */
  public void handleFlagPole() {
    switch (flagPoleState) {
      case FLAG_POLE_STATE_SLIDING: // slide down the pole until you reach the bottom of the pole
        // Mario slides 3 px per frame down to 320 if big or 352 if small. The flag slides 4 px per
        // frame to 342, and only the flag reaching 342 ends this state.
        int marioMaxY = mario.big ? 320 : 352;
        
        // slide Mario down
        for (int i = 0; i < 3; i++) {
          if (mario.y < marioMaxY) {
            mario.fy = ++mario.y;
          } else {
            break;
          }
        }
        
        // slide flag down
        for (int i = 0; i < 4; i++) {
          if (flag.y < 342) {
            flag.fy = ++flag.y;
          } else {
            break;
          }
        }
        
        if (flag.y == 342) {
          flagPoleState = FLAG_POLE_STATE_REVERSING;
        }
        
        break;
      case FLAG_POLE_STATE_REVERSING: // move Mario to the far side of the pole
        // Moves Mario 1 px per frame to 2 px past the pole.
        if (mario.x < flagPoleX + 2) {
          mario.fx = ++mario.x;
        } else {
          flagPoleState = FLAG_POLE_STATE_WALKING;
        }
        
        break;
      case FLAG_POLE_STATE_WALKING: // walk until you reach the door before falling down
        // Walks 2 px per frame to 177 px past the pole while falling under gravity, then moves to
        // POINTS.
        if (mario.x < flagPoleX + 177) {
          mario.x += 2;
          mario.fx = mario.x;
        } else {
          flagPoleState = FLAG_POLE_STATE_POINTS;
        }
        
        mario.vy += mario.G; // fall down
        mario.fy += mario.vy;
        
        mario.y = (int)mario.fy;
        
        // Within 16 px of the pole, Mario stands on the pole's base, at 320 if big or 352 if
        // small. Past that he stands one tile lower. For example, small Mario at flagPoleX + 20
        // lands at 384.
        int maxY = (mario.x < flagPoleX + 16 ? (mario.big ? 320 : 352) : (mario.big ? 352 : 384));
        
        if (mario.y >= maxY) {
          mario.vy = 0;
          mario.fy = mario.y = maxY;
        }
        
        break;
      case FLAG_POLE_STATE_POINTS: // calculate points from time
        // Each frame turns one timer unit into 50 points. For example, timer 150 takes 150 frames
        // and gives 7500 points.
        if (timer > 0) {
          timer--;
          score += 50;
        } else {
          flagPoleState = FLAG_POLE_STATE_FIREWORK_DONE;
        }
        
        break;
      case FLAG_POLE_STATE_FIREWORK_DONE: // spawn another firework, if remaining
        // Each firework gives 500 points and appears up to 111 px left or right of Mario,
        // alternating sides with the parity of the remaining count, at y 96 to 223. handleFlagPole
        // has no branch for FIREWORKS, so the sequence waits there until flagPoleState is set back
        // to FIREWORK_DONE.
        if (fireworksCount > 0) {
          fireworksCount--;
          flagPoleState = FLAG_POLE_STATE_FIREWORKS;
          score += 500;
          
          others.add(new Firework(mario.x + 16 + ((fireworksCount & 1) == 0 ? 1 : -1) * random.nextInt(112), 96 + random.nextInt(128)));
        } else {
          flagPoleState = FLAG_POLE_STATE_FINAL_DELAY;
        }
        
        break;
      case FLAG_POLE_STATE_FINAL_DELAY: // final delay before ending the level
        // Ends the level on the 60th frame of this state.
        if (++flagPoleDelay == 60) {
          main.subworldCompleted();
        }
        
        break;
    }
  }
  
  /**
   * When coins reach 100, the count resets to 0 and a 1UP is given.
   */
  public void collectCoin(WorldObject object) {
    coins++;
    if (coins >= 100) {
      coins = 0;
      addExtraLife(object);
    }
  }
  
  /**
   * Draws back to front: tiles, others, items, platforms, enemies, shells, Mario, the end
   * messages, the status bar and, last, the pause box.
   */
  public void render() {
    g.setColor(Color.BLACK);
    g.fillRect(0, 0, 512, 480);
    
    // ax is the camera's tile column and bx its pixel offset inside that tile. For example,
    // cameraX 1000 gives ax 31 and bx 8, so columns 31 to 47 are drawn starting 8 px left of the
    // screen edge. The 17th column fills the partly shown tile on the right.
    int ax = cameraX >> 5;
    int bx = cameraX & 31;
    
    g.translate(-bx, 0);
    
    for (int y = 0; y < 15; y++) {
      for (int x = 0; x < 17; x++) {
        // Each tile is drawn relative to its own origin, and the translate after the switch undoes
        // the shift.
        g.translate(x << 5, y << 5);
        
        switch (displayMap[y][ax + x]) {
          case BlockTypes.COIN:
            g.setColor(questionmarkColors[questionmarkColorsIndex]);
            g.drawOval(5, 2, 19, 27);
            
            break;
          case BlockTypes.BRICK:
            g.setColor(Palette.STONES[stoneIndex]);
            g.drawRect(0, 0, 31, 31);
            
            break;
          case BlockTypes.SOLID:
            g.setColor(Palette.STONES[stoneIndex]);
            g.drawRect(0, 0, 31, 31);
            g.drawLine(1, 1, 30, 30);
            g.drawLine(30, 1, 1, 30);
            
            break;
          case BlockTypes.QUESTIONMARK:
            g.setColor(questionmarkColors[questionmarkColorsIndex]);
            g.drawRect(0, 0, 31, 31);
            Text.drawChar(8, 8, '?');
            
            break;
          case BlockTypes.FLAG_POLE_KNOB:
            g.setColor(Palette.FLAG_POLE);
            // The pole lines run from the knob tile down to 320 px below its origin, beyond the
            // tile itself.
            g.drawLine(15, 32, 15, 320);
            g.drawLine(16, 32, 16, 320);
            
            g.setColor(Palette.FLAG_POLE_KNOB);
            g.drawOval(8, 16, 15, 15);
            
            break;
          case BlockTypes.LEFT_PIPE_CAP:
            g.setColor(Palette.PIPE);
            g.drawLine(0, 0, 31, 0);
            g.drawLine(0, 0, 0, 31);
            g.drawLine(0, 31, 31, 31);
            
            break;
          case BlockTypes.RIGHT_PIPE_CAP:
            g.setColor(Palette.PIPE);
            g.drawLine(0, 0, 31, 0);
            g.drawLine(31, 0, 31, 31);
            g.drawLine(0, 31, 31, 31);
            
            break;
          case BlockTypes.LEFT_PIPE:
            g.setColor(Palette.PIPE);
            g.drawLine(3, 0, 3, 31);
            
            break;
          case BlockTypes.RIGHT_PIPE:
            g.setColor(Palette.PIPE);
            g.drawLine(28, 0, 28, 31);
            
            break;
          case BlockTypes.UP_PIPE_CAP:
            g.setColor(Palette.PIPE);
            g.drawLine(0, 0, 0, 31);
            g.drawLine(0, 0, 31, 0);
            g.drawLine(31, 0, 31, 31);
            
            break;
          case BlockTypes.DOWN_PIPE_CAP:
            g.setColor(Palette.PIPE);
            g.drawLine(0, 0, 0, 31);
            g.drawLine(0, 31, 31, 31);
            g.drawLine(31, 0, 31, 31);
            
            break;
          case BlockTypes.UP_PIPE:
            g.setColor(Palette.PIPE);
            g.drawLine(0, 3, 31, 3);
            
            break;
          case BlockTypes.DOWN_PIPE:
            g.setColor(Palette.PIPE);
            g.drawLine(0, 28, 31, 28);
            
            break;
          case BlockTypes.LEFT_UP_PIPE:
            g.setColor(Palette.PIPE);
            g.drawLine(3, 0, 3, 31);
            g.drawLine(0, 3, 3, 3);
            
            break;
          case BlockTypes.LEFT_DOWN_PIPE:
            g.setColor(Palette.PIPE);
            g.drawLine(3, 0, 3, 31);
            g.drawLine(0, 28, 3, 28);
            
            break;
          case BlockTypes.RIGHT_UP_PIPE:
            g.setColor(Palette.PIPE);
            g.drawLine(28, 0, 28, 31);
            g.drawLine(28, 3, 31, 3);
            
            break;
          case BlockTypes.RIGHT_DOWN_PIPE:
            g.setColor(Palette.PIPE);
            g.drawLine(28, 0, 28, 31);
            g.drawLine(28, 28, 31, 28);
            
            break;
          case BlockTypes.TURTLE_CANNON:
            g.setColor(Palette.TURTLE_CANNON);
            g.drawRect(0, 0, 5, 31);
            g.drawRect(26, 0, 5, 31);
            g.drawLine(6, 2, 25, 2);
            g.drawLine(6, 29, 25, 29);
            
            break;
          case BlockTypes.TURTLE_CANNON_PILLAR:
            g.setColor(Palette.TURTLE_CANNON);
            g.drawLine(2, 0, 2, 31);
            g.drawLine(29, 0, 29, 31);
            
            break;
        }
        
        g.translate(-(x << 5), -(y << 5));
      }
    }
    
    // draw the water surface in water stages
    if (stoneIndex == STONE_WATER) {
      g.setColor(Palette.WATER);
      
      for (int x = 0; x < 17; x++) {
        if (displayMap[2][ax + x] == BlockTypes.EMPTY) {
          int X = x << 5;
          
          g.drawLine(X, 64, X + 5, 74);
          g.drawLine(X + 5, 74, X + 15, 64);
          g.drawLine(X + 15, 64, X + 20, 74);
          g.drawLine(X + 20, 74, X + 31, 64);
        }
      }
    }
    
    // Undoes the tile scroll offset before objects draw themselves.
    g.translate(bx, 0);
    
    for (int i = others.size() - 1; i >= 0; i--) {
      WorldObject other = others.get(i);
      other.render();
    }
    
    for (int i = items.size() - 1; i >= 0; i--) {
      WorldObject item = items.get(i);
      item.render();
    }

    for (int i = platforms.size() - 1; i >= 0; i--) {
      AbstractPlatform platform = platforms.get(i);
      platform.render();
    }

    for (int i = enemies.size() - 1; i >= 0; i--) {
      WorldObject enemy = enemies.get(i);
      
      // Enemies flagged for removal are skipped here. The other lists draw every entry.
      if (enemy.remove) {
        continue;
      }
      
      enemy.render();
    }
    
    for (int i = shells.size() - 1; i >= 0; i--) {
      WorldObject shell = shells.get(i);
      shell.render();
    }
    
    // Mario disappears once the points count starts, after he walks through the door.
    if (flagPoleState < FLAG_POLE_STATE_POINTS) {
      mario.render();
    }
    
    // handle "THANK YOU MARIO!" and "BUT OUR PRINCESS..."
    if (axeState == AXE_STATE_MESSAGE_1) {
      g.setColor(Color.WHITE);
      Text.drawString(128, 160, main.luigiMode ? "THANK YOU LUIGI!" : "THANK YOU MARIO!");
    } else if (axeState == AXE_STATE_MESSAGE_2) {
      g.setColor(Color.WHITE);
      Text.drawString(128, 160, main.luigiMode ? "THANK YOU LUIGI!" : "THANK YOU MARIO!");
      
      // World 8 shows the ending text, which differs between hard and easy mode.
      if (world == 8) {
        // congratulate player on beating the game
        Text.drawString(112, 224, "YOUR QUEST IS OVER.");
        
        if (hardMode) {
          Text.drawString(80, 256, "YOU ARE A SUPER PLAYER!");
        } else {
          Text.drawString(48, 256, "YOU HAVE BEATEN EASY MODE.");
        }
      } else {
        Text.drawString(80, 224, "BUT OUR PRINCESS IS IN");
        Text.drawString(80, 256, "ANOTHER CASTLE!");
      }
    }
    
    drawStatusBar();
    
    if (paused) {
      g.setColor(Color.BLACK);
      g.fillRect(206, 230, 98, 18);
      
      g.setColor(Color.WHITE);
      Text.drawString(208, 232, "PAUSED");
    }
  }
  
  /**
   * Scans from the newest enemy and returns the first one that intersects, skipping self. Returns
   * null when none does, and removed enemies are still checked.
   */
  public WorldObject intersectsEnemy(WorldObject self) {
    for (int i = enemies.size() - 1; i >= 0; i--) {
      WorldObject enemy = enemies.get(i);
      
      if (enemy == self) {
        continue;
      }
      
      if (enemy.intersects(self)) {
        return enemy;
      }
    }
    
    return null;
  }
  
  /**
   * Same scan over the shells, returning the first hit other than self, or null.
   */
  public StaticKoopaShell intersectsStaticKoopaShell(WorldObject self) {
    for (int i = shells.size() - 1; i >= 0; i--) {
      StaticKoopaShell shell = shells.get(i);
      
      if (shell == self) {
        continue;
      }
      
      if (shell.intersects(self)) {
        return shell;
      }
    }
    
    return null;
  }
  
  /**
   * Shells are checked before enemies, and self is skipped only among enemies. Returns the first
   * object within margin of the point, or null.
   */
  public WorldObject withEnemyMargin(WorldObject self, int x, int y) {
    for (int i = shells.size() - 1; i >= 0; i--) {
      StaticKoopaShell shell = shells.get(i);
      
      if (shell.withinMargin(x, y)) {
        return shell;
      }
    }
    
    for (int i = enemies.size() - 1; i >= 0; i--) {
      WorldObject enemy = enemies.get(i);
      
      if (enemy == self) {
        continue;
      }
      
      if (enemy.withinMargin(x, y)) {
        return enemy;
      }
    }
    
    return null;
  }
  
  /**
   * Gives back the flying Cheep Cheep slot taken in update.
   */
  public void flyingCheepCheepDied() {
    availableFlyingCheepCheeps++;
  }
}
