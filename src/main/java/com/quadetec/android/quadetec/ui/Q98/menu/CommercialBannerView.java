/*
 * Banner built from an inflated layout with a placeholder text and one image. The View itself is
 * not what gets displayed; callers add the layout returned by getview(). BannerAdvanceTask,
 * BannerLoadTask and BannerUpdateTask drive it in a cycle. The advance task picks the URL on the
 * UI thread, the load task decodes the cached image into bitmaps[0] on a background thread, and
 * the update task shows it and re-queues the advance task. index, selectedIndex, bitmaps and
 * skipAdvance are the state these threads share.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.news.AdLoader;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Timer;

public class CommercialBannerView extends View {
	public String currentUrl;
	/**
	 * Wrapped to 0 by the advance task when it reaches AdLoader.count. setCommercial also resets
	 * it to 0 when a cached file is missing.
	 */
	public int index = 0;
	Activity activity;
	/**
	 * Static, so one timer is shared by every instance of this class.
	 */
	static Timer timer = null;
	/**
	 * When true, the next completed load does not re-queue the advance task; the update task
	 * clears it afterwards.
	 */
	public boolean skipAdvance;
	public Runnable advanceTask = new BannerAdvanceTask(this);	
	/**
	 * Single slot written by the background loader and read by the update task on the UI thread.
	 */
	public Bitmap[] bitmaps = new Bitmap[1];
	/**
	 * Slot that is actually loaded and linked, set through setIndex. index is separate and changes
	 * only through the wrap and missing-file rules.
	 */
	int selectedIndex = 0;
	private Context context;
	private View layout;
	ImageView imageView;
	TextView initText;
	
	/**
	 * The layout is inflated with no parent, so it is not attached here and the host must add
	 * getview(). The activity is kept so tasks can post work to its UI thread.
	 */
	public CommercialBannerView(Context context, AttributeSet attrs, Activity activity) {
		super(context, attrs);
		this.context = context;
		layout =  inflate(context,LayoutIds.q98_menu_commercial_fragment,null);
		layout.setBackgroundColor(getResources().getColor(ColorIds.q98KTW_bg));
		initText = (TextView)layout.findViewById(ViewIds.q98_commercial_init_text);
		initText.setTextColor(getResources().getColor(ColorIds.white));
		imageView = (ImageView)layout.findViewById(ViewIds.q98_image_view);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 3 px below the image and none on the other sides.
		lp.setMargins(0, 0, 0, 3);
		imageView.setLayoutParams(lp);
		this.activity = activity;
	}
	
	public void setHttp(int index) {
		// An out-of-range index keeps the previous URL instead of throwing. For example, with 3
		// URIs, setHttp(3) leaves currentUrl unchanged.
		if(index < AdLoader.uris.size()) {
			this.currentUrl = (String) AdLoader.uris.get(index);
		}
	}
	
	public String getHttp() {
		return this.currentUrl;
	}
	
	/**
	 * Decodes the cached file "NewsCommercial" + index into bitmaps[0]; index 2 reads
	 * NewsCommercial2. If openCachedFile returns null, the old bitmap stays and index resets to 0.
	 * BannerLoadTask calls this off the UI thread.
	 */
	public void setCommercial(int index) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;		
		// inNativeAlloc is set through reflection, so the code compiles without the field being
		// declared. Any failure is printed, and decoding continues with the other options.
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
			InputStream is = AdLoader.openCachedFile("NewsCommercial" + index,context);
			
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
	 * A second call finds timer null and does nothing.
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
	
	/**
	 * Sets the slot the next advance loads; index is left untouched.
	 */
	public void setIndex(int index){
		this.selectedIndex = index;
	}
}
