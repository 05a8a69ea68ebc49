/*
 * Builds the menu screen's header frame in one of three layouts and exposes static setters that
 * other screens use to change its title, buttons, progress bar, setting icon and background.
 * onCreateView picks the title-bar layout when a guide, title-bar or help feature is on and the
 * title bar is allowed. Failing that, it uses the navigation layout when enabled, and otherwise
 * the main layout. Each init method stores its views in static fields, so the setters act on the
 * views from the latest frame that assigned them.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.TargetLeftButton;
import com.quadetec.android.quadetec.ui.util.TargetRightButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class MenuFrameFragment extends Fragment{
	
	View rootView;
	/**
	 * Only initMainFrame assigns this, so setHeaderBackground has an effect only once a main
	 * layout has been built.
	 */
	static LinearLayout headerLayout;
	ImageButton settingButton;
	/**
	 * Assigned only by the title-bar and navigation layouts.
	 */
	static ImageView settingIcon;
	private static TextView titleText;
	private static TextView coinText;
	private static ProgressBar progressBar;
	/**
	 * The left and right buttons are assigned only by the main and navigation layouts; the
	 * title-bar layout leaves both fields unchanged.
	 */
	private static TargetLeftButton leftButton;
	private static TargetRightButton rightButton;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters here: the title-bar check wins even when the navigation frame is also
		// enabled.
		if((Quadetec.isGuideEnabled() || Quadetec.isTitleBarEdition() || Quadetec.isHelpEnabled()) && Quadetec.isTitleBarAllowed())
			initTitleBarFrame(inflater, container);
		else if(Quadetec.useNavigationFrame())
			initNavigationFrame(inflater, container);
		else
			initMainFrame(inflater, container);
		return rootView;
	}


	/**
	 * Inflates one of two main layouts depending on useAltMainFrame and caches its views in the
	 * static fields. It then wires the arrow buttons to step the visible screen container or pager
	 * forward and back.
	 */
	public void initMainFrame(LayoutInflater inflater, ViewGroup container){
		
		if(Quadetec.useAltMainFrame())
		{
			rootView = inflater.inflate(LayoutIds.q98_main_frame_fragment2, container, false);
		}
		else
		{
			rootView = inflater.inflate(LayoutIds.q98_main_frame_fragment, container, false);
		}
		
		titleText = (TextView) rootView.findViewById(ViewIds.q98_function_title);
		progressBar = (ProgressBar) rootView.findViewById(ViewIds.q98_progressBar);
		// The progress bar starts hidden; showProgress and hideProgress toggle it later.
		progressBar.setVisibility(View.GONE);
		leftButton = (TargetLeftButton) rootView.findViewById(ViewIds.imageButton1);
		rightButton = (TargetRightButton) rootView.findViewById(ViewIds.imageButton2);
		headerLayout=(LinearLayout) rootView.findViewById(ViewIds.tophead);
		rightButton.setOnClickListener(new NextScreenClickListener(this));
		leftButton.setOnClickListener(new PreviousScreenClickListener(this));
	}

	/**
	 * Title-bar layout: the settings icon and the question button get handlers only when guide or
	 * help is enabled. No arrow buttons or header layout are looked up here.
	 */
	public void initTitleBarFrame(LayoutInflater inflater, ViewGroup container){
		
		rootView = inflater.inflate(LayoutIds.q98_main_frame_fragment3, container, false);
					
		titleText = (TextView) rootView.findViewById(ViewIds.q98_function_title);
		progressBar = (ProgressBar) rootView.findViewById(ViewIds.q98_progressBar);
		settingButton = (ImageButton) rootView.findViewById(ViewIds.ib_setting);
		settingIcon = (ImageView)rootView.findViewById(ViewIds.ib_setting2);
		coinText = (TextView)rootView.findViewById(ViewIds.tv_coin);
		TitleBar header = (TitleBar)rootView.findViewById(ViewIds.header);
		
		if(Quadetec.isGuideEnabled() || Quadetec.isHelpEnabled())
		{
			settingIcon.setVisibility(View.VISIBLE);
			// Example: a dimension of 2.7 px is truncated to 2, giving 10 px of padding on the
			// top, right and bottom and none on the left.
			int imagePadding = (int) getResources().getDimension(DimenResourceIds.q98_buttom_item_margin_top);
			settingIcon.setPadding(0,imagePadding*5, imagePadding*5,imagePadding*5);
			settingIcon.setOnClickListener(new ServicePageClickListener(this));
			header.setQuestionClickListener(new EducationClickListener(this));
			
		}			
		
		progressBar.setVisibility(View.GONE);
		
	}
	
	/**
	 * Navigation layout: it always shows the settings icon with the service fallback handler and
	 * uses the Alt arrow listeners.
	 */
	public void initNavigationFrame(LayoutInflater inflater, ViewGroup container){
		rootView = inflater.inflate(LayoutIds.q98_main_frame_fragment4, container, false);		
		titleText = (TextView) rootView.findViewById(ViewIds.q98_function_title);
		progressBar = (ProgressBar) rootView.findViewById(ViewIds.q98_progressBar);
		settingButton = (ImageButton) rootView.findViewById(ViewIds.ib_setting);
		settingIcon = (ImageView)rootView.findViewById(ViewIds.ib_setting2);
		coinText = (TextView)rootView.findViewById(ViewIds.tv_coin);
		leftButton = (TargetLeftButton) rootView.findViewById(ViewIds.imageButton1);
		rightButton = (TargetRightButton) rootView.findViewById(ViewIds.imageButton2);
		settingIcon.setVisibility(View.VISIBLE);
		settingIcon.setOnClickListener(new ServiceFallbackClickListener(this));
		progressBar.setVisibility(View.GONE);
		rightButton.setOnClickListener(new NextScreenAltClickListener(this));
		leftButton.setOnClickListener(new PreviousScreenAltClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}	
		

	
	/**
	 * Each static setter null-checks its view, so calls made before any frame has assigned that
	 * view are ignored.
	 */
	public static void setHeaderBackground(Drawable d){
		if(headerLayout!=null)
			headerLayout.setBackgroundDrawable(d);
	}

	public static void setSettingVisible(boolean SettingVisibl){
		if(settingIcon!=null)
			settingIcon.setVisibility(SettingVisibl ? View.VISIBLE : View.GONE);
	}
	
	public static void setTitle(String screenTitle) {
		if(titleText!=null)
			titleText.setText(screenTitle);
	}
	
	public static void setLeftButton(boolean isVisible, String title) {
		if(leftButton!=null)
		{
			if(isVisible){
				leftButton.setVisibility(View.VISIBLE);
				// A leading space is added to the left button's text here, and a trailing space to
				// the right button's text below.
				leftButton.setText(" " + title);
			}
			else {
				// INVISIBLE rather than GONE, so the hidden button still keeps its space in the
				// layout.
				leftButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public static void setRightButton(boolean isVisible, String title) {
		if(rightButton!=null)
		{
			if(isVisible){
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(title + " ");
			}
			else {
				rightButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public static void showProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	public static void hideProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}
	
	// Tags each navigation button by whether it is visible
	public static void updateButtonTags()
	{
		if(leftButton!=null)
		{
			if(leftButton.getVisibility() == View.VISIBLE)
				leftButton.setTag("left");
			else
				leftButton.setTag("");
		}
		
		if(rightButton!=null)
		{
			if(rightButton.getVisibility() == View.VISIBLE)
				rightButton.setTag("right");
			else
				rightButton.setTag("");
		}
	}
	
	
}
