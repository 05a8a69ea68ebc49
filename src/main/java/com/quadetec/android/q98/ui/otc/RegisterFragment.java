/*
 * Builds the register tab: a header of six cells, and a ListView attached to the header's
 * ListViewHeadScroll. The rows are drawn by RegisterAdapter from a copy of the loader's register
 * codes. setupLayout sizes the header cells and creates the two LayoutParams objects that adapter
 * rows reuse, so it runs before the adapter is made. refresh refills the copy from the loader and
 * redraws, and RegisterItemClickListener reads items and dataSource on a tap.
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

public class RegisterFragment extends Fragment {

	private int screenWidth;
	private int columnWidth;

	/**
	 * Raw list of RejectItem, created in onCreateView and kept as the same object afterwards,
	 * because the adapter holds it.
	 */
	ArrayList items;

	LinearLayout.LayoutParams fixedColumnParams;
	LinearLayout.LayoutParams wideColumnParams;

	/**
	 * Divisor for the fixed column width in setupLayout.
	 */
	private final int columnCount = 3;
	/**
	 * Number of header cells, textView2 to textView7.
	 */
	private final int rowCount = 6;
	private FontFitTextView[] cells = new FontFitTextView[rowCount];

	private RegisterAdapter adapter = null;

	ListViewHeadScroll listHead;

	EmergencyCalendarLoader dataSource;

	public RegisterFragment(EmergencyCalendarLoader dataSource) {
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
		View view = inflater.inflate(LayoutIds.q98_fragment_eotc_register, container, false);

		FontFitTextView textView;

		// Only listHead is searched for inside the header; the six cells are found by id across
		// the whole fragment view.
		View head = view.findViewById(ViewIds.include_layout);
		textView = (FontFitTextView) view.findViewById(ViewIds.textView2);
		cells[0] = textView;
		textView = (FontFitTextView) view.findViewById(ViewIds.textView3);
		cells[1] = textView;
		textView = (FontFitTextView) view.findViewById(ViewIds.textView4);
		cells[2] = textView;
		textView = (FontFitTextView) view.findViewById(ViewIds.textView5);
		cells[3] = textView;
		textView = (FontFitTextView) view.findViewById(ViewIds.textView6);
		cells[4] = textView;
		textView = (FontFitTextView) view.findViewById(ViewIds.textView7);
		cells[5] = textView;

		listHead = (ListViewHeadScroll) head.findViewById(ViewIds.linearHead);
		ListViewHeadScroll listHeadScroll = listHead;
		ListView listView = (ListView) view.findViewById(ViewIds.listView1);
		listHeadScroll.setListView(listView);

		// Runs before the adapter exists, because the adapter reads the params set here.
		setupLayout();
		// A copy of the loader's list is taken; refresh() copies the loader's list into it again.
		items = new ArrayList<RejectItem>(dataSource.getRegisterCodes());
		adapter = new RegisterAdapter(this, getActivity(), items);
		listHeadScroll = listHead;
		listView = listHeadScroll.getListView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RegisterItemClickListener(this));

		return view;
	}

	/**
	 * The list is refilled in place rather than replaced, so the adapter's reference stays valid.
	 * Nothing happens before onCreateView.
	 */
	public void refresh() {
		if (adapter != null) {
			items.clear();
			items.addAll(dataSource.getRegisterCodes());
			adapter.notifyDataSetChanged();
		}
	}

	private void setupLayout() {
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// Integer division: 1080 / 3 gives 360 pixels per fixed column, and 1000 gives 333.
		columnWidth = screenWidth / columnCount;

		cells[0].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		cells[2].setGravity(Gravity.CENTER);
		cells[4].setGravity(Gravity.CENTER);

		listHead.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		fixedColumnParams = new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// Two hundred times bdip, used only for cell 4.
		wideColumnParams = new LinearLayout.LayoutParams(
				(int) (getResources().getDimension(DimenResourceIds.bdip) * 200.0f),
				LinearLayout.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < cells.length; i++) {
			cells[i].setLayoutParams(fixedColumnParams);
			cells[i].setMinHeight((int) getResources().getDimension(
					DimenResourceIds.q98_row_height));
			cells[i].setNeedResize(false);
		}

		// Placed after the loop so it overrides cell 4's fixed width.
		cells[4].setLayoutParams(wideColumnParams);
	}

}
