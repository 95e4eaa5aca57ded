/*
 * Static helpers shared by the screens, with no state of their own. They load resource images,
 * report which optional phone APIs are present and whether Bluetooth is powered, and do small
 * string formatting for versions, error titles and messages.
 */
import java.io.IOException;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Image;

public final class BluetoothUtil {
    private BluetoothUtil() {
    }

    /**
     * A missing image is a packaging fault, so it fails loudly.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            throw new IllegalArgumentException(path + ": " + e.getMessage());
        }
    }

    /**
     * The JSR-82 version, or null when the phone has no Bluetooth API.
     */
    public static String getBtApiStatus() {
        try {
            // Probing the class by name first means LocalDevice is not touched when the class is
            // absent.
            Class.forName("javax.bluetooth.LocalDevice");
        } catch (ClassNotFoundException e) {
            return null;
        }
        String version = LocalDevice.getProperty("bluetooth.api.version");
        // A phone that does not report the property still has the API, so a generic label is
        // returned.
        return version != null ? version : "JSR-82";
    }

    /**
     * The JSR-75 FileConnection and PIM versions, or null when the phone has neither.
     */
    public static String getPimApiStatus() {
        String file = System.getProperty("microedition.io.file.FileConnection.version");
        String pim = System.getProperty("microedition.pim.version");
        if (file == null && pim == null) {
            return null;
        }
        // Example: file 1.0 and no PIM give "File 1.0", while both give "File 1.0, PIM 1.0"; the
        // comma appears only when both are present.
        return (file != null ? "File " + file : "") + (file != null && pim != null ? ", " : "") + (pim != null ? "PIM " + pim : "");
    }

    public static boolean isBluetoothOn() {
        try {
            // Any failure, of whatever type, is reported as off.
            return LocalDevice.isPowerOn();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The top byte is the major version, then a nibble each for minor and micro; the low 16 bits
     * are not shown: 22085376 (0x0150FF00) is 1.5.0.
     */
    public static String formatVersion(int version) {
        // >>> keeps the major version non-negative even when the top bit is set; the other two
        // parts are masked to 0 to 15.
        return (version >>> 24) + "." + ((version >> 20) & 15) + "." + ((version >> 16) & 15);
    }

    /**
     * The exception's class name without its package, as an alert title.
     */
    public static String describeError(Exception e) {
        String name = e.getClass().getName();
        // Example: java.io.IOException gives IOException. A name with no dot is kept whole, since
        // lastIndexOf returns -1.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Puts value in place of {0} in pattern.
     */
    public static String format(String pattern, String value) {
        int i = pattern.indexOf("{0}");
        // Only the first {0} is replaced; a pattern without one comes back unchanged.
        return i < 0 ? pattern : pattern.substring(0, i) + value + pattern.substring(i + 3);
    }
}
