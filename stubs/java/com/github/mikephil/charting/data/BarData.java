// Stand-in for MPAndroidChart's bar data, 2.x API (not served by any registry here): keeps its one set.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    private final BarDataSet dataSet;

    public BarData(List<String> xValues, BarDataSet dataSet) {
        // The x labels are dropped here, while the library keeps them.
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
