/*
 * Shows one daily inspection record. initData reads an "id" extra and asks the presenter for that
 * record's detail, and the result comes back through updateData, which fills the text fields and
 * the attachment area. Dagger injection in setupActivityComponent supplies the presenter and the
 * video adapter that these two methods use.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerDailyInspectionDetailComponent
import com.zenvevel.safe.di.module.DailyInspectionDetailModule
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.safe.mvp.presenter.DailyInspectionDetailPresenter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.safe_activity_daily_inspection_detail.*
import javax.inject.Inject

class DailyInspectionDetailActivity : IBaseActivity<DailyInspectionDetailPresenter>(), DailyInspectionDetailContract.View {
    @Inject
    lateinit var adapterVideo: AdapterVideo
    /**
     * Read from the intent in initData and passed to the presenter unchanged.
     */
    private var id: Int = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDailyInspectionDetailComponent
                .builder()
                .appComponent(appComponent)
                .dailyInspectionDetailModule(DailyInspectionDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_daily_inspection_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_daily_inspection_detail)
        // A missing extra yields 0, and 0 is still sent to getDetail.
        id = intent.getIntExtra("id", 0)
        mPresenter?.getDetail(id)
    }

    override fun updateData(data: DailyInspectionE) {
        tvPerson.text = data.daily_inspection_account_name
        // For organ "A" and position "B" this shows "A-B"; with an empty position it shows just
        // "A", so no dangling dash appears.
        tvAddress.text = if (data.daily_inspection_position.isEmpty()) data.organ else data.organ + "-" + data.daily_inspection_position
        tvTime.text = data.daily_inspection_date + "  " + data.daily_inspection_time
        // Only the value 1 selects the "is" string; any other value, including 0, shows "not".
        tvSourceRisk.text = getString(if (data.daily_inspection_danger_area == 1) R.string.`is` else R.string.not)
        tvContent.text = data.daily_inspection_content

        // Only the url of each attachment entry is kept; each list feeds its own widget below.
        val listVideo = mutableListOf<String>()
        val listPic = mutableListOf<String>()
        data.video_list.forEach {
            listVideo.add(it.url)
        }
        data.pic_list.forEach {
            listPic.add(it.url)
        }
        // The whole attachment block is hidden only when both lists are empty; otherwise each list
        // and its label are hidden on their own when that list is empty.
        if (listVideo.isEmpty() && listPic.isEmpty()) {
            layoutFj.visibility = View.GONE
        } else {
            if (listVideo.isEmpty()) {
                videoList.visibility = View.GONE
                videoTv.visibility = View.GONE
            } else {
                // The adapter receives the URLs before it is attached to the video view.
                adapterVideo.notifyData(listVideo)
                videoList.setData(adapterVideo)
            }
            if (listPic.isEmpty()) {
                pictureList.visibility = View.GONE
                picTv.visibility = View.GONE
            } else {
                pictureList.addItem(listPic)
            }
        }

    }
}
