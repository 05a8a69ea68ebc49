/*
 * Rotating image carousel over CommercialLoader's cached images. startTimer schedules
 * ImageRotationTimerTask every CommercialLoader.refreshInterval seconds, and each tick posts
 * ImageAdvanceTask to the UI thread. That task wraps index and records the link, ImageLoadTask
 * decodes the cached file in the background, and ImageUpdateTask shows it, increments index and
 * calls startTimer again. index, bitmaps, skipAdvance and advanced are shared across these
 * threads.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.news.CommercialLoader;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CommercialImageView extends View {
	
	public String currentUrl;
	public int index = 0;
	public Bitmap[] bitmaps = new Bitmap[1];
	Activity activity;
	/**
	 * Static, so all instances share one rotation timer, and another instance's startTimer reuses
	 * a schedule that is already running.
	 */
	static Timer timer = null;
	public boolean skipAdvance;
	/**
	 * When true, the next update skips the index increment; the update task always clears it.
	 */
	public boolean advanced;
	public Runnable advanceTask = new ImageAdvanceTask(this);	
	private Context context;
	private View layout;
	ImageView imageView;
	
	public CommercialImageView(Context context, AttributeSet attrs, Activity activity) {
		super(context, attrs);
		this.context = context;
		layout =  inflate(context,LayoutIds.q98_menu_commercial_fragment,null);
		imageView = (ImageView)layout.findViewById(ViewIds.q98_image_view);				
		this.activity = activity;
	}
	
	public void setHttp(int index) {
		if(index < CommercialLoader.links.size()) {
			this.currentUrl = (String) CommercialLoader.links.get(index);
		}
	}
	
	public String getHttp() {
		return this.currentUrl;
	}
	
	/**
	 * Same decode as CommercialBannerView.setCommercial, but from CommercialLoader's cache; index
	 * 1 reads NewsCommercial1.
	 */
	public void setCommercial(int index) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;		
		try {
			Class<?> optionsClass;
			optionsClass = BitmapFactory.Options.class;
			Field field = optionsClass.getField("inNativeAlloc");
			field.setBoolean(options, true);			
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}

		try {
			InputStream is = CommercialLoader.openCachedFile("NewsCommercial" + index,context);
			
			if (is != null) {
				bitmaps[0] = BitmapFactory.decodeStream(is, null, options);
				is.close();
			} else {
				this.index = 0;
			}
		} catch (IOException e) {			
			e.printStackTrace();
		}

	}
	/**
	 * Sets skipAdvance first so the first tick, scheduled for the current time, does not post an
	 * advance. The tick then clears the flag. A timer is created only when none exists, so later
	 * calls from ImageUpdateTask just make the next tick skip. With refreshInterval 5 the period
	 * is 5000 ms.
	 */
	public void startTimer()
	{
		skipAdvance = true;
		
		if(timer==null) {			
			Date time = new Date();
			timer = new Timer();
			TimerTask timerTask = new ImageRotationTimerTask(this);			
			
			timer.schedule(timerTask, time, CommercialLoader.refreshInterval*1000);
		}
		
	}
	
	/**
	 * Cancels the shared timer and clears it so that startTimer can create a fresh one.
	 */
	public void stopTimer() {
		if(timer!=null) {
			timer.cancel();
			timer = null;
		}
		
	}

	public int getIndex() {
		return index;
	}
	

	public View getview(){
		return layout;
	}
}
