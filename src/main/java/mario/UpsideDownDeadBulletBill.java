/*
 * Makes a defeated Bullet Bill that hops gently (vy -4) and then falls. Its nose points the way it
 * is moving.
 */
package mario;

public class UpsideDownDeadBulletBill extends WorldObject {
	
	public UpsideDownDeadBulletBill(int x, int y, float vx) {
		this.x = x;
		fx = x;
		this.y = y;
		fy = y;
		this.vx = vx;
		vy = -4;
	}
	
	public void update() {
		fx += vx;
		x = (int)fx;
		vy += G;
		fy += vy;
		if (fy > 512) remove = true;
		y = (int)fy;
	}
	
	public void render() {
		g.setColor(Palette.TURTLE_CANNON);
		g.translate(x-playingMode.cameraX,y);
		
		// The sign of vx picks the orientation. A vx of zero takes the else branch, so the nose
		// points right.
		if (vx < 0) {//moving left, nose on the left
			g.drawLine(31,2,31,29);
			g.drawLine(12,2,30,2);
			g.drawLine(12,29,30,29);
			g.drawArc(0,2,30,27,90,180);
		}
		else {//moving right, nose on the right
			g.drawLine(0,2,0,29);
			g.drawLine(19,2,1,2);
			g.drawLine(19,29,1,29);
			g.drawArc(1,2,30,27,-90,180);
		}
		
		g.translate(playingMode.cameraX-x,-y);
	}
}
