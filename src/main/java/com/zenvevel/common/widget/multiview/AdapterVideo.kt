package com.zenvevel.common.widget.multiview

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.layer.DialogUtil
import java.io.File

/**
 * The videos of a form or of a detail page, one tile each, shown by an AffixListView.
 * A detail page fills it with notifyData(urls). On a form, addFooter puts a "+" tile after the
 * videos: record one (request RESULT_RECORD_CODE, 21111) or choose one from the album
 * (PicSelUtil.RESULT_VIDEO_CODE, 3013). The host activity hands those results to
 * onActivityResult, and each chosen file joins data as a FileE whose url is the local path, ready
 * to be compressed and uploaded. A tap on a video plays it. isEdit (true on the forms where the
 * user attaches videos) gives each video a delete mark.
 */
class AdapterVideo(private val isEdit: Boolean = false) : BaseQuickAdapter<FileE, BaseViewHolder>(0) {

    companion object {
        /** The request code of recording a video with the camera. */
        const val RESULT_RECORD_CODE = 21111
        private const val FOOTER_VIEW = 0x00000333
    }

    /** The activity that starts the pickers; set by addFooter. */
    private var footerActivity: Activity? = null

    /**
     * Adds the "+" tile after the videos; the pickers it opens report to activity's
     * onActivityResult.
     */
    fun addFooter(activity: Activity) {
        footerActivity = activity
        notifyDataSetChanged()
    }

    /**
     * Shows these videos (web addresses or file paths) in place of the current ones.
     */
    fun notifyData(urls: List<String>) {
        setNewData(urls.mapTo(arrayListOf()) { FileE(url = it, org_name = File(it).name) })
    }

    /**
     * Takes the result of the pickers started by the "+" tile; other request codes are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PicSelUtil.RESULT_VIDEO_CODE && requestCode != RESULT_RECORD_CODE) return
        val paths = PicSelUtil.parseIntent(requestCode, resultCode, data, requestCode) ?: return
        if (paths.isEmpty()) return
        paths.forEach { getData().add(FileE(url = it, org_name = File(it).name)) }
        notifyDataSetChanged()
    }

    private fun hasFooter() = footerActivity != null

    override fun getItemCount(): Int = super.getItemCount() + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int =
            if (hasFooter() && position == getData().size) FOOTER_VIEW else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) return super.onCreateViewHolder(parent, viewType)
        mContext = parent.context
        val tile = MediaTile(parent.context)
        tile.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return BaseViewHolder(tile)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType != FOOTER_VIEW) {
            super.onBindViewHolder(holder, position)
            return
        }
        val tile = holder.itemView as MediaTile
        tile.showAdd("添加视频")
        tile.setOnClickListener {
            val activity = footerActivity ?: return@setOnClickListener
            DialogUtil.showSinglePickDialog(activity, "添加视频", listOf("拍摄", "从相册选择")) { _, which ->
                if (which == 0) PicSelUtil.takeVideo(activity, resultCode = RESULT_RECORD_CODE)
                else PicSelUtil.selVideo(activity)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: FileE) {
        val tile = helper.itemView as MediaTile
        tile.showMedia("▶", isEdit)
        GlideUtil.display(tile.context, item.url, tile.image)
        tile.setOnClickListener {
            tile.context.findActivity()?.let { PicSelUtil.previewVideo(it, item.url) }
        }
        tile.del.setOnClickListener {
            val position = helper.adapterPosition
            if (position != RecyclerView.NO_POSITION && position < getData().size) remove(position)
        }
    }
}
