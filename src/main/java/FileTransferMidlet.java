/*
 * Starts the program only once: the first startApp builds the MidletContext and pushes the device
 * list, and later calls after a pause do nothing. The MIDlet listens to the list's About command
 * and to the About screen's commands. About pushes a new AboutCanvas, Exit ends the MIDlet, and
 * any other command, such as the About screen's Back, closes the screen it came from.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The program's start: the device list with About on its right soft key; the left soft key stays
 * free for the list's own options. The About screen has Back and Exit.
 */
public final class FileTransferMidlet extends MIDlet implements CommandListener {
    private final Command about = new Command("About", Command.SCREEN, 1);
    private final Command exit = new Command("Exit", Command.SCREEN, 1);
    private MidletContext midletContext;

    protected void startApp() {
        if (this.midletContext == null) {
            this.midletContext = new MidletContext(this);
            OppDeviceListScreen list = new OppDeviceListScreen(this.midletContext);
            list.addCommand(this.about);
            list.setCommandListener(this);
            this.midletContext.insert(0, list);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.about) {
            AboutCanvas aboutCanvas = new AboutCanvas();
            // Inserted before setCommandListener, so any listener that MidletContext set there is
            // replaced by this one, and Back then reaches the else branch.
            this.midletContext.insert(0, aboutCanvas);
            aboutCanvas.addCommand(this.exit);
            aboutCanvas.setCommandListener(this);
        } else if (command == this.exit) {
            notifyDestroyed();
        } else {
            this.midletContext.close(displayable);
        }
    }
}
