/*
 * Builds a pulley scale from map data. The constructor finds the marker tiles (enemy code 37) that
 * fix each platform's column and hanging row, then creates two ScalePlatforms that point at each
 * other and adds them to the playing mode's platform list. The scale itself only draws wheels and
 * strings, reading each platform's position every frame, and removes itself once its right end
 * passes the camera.
 */
package mario;

/**
 * Pulley scale made of two linked platforms.
 */
public class Scale extends WorldObject {

    public ScalePlatform scalePlatform1, scalePlatform2;

    public int halfWidth;
    public int horizontalWidth;

    /**
     * Constructor.
     */
    public Scale(int mapX, int mapY) {
        // Width is read in tiles from the values map; hard mode trims one tile only when it is
        // wider than two, so 3 becomes 2.
        int width = playingMode.valuesMap[mapY][mapX];
        if (playingMode.hardMode && width > 2)
            width--;
        width <<= 5;
        int i;
        int x1 = 0, x2 = 0, y1 = 0, y2 = 0;
        halfWidth = width >> 1;
        // Locate the two scale objects.
        for (i = mapX + 1; i < mapX + 16; i++) {
            // The search covers at most the 15 columns right of the scale; x1 stays 0 when no
            // marker is found.
            if (playingMode.enemiesMap[mapY][i] == 37) {
                x1 = i;
                break;
            }
        }
        for (i = x1 + 1; i < mapX + 16; i++) {
            if (playingMode.enemiesMap[mapY][i] == 37) {
                x2 = i;
                break;
            }
        }
        // Locate the top Y of the chain of each platform.
        for (i = mapY + 1; i < 15; i++) {
            if (playingMode.enemiesMap[i][x1] == 37) {
                y1 = i;
                break;
            }
        }
        for (i = mapY + 1; i < 15; i++) {
            if (playingMode.enemiesMap[i][x2] == 37) {
                y2 = i;
                break;
            }
        }

        // Create the platforms.
        scalePlatform1 = new ScalePlatform((x1 << 5) + 16 - (width >> 1), y1 << 5, width, 16, (mapY << 5) + 32);
        scalePlatform2 = new ScalePlatform((x2 << 5) + 16 - (width >> 1), y2 << 5, width, 16, (mapY << 5) + 32);
        scalePlatform1.otherScalePlatform = scalePlatform2;
        scalePlatform2.otherScalePlatform = scalePlatform1;
        playingMode.platforms.add(scalePlatform1);
        playingMode.platforms.add(scalePlatform2);

        // Initialise horizontal width between the two platforms.
        horizontalWidth = ((x2 - x1) << 5) - 11;

        // Render draws wheels and strings relative to this origin, the left marker's column on the
        // scale's row.
        fx = x = x1 << 5;
        fy = y = mapY << 5;
    }

    /**
     * Removes the scale once it has scrolled off the left side.
     */
    public void update() {
        // Remove when off the map's left side.
        if (x + horizontalWidth + scalePlatform2.width < playingMode.cameraX) {
            remove = true;
        }
    }

    /**
     * Renders the scale object.
     */
    public void render() {
        g.translate(x - playingMode.cameraX, y);

        // Strings.
        g.setColor(Palette.SCALE_STRING);
        g.fillArc(13, 7, 22, 22, 90, 90);
        // The right-hand parts sit horizontalWidth further right, e.g. 117 pixels for markers four
        // tiles apart ((4 << 5) - 11).
        g.fillArc(7 + horizontalWidth, 7, 22, 22, 0, 90);

        // Wheels.
        g.setColor(Palette.SCALE_WHEEL);
        g.fillOval(17, 11, 14, 14);
        g.fillOval(11 + horizontalWidth, 11, 14, 14);

        // Strings.
        g.setColor(Palette.SCALE_STRING);
        g.translate(playingMode.cameraX - x, -y);

        // Left, broken?
        g.translate(scalePlatform1.x - playingMode.cameraX, 0);
        // The string ends at brokeY once the platform breaks, so it does not follow the falling
        // platform.
        g.fillRect(halfWidth - 2, y + 16, 4, (scalePlatform1.broken ? scalePlatform1.brokeY : scalePlatform1.y) - y - 16);
        g.translate(playingMode.cameraX - scalePlatform1.x, 0);

        // Right, broken?
        g.translate(scalePlatform2.x - playingMode.cameraX, 0);
        g.fillRect(halfWidth - 2, y + 16, 4, (scalePlatform2.broken ? scalePlatform2.brokeY : scalePlatform2.y) - y - 16);
        g.translate(playingMode.cameraX - scalePlatform2.x, 0);

        // Horizontal string.
        g.translate(x - playingMode.cameraX, y);
        g.fillRect(22, 8, horizontalWidth, 4);

        // Restoring the origin leaves the shared Graphics in its untranslated state for later
        // drawing.
        g.translate(playingMode.cameraX - x, -y);
    }

}
