/*
 * Decides which screen is current by keeping all open screens in a Vector and always showing
 * element 0. insert first hides every registered menu, then pushes the screen and shows the top
 * one. close removes a screen and shows the new top, or ends the MIDlet when none is left. The
 * context is also the command listener for the Back it adds, which closes the screen Back was
 * pressed on.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet's display as a stack of screens, index 0 shown. A screen put over another one gets a
 * Back command unless it listens to its own commands; closing the last screen ends the MIDlet.
 */
public final class MidletContext implements CommandListener {
    private final MIDlet midlet;
    private final Vector screens = new Vector();
    private final Vector listeners = new Vector();
    private final Command back = new Command("Back", Command.BACK, 1);

    public MidletContext(MIDlet midlet) {
        this.midlet = midlet;
    }

    public void insert(int index, Displayable displayable) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((MenuHandler) this.listeners.elementAt(i)).hideMenu();
        }
        if (!this.screens.isEmpty() && !(displayable instanceof CommandListener)) {
            displayable.addCommand(this.back);
            displayable.setCommandListener(this);
        }
        this.screens.insertElementAt(displayable, index);
        // Always shows index 0, so inserting below the top leaves the current screen in place.
        Display.getDisplay(this.midlet).setCurrent((Displayable) this.screens.elementAt(0));
    }

    /**
     * Takes the screen off the stack and shows the one now on top.
     */
    public void close(Displayable displayable) {
        // removeElement drops only the first occurrence and ignores a screen that is not on the
        // stack; the display is still refreshed, or the MIDlet ended, afterwards.
        this.screens.removeElement(displayable);
        if (this.screens.isEmpty()) {
            this.midlet.notifyDestroyed();
        } else {
            Display.getDisplay(this.midlet).setCurrent((Displayable) this.screens.elementAt(0));
        }
    }

    public void addListener(MenuHandler menuHandler) {
        this.listeners.addElement(menuHandler);
    }

    public void commandAction(Command command, Displayable displayable) {
        close(displayable);
    }
}
