package mario;

public class CoinPlatform extends AbstractPlatform {
	public static final int STEPS = 16;
	// Over STEPS steps t covers half a period of the sine, thus the increment is pi/STEPS
	public static final float INCREMENT = 0.19634955F;
	public static final float RADIUS = 8;

	public int mapX, mapY, steps = STEPS, originY;
	public float t;

	public CoinPlatform(int _x, int _y) {
		mapX = _x >> 5;
		mapY = _y >> 5;
		playingMode.physicsMap[mapY][mapX] = BlockTypes.EMPTY;
		playingMode.displayMap[mapY][mapX] = BlockTypes.EMPTY;

		x = mapX << 5;
		originY = y = mapY << 5;

		deadly = true;

		// Every bump releases one coin.
		playingMode.others.add(new FlyingCoin(x, y - 32));

		// Remember the timer value of the first hit on this block
		if (playingMode.valuesMap[mapY][mapX] == 0) {
			playingMode.valuesMap[mapY][mapX] = playingMode.timer;
		}
	}

	@Override
	public void move() {
		if (--steps == 0) {
			// Once the timer has advanced more than 8 since the first hit, the block turns solid,
			// otherwise it stays a coin block
			if (playingMode.valuesMap[mapY][mapX] - playingMode.timer > 8) {
				playingMode.physicsMap[mapY][mapX] = BlockTypes.SOLID;
				playingMode.displayMap[mapY][mapX] = BlockTypes.SOLID;
			} else {
				playingMode.physicsMap[mapY][mapX] = BlockTypes.COINS;
				// Its physics stay COINS while it is drawn as a plain brick.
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
		g.setColor(Palette.STONES[playingMode.stoneIndex]);
		g.translate(x - playingMode.cameraX, y);
		g.drawRect(0, 0, 31, 31);
		g.translate(playingMode.cameraX - x, -y);
	}
}
