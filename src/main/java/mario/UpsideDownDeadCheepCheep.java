/*
 * Makes a defeated fish that hops and falls, drawn in the colour the caller gives. It is removed
 * once below y 512.
 */
package mario;

import java.awt.Color;

public class UpsideDownDeadCheepCheep extends WorldObject {
	
	public Color color;
	
	public UpsideDownDeadCheepCheep(int x, int y, float vx, Color color) {
		this.x = x;
		fx = x;
		this.y = y;
		fy = y;
		this.vx = vx;
		vy = -8;
		this.color = color;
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
		
		g.setColor(color);
		
		// An oval body with a triangular tail to its right, in a 32-pixel box.
		g.drawOval(0,0,21,31);
		g.drawLine(22,15,31,4);
		g.drawLine(22,16,31,27);
		g.drawLine(31,4,31,27);
		
		g.translate(playingMode.cameraX-x,-y);
	}
}
