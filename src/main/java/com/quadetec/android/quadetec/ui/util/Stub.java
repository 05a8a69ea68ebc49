/*
 * Empty public class with no fields or methods.
 */
package com.quadetec.android.quadetec.ui.util;

public class Stub {

}
