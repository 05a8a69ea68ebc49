/*
 * One parsed snapshot; fields start as empty strings, so tags absent from the XML stay empty.
 */
package com.quadetec.android.q98.data.macroeconomics;

public class SnapshotItem {
    final SnapshotData owner;
    public String id;
    public String date;
    public String growRatio;
    public String value;
    public SnapshotItem(SnapshotData owner) {
        this.owner = owner;
        id = "";
        date = "";
        growRatio = "";
        value = "";
    }
}
