/*
 * An enemy that glides in from the right of the view, then sways about a point 240 pixels right of
 * the camera and drops Spiny enemies. update is a state machine over exiting, sleeping, died and
 * entering. After dying it falls below y 480, sleeps for 900 updates and enters again. Once exit
 * is set, it leaves and is removed instead.
 */
package mario;

public class Lakitu extends WorldObject {

	public static final float RADIUS = 128f;
	public static final float ANGLE_SPEED = 0.015f;
	/**
	 * The chord for one angle step, about 1.92 pixels, is used as the straight entering and
	 * exiting speed.
	 */
	public static final float SPEED = RADIUS * (float)Math.sin(ANGLE_SPEED);

	public boolean entering = true;
	public boolean died;
	public boolean sleeping;
	public boolean exiting;
	public float angle;
	public int sleepDelay;
	public int availableSpinies = 3;
	public int dropDelay;

	public Lakitu() {
		x = playingMode.cameraX + 512;
		fx = x;
		y = 96;
		fy = 96;
	}

	public void update() {
		if (exiting) {
			if (sleeping || x > playingMode.cameraX + 512 || x + 32 < playingMode.cameraX
					|| y > 480) {
				remove = true;
			} else if (died) {
				dying();
			} else {
				fx -= SPEED;
				x = (int)fx;
			}
		} else if (sleeping) {
			if (sleepDelay > 0) {
				--sleepDelay;
			} else {
				died = false;
				sleeping = false;
				entering = true;
				supports = true;
				x = playingMode.cameraX + 512;
				fx = x;
				y = 96;
				fy = 96;
				angle = 0f;
				dropDelay = 0;
			}
		} else if (died) {
			dying();
		} else {
			if (entering) {
				if (fx > playingMode.cameraX + 240) {
					fx -= SPEED;
					x = (int)fx;
				} else {
					entering = false;
					angle = 0f;
				}
				dropping();
			} else {
				angle += ANGLE_SPEED;
				// x is cameraX + 240 minus 128 times sin(angle), so it swings up to 128 pixels to
				// either side of the anchor.
				fx = playingMode.cameraX + 240 - RADIUS * (float)Math.sin(angle);
				x = (int)fx;
				dropping();
			}
		}
	}

	public void exit() {
		exiting = true;
	}

	private void dying() {
		vy += G;
		fy += vy;
		y = (int)fy;
		fx += vx;
		x = (int)fx;
		if (y > 480) {
			sleeping = true;
			sleepDelay = 900;
		}
	}

	private void dropping() {
		// A Spiny drops every 120 updates while any remain. The counter keeps rising when none are
		// left, so when spinyDied returns one, it drops on the next update.
		if (++dropDelay >= 120) {
			if (availableSpinies > 0) {
				dropDelay = 0;
				--availableSpinies;
				playingMode.enemies.add(new Spiny(x, y - 32, false, this));
			}
		}
	}
	
	public boolean blast(int px, int py, boolean marioLeft) {
		if (died) return false;
		if (withinMargin(px, py)) {
			playingMode.addPoints(this, 200);
			die(marioLeft ? -4f : 4f);
			return true;
		}
		return false;
	}
	
	public void starred(boolean marioLeft) {
		if (died) return;
		// Only starred adds 200 points; shelled on its own gives none.
		shelled(marioLeft);
		playingMode.addPoints(this, 200);
	}
	
	public void shelled(boolean marioLeft) {
		if (died) return;
		die(marioLeft ? -4f : 4f);
		died = true;
	}
	
	public void crush() {
		if (died) return;
		die(0f);
		playingMode.addStompPoints(this);
	}
	
	public boolean hurtsMario() {
		return !died && intersects(playingMode.mario, true);
	}

	public void die(float vx) {
		this.vx = vx;
		vy = -4f;
		died = true;
		supports = false;
	}

	public void spinyDied() {
		++availableSpinies;
	}

	public void render() {
		g.setColor(Palette.LAKITU);
		g.translate(x - playingMode.cameraX, y);
		g.drawOval(0, 0, 31, 31);
		g.drawOval(10, 10, 11, 11);
		g.drawRect(0, 0, 31, 31);
		g.translate(playingMode.cameraX - x, -y);
	}

}
