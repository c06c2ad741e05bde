/*
 * Shows one daily quality inspection record and lets the current account take the next step on it.
 * initData sets up the map, reads the "id" extra and asks the presenter for data. The presenter
 * hands the records to updateData, which keeps the first one in dailyE and fills the screen
 * through setDetailData. setDetailData uses the result and status codes to show the rectification,
 * rectification-reply and review cards, and to decide whether tvRight is shown to this account.
 * btnClick reads dailyE to open the follow-up screen that matches the status. The map view's
 * lifecycle is passed on, and two EventBus tags either reload the record or close the screen.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.common.util.map.MapShowUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerQualityInspectionDetailComponent
import com.zenvevel.quality.di.module.QualityInspectionDetailModule
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.entity.DailyQualityInspectionListE
import com.zenvevel.quality.mvp.contract.QualityInspectionDetailContract
import com.zenvevel.quality.mvp.presenter.QualityInspectionDetailPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.android.synthetic.main.quality_activity_quality_inspection_detail.*

import org.simple.eventbus.Subscriber

/**
 * MVP view for the detail contract; the base class calls setupActivityComponent, initView and
 * initData, and the presenter reports back through updateData.
 */
class QualityInspectionDetailActivity : IBaseActivity<QualityInspectionDetailPresenter>(), QualityInspectionDetailContract.View {

    /**
     * Each injected adapter serves one video list: adapterVideo1 holds the inspection's own
     * videos, adapterVideo2 the rectification reply's and adapterVideo3 the review reply's.
     * updateData clears all three before each refill.
     */
    @Inject
    lateinit var adapterVideo1: AdapterVideo
    @Inject
    lateinit var adapterVideo2: AdapterVideo
    @Inject
    lateinit var adapterVideo3: AdapterVideo

    /**
     * Null until initData takes it from myMapView; addMarker dereferences it with !!, so it must
     * run after initData.
     */
    private var aMap: AMap? = null
    /**
     * Holds the record last passed to updateData; btnClick reads its status and id with !!, so it
     * depends on data having arrived.
     */
    private var dailyE: DailyQualityInspectionE? = null
    /**
     * Stays 0 when the intent has no "id" extra; it is reused when a changeBtnScore event asks for
     * a reload.
     */
    private var dailyInspectionId: Int = 0

    private var proceScoreId: Int = 2

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQualityInspectionDetailComponent.builder()
            .appComponent(appComponent)
            .qualityInspectionDetailModule(QualityInspectionDetailModule(this))
            .build()
            .inject(this)
    }

    /**
     * The synthetic view properties used throughout this class resolve against this layout.
     */
    override fun initView(savedInstanceState: Bundle?) = R.layout.quality_activity_quality_inspection_detail

    /**
     * myMapView.onCreate must run before .map is read. Scroll gestures are turned off, so the map
     * acts as a fixed preview of the inspection location.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_inspection_detail)
        tvRight.visibility = View.GONE
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        aMap?.uiSettings?.setScrollGesturesEnabled(false)
        dailyInspectionId = intent.getIntExtra("id", 0)
        mPresenter?.getData(dailyInspectionId)
    }

    /**
     * Fills every field and then shows sections by result and status. Example: result 3 with
     * status 5 shows the rectification card and the rectifier's reply card, and sets tvRight to
     * the review-reply label, visible only when return_union equals the stored accountId.
     */
    private fun setDetailData(dailyInspectionE: DailyQualityInspectionE) {
        tvInspectionTheme.text = dailyInspectionE.daily_inspection_title
        tvDangerType.text = StatementUtil.getDangerInspectionStr(dailyInspectionE.trouble_type)
        tvFqr.text = dailyInspectionE.account_name
        tvProjectName.text = dailyInspectionE.inspection_project_name.defaultValue("")
        tvFbfx.text = dailyInspectionE.getNameAndNo()
        tvStartTime.text = dailyInspectionE.daily_inspection_submit_time
        tvXjr.text = dailyInspectionE.account_name_check
        tvPatrolTime.text = dailyInspectionE.daily_inspection_date
        tvInspectionContent.text = dailyInspectionE.daily_inspection_content
        tvInspectionLocation.text = dailyInspectionE.daily_inspection_position
        // position_y is the latitude, position_x the longitude
        if (dailyInspectionE.daily_inspection_position_x.isNotEmpty() && dailyInspectionE.daily_inspection_position_y.isNotEmpty()) {
            // Both strings go through BigDecimal, so a value that is not a number throws
            // NumberFormatException here rather than placing a marker.
            addMarker(
                BigDecimal(dailyInspectionE.daily_inspection_position_y).toDouble(),
                BigDecimal(dailyInspectionE.daily_inspection_position_x).toDouble()
            )
        }
        tvInspectionRemarks.text = dailyInspectionE.daily_inspection_remark
        // Only the value 1 gives the "is" string; every other value gives "not".
        tvRisk.text = getString(if (dailyInspectionE.daily_inspection_danger_area == 1) R.string.`is` else R.string.not)
        showFj(dailyInspectionE)

        // showInspectionResult also sets this view's text colour as it picks the label.
        tvInspectionResult.text = showInspectionResult(dailyInspectionE.daily_inspection_result)

        // Results other than 3 show the copy-recipient row only when the joined names are not
        // blank; a single entry with an empty name, for example, joins to "" and hides the row.
        if (dailyInspectionE.daily_inspection_result != 3) {
            if (dailyInspectionE.list.isEmpty()) {
                layoutCsMan.visibility = View.GONE
            } else {
                layoutCsMan.visibility = View.VISIBLE
                tvCsMan.text = showCsManName(dailyInspectionE.list)
                if (tvCsMan.text.toString().trim().isBlank()) {
                    layoutCsMan.visibility = View.GONE
                } else {
                    layoutCsMan.visibility = View.VISIBLE
                }
            }
            getToCheckScore(dailyInspectionE)
            getToDoScore(dailyInspectionE)
        }

        // Result 3 is the rectification path. Here the copy recipients go to tvCsrRectification,
        // and the status code drives the later cards.
        if (dailyInspectionE.daily_inspection_result == 3) {
            cvRectificationContent.visibility = View.VISIBLE
            tvRectifier.text = dailyInspectionE.account_name_rec
            tvRectificationTime.text = dailyInspectionE.rec_time
            tvRectificationRequire.text = dailyInspectionE.rec_require
            tvReviewer.text = dailyInspectionE.account_name_return
            tvCsrRectification.text = showCsManName(dailyInspectionE.list)
            tvCompletedTime.text = dailyInspectionE.daily_inspection_limit
            // At status 3 only the account stored as rec_union (the rectifier field) sees the
            // rectification-reply action.
            if (dailyInspectionE.daily_inspection_status == 3) {
                tvRight.text = getString(R.string.quality_rectification_reply)
                if (dailyInspectionE.rec_union == DataHelper.getIntergerSF(this@QualityInspectionDetailActivity, "accountId")) {
                    tvRight.visibility = View.VISIBLE
                } else {
                    tvRight.visibility = View.GONE
                }
            }

            // Statuses 5, 6 and 7 all show the rectifier's reply card; the avatar URL is server
            // plus account_rec_pic, with a placeholder image from Glide.
            if (dailyInspectionE.daily_inspection_status == 5 || dailyInspectionE.daily_inspection_status == 6 || dailyInspectionE.daily_inspection_status == 7) {
                tvRectificationCase.visibility = View.VISIBLE
                cvRectificationReply.visibility = View.VISIBLE
                GlideUtil.display(
                    this@QualityInspectionDetailActivity,
                    dailyInspectionE.server + dailyInspectionE.account_rec_pic,
                    ivHeadRectification,
                    R.mipmap.img_personal_mine
                )
                tvRectificationReplyName.text = dailyInspectionE.account_name_rec
                tvRectificationReplyTime.text = dailyInspectionE.rec_reply_time
                tvRectificationReplyContent.text = dailyInspectionE.rec_reply
                showRectificationReplyFj(dailyInspectionE)
                if (dailyInspectionE.daily_inspection_status == 5) {
                    tvRight.text = getString(R.string.quality_review_reply)
                    if (dailyInspectionE.return_union == DataHelper.getIntergerSF(this@QualityInspectionDetailActivity, "accountId")) {
                        tvRight.visibility = View.VISIBLE
                    } else {
                        tvRight.visibility = View.GONE
                    }
                } else if (dailyInspectionE.daily_inspection_status > 5) {
                    cvReviewReply.visibility = View.VISIBLE
                    GlideUtil.display(
                        this@QualityInspectionDetailActivity,
                        dailyInspectionE.server + dailyInspectionE.account_return_pic,
                        ivHeadReview,
                        R.mipmap.img_personal_mine
                    )
                    tvReviewReplyName.text = dailyInspectionE.account_name_return
                    tvReviewReplyTime.text = dailyInspectionE.return_time
                    tvReviewReplyContent.text = dailyInspectionE.return_reply
                    showReviewReplyFj(dailyInspectionE)
                    tvRight.visibility = View.GONE
                    if (dailyInspectionE.daily_inspection_status == 6) {
                        getToCheckScore(dailyInspectionE)
                        getToDoScore(dailyInspectionE)
                        tvReviewReplyResult.text = getString(R.string.pass)
                        tvReviewReplyResult.setTextColor(ContextCompat.getColor(this@QualityInspectionDetailActivity,R.color.color_green))
                    }
                    if (dailyInspectionE.daily_inspection_status == 7) {
                        // When the account is not the creator, tvRight stays hidden from the line
                        // above.
                        if (dailyInspectionE.account_id_union == DataHelper.getIntergerSF(
                                this@QualityInspectionDetailActivity,
                                "accountId"
                            )
                        ) {
                            // The creator may start a new inspection only while
                            // daily_inspection_child is 0 or less; a positive value hides the
                            // action.
                            if (dailyInspectionE.daily_inspection_child <= 0) {
                                tvRight.text = getString(R.string.quality_initiate_inspection)
                                tvRight.visibility = View.VISIBLE
                            } else {
                                tvRight.visibility = View.GONE
                            }
                        }
                        tvReviewReplyResult.text = getString(R.string.fail)
                        tvReviewReplyResult.setTextColor(
                            ContextCompat.getColor(
                                this@QualityInspectionDetailActivity,
                                R.color.color_pink
                            )
                        )
                    }
                }
            }

        }

    }

    /**
     * Sends taps by view id. The status checks under tvRight match the ones that made tvRight
     * visible with its label, so each label opens the screen it names.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                if (dailyE!!.daily_inspection_status == 3) launchActivity(
                    ReplyQualityRectificationActivity.newsIntent(
                        this,
                        dailyE!!
                    )
                )
                if (dailyE!!.daily_inspection_status == 5) launchActivity(
                    ReplyQualityRecheckActivity.newsIntent(
                        this,
                        dailyE!!
                    )
                )
                // Status 7 opens the add-inspection screen with this record's daily_inspection_id
                // as the "id" extra.
                if (dailyE!!.daily_inspection_status == 7) {
                    val intent = Intent(this, AddQualityDailyInspectionActivity::class.java)
                    intent.putExtra("id", dailyE!!.daily_inspection_id)
                    launchActivity(intent)
                }

            }
            R.id.btnScores -> {
            }

        }
    }

    /**
     * Joins every account_name_copy with a comma, then drops the trailing comma. Names A and B
     * build "A,B," and return "A,B"; an empty list returns "".
     */
    private fun showCsManName(data: List<DailyQualityInspectionListE>): String {
        val tag = StringBuilder()
        data.forEach {
            tag.append(it.account_name_copy)
            tag.append(",")
        }
        if (tag.isNotEmpty()) {
            tag.deleteCharAt(tag.length - 1)
        }
        return tag.toString()
    }

    /**
     * Returns the label and sets the colour: 1 gives pass in green, 2 gives the warning in pink,
     * and any other value, 3 included, gives the rectify label in color_2.
     */
    private fun showInspectionResult(result: Int): String {
        when (result) {
            1 -> {
                tvInspectionResult.setTextColor(
                    ContextCompat.getColor(
                        this@QualityInspectionDetailActivity,
                        R.color.color_green
                    )
                )
                return getString(R.string.pass)
            }
            2 -> {
                tvInspectionResult.setTextColor(
                    ContextCompat.getColor(
                        this@QualityInspectionDetailActivity,
                        R.color.color_pink
                    )
                )
                return getString(R.string.quality_speak_warning)
            }
            else -> {
                tvInspectionResult.setTextColor(
                    ContextCompat.getColor(
                        this@QualityInspectionDetailActivity,
                        R.color.color_2
                    )
                )
                return getString(R.string.quality_check_rectify)
            }
        }
    }

    /**
     * daily_inspection_pic and daily_inspection_video each hold comma-separated paths, and each
     * path gets server put in front. "a.jpg,b.jpg" becomes server+"a.jpg" and server+"b.jpg".
     * Parts are not trimmed, and an empty part after a trailing comma becomes server alone.
     */
    private fun showFj(dailyInspectionE: DailyQualityInspectionE) {
        val server = dailyInspectionE.server
        val listPic = mutableListOf<String>()
        if (dailyInspectionE.daily_inspection_pic.isNotEmpty()) {
            if (dailyInspectionE.daily_inspection_pic.contains(",")) {
                dailyInspectionE.daily_inspection_pic.split(",").forEach {
                    listPic.add(server + it)
                }
            } else {
                listPic.add(server + dailyInspectionE.daily_inspection_pic)
            }
        }
        // The copy is what goes to pictureList; the attachment section shows each list only when
        // it has entries.
        val listP = mutableListOf<String>().apply { addAll(listPic) }
        if (listP.isNotEmpty()) {
            layoutPicture.visibility = View.VISIBLE
            pictureList.setNewData(listP)
        } else {
            layoutPicture.visibility = View.GONE
        }
        val listVideo = mutableListOf<String>()
        if (dailyInspectionE.daily_inspection_video.isNotEmpty()) {
            if (dailyInspectionE.daily_inspection_video.contains(",")) {
                dailyInspectionE.daily_inspection_video.split(",").forEach {
                    listVideo.add(server + it)
                }
            } else {
                listVideo.add(server + dailyInspectionE.daily_inspection_video)
            }
        }
        val listV = mutableListOf<String>().apply { addAll(listVideo) }
        if (listV.isNotEmpty()) {
            layoutVideo.visibility = View.VISIBLE
            // The videos go into adapterVideo1 before it is attached to videoList.
            adapterVideo1.notifyData(listV)
            videoList.setData(adapterVideo1)
        } else {
            layoutVideo.visibility = View.GONE
        }
        // The outer attachment block hides only when both pictures and videos are empty.
        if (listP.isEmpty() && listV.isEmpty()) {
            layoutFj.visibility = View.GONE
        } else {
            layoutFj.visibility = View.VISIBLE
        }

    }

    /**
     * Uses the same parsing as showFj on return_pic and return_video, filling the review card's
     * lists through adapterVideo3. No outer block is toggled here, only the picture and video
     * layouts.
     */
    private fun showReviewReplyFj(dailyInspectionE: DailyQualityInspectionE) {
        val server = dailyInspectionE.server
        val listPic = mutableListOf<String>()
        if (dailyInspectionE.return_pic.isNotEmpty()) {
            if (dailyInspectionE.return_pic.contains(",")) {
                dailyInspectionE.return_pic.split(",").forEach {
                    listPic.add(server + it)
                }
            } else {
                listPic.add(server + dailyInspectionE.return_pic)
            }
        }
        val listP = mutableListOf<String>().apply { addAll(listPic) }
        if (listP.isNotEmpty()) {
            layoutPictureReview.visibility = View.VISIBLE
            pictureListReview.setNewData(listP)
        } else {
            layoutPictureReview.visibility = View.GONE
        }
        val listVideo = mutableListOf<String>()
        if (dailyInspectionE.return_video.isNotEmpty()) {
            if (dailyInspectionE.return_video.contains(",")) {
                dailyInspectionE.return_video.split(",").forEach {
                    listVideo.add(server + it)
                }
            } else {
                listVideo.add(server + dailyInspectionE.return_video)
            }
        }
        val listV = mutableListOf<String>().apply { addAll(listVideo) }
        if (listV.isNotEmpty()) {
            layoutVideoReview.visibility = View.VISIBLE
            adapterVideo3.notifyData(listV)
            videoListReview.setData(adapterVideo3)
        } else {
            layoutVideoReview.visibility = View.GONE
        }
    }

    /**
     * Uses the same parsing on rec_pic and rec_video for the rectification reply card, with its
     * videos going through adapterVideo2.
     */
    private fun showRectificationReplyFj(dailyInspectionE: DailyQualityInspectionE) {
        val server = dailyInspectionE.server
        val listPic = mutableListOf<String>()
        if (dailyInspectionE.rec_pic.isNotEmpty()) {
            if (dailyInspectionE.rec_pic.contains(",")) {
                dailyInspectionE.rec_pic.split(",").forEach {
                    listPic.add(server + it)
                }
            } else {
                listPic.add(server + dailyInspectionE.rec_pic)
            }
        }
        val listP = mutableListOf<String>().apply { addAll(listPic) }
        if (listP.isNotEmpty()) {
            layoutPictureRectification.visibility = View.VISIBLE
            pictureListRectification.setNewData(listP)
        } else {
            layoutPictureRectification.visibility = View.GONE
        }
        val listVideo = mutableListOf<String>()
        if (dailyInspectionE.rec_video.isNotEmpty()) {
            if (dailyInspectionE.rec_video.contains(",")) {
                dailyInspectionE.rec_video.split(",").forEach {
                    listVideo.add(server + it)
                }
            } else {
                listVideo.add(server + dailyInspectionE.rec_video)
            }
        }
        val listV = mutableListOf<String>().apply { addAll(listVideo) }
        if (listV.isNotEmpty()) {
            layoutVideoRectification.visibility = View.VISIBLE
            adapterVideo2.notifyData(listV)
            videoListRectification.setData(adapterVideo2)
        } else {
            layoutVideoRectification.visibility = View.GONE
        }
    }

    /**
     * Places one fixed pin and animates the camera to it at zoom level 15.
     */
    private fun addMarker(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        val markerOption = MarkerOptions()
        markerOption.position(latLng)
        markerOption.draggable(false)
        markerOption.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.daily_map_pin
                )
            )
        )
        // Clearing first keeps only one marker when a reload calls setDetailData again.
        aMap!!.clear()
        aMap!!.addMarker(markerOption)

        val mCameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap!!.animateCamera(mCameraUpdate)
    }

    /**
     * MapView needs the host's lifecycle events passed to it; onResume and onPause here keep map
     * rendering in step with the activity.
     */
    override fun onResume() {
        super.onResume()
        myMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        myMapView.onPause()
    }

    /**
     * Lets the map store its own state into the same bundle that initData later passes to
     * myMapView.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        myMapView.onSaveInstanceState(outState)
    }

    /**
     * The map is destroyed before super.onDestroy, while the view still exists.
     */
    override fun onDestroy() {
        myMapView.onDestroy()
        super.onDestroy()
    }

    override fun useEventBus() = true

    /**
     * An empty result changes nothing on screen. Otherwise only the first record is used, and the
     * adapters are emptied so each refill starts from empty adapter data.
     */
    override fun updateData(data: MutableList<DailyQualityInspectionE>) {
        if (data.isEmpty()) return
        adapterVideo1.data.clear()
        adapterVideo2.data.clear()
        adapterVideo3.data.clear()
        dailyE = data[0]
        setDetailData(data[0])
    }

    /**
     * Any event posted with this tag fetches the same dailyInspectionId again, so the
     * status-driven cards and tvRight are rebuilt from fresh data.
     */
    @Subscriber(tag = "changeBtnScore")
    private fun updateChangeBtnScore(type: Any) {
        mPresenter?.getData(dailyInspectionId)
    }

    /**
     * Closes this screen when an event with this tag arrives.
     */
    @Subscriber(tag = "toChoseDetail")
    private fun updateChoseDetail(type: Any) = killMyself()

    private fun getToCheckScore(dataE: DailyQualityInspectionE) {
    }

    private fun getToDoScore(dataE: DailyQualityInspectionE) {
    }

}
