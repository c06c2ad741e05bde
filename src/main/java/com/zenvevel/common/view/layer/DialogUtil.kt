/*
 * Builds and shows the app's dialogs, popups and bottom sheets, most of them through the AnyLayer
 * library: a tip, a yes/no question, a version update, loading, success and failure notices, wheel
 * and list pickers, a reason input, sharing and an agreement prompt. Most builders follow the same
 * chain: create the layer, set its layout, background, cancel rules and gravity, pick an animator,
 * name the view ids that close it, fill views in bindData, then show. Centered dialogs fade with
 * unifyAnimator and bottom sheets slide with unifyAnimatorBottom. Choices come back through the
 * small listener interfaces or lambdas. showLoading and showSuccess return the Layer so the caller
 * controls when it closes.
 */
package com.zenvevel.common.view.layer

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.R
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.singlepickview.AdapterSinglePick
import com.zenvevel.common.widget.singlepickview.SinglePickE
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import per.goweii.anylayer.Align
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 * Has no state of its own. Every builder sits in the companion object and is called statically,
 * with a Context or anchor view supplied on each call.
 */
class DialogUtil {
    /**
     * Used by showSuccess. It fires once the success layer has finished closing, not while it is
     * still animating out.
     */
    interface DismissListener {
        fun onDismissed()
    }

    /**
     * Used by the confirm dialog for both buttons. The cancel button reports through a second,
     * optional instance of this same interface.
     */
    interface ConfirmListener {
        fun onConfirm()
    }

    interface OnItemSelectedListener {
        /**
         * 选中
         */
        fun onItemSelected(selStr: String, position: Int)
    }

    /**
     * Receives the reason text typed into showEditReasonDialog. That dialog only calls it when the
     * text is not blank.
     */
    interface OnDetermineListener {
        fun onDetermine(content: String)
    }

    companion object {
        /**
         * Shows a one-button notice. Back and outside taps are disabled, so btnCancel is the only
         * way to close it.
         */
        fun showDialog(context: Context, content: String) {
            AnyLayer.dialog(context)
                .contentView(R.layout.dialog_tip_layout)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.CENTER)
                .contentAnimator(unifyAnimator)
                .onClickToDismiss(*intArrayOf(R.id.btnCancel))
                .bindData { layer ->
                    layer.getView<TextView>(R.id.tvContent)?.let {
                        it.text = content
                    }
                }
                .show()
        }

        /**
         * Anchors a popup to targetView, by default below it and horizontally centered. The
         * caller's layout and binder fill it, and tapping outside or pressing back closes it.
         */
        fun showPopupDialog(
            targetView: View,
            contentViewId: Int,
            dataBinder: Layer.DataBinder,
            onClickListener: Layer.OnClickListener? = null,
            direction: Align.Direction = Align.Direction.VERTICAL,
            horizontal:Align.Horizontal = Align.Horizontal.CENTER,
            vertical: Align.Vertical = Align.Vertical.BELOW,
            isInside: Boolean = true
        ) {
            // onClickListener is passed with no ids, so it only acts if dataBinder or the layout
            // links it to views.
            AnyLayer.popup(targetView)
                .direction(direction)
                .horizontal(horizontal)
                .vertical(vertical)
                .inside(isInside)
                .contentView(contentViewId)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnimator(unifyAnimator)
                .onClickToDismiss(onClickListener)
                .bindData(dataBinder)
                .show()
        }

        /**
         * Shows a question with two buttons, and both of them close the dialog. btnEnsure calls
         * confirmListener. btnCancel calls cancelListener if one was given, otherwise it only
         * closes.
         */
        fun showDialog(
            context: Context,
            content: String,
            confirmListener: ConfirmListener,
            cancelListener: ConfirmListener? = null
        ) {
            AnyLayer.dialog(context)
                .contentView(R.layout.dialog_ask_layout)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.CENTER)
                .contentAnimator(unifyAnimator)
                .onClickToDismiss(
                    Layer.OnClickListener { _, v ->
                        if (v.id == R.id.btnEnsure) confirmListener.onConfirm() else cancelListener?.onConfirm()
                    },
                    *intArrayOf(R.id.btnCancel, R.id.btnEnsure)
                )
                .bindData { layer ->
                    layer.getView<TextView>(R.id.tvContent)?.text = content
                }
                .show()
        }

        /**
         * Shows release notes. With force set to true, the user can only choose update, because
         * back, outside taps and btnCancel are all unavailable.
         */
        fun showVersionUpdate(
            context: Context,
            content: String,
            force: Boolean,
            onSure: () -> Unit
        ) {
            // Both btnEnsure and btnForce count as "not cancel", so either one runs onSure. Only
            // one of them is visible at a time.
            AnyLayer.dialog(context)
                .contentView(R.layout.dialog_version_update_layout)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.CENTER)
                .contentAnimator(unifyAnimator)
                .onClickToDismiss(
                    Layer.OnClickListener { _, v ->
                        if (v.id != R.id.btnCancel) onSure()
                    },
                    *intArrayOf(R.id.btnCancel, R.id.btnEnsure, R.id.btnForce)
                )
                .bindData { layer ->
                    layer.getView<TextView>(R.id.tvContent)?.text = content
                    // 强制更新时只显示强制更新按钮
                    layer.getView<View>(R.id.btnCancel)?.visibility = if (force) View.GONE else View.VISIBLE
                    layer.getView<View>(R.id.btnEnsure)?.visibility = if (force) View.GONE else View.VISIBLE
                    // btnForce is the mirror image of the other two buttons. For example, force =
                    // false shows btnCancel and btnEnsure and hides btnForce.
                    layer.getView<View>(R.id.btnForce)?.visibility = if (force) View.VISIBLE else View.GONE
                }
                .show()
        }

        /**
         * Returns the layer already showing, so the caller must dismiss it when the work ends.
         * Back is allowed and closes it early, but outside taps do not.
         */
        fun showLoading(context: Context): Layer {
            val layer = AnyLayer.dialog(context)
                .contentView(R.layout.dialog_loading_layout)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER)
                .bindData { layer ->
                    layer.getView<ImageView>(R.id.ivLoading)?.startAnimation(
                        RotateAnimation(
                            0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        ).apply {
                            // One full turn per second. The linear interpolator below keeps the
                            // speed steady with no easing at each turn.
                            duration = 1000
                            repeatCount = Animation.INFINITE
                            interpolator = AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator)
                        }
                    )
                }
            // show() runs before the return, so the caller always gets a layer that is already on
            // screen.
            layer.show()
            return layer
        }

        /**
         * Looks up the resource id as a string, or passes null. Both overloads end in the String
         * version.
         */
        fun showFailed(context: Context, tip: Int? = null) {
            showFailed(context, if (tip != null) context.resources.getString(tip) else null)
        }

        /**
         * Shows a failure notice that closes on an outside tap or back. It has no close button
         * ids.
         */
        fun showFailed(context: Context, tip: String? = null) {
            val layer = AnyLayer.dialog(context)
                .contentView(R.layout.dialog_failed_layout)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER)
            // A null or blank tip skips binding, so the layout keeps its own default text.
            if (!tip.isNullOrBlank())
                layer.bindData { it.getView<TextView>(R.id.tvTip)?.text = tip }
            layer.show()
        }

        /**
         * Looks up the resource id as a string, or passes null, and returns whatever the String
         * overload returns.
         */
        fun showSuccess(
            context: Context,
            dismissListener: DismissListener? = null,
            tip: Int? = null
        ): Layer {
            return showSuccess(
                context,
                dismissListener,
                if (tip != null) context.resources.getString(tip) else null
            )
        }

        /**
         * Builds the success layer but does not show it. The caller must call show() on the
         * returned Layer, and later close it, because back and outside taps are disabled.
         */
        fun showSuccess(
            context: Context,
            dismissListener: DismissListener? = null,
            tip: String? = null
        ): Layer {
            val layer = AnyLayer.dialog(context)
                .contentView(R.layout.dialog_success_layout)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.CENTER)
                .onDismissListener(object : Layer.OnDismissListener {
                    override fun onDismissing(layer: Layer) {
                    }

                    // Only the finished close is forwarded. onDismissing above is left empty on
                    // purpose so the callback fires once.
                    override fun onDismissed(layer: Layer) {
                        dismissListener?.onDismissed()
                    }
                })
            // A null or blank tip keeps the layout's default text, the same rule as in showFailed.
            if (!tip.isNullOrBlank())
                layer.bindData { it.getView<TextView>(R.id.tvTip)?.text = tip }
            return layer
        }

        /**
         * 滚轮选择器
         */
        fun showSingleLoopDialog(
            context: Context,
            title: String = "",
            list: List<String>,
            onNext: (String, Int) -> Unit
        ) {
            val dataList = arrayListOf<SinglePickE>()

            // An empty list shows a "no data" toast and opens nothing. This also keeps maxValue
            // below from becoming -1.
            if (list.isEmpty()) {
                ToastUtil.show(context, context.getString(R.string.default_no_data))
                return
            }

            list.forEach {
                dataList.add(SinglePickE(it))
            }

            val dialog = AnyLayer.dialog(context)
                .contentView(R.layout.dialog_single_picker)
                .gravity(Gravity.BOTTOM)
                .backgroundDimAmount(0.5f)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnimator(unifyAnimatorBottom)
                .bindData { layer ->
                    layer.getView<TextView>(R.id.tvTitle)?.text = title
                    // The NumberPicker shows the strings as labels over the index range 0..size-1.
                    // For example, three items give minValue 0 and maxValue 2, and value is the
                    // chosen index.
                    val picker = layer.getView<NumberPicker>(R.id.pickerView)
                    picker?.displayedValues = list.toTypedArray()
                    picker?.minValue = 0
                    picker?.maxValue = list.size - 1
                    // btnEnsure is wired by hand rather than through onClickToDismiss, so onNext
                    // receives the item before the layer closes.
                    layer.getView<View>(R.id.btnEnsure)?.setOnClickListener {
                        // If the picker view is missing, this falls back to index 0, the first
                        // item.
                        val position = picker?.value ?: 0
                        onNext(list[position], position)
                        layer.dismiss()
                    }
                }
                .onClickToDismiss(*intArrayOf(R.id.btnCancel))
            dialog.show()
        }

        /**
         * Wraps the lambda in an OnItemSelectedListener and hands it to the listener overload,
         * which behaves the same way.
         */
        fun showSinglePickDialog(
            context: Context,
            title: String,
            list: List<String>,
            callback: (String, Int) -> Unit
        ) {
            showSinglePickDialog(context, title, list, object : OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {
                    callback(selStr, position)
                }
            })
        }

        /**
         * Shows a bottom sheet list that only reports a choice when an item has been tapped before
         * btnEnsure is pressed.
         */
        fun showSinglePickDialog(
            context: Context,
            title: String,
            list: List<String>,
            listener: OnItemSelectedListener
        ) {
            //数据
            val dataList = arrayListOf<SinglePickE>()

            if (list.isEmpty()) {
                ToastUtil.show(context, context.getString(R.string.default_no_data))
                return
            }

            list.forEach {
                dataList.add(SinglePickE(it))
            }
            // Both the adapter and index are captured by the bindData closures, so item clicks and
            // the ensure button share the same selection.
            val adapter = AdapterSinglePick()
            // -1 means nothing has been chosen yet. Each item click overwrites it with the last
            // tapped position.
            var index = -1

            // The layout is inflated by hand with no parent so that an explicit height can be set
            // before AnyLayer adds it.
            val dialogView =
                LayoutInflater.from(context).inflate(R.layout.dialog_single_pick, null, false)
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT
            )
            // The height is half the screen, for example 1920 px becomes 960. The list scrolls
            // inside that area.
            params.height = (DeviceUtil.getScreenHeight(context) * 0.5f).toInt()
            dialogView.layoutParams = params
            val dialog = AnyLayer.dialog(context)
                .contentView(dialogView)
                .gravity(Gravity.BOTTOM)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnimator(unifyAnimatorBottom)
                .bindData { layer ->
                    layer.getView<TextView>(R.id.tvTitle)?.text = title
                    layer.getView<RecyclerView>(R.id.listView)?.let {
                        it.layoutManager = LinearLayoutManager(context)
                        it.adapter = adapter
                    }
                    adapter.setNewData(dataList)
                    adapter.setOnItemClickListener { _, _, position ->
                        index = position
                    }
                    layer.getView<View>(R.id.btnEnsure)?.setOnClickListener {
                        // Pressing ensure with no item tapped does nothing and leaves the sheet
                        // open.
                        if (index >= 0) {
                            // The name is read from dataList at the stored index. dataList was
                            // built from list in the same order.
                            listener.onItemSelected(dataList[index].name, index)
                            layer.dismiss()
                        }
                    }
                }
                .onClickToDismiss(*intArrayOf(R.id.btnCancel))
            dialog.show()
        }

        /**
         * The default title is the same string as the warning toast shown for blank input.
         */
        fun showEditReasonDialog(
            context: Context,
            title: String = context.getString(R.string.please_input_approval_fail_reason),
            listener: OnDetermineListener
        ) {
            AnyLayer.dialog(context)
                .contentView(R.layout.dialog_edit_reason)
                .gravity(Gravity.BOTTOM)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnimator(unifyAnimatorBottom)
                .onVisibleChangeListener(object : Layer.OnVisibleChangeListener {
                    // Focusing the EditText before showSoftInput gives the keyboard a target, so
                    // it opens as soon as the sheet appears.
                    override fun onShow(layer: Layer) {
                        layer.getView<EditText>(R.id.etReason)?.let {
                            it.requestFocus()
                            (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.showSoftInput(it, 0)
                        }
                    }

                    // The keyboard is hidden through the EditText's window token. Otherwise it
                    // could stay open after the sheet closes.
                    override fun onDismiss(layer: Layer) {
                        layer.getView<EditText>(R.id.etReason)?.let {
                            (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.hideSoftInputFromWindow(it.windowToken, 0)
                        }
                    }
                })
                .bindData { layer ->
                    layer.getView<TextView>(R.id.tvTitle)?.text = title
                }
                .onClick(Layer.OnClickListener { layer, _ ->
                    val content = layer.getView<EditText>(R.id.etReason)?.text?.toString().orEmpty()
                    // Blank or whitespace-only text keeps the sheet open and shows a toast.
                    // Because btnDetermine uses onClick, not onClickToDismiss, the sheet only
                    // closes on valid input.
                    if (content.isBlank()) {
                        ToastUtil.show(context, context.getString(R.string.please_input_approval_fail_reason))
                    } else {
                        listener.onDetermine(content)
                        layer.dismiss()
                    }
                }, R.id.btnDetermine)
                .onClickToDismiss(*intArrayOf(R.id.btnCancel))
                .show()
        }

        /**
         * 时间选择器
         * 默认为年月日时分
         */
        fun showDatePickerDialog(
            context: Context,
            listener: DatePickerDialog.OnDateSelectedListener,
            split: String = "-",
            preDate: IntArray? = null,
            maxDate: IntArray? = null,
            minDate: IntArray? = null,
            startYear: Int = 2018,
            endYear: Int = 2030,
            needTime: Boolean = true
        ) {
            // Passes every argument straight to the DatePickerDialog builder. With the defaults,
            // dates are joined with "-", the range is 2018 to 2030, and time fields are included.
            DatePickerDialog.Builder(context)//上下文
                .setOnDateSelectedListener(listener)
                .setPreSelectedDate(preDate)
                .setMaxDate(maxDate)
                .setMinDate(minDate)//设置最小日期
                .setStartYear(startYear)
                .setEndYear(endYear)
                .setSplit(split)
                .isNeedTime(needTime)
                .create()
                .show()
        }

        /**
         * 自定义回调弹窗，便于扩展
         */
        fun showCustomDialog(
            context: Context,
            layoutId: Int,
            dataBinder: Layer.DataBinder,
            backgroundColorRes: Int = R.color.color_dialog_background,
            cancelableOnTouchOutside: Boolean = false,
            cancelableOnClickKeyBack: Boolean = false,
            gravity: Int = Gravity.CENTER,
            contentAnimator: Layer.AnimatorCreator = unifyAnimator,
            dismissIds: Int = R.id.btnCancel
        ) {
            // Sets up like showDialog, but every setting can be overridden. Only one id, btnCancel
            // by default, closes the layer without extra code.
            AnyLayer.dialog(context)
                .contentView(layoutId)
                .backgroundColorRes(backgroundColorRes)
                .cancelableOnTouchOutside(cancelableOnTouchOutside)
                .cancelableOnClickKeyBack(cancelableOnClickKeyBack)
                .gravity(gravity)
                .contentAnimator(contentAnimator)
                .onClickToDismiss(*intArrayOf(dismissIds))
                .bindData(dataBinder)
                .show()
        }

        /**
         * The getter builds a new AnimatorCreator each time it is read. Opening fades alpha from 0
         * to 1, and closing fades it back to 0.
         */
        val unifyAnimator: Layer.AnimatorCreator
            get() = object : Layer.AnimatorCreator {
                override fun createInAnimator(target: View): Animator =
                    ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f)

                override fun createOutAnimator(target: View): Animator =
                    ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f)
            }

        /**
         * Slides the content by its own height. For example, a 600 px tall sheet enters from
         * translationY 600 to 0 and leaves the reverse way, so it rises from and sinks to the
         * bottom edge.
         */
        val unifyAnimatorBottom: Layer.AnimatorCreator
            get() = object : Layer.AnimatorCreator {
                override fun createInAnimator(target: View): Animator =
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.height.toFloat(), 0f)

                override fun createOutAnimator(target: View): Animator =
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, target.height.toFloat())
            }

        /**
         * Only setPlatform is applied to the caller's ShareAction, so everything else about the
         * share comes from how the caller set it up.
         */
        fun showShareDialog(context: Context, shareAction: ShareAction) {
            AnyLayer.dialog(context)
                .contentView(R.layout.dialog_share)
                .gravity(Gravity.BOTTOM)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnimator(unifyAnimatorBottom)
                .bindData { layer ->
                    layer.getView<View>(R.id.wechatTv)?.setOnClickListener {
                        // setPlatform changes the shared ShareAction, so the platform stays set on
                        // that object after the dialog closes.
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share()
                        layer.dismiss()
                    }
                    layer.getView<View>(R.id.circleTv)?.setOnClickListener {
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share()
                        layer.dismiss()
                    }
                }
                .onClickToDismiss(*intArrayOf(R.id.cancelTv))
                .show()
        }

        /**
         * Back and outside taps are disabled, so the user has to choose. btnEnsure closes the
         * dialog and calls onAgree. btnCancel closes it first and then calls onDisAgree.
         */
        fun showAgreementDialog(context: Context, onAgree: () -> Unit, onDisAgree: () -> Unit) {
            AnyLayer.dialog(context)
                .contentView(R.layout.dialog_agreement)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.CENTER)
                .contentAnimator(unifyAnimator)
                .bindData { layer ->
                    layer.getView<TextView>(R.id.tvContent)?.let {
                        // Replaces the layout's text with a styled copy of that same text.
                        it.text = getStr(context, it.text.toString())
                        // Without LinkMovementMethod, the TextView would not pass touches to the
                        // ClickableSpan.
                        it.movementMethod = LinkMovementMethod.getInstance()
                    }
                    layer.getView<View>(R.id.btnCancel)?.setOnClickListener {
                        layer.dismiss()
                        onDisAgree()
                    }
                }
                .onClickToDismiss(Layer.OnClickListener { _, _ -> onAgree() }, R.id.btnEnsure)
                .show()
        }

        /**
         * Styles the text from index 8 to the end, in dark blue with no underline. For example, a
         * 20-character text gets characters 8 to 19 colored.
         */
        private fun getStr(context: Context, str: String): SpannableString {
            val ss = SpannableString(str)
            ss.setSpan(object : ClickableSpan() {
                // The span's click is left empty, so tapping the colored part triggers nothing
                // from here.
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, android.R.color.holo_blue_dark)
                    ds.isUnderlineText = false
                }
            }, 8, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return ss
        }
    }
}
