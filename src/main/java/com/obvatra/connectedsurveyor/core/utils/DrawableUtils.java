/*
 * Recolours drawables with colour filters, either a flat tint or a greyscale matrix.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Recolouring of drawables. Each method works on a mutated copy, so other users of the same
 * resource keep its original colours.
 */
public class DrawableUtils {

    /**
     * Tints the drawable with the given colour (an ARGB int, not a resource id).
     */
    public static Drawable changeColor(Drawable drawable, int color) {
        Drawable tinted = drawable.mutate();
        // SRC_IN keeps the drawable's alpha and replaces its colours, so the shape keeps its
        // outline in the new colour.
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    public static Drawable convertToGrayScale(Drawable drawable) {
        Drawable gray = drawable.mutate();
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its grey luminance.
        matrix.setSaturation(0);
        gray.setColorFilter(new ColorMatrixColorFilter(matrix));
        return gray;
    }
}
