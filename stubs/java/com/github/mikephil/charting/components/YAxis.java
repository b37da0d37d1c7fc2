// Stand-in for MPAndroidChart's y axis (not served by any registry here): keeps its maximum and
// draws nothing.
package com.github.mikephil.charting.components;

public class YAxis {

    private float axisMaximum;

    /**
     * The minimum is dropped here, unlike the library, which starts the axis at it.
     */
    public void setAxisMinValue(float min) {
    }

    public void setAxisMaxValue(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setGridColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void setGridLineWidth(float width) {
    }
}
