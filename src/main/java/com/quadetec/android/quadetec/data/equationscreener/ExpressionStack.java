/*
 * Fixed-size array stack for ExpressionEvaluator, where top is -1 when empty. Pushing past
 * capacity or popping when empty throws ArrayIndexOutOfBoundsException. The backing array is a
 * String[], so pushing a non-String throws ArrayStoreException.
 */
package com.quadetec.android.quadetec.data.equationscreener;

class ExpressionStack {
	
     final ExpressionEvaluator owner;
     Object[] items;
     int top;

    ExpressionStack(ExpressionEvaluator expressionEvaluator,int size) {
        this.owner = expressionEvaluator;
        this.top = -1;
        items = new String[size];
    }

    public void push(Object item) {
        items[++top] = item;
    }

    public Object pop() {
        return items[top--];
    }

    public Object peek() {
        return items[top];
    }
}
