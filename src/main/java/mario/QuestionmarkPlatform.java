/*
 * Plays the bump of a hit block. The constructor clears the tile in both maps, releases a coin
 * right away if the tile's value is a coin, and marks itself deadly so objects touching it react.
 * Each move lifts it along half a sine wave of radius 8 over 16 steps. On the last step it writes
 * the tile back as SOLID, removes itself, and spawns the item that valuesMap holds for that tile.
 */
package mario;

/**
 * An animation that takes place when Mario hits a questionmark.
 */
public class QuestionmarkPlatform extends AbstractPlatform {
    public static final int STEPS = 16;
    /**
     * Fifteen steps of pi/16 cover half a sine wave, peaking 8 pixels up near step 8.
     */
    public static final float INCREMENT = (float) Math.PI / STEPS;
    public static final float RADIUS = 8;

    public int mapX;
    public int mapY;

    public float t;
    public int steps = STEPS;
    public int originY;



    public QuestionmarkPlatform(int px, int py) {
        // Pixel to tile by dividing by 32; the pixel position is then snapped back to the tile's
        // corner.
        mapX = px >> 5;
        mapY = py >> 5;
        // The tile is cleared while this animated copy bounces, then set to SOLID when it ends.
        playingMode.physicsMap[mapY][mapX] = BlockTypes.EMPTY;
        playingMode.displayMap[mapY][mapX] = BlockTypes.EMPTY;
        x = mapX << 5;
        y = mapY << 5;
        originY = y;
        deadly = true;

        // The coin starts one tile above the block.
        if (playingMode.valuesMap[mapY][mapX] == ItemTypes.COIN)
            playingMode.others.add(new FlyingCoin(x, y - 32));
    }



    @Override
    public void move() {
        // steps starts at 16, so the 16th move finishes; the 15 before it animate.
        if (--steps == 0) {
            playingMode.physicsMap[mapY][mapX] = BlockTypes.SOLID;
            playingMode.displayMap[mapY][mapX] = BlockTypes.SOLID;
            remove = true;
            switch (playingMode.valuesMap[mapY][mapX]) {
                case ItemTypes.MUSHROOM: // Flower, or a big mushroom for small Mario
                    // Big Mario gets a Flower from a mushroom block; small Mario gets a big
                    // Mushroom.
                    if (playingMode.mario.big)
                        playingMode.items.add(new Flower(mapX, mapY));
                    else
                        playingMode.items.add(new Mushroom(mapX, mapY, true));
                    break;
                case ItemTypes.EXTRA_LIFE: // 1up Mushroom
                    playingMode.items.add(new Mushroom(mapX, mapY, false));
                    break;
                case ItemTypes.STARMAN: // Starman
                    playingMode.items.add(new Starman(mapX, mapY));
                    break;
                case ItemTypes.VINE: // Vine
                    playingMode.others.add(new Vine(mapX, mapY, true, false));
                    break;
                default:
                    break;
            }
        } else {
            // y is computed before t advances, so the first move places it at originY (t is 0).
            y = (int) (originY - RADIUS * Math.sin(t));
            t += INCREMENT;
        }
    }

    @Override
    public void render() {
        g.translate(x - playingMode.cameraX, y);
        g.setColor(Palette.STONES[playingMode.stoneIndex]);
        g.drawRect(0, 0, 31, 31);
        g.drawLine(1, 1, 30, 30);
        g.drawLine(30, 1, 1, 30);
        g.translate(playingMode.cameraX - x, -y);
    }
}
