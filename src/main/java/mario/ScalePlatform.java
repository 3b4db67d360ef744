package mario;

/**
 * The platforms on the double-sided scale, which break (and fall down the screen) when the other platform is pulled up to its maximum height.
 */
public class ScalePlatform extends AbstractPlatform {

    // Constants //
    // ========= //
    public static final float MAX_SPEED        = 4;
    /**
     * Used both for a loaded platform and for a broken one falling.
     */
    public static final float ACCELERATION     = 0.05f;
    /**
     * Deceleration per update for an unloaded platform.
     */
    public static final float SLOW_ACCELERATION = 0.075f;

    // Members //
    // ======= //
    public ScalePlatform otherScalePlatform;
    public int width, height;
    public int maxY;
    public boolean broken;
    public int brokeY;

    /**
     * Set by the partner platform and consumed on this platform's next move(). A later request
     * overwrites an earlier one instead of adding to it.
     */
    public int requestedDy;

    /**
     * Constructor.
     */
    public ScalePlatform(int x, int y, int width, int height, int maxY) {
        this.x      = x;
        fx          = x;
        this.y      = y;
        fy          = y;
        this.width  = width;
        this.height = height;
        this.maxY   = maxY;
        bx1 = 0;    mx1 = 0;
        by1 = 0;    my1 = 0;
        // The hit box spans the full size, e.g. width 96 gives x offsets 0 to 95.
        bx2 = width  - 1;    mx2 = bx2;
        by2 = height - 1;    my2 = by2;
    }

    /**
     * Moves the platform according to this Scale's movement logic.
     */
    @Override
    public void move() {
        // 1. Move by the other scale platform if requested.
        if (requestedDy != 0) {
            // Move normally.
            y += requestedDy;
            // Prevent moving above maxY.
            if (y <= maxY) {
                // Clamped at maxY. Reaching it breaks this platform, and brokeY records where its
                // rope ends.
                y = maxY;
                broken = true;
                brokeY = y;
            }
            fy = y;
            // Done this frame.
            requestedDy = 0;
            // A pushed platform keeps no speed of its own into the next frame.
            vy = 0;
            return;
        }

        // 2. Broken? Fall down.
        if (broken) {
            // Accelerate down.
            vy += ScalePlatform.ACCELERATION;
            fy += vy;
            y = (int) fy;
            // Remove when beyond the left map side or out of the viewing area (vertically).
            if (x + bx2 < playingMode.cameraX || y > 544) {
                remove = true;
            }
            return;
        }

        // 3. Accelerate or slow?
        if (supportsMario) {
            vy += ScalePlatform.ACCELERATION;
        } else {
            // vy only decreases while above one step and otherwise snaps to 0. It never turns
            // negative, so a platform rises only when its partner pushes it.
            if (vy > ScalePlatform.SLOW_ACCELERATION) {
                vy -= ScalePlatform.SLOW_ACCELERATION;
            } else {
                vy = 0;
            }
        }
        // 4. Move.
        fy += vy;
        // Only whole-pixel changes are passed on. Fractions accumulate in fy, so the partner moves
        // in integer steps.
        int oldY = y;
        y = (int) fy;
        // 5. Move the other platform by the vertical movement?
        int dy = y - oldY;
        if (dy != 0) {
            otherScalePlatform.requestMoveY(-dy);
            // The other platform has at this point moved upwards and reached its maximum height.
            if (otherScalePlatform.y - dy <= maxY) {
                broken = true;
                brokeY = y;
                playingMode.addPoints(this, 1000);
            }
        }
        // Remove when beyond the left map side or out of the viewing area (vertically).
        if (x + bx2 < playingMode.cameraX || y > 544) {
            remove = true;
        }
    }

    /**
     * Requests that this Scale Platform is moved by the given number of pixels (vertically).
     */
    public void requestMoveY(int dy) {
        requestedDy = dy;
    }

}
