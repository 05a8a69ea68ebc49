/*
 * Plays a short loading animation before the cards appear. In the background it counts from 0 to
 * 200 with 15 ms pauses and plays the loading sound at 0 and 100. On the UI thread it fills the
 * first bar for values 0 to 99 and the second bar for 100 to 199. When done it swaps the
 * background, shows the cards and coin, and hides both progress layouts.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.AsyncTask;
import android.view.View;

import com.quadetec.android.resources.DrawableRes;

class ScratchProgressTask extends AsyncTask {
	final ConsultTicketActivity ticketActivity;
	
	ScratchProgressTask(ConsultTicketActivity activity) {
		ticketActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... ait) {
		int i = 0;
		while (i <= 200) {
			publishProgress(new Integer[] { i });
			if (i == 0 || i == 100) {

				ticketActivity.soundPool.play(ticketActivity.loadingSoundId, 1.0F, 1.0F, 0, 0, 0.5F);
			}
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			i++;
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... progresses) {
		updateProgress((Integer[]) progresses);
	}

	protected void updateProgress(Integer... progress) {

		if (progress[0] < 100) {

			ticketActivity.firstProgressBar.setProgress(progress[0]);
		} else if (progress[0] < 200) {

			// Subtracting 100 restarts the count for the second bar; for example, value 150 sets
			// it to 50.
			ticketActivity.secondProgressBar.setProgress(progress[0] - 100);
		}
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(Object ait) {
		ticketActivity.backgroundLayout.setBackgroundDrawable(null);
		ticketActivity.backgroundLayout.setBackgroundResource(DrawableRes.scratch_fun);
		ticketActivity.setCardsVisibility(View.VISIBLE); 

		ticketActivity.progressLevel1Layout.setVisibility(View.GONE);
		ticketActivity.progressLevel2Layout.setVisibility(View.GONE);
		super.onPostExecute(ait);
	}

}
