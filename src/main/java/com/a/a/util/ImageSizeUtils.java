/*
 * Computes image sizes for an ImageView and the factors needed to fit an image to them.
 * computeImageSize picks a target size from the view, its layout params, its max size fields, a
 * caller hint and finally the screen. calculateInSampleSize turns a source size and a target size
 * into an integer reduction factor. computeScale gives a float factor that keeps the aspect ratio.
 * FIT_INSIDE keeps the whole image inside the target, while CROP makes it cover the target.
 */
package com.a.a.util;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public final class ImageSizeUtils {

    /**
     * Returns a reduction factor of at least 1. With powerOf2 the factor doubles for as long as
     * halving keeps the size at or above the target; otherwise it is the integer ratio of source
     * to target. Example: 1000x500 into 200x200 without powerOf2 gives max(5, 2) = 5 for
     * FIT_INSIDE and min(5, 2) = 2 for CROP.
     */
    public static int calculateInSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2) {
        int width = srcSize.getWidth();
        int height = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        int scale = 1;

        int widthScale = width / targetWidth;
        int heightScale = height / targetHeight;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2) {
                    // FIT_INSIDE keeps halving while either side would still reach its target. For
                    // 1000x500 into 200x200 it goes 500x250, then 250x125, giving a scale of 4.
                    while (width / 2 >= targetWidth || height / 2 >= targetHeight) {
                        width /= 2;
                        height /= 2;
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(widthScale, heightScale); // max
                }
                break;
            case CROP:
                if (powerOf2) {
                    // CROP stops as soon as either side would drop below its target, so both sides
                    // stay at least the target size. The same 1000x500 into 200x200 halves once to
                    // 500x250, giving a scale of 2.
                    while (width / 2 >= targetWidth && height / 2 >= targetHeight) {
                        width /= 2;
                        height /= 2;
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(widthScale, heightScale); // min
                }
                break;
        }

        // Integer division gives 0 when the source is smaller than the target, and this clamps it
        // to 1.
        if (scale < 1) scale = 1;

        return scale;
    }


    /**
     * Reads a private int field declared on ImageView through reflection. It returns 0 when the
     * field is missing or inaccessible, when the value is not positive, or when it equals
     * Integer.MAX_VALUE, and it logs any exception.
     */
    private static int getFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return value;
    }

    /**
     * Each side falls through a chain until it finds a positive value: the measured view size
     * (skipped for WRAP_CONTENT), then the layout param (negative for MATCH_PARENT or
     * WRAP_CONTENT, so it falls through), then the view's max size field, then the caller's
     * target, and finally the screen size in pixels.
     */
    public static ImageSize computeImageSize(ImageView imageView, int displayTargetWidth, int displayTargetHeight) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();


        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
        if (width <= 0 && params != null) width = params.width;
        if (width <= 0) width = getFieldValue(imageView, "mMaxWidth");
        if (width <= 0) width = displayTargetWidth;
        if (width <= 0) width = displayMetrics.widthPixels;

        int height = params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
        if (height <= 0 && params != null) height = params.height;
        if (height <= 0) height = getFieldValue(imageView, "mMaxHeight");
        if (height <= 0) height = displayTargetHeight;
        if (height <= 0) height = displayMetrics.heightPixels;

        return new ImageSize(width, height);
    }

    public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        float scale;

        float widthScale = (float) srcWidth / targetWidth;
        float heightScale = (float) srcHeight / targetHeight;
        // Keeps the side whose ratio decides the fit and derives the other side from the source
        // aspect. For 1000x500 into 200x200 with FIT_INSIDE, widthScale is 5 and heightScale is
        // 2.5, so the target becomes 200x100 and the result is 0.2.
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            targetHeight = (int) (srcHeight / widthScale);
        } else {
            targetWidth = (int) (srcWidth / heightScale);
        }

        // Without stretch, only shrinking is returned, and a target at or above the source on
        // either side yields 1. With stretch, any change on both sides, larger or smaller, uses
        // the width ratio.
        if (!stretch && targetWidth < srcWidth && targetHeight < srcHeight
                || (stretch && targetWidth != srcWidth && targetHeight != srcHeight)) {
            scale = (float) targetWidth / srcWidth;
        } else {
            scale = 1;
        }

        return scale;
    }
}
