package mario;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The title screen and its menu. Up and down move the cursor and Start chooses. After a game over
 * it shows GAME OVER and offers CONTINUE first. Left untouched for IDLE_FRAMES it starts the demo.
 */
public class TitleScreenMode implements IMode {
  public static final int IDLE_FRAMES = 600;
  public static final String[] KEY_NAMES = {"UP", "DOWN", "LEFT", "RIGHT", "RUN", "JUMP", "PAUSE", "START"};

  public Main main;
  public Graphics g;
  public boolean gameOver;
  public IInput input;
  public int selected;
  public int idleCount;
  /**
   * The key being asked for while the keys are redefined, or -1.
   */
  public int redefineIndex = -1;
  /**
   * Like PlayingMode's pauseCleared, these start false, so a key already held when the screen
   * opens counts only after it is released.
   */
  public boolean upCleared, downCleared, startCleared;

  public TitleScreenMode(boolean gameOver) {
    main = Main.main;
    g = main.g;
    this.gameOver = gameOver;
  }

  public void init() {
    input = new KeyboardInput();
    main.lastKeyPressed = 0;
  }

  public void update() {
    int key = main.lastKeyPressed;
    main.lastKeyPressed = 0;
    if (redefineIndex >= 0) {
      if (key != 0) {
        redefineKey(key);
      }
      return;
    }
    if (key != 0) {
      idleCount = 0;
    } else if (++idleCount == IDLE_FRAMES) {
      main.startDemo();
      return;
    }
    boolean isUp = input.isUp();
    boolean isDown = input.isDown();
    boolean isStart = input.isStart();
    int entries = gameOver ? 5 : 4;
    if (isUp && upCleared) {
      selected = (selected + entries - 1) % entries;
    }
    if (isDown && downCleared) {
      selected = (selected + 1) % entries;
    }
    if (isStart && startCleared) {
      choose();
    }
    upCleared = !isUp;
    downCleared = !isDown;
    startCleared = !isStart;
  }

  private void choose() {
    switch (selected - (gameOver ? 1 : 0)) {
      case -1:
        main.continueGame();
        break;
      case 0:
        main.startGame();
        break;
      case 1:
        main.luigiMode = !main.luigiMode;
        break;
      case 2:
        main.hardMode = !main.hardMode;
        break;
      case 3:
        redefineIndex = 0;
        break;
    }
  }

  private void redefineKey(int key) {
    switch (redefineIndex) {
      case 0: main.upKeyCode = key; break;
      case 1: main.downKeyCode = key; break;
      case 2: main.leftKeyCode = key; break;
      case 3: main.rightKeyCode = key; break;
      case 4: main.runKeyCode = key; break;
      case 5: main.jumpKeyCode = key; break;
      case 6: main.pauseKeyCode = key; break;
      case 7: main.startKeyCode = key; break;
    }
    if (++redefineIndex == KEY_NAMES.length) {
      // KeyboardInput copies the key codes when it is made.
      redefineIndex = -1;
      input = new KeyboardInput();
      upCleared = downCleared = startCleared = false;
    }
  }

  public void render() {
    g.setColor(Color.BLACK);
    g.fillRect(0, 0, 512, 480);

    g.setColor(Palette.TITLE_BOX);
    g.drawRect(56, 56, 399, 143);
    g.drawRect(60, 60, 391, 135);
    g.setColor(Palette.TITLE);
    Text.drawString(80, 88, "WORST MARIO", 28, 4);
    Text.drawString(112, 136, "GAME EVER", 28, 4);

    g.setColor(Color.WHITE);
    if (redefineIndex >= 0) {
      Text.drawString(128, 288, "PRESS THE KEY FOR");
      Text.drawString(256 - KEY_NAMES[redefineIndex].length() * 8, 320, KEY_NAMES[redefineIndex]);
      return;
    }
    int y = 256;
    if (gameOver) {
      Text.drawString(184, 224, "GAME OVER");
      Text.drawString(160, y += 32, "CONTINUE");
    }
    Text.drawString(160, y += 32, "START");
    Text.drawString(160, y += 32, main.luigiMode ? "PLAYER LUIGI" : "PLAYER MARIO");
    Text.drawString(160, y += 32, main.hardMode ? "HARD MODE" : "EASY MODE");
    Text.drawString(160, y += 32, "REDEFINE KEYS");
    g.drawOval(136, 292 + selected * 32, 8, 8);
  }
}
