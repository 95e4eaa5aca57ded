/*
 * Wraps a key code together with the canvas's game action for it, so handlers can test keys by
 * meaning. The game action is looked up once, in the constructor. A code the canvas rejects leaves
 * the action at 0, which matches none of Canvas's actions.
 */
import javax.microedition.lcdui.Canvas;

/**
 * One key code with its game action. The left soft key (-6) is ok and -8 is clear.
 */
public final class KeyEvent {
    private final int keyCode;
    private int gameAction;

    KeyEvent(Canvas canvas, int keyCode) {
        this.keyCode = keyCode;
        try {
            this.gameAction = canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            // Soft and clear keys have no game action on some phones.
        }
    }

    public boolean isFire() {
        return this.gameAction == Canvas.FIRE;
    }

    public boolean isOk() {
        return this.keyCode == -6;
    }

    public boolean isClear() {
        return this.keyCode == -8;
    }

    public boolean isUp() {
        return this.gameAction == Canvas.UP;
    }

    public boolean isDown() {
        return this.gameAction == Canvas.DOWN;
    }

    /**
     * Whether this is the number key n.
     */
    public boolean isKey(int n) {
        // KEY_NUM0 to KEY_NUM9 are consecutive codes, so n = 7 tests KEY_NUM0 + 7.
        return this.keyCode == Canvas.KEY_NUM0 + n;
    }
}
