/*
 * Call or put, which WarrantEntry decodes from flags shifted right by 12.
 */
package com.quadetec.android.quadetec.data.warrant;

public enum OptionKind
{
    CALL , PUT;
}
