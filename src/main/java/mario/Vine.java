/*
 * Grows a climbable vine upward from a fixed base, one pixel per update, and marks Mario as on the
 * vine while he touches it. An entry vine also steers Mario's climb: up, then right, then release.
 * When he leaves the vine, map cell [13][4] becomes solid.
 */
package mario;

public class Vine extends WorldObject {
	
	/**
	 * The fixed base of the vine. Height is always bottomY minus y.
	 */
	public int bottomY;
	public boolean entryVine;
	public Vine(int x, int y, boolean mapCoordinates, boolean entryVine) {
		// Turns tile coordinates into pixels. For tile (3,10), x becomes 96 and y becomes 9*32+32
		// = 320.
		if (mapCoordinates) {
			y--;
			x <<= 5;
			y <<= 5;
			y += 32;
		}
		this.x = x;
		fx = x;
		this.y = y;
		fy = y;
		bx1 = 0;
		mx1 = 0;
		bx2 = 32-1;
		mx2 = 32-1;
		
		// The base starts equal to the top, so the vine begins with zero height and grows as y
		// falls.
		bottomY = y;
		by1 = 0;
		my1 = 0;
		by2 = bottomY-y;
		my2 = bottomY-y;
		
		this.entryVine = entryVine;
	}
	
	public void update() {
		// A normal vine grows until its top reaches y -32. An entry vine stops once y is at or
		// above 288. Each step shrinks y by one and stretches both bottom bounds to the new
		// height.
		if ((!entryVine&&y > -32)||(entryVine&&y > 256+32)) {
			fy = --y;
			by1 = 0;
			my1 = 0;
			by2 = bottomY-y;
			my2 = bottomY-y;
		}
		
		if (playingMode.mario.intersects(this,true)) playingMode.mario.onVine = true;
		Mario mario = playingMode.mario;
		// Steering starts only after an entry vine has finished growing, and only while Mario is
		// in vining mode.
		if (y > 256+32||!entryVine) return;
		if (!mario.vining) return;
		// climb up, then step off to the right once off the vine
		if (mario.y > 256+64) mario.translateY(-2,true);
		else {
			// Above y 320, Mario is pushed 2 pixels right each frame while still touching the
			// vine.
			if (mario.onVine) mario.translateX(2,true);
			else {
				mario.vining = false;
				// Once he is off the vine, vining ends and this map cell is made solid.
				playingMode.physicsMap[13][4] = BlockTypes.SOLID;
			}
		}
	}
	
	public void render() {
		g.setColor(Palette.VINE);
		g.translate(x-playingMode.cameraX,y);
		
		// Example: with a height of 40, leaves are drawn at 0 (left), 16 (right) and 32 (left).
		int height = bottomY-y;
		
		g.fillRect(14,0,4,height);
		
		boolean left = true;
		for (int i = 0; i < height; i += 16) {
			if (left) g.drawLine(0,i,14-1,i);
			else g.drawLine(18,i,32-1,i);
			left = !left;
		}
		
		g.translate(playingMode.cameraX-x,-y);
	}
}
