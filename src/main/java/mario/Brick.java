/*
 * Moves a brick fragment with fixed horizontal speed and gravity-accelerated vertical speed, and
 * marks it for removal once fy passes 512.
 */
package mario;

public class Brick extends WorldObject {
	public Brick(int _x, int _y, float _vx, float _vy) {
		x = _x;
		fx = _x;
		y = _y;
		fy = _y;
		vx = _vx;
		vy = _vy;
	}
	
	@Override
	public void update() {
		fx += vx;
		x = (int) fx;
		vy += G;
		fy += vy;
		if (fy > 512) {
			remove = true;
		}
		y = (int) fy;
	}
	
	@Override
	public void render() {
		g.setColor(Palette.STONES[playingMode.stoneIndex]);
		g.translate(x - playingMode.cameraX, y);
		g.drawRect(0, 0, 15, 15);
		g.translate(playingMode.cameraX - x, -y);
	}
}
