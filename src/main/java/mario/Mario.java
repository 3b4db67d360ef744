/*
 * Runs and draws the player character one frame at a time. update reads six input flags, then
 * handles the exclusive modes in order: death fall, automatic vine climb, pipe travel and the
 * 60-frame grow or shrink pause. Each of these returns early. It then applies gravity or vine
 * motion, jumping, horizontal speed, enemy and shell contact, the push out of solid blocks,
 * fireballs and the pit check. update clears enemySupport and shellSupport before gravity runs and
 * acts on them afterward, and isSolid fills them in during downward checks. render reads the same
 * public fields to choose the figure, colour, clip and blinking.
 */
package mario;

import java.awt.Color;

public class Mario extends WorldObject {
	
	/**
	 * Per-frame change to vx on land, also used as the slowing step when no direction is held.
	 */
	public static final float ACCELERATION = 0.25f;
	public static final float SWIM_ACCELERATION = 0.125f;
	public static final float WALK_SPEED = 2;
	public static final float RUN_SPEED = 5;
	public static final float SWIM_SPEED = 3;
	/**
	 * Threshold on |vx|. At or above it, a held jump lasts HIGH_JUMP_COUNT frames instead of
	 * LOW_JUMP_COUNT, and applyGravity widens the box while testing for support.
	 */
	public static final float HIGH_JUMP_SPEED = 3.5f;
	public static final int LOW_JUMP_COUNT = 10;
	public static final int HIGH_JUMP_COUNT = 14;
	
	/**
	 * SUPPORTED allows a new jump and JUMP_UP is the held rise. JUMP is any other airborne state,
	 * and it returns to SUPPORTED only after landing with jump released, so holding the key does
	 * not jump again.
	 */
	public static final int JUMP_STATE_SUPPORTED = 0;
	public static final int JUMP_STATE_JUMP_UP = 1;
	public static final int JUMP_STATE_JUMP = 2;
	
	/**
	 * Direction the body moves, one pixel per frame, during the pipe animation.
	 */
	public static final int PIPING_LEFT = 0;
	public static final int PIPING_RIGHT = 1;
	public static final int PIPING_UP = 2;
	public static final int PIPING_DOWN = 3;
	
	public IInput input;
	public boolean big = false;
	public boolean hasFlower = false;
	public boolean kneeling = false;
	/**
	 * Starts airborne, so no jump is possible until the first landing.
	 */
	public int jumpState = JUMP_STATE_JUMP;
	public int jumpUpCount;
	public int maxJumpUpCount;
	public WorldObject enemySupport;
	public StaticKoopaShell shellSupport;
	public boolean acquiringItem;
	public boolean transforming;
	public boolean shrinking;
	public int transformCount;
	public boolean facingLeft;
	public boolean lastIsRun;
	/**
	 * Frames of invincibility left. It is set to 900 by collectStar, counted down in update, and
	 * drives the flashing colours in render.
	 */
	public int starCount;
	/**
	 * Frames left of the post-hit grace period, set to 150 after shrinking. While above zero,
	 * enemy contact is skipped and render blinks the figure.
	 */
	public int stunned;
	public boolean piping;
	public int pipingType;
	/**
	 * Counts up to 64. exitViaPipe starts it at 32 or 0, which sets how many pixels the body
	 * travels.
	 */
	public int pipingCount;
	public int pipingX, pipingY;
	public int pipingIndex;
	public boolean pipingExit;
	public boolean onJumpingBoard;
	public boolean onVine;
	public boolean vining;
	public boolean swimming;
	public Color color;
	public boolean demoMode;
	
	/**
	 * Starts small, with a 32 by 32 box spanning offsets 0 to 31.
	 */
	public Mario() {
		bx1 = 0;
		by1 = 0;
		bx2 = 31;
		by2 = 31;
		mx1 = 0;
		my1 = 0;
		mx2 = 31;
		my2 = 31;
		big = false;
	}

	/**
	 * Each call ends the demo when input runs out, or when start is pressed in demo mode.
	 */
	public void update() {
		if (!input.hasNext() || (demoMode && input.isStart())) {
			main.finishedDemo();
			return;
		}
		boolean isUp = input.isUp();
		boolean isDown = input.isDown();
		boolean isLeft = input.isLeft();
		boolean isRight = input.isRight();
		boolean isRun = input.isRun();
		boolean isJump = input.isJump();
		// Only the player's own keys are recorded, not the demo or the transition area's input.
		if (main.inputRecorder != null && input instanceof KeyboardInput) main.inputRecorder.record(isUp, isDown, isLeft, isRight, isRun, isJump);
		// isSolid treats anything at or beyond flagPoleX as solid, so with bx2 = 31 the body stops
		// at flagPoleX - 32, which is exactly this trigger position.
		if (x == playingMode.flagPoleX - 32) {
			playingMode.hitFlagPole();
			return;
		}
		// Dying: the body falls with the G set by die or timeUp, ignoring blocks, until y passes
		// 1500.
		if (remove) {
			if (y > 1500) main.marioDied();
			else {
				vy += G;
				fy += vy;
				y = (int)fy;
			}
			return;
		}
		// Automatic climb of 2 pixels per frame while y is at most 80. Once the body's bottom is
		// above the screen top, the area is entered with index -1.
		if (vining) {
			if (y <= 80) {
				translateY(-2, true);
				if (y + by2 < 0) main.enterPipe(playingMode.world, playingMode.subworld, playingMode.isBonusArea, playingMode.bonusAreaIndex, -1);
			}
			return;
		}
		// At 64 frames the move ends. An exit pipe then enters its destination, and otherwise the
		// player just regains control.
		if (piping) {
			if (pipingCount < 64) {
				pipingCount++;
				switch (pipingType) {
				case PIPING_LEFT:
					fx = --x;
					break;
				case PIPING_RIGHT:
					fx = ++x;
					break;
				case PIPING_UP:
					fy = --y;
					break;
				case PIPING_DOWN:
					fy = ++y;
					break;
				}
			} else if (pipingExit) {
				main.enterPipe(playingMode.world, playingMode.subworld, playingMode.isBonusArea, playingMode.bonusAreaIndex, pipingIndex);
			} else {
				piping = false;
				pipingCount = 0;
			}
			return;
		}
		if (starCount > 0) starCount--;
		// Input is frozen for 60 updates. Shrinking keeps the 64-pixel box until the end, then
		// drops y by 32 so the feet stay in place.
		if (transforming) {
			transformCount++;
			if (transformCount != 60) return;
			transforming = false;
			acquiringItem = false;
			if (shrinking) {
				shrinking = false;
				big = false;
				hasFlower = false;
				y += 32;
				fy = y;
				bx1 = 0;
				by1 = 0;
				bx2 = 31;
				by2 = 31;
				mx1 = 0;
				my1 = 0;
				mx2 = 31;
				my2 = 31;
				stunned = 150;
			}
		}
		if (swimming) {
			// Suction is looked up by the column under the body's center: x = 100 gives (116 >> 5)
			// = 3. LEFT pulls left but never past the camera's left edge, and any other type but
			// NONE pushes right.
			int suctionType = playingMode.suction[(x + 16) >> 5];
			if (suctionType != SuctionTypes.NONE) {
				G = 0.25f;
				if (suctionType == SuctionTypes.LEFT) {
					if (x > playingMode.cameraX) translateX(-0.75f, false);
				} else translateX(0.75f, false);
			} else G = 0.1f;
		}
		enemySupport = null;
		shellSupport = null;
		boolean supported = false;
		// The vine cancels gravity and counts as support. Holding up until y is at most 32
		// switches to the automatic climb.
		if (onVine) {
			vy = 0;
			jumpState = JUMP_STATE_SUPPORTED;
			supported = true;
			if (isUp) {
				translateY(-2, true);
				if (y <= 32) {
					vining = true;
					return;
				}
			} else if (isDown) translateY(2, true);
		} else supported = applyGravity(true);
		// Stomp points reset only when standing on ground, so a chain of stomps on enemies and
		// shells keeps adding up.
		if (supported && enemySupport == null && shellSupport == null) {
			playingMode.resetStompPoints();
			// standing on a downward pipe entrance
			if (isDown && getPhysicsBlock(x + bx1, y + by2) == BlockTypes.ENTER_DOWN) {
				exitViaPipe(PIPING_DOWN, getValuesBlock(x + bx1, y + by2));
				return;
			}
		}
		scanForCoins();
		// Kneeling only changes while standing on ground, so a kneel held at takeoff persists in
		// the air. by1 = 32 cuts the box to its lower half.
		if (big) {
			if (supported && !onVine) {
				kneeling = isDown;
				if (kneeling) by1 = 32;
				else by1 = 0;
			}
		} else kneeling = false;
		// In water y is held at 48 or lower on screen. Each stroke sets vy to -3. JUMP_UP only
		// becomes JUMP on release, so every stroke needs a fresh press, but no landing is
		// required.
		if (swimming) {
			if (y < 48) {
				vy = 0;
				y = 48;
				fy = 48;
			}
			switch (jumpState) {
			case JUMP_STATE_SUPPORTED:
			case JUMP_STATE_JUMP:
				if (isJump) {
					jumpState = JUMP_STATE_JUMP_UP;
					vy = -3;
				}
				break;
			case JUMP_STATE_JUMP_UP:
				if (!isJump) {
					jumpState = JUMP_STATE_JUMP;
				}
				break;
			}
			// The cap is WALK_SPEED on the bottom and SWIM_SPEED afloat. For example, holding
			// right afloat from rest adds 0.125 per frame and reaches 3 after 24 frames.
			if (!kneeling) {
				if (isLeft) {
					if (supported) {
						if (vx > -WALK_SPEED) vx -= SWIM_ACCELERATION;
						else vx = -WALK_SPEED;
					} else {
						if (vx > -SWIM_SPEED) vx -= SWIM_ACCELERATION;
						else vx = -SWIM_SPEED;
					}
				} else if (isRight) {
					if (supported) {
						if (vx < WALK_SPEED) vx += SWIM_ACCELERATION;
						else vx = WALK_SPEED;
					} else {
						if (vx < SWIM_SPEED) vx += SWIM_ACCELERATION;
						else vx = SWIM_SPEED;
					}
				}
			}
			// Slows by one step each frame and snaps to 0 once within a step, so vx settles at
			// zero instead of flipping sign.
			if (!isLeft && !isRight) {
				if (vx < -SWIM_ACCELERATION) vx += SWIM_ACCELERATION;
				else if (vx > SWIM_ACCELERATION) vx -= SWIM_ACCELERATION;
				else vx = 0;
			}
		} else {
			switch (jumpState) {
			case JUMP_STATE_SUPPORTED:
				// A jumping board gives vy -20 and skips the held phase. The extra applyGravity
				// call moves the body upward in this same frame.
				if (supported && !onVine) {
					if (isJump) {
						playingMode.resetStompPoints();
						if (onJumpingBoard) {
							jumpState = JUMP_STATE_JUMP;
							vy = -20;
						} else {
							jumpState = JUMP_STATE_JUMP_UP;
							vy = -8;
						}
						applyGravity(true);
						jumpUpCount = 0;
						// Example: at |vx| = 5 the jump can be held for 14 frames, and at walking
						// speed 2 for 10.
						maxJumpUpCount = Math.abs(vx) >= HIGH_JUMP_SPEED ? HIGH_JUMP_COUNT : LOW_JUMP_COUNT;
					}
				} else jumpState = JUMP_STATE_JUMP;
				break;
			case JUMP_STATE_JUMP_UP:
				// Every held frame resets vy to -8, cancelling gravity, until jumpUpCount passes
				// maxJumpUpCount.
				if (isJump && !onVine) {
					jumpUpCount++;
					if (jumpUpCount > maxJumpUpCount) jumpState = JUMP_STATE_JUMP;
					else vy = -8;
				} else jumpState = JUMP_STATE_JUMP;
				break;
			case JUMP_STATE_JUMP:
				if (supported && !isJump) jumpState = JUMP_STATE_SUPPORTED;
				break;
			}
			// Kneeling on the ground blocks acceleration, but steering in the air still works.
			// Running from rest takes 20 frames to reach 5. Releasing run while above WALK_SPEED
			// snaps vx straight down to 2.
			if (!kneeling || !supported) {
				if (isLeft) {
					if (isRun) {
						if (vx > -RUN_SPEED) vx -= ACCELERATION;
						else vx = -RUN_SPEED;
					} else {
						if (vx > -WALK_SPEED) vx -= ACCELERATION;
						else vx = -WALK_SPEED;
					}
				} else if (isRight) {
					if (isRun) {
						if (vx < RUN_SPEED) vx += ACCELERATION;
						else vx = RUN_SPEED;
					} else {
						if (vx < WALK_SPEED) vx += ACCELERATION;
						else vx = WALK_SPEED;
					}
				}
			}
			// Kneeling also slows the body, even with a direction held.
			if ((!isLeft && !isRight) || kneeling) {
				if (vx < -ACCELERATION) vx += ACCELERATION;
				else if (vx > ACCELERATION) vx -= ACCELERATION;
				else vx = 0;
			}
		}
		if (vx != 0) {
			float xx = fx + vx;
			// A step that would put fx left of cameraX sets vx to 0 before translateX, so the body
			// does not move left this frame.
			if (xx < playingMode.cameraX) {
				xx = playingMode.cameraX;
				vx = 0;
			}
			if (!translateX(vx, true)) {
				vx = 0;
				// blocked while walking into a sideways pipe entrance
				if (supported && !kneeling && (x & 31) == 0 && (y & 31) == 0) {
					if (isRight) {
						// The tile checked is the body's lower row when big. The tile-aligned test
						// above requires both x and y to be multiples of 32.
						if (getPhysicsBlock(x, big ? y + 32 : y) == BlockTypes.ENTER_RIGHT) {
							exitViaPipe(PIPING_RIGHT, getValuesBlock(x, big ? y + 32 : y));
							return;
						}
					} else if (isLeft) {
						if (getPhysicsBlock(x, big ? y + 32 : y) == BlockTypes.ENTER_LEFT) {
							exitViaPipe(PIPING_LEFT, getValuesBlock(x, big ? y + 32 : y));
							return;
						}
					}
				}
			}
		}
		if (stunned > 0) stunned--;
		else {
			// While stunned there is no enemy contact at all. With a star, every hurting enemy is
			// starred, with the direction taken from vx, instead of killing the player.
			for (int i = playingMode.enemies.size() - 1; i >= 0; i--) {
				WorldObject e = playingMode.enemies.get(i);
				if (e.remove) continue;
				if (e.hurtsMario()) {
					if (starCount == 0) {
						die();
						return;
					} else e.starred(vx < 0);
				}
			}
		}
		// Stomp: the enemy that supported the body is crushed, and the player bounces with vy -7.
		if (enemySupport != null && !enemySupport.remove) {
			enemySupport.crush();
			vy = -7;
			jumpState = JUMP_STATE_JUMP;
		}
		for (int i = playingMode.shells.size() - 1; i >= 0; i--) {
			StaticKoopaShell s = playingMode.shells.get(i);
			if (!s.remove && intersects(s)) {
				s.remove = true;
				// Touching a shell kicks it. Points depend on timeOut: below 60 gives 1000, 60 to
				// 119 gives 500, and otherwise 400. The new moving shell's direction comes from x
				// > s.x.
				playingMode.addPoints(s, s.timeOut < 60 ? 1000 : (s.timeOut < 120 ? 500 : 400));
				playingMode.enemies.add(new MovingKoopaShell(s.x, s.y, x > s.x, s.type));
			}
		}
		// Landing on a shell scores stomp points instead, and it launches the shell and bounces
		// like an enemy stomp.
		if (shellSupport != null && !shellSupport.remove) {
			shellSupport.remove = true;
			playingMode.addStompPoints(this);
			playingMode.enemies.add(new MovingKoopaShell(shellSupport.x, shellSupport.y, x > shellSupport.x, shellSupport.type));
			vy = -7;
			jumpState = JUMP_STATE_JUMP;
		}
		// push out of a solid block overlapping the body
		int block = getPhysicsBlock(x, y + by1 + 15);
		// Codes above HIDDEN count as solid here, tested at mid-body height. The push is always
		// rightward, one pixel per frame.
		if (block > BlockTypes.HIDDEN) {
			x++;
			fx = x;
		} else {
			block = getPhysicsBlock(x + 31, y + by1 + 15);
			if (block > BlockTypes.HIDDEN) {
				x++;
				fx = x;
			}
		}
		// Caps x at maxCameraX + 480.
		if (x > playingMode.maxCameraX + 480) {
			fx = x = playingMode.maxCameraX + 480;
		}
		if (isLeft) facingLeft = true;
		else if (isRight) facingLeft = false;
		// Fires only on the frame run is first pressed, with at most two fireballs already
		// counted. Each one spawns 16 pixels ahead of the facing side at mid height.
		if (!lastIsRun && isRun) {
			if (hasFlower && playingMode.fireballCount < 2) {
				if (facingLeft) playingMode.others.add(new Fireball(x - 16, y + 16, true));
				else playingMode.others.add(new Fireball(x + 32, y + 16, false));
			}
		}
		lastIsRun = isRun;
		// Falling below y 480 ends the life through the pit handler.
		if (y > 480) {
			playingMode.fellInPit();
			return;
		}
	}
	
	/**
	 * Checks every 32-pixel tile the box overlaps. For example, small at x=40, y=70 covers columns
	 * 1 to 2 and rows 2 to 3. A coin counts only if the box meets its inset rectangle; it is then
	 * cleared from both maps, adds 200 to the score and is passed to collectCoin.
	 */
	private void scanForCoins() {
		int x1 = (x + bx1) >> 5;
		int x2 = (x + bx2) >> 5;
		int y1 = (y + by1) >> 5;
		int y2 = (y + by2) >> 5;
		for (int i = y1; i <= y2; i++) {
			for (int j = x1; j <= x2; j++) {
				if (getPhysicsMap(j, i) == BlockTypes.COIN) {
					int X = j << 5;
					int Y = i << 5;
					if (intersects(X + 5, Y + 2, X + 20, Y + 28, true)) {
						playingMode.physicsMap[i][j] = playingMode.displayMap[i][j] = BlockTypes.EMPTY;
						playingMode.score += 200;
						playingMode.collectCoin(this);
					}
				}
			}
		}
	}
	
	/**
	 * Kills at once, regardless of size or star, using the same upward launch as die.
	 */
	public void timeUp() {
		if (remove) return;
		starCount = 0;
		remove = true;
		G = 0.58f;
		vy = -10;
	}
	
	/**
	 * Ignored while stunned or starred. Big or flower states shrink instead of dying.
	 */
	public void die() {
		if (remove || stunned != 0 || starCount != 0) return;
		if (big || hasFlower) shrink();
		else {
			starCount = 0;
			remove = true;
			G = 0.58f;
			vy = -10;
		}
	}
	
	/**
	 * The flower is lost at once. The size change itself happens when update ends the 60-frame
	 * transform.
	 */
	public void shrink() {
		if (big || hasFlower) {
			acquiringItem = true;
			transformCount = 0;
			shrinking = true;
			transforming = true;
			transformCount = 0;
			starCount = 0;
			hasFlower = false;
		}
	}
	
	/**
	 * A small body travels 32 pixels vertically, and a big one travels 64 down its full height.
	 * Sideways pipes always travel 32. pipingX and pipingY fix the clip rectangle that render
	 * uses.
	 */
	public void exitViaPipe(int pipingType, int index) {
		stunned = 0;
		pipingX = x;
		pipingY = y;
		starCount = 0;
		piping = true;
		pipingExit = true;
		pipingCount = big ? 0 : 32;
		if (pipingType == PIPING_LEFT || pipingType == PIPING_RIGHT) pipingCount = 32;
		this.pipingType = pipingType;
		pipingIndex = index;
	}

	/**
	 * Only for downward checks without a star, live shells and enemies whose supports flag is set
	 * act as floor, and the one found is recorded for update. With a star the body falls through
	 * them.
	 */
	@Override
	public boolean isSolid(int rx1, int ry1, int rx2, int ry2, int direction) {
		if (direction == DirectionTypes.DOWN && starCount == 0) {
			for (int i = playingMode.shells.size() - 1; i >= 0; i--) {
				StaticKoopaShell s = playingMode.shells.get(i);
				if (!s.remove) {
					if (s.intersects(rx1, ry1, rx2, ry2, true)) {
						shellSupport = s;
						return true;
					}
				}
			}
			for (int i = playingMode.enemies.size() - 1; i >= 0; i--) {
				WorldObject e = playingMode.enemies.get(i);
				if (e.supports) {
					if (e.intersects(rx1, ry1, rx2, ry2, false)) {
						enemySupport = e;
						return true;
					}
				}
			}
		}
		if (rx2 >= playingMode.flagPoleX) return true;
		return super.isSolid(rx1, ry1, rx2, ry2, direction);
	}
	
	/**
	 * Gives 900 frames of invincibility and ends any grace blinking.
	 */
	public void collectStar() {
		starCount = 900;
		stunned = 0;
	}
	
	/**
	 * The box grows upward: y drops by 32 and by2 becomes 63, so the feet stay put.
	 */
	public void collectMushroom() {
		if (big) return;
		acquiringItem = true;
		transformCount = 0;
		transforming = true;
		big = true;
		y -= 32;
		fy = y;
		bx1 = 0;
		by1 = 0;
		bx2 = 31;
		by2 = 63;
		mx1 = 0;
		my1 = 0;
		mx2 = 31;
		my2 = 63;
		stunned = 0;
	}
	
	/**
	 * A small body gets the mushroom effect instead, so reaching the flower from small takes two
	 * flowers.
	 */
	public void collectFlower() {
		if (hasFlower) return;
		if (big) {
			acquiringItem = true;
			hasFlower = true;
			transformCount = 0;
			transforming = true;
			stunned = 0;
		} else collectMushroom();
	}
	
	@Override
	public boolean applyGravity(boolean useBorder) {
		vy += G;
		if (vy >= 0) {
			float speed = vx > 0 ? vx : -vx;
			// at high speed, widen the box so small gaps can be run over
			if (speed >= HIGH_JUMP_SPEED) {
				bx2 = 32;
				mx2 = 32;
			}
			boolean sup = isSupported(useBorder);
			if (speed >= HIGH_JUMP_SPEED) {
				bx2 = 31;
				mx2 = 31;
			}
			if (sup) {
				vy = 0;
				return true;
			} else {
				return !translateY(vy, useBorder);
			}
		} else {
			if (!translateY(vy, useBorder)) {
				int x32 = x & 31;
				int ya = y + by1 - 1;
				// head hit a block edge: slide past the corner instead of bouncing
				if (x32 < 6) {
					if (getPhysicsBlock(x, ya) < BlockTypes.HIDDEN && getPhysicsBlock(x + 31, ya) > BlockTypes.HIDDEN && x > playingMode.cameraX + 1) {
						translateX(-1, useBorder);
						vy -= G;
						if (jumpState == JUMP_STATE_JUMP_UP && jumpUpCount > 0) jumpUpCount--;
						return false;
					}
				} else if (x32 > 25) {
					if (getPhysicsBlock(x + 31, ya) < BlockTypes.HIDDEN && getPhysicsBlock(x, ya) > BlockTypes.HIDDEN && x < playingMode.cameraX + 511) {
						translateX(1, useBorder);
						vy -= G;
						if (jumpState == JUMP_STATE_JUMP_UP && jumpUpCount > 0) jumpUpCount--;
						return false;
					}
				}
				// Otherwise the body bounces down. Blocks are tried at the centre, then the left
				// edge, then the right edge, and only the first hit counts.
				vy = -vy;
				jumpState = JUMP_STATE_JUMP;
				if (hitBlock(x + 16, ya)) return false;
				if (hitBlock(x, ya)) return false;
				if (hitBlock(x + 31, ya)) return false;
			}
			return false;
		}
	}
	
	/**
	 * Returns false for any other block code, so applyGravity tries its next point.
	 */
	private boolean hitBlock(int x, int y) {
		switch (getPhysicsBlock(x, y)) {
		case BlockTypes.HIDDEN:
			playingMode.platforms.add(new QuestionmarkPlatform(x, y));
			return true;
		case BlockTypes.BRICK:
			if (big) {
				removeBlock(x, y);
				// Aligns to the tile corner; for example, x=70 gives 64. The four pieces fly out
				// from each quarter.
				int X = x & ~31;
				int Y = y & ~31;
				playingMode.others.add(new Brick(X, Y, -4, -10));
				playingMode.others.add(new Brick(X + 16, Y, 4, -10));
				playingMode.others.add(new Brick(X, Y + 16, -4.5f, -7));
				playingMode.others.add(new Brick(X + 16, Y + 16, 4.5f, -7));
				playingMode.platforms.add(new BrickPlatform(x, y, true));
				playingMode.score += 50;
			} else {
				// A small body only bumps the brick without breaking it.
				playingMode.platforms.add(new BrickPlatform(x, y));
			}
			return true;
		case BlockTypes.QUESTIONMARK:
			playingMode.platforms.add(new QuestionmarkPlatform(x, y));
			return true;
		case BlockTypes.COINS:
			playingMode.platforms.add(new CoinPlatform(x, y));
			return true;
		}
		return false;
	}

	/**
	 * False during item animations, death, pipe travel and the automatic vine climb.
	 */
	public boolean isPlaying() {
		return !acquiringItem && !remove && !piping && !vining;
	}
	
	public void render() {
		if (stunned > 0) {
			// Draws only when bit 1 is set, giving 2 frames shown and 2 hidden.
			if ((stunned >> 1 & 1) == 0) return;
		}
		if (starCount > 0) {
			// Cycles eight colours, changing every 4 frames. In the last 180 frames it changes
			// every 8 frames instead.
			if (starCount > 180) g.setColor(Palette.GAINING_FLOWERS[(starCount >> 2) & 7]);
			else g.setColor(Palette.GAINING_FLOWERS[(starCount >> 3) & 7]);
		} else g.setColor(hasFlower ? Palette.MARIO_WITH_FLOWER : color);
		if (piping) {
			// The clip stays on the entrance rectangle, so the body vanishes as it moves past it.
			if (big) g.setClip(pipingX - playingMode.cameraX, pipingY, 32, 64);
			else g.setClip(pipingX - playingMode.cameraX, pipingY, 32, 32);
		}
		g.translate(x - playingMode.cameraX, y);
		if (acquiringItem) {
			if (hasFlower) {
				g.setColor(Palette.GAINING_FLOWERS[(transformCount >> 2) & 7]);
				g.drawOval(2, 0, 27, 23);
				g.drawLine(15, 24, 15, 44);
				g.drawLine(16, 24, 16, 44);
				g.drawLine(15, 44, 0, 63);
				g.drawLine(16, 44, 31, 63);
				g.drawLine(15, 27, 0, 41);
				g.drawLine(16, 27, 31, 41);
			} else {
				// count runs from 0 to 59, reversed when shrinking. The first 30 frames switch
				// between the small and middle figures every 4 frames, and the last 30 switch
				// between the middle and big figures.
				int count = shrinking ? 59 - transformCount : transformCount;
				if (count < 30) {
					if ((count & 4) == 0) {
						g.translate(0, 16);
						g.drawOval(2, 0, 27, 17);
						g.drawLine(15, 18, 15, 33);
						g.drawLine(16, 18, 16, 33);
						g.drawLine(15, 32, 0, 47);
						g.drawLine(16, 32, 31, 47);
						g.drawLine(15, 20, 0, 30);
						g.drawLine(16, 20, 31, 30);
						g.translate(0, -16);
					} else {
						g.translate(0, 32);
						g.drawOval(2, 0, 27, 11);
						g.drawLine(15, 12, 15, 22);
						g.drawLine(16, 12, 16, 22);
						g.drawLine(15, 22, 0, 31);
						g.drawLine(16, 22, 31, 31);
						g.drawLine(15, 13, 0, 20);
						g.drawLine(16, 13, 31, 20);
						g.translate(0, -32);
					}
				} else {
					if ((count & 4) == 0) {
						g.translate(0, 16);
						g.drawOval(2, 0, 27, 17);
						g.drawLine(15, 18, 15, 33);
						g.drawLine(16, 18, 16, 33);
						g.drawLine(15, 32, 0, 47);
						g.drawLine(16, 32, 31, 47);
						g.drawLine(15, 20, 0, 30);
						g.drawLine(16, 20, 31, 30);
						g.translate(0, -16);
					} else {
						g.drawOval(2, 0, 27, 23);
						g.drawLine(15, 24, 15, 44);
						g.drawLine(16, 24, 16, 44);
						g.drawLine(15, 44, 0, 63);
						g.drawLine(16, 44, 31, 63);
						g.drawLine(15, 27, 0, 41);
						g.drawLine(16, 27, 31, 41);
					}
				}
			}
		} else if (big && !kneeling) {
			g.drawOval(2, 0, 27, 23);
			g.drawLine(15, 24, 15, 44);
			g.drawLine(16, 24, 16, 44);
			g.drawLine(15, 44, 0, 63);
			g.drawLine(16, 44, 31, 63);
			g.drawLine(15, 27, 0, 41);
			g.drawLine(16, 27, 31, 41);
		} else {
			if (kneeling) g.translate(0, 32);
			g.drawOval(2, 0, 27, 11);
			g.drawLine(15, 12, 15, 22);
			g.drawLine(16, 12, 16, 22);
			g.drawLine(15, 22, 0, 31);
			g.drawLine(16, 22, 31, 31);
			g.drawLine(15, 13, 0, 20);
			g.drawLine(16, 13, 31, 20);
			if (kneeling) g.translate(0, -32);
		}
		// Undoes the earlier translate; otherwise later drawing would be shifted.
		g.translate(playingMode.cameraX - x, -y);
		if (piping) g.setClip(null);
	}
}
