/*
 * Working stand-in for butterknife.ButterKnife (ButterKnife 10): binds a target's annotated views
 * through the binding class its annotation processor generates. No class of the app that calls it
 * declares bindings, so no binding class exists and bind answers Unbinder.EMPTY, as the library
 * does then.
 */
package butterknife;

import android.view.View;

public final class ButterKnife {

    private ButterKnife() {
    }

    public static Unbinder bind(Object target, View source) {
        return Unbinder.EMPTY;
    }
}
