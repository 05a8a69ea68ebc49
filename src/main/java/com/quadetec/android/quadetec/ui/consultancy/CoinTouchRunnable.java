/*
 * Moves the coin image to follow a touch and puts it back on release. It is queued on the UI
 * thread by ConsultTicketActivity.onCoinTouch. All of its state is static on that activity: the
 * fixed drag offsets taken away from the raw touch point, the current coinX and coinY, and the
 * rest spot coinRestX and coinRestY.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.util.Log;
import android.view.MotionEvent;

class CoinTouchRunnable implements Runnable {
	/**
	 * The event is held until run executes later on the UI thread.
	 */
	private final MotionEvent event;

	CoinTouchRunnable(MotionEvent event) {
		this.event = event;
	}

	@Override
	public void run() {
			Log.e("ticketdev", "show");
			switch (event.getAction()) {
			// There is no break, so a press places the coin and then repeats the same placement in
			// the move case.
			case MotionEvent.ACTION_DOWN:
				ConsultTicketActivity.coinX = (int) (event.getRawX() - ConsultTicketActivity.dragOffsetX);
				ConsultTicketActivity.coinY = (int) (event.getRawY() - 50 - ConsultTicketActivity.dragOffsetY);
				ConsultTicketActivity.coinView.layout(ConsultTicketActivity.coinX, ConsultTicketActivity.coinY, ConsultTicketActivity.coinX
						+ ConsultTicketActivity.coinView.getWidth(), ConsultTicketActivity.coinY + ConsultTicketActivity.coinView.getHeight());
			case MotionEvent.ACTION_MOVE:
				ConsultTicketActivity.coinX = (int) (event.getRawX() - ConsultTicketActivity.dragOffsetX);
				ConsultTicketActivity.coinY = (int) (event.getRawY() - 50 - ConsultTicketActivity.dragOffsetY);
				// 执行拖动
				ConsultTicketActivity.coinView.layout(ConsultTicketActivity.coinX, ConsultTicketActivity.coinY, ConsultTicketActivity.coinX
						+ ConsultTicketActivity.coinView.getWidth(), ConsultTicketActivity.coinY + ConsultTicketActivity.coinView.getHeight());
				break;
			// Release ignores where the coin was dropped and always uses the rest position.
			case MotionEvent.ACTION_UP:
				// 松开拖动，恢复原来布局
				ConsultTicketActivity.coinView.layout(ConsultTicketActivity.coinRestX, ConsultTicketActivity.coinRestY, ConsultTicketActivity.coinRestX
						+ ConsultTicketActivity.coinView.getWidth(), ConsultTicketActivity.coinRestY + ConsultTicketActivity.coinView.getHeight());
				break;
			}
	}

}
