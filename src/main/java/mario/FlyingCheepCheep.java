package mario;

/**
 * Flying fish launched from below the screen in an arc toward a landing x. It is removed once it
 * falls back to y 480 or is killed.
 */
public class FlyingCheepCheep extends WorldObject {

	public static final float GRAVITY = 0.1f;
	
	/**
	 * STEPS[r] is the first frame on which a fall starting at y 96 reaches 32-pixel row r.
	 * VELOCITIES[r] is the fall speed on that frame. Rows 0 to 2 lie above the start and stay 0.
	 */
	public static final int[] STEPS = new int[32];
	public static final float[] VELOCITIES = new float[32];
	
	static {
		// hold information about steps and velocity
		// calculate everything once and cache it for all instances of this class
		float y = 96;
		int row = -1;
		float vy = 0f;
		// Runs until the fall reaches row 32, one past the last table entry.
		for (int i = 0; ; i++) {
			vy += GRAVITY;
		
			y += vy;
			// Shifting by 5 divides by 32, turning pixels into rows.
			int newRow = (int)y >> 5;
			if (newRow > row) {
				// new step
				row = newRow;
				if (row >= STEPS.length) {
					break;
				}

				STEPS[row] = i;
				VELOCITIES[row] = vy;
			}
		}
	}
	
	public FlyingCheepCheep() {
		float targetX = 0; // targetX is where the CheepCheep should land in (in pixels)
		
		// initial position is just below the screen, either:
		//   - ahead of the player
		//   - at the edge of the screen, flying across it
		//   - behind the player, landing on the player's position
		y = 480;
		fy = y;
		// Launching upward at the speed a fall from y 96 has at row 15 (y 480) makes the rise
		// mirror that fall, so the arc peaks near y 96.
		vy = -VELOCITIES[15];
		
		// nextInt(5) picks 0 to 4: 3 in 5 spawn ahead of the player, 1 in 5 crosses the screen, 1
		// in 5 comes from behind.
		switch (random.nextInt(5)) {
		case 0: case 1: case 2:
			if (playingMode.mario.facingLeft) {
				fx = x = playingMode.mario.x - 192;
				targetX = playingMode.mario.x - 288;
			} else {
				fx = x = playingMode.mario.x + 224;
				targetX = playingMode.mario.x + 320;
			}
			break;	
		case 3:
			if (playingMode.mario.facingLeft) {
				fx = x = playingMode.cameraX + 480;
				targetX = playingMode.cameraX;
			} else {
				fx = x = playingMode.cameraX;
				targetX = playingMode.cameraX + 480;
			}
			break;
		case 4:
			if (playingMode.mario.facingLeft) {
				fx = x = playingMode.mario.x + 128 + random.nextInt(128);
			} else {
				fx = x = playingMode.mario.x - 96 - random.nextInt(128);
			}
			
			targetX = playingMode.mario.x;
			break;
		}

		// velocity should make CheepCheep land in desired x position
		int playerRow = (playingMode.mario.y + 16) >> 5;
		// Clamping keeps the index inside the tables when the player is below row 31.
		if (playerRow >= STEPS.length) {
			playerRow = STEPS.length - 1;
		}
		// Flight time is STEPS[15] frames rising to the peak plus STEPS[playerRow] falling to the
		// player's row. For example, with 160 frames in all and a target 320 pixels ahead, vx is
		// 2.
		vx = (targetX - fx) / (STEPS[15] + STEPS[playerRow]);
	}
	
	@Override
	public void update() {
		vy += GRAVITY;
		
		// stop here if the vertical move fails
		if (!moveY(vy)) {
			return;
		}
			
		fx += vx;
		x = (int)fx;
		
		//remove if not visible anymore
		if (vy > 0f && y >= 480) {
			remove = true;
			playingMode.flyingCheepCheepDied();
		}
	}

	@Override
	public void crush() {
		remove = true;
		// The dead fish is knocked away from Mario.
		playingMode.others.add(new UpsideDownDeadCheepCheep(x, y, playingMode.mario.x < x ? 4 : -4, Palette.RED_CHEEP_CHEEP));
		playingMode.addStompPoints(this);
		playingMode.flyingCheepCheepDied();
	}

	@Override
	public boolean blast(int x2, int y2, boolean dir) {
		// if already removed, can't be hit
		if (remove) { 
			return false;
		}
	
		// if within margin of object, blast and add 200 points
		if (withinMargin(x2, y2)) {
			playingMode.others.add(new UpsideDownDeadCheepCheep(x, y, dir ? -4 : 4, Palette.RED_CHEEP_CHEEP));
			playingMode.addPoints(this, 200);
			remove = true;
			playingMode.flyingCheepCheepDied();
			return true;
		}
		
		return false;
	}

	@Override
	public void starred(boolean dir) {
		// can't be hit if already removed
		if (remove) { 
			return;
		}
		
		// death by star is identical as normal death
		shelled(dir);
		// shelled gives no points, so a star kill scores here.
		playingMode.addPoints(this, 200);
	}
	
	@Override
	public void shelled(boolean dir) {
		// can't be hit if already removed
		if (remove) { 
			return;
		}
		
		// spawn an upside down dead cheep cheep
		playingMode.others.add(new UpsideDownDeadCheepCheep(x, y, dir ? -4 : 4, Palette.RED_CHEEP_CHEEP));
		remove = true;
		playingMode.flyingCheepCheepDied();
	}

	@Override
	public boolean hurtsMario() {
		// returned value indicates if CheepCheep hit mario
		return !remove && playingMode.mario.intersects(this, true);
	}

	@Override
	public void render() {
		g.translate(x - playingMode.cameraX, y);
		
		g.setColor(Palette.RED_CHEEP_CHEEP);
		if (vx > 0) {
			g.drawOval(10, 0, 21, 31);
			g.drawLine(9, 15, 0, 4);
			g.drawLine(9, 16, 0, 27);
			g.drawLine(0, 4, 0, 27);
		} else {
			g.drawOval(0, 0, 21, 31);
			g.drawLine(22, 15, 31, 4);
			g.drawLine(22, 16, 31, 27);
			g.drawLine(31, 4, 31, 27);
		}
		
		g.translate(playingMode.cameraX - x, -y);
	}
}
