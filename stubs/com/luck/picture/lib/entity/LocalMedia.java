/*
 * Working stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector 2.x): one picked
 * picture or video.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** A file path for file Uris, otherwise the Uri as a string (content://...). */
    public String getPath() {
        return path;
    }

    /** This stand-in does not compress, so there is never a compressed copy. */
    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
