// Stand-in for MPAndroidChart's y axis (not served by any registry here): keeps the values set.
package com.github.mikephil.charting.components;

public class YAxis {

    private float axisMinimum;
    private float axisMaximum;
    private int labelCount;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int textColor;
    private int gridColor;
    private float textSize;
    private float gridLineWidth;

    public void setAxisMinValue(float min) {
        axisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }
}
