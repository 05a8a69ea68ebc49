/*
 * Runs the slot machine's work on the handler's thread, keyed by msg.what. Code 1 starts a
 * QueryTask, 2 starts the coin animation and sound, 3 advances the loading bar one step, and 4
 * closes the loading dialog; other codes are ignored.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MainHandler extends Handler
{
    final SlotMachineActivity host;
    
    MainHandler(SlotMachineActivity slotmachineactivity) {
		super();
		host = slotmachineactivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			(new QueryTask(host)).execute();
			break;
		case 2:
			Log.e("tester", "draw");
			// Coin bitmaps are decoded once, on the first draw, and reused afterwards.
			if (host.coinBitmaps.size() == 0) {
				int i[] = host.coinResIds;
				int length = i.length;
				for (int j = 0; j < length; j++) {
					host.coinBitmaps.add(SlotMachineActivity
							.decodeCoinBitmap(host.context, i[j]));
				}
			}
			// A SoundPool loop value of -1 repeats the sound until it is stopped, played at half
			// rate; the stream id is kept in host.streamId.
			host.streamId = host.soundPool.play(
					host.coinSoundId, 1.0f, 1.0f, 0,
					-1, 0.5f);
			host.imageLoader = new BitmapSlideshow(host.coinImage,
					host.coinBitmaps, 0);
			break;
		case 3:
			// ProgressRunnable polls spinCount, and each code 3 adds one, so its loop ends after
			// 100 of these messages.
			host.spinCount += 1;
			host.progressBar.setProgress(host.spinCount);
			break;
		case 4:
            if (host.loadingDialog != null) {
                host.loadingDialog.dismiss();
                host.progressBar = null;
                host.loadingDialog = null;
            }
			break;
		}
	}
}
