package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.StockInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import java.util.ArrayList;

/**
 * Header container for the broker and fundamental tables. It sizes and labels its header cells
 * from the display width. The static fields are shared by every instance, so changing them on one
 * view affects all others.
 */
public class FundamentalBroker extends LinearLayout {
	static String selectedText = "";
	static boolean compactLayout = true;
	/**
	 * Selects which header row updateHeaderText writes to: 1 is the stock row, 2 the days row and
	 * 3 the deal row. Any other value leaves every row untouched.
	 */
	public static int branchTab = 1;
	TextView headerTitle1;
	TextView headerTitle2;
	FundamentalTab2 currentPage;
	BrokerViewHandler viewHandler;
	FontFitTextView branchCell1;
	FontFitTextView branchStockLabel2;
	FontFitTextView branchStockLabel3;
	FontFitTextView branchStockLabel4;
	FontFitTextView branchStockLabel5;
	FontFitTextView branchStockLabel6;
	FontFitTextView branchStockLabel7;
	FontFitTextView branchCell2;
	FontFitTextView branchDaysLabel2;
	FontFitTextView branchDaysLabel3;
	FontFitTextView branchDaysLabel4;
	FontFitTextView branchDaysLabel5;
	FontFitTextView branchDaysLabel6;
	FontFitTextView branchDaysLabel7;
	FontFitTextView branchDealLabel1;
	FontFitTextView branchDealLabel2;
	FontFitTextView branchDealLabel3;
	FontFitTextView branchDealLabel4;
	FontFitTextView branchDealLabel5;
	ListViewHeadScroll branchStockListHead;
	ListViewHeadScroll branchDaysListHead;
	ListViewHeadScroll branchDealListHead;
	NameBlock headerBlock1;
	NameBlock corpNameBlock;
	StockInfo currentStock;
	int selectedIndex;
	/**
	 * Starts on BUY, so the first updateHeaderText call labels columns 2 and 5 with the buy
	 * strings.
	 */
	BrokerSide tradeDirection = BrokerSide.BUY;
	private int headerHeight;
	FontFitTextView[] columnViews;
	FontFitTextView[] bottomHeaderCells;
	ArrayList summaryItems;

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	/**
	 * Requires summaryItems to be non-null. It appends four placeholder entries showing "----",
	 * and resetItems later depends on exactly these indices 0 to 3 being present.
	 */
	private void initItems() {
		currentPage = FundamentalTab2.Corp_and_Board_Ration;
		summaryItems.add(new BrokerEntry(this,  "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_04), "----"));
		summaryItems.add(new BrokerEntry(this,  "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_05), "----"));
		summaryItems.add(new BrokerEntry(this,  "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_06), "----"));
		summaryItems.add(new BrokerEntry(this,  "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_07), "----"));
	}

	/**
	 * Uses set rather than add, so initItems must have run first. On a list with fewer than four
	 * entries this throws IndexOutOfBoundsException. The size stays at four, so repeated resets
	 * never grow the list.
	 */
	public void resetItems(){
		summaryItems.set(0, new BrokerEntry(this, "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_04), "----"));
		summaryItems.set(1, new BrokerEntry(this, "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_05), "----"));
		summaryItems.set(2, new BrokerEntry(this, "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_06), "----"));
		summaryItems.set(3, new BrokerEntry(this, "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_07), "----"));
	}
	
	/**
	 * Picks a content layout for the given pager index from the current page. Only case 4
	 * distinguishes futures, which get layout 1; every other handled page gets layout 0, and
	 * unmatched pages show nothing new.
	 */
	public void updateLayoutForType(int pagerIndex) {
		// case values are positions in the enum switch map of the current page
		switch (access$000()[currentPage.ordinal()]) {
		case 4: {
			// type 0: ordinary stock, type 1: futures
			if (currentStock.getType() != ProductType.Future) {
				showContent(pagerIndex, 0);
			} else {
				showContent(pagerIndex, 1);
			}
		} break;
		case 5: {
			showContent(pagerIndex, 0);
		} break;
		case 6: {
			showContent(pagerIndex, 0);
		} break;
		case 7: {
			showContent(pagerIndex, 0);
		}
		case 8: {
			showContent(pagerIndex, 0);
		} break;
		default:
			break;
		}
	}

	

	/**
	 * Relabels the header row chosen by branchTab. The first switch sets only columns 2 and 5 from
	 * the trade direction; an unmatched direction keeps their previous text. The block after it
	 * sets the remaining labels and all widths.
	 */
	public void updateHeaderText() {
		switch (access$100()[tradeDirection.ordinal()]) {
		case 1:{
			if(branchTab == 1){
				branchStockLabel2.setText(ResourceIds2.buy_over);
				branchStockLabel5.setText(ResourceIds2.buyRate);
			}else if(branchTab == 2){
				branchDaysLabel2.setText(ResourceIds2.buy_over);
				branchDaysLabel5.setText(ResourceIds2.buyRate);
			}else if(branchTab == 3){
				branchDealLabel2.setText(ResourceIds2.buy_over);
				branchDealLabel5.setText(ResourceIds2.buyRate);
			}
		} break;
		case 2:{
			if(branchTab == 1){
				branchStockLabel2.setText(ResourceIds2.sell_over);
				branchStockLabel5.setText(ResourceIds2.sellRate);
			}else if(branchTab == 2){
				branchDaysLabel2.setText(ResourceIds2.sell_over);
				branchDaysLabel5.setText(ResourceIds2.sellRate);
			}else if(branchTab == 3){
				branchDealLabel2.setText(ResourceIds2.sell_over);
				branchDealLabel5.setText(ResourceIds2.sellRate);
			}
		} break;
		case 5:{
			if(branchTab == 1){
				branchStockLabel2.setText(ResourceIds2.totalBuySell);
				branchStockLabel5.setText(ResourceIds2.totalRate);
			}else if(branchTab == 2){
				branchDaysLabel2.setText(ResourceIds2.totalBuySell);
				branchDaysLabel5.setText(ResourceIds2.totalRate);
			}else if(branchTab == 3){
				branchDealLabel2.setText(ResourceIds2.totalBuySell);
				branchDealLabel5.setText(ResourceIds2.totalRate);
			}

		} break;
		case 6:{
			if(branchTab == 1){
				branchStockLabel2.setText(ResourceIds2.diffBuySell);
				branchStockLabel5.setText(ResourceIds2.diffRate);
			}else if(branchTab == 2){
				branchDaysLabel2.setText(ResourceIds2.diffBuySell);
				branchDaysLabel5.setText(ResourceIds2.diffRate);
			}else if(branchTab == 3){
				branchDealLabel2.setText(ResourceIds2.diffBuySell);
				branchDealLabel5.setText(ResourceIds2.diffRate);
			}
		} break;
		default:
			break;
		}
		//當tab個別切換時就只顯示tab的東西
		if(branchTab == 1){
			branchCell1.setText(ResourceIds2.branchCompany);
			branchStockLabel3.setText(ResourceIds2.fa_2_78_03);
			branchStockLabel4.setText(ResourceIds2.fa_2_78_04);
			branchStockLabel6.setText(ResourceIds2.buy_price);
			branchStockLabel7.setText(ResourceIds2.sell_price);

			// Worked example: with a 1080 px display and a 30 px q98_text_size, headerWidth is 150
			// and each data column is (1080 - 150) / 3 = 310. Six such columns plus the header
			// give 2010 px, so the row is wider than the display. Integer division drops any
			// remainder pixels.
			int w = MainActivity.activity.getWindowManager().getDefaultDisplay().getWidth();
			int headerWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*5.0F);
			int dateTableWidth = (w - headerWidth) / 3;

			// The list head row takes the full width and the fixed headerHeight. Each cell then
			// fills that height through MATCH_PARENT.
			branchStockListHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			branchCell1.setLayoutParams(new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel2.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel3.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel4.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel5.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel6.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel7.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
		}else if(branchTab == 2){
			// Tab 2 uses the same widths as tab 1. Only the first cell's label differs.
			branchCell2.setText(ResourceIds2.fa_2_78_01);
			branchDaysLabel3.setText(ResourceIds2.fa_2_78_03);
			branchDaysLabel4.setText(ResourceIds2.fa_2_78_04);
			branchDaysLabel6.setText(ResourceIds2.buy_price);
			branchDaysLabel7.setText(ResourceIds2.sell_price);

			int w = MainActivity.activity.getWindowManager().getDefaultDisplay().getWidth();
			int headerWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*5.0F);
			int dateTableWidth = (w - headerWidth) / 3;
			branchDaysListHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			branchCell2.setLayoutParams(new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel2.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel3.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel4.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel5.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel6.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel7.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));

		}else if(branchTab == 3){
			// The deal row has only five cells. Label 1 takes the header width, and labels 2 to 5
			// share the one-third column width.
			branchDealLabel1.setText(ResourceIds2.deal_price);
			branchDealLabel3.setText(ResourceIds2.fa_2_78_03);
			branchDealLabel4.setText(ResourceIds2.fa_2_78_04);

			int w = MainActivity.activity.getWindowManager().getDefaultDisplay().getWidth();
			int headerWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*5.0F);
			int dateTableWidth = (w - headerWidth) / 3;
			branchDealListHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			branchDealLabel1.setLayoutParams(new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchDealLabel2.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchDealLabel3.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDealLabel4.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDealLabel5.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Lays out the top header. columnViews must hold at least nine cells; index 0 is never touched
	 * here and the cells start at 1. In compact mode the left block is three text sizes wide and
	 * each column is a third of the remaining width.
	 */
	private void layoutTopHeader() {
		if (compactLayout) {
			int displayWidth = LoanFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*3.0F);
			int rightWidth = (displayWidth - leftWidth) / 3;
			
			headerBlock1.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			columnViews[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[5].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[6].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[7].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[8].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			// Every cell is made visible first, so the hiding that follows starts from a known
			// state no matter what an earlier call left.
			for(int i = 1; i < columnViews.length; i++) {
				columnViews[i].setVisibility(View.VISIBLE);
			}
			// getName must not return null here. For the two index names compared, columns 3, 6, 7
			// and 8 are hidden and the title joins two strings with two spaces.
			if (currentStock.getName().equals("加權指數") || currentStock.getName().equals("櫃買指數")) {
				columnViews[3].setVisibility(View.GONE);
				columnViews[6].setVisibility(View.GONE);
				columnViews[7].setVisibility(View.GONE);
				columnViews[8].setVisibility(View.GONE);
				headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_39) + "  " + getResources().getString(ResourceIds2.fa_2_6_40));
			} else {
				headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_18));
			}
			// Cells from index 9 upward are never used in compact mode.
			for(int i = 9; i < columnViews.length; i++) {
				columnViews[i].setVisibility(View.GONE);
			}
			
			headerBlock1.setText(getResources().getString(ResourceIds2.fa_2_6_01));
			columnViews[1].setText(getResources().getString(ResourceIds2.fa_2_6_02));
			columnViews[2].setText(getResources().getString(ResourceIds2.fa_2_6_03));
			columnViews[3].setText(getResources().getString(ResourceIds2.fa_2_6_04));
			columnViews[4].setText(getResources().getString(ResourceIds2.fa_2_6_05));
			columnViews[5].setText(getResources().getString(ResourceIds2.fa_2_6_06));
			columnViews[6].setText(getResources().getString(ResourceIds2.fa_2_6_07));
			columnViews[7].setText(getResources().getString(ResourceIds2.fa_2_6_08));
			columnViews[8].setText(getResources().getString(ResourceIds2.fa_2_6_09));
		} else {
			// Wide layout: the left block takes a third of the display and each column half of the
			// rest. For example, 1080 px gives a 360 px left block and 360 px columns, so two
			// visible columns fit exactly.
			int displayWidth = LoanFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = LoanFragment.activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
			int rightWidth = (displayWidth - leftWidth) / 2;
			
			headerBlock1.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			columnViews[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[5].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			for(int i = 1; i < columnViews.length; i++) {
				columnViews[i].setVisibility(View.VISIBLE);
			}
			// Only columns 1 to 5 are used in this mode, and everything from index 6 on is hidden.
			for(int i = 6; i < columnViews.length; i++) {
				columnViews[i].setVisibility(View.GONE);
			}
			// Index, market index and future products hide column 5, which leaves four columns.
			if (currentStock.getType() == ProductType.Index || currentStock.getType() == ProductType.MarketIndex || currentStock.getType() == ProductType.Future) {
				columnViews[5].setVisibility(View.GONE);
			}
			headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_18));
			headerBlock1.setText(getResources().getString(ResourceIds2.fa_2_6_01));
			columnViews[1].setText(getResources().getString(ResourceIds2.fa_2_6_03));
			// Columns 2 and 4 carry the same label string.
			columnViews[2].setText(getResources().getString(ResourceIds2.fa_2_6_10));
			columnViews[3].setText(getResources().getString(ResourceIds2.fa_2_6_06));
			columnViews[4].setText(getResources().getString(ResourceIds2.fa_2_6_10));
			columnViews[5].setText(getResources().getString(ResourceIds2.fa_2_6_08));
		}
	}
	/**
	 * Lays out the bottom header, which must hold at least thirteen cells because indices 1 to 12
	 * are sized. Compact widths use the same formula as the top header.
	 */
	private void layoutBottomHeader() {
		if (compactLayout) {
			int displayWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*3.0F);
			int rightWidth = (displayWidth - leftWidth) / 3;
			
			corpNameBlock.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			bottomHeaderCells[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[5].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[6].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[7].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[8].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[9].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[10].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[11].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[12].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			for(int i = 1; i < bottomHeaderCells.length; i++) {
				bottomHeaderCells[i].setVisibility(View.VISIBLE);
			}
			
			// For the two index names only columns 1 to 4 stay visible; other products keep 1 to
			// 6. Cells 7 to 12 are sized but never labelled here.
			if (currentStock.getName().equals("加權指數") || currentStock.getName().equals("櫃買指數")) {
				for(int i = 5; i < bottomHeaderCells.length; i++) {
					bottomHeaderCells[i].setVisibility(View.GONE);
				}
				headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_36));
			} else {
				for(int i = 7; i < bottomHeaderCells.length; i++) {
					bottomHeaderCells[i].setVisibility(View.GONE);
				}
				headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_16));
			}
			corpNameBlock.setText(getResources().getString(ResourceIds2.fa_2_5_01));
			bottomHeaderCells[1].setText(getResources().getString(ResourceIds2.fa_2_5_02));
			bottomHeaderCells[2].setText(getResources().getString(ResourceIds2.fa_2_5_04));
			bottomHeaderCells[3].setText(getResources().getString(ResourceIds2.fa_2_5_03));
			bottomHeaderCells[4].setText(getResources().getString(ResourceIds2.fa_2_5_05));
			bottomHeaderCells[5].setText(getResources().getString(ResourceIds2.fa_2_5_06));
			bottomHeaderCells[6].setText(getResources().getString(ResourceIds2.fa_2_5_07));
		} else {
			int displayWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
			int rightWidth = (displayWidth - leftWidth) / 2;
			
			corpNameBlock.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			bottomHeaderCells[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			// The wide layout keeps columns 1 to 4. Visibility of those four is not reset here, so
			// they keep their earlier state.
			for(int i = 5; i < bottomHeaderCells.length; i++) {
				bottomHeaderCells[i].setVisibility(View.GONE);
			}
			
			if (currentStock.getName().equals("加權指數") || currentStock.getName().equals("櫃買指數")) {
				headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_36));
			} else {
				headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_16));
			}
			corpNameBlock.setText(getResources().getString(ResourceIds2.fa_2_5_01));
			bottomHeaderCells[1].setText(getResources().getString(ResourceIds2.fa_2_5_02));
			// Labels 03 and 04 are assigned in the opposite order from the compact branch.
			bottomHeaderCells[2].setText(getResources().getString(ResourceIds2.fa_2_5_03));
			bottomHeaderCells[3].setText(getResources().getString(ResourceIds2.fa_2_5_04));
			bottomHeaderCells[4].setText(getResources().getString(ResourceIds2.fa_2_5_05));
		}
	}
	/**
	 * Extended bottom header. In compact mode it makes only cells 5 to 12 visible, and cells 1 to
	 * 4 keep the visibility an earlier call gave them.
	 */
	private void layoutBottomHeaderExtended() {
		if (compactLayout) {
			int displayWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*3.0F);
			int rightWidth = (displayWidth - leftWidth) / 3;
			
			// This height comes from the list header dimension rather than headerHeight, so it can
			// differ from the other compact headers.
			corpNameBlock.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, (int)getResources().getDimension(DimenResourceIds.q98_listview_header_height)));
			bottomHeaderCells[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[5].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[6].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[7].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[8].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[9].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[10].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[11].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[12].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			// Starting at 5 undoes the hiding done by layoutBottomHeader for the index names and
			// for cells 7 and up.
			for(int i = 5; i < bottomHeaderCells.length; i++) {
				bottomHeaderCells[i].setVisibility(View.VISIBLE);
			}
			
			headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_35));
			corpNameBlock.setText(getResources().getString(ResourceIds2.fa_2_5_01));
			bottomHeaderCells[1].setText(getResources().getString(ResourceIds2.fa_2_5_23));
			bottomHeaderCells[2].setText(getResources().getString(ResourceIds2.fa_2_5_24));
			bottomHeaderCells[3].setText(getResources().getString(ResourceIds2.fa_2_5_25));
			bottomHeaderCells[4].setText(getResources().getString(ResourceIds2.fa_2_5_26));
			bottomHeaderCells[5].setText(getResources().getString(ResourceIds2.fa_2_5_27));
			bottomHeaderCells[6].setText(getResources().getString(ResourceIds2.fa_2_5_28));
			bottomHeaderCells[7].setText(getResources().getString(ResourceIds2.fa_2_5_29));
			bottomHeaderCells[8].setText(getResources().getString(ResourceIds2.fa_2_5_30));
			bottomHeaderCells[9].setText(getResources().getString(ResourceIds2.fa_2_5_31));
			bottomHeaderCells[10].setText(getResources().getString(ResourceIds2.fa_2_5_32));
			bottomHeaderCells[11].setText(getResources().getString(ResourceIds2.fa_2_5_33));
			bottomHeaderCells[12].setText(getResources().getString(ResourceIds2.fa_2_5_34));
		} else {
			int displayWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
			int rightWidth = (displayWidth - leftWidth) / 2;
			
			corpNameBlock.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			bottomHeaderCells[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			for(int i = 5; i < bottomHeaderCells.length; i++) {
				bottomHeaderCells[i].setVisibility(View.GONE);
			}
			
			headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_35));
			corpNameBlock.setText(getResources().getString(ResourceIds2.fa_2_5_01));
			// The wide layout shows a four-column subset of the extended labels. The last of these
			// is the fa_2_5_05 label from the plain bottom header.
			bottomHeaderCells[1].setText(getResources().getString(ResourceIds2.fa_2_5_25));
			bottomHeaderCells[2].setText(getResources().getString(ResourceIds2.fa_2_5_31));
			bottomHeaderCells[3].setText(getResources().getString(ResourceIds2.fa_2_5_28));
			bottomHeaderCells[4].setText(getResources().getString(ResourceIds2.fa_2_5_05));
		}
	}
}
