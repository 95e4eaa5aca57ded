/*
 * Acts as the JSR-82 DiscoveryListener for both kinds of search. startInquiry returns at once;
 * found devices and the end code are passed straight on to the registered InquiryListener, and
 * discovering tracks whether an inquiry is running. A service search blocks its caller:
 * searchServices waits on this object until serviceSearchCompleted clears the flag and wakes it,
 * while servicesDiscovered collects the records in between.
 */
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;

/**
 * Runs a general inquiry for an InquiryListener, and service searches that wait for their end.
 */
public final class InquiryManager implements DiscoveryListener {
    private InquiryListener listener;
    private boolean discovering;
    /**
     * Shared by all service searches: each search clears it and returns this same Vector, so a
     * caller's result changes with the next search.
     */
    private final Vector records = new Vector();
    private boolean searchingServices;

    public boolean isDiscovering() {
        return this.discovering;
    }

    /**
     * Whether the phone's Bluetooth can be used.
     */
    public boolean isReady() {
        try {
            return LocalDevice.getLocalDevice() != null;
        } catch (BluetoothStateException e) {
            return false;
        }
    }

    public boolean startInquiry(InquiryListener inquiryListener) throws BluetoothStateException {
        this.listener = inquiryListener;
        // The agent returns false when it did not start the inquiry; in that case discovering
        // stays false.
        this.discovering = LocalDevice.getLocalDevice().getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, this);
        return this.discovering;
    }

    /**
     * The records of the device's services with that UUID, each with the attributes asked for (the
     * service name is 0x0100).
     */
    public synchronized Vector searchServices(RemoteDevice remoteDevice, UUID uuid, int[] attributes) throws BluetoothStateException {
        this.records.removeAllElements();
        this.searchingServices = true;
        LocalDevice.getLocalDevice().getDiscoveryAgent().searchServices(attributes, new UUID[]{uuid}, remoteDevice, this);
        // The loop keeps waiting through wakeups that come before the flag is cleared. An
        // interrupt stops the wait and returns whatever records have arrived.
        while (this.searchingServices) {
            try {
                // wait releases the lock, which lets the synchronized serviceSearchCompleted enter
                // and call notifyAll.
                wait();
            } catch (InterruptedException e) {
                break;
            }
        }
        return this.records;
    }

    public void deviceDiscovered(RemoteDevice remoteDevice, DeviceClass deviceClass) {
        this.listener.addPendingDevice(new BluetoothDevice(remoteDevice, deviceClass));
    }

    public void inquiryCompleted(int code) {
        this.discovering = false;
        this.listener.inquiryCompleted(code);
    }

    public void servicesDiscovered(int transactionId, ServiceRecord[] serviceRecords) {
        for (int i = 0; i < serviceRecords.length; i++) {
            this.records.addElement(serviceRecords[i]);
        }
    }

    public synchronized void serviceSearchCompleted(int transactionId, int responseCode) {
        this.searchingServices = false;
        notifyAll();
    }
}
