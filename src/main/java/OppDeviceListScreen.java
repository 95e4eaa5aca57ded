import haamoon.j2me.blogfa.com.MasterGlyphRender;

import javax.microedition.lcdui.Graphics;

public final class OppDeviceListScreen extends DeviceListCanvas {
    private final int separatorY;

    public OppDeviceListScreen(MidletContext midletContext) {
        // Discovery is allowed and editing is off.
        super(midletContext, true, false, UiHelper.fontHeight(0) + 2 + 2);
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
        // Clipped to the header strip so this pass cannot paint over list rows.
        graphics.setClip(contentX(), contentY(), contentWidth(), headerHeight());
        graphics.setColor(16777215);
        graphics.fillRect(contentX(), contentY(), contentWidth(), headerHeight());
        graphics.setColor(11485248);
        UiHelper.drawHeader(graphics, 0);
        // When focused, the message is right-aligned 3 px from the edge (anchor 24); otherwise it
        // is left-aligned 3 px in (anchor 20).
        if (isFocused()) {
            MasterGlyphRender.drawString(graphics, Resources.getInstance().getString("gcld", "opp_message"), (contentX() + contentWidth()) - 3, UiHelper.centerY(0, contentY(), this.separatorY), 24);
        } else {
            MasterGlyphRender.drawString(graphics, Resources.getInstance().getString("gcld", "opp_message"), contentX() + 3, UiHelper.centerY(0, contentY(), this.separatorY), 20);
        }
        graphics.setColor(6710886);
        // Stroke style 1 is DOTTED. It is reset to SOLID so later drawing is not dotted.
        graphics.setStrokeStyle(1);
        graphics.drawLine(contentX(), contentY() + this.separatorY, contentX() + contentWidth(), contentY() + this.separatorY);
        graphics.setStrokeStyle(0);
        flushGraphics();
    }

    @Override
    protected final void openDevice(BluetoothDevice bluetoothDevice) {
        FileSendScreen fileSendScreen = new FileSendScreen(getDisplay());
        // The send screen is inserted before send is called on it.
        getDisplay().insert(0, fileSendScreen);
        fileSendScreen.send(bluetoothDevice);
    }
}
