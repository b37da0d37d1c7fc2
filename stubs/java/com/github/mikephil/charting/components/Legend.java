// Stand-in for MPAndroidChart's legend (not served by any registry here): draws nothing.
package com.github.mikephil.charting.components;

public class Legend {

    public void setTextColor(int color) {
    }
}
