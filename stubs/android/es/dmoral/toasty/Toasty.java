// Stand-in for Toasty (com.github.GrenderG:Toasty, not served by Maven Central): only what this app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Plain platform toasts in place of Toasty's styled ones; the caller shows the returned toast.
 */
public final class Toasty {
    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration, Drawable icon, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
