package mario;

/**
 * Suction directions.
 */
public interface SuctionTypes {
    /** Stationary. */
    int NONE    = 0;
    /** Left. */
    int LEFT    = 1;
    /** Right. */ 
    int RIGHT   = 2;
}
