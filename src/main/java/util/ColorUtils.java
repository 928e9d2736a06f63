package util;

/**
 * Colour text for Color.parseColor.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour as "#AARRGGBB" with the given opacity in percent. */
    public static String withOpacity(int color, int opacity) {
        // Alpha truncates: 50 gives 127, so 0x336699 at 50 becomes "#7F336699".
        return String.format("#%02X%06X", opacity * 255 / 100, color & 0xFFFFFF);
    }
}
