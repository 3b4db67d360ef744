/*
 * Holds the game's fixed colors as constants, grouped under comments naming the objects that draw
 * them. Interface fields are implicitly public, static and final, so drawing code uses them
 * directly, such as Palette.MUSHROOM_TOP in Mushroom. Each color is built from a 24-bit RGB
 * integer and so is fully opaque. Some entries are arrays that callers index: STONES by
 * playingMode.stoneIndex, and SPIT_FIRES by position, from the outer ring to the inner one in
 * Podoboo.
 */
package mario;

import java.awt.Color;

/**
 * Has no methods; types that use it refer to it by name rather than implementing it.
 */
public interface Palette {
    // Mario
    public static final Color MARIO = new Color(0xF83800);

    // BrickStone
    public static final Color[] STONES =
            {new Color(0xE86010), new Color(0x007C8D), new Color(0xADADAD), new Color(0xFFFFFF), new Color(0x0D9300),
                    new Color(0xEA9E22)};

    // PlatformManager
    public static final Color PIPE = new Color(0xB8F818);
    /**
     * Three entries; code that indexes this array must keep the index between 0 and 2.
     */
    public static final Color[] QUESTIONMARKS = {new Color(0xEA9E22), new Color(0x994E00), new Color(0x561D00)};
    /**
     * Shares its value with none of the other single colors here, so changing it affects only
     * objects that name PLATFORM.
     */
    public static final Color PLATFORM = new Color(0xFFA542);

    // GoombaWalking & GoombaDead
    public static final Color GOOMBA_TOP = new Color(0xE45810);
    /**
     * Paired with GOOMBA_TOP for the two parts of a goomba.
     */
    public static final Color GOOMBA_BOTTOM = new Color(0xF4D4B4);

    // Coins
    public static final Color[] FLYING_COINS = {new Color(0xEA9E22), new Color(0xFFFFFF), new Color(0xB53120)};

    // Mushroom
    public static final Color MUSHROOM_TOP = new Color(0xEA9E22);
    /**
     * Mushroom draws its stem rectangle in this color and the cap arcs in MUSHROOM_TOP.
     */
    public static final Color MUSHROOM_BOTTOM = new Color(0xFFFFFF);
    /**
     * Mushroom chooses between this and MUSHROOM_1UP_TEXT by its big flag, for the BIG and 1UP
     * labels.
     */
    public static final Color MUSHROOM_BIG_TEXT = new Color(0xB53120);
    public static final Color MUSHROOM_1UP_TEXT = new Color(0x0D9300);

    // Flower
    public static final Color[][] FLOWER_PETALS = {
            {new Color(0xEA9E22), new Color(0x6B6D00), new Color(0xB53120)},
            {new Color(0xFFFFFF), new Color(0xEA9E22), new Color(0xB53120)},
            {new Color(0xFFCCC5), new Color(0x994E00), new Color(0x000000)},
            {new Color(0xFFFFFF), new Color(0xEA9E22), new Color(0x0D9300)}
    };
    /**
     * Used with FLOWER_PETALS, which is an array of four rows of three colors.
     */
    public static final Color FLOWER_STEM = new Color(0x0D9300);

    // MarioWithFlower
    public static final Color[] GAINING_FLOWERS =
            {new Color(0xB53120), new Color(0xF7D8A5), new Color(0xEA9E22), new Color(0xFFFFFF), new Color(0x994E00),
                    new Color(0xFFCCC5), new Color(0xFFA542), new Color(0x0D9300)};
    /**
     * Paired with GAINING_FLOWERS, which has eight entries.
     */
    public static final Color MARIO_WITH_FLOWER = new Color(0xF7D8A5);

    // Fire
    public static final Color FIRE = new Color(0xEA9E22);

    // Starman
    public static final Color[] STARS = {new Color(0xEA9E22), new Color(0x994E00), new Color(0xB53120)};

    // KoopaTrooper
    public static final Color GREEN_KOOPA_TROOPA = new Color(0x0D9300);
    /**
     * MovingKoopaShell chooses among GREEN_KOOPA_TROOPA, this and BUZZY_BEETLE by its type.
     */
    public static final Color RED_KOOPA_TROOPA = new Color(0xF83800);
    public static final Color KOOPA_TROOPA_LEG = new Color(0xEA9E22);

    // FinishFlag
    public static final Color FLAG_POLE_KNOB = new Color(0x0D9300);
    public static final Color FLAG_POLE = new Color(0x88D800);

    // PiranhaPlant
    public static final Color PIRANHA_PLANT_HEAD = new Color(0x00AB00);
    /**
     * PiranhaPlant fills its stem and draws its leaves in this color, and draws its head in
     * PIRANHA_PLANT_HEAD.
     */
    public static final Color PIRANHA_PLANT_STEM = new Color(0xFFA347);

    // AxeFlipping & AxeEnd
    public static final Color AXE_HANDLE = new Color(0x994E00);

    // Spit fire & Podoboo
    public static final Color[] SPIT_FIRES = {new Color(0xB53120), new Color(0xEA9E22), new Color(0xFFFFFF)};

    // Bowser
    public static final Color BOWSER = new Color(0x0D9300);

    // PrincessPeach
    public static final Color TOAD = new Color(0xEA9E22);
    public static final Color PEACH = new Color(0xFAA5DE);

    // JumpingBoard
    public static final Color JUMPING_BOARD_TOP = new Color(0xB53120);
    public static final Color JUMPING_BOARD_SPRING = new Color(0xEA9E22);

    // ReturnVine
    public static final Color VINE = new Color(0x0D9300);

    // Water
    public static final Color WATER = new Color(0x4240FF);

    // CheepCheep
    public static final Color GRAY_CHEEP_CHEEP = new Color(0xADADAD);
    /**
     * Paired with GRAY_CHEEP_CHEEP, one color for each fish color.
     */
    public static final Color RED_CHEEP_CHEEP = new Color(0xB53120);

    // HammerBrother
    public static final Color HAMMER_BROTHER = new Color(0x0D9300);
    public static final Color HAMMER = new Color(0xFFCCC5);

    // ScaleBasedMovingPlatform
    public static final Color SCALE_STRING = new Color(0xFFCCC5);
    /**
     * Paired with SCALE_STRING for the parts of the scale platform.
     */
    public static final Color SCALE_WHEEL = new Color(0x994E00);

    // SpikyWalking, SpikyUpsideDown, & SpikyShell
    public static final Color SPINY_SHELL = new Color(0xB53120);
    /**
     * Drawn together with SPINY_SHELL for the spiny's body and spikes.
     */
    public static final Color SPINY_SPIKES = new Color(0xEA9E22);

    // Lakitu
    public static final Color LAKITU = new Color(0x0D9300);

    // BuzzyBeetle
    public static final Color BUZZY_BEETLE = new Color(0x9290FF);

    // TurtleCannon
    public static final Color TURTLE_CANNON = new Color(0x9290FF);

    // Luigi
    public static final Color LUIGI = new Color(0x388700);

    // Title Screen
    public static final Color TITLE = new Color(0xFFCCC5);
    public static final Color TITLE_BOX = new Color(0x994E00);
    /**
     * Three entries, indexed by the credits drawing code.
     */
    public static final Color[] CREDITS =
            {new Color(0x58F858), new Color(0xF8D870), new Color(0xF85858)};
}
