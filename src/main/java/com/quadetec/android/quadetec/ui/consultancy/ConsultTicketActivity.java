/*
 * Shows six stock picks on cards. If the user is logged in and isQueryTime says a new query is
 * due, it runs two eq_paser searches. Otherwise it loads the symbols saved last time from two
 * private files. ScreenerResultListener fills cards 1 to 3 from the state 1 result and starts the
 * second search. It then fills cards 4 to 6 from the state 2 result, posts message 1 to
 * TicketHandler, starts the countdown and saves the symbols. TicketHandler runs
 * ScratchProgressTask, which shows the cards when it ends. Many fields are static so the helper
 * classes can reach the live instance through activity.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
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

public class ConsultTicketActivity extends ActionMenuActivity {
	/**
	 * Screening expression for the first search, whose results go to cards 1 to 3.
	 */
	private String bullishQuery = "M0NEW_HI99 and D0PRC_MA2 > D0PRC_MA4 and D0KD_K2 > D0KD_D4 and D1MACD4 > D2MACD4 and D0VOLUME > 0";
	/**
	 * Screening expression started by ScreenerResultListener after the state 1 result; its results
	 * fill cards 4 to 6.
	 */
	String bearishQuery = "M0NEW_LO99 and D0PRC_MA2 < D0PRC_MA4 and D0KD_K2 < D0KD_D4 and D1MACD4 < D2MACD4 and D0VOLUME > 0";
	/**
	 * Passed unchanged to both searches.
	 */
	Integer[] queryIds = { 21, 2 };
	
	/**
	 * Rebuilt on every search result, filtered and sorted by score, highest first.
	 */
	List resultItems;
	
	/**
	 * Static so CoinTouchRunnable can move it without an activity reference.
	 */
	static ImageView coinView;

	GuaGuaKa card1;
	GuaGuaKa card2;
	GuaGuaKa card3;
	GuaGuaKa card4;
	GuaGuaKa card5;
	GuaGuaKa card6;

	/**
	 * Touch point inside the card at press time, kept so the grab offset stays constant while
	 * dragging.
	 */
	float touchX = 0, touchY = 0;
	public static String prefsName = "guaGuaKa";
    private SharedPreferences prefs;
	/**
	 * Preference keys for the date and time of the last saved query.
	 */
	private static String dateKey ="mDate"; 
	private static String timeKey ="mTime"; 
	/**
	 * isQueryTime treats only times strictly between these two bounds as inside the window.
	 */
	private static int windowStart = 540; 
	private static int windowEnd = 810;
	
	static int countdownSeconds = 60; 
	/**
	 * Starts true. CountdownRunnable clears it and sets it again only after a full run. Being
	 * static, it outlives one activity instance.
	 */
	static boolean countdownDone = true; 
	
	static Activity activity;
	/**
	 * Static so playScratchSound and stopSound work without an instance.
	 */
	static SoundPool soundPool;
	int loadingSoundId;
	private static int scratchSoundId;

	// ProgressBar
	ProgressBar firstProgressBar;
	ProgressBar secondProgressBar;
	RelativeLayout backgroundLayout;
	RelativeLayout progressLevel1Layout;
	RelativeLayout progressLevel2Layout;
	
	/**
	 * Set by isQueryTime from the quote and written to prefs by saveTickets.
	 */
	private int currentTime;
	private int currentDate;
	/**
	 * Last card position worked out during a drag; CardTouchListener reads it on release to decide
	 * whether to open details.
	 */
	int dragX;
	int dragY;

	/**
	 * Fixed offsets taken away from the raw touch point to place the coin; coinRestX and coinRestY
	 * are where release puts it back.
	 */
	static float dragOffsetX = 92.24689f;
	static float dragOffsetY = 78.5152f ;
	static int coinX = 0 ;
	static int coinY =0 ;
	static int coinRestX = 450;
	static int coinRestY = 492; 
	
	Thread queryThread;
	Thread countdownThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.consult_ticket_layout);
		initViews();
		// QueryTimeoutRunnable, ServerErrorRunnable, onCoinTouch and the save call all use this
		// static reference. onDestroy compares against it before releasing the shared sound pool.
		activity = this;
		prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		// Registered before any search starts so every result reaches ScreenerResultListener.
		eq_paser.setListener(resultListener);

		if (!Client.isLoggedIn()) {
			ToastHelper.showToast(this,this.getResources().getString(ResourceIds2.login_failure_error));
		} else {
			Log.e("ticketdev", "getTime()"+isQueryTime());
				// isQueryTime also refreshes currentDate and currentTime, which saveTickets later
				// stores.
				if (isQueryTime()) {
					// The watchdog polls eq_paser.running once a second for up to 60 seconds and
					// reports a server error if the search is still running.
					startQueryThread();
					Log.e("ticketdev", "query");
					eq_paser.startSearchWithOptions(queryIds, bullishQuery, 123,1, 0, 0,true);
				} else {
					// 上次查詢結果
					Log.e("ticketdev", "loadfile");
					// Cards are shown only if at least one saved file exists.
					loadTickets(activity);
				}
		}
	}	
	
	//超時距離
	private void startQueryThread() {
		queryThread = new Thread(queryWaitRunnable);
		queryThread.start();
	}

	private Runnable queryWaitRunnable = new QueryTimeoutRunnable(this);

	// 初始化設定
	private void initViews() {
		backgroundLayout = (RelativeLayout) findViewById(ViewIds.relative_bg);
		progressLevel1Layout = (RelativeLayout) findViewById(ViewIds.ticket_progress_lv1);
		progressLevel2Layout = (RelativeLayout) findViewById(ViewIds.ticket_progress_lv2);
		firstProgressBar = (ProgressBar) findViewById(ViewIds.progressBar1);
		secondProgressBar = (ProgressBar) findViewById(ViewIds.progressBar2);
		card1 = (GuaGuaKa) findViewById(ViewIds.guaguacard1);
		card1.setOnTouchListener(cardTouchListener);
		card2 = (GuaGuaKa) findViewById(ViewIds.guaguacard2);
		card2.setOnTouchListener(cardTouchListener);
		card3 = (GuaGuaKa) findViewById(ViewIds.guaguacard3);
		card3.setOnTouchListener(cardTouchListener);
		card4 = (GuaGuaKa) findViewById(ViewIds.guaguacard4);
		card4.setOnTouchListener(cardTouchListener);
		card5 = (GuaGuaKa) findViewById(ViewIds.guaguacard5);
		card5.setOnTouchListener(cardTouchListener);
		card6 = (GuaGuaKa) findViewById(ViewIds.guaguacard6);
		card6.setOnTouchListener(cardTouchListener);
		coinView = (ImageView) findViewById(ViewIds.gua_coin);
		// Up to 10 sounds at once on the music stream, which the volume keys are then set to
		// control.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		loadingSoundId = soundPool.load(this,RawIds.loadingmusic, 1);
		scratchSoundId = soundPool.load(this, RawIds.guaguamusic, 1);
	}

	// 卡片點擊執行
	private View.OnTouchListener cardTouchListener = new CardTouchListener(this); 

	/**
	 * Static entry point that queues the coin move on the UI thread, so activity must already be
	 * set.
	 */
	public static void onCoinTouch(MotionEvent event) {
		activity.runOnUiThread(new CoinTouchRunnable(event));
	}

	//刮刮卡音樂用
	public static int  playScratchSound(){
		// Returns the stream id, which callers pass to stopSound to end that playback.
		return soundPool.play(scratchSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
	}
	
	public static void stopSound(int soundId){
		soundPool.stop(soundId);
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
		// Recycles the front and back bitmaps of each card to free their memory as the activity
		// goes away.
		if (card1 != null) {
			if (card1.getBackBitmap() != null) {
				card1.getBackBitmap().recycle();
			}
			if (card1.getBitmap() != null) {
				card1.getBitmap().recycle();
			}
		}
		if (card2 != null) {
			if (card2.getBackBitmap() != null) {
				card2.getBackBitmap().recycle();
			}
			if (card2.getBitmap() != null) {
				card2.getBitmap().recycle();
			}
		}
		if (card3 != null) {
			if (card3.getBackBitmap() != null) {
				card3.getBackBitmap().recycle();
			}
			if (card3.getBitmap() != null) {
				card3.getBitmap().recycle();
			}
		}
		if (card4 != null) {
			if (card4.getBackBitmap() != null) {
				card4.getBackBitmap().recycle();
			}
			if (card4.getBitmap() != null) {
				card4.getBitmap().recycle();
			}
		}
		if (card5 != null) {
			if (card5.getBackBitmap() != null) {
				card5.getBackBitmap().recycle();
			}
			if (card5.getBitmap() != null) {
				card5.getBitmap().recycle();
			}
		}
		if (card5 != null) {
			if (card5.getBackBitmap() != null) {
				card5.getBackBitmap().recycle();
			}
			if (card5.getBitmap() != null) {
				card5.getBitmap().recycle();
			}
		}
		if (card6 != null) {
			if (card6.getBackBitmap() != null) {
				card6.getBackBitmap().recycle();
			}
			if (card6.getBitmap() != null) {
				card6.getBitmap().recycle();
			}
		}
		// The coin drawable is cleared from the view before its cached bitmap is recycled.
		if(coinView != null && coinView.getDrawingCache()!= null){
			Bitmap coinBitmap = coinView.getDrawingCache();
			coinView.setImageDrawable(null);
			if (coinBitmap != null){
				coinBitmap.recycle();
			}
		}
		backgroundLayout.setBackgroundDrawable(null);
		backgroundLayout.removeAllViews();
		// Only the instance still held in activity releases the pool, so destroying an older
		// instance after a newer one was created leaves the newer one's sounds playable.
		if (activity == this && soundPool != null) {
			soundPool.release();
		}
		
		System.gc();
		
        
		super.onDestroy();
	}
	
	//把6支股票存下來
	void saveTickets(final Context context){
		 try {
			 prefs.edit().putInt(dateKey,currentDate).commit();
			 Log.e("ticketdev", "realDateSave"+currentDate);
			 prefs.edit().putInt(timeKey,currentTime).commit();
			 
			 DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(context.openFileOutput("ConsultTicketLong.dat",
							Context.MODE_PRIVATE)));
			 if(!card1.getDrawText().equals(""))out.writeUTF(card1.getDrawText());
			 if(!card2.getDrawText().equals(""))out.writeUTF(card2.getDrawText());
			 if(!card3.getDrawText().equals(""))out.writeUTF(card3.getDrawText());
			 out.close();
			 
			 DataOutputStream out2 = new DataOutputStream(
						new BufferedOutputStream(context.openFileOutput("ConsultTicketshort.dat",
								Context.MODE_PRIVATE)));
			 if(!card4.getDrawText().equals(""))out2.writeUTF(card4.getDrawText());
			 if(!card5.getDrawText().equals(""))out2.writeUTF(card5.getDrawText());
			 if(!card6.getDrawText().equals(""))out2.writeUTF(card6.getDrawText());
			 out2.close();
			 
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//把6支股票讀出來
	public void loadTickets(final Context context){
		try{
			Log.e("ticketdev", "loadfile");
			File long_ticket = new File(context.getFilesDir(),"ConsultTicketLong.dat");
			File short_ticket = new File(context.getFilesDir(),"ConsultTicketshort.dat");
			if(long_ticket.exists()||short_ticket.exists()){
				DataInputStream in = new DataInputStream(
						new BufferedInputStream(context.openFileInput("ConsultTicketLong.dat")));
				List tickets = new ArrayList<String>();
				while (in.available() > 0) {
					tickets.add(in.readUTF());
				}
				in.close();
				
				DataInputStream in2 = new DataInputStream(
						new BufferedInputStream(context.openFileInput("ConsultTicketshort.dat")));
				List tickets2 = new ArrayList<String>();
				while (in2.available() > 0) {
					tickets2.add(in2.readUTF());
				}
				in2.close();
				if(tickets.size() > 0)card1.setDrawText((String) tickets.get(0));
				if(tickets.size() > 1)card2.setDrawText((String) tickets.get(1));
				if(tickets.size() > 2)card3.setDrawText((String) tickets.get(2));
				
				if(tickets2.size() > 0 )card4.setDrawText((String) tickets2.get(0));
				if(tickets2.size() > 1 )card5.setDrawText((String) tickets2.get(1));
				if(tickets2.size() > 2 )card6.setDrawText((String) tickets2.get(2));
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}catch(IOException e){
			 e.printStackTrace();
		 }
	}
	
	/**
	 * Without an index quote it returns true. A stored date that differs from the quote date also
	 * returns true. Inside the window it returns countdownDone. Outside the window it returns true
	 * only if the saved time was inside. For example, with the same date, a current time of 900
	 * and a saved time of 600 returns true, while a saved time of 900 returns false.
	 */
	private boolean isQueryTime(){
		StockRecord stockRecord = PortfolioManager.symbolCache.get("^tse01:TW").quoteHolder;
		if(stockRecord != null){
		currentTime = stockRecord.getTimeValue();
		currentDate = stockRecord.getDateValue();
		//現在時間在9~13之間
		int date = prefs.getInt(dateKey,0);
		int time = prefs.getInt(timeKey,0);
		if(currentDate != date){
			Log.e("ticketdev", "realDate"+currentDate +"date"+date);
			return true;
		}
		if(currentTime > windowStart && currentTime <windowEnd ){
			return countdownDone;
		}else if(time > windowStart && time <windowEnd ){
			return true;
		}else{
			return false;
		}
		}else{
			return true;
		}
		
	}

	// 顯示並啟動刮刮卡
	Handler handler = new TicketHandler(this);

	// 讀秒
	final void startCountdown() {
		countdownThread = new Thread(countdownRunnable);
		countdownThread.start();
	}

	private Runnable countdownRunnable = new CountdownRunnable(this);

	private EquationResultListener resultListener = new ScreenerResultListener(this);


	/**
	 * The coin is shown or hidden together with the six cards.
	 */
	void setCardsVisibility(int visibility) {
		card1.setVisibility(visibility);
		card2.setVisibility(visibility);
		card3.setVisibility(visibility);
		card4.setVisibility(visibility);
		card5.setVisibility(visibility);
		card6.setVisibility(visibility);
		coinView.setVisibility(visibility);
	}


}
