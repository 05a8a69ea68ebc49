/*
 * Contract the screener view calls to pass on a chosen token and its value, and to fetch each
 * group's exclusions and rules.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import java.util.List;

public interface ParamInputListener {

	public void onInput(int tokenType, String value);
	public Integer[] getExcludeForRdio1();
	public Integer[] getExcludeForRdio2();
	public Integer[] getExcludeForRdio3();
	public Integer[] getExcludeForRdio4();
	public List getRules();

}
