/*
 * Sets the title and places PreEducationFragment into R.id.container. useFragment returns true.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.safe.R
import com.zenvevel.safe.mvp.ui.fragment.PreEducationFragment
import com.jess.arms.mvp.IPresenter

/**
 * 安全教育: hosts the pre-job education list (PreEducationFragment).
 */
class SafeEducationActivity : IBaseActivity<IPresenter>() {

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_education

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_education)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, PreEducationFragment.newInstance()).commitNow()
        }
    }

    override fun useFragment(): Boolean = true
}
