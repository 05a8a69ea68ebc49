package com.quadetec.android.quadetec.data.order;

/**
 * Tree entry with a label, a value and its bounds; the private constructor leaves it unbuilt
 * outside this class.
 */
class TreeNode{
	
	private TreeNode() {
	}
	String key;
	String label;
	String tag;
	String value;
	int left;
	int top;
	int right;
	int bottom;
	int kind;

}
