/*
 * Shows one cached advertisement image, chosen by index, and opens its link when tapped. Set the
 * index with withIndex before the fragment is attached. onActivityCreated then calls refresh,
 * which picks the URL from AdLoader.uris, decodes the stream that AdLoader.openCachedFile returns
 * for NewsCommercial plus the index into bitmaps[0], and posts a runnable to display it. The views
 * found in onCreateView are read by those runnables and by the click listener, so they must exist
 * before refresh runs.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.news.AdLoader;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class CommercialFragment extends Fragment {
	public Bitmap[] bitmaps = new Bitmap[1];
	private int index;
	TextView initText;
	ImageView imageView;
	private View rootView;
	public String url;
	public static boolean loaded = false;
	private int unusedIndex = 0;

	public CommercialFragment() {
	}

	/**
	 * Returns this so the call can be chained onto construction. refresh reads the index later.
	 */
	public CommercialFragment withIndex(int adIndex) {
		index = adIndex;
		return this;
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				LayoutIds.q98_menu_commercial_fragment, null);
		this.initText = ((TextView) this.rootView
				.findViewById(ViewIds.q98_commercial_init_text));
		this.imageView = ((ImageView) this.rootView
				.findViewById(ViewIds.q98_image_view));
		this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return this.rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refresh();
		getActivity().runOnUiThread(new CommercialBitmapUpdater(this));
		this.rootView.setOnClickListener(new CommercialClickListener(this));
	}

	/**
	 * Returns early when detached, because getActivity is needed both to open the cached file and
	 * to post to the UI thread.
	 */
	public void refresh() {
		if (getActivity() == null)
			return;
		selectUrl(this.index);
		loadBitmap(this.index);
		getActivity().runOnUiThread(new CommercialBitmapRefresher(this));
	}

	/**
	 * An index at or past the end of AdLoader.uris leaves url as it was. For example, index 3 with
	 * two URIs keeps url unchanged, which is null on a fresh fragment.
	 */
	public void selectUrl(int adIndex) {
		if (adIndex < AdLoader.uris.size())
			this.url = ((String) AdLoader.uris.get(adIndex));
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Replaces bitmaps[0] only when a cached stream exists. A missing file or an IOException keeps
	 * the previous bitmap.
	 */
	public void loadBitmap(int adIndex) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// set the hidden inNativeAlloc flag where the platform has it
		try {
			Field field = BitmapFactory.Options.class
					.getField("inNativeAlloc");
			field.setBoolean(options, true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			// If this is reached, the flag stays unset and decoding below goes on with the other
			// options.
			e.printStackTrace();
		}
		try {
			InputStream input = AdLoader.openCachedFile("NewsCommercial"
					+ adIndex, getActivity());
			if (input != null) {
				this.bitmaps[0] = BitmapFactory.decodeStream(input,
						null, options);
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
