/*
 * Checks the unusual field of a notify-setting row when it loses focus and saves it as the alert
 * item's source text. It uses the same changed-text check, dot cleanup and focus rule as the gain
 * and stop listeners, but it has no limit tied to another field.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.EditText;

class UnusualFocusListener implements View.OnFocusChangeListener
{
	final WiselyNotifySetting setting;
	String previousText;
	String stockCode;
	
    UnusualFocusListener(WiselyNotifySetting setting)
    {
    	this.setting = setting;
        previousText = "";
    }

	@Override
	public void onFocusChange( View v, boolean hasFocus )
	{
		if( !hasFocus )
		{
			if( previousText.compareTo( ( (EditText)v ).getText().toString() ) != 0 )
			{
				if( WiselyNotifySetting.changedCodes.contains( stockCode ) == false )
					WiselyNotifySetting.changedCodes.add( stockCode );

				String newUnusualString = ( (EditText)v ).getText().toString();
				if( newUnusualString.length() > 0 && newUnusualString.charAt( 0 ) == '.' )
					( (EditText)v ).setText( newUnusualString = "0" + newUnusualString );
				if( newUnusualString.length() > 0
						&& newUnusualString.charAt( newUnusualString.length() - 1 ) == '.' )
					( (EditText)v ).setText( previousText );

				if( !( (EditText)v ).getText().toString().equals( "" ) )
				{
					if( ( (EditText)v ).getText().toString().contains( "." ) )
						( (EditText)v ).setText( "" + Float.valueOf( ( (EditText)v ).getText()
								.toString() ) );
					else
						try
						{
							( (EditText)v ).setText( ""
									+ Integer.valueOf( ( (EditText)v ).getText().toString() ) );
						}
						catch( NumberFormatException e )
						{
							( (EditText)v ).setText( previousText );
						}
				}
				
				// Only the exact text "0" is cleared; "0.0" stays as it is.
				if( ( (EditText)v ).getText().toString().equals( "0" ) )
					( (EditText)v ).setText( "" );

				WiselyNotifySetting.alertItems.get( stockCode ).setSourceText(
						( (EditText)v ).getText().toString() );
			}
		}
		else
		{
			// Only the field that was last touched may keep focus; any other field gives it back.
			if (WiselyNotifySetting.focusedEditText != (EditText)v)
			{
				v.clearFocus();
				WiselyNotifySetting.focusedEditText.requestFocus();
			}
			else
				previousText = ( (EditText)v ).getText().toString();
		}
	}

}
