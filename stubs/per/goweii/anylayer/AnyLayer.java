/*
 * Working stand-in for per.goweii.anylayer.AnyLayer (AnyLayer 3.x): the factory of the dialog and
 * popup layers that the app shows over an activity.
 */
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

public final class AnyLayer {

    private AnyLayer() {
    }

    /** A dialog over the activity that context belongs to. */
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }

    /** A popup placed next to target, over target's activity. */
    public static PopupLayer popup(View target) {
        return new PopupLayer(target);
    }
}
