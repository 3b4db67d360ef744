/*
 * Polled control state; InputPlayer's hasNext loads the next frame before the is methods report
 * it.
 */
package mario;

public interface IInput {

	public boolean isUp();
	public boolean isDown();
	public boolean isLeft();
	public boolean isRight();
	public boolean isJump();
	public boolean isRun();
	public boolean isPause();
	public boolean isStart();
	
	public boolean hasNext();	
}
