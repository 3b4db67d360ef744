/*
 * Packs six button states into one byte per call and fills a buffer of 60 values per second over
 * 30 seconds, 1800 bytes in all; once it is full, the bytes are written to FILE_NAME and the
 * program exits.
 */
package mario;

import java.io.FileOutputStream;

public class InputRecorder {
	public static final String FILE_NAME = "1-3.dat";
	public static final int SECONDS = 30;
	public byte[] recordedValues = new byte[60 * SECONDS];
	public int recordingIndex;

	public void record(boolean isUp, boolean isDown, boolean isLeft, boolean isRight,
			boolean isRun, boolean isJump) {
		int value = 0;
		if (isUp) value |= 0x01;
		if (isDown) value |= 0x02;
		if (isLeft) value |= 0x04;
		if (isRight) value |= 0x08;
		if (isRun) value |= 0x10;
		if (isJump) value |= 0x20;
		// Bits are up 0x01, down 0x02, left 0x04, right 0x08, run 0x10 and jump 0x20, so right
		// plus jump stores 0x28.
		recordedValues[recordingIndex++] = (byte)value;
		// Saving always ends the process, even after a write failure, so the index never passes
		// the buffer's end.
		if (recordingIndex == recordedValues.length) saveRecording();
	}

	private void saveRecording() {
		try {
			FileOutputStream out = new FileOutputStream(FILE_NAME);
			out.write(recordedValues);
			out.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		System.exit(0);
	}

}
