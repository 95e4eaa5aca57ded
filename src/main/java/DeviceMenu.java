/*
 * Offers the actions for the selected device as an implicit List and forwards the chosen one to
 * the device list's handleAction. updateMenu rebuilds the entries, together with a parallel Vector
 * of action codes, only when the searching state flips. showMenu and hideMenu push and pop the
 * list on the MidletContext stack and track whether it is open, so a second hide does nothing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The device list's options menu. Each entry reports its action to the list: 2 services, 3 open,
 * 4 store, 5 remove, 6 search, 7 details. While a search runs only details is offered.
 */
public final class DeviceMenu extends List implements MenuHandler, CommandListener {
    private final DeviceListCanvas deviceListCanvas;
    private final boolean allowDiscovery;
    private final boolean allowEdit;
    private final Vector actions = new Vector();
    private boolean open;
    /**
     * -1 matches neither state, so the constructor's first updateMenu call always builds the
     * entries; after that, 0 means idle and 1 means searching.
     */
    private int state = -1;

    public DeviceMenu(DeviceListCanvas deviceListCanvas, boolean allowDiscovery, boolean allowEdit) {
        super("Options", IMPLICIT);
        this.deviceListCanvas = deviceListCanvas;
        this.allowDiscovery = allowDiscovery;
        this.allowEdit = allowEdit;
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
        updateMenu(false);
    }

    /**
     * Refuses while the menu is already open or when it has no entries.
     */
    public boolean canStart() {
        return !this.open && size() > 0;
    }

    /**
     * Returns whether the entries changed.
     */
    public boolean updateMenu(boolean searching) {
        if (this.state == (searching ? 1 : 0)) {
            return false;
        }
        this.state = searching ? 1 : 0;
        deleteAll();
        this.actions.removeAllElements();
        if (!searching) {
            entry("Send", 3);
            if (this.allowDiscovery) {
                entry("Search", 6);
            }
            entry("Services", 2);
        }
        entry("Details", 7);
        if (this.allowEdit && !searching) {
            entry("Store", 4);
            entry("Remove", 5);
        }
        return true;
    }

    public void showMenu() {
        this.deviceListCanvas.getDisplay().insert(0, this);
        this.open = true;
    }

    public void hideMenu() {
        if (this.open) {
            this.open = false;
            this.deviceListCanvas.getDisplay().close(this);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // Hides first, so the list's action runs with the menu already off the stack; Back does
        // nothing more than this.
        hideMenu();
        if (command == SELECT_COMMAND) {
            // getSelectedIndex can index actions because entry appends to the list and to actions
            // in step.
            this.deviceListCanvas.handleAction(((Integer) this.actions.elementAt(getSelectedIndex())).intValue(), 0, null);
        }
    }

    private void entry(String label, int action) {
        append(label, null);
        this.actions.addElement(new Integer(action));
    }
}
