/*
 * Greedy word wrap. wrap splits the text at single spaces and adds words to the current line until
 * its measured width would exceed the limit, then starts a new line. draw paints the stored lines
 * from the top down. Widths are measured through MasterGlyphRender with the same medium font used
 * for drawing, so measured and drawn lines match.
 */
import haamoon.j2me.blogfa.com.MasterGlyphRender;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text broken at spaces into lines no wider than the given width, in the list font.
 */
public final class WrappedText {
    private static final Font FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private final Vector lines = new Vector();

    private WrappedText() {
    }

    public static WrappedText wrap(String text, int width) {
        WrappedText wrappedText = new WrappedText();
        String line = "";
        int start = 0;
        // The loop runs once more at start == length so the last word is processed. For "" it
        // yields one empty line.
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String longer = line.length() == 0 ? word : line + " " + word;
            // A word is never split: the first word of a line stays there even when it alone is
            // wider than width.
            if (line.length() > 0 && MasterGlyphRender.stringWidth(FONT, longer) > width) {
                wrappedText.lines.addElement(line);
                longer = word;
            }
            line = longer;
            start = end + 1;
        }
        wrappedText.lines.addElement(line);
        return wrappedText;
    }

    public int height() {
        return this.lines.size() * FONT.getHeight();
    }

    /**
     * Draws the lines from y down, spacing pixels apart, each placed by the horizontal anchor at
     * x; grey when the screen is not focused.
     */
    public void draw(Graphics graphics, int x, int y, int spacing, int anchor, boolean focused) {
        graphics.setFont(FONT);
        graphics.setColor(focused ? 0 : 8421504);
        for (int i = 0; i < this.lines.size(); i++) {
            // Line i is drawn at y + i * (font height + spacing); with height 15 and spacing 2 the
            // lines sit at y, y+17 and y+34.
            MasterGlyphRender.drawString(graphics, (String) this.lines.elementAt(i), x, y + i * (FONT.getHeight() + spacing), anchor | Graphics.TOP);
        }
    }
}
