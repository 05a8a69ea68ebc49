package com.quadetec.android.quadetec.ui.watchlist;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of prebuilt page views; each page object is its view.
 */
public class ExponentPagerAdapter extends android.support.v4.view.ae {

	List pages;
	final ExponentInfActivity activity;

	public ExponentPagerAdapter( ExponentInfActivity activity, List pages ) {
		super();
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void a( View container ) {}

	@Override
	public int b() {
		return this.pages.size();
	}

	/**
	 * Attaches the prebuilt page view and returns the view itself as the page key.
	 */
	@Override
	public Object a( View container, int position ) {
		((ViewPager)container).addView( (View)this.pages.get( position ));
		return this.pages.get( position );
	}

	@Override
	public void a( View container, int position, Object object ) {
		((ViewPager)container).removeView( (View)this.pages.get( position ));
	}

	@Override
	public boolean a( View view, Object object ) {
		// Matching works because the page key is the view object itself.
		return view == object;
	}

	@Override
	public void b( View container ) {}

	@Override
	public void a( Parcelable state, ClassLoader loader ) {}

	@Override
	public Parcelable a() {
		// No pager state is saved.
		return null;
	}
}
