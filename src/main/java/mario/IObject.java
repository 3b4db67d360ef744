/*
 * Contract for a world object that is stepped by update and drawn by render.
 */
package mario;

public interface IObject {

	public void update();
	public void render();
}
