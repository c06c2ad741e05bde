/*
 * Working stand-in for com.jess.arms.utils.ArmsUtils (MVPArms): the AppComponent of the running
 * Application, a short message on the screen, and starting an activity from the one in front.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

public final class ArmsUtils {

    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context application = context.getApplicationContext();
        if (!(application instanceof App)) {
            throw new IllegalStateException("The Application (" + application + ") must implement " + App.class.getName());
        }
        return ((App) application).getAppComponent();
    }

    /** Shows the text as a short Toast over the activity in front. */
    public static void snackbarText(String text) {
        Toast.makeText(frontContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Class<?> activityClass) {
        AppManager.getAppManager().startActivity(new Intent(frontContext(), activityClass));
    }

    private static Context frontContext() {
        AppManager appManager = AppManager.getAppManager();
        Activity current = appManager.getCurrentActivity();
        return current != null ? current : appManager.getApplication();
    }
}
