/*
 * Makes a defeated Lakitu that hops and falls: a circle inside a square with a small inner circle,
 * removed past y 512.
 */
package mario;

public class UpsideDownDeadLakitu extends WorldObject {
	
	public UpsideDownDeadLakitu(int x, int y, float vx) {
		this.x = x;
		fx = x;
		this.y = y;
		fy = y;
		this.vx = vx;
		vy = -8;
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
		g.setColor(Palette.LAKITU);
		g.translate(x-playingMode.cameraX,y);
		
		g.drawOval(0,0,31,31);
		g.drawOval(10,10,11,11);
		g.drawRect(0,0,31,31);
		
		g.translate(playingMode.cameraX-x,-y);
	}
}
