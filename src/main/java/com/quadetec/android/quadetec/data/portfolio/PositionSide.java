/*
 * Long or short side of a position, with a numeric index for each: Long is 0 and Short is 1.
 */
package com.quadetec.android.quadetec.data.portfolio;

public enum PositionSide {
    Long,
    Short;

    public int getIndex() {
        // -1 would be returned only for a constant that has no case below.
        int index = -1;
        switch (this) {
            case Long:
                index = 0;
                break;
            case Short:
                index = 1;
                break;
        }
        return index;
    }
}
