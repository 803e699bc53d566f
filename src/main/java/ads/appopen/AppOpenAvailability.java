package ads.appopen;

import com.cg.live.wallsengine.ForeverPicApplication;

public class AppOpenAvailability {
    public final ForeverPicApplication app;

    public AppOpenAvailability(ForeverPicApplication app) {
        this.app = app;
    }

    /**
     * Availability comes only from k.h.b.n.b.c.a.a(), independent of app.
     */
    public boolean isAvailable() {
        return k.h.b.n.b.c.a.a();
    }
}
