/*
 * Names three pager modes, choose, main and second, with no behaviour of their own.
 */
package com.quadetec.android.quadetec.ui.viewpager;

enum PagerMode {
	choose, main, second
}
