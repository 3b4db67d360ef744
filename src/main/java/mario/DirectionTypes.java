/*
 * Names integer codes for no direction and the four directions.
 */
package mario;

public interface DirectionTypes {
	int NONE = 0;
	int UP = 1;
	int DOWN = 2;
	int LEFT = 3;
	int RIGHT = 4;
}
