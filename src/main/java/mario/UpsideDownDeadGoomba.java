/*
 * Makes a defeated Goomba that hops up at vy -8 and then falls with G, drawn upside down with its
 * foot bar on top. It is flagged for removal past y 512.
 */
package mario;

public class UpsideDownDeadGoomba extends WorldObject {
	
	public UpsideDownDeadGoomba(int x, int y, float vx) {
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
		g.translate(x-playingMode.cameraX,y);
		
		g.setColor(Palette.GOOMBA_BOTTOM);
		g.drawRect(8,0,15,10);
		g.setColor(Palette.GOOMBA_TOP);
		// These two arcs leave out the 45-to-135-degree span of the head ellipse, which is the
		// side nearest the foot rectangle.
		g.drawArc(0,6,31,25,0,-225);
		g.drawArc(0,6,31,25,0,45);
		g.drawLine(5,10,26,10);
		
		g.translate(playingMode.cameraX-x,-y);
	}
}
