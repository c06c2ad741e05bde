package com.zenvevel.common.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object GlideUtil {

    /**
     * Loads url (a web address, a file path or a content Uri) into imageView. placeholder, when
     * given, shows while loading and when the load fails.
     */
    fun display(context: Context, url: Any?, imageView: ImageView, placeholder: Int = 0) {
        val options = if (placeholder != 0) RequestOptions().placeholder(placeholder).error(placeholder)
        else RequestOptions()
        Glide.with(context).load(url).apply(options).into(imageView)
    }
}
