/*
 * Looks for an infrared port among the phone's comm ports once, at construction. When one is
 * found, it is offered as a single BluetoothDevice named after the port, with class numbers 0.
 */
import java.util.Enumeration;
import java.util.Vector;

/**
 * The phone's IrDA OBEX port as one pseudo-device (address 010203040506), when the phone lists an
 * IR port in microedition.commports.
 */
public final class InfraredDeviceStore {
    private final Vector devices = new Vector();

    public InfraredDeviceStore() {
        String ports = System.getProperty("microedition.commports");
        int start = ports == null ? -1 : ports.indexOf("IR");
        if (start >= 0) {
            // Example: "COM0,IR1,USB" gives the name IR1; when no comma follows the match, the
            // name runs to the end of the string.
            int end = ports.indexOf(',', start);
            this.devices.addElement(new BluetoothDevice("010203040506", ports.substring(start, end < 0 ? ports.length() : end), 0, 0));
        }
    }

    public int count() {
        return this.devices.size();
    }

    public Enumeration devices() {
        return this.devices.elements();
    }
}
