/*
 * Shows a two-level document browser: a category picked from a dialog fills a left list, and the
 * selected left row fills a right list whose rows open PdfDetailActivity. Data comes back from the
 * presenter through setPdfList, and the isSearch flag decides whether it fills the on-screen lists
 * or the PdfSearchLayer opened by the search button. The fields titleSelect, indexLeft and
 * indexRight track the current category and selected rows. Each click handler clears the old row's
 * isSelect flag through these indices before setting the new one, so they must stay in step with
 * the adapters' data.
 */
package com.zenvevel.pdf.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.pdf.R
import com.zenvevel.pdf.di.component.DaggerHomeComponent
import com.zenvevel.pdf.di.module.HomeModule
import com.zenvevel.pdf.entity.PdfE
import com.zenvevel.pdf.entity.PdfRightE
import com.zenvevel.pdf.mvp.contract.HomeContract
import com.zenvevel.pdf.mvp.presenter.HomePresenter
import com.zenvevel.pdf.mvp.ui.adapter.AdapterPdfLeft
import com.zenvevel.pdf.mvp.ui.adapter.AdapterPdfRight
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.pdf_activity_home.*

import java.io.Serializable

import javax.inject.Inject

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View, PdfSearchLayer.Callback {

    @Inject
    lateinit var adapterPdfLeft: AdapterPdfLeft
    @Inject
    lateinit var adapterPdfRight: AdapterPdfRight

    /**
     * True from the moment the search layer is shown until layerDismiss; while set, presenter
     * results go to the layer instead of the main lists.
     */
    private var isSearch = false
    /**
     * Assigned only by the search button, so setPdfList with isSearch true relies on that button
     * having run first.
     */
    private lateinit var layer: PdfSearchLayer
    /**
     * Index into both pdfDataList and pdfTitleList of the current category; it is kept when the
     * data is reloaded.
     */
    private var titleSelect = 0
    /**
     * Positions of the selected rows in each adapter; both go back to 0 whenever the list behind
     * them is replaced.
     */
    private var indexLeft = 0
    private var indexRight = 0
    /**
     * Never reassigned in this class; the search layer sends its own keyword through loadData.
     */
    private var keywords = ""
    /**
     * Category tree: each PdfE's leaves are the left-list rows, and each left row's leaves are its
     * right-list rows.
     */
    private var pdfDataList: List<PdfE> = emptyList()
    /**
     * One title per category, in the same order as pdfDataList, for the category picker.
     */
    private val pdfTitleList = arrayListOf<String>()

    /**
     * Passes this view into HomeModule and injects the two adapters used by initData.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
            .appComponent(appComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.pdf_activity_home
    }

    override fun initData(savedInstanceState: Bundle?) {

        setTitle(R.string.pdf_resource_sharing)

        //第一个RecyclerView
        listLeft.init(
            LinearLayoutManager(this),
            adapterPdfLeft,
            null,
            null,
            false,
            object : RefreshRecyclerView.OnItemClickCallBack {
                override fun onItemClick(position: Int) {
                    // Tapping the row that is already selected does nothing.
                    if (indexLeft != position) {
                        adapterPdfLeft.data[indexLeft].isSelect = false//取消上一个被选中的
                        adapterPdfLeft.notifyItemChanged(indexLeft)//刷新上一个Item
                        adapterPdfLeft.data[position].isSelect = true//选中当前
                        adapterPdfLeft.notifyItemChanged(position)//刷新当前
                        //取消右侧列表被选中的
                        if (adapterPdfRight.data.isNotEmpty()) {
                            // Only the flag is cleared, with no notify, because the right adapter
                            // gets new data just below.
                            adapterPdfRight.data[indexRight].isSelect = false
                        }

                        //获取数据
                        val data = pdfDataList[titleSelect].leaves[position].leaves
                        adapterPdfRight.setNewData(data)//添加数据
                        adapterPdfRight.notifyDataSetChanged()//刷新数据
                        indexLeft = position
                        // The new right list has no selected row, but the next right click clears
                        // row 0's flag through this index.
                        indexRight = 0
                    }
                }
            }
        )

        //第二个RecyclerView
        listRight.init(
            LinearLayoutManager(this),
            adapterPdfRight,
            null,
            null,
            false,
            object : RefreshRecyclerView.OnItemClickCallBack {
                override fun onItemClick(position: Int) {
                    // There is no equality check, so tapping the selected row again reopens the
                    // detail screen.
                    adapterPdfRight.data[indexRight].isSelect = false //取消上一个被选中的
                    adapterPdfRight.notifyItemChanged(indexRight) //刷新上一个Item
                    adapterPdfRight.data[position].isSelect = true //选中当前
                    adapterPdfRight.notifyItemChanged(position) //刷新当前
                    indexRight = position

                    // Sends the tapped row's url and title, plus the whole right list and its
                    // index; the cast throws ClassCastException if the list is not Serializable.
                    startActivity(
                        Intent(this@HomeActivity, PdfDetailActivity::class.java)
                            .putExtra("url", adapterPdfRight.data[position].node.url)
                            .putExtra("title", adapterPdfRight.data[position].node.project_doc)
                            .putExtra("data", adapterPdfRight.data as Serializable)
                            .putExtra("position", position)
                    )
                }
            }
        )

        getPdfData()
    }


    fun btnClick(view: View) {
        when (view.id) {
            // If no titles have loaded yet, tapping the category bar reloads the data instead of
            // opening an empty picker.
            R.id.rlSingleChoice -> {
                if (pdfTitleList.isEmpty()) {
                    getPdfData()
                } else {
                    showSinglePickDialog()
                }
            }
            R.id.btnSearch -> {
                // A new layer with its own adapters is built on each tap, so the main lists keep
                // their state while searching.
                layer = PdfSearchLayer(
                    this, resources.getString(R.string.search), AdapterPdfLeft(),
                    AdapterPdfRight(), this
                )
                layer.showSearchView()
                isSearch = true
            }
        }
    }

    private fun getPdfData() {
        // The call is skipped if mPresenter is null.
        mPresenter?.getPdfData(keywords)
    }

    override fun setPdfList(pdfList: List<PdfE>) {
        //如果正在搜索的话，本次获取的数据用于搜索结果展示
        if (isSearch) {
            // Search results skip the empty check and leave pdfDataList untouched.
            layer.updateData(pdfList)
        } else {
            //不在搜索时
            if (pdfList.isEmpty()) {
                // An empty result keeps the previous pdfDataList and titles as they are.
                ToastUtil.show(this, "暂无数据")
                return
            }
            pdfDataList = pdfList
            pdfTitleList.clear()
            for (i in pdfList.indices) {
                pdfTitleList.add(pdfList[i].node.project_doc)
            }
            if (pdfTitleList.isNotEmpty()) {
                tvSingleChoice.text = pdfTitleList[titleSelect]

                val leftData = pdfDataList[titleSelect].leaves
                var rightData: List<PdfRightE> = emptyList()
                if (leftData.isNotEmpty()) {
                    layoutNoData.visibility = View.GONE
                    layoutData.visibility = View.VISIBLE

                    // The first left row is selected and its children fill the right list.
                    indexLeft = 0
                    leftData[0].isSelect = true
                    rightData = leftData[0].leaves
                } else {
                    layoutNoData.visibility = View.VISIBLE
                    layoutData.visibility = View.GONE
                }

                // Both lists are emptied and then refilled; rightData stays empty when the
                // category has no left rows.
                listLeft.clear()
                listRight.clear()

                listLeft.notifyData(leftData)
                listRight.notifyData(rightData)
            }
        }
    }

    /**
     * 选择文档分类弹框
     */
    private fun showSinglePickDialog() {
        DialogUtil.showSinglePickDialog(
            this, getString(R.string.pdf_select_category), pdfTitleList,
            object : DialogUtil.OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {

                    // Picking the category that is already shown is a no-op.
                    if (titleSelect != position) {
                        // The old flags are cleared on the outgoing data, guarded because the
                        // index may point into an empty adapter.
                        if (adapterPdfLeft.data.isNotEmpty()) {
                            adapterPdfLeft.data[indexLeft].isSelect = false
                        }
                        if (adapterPdfRight.data.isNotEmpty()) {
                            adapterPdfRight.data[indexRight].isSelect = false
                        }
                        titleSelect = position
                        indexLeft = 0
                        indexRight = 0
                        tvSingleChoice.text = pdfTitleList[position]

                        val leftData = pdfDataList[position].leaves
                        var rightData: List<PdfRightE> = emptyList()
                        if (leftData.isNotEmpty()) {
                            layoutNoData.visibility = View.GONE
                            layoutData.visibility = View.VISIBLE

                            leftData[0].isSelect = true
                            rightData = leftData[0].leaves
                        } else {
                            layoutNoData.visibility = View.VISIBLE
                            layoutData.visibility = View.GONE
                        }

                        listLeft.clear()
                        listRight.clear()

                        listLeft.notifyData(leftData)
                        listRight.notifyData(rightData)
                    }
                }
            }
        )
    }

    override fun loadData(keyword: String?) {
        // Forwards the layer's keyword; the results return through setPdfList while isSearch is
        // still true.
        mPresenter?.getPdfData(keyword!!)
    }

    override fun onItemRightClick(data: List<PdfRightE>, position: Int) {
        // Uses the same extras as a right-list click, taken from the layer's data instead of
        // adapterPdfRight.
        startActivity(
            Intent(this, PdfDetailActivity::class.java)
                .putExtra("url", data[position].node.url)
                .putExtra("title", data[position].node.project_doc)
                .putExtra("data", data as Serializable)
                .putExtra("position", position)
        )
    }

    override fun layerDismiss() {
        // Once the layer is gone, presenter results fill the main lists again.
        isSearch = false
    }
}
