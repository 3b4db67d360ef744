/*
 * Makes a flipped Spiny that falls with the velocity the caller supplies. It is drawn right-way-up
 * and then rotated half a turn about the centre of its 32-pixel box. The graphics transform is
 * restored from a copy taken in the constructor, which also undoes the position translate.
 */
package mario;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class UpsideDownDeadSpiny extends WorldObject {
	
	public AffineTransform originalTransform;
	
	public UpsideDownDeadSpiny(int x, int y, float vx, float vy) {
		this.x = x;
		fx = x;
		this.y = y;
		fy = y;
		this.vx = vx;
		this.vy = vy;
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
		g.translate(x-playingMode.cameraX,y);
		
		((Graphics2D)g).rotate(Math.PI,16,16);
		
		g.setColor(Palette.KOOPA_TROOPA_LEG);
		g.drawLine(3,17,3,31);
		g.drawLine(28,17,28,31);
		
		g.drawLine(3,31,12,31);
		g.drawLine(12,27,12,31);
		g.drawLine(19,27,19,31);
		g.drawLine(19,31,28,31);
		
		g.setColor(Palette.SPINY_SPIKES);
		
		g.drawLine(16,0,11,6);
		g.drawLine(4,10,0,8);
		g.drawLine(0,8,2,15);
		g.drawLine(4,0,4,10);
		g.drawLine(4,0,11,6);
		
		g.drawLine(27,10,31,8);
		g.drawLine(31,8,29,15);
		g.drawLine(27,0,27,10);
		g.drawLine(27,0,20,6);
		g.drawLine(16,0,20,6);
		
		g.setColor(Palette.SPINY_SHELL);
		g.drawArc(2,7,27,15,0,180);
		g.setColor(Color.WHITE);
		g.drawLine(0,16,5,16);
		g.drawLine(26,16,31,16);
		
		// A lower-half arc drawn before the rotation, so on screen it curves the other way.
		g.drawArc(5,7,21,20,0,-180);
		
		((Graphics2D)g).setTransform(originalTransform);
	}
}
