package mario;

import java.awt.Color;

public class CheepCheep extends WorldObject {
	/**
	 * 0.008726646 is pi/360, half a degree per frame, so one full swing takes 720 frames.
	 */
	public static final float ANGLE_SPEED = 0.008726646F;

	public float speed = 0.5F;
	public CheepCheepSpawner cheepCheepSpawner;
	public Color color;

	public boolean oscillates;
	public float angle, centerY;

	public CheepCheep(CheepCheepSpawner _cheepCheepSpawner) {
		cheepCheepSpawner = _cheepCheepSpawner;
		// creates a fish with a y coordinate between 4 and 11 blocks
		y = (4 + random.nextInt(8)) << 5;
		fy = y;
		// Spawns 512 px right of the camera.
		fx = x = playingMode.cameraX + 512;

		// chooses a color, then a speed to match the color
		if (random.nextBoolean()) {
			speed = 1.0F;
			color = Palette.RED_CHEEP_CHEEP;
		} else {
			speed = 0.5F;
			color = Palette.GRAY_CHEEP_CHEEP;
		}

		// randomly decides if the fish will swim straight or oscillate
		oscillates = random.nextBoolean();
		if (oscillates) {
			angle = random.nextFloat() * (float) (Math.PI * 2);
			centerY = y;
		}

		// Mario cannot stand on a cheep cheep
		supports = false;
	}

	@Override
	public void update() {
		fx -= speed;
		x = (int) fx;
		if (x + 32 < playingMode.cameraX) {
			remove = true;
			// frees a slot in the spawner
			cheepCheepSpawner.killed(false);
		}
		if (oscillates) {
			angle += ANGLE_SPEED;
			// Swings up to 32 px above and below the spawn height.
			fy = centerY + 32 * (float) Math.sin(angle);
			y = (int) fy;
		}
	}

	@Override
	public boolean blast(int _x, int _y, boolean left) {
		// The remove guard keeps killed() from being called twice for one fish, which would add an
		// extra slot.
		if (remove) {
			return false;
		}
		if (withinMargin(_x, _y)) {
			playingMode.others.add(new UpsideDownDeadCheepCheep(x, y, left ? -4.0F : 4.0F, color));
			playingMode.addPoints(this, 200);
			remove = true;
			// frees a slot in the spawner
			cheepCheepSpawner.killed(true);
			return true;
		}
		return false;
	}

	@Override
	public void starred(boolean left) {
		if (remove) {
			return;
		}
		shelled(left);
		playingMode.addPoints(this, 200);
	}

	@Override
	public void shelled(boolean left) {
		if (remove) {
			return;
		}
		playingMode.others.add(new UpsideDownDeadCheepCheep(x, y, left ? -4.0F : 4.0F, color));
		remove = true;
		// frees a slot in the spawner
		cheepCheepSpawner.killed(true);
	}

	@Override
	public boolean hurtsMario() {
		return !remove && intersects(playingMode.mario, true);
	}

	@Override
	public void render() {
		g.translate(x - playingMode.cameraX, y);
		g.setColor(color);
		g.drawOval(0, 0, 21, 31);
		g.drawLine(22, 15, 31, 4);
		g.drawLine(22, 16, 31, 27);
		g.drawLine(31, 4, 31, 27);
		g.translate(playingMode.cameraX - x, -y);
	}
}
