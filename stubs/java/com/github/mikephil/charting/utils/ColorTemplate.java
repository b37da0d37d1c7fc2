// Stand-in for MPAndroidChart's colour palettes (not served by any registry here): one plain
// palette each, colours of this project's choosing.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {Color.rgb(46, 139, 87)};
    public static final int[] PASTEL_COLORS = {Color.rgb(218, 165, 32)};
    public static final int[] COLORFUL_COLORS = {Color.rgb(178, 34, 34)};
}
