/*
 * Keeps an ordered list of rows (text, image, data) with one selected row, and paints the visible
 * part into an off-screen image that paint copies to the screen. Every mutator goes through
 * changed, which clamps the selection and, unless a beginUpdate is open, repaints at once through
 * refreshBody and paintContent. paintContent scrolls topIndex so that the selection stays in view.
 * Up and down keys move the selection, the left soft key reports action 1 through handleAction,
 * and a pointer press selects a row and calls onSelectionChanged; subclasses hook in through
 * updateHeader, updateLayout, onSelectionChanged and handleAction.
 */
import haamoon.j2me.blogfa.com.MasterGlyphRender;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A list screen: a header strip of headerHeight() pixels, then rows of an image and a text, each
 * row carrying a data object. Painting goes to an off-screen buffer (getGraphics) and is shown by
 * flushGraphics.
 */
public abstract class BaseCanvas extends InputCanvas implements CommandSource {
    private final MidletContext midletContext;
    private final int rowHeight;
    private final int headerHeight;
    /**
     * Each element is an Object[3] of text, image and data, which item reads by field index.
     */
    private final Vector items = new Vector();
    private final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /**
     * Stays -1 while the list is empty; changed moves it to 0 once rows exist, and to the last row
     * when it runs past the end.
     */
    private int selectedIndex = -1;
    /**
     * Index of the first row drawn; only paintContent moves it.
     */
    private int topIndex;
    /**
     * Nesting depth of beginUpdate. While it is above zero, changed does not repaint and
     * paintContent draws only the blank background.
     */
    private int updating;
    private boolean animating;
    /**
     * The last known size, compared in sizeChanged to tell which dimension changed.
     */
    private int width;
    private int height;
    /**
     * The off-screen image that all painting goes to; getGraphics recreates it whenever the canvas
     * size differs.
     */
    private Image buffer;
    private boolean focused;

    public BaseCanvas(MidletContext midletContext, boolean fullScreen, int rowHeight, int headerHeight) {
        this.midletContext = midletContext;
        this.rowHeight = rowHeight;
        this.headerHeight = headerHeight;
        // setFullScreenMode can change getWidth and getHeight, so the size is read after it.
        setFullScreenMode(fullScreen);
        this.width = getWidth();
        this.height = getHeight();
    }

    public final void addItem(String text, Image image, Object data) {
        insertItem(this.items.size(), text, image, data);
    }

    /**
     * index may equal itemCount, which appends; insertElementAt throws for an index outside 0 to
     * size.
     */
    public final void insertItem(int index, String text, Image image, Object data) {
        this.items.insertElementAt(new Object[]{text, image, data}, index);
        changed();
    }

    /**
     * Removing the selected last row makes changed move the selection up to the new last row.
     */
    public final void removeItem(int index) {
        this.items.removeElementAt(index);
        changed();
    }

    public final void setItemText(int index, String text) {
        ((Object[]) this.items.elementAt(index))[0] = text;
        changed();
    }

    public final String getItemName(int index) {
        return (String) item(index, 0);
    }

    public final Image getItemImage(int index) {
        return (Image) item(index, 1);
    }

    /**
     * Null when no row has that index, as for the selection of an empty list.
     */
    public final Object getItemData(int index) {
        return item(index, 2);
    }

    public final int itemCount() {
        return this.items.size();
    }

    public final int selectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        changed();
    }

    /**
     * Changes between beginUpdate and endUpdate are painted once, at the end.
     */
    public final synchronized void beginUpdate() {
        this.updating++;
    }

    /**
     * Always calls changed, so even closing an inner nested update re-checks the selection; the
     * repaint itself waits until the count is back to zero.
     */
    public final void endUpdate() {
        synchronized (this) {
            this.updating--;
        }
        changed();
    }

    /**
     * True from showNotify to hideNotify.
     */
    public final boolean isFocused() {
        return this.focused;
    }

    protected final MidletContext getDisplay() {
        return this.midletContext;
    }

    protected final void show(Displayable displayable) {
        this.midletContext.insert(0, displayable);
    }

    public void updateLayout(boolean widthChanged, boolean heightChanged) {
    }

    /**
     * Called with the title each time the screen is shown.
     */
    public void updateHeader(String title) {
    }

    /**
     * Up and down are consumed even at either end of the list, where the selection stays put. The
     * left soft key reports action 1 with result 0 and no data, and other keys return false.
     */
    protected boolean handleKeyEvent(KeyEvent keyEvent, int type) {
        if (keyEvent.isUp() || keyEvent.isDown()) {
            // With row 2 selected, up gives 1 and down gives 3; from row 0, up gives -1, which the
            // range check rejects.
            int index = this.selectedIndex + (keyEvent.isUp() ? -1 : 1);
            if (index >= 0 && index < itemCount()) {
                setSelectedIndex(index);
            }
            return true;
        }
        if (keyEvent.isOk()) {
            handleAction(1, 0, null);
            return true;
        }
        return false;
    }

    /**
     * A press on a row selects it and reports it; on an empty list any press in the body reports
     * -1.
     */
    protected boolean handlePointerEvent(int x, int y, int type) {
        // Example: with a header of 20 and rows of 30, y 85 at topIndex 4 gives (85 - 0 - 20) / 30
        // + 4 = 2 + 4 = 6.
        int row = (y - contentY() - this.headerHeight) / this.rowHeight + this.topIndex;
        // Releases (type 3) are never handled here, and neither are presses in the header.
        if (type != 1 || y < contentY() + this.headerHeight || (row >= itemCount() && itemCount() > 0)) {
            return false;
        }
        if (row < itemCount()) {
            setSelectedIndex(row);
        }
        // Called even when the row was already selected, so a second press on the same row reports
        // it again.
        onSelectionChanged(this.selectedIndex);
        return true;
    }

    protected void onSelectionChanged(int index) {
    }

    protected void paintContent() {
        Graphics graphics = getGraphics();
        graphics.setColor(16777215);
        graphics.fillRect(contentX(), contentY(), contentWidth(), contentHeight());
        beginPaint(graphics);
        // The number of whole rows that fit under the header; a partly visible last row is not
        // drawn. Example: height 200, header 20 and rows of 30 give 180 / 30 = 6.
        int rows = (contentHeight() - this.headerHeight) / this.rowHeight;
        synchronized (this) {
            if (this.updating == 0) {
                // Scrolls just far enough to keep the selection in view. With 6 rows shown and
                // topIndex 0, selecting row 8 sets topIndex to 8 - 6 + 1 = 3, and max keeps
                // topIndex at 0 when the selection is -1 on an empty list.
                if (this.selectedIndex < this.topIndex) {
                    this.topIndex = Math.max(this.selectedIndex, 0);
                } else if (this.selectedIndex >= this.topIndex + rows) {
                    this.topIndex = this.selectedIndex - rows + 1;
                }
                int y = contentY() + this.headerHeight;
                for (int i = this.topIndex; i < itemCount() && i < this.topIndex + rows; i++, y += this.rowHeight) {
                    if (i == this.selectedIndex && !this.animating) {
                        graphics.setColor(13623551);
                        graphics.fillRect(contentX(), y, contentWidth(), this.rowHeight);
                    }
                    graphics.setColor(0);
                    // Rows start below the header, with the image at x 3 centred in the row and
                    // the text at x 23, offset by half the spare height left over by the font.
                    if (getItemImage(i) != null) {
                        graphics.drawImage(getItemImage(i), contentX() + 3, y + (this.rowHeight >> 1), Graphics.LEFT | Graphics.VCENTER);
                    }
                    MasterGlyphRender.drawString(graphics, getItemName(i), contentX() + 23, y + ((this.rowHeight - this.font.getHeight()) >> 1), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        flushGraphics();
    }

    /**
     * now false leaves the painting to the next time the screen is shown.
     */
    protected void refreshBody(boolean now) {
        if (now && isShown()) {
            paintContent();
        }
    }

    public void repaint(boolean now) {
        refreshBody(now);
    }

    public final int contentX() {
        return 0;
    }

    public final int contentY() {
        return 0;
    }

    public final int contentWidth() {
        return getWidth();
    }

    public final int contentHeight() {
        return getHeight();
    }

    public final int headerHeight() {
        return this.headerHeight;
    }

    /**
     * The selection is not drawn while animating.
     */
    protected final void setAnimating(boolean animating) {
        this.animating = animating;
    }

    protected final void repaintRegion(int x, int y, int w, int h) {
        repaint(x, y, w, h);
    }

    /**
     * Clips to the body under the header and sets the list font.
     */
    protected final void beginPaint(Graphics graphics) {
        graphics.setClip(contentX(), contentY() + this.headerHeight, contentWidth(), contentHeight() - this.headerHeight);
        graphics.setFont(this.font);
    }

    /**
     * Each call returns a new Graphics on the same buffer, so the clip and colour set by an
     * earlier caller do not carry over.
     */
    protected final synchronized Graphics getGraphics() {
        if (this.buffer == null || this.buffer.getWidth() != getWidth() || this.buffer.getHeight() != getHeight()) {
            this.buffer = Image.createImage(getWidth(), getHeight());
        }
        return this.buffer.getGraphics();
    }

    /**
     * Before the screen is shown the buffer is drawn by paint once it is.
     */
    protected final void flushGraphics() {
        if (isShown()) {
            repaint();
            serviceRepaints();
        }
    }

    protected void paint(Graphics graphics) {
        // Called for its side effect of making sure the buffer exists and matches the current size
        // before it is drawn.
        getGraphics();
        graphics.drawImage(this.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Painting on show catches up with changes made while hidden, because refreshBody and
     * flushGraphics skip the painting then.
     */
    protected void showNotify() {
        this.focused = true;
        updateHeader(getTitle());
        paintContent();
    }

    protected void hideNotify() {
        this.focused = false;
    }

    /**
     * Subclasses update their layout first, so the repaint that follows uses it.
     */
    protected void sizeChanged(int w, int h) {
        boolean widthChanged = w != this.width;
        boolean heightChanged = h != this.height;
        this.width = w;
        this.height = h;
        updateLayout(widthChanged, heightChanged);
        refreshBody(true);
    }

    private void changed() {
        synchronized (this) {
            // An index past the end becomes the last row, or -1 when the list is now empty; a
            // negative index becomes 0 once rows exist. With an empty list and selection -1,
            // nothing changes.
            if (this.selectedIndex >= itemCount() || (this.selectedIndex < 0 && itemCount() > 0)) {
                this.selectedIndex = this.selectedIndex < 0 ? 0 : itemCount() - 1;
            }
            // While an update is open, the repaint is left to endUpdate.
            if (this.updating > 0) {
                return;
            }
        }
        refreshBody(true);
    }

    private Object item(int index, int field) {
        // Out-of-range indexes, including -1, give null instead of throwing.
        return index < 0 || index >= itemCount() ? null : ((Object[]) this.items.elementAt(index))[field];
    }
}
