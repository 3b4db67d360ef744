package mario;

public class CheepCheepSpawner extends WorldObject {
	/**
	 * available caps live fish at 3. Only a fish returns a slot through killed().
	 */
	public int available = 3, delay;

	@Override
	public void update() {
		if (delay > 0) {
			delay--;
		} else {
			if (available > 0) {
				resetDelay(random.nextBoolean());
				createCheepCheep();
			}
		}
	}

	private void createCheepCheep() {
		available--;
		// No fish appears within 256 px of maxCameraX, yet the slot is still used up.
		if (playingMode.cameraX < playingMode.maxCameraX - 256) {
			playingMode.enemies.add(new CheepCheep(this));
		}
	}

	private void resetDelay(boolean shot) {
		// Wait 60 to 119 frames after a shot, otherwise 30 to 59 frames
		if (shot) {
			delay = 60 + random.nextInt(60);
		} else {
			delay = 30 + random.nextInt(30);
		}
	}

	public void killed(boolean shot) {
		// A cheep cheep left the game, so another one may be spawned after a delay
		available++;
		resetDelay(shot);
	}

	@Override
	public void render() {
	}
}
