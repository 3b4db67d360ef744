package mario;

public class Bowser extends WorldObject {
	public static final float SPEED = 0.5F;

	public int minX, maxX, targetX, jumpDelay, spitFireDelay, hits = 5, throwDelay, availableHammers = 8;
	public boolean throwsHammers;

	public Bowser(int _x, int _y, boolean map) {
		if (map) {
			_x <<= 5;
			_y <<= 5;
		}
		x = _x;
		fx = _x;
		y = _y;
		fy = _y;
		maxX = x;
		// 352 = 11 * 32 px.
		minX = x - 352; // 11 blocks backwards
		vx = -SPEED;
		// Picks a target in [minX, x - 1].
		targetX = minX + random.nextInt(x - minX);

		mx1 = 0;
		bx1 = 0;
		my1 = 0;
		by1 = 0;

		mx2 = 63;
		bx2 = 63;
		my2 = 63;
		by2 = 63;

		G = 0.1F;

		supports = false;

		jumpDelay = random.nextInt(120);
		playingMode.bowser = this;
		// Hammers are thrown only from world 6 on.
		throwsHammers = playingMode.world >= 6;
	}
	
	@Override
	public void update() {
		// Return immediately once the axe has been hit
		if (playingMode.axeState != PlayingMode.AXE_STATE_NONE) {
			return;
		}
		// Jump timing advances only on frames where applyGravity reports true.
		if (applyGravity(true)) {
			// Bowser jumps once the jump delay reaches 120 frames.
			if (jumpDelay == 120) {
				// With G = 0.1 the jump rises for about 34 frames.
				vy = -3.4F;
				// When the jump delay is reset there is a 50% chance that it starts halfway.
				jumpDelay = 0;
				if (random.nextBoolean()) {
					jumpDelay = 60;
				}
			} else {
				jumpDelay++;
			}
		}
		// Spit fire only occurs if mario is in his field of view
		if (playingMode.mario.x < x) {
			if (spitFireDelay <= 0) {
				// Spit fire every 240 frames, with a 1 in 3 chance (1 in 6 without a flower) of halving the delay.
				spitFireDelay = 240;
				if (random.nextInt(playingMode.mario.hasFlower ? 3 : 6) == 0) {
					// Halving 240 gives 120 frames.
					spitFireDelay >>= 1;
				}
				// + binds tighter than &, so (y + r) is rounded down to a multiple of 32 and then
				// offset by 8. For example, y = 320 gives fire at 328 or 360.
				playingMode.enemies.add(new SpitFire(x, (y + random.nextInt(48) & ~31) + 8));
			} else {
				spitFireDelay--;
			}
		}
		// Throw hammers only if Bowser has access to them
		if (throwsHammers) {
			if (throwDelay > 0) {
				throwDelay--;
			} else {
				availableHammers--;
				// The hammer starts at Bowser's middle and is thrown toward Mario's side.
				playingMode.items.add(new Hammer(x + 16, y, playingMode.mario.x < x ? -3.0F : 3.0F, -7.0F));
				// Bowser throws hammers in batches of 8. The delay between hammers in the same batch is 2 to 11
				// frames. After a batch has been thrown, there is a delay of 60 to 119 frames before the next batch.
				if (availableHammers == 0) {
					availableHammers = 8;
					throwDelay = 60 + random.nextInt(60);
				} else {
					throwDelay = 2 + random.nextInt(10);
				}
			}
		}
		// Walk back and forth between minX and maxX, picking a new random target each time one is reached.
		// When turning right with Mario more than a block to the right, the target is set near Mario.
		translateX(vx, true);
		if (vx < 0) {
			if (x <= targetX || x <= minX) {
				vx = SPEED;
				if (playingMode.mario.x > x + 32) {
					// The target lies 64 px past Mario, capped at maxX.
					targetX = Math.min(maxX, playingMode.mario.x + 64);
				} else {
					// nextInt needs a positive bound, so this relies on x being left of maxX. The
					// turn back left likewise relies on x being right of minX.
					targetX = x + random.nextInt(maxX - x);
				}
			}
		} else {
			if (x >= targetX || x >= maxX) {
				vx = -SPEED;
				targetX = minX + random.nextInt(x - minX);
			}
		}
	}

	@Override
	public boolean blast(int _x, int _y, boolean left) {
		if (withinMargin(_x, _y)) {
			// hits starts at 5, so the fifth blast defeats Bowser. Every blast within the margin
			// returns true even when Bowser survives it.
			if (--hits == 0) {
				// The defeated Bowser turns into the enemy matching the current world
				switch (playingMode.world) {
					case 1: {
						playingMode.others.add(new UpsideDownDeadGoomba(x + 16, y + 16, left ? -4.0F : 4.0F));
						break;
					}
					case 2: {
						playingMode.others.add(new UpsideDownDeadKoopaShell(x + 16, y + 16, left ? -4.0F : 4.0F, KoopaTroopaTypes.GREEN));
						break;
					}
					case 3: {
						playingMode.others.add(new UpsideDownDeadKoopaShell(x + 16, y + 16, left ? -4.0F : 4.0F, KoopaTroopaTypes.BUZZY_BEETLE));
						break;
					}
					case 4: {
						playingMode.others.add(new UpsideDownDeadSpiny(x + 16, y + 16, left ? -4.0F : 4.0F, -8.0F));
						break;
					}
					case 5: {
						playingMode.others.add(new UpsideDownDeadLakitu(x + 16, y + 16, left ? -4.0F : 4.0F));
						break;
					}
					case 6: {
						playingMode.others.add(new UpsideDownDeadBloober(x + 16, y + 16, left ? -4.0F : 4.0F));
						break;
					}
					case 7: {
						playingMode.others.add(new UpsideDownDeadHammerBrother(x + 16, y + 16, left ? -4.0F : 4.0F));
						break;
					}
					case 8: {
						// Offset by 32 instead of 16 to centre the larger corpse.
						playingMode.others.add(new UpsideDownDeadBowser(x + 32, y + 32, left ? -4.0F : 4.0F, -8.0F));
						break;
					}
				}
				playingMode.addPoints(this, 5000);
				remove = true;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean hurtsMario() {
		return !remove && intersects(playingMode.mario, true);
	}

	@Override
	public void render() {
		g.setColor(Palette.BOWSER);
		g.translate(x - playingMode.cameraX, y);
		g.drawOval(2, 0, 59, 23);
		g.drawLine(31, 24, 31, 44);
		g.drawLine(32, 24, 32, 44);
		g.drawLine(31, 44, 0, 63);
		g.drawLine(32, 44, 63, 63);
		g.drawLine(31, 27, 0, 41);
		g.drawLine(32, 27, 63, 41);
		g.translate(playingMode.cameraX - x, -y);
	}
}
