package com.zenvevel.common.widget.multiview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.R
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.view.layer.DialogUtil

/**
 * The photo grid of a form or of a detail page, four tiles a row. The pictures given to
 * setNewData or addItem (a record's stored pictures) are shown as they are. On a form
 * (app:pickerEditable="true" in the layout) a "+" tile follows them: take a photo
 * (PicSelUtil.RESULT_PICTURE_PRINTER_CODE, 1013) or choose from the album
 * (PicSelUtil.RESULT_PICTURE_CODE, 2013), up to MAX_COUNT pictures in all. The host activity hands
 * those results to onActivityResult; the chosen files show in the grid with a delete mark and come
 * back through data2 for upload. A tap on a picture previews all of them from that one.
 */
class PhotoPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : RecyclerView(context, attrs) {

    companion object {
        const val MAX_COUNT = 9
    }

    /** One picture: path is a web address or a file; local is true for the ones chosen here. */
    private class Item(val path: String, val local: Boolean)

    private val items = arrayListOf<Item>()
    private val editable: Boolean
    private val pickerAdapter = PickerAdapter()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PhotoPicker)
        editable = a.getBoolean(R.styleable.PhotoPicker_pickerEditable, false)
        a.recycle()
        layoutManager = GridLayoutManager(context, 4)
        // The grid sits in a scrolling page and shows all its rows.
        isNestedScrollingEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        adapter = pickerAdapter
    }

    /**
     * The files chosen here, in the order they were added, for upload; the pictures given by
     * setNewData or addItem are not among them.
     */
    val data2: MutableList<String>
        get() = items.filter { it.local }.mapTo(arrayListOf()) { it.path }

    /**
     * Shows these pictures (web addresses or file paths) in place of all current ones.
     */
    fun setNewData(list: List<String>?) {
        items.clear()
        list?.forEach { items.add(Item(it, false)) }
        pickerAdapter.notifyDataSetChanged()
    }

    /**
     * Shows these pictures after the current ones.
     */
    fun addItem(list: List<String>?) {
        list?.forEach { items.add(Item(it, false)) }
        pickerAdapter.notifyDataSetChanged()
    }

    fun addItem(url: String?) {
        if (url.isNullOrEmpty()) return
        addItem(listOf(url))
    }

    /**
     * Takes the result of the pickers started by the "+" tile; other request codes are ignored.
     * Pictures beyond MAX_COUNT are dropped. (View declares a hidden method of this name in the
     * platform classes built against here, hence the override.)
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PicSelUtil.RESULT_PICTURE_CODE && requestCode != PicSelUtil.RESULT_PICTURE_PRINTER_CODE) return
        val paths = PicSelUtil.parseIntent(requestCode, resultCode, data, requestCode) ?: return
        paths.take((MAX_COUNT - items.size).coerceAtLeast(0)).forEach { items.add(Item(it, true)) }
        pickerAdapter.notifyDataSetChanged()
    }

    private fun showAddTile() = editable && items.size < MAX_COUNT

    private fun addPictures() {
        val activity = context.findActivity() ?: return
        DialogUtil.showSinglePickDialog(activity, "添加图片", listOf("拍照", "从相册选择")) { _, which ->
            if (which == 0) {
                PicSelUtil.takePhoto(activity, resultCode = PicSelUtil.RESULT_PICTURE_PRINTER_CODE)
            } else {
                PicSelUtil.selPicture(activity, max = MAX_COUNT - items.size, cameraEnable = false,
                        resultCode = PicSelUtil.RESULT_PICTURE_CODE)
            }
        }
    }

    private inner class PickerAdapter : Adapter<ViewHolder>() {

        override fun getItemCount(): Int = items.size + if (showAddTile()) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val tile = MediaTile(parent.context)
            tile.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return object : ViewHolder(tile) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val tile = holder.itemView as MediaTile
            if (position >= items.size) {
                tile.showAdd("添加图片")
                tile.setOnClickListener { addPictures() }
                tile.del.setOnClickListener(null)
                return
            }
            val item = items[position]
            tile.showMedia(null, editable && item.local)
            GlideUtil.display(tile.context, item.path, tile.image)
            tile.setOnClickListener {
                val index = holder.adapterPosition
                if (index in items.indices) PicSelUtil.previewPic(context, index, items.mapTo(arrayListOf()) { it.path })
            }
            tile.del.setOnClickListener {
                val index = holder.adapterPosition
                if (index in items.indices) {
                    items.removeAt(index)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
