/*
 * Builds the approve tab: a header row of ten cells, and a ListView tied to that header through
 * ListViewHeadScroll. The rows are drawn by ApproveAdapter from the loader's approve codes.
 * setupLayout computes three LayoutParams objects that the header and every adapter row share, so
 * it has to run before the adapter is created. The adapter also reads listHead's scroll offset,
 * and ApproveItemClickListener reads items and dataSource when a row is tapped. refresh only
 * redraws and loads nothing.
 */
package com.quadetec.android.q98.ui.otc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.calendar.EmergencyCalendarLoader;
import com.quadetec.android.q98.calendar.RejectItem;

import java.util.ArrayList;

public class ApproveFragment extends Fragment {

	private int screenWidth;
	private int columnWidth;

	/**
	 * Taken from dataSource.getApproveCodes() in onCreateView, and the click listener looks rows
	 * up in it by position.
	 */
	ArrayList<RejectItem> items;

	/**
	 * Built in setupLayout and shared by header and row cells; these stay null until onCreateView
	 * has run.
	 */
	LinearLayout.LayoutParams fixedColumnParams;
	LinearLayout.LayoutParams wideColumnParams;
	LinearLayout.LayoutParams marginColumnParams;

	private final int columnCount = 3;
	private final int rowCount = 10;
	private FontFitTextView[] cells = new FontFitTextView[rowCount];

	private ApproveAdapter adapter = null;

	ListViewHeadScroll listHead;

	EmergencyCalendarLoader dataSource;

	/**
	 * EmergingOtcCalendarFragment passes in the same loader it gives to the register and reject
	 * lists.
	 */
	public ApproveFragment(EmergencyCalendarLoader dataSource) {
		super();
		this.dataSource = dataSource;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.q98_fragment_eotc_approve, container, false);

		FontFitTextView textView;

		// Header cells are looked up inside the included header layout. textView2 to textView11
		// map to cells 0 to 9, the same ids the row layout uses.
		View head = view.findViewById(ViewIds.include_layout);
		textView = (FontFitTextView) head.findViewById(ViewIds.textView2);
		cells[0] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView3);
		cells[1] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView4);
		cells[2] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView5);
		cells[3] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView6);
		cells[4] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView7);
		cells[5] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView8);
		cells[6] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView9);
		cells[7] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView10);
		cells[8] = textView;
		textView = (FontFitTextView) head.findViewById(ViewIds.textView11);
		cells[9] = textView;

		listHead = (ListViewHeadScroll) head.findViewById(ViewIds.linearHead);
		ListViewHeadScroll listHeadScroll = listHead;
		ListView listView = (ListView) view.findViewById(ViewIds.listView1);
		// Ties the list to the header scroller. The list is fetched back from the scroller below
		// before the adapter is set.
		listHeadScroll.setListView(listView);

		items = dataSource.getApproveCodes();
		// Must come before the adapter, whose getView reads the LayoutParams set here.
		setupLayout();
		adapter = new ApproveAdapter(this, getActivity(), items);
		listHeadScroll = listHead;
		listView = listHeadScroll.getListView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ApproveItemClickListener(this));
		return view;
	}

	/**
	 * Redraws from items as it stands, and does nothing before onCreateView has made the adapter.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void setupLayout() {
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// Integer division: 1080 pixels gives 360 per column, and 1000 gives 333.
		columnWidth = screenWidth / 3;

		cells[0].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		cells[2].setGravity(Gravity.CENTER);
		cells[8].setGravity(Gravity.CENTER);

		listHead.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		fixedColumnParams = new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		marginColumnParams = new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Only column 4 gets this right margin of fifteen times the bdip dimension.
		marginColumnParams.setMargins(0, // left
				0, // top
				(int) (getResources().getDimension(DimenResourceIds.bdip) * 15.0f), // right
				0); // bottom
		// Width is four times the q98_text_size dimension, so a 20-pixel value makes the column 80
		// pixels wide.
		wideColumnParams = new LinearLayout.LayoutParams(
				(int) (getResources().getDimension(DimenResourceIds.q98_text_size) * 4.0f),
				LinearLayout.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < cells.length; i++) {
			if (i == 4) {
				cells[i].setLayoutParams(marginColumnParams);
			} else {
				cells[i].setLayoutParams(fixedColumnParams);
			}
			cells[i].setMinHeight((int) getResources().getDimension(DimenResourceIds.q98_row_height));

			cells[i].setNeedResize(false);
		}

		// Overrides the fixed width the loop gave cell 8, so it has to stay after the loop.
		cells[8].setLayoutParams(wideColumnParams);
		cells[8].setPadding(0, 0, 0, 0);
	}

}
