/*
 * Working stand-in for per.goweii.anylayer.DialogLayer (AnyLayer 3.x): a dialog over the activity,
 * its content placed by gravity over a coloured (dim) background. Each setter returns the dialog.
 */
package per.goweii.anylayer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

public class DialogLayer extends Layer {

    DialogLayer(Context context) {
        super(context);
    }

    /** The content is inflated from this layout when the dialog is first shown. */
    public DialogLayer contentView(int layoutId) {
        this.contentLayoutId = layoutId;
        this.content = null;
        return this;
    }

    public DialogLayer contentView(View contentView) {
        this.content = contentView;
        return this;
    }

    public DialogLayer backgroundColorRes(int colorRes) {
        this.backgroundColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** A black background at this opacity (0 to 1). */
    public DialogLayer backgroundDimAmount(float dimAmount) {
        this.backgroundColor = Color.argb(Math.round(dimAmount * 255), 0, 0, 0);
        return this;
    }

    /** Whether a touch on the background (outside the content) dismisses the dialog. */
    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    /** Whether the back key dismisses the dialog. */
    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** Where the content sits in the screen (android.view.Gravity). */
    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Animators run on the content view when it shows and when it is dismissed. */
    public DialogLayer contentAnimator(AnimatorCreator creator) {
        this.animatorCreator = creator;
        return this;
    }
}
