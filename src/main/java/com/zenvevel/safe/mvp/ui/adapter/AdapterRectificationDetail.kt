/*
 * Binds one reply of a rectification to a row: who submitted it, when and what, followed by the
 * rejection's person, time and text. Two attachment blocks, ll1 for the reply's own videos and
 * pictures and ll2 for the rejection's, are filled from URL lists built from the item's entity
 * lists. Each block, and each part inside it, is shown only when it has something to show.
 */
package com.zenvevel.safe.mvp.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.RectificationDetailE

class AdapterRectificationDetail : BaseAdapter<RectificationDetailE>(R.layout.safe_item_rectification_detail) {
    override fun convert(helper: BaseViewHolder, item: RectificationDetailE) {
        // The rejection section is visible only when deny_account_id_union is not 0. The rejection
        // texts below are set either way.
        helper.setGone(R.id.layoutReject, item.deny_account_id_union != 0)
                .setText(R.id.tvReviewPerson, item.account_name)
                .setText(R.id.tvTime1, item.rectify_reply_submit_time)
                .setText(R.id.tvDes1, item.rectify_reply_content)
                .setText(R.id.tvReflectPerson, item.rectify_reply_deny_account_name)
                .setText(R.id.tvTime2, item.rectify_reply_deny_date + "  " + item.rectify_reply_deny_time)
                .setText(R.id.tvDes2, item.rectify_reply_deny_content)
        // Both blocks use the same inner ids, so each inner view is looked up inside its own
        // block. A lookup through the holder could not tell the two apart.
        val v1 = helper.getView<View>(R.id.ll1)
        val v2 = helper.getView<View>(R.id.ll2)
        val ll1 = v1.findViewById<AffixListView>(R.id.videoList)
        val ll2 = v2.findViewById<AffixListView>(R.id.videoList)
        val pp1 = v1.findViewById<PhotoPicker>(R.id.pictureList)
        val pp2 = v2.findViewById<PhotoPicker>(R.id.pictureList)
        val adapterVideoEntityList1 = item.video_list
        val adapterVideoEntityList2 = item.deny_video_list
        val pictureEntityList1 = item.pic_list
        val pictureEntityList2 = item.deny_pic_list

        // Only the URLs are passed on: lL holds videos and lP holds pictures, with suffix 1 for
        // the reply and 2 for the rejection.
        val lL1 = ArrayList<String>()
        val lL2 = ArrayList<String>()
        val lP1 = ArrayList<String>()
        val lP2 = ArrayList<String>()

        adapterVideoEntityList1.forEach {
            lL1.add(it.url)
        }
        pictureEntityList1.forEach {
            lP1.add(it.url)
        }
        adapterVideoEntityList2.forEach {
            lL2.add(it.url)
        }
        pictureEntityList2.forEach {
            lP2.add(it.url)
        }


        // Rows are reused, so every branch sets visibility explicitly; a row that showed videos
        // before must hide them again. Example: with no videos and two pictures, the block is
        // shown, its video label and list are gone, and the two URLs go to the picture grid.
        if (lL1.isEmpty() && lP1.isEmpty()) {
            v1.visibility = View.GONE
        } else {
            v1.visibility = View.VISIBLE
            if (lL1.isNotEmpty()) {
                v1.findViewById<View>(R.id.videoTv).visibility = View.VISIBLE
                ll1.visibility = View.VISIBLE
                // A new video adapter is made for each bind and given the URLs before it is handed
                // to the list.
                val adapterVideo = AdapterVideo()
                adapterVideo.notifyData(lL1)
                ll1.setData(adapterVideo)
            } else {
                v1.findViewById<View>(R.id.videoTv).visibility = View.GONE
                ll1.visibility = View.GONE
            }
            if (lP1.isNotEmpty()) {
                v1.findViewById<View>(R.id.picTv).visibility = View.VISIBLE
                pp1.visibility = View.VISIBLE
                pp1.setNewData(lP1)
            } else {
                v1.findViewById<View>(R.id.picTv).visibility = View.GONE
                pp1.visibility = View.GONE
            }
        }

        // The same rules apply to the rejection's attachments: when both lists are empty, the
        // whole second block is gone.
        if (lL2.isEmpty() && lP2.isEmpty()) {
            v2.visibility = View.GONE
        } else {
            v2.visibility = View.VISIBLE
            if (lL2.isNotEmpty()) {
                v2.findViewById<View>(R.id.videoTv).visibility = View.VISIBLE
                ll2.visibility = View.VISIBLE
                val adapterVideo = AdapterVideo()
                adapterVideo.notifyData(lL2)
                ll2.setData(adapterVideo)
            } else {
                v2.findViewById<View>(R.id.videoTv).visibility = View.GONE
                ll2.visibility = View.GONE
            }
            if (lP2.isNotEmpty()) {
                v2.findViewById<View>(R.id.picTv).visibility = View.VISIBLE
                pp2.visibility = View.VISIBLE
                pp2.setNewData(lP2)
            } else {
                v2.findViewById<View>(R.id.picTv).visibility = View.GONE
                pp2.visibility = View.GONE
            }
        }
    }
}
