/*
 * Names the two chain sides; ordinal 0 is CALL and 1 is PUT, and encoders send and lookups compare
 * these ordinals.
 */
package com.quadetec.android.quadetec.data.chain;

//------------------------------------------------------------------------
// OptionType - Call/Put side enum
//------------------------------------------------------------------------

public enum OptionType
{
    CALL, PUT
}
