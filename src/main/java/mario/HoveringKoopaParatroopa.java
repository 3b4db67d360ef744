/*
 * Moves a green koopa paratroopa along a fixed oval around its spawn point. x swings 96 pixels to
 * each side on a slow sine, and y bobs 10 pixels on a cosine five times faster. update steers by
 * translating the gap between the target point and the current float position, so collisions
 * through isSolid can cut a step short. Kills and stomps work as for the bouncing paratroopa.
 */
package mario;

import java.awt.Color;

public class HoveringKoopaParatroopa extends WorldObject {

	public static final float Y_RADIUS = 10f;
	public static final float X_RADIUS = 96f;
	/**
	 * At 0.015 rad per frame a full horizontal swing takes about 419 frames (2π/0.015). At 0.075 a
	 * vertical bob takes about 84 frames.
	 */
	public static final float X_SPEED = 0.015f;
	public static final float Y_SPEED = 0.074999996f;
	
	public float xCenter;
	public float yCenter;

	// angles used for deciding the x and y of the paratroopa
	public float xAngle;
	public float yAngle;

	public float xLast;
    public float yLast;
	
	public boolean firstTime = true;
	
	public HoveringKoopaParatroopa(int x, int y, boolean xy_tile) {
		if (xy_tile) {
			x <<= 5;
			y <<= 5;
		}
		
		xCenter = x;
		yCenter = y;
		
		// initialize on correct position
		fx = xCenter - X_RADIUS * (float) Math.sin(xAngle);
		fy = yCenter + Y_RADIUS * (float) Math.cos(yAngle);
		
		this.x = (int) fx;
        this.y = (int) fy;
	}
	
	@Override
	public void update() {
		// update sin and cos
		yAngle += Y_SPEED;
		xAngle += X_SPEED;
		
		// The delta is measured from the current fy, so any part of a step not taken is added to
		// the next frame's delta, pulling it back onto the path.
		translateY(yCenter + Y_RADIUS * (float) Math.cos(yAngle) - fy, true);
		translateX(xCenter - X_RADIUS * (float) Math.sin(xAngle) - fx, true);
	
		// The full 96-pixel swing radius is added before comparing, so it is dropped only when
		// even its farthest rightward swing cannot bring it back into view.
		if (x + 32 + X_RADIUS < playingMode.cameraX) {
			// delete when far behind the camera
			remove = true;
			return;
		}
	}

	@Override
	public boolean isSolid(int bx1, int by1, int bx2, int by2, int direction) {
		// Same rule as the bouncing paratroopa: platforms block every direction, and mario blocks
		// only UP checks.
		AbstractPlatform platform;
		
		for (int i = playingMode.platforms.size() - 1; i >= 0; i--) {
			platform = playingMode.platforms.get(i);
			if (platform.intersects(bx1, by1, bx2, by2, false)) {
				return true;
			}
		}
		
		//if standing on mario
		if (direction == DirectionTypes.UP && playingMode.mario.intersects(bx1, by1, bx2, by2, false)) {
			return true;
		}
		
		return false;
	}

	@Override
	public boolean blast(int x2, int y2, boolean dir) {
		if (withinMargin(x2, y2)) {
			playingMode.others.add(new UpsideDownDeadKoopaTroopa(x, y, dir ? -4 : 4, KoopaTroopaTypes.GREEN));
			playingMode.addPoints(this, 200);
			remove = true;
			return true;
		}
		return false;
	}

	@Override
	public void starred(boolean dir) {
		// death identical by shelled and starred
		shelled(dir);
	}

	@Override
	public void shelled(boolean dir) {
		//add upside down koopatroopa
		playingMode.others.add(new UpsideDownDeadKoopaTroopa(x, y, dir ? -4 : 4, KoopaTroopaTypes.GREEN));
		playingMode.addPoints(this, 200);
		remove = true;
	}

	@Override
	public void crush() {
		//convert to normal koopa on death
		remove = true;
		// The plain koopa spawns at this pixel position, so xy_tile is false.
		playingMode.enemies.add(new KoopaTroopa(x, y, false, KoopaTroopaTypes.GREEN));
		playingMode.addStompPoints(this);
	}

	@Override
	public boolean hurtsMario() {
		return !remove && intersects(playingMode.mario, true);
	}
	
	@Override
	public void render() {
		// legs
		g.translate(x - playingMode.cameraX, y);

		g.setColor(Palette.KOOPA_TROOPA_LEG);
		g.drawLine(3, 17, 3, 31);
		g.drawLine(28, 17, 28, 31);
		g.drawLine(3, 31, 12, 31);
		g.drawLine(12, 27, 12, 31);
		g.drawLine(19, 27, 19, 31);
		g.drawLine(19, 31, 28, 31);

		// main body
		g.setColor(Palette.GREEN_KOOPA_TROOPA);
		g.drawArc(2, 0, 27, 30, 0, 180);

		g.setColor(Color.WHITE);

		// white part of body
		g.drawLine(0, 16, 5, 16);
		g.drawLine(26, 16, 31, 16);
		g.drawArc(5, 7, 21, 20, 0, -180);

		// white details
		g.drawLine(0, 0, 8, 8);
		g.drawLine(31, 0, 23, 8);

		g.translate(playingMode.cameraX - x, -y);
	}
}
