/*
 * Runs a four-state loop driven by count: it waits below while Mario is more than 64 pixels away
 * horizontally, rises 45 pixels one per update, waits above for PAUSE_TIME updates, and sinks
 * back. hurtsMario ignores it while it is less than about half out. render clips to a fixed band
 * above its starting y, so any part still inside the pipe stays hidden. A blast, shell or star
 * kills it for 200 points.
 */
package mario;

public class PiranhaPlant extends WorldObject {
    public static final int PAUSE_TIME = 120;
    public static final int STATE_BELOW = 0;
    public static final int STATE_MOVING_UP = 1;
    public static final int STATE_ABOVE = 2;
    public static final int STATE_MOVING_DOWN = 3;

    public int state = STATE_BELOW;

    /**
     * Starting at 118 makes the first rise begin after three updates with Mario far away: 119,
     * then 120, then the switch.
     */
    public int count = PAUSE_TIME - 2;

    /**
     * Top of the visible band, fixed at construction. The 45-pixel clip shows rows y-46 through
     * y-2, so at its starting y the plant is fully hidden.
     */
    public int clipY;



    public PiranhaPlant(int x, int y, boolean mapCoordinates) {
        if (mapCoordinates) {
            x <<= 5;
            y <<= 5;
        }

        this.x = x;
        fx = x;
        this.y = y;
        fy = y;
        clipY = y - 46;

        bx1 = 0;
        mx1 = 0;
        by1 = 0;
        my1 = 0;
        bx2 = 31;
        mx2 = 31;
        by2 = 43;
        my2 = 43;
        supports = false;
    }



    @Override
    public void update() {
        switch (state) {
            case STATE_BELOW:
                // Within two tiles (64 pixels) of Mario, count is frozen, so it cannot come up
                // beside him.
                if (Math.abs(playingMode.mario.x - x) > 64) {
                    if (count < PAUSE_TIME)
                        count++;
                    else {
                        count = 0;
                        state = STATE_MOVING_UP;
                    }
                }
                break;
            case STATE_MOVING_UP:
                // 45 one-pixel steps, then one more update to change state, so each move takes 46
                // updates.
                if (count < 45) {
                    count++;
                    y--;
                    fy = y;
                } else {
                    count = 0;
                    state = STATE_ABOVE;
                }
                break;
            case STATE_ABOVE:
                if (count < PAUSE_TIME)
                    count++;
                else {
                    count = 0;
                    state = STATE_MOVING_DOWN;
                }
                break;
            case STATE_MOVING_DOWN:
                if (count < 45) {
                    count++;
                    y++;
                    fy = y;
                } else {
                    count = 0;
                    state = STATE_BELOW;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean blast(int blastX, int blastY, boolean left) {
        if (withinMargin(blastX, blastY)) {
            playingMode.addPoints(this, 200);
            remove = true;
            return true;
        }

        return false;
    }

    @Override
    public void starred(boolean left) {
        shelled(left);
    }

    @Override
    public void shelled(boolean left) {
        playingMode.addPoints(this, 200);
        remove = true;
    }

    @Override
    public boolean hurtsMario() {
        switch (state) {
            case STATE_BELOW:
                return false;
            case STATE_MOVING_UP:
                // Rising, it cannot hurt for the first 22 pixels; sinking, it stops hurting once
                // it has gone down 22, so the safe part is the same in both directions.
                if (count < 22)
                    return false;
                break;
            case STATE_MOVING_DOWN:
                if (count >= 22)
                    return false;
                break;
            default:
                break;
        }

        // STATE_ABOVE and the later half of each move reach this check.
        return !remove && intersects(playingMode.mario, true);
    }

    @Override
    public void render() {
        // The clip is set in screen coordinates before the translate; setClip(null) afterwards
        // removes it for later drawing.
        g.setClip(x - playingMode.cameraX, clipY, 32, 45);
        g.translate(x - playingMode.cameraX, y);

        g.setColor(Palette.PIRANHA_PLANT_HEAD);
        g.drawArc(0, -3, 31, 32, 120, 300);
        g.drawLine(7, 0, 15, 25);
        g.drawLine(24, 0, 16, 25);

        g.setColor(Palette.PIRANHA_PLANT_STEM);
        g.fillRect(14, 30, 4, 14);
        g.drawLine(0, 30, 13, 43);
        g.drawLine(31, 30, 18, 43);

        g.translate(playingMode.cameraX - x, -y);
        g.setClip(null);
    }
}
