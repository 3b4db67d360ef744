/*
 * A walking enemy that moves one pixel per update and turns back at walls and at other enemies;
 * the red kind also turns back at ledges. update checks deadly platforms first, then applies
 * gravity and moves. The hit handlers replace the walker with a shell or with an upside-down
 * falling body, add points, and flag it for removal.
 */
package mario;

import java.awt.Color;

public class KoopaTroopa extends WorldObject {

	public int type;
	public Color color;

	/**
	 * type picks the color; a value other than the three types leaves color unset.
	 */
	public KoopaTroopa(int x, int y, boolean map, int type) {
		if (map) {
			x <<= 5;
			y <<= 5;
		}
		this.x = x;
		this.fx = x;
		this.y = y;
		this.fy = y;
		vx = -1f;
		
		this.type = type;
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
		}
	}
	
	public void update() {
		for (int k = playingMode.platforms.size() - 1; k >= 0; --k) {
			AbstractPlatform platform = playingMode.platforms.get(k);
			if (platform.deadly && platform.intersects(this)) {
				remove = true;
				// A deadly platform knocks out a shell that flies away from the platform at speed
				// 2 and upward at 9.
				playingMode.shells.add(new StaticKoopaShell(x, y, platform.x < x ? 2f : -2f, -9f, type));
				return;
			}
		}
		applyGravity(true);
		// Each side probes its leading edge after the step at mid-height y + 15, using fx + vx on
		// the left and 31 pixels further on the right; an enemy there or a refused translateX
		// flips the sign of vx.
		if (vx < 0f) {
			// Move left.
			if ((type == KoopaTroopaTypes.RED && !isPointSolid(x - 1, y + 32, DirectionTypes.DOWN)) // Turn back at the end of platforms.
					|| playingMode.withEnemyMargin(this, (int)(fx + vx), y + 15) != null
					|| !translateX(vx, false)) {
				vx = Math.abs(vx);
			}
		} else {
			// Move right.
			if ((type == KoopaTroopaTypes.RED && !isPointSolid(x + 32, y + 32, DirectionTypes.DOWN)) // Turn back at the end of platforms.
					|| playingMode.withEnemyMargin(this, 31 + (int)(fx + vx), y + 15) != null
					|| !translateX(vx, false)) {
				vx = -Math.abs(vx);
			}
		}
		// The walker is dropped once it is more than 512 pixels left of the camera or below y 480.
		if (x < playingMode.cameraX - 512 || y > 480) {
			remove = true;
		}
	}
	
	public boolean blast(int px, int py, boolean marioLeft) {
		if (withinMargin(px, py)) {
			// A blast within reach returns true for a buzzy beetle but leaves it unharmed.
			if (type == KoopaTroopaTypes.BUZZY_BEETLE) return true; // Not shelled by blasts.
			playingMode.others.add(new UpsideDownDeadKoopaTroopa(x, y, marioLeft ? -4f : 4f, type));
			playingMode.addPoints(this, 200);
			remove = true;
			return true;
		}
		return false;
	}
	
	public void starred(boolean marioLeft) {
		shelled(marioLeft);
	}
	
	public void shelled(boolean marioLeft) {
		playingMode.others.add(new UpsideDownDeadKoopaTroopa(x, y, marioLeft ? -4f : 4f, type));
		playingMode.addPoints(this, 200);
		remove = true;
	}
	
	/**
	 * A stomp leaves a resting shell in its place.
	 */
	public void crush() {
		remove = true;
		playingMode.shells.add(new StaticKoopaShell(x, y, 0f, 0f, type));
		playingMode.addStompPoints(this);
	}
	
	public boolean hurtsMario() {
		return !remove && intersects(playingMode.mario, true);
	}
	
	public void render() {
		g.translate(x - playingMode.cameraX, y);
		g.setColor(Palette.KOOPA_TROOPA_LEG);
		g.drawLine(3, 17, 3, 31);
		g.drawLine(28, 17, 28, 31);
		g.drawLine(3, 31, 12, 31);
		g.drawLine(12, 27, 12, 31);
		g.drawLine(19, 27, 19, 31);
		g.drawLine(19, 31, 28, 31);
		g.setColor(color);
		g.drawArc(2, 0, 27, 30, 0, 180);
		g.setColor(Color.WHITE);
		g.drawLine(0, 16, 5, 16);
		g.drawLine(26, 16, 31, 16);
		g.drawArc(5, 7, 21, 20, 0, -180);
		g.translate(playingMode.cameraX - x, -y);
	}

}
