/*
 * Settings screen that shows cache size, app version, the stored user and the push state, and
 * handles taps on its rows. setupActivityComponent builds the Dagger component that supplies
 * SettingPresenter. Avatar upload and logout go through mPresenter, which reports back through
 * updatePicSuccessful and loginOutSuccessful. The cached "user" LoginE in DataHelper is shared
 * state: initData reads it, and it is rewritten when a new avatar URL arrives. Picking an avatar
 * starts in btnClick and returns through onActivityResult, which shows the picture at once and
 * then asks the presenter to upload it.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.zenvevel.common.R
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.CacheClearUtil
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.util.PushUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.toStr
import com.zenvevel.common.view.di.component.DaggerSettingComponent
import com.zenvevel.common.view.di.module.SettingModule
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.contract.SettingContract
import com.zenvevel.common.view.mvp.presenter.SettingPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.DeviceUtils
import kotlinx.android.synthetic.main.activity_setting.*
import org.simple.eventbus.EventBus

class SettingActivity: IBaseActivity<SettingPresenter>(), SettingContract.View {
    override fun setupActivityComponent(appComponent: AppComponent) {
        // Injects the presenter, passing this activity to SettingModule as its view.
        DaggerSettingComponent.builder().appComponent(appComponent).settingModule(SettingModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_setting
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvCache.text = CacheClearUtil.getCacheSize(applicationContext)

        tvVersionName.text = DeviceUtils.getVersionName(applicationContext)

        // Name, time and avatar are filled only when a "user" entry is stored; otherwise the
        // layout's defaults stay.
        DataHelper.getDeviceData<LoginE>(baseContext, "user")?.let {
            // Joins organ and account name with a dash, e.g. organ "HQ" and account "admin" give
            // "HQ-admin".
            tvName.text = "${it.organ}-${it.account_name}"
            // Shows the current time when the screen opens, not a stored value.
            tvTime.text = TimeUtil.now.toStr("yyyy-MM-dd HH:mm")
            it.url?.let { u-> GlideUtil.display(baseContext, u, imageHead,R.mipmap.img_personal_mine) }
        }

        // Only a stored value of 1 counts as on, so a missing or other value shows off. The switch
        // is set before its listener is attached, so this assignment does not call openPush or
        // closePush.
        pushSwitch.isChecked = DataHelper.getIntergerSF(baseContext, "switchPush") == 1
        //开关状态改变监听
        pushSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            when (isChecked) {
                true -> PushUtil.openPush(buttonView.context.applicationContext)
                false -> PushUtil.closePush(buttonView.context.applicationContext)
            }
            // Saves the new switch state after push has been turned on or off.
            DeviceUtil.setSwitchPush(buttonView.context.applicationContext, isChecked)
        }

        // The battery row appears only on API 23 and above, matching the version check in the
        // backgroundRl branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryRl.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the red dot is refreshed whenever the screen comes back; the
        // second callback value is ignored.
        CommonRequestUtils.getNewMsg(this, this) { has,_->  redPoint.visibility = if(has)View.VISIBLE else View.GONE  }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-null list is a picture selection result, and only its first entry is used,
        // matching the single picture requested from imageHead.
        val list = PicSelUtil.parseIntent(requestCode, resultCode, data)
        if (list != null) {
            GlideUtil.display(baseContext, list[0], imageHead, R.mipmap.img_personal_mine)
            mPresenter?.updatePic(list[0])
        }
    }

    /*View的点击事件*/
    fun btnClick(view: View) {
        // One handler for all tappable rows, chosen by view id.
        when (view.id) {
            // Logout runs only after confirmation; a successful logout continues in
            // loginOutSuccessful.
            R.id.btnOutLogin -> DialogUtil.showDialog(this, "是否退出当前账号？", object: DialogUtil.ConfirmListener{
                override fun onConfirm() { mPresenter?.loginOut() }
            })
            R.id.btnHardware -> ToastUtil.show(baseContext, "正在开发中...")
            R.id.btnPermission -> ToastUtil.show(baseContext, "正在开发中...")
            R.id.btnVersion -> {  }
            R.id.btnResetPsw -> { launchActivity(ResetPasswordActivity::class.java) }
            // The size text is recomputed right after clearing so it shows the new size.
            R.id.btnClearCache -> { CacheClearUtil.clearCache(applicationContext); tvCache.text = CacheClearUtil.getCacheSize(applicationContext) }
            // Asks for one picture; the result arrives in onActivityResult.
            R.id.imageHead ->  PicSelUtil.selPicture(this, 1)
            R.id.btnFastAdd, R.id.btnCustomize -> {  }
            R.id.btnSign -> NavigateUtil.navigation(this, "/attend/HomeActivity")
            R.id.btnWorkMsg -> NavigateUtil.navigation(this, "/msg/HomeActivity")
            R.id.btnWorkLog -> NavigateUtil.newIntent("/log/LogMainActivity").navigation(this)
            R.id.backgroundRl -> { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PushUtil.requestWhiteList(this) }
            R.id.batteryRl -> DialogUtil.showDialog(this, "为使您能更好的收到消息，避免漏过重要信息，建议您打开后台权限", object: DialogUtil.ConfirmListener{ override fun onConfirm() { PushUtil.requestBackstagePower(this@SettingActivity) } })
        }
    }

    // region 图片上传
    override fun updatePicSuccessful(picUrl: String?) {
        // A null URL leaves the stored user unchanged and posts no event.
        if (picUrl != null) {
            val user = DataHelper.getDeviceData<LoginE>(baseContext, "user")
            if (user != null) {
                user.url = picUrl
                DataHelper.saveDeviceData(baseContext, "user", user)
                // Posts 1 with tag "update_main_head" so subscribers can refresh the avatar shown
                // elsewhere.
                EventBus.getDefault().post(1, "update_main_head")
            }
        }
    }
    // endregion

    // region 退出登陆
    override fun loginOutSuccessful() {
        // Clears the section cache and the stored "UserId", opens login, then finishes so Back
        // does not return here.
        SectionUtil.clearCache()
        DataHelper.removeSF(baseContext, "UserId")
        launchActivity(LoginActivity::class.java)
        finish()
    }
    // endregion
}
