package mario;

import java.awt.Color;

/**
 * Koopa Troopa or Buzzy Beetle shell that turns back into a walker after a timeout.
 */
public class StaticKoopaShell extends WorldObject {

    /**
     * Updates left before the shell turns back into a walker.
     */
    public int timeOut = 300;
    public Color color;
    public int type;

    /**
     * Constructor.
     */
    public StaticKoopaShell(int x, int y, float vx, float vy, int type) {
        this.x  =   x;      fx = x;
        this.y 	=   y;      fy = y;
        this.vx =   vx;
        this.vy =   vy;
        this.type = type;

        // 0 green, 1 red, 2 Buzzy Beetle. Any other type leaves color null.
        switch (type) {
            case KoopaTroopaTypes.GREEN :    color = Palette.GREEN_KOOPA_TROOPA;
                break;
            case KoopaTroopaTypes.RED :    color = Palette.RED_KOOPA_TROOPA;
                break;
            case KoopaTroopaTypes.BUZZY_BEETLE :    color = Palette.BUZZY_BEETLE;
                break;
        }
        bx1 = 0;    mx1 = 0;
        bx2 = 31;   mx2 = 31;
        // The box starts 4 px down, matching the +4 offset used in render.
        by1 = 4;    my1 = 4;
        by2 = 31;   my2 = 31;
    }

    /**
     * Moves the shell and revives it after its timeout.
     */
    public void update() {
        // Knocked upwards by a deadly platform.
        int i;
        AbstractPlatform p;
        for (i = playingMode.platforms.size() - 1; i >= 0; i--) {
            p = playingMode.platforms.get(i);
            if (p.deadly && p.intersects(this)) {
                vx = (p.x < x? 4 : -4);
                vy = -9;
                // Lifts the shell pixel by pixel until it clears the platform, so the next update
                // does not hit it again. The revive timer also restarts.
                while (p.intersects(this)) {
                    y--;
                    fy = y;
                }
                timeOut = 300;
                return;
            }
        }
        // Gravity.
        if (applyGravity(true)) {
            // Touching ground stops any horizontal slide, so a landed shell stays in place.
            vx = 0;
        }
        if (vx != 0 && !translateX(vx, false)) {
            // Bounce off walls.
            vx = -vx;
        }
        // Turn back into a walker when the timeout expires; remove when off-screen.
        if (--timeOut == 0) {
            remove = true;
            playingMode.enemies.add(new KoopaTroopa(x, y, false, type));
        } else if (x < playingMode.cameraX - 64 || x > playingMode.cameraX + 576 || y > 480) {
            remove = true;
        }
    }

    /**
     * Kills this enemy. Called by shells and fireballs. Turns this enemy over.
     */
    @Override
    public boolean blast(int px, int py, boolean left) {
        // A Buzzy Beetle shell (type 2) is never destroyed by a blast and always returns false.
        if (type != KoopaTroopaTypes.BUZZY_BEETLE) {
            if (withinMargin(px, py)) {
                playingMode.others.add(new UpsideDownDeadKoopaShell(this.x, this.y, left? -4 : 4, type));
                playingMode.addPoints(this, 200);
                remove = true;
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void starred(boolean left) {
        shelled(left);
        playingMode.addPoints(this, 200);
    }

    @Override
    public void shelled(boolean left) {
        // No points are added here, unlike the other enemies. The only 200 points come from
        // starred.
        playingMode.others.add(new UpsideDownDeadKoopaShell(x, y, left? -4 : 4, type));
        remove = true;
    }

    /**
     * Renders the Koopa Shell.
     */
    public void render() {
        // Drawn 4 px lower to line up with the hit box, which starts at y offset 4.
        g.translate(x - playingMode.cameraX, y + 4);

        // Close to becoming a walker again (need to make the leggies visible)?
        if (timeOut < 120 && ((timeOut >> 3) & 1) == 0) {
            g.setColor(Palette.KOOPA_TROOPA_LEG);

            // Legs.
            g.drawLine(3, 17, 3, 27);
            g.drawLine(28, 17, 28, 27);
            g.drawLine(3, 27, 12, 27);
            g.drawLine(12, 27, 12, 27);
            g.drawLine(19, 27, 19, 27);
            g.drawLine(19, 27, 28, 27);
        }

        // Shell.
        g.setColor(color);
        g.drawArc(2, 0, 27, 30, 0, 180);

        // Shell highlights.
        g.setColor(Color.WHITE);
        g.drawLine(0, 16, 5, 16);
        g.drawLine(26, 16, 31, 16);
        g.drawArc(5, 7, 21, 20, 0, -180);

        g.translate(playingMode.cameraX - x, -y - 4);
    }

}
