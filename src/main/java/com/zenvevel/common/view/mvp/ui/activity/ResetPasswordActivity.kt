/*
 * Checks the three password fields on submit in a fixed order and shows the first failing rule as
 * a toast. Only when all of them pass does it send the new password for the stored account id. On
 * success the stored password is replaced, so the next change is checked against it.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.os.Bundle
import android.view.View
import com.zenvevel.common.R
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetResponseFunc
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.request.RPassword
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.activity_reset_password.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * Changes the account's password: the old one must be the one stored at login, the new one must
 * be a valid password and typed twice alike.
 */
class ResetPasswordActivity : IBaseActivity<IPresenter>() {

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_reset_password

    override fun initData(savedInstanceState: Bundle?) {}

    fun btnClick(v: View) {
        when (v.id) {
            R.id.btnBack -> finish()
            R.id.btnSubmit -> submit()
        }
    }

    private fun submit() {
        val newPsw = etNewPsw.getString()
        when {
            // The old password is compared with the copy kept in SharedPreferences, not with the
            // server, so no request is made when it differs.
            etOldPsw.getString() != DataHelper.getStringSF(baseContext, "password") ->
                ToastUtil.show(baseContext, R.string.old_psw_wrong)
            !StringUtil.isPassword(newPsw) -> ToastUtil.show(baseContext, R.string.please_input_correct_psw)
            newPsw != etConfirmPsw.getString() -> ToastUtil.show(baseContext, R.string.psw_not_same)
            else -> CommonRequestUtils.getRepositoryManager(this).obtainRetrofitService(CommonApi::class.java)
                .updatePassword(RPassword(DataHelper.getIntergerSF(baseContext, "accountId"), newPsw))
                .compose(RxUtils.io_main())
                .map(NetResponseFunc<Any>())
                .subscribe(object : ErrorHandleSubscriber<Any>(CommonRequestUtils.getRxErrorHandler(this)) {
                    override fun onNext(t: Any) {
                        // Without this update the stored copy would keep the old password, and the
                        // next change would be rejected at the first check.
                        DataHelper.setStringSF(baseContext, "password", newPsw)
                        ToastUtil.show(baseContext, R.string.psw_changed)
                        finish()
                    }
                })
        }
    }
}
