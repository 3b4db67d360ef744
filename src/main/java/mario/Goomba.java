/*
 * Runs a walking ground enemy. Each frame it dies if it touches a deadly platform, falls under
 * gravity, walks at one pixel per frame and turns back when it meets another enemy or a wall. It
 * is dropped once it is far behind the camera or below the screen. Each way of killing it flags it
 * for removal, adds a dead-goomba effect to the shared others list and scores through playingMode.
 */
package mario;

public class Goomba extends WorldObject {
	
	/**
	 * When xy_tile is set, x and y are tile indices scaled by 32, so tile 3 becomes pixel 96; the
	 * box spans columns 6 to 25.
	 */
	public Goomba(int x, int y, boolean xy_tile) {
		bx1 = 6;
		by1 = 0;
		bx2 = 25;
		by2 = 31;
		
		if (xy_tile) {
			x <<= 5;
			y <<= 5;
		}
		
		this.x = x;
		this.fx = x;
		this.y = y;
		this.fy = y;
		vx = -1f;
	}
	
	@Override
	public void update() {
		AbstractPlatform platform;
		
		// touching deadly platforms
		for (int i = playingMode.platforms.size() - 1; i >= 0; i--) {
			platform = playingMode.platforms.get(i);
			// Returns on the first deadly hit, so the kill is scored once; the dead sprite flies
			// away from the platform, with +4 when the platform lies to the left.
			if (platform.deadly && platform.intersects(this)) {
				remove = true;
				playingMode.others.add(new UpsideDownDeadGoomba(x, y, platform.x < x ? 4 : -4));
				playingMode.addPoints(this, 100);
				return;
			}
		}

		applyGravity(true);
		
		//if intersects other enemy or wall, turn around
		if (vx < 0f) {
			// Going left it probes the leading edge at fx+vx, and going right it adds 31 for the
			// right edge, both at mid-height y+15. Because of ||, translateX runs only when no
			// enemy is in the way, so a blocked goomba stays put that frame.
			if (playingMode.withEnemyMargin(this, (int)(fx + vx), y + 15) != null || !translateX(vx, false)) {
				vx = Math.abs(vx);
			} 
		} else {
			if (playingMode.withEnemyMargin(this, 31 + (int)(fx + vx), y + 15) != null || !translateX(vx, false)) {
				vx = -Math.abs(vx);
			}
		}
		
		// delete if no longer visible
		if (x < playingMode.cameraX - 512 || y > 480) {
			remove = true;
			return;
		}
	}

	@Override
	public boolean blast(int x2, int y2, boolean dir) {
		if (withinMargin(x2, y2)) {
			playingMode.others.add(new UpsideDownDeadGoomba(x, y, dir ? -4 : 4));
			playingMode.addPoints(this, 100);
			remove = true;
			return true;
		}

		return false;
	}

	@Override
	public void starred(boolean dir) {
		// identical death by shelled and starred
		shelled(dir);
		// shelled scores nothing, so a star kill adds its own 100 while a shell kill is unscored
		// here.
		playingMode.addPoints(this, 100);
	}
	
	@Override
	public void shelled(boolean dir) {
		// add upside down goomba
		playingMode.others.add(new UpsideDownDeadGoomba(x, y, dir ? -4 : 4));
		remove = true;
	}
	
	@Override
	public void crush() {
		remove = true;
		playingMode.others.add(new CrushedDeadGoomba(x, y));
		playingMode.addStompPoints(this);
	}

	@Override
	public boolean hurtsMario() {
		return !remove && intersects(playingMode.mario, true);
	}

	
	@Override
	public void render() {
		g.translate(x - playingMode.cameraX, y);
		
		g.setColor(Palette.GOOMBA_BOTTOM);
		g.drawRect(8, 21, 15, 10);
		
		g.setColor(Palette.GOOMBA_TOP);
		g.drawArc(0, 0, 31, 25, 0, 225);
		g.drawArc(0, 0, 31, 25, 0, -45);
		g.drawLine(5, 21, 26, 21);
		
		g.translate(playingMode.cameraX - x, -y);
	}
}
