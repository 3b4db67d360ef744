/*
 * A mushroom that rises out of a block over 32 updates, one pixel per update, and is clipped while
 * doing so. After that it walks, reverses at walls, hops off when a deadly (bumped) platform hits
 * it, and is removed off screen. When Mario touches it, a big one gives 1000 points and calls
 * collectMushroom, and the other kind gives an extra life.
 */
package mario;

public class Mushroom extends WorldObject {
    public boolean big;

    /**
     * Rising frames left; 32 equals one tile, so the mushroom ends up one tile above where it
     * started.
     */
    public int rising = 32;



    public Mushroom(int mapX, int mapY, boolean big) {
        // The collision box covers columns 6 to 17 and the full 32-pixel height.
        bx1 = 6;
        by1 = 0;
        bx2 = 17;
        by2 = 31;
        // Tile coordinates become pixels by multiplying by 32.
        x = mapX << 5;
        fx = x;
        y = mapY << 5;
        fy = y;
        vx = 1;
        this.big = big;
    }



    @Override
    public void update() {
        // Stops a consumed mushroom from being used again before it is taken out.
        if (remove)
            return;

        if (rising > 0) {
            rising--;
            fy--;
            y = (int) fy;
        } else {
            for (int i = playingMode.platforms.size() - 1; i >= 0; i--) {
                AbstractPlatform platform = playingMode.platforms.get(i);
                if (platform.deadly && platform.intersects(this)) {
                    // Hops away from the platform; the loop lifts it until it no longer overlaps,
                    // so the same platform does not hit it again next update.
                    vx = platform.x < x ? 1 : -1;
                    vy = -9;
                    while (platform.intersects(this)) {
                        y--;
                        fy = y;
                    }
                    return;
                }
            }

            applyGravity(true);

            if (!translateX(vx, false))
                vx = -vx;

            // Removed 256 pixels left or 576 right of the camera, or below y 480; only a mushroom
            // still in play can be consumed.
            if (x < playingMode.cameraX - 256 || x > playingMode.cameraX + 576 || y > 480)
                remove = true;

            else if (playingMode.mario.intersects(this))
                consume();
        }
    }

    private void consume() {
        remove = true;
        if (big) {
            playingMode.addPoints(this, 1000);
            playingMode.mario.collectMushroom();
        } else
            playingMode.addExtraLife(this);
    }

    @Override
    public void render() {
        g.translate(x - playingMode.cameraX, y);

        // The clip hides the part still inside the block: at rising 10, 22 rows show; at 32 none
        // do.
        if (rising > 0)
            g.setClip(0, 0, 32, 32 - rising);

        g.setColor(Palette.MUSHROOM_BOTTOM);
        g.drawRect(8, 21, 15, 10);
        g.setColor(Palette.MUSHROOM_TOP);
        g.drawArc(0, 0, 31, 25, 0, 225);
        g.drawArc(0, 0, 31, 25, 0, -45);
        g.drawLine(5, 21, 26, 21);

        if (big) {
            g.setColor(Palette.MUSHROOM_BIG_TEXT);
            Text.drawString(4, 10, "BIG", 6, 2);
        } else {
            g.setColor(Palette.MUSHROOM_1UP_TEXT);
            Text.drawString(4, 10, "1UP", 6, 2);
        }

        // Clearing the clip is needed so later objects are drawn without it.
        if (rising > 0)
            g.setClip(null);

        g.translate(playingMode.cameraX - x, -y);
    }
}
