/*
 * Lets the user fill in a new daily progress report or edit an existing one, with a weather block,
 * a section picker and a vertical list of ViewLogDayData rows inside addLl. When the intent
 * carries a "data" parcel, the screen works in edit mode: it loads the weather, section and one
 * row per detail, and it locks the section. Otherwise it asks the presenter for sections and lets
 * the weather widget fetch its own data. Rows call back through LogDayCallBack, and the result of
 * the child project picker is merged into the rows. Sending gathers the weather and the non-null
 * row reports into one upload body for the presenter, and reportSuccess closes the screen with
 * RESULT_OK.
 */
package com.zenvevel.log.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogDayComponent
import com.zenvevel.log.di.module.LogDayModule
import com.zenvevel.log.entity.Organ
import com.zenvevel.log.entity.ProgressRateRateDailyProgress
import com.zenvevel.log.entity.UploadDailyProgressDetail
import com.zenvevel.log.entity.UploadProgressRateRateDailyProgressBody
import com.zenvevel.log.mvp.contract.LogDayContract
import com.zenvevel.log.mvp.presenter.LogDayPresenter
import com.zenvevel.log.mvp.ui.widget.ViewLogDayData
import com.zenvevel.log.mvp.ui.widget.ViewWeather
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.log_activity_day.*

class LogDayActivity : IBaseActivity<LogDayPresenter>(), LogDayContract.View, View.OnClickListener, ViewLogDayData.LogDayCallBack {

    // Null means a new report; when it is set, the screen is in edit mode and the section picker
    // refuses to open.
    private var data: ProgressRateRateDailyProgress? = null
    private var rate_daily_progress_id = 0   //如果是新建，则为0，如果是编辑，则为返回中的rate_daily_progress_id
    // Stays zero until a section is chosen or loaded from data; onChildProjectClick refuses to
    // open the picker while it is zero.
    private var organId = 0
    // Holds the presenter's sections, while organStrList keeps their names in the same order for
    // the pick dialog.
    private var organList: List<Organ>? = null
    private val organStrList = mutableListOf<String>()
    // Time of the last accepted send tap, used to drop repeat taps that come within two seconds.
    private var clickTime: Long = 0
    // Report date as text, built once from the "time" extra and handed to every row and to the
    // upload body.
    private var time = ""




    // Builds the Dagger component with this activity as the view, so the presenter gets injected.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLogDayComponent.builder().appComponent(appComponent)
            .logDayModule(LogDayModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_day
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.log_daily_progress_report)
        // Must run before addView(1), because each new row copies this value through setTime.
        time = TimeUtil.longToStr(intent.getLongExtra("time", 0))
        // Every screen starts with one type-1 row; setEditData adds more in edit mode.
        addView(1)
        if (intent.hasExtra("data")) {
            data = intent.getParcelableExtra<ProgressRateRateDailyProgress>("data")
        }
        if (data == null) {
            // A new report has no stored weather, so the widget gets it itself; in edit mode the
            // saved values are shown instead.
            myViewWeather.isShouldGetWeather = true
        } else {
            setTitle(R.string.log_daily_progress_report_modify)
            with(data!!) {
                myViewWeather.setWeather(
                    rate_daily_progress_weather,
                    rate_daily_progress_temperature,
                    rate_daily_progress_wind,
                    rate_daily_progress_humidity
                )
            }
        }
        setEditData()
        projectName.setOnClickListener(this)
        arrowImg.setOnClickListener(this)

        // In edit mode the name comes from data, so the section list is only requested when
        // nothing is shown yet.
        if (projectName.text.isNullOrBlank()) {
            mPresenter?.querySection()
        }

        tvRight.setOnClickListener {
            // Example: a tap at 1000 ms is accepted, and one at 2500 ms is dropped because 1500 is
            // under 2000; clickTime stays 1000, since the return comes before the update.
            if (System.currentTimeMillis() - clickTime < 2000) return@setOnClickListener
            clickTime = System.currentTimeMillis()
            sendData()
        }

    }

    // Copies the id, section and details from data into the screen, then grows the row list to
    // match the detail count.
    private fun setEditData() {
        data?.run {
            this@LogDayActivity.rate_daily_progress_id = this.rate_daily_progress_id
            organId = this.rate_daily_progress_organ_id_union
            projectName.text = this.organ
            val details = this.details
            if (details.isNullOrEmpty()) return
            val size = details?.size
            if (size != null) {
                if (size > 1) {
                    // One row already exists from initData, so for three details this adds rows 2
                    // and 3, which gives child indexes 0 to 2 for the loop below.
                    for (i in 2..size) {
                        addView(i)
                    }
                }
            }
            if (size != null) {
                if (size > 0) {
                    // Each detail fills the child at the same index, which relies on the rows
                    // added above.
                    details.forEachIndexed { index, detail ->
                        var itemView = addLl.getChildAt(index) as ViewLogDayData
                        itemView.setAllData(detail)
                    }
                }
            }
        }
    }

    override fun setSectionList(list: List<Organ>) {
        // An empty list only shows a tip and keeps any earlier sections.
        if (list.isEmpty()) {
            showMessage(getString(R.string.log_report_tip))
            return
        }
        organList = list
        organStrList.clear()
        list.forEach {
            organStrList.add(it.organ)
        }
    }

    // Switching section clears all rows and leaves a single fresh row tagged with the new organ
    // id.
    private fun setOrganView(organ: Organ) {
        projectName.text = organ.organ
        organId = organ.organ_id
        addLl.removeAllViews()
        addView(1)
        for (i in 0 until addLl.childCount) {
            (addLl.getChildAt(i) as ViewLogDayData).rate_daily_progress_detail_organ_id_union = organId
        }
    }

    // Type 1 marks the initial row; any other type gets a 35 px top margin to set it apart from
    // the row above.
    private fun addView(type: Int) {    //判断是哪种类型：如果是原始视图还是添加的视图
        val itemVal = ViewLogDayData(this)
        itemVal.mParentLayout = addLl
        itemVal.setImgType(type)        //type的值为1时表示初始化视图
        itemVal.logDayCallBack = this
        // Rows carry the report id, which stays 0 for the details of a new report.
        itemVal.rate_daily_progress_detail_daily_id_union = rate_daily_progress_id
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (type != 1) layoutParams.topMargin = (35)
        itemVal.layoutParams = layoutParams
        itemVal.setTime(time)
        addLl.addView(itemVal)  //添加该分项到列表
    }

    // Checks the section, the weather and the rows in that order, showing a toast and stopping at
    // the first failure.
    private fun sendData() {
        if (projectName.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, getString(R.string.log_please_select_section))
            return
        }
        val weatherList = myViewWeather.getDataReport()
        if (weatherList.isNullOrEmpty()) {
            ToastUtil.show(baseContext, getString(R.string.log_weather_tip_err))
            return
        }

        val detailList = mutableListOf<UploadDailyProgressDetail>()
        for (i in 0 until addLl.childCount) {
            // Rows whose getReportData returns null are skipped rather than failing the whole
            // send.
            val detailData = (addLl.getChildAt(i) as ViewLogDayData).getReportData() ?: continue
            detailList.add(detailData)
        }
        if (detailList.isEmpty()) {
            ToastUtil.show(baseContext, getString(R.string.log_only_one_err))
            return
        }
        // Indexes 0 to 3 are read from the weather report, so a non-empty list must hold at least
        // four entries.
        val body = UploadProgressRateRateDailyProgressBody(
            DataHelper.getIntergerSF(this, "accountId"),
            detailList,
            time,
            weatherList[0],
            weatherList[1],
            weatherList[2],
            weatherList[3],
            rate_daily_progress_id,
            organId
        )
        // Success comes back through reportSuccess.
        mPresenter?.uploadProgressRateRateDailyProgress(body)
    }

    override fun reportSuccess() {
        // The result is set before finishing, so the screen that started this one receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        killMyself()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.arrowImg || v?.id == R.id.projectName) {
            // A report being edited keeps its section; the picker only opens for new reports.
            if (data != null) {
                ToastUtil.show(baseContext, getString(R.string.log_report_tip3))
                return
            }
            DialogUtil.showSinglePickDialog(this, getString(R.string.log_please_select_section), organStrList,
                object : DialogUtil.OnItemSelectedListener {
                    override fun onItemSelected(selStr: String, position: Int) {
                        // The dialog returns a name, so sections are found by name; picking the
                        // current id is ignored, so the existing rows are not cleared.
                        organList!!.forEach {
                            if (it.organ == selStr) {
                                if (it.organ_id != organId) setOrganView(it)
                            }
                        }
                    }
                })
        }
    }

    // Reused list that is cleared on each getPartialChildList call.
    private var tempArrayList = arrayListOf<PartialChildE>()
    override fun onChildProjectClick() {
        if (organId == 0) {
            showMessage(getString(R.string.log_report_tip_2))
            return
        }
        // The current rows and the section id go to the picker; request code 10086 is checked
        // again in onActivityResult.
        NavigateUtil.newIntent("/personnel/PartialChoose")
            .putExtra("type", 2)
            .putExtra("isLog", true)
            .putExtra("data", getPartialChildList())
            .putExtra("id", organId)
            ?.navigation(this, 10086)
    }

    private fun getPartialChildList(): ArrayList<PartialChildE> {
        tempArrayList.clear()
        for (i in 0 until addLl.childCount) {
            val itemData = addLl.getChildAt(i) as ViewLogDayData
            // Rows without a project item number have no child project yet, so they are left out
            // of the preselection.
            if (itemData.rate_daily_progress_detail_project_item_number
                    .isNullOrBlank()
            ) continue
            tempArrayList.add(
                PartialChildE(
                    project_item_organ_id_union = itemData.rate_daily_progress_detail_organ_id_union,
                    project_item_number = itemData.rate_daily_progress_detail_project_item_number,
                    project_build_id_union = itemData.rate_daily_progress_detail_project_build_id_union,
                    project_item_part =  itemData.project_item_part,
                    project_item_part_sub =  itemData.project_item_part_sub,
                    project_item = itemData.project_item,
                    project_item_sub = itemData.project_item_sub
                )
            )
        }
        return tempArrayList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10086) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val list: ArrayList<PartialChildE>? = data.getParcelableArrayListExtra("data")
                    if (list.isNullOrEmpty()) return
                    // Walks the rows from last to first, so removing one does not shift the
                    // indexes still to be visited.
                    for (i in addLl.childCount - 1 downTo 0) {
                        val itemData = addLl.getChildAt(i) as ViewLogDayData
                        var isExit = false
                        // A row is kept only if the returned list has an entry with the same item
                        // number and build id; that entry is taken out so it is not added a second
                        // time below.
                        for (e1 in (list.size - 1) downTo 0) {
                            val e = list[e1]
                            if((itemData.rate_daily_progress_detail_project_item_number == e.project_item_number)
                                && (itemData.rate_daily_progress_detail_project_build_id_union == e.project_build_id_union)
                            ){
                                isExit = true
                                list.removeAt(e1)
                                break
                            }
                        }
                        //这里的isExit是指在参数列表中为false，则从显示清除
                        if (!isExit) {
                            addLl.removeView(itemData)
                        }
                    }
                    // What remains are the newly chosen entries. Example: with rows A and B and a
                    // result of B and C, A is removed, B stays, and only C is appended here.
                    for(i in 0 until list.size){
                        val e = list[i]
                        val itemView = ViewLogDayData(this)
                        itemView.mParentLayout = addLl
                        // Passing childCount + 1 gives every appended row a type above 1; the last
                        // step then resets the first child.
                        itemView.setImgType(addLl.childCount + 1)
                        itemView.logDayCallBack = this
                        itemView.setTime(time)
                        itemView.setChildProject(
                            e.project_item_number,
                            e.project_item_unit,
                            e.project_build_id_union,
                            e.getShowName(),
                            e.project_build_type,
                            e.project_item_part_type
                        )
                        itemView.project_item_part = e.project_item_part ?: ""
                        itemView.project_item_part_sub = e.project_item_part_sub ?: ""
                        itemView.project_item = e.project_item ?: ""
                        itemView.project_item_sub = e.project_item_sub ?: ""
                        itemView.rate_daily_progress_detail_daily_id_union = rate_daily_progress_id
                        itemView.rate_daily_progress_detail_organ_id_union = organId
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Only the first appended entry has no top margin.
                        if (i != 0) layoutParams.topMargin = (35)
                        itemView.layoutParams = layoutParams
                        addLl.addView(itemView)  //添加该分项到列表
                    }
                    // After removals the first child may be an added row, so it is set back to
                    // type 1 to act as the initial row.
                    if (addLl.childCount > 0) (addLl.getChildAt(0) as ViewLogDayData).setImgType(1)
                }
            }
        }
    }
}
