/*
 * Draws an axe and, while Mario overlaps it, reports its tile position to the playing mode on each
 * update.
 */
package mario;

public class Axe extends WorldObject {
	public Axe(int _x, int _y, boolean map) {
		if (map) {
			// Map coordinates are tile indices, and shifting by 5 multiplies by 32, so tile (3, 7)
			// becomes pixel (96, 224).
			_x <<= 5;
			_y <<= 5;
		}
		x = _x;
		fx = _x;
		y = _y;
		fy = _y;
		mx1 = 5;
		bx1 = 5;
		my1 = 0;
		by1 = 0;
		mx2 = 21;
		bx2 = 21;
		my2 = 31;
		by2 = 31;
	}
	
	@Override
	public void update() {
		if (intersects(playingMode.mario, true)) {
			playingMode.hitAxe(x >> 5, y >> 5);
		}
	}

	@Override
	public void render() {
		g.translate(x - playingMode.cameraX, y);
		g.setColor(playingMode.questionmarkColors[playingMode.questionmarkColorsIndex]);
		g.drawArc(0, -5, 31, 31, 135, 90);
		g.drawArc(0, -5, 31, 31, -45, 90);
		g.drawArc(0, -20, 31, 24, 225, 90);
		g.drawArc(0, 17, 31, 24, 45, 90);
		g.setColor(Palette.AXE_HANDLE);
		g.fillRect(14, 2, 4, 30);
		g.translate(playingMode.cameraX - x, -y);
	}
}
