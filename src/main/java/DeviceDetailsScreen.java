/*
 * Builds a read-only form of three text lines from a BluetoothDevice. The name line uses toString,
 * so it shows the address when no name is known.
 */
import javax.microedition.lcdui.Form;

/**
 * The device's name, address and class. Shown over the list, it gets its Back command from the
 * MidletContext.
 */
public final class DeviceDetailsScreen extends Form {
    public DeviceDetailsScreen(BluetoothDevice bluetoothDevice, MidletContext midletContext) {
        super("Details");
        append("Name: " + bluetoothDevice + "\n");
        append("Address: " + bluetoothDevice.getBluetoothAddress() + "\n");
        append("Class: major " + bluetoothDevice.getMajorClass() + ", minor " + bluetoothDevice.getMinorClass());
    }
}
