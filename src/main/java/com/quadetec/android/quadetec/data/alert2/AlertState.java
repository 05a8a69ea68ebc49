/*
 * Maps state codes 0, 1 and 2 to constants. fromCode returns null for every other code, and
 * PushAlertParser stores that null in its items.
 */
package com.quadetec.android.quadetec.data.alert2;

public enum AlertState
{
	  NONE, ALERT, DISAlERT;

	  public static AlertState fromCode(int code)
	  {
	    AlertState state;
	    switch (code)
	    {
	    case 0:
	      state = NONE;
	      break;
	    case 1:
	      state = ALERT;
	      break;
	    case 2:
	      state = DISAlERT;
	      break;
	    default:
	      state = null;
	    }
	    return state;
	  }
}
