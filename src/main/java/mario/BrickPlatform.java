package mario;

public class BrickPlatform extends AbstractPlatform {
	public static final int STEPS = 16;
	// Over STEPS steps t covers half a period of the sine, thus the increment is pi/STEPS
	public static final float INCREMENT = 0.19634955F;
	public static final float RADIUS = 8;

	public int mapX, mapY, steps = STEPS, originY;
	public float t;

	public boolean hidden;

	public BrickPlatform(int _x, int _y) {
		this(_x, _y, false);
	}

	public BrickPlatform(int _x, int _y, boolean hidden) {
		mapX = _x >> 5;
		mapY = _y >> 5;
		// The block leaves both maps while the platform animates in its place.
		playingMode.physicsMap[mapY][mapX] = BlockTypes.EMPTY;
		playingMode.displayMap[mapY][mapX] = BlockTypes.EMPTY;

		x = mapX << 5;
		originY = y = mapY << 5;

		deadly = true;

		this.hidden = hidden;

		// A coin resting on the bumped brick is collected and shown flying.
		if (getPhysicsMap(mapX, mapY - 1) == BlockTypes.COIN) {
			playingMode.physicsMap[mapY - 1][mapX] = BlockTypes.EMPTY;
			playingMode.displayMap[mapY - 1][mapX] = BlockTypes.EMPTY;
			playingMode.others.add(new FlyingCoin(x, y - 32));
		}
	}

	@Override
	public void move() {
		if (--steps == 0) {
			// Put the brick back into the map
			if (!hidden) {
				playingMode.physicsMap[mapY][mapX] = BlockTypes.BRICK;
				playingMode.displayMap[mapY][mapX] = BlockTypes.BRICK;
			}
			remove = true;
		} else {
			// moves the platform up and back down along a sine curve
			y = (int) (originY - RADIUS * Math.sin(t));
			t += INCREMENT;
		}
	}

	@Override
	public void render() {
		if (!hidden) {
			g.setColor(Palette.STONES[playingMode.stoneIndex]);
			g.translate(x - playingMode.cameraX, y);
			g.drawRect(0, 0, 31, 31);
			g.translate(playingMode.cameraX - x, -y);
		}
	}
}
