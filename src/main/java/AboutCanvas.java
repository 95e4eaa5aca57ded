import haamoon.j2me.blogfa.com.MasterGlyphRender;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutCanvas extends InputCanvas {
    private int bodyHeight;
    private Font bodyFont;
    private int boldHeight;
    private Font boldFont;
    private Font linkFont;
    private Image logo;
    /**
     * Set by a pointer event of type 1 and cleared by type 3, so a repaint happens only for a type
     * 3 that follows a type 1 on this canvas.
     */
    private boolean pressed;
    private Font titleFont;
    private int titleHeight;
    /**
     * Read once at construction, so the tagline keeps that value for the life of the canvas.
     */
    private String tagline = ResourceMap.getTagline();
    private String btApiStatus;
    private String pimApiStatus;

    public AboutCanvas() {
        int language = Resources.getInstance().getLanguage();
        // The logo path depends on the current language, so a language change later does not swap
        // this image.
        this.logo = BluetoothUtil.loadImage(ResourceMap.getInstance().getLogoPath(language));
        // A null status string is later drawn as "(none)" in red instead of the value.
        this.btApiStatus = BluetoothUtil.getBtApiStatus();
        this.pimApiStatus = BluetoothUtil.getPimApiStatus();
        this.linkFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
        this.bodyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        this.boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Heights are cached here because paint derives every vertical position from them.
        this.bodyHeight = this.bodyFont.getHeight();
        this.titleHeight = this.titleFont.getHeight();
        this.boldHeight = this.boldFont.getHeight();
    }

    @Override
    protected final void paint(Graphics graphics) {
        // Clears the whole canvas to white before anything is drawn, so nothing from an earlier
        // frame shows through.
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.setFont(this.titleFont);
        graphics.setColor(0);
        MasterGlyphRender.drawString(graphics, "Bluetooth File Transfer", getWidth() >> 1, 10, Graphics.TOP | Graphics.HCENTER);
        MasterGlyphRender.drawString(graphics, "v" + BluetoothUtil.formatVersion(22085376), getWidth() >> 1, 10 + this.titleHeight, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(this.linkFont);
        graphics.setColor(255);
        // Precedence makes this (10 + titleHeight) << 1, the same value as linkY below; with
        // titleHeight 16 it is 52.
        MasterGlyphRender.drawString(graphics, "http://www.sample.example", getWidth() >> 1, 10 + this.titleHeight << 1, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(this.bodyFont);
        graphics.setColor(7829367);
        // Anchored at the bottom-right corner, one pixel in from each edge.
        MasterGlyphRender.drawString(graphics, "\u00a9 Sample Software", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
        graphics.setColor(0);
        graphics.drawImage(this.logo, 4, getHeight() - 4, Graphics.BOTTOM | Graphics.LEFT);
        // The tagline is centred over the logo's horizontal middle and sits just above the logo's
        // top edge.
        MasterGlyphRender.drawString(graphics, this.tagline, 4 + (this.logo.getWidth() >> 1), (getHeight() - 4) - this.logo.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
        int linkY = (10 + this.titleHeight) << 1;
        // Status rows may not start above one body line below the link line.
        int statusTop = this.bodyHeight + linkY;
        // Centres a block of one body line plus two bold lines in the space below statusTop.
        // Example: height 320, titleHeight 16, bodyHeight and boldHeight 14 give linkY 52,
        // statusTop 66, (320 - 66 - 14 - 28) >> 1 = 106, so btY 172 and pimY 186.
        int btY = statusTop + ((((getHeight() - statusTop) - this.bodyHeight) - (this.boldHeight << 1)) >> 1);
        int pimY = btY + this.bodyHeight;
        // The column is the shared right edge of both labels and the left edge of both values: the
        // wider label plus 10, but at least half the width. Example: width 240 and widest label 90
        // give 100, raised to 120.
        int column = Math.max(MasterGlyphRender.stringWidth(this.bodyFont, "Bluetooth API:"), MasterGlyphRender.stringWidth(this.bodyFont, "File & PIM API:")) + 10;
        if (column < (getWidth() >> 1)) {
            column = getWidth() >> 1;
        }
        graphics.setColor(0);
        MasterGlyphRender.drawString(graphics, "Bluetooth API:", column, btY, Graphics.TOP | Graphics.RIGHT);
        MasterGlyphRender.drawString(graphics, "File & PIM API:", column, pimY, Graphics.TOP | Graphics.RIGHT);
        if (this.btApiStatus != null) {
            graphics.setColor(255);
            MasterGlyphRender.drawString(graphics, this.btApiStatus, column + 1, btY, Graphics.TOP | Graphics.LEFT);
            // bodyFont is still the current font here, so this width matches the status string
            // just drawn.
            int suffixX = column + 2 + MasterGlyphRender.stringWidth(this.bodyFont, this.btApiStatus);
            if (BluetoothUtil.isBluetoothOn()) {
                graphics.setColor(44800);
                MasterGlyphRender.drawString(graphics, " (ON)", suffixX, btY, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.setColor(15663104);
                MasterGlyphRender.drawString(graphics, " (OFF)", suffixX, btY, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            graphics.setColor(16711680);
            MasterGlyphRender.drawString(graphics, "(none)", column + 1, btY, Graphics.TOP | Graphics.LEFT);
        }
        if (this.pimApiStatus != null) {
            graphics.setColor(255);
            MasterGlyphRender.drawString(graphics, this.pimApiStatus, column + 1, pimY, Graphics.TOP | Graphics.LEFT);
            // Returning here skips the "(none)" fallback below.
            return;
        }
        graphics.setColor(16711680);
        MasterGlyphRender.drawString(graphics, "(none)", column + 1, pimY, Graphics.TOP | Graphics.LEFT);
    }

    @Override
    protected final boolean handleKeyEvent(KeyEvent keyEvent, int type) {
        // Superclass handling wins; this method only sees events the superclass did not consume.
        if (super.handleKeyEvent(keyEvent, type)) {
            return true;
        }
        // Consumed only when type is 1 and the key is fire, ok or clear, and then it just repaints.
        if (type != 1 || (!keyEvent.isFire() && !keyEvent.isOk() && !keyEvent.isClear())) {
            return false;
        }
        repaint(true);
        return true;
    }

    @Override
    protected final boolean handlePointerEvent(int x, int y, int type) {
        if (super.handlePointerEvent(x, y, type)) {
            return true;
        }
        // Type 1 does not consume the event; it only arms the flag for the next type 3.
        if (type == 1) {
            this.pressed = true;
        }
        // Type 3 is always consumed, whether or not a type 1 came first, and the flag is cleared
        // either way.
        if (type == 3) {
            if (this.pressed) {
                repaint(true);
            }
            this.pressed = false;
            return true;
        }
        return false;
    }
}
