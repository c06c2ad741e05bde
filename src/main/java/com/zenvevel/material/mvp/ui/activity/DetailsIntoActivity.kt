/*
 * Shows a read-only detail screen for one material intake record taken from the launching Intent,
 * filling labels, an attachment list and a picture strip from it. Tapping an attachment either
 * opens a local copy or starts a download screen, and remembers the tapped row so the
 * "change_file_status" event can redraw it. The edit icon checks update permission before opening
 * AddIntoActivity in edit mode, and the "back_material_into" event asks the list to refresh and
 * closes this screen.
 */
package com.zenvevel.material.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerDetailsIntoComponent
import com.zenvevel.material.di.module.DetailsIntoModule
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.mvp.contract.DetailsIntoContract
import com.zenvevel.material.mvp.presenter.DetailsIntoPresenter
import com.zenvevel.common.base.AdapterFileList
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.material_activity_details_into.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DetailsIntoActivity : IBaseActivity<DetailsIntoPresenter>(), DetailsIntoContract.View, RefreshRecyclerView.OnItemClickCallBack {
    override fun useEventBus(): Boolean = true

    @Inject
    lateinit var adapter: AdapterFileList

    companion object {
        /**
         * The "materialIntoE" key must match the one read in initData.
         */
        fun newsIntent(activity: Activity, materialIntoE: MaterialIntoE): Intent {
            val intent = Intent(activity, DetailsIntoActivity::class.java)
            intent.putExtra("materialIntoE", materialIntoE)
            return intent
        }
    }

    /**
     * Set in initData; reading it earlier throws because it is lateinit.
     */
    private lateinit var materialIntoE: MaterialIntoE

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger graph that fills the injected adapter, which setDetailData later
        // attaches to fileList.
        DaggerDetailsIntoComponent.builder()
            .appComponent(appComponent)
            .detailsIntoModule(DetailsIntoModule(this))
            .build()
            .inject(this)

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.material_activity_details_into
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.material_into_details)
        ivSearch.setImageResource(R.mipmap.btn_sideslip_edit)
        // The !! throws if the activity was started without the extra, for example without going
        // through newsIntent.
        materialIntoE = intent.getParcelableExtra("materialIntoE")!!
        setDetailData()
    }

    private fun setDetailData() {
        tvOrgan.text = defaultValue(materialIntoE.organ)
        tvInCome.text = defaultValue(materialIntoE.approach_count_serial)
        tvMaterialName.text = defaultValue(materialIntoE.material_information_name)
        tvModel.text = defaultValue(materialIntoE.material_information_specification)
        tvUnit.text = defaultValue(materialIntoE.material_information_Unit)
        // Quantities are formatted to 4 decimal places and money amounts to 2.
        tvMaterialAll.text = NumberUtil.setDecimalNoZero(materialIntoE.inventory_details_quantity, 4)
        tvIntoDate.text = defaultValue(materialIntoE.approach_count_time)
        tvPrice.text = "${NumberUtil.setDecimalNoZero(materialIntoE.approach_count_price, 2)}${getString(R.string.yuan)}"
        tvIntoNum.text = defaultValue(NumberUtil.setDecimalNoZero(materialIntoE.approach_count_num, 4))
        tvTotal.text = "${NumberUtil.setDecimalNoZero(materialIntoE.approach_count_total, 2)}${getString(R.string.yuan)}"
        tvSupplier.text = defaultValue(materialIntoE.supply_unit)
        // Only the value 1 counts as qualified. Any other value, including 0, hides the whole row,
        // so the "not" text set there is never seen.
        when (materialIntoE.approach_count_qualified) {
            1 -> {
                tvQualified.text = getString(R.string.material_yes)
                layoutQualified.visibility = View.VISIBLE
            }
            else -> {
                tvQualified.text = getString(R.string.not)
                layoutQualified.visibility = View.GONE
            }
        }
        tvRemark.text = defaultValue(materialIntoE.approach_count_remark)

        // The adapter is attached on every call, even when the list is hidden just after.
        fileList.init(
            LinearLayoutManager(this), adapter, null, null, false, this
        )
        // A null or empty file list hides both the attachment label and the list.
        if(materialIntoE.file_list.isNullOrEmpty()) {
            tvAux.visibility = View.GONE
            fileList.visibility = View.GONE

        }else{
            adapter.setNewData(materialIntoE.file_list)
            tvAux.visibility = View.VISIBLE
            fileList.visibility = View.VISIBLE

        }

        val listUrl = ArrayList<String>()
        // The map call is used only to copy each picture url into listUrl. The !! throws if
        // pic_list is null.
        materialIntoE.pic_list!!.map {
            listUrl.add(it.url)
        }
        // listUrl is never null, so this only tests for emptiness. With no pictures, both the
        // label and the picture view are hidden.
        when (listUrl.isNullOrEmpty() || listUrl.size == 0) {
            true -> {
                tvPic.visibility = View.GONE
                pictureList.visibility = View.GONE
            }
            else -> {
                pictureList.addItem(listUrl)
            }
        }
    }

    /**
     * Only ivSearch is handled. The callback gets the permission result, and only true opens
     * AddIntoActivity for this record with "edit" and true.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.ivSearch -> {
                PermissionOperateUtil.queryPermission(
                    this,
                    PermissionOperateUtil.ModuleParentEng.MaterialManagementApproachCount,
                    PermissionOperateUtil.Action.UPDATE
                ) {
                    if (it) {
                        launchActivity(
                            AddIntoActivity.newsIntent(
                                this,
                                materialIntoE,
                                "edit",
                                true
                            )
                        )
                    }
                }

            }
        }
    }

    // Position of the file being downloaded, refreshed once its status changes
    private var posItem = 0
    /**
     * If the file exists locally and its path resolves, it opens directly, and a null path does
     * nothing. Otherwise the row is saved in posItem and the file is passed to
     * DownloadFileActivity as "fileInfo".
     */
    override fun onItemClick(position: Int) {
        val file = adapter.data[position]
        if (FileUtil.hasFile(this, file.url)) {
            val filePathByUrl = FileUtil.getFilePathByUrl(this, file.url)
            if (filePathByUrl != null) {
                FileUtil.openFile(this, filePathByUrl)
            }
        } else {
            posItem = position
            val intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", file as android.os.Parcelable?)
            launchActivity(intent)
        }
    }


    /**
     * The event value is ignored and only posItem's row is redrawn. If no download has started,
     * that is row 0.
     */
    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        adapter.notifyItemChanged(posItem)
    }

    /**
     * Posts 1 under "refresh_material_into" for listeners, then closes this screen.
     */
    @Subscriber(tag = "back_material_into")
    private fun refreshData(any: Any) {
        EventBus.getDefault().post(1, "refresh_material_into")
        killMyself()
    }
}
