/*
 * A lava fireball that waits below the screen at y 480, then jumps toward Mario's height and falls
 * back under GRAVITY. A static table gives the launch speed needed to rise a given number of
 * tiles. After landing below 480 it waits again for 0, 60 or 120 updates. It is removed once it is
 * off the left edge of the camera, and blasts report a hit without removing it.
 */
package mario;

/**
 * A podoboo fireball that jumps out of the lava.
 */
public class Podoboo extends WorldObject {
    public static final float GRAVITY = 0.15f;
    /**
     * VELOCITIES[i] is the speed a body falling from rest at y 0 has when it first reaches tile i;
     * launched upward at that speed, it rises about i tiles.
     */
    public static final float[] VELOCITIES = new float[32];

    public boolean moving;
    public int delay;

    // Launch velocity needed to reach each height (in tiles)
    static {
        int index = -1;
        float y = 0;
        float vy = 0;
        while (true) {
            // The cast comes before the shift, so this is the whole-pixel y divided by 32, the
            // tile index.
            int newIndex = (int) y >> 5;
            if (newIndex > index) {
                index = newIndex;
                // The loop ends after filling all 32 entries; VELOCITIES[0] stays 0, because tile
                // 0 is recorded before the first step.
                if (index >= VELOCITIES.length)
                    break;
                VELOCITIES[index] = vy;
            }
            vy += GRAVITY;
            y += vy;
        }
    }



    public Podoboo(int mapX) {
        supports = false;
        x = mapX << 5;
        fx = x;
        y = 480;
        fy = 480;
    }



    @Override
    public void update() {
        // Remove once off the left edge of the screen.
        if (x + 32 < playingMode.cameraX) {
            remove = true;
            return;
        }

        if (moving) {
            // Only a falling podoboo below y 480 stops, so launching from 480 with a negative vy
            // does not end the jump at once.
            if (vy > 0 && y > 480) {
                moving = false;
                // nextInt(3) gives 0, 1 or 2, so the pause is 0, 60 or 120 updates.
                delay = random.nextInt(3) * 60;
            } else {
                vy += GRAVITY;
                fy += vy;
                y = (int) fy;
            }
        } else {
            if (delay > 0)
                delay--;
            else {
                moving = true;
                y = 480;
                fy = 480;

                int height = playingMode.mario.y;
                if (height < 0)
                    height = 0;
                // Target row is Mario's tile row minus 0 to 3, at least 5; a negative y counts as
                // row 0.
                height = (height >> 5) - random.nextInt(4);
                if (height < 5)
                    height = 5;
                // Example: Mario at y 320 is row 10; minus 2 gives 8, index 7, so it rises about 7
                // tiles from 480 to near y 256, row 8.
                int index = 14 - (height - 1);
                if (index < 0)
                    index = 0;
                else if (index >= VELOCITIES.length)
                    index = 16;
                vy = -VELOCITIES[index];
            }
        }
    }

    @Override
    public boolean blast(int blastX, int blastY, boolean left) {
        if (withinMargin(blastX, blastY)) {
            // Returns true without setting remove, so the podoboo keeps going after the blast.
            return true;
        }

        return false;
    }

    @Override
    public boolean hurtsMario() {
        return !remove && intersects(playingMode.mario, true);
    }

    @Override
    public void render() {
        g.translate(x - playingMode.cameraX, y);
        g.setColor(Palette.SPIT_FIRES[0]);
        g.drawOval(0, 0, 31, 31);
        g.setColor(Palette.SPIT_FIRES[1]);
        g.drawOval(5, 5, 21, 21);
        g.setColor(Palette.SPIT_FIRES[2]);
        g.drawOval(11, 11, 9, 9);
        g.translate(playingMode.cameraX - x, -y);
    }
}
