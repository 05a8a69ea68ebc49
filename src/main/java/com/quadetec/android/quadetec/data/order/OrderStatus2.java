/*
 * fromCode turns a numeric character code into a status and returns null for any code other than
 * the three listed, so callers must check for null.
 */
package com.quadetec.android.quadetec.data.order;

public enum OrderStatus2
{
    NORMAL,
    UPCOMING,
    DUE;

    static OrderStatus2 fromCode(int code)
    {    
        switch(code)
        {
        case 78: // 'N'
            return NORMAL;

        case 85: // 'U'
            return UPCOMING;

        case 68: // 'D'
            return DUE;
        }
        
        return null;
    }
}
