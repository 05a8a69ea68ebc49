/*
 * Popup kinds chosen by AuthorityInfo.getPopupType from the saved ad mode.
 */
package com.quadetec.android.quadetec.data.client;

public enum PopupType {
	NONE, ADS, MSG
}
