/*
 * Integer codes for the kinds of item, numbered one to five.
 */
package mario;

public interface ItemTypes {
	int COIN = 1;
	int MUSHROOM = 2;
	int EXTRA_LIFE = 3;
	int STARMAN = 4;
	int VINE = 5;
}
