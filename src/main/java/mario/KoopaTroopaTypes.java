/*
 * Integer codes for the three walker variants that KoopaTroopa switches on.
 */
package mario;

public interface KoopaTroopaTypes {

	int GREEN = 0;
	int RED = 1;
	int BUZZY_BEETLE = 2;

}
