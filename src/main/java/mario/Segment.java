package mario;

/**
 * Represents a segment in the world map.
 */
public class Segment {

    // Fields //
    // ====== //
    public int world;
    public int subworld;
    public boolean isBonusArea;
    // If isBonusArea == true, which bonus area is this?
    public int bonusAreaIndex;

    public int stoneIndex;
    public int timeLimit;
    public boolean hasHalfWayPoint;
    public int halfWayPointX;
    public int halfWayPointY;
    public int[][] freeEntryPoints;
    public int[][] pipeEntryPoints;

    public int width;
    public int[][] displayMap;
    public int[][] physicsMap;
    public int[][] enemiesMap;
    public int[][] valuesMap;
    public int[] suction;

    // x pixels from map left to the flag pole.
    public int flagPoleX = Integer.MAX_VALUE;

    // Maximum camera x pixels value.
    public int maxCameraX = Integer.MAX_VALUE;

}
