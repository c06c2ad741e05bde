/*
 * Working stand-in for per.goweii.anylayer.PopupLayer (AnyLayer 3.x): a dialog layer whose content
 * is placed against a target view instead of by gravity. Each setter returns the popup.
 */
package per.goweii.anylayer;

import android.view.Gravity;
import android.view.View;

public class PopupLayer extends DialogLayer {

    private final View target;
    private Align.Direction direction = Align.Direction.VERTICAL;
    private Align.Horizontal horizontal = Align.Horizontal.CENTER;
    private Align.Vertical vertical = Align.Vertical.BELOW;
    private boolean inside = true;

    PopupLayer(View target) {
        super(target.getContext());
        this.target = target;
        this.gravity = Gravity.TOP | Gravity.START;
    }

    public PopupLayer direction(Align.Direction direction) {
        this.direction = direction;
        return this;
    }

    public PopupLayer horizontal(Align.Horizontal horizontal) {
        this.horizontal = horizontal;
        return this;
    }

    public PopupLayer vertical(Align.Vertical vertical) {
        this.vertical = vertical;
        return this;
    }

    /** Whether the popup is kept inside the screen. */
    public PopupLayer inside(boolean inside) {
        this.inside = inside;
        return this;
    }

    @Override
    void onContentLayout(View root, View content) {
        int[] targetAt = new int[2];
        int[] rootAt = new int[2];
        target.getLocationInWindow(targetAt);
        root.getLocationInWindow(rootAt);
        int targetLeft = targetAt[0] - rootAt[0];
        int targetTop = targetAt[1] - rootAt[1];
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int x = targetLeft;
        int y = targetTop;
        // Only the vertical direction with centred horizontal and below vertical alignment moves
        // the content in this stub; any other choice leaves it at the target's top-left corner,
        // whereas AnyLayer places the popup for each alignment.
        switch (direction) {
            case VERTICAL:
                switch (horizontal) {
                    case CENTER:
                        x = targetLeft + (target.getWidth() - width) / 2;
                        break;
                }
                switch (vertical) {
                    case BELOW:
                        y = targetTop + target.getHeight();
                        break;
                }
                break;
        }
        if (inside) {
            x = Math.max(0, Math.min(x, root.getWidth() - width));
            y = Math.max(0, Math.min(y, root.getHeight() - height));
        }
        content.layout(x, y, x + width, y + height);
    }
}
