/*
 * Routes a tapped push notification to a screen based on the activity stack kept by AppManager.
 * When other pages are live, the notification JSON is parsed into a MsgE and passed to handle.
 * Otherwise /app/HomeActivity opens with the raw JSON attached. handle maps the message's module
 * name onto a ModuleUtil.MsgConfig entry and builds the target intent from that entry plus the
 * numeric msg_ext. Parsing or lookup failures are logged and end in a fallback route or in no
 * navigation.
 */
package com.zenvevel.common.util

import android.content.Context
import com.zenvevel.common.config.ModuleUtil
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.base.IUmengNotifyClickActivity
import com.jess.arms.integration.AppManager
import org.json.JSONObject

class MsgUtil {
    companion object {
        fun onMsgClickDeal(context: Context, json: JSONObject?) {

            AppManager.getAppManager().run {
                if (activityList.size > 0) {//在运行中
                    // Direct routing happens unless the stack holds exactly one activity and
                    // activityClassIsLive reports IUmengNotifyClickActivity. In that case, and
                    // when the stack is empty, the JSON is not parsed here and travels as the
                    // "pushMsg" string extra instead.
                    if (activityList.size != 1 ||
                        !AppManager.getAppManager()
                            .activityClassIsLive(IUmengNotifyClickActivity::class.java)
                    ) {//通知点击页有被销毁
                        if (json == null) NavigateUtil.navigation(
                            context,
                            "/msg/HomeActivity"
                        )
                        else {
                            try {
                                AppLog.e("推送消息：$json")
                                // The expected shape is
                                // {"body":{"custom":{"msg_type","module_eng_union","msg_ext"}}}.
                                // org.json getters throw on a missing key or a wrong type, so any
                                // absent field lands in the catch below and goes home.
                                val body = json.getJSONObject("body")
                                val custom = body?.getJSONObject("custom")
                                MsgE(
                                    msg_type = custom?.getInt("msg_type") ?: 0,
                                    module_eng_union = custom?.getString("module_eng_union")
                                        ?: "",
                                    msg_ext = custom?.getString("msg_ext") ?: "",
                                ).run {
                                    // A blank module name cannot match a MsgConfig entry, so it
                                    // goes home instead of through handle.
                                    if (module_eng_union.isNullOrBlank())
                                        NavigateUtil.navigation(
                                            context,
                                            "/app/HomeActivity"
                                        )
                                    else handle(context, this)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AppLog.e("json转实体类失败")
                                NavigateUtil.navigation(context, "/app/HomeActivity")
                            }
                        }
                    } else {
                        //通知点击页没有被销毁-唯一页面这时这里也有结果
                        AppLog.e("没有存活1")
                        if (json == null) NavigateUtil.navigation(
                            context,
                            "/app/HomeActivity"
                        )
                        else {
                            NavigateUtil.newIntent("/app/HomeActivity")
                                ?.putExtra("pushMsg", json.toString())
                                ?.navigation()
                        }
                    }
                } else {
                    //通知点击页有被销毁
                    AppLog.e("没有存活2")
                    if (json == null) NavigateUtil.navigation(
                        context,
                        "/app/HomeActivity"
                    )
                    else {
                        NavigateUtil.newIntent("/app/HomeActivity")
                            ?.putExtra("pushMsg", json.toString())
                            ?.navigation()
                    }
                }
            }
        }

        /**
         * The MsgConfig entry is found by upper-casing module_eng_union and calling valueOf, so
         * the name must equal a constant's name ignoring case. A null name, an unknown name or a
         * non-integer msg_ext throws and is only logged, with no navigation.
         */
        fun handle(context: Context?, msg: MsgE?) {
            if (context == null) return
            if (msg == null) {
                NavigateUtil.navigation(context, "/msg/HomeActivity")
                return
            }
            try {
                ModuleUtil.MsgConfig.valueOf(msg.module_eng_union!!.uppercase()).run {
                    val msg_ext = if (msg.msg_ext.isBlank()) 0 else msg.msg_ext.toInt()
                    // For the two daily-inspection modules, a missing id (msg_ext blank or "0")
                    // switches the route to the entry's extra. This test compares the raw name
                    // with module_eng, so case matters here. Example: SAFEDAILYINSPECTION's module
                    // name with msg_ext "" gives id 0 and path = extra.
                    val path =
                        if (msg_ext == 0 && (msg.module_eng_union == ModuleUtil.MsgConfig.QUALITYDAILYINSPECTION.module_eng ||
                                    msg.module_eng_union == ModuleUtil.MsgConfig.SAFEDAILYINSPECTION.module_eng)
                        ) extra
                        else this.path
                    NavigateUtil.newIntent(path)
                        ?.putExtra("id", msg_ext)?.apply {
                            if (this@run.extra.isNotBlank()) putExtra("extra", this@run.extra)
                        }
                        ?.navigation(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLog.e("未匹配到跳转项")
            }
        }
    }
}
