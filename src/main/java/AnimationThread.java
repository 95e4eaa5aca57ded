/**
 * Moves the search indicator's lens one step every 80 ms until interrupted.
 */
public final class AnimationThread extends Thread {
    /**
     * The canvas whose indicator is animated; the thread holds no other state.
     */
    private final DeviceListCanvas deviceListCanvas;

    public AnimationThread(DeviceListCanvas deviceListCanvas) {
        this.deviceListCanvas = deviceListCanvas;
    }

    /**
     * Each pass calls nextFrame, paintIndicator and repaintIndicator on the canvas in that order
     * and then sleeps. An interrupt during the sleep, or between passes, ends the thread.
     */
    public void run() {
        try {
            while (!isInterrupted()) {
                DeviceListCanvas.nextFrame(this.deviceListCanvas);
                DeviceListCanvas.paintIndicator(this.deviceListCanvas, true);
                DeviceListCanvas.repaintIndicator(this.deviceListCanvas);
                Thread.sleep(80);
            }
        } catch (InterruptedException e) {
            // Interrupted by stopAnimation.
        }
    }
}
