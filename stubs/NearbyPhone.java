import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * Stand-in for a nearby phone: an emulated device 0B10000000AA on BlueCove's emulated stack that
 * offers OBEX Object Push (UUID 0x1105) and writes each file it receives to a folder, printing its
 * name and size. Its friendly name and class come from bluecove.emulator.properties.
 */
public final class NearbyPhone extends ServerRequestHandler implements Runnable {
    private final File folder;
    private boolean listening;

    private NearbyPhone(File folder) {
        this.folder = folder;
    }

    /**
     * Returns once the Object Push service is open.
     */
    public static synchronized void start(File folder) throws InterruptedException {
        NearbyPhone phone = new NearbyPhone(folder);
        Thread thread = new Thread(phone, "NearbyPhone");
        thread.setDaemon(true);
        thread.start();
        synchronized (phone) {
            while (!phone.listening && thread.isAlive()) {
                phone.wait(100);
            }
        }
    }

    public void run() {
        try {
            EmulatorTestsHelper.useThreadLocalEmulator(null, "0B10000000AA");
            SessionNotifier notifier = (SessionNotifier) Connector.open("btgoep://localhost:" + new UUID(0x1105) + ";name=OPP");
            synchronized (this) {
                this.listening = true;
            }
            while (true) {
                notifier.acceptAndOpen(this);
            }
        } catch (IOException e) {
            System.err.println("NearbyPhone: " + e);
        }
    }

    public int onPut(Operation operation) {
        try {
            String name = new File((String) operation.getReceivedHeaders().getHeader(HeaderSet.NAME)).getName();
            InputStream in = operation.openInputStream();
            FileOutputStream out = new FileOutputStream(new File(this.folder, name));
            long size = 0;
            byte[] buffer = new byte[512];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                size += n;
            }
            out.close();
            in.close();
            System.out.println("NearbyPhone received " + name + " (" + size + " bytes)");
            return ResponseCodes.OBEX_HTTP_OK;
        } catch (IOException e) {
            return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
        }
    }
}
