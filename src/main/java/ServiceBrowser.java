/*
 * A list screen that fills itself on a background thread. create starts the thread. run takes the
 * devices cached by the last inquiry, searches each one for services, and appends a row for every
 * record that carries a name. The title then changes from the searching text to Services, or to an
 * error description on failure.
 */
import java.util.Vector;

import javax.bluetooth.DataElement;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.lcdui.List;

/**
 * Lists the named services of the devices that the last search found.
 */
public final class ServiceBrowser extends List implements Runnable {
    private ServiceBrowser() {
        super("Searching services...", IMPLICIT);
    }

    public static ServiceBrowser create() {
        ServiceBrowser serviceBrowser = new ServiceBrowser();
        new Thread(serviceBrowser).start();
        return serviceBrowser;
    }

    public void run() {
        try {
            RemoteDevice[] devices = LocalDevice.getLocalDevice().getDiscoveryAgent().retrieveDevices(DiscoveryAgent.CACHED);
            // retrieveDevices returns null when nothing is cached, and the null check turns that
            // into an empty list.
            for (int i = 0; devices != null && i < devices.length; i++) {
                // In Bluetooth SDP, UUID 0x0100 is L2CAP, which nearly every service lists, and
                // attribute 0x0100 is the service name, the only extra attribute requested.
                Vector records = new InquiryManager().searchServices(devices[i], new UUID(0x0100), new int[]{0x0100});
                for (int j = 0; j < records.size(); j++) {
                    DataElement name = ((ServiceRecord) records.elementAt(j)).getAttributeValue(0x0100);
                    if (name != null) {
                        append(name.getValue() + " (" + devices[i].getBluetoothAddress() + ")", null);
                    }
                }
            }
            setTitle("Services");
        } catch (Exception e) {
            setTitle(BluetoothUtil.describeError(e));
        }
    }
}
