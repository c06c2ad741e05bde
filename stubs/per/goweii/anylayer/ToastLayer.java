/*
 * Working stand-in for per.goweii.anylayer.ToastLayer (AnyLayer 3.x): a short message, shown here
 * as an Android Toast.
 */
package per.goweii.anylayer;

import android.content.Context;
import android.widget.Toast;

public class ToastLayer {

    private final Context context;
    private long duration = 2000L;
    private CharSequence message = "";

    public ToastLayer(Context context) {
        this.context = context;
    }

    /** How long the message stays, in milliseconds (up to 2 s is a short Toast, more a long one). */
    public ToastLayer duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ToastLayer message(CharSequence message) {
        this.message = message;
        return this;
    }

    /** A Toast has its own fade, so withAnim changes nothing. */
    public void show(boolean withAnim) {
        Toast.makeText(context, message, duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
