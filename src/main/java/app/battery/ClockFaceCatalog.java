/*
 * Builds a fixed catalog of twenty-two clock face presets once, when the class is first loaded,
 * and exposes it as a shared list. Each preset is a ClockSettings built from a positional argument
 * list, so the meaning of each slot rests on that constructor's parameter order.
 */
package app.battery;

import java.util.Arrays;
import model.ClockSettings;

import java.util.List;

/**
 * Being abstract, it cannot be instantiated directly; callers read the static list.
 */
public abstract class ClockFaceCatalog {

    /**
     * Raw List holding the ClockSettings entries in array order. Because Arrays.asList backs it
     * with the array, it is fixed-size: add or remove throws UnsupportedOperationException, while
     * set writes through to the array.
     */
    public static final List clockFaces;

    static {
        // The size expression evaluates to 22, exactly the number of slots filled below, indices 0
        // to 21. Adding a preset needs this size raised, or the next store throws
        // ArrayIndexOutOfBoundsException.
        ClockSettings[] clockSettingsArr = new ClockSettings[9120 - 9098];
        // The first argument runs from 1 to 22 and is always the index plus one. The thirteenth
        // runs from 700001 to 700022 and is always 700000 plus the first; index 13, for example,
        // holds 14 and 700014. Keep both in step when inserting an entry.
        clockSettingsArr[0] = new ClockSettings(1, "Minimalist", 0, 0, 0, 1.0F, 0.0F, "E, MMM d", 0, 0, 2, false, 700001, 0.06F, 0.06F, 0.06F, 0.08F, 263168);
        clockSettingsArr[1] = new ClockSettings(2, "Retro Digital", 4, 5, 1, 1.1F, 0.2F, "E, MMM d", -1, 0, 1, false, 700002, 0.06F, 0.05F, 0.05F, 0.06F, 263168);
        clockSettingsArr[2] = new ClockSettings(3, "Pixel Flex", 6, 21, 0, 1.0F, 0.0F, "EEE, MMM d", 0, 0, 0, false, 700003, 0.04F, 0.02F, 0.0F, 0.02F, 328704);
        clockSettingsArr[3] = new ClockSettings(4, "Fading Dash", 7, 2, 4, 1.0F, -0.2F, "E, MMM d", 0, 0, 3, false, 700004, 0.06F, 0.06F, 0.06F, 0.06F, 263168);
        clockSettingsArr[4] = new ClockSettings(5, "Split Digit", 21, 1, 0, 1.0F, 0.1F, "E, MMM d", -1, 1, 1, false, 700005, 0.02F, 0.02F, 0.06F, 0.06F, 262144);
        clockSettingsArr[5] = new ClockSettings(6, "NoFace Clean", 1, 10, 1, 1.0F, 0.1F, "E, MMM d", 0, 0, 0, false, 700006, 0.04F, 0.02F, 0.0F, 0.1F, 328704);
        clockSettingsArr[6] = new ClockSettings(7, "Circular Analog", 10, 20, 0, 1.0F, 0.0F, "E, MMM d", -1, 0, 2, false, 700007, 0.04F, 0.06F, 0.0F, 0.06F, 328704);
        clockSettingsArr[7] = new ClockSettings(8, "Outline Single", 11, 14, 5, 1.0F, 0.2F, "E, MMM d", 0, 0, 3, false, 700008, 0.05F, 0.04F, 0.03F, 0.4F, 1024);
        clockSettingsArr[8] = new ClockSettings(9, "Sans Flex", 12, 22, 3, 1.0F, 0.0F, "EEEE, MMM d", 0, 0, 0, false, 700009, 0.1F, 0.04F, 0.0F, 0.3F, 66560);
        clockSettingsArr[9] = new ClockSettings(10, "Double Outline", 13, 18, 4, 1.0F, 0.1F, "E, MMM d", -1, 0, 2, false, 700010, 0.06F, 0.03F, 0.0F, 0.03F, 328704);
        clockSettingsArr[10] = new ClockSettings(11, "Neon Monoton", 17, 30, 1, 1.0F, 0.4F, "E, MMM d", -1, 0, 1, false, 700011, 0.05F, 0.06F, 0.06F, 0.3F, 1024);
        clockSettingsArr[11] = new ClockSettings(12, "Script Overlap", 18, 39, 2, 1.0F, 0.15F, "E, MMM d", 0, 0, 3, false, 700012, 0.04F, 0.02F, 0.0F, 0.06F, 328704);
        clockSettingsArr[12] = new ClockSettings(13, "Fun Math", 19, 17, 0, 1.0F, 0.0F, "E, MMM d", 0, 0, 0, false, 700013, 0.06F, 0.03F, 0.0F, 0.03F, 328704);
        // From this entry through index 21 the boolean argument is true, while indices 0 to 12 all
        // pass false, so all the false entries come first.
        clockSettingsArr[13] = new ClockSettings(14, "Analog Classic", 8, 9, 5, 1.05F, 0.1F, "E, MMM d", -1, 0, 0, true, 700014, 0.04F, 0.02F, 0.0F, 0.09F, 328704);
        clockSettingsArr[14] = new ClockSettings(15, "Neon Wave", 5, 4, 2, 1.0F, 0.4F, "E, MMM d", -1, 0, 1, true, 700015, 0.04F, 0.02F, 0.0F, 0.02F, 328704);
        clockSettingsArr[15] = new ClockSettings(16, "Half Moon", 3, 24, 6, 1.15F, 0.0F, "E, MMM d", -1, 0, 3, true, 700016, 0.04F, 0.02F, 0.0F, 0.02F, 328704);
        clockSettingsArr[16] = new ClockSettings(17, "Bubble Pop", 16, 42, 7, 0.95F, 0.3F, "E, MMM d", 0, 0, 1, true, 700017, 0.06F, 0.03F, 0.0F, 0.03F, 328704);
        clockSettingsArr[17] = new ClockSettings(18, "Vertical Zen", 20, 43, 8, 1.0F, -0.3F, "E, MMM d", -1, 1, 2, true, 700018, 0.0F, 0.03F, 0.0F, 0.03F, 262144);
        clockSettingsArr[18] = new ClockSettings(19, "Overlap Bold", 2, 33, 5, 1.0F, 0.2F, "E, MMM d", 0, 0, 1, true, 700019, 0.04F, 0.02F, 0.0F, 0.02F, 328704);
        clockSettingsArr[19] = new ClockSettings(20, "Rotating Gold", 9, 25, 8, 1.05F, 0.15F, "E, MMM d", -1, 0, 0, true, 700020, 0.04F, 0.02F, 0.0F, 0.08F, 328704);
        clockSettingsArr[20] = new ClockSettings(21, "Shadow Style", 14, 31, 6, 0.95F, 0.25F, "E, MMM d", -1, 0, 0, true, 700021, 0.0F, 0.0F, 0.0F, 0.0F, 508928);
        clockSettingsArr[21] = new ClockSettings(22, "Playful Modak", 15, 13, 7, 0.9F, 0.3F, "E, MMM d", 0, 0, 2, true, 700022, 0.0F, 0.0F, 0.0F, 0.0F, 508928);
        // This is assigned last, after every slot is set, so no reader sees a null entry; the list
        // shares storage with the array.
        clockFaces = Arrays.asList(clockSettingsArr);
    }
}
