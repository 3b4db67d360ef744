/*
 * Base physics and collision layer for objects placed in the level. It holds a pixel position with
 * a float shadow, velocities, and two boxes relative to that position, and it moves objects pixel
 * by pixel against platforms and the 32-pixel tile map held in the shared PlayingMode.
 * applyGravity drives translateY and isSupported. translateX and translateY both probe isSolid for
 * platforms and isMapSolid for tiles at each intermediate pixel, and the box tests reduce to the
 * static inclusive intersects. The map helpers read and write PlayingMode's physics, display and
 * values maps, converting pixels to tiles with a shift by 5.
 */
package mario;

import java.awt.Graphics;
import java.util.Random;

public abstract class WorldObject implements IObject
{
	/**
	 * Added to vy on every applyGravity call, so vy grows by 0.58 per call until something stops
	 * it.
	 */
	public float G = 0.58f;

	public Main main;
	public Graphics g;
	public PlayingMode playingMode;
	public Random random;

	// Object's position in the world
	public int x, y;
	/**
	 * These hold the fractional part between moves; after a free move x and y are their truncated
	 * values, and after a collision both are snapped to the same integer.
	 */
	public float fx, fy; // floating point version
	public float vx, vy;

	// Bounding boxes
	public int bx1, by1, bx2, by2; // These are used for `contains()` and `intersects()` when `useBorder` is true
	/**
	 * Margin box, used whenever useBorder is false and by supportedBy, withinMargin and
	 * intersects(WorldObject); offsets are added to x and y, and both corners are inclusive.
	 */
	public int mx1, my1, mx2, my2;

	/**
	 * A removed object is skipped by contains, withinMargin and every instance intersects.
	 */
	public boolean remove, supports;

	/**
	 * Reads Main.main and Main.playingMode, so both must be set before any object is built; the
	 * default boxes span 0..31 on each axis, one 32x32 tile.
	 */
	public WorldObject()
	{
		supports = true;
		main = Main.main;
		g = main.g;
		playingMode = Main.playingMode;
		random = main.random;

		mx1 = 0;
		bx1 = 0;
		my1 = 0;
		by1 = 0;

		mx2 = 31;
		bx2 = 31;
		my2 = 31;
		by2 = 31;
	}

	/**
	 * These are empty default reactions that subclasses can override; blast reports false by
	 * default.
	 */
	public void crush()
	{

	}

	public boolean blast(int x, int y, boolean left)
	{
		return false;
	}

	public void starred(boolean left)
	{

	}

	public void shelled(boolean left)
	{

	}

	/**
	 * Returns true when the object ends up resting, either because it is already supported while
	 * vy is zero or positive (vy is then cleared), or because a downward move was stopped. While
	 * rising, a blocked move flips vy's sign so the object starts downward at the same speed, and
	 * the method returns false.
	 */
	public boolean applyGravity(boolean useBorder)
	{
		vy += G;
		if (vy >= 0) {
			if (isSupported(useBorder)) {
				vy = 0f;
				return true;
			}
			else
				return !translateY(vy, useBorder);
		}
		else {
			if (!translateY(vy, useBorder)) {
				vy = -vy;
			}
		}
		return false;
	}
	
	/**
	 * Tests a one-pixel-high strip just under this object's margin box against the other object's
	 * margin box, so an object whose bottom is at y+my2 counts as standing on one whose top is at
	 * y+my2+1.
	 */
	public boolean supportedBy(WorldObject _worldObject)
	{
		return intersects(x + mx1, y + my2 + 1, x + mx2, y + my2 + 1, _worldObject.x + _worldObject.mx1, _worldObject.y + _worldObject.my1, _worldObject.x + _worldObject.mx2, _worldObject.y + _worldObject.my2);
	}
	
	// Checks if the bottom of the object is touching the top of a solid block
	public boolean isSupported(boolean useBorder)
	{
	    int rx1=0, ry1=0, rx2=0, ry2=0, mapX1=0, mapX2=0, mapY=0;
	    
        if (useBorder) {
            rx1 = x + bx1;
            rx2 = x + bx2;
            ry1 = y + by2 + 1;
        }
        else {
            rx1 = x + mx1;
            rx2 = x + mx2;
            ry1 = y + my2 + 1;
        }
        ry2 = ry1;
        mapX1 = rx1 >> 5;
        mapX2 = rx2 >> 5;
        mapY = ry2 >> 5;
	    
		// Platforms are checked first over the same one-pixel strip below the box.
		if (isSolid(rx1, ry1, rx2, ry2, DirectionTypes.NONE))
			return true;
		
		// Check the map
		for (int i = mapX1; i <= mapX2; i++) {
			// The first solid tile in the row under the strip decides the result.
			if (isMapSolid(i, mapY, DirectionTypes.NONE)) {
				final int sx=i<<5, sy=mapY<<5;
				return intersects(rx1, ry1, rx2, ry2, sx, sy, sx+31, sy+31);
			}
		}

		return false;
	}
	
	// False if we hit something solid. Will move the object so that it sticks to the side of whatever was hit
	public boolean translateX(float _vx, boolean useBorder)
	{
		// The target is truncated with (int). For example, fx 10.4 plus 3.0 gives 13.4 and a
		// target x of 13, so pixels 11, 12 and 13 are tested in turn; a hit at 12 leaves x at 11
		// and fx at 11.0.
		final float roundfx=(fx + _vx);
		final int roundx=(int) roundfx;

        int rx1=0, ry1=0, rx2=0, ry2=0, mapX=0, mapY1=0, mapY2=0;

        if (useBorder) {
            ry1 = y + by1;
            ry2 = y + by2;
        }
        else {
            ry1 = y + my1;
            ry2 = y + my2;
        }

        // The tile rows covered by the box height stay fixed during a horizontal move because y
        // does not change.
        mapY1 = ry1 >> 5;
        mapY2 = ry2 >> 5;

        // Moving left tests the tile column under the box's left edge, and moving right tests the
        // one under its right edge.
        if (x > roundx) {
			for (int i = x - 1; i >= roundx; i--) {
				if (useBorder) {
					rx1 = i + bx1;
					rx2 = i + bx2;
	            }
	            else {
	                rx1 = i + mx1;
	                rx2 = i + mx2;
	            }

	            if (isSolid(rx1, ry1, rx2, ry2, DirectionTypes.LEFT)) {
	                x = i + 1;
	                fx = x;
					return false;
				}

				// Check the map
                mapX = rx1 >> 5;

                for (int j = mapY1; j <= mapY2; j++) {
                    if (isMapSolid(mapX, j, DirectionTypes.LEFT)) {
                        final int sx=mapX<<5, sy = j<<5;
						if (intersects(rx1, ry1, rx2, ry2, sx, sy, sx+31, sy+31)) {
                            x = i + 1;
                            fx = x;
							return false;
                        }
                    }
                }
            }
        }
        else if (x < roundx)
		{
			for (int i = x + 1; i <= roundx; i++) {
	            if (useBorder) {
                    rx1 = i + bx1;
                    rx2 = i + bx2;
	            }
	            else {
	                rx1 = i + mx1;
                    rx2 = i + mx2;
                }

	            if (isSolid(rx1, ry1, rx2, ry2, DirectionTypes.RIGHT)) {
	                x = i - 1;
	                fx = x;
					return false;
				}

                // Check the map
				mapX = rx2 >> 5;

                for (int j = mapY1; j <= mapY2; j++) {
                    if (isMapSolid(mapX, j, DirectionTypes.RIGHT)) {
                        final int sx=mapX<<5, sy = j<<5;
						if (intersects(rx1, ry1, rx2, ry2, sx, sy, sx+31, sy+31)) {
                            x = i - 1;
                            fx = x;
							return false;
                        }
                    }
                }
			}
        }

        // With no hit, the exact float target is taken, which keeps the fraction for the next
        // call.
        fx = roundfx;
        x = roundx;
		return true;
    }
	
    // False if we hit something solid. Will move the object so that it sticks to the side of whatever was hit
    public boolean translateY(float _vy, boolean useBorder)
    {
        // Mirrors translateX on the vertical axis: tile columns are fixed from the current x, the
        // top edge's row is checked when rising (UP) and the bottom edge's row when falling
        // (DOWN), and the object snaps to the pixel before the first hit.
        final float roundfy = (fy + _vy);
        final int roundy = (int) roundfy;

        int rx1 = 0, ry1 = 0, rx2 = 0, ry2 = 0, mapY = 0, mapX1 = 0, mapX2 = 0;

        if (useBorder) {
            rx1 = x + bx1;
            rx2 = x + bx2;
        }
        else {
            rx1 = x + mx1;
            rx2 = x + mx2;
        }

        mapX1 = rx1 >> 5;
        mapX2 = rx2 >> 5;

        if (y > roundy)
        {
            for (int i = y - 1; i >= roundy; i--) {
                if (useBorder) {
                    ry1 = i + by1;
                    ry2 = i + by2;
                }
                else {
                    ry1 = i + my1;
                    ry2 = i + my2;
                }

                if (isSolid(rx1, ry1, rx2, ry2, DirectionTypes.UP)) {
                    y = i + 1;
                    fy = y;
                    return false;
                }

                // Check the map
                mapY = ry1 >> 5;

                for (int j = mapX1; j <= mapX2; j++) {
                    if (isMapSolid(j, mapY, DirectionTypes.UP)) {
                        final int sx = j << 5, sy = mapY << 5;
                        if (intersects(rx1, ry1, rx2, ry2, sx, sy, sx + 31, sy + 31)) {
                            y = i + 1;
                            fy = y;
                            return false;
                        }
                    }
                }
            }
        }
        else if (y < roundy) {
            for (int i = y + 1; i <= roundy; i++) {
                if (useBorder) {
                    ry1 = i + by1;
                    ry2 = i + by2;
                }
                else {
                    ry1 = i + my1;
                    ry2 = i + my2;
                }

                if (isSolid(rx1, ry1, rx2, ry2, DirectionTypes.DOWN)) {
                    y = i - 1;
                    fy = y;
                    return false;
                }

                // Check the map
                mapY = ry2 >> 5;

                for (int j = mapX1; j <= mapX2; j++) {
                    if (isMapSolid(j, mapY, DirectionTypes.DOWN)) {
                        final int sx = j << 5, sy = mapY << 5;
                        if (intersects(rx1, ry1, rx2, ry2, sx, sy, sx + 31, sy + 31)) {
                            y = i - 1;
                            fy = y;
                            return false;
                        }
                    }
                }
            }
        }

        fy = roundfy;
        y = roundy;
        return true;
    }
	
	/**
	 * Only the platforms list is consulted, from last to first, with each platform's margin-box
	 * test; the first overlap answers true.
	 */
	public boolean isSolid(final int rx1, final int ry1, final int rx2, final  int ry2, final int direction)
	{
		// Check the platforms
		for (int i = playingMode.platforms.size() - 1; i >= 0; i--) {
			AbstractPlatform platform = playingMode.platforms.get(i);
			if (platform.intersects(rx1, ry1, rx2, ry2, false))
				return true;
		}

		return false;
	}

    // direction is 0 for "any", 1 for "up", 2 for "down", 3 for "left", 4 for "right"
	public boolean isPointSolid(final int x, final int y, final int direction)
	{
		// Converts a pixel point to tile coordinates; for example, (70, 100) becomes tile (2, 3).
		return isMapSolid(x >> 5, y >> 5, direction);
	}
	
	// Coords are tile-based
    public boolean isMapSolid(final int x, final int y, final int direction)
	{
		// Only rows 0..14 (the 480-pixel height) can be solid, so anything above or below returns
		// false; columns at or past mapWidth count as solid.
		if (y >= 0 && y <= 14) {
			if (x < 0) {
				return y > 14;
			}

			if (x >= playingMode.mapWidth) {
				return true;
			}

			final int block = playingMode.physicsMap[y][x];
			// HIDDEN counts as solid only when hit from below (direction UP); every direction
			// treats values above HIDDEN as solid.
			if (direction == DirectionTypes.UP) {
				// Check the bottom
				return block >= BlockTypes.HIDDEN;
			} else
				return block > BlockTypes.HIDDEN;
		}
		return false;
	}

     // Removes a block from the physics and display map
	public void removeBlock(int _x, int _y)
	{
		// Takes pixel coordinates and ignores negative values and y at or beyond 480; clearing
		// both maps keeps physics and display in step.
		if (_x >= 0 && _y >= 0 && _y < 480) {
			final int Y = _y >> 5, X = _x >> 5;
			playingMode.displayMap[Y][X] = playingMode.physicsMap[Y][X] = BlockTypes.EMPTY;
		}
	}
	
	// Change a block in the physics map
	public void setPhysicsBlock(int _x, int _y, int _block)
	{
		// Uses the same pixel bounds as removeBlock, but only the physics map changes, so the
		// display still shows the old block.
		if (_x >= 0 && _y >= 0 && _y < 480) {
			playingMode.physicsMap[_y >> 5][_x >> 5] = _block;
		}
	}

    // Coords are tile-based
    public int getPhysicsMap(int _x, int _y)
	{
		// Takes tile coordinates; rows outside 0..14 or negative columns read as 0.
		if (_y >= 0 && _y <= 14 && _x >= 0)
			return playingMode.physicsMap[_y][_x];
		else
			return 0;
	}
    
    // Not tile-based
    public int getValuesBlock(int _x, int _y)
    {
        // Pixel coordinates are shifted to tiles, and points outside the checked range read as 0.
        if (_x >= 0 && _y >= 0 && _y < 480)
            return playingMode.valuesMap[_y >> 5][_x >> 5];
        return 0;
    }
    
    // Not tile-based
	public int getPhysicsBlock(int _x, int _y)
	{
		if (_x >= 0 && _y >= 0 && _y < 480)
			return playingMode.physicsMap[_y >> 5][_x >> 5];
		return 0;
	}
	
	public static boolean contains(final int ax1, final int ay1, final int ax2, final int ay2, final int _x, final int _y)
	{
		return _x >= ax1 && _y >= ay1 && _x <= ax2 && _y <= ay2;
	}
	
	public boolean contains(int _x, int _y)
	{
		// Border-box test with inclusive edges.
		return _x >= x + bx1 && _y >= y + by1 && _x <= x + bx2 && _y <= y + by2 && !remove;
	}
	
	public boolean withinMargin(int _x, int _y)
	{
		return _x >= x + mx1 && _y >= y + my1 && _x <= x + mx2 && _y <= y + my2 && !remove;
	}

	public static boolean intersects(final int ax1, final int ay1, final int ax2, final int ay2, final int rx1, final int ry1, final int rx2, final int ry2)
	{
		// Inclusive on all sides, so boxes sharing a single edge pixel intersect; for example,
		// 0..31 and 31..62 overlap, but 0..31 and 32..63 do not.
		return ax2 >= rx1 && ax1 <= rx2 && ay2 >= ry1 && ay1 <= ry2;
	}
	
	public boolean intersects(WorldObject _o, boolean useBorder)
	{
		if (remove || _o.remove)
			return false;
		else if (useBorder)
			return intersects(_o.x + _o.bx1, _o.y + _o.by1, _o.x + _o.bx2, _o.y + _o.by2, x + bx1, y + by1, x + bx2, y + by2);
		else
			return intersects(_o.x + _o.mx1, _o.y + _o.my1, _o.x + _o.mx2, _o.y + _o.my2, x + mx1, y + my1, x + mx2, y + my2);
	}

	public boolean intersects(int _x1, int _y1, int _x2, int _y2, boolean useBorder)
	{
		if (remove)
			return false;
		else if (useBorder)
			return intersects(_x1, _y1, _x2, _y2, x + bx1, y + by1, x + bx2, y + by2);
		else
			return intersects(_x1, _y1, _x2, _y2, x + mx1, y + my1, x + mx2, y + my2);
	}
	
	/**
	 * Always uses margin boxes, unlike the useBorder overload.
	 */
	public boolean intersects(WorldObject _o)
	{
		if (remove || _o.remove)
			return false;
		else
			return intersects(x + mx1, y + my1, x + mx2, y + my2, _o.x + _o.mx1, _o.y + _o.my1, _o.x + _o.mx2, _o.y + _o.my2);
	}

	public boolean hurtsMario()
	{
		return false;
	}
	
	// Tries to move the object vertically by dy, returns false if mario is standing on it
	public boolean moveY(final float dy)
	{
		// Mario standing on this object blocks the move entirely.
		final Mario m=playingMode.mario;
		
		// Check if mario is on top of this object
		if (m.supportedBy(this))
			return false;
		
		final float roundfy=fy + dy;
		final int roundy=(int) roundfy;
		
		// Upward moves go one pixel at a time so the object halts exactly where its top meets
		// Mario's feet, leaving y there and returning false; downward moves jump straight to the
		// target without that check.
		if (y > roundy)
		{
			y--;
			while (y >= roundy) {
				// Return false if this object's top directly touches mario
				if (m.supportedBy(this)) {
					fy = y;
					return false;
				}
				y--;
			}
		}
		
		y = roundy;
		fy = roundfy;
		return true;
	}
}
