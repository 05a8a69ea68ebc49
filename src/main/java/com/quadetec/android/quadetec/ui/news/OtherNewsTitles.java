/*
 * Lists the news titles of a feed named in the launching intent, reusing the news title layout
 * with its sector spinner hidden. onCreate shows a loading dialog, clears the shared static item
 * list and, when the intent has extras, shows the appTitle extra and starts an OtherNewsFeedLoader
 * thread. setupAdapter binds newsItems to a NewsTitlesAdapter and is the step that closes the
 * loading dialog.
 */
package com.quadetec.android.quadetec.ui.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.OrientationController;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class OtherNewsTitles extends BaseResumePauseFragment {
	ListView listView;

	TextView titleView;

	Bundle extras;
	InputStream inputStream;

	URL newsUrl = null;

	Button topButton;
	Button backButton;

	/**
	 * Static, so the items outlive any one instance; onCreate clears them before each load so rows
	 * from an earlier feed do not show.
	 */
	static ArrayList newsItems = new ArrayList();
	NewsTitlesAdapter newsAdapter = null;

	Thread loaderThread = null;

	static int count = 0;

	Spinner sectorSpinner;
	LoadingDialog loadingDialog;
	public Handler handler = new OtherNewsTitlesHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.news_title_activity);
		Quadetec1.setActive(true);

		loadingDialog = LoadingDialog.showIndeterminateCancelable(this, "",
				Quadetec.getAppContext().getString(ResourceIds2.loading_plz_wait), true,
				true);

		listView = (ListView) findViewById(ViewIds.lv_news);
		listView.setDivider(null);

		titleView = (TextView) findViewById(ViewIds.tv_newsfrom);
		sectorSpinner = (Spinner) findViewById(ViewIds.sp_sector);

		topButton = (Button) findViewById(ViewIds.bt_top);
		backButton = (Button) findViewById(ViewIds.bt_back);

		// This screen has no sectors, so the spinner is removed from the layout.
		sectorSpinner.setVisibility(View.GONE);

		topButton.setText(Quadetec.getAppContext().getString(ResourceIds2.WatchList_title_ClosePrice));
		backButton.setText(Quadetec.getAppContext().getString(ResourceIds2.q98_back));

		topButton.setOnClickListener(new OtherNewsScrollTopClickListener(this));
		backButton.setOnClickListener(new OtherNewsBackClickListener(this));

		listView.setOnItemClickListener(new OtherNewsItemClickListener(this));

		extras = getIntent().getExtras();
		newsItems.clear();
		loadTitle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkSession();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed on every pause, whether or not loading has finished.
		loadingDialog.dismiss();
	}

	public void setupAdapter() {
		newsAdapter = new NewsTitlesAdapter(this, newsItems);
		listView.setAdapter(newsAdapter);
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		loadingDialog.dismiss();
	}

	private void loadTitle() {
		// Without extras no loader starts, and the dialog stays open until the screen pauses.
		if (extras != null) {
			titleView.setText(extras.getString("appTitle"));
			loaderThread = new Thread(new OtherNewsFeedLoader(this));
			loaderThread.start();
		}
	}

	public void checkSession() {
		new OrientationController(this).applyOrientation();
	}
}
