/*
 * Empty final class; it declares no members and cannot be subclassed.
 */
package com.quadetec.android.resources;

public final class Res {
}
