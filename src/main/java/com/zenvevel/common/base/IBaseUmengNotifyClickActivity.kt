package com.zenvevel.common.base

import android.content.Intent
import android.os.Bundle
import com.jess.arms.base.BaseActivity
import com.jess.arms.mvp.IPresenter

/**
 * The screen a clicked push notification opens: like Umeng's UmengNotifyClickActivity, it hands
 * the intent that opened it (and any later one) to onMessage, here on an MVP activity.
 */
abstract class IBaseUmengNotifyClickActivity<P : IPresenter> : BaseActivity<P>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onMessage(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onMessage(intent)
    }

    open fun onMessage(intent: Intent?) {}
}
