/*
 * Checks and normalizes the gain field of one notify-setting row when it loses focus, then saves
 * the result as the row's alert item buy condition. stockCode is set by the adapter on every bind
 * and selects the item in WiselyNotifySetting.alertItems. stopView is the same row's stop field
 * and is used to keep the gain above the stop. When the field gains focus it records its text, or
 * it hands focus back to focusedEditText if another field was the one touched.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

class GainFocusListener implements View.OnFocusChangeListener
{
	final WiselyNotifySetting setting;
	/**
	 * Text held when focus was gained; losing focus with the same text does nothing.
	 */
	String previousText;
	String stockCode;
	EditText stopView;
	
	public GainFocusListener(WiselyNotifySetting setting, EditText stopView) 
	{
		this.setting = setting;
		previousText = "";
		this.stopView = stopView;
	}

	@Override
	public void onFocusChange( View v, boolean hasFocus )
	{
		if( !hasFocus )
		{
			if( previousText.compareTo( ( (EditText)v ).getText().toString() ) != 0 )
			{
				// Marks the stock as edited and adds each code at most once.
				if( WiselyNotifySetting.changedCodes.contains( stockCode ) == false )
					WiselyNotifySetting.changedCodes.add( stockCode );
				
				String newGainString = ( (EditText)v ).getText().toString();
				
				// A leading dot is padded, so ".5" becomes "0.5"; a trailing dot as in "3."
				// restores the previous text.
				if( newGainString.length() > 0 && newGainString.charAt( 0 ) == '.' )
					( (EditText)v ).setText( newGainString = "0" + newGainString );
				if( newGainString.length() > 0 && newGainString.charAt( newGainString.length() - 1 ) == '.' )
					( (EditText)v ).setText( previousText );

				if( !( (EditText)v ).getText().toString().equals(  "" ) )
				{
					// Reparsing drops leading zeros and prints decimals the way Float does, so
					// "007" becomes "7" and "1.50" becomes "1.5".
					if( ( (EditText)v ).getText().toString().contains( "." ) )
						( (EditText)v ).setText( "" + Float.valueOf( ( (EditText)v ).getText()
								.toString() ) );
					else
						( (EditText)v ).setText( "" + Integer.valueOf( ( (EditText)v ).getText()
								.toString() ) );
				}

				// Keep the gain one step (at the stop value's precision) above the stop
				if( !stopView.getText().toString().equals( "" )
						&& !( (EditText)v ).getText().toString().equals( "" ) )
				{
					// If the gain is not above the stop, it is set to the stop plus one unit in
					// the stop's last decimal place. Example: stop "9.95" has two decimals,
					// round(995.0) + 1 = 996, divided by 100 gives "9.96". An integer stop of 9
					// gives 10.
					if( Float.valueOf( ( (EditText)v ).getText().toString() ) <= Float
							.valueOf( stopView.getText().toString() ) )
					{
						if( stopView.getText().toString().contains( "." ) )
						{
							int afterDotLength = stopView.getText().toString().length()
									- stopView.getText().toString().indexOf( "." ) - 1;
							Float stopF = Float.valueOf( stopView.getText().toString() );
							( (EditText)v ).setText(String.format(  "%." + afterDotLength + "f", (( Math.round( stopF * Math.pow( 10.0, afterDotLength ) ) + 1 ) / Math.pow( 10.0, afterDotLength )) )
									);
						}
						else
							( (EditText)v ).setText( ""
									+ ( Integer.valueOf( stopView.getText().toString() ) + 1 ) );
					}
				}
				
				if( !newGainString.equals( WiselyNotifySetting.alertItems.get( stockCode ).getBuyCondition() ) )
				{
					// When the database holds a row for this stock, a gain update is inserted, the
					// alert is updated and updateEditTextValue is called with red.
					if( setting.database != null )
					{
						String gain = null;
						String stopString = WiselyNotifySetting.alertItems.get( stockCode )
								.getStockCode();
						gain = stopString != null ? setting.database.query( "UpdateWiselyNotifySettingValueTable",
								stopString ) : null;
						if( gain != null ) // a stored row exists for this stock
						{
							setting.database.insert( "UpdateWiselyNotifySettingValueTable",
									WiselyNotifySetting.alertItems.get( stockCode ).getStockCode()
											+ ",gain" );
							setting.updateAlert( WiselyNotifySetting.alertItems.get( stockCode )
									.getStockCode() );
							setting.updateEditTextValue( Color.RED, WiselyNotifySetting.alertItems
									.get( stockCode ).getStockCode() );
						}
					}
				}
				
				// Set 0 as empty value
				if( ( (EditText)v ).getText().length() > 0
						&& Float.valueOf( ( (EditText)v ).getText().toString() ) == 0 )
					( (EditText)v ).setText( "" );
				
				// The normalized and clamped text becomes the buy condition, so a value of 0 is
				// stored as an empty string.
				WiselyNotifySetting.alertItems.get( stockCode ).setBuyCondition(
						( (EditText)v ).getText().toString() );
			}
		}
		else
		{
			// Only the field that was last touched may keep focus; any other field that gains
			// focus gives it back at once.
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
