package haamoon.j2me.blogfa.com;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for an outside glyph renderer that no registry serves: draws and measures with the
 * phone's own Graphics and Font.
 */
public final class MasterGlyphRender {
    private MasterGlyphRender() {
    }

    public static void drawString(Graphics graphics, String text, int x, int y, int anchor) {
        graphics.drawString(text, x, y, anchor);
    }

    public static int stringWidth(Font font, String text) {
        return font.stringWidth(text);
    }
}
