/*
 * Keeps the stored Bluetooth devices in memory and mirrors them in the RMS record store "paired".
 * The constructor loads every record, add writes a new record before appending, and remove deletes
 * the record before dropping the entry. Two parallel Vectors hold each device and its record id at
 * the same index, so every change updates both in the same order. Devices are matched by Bluetooth
 * address only. Each method opens and closes the store itself, so no open handle lives between
 * calls.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The stored devices, one record each (address, name, major and minor class) in the record store
 * "paired", so they are there again after a restart.
 */
public final class PairedDeviceStore {
    private final Vector devices = new Vector();
    /**
     * Record id of the device at the same index in devices, boxed as Integer because a Vector
     * holds only objects; remove uses it to find the record to delete.
     */
    private final Vector recordIds = new Vector();

    public PairedDeviceStore() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("paired", true);
            // With no filter and no comparator, the records come in an order the store chooses,
            // and that order becomes the list order; keepUpdated false makes it a one-time
            // snapshot.
            RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(recordStore.getRecord(id)));
                String address = in.readUTF();
                String name = in.readUTF();
                // Fields are read in the order add writes them: address, name, major class, minor
                // class. Java evaluates arguments left to right, so the first readInt is the major
                // class. An empty name becomes null again.
                this.devices.addElement(new BluetoothDevice(address, name.length() > 0 ? name : null, in.readInt(), in.readInt()));
                this.recordIds.addElement(new Integer(id));
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
            // An unreadable store lists no devices.
        }
    }

    public int count() {
        return this.devices.size();
    }

    public Enumeration devices() {
        return this.devices.elements();
    }

    /**
     * Refuses a device whose address is stored already, or that could not be written.
     */
    public boolean add(BluetoothDevice bluetoothDevice) {
        // A duplicate address is refused before anything is written, so this method never adds a
        // second record for one address.
        if (indexOf(bluetoothDevice) >= 0) {
            return false;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(bluetoothDevice.getBluetoothAddress());
            // A null name is stored as the empty string, which the constructor maps back to null.
            out.writeUTF(bluetoothDevice.name != null ? bluetoothDevice.name : "");
            out.writeInt(bluetoothDevice.getMajorClass());
            out.writeInt(bluetoothDevice.getMinorClass());
            RecordStore recordStore = RecordStore.openRecordStore("paired", true);
            // The record is written first, and the in-memory lists change only after the write has
            // succeeded, so a failed write leaves them as they were.
            int id = recordStore.addRecord(bytes.toByteArray(), 0, bytes.size());
            recordStore.closeRecordStore();
            this.devices.addElement(bluetoothDevice);
            this.recordIds.addElement(new Integer(id));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean remove(BluetoothDevice bluetoothDevice) {
        int index = indexOf(bluetoothDevice);
        if (index < 0) {
            return false;
        }
        try {
            RecordStore recordStore = RecordStore.openRecordStore("paired", true);
            // The record id is taken from the same index as the device that was matched by
            // address.
            recordStore.deleteRecord(((Integer) this.recordIds.elementAt(index)).intValue());
            recordStore.closeRecordStore();
        } catch (RecordStoreException e) {
            return false;
        }
        // The lists shrink only after the record is deleted; if the store fails, both lists stay
        // unchanged and false is returned.
        this.devices.removeElementAt(index);
        this.recordIds.removeElementAt(index);
        return true;
    }

    private int indexOf(BluetoothDevice bluetoothDevice) {
        // A null argument skips the loop and gives -1, so remove(null) returns false.
        for (int i = 0; bluetoothDevice != null && i < this.devices.size(); i++) {
            if (((BluetoothDevice) this.devices.elementAt(i)).getBluetoothAddress().equals(bluetoothDevice.getBluetoothAddress())) {
                return i;
            }
        }
        return -1;
    }
}
