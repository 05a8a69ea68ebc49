/*
 * One holder's name and percentage, filled in by HolderListBase2.decode.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class ShareHolder {

    String name;
    float percent;

    public String getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }

}
