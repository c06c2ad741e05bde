/*
 * Working stand-in for com.jess.arms.base.App (MVPArms): what the Application exposes so that
 * ArmsUtils.obtainAppComponentFromContext can reach the AppComponent.
 */
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

public interface App {

    AppComponent getAppComponent();
}
