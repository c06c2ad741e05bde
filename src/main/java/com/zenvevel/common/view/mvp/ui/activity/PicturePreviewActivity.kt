/*
 * Shows a list of picture paths passed in an Intent as swipeable full-screen pages with a
 * "current/total" counter. newIntent packs the list under "data" and the start position under
 * "index", and onCreate reads them back. It closes at once when the list is missing or empty,
 * otherwise clamps the index into range. It then attaches the inner PictureAdapter and a page
 * listener that keeps tvIndicator in step. The adapter reads the activity's data field, so data
 * must be set before the adapter is attached.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.R
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.StatusBarUtil
import com.zenvevel.common.widget.DragPhotoView
import kotlinx.android.synthetic.main.activity_picture_preview.*

/**
 * 放大图片预览
 */
class PicturePreviewActivity : AppCompatActivity() {

    inner class PictureAdapter: PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        /**
         * A null list gives zero pages, so the pager never asks instantiateItem for an item in
         * that case.
         */
        override fun getCount() = data?.size ?: 0

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = DragPhotoView(container.context)
            // The exit callback ends the whole activity, not just the current page.
            view.setOnExitListener { _, _, _, _, _ -> finish() }
            view.isEnabled = true
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.maximumScale = 16f
            GlideUtil.display(container.context, data!![position], view)
            // The adapter adds the view itself and returns it as the page key; isViewFromObject
            // compares by that identity, and destroyItem removes the same view.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    private var index = 0

    private var data:ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_preview)
        StatusBarUtil.setStatusBarTransparent(this)
        data = intent.getStringArrayListExtra("data")
        index = intent.getIntExtra("index", 0)
        if (data == null || data!!.isEmpty()) {
            finish()
            return
        }
        // Clamps the start page into range: -1 becomes 0, and 5 with three pictures becomes 2.
        if (index < 0) {
            index = 0
        }
        if (index >= data!!.size) {
            index = data!!.size-1
        }
        viewPager.adapter = PictureAdapter()
        viewPager.setCurrentItem(index, true)
        // The counter is 1-based, so index 0 of 4 pictures shows "1/4".
        tvIndicator.text = "${index+1}/${data!!.size}"
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                tvIndicator.text = "${position+1}/${data!!.size}"
            }
        })
    }


    companion object {
        /**
         * index defaults to the first picture, and the extra keys must match the ones read in
         * onCreate.
         */
        fun newIntent(aty: Activity, data: ArrayList<String>, index: Int = 0): Intent {
            val intent = Intent(aty, PicturePreviewActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra("data", data)
            return intent
        }
    }
}
