/*
 * Working stand-in for com.luck.picture.lib.engine.ImageEngine (PictureSelector 2.x): how the
 * selector's own screens load pictures. This stand-in hands picking to the system picker, so it
 * only keeps the engine it is given.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Shows the picture at url (a path, content Uri or web address) in imageView. */
    void loadImage(Context context, String url, ImageView imageView);
}
