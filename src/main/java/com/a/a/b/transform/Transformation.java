/*
 * Contract for one processing step that takes a bitmap and returns a resulting bitmap.
 */
package com.a.a.b.transform;

import android.graphics.Bitmap;

public interface Transformation {

    /**
     * 转换bitmap
     */
    public Bitmap process(Bitmap image);
}
