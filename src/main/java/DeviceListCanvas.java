/*
 * Shows a selectable list of Bluetooth devices. Stored paired devices come first, then infrared
 * entries, then devices found by the latest inquiry. Discovery runs through an InquiryManager that
 * reports back to inquiryCompleted. Found devices are queued with addPendingDevice and merged into
 * the list only at that point, after which a search thread starts. During discovery an animation
 * thread redraws an indicator with a lens orbiting a centre point and blocks most input. Layout
 * values are shared with those threads, so the box and centre fields are guarded by the canvas
 * lock and the label fields by labelLock. Subclasses decide what opening a device does.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.bluetooth.DiscoveryListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class DeviceListCanvas extends BaseCanvas implements CommandSource, InquiryListener {
    private AnimationThread animationThread;
    private boolean allowDiscovery;
    private boolean allowEdit;
    private int boxX;
    private int boxY;
    private Image boxImage;
    private Image btImage;
    private int centerX;
    private int centerY;
    private DeviceMenu commandHandler;
    private final InfraredDeviceStore infraredDevices;
    /**
     * Guards noDevicesLabel, labelX and labelY; the box and centre fields use the canvas monitor
     * instead.
     */
    private Object labelLock;
    private int labelX;
    private int labelY;
    private InquiryManager discovery;
    private PairedDeviceStore pairedDevices;
    /**
     * orbitX and orbitY hold 25 precomputed lens offsets, and orbitIndex stays within 0..24 to
     * index them.
     */
    private int[] orbitX;
    private int[] orbitY;
    private int orbitIndex;
    private Image lensImage;
    /**
     * Filled from outside, possibly from the discovery side, and emptied only by rebuildList.
     */
    private Vector pendingDevices;
    private SearchThread searchThread;
    private Image deviceImage;
    private WrappedText noDevicesLabel;

    public DeviceListCanvas(MidletContext midletContext, boolean allowDiscovery, boolean allowEdit, int headerHeight) {
        super(midletContext, false, 24, headerHeight);
        this.allowDiscovery = allowDiscovery;
        this.allowEdit = allowEdit;
        this.pairedDevices = new PairedDeviceStore();
        this.infraredDevices = new InfraredDeviceStore();
        this.discovery = new InquiryManager();
        this.pendingDevices = new Vector();
        this.labelLock = new Object();
        this.boxImage = BluetoothUtil.loadImage("/media/box.png");
        this.lensImage = BluetoothUtil.loadImage("/media/lens.png");
        this.btImage = BluetoothUtil.loadImage("/media/bt.png");
        this.deviceImage = BluetoothUtil.loadImage("/media/db.png");
        // Paired entries are added before infrared ones, so indices 0..pairedCount()-1 are paired
        // and the next infraredCount() are infrared. Removal, adding, relabelling and copying all
        // rely on this order.
        if (this.pairedDevices.count() > 0) {
            Enumeration e = this.pairedDevices.devices();
            while (e.hasMoreElements()) {
                BluetoothDevice device = (BluetoothDevice) e.nextElement();
                addItem(device.toString(), this.deviceImage, device);
            }
        }
        if (this.infraredDevices.count() > 0) {
            Image infraredImage = BluetoothUtil.loadImage("/media/ir.png");
            Enumeration e = this.infraredDevices.devices();
            while (e.hasMoreElements()) {
                BluetoothDevice device = (BluetoothDevice) e.nextElement();
                addItem(Resources.getInstance().getString("gcld", "infrared") + " (" + device.toString() + ")", infraredImage, device);
            }
        }
        // updateNoDevicesLabel must run before updateLabelY, because updateLabelY reads the
        // label's height.
        initOrbit();
        updateCenter();
        updateBoxPosition();
        updateNoDevicesLabel();
        updateLabelY();
    }

    /**
     * Devices queued here appear in the list only at the next rebuildList call, which
     * inquiryCompleted runs.
     */
    public final void addPendingDevice(BluetoothDevice bluetoothDevice) {
        this.pendingDevices.addElement(bluetoothDevice);
    }

    protected void onServices() {
    }

    @Override
    public final void inquiryCompleted(int code) {
        stopAnimation();
        // Captured before rebuildList, because rebuildList empties the pending queue.
        boolean nothingFound = this.pendingDevices.size() <= 0;
        rebuildList();
        // The menu leaves searching mode; the body refresh is immediate only when the inquiry
        // finished normally.
        applyCommands(false, code == DiscoveryListener.INQUIRY_COMPLETED);
        if (isShown()) {
            repaint(true);
        }
        // A completed inquiry shows the not-found alert when nothing was queued, otherwise it starts
        // the search thread. An error shows the error alert, a terminated inquiry the abort alert,
        // and any other code only refreshes.
        if (code == DiscoveryListener.INQUIRY_COMPLETED) {
            if (nothingFound) {
                show(new AlertDialog(getDisplay(), Resources.getInstance().getString("gcld", "notfound_title"), Resources.getInstance().getString("gcld", "notfound_message"), 85, 55, 1, 2));
                return;
            }
            startSearch();
        } else if (code != DiscoveryListener.INQUIRY_ERROR) {
            switch (code) {
                case DiscoveryListener.INQUIRY_TERMINATED:
                    show(new AlertDialog(getDisplay(), Resources.getInstance().getString("gcld", "abort_title"), Resources.getInstance().getString("gcld", "abort_message"), 80, 40, 1, 2));
                    return;
                default:
                    return;
            }
        } else {
            show(new AlertDialog(getDisplay(), Resources.getInstance().getString("gcld", "error_title"), Resources.getInstance().getString("gcld", "error_message"), 80, 50, 1, 4));
        }
    }

    /**
     * Copies only entries found by discovery, those from index pairedCount() + infraredCount()
     * onward. A null target does nothing.
     */
    public final void transferItemsTo(DeviceListCanvas deviceListCanvas) {
        if (deviceListCanvas == null) {
            return;
        }
        for (int i = pairedCount() + infraredCount(); i < itemCount(); i++) {
            deviceListCanvas.addItem(getItemName(i), getItemImage(i), getItemData(i));
        }
    }

    public final int infraredCount() {
        return this.infraredDevices.count();
    }

    public final int pairedCount() {
        // Locked on the store because addSelectedDevice and onRemoveConfirmed change it under the
        // same lock.
        synchronized (this.pairedDevices) {
            return this.pairedDevices.count();
        }
    }

    @Override
    public final void updateLayout(boolean widthChanged, boolean heightChanged) {
        super.updateLayout(widthChanged, heightChanged);
        // A height change moves only the vertical box and centre values; a width change moves the
        // horizontal ones and rewraps the label. The label's Y is recomputed every time because a
        // rewrap can change its height.
        if (heightChanged) {
            updateBoxPosition();
        }
        if (widthChanged) {
            updateCenter();
            updateNoDevicesLabel();
        }
        updateLabelY();
    }

    @Override
    public final void updateHeader(String title) {
        super.updateHeader(title);
        updateNoDevicesLabel();
        updateLabelY();
        if (infraredCount() <= 0) {
            return;
        }
        // Rewrites only the infrared block, indices pairedCount() up to pairedCount() +
        // infraredCount() - 1, so those entries use the current resource text.
        beginUpdate();
        for (int i = pairedCount(); i < pairedCount() + infraredCount(); i++) {
            BluetoothDevice bluetoothDevice = (BluetoothDevice) getItemData(i);
            if (bluetoothDevice != null) {
                setItemText(i, Resources.getInstance().getString("gcld", "infrared") + " (" + bluetoothDevice.toString() + ")");
            }
        }
        endUpdate();
    }

    @Override
    public final void handleAction(int action, int result, Object data) {
        switch (action) {
            case 1:
                openMenu();
                return;
            case 2:
                onServices();
                return;
            case 3:
                openSelected();
                return;
            case 4:
                addSelectedDevice();
                return;
            case 5:
                confirmRemove();
                return;
            case 6:
                startDiscovery();
                return;
            case 7:
                showDetails();
                return;
            // 3840 is the listener id that confirmRemove gives its dialog, so the dialog's result
            // arrives here.
            case 3840:
                onRemoveConfirmed(result);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent, int type) {
        boolean isDiscovering = this.discovery.isDiscovering();
        // Up and down are swallowed before the superclass sees them, so the selection cannot move
        // while discovery runs.
        if (isDiscovering && (keyEvent.isUp() || keyEvent.isDown())) {
            return true;
        }
        if (super.handleKeyEvent(keyEvent, type)) {
            return true;
        }
        // Fire opens the selected device, or starts discovery when the list is empty.
        if (!isDiscovering && keyEvent.isFire()) {
            if (itemCount() > 0) {
                openSelected();
            } else {
                startDiscovery();
            }
            return true;
        } else if (this.allowEdit && !isDiscovering && keyEvent.isClear()) {
            getCommandHandler().hideMenu();
            confirmRemove();
            return true;
        } else if (isDiscovering || !keyEvent.isKey(7) || itemCount() <= 0) {
            return false;
        } else {
            getCommandHandler().hideMenu();
            showDetails();
            return true;
        }
    }

    @Override
    public final boolean handlePointerEvent(int x, int y, int type) {
        // While discovering, only pointer events below the content area reach the superclass;
        // everything else returns false.
        return (!this.discovery.isDiscovering() || y > contentY() + contentHeight()) && super.handlePointerEvent(x, y, type);
    }

    @Override
    protected void paintContent() {
        super.paintContent();
        // The placeholder text replaces the empty list, and the indicator with its box is drawn on
        // top while discovery runs.
        if (itemCount() <= 0) {
            drawNoDevices();
        }
        if (this.discovery.isDiscovering()) {
            drawIndicator(true);
        }
    }

    @Override
    protected final void onSelectionChanged(int index) {
        super.onSelectionChanged(index);
        if (this.discovery.isDiscovering()) {
            return;
        }
        // Selecting an entry acts like fire: open it, or start discovery if the list is empty.
        // Nothing happens during discovery.
        if (itemCount() > 0) {
            openSelected();
        } else {
            startDiscovery();
        }
    }

    protected abstract void openDevice(BluetoothDevice bluetoothDevice);

    /**
     * Created lazily and under the canvas lock, so only one menu is built and registered with the
     * display as a listener.
     */
    protected final synchronized DeviceMenu getCommandHandler() {
        if (this.commandHandler == null) {
            this.commandHandler = new DeviceMenu(this, this.allowDiscovery, this.allowEdit);
            getDisplay().addListener(this.commandHandler);
        }
        return this.commandHandler;
    }

    private synchronized void startSearch() {
        // At most one search thread runs; a second call while one exists does nothing.
        if (this.searchThread == null) {
            this.searchThread = new SearchThread(this);
            this.searchThread.start();
        }
    }

    private synchronized void stopSearch() {
        if (this.searchThread != null) {
            // The field is cleared after the interrupt so a later startSearch can create a new
            // thread.
            this.searchThread.interrupt();
            this.searchThread = null;
        }
    }

    private synchronized void startAnimation() {
        // The animating flag is set even when a thread already exists.
        setAnimating(true);
        if (this.animationThread == null) {
            this.animationThread = new AnimationThread(this);
            this.animationThread.start();
        }
    }

    private synchronized void stopAnimation() {
        if (this.animationThread != null) {
            this.animationThread.interrupt();
            this.animationThread = null;
        }
        setAnimating(false);
    }

    private void rebuildList() {
        beginUpdate();
        // Stored and infrared entries stay at the top; everything after them is removed
        int firstFound = pairedCount() + infraredCount();
        // Removing at the same index repeatedly shifts later entries down, so the loop ends when
        // the list length reaches firstFound.
        while (firstFound < itemCount()) {
            removeItem(firstFound);
        }
        if (this.pendingDevices.size() > 0) {
            Enumeration elements = this.pendingDevices.elements();
            while (elements.hasMoreElements()) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) elements.nextElement();
                // Pending devices are appended in the order they were queued, each with an icon
                // chosen from its device class.
                addItem(bluetoothDevice.toString(), iconFor(bluetoothDevice), bluetoothDevice);
            }
            this.pendingDevices.removeAllElements();
        }
        endUpdate();
    }

    private synchronized void advanceFrame() {
        this.orbitIndex++;
        // Wraps after 24 so orbitIndex always indexes the 25-entry orbit arrays.
        if (this.orbitIndex >= 25) {
            this.orbitIndex = 0;
        }
    }

    private void repaintBox() {
        int boxX;
        int boxY;
        synchronized (this) {
            boxX = this.boxX;
            boxY = this.boxY;
        }
        // Only the 46 by 46 box area is repainted, the same size drawIndicator fills.
        repaintRegion(boxX, boxY, 46, 46);
    }

    /**
     * Positions are copied under the canvas lock so one frame never mixes values from before and
     * after a layout change. showBox true draws the box image centred; false paints a rounded
     * rectangle over the box area instead.
     */
    private void drawIndicator(boolean showBox) {
        int boxX;
        int boxY;
        int centerX;
        int centerY;
        int orbitIndex;
        synchronized (this) {
            boxX = this.boxX;
            boxY = this.boxY;
            centerX = this.centerX;
            centerY = this.centerY;
            orbitIndex = this.orbitIndex;
        }
        Graphics graphics = getGraphics();
        beginPaint(graphics);
        if (showBox) {
            graphics.drawImage(this.boxImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            graphics.setColor(16777215);
            graphics.fillRoundRect(boxX, boxY, 46, 46, 20, 20);
        }
        // Each image is centred on its point, and the lens sits at the current orbit offset from
        // the centre.
        graphics.drawImage(this.btImage, centerX - 5, centerY - 5, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(this.lensImage, centerX + this.orbitX[orbitIndex], centerY + this.orbitY[orbitIndex], Graphics.HCENTER | Graphics.VCENTER);
        flushGraphics();
    }

    private void drawNoDevices() {
        WrappedText label;
        int x;
        int y;
        // Copies the label and its position under labelLock so a layout update cannot change them
        // halfway through drawing.
        synchronized (this.labelLock) {
            label = this.noDevicesLabel;
            x = this.labelX;
            y = this.labelY;
        }
        Graphics graphics = getGraphics();
        beginPaint(graphics);
        label.draw(graphics, x, y, 0, 1, isFocused());
        flushGraphics();
    }

    // Precomputes the 25 lens offsets of the circular search animation
    private void initOrbit() {
        this.orbitX = new int[25];
        this.orbitY = new int[25];
        // The step is 2π/25, so the 25 offsets cover one full circle of radius 11.5.
        double step = 0.25132741228718347d;
        double angle = 0.0d;
        for (int i = 0; i < 25; i++) {
            // The int cast truncates toward zero. Example: i = 0 gives (0, 11); i = 1 gives sin
            // 0.2513 × 11.5 ≈ 2.86 → 2 and cos 0.2513 × 11.5 ≈ 11.14 → 11.
            this.orbitX[i] = (int) (Math.sin(angle) * 11.5d);
            this.orbitY[i] = (int) (Math.cos(angle) * 11.5d);
            angle += step;
        }
    }

    private void updateNoDevicesLabel() {
        // Wraps the message to 90 percent of the content width, e.g. 216 px when the width is 240.
        WrappedText wrap = WrappedText.wrap(Resources.getInstance().getString("gcld", "nodevices_message"), (contentWidth() * 90) / 100);
        synchronized (this.labelLock) {
            this.noDevicesLabel = wrap;
            // labelX is the horizontal centre of the content area.
            this.labelX = contentX() + (contentWidth() >> 1);
        }
    }

    private void updateLabelY() {
        synchronized (this.labelLock) {
            // Precedence gives ((contentHeight - headerHeight) - labelHeight) >> 1, which centres
            // the label below the header. Example: contentY 0, header 20, contentHeight 300 and
            // label height 40 give 20 + (240 >> 1) = 140.
            this.labelY = contentY() + headerHeight() + ((contentHeight() - headerHeight()) - this.noDevicesLabel.height() >> 1);
        }
    }

    private synchronized void updateCenter() {
        // Example: content width 240 gives boxX 97 and centerX 120.
        this.boxX = (contentWidth() - 46) >> 1;
        this.centerX = contentWidth() >> 1;
    }

    private synchronized void updateBoxPosition() {
        // Centres the 46 px box in the area below the header. Example: contentY 0, header 20 and
        // contentHeight 300 give boxY 20 + (234 >> 1) = 137 and centerY 20 + (280 >> 1) = 160.
        this.boxY = contentY() + headerHeight() + ((contentHeight() - headerHeight() - 46) >> 1);
        this.centerY = contentY() + headerHeight() + ((contentHeight() - headerHeight()) >> 1);
    }

    private void applyCommands(boolean searching, boolean now) {
        // The body is refreshed only when the menu reports that its contents changed.
        if (getCommandHandler().updateMenu(searching)) {
            refreshBody(now);
        }
    }

    private void openSelected() {
        BluetoothDevice bluetoothDevice = (BluetoothDevice) getItemData(selectedIndex());
        if (bluetoothDevice == null) {
            return;
        }
        openDevice(bluetoothDevice);
    }

    private void startDiscovery() {
        // Any running search thread is stopped before a new inquiry starts.
        stopSearch();
        boolean started = false;
        try {
            started = this.discovery.startInquiry(this);
        } catch (Exception e) {
            // An exception from starting the inquiry gets an alert built from the exception; a
            // plain false result gets the generic error alert. In both cases no animation starts.
            show(new AlertDialog(getDisplay(), BluetoothUtil.describeError(e), e.getMessage(), 80, 60, 1, 4));
            return;
        }
        if (!started) {
            show(new AlertDialog(getDisplay(), Resources.getInstance().getString("gcld", "error_title"), Resources.getInstance().getString("gcld", "error_message"), 80, 50, 1, 4));
            return;
        }
        startAnimation();
        applyCommands(true, true);
    }

    private void openMenu() {
        // The menu opens only when discovery is ready and the command handler allows it.
        if (!this.discovery.isReady() || !getCommandHandler().canStart()) {
            return;
        }
        getCommandHandler().showMenu();
        refreshBody(true);
    }

    private void addSelectedDevice() {
        if (!this.allowEdit) {
            return;
        }
        int selectedIndex = selectedIndex();
        // Only discovered entries qualify; paired and infrared entries, and an empty selection,
        // are ignored.
        if (selectedIndex == -1 || selectedIndex < pairedCount() + infraredCount() || itemCount() <= 0) {
            return;
        }
        BluetoothDevice bluetoothDevice = (BluetoothDevice) getItemData(selectedIndex);
        boolean added;
        synchronized (this.pairedDevices) {
            added = this.pairedDevices.add(bluetoothDevice);
        }
        if (!added) {
            show(new AlertDialog(getDisplay(), Resources.getInstance().getString("gcld", "noaddbook_title"), Resources.getInstance().getString("gcld", "noaddbook_message"), 80, 40, 1, 4));
            return;
        }
        beginUpdate();
        // The new paired entry goes in at index 0, which keeps it in the paired block at the top.
        // The discovered entry stays as well, one position further down.
        insertItem(0, bluetoothDevice.toString(), this.deviceImage, bluetoothDevice);
        setSelectedIndex(0);
        endUpdate();
        repaint(true);
    }

    private void confirmRemove() {
        if (!this.allowEdit) {
            return;
        }
        int selectedIndex = selectedIndex();
        // Only entries in the paired block can be removed.
        if (selectedIndex < 0 || selectedIndex >= pairedCount() || itemCount() <= 0) {
            return;
        }
        BluetoothDevice bluetoothDevice = (BluetoothDevice) getItemData(selectedIndex);
        if (bluetoothDevice == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog(getDisplay(), Resources.getInstance().getString("gcld", "confirm_title"), BluetoothUtil.format(Resources.getInstance().getString("gcld", "confirm_message"), bluetoothDevice.toString()), 80, 50, 132, 2);
        // The dialog reports back through handleAction with action 3840.
        alertDialog.setListener(this, 3840, null);
        show(alertDialog);
    }

    private void showDetails() {
        BluetoothDevice bluetoothDevice = (BluetoothDevice) getItemData(selectedIndex());
        // Entries with no device data, or with this fixed address, open no details screen.
        if (bluetoothDevice != null && !bluetoothDevice.getBluetoothAddress().equalsIgnoreCase("010203040506")) {
            show(new DeviceDetailsScreen(bluetoothDevice, getDisplay()));
        }
    }

    private void onRemoveConfirmed(int result) {
        boolean removed;
        // Only result 4 removes anything; any other dialog result leaves the store and list
        // unchanged.
        if (result != 4) {
            return;
        }
        // Uses the selection at the time the dialog answers, not at the time it was opened.
        int selectedIndex = selectedIndex();
        BluetoothDevice bluetoothDevice = (BluetoothDevice) getItemData(selectedIndex);
        synchronized (this.pairedDevices) {
            removed = this.pairedDevices.remove(bluetoothDevice);
        }
        // The list row is removed only when the store actually removed the device, so the two stay
        // in step.
        if (removed) {
            beginUpdate();
            removeItem(selectedIndex);
            endUpdate();
            repaint(true);
        }
    }

    private Image iconFor(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return null;
        }
        // Major class 1 falls through to the minor-class switch at the end. Class 2 splits on
        // minor 2, 3, 4/5 and the rest. Class 4 switches on the minor value. Class 5 uses only the
        // low four bits. Class 6 tests flag bits. Any other class gets the default icon.
        int majorClass = bluetoothDevice.getMajorClass();
        if (majorClass != 1) {
            if (majorClass == 2) {
                int minorClass = bluetoothDevice.getMinorClass();
                if (minorClass != 2) {
                    // Minor 3 gives the smart icon, 4 or 5 the modem icon, and any other value
                    // except 2 the cell icon.
                    return minorClass != 3 ? (minorClass == 4 || minorClass == 5) ? IconCache.get("/media/modem.png") : IconCache.get("/media/cell.png") : IconCache.get("/media/smart.png");
                }
                return IconCache.get("/media/cord.png");
            } else if (majorClass == 3) {
                return IconCache.get("/media/lan.png");
            } else {
                if (majorClass == 4) {
                    switch (bluetoothDevice.getMinorClass()) {
                        case 1:
                        case 2:
                        case 6:
                            return IconCache.get("/media/head.png");
                        case 4:
                            return IconCache.get("/media/micro.png");
                        case 5:
                        default:
                            return IconCache.get("/media/loud.png");
                        case 7:
                        case 18:
                            return IconCache.get("/media/port.png");
                        case 8:
                        case 9:
                        case 10:
                            return IconCache.get("/media/radio.png");
                    }
                } else if (majorClass == 5) {
                    int peripheralType = bluetoothDevice.getMinorClass() & 15;
                    if (peripheralType == 1) {
                        return IconCache.get("/media/joy.png");
                    }
                    if (peripheralType == 2) {
                        return IconCache.get("/media/pad.png");
                    }
                    return peripheralType != 5 ? IconCache.get("/media/keyb.png") : IconCache.get("/media/tablet.png");
                } else if (majorClass != 6) {
                    return IconCache.get("/media/def.png");
                } else {
                    int imagingFlags = bluetoothDevice.getMinorClass();
                    // Bits are tested in a fixed order, 4, then 8, then 32, then 16, so the first
                    // set bit decides. Example: 40 (8 + 32) gives the camera icon.
                    if ((imagingFlags & 4) == 4) {
                        return IconCache.get("/media/video.png");
                    }
                    if ((imagingFlags & 8) == 8) {
                        return IconCache.get("/media/camera.png");
                    }
                    if ((imagingFlags & 32) == 32) {
                        return IconCache.get("/media/printer.png");
                    }
                    if ((imagingFlags & 16) == 16) {
                        return IconCache.get("/media/scanner.png");
                    }
                    return IconCache.get("/media/def.png");
                }
            }
        }
        switch (bluetoothDevice.getMinorClass()) {
            case 2:
                return IconCache.get("/media/srv.png");
            case 3:
                return IconCache.get("/media/note.png");
            case 4:
            case 5:
                return IconCache.get("/media/pda.png");
            case 6:
                return IconCache.get("/media/port.png");
            default:
                return IconCache.get("/media/desk.png");
        }
    }

    // Accessors used by the search and animation threads
    static InquiryManager getDiscovery(DeviceListCanvas deviceListCanvas) {
        return deviceListCanvas.discovery;
    }

    static void paintIndicator(DeviceListCanvas deviceListCanvas, boolean showBox) {
        deviceListCanvas.drawIndicator(showBox);
    }

    static void nextFrame(DeviceListCanvas deviceListCanvas) {
        deviceListCanvas.advanceFrame();
    }

    static void repaintIndicator(DeviceListCanvas deviceListCanvas) {
        deviceListCanvas.repaintBox();
    }

    static AnimationThread setAnimationThread(DeviceListCanvas deviceListCanvas, AnimationThread animationThread) {
        deviceListCanvas.animationThread = animationThread;
        return animationThread;
    }

    static SearchThread setSearchThread(DeviceListCanvas deviceListCanvas, SearchThread searchThread) {
        deviceListCanvas.searchThread = searchThread;
        return searchThread;
    }
}
