/*
 * Checks and normalizes the stop field of one notify-setting row when it loses focus, then saves
 * it as the alert item's extra text. It works like the gain listener: stockCode selects the item
 * in WiselyNotifySetting.alertItems, and gainView is the same row's gain field, which keeps the
 * stop below the gain. When the field gains focus it records previousText, or it returns focus to
 * focusedEditText if another field was the one touched.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

class StopFocusListener implements View.OnFocusChangeListener
{
	final WiselyNotifySetting setting;
	String previousText;
	String stockCode;
	EditText gainView;
	
    public StopFocusListener(WiselyNotifySetting setting, EditText gainView)
    {
    	this.setting = setting;
        previousText = "";
        this.gainView = gainView;
    }

	@Override
	public void onFocusChange( View v, boolean hasFocus )
	{
		if( !hasFocus )
		{
			// Only a changed value is processed, and the stock is added to changedCodes only once.
			if( previousText.compareTo( ( (EditText)v ).getText().toString() ) != 0 )
			{
				if( WiselyNotifySetting.changedCodes.contains( stockCode ) == false )
					WiselyNotifySetting.changedCodes.add( stockCode );
				
				String newStopString = ( (EditText)v ).getText().toString();
				// Same cleanup as the gain field: ".5" becomes "0.5", "3." reverts to the previous
				// text, and reparsing turns "05" into "5".
				if( newStopString.length() > 0 && newStopString.charAt( 0 ) == '.' )
					( (EditText)v ).setText( newStopString = "0" + newStopString );
				if( newStopString.length() > 0
						&& newStopString.charAt( newStopString.length() - 1 ) == '.' )
					( (EditText)v ).setText( previousText );

				if( !( (EditText)v ).getText().toString().equals( "" ) )
				{
					if( ( (EditText)v ).getText().toString().contains( "." ) )
						( (EditText)v ).setText( "" + Float.valueOf( ( (EditText)v ).getText()
								.toString() ) );
					else
						( (EditText)v ).setText( ""
								+ Integer.valueOf( ( (EditText)v ).getText().toString() ) );
				}

				// Keep the stop one step (at the gain value's precision) below the gain
				if( !gainView.getText().toString().equals( "" )
						&& !( (EditText)v ).getText().toString().equals( "" ) )
				{
					// If the stop is not below the gain, it is set one unit below the gain in the
					// gain's last decimal place. Example: gain "10.5" has one decimal,
					// round(105.0) - 1 = 104, divided by 10 gives "10.4". An integer gain of 10
					// gives 9. Locale.US keeps the dot as the decimal separator, so Float.valueOf
					// can parse the text back.
					if( Float.valueOf( ( (EditText)v ).getText().toString() ) >= Float
							.valueOf( gainView.getText().toString() ) )
					{
						if( gainView.getText().toString().contains( "." ) )
						{
							int afterDotLength = gainView.getText().toString().length()
									- gainView.getText().toString().indexOf( "." ) - 1;
							Float gainF = Float.valueOf( gainView.getText().toString() );
							( (EditText)v ).setText( String.format( Locale.US, "%."+afterDotLength+"f",(( Math.round( gainF * Math.pow( 10.0, afterDotLength ) ) - 1 ) / Math.pow( 10.0, afterDotLength )) )
									);
						}
						else
							( (EditText)v ).setText( ""
									+ ( Integer.valueOf( gainView.getText().toString() ) - 1 ) );
					}
				}
				if( newStopString != WiselyNotifySetting.alertItems.get( stockCode ).getExtraText() )
				{
					// When the database holds a row for this stock, a stop update is inserted, the
					// alert is updated and updateEditTextValue is called with green.
					if( setting.database != null )
					{
						String stop = null;
						// This local stockCode hides the field, so the lookups in this block use
						// this.stockCode.
						String stockCode = WiselyNotifySetting.alertItems.get( this.stockCode )
								.getStockCode();
						stop = stockCode != null ? setting.database.query("UpdateWiselyNotifySettingValueTable",
								stockCode ) : null;
						if( stop != null ) // a stored row exists for this stock
						{
							setting.database.insert("UpdateWiselyNotifySettingValueTable",
									WiselyNotifySetting.alertItems.get( this.stockCode )
											.getStockCode() + ",stop" );
							setting.updateAlert( WiselyNotifySetting.alertItems.get( this.stockCode ).getStockCode() );
							setting.updateEditTextValue( Color.GREEN,
									WiselyNotifySetting.alertItems.get( this.stockCode ).getStockCode() );
						}
					}
				}
				// Set 0 as empty value
				if( ( (EditText)v ).getText().length() > 0
						&& Float.valueOf( ( (EditText)v ).getText().toString() ) == 0 )
					( (EditText)v ).setText( "" );

				// The cleaned and clamped text becomes the extra text, and a value of 0 is stored
				// as empty.
				WiselyNotifySetting.alertItems.get( stockCode ).setExtraText(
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
