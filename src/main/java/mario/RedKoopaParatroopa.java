package mario;

import java.awt.Color;

/**
 * The familiar flying Red Koopa Paratroopa.
 */
public class RedKoopaParatroopa extends WorldObject {

    /**
     * One degree in radians, so the Paratroopa completes a full up-and-down cycle every 360
     * updates.
     */
    public static final float ANGLE_INCREMENT = 0.017453292F;
    /**
     * Amplitude in pixels: the Paratroopa swings 96 px above and below centerY.
     */
    public static final float RADIUS = 96.0F;

    public float centerY;
    public float angle;

    /**
     * Constructor.
     * @param x  x position (map tile when mapCoordinates, otherwise pixels)
     * @param y  y position (map tile when mapCoordinates, otherwise pixels)
     */
    public RedKoopaParatroopa(int x, int y, boolean mapCoordinates) {
        if (mapCoordinates) {
            // Shifting by 5 multiplies by 32 to turn tiles into pixels, e.g. tile 3 becomes pixel
            // 96.
            x <<= 5;
            y <<= 5;
        }
        this.x      = x;
        fx          = x;
        this.y      = y;
        centerY     = y;
        // angle is still 0 here, so sin is 0 and the Paratroopa starts at the middle of its swing.
        fy          = centerY + RADIUS * (float) Math.sin(angle);
        y           = (int) fy;
    }

    /**
     * Moves the Paratroopa up and down along a sine wave.
     */
    public void update() {
        // vy is the step to the next point on the wave, measured from the real position fy. Any
        // shortfall is therefore made up on a later frame.
        vy = centerY + RADIUS * (float) Math.sin(angle) - fy;
        // When moveY returns false, the angle is not advanced, so the wave keeps its phase.
        if (!moveY(vy))
            return;
        angle += ANGLE_INCREMENT;
        // Removal is only checked on the left, two tiles past the camera edge.
        if (x < playingMode.cameraX - 64) {
            remove = true;
        }
    }

    /**
     * Kills this Paratroopa, leaving an upside-down Koopa Troopa that tumbles off-screen.
     */
    @Override
    public boolean blast(int px, int py, boolean left) {
        if (withinMargin(px, py)) {
            playingMode.others.add(new UpsideDownDeadKoopaTroopa(this.x, this.y, left? -4 : 4, KoopaTroopaTypes.RED));
            playingMode.addPoints(this, 200);
            remove = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void starred(boolean left) {
        shelled(left);
    }

    @Override
    public void shelled(boolean left) {
        playingMode.others.add(new UpsideDownDeadKoopaTroopa(x, y, left? -4 : 4, KoopaTroopaTypes.RED));
        playingMode.addPoints(this, 200);
        remove = true;
    }

    /**
     * Kills this enemy, replacing it with a Red Koopa Troopa.
     */
    @Override
    public void crush() {
        remove = true;
        playingMode.enemies.add(new KoopaTroopa(x, y, false, KoopaTroopaTypes.RED));
        playingMode.addStompPoints(this);
    }

    @Override
    public boolean hurtsMario() {
        // A Paratroopa already flagged for removal can no longer hurt Mario in the same frame.
        return !remove && intersects(playingMode.mario, true);
    }

    /**
     * Renders this Paratroopa.
     */
    public void render() {
        g.translate(x - playingMode.cameraX, y);

        g.setColor(Palette.KOOPA_TROOPA_LEG);

        // Legs.
        g.drawLine(3, 17, 3, 31);
        g.drawLine(28, 17, 28, 31);
        g.drawLine(3, 31, 12, 31);
        g.drawLine(12, 27, 12, 31);
        g.drawLine(19, 27, 19, 31);
        g.drawLine(19, 31, 28, 31);

        // Shell.
        g.setColor(Palette.RED_KOOPA_TROOPA);
        g.drawArc(2, 0, 27, 30, 0, 180);

        // Wings. :P
        g.setColor(Color.WHITE);
        g.drawLine(0, 16, 5, 16);
        g.drawLine(26, 16, 31, 16);
        g.drawArc(5, 7, 21, 20, 0, -180);
        g.drawLine(0, 0, 8, 8);
        g.drawLine(31, 0, 23, 8);

        // Undoes the translation so the shared Graphics is back at its original origin for the
        // next renderer.
        g.translate(playingMode.cameraX - x, -y);
    }

}
