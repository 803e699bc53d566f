package app.wallpaper;

import com.cg.live.wallsengine.SavePreNotificationService;
import com.huxq17.download.Pump;

/**
 * Shuts down the Pump download engine and stops the service, ignoring any
 * failure of either step.
 */
public class ShutdownTask implements Runnable {

    public final SavePreNotificationService service;

    public ShutdownTask(SavePreNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Each step has its own try block, so a failing Pump shutdown still lets the service stop.
        try {
            Pump.shutdown();
        } catch (Exception ignored) {
        }
        try {
            service.stopSelf();
        } catch (Exception ignored) {
        }
    }
}
