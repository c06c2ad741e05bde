/*
 * Login screen that either goes straight to the home page for a stored user or shows the form and
 * hands the credentials to LoginPresenter. setupActivityComponent builds the Dagger component that
 * injects the presenter. initData then decides by whether a non-blank UserId is stored. On the
 * form path, btnClick validates the input before calling login, and the presenter later calls back
 * loginSuccessful.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.zenvevel.common.R
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.Constans
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.di.component.DaggerLoginComponent
import com.zenvevel.common.view.di.module.LoginModule
import com.zenvevel.common.view.mvp.contract.LoginContract
import com.zenvevel.common.view.mvp.presenter.LoginPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.DataHelper

import kotlinx.android.synthetic.main.activity_login.*

import me.jessyan.autosize.AutoSizeCompat

class LoginActivity : IBaseActivity<LoginPresenter>(), LoginContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
            .loginModule(LoginModule(this))
            .build()
            .inject(this)
    }

    override fun getResources(): Resources {
        // Adapts density to a design size of 1334 based on height, because false selects height
        // over width. This is redone on every resource lookup.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 1334f, false)
        return super.getResources()
    }

    override fun useAutoSize(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Needed so the ClickableSpan in the agreement text receives taps.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        tvProtocol.text = getStr(getString(R.string.user_protocol))
        // Closes the other open activities, excluding LoginActivity instances.
        AppManager.getAppManager().killAll(LoginActivity::class.java)

        // 检查是否需要重新登录
        val stringSF = DataHelper.getStringSF(baseContext, "UserId")
        // A missing or blank UserId means no saved login, so the form is shown; otherwise the home
        // page opens directly.
        if (stringSF.isNullOrBlank()) {
            // 需要重新登录
            DataHelper.getStringSF(baseContext, "account")?.run {
                tvAccount.setText(this)
            }
            // The saved password is filled in only when rememberPassword is not 0.
            DataHelper.getStringSF(baseContext, "password")?.takeIf { DataHelper.getIntergerSF(baseContext, "rememberPassword") != 0 }?.run {
                tvPsw.setText(this)
            }
            login_layout_2.visibility = View.VISIBLE
        } else {
            // 不需要重新登录
            loginSuccessful()
        }
    }

    // 按钮事件
    fun btnClick(v: View) {
        // Dispatches on the clicked view's id; ids not listed do nothing.
        when (v.id) {
            // 登录
            R.id.btnLogin -> {
                // 判断是否有空缺的信息
                if (tvAccount.text.isNullOrBlank() || tvPsw.text.isNullOrBlank()) {
                    ToastUtil.show(baseContext, R.string.please_input_full_info)
                    return
                }

                // 判断输入的用户名、密码是否合法
                if (!StringUtil.isTel(tvAccount.text.toString())){
                    ToastUtil.show(baseContext, R.string.please_input_correct_tel)
                    return
                }
                // The checks run in order, and the first failure shows its toast and returns, so
                // login is sent only when all four pass.
                if (!StringUtil.isPassword(tvPsw.text.toString())){
                    ToastUtil.show(baseContext, R.string.please_input_correct_psw)
                    return
                }

                // 判断是否阅读并同意用户协议
                if (!boxProtocol.isChecked) {
                    // The agreement text itself serves as the reminder toast.
                    ToastUtil.show(baseContext, R.string.user_protocol)
                    return
                }

                // 请求登录
                mPresenter?.login(tvAccount.text.toString(), tvPsw.text.toString(),box.isChecked)
            }

            // 删除用户名
            R.id.btnDelAccount -> {
                tvAccount.setText("")
            }

            // 查看密码
            R.id.btnSeePsw -> {
                // The callback receives the new visibility state; true shows the "on" icon.
                tvPsw.switchSeeState {
                    if (it)
                        btnSeePsw.setImageResource(R.mipmap.btn_login_password_on)
                    else
                        btnSeePsw.setImageResource(R.mipmap.btn_login_password_off)
                }
            }
        }
    }

    // 登录成功，跳转首页
    override fun loginSuccessful() {
        // Reached both from the presenter after login and directly from initData for a stored
        // user.
        NavigateUtil.navigation(this, Constans.homePage)
        finish()
    }

    /**
     * Makes the agreement text clickable from index 6 to its end, so the first six characters stay
     * plain. For a 12-character string, characters 6 to 11 open the agreement page.
     */
    private fun getStr(str: String): SpannableString {
        val style = SpannableString(str)
        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(baseContext, SysWebViewActivity::class.java)
                    .putExtra("url", Constans.REGISTER_PROTOCOL)
                    .putExtra("title", getString(R.string.agreement_web_title)))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                // The hex literal exceeds Int range and is typed Long, so toInt() turns it into
                // the ARGB int setColor expects.
                ds.setColor(0XFF0000FF.toInt())
            }
        }, 6, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return style
    }

}
