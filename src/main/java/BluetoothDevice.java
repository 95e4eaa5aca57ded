/*
 * Holds one device: its address, a name that can be filled in later through the package-visible
 * field, and its class numbers. toString gives the name once it is set and the address before
 * that, and remoteDevice turns the address back into a JSR-82 RemoteDevice for service searches.
 */
import javax.bluetooth.DeviceClass;
import javax.bluetooth.RemoteDevice;

/**
 * A device of the list: address, friendly name once known, and the major class as 1 to 6 with the
 * minor class shifted down by 2.
 */
public final class BluetoothDevice {
    private final String address;
    String name;
    private final int majorClass;
    private final int minorClass;

    BluetoothDevice(String address, String name, int majorClass, int minorClass) {
        this.address = address;
        this.name = name;
        this.majorClass = majorClass;
        this.minorClass = minorClass;
    }

    BluetoothDevice(RemoteDevice remoteDevice, DeviceClass deviceClass) {
        // The major class occupies bits 8 to 12 of the class of device, so a major value of 0x200
        // becomes 2; the shift of 2 drops the minor value's two low bits.
        this(remoteDevice.getBluetoothAddress(), null, deviceClass.getMajorDeviceClass() >> 8, deviceClass.getMinorDeviceClass() >> 2);
    }

    public String toString() {
        return this.name != null ? this.name : this.address;
    }

    public String getBluetoothAddress() {
        return this.address;
    }

    public int getMajorClass() {
        return this.majorClass;
    }

    public int getMinorClass() {
        return this.minorClass;
    }

    /**
     * The JSR-82 device at this address, for name and service look-ups.
     */
    RemoteDevice remoteDevice() {
        // RemoteDevice's constructor is protected, hence the empty anonymous subclass.
        return new RemoteDevice(this.address) {
        };
    }
}
