package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * Closes the dialog and sets the input type to TYPE_NULL, which stops the field from taking keyboard
 * input.
 */
class DisableInputClickListener implements android.content.DialogInterface.OnClickListener {
	final MyIndicatorsEditerActivity activity;
	
    DisableInputClickListener(MyIndicatorsEditerActivity activity, EditText input) {
    	this.activity = activity;
    	this.input = input;
    }
    
    public void onClick(DialogInterface dialog, int id) {
      dialog.cancel();
      input.setInputType(InputType.TYPE_NULL);
    }
    
    private final EditText input;
  }
