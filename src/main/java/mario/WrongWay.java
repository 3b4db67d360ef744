/*
 * Invisible trigger that calls the level's maze when Mario's margin box overlaps it, and removes
 * itself once it lies fully left of the camera.
 */
package mario;

public class WrongWay extends WorldObject
{
	public Maze maze;
	
	public WrongWay(int x, int y, boolean tileBased)
	{
	    if (tileBased) {
	        // Tile coordinates become pixels by multiplying by 32.
	        x <<= 5;
	        y <<= 5;
	    }
	    this.x = x;
	    fx = x;
	    this.y = y;
	    fy = y;
	    
	    bx1 = 0;
	    mx1 = 0;
	    // The box reaches 48 pixels above the tile, making the trigger 80 pixels tall.
	    by1 = -48;
	    my1 = -48;
	    
	    bx2 = 31;
	    mx2 = 31;
        by2 = 31;
        my2 = 31;
	    
	    maze = playingMode.maze;
	}
	
	public void update()
	{
	    if (playingMode.mario.intersects(this)) {
            maze.wentWrongWay();
        }
	    
	    if (x + 32 < playingMode.cameraX) {
	        remove = true;
	        return;
	    }
	}
	
	public void render()
	{
	}
}
