/*
 * A platform that swings back and forth along one axis between start and end, following a sine of
 * an angle that grows by one degree per move, so a full cycle takes 360 moves. The other axis
 * stays fixed at position. The platform is removed once it is entirely left of the camera.
 */
package mario;

public class ReciprocatingPlatform extends AbstractPlatform {
    public static final float ANGLE_INCREMENT = (float) Math.PI / 180;

    public boolean horizontal;

    public int width;
    public int height;
    public float radius;
    public float center;
    public float angle;



    public ReciprocatingPlatform(int start, int end, int position, boolean mapCoordinates,
            boolean horizontal, int width, int height) {
        if (mapCoordinates) {
            start <<= 5;
            end <<= 5;
            position <<= 5;
        }

        bx1 = 0;
        mx1 = 0;
        by1 = 0;
        my1 = 0;
        bx2 = width - 1;
        mx2 = bx2;
        by2 = height - 1;
        my2 = by2;
        this.horizontal = horizontal;
        this.width = width;
        this.height = height;
        // Example: start 0 and end 128 give center 64 and radius 64, so sin from -1 to 1 covers 0
        // to 128.
        radius = (end - start) / 2f;
        center = (end + start) / 2f;
        if (horizontal) {
            y = position;
            fy = position;
        } else {
            x = position;
            fx = position;
        }
        // The first move places it at center (angle 0) and advances angle before the first update.
        move();
    }



    @Override
    public void move() {
        if (horizontal) {
            fx = center + radius * (float) Math.sin(angle);
            x = (int) fx;
            // Uses the farthest right it can ever reach, so it is removed only once its whole path
            // is left of the camera.
            if (center + radius + width < playingMode.cameraX)
                remove = true;
        } else {
            fy = center + radius * (float) Math.sin(angle);
            y = (int) fy;
            if (x + width < playingMode.cameraX)
                remove = true;
        }

        angle += ANGLE_INCREMENT;
    }
}
