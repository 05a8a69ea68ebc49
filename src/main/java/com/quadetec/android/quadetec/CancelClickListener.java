/*
 * Cancels the dialog that owns the clicked button, whichever button it was.
 */
package com.quadetec.android.quadetec;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	  CancelClickListener() 
	  {
	  }
	  
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
