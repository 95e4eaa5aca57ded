/*
 * Loads each resource image once and returns the same Image afterwards. A failed load throws and
 * caches nothing, and synchronization keeps two threads from loading the same path at once.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * One Image per resource path.
 */
public final class IconCache {
    private static final Hashtable IMAGES = new Hashtable();

    private IconCache() {
    }

    public static synchronized Image get(String path) {
        Image image = (Image) IMAGES.get(path);
        if (image == null) {
            image = BluetoothUtil.loadImage(path);
            IMAGES.put(path, image);
        }
        return image;
    }
}
