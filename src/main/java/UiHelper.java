/*
 * Font helpers for headers, all built on the proportional plain font of the given size. centerY
 * uses fontHeight so that text drawn after drawHeader sits centred in a band.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Header fonts: size is a MIDP font size (0 medium, 8 small, 16 large).
 */
public final class UiHelper {
    private UiHelper() {
    }

    public static int fontHeight(int size) {
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size).getHeight();
    }

    /**
     * Sets the header font of that size; the caller has set the colour.
     */
    public static void drawHeader(Graphics graphics, int size) {
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size));
    }

    /**
     * The top y that centres a line of that font size between top and bottom.
     */
    public static int centerY(int size, int top, int bottom) {
        // Example: top 0, bottom 30 and a 14-pixel font give 0 + (16 >> 1) = 8; the shift halves
        // and rounds down.
        return top + ((bottom - top - fontHeight(size)) >> 1);
    }
}
