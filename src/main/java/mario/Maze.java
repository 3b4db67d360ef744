/*
 * Runs per-update tricks for the maze levels of worlds 4, 7 and 8 and draws nothing. In worlds 4
 * and 7, once the camera passes set x positions, later map pages are copied over earlier tile
 * columns, each copy guarded by its own flag so it happens once. When wentWrongWay has set
 * wrongWay, the next pass through one of the 32-pixel camera windows calls jumpBack, which moves
 * Mario, the camera, enemies and items back four pages and clears the flag. World 8 jumps back at
 * its windows whether or not the flag is set.
 */
package mario;

/**
 * Additional behaviors for certain maze levels.
 */
public class Maze extends WorldObject {
    /**
     * Chooses the update routine; only worlds 4, 7 and 8 have one, and any other value makes
     * update do nothing.
     */
    public int world;
    /**
     * Copy flags are set right after their copy and never cleared, so each copy runs at most once
     * per Maze.
     */
    public boolean maze4CopiedPage1;
    public boolean maze4CopiedPage2;
    /**
     * Set by wentWrongWay and cleared by jumpBack, so a wrong turn costs exactly one jump back.
     */
    public boolean wrongWay;
    public boolean maze7CopiedPage1;
    public boolean maze7CopiedPage2;
    public boolean maze8CopiedPage1;
    public boolean maze8CopiedPage2;



    public Maze(int world) {
        this.world = world;

        switch (world) {
            case 4:
                // A page is 512 pixels (pages << 9 in jumpBack), so world 4 starts with the camera
                // one page in.
                playingMode.cameraX = 512;
                break;
            default:
                break;
        }
    }

    @Override
    public void update() {
        switch (world) {
            case 4:
                updateMaze4();
                break;
            case 7:
                updateMaze7();
                break;
            case 8:
                updateMaze8();
                break;
            default:
                break;
        }
    }

    @Override
    public void render() {}



    private void updateMaze4() {
        // copyPage(5, 1) copies tile columns 80-95 onto columns 16-31.
        if (!maze4CopiedPage1 && playingMode.cameraX > 1024) {
            copyPage(5, 1);
            maze4CopiedPage1 = true;

        }
        if (!maze4CopiedPage2 && playingMode.cameraX > 3072) {
            // copy2Pages(8, 4) copies tile columns 128-159 onto columns 64-95.
            copy2Pages(8, 4);
            maze4CopiedPage2 = true;
        }

        if (wrongWay) {
            // Jumping back 2048 pixels moves a camera at 2570 to 522, well outside this window, so
            // the same window does not fire again on the next update.
            if (playingMode.cameraX > 2560 && playingMode.cameraX < 2592)
                jumpBack(4);
            else if (playingMode.cameraX > 4096 && playingMode.cameraX < 4128)
                jumpBack(4);
        }
    }

    private void updateMaze7() {
        if (!maze7CopiedPage1 && playingMode.cameraX > 1024) {
            copy2Pages(4, 0);
            maze7CopiedPage1 = true;
        }
        if (!maze7CopiedPage2 && playingMode.cameraX > 3072) {
            copy2Pages(8, 4);
            maze7CopiedPage2 = true;
        }

        if (wrongWay) {
            if (playingMode.cameraX > 2592 && playingMode.cameraX < 2624)
                jumpBack(4);
            else if (playingMode.cameraX > 4640 && playingMode.cameraX < 4672)
                jumpBack(4);
        }
    }

    private void updateMaze8() {
        // With no wrongWay check, each window always fires; for example 3080 drops to 1032, below
        // the window, so it fires once per crossing.
        if (playingMode.cameraX > 3072 && playingMode.cameraX < 3104)
            jumpBack(4);

        if (playingMode.cameraX > 5632 && playingMode.cameraX < 5664)
            jumpBack(4);

        if (playingMode.cameraX > 8192 && playingMode.cameraX < 8224)
            jumpBack(4);
    }



    /**
     * Moves Mario and everything else back by the specified number of pages because he went
     * the wrong way through the maze.
     *
     * @param pages
     *            number of pages to go back
     */
    private void jumpBack(int pages) {
        // Four pages give dx = 4 << 9 = 2048 pixels.
        int dx = pages << 9;

        playingMode.mario.x -= dx;
        // fx is resynced so later float-based movement starts from the shifted x and does not
        // restore the old position.
        playingMode.mario.fx = playingMode.mario.x;
        playingMode.cameraX -= dx;
        // enemiesMapX is counted in tile columns, 16 per page, so four pages subtract 64.
        playingMode.enemiesMapX -= pages << 4;

        // Every enemy and item gets the same shift as Mario and the camera, so their positions on
        // screen stay the same.
        for (int i = playingMode.enemies.size() - 1; i >= 0; i--) {
            WorldObject enemy = playingMode.enemies.get(i);
            enemy.x -= dx;
            enemy.fx = enemy.x;
        }

        for (int i = playingMode.items.size() - 1; i >= 0; i--) {
            WorldObject item = playingMode.items.get(i);
            item.x -= dx;
            item.fx = item.x;
        }

        // Clearing the flag here stops the next window in worlds 4 and 7 from firing again.
        wrongWay = false;
        playingMode.spittingFire = false;
    }

    /**
     * Copies a map page to another page.
     *
     * @param source
     *            page index
     * @param destination
     *            page index
     */
    private void copyPage(int source, int destination) {
        // Page index becomes tile column (16 columns per page): page 5 starts at column 80.
        source <<= 4;
        destination <<= 4;

        // Copies tile rows 0 to 14 in both the display and physics maps, so what is drawn and what
        // collides stay the same.
        for (int i = 0; i < 15; i++) {
            System.arraycopy(playingMode.displayMap[i], source, playingMode.displayMap[i], destination, 16);
            System.arraycopy(playingMode.physicsMap[i], source, playingMode.physicsMap[i], destination, 16);
        }
    }

    /**
     * Copies a map section (two pages) to another section.
     *
     * @param source
     *            left page index
     * @param destination
     *            left page index
     */
    private void copy2Pages(int source, int destination) {
        source <<= 4;
        destination <<= 4;

        for (int i = 0; i < 15; i++) {
            // 32 columns is two pages; System.arraycopy handles overlapping ranges in the same row
            // as if through a temporary copy.
            System.arraycopy(playingMode.displayMap[i], source, playingMode.displayMap[i], destination, 32);
            System.arraycopy(playingMode.physicsMap[i], source, playingMode.physicsMap[i], destination, 32);
        }
    }



    /**
     * The player went the wrong way through the maze.
     */
    public void wentWrongWay() {
        // Only records the mistake; the jump itself happens in a later update when the camera
        // enters a window.
        wrongWay = true;
    }
}
