/*
 * Names the integer codes stored in map cells, grouped by hundreds: 0 to 6, then 100 to 105 for
 * blocks, 200 to 211 for pipe pieces and 300 to 301 for the cannon.
 */
package mario;

public interface BlockTypes {
	int EMPTY = 0;
	int COIN = 1;
	int ENTER_LEFT = 2;
	int ENTER_RIGHT = 3;
	int ENTER_UP = 4;
	int ENTER_DOWN = 5;
	int HIDDEN = 6;
	int BRICK = 100;
	int SOLID = 101;
	int QUESTIONMARK = 102;
	int COINS = 103;
	int INVISIBLE_SOLID = 104;
	int FLAG_POLE_KNOB = 105;
	int LEFT_PIPE_CAP = 200;
	int RIGHT_PIPE_CAP = 201;
	int LEFT_PIPE = 202;
	int RIGHT_PIPE = 203;
	int UP_PIPE_CAP = 204;
	int DOWN_PIPE_CAP = 205;
	int UP_PIPE = 206;
	int DOWN_PIPE = 207;
	int LEFT_UP_PIPE = 208;
	int LEFT_DOWN_PIPE = 209;
	int RIGHT_UP_PIPE = 210;
	int RIGHT_DOWN_PIPE = 211;
	int TURTLE_CANNON = 300;
	int TURTLE_CANNON_PILLAR = 301;
}
