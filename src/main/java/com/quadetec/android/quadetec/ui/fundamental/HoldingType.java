/*
 * Two holding categories, trade and owner, with no data attached.
 */
package com.quadetec.android.quadetec.ui.fundamental;

enum HoldingType {
    Trade, Owner
}
