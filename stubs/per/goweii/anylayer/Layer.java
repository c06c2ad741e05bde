/*
 * Working stand-in for per.goweii.anylayer.Layer (AnyLayer 3.x): a view layer shown over an
 * activity. show() adds a full-size root (a background view under the content view) to the
 * activity's decor view and dismiss() removes it, running the content animator if one is given.
 * Touching the background and pressing back dismiss it when the layer allows that.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class Layer {

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    public interface OnDismissListener {
        /** The dismissal has begun (before the out animation). */
        void onDismissing(Layer layer);

        /** The layer has left the screen. */
        void onDismissed(Layer layer);
    }

    public interface OnVisibleChangeListener {
        void onShow(Layer layer);

        void onDismiss(Layer layer);
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }

    /** One click wiring: the listener (may be null) and whether the click also dismisses. */
    private static final class ClickAction {
        final OnClickListener listener;
        final boolean dismiss;

        ClickAction(OnClickListener listener, boolean dismiss) {
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    final Activity activity;

    // Set through DialogLayer / PopupLayer.
    int contentLayoutId;
    View content;
    int backgroundColor = Color.TRANSPARENT;
    int gravity = Gravity.CENTER;
    boolean cancelableOnTouchOutside = true;
    boolean cancelableOnClickKeyBack = true;
    AnimatorCreator animatorCreator;

    private FrameLayout root;
    private View background;
    private DataBinder dataBinder;
    private OnDismissListener onDismissListener;
    private OnVisibleChangeListener onVisibleChangeListener;
    private final SparseArray<ClickAction> clicks = new SparseArray<>();

    private boolean dismissing;
    private boolean touchDownInContent;
    private ViewTreeObserver.OnPreDrawListener pendingIn;
    private Animator inAnimator;
    private Animator outAnimator;

    Layer(Context context) {
        this.activity = findActivity(context);
    }

    /** Runs each time the layer is shown, once its content view exists. */
    public Layer bindData(DataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    /** Clicks on these ids (in the content) dismiss the layer. */
    public Layer onClickToDismiss(int... viewIds) {
        return onClickToDismiss(null, viewIds);
    }

    /** Clicks on these ids run listener (when given) and then dismiss the layer. */
    public Layer onClickToDismiss(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clicks.put(id, new ClickAction(listener, true));
        }
        return this;
    }

    /** Clicks on these ids run listener; the layer stays. */
    public Layer onClick(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clicks.put(id, new ClickAction(listener, false));
        }
        return this;
    }

    public Layer onDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public Layer onVisibleChangeListener(OnVisibleChangeListener listener) {
        this.onVisibleChangeListener = listener;
        return this;
    }

    /** True while the layer is attached to the activity (including its dismiss animation). */
    public boolean isShow() {
        return root != null && root.getParent() != null;
    }

    /** A view of the content, or null before the content view exists. */
    public <V extends View> V getView(int id) {
        if (content == null) {
            return null;
        }
        return content.findViewById(id);
    }

    public void show() {
        if (isShow()) {
            if (!dismissing) {
                return;
            }
            // Shown again during the out animation: finish that dismissal first.
            if (outAnimator != null) {
                outAnimator.end();
            }
            finishDismiss();
        }
        if (root == null) {
            createRoot();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        background.setBackgroundColor(backgroundColor);
        root.requestFocus();
        wireClicks();
        if (dataBinder != null) {
            dataBinder.bindData(this);
        }
        if (onVisibleChangeListener != null) {
            onVisibleChangeListener.onShow(this);
        }
        if (animatorCreator != null) {
            startInAnimatorBeforeDraw();
        }
    }

    public void dismiss() {
        if (!isShow() || dismissing) {
            return;
        }
        dismissing = true;
        cancelPendingIn();
        if (inAnimator != null) {
            inAnimator.cancel();
            inAnimator = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismissing(this);
        }
        if (onVisibleChangeListener != null) {
            onVisibleChangeListener.onDismiss(this);
        }
        Animator out = animatorCreator == null ? null : animatorCreator.createOutAnimator(content);
        if (out == null) {
            finishDismiss();
            return;
        }
        outAnimator = out;
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishDismiss();
            }
        });
        out.start();
    }

    /** Places the content once the root is laid out; PopupLayer moves it next to its target. */
    void onContentLayout(View root, View content) {
    }

    private void createRoot() {
        root = new LayerRoot(activity);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onBackKey(event);
            }
        });

        background = new View(activity);
        background.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // A touch on a part of the content that does not take clicks falls through
                    // to the background; it is not a touch outside.
                    Rect bounds = new Rect();
                    content.getHitRect(bounds);
                    touchDownInContent = bounds.contains((int) event.getX(), (int) event.getY());
                }
                return false;
            }
        });
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean inside = touchDownInContent;
                touchDownInContent = false;
                if (cancelableOnTouchOutside && !inside) {
                    dismiss();
                }
            }
        });
        root.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (content == null) {
            content = LayoutInflater.from(activity).inflate(contentLayoutId, root, false);
        } else {
            ViewParent parent = content.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(content);
            }
        }
        root.addView(content, contentParams());
    }

    private FrameLayout.LayoutParams contentParams() {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        FrameLayout.LayoutParams params;
        if (lp == null) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            params = new FrameLayout.LayoutParams(lp);
        }
        params.gravity = gravity;
        return params;
    }

    private void wireClicks() {
        for (int i = 0; i < clicks.size(); i++) {
            final ClickAction action = clicks.valueAt(i);
            View view = content.findViewById(clicks.keyAt(i));
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.listener != null) {
                        action.listener.onClick(Layer.this, v);
                    }
                    if (action.dismiss) {
                        dismiss();
                    }
                }
            });
        }
    }

    /** Back is the layer's while it is shown: it dismisses the layer if allowed, else nothing. */
    private boolean onBackKey(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || !isShow()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
            dismiss();
        }
        return true;
    }

    /** The in animator starts just before the first draw, when the content has its size. */
    private void startInAnimatorBeforeDraw() {
        pendingIn = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                cancelPendingIn();
                inAnimator = animatorCreator.createInAnimator(content);
                if (inAnimator != null) {
                    inAnimator.start();
                }
                return true;
            }
        };
        root.getViewTreeObserver().addOnPreDrawListener(pendingIn);
    }

    private void cancelPendingIn() {
        if (pendingIn != null) {
            root.getViewTreeObserver().removeOnPreDrawListener(pendingIn);
            pendingIn = null;
        }
    }

    private void finishDismiss() {
        if (!dismissing) {
            return;
        }
        dismissing = false;
        outAnimator = null;
        ViewParent parent = root.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(root);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismissed(this);
        }
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalArgumentException("A layer needs an activity context, got " + context);
    }

    /** The layer's root: the back key reaches the layer even while a child (an input) has focus. */
    private final class LayerRoot extends FrameLayout {

        LayerRoot(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (super.dispatchKeyEvent(event)) {
                return true;
            }
            // When the root itself has focus its key listener has already seen the event.
            return findFocus() != this && onBackKey(event);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            onContentLayout(this, content);
        }
    }
}
