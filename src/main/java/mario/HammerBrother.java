package mario;

/**
 * Sways ±16 pixels around centerX, throws hammers every 45 to 104 frames, and jumps between rows
 * between y 96 and 320.
 */
public class HammerBrother extends WorldObject {

	public static final float WALK_SPEED = 0.025f;
	
	// movement behavior
	public int jumpDelay;
	public boolean jumping;
	public boolean climbing;
	public float centerX;
	public float walkAngle;
	public int jumpY;
	
	// hammer throwing
	public int throwDelay;
	
	public HammerBrother(int x, int y, boolean xy_tile) {
		// wait before the first jump
		jumpDelay = 180; 

		G = 0.45f;
		
		if (xy_tile) {
			x <<= 5;
			y <<= 5;
		}
		
		this.x = x;
		this.fx = x;
		this.centerX = x;
		this.y = y;
		this.fy = y;
		
		//bounds and margin cover 32x48 pixels, starting 16 pixels down
		bx1 = 0;
		mx1 = 0;
		by1 = 16;
		my1 = 16; 
		bx2 = 31;
		mx2 = 31;
		by2 = 63;
		my2 = 63;
		
		//calculate x from fx
		fx = centerX + 8 * (float)Math.sin(walkAngle);
		x = (int) fx;		
	}
	

	@Override
	public void update() {
		//delete enemies if a certain distance behind the camera
		if (x + 4 * 32 < playingMode.cameraX) {
			remove = true;
			return;
		} 
		
		AbstractPlatform platform;
		
		// if touching deadly platform
		for (int i = playingMode.platforms.size() - 1; i >= 0; i--) {
			platform = playingMode.platforms.get(i);
			if (platform.deadly && platform.intersects(this)) {
				remove = true;
				playingMode.others.add(new UpsideDownDeadHammerBrother(x, y, platform.x < x ? 4 : -4));
				playingMode.addPoints(this, 1000);
				return;
			}
		}
		
		// update walk angle and idle x value
		walkAngle = walkAngle + WALK_SPEED;		
		// One sway cycle takes 2π/0.025, about 251 updates.
		fx = centerX + 16 * (float)Math.sin(walkAngle);
		x = (int) fx;
		
		if (jumping) {
			vy += G;

			// move around, either climb or go down through platforms
			if (!moveY(vy)) {
				jumping = false;
				//wait 4 or 5 seconds before next jump
				jumpDelay = (random.nextInt(2) + 4) * 60;
			}
		} else {
			applyGravity(true);
		
			// delay before throwing hammer again
			if (throwDelay > 0) {
				throwDelay--;
			} else {
				// throw a hammer towards mario
				throwDelay = 45 + random.nextInt(60);
				playingMode.items.add(new Hammer(x, y, playingMode.mario.x < x ? -2 : 2, -6));
			}

			// delay before jumping again
			if (jumpDelay > 0) {
				jumpDelay--;
			} else {
				jumping = true;
				climbing = random.nextBoolean();
				
				//limit y to known levels
				if (y >= 320) {
					climbing = true;
				} else if (y <= 96){
					climbing = false;
				}
				
				// A dropping jump ignores tiles until it is 64 pixels below its start, so it falls
				// through the floor it stood on.
				jumpY = y + 64;
				
				// jump
				if (climbing) {
					// Using G 0.45, -12 rises about 160 pixels, 5 tiles. -4 gives only a hop of
					// about 18 pixels.
					vy = -12f;
				} else {
					vy = -4f;
				}
			}
		}
	}
	
	@Override
	public boolean moveY(float vy) {
		//won't move as long as mario is supported
		if(playingMode.mario.supportedBy(this)) {
			return false;
		}
		
		float newFY = fy + vy;
		int y2 = (int) newFY;

		// While rising, it checks each pixel so the jump stops as soon as Mario is standing on it.
		if (y > y2) {
			//jumping up	
			y--;
			while (y >= y2) {
				if (playingMode.mario.supportedBy(this)) {
					fy = y;
					return false;
				}
				y--;
			}
		} else if (climbing || y > jumpY) {
			//falling: move 1px at a time so solid tiles stop the fall
			y++;
			while (y <= y2) {
				// The body spans y+16 to y+63, so y+64 is the row just under the feet. Both the
				// left and right columns are tested.
				int tileY = (y + 64) >> 5;
				//stop on a solid tile when aligned with the tile grid
				if ((y & 0x1f) == 0 && (this.isMapSolid(x >> 5, tileY, DirectionTypes.NONE) || this.isMapSolid((x + 31) >> 5, tileY, DirectionTypes.NONE))) {
					return false;
				}
				y++;
			}
		}

		y = y2;
		fy = newFY;
		return true;
	}

	@Override
	public boolean blast(int x, int y, boolean dir) {
		// only hit when within margin
		if (withinMargin(x, y)) {
			playingMode.others.add(new UpsideDownDeadHammerBrother(this.x, this.y, dir ? -4 : 4));
			playingMode.addPoints(this, 1000);
			remove = true;
			return true;
		}
		return false;
	}

	@Override
	public void starred(boolean dir) {
		// death by star is identical as normal death
		shelled(dir);
		playingMode.addPoints(this, 1000);
	}

	@Override
	public void shelled(boolean dir) {
		playingMode.others.add(new UpsideDownDeadHammerBrother(this.x, this.y, dir ? -4 : 4));
		remove = true;
	}

	@Override
	public void crush() {
		remove = true;
		playingMode.addStompPoints(this);
		playingMode.others.add(new UpsideDownDeadHammerBrother(this.x, this.y, playingMode.mario.x < x ? 4 : -4));
	}

	@Override
	public boolean hurtsMario() {
		// returned value indicates if HammerBrother hit mario
		return !remove && intersects(playingMode.mario, true);
	}

	@Override
	public void render() {
		g.setColor(Palette.HAMMER_BROTHER);
		// The 16-pixel offset matches the bounds, which start 16 pixels down.
		g.translate(x - playingMode.cameraX, y + 16);
		
		//head
		g.drawOval(2, 0, 27, 17);
		//torso
		g.drawLine(15, 18, 15, 33);
		g.drawLine(16, 18, 16, 33);
		//legs
		g.drawLine(15, 32, 0, 47);
		g.drawLine(16, 32, 31, 47);
		//arms
		g.drawLine(15, 20, 0, 30);
		g.drawLine(16, 20, 31, 30);
		
		g.translate(playingMode.cameraX - x, -(y + 16));
	}

}
