/*
 * Presenter of the search screen with no logic of its own. BasePresenter holds the injected Model
 * and View for the scope.
 */
package com.zenvevel.dynamic.mvp.presenter

import com.zenvevel.dynamic.mvp.contract.SearchContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

@ActivityScope
class SearchPresenter @Inject constructor(model: SearchContract.Model, rootView: SearchContract.View) :
    BasePresenter<SearchContract.Model, SearchContract.View>(model, rootView)
