package com.zenvevel.common.config

import android.content.Context
import android.widget.ImageView
import com.zenvevel.common.util.GlideUtil
import com.luck.picture.lib.engine.ImageEngine

/**
 * The picture selector loads its pictures through GlideUtil.
 */
class GlideEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        GlideUtil.display(context, url, imageView)
    }
}
