package mario;

import java.io.DataInputStream;

/**
 * Replays recorded demo input frame by frame. Only the start key comes from a live keyboard.
 */
public class InputPlayer implements IInput {

	//stores loaded keyboard recordings
	public byte[][] recordings;
	
	//stores which recording is currently in use
	public int fileIndex = -1;
	//store the position used in the recording
	public int recordingIndex = -1;
	
	//number of recorded inputs per recording
	public static final int RECORDING_LENGTH = 1800; 
	
	public int length;
	
	//plays back the recorded input
	public boolean isUp, isDown, isLeft, isRight, isRun, isJump;
	
	//keyboard input used for the start key
	public IInput input;
	
	public InputPlayer(String... recordings) throws Throwable{
		// create double array for all demos
		this.recordings = new byte[recordings.length][RECORDING_LENGTH];
		//load the recordings from the jar
		for(int i = 0; i < recordings.length; i++) {
			ClassLoader cl = Main.class.getClassLoader();
			DataInputStream input = new DataInputStream(cl.getResourceAsStream("demos/" + recordings[i] + ".dat"));
			input.readFully(this.recordings[i]);
			input.close();
		}
	}

	public void resetInput() {
		input = new KeyboardInput();
	}

	public int reset() {
		//advance to the next recording
		fileIndex++;
		if(fileIndex == recordings.length) {
			fileIndex = 0; //replay first recording
		}
		// -1 makes the next hasNext read frame 0.
		recordingIndex = -1;
		return fileIndex;
	}
	
	public boolean isUp() {		
		return isUp;
	}

	public boolean isDown() {
		return isDown;
	}

	public boolean isLeft() {
		return isLeft;
	}

	public boolean isRight() {
		return isRight;
	}

	public boolean isJump() {
		return isJump;
	}

	public boolean isRun() {
		return isRun;
	}

	public boolean isPause() {
		// Demo playback never pauses.
		return false;
	}

	public boolean isStart() {
		if(input == null) {
			return false; //no keyboard input set yet
		}
		return input.isStart();
	}

	public boolean hasNext() {
		//if recording still has instructions left
		if(++recordingIndex < RECORDING_LENGTH) {
			int value = recordings[fileIndex][recordingIndex];
			// Bits per byte: 1 up, 2 down, 4 left, 8 right, 16 run, 32 jump.
			isUp = (value & 1) != 0;
			isDown = (value & 2) != 0;
			isLeft = (value & 4) != 0;
			isRight = (value & 8) != 0;
			isRun = (value & 16) != 0;
			isJump = (value & 32) != 0;
			return true;
		}
		
		return false; //recording finished
	}

}
