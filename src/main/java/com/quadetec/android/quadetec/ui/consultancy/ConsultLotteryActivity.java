/*
 * Shows up to five symbols from an equation screen as rows of lottery balls, using red balls and
 * background in long mode and green in short mode. onCreate binds the views and registers
 * ResultCallback with eq_paser, then either starts a new screen or, when needsQuery finds today's
 * results already saved, reads them back with loadResults. Each path ends by sending message 1 to
 * MessageHandler, which starts the progress animation task. Fresh results are written to a
 * per-mode file and their quote date and time to SharedPreferences, which is how needsQuery later
 * decides whether to screen again.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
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
import java.util.ArrayList;
import java.util.List;

public class ConsultLotteryActivity extends ActionMenuActivity {
	/**
	 * Static, so the chosen mode outlives this activity instance; it picks the query, the saved
	 * file, the preference keys, the runnable in startLoadThread and the ball colour.
	 */
	static boolean isLongMode = true;
	/**
	 * Returned by needsQuery when the current quote time falls inside the range, one flag per
	 * mode; both start true, so by default a screen runs again inside that range.
	 */
	static boolean longRangeFlag = true;
	static boolean shortRangeFlag = true;
	/**
	 * SharedPreferences file holding the saved quote date and time for each mode.
	 */
	public static String preferencesName = "lottery";
	/**
	 * Long and short modes have separate date and time keys, so each mode's cache is judged on its
	 * own.
	 */
	private static String longDateKey = "dateLong";
	private static String shortDateKey = "dateShort";
	private static String longTimeKey = "timeLong";
	private static String shortTimeKey = "timeShort";
	/**
	 * Exclusive bounds compared with the quote's time value and the saved time in needsQuery.
	 */
	private static int rangeMin = 540;
	private static int rangeMax = 810;
	static int threshold = 60;
	private TextView symbolLabel8, symbolLabel9, symbolLabel10, symbolLabel11,
			symbolLabel12, symbolLabel13, symbolLabel14, symbolLabel15;
	private ImageView selectButton1, selectButton2, selectButton3,
			selectButton4, selectButton5;
	private RelativeLayout progressLayout1, progressLayout2, progressLayout3,
			progressLayout4, progressLayout5;
	/**
	 * Taken from the index quote in needsQuery and written to preferences in saveResults, so
	 * needsQuery must run before saveResults.
	 */
	private int timeValue, dateValue;
	private SharedPreferences prefs;
	SoundPool soundPool;
	int loadingSoundId, bangSoundId;
	private Bitmap greenBallBitmap, redBallBitmap;
	private RelativeLayout resultRow1, resultRow2, resultRow3, resultRow4,
			resultRow5;
	ProgressBar loadProgress1, loadProgress2, loadProgress3, loadProgress4,
			loadProgress5;
	private RelativeLayout backgroundLayout, longButton, shortButton;
	/**
	 * Filtered and sorted screen items built by ResultCallback; only their names reach topResults.
	 */
	List sortedResults;
	Activity activity;
	Thread queryThread, loadThread;

	private ImageView ballImage1,ballImage2,ballImage3,ballImage4,ballImage5,
			ballImage6,ballImage7,ballImage8,ballImage9,ballImage10,
			ballImage11,ballImage12,ballImage13,ballImage14,ballImage15;
	private TextView symbolLabel1, symbolLabel2, symbolLabel3, symbolLabel4,
			symbolLabel5, symbolLabel6, symbolLabel7;
	/**
	 * Each row list holds three ball views, and each label list the three matching text views, so
	 * index j in a ball row matches index j in its label row.
	 */
	private ArrayList ballRow1 = new ArrayList();
	private ArrayList ballRow2 = new ArrayList();
	private ArrayList ballRow3 = new ArrayList();
	private ArrayList ballRow4 = new ArrayList();
	private ArrayList ballRow5 = new ArrayList();
	private ArrayList labelRow1 = new ArrayList();
	private ArrayList labelRow2 = new ArrayList();
	private ArrayList labelRow3 = new ArrayList();
	private ArrayList labelRow4 = new ArrayList();
	private ArrayList labelRow5 = new ArrayList();
	/**
	 * Up to five symbol names, filled either by ResultCallback or by loadResults, then saved and
	 * displayed.
	 */
	ArrayList topResults = new ArrayList();

	String longQuery = new String("D0NEW_HI30 and D0EMA2 > D0EMA4 and D0VOLUME > 0");
	String shortQuery = new String("D0NEW_LO30  and D0EMA2 < D0EMA4 and D0VOLUME > 0");
	boolean ready = true;
	/**
	 * Passed unchanged with longQuery or shortQuery to eq_paser.startSearchWithOptions.
	 */
	Integer[] queryCodes = { 21, 2 };
	/**
	 * Each helper gets this activity so it can reach the package-private fields and methods.
	 */
	private EquationResultListener resultCallback = new ResultCallback(this);
	Handler messageHandler = new MessageHandler(this);
	private View.OnClickListener buttonListener = new QueryModeClickListener(this);
	private Runnable queryRunnable = new LongQueryWaitTask(this);
	private Runnable longResultRunnable = new LongCounterTask(this);
	private Runnable shortResultRunnable = new ShortCounterTask(this);
	private View.OnClickListener selectListener = new SymbolClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.consult_lottery_layout);
		bindViews();
		activity = this;
		// The listener is set before any search starts, so the result of the search started below
		// reaches ResultCallback.
		eq_paser.setListener(resultCallback);
		// Progress placeholders are shown and the result rows hidden until the results are ready
		// to be revealed.
		setProgressVisibility(View.VISIBLE);
		setRowVisibility(View.GONE);
		Log.e("jdoe", "longMode" + isLongMode);
		// prefs must be set before needsQuery runs, since needsQuery reads the saved date and time
		// from it.
		prefs = getSharedPreferences(preferencesName, MODE_PRIVATE);
		if (isLongMode) {
			Log.e("jdoe", "query_string_long");
			// When not logged in, only a toast is shown; no screen runs and no saved file is
			// loaded.
			if (!Client.isLoggedIn()) {
				ToastHelper.showToast(this, getResources().getString(
						ResourceIds2.login_failure_error));
			} else {
				Log.e("jdoe", "getTime()" + needsQuery());
				if (needsQuery()) {
					Log.e("jdoe", "querylong");
					// The waiting thread starts before the search is requested.
					startQueryThread();
					eq_paser.startSearchWithOptions(queryCodes, longQuery, 123,
							0, 0, 0, true);
				} else {
					Log.e("jdoe", "loadlong");
					// Reuses the results saved earlier for this mode instead of screening again.
					loadResults(activity);
				}
			}
		} else {
			if (!Client.isLoggedIn()) {
				ToastHelper.showToast(this, getResources().getString(
						ResourceIds2.login_failure_error));
			} else {
				Log.e("jdoe", "getTime()" + needsQuery());
				if (needsQuery()) {
					startQueryThread();
					Log.e("jdoe", "queryshort");
					eq_paser.startSearchWithOptions(queryCodes, shortQuery,
							123, 0, 0, 0, true);
				} else {
					Log.e("jdoe", "loadshort");
					loadResults(activity);
				}
			}
		}
	}

	/**
	 * Finds all views, groups balls and labels into rows of three, scales the two ball bitmaps and
	 * loads the sounds.
	 */
	private void bindViews() {
		// Clearing first keeps the row lists at exactly three views each even if this method runs
		// again.
		ballRow1.clear();
		ballRow2.clear();
		ballRow3.clear();
		ballRow4.clear();
		ballRow5.clear();
		labelRow1.clear();
		labelRow2.clear();
		labelRow3.clear();
		labelRow4.clear();
		labelRow5.clear();
		backgroundLayout = (RelativeLayout) findViewById(ViewIds.background_lv);
		longButton = (RelativeLayout) findViewById(ViewIds.long_button);
		shortButton = (RelativeLayout) findViewById(ViewIds.short_button);
		resultRow1 = (RelativeLayout) findViewById(ViewIds.relativeLayout1);
		resultRow2 = (RelativeLayout) findViewById(ViewIds.relativeLayout2);
		resultRow3 = (RelativeLayout) findViewById(ViewIds.relativeLayout3);
		resultRow4 = (RelativeLayout) findViewById(ViewIds.relativeLayout4);
		resultRow5 = (RelativeLayout) findViewById(ViewIds.relativeLayout5);
		progressLayout1 = (RelativeLayout) findViewById(ViewIds.progress_lv1);
		progressLayout2 = (RelativeLayout) findViewById(ViewIds.progress_lv2);
		progressLayout3 = (RelativeLayout) findViewById(ViewIds.progress_lv3);
		progressLayout4 = (RelativeLayout) findViewById(ViewIds.progress_lv4);
		progressLayout5 = (RelativeLayout) findViewById(ViewIds.progress_lv5);
		loadProgress1 = (ProgressBar) findViewById(ViewIds.progressBar1);
		// Progress values are on a 0 to 100 scale.
		loadProgress1.setMax(100);
		loadProgress2 = (ProgressBar) findViewById(ViewIds.progressBar2);
		loadProgress2.setMax(100);
		loadProgress3 = (ProgressBar) findViewById(ViewIds.progressBar3);
		loadProgress3.setMax(100);
		loadProgress4 = (ProgressBar) findViewById(ViewIds.progressBar4);
		loadProgress4.setMax(100);
		loadProgress5 = (ProgressBar) findViewById(ViewIds.progressBar5);
		loadProgress5.setMax(100);

		selectButton1 = (ImageView) findViewById(ViewIds.imageView1);
		selectButton2 = (ImageView) findViewById(ViewIds.imageView2);
		selectButton3 = (ImageView) findViewById(ViewIds.imageView3);
		selectButton4 = (ImageView) findViewById(ViewIds.imageView4);
		selectButton5 = (ImageView) findViewById(ViewIds.imageView5);
		selectButton1.setOnClickListener(selectListener);
		selectButton2.setOnClickListener(selectListener);
		selectButton3.setOnClickListener(selectListener);
		selectButton4.setOnClickListener(selectListener);
		selectButton5.setOnClickListener(selectListener);

		ballImage1 = (ImageView) findViewById(ViewIds.red_ball_iv1);
		ballImage2 = (ImageView) findViewById(ViewIds.red_ball_iv2);
		ballImage3 = (ImageView) findViewById(ViewIds.red_ball_iv3);
		ballImage4 = (ImageView) findViewById(ViewIds.red_ball_iv4);
		ballImage5 = (ImageView) findViewById(ViewIds.red_ball_iv5);
		ballImage6 = (ImageView) findViewById(ViewIds.red_ball_iv6);
		ballImage7 = (ImageView) findViewById(ViewIds.red_ball_iv7);
		ballImage8 = (ImageView) findViewById(ViewIds.red_ball_iv8);
		ballImage9 = (ImageView) findViewById(ViewIds.red_ball_iv9);
		ballImage10= (ImageView) findViewById(ViewIds.red_ball_iv10);
		ballImage11= (ImageView) findViewById(ViewIds.red_ball_iv11);
		ballImage12= (ImageView) findViewById(ViewIds.red_ball_iv12);
		ballImage13= (ImageView) findViewById(ViewIds.red_ball_iv13);
		ballImage14= (ImageView) findViewById(ViewIds.red_ball_iv14);
		ballImage15= (ImageView) findViewById(ViewIds.red_ball_iv15);
		ballRow1.add(ballImage1);
		ballRow1.add(ballImage2);
		ballRow1.add(ballImage3);
		ballRow2.add(ballImage4);
		ballRow2.add(ballImage5);
		ballRow2.add(ballImage6);
		ballRow3.add(ballImage7);
		ballRow3.add(ballImage8);
		ballRow3.add(ballImage9);
		ballRow4.add(ballImage10);
		ballRow4.add(ballImage11);
		ballRow4.add(ballImage12);
		ballRow5.add(ballImage13);
		ballRow5.add(ballImage14);
		ballRow5.add(ballImage15);


		symbolLabel1 = (TextView) findViewById(ViewIds.symbol_tv1);
		symbolLabel2 = (TextView) findViewById(ViewIds.symbol_tv2);
		symbolLabel3 = (TextView) findViewById(ViewIds.symbol_tv3);
		symbolLabel4 = (TextView) findViewById(ViewIds.symbol_tv4);
		symbolLabel5 = (TextView) findViewById(ViewIds.symbol_tv5);
		symbolLabel6 = (TextView) findViewById(ViewIds.symbol_tv6);
		symbolLabel7 = (TextView) findViewById(ViewIds.symbol_tv7);
		symbolLabel8 = (TextView) findViewById(ViewIds.symbol_tv8);
		symbolLabel9 = (TextView) findViewById(ViewIds.symbol_tv9);
		symbolLabel10= (TextView) findViewById(ViewIds.symbol_tv10);
		symbolLabel11= (TextView) findViewById(ViewIds.symbol_tv11);
		symbolLabel12= (TextView) findViewById(ViewIds.symbol_tv12);
		symbolLabel13= (TextView) findViewById(ViewIds.symbol_tv13);
		symbolLabel14= (TextView) findViewById(ViewIds.symbol_tv14);
		symbolLabel15= (TextView) findViewById(ViewIds.symbol_tv15);
		labelRow1.add(symbolLabel1);
		labelRow1.add(symbolLabel2);
		labelRow1.add(symbolLabel3);
		labelRow2.add(symbolLabel4);
		labelRow2.add(symbolLabel5);
		labelRow2.add(symbolLabel6);
		labelRow3.add(symbolLabel7);
		labelRow3.add(symbolLabel8);
		labelRow3.add(symbolLabel9);
		labelRow4.add(symbolLabel10);
		labelRow4.add(symbolLabel11);
		labelRow4.add(symbolLabel12);
		labelRow5.add(symbolLabel13);
		labelRow5.add(symbolLabel14);
		labelRow5.add(symbolLabel15);

		// Both ball bitmaps are scaled once to the dimension resources and then shared by all
		// fifteen ball views.
		int ballWidth = (int) getResources().getDimension(
				DimenResourceIds.consult_ball_size_width);
		int ballHeight = (int) getResources().getDimension(
				DimenResourceIds.consult_ball_size);
		greenBallBitmap = BallBitmapLoader.loadScaledBitmap(this,
				DrawableRes.green_lottery_ball, ballWidth, ballHeight);
		redBallBitmap = BallBitmapLoader.loadScaledBitmap(this,
				DrawableRes.red_lottery_ball, ballWidth, ballHeight);
		longButton.setOnClickListener(buttonListener);
		shortButton.setOnClickListener(buttonListener);

		// Up to 10 sounds can play at once on the music stream; setVolumeControlStream makes the
		// volume keys adjust that stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		loadingSoundId = soundPool.load(this, RawIds.loadingmusic, 1);
		bangSoundId = soundPool.load(this, RawIds.bangmusic, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Frees the two shared ball bitmaps, the drawing caches of the ball views, the background
		// and the sound pool, then clears the eq_paser listener set in onCreate.
		if (greenBallBitmap != null) {
			greenBallBitmap.recycle();
			greenBallBitmap = null;
		}
		if (redBallBitmap != null) {
			redBallBitmap.recycle();
			redBallBitmap = null;
		}
		recycleBalls(ballRow1);
		recycleBalls(ballRow2);
		recycleBalls(ballRow3);
		recycleBalls(ballRow4);
		recycleBalls(ballRow5);
		System.gc();
		backgroundLayout.setBackgroundDrawable(null);
		backgroundLayout.removeAllViews();
		if (soundPool != null) {
			soundPool.release();
		}
		eq_paser.setListener(null);
		super.onDestroy();
	}

	/**
	 * Recycles only a view's drawing cache bitmap and clears its image; views with no drawing
	 * cache are left untouched, including ones showing the shared ball bitmaps.
	 */
	private void recycleBalls(ArrayList ballImageArray) {
		Bitmap bitmap = null;
		for(ImageView image:(ArrayList<ImageView>) ballImageArray){
			if (image != null && image.getDrawingCache() != null) {
				bitmap = image.getDrawingCache();
				image.setImageDrawable(null);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Runs queryRunnable on a new thread; a new Thread is made on each call.
	 */
	final void startQueryThread() {
		queryThread = new Thread(queryRunnable);
		queryThread.start();
	}

	/**
	 * Picks the long or short counter runnable from isLongMode at the moment of the call.
	 */
	final void startLoadThread() {
		if (isLongMode) {
			loadThread = new Thread(longResultRunnable);
		} else
			loadThread = new Thread(shortResultRunnable);
		loadThread.start();
	}

	/**
	 * Decides whether to screen again by comparing the index quote's date and time with what was
	 * saved for the current mode.
	 */
	final boolean needsQuery() {
		PortfolioEntry entry = PortfolioManager.symbolCache
				.get("^tse01:TW");
		// With no quote record there is nothing to compare, so a new screen is always requested.
		StockRecord record = entry.quoteHolder;
		if (record == null)
			return true;
		else {
			timeValue = record.getTimeValue();
			dateValue = record.getDateValue();
			boolean rangeFlag = false;
			int prefDate = 0, prefTime = 0;
			if (isLongMode) {
				rangeFlag = longRangeFlag;
				prefDate = prefs.getInt(longDateKey, 0);
				prefTime = prefs.getInt(longTimeKey, 0);
			} else {
				rangeFlag = shortRangeFlag;
				prefDate = prefs.getInt(shortDateKey, 0);
				prefTime = prefs.getInt(shortTimeKey, 0);
			}
			// A new trading date always forces a screen, whatever the time.
			if (dateValue != prefDate) {
				Log.e("jdoe", "realDate" + dateValue + "date" + prefDate);
				return true;
			} else if (timeValue > rangeMin && timeValue < rangeMax) {
				return rangeFlag;
			} else
				return (prefTime > rangeMin && prefTime < rangeMax) ? true
						: false;
		}
	}

	/**
	 * Writes topResults to the mode's file as UTF strings, then records the quote time and date in
	 * preferences.
	 */
	void saveResults(Context context) {
		try {
			String fileName = "";
			if (isLongMode) {
				fileName = "ConsultLotteryLong.dat";
			} else {
				fileName = "ConsultLotteryShort.dat";
			}
			DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(context.openFileOutput(fileName,
							Context.MODE_PRIVATE)));
			for (String string : (ArrayList<String>) topResults) {
				out.writeUTF(string);
			}
			out.close();
			// Preferences are updated only after the file is closed, so an IOException leaves the
			// old date and time in place and needsQuery will not treat the failed save as current.
			if (isLongMode) {
				prefs.edit().putInt(longTimeKey, timeValue).commit();
				Log.e("jdoe", "realDateSave" + dateValue);
				prefs.edit().putInt(longDateKey, dateValue).commit();
			} else {
				prefs.edit().putInt(shortTimeKey, timeValue).commit();
				prefs.edit().putInt(shortDateKey, dateValue).commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads back the symbols written by saveResults for the current mode and sends message 1 to
	 * start the display.
	 */
	public void loadResults(Context context) {
		try {
			Log.e("jdoe", "loadfile");
			String fileName = "";
			if (isLongMode)
				fileName = "ConsultLotteryLong.dat";
			else
				fileName = "ConsultLotteryShort.dat";
			File ratingsFile = new File(context.getFilesDir(), fileName);
			// With no saved file the method returns without sending the message, so the progress
			// animation never starts.
			if (!ratingsFile.exists())
				return;
			DataInputStream in = new DataInputStream(new BufferedInputStream(
					context.openFileInput(fileName)));
			List list = new ArrayList();
			// Strings are read in the order they were written, one readUTF per writeUTF in
			// saveResults.
			while (in.available() > 0) {
				list.add(in.readUTF());
			}
			in.close();
			// Replaces topResults only after the whole file has been read.
			topResults = new ArrayList(list);
			Message msg1 = new Message();
			msg1.what = 1;
			messageHandler.sendMessage(msg1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the background and all fifteen balls to red in long mode or to green in short mode.
	 */
	final void applyBallBackground() {
		if (isLongMode) {
			backgroundLayout.setBackgroundDrawable(null);
			backgroundLayout.setBackgroundDrawable(getResources().getDrawable(
					DrawableRes.lottery_red));
			// Drawing caches are recycled before the shared bitmap is set on each ball.
			recycleBalls(ballRow1);
			recycleBalls(ballRow2);
			recycleBalls(ballRow3);
			recycleBalls(ballRow4);
			recycleBalls(ballRow5);
			for(ImageView image:(ArrayList<ImageView>) ballRow1){
				image.setImageBitmap(redBallBitmap);
			}
			for(ImageView image:(ArrayList<ImageView>) ballRow2){
				image.setImageBitmap(redBallBitmap);
			}
			for(ImageView image:(ArrayList<ImageView>) ballRow3){
				image.setImageBitmap(redBallBitmap);
			}
			for(ImageView image:(ArrayList<ImageView>) ballRow4){
				image.setImageBitmap(redBallBitmap);
			}
			for(ImageView image:(ArrayList<ImageView>) ballRow5){
				image.setImageBitmap(redBallBitmap);
			}
		} else {
			backgroundLayout.setBackgroundDrawable(null);
			backgroundLayout.setBackgroundDrawable(getResources().getDrawable(
					DrawableRes.lottery_green));
			recycleBalls(ballRow1);
			recycleBalls(ballRow2);
			recycleBalls(ballRow3);
			recycleBalls(ballRow4);
			recycleBalls(ballRow5);
			for(ImageView image:(ArrayList<ImageView>) ballRow1){
				image.setImageBitmap(greenBallBitmap);
			}
			for(ImageView image:(ArrayList<ImageView>) ballRow2){
				image.setImageBitmap(greenBallBitmap);
			}
			for(ImageView image:(ArrayList<ImageView>) ballRow3){
				image.setImageBitmap(greenBallBitmap);
			}
			for(ImageView image:(ArrayList<ImageView>) ballRow4){
				image.setImageBitmap(greenBallBitmap);
			}
			for(ImageView image:(ArrayList<ImageView>) ballRow5){
				image.setImageBitmap(greenBallBitmap);
			}
		}
	}

	/**
	 * Fills one row per entry in topResults, using the first four characters of the symbol for all
	 * three labels of that row; entries past the fifth match no case and are skipped.
	 */
	final void showResults() {
		if (topResults.size() > 0) {
			String symbol;
			int i,j;
			for (i = 0; i < topResults.size(); i++) {
				// Each saved symbol must be at least four characters long here.
				symbol = ((String) topResults.get(i)).substring(0, 4);
				switch (i) {
				case 0:
					// The first two rows show all three balls and labels.
					for(ImageView image:(ArrayList<ImageView>) ballRow1){
						image.setVisibility(View.VISIBLE);
					}
					for(TextView label:(ArrayList<TextView>) labelRow1){
						label.setVisibility(View.VISIBLE);
					}
					for(TextView label:(ArrayList<TextView>) labelRow1){
						label.setText(symbol);
					}
					resultRow1.setVisibility(View.VISIBLE);
					break;
				case 1:
					for(ImageView image:(ArrayList<ImageView>) ballRow2){
						image.setVisibility(View.VISIBLE);
					}
					for(TextView label:(ArrayList<TextView>) labelRow2){
						label.setVisibility(View.VISIBLE);
					}
					for(TextView label:(ArrayList<TextView>) labelRow2){
						label.setText(symbol);
					}
					resultRow2.setVisibility(View.VISIBLE);
					break;
				case 2:
					for(ImageView image:(ArrayList<ImageView>) ballRow3){
						image.setVisibility(View.VISIBLE);
					}
					for(TextView label:(ArrayList<TextView>) labelRow3){
						label.setVisibility(View.VISIBLE);
					}
					// Rows three to five hide one ball and label, chosen by the fourth character
					// read as a digit. For "2330" j is 0; for "2454", 4 % 4 is 0; for "1107", 7 %
					// 4 is 3, which is capped to 2, hiding the last ball.
					j=Integer.valueOf(symbol.substring(3,4));
					if(j>3)
						j=j%4;
					if(j>2)
						j=2;
					((ImageView)ballRow3.get(j)).setVisibility(View.INVISIBLE);
					((TextView)labelRow3.get(j)).setVisibility(View.INVISIBLE);
					for(TextView label:(ArrayList<TextView>) labelRow3){
						label.setText(symbol);
					}
					resultRow3.setVisibility(View.VISIBLE);
					break;
				case 3:
					for(ImageView image:(ArrayList<ImageView>) ballRow4){
						image.setVisibility(View.VISIBLE);
					}
					for(TextView label:(ArrayList<TextView>) labelRow4){
						label.setVisibility(View.VISIBLE);
					}
					// Same choice of hidden ball as in row three.
					j=Integer.valueOf(symbol.substring(3,4));
					if(j>3)
						j=j%4;
					if(j>2)
						j=2;
					((ImageView)ballRow4.get(j)).setVisibility(View.INVISIBLE);
					((TextView)labelRow4.get(j)).setVisibility(View.INVISIBLE);
					for(TextView label:(ArrayList<TextView>) labelRow4){
						label.setText(symbol);
					}
					resultRow4.setVisibility(View.VISIBLE);
					break;
				case 4:
					for(ImageView image:(ArrayList<ImageView>) ballRow5){
						image.setVisibility(View.VISIBLE);
					}
					for(TextView label:(ArrayList<TextView>) labelRow5){
						label.setVisibility(View.VISIBLE);
					}
					// Same choice of hidden ball as in row three.
					j=Integer.valueOf(symbol.substring(3,4));
					if(j>3)
						j=j%4;
					if(j>2)
						j=2;
					((ImageView)ballRow5.get(j)).setVisibility(View.INVISIBLE);
					((TextView)labelRow5.get(j)).setVisibility(View.INVISIBLE);
					for(TextView label:(ArrayList<TextView>) labelRow5){
						label.setText(symbol);
					}
					resultRow5.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}

	/**
	 * Sets all five result rows to one visibility.
	 */
	void setRowVisibility(int visibility) {
		resultRow1.setVisibility(visibility);
		resultRow2.setVisibility(visibility);
		resultRow3.setVisibility(visibility);
		resultRow4.setVisibility(visibility);
		resultRow5.setVisibility(visibility);
	}

	/**
	 * Besides setting visibility, resets every progress bar to 0.
	 */
	void setProgressVisibility(int visibility) {
		progressLayout1.setVisibility(visibility);
		progressLayout2.setVisibility(visibility);
		progressLayout3.setVisibility(visibility);
		progressLayout4.setVisibility(visibility);
		progressLayout5.setVisibility(visibility);
		(loadProgress1).setProgress(0);
		(loadProgress2).setProgress(0);
		(loadProgress3).setProgress(0);
		(loadProgress4).setProgress(0);
		(loadProgress5).setProgress(0);
	}
}
