package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.safe.R
import com.jess.arms.mvp.IPresenter

/**
 * 考核结果: opened from an assessment's detail, which hands it nothing, so it shows no result.
 */
class AssessmentResultActivity : IBaseActivity<IPresenter>() {
    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_assessment_result

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_assessment_result)
    }
}
