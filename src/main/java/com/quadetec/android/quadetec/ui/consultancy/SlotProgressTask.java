/*
 * Runs ConsultLotteryActivity's five-bar loading animation before showing results. onPreExecute
 * hides the rows and blocks clicks. doInBackground publishes steps 0 to 500 and plays the loading
 * sound every 100 steps up to 400. onPostExecute plays the bang sound, shows the results and sets
 * ready again.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.AsyncTask;
import android.view.View;

class SlotProgressTask extends AsyncTask {
	final ConsultLotteryActivity host;

	SlotProgressTask(ConsultLotteryActivity context) {
		host = context;
	}

	@Override
	protected void onPreExecute() {
		host.setProgressVisibility(View.VISIBLE);
		host.applyBallBackground();
		host.setRowVisibility(View.GONE);
		host.ready = false;
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// 501 steps with 5 ms sleeps take roughly 2.5 seconds; an interrupted sleep is only logged
		// and the loop goes on.
		for (int i = 0; i <= 500; i++) {
			publishProgress(new Integer[] { Integer.valueOf(i) });
			if (i == 0 || i == 100 || i == 200 || i == 300 || i == 400) {
				host.soundPool.play(host.loadingSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
			}
			try {
				Thread.sleep(5L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgressBars((Integer[]) values);
	}

	/**
	 * Each bar covers 100 steps, so step 250 sets loadProgress3 to 50; step 500 matches no branch,
	 * so the last bar stops at 99.
	 */
	protected void updateProgressBars(Integer... param) {
		if (param[0].intValue() < 100) {
			host.loadProgress1.setProgress(param[0].intValue());
		} else if (param[0].intValue() < 200) {
			host.loadProgress2.setProgress(param[0].intValue() - 100);
		} else if (param[0].intValue() < 300) {
			host.loadProgress3.setProgress(param[0].intValue() - 200);
		} else if (param[0].intValue() < 400) {
			host.loadProgress4.setProgress(param[0].intValue() - 300);
		} else if (param[0].intValue() < 500) {
			host.loadProgress5.setProgress(param[0].intValue() - 400);
		}
		super.onProgressUpdate((Object[]) param);
	}

	@Override
	protected void onPostExecute(Object result) {
		host.soundPool.play(host.bangSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
		host.setProgressVisibility(View.GONE);
		host.showResults();
		host.ready = true;
		super.onPostExecute(result);
	}
}
