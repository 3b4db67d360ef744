/*
 * Animates a thrown hammer. Each frame gravity of 0.25 pulls it down, it moves by its velocity,
 * and it spins in the direction of its horizontal travel. It kills mario if his box contains the
 * hammer's centre, at x+16, y+16. render draws it rotated about that centre.
 */
package mario;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class Hammer extends WorldObject {

	public static float ANGLE_SPEED = 0.2f;
	
	//used for rendering hammers
	public AffineTransform originalTransform;
	public float angle;
	
	public Hammer(int x, int y, float vx, float vy) {

		this.x = x;
		this.fx = x;
		this.y = y;
		this.fy = y;
		this.vx = vx;
		this.vy = vy;
		supports = false;
		// render restores this saved transform instead of translating back, which undoes both its
		// translation and its rotation in one step.
		originalTransform = ((Graphics2D)g).getTransform();
		
		G = 0.25f;			
	}
	
	@Override
	public void update() {
		//remove hammers below the screen or behind the camera
		if(y > 480 || x + 32 < playingMode.cameraX) {
			// Once flagged it still moves and can still hit mario for the rest of this update.
			remove = true;
		}
		
		//update hammer angle
		if(vx < 0f) {
			angle -= ANGLE_SPEED;
		} else {
			angle += ANGLE_SPEED;
		}
		
		//update velocity and position
		vy += G;
		
		fy += vy;
		y = (int) fy;

		fx += vx;
		x = (int) fx;
		
		//kill mario when contacted
		if(playingMode.mario.contains(x + 16, y + 16)) {
			playingMode.mario.die();
		}
	}

	@Override
	public void render() {
		g.setColor(Palette.HAMMER);
		g.translate(x - playingMode.cameraX, y);		
		
		((Graphics2D)g).rotate(angle, 16, 16);
		g.drawLine(15, 0, 15, 15);
		g.drawLine(16, 0, 16, 15);
		
		g.drawLine(15, 28, 15, 31);
		g.drawLine(16, 28, 16, 31);
		g.drawLine(9, 16, 22, 16);
		g.drawLine(9, 27, 22, 27);
		
		g.drawLine(9, 17, 9, 26);
		g.drawLine(22, 17, 22, 26);
		((Graphics2D)g).setTransform(originalTransform);
	}
}
