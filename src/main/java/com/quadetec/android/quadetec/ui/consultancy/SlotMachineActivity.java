/*
 * Slot-machine screen that finds stock symbols for a fixed long-side screening query and shows
 * them on three animated wheels and four text labels. onCreate shows a loading dialog and then
 * takes one of two paths. It either starts a server search through eq_paser, watched by a
 * 60-second thread, or reloads symbol history saved in two private files. shouldQueryServer picks
 * the path by comparing the latest quote date and time with the values stored in
 * SharedPreferences. Animation steps arrive as Handler messages 1 and 2, and the static counter
 * indexes longSymbols for advanceSymbol and showSymbolText.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.BitmapUtils;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.RawIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlotMachineActivity extends ActionMenuActivity {

	/**
	 * Shared index into longSymbols; advanceSymbol increments it and wraps the last index back to
	 * 0, so with 4 symbols 3 becomes 0, and loadHistory sets it to the history size minus one.
	 */
	static int counter = 0;
	private static String longQuery = "D0NEW_HI99  and "
			+ "D0PRC_MA2 > D0PRC_MA4 and " + "D0KD_K2 > D0KD_D4 and "
			+ "D1MACD4 > D2MACD4 and " + "D0VOLUME > 0";
	static String shortQuery = "D0NEW_LO99 and "
			+ "D0PRC_MA2 < D0PRC_MA4 and " + "D0KD_K2 < D0KD_D4 and "
			+ "D1MACD4 < D2MACD4 and " + "D0VOLUME > 0";
	/**
	 * Name of the private SharedPreferences file that stores the date and time of the last saved
	 * history.
	 */
	public static String prefsName = "slotmachine";
	/**
	 * minTime and maxTime are exclusive bounds that shouldQueryServer compares with quote time
	 * values.
	 */
	private static int minTime = 540;
	private static int maxTime = 810;
	private static String dateKey = "mDate";
	private static String timeKey = "mTime";
	static int maxWaitSeconds = 60;
	/**
	 * Answer given by shouldQueryServer when the quote is from the saved date and its time lies
	 * inside the window.
	 */
	static boolean defaultFlag = true;

	BitmapSlideshow imageLoader;
	ProgressBar progressBar;
	SoundPool soundPool;
	int loadingSoundId;
	int coinSoundId;
	int streamId;
	/**
	 * Soft references to bitmaps; onDestroy recycles those the garbage collector has not yet
	 * cleared.
	 */
	List bitmapRefs;
	RelativeLayout background;
	ImageView coinImage;
	private SharedPreferences prefs;
	Context context;
	private int realDate;
	private int realTime;
	Thread queryThread;
	Thread loadThread;
	/**
	 * Entries are read as symbol:rest strings, and only the text before the first colon is
	 * displayed.
	 */
	ArrayList longSymbols = new ArrayList();
	/**
	 * longHistory and shortHistory are written by saveHistory as one writeUTF record per entry,
	 * and loadHistory replaces them wholesale.
	 */
	ArrayList longHistory = new ArrayList();
	ArrayList shortHistory = new ArrayList();
	int[] coinResIds = { DrawableRes.slotmachine_coin01,
			DrawableRes.slotmachine_coin02, DrawableRes.slotmachine_coin03,
			DrawableRes.slotmachine_coin04, DrawableRes.slotmachine_coin05,
			DrawableRes.slotmachine_coin06, DrawableRes.slotmachine_coin07,
			DrawableRes.slotmachine_coin08, DrawableRes.slotmachine_coin09,
			DrawableRes.slotmachine_coin10, DrawableRes.slotmachine_coin11,
			DrawableRes.slotmachine_coin12, DrawableRes.slotmachine_coin13,
			DrawableRes.slotmachine_coin14, DrawableRes.slotmachine_coin15,
			DrawableRes.slotmachine_coin16, DrawableRes.slotmachine_coin17,
			DrawableRes.slotmachine_coin18, DrawableRes.slotmachine_coin19,
			DrawableRes.slotmachine_coin20, DrawableRes.slotmachine_coin21,
			DrawableRes.slotmachine_coin22, DrawableRes.slotmachine_coin23,
			DrawableRes.slotmachine_coin24, DrawableRes.slotmachine_coin25,
			DrawableRes.slotmachine_coin26, DrawableRes.slotmachine_coin27,
			DrawableRes.slotmachine_coin28, DrawableRes.slotmachine_coin29,
			DrawableRes.slotmachine_coin30, DrawableRes.slotmachine_coin31,
			DrawableRes.slotmachine_coin32, DrawableRes.slotmachine_coin33 };
	/**
	 * Decoded coin frames; onDestroy recycles each one without a null check, so entries must never
	 * be null.
	 */
	ArrayList coinBitmaps = new ArrayList();
	private ImageView barImage;
	private RelativeLayout longButton;
	private RelativeLayout shortButton;
	private RelativeLayout clickRow1;
	private RelativeLayout clickRow2;
	private RelativeLayout clickRow3;
	private RelativeLayout clickRow4;
	TextView symbolText1;
	TextView symbolText2;
	TextView symbolText3;
	TextView symbolText4;
	private ArrayList symbolTexts = new ArrayList();
	boolean longMode = true;
	Integer[] queryParams = { Integer.valueOf(21), Integer.valueOf(2) };
	int spinCount = 0;
	/**
	 * Thread body started by startQueryThread; it reports a server error if the search is still
	 * running after 60 seconds.
	 */
	private Runnable queryRunnable = new LongQueryWaitRunnable(this);
	private Runnable loadRunnable = new CountdownRunnable2(this);
	private View.OnClickListener clickListener = new ButtonClickListener(
			this);
	private EquationResultListener queryCallback = new SearchResultCallback(
			this);
	AlertDialog loadingDialog;
	Activity activity;
	boolean stopped = false;
	OnWheelScrollListener wheelListener = new WheelScrollListener(this);
	private OnWheelChangedListener changeListener = new WheelChangeListener(
			this);
	List unusedList;
	/**
	 * Receives message 1 from scheduleDelayedStart and message 2 from scheduleTick.
	 */
	Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.consult_slotmachine_layout);
		activity = this;
		context = this;
		initViews();
		// The result listener is installed before any search starts, so results from the request
		// below reach this screen.
		eq_paser.setListener(queryCallback);
		// prefs must be set before shouldQueryServer runs, because it reads the saved date and
		// time from it; each call also refreshes realDate and realTime.
		prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		scheduleDelayedStart(0);
		showLoadingDialog();

		if (!Client.isLoggedIn()) {
			ToastHelper.showToast(
					this,
					getResources().getString(
							ResourceIds2.login_failure_error));
		} else {
			Log.e("mira", "getTime()" + shouldQueryServer());
			if (shouldQueryServer()) {
				startQueryThread();
				Log.e("mira", "query");
				eq_paser.startSearchWithOptions(queryParams, longQuery, 123, 1,
						0, 0, true);
			} else {
				Log.e("mira", "loadfile");
				// When no new query is needed, the saved history files are read and displayed
				// instead.
				loadHistory(activity);
			}
		}
		scheduleTick();
		barImage.setOnTouchListener(new SlotTouchListener(this));

	}

	private void initViews() {
		coinImage = (ImageView) findViewById(ViewIds.coin_iv);
		background = (RelativeLayout) findViewById(ViewIds.background_lv);
		longButton = (RelativeLayout) findViewById(ViewIds.longbtn);
		shortButton = (RelativeLayout) findViewById(ViewIds.shortbtn);
		symbolText1 = (TextView) findViewById(ViewIds.symbol_textview1);
		symbolText2 = (TextView) findViewById(ViewIds.symbol_textview2);
		symbolText3 = (TextView) findViewById(ViewIds.symbol_textview3);
		symbolText4 = (TextView) findViewById(ViewIds.symbol_textview4);

		// This runs after the four labels are looked up, since setSymbolVisibility uses those
		// fields; the labels stay hidden until showSymbolText reveals them.
		setSymbolVisibility(View.INVISIBLE);
		symbolTexts.add(symbolText1);
		symbolTexts.add(symbolText2);
		symbolTexts.add(symbolText3);
		symbolTexts.add(symbolText4);

		clickRow1 = (RelativeLayout) findViewById(ViewIds.click_rl1);
		clickRow2 = (RelativeLayout) findViewById(ViewIds.click_rl2);
		clickRow3 = (RelativeLayout) findViewById(ViewIds.click_rl3);
		clickRow4 = (RelativeLayout) findViewById(ViewIds.click_rl4);

		longButton.setOnClickListener(clickListener);
		shortButton.setOnClickListener(clickListener);
		clickRow1.setOnClickListener(clickListener);
		clickRow2.setOnClickListener(clickListener);
		clickRow3.setOnClickListener(clickListener);
		clickRow4.setOnClickListener(clickListener);

		barImage = (ImageView) findViewById(ViewIds.slot_machine_bar);
		// Allows up to 10 simultaneous streams on the music stream; setVolumeControlStream makes
		// the hardware volume keys adjust that same stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		loadingSoundId = soundPool.load(this, RawIds.loadingmusic, 1);
		coinSoundId = soundPool.load(this, RawIds.coinmusic, 1);
	}

	private void startQueryThread() {
		queryThread = new Thread(queryRunnable);
		queryThread.start();
	}

	/**
	 * Writes longHistory and shortHistory to two private files, closing each stream in finally. It
	 * then stores realDate and realTime so shouldQueryServer can later tell whether this history
	 * is current. An IOException is only logged; if it happens in the first file, the second file
	 * and the preferences keep their old contents.
	 */
	private void saveHistory(Context context) {

		try {

			DataOutputStream longOut = new DataOutputStream(
					new BufferedOutputStream(context.openFileOutput(
							"ConsultSlotLong.dat", Context.MODE_PRIVATE)));
			Iterator i = longHistory.iterator();
			String historyStr;
			try {
				for (; i.hasNext(); longOut.writeUTF(historyStr))
					historyStr = (String) i.next();
			} finally {
				longOut.close();
			}
			DataOutputStream shortOut = new DataOutputStream(
					new BufferedOutputStream(context.openFileOutput(
							"ConsultSlotShort.dat", Context.MODE_PRIVATE)));
			i = shortHistory.iterator();
			String shortestHistoryStr;
			try {
				for (; i.hasNext(); shortOut
						.writeUTF(shortestHistoryStr)) {
					shortestHistoryStr = (String) i.next();
				}
			} finally {
				shortOut.close();
			}
			prefs.edit().putInt(dateKey, realDate).commit();
			Log.e("mira", "realDateSave" + realDate);
			prefs.edit().putInt(timeKey, realTime).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}// function end

	/**
	 * Reads both history files back with one readUTF per record, until the buffered stream reports
	 * no more bytes, and swaps the lists in only after both reads succeed. The block runs when at
	 * least one file exists, but it opens both. A missing file therefore raises an IOException
	 * that is only logged, and the lists are left as they were.
	 */
	public void loadHistory(Context context) {

		try {
			Log.e("mira", "loadfile");
			File f1 = new File(context.getFilesDir(), "ConsultSlotLong.dat");
			File f2 = new File(context.getFilesDir(), "ConsultSlotShort.dat");
			if (f1.exists() || f2.exists()) {
				DataInputStream longIn = new DataInputStream(
						new BufferedInputStream(
								context.openFileInput("ConsultSlotLong.dat")));
				ArrayList tempLongHistory = new ArrayList();
				while (longIn.available() > 0) {
					tempLongHistory.add(longIn.readUTF());
				}

				longIn.close();
				DataInputStream shortIn = new DataInputStream(
						new BufferedInputStream(
								context.openFileInput("ConsultSlotShort.dat")));
				ArrayList tempShortHistory = new ArrayList();
				while (shortIn.available() > 0) {
					tempShortHistory.add(shortIn.readUTF());
				}

				shortIn.close();

				longHistory = new ArrayList(tempLongHistory);
				shortHistory = new ArrayList(tempShortHistory);
				// With counter at size minus one, advanceSymbol on a list of that size wraps to 0;
				// an empty history gives -1, which advanceSymbol increments to 0.
				if (longMode)
					counter = longHistory.size() - 1;
				else
					counter = shortHistory.size() - 1;
				Thread t = new Thread(new HistoryLoadRunnable(this));
				t.start();
			} else {
				Log.e("mira", "LOADRETURN");
			}
		} catch (IOException e) {
			Log.e("mira", "LOADERROR" + e.getMessage());
			e.printStackTrace();
		}

		return;
	}// function end

	/**
	 * Decides between a server search and the saved files, and also copies the latest quote's time
	 * and date into realTime and realDate for saveHistory. No quote, or a date that differs from
	 * the saved one (0 when none was saved), means query. On the saved date, a current time inside
	 * (minTime, maxTime) returns defaultFlag. Outside the window, the answer is true only if the
	 * last save was made inside it. Example: current 900 with saved 700 gives true, and current
	 * 900 with saved 850 gives false.
	 */
	private boolean shouldQueryServer() {
		// The index symbol's entry must be present in symbolCache, since entry is dereferenced
		// without a check.
		PortfolioEntry entry = PortfolioManager.symbolCache
				.get("^tse01:TW");
		StockRecord record = entry.quoteHolder;
		boolean result;
		if (record == null)
			result = true;
		else {
			realTime = record.getTimeValue();
			realDate = record.getDateValue();
			int mDate = prefs.getInt(dateKey, 0);
			int mTime = prefs.getInt(timeKey, 0);
			if (realDate != mDate) {
				Log.e("mira", "realDate" + realDate + "date" + mDate);
				result = true;
			} else {
				if (realTime > minTime && realTime < maxTime)
					result = defaultFlag;
				else {
					if (mTime > minTime && mTime < maxTime)
						result = true;
					else
						result = false;
				}
			}
		}
		return result;
	}

	final void startLoadThread() {
		loadThread = new Thread(loadRunnable);
		loadThread.start();
	}

	void showLoadingDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(LayoutIds.consult_loading_progress,
				null);
		progressBar = (ProgressBar) layout.findViewById(ViewIds.progressBar1);
		loadingDialog = new AlertDialogBuilder(context).create();
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		// The custom layout is set after show(), because an AlertDialog builds its own content
		// when first shown and would replace a layout set earlier.
		loadingDialog.setContentView(layout);
		loadingDialog.getWindow().setLayout(
				(int) getResources().getDimension(
						DimenResourceIds.consult_progress_bg_width),
				(int) getResources().getDimension(
						DimenResourceIds.consult_ball_size));

	}

	static Bitmap decodeCoinBitmap(Context context, int resId) {
		// RGB_565 uses 2 bytes per pixel instead of 4, which halves memory for the 33 coin frames;
		// BitmapUtils decodes with it and closes the raw resource stream.
		return BitmapUtils.decodeResource(context, resId);
	}// function end

	@Override
	protected void onResume() {
		// Resumes the stream paused in onPause, so sound plays only while the screen is in front.
		soundPool.resume(streamId);
		super.onResume();
	}

	@Override
	protected void onPause() {
		soundPool.pause(streamId);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The search listener is detached first, so late search results no longer reach this
		// destroyed screen.
		eq_paser.setListener(null);
		Log.e("mira", "Total memory" + Runtime.getRuntime().totalMemory());
		Log.e("mira", "beginFree memory" + Runtime.getRuntime().freeMemory());
		soundPool.stop(streamId);
		soundPool.release();
		soundPool = null;
		imageLoader.reset();
		coinResIds = null;
		findWheel(ViewIds.slot_1).setRecycled(true);
		findWheel(ViewIds.slot_2).setRecycled(true);
		findWheel(ViewIds.slot_3).setRecycled(true);
		if ((coinImage != null) && (coinImage.getDrawingCache() != null)) {
			Bitmap bitmap = coinImage.getDrawingCache();
			// The image is cleared from the view before its cached bitmap is recycled.
			coinImage.setImageDrawable(null);
			if (null != bitmap) {
				bitmap.recycle();
			}
		}
		if ((barImage != null) && (barImage.getDrawingCache() != null)) {
			Bitmap bitmap = barImage.getDrawingCache();
			barImage.setImageDrawable(null);
			if (null != bitmap) {
				bitmap.recycle();
			}
		}
		for (Iterator refIterator = bitmapRefs.iterator(); refIterator.hasNext();) {
			SoftReference roundedBoxRef = (SoftReference) refIterator.next();
			// A soft reference may already have been cleared by the garbage collector, hence the
			// null check.
			Bitmap bitmap = (Bitmap) roundedBoxRef.get();
			if (bitmap != null) {
				bitmap.recycle();
			}
		}

		for (Iterator bitmapIterator = coinBitmaps.iterator(); bitmapIterator.hasNext();) {
			Bitmap bitmap = (Bitmap) bitmapIterator.next();
			bitmap.recycle();
		}
		coinBitmaps.clear();
		background.setBackgroundDrawable(null);
		background.removeAllViews();
		System.gc();
		Log.e("mira", "Free memory" + Runtime.getRuntime().freeMemory());
		super.onDestroy();
		Log.e("mira", "onDestroy");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The loader is released here and again in onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("mira", "finish");
			imageLoader.reset();
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void scheduleTick() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessageDelayed(msg, 0L);
	}

	private void setSymbolVisibility(int visibility) {
		symbolText1.setVisibility(visibility);
		symbolText2.setVisibility(visibility);
		symbolText3.setVisibility(visibility);
		symbolText4.setVisibility(visibility);
	}

	/**
	 * Moves counter one step through longSymbols and paints the same symbol on all three wheels;
	 * with 3 symbols, counter goes 0, 1, 2, 0. An empty list blanks the wheels and leaves counter
	 * unchanged.
	 */
	final void advanceSymbol() {
		WheelView wv = findWheel(ViewIds.slot_1);
		WheelView wv2 = findWheel(ViewIds.slot_2);
		WheelView wv3 = findWheel(ViewIds.slot_3);
		String symbol;
		if (longSymbols.size() > 0) {
			if (counter == longSymbols.size() - 1)
				counter = 0;
			else
				counter++;
			symbol = ((String) longSymbols.get(counter)).split(":")[0];
			wv.setDarwSymbolValue(symbol);
			wv2.setDarwSymbolValue(symbol);
			wv3.setDarwSymbolValue(symbol);
		} else {
			wv.setDarwSymbolValue("");
			wv2.setDarwSymbolValue("");
			wv3.setDarwSymbolValue("");
		}
	}

	/**
	 * Reveals the label for the current counter position: positions 0 to 3 map to symbolText1
	 * through symbolText4, and later positions show no label.
	 */
	final void showSymbolText() {
		if (longSymbols.size() > 0) {
			switch (counter) {
			case 0:
				symbolText1.setText(((String) longSymbols.get(counter))
						.split(":")[0]);
				symbolText1.setVisibility(View.VISIBLE);
				break;
			case 1:
				symbolText2.setText(((String) longSymbols.get(counter))
						.split(":")[0]);
				symbolText2.setVisibility(View.VISIBLE);
				break;
			case 2:
				symbolText3.setText(((String) longSymbols.get(counter))
						.split(":")[0]);
				symbolText3.setVisibility(View.VISIBLE);
				break;
			case 3:
				symbolText4.setText(((String) longSymbols.get(counter))
						.split(":")[0]);
				symbolText4.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}// function end

	/**
	 * (int) truncates 50 times the random value into 0..49, so the speed ranges from -350 to -301;
	 * for example, a random value of 0.5 gives 25 - 350 = -325.
	 */
	void spinWheel(int id) {
		WheelView wv = findWheel(id);
		int curSpeed = (int) (50.0D * Math.random()) - 350;
		wv.scroll(curSpeed, 2000);
	}

	/**
	 * Gives the wheel a fresh adapter and a random start item from 0 to 9, makes it cyclic and
	 * disables it, and replaces its change and scroll listeners with this screen's.
	 */
	void setupWheel(int id) {
		WheelView wv = findWheel(id);
		SlotViewAdapter adapter = new SlotViewAdapter(this, this);
		wv.setDarwSymbol(false);
		wv.setViewAdapter(adapter);
		wv.setCurrentItem((int) (10.0D * Math.random()));
		wv.removeChangeListener(changeListener);
		wv.addChangeListener(changeListener);
		wv.removeScrollListener(wheelListener);
		wv.addScrollListener(wheelListener);
		wv.setCyclic(true);
		wv.setEnabled(false);
	}

	final WheelView findWheel(int _slot) {
		return (WheelView) findViewById(_slot);
	}

	/**
	 * Queues message 1 after delay milliseconds; onCreate passes 0.
	 */
	final void scheduleDelayedStart(int delay) {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, delay);
	}
}
