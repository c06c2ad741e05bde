/*
 * Shows the details of one material usage warning record. The record comes either from a record
 * passed in the launching Intent or from a presenter query by id, which answers through
 * updateDetail. Both paths end in setDetailData, which fills the text fields, colours the warning
 * level, and shows or hides the attachment list and the photo strip. Tapping an attachment opens
 * it if it is already stored locally; otherwise it launches a download screen and remembers the
 * row so that an event-bus message can redraw it later. A second event-bus message passes a
 * refresh on to other screens and closes this one.
 */
package com.zenvevel.material.mvp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerDetailsWarnComponent
import com.zenvevel.material.di.module.DetailsWarnModule
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.mvp.contract.DetailsWarnContract
import com.zenvevel.material.mvp.presenter.DetailsWarnPresenter
import com.zenvevel.common.base.AdapterFileList
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.material_activity_details_warn.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DetailsWarnActivity : IBaseActivity<DetailsWarnPresenter>(), DetailsWarnContract.View,
    RefreshRecyclerView.OnItemClickCallBack {

    companion object {

        /**
         * Puts the whole record in the Intent under "materialStatisticE", so initData can show it
         * without querying the presenter.
         */
        fun newsIntent(activity: Activity, materialStatisticE: MaterialStatisticE): Intent {
            val intent = Intent(activity, DetailsWarnActivity::class.java)
            intent.putExtra("materialStatisticE", materialStatisticE)
            return intent
        }

        /**
         * Puts only an id in the Intent; initData checks "id" first, so this key wins if both
         * extras are present.
         */
        fun newsIntent(activity: Activity, id: Int): Intent {
            val intent = Intent(activity, DetailsWarnActivity::class.java)
            intent.putExtra("id", id)
            return intent
        }
    }

    /**
     * Injected by the component built in setupActivityComponent; setDetailData hands it to
     * fileList, so injection must happen first.
     */
    @Inject
    lateinit var adapter: AdapterFileList

    /**
     * Set either in initData from the Intent or in updateDetail; reading it before either has run
     * throws, because it is lateinit.
     */
    private lateinit var materialStatisticE: MaterialStatisticE

    //历史文件位置
    private var posItem: Int = 0

    override fun useEventBus(): Boolean = true

    @SuppressLint("CheckResult")
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDetailsWarnComponent.builder()
            .appComponent(appComponent)
            .detailsWarnModule(DetailsWarnModule(this))
            .build()
            .inject(this)
    }

    /**
     * Presenter callback for the id path; it replaces the current record and redraws every field.
     */
    override fun updateDetail(detail: MaterialStatisticE) {
        this.materialStatisticE = detail
        setDetailData()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.material_activity_details_warn
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.material_warning_details)
        // The "id" extra chooses the path: with it the fields stay empty until updateDetail runs;
        // without it the parcelled record is shown at once.
        if (intent.hasExtra("id")) {
            mPresenter?.queryMaterialManagementUsageStatistics(intent.getIntExtra("id", 0))
        } else {
            materialStatisticE =
                intent.getParcelableExtra<Parcelable>("materialStatisticE") as MaterialStatisticE
            setDetailData()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDetailData() {
        tvOrgan.text = materialStatisticE.organ.defaultValue()
        tvMaterialName.text = materialStatisticE.material_information_name.defaultValue()
        tvModel.text = materialStatisticE.material_information_specification.defaultValue()
        tvUnitUse.text = materialStatisticE.use_organ.defaultValue()
        tvMaterialUnit.text = materialStatisticE.material_information_Unit.defaultValue()
        tvSupplier.text = materialStatisticE.supply_unit.defaultValue()
        tvUseDate.text = materialStatisticE.usage_statistics_time.defaultValue()
        // Price and total are formatted to two decimals and quantity to four, all through
        // NumberUtil.setDecimalNoZero; the yuan string is appended to price and total.
        tvPrice.text =
            "${NumberUtil.setDecimalNoZero(materialStatisticE.usage_statistics_price, 2)}${getString(
                R.string.yuan
            )}"
        tvFactUse.text =
            NumberUtil.setDecimalNoZero(materialStatisticE.usage_statistics_quantity, 4)
                .defaultValue()

        tvTotal.text =
            "${NumberUtil.setDecimalNoZero(materialStatisticE.usage_statistics_amount, 2)}${getString(
                R.string.yuan
            )}"

        // A null level is replaced with fixed placeholder text before it is displayed and
        // coloured.
        getWarnLevelColor(materialStatisticE.usage_statistics_waring_level ?: "暂无")

        tvRemark.text = materialStatisticE.usage_statistics_remark.defaultValue()

        //历史登记文件
        fileList.init(LinearLayoutManager(this), adapter, null, null, false, this)
        // The file heading and list are shown only when the record has at least one file;
        // setNewData replaces any rows from an earlier call.
        if (!materialStatisticE.file_list.isNullOrEmpty()) {
            adapter.setNewData(materialStatisticE.file_list)
            tvAux.visibility = View.VISIBLE
            fileList.visibility = View.VISIBLE
        } else {
            tvAux.visibility = View.GONE
            fileList.visibility = View.GONE
        }

        //预警
        val listPhoto = arrayListOf<String>()
        // Only the url of each picture entry is handed to the picture widget.
        materialStatisticE.pic_list!!.forEach { item -> listPhoto.add(item.url) }
        // When no urls were collected, both the photo label and the picture strip are hidden.
        if (!listPhoto.isNullOrEmpty() && listPhoto.size != 0) {
            pictureList.addItem(listPhoto) //添加图片
        } else {
            tvPic.visibility = View.GONE
            pictureList.visibility = View.GONE
        }
    }

    /**
     * Writes the level text, then picks a colour by comparing that text with three localized level
     * strings; any other value gets the main text colour.
     */
    private fun getWarnLevelColor(warnLevel: String) {
        tvWarnLevel.text = warnLevel
        when (warnLevel) {
            getString(R.string.material_warn_1evel_1) -> tvWarnLevel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_warn_1evel_color1
                )
            )
            getString(R.string.material_warn_1evel_2) -> tvWarnLevel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_warn_1evel_color2
                )
            )
            getString(R.string.material_warn_1evel_3) -> tvWarnLevel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_warn_1evel_color3
                )
            )
            else -> {
                tvWarnLevel.setTextColor(ContextCompat.getColor(this, R.color.color_tv_main))
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun btnClick(view: View) {
        // Only ivSearch reacts: it opens AddWarnActivity with the current record, the "edit"
        // string and true; clicks on other ids do nothing.
        when (view.id) {
            R.id.ivSearch -> {
                launchActivity(
                    AddWarnActivity.newsIntent(
                        this,
                        materialStatisticE,
                        "edit",
                        true
                    )
                )
            }
            else -> {
            }
        }
    }

    override fun onItemClick(position: Int) {
        // position indexes the adapter's current data, and the entry is cast to FileE.
        val fileE = adapter.data[position] as FileE
        // A file already stored locally is opened by its resolved path; if the path comes back
        // null, the tap does nothing.
        if (FileUtil.hasFile(this, fileE.url)) {
            val path = FileUtil.getFilePathByUrl(this, fileE.url)
            if (null != path) {
                FileUtil.openFile(this, path)
            }
        } else {
            // Remembered so that changeFileStatus knows which row to redraw after the download
            // screen reports back.
            posItem = position
            val intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", fileE as android.os.Parcelable?)
            launchActivity(intent)
        }
    }

    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        // Redraws only the row last sent for download; the value carried by the event is ignored.
        adapter.notifyItemChanged(posItem)
    }

    @Subscriber(tag = "back_material_warn")
    private fun refreshData(any: Any) {
        // Posts 1 under "refresh_material_warn" before closing, so that subscribers elsewhere can
        // reload their data.
        EventBus.getDefault().post(1, "refresh_material_warn")
        killMyself()
    }
}
