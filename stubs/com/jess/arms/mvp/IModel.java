/*
 * Working stand-in for com.jess.arms.mvp.IModel (MVPArms): a model, destroyed with its presenter.
 */
package com.jess.arms.mvp;

public interface IModel {

    void onDestroy();
}
