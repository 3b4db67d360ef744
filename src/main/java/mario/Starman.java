package mario;

/**
 * An invincibility making star that is released from Lucky Blocks.
 */
public class Starman extends WorldObject {

	/**
	 * 32 updates at 1 px each lift the star one full tile out of its block.
	 */
	public int rising = 32;
	public int colorIndex;
	public int colorIndexIncrementor;

	/**
	 * Constructor.
	 */
	public Starman(int mapX, int mapY) {
		G  	    =   0.3f;
		fx  	=   x   =   (mapX << 5);
		fy   	=   y   =   (mapY << 5);
		// The block hit box starts lower than the Mario hit box.
		mx1 	=   0;	my1 = 0;
		mx2 	=   31;	my2 = mx2;
		// The block box starts 9 px lower than the Mario box, which spans 0 to 31 on both axes.
		bx1 	=   0;	by1 = 9;
		bx2 	=   31;	by2 = 31;
		vx = 2;
		vy = -6.5f;
	}

	/**
	 * Bounces the star around.
	 */
	public void update() {

		// Once consumed or off-screen, the star neither moves nor collides.
		if (remove) {
			return;
		}
		// Cycle colour.
		if (++colorIndexIncrementor == 3) {
			colorIndexIncrementor = 0;
			if (++colorIndex == 3) {
				colorIndex = 0;
			}
		}
		// Rising?
		if (rising > 0) {
			rising--;
			fy--;
			y = (int) fy;
		} else {
			// Bounce.
			if (applyGravity(true)) {
				// Every landing relaunches the star at the same speed, so all bounces reach the
				// same height.
				vy = -6.5f;
			}
			if (!translateX(vx, true)) {
				vx = -vx;
			}
			// Remove when off-screen.
			if (x < playingMode.cameraX - 64 || x > playingMode.cameraX + 576 || y > 480) {
				remove = true;
			}
			// Touches Mario?
			if (playingMode.mario.intersects(this)) {
				consume();
			}
		}
	}


	// Private Methods //
	// =============== //
	private void consume() {
		remove = true;
		playingMode.addPoints(this, 1000);
		playingMode.mario.collectStar();
	}

	/**
	 * Renders the star with its colour cycling animation.
	 */
	public void render() {
		g.setColor(Palette.STARS[colorIndex]);
		g.translate(x - playingMode.cameraX, y);
		// Rising animation.
		if (rising > 0) {
			// Clipping shows only the part above the block: with rising 20, the top 12 px are
			// drawn.
			g.setClip(0, 0, 32, 32 - rising);
		}
		// Star outline.
		g.drawLine(15, 0,  10, 9);
		g.drawLine(10, 9,  2,  9);
		g.drawLine(2,  9,  8,  20);
		g.drawLine(8,  20,  5, 31);
		g.drawLine(5,  31,  15, 25);
		g.drawLine(16, 0,  21, 9);
		g.drawLine(21, 9,  29, 9);
		g.drawLine(29, 9,  23, 20);
		g.drawLine(23, 20, 26, 31);
		g.drawLine(26, 31, 16, 25);
		if (rising > 0) {
			g.setClip(null);
		}
		g.translate(playingMode.cameraX - x, -y);
	}

}
