/*
 * A kicked shell that slides at a constant speed. Each update first checks deadly platforms:
 * touching one turns it into a static shell knocked upward and ends the update. Otherwise it
 * applies gravity, moves sideways and reverses when blocked, and kills any enemy or static shell
 * it touches, with rising rewards from PlayingMode.SHELL_SEQUENCE. Once that sequence runs out,
 * each further hit gives an extra life. Blasts (except on buzzy beetle shells), stars and other
 * shells kill it, stomping stops it, and it is removed once far off screen.
 */
package mario;

import java.awt.Color;

public class MovingKoopaShell extends WorldObject {
    /**
     * Horizontal speed in pixels per update; the constructor sets vx to -6 or 6.
     */
    public static final float SPEED = 6;

    /**
     * Chooses the drawing color and is passed on to every shell object this one turns into.
     */
    public int type;

    /**
     * Counts this shell's hits and indexes SHELL_SEQUENCE; it stops rising once it reaches the
     * sequence length, so every later hit gives an extra life.
     */
    public int shellSequenceIndex;

    public Color color;



    public MovingKoopaShell(int x, int y, boolean left, int type) {
        this.x = x;
        this.fx = x;
        this.y = y;
        this.fy = y;
        this.type = type;
        vx = left ? -SPEED : SPEED;

        switch (type) {
            case KoopaTroopaTypes.GREEN:
                color = Palette.GREEN_KOOPA_TROOPA;
                break;
            case KoopaTroopaTypes.RED:
                color = Palette.RED_KOOPA_TROOPA;
                break;
            case KoopaTroopaTypes.BUZZY_BEETLE:
                color = Palette.BUZZY_BEETLE;
                break;
            default:
                break;
        }
    }



    @Override
    public void update() {
        for (int i = playingMode.platforms.size() - 1; i >= 0; i--) {
            AbstractPlatform platform = playingMode.platforms.get(i);
            if (platform.deadly && platform.intersects(this)) {
                remove = true;
                // The new shell flies away from the platform: with the platform to the left it
                // gets vx 4 to the right, and always vy -9 upward.
                playingMode.shells.add(new StaticKoopaShell(x, y, platform.x < x ? 4 : -4, -9, type));
                playingMode.addPoints(this, 100);
                return;
            }
        }

        applyGravity(true);

        if (vx < 0) {
            // translateX returning false means the move was blocked; Math.abs forces the opposite
            // sign, so a reversal cannot flip back in the same step.
            if (!translateX(vx, false))
                vx = Math.abs(vx);
        } else {
            if (!translateX(vx, false))
                vx = -Math.abs(vx);
        }

        WorldObject enemy = playingMode.intersectsEnemy(this);
        if (enemy != null) {
            enemy.shelled(vx < 0);
            // With n entries in the sequence, hits 1 to n give those points and hit n+1 and later
            // give extra lives.
            if (shellSequenceIndex >= PlayingMode.SHELL_SEQUENCE.length)
                playingMode.addExtraLife(enemy);
            else
                playingMode.addPoints(enemy, PlayingMode.SHELL_SEQUENCE[shellSequenceIndex++]);
        }

        StaticKoopaShell shell = playingMode.intersectsStaticKoopaShell(this);
        if (shell != null) {
            shell.shelled(vx < 0);
            if (shellSequenceIndex >= PlayingMode.SHELL_SEQUENCE.length)
                playingMode.addExtraLife(shell);
            else
                playingMode.addPoints(shell, PlayingMode.SHELL_SEQUENCE[shellSequenceIndex++]);
        }


        // Remove if far outside the screen
        if (x < playingMode.cameraX - 512 || x > playingMode.cameraX + 1024 || y > 480)
            remove = true;
    }

    @Override
    public boolean blast(int blastX, int blastY, boolean left) {
        // Buzzy beetle shells are not affected by blasts; the false return reports no hit.
        if (type != KoopaTroopaTypes.BUZZY_BEETLE && withinMargin(blastX, blastY)) {
            playingMode.others.add(new UpsideDownDeadKoopaShell(x, y, left ? -4 : 4, type));
            playingMode.addPoints(this, 200);
            remove = true;
            return true;
        }

        return false;
    }

    @Override
    public void starred(boolean left) {
        // shelled awards nothing itself, so a star kill gives 200 points where a shell hit gives
        // none.
        shelled(left);
        playingMode.addPoints(this, 200);
    }

    @Override
    public void shelled(boolean left) {
        playingMode.others.add(new UpsideDownDeadKoopaShell(x, y, left ? -4 : 4, type));
        remove = true;
    }

    @Override
    public boolean hurtsMario() {
        // Hurts only when Mario is at or ahead of the shell in its direction of travel; touching
        // it from behind does not hurt.
        return !remove && ((vx < 0 && playingMode.mario.x <= x) || (vx > 0 && playingMode.mario.x >= x))
                && intersects(playingMode.mario, true);
    }

    @Override
    public void crush() {
        remove = true;
        // Stomping stops the shell by replacing it with a static shell that has zero velocity.
        playingMode.shells.add(new StaticKoopaShell(x, y, 0, 0, type));
        playingMode.addStompPoints(this);
    }

    @Override
    public void render() {
        // The shape is drawn 4 pixels below y; the closing translate undoes exactly this offset.
        g.translate(x - playingMode.cameraX, y + 4);
        g.setColor(color);
        g.drawArc(2, 0, 27, 30, 0, 180);
        g.setColor(Color.WHITE);
        g.drawLine(0, 16, 5, 16);
        g.drawLine(26, 16, 31, 16);
        g.drawArc(5, 7, 21, 20, 0, -180);
        g.translate(playingMode.cameraX - x, -y - 4);
    }
}
