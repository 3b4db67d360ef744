/*
 * Moves a swimming enemy in a cycle: it sinks slowly toward Mario's height, rises diagonally
 * toward him for 30 frames, then sinks for 25 frames before choosing again. Blasts, stars and
 * shells replace it with a falling upside-down body.
 */
package mario;

import java.awt.Color;

public class Bloober extends WorldObject {
	public static final float DECEND_SPEED = 0.75F;
	public static final float ASCEND_SPEED = 2.0F;

	public int ascendCountdown, restCountdown;

	public Bloober(int _x, int _y, boolean map) {
		if (map) {
			_x <<= 5;
			_y <<= 5;
		}
		x = _x;
		// The speeds accumulate in fx and fy, and x and y are their truncations.
		fx = x;
		y = _y;
		fy = y;

		supports = false;

		mx1 = 0;
		bx1 = 0;
		my1 = 0;
		by1 = 0;

		mx2 = 31;
		bx2 = 31;
		my2 = 47;
		by2 = 47;
	}

	@Override
	public void update() {
		if (restCountdown > 0) {
			restCountdown--;
			fy += DECEND_SPEED;
			y = (int) fy;
		} else {
			if (ascendCountdown == 0) {
				// Screen y grows downward, so it keeps sinking only while above both Mario and row
				// 320; once either fails, an ascent starts.
				if (y < playingMode.mario.y && y < 320) {
					fy += DECEND_SPEED;
					y = (int) fy;
				} else {
					ascendCountdown = 30;
					if (x < playingMode.mario.x) {
						vx = ASCEND_SPEED;
					} else {
						vx = -ASCEND_SPEED;
					}
				}
			} else {
				ascendCountdown--;
				// The last ascent frame sets the rest countdown, so the next 25 frames sink
				// whatever Mario does.
				if (ascendCountdown == 0) {
					restCountdown = 25;
				}
				fx += vx;
				fy -= ASCEND_SPEED;
				x = (int) fx;
				y = (int) fy;
			}
		}

		// Clamping at 64 also forces a rest, so an ascent that reaches the top ends early.
		if (y < 64) {
			y = 64;
			fy = 64;
			restCountdown = 25;
			ascendCountdown = 0;
		}

		if (x < playingMode.cameraX - 256) {
			remove = true;
		}
	}

	// Blast method returns true to indicate that a hit was registered to a bloober
	@Override
	public boolean blast(int _x, int _y, boolean left) {
		// A removed bloober reports no hit, so it cannot score twice.
		if (remove) {
			return false;
		}
		if (withinMargin(_x, _y)) {
			playingMode.others.add(new UpsideDownDeadBloober(x, y, left ? -4.0F : 4.0F));
			playingMode.addPoints(this, 200);
			remove = true;
			return true;
		}
		return false;
	}

	@Override
	public void starred(boolean left) {
		if (remove) {
			return;
		}
		shelled(left);
		playingMode.addPoints(this, 200);
	}

	@Override
	public void shelled(boolean left) {
		if (remove) {
			return;
		}
		playingMode.others.add(new UpsideDownDeadBloober(x, y, left ? -4.0F : 4.0F));
		remove = true;
	}

	@Override
	public boolean hurtsMario() {
		return !remove && intersects(playingMode.mario, true);
	}

	@Override
	public void render() {
		g.setColor(Color.WHITE);
		g.translate(x - playingMode.cameraX, y);
		g.drawLine(12, 0, 0, 12);
		g.drawLine(19, 0, 31, 12);
		g.drawLine(13, 0, 18, 0);
		g.drawLine(14, 0, 5, 12);
		g.drawLine(17, 0, 26, 12);
		g.drawLine(0, 12, 31, 12);
		g.drawLine(5, 13, 5, 25);
		g.drawLine(26, 13, 26, 25);
		g.drawLine(2, 26, 29, 26);
		g.drawLine(7, 45, 7, 27);
		g.drawLine(24, 45, 24, 27);
		g.drawLine(13, 47, 13, 27);
		g.drawLine(18, 47, 18, 27);
		g.translate(playingMode.cameraX - x, -y);
	}
}
