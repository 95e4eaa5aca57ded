import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.microemu.app.Main;
import org.microemu.cldc.file.FileSystem;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * Glue between the two hosts: starts BlueCove's emulated air in this JVM (no network), puts the
 * stand-in NearbyPhone in range and gives MicroEmulator's threads one emulated radio of their own.
 * main also roots the phone's file system (JSR-75) at a folder and opens MicroEmulator's window.
 */
public final class BluetoothRange {
    private BluetoothRange() {
    }

    public static void open(File received) throws Exception {
        System.setProperty("bluecove.stack", "emulator");
        System.setProperty("bluecove.emu.rmiRegistryPort", "0");
        System.setProperty("bluecove.emulator.properties", "stubs/bluecove.emulator.properties");
        EmulatorTestsHelper.startInProcessServer();
        NearbyPhone.start(received);
        BlueCoveImpl.useThreadLocalBluetoothStack();
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
    }

    /**
     * Arguments: the folder the stand-in phone writes to, the phone's file root, then MicroEmulator's
     * own arguments.
     */
    public static void main(String[] args) throws Exception {
        open(new File(args[0]));
        rootFiles(args[1]);
        String[] rest = new String[args.length - 2];
        System.arraycopy(args, 2, rest, 0, rest.length);
        Main.main(rest);
    }

    public static void rootFiles(String folder) {
        Map config = new HashMap();
        config.put("fsRoot", new File(folder).getAbsolutePath() + "/");
        new FileSystem().registerImplementation(config);
    }
}
