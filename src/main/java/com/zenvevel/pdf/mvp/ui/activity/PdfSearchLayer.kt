/*
 * Shows a full-screen AnyLayer dialog for keyword search, with results in two linked lists: a left
 * list of entries and a right list of the selected entry's leaves. The search button or the
 * keyboard's search action checks the keyword, clears both adapters and asks the Callback to load.
 * The host hands results back through updateData, which fills the left list, selects its first row
 * and shows that row's leaves on the right. The lateinit view fields are assigned only inside the
 * bindData block, and isLoad blocks a second search until updateData runs.
 */
package com.zenvevel.pdf.mvp.ui.activity

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.config.Constans
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.pdf.R
import com.zenvevel.pdf.entity.PdfE
import com.zenvevel.pdf.entity.PdfLeftE
import com.zenvevel.pdf.entity.PdfRightE
import com.zenvevel.pdf.mvp.ui.adapter.AdapterPdfLeft
import com.zenvevel.pdf.mvp.ui.adapter.AdapterPdfRight
import com.gyf.immersionbar.ImmersionBar
import com.jess.arms.utils.DeviceUtils

import per.goweii.anylayer.AnimatorHelper
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

class PdfSearchLayer(
    aty: Activity,
    private val title: String,
    private val adapterPdfLeft: AdapterPdfLeft,
    private val adapterPdfRight: AdapterPdfRight,
    private val callback: Callback,
    private val autoFocus: Boolean = false
) : View.OnClickListener {
    /**
     * Holds aty.baseContext, which is used for toasts, keyboard calls and the layout managers.
     */
    lateinit var context: Context

    lateinit var layoutNoData: LinearLayout
    lateinit var layoutData: LinearLayout
    lateinit var loadingView: ProgressBar

    lateinit var listViewLeft: RefreshRecyclerView
    lateinit var listViewRight: RefreshRecyclerView
    private val layer: Layer

    /**
     * Set to true in loadData and cleared only in updateData. While it is true, search only shows
     * a toast, so the host must call updateData after every load, even with an empty list, or
     * searching stays blocked.
     */
    private var isLoad: Boolean = false

    lateinit var tvContent: EditText
    /**
     * These hold the selected row positions so the old row's isSelect flag can be cleared on the
     * next tap. Both reset to 0 on a new left selection and in updateData.
     */
    private var indexLeft: Int = 0
    private var indexRight: Int = 0
    private var keyword: String? = null

    init {
        context = aty.baseContext
        layer = AnyLayer.dialog(aty)
            .contentView(R.layout.pdf_layer_search)
            .backgroundColorRes(R.color.color_dialog_background)
            .contentAnimator(object : Layer.AnimatorCreator {
                override fun createInAnimator(target: View): Animator {
                    // The reveal circle starts from the top-left corner (0, 0) of the content
                    // view.
                    return AnimatorHelper.createCircularRevealInAnim(target, 0, 0)
                }

                override fun createOutAnimator(target: View): Animator {
                    return AnimatorHelper.createCircularRevealOutAnim(target, 0, 0)
                }
            })
            .onClickToDismiss(Layer.OnClickListener { layer, _ ->
                KeyBoardUtil.hideSoftInput(context, layer.getView(R.id.tvSearch))
                // The back arrow hides the keyboard before the dismiss is reported to the host.
                this@PdfSearchLayer.callback.layerDismiss()
            }, R.id.toolbar_back)
            .bindData { layer ->
                val statusBarHeight = ImmersionBar.getStatusBarHeight(aty)
                // Pushes the toolbar below the status bar by setting its top margin to the status
                // bar height, keeping its start, end and bottom margins.
                layer.getView<View>(R.id.toolbar)?.run {
                    DeviceUtil.setMargins(
                        this, marginStart, statusBarHeight, marginEnd,
                        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    )
                }
                (layer.getView<View>(R.id.toolbar_title) as TextView).text = title
                layoutNoData = layer.getView(R.id.layoutNoData)
                layoutData = layer.getView(R.id.layoutData)
                layoutNoData.visibility = View.GONE
                layoutData.visibility = View.GONE
                listViewLeft = layer.getView(R.id.listLeft)
                listViewRight = layer.getView(R.id.listRight)
                tvContent = layer.getView(R.id.tvSearch)
                loadingView = layer.getView(R.id.loadingView)

                // This is a second adjustment for tall status bars. If the toolbar's top is still
                // above Constans.status_bar_height, its top margin is set to that value and its
                // bottom margin to 0.
                if (Constans.status_bar_height > context.resources.getDimensionPixelSize(R.dimen.status_size_default)) {
                    layer.getView<View>(R.id.toolbar)?.run {
                        if (top < Constans.status_bar_height) {
                            DeviceUtil.setMargins(this, marginStart, Constans.status_bar_height, marginEnd, 0)
                        }
                    }
                }

                layer.getView<View>(R.id.btnSearch).setOnClickListener(this@PdfSearchLayer)
                // The keyboard's search action behaves like the search button
                tvContent.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Sends the action through onClick, so blank input gets the same toast as
                        // tapping the button.
                        onClick(layer.getView<View>(R.id.btnSearch))
                        return@OnEditorActionListener true
                    }
                    false
                })
                if (autoFocus) {
                    tvContent.requestFocus()
                    DeviceUtils.showSoftKeyboard(context, tvContent)
                }
                initListView()
            }
    }

    fun initListView() {
        listViewLeft.init(
            LinearLayoutManager(context),
            adapterPdfLeft,
            null,
            null,
            false,
            object : RefreshRecyclerView.OnItemClickCallBack {
                override fun onItemClick(position: Int) {
                    // Tapping the row that is already selected does nothing. For example, with
                    // indexLeft 0 and a tap on row 2, row 0 is deselected, row 2 is selected, the
                    // right list becomes data[2].leaves and indexRight becomes 0.
                    if (indexLeft != position) {
                        adapterPdfLeft.data[indexLeft].isSelect = false
                        adapterPdfLeft.notifyItemChanged(indexLeft)
                        adapterPdfLeft.data[position].isSelect = true
                        adapterPdfLeft.notifyItemChanged(position)
                        // The old right row is deselected before the right data is replaced. The
                        // guard prevents indexing into an empty right list.
                        if (adapterPdfRight.data.isNotEmpty()) {
                            adapterPdfRight.data[indexRight].isSelect = false
                        }
                        val data = adapterPdfLeft.data[position].leaves
                        adapterPdfRight.setNewData(data)
                        adapterPdfRight.notifyDataSetChanged()
                        indexLeft = position
                        indexRight = 0
                    }
                }
            }
        )
        listViewRight.init(LinearLayoutManager(context),
            adapterPdfRight,
            null,
            null,
            false,
            object : RefreshRecyclerView.OnItemClickCallBack {
                override fun onItemClick(position: Int) {
                    // Unlike the left list, this does not skip a repeated tap. Tapping the same
                    // row again notifies the adapter and calls onItemRightClick again.
                    adapterPdfRight.data[indexRight].isSelect = false
                    adapterPdfRight.notifyItemChanged(indexRight)
                    adapterPdfRight.data[position].isSelect = true
                    adapterPdfRight.notifyItemChanged(position)
                    indexRight = position
                    callback.onItemRightClick(adapterPdfRight.data, position)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSearch -> {
                // Blank or whitespace-only input only shows a toast and does not start a load.
                if (tvContent.text.isNullOrBlank()) {
                    ToastUtil.show(context, R.string.pdf_please_input_keyword)
                } else {
                    KeyBoardUtil.hideSoftInput(context, tvContent)
                    search(tvContent.text.toString())
                }
            }
        }
    }

    fun showSearchView() {
        layer.show()
    }

    private fun loadData() {
        isLoad = true
        loadingView.visibility = View.VISIBLE
        callback.loadData(keyword)
    }

    /**
     * Both adapters are cleared and redrawn before loading, so results from the previous keyword
     * are gone while the spinner shows.
     */
    internal fun search(keyword: String) {
        if (isLoad) {
            ToastUtil.show(context, R.string.is_loading_data)
        } else {
            // The keyword is passed to the left adapter before the new data arrives.
            adapterPdfLeft.setKeyword(keyword)
            this.keyword = keyword
            adapterPdfLeft.data.clear()
            adapterPdfRight.data.clear()
            adapterPdfLeft.notifyDataSetChanged()
            adapterPdfRight.notifyDataSetChanged()
            loadData()
        }
    }

    /**
     * Gathers the leaves of every PdfE, in order, into one left list. For example, two PdfE items
     * with 2 and 3 leaves give a left list of 5 rows. Row 0 is marked selected, and its leaves
     * fill the right list.
     */
    fun updateData(data: List<PdfE>) {
        isLoad = false
        loadingView.visibility = View.GONE

        val leftList: MutableList<PdfLeftE> = mutableListOf()
        for (i in data.indices) {
            for (j in data[i].leaves.indices) {
                leftList.add(data[i].leaves[j])
            }
        }
        var rightList: List<PdfRightE> = emptyList()

        if (leftList.isNotEmpty()) {
            layoutNoData.visibility = View.GONE
            layoutData.visibility = View.VISIBLE
            indexLeft = 0
            indexRight = 0
            leftList[0].isSelect = true
            rightList = leftList[indexLeft].leaves
        } else {
            layoutNoData.visibility = View.VISIBLE
            layoutData.visibility = View.GONE
        }
        // Both lists are notified even when empty, so rows from an earlier search are cleared when
        // the no-data layout shows.
        listViewLeft.notifyData(leftList)
        listViewRight.notifyData(rightList)
    }


    /**
     * Each loadData call must be answered with updateData. onItemRightClick receives the whole
     * right list and the tapped position.
     */
    interface Callback {
        fun loadData(keyword: String?)
        fun layerDismiss()
        fun onItemRightClick(data: List<PdfRightE>, position: Int)
    }
}
