/*
 * Specialises the device list for sending files. Discovery is allowed and editing is not. The
 * header band shows a message above a dotted separator. Opening a device pushes a file-send screen
 * and starts sending to that device. The services action pushes a service browser.
 */
import haamoon.j2me.blogfa.com.MasterGlyphRender;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class OppDeviceListScreen extends DeviceListCanvas {
    private final int separatorY;

    public OppDeviceListScreen(MidletContext midletContext) {
        // The header is a medium font line plus 4 px of padding.
        super(midletContext, true, false, UiHelper.fontHeight(Font.SIZE_MEDIUM) + 2 + 2);
        // The separator sits 2 px above the bottom of the header band.
        this.separatorY = headerHeight() - 2;
    }

    @Override
    protected final void onServices() {
        getDisplay().insert(0, ServiceBrowser.create());
    }

    @Override
    protected final void paintContent() {
        super.paintContent();
        Graphics graphics = getGraphics();
        // The clip and white fill cover only the header band, so the header is drawn over whatever
        // the superclass painted there.
        graphics.setClip(contentX(), contentY(), contentWidth(), headerHeight());
        graphics.setColor(16777215);
        graphics.fillRect(contentX(), contentY(), contentWidth(), headerHeight());
        graphics.setColor(11485248);
        UiHelper.drawHeader(graphics, Font.SIZE_MEDIUM);
        // When focused, the message is right-aligned 3 px from the edge; otherwise it is
        // left-aligned 3 px in.
        if (isFocused()) {
            MasterGlyphRender.drawString(graphics, Resources.getInstance().getString("gcld", "opp_message"), (contentX() + contentWidth()) - 3, UiHelper.centerY(Font.SIZE_MEDIUM, contentY(), this.separatorY), Graphics.TOP | Graphics.RIGHT);
        } else {
            MasterGlyphRender.drawString(graphics, Resources.getInstance().getString("gcld", "opp_message"), contentX() + 3, UiHelper.centerY(Font.SIZE_MEDIUM, contentY(), this.separatorY), Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(6710886);
        // Reset to SOLID afterwards so later drawing is not dotted.
        graphics.setStrokeStyle(Graphics.DOTTED);
        graphics.drawLine(contentX(), contentY() + this.separatorY, contentX() + contentWidth(), contentY() + this.separatorY);
        graphics.setStrokeStyle(Graphics.SOLID);
        flushGraphics();
    }

    @Override
    protected final void openDevice(BluetoothDevice bluetoothDevice) {
        FileSendScreen fileSendScreen = new FileSendScreen(getDisplay());
        // The send screen is inserted into the display before send is called on it.
        getDisplay().insert(0, fileSendScreen);
        fileSendScreen.send(bluetoothDevice);
    }
}
