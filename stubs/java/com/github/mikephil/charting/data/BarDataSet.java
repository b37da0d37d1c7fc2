// Stand-in for MPAndroidChart's bar data set (not served by any registry here): keeps entries and label.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private final String label;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Colours are ignored here, unlike the library.
     */
    public void setColors(int[] colors) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
