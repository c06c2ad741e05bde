/*
 * Working stand-in for com.jess.arms.utils.RxLifecycleUtils (MVPArms): ends a stream when the
 * screen behind the view (a BaseActivity or BaseFragment) is destroyed, through RxLifecycle 2.
 */
package com.jess.arms.utils;

import androidx.lifecycle.Lifecycle;

import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        if (!(view instanceof Lifecycleable)) {
            throw new IllegalArgumentException(view + " is not a BaseActivity or BaseFragment");
        }
        return RxLifecycle.bindUntilEvent(((Lifecycleable) view).provideLifecycleSubject(), Lifecycle.Event.ON_DESTROY);
    }
}
