/*
 * Moves a bullet horizontally at constant speed until it leaves the view. A blast registers a hit
 * without removing it, while stars, shells and stomps replace it with a falling upside-down body.
 */
package mario;

public class BulletBill extends WorldObject {
	public boolean fromCannon;
	public int cannonX, cannonY;

	public BulletBill(int _x, int _y, boolean map, float _vx, boolean _fromCannon, int _cannonX, int _cannonY) {
		if (map) {
			_x <<= 5;
			_y <<= 5;
		}
		x = _x;
		fx = _x;
		y = _y;
		fy = _y;
		vx = _vx;

		fromCannon = _fromCannon;
		cannonX = _cannonX;
		cannonY = _cannonY;
	}

	@Override
	public void update() {
		fx += vx;
		x = (int) fx;
		if (vx < 0) {
			// A leftward bullet goes once its right edge, x + 32, passes cameraX; a rightward one
			// goes once x exceeds cameraX + 544.
			if (x + 32 < playingMode.cameraX) {
				remove = true;
			}
		} else {
			if (x > playingMode.cameraX + 544) {
				remove = true;
			}
		}
	}

	@Override
	public boolean blast(int _x, int _y, boolean left) {
		return withinMargin(_x, _y);
	}

	@Override
	public void starred(boolean left) {
		shelled(left);
		playingMode.addPoints(this, 200);
	}

	@Override
	public void shelled(boolean left) {
		playingMode.others.add(new UpsideDownDeadBulletBill(x, y, vx));
		remove = true;
	}

	@Override
	public void crush() {
		playingMode.others.add(new UpsideDownDeadBulletBill(x, y, vx));
		remove = true;
		playingMode.addStompPoints(this);
	}

	@Override
	public boolean hurtsMario() {
		return !remove && intersects(playingMode.mario, true);
	}

	@Override
	public void render() {
		g.setColor(Palette.TURTLE_CANNON);
		g.translate(x - playingMode.cameraX, y);
		if (vx < 0) {
			// Bill leaving the turtle cannon is clipped to create a smooth departure animation
			boolean clip = fromCannon && cannonX - x < 32;
			if (clip) {
				g.setClip(0, 0, cannonX - x, 31);
			}
			g.drawLine(31, 2, 31, 29);
			g.drawLine(12, 2, 30, 2);
			g.drawLine(12, 29, 30, 29);
			g.drawArc(0, 2, 30, 27, 90, 180);
			if (clip) {
				g.setClip(null);
			}
		} else {
			boolean clip = fromCannon && x - cannonX < 32;
			if (clip) {
				// The clip mirrors the leftward case: with x - cannonX = 10 it starts at cannonX -
				// x + 32 = 22.
				g.setClip(cannonX - x + 32, 0, 63, 31);
			}
			g.drawLine(0, 2, 0, 29);
			g.drawLine(19, 2, 1, 2);
			g.drawLine(19, 29, 1, 29);
			g.drawArc(1, 2, 30, 27, -90, 180);
			if (clip) {
				g.setClip(null);
			}
		}
		g.translate(playingMode.cameraX - x, -y);
	}
}
