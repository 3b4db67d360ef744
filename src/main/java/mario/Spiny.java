/*
 * Enemy thrown by a Lakitu: it starts with an upward toss, falls under light gravity, then on
 * landing walks towards Mario and turns at walls and other enemies. Every removal path goes
 * through die(), which also calls lakitu.spinyDied(). Shell, fireball and star hits flip it into
 * an UpsideDownDeadSpiny worth 200 points.
 */
package mario;

import java.awt.Color;

/**
 * Red spiked shell that is produced by Lakitu.
 */
public class Spiny extends WorldObject {

    /**
     * die() calls this without a null check, so it must be set.
     */
    public Lakitu lakitu;

    /**
     * Constructor.
     */
    public Spiny(int x, int y, boolean mapCoordinates, Lakitu lakitu) {
        if (mapCoordinates) {
            x <<= 5;
            y <<= 5;
        }
        this.x 	= 	x;
        fx 		= 	x;
        this.y 	= 	y;
        fy 		= 	y;
        vy 		= 	-5;
        supports = 	false;
        this.lakitu = lakitu;
    }

    /**
     * Moves this Spiny.
     */
    public void update() {
        // Kill when touching a deadly platform.
        int i;
        AbstractPlatform p;
        // Deadly platforms are checked before any movement; the corpse is knocked right when the
        // platform's x is left of the Spiny's, otherwise left.
        for (i = playingMode.platforms.size() - 1; i >= 0; i--) {
            p = playingMode.platforms.get(i);
            if (p.deadly && p.intersects(this)) {
                die();
                playingMode.others.add(new UpsideDownDeadSpiny(x, y, (p.x < x? 2 : -2), -9));
                return;
            }
        }
        // Fall slowly while thrown, faster once walking.
        if (vx == 0) {
            // vx is 0 only until the first landing, so the lighter gravity covers just the thrown
            // phase.
            G = 0.2f;
        } else {
            G = 0.58f;
        }
        boolean supported = applyGravity(true);
        // Walk towards Mario.
        if (vx == 0 && supported) {
            // The direction is chosen once; later turns keep the speed of 1 and only flip the
            // sign, so vx never returns to 0.
            if (x < playingMode.mario.x) {
                vx = 1;
            } else {
                vx = -1;
            }
        }
        // Horizontal movement?
        if (vx < 0) {
            // Moving left. Blocked?
            if (playingMode.withEnemyMargin(this, (int) (fx + vx), y + 15) != null || !translateX(vx, false)) {
                // Turn around.
                vx = Math.abs(vx);
            }
        } else if (vx > 0) {
            // Moving right. Blocked?
            if (playingMode.withEnemyMargin(this, (int) (fx + vx) + 31, y + 15) != null || !translateX(vx, false)) {
                // Turn around.
                vx = -Math.abs(vx);
            }
        }
        // Leaving the view also goes through die(), so the Lakitu hears of it.
        if (x + 48 < playingMode.cameraX || y > 480 || x > playingMode.cameraX + 544) {
            die();
        }
    }

    /**
     * Kills this enemy. Called by shells and fireballs. Turns this enemy over.
     */
    @Override
    public boolean blast(int px, int py, boolean left) {
        // A miss returns false and leaves the Spiny alive.
        if (withinMargin(px, py)) {
            playingMode.others.add(new UpsideDownDeadSpiny(this.x, this.y, left? -4 : 4, -8));
            playingMode.addPoints(this, 200);
            die();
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
        playingMode.others.add(new UpsideDownDeadSpiny(x, y, left? -4 : 4, -8));
        playingMode.addPoints(this, 200);
        die();
    }

    @Override
    public boolean hurtsMario() {
        return !remove && intersects(playingMode.mario, true);
    }

    /**
     * This is the single removal path, keeping the Lakitu informed.
     */
    private void die() {
        remove = true;
        lakitu.spinyDied();
    }

    /**
     * Renders the enemy.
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

        // Spikes. :P
        g.setColor(Palette.SPINY_SPIKES);
        g.drawLine(16, 0, 11, 6);
        g.drawLine(4, 10, 0, 8);
        g.drawLine(0, 8, 2, 15);
        g.drawLine(4, 0, 4, 10);
        g.drawLine(4, 0, 11, 6);
        g.drawLine(27, 10, 31, 8);
        g.drawLine(31, 8, 29, 15);
        g.drawLine(27, 0, 27, 10);
        g.drawLine(27, 0, 20, 6);
        g.drawLine(16, 0, 20, 6);

        // Shell.
        g.setColor(Palette.SPINY_SHELL);
        g.drawArc(2, 7, 27, 15, 0, 180);

        // Shell highlights.
        g.setColor(Color.WHITE);
        g.drawLine(0, 16, 5, 16);
        g.drawLine(26, 16, 31, 16);
        g.drawArc(5, 7, 21, 20, 0, -180);

        g.translate(playingMode.cameraX - x, -y);
    }

}
