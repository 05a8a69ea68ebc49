/*
 * Kinds that WarrantQuote decodes from bits 4 to 7 of its flags, values 1 to 4.
 */
package com.quadetec.android.quadetec.data.warrant;

public enum ProveType
{
    NORMAL, UPDOWN, CATTLEPROVE, BEARPROVE;
}
