package mario;

import java.awt.Graphics;

/**
 * Draws text on Main.main.g in the current colour. Each glyph is drawn with lines on a 5 by 5 grid
 * that is scaled to a size-by-size cell: a stroke is a run of "xy" grid points joined by lines, and
 * the strokes of a glyph are split by spaces. '~' is the "times" sign.
 */
public class Text {
  public static final int SIZE = 14;
  public static final int PADDING = 2;
  public static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 !.?-~";
  public static final String[] GLYPHS = {
      "0402204244 0242", "023241300004344332", "40000444", "00304143340400", "40000444 0232",
      "400004 0232", "400004444222", "0004 4044 0242", "0040 2024 0444", "4043341403",
      "0004 400244", "000444", "0400224044", "04004440", "0040440400",
      "040030413202", "0040440400 2244", "040030413202 2244", "400002424404", "0040 2024",
      "00044440", "002440", "0014223440", "0044 4004", "002240 2224",
      "00400444", "0040440400 4004", "112024 0444", "004042020444", "00404404 1242",
      "000242 4044", "40000232433404", "400004444202", "004014", "0040440400 0242",
      "420200404404", "", "2022 2424", "2424", "010040422223 2424",
      "1232", "1133 3113"};

  public static void drawString(int x, int y, String s) {
    drawString(x, y, s, SIZE, PADDING);
  }

  public static void drawString(int x, int y, String s, int size, int padding) {
    for (int i = 0; i < s.length(); i++) {
      drawChar(x + i * (size + padding), y, s.charAt(i), size);
    }
  }

  public static void drawChar(int x, int y, char c) {
    drawChar(x, y, c, SIZE);
  }

  /**
   * Characters without a glyph are left blank.
   */
  private static void drawChar(int x, int y, char c, int size) {
    int index = CHARS.indexOf(c);
    if (index < 0) {
      return;
    }
    Graphics g = Main.main.g;
    for (String stroke : GLYPHS[index].split(" ")) {
      for (int i = 2; i < stroke.length(); i += 2) {
        g.drawLine(x + (stroke.charAt(i - 2) - '0') * (size - 1) / 4, y + (stroke.charAt(i - 1) - '0') * (size - 1) / 4,
            x + (stroke.charAt(i) - '0') * (size - 1) / 4, y + (stroke.charAt(i + 1) - '0') * (size - 1) / 4);
      }
    }
  }

  /**
   * Zero-padded to the given number of digits.
   */
  public static void drawNumber(int x, int y, int value, int digits) {
    drawString(x, y, String.format("%0" + digits + "d", value));
  }

  /**
   * Same width as drawNumber, with the leading zeros left blank.
   */
  public static void drawNumberHiddenLeading(int x, int y, int value, int digits) {
    drawString(x, y, String.format("%" + digits + "d", value));
  }
}
