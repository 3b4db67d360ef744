/*
 * Runs a winged green koopa that bounces. It walks one pixel a frame, turns back at enemies and
 * walls, falls under a lighter gravity of 0.15 and launches upward at 4.4 on each landing. isSolid
 * lets platforms, and mario on upward checks, block it. A stomp swaps it for a plain green
 * KoopaTroopa in the enemies list, and any other kill spawns a dead koopa and scores 200.
 */
package mario;

import java.awt.Color;

public class GreenKoopaParatroopa extends WorldObject {

	/**
	 * When xy_tile is set, tile indices are scaled to pixels by 32.
	 */
	public GreenKoopaParatroopa(int x, int y, boolean xy_tile) {
		if (xy_tile) {
			x <<= 5;
			y <<= 5;
		}
		
		this.x = x;
		this.fx = x;
		this.y = y;
		this.fy = y;
		vx = -1f;
		G = 0.15f;
	}

	@Override
	public void update() {	
		// turn around when hitting another enemy or a wall
		if (vx < 0f) {
			// The probe is at the leading edge and mid-height, as for the goomba. The move is
			// attempted only when no enemy is found.
			if (playingMode.withEnemyMargin(this, (int)(fx + vx), y + 15) != null || !translateX(vx, false)) {
				vx = Math.abs(vx);
			} 
		} else {
			if (playingMode.withEnemyMargin(this, 31 + (int)(fx + vx), y + 15) != null || !translateX(vx, false)) {
				vx = -Math.abs(vx);
			}
		}
		
		if (x < playingMode.cameraX - 512 || y > 480) {
			remove = true;
			return;
		}
		
		//bounce when landing, unless mario is standing on it
		if (!playingMode.mario.supportedBy(this) && applyGravity(true)) {
			vy = -4.4f;
		}
	}

	@Override
	public boolean isSolid(int bx1, int by1, int bx2, int by2, int direction) {
		// This override checks only platforms and mario. Any overlapping platform blocks every
		// direction, but mario blocks only when direction is UP.
		AbstractPlatform platform;
		
		for (int i = playingMode.platforms.size() - 1; i >= 0; i--) {
			platform = playingMode.platforms.get(i);
			if (platform.intersects(bx1, by1, bx2, by2, false)) {
				return true;
			}
		}
		
		//if standing on mario
		if (direction == DirectionTypes.UP && playingMode.mario.intersects(bx1, by1, bx2, by2, false)) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean blast(int x2, int y2, boolean dir) {
		if (withinMargin(x2, y2)) {
			// death using shell is identical
			playingMode.others.add(new UpsideDownDeadKoopaTroopa(x, y, dir ? -4 : 4, KoopaTroopaTypes.GREEN));
			playingMode.addPoints(this, 200);
			remove = true;
			return true;
		}
		return false;
	}
	
	@Override
	public void starred(boolean dir) {
		// identical death by shelled and starred
		shelled(dir);
	}
	
	@Override
	public void shelled(boolean dir) {
		// add upside down dead koopa
		playingMode.others.add(new UpsideDownDeadKoopaTroopa(x, y, dir ? -4 : 4, KoopaTroopaTypes.GREEN));
		playingMode.addPoints(this, 200);
		remove = true;
	}
	
	@Override
	public void crush() {
		// convert to normal koopa upon crush
		remove = true;
		// The replacement koopa takes the same pixel position, so xy_tile is false.
		playingMode.enemies.add(new KoopaTroopa(x, y, false, KoopaTroopaTypes.GREEN));
		playingMode.addStompPoints(this);
	}

	@Override
	public boolean hurtsMario() {
		return !remove && intersects(playingMode.mario, true);
	}
	
	@Override
	public void render() {
		// legs
		g.translate(x - playingMode.cameraX, y);
		g.setColor(Palette.KOOPA_TROOPA_LEG);
		g.drawLine(3, 17, 3, 31);
		g.drawLine(28, 17, 28, 31);
		g.drawLine(3, 31, 12, 31);
		g.drawLine(12, 27, 12, 31);
		g.drawLine(19, 27, 19, 31);
		g.drawLine(19, 31, 28, 31);
		
		// main body
		g.setColor(Palette.GREEN_KOOPA_TROOPA);
		g.drawArc(2, 0, 27, 30, 0, 180);		
		g.setColor(Color.WHITE);
		g.drawLine(0, 16, 5, 16);
		g.drawLine(26, 16, 31, 16);
		g.drawArc(5, 7, 21, 20, 0, -180);
		g.drawLine(0, 0, 8, 8);
		g.drawLine(31, 0, 23, 8);
		
		g.translate(playingMode.cameraX - x, -y);
	}
}
