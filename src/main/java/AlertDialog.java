/*
 * Shows a message as an MIDP Alert that stays up until one of its buttons is pressed, then reports
 * which one. The constructor builds the commands from the button bits, and setListener records
 * whom to tell. On a press, commandAction first takes the alert off the MidletContext stack and
 * then calls the listener's handleAction with the stored action and data, using the command's
 * priority as the pressed button.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * A modal alert. Buttons are bits: 1 OK, 4 Yes, 128 No; the pressed one is the result reported to
 * the listener. Icon 4 is an error, else information. The alert sizes itself, so the width and
 * height in percent of the screen are not used.
 */
public final class AlertDialog extends Alert implements CommandListener {
    /**
     * Used on any button press to remove the alert from the screen stack.
     */
    private final MidletContext midletContext;
    private CommandSource listener;
    private int action;
    private Object data;

    public AlertDialog(MidletContext midletContext, String title, String message, int width, int height, int buttons, int icon) {
        super(title, message, null, icon == 4 ? AlertType.ERROR : AlertType.INFO);
        this.midletContext = midletContext;
        // FOREVER keeps the alert up until a command is chosen; a timed alert would close without
        // reporting any result.
        setTimeout(FOREVER);
        if ((buttons & 1) != 0) {
            addCommand(new Command("OK", Command.OK, 1));
        }
        if ((buttons & 4) != 0) {
            // Yes is an OK-type command too, so only its priority tells it apart from OK.
            addCommand(new Command("Yes", Command.OK, 4));
        }
        if ((buttons & 128) != 0) {
            addCommand(new Command("No", Command.CANCEL, 128));
        }
        setCommandListener(this);
    }

    /**
     * Optional; without a listener, a press only closes the alert.
     */
    public void setListener(CommandSource commandSource, int action, Object data) {
        this.listener = commandSource;
        this.action = action;
        this.data = data;
    }

    /**
     * A button's priority is its bit.
     */
    public void commandAction(Command command, Displayable displayable) {
        this.midletContext.close(this);
        if (this.listener != null) {
            this.listener.handleAction(this.action, command.getPriority(), this.data);
        }
    }
}
