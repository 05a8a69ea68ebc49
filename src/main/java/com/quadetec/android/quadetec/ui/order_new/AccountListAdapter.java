/*
 * Builds one row of the account table for each entry in the activity's accountList. Each row is a
 * horizontally scrollable strip of eight text cells. The widths come from the screen width, and
 * the adapter writes the results back into the activity's pendingCount and gridColumns fields.
 * Cell text comes from lookups into tables the activity holds and into SetupConfig. Each new row
 * is scrolled to the header's current horizontal offset so the columns stay aligned.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class AccountListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private AccountRowHolder holder;
	final Q98AccountManagenentActivity owner;

	AccountListAdapter(Q98AccountManagenentActivity activity, Context context) {
		owner = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return owner.accountList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call creates a new holder and inflates a new row, so the convertView passed in is
		// not reused.
		holder = new AccountRowHolder(this);
		convertView = inflater.inflate(LayoutIds.layout_watchlist_item_account_management, null);
		holder.cell1 = (FontFitTextView) convertView.findViewById(ViewIds.text1);
		holder.cell2 = (FontFitTextView) convertView.findViewById(ViewIds.text2);
		holder.cell3 = (FontFitTextView) convertView.findViewById(ViewIds.text3);
		holder.cell4 = (FontFitTextView) convertView.findViewById(ViewIds.text4);
		holder.cell5 = (FontFitTextView) convertView.findViewById(ViewIds.text5);
		holder.cell6 = (FontFitTextView) convertView.findViewById(ViewIds.text6);
		holder.cell7 = (FontFitTextView) convertView.findViewById(ViewIds.text7);
		holder.cell8 = (FontFitTextView) convertView.findViewById(ViewIds.text8);
		holder.headerScroll = (ListViewHeadScroll) convertView.findViewById(ViewIds.linearHead);
		// The first column is four times the q98 text size; for example, a 20 px size gives an 80
		// px column.
		int headerWidth = (int) (owner.getResources().getDimension(DimenResourceIds.q98_text_size) * 4);
		owner.pendingCount = owner.getWindowManager().getDefaultDisplay().getWidth();
		// The other columns share a third of the width left after the first column; for example,
		// (1080 - 80) / 3 = 333 px.
		owner.gridColumns = (owner.pendingCount - headerWidth) / 3;
		
		holder.headerScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, owner.itemHeight));
		
		holder.cell1.setLayoutParams(new LinearLayout.LayoutParams(headerWidth, owner.itemHeight));
		
		holder.cell2.setLayoutParams(new LinearLayout.LayoutParams(owner.gridColumns, owner.itemHeight));
		// Cells 3 and 5 are one and a half columns wide; with integer math, 333 * 3 / 2 = 499 px.
		// With these numbers the visible cells add up to about 2410 px, wider than the screen, so
		// the row has to scroll.
		holder.cell3.setLayoutParams(new LinearLayout.LayoutParams(owner.gridColumns * 3 / 2, owner.itemHeight));
		holder.cell4.setLayoutParams(new LinearLayout.LayoutParams(owner.gridColumns, owner.itemHeight));
		holder.cell5.setLayoutParams(new LinearLayout.LayoutParams(owner.gridColumns * 3 / 2, owner.itemHeight));
		holder.cell6.setLayoutParams(new LinearLayout.LayoutParams(owner.gridColumns, owner.itemHeight));
		holder.cell7.setLayoutParams(new LinearLayout.LayoutParams(owner.gridColumns, owner.itemHeight));
		holder.cell8.setLayoutParams(new LinearLayout.LayoutParams(owner.gridColumns, owner.itemHeight));
		
		convertView.setTag(holder);
		holder.cell1.setTextColor(Color.BLACK);
		holder.cell2.setTextColor(Color.BLACK);
		holder.cell3.setTextColor(Color.BLACK);
		holder.cell4.setTextColor(Color.BLACK);
		holder.cell5.setTextColor(Color.BLACK);
		holder.cell6.setTextColor(Color.BLACK);
		holder.cell7.setTextColor(Color.BLACK);
		holder.cell8.setTextColor(Color.BLACK);
		// The subtitle cell is hidden, although its text is still set below.
		holder.cell4.setVisibility(View.GONE);
		holder.cell2.setGravity(Gravity.CENTER);
		
		holder.cell1.setText(owner.accountList.get(position).accountTitle);
		// The memo string is turned into an index by getAccountTypeIndex, and that index must fall
		// inside accountTypeNames.
		String type = owner.accountTypeNames[owner.getAccountTypeIndex(owner.accountList.get(position).memo)];
		holder.cell2.setText(type);
		holder.cell3.setText(owner.accountList.get(position).accountNumber);
		holder.cell4.setText(owner.accountList.get(position).accountSubtitle);
		
		// brokerIndex must be a key that exists in setupById, because the lookup result is
		// dereferenced right away.
		String brokderName = SetupConfig.setupById.get(
				owner.accountList.get(position).brokerIndex).brokerName;
		String broker = owner.accountList.get(position).companyName;
		// Keeps only the text before the first "分公司"; for example, "台北分公司" becomes "台北", and text
		// without the marker is kept whole.
		broker = broker.split("分公司")[0];
		holder.cell5.setText(brokderName+broker);
		holder.cell6.setText(owner.accountList.get(position).currency);
		String hedge = owner.accountList.get(position).certificateNote;
		// An empty certificate note is shown as a fixed placeholder label instead of a blank cell.
		if(hedge.equals("")){
			holder.cell7.setText("無憑證");
		}else{
			holder.cell7.setText(hedge);
		}
		
		// statusIndex is used as a direct index into loginTypeNames.
		holder.cell8.setText(owner.loginTypeNames[owner.accountList.get(position).statusIndex]);
		// 讓新列的橫向捲動位置與表頭一致
		View header = ((ViewGroup) ((ViewGroup)convertView).getChildAt(1)).getChildAt(0);
		int sx = owner.headScroll.getScrollX();
		if (header.getScrollX() != sx) {
			header.scrollTo(owner.headScroll.getScrollX(), 0);
		}
		convertView.setTag(holder);
		int items = convertView.getHeight();
		
		return convertView;
	}
}
