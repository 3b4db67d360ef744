package mario;

/**
 * Fire spat across the screen.
 */
public class SpitFire extends WorldObject {

    // Constants
    // ========= //
    // Horizontal speed (the fire moves to the left).
    public static final float SPEED = 2;


    /**
     * Constructor.
     * @param y  y pixel co-ordinate that the fire starts from
     */
    public SpitFire(int x, int y) {
        this.x  	= 	x;
        fx 			= 	x;
        this.y 		= 	y;
        fy 			= 	y;
        supports  	= 	false;
        bx1 = 0;    mx1 = bx1;
        by1 = 0;    my1 = by1;
        // 48 by 16 hit box, the same size as the drawn body oval.
        bx2 = 47;   mx2 = bx2;
        by2 = 15;   my2 = by2;
    }

    /**
     * Moves the fire to the left.
     */
    public void update() {
        // No gravity or terrain checks: the fire moves straight left at a constant speed.
        fx -= SPEED;
        x = (int) fx;
        // Removed once its right edge passes the camera's left side.
        if (x + bx2 < playingMode.cameraX) {
            remove = true;
        }
    }


    /**
     * Returns "true" if the given point hits this fire, which is not destroyed by it.
     * @param px
     * @param py
     * @param left
     * @return  true when hit, false when the shot missed.
     */
    @Override
    public boolean blast(int px, int py, boolean left) {
        // A hit returns true but does not set remove, so the shot is absorbed and the fire
        // survives.
        return withinMargin(px, py);
    }

    @Override
    public boolean hurtsMario() {
        return !remove && intersects(playingMode.mario, true);
    }

    /**
     * Renders the Spit Fire.
     */
    public void render() {
        g.translate(x - playingMode.cameraX, y);

        // Body.
        g.setColor(Palette.SPIT_FIRES[0]);
        g.drawOval(0, 0, 47, 15);

        // Some internal curves.
        g.setColor(Palette.SPIT_FIRES[1]);
        g.drawOval(16, 3, 29, 9);

        // Small inner-inner oval.
        g.setColor(Palette.SPIT_FIRES[2]);
        g.drawOval(36, 6, 7, 3);

        g.translate(playingMode.cameraX - x, -y);
    }

}
