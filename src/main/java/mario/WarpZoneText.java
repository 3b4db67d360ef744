/*
 * Shows the warp-zone banner and the world numbers chosen by type, scrolled with the camera
 * horizontally but fixed vertically on screen. It has no per-frame behaviour.
 */
package mario;

import java.awt.Color;

public class WarpZoneText extends WorldObject {
	
	public int type;
	
	public WarpZoneText(int x, int y, boolean mapCoordinates, int type) {
		// Only x and y are scaled by 32. The stored y is never used in drawing.
		if (mapCoordinates) {
			x <<= 5;
			y <<= 5;
		}
		this.x = x;
		fx = x;
		this.y = y;
		fy = y;
		this.type = type;
	}
	
	public void update() {}
	
	public void render() {
		g.translate(x-playingMode.cameraX,0);
		
		g.setColor(Color.WHITE);
		Text.drawString(64,256-64,"WELCOME TO WARP ZONE!");
		// Type 0 shows 4, 3, 2 across three spots and type 1 shows 8, 7, 6. Type 2 shows only 5 in
		// the middle spot, and any other type shows just the banner.
		switch (type) {
			case 0:
				Text.drawString(88,272,"4");
				Text.drawString(216,272,"3");
				Text.drawString(344,272,"2");
				break;
			case 1:
				Text.drawString(88,272,"8");
				Text.drawString(216,272,"7");
				Text.drawString(344,272,"6");
				break;
			case 2:
				Text.drawString(216,272,"5");
				break;
		}
		
		g.translate(playingMode.cameraX-x,0);
	}
}
