/*
 * Holds a content string together with a screen rectangle, an id or a tag. Each of the four
 * constructors fills a different subset of these fields. The View-based constructor measures a
 * view: x comes from its window location, width and height from the view itself, and top from a
 * sum of ancestor offsets gathered by collectTops into the instance's parentTops stack.
 */
package com.quadetec.android.quadetec.data.format;

import android.view.View;

import java.util.Stack;

public class ContentItem {
	private float x;
	private float top;
	private int width;
	private int height;
	private String content;
	private String id;
	private Stack parentTops;
	private String tag;
	private int[] location;
	
	public ContentItem(int x, int top, int width, int height, String content) {
		location = new int[2];
		parentTops = new Stack();
		this.x = (float) x;
		this.top = (float) top;
		this.width = width;
		this.height = height;
		this.content = content;
		tag = "";
	}
	
	/**
	 * parentTops is an instance field, so the tops are collected once per object. The sum leaves
	 * out the last two, outermost entries. For a chain with tops 10, 40, 5 and 0 up to the root's
	 * child, the count is 2 and top becomes 50. With fewer than three entries, top stays 0.
	 */
	public ContentItem(View v, String content) {
		location = new int[2];
		parentTops = new Stack();
		v.getLocationInWindow(location);
		x = (float) location[0];
		Stack tops = collectTops(v);
		int count = tops.size() - 2;
		for(int i = 0; i < count; i++){
			top += (Integer) tops.get(i);
		}
		height = v.getHeight();
		width = v.getWidth();
		this.content = content;
		tag = "";
	}
	
	/**
	 * id stays null here, so getId on such an item returns null.
	 */
	public ContentItem(String tag) {
		location = new int[2];
		x = 0;
		top = 0;
		height = 0;
		width = 0;
		content = "";
		parentTops = new Stack();
		this.tag = tag;
	}
	
	public ContentItem(String id, String content) { // id is used as parent view's tag.
		location = new int[2];
		parentTops = new Stack();
		this.id = id;
		this.content = content;
		tag = "";
	}
	
	// Collects the top offsets of the view and each ancestor up to the root view.
	private Stack collectTops(View v) {
		// Recursion stops at the ancestor whose parent is the root view. That ancestor's top is
		// the last entry, and the root's own top is never added.
		if(v.getParent() == v.getRootView()){
			parentTops.add(v.getTop());
			return parentTops;
		}else{
			parentTops.add(v.getTop());
			return collectTops((View) v.getParent());
		}
	}

	public float getX() {
		return x;
	}

	public float getTop() {
		return top;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getContent() {
		return content;
	}
	
	public String getId() {
		return id;
	}
}
