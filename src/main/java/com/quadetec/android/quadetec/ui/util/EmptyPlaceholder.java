/*
 * Class with no members, holding no state and no behavior.
 */
package com.quadetec.android.quadetec.ui.util;

public class EmptyPlaceholder
{
}
