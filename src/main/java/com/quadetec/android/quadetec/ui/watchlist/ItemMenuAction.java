/*
 * Lists four item actions in ordinal order: Quote, Alert, Edit, Setting.
 */
package com.quadetec.android.quadetec.ui.watchlist;

public enum ItemMenuAction {
	Quote, Alert,Edit, Setting
}
