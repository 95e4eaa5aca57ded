/*
 * Base for canvases that react through two overridable hooks instead of the raw MIDP callbacks,
 * which are final here. Key presses are wrapped in a KeyEvent that carries the canvas's game
 * action. Both hooks return false by default, and the callbacks ignore their results.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Turns the MIDP key presses and pointer presses and releases into handleKeyEvent (type 1) and
 * handlePointerEvent (type 1 pressed, 3 released).
 */
public abstract class InputCanvas extends Canvas {
    protected final void keyPressed(int keyCode) {
        handleKeyEvent(new KeyEvent(this, keyCode), 1);
    }

    protected final void pointerPressed(int x, int y) {
        handlePointerEvent(x, y, 1);
    }

    protected final void pointerReleased(int x, int y) {
        handlePointerEvent(x, y, 3);
    }

    protected boolean handleKeyEvent(KeyEvent keyEvent, int type) {
        return false;
    }

    protected boolean handlePointerEvent(int x, int y, int type) {
        return false;
    }

    /**
     * now true also paints before returning.
     */
    public void repaint(boolean now) {
        repaint();
        if (now) {
            serviceRepaints();
        }
    }
}
