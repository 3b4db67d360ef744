/*
 * Contract for a game screen, driven through init, update and render.
 */
package mario;

public interface IMode {

	public void init();
	public void update();
	public void render();
}
