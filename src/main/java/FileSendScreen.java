/*
 * Collects every file under the phone's file system roots into a list at construction, walking
 * folders recursively, and keeps the full file URLs in a parallel Vector. send must be called with
 * the target device before a file is chosen. Choosing a file starts a thread that looks up the
 * device's Object Push service, opens an OBEX session, PUTs the file in 512-byte chunks and checks
 * the reply. The outcome, either success or the exception's message, is shown as an AlertDialog
 * over this list.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;

/**
 * Lists the files of the phone's file roots; the chosen one is pushed to the device by OBEX Object
 * Push, and an alert tells the outcome.
 */
public final class FileSendScreen extends List implements CommandListener, Runnable {
    private final MidletContext midletContext;
    /**
     * Kept in the same order as the list entries, so a list index selects its URL.
     */
    private final Vector urls = new Vector();
    private final Command back = new Command("Back", Command.BACK, 1);
    private BluetoothDevice bluetoothDevice;

    public FileSendScreen(MidletContext midletContext) {
        super("Send file", IMPLICIT);
        this.midletContext = midletContext;
        addCommand(this.back);
        setCommandListener(this);
        Enumeration roots = FileSystemRegistry.listRoots();
        while (roots.hasMoreElements()) {
            addFiles("file:///" + roots.nextElement());
        }
    }

    public void send(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
        setTitle("Send to " + bluetoothDevice);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.back) {
            this.midletContext.close(this);
        } else if (getSelectedIndex() >= 0) {
            setTitle("Sending...");
            new Thread(this).start();
        }
    }

    public void run() {
        String title = "Sent";
        String message;
        try {
            // The selection is read when the worker thread runs, not when the command arrived.
            message = push((String) this.urls.elementAt(getSelectedIndex()));
        } catch (Exception e) {
            title = "Not sent";
            // Some exceptions carry no message, so toString, which starts with the class name, is
            // used instead.
            message = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        setTitle("Send to " + this.bluetoothDevice);
        // Only the OK button (bit 1) is shown; icon 4 makes it an error alert on failure.
        this.midletContext.insert(0, new AlertDialog(this.midletContext, title, message, 80, 50, 1, title.equals("Sent") ? 2 : 4));
    }

    private String push(String url) throws IOException {
        // 0x1105 is the Object Push service class UUID; searchServices returns only once the phone
        // reports that the search has finished.
        Vector records = new InquiryManager().searchServices(this.bluetoothDevice.remoteDevice(), new UUID(0x1105), null);
        if (records.isEmpty()) {
            throw new IOException(this.bluetoothDevice + " has no Object Push service");
        }
        FileConnection file = (FileConnection) Connector.open(url, Connector.READ);
        // Uses the first matching record's URL, with no authentication or encryption and without
        // requiring the master role.
        ClientSession session = (ClientSession) Connector.open(((ServiceRecord) records.elementAt(0)).getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false));
        try {
            session.connect(null);
            long size = file.fileSize();
            HeaderSet headers = session.createHeaderSet();
            headers.setHeader(HeaderSet.NAME, file.getName());
            headers.setHeader(HeaderSet.TYPE, "application/octet-stream");
            headers.setHeader(HeaderSet.LENGTH, new Long(size));
            Operation operation = session.put(headers);
            InputStream in = file.openInputStream();
            OutputStream out = operation.openOutputStream();
            byte[] buffer = new byte[512];
            // read returns -1 at the end of the file; the loop also stops on a read of 0 bytes.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            int code = operation.getResponseCode();
            operation.close();
            session.disconnect(null);
            // Any reply other than OK becomes an IOException, so a refusal shows as Not sent with
            // the code in hex.
            if (code != ResponseCodes.OBEX_HTTP_OK) {
                throw new IOException(this.bluetoothDevice + " refused the file (0x" + Integer.toHexString(code) + ")");
            }
            return file.getName() + " (" + size + " bytes) was sent to " + this.bluetoothDevice;
        } finally {
            session.close();
            file.close();
        }
    }

    private void addFiles(String url) {
        try {
            FileConnection folder = (FileConnection) Connector.open(url, Connector.READ);
            Enumeration names = folder.list();
            folder.close();
            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                // Names ending in / are folders, which are listed recursively.
                if (name.endsWith("/")) {
                    addFiles(url + name);
                } else {
                    append(url.substring(8) + name, null);
                    this.urls.addElement(url + name);
                }
            }
        } catch (IOException e) {
            // An unreadable folder adds no files.
        }
    }
}
