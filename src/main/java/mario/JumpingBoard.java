/*
 * A spring board, 32 by 64 pixels, that sinks along half a sine wave while it carries Mario and
 * then throws him upward. move advances the angle, lowers the top, and shrinks the bottom of both
 * boxes so that the base stays put. render draws the spring against the resting top, centerY.
 */
package mario;

public class JumpingBoard extends AbstractPlatform {

	public static final float JUMP_ANGLE = 0.31415927f;
	public static final float ANGLE_SPEED = 0.2f;
	public static final float CYCLE = (float)Math.PI;

	public float angle;
	public int centerY;

	/**
	 * With map set, x and y are tile indices and are multiplied by 32.
	 */
	public JumpingBoard(int x, int y, boolean map) {
		if (map) {
			x <<= 5;
			y <<= 5;
		}
		this.x = x;
		this.fx = x;
		this.y = y;
		this.fy = y;
		this.centerY = y;
		bx1 = 0; mx1 = 0;
		by1 = 0; my1 = 0;
		bx2 = 31; mx2 = 31;
		by2 = 63; my2 = 63;
	}

	public void move() {
		if (!supportsMario && angle <= 0) {
			angle = 0f;
			y = centerY;
			fy = y;
			bx1 = 0; mx1 = 0;
			by1 = 0; my1 = 0;
			bx2 = 31; mx2 = 31;
			by2 = 63; my2 = 63;
		} else {
			angle += ANGLE_SPEED;
			// Over the angle range 0 to PI the top dips at most 40 pixels, and the dip is deepest
			// at PI/2.
			fy = centerY + 40f * (float)Math.sin(angle);
			y = (int)fy;
			// The bottom edge is pulled up by as much as the box moved down: with the top 40
			// pixels lower, by2 is 23, so the base stays at centerY + 63.
			by2 = 63 - (y - centerY);
			my2 = by2;
			// When a cycle ends the board resets, and Mario, if he is still on it, is launched
			// with vy -9.
			if (angle >= CYCLE) {
				angle = 0f;
				y = centerY;
				fy = y;
				bx1 = 0; mx1 = 0;
				by1 = 0; my1 = 0;
				bx2 = 31; mx2 = 31;
				by2 = 63; my2 = 63;
				if (supportsMario) {
					Mario mario = playingMode.mario;
					mario.jumpState = Mario.JUMP_STATE_JUMP;
					mario.vy = -9f;
				}
			} else if (angle >= JUMP_ANGLE) {
				if (supportsMario) playingMode.mario.onJumpingBoard = true;
			}
		}
	}

	public void render() {
		g.translate(x - playingMode.cameraX, centerY);
		// Draw spring.
		g.setColor(Palette.JUMPING_BOARD_SPRING);
		int middle = 46 + y - centerY >> 1;
		g.drawLine(10, 4 + y - centerY, 4, middle + 1);
		g.drawLine(4, middle + 1, 10, 45);
		g.drawLine(21, 4 + y - centerY, 27, middle + 1);
		g.drawLine(27, middle + 1, 21, 45);
		g.setColor(Palette.STONES[playingMode.stoneIndex]);
		g.drawRect(0, 50, 31, 13);
		g.setColor(Palette.JUMPING_BOARD_TOP);
		g.drawRect(0, y - centerY, 31, 3);
		g.drawRect(0, 46, 31, 3);
		g.translate(playingMode.cameraX - x, -centerY);
	}

}
