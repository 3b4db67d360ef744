package mario;

import java.awt.Color;

/**
 * Moving platform in Sky Lift maps.
 */
public class SkyLiftPlatform extends AbstractPlatform {

    // Constants //
    // ========= //
    public static final float SPEED = 2;

    /**
     * Constructor.
     */
    public SkyLiftPlatform(int x, int y, boolean mapCoordinates, int width, int height) {
        if (mapCoordinates) {
            x <<= 5;
            y <<= 5;
        }
        this.x      = x;
        fx          = x;
        this.y      = y;
        fy          = y;
        color       = Color.WHITE;
        bx1 = 0;    mx1 = 0;
        by1 = 0;    my1 = 0;
        bx2 = width  - 1;    mx2 = bx2;
        by2 = height - 1;    my2 = by2;
    }

    /**
     * Move the platform, according to game logic.
     */
    @Override
    public void move() {
        // Horizontal velocity.
        if (supportsMario) {
            // vx is never reset here, so the lift keeps drifting right after Mario steps off.
            vx = SPEED;
        }
        // Move horizontally and remove from world when far beyond the maximum camera position.
        fx += vx;
        x = (int) fx;
        // Removal is only checked on the right, 576 px beyond the furthest camera position.
        if (x > playingMode.maxCameraX + 576) {
            remove = true;
        }
    }

}
