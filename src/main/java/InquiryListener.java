/**
 * Receives the devices an inquiry finds and then its JSR-82 end code (0 completed, 5 terminated,
 * 7 error).
 */
public interface InquiryListener {
    /**
     * Called once per inquiry, after the addPendingDevice calls for that inquiry.
     */
    void inquiryCompleted(int code);

    void addPendingDevice(BluetoothDevice bluetoothDevice);
}
