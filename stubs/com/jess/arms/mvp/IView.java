/*
 * Working stand-in for com.jess.arms.mvp.IView (MVPArms): what a presenter may ask of its screen.
 */
package com.jess.arms.mvp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jess.arms.integration.AppManager;

public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    /** Starts the activity from this screen, or from the activity in front if this is neither an activity nor a fragment. */
    default void launchActivity(Intent intent) {
        if (this instanceof Activity) {
            ((Activity) this).startActivity(intent);
        } else if (this instanceof Fragment) {
            ((Fragment) this).startActivity(intent);
        } else {
            AppManager.getAppManager().startActivity(intent);
        }
    }

    default void killMyself() {
    }
}
