/*
 * Runs after an inquiry and walks the rows that follow the paired and infrared ones, asking each
 * device for its friendly name and rewriting the row text. It stops early when interrupted or once
 * a new discovery is running. It clears the canvas's search-thread reference only if it was not
 * interrupted.
 */
import java.io.IOException;

/**
 * After an inquiry, asks each found device for its friendly name and shows it in its row. Stops
 * when interrupted or when a new inquiry starts.
 */
public final class SearchThread extends Thread {
    private final DeviceListCanvas deviceListCanvas;

    public SearchThread(DeviceListCanvas deviceListCanvas) {
        this.deviceListCanvas = deviceListCanvas;
    }

    public void run() {
        DeviceListCanvas canvas = this.deviceListCanvas;
        for (int i = canvas.pairedCount() + canvas.infraredCount(); i < canvas.itemCount() && !isInterrupted() && !DeviceListCanvas.getDiscovery(canvas).isDiscovering(); i++) {
            BluetoothDevice bluetoothDevice = (BluetoothDevice) canvas.getItemData(i);
            try {
                // With false, JSR-82 may answer from a cached name instead of asking the device
                // again.
                bluetoothDevice.name = bluetoothDevice.remoteDevice().getFriendlyName(false);
                canvas.setItemText(i, bluetoothDevice.toString());
            } catch (IOException e) {
                // The device went out of range; it keeps its address.
            }
        }
        synchronized (canvas) {
            if (!isInterrupted()) {
                DeviceListCanvas.setSearchThread(canvas, null);
            }
        }
    }
}
