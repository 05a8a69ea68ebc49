/*
 * Plain holder of a title, a description and two lists, entries and children, each starting empty.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;

public class ResponseData {
	public String title;
	public String description;
	public ArrayList entries = new ArrayList();
	public ArrayList children = new ArrayList();
}
