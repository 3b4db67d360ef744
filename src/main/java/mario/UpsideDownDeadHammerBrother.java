/*
 * Makes a defeated hammer-throwing enemy that hops and falls, drawn flipped by a half-turn
 * rotation. It restores the graphics transform saved in the constructor.
 */
package mario;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class UpsideDownDeadHammerBrother extends WorldObject {
	
	public AffineTransform originalTransform;
	
	public UpsideDownDeadHammerBrother(int x, int y, float vx) {
		this.x = x;
		fx = x;
		this.y = y;
		fy = y;
		this.vx = vx;
		vy = -8;
		originalTransform = ((Graphics2D)g).getTransform();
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
		g.setColor(Palette.HAMMER_BROTHER);
		// The extra 16 pixels down, with a pivot of (16,24), set the flip around the centre of the
		// 32-by-48 figure.
		g.translate(x-playingMode.cameraX,y+16);
		
		((Graphics2D)g).rotate(Math.PI,16,24);
		
		g.drawOval(2,0,27,17);
		g.drawLine(15,18,15,33);
		g.drawLine(16,18,16,33);
		g.drawLine(15,32,0,47);
		g.drawLine(16,32,31,47);
		g.drawLine(15,20,0,30);
		g.drawLine(16,20,31,30);
		
		((Graphics2D)g).setTransform(originalTransform);
	}
}
