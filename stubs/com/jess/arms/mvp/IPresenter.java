/*
 * Working stand-in for com.jess.arms.mvp.IPresenter (MVPArms): a presenter, destroyed with its
 * screen.
 */
package com.jess.arms.mvp;

public interface IPresenter {

    void onDestroy();
}
