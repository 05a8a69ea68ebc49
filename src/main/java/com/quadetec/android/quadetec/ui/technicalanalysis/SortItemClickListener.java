/*
 * Toggles one candlestick code, the row's position as a string, in the fragment's noteImageCodes
 * together with the row's radio button. It then writes the resulting note icon codes to every
 * trade record in the stock database.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

class SortItemClickListener implements View.OnClickListener 
{
	final SortAdapter adapter;

	private final int position;
	private final SortItemHolder holder;
	
	SortItemClickListener(final SortAdapter param, final int picPosition, 
			final SortItemHolder picHolder)
	{
		this.adapter = param;
		this.position = picPosition;
		this.holder = picHolder;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(this.adapter.owner.noteImageCodes.contains(String.valueOf(this.position)))
		{
			// Changing the radio also fires SortAdapter's change listener, which keeps
			// checkedStates in step. For position 3, the string "3" is removed or added.
			this.holder.radioButton.setChecked(false);
			this.adapter.owner.noteImageCodes.remove(String.valueOf(this.position));
		}
		else
		{
			this.holder.radioButton.setChecked(true);
			this.adapter.owner.noteImageCodes.add(String.valueOf(this.position));
		}
		// Every trade record is saved with this code string. With no trade records, nothing is
		// written.
		String codes = this.adapter.owner.updateNoteIcons();
		for(int i=0; i< this.adapter.owner.tradeRecords.size(); i++)
		{
			this.adapter.owner.stockDb.updateTradeNotes(this.adapter.owner.tradeRecords.get(i).getAction().name(), 
					this.adapter.owner.tradeRecords.get(i).getSymbol(), this.adapter.owner.tradeRecords.get(i).getQuantity(), 
					this.adapter.owner.tradeRecords.get(i).getComment(), codes);
		}
	}
}
