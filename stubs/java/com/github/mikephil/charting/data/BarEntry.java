// Stand-in for MPAndroidChart's bar entry, 2.x API (not served by any registry here).
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float val;

    public BarEntry(float val, int xIndex) {
        // xIndex is dropped here, while the library keeps it.
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
