// Stand-in for MPAndroidChart's legend (not served by any registry here): keeps its text colour.
package com.github.mikephil.charting.components;

public class Legend {

    private int textColor;

    public void setTextColor(int color) {
        textColor = color;
    }
}
