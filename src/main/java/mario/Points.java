/*
 * A score label that floats up from an object: it starts centered on the object, rises 0.75 pixels
 * per update, and removes itself after MAX_COUNT updates. The numeric constructor also adds the
 * amount to playingMode.score; the string constructors only show text.
 */
package mario;

import java.awt.Color;

public class Points extends WorldObject {
    public static final int MAX_COUNT = 60;

    public String label;

    public int count;

    public int size;
    public int padding;



    public Points(WorldObject object, int points) {
        this(object, Integer.toString(points));
        // The score grows here, so each numeric Points made adds its amount once.
        playingMode.score += points;
    }

    public Points(WorldObject object, String label) {
        this(object, label, 7, 2);
    }

    public Points(WorldObject object, String label, int size, int padding) {
        // Centers a 32-pixel-wide box on the object's mx span, then moves labels under four
        // characters 3 pixels right and longer ones 3 pixels left. Example: x 100 with mx 0-31
        // gives X 100, and "200" lands at 103.
        int X = object.x + (object.mx2 - object.mx1 + 1 >> 1) - 16;
        x = X + (label.length() < 4 ? 3 : -3);
        fx = x;
        // Centers the 7-pixel-tall text vertically in the object's by span.
        y = object.y + object.by1 + (object.by2 - object.by1 - 7 >> 1);
        fy = y;
        this.label = label;
        this.size = size;
        this.padding = padding;
    }



    @Override
    public void update() {
        // Updates 1 to 59 move the label; update 60 removes it.
        if (++count >= MAX_COUNT)
            remove = true;
        else {
            fy -= 0.75;
            y = (int) fy;
        }
    }

    @Override
    public void render() {
        g.setColor(Color.WHITE);
        g.translate(x - playingMode.cameraX, y);
        Text.drawString(0, 0, label, size, padding);
        g.translate(playingMode.cameraX - x, -y);
    }
}
