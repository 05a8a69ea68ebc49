/*
 * Two sort directions; DESCENDING is declared first, so its ordinal is 0.
 */
package com.quadetec.android.quadetec.data.format;

/**
 * 升序和降序
 * 
 */
public enum SortOrder {
    DESCENDING,
    ASCENDING;
}
