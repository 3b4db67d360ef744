/*
 * Reports the game's controls by reading Main's shared key-state array at the key codes captured
 * when the object is made. hasNext always returns true.
 */
package mario;

public class KeyboardInput implements IInput {

	public Main main = Main.main;

	/**
	 * The array is shared, but the key codes are int copies, so later changes to Main's codes do
	 * not reach an existing instance.
	 */
	public final boolean[] K = main.K;
	public final int upKeyCode = main.upKeyCode;
	public final int downKeyCode = main.downKeyCode;
	public final int leftKeyCode = main.leftKeyCode;
	public final int rightKeyCode = main.rightKeyCode;
	public final int runKeyCode = main.runKeyCode;
	public final int jumpKeyCode = main.jumpKeyCode;
	public final int pauseKeyCode = main.pauseKeyCode;
	public final int startKeyCode = main.startKeyCode;

	public boolean isUp() {
		return K[upKeyCode];
	}

	public boolean isDown() {
		return K[downKeyCode];
	}

	public boolean isLeft() {
		return K[leftKeyCode];
	}

	public boolean isRight() {
		return K[rightKeyCode];
	}

	public boolean isRun() {
		return K[runKeyCode];
	}

	public boolean isJump() {
		return K[jumpKeyCode];
	}

	public boolean isPause() {
		return K[pauseKeyCode];
	}

	public boolean isStart() {
		return K[startKeyCode];
	}

	public boolean hasNext() {
		return true;
	}

}
