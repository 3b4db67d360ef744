package mario;

public class FlyingCoin extends WorldObject {

	/**
	 * One palette slot per update, so the colour pattern repeats every 8 updates.
	 */
	public static final int[] palette = new int[] {0,0,1,1,0,0,2,2};
	/**
	 * This is pi/8, so the sine's absolute value, and the coin width, repeat every 8 updates.
	 */
	public static final float ANGLE_INC = 0.3926991f;
	
	public float angle;
	public int paletteIndex; //palette index advances by 1 each update
	public int coinX;
	public int width;
	
	public int startY;
	
	public FlyingCoin(int x, int y) {
		this.x = x;
		this.fx = x;
		this.y = y;
		this.startY = y;
		this.fy = y;
		
		//throw coin upwards
		this.vy = -9f;
	
		//count the coin
		playingMode.collectCoin(this);
	}
	
	@Override
	public void update() {
		//update angle and get new paletteIndex
		angle += ANGLE_INC;
		paletteIndex++;
		if(paletteIndex == 8) {
			paletteIndex = 0;
		}
		
		//coin width follows a sine so the coin appears to spin
		width = Math.abs((int) (8 * Math.sin(angle)));
		// Centers the oval on x 15. At angle pi/2, width 8 gives coinX 7 and a 16-pixel-wide oval.
		coinX = 15 - width;
		width = width << 1;

		vy += G;
		fy += vy;
		y = (int) fy;
		
		//check for removal
		if(y >= startY) {
			remove = true;
			playingMode.addPoints(this, 200);
		}
	}

	@Override
	public void render() {
		g.setColor(Palette.FLYING_COINS[palette[paletteIndex]]);
		g.translate(x - playingMode.cameraX, y);		
		
		g.drawOval(coinX, 4, width, 28);
		
		g.translate(playingMode.cameraX - x, -y);
	}

}
