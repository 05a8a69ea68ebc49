/*
 * Turns the approve list's RejectItem entries into rows of ten horizontally scrolling cells. A new
 * row view is inflated only when the ListView offers none to reuse. Its cells are sized from the
 * LayoutParams that ApproveFragment builds in setupLayout, and the finished ApproveViewHolder is
 * kept in the view's tag. Each call then fills the cells from the item at that position. It also
 * scrolls the row's content to the header's current horizontal offset, so rows and header stay in
 * line.
 */
package com.quadetec.android.q98.ui.otc;

import android.content.Context;
import android.view.Gravity;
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

class ApproveAdapter extends BaseAdapter {

	final ApproveFragment fragment;
	private Context context;
	/**
	 * Raw list of RejectItem values, so every read below casts. It is the fragment's items object,
	 * so the adapter draws whatever that same list holds when notified.
	 */
	private ArrayList items;
	private LayoutInflater inflater;

	public ApproveAdapter(ApproveFragment fragment, Context context,
			ArrayList list) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.items = list;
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
		ApproveViewHolder holder;
		View rootView;
		
		// A null view means no recycled row is available, so sizing, colours and the holder are
		// set up once here. A reused row only gets new text and scroll.
		if (view == null) {
			rootView =  inflater.inflate(LayoutIds.q98_eotc_approve_list_item, parent, false);
			holder = new ApproveViewHolder(this);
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
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView8);
			holder.cells[6] = textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView9);
			holder.cells[7] = textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView10);
			holder.cells[8] = textView;
			textView = (FontFitTextView) rootView.findViewById(ViewIds.textView11);
			holder.cells[9] = textView;
			holder.listHead = (ListViewHeadScroll) rootView.findViewById(ViewIds.linearHead);
			holder.headLayout = (HeadLinearLayout) rootView.findViewById(ViewIds.head_scroll_layout);
			holder.headLayout.setBackgroundResource(0);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.listHead.setLayoutParams(lp);
			
			// Cell 4 takes the params with the right margin, and every other cell gets the fixed
			// width of a third of the screen. Each cell also gets the row height as its minimum
			// and the default text colour. On a 1080-pixel-wide screen each fixed cell is 360
			// pixels, so the ten cells together overrun the screen and must scroll.
			for (int i = 0; i < holder.cells.length; i++) {
				if (i == 4) {
					holder.cells[i].setLayoutParams(fragment.marginColumnParams);
				} else {
					holder.cells[i].setLayoutParams(fragment.fixedColumnParams);
				}
				holder.cells[i].setMinHeight((int) fragment.getResources().getDimension(
						DimenResourceIds.q98_row_height));
				holder.cells[i].setTextColor(context.getResources().getColor(
						ColorIds.q98_default_text_color));
			}
			// The first cell, which shows the name, is set apart with no background and orange
			// text.
			holder.cells[0].setBackgroundResource(0);
			holder.cells[0].setTextColor(context.getResources().getColor(
					ColorIds.orange));
			
			// Cell 8 replaces the fixed width the loop gave it with wideColumnParams, so this has
			// to come after the loop.
			holder.cells[8].setLayoutParams(fragment.wideColumnParams);
			holder.cells[8].setPadding(0, 0, 0, 0);
			holder.cells[8].setGravity(Gravity.CENTER);

			rootView.setTag(holder);
		} else {
			holder = (ApproveViewHolder) view.getTag();
			rootView = view;
		}

		// A null entry leaves a recycled row showing the text it last held.
		if (items.get(position) != null) {
			holder.cells[0].setText(((RejectItem) items.get(position)).name);
			holder.cells[1].setText(((RejectItem) items.get(position)).cap);
			holder.cells[2].setText(((RejectItem) items.get(position)).sec);
			// Columns 3 to 7 read to, comm, board, bur and listDate, and columns 8 and 9 read broker
			// and price, so the cell order differs from the loader's field order.
			holder.cells[3].setText(((RejectItem) items.get(position)).to);
			holder.cells[4].setText(((RejectItem) items.get(position)).comm);
			holder.cells[5].setText(((RejectItem) items.get(position)).board);
			holder.cells[6].setText(((RejectItem) items.get(position)).bur);
			holder.cells[7].setText(((RejectItem) items.get(position)).listDate);
			holder.cells[8].setText(((RejectItem) items.get(position)).broker);
			holder.cells[9].setText(((RejectItem) items.get(position)).price);
		}
		
		// Keep the row's horizontal scroll position in line with the header.
		ViewGroup vg = (ViewGroup) rootView;
		// The scrolling content is taken as the first child of the root's second child, and the
		// casts fail if the row layout nests differently.
		vg = (ViewGroup) vg.getChildAt(1);
		View child = vg.getChildAt(0);
		
		// The offset is read from the fragment's header. If the header has been scrolled 200
		// pixels, a newly bound row is also moved to x=200, with y at 0.
		int x = fragment.listHead.getScrollX();
		if (child.getScrollX() != x) {
			child.scrollTo(x, 0);
		}
		
		return rootView;
	}
	
}
