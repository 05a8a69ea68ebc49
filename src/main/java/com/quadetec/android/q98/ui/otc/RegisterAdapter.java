/*
 * Turns the register list's RejectItem entries into rows of six horizontally scrolling cells. It
 * reuses the ListView's recycled rows through the RegisterViewHolder kept in each view's tag. New
 * rows take their sizes from the LayoutParams that RegisterFragment builds in setupLayout, so the
 * fragment sets those before the adapter draws. Each bind fills the six cells from the item, then
 * scrolls the row to the header's current offset.
 */
package com.quadetec.android.q98.ui.otc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HeadLinearLayout;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.calendar.RejectItem;

import java.util.ArrayList;

class RegisterAdapter extends BaseAdapter {

	final RegisterFragment fragment;

	private Context context;
	/**
	 * This is the fragment's own copy of the loader's list. RegisterFragment.refresh refills that
	 * same object in place, so this reference stays current.
	 */
	private ArrayList items;
	private LayoutInflater inflater;

	public RegisterAdapter(RegisterFragment fragment, Context context,
			ArrayList items) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RegisterViewHolder holder;
		View rootView;

		// Sizing, colours and the holder are set only on a fresh view; recycled rows keep them.
		if (view == null) {
			rootView =  inflater.inflate(LayoutIds.q98_eotc_register_list_item, parent, false);
			holder = new RegisterViewHolder(this);
			FontFitTextView textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView2);
			holder.cells[0] = textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView3);
			holder.cells[1] = textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView4);
			holder.cells[2] = textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView5);
			holder.cells[3] = textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView6);
			holder.cells[4] = textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView7);
			holder.cells[5] = textView;
			holder.listHead = (ListViewHeadScroll) rootView.findViewById(ViewIds.linearHead);
			holder.headLayout = (HeadLinearLayout) rootView.findViewById(ViewIds.head_scroll_layout);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.listHead.setLayoutParams(lp);
			holder.headLayout.setBackgroundResource(0);
			
			// Every cell first gets a third of the screen's width and the row height as its
			// minimum; cell 4 is changed after the loop.
			for (int i = 0; i < holder.cells.length; i++) {
				holder.cells[i].setLayoutParams(fragment.fixedColumnParams);
				holder.cells[i].setMinHeight((int) fragment.getResources().getDimension(
						DimenResourceIds.q98_row_height));
				holder.cells[i].setTextColor(context.getResources().getColor(
						ColorIds.q98_default_text_color));
			}
			// The name cell has no background and orange text.
			holder.cells[0].setBackgroundResource(0);
			holder.cells[0].setTextColor(context.getResources().getColor(
					ColorIds.orange));
			
			// Cell 4, which shows the broker, swaps its fixed width for wideColumnParams, which is
			// two hundred times bdip.
			holder.cells[4].setLayoutParams(fragment.wideColumnParams);

			rootView.setTag(holder);
		} else {
			holder = (RegisterViewHolder) view.getTag();
			rootView = view;
		}

		// A position past the end of the list leaves the recycled cells' old text in place.
		if (items.size() > position) {
			holder.cells[0].setText(((RejectItem) items.get(position)).name);
			holder.cells[1].setText(((RejectItem) items.get(position)).cap);
			holder.cells[2].setText(((RejectItem) items.get(position)).sec);
			// Register rows show name, cap, sec, regDate, broker and price in order, unlike the approve rows.
			holder.cells[3].setText(((RejectItem) items.get(position)).regDate);
			holder.cells[4].setText(((RejectItem) items.get(position)).broker);
			holder.cells[5].setText(((RejectItem) items.get(position)).price);
		}

		// Keep the row's horizontal scroll position in line with the header.
		ViewGroup vg = (ViewGroup) rootView;
		// The scrolling content is taken as the first child of the root's second child.
		vg = (ViewGroup) vg.getChildAt(1);
		View child = vg.getChildAt(0);
		
		// If the header is scrolled to 150, the row moves to (150, 0); nothing is called when the
		// offsets already match.
		int x = fragment.listHead.getScrollX();
		if (child.getScrollX() != x) {
			child.scrollTo(x, 0);
		}

		return rootView;
	}

}
