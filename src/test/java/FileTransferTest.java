/*
 * End-to-end tests that boot the midlet once in a headless MicroEmulator with an emulated
 * Bluetooth neighbour, then push screens, press keys and fire commands, and check what the display
 * shows. All tests share one static display, midlet and set of temp folders, set up by boot.
 * settle waits for the event queue to drain twice, so every helper that changes the UI calls it
 * before the next check. until polls for up to about ten seconds for work done on background
 * threads, such as inquiry and name lookup. The record store is kept in memory, so stored devices
 * last only as long as the JVM.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the program in MicroEmulator, booted once per test JVM with the stand-in phone in range,
 * as a user would.
 */
public class FileTransferTest {
    /**
     * Folder where the emulated phone writes the files it receives; the send test reads it back.
     */
    private static File received;
    /**
     * Root of the phone's file system as the midlet sees it.
     */
    private static File files;
    /**
     * The midlet's first screen, kept for the tests that start from it.
     */
    private static OppDeviceListScreen start;
    /**
     * Its display context; show inserts screens into it.
     */
    private static MidletContext context;
    private static MIDlet midlet;

    /**
     * An editing list, as DeviceListCanvas allows; opening a device records it.
     */
    static final class Editing extends DeviceListCanvas {
        BluetoothDevice opened;

        Editing() {
            super(context, true, true, 20);
        }

        /**
         * Records the device instead of acting on it, so tests can check which row opening
         * reached.
         */
        protected void openDevice(BluetoothDevice bluetoothDevice) {
            this.opened = bluetoothDevice;
        }
    }

    static boolean animating() {
        // Scans every live thread in the JVM for an AnimationThread, the visible sign that a
        // search animation is running.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof AnimationThread);
    }

    static String text(String key) {
        // Expected texts come from the same resource file the program uses, so they follow the
        // phone's language.
        return Resources.getInstance().getString("gcld", key);
    }

    @Test
    public void fireSearchesAndTheFoundPhoneOpensFromMenuAndTap() throws Exception {
        Editing list = show(new Editing());
        // Key -5 starts a search here, and the running animation thread shows it.
        key(-5);
        assertTrue(animating());
        // While the search runs, key -6 opens a menu that holds only Details.
        key(-6);
        assertEquals("Details", ((List) current()).getString(0));
        assertEquals(1, ((List) current()).size());
        command("Back");
        // Waits until name lookup replaces the address with the friendly name from the emulator
        // properties.
        until(() -> list.itemCount() > 0 && list.getItemName(0).equals("Nearby Phone"));
        assertFalse(animating());
        // The found phone's class selects the smart icon, and the cache returns that same Image
        // instance.
        assertSame(IconCache.get("/media/smart.png"), list.getItemImage(0));
        key(-6);
        key(-5);
        // Keys -6 and then -5 open the selected row from the menu, which reaches openDevice.
        assertEquals("0B10000000AA", list.opened.getBluetoothAddress());
        list.opened = null;
        // A pointer press at (5, 25), inside the first row, opens it as well.
        access().pointerPressed(5, 25);
        settle();
        assertEquals("Nearby Phone", list.opened.toString());
    }

    @Test
    public void onlyFoundRowsAreStoredAndOnlyStoredRowsRemovedAfterYes() throws Exception {
        Editing list = show(new Editing());
        search(list);
        // Action 4 stores the selected found row: one stored device and two rows, the stored one
        // and the found one.
        list.handleAction(4, 0, null);
        assertEquals(1, list.pairedCount());
        assertEquals(2, list.itemCount());
        // Repeating action 4 still leaves one stored device.
        list.handleAction(4, 0, null);
        assertEquals(1, list.pairedCount());
        list.setSelectedIndex(1);
        // Action 5 on a found row asks nothing and stays on the list.
        list.handleAction(5, 0, null);
        assertSame(list, current());
        // Action 4 on a found row whose address is already stored shows the noaddbook alert.
        list.handleAction(4, 0, null);
        assertEquals(text("noaddbook_title"), ((Alert) current()).getTitle());
        command("OK");
        // A new list reads the store again, which shows the device outlived the first list.
        Editing restarted = show(new Editing());
        assertEquals("Nearby Phone", restarted.getItemName(0));
        // Key -8 on the stored row asks for confirmation: No keeps the row, and Yes removes it
        // from the list and from the record store.
        key(-8);
        assertEquals("Remove Nearby Phone from the stored devices?", ((Alert) current()).getString());
        command("No");
        assertEquals(1, restarted.itemCount());
        key(-8);
        command("Yes");
        assertEquals(0, restarted.itemCount());
        assertEquals(0, new PairedDeviceStore().count());
    }

    @Test
    public void infraredRowHasNoDetailsAndOnlyFoundRowsTransfer() throws Exception {
        // An IR port declared before the list is built adds an infrared row first; the property is
        // cleared at once so later lists have none.
        System.setProperty("microedition.commports", "COM0,IR0");
        Editing list = show(new Editing());
        System.clearProperty("microedition.commports");
        assertEquals("Infrared (IR0)", list.getItemName(0));
        // Key '7' on the infrared row opens no details screen.
        key('7');
        assertSame(list, current());
        search(list);
        // Key -2 moves the selection to the found phone, where '7' shows its details.
        key(-2);
        key('7');
        Form details = (Form) current();
        assertEquals("Address: 0B10000000AA\n", ((StringItem) details.get(1)).getText());
        command("Back");
        Editing other = new Editing();
        // Only the found row is transferred to the other list.
        list.transferItemsTo(other);
        assertEquals(1, other.itemCount());
        assertEquals("Nearby Phone", other.getItemName(0));
    }

    @Test
    public void iconsFollowTheDeviceClassAndEndCodesShowTheirAlerts() throws Exception {
        Editing list = new Editing();
        // Major and minor class pairs, each expecting the icon name at the same index in icons;
        // the last pair expects the default icon def.
        int[][] classes = {{1, 3}, {2, 2}, {2, 4}, {3, 0}, {4, 4}, {5, 17}, {6, 40}, {9, 0}};
        String[] icons = {"note", "cord", "modem", "lan", "micro", "joy", "camera", "def"};
        for (int i = 0; i < classes.length; i++) {
            // Addresses 000000000000 to 000000000007 keep the devices distinct.
            list.addPendingDevice(new BluetoothDevice("00000000000" + i, null, classes[i][0], classes[i][1]));
        }
        String[] titles = {"abort_title", "error_title", "notfound_title"};
        // In JSR-82, 5, 7 and 0 are INQUIRY_TERMINATED, INQUIRY_ERROR and INQUIRY_COMPLETED. Each
        // code's alert is checked, and the icons are checked only after the first.
        int[] codes = {5, 7, 0};
        for (int i = 0; i < codes.length; i++) {
            list.inquiryCompleted(codes[i]);
            assertEquals(text(titles[i]), ((Alert) current()).getTitle());
            command("OK");
            for (int j = 0; i == 0 && j < icons.length; j++) {
                assertSame(icons[j], IconCache.get("/media/" + icons[j] + ".png"), list.getItemImage(j));
            }
        }
        // A second action 6 while the first inquiry still runs ends in a BluetoothStateException
        // alert.
        list.handleAction(6, 0, null);
        list.handleAction(6, 0, null);
        assertEquals("BluetoothStateException", ((Alert) current()).getTitle());
        command("OK");
        assertFalse(current() instanceof Alert);
        // Lets the inquiry finish so it does not run on into the next test.
        until(() -> !DeviceListCanvas.getDiscovery(list).isDiscovering());
    }

    @Test
    public void headerStripShowsTheMessageOverTheSeparator() throws Exception {
        Image image = Image.createImage(176, 176);
        show(new OppDeviceListScreen(context)).paint(image.getGraphics());
        int[] pixels = new int[176 * 176];
        image.getRGB(pixels, 0, 176, 0, 0, 176, 176);
        // The row just below the header, at font height plus 2, must have the separator colour,
        // and the message colour must appear somewhere in the image.
        assertEquals(0xFF666666, pixels[176 * (UiHelper.fontHeight(0) + 2)]);
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p == 0xFFAF4040));
    }

    @Test
    public void fireOnThePhoneSendsTheChosenFile() throws Exception {
        byte[] bytes = "a note for the phone".getBytes();
        // The file sits in c/ under the phone's file root, and the chooser lists it as c/note.txt.
        new File(files, "c").mkdir();
        Files.write(new File(files, "c/note.txt").toPath(), bytes);
        OppDeviceListScreen list = show(new OppDeviceListScreen(context));
        search(list);
        key(-5);
        List files = (List) current();
        // Moves the selection down until the wanted entry is selected, whatever order the chooser
        // uses.
        for (int i = 0; !files.getString(files.getSelectedIndex()).equals("c/note.txt"); i++) {
            files.setSelectedIndex(i, true);
        }
        key(-5);
        until(() -> access().getCurrent() instanceof Alert);
        assertEquals("Sent", ((Alert) current()).getTitle());
        assertArrayEquals(bytes, Files.readAllBytes(new File(received, "note.txt").toPath()));
        command("OK");
        // OK closes the result alert, and Back leaves the chooser for the list.
        command("Back");
        assertSame(list, current());
    }

    @Test
    public void pushToADeviceWithoutObjectPushFails() throws Exception {
        new File(files, "c").mkdir();
        Files.write(new File(files, "c/other.txt").toPath(), new byte[1]);
        FileSendScreen screen = show(new FileSendScreen(context));
        // No Object Push service is found at 0B1000000099, so the send ends in that alert.
        screen.send(new BluetoothDevice("0B1000000099", null, 2, 3));
        key(-5);
        until(() -> access().getCurrent() instanceof Alert);
        assertEquals("0B1000000099 has no Object Push service", ((Alert) current()).getString());
        command("OK");
        command("Back");
    }

    @Test
    public void servicesListsWhatTheLastSearchFound() throws Exception {
        OppDeviceListScreen list = show(new OppDeviceListScreen(context));
        search(list);
        // Key -6 opens the menu, two -2 presses move down to the services entry, and -5 picks it.
        key(-6);
        key(-2);
        key(-2);
        key(-5);
        List services = (List) current();
        // The browser fills on its own thread, and its title becomes Services only when it is
        // done.
        until(() -> "Services".equals(services.getTitle()));
        assertEquals("OPP (0B10000000AA)", services.getString(0));
        command("Back");
    }

    @Test
    public void aboutShowsVersionAndApiStatus() throws Exception {
        access().setCurrent(start);
        command("About");
        Image image = Image.createImage(176, 176);
        ((AboutCanvas) current()).paint(image.getGraphics());
        int[] pixels = new int[176 * 176];
        image.getRGB(pixels, 0, 176, 0, 0, 176, 176);
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p == 0xFF00AF00));
        assertTrue(Arrays.stream(pixels).noneMatch(p -> p == 0xFFFF0000));
        assertEquals("1.5.0", BluetoothUtil.formatVersion(22085376));
        assertEquals("File 1.0", BluetoothUtil.getPimApiStatus());
        // Setting microedition.pim.version adds PIM to the status; the property is cleared again
        // so other tests see it absent.
        System.setProperty("microedition.pim.version", "1.0");
        assertEquals("File 1.0, PIM 1.0", BluetoothUtil.getPimApiStatus());
        System.clearProperty("microedition.pim.version");
        command("Back");
    }
    @BeforeClass
    public static void boot() throws Exception {
        if (midlet == null) {
            received = Files.createTempDirectory("received").toFile();
            files = Files.createTempDirectory("files").toFile();
            BluetoothRange.open(received);
            BluetoothRange.rootFiles(files.getPath());
            Headless.main(new String[]{"--quiet", "--rms", "memory", "--appclassloader", "system", "FileTransferMidlet"});
            // The assignment inside the condition stores the midlet as soon as MIDletBridge has
            // one.
            until(() -> (midlet = MIDletBridge.getCurrentMIDlet()) != null && access().getCurrent() != null);
            start = (OppDeviceListScreen) current();
            context = start.getDisplay();
        }
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() throws InterruptedException {
        settle();
        return access().getCurrent();
    }

    static <T extends Displayable> T show(T displayable) throws InterruptedException {
        context.insert(0, displayable);
        settle();
        return displayable;
    }

    static void settle() throws InterruptedException {
        // callSerially runs the latch after the events already queued; doing it twice also covers
        // work that those events queue in turn.
        for (int i = 0; i < 2; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(latch::countDown);
            latch.await();
        }
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 50 ms give about ten seconds. On timeout it returns without failing, and
        // the next assert reports the problem.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        settle();
    }

    static void key(int keyCode) throws InterruptedException {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        settle();
    }

    /**
     * Fires the current screen's command with that label, as its soft key would.
     */
    static void command(String label) throws Exception {
        Displayable displayable = current();
        // getCommands is not public, so reflection opens it to find the command by its label.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object command : (Vector) getCommands.invoke(displayable)) {
            if (((Command) command).getLabel().equals(label)) {
                access().commandAction((Command) command, displayable);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + displayable);
    }

    /**
     * Searches from the list and waits until the found names are resolved.
     */
    static void search(DeviceListCanvas list) throws Exception {
        // Action 6 starts the search. The second wait covers the friendly name that SearchThread
        // fills in after the inquiry ends.
        list.handleAction(6, 0, null);
        until(() -> !DeviceListCanvas.getDiscovery(list).isDiscovering());
        until(() -> list.itemCount() > 0 && list.getItemName(list.itemCount() - 1).equals("Nearby Phone"));
    }
}
