/*
 * Applies a stock result on the UI thread. A result whose index is not the newest pick is dropped,
 * but the list itself was already replaced by DataUpdateListener, so only the redraw and labels
 * are skipped. Otherwise it redraws the list, makes the index the selectedIndex, updates the
 * heading and both buttons, and removes the loading dialog.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import com.quadetec.android.quadetec.data.format.Formatter;

class UpdateUiRunnable implements Runnable {
	private final int index;
	private final int endDate;
	private final int startDate;
	final DataUpdateListener owner;
	
	UpdateUiRunnable(DataUpdateListener owner
						, int index
						, int end
						, int begin) {
		this.owner = owner;
		this.index = index;
		this.endDate = end;
		this.startDate = begin;
	}

	@Override
	public void run() {
		if(MainBargainingChipActivity.pendingChoice != index){
			/**如果回來的資料跟最後選的類型不符就直接忽略*/
			return ;
		}
		
		owner.ctx.adapter.notifyDataSetChanged();
		MainBargainingChipActivity.selectedIndex = index;
		
		// When days is 1, only the end date is shown; otherwise the label is begin-end. Slashes
		// are removed from the formatted text.
		String dateLabel = (owner.ctx.days == 1) ? Formatter.formatDate(endDate).replace("/", "")
				: (Formatter.formatDate(startDate) + "-" + Formatter.formatDate(endDate)).replace("/", "");

		owner.ctx.focusView.setText(owner.ctx.choiceLabels[MainBargainingChipActivity.selectedIndex]);
		
		owner.ctx.choiceButton.setText(owner.ctx.choiceLabels[MainBargainingChipActivity.selectedIndex]);
		owner.ctx.selectDateButton.setText(dateLabel);
        
		// Saved statically so that onCreate can restore the button text and onActivityResult can
		// compare against it.
		MainBargainingChipActivity.dateLabel = owner.ctx.selectDateButton.getText().toString();
		
		// loading dialog
		owner.ctx.removeDialog(100);
	}
}
