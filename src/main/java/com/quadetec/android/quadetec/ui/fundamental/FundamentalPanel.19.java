package com.quadetec.android.quadetec.ui.fundamental;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton;
import com.quadetec.android.resources.R;

/**
 * Panel for one fundamental-data view; several instances share the static selection state below,
 * so a change made through one panel is seen by all of them.
 */
public class FundamentalPanel extends LinearLayout {


	StatementType statementType;


	TextView labelView;
	MarqueeTextView dateTitle;
	TextView ratioTextView;
	Q98ImageButton compareButton;


	public static int defaultIndex = 1;
	/**
	 * Static, so the statement type and accumulation choice are shared by every panel, not kept
	 * per instance.
	 */
	static int currentType = 0;	static int accPosition = 0;
	CheckBox	checkBox;

	MainButton  firstButton;		MainButton 	secondButton;
	/**
	 * Holds four panels; updateDateTitles indexes 0 to 3 directly, so a shorter array passed to
	 * setFinance throws ArrayIndexOutOfBoundsException, and a null slot throws
	 * NullPointerException.
	 */
	FundamentalPanel[] financePanelArray = new FundamentalPanel[4];	

	FakeSpinnerButton 	quarterButton1;	FakeSpinnerButton 	quarterButton2;
	FakeSpinnerButton 	financeTypeSpinner;

	FakeSpinnerButton  accButton;


	FundamentalListAdapter2 adapter;
	/**
	 * Static like the other selections: setting a quarter index on one panel changes what every
	 * panel's getter returns.
	 */
	static int quarterIndex1;	static int matchIndex;




	public void setQButton1(int index){
		quarterIndex1 = index;
	}

	public void setQButton2(int index){
		matchIndex = index;
	}

	/**
	 * Replaces the array reference without copying, so later changes to the caller's array show up
	 * here.
	 */
	public void setFinance(FundamentalPanel[] financePane){
		financePanelArray = financePane;
	}


	public Button getButtonStock1(){
		return firstButton;
	}
	public Button getButtonStock2(){
		return secondButton;
	}
	public Button getButtonType(){
		return financeTypeSpinner;
	}
	public Button getButtonAcc(){
		return accButton;
	}
	public Button getButtonQuarter1(){return quarterButton1;}
	public Button getButtonQuarter2(){
		return quarterButton2;
	}






	public FundamentalListAdapter2 getAdapter() {
		return this.adapter;
	}
	public int getQButton1(){
		return quarterIndex1;
	}
	public int getQButton2(){
		return matchIndex;
	}


	public TextView getRationText(){
		return this.ratioTextView;
	}

	public CheckBox getCheckBox(){
		return this.checkBox;
	}

	public TextView getTitle() {
		return this.labelView;
	}

	public MarqueeTextView getDateTitle() {
		return this.dateTitle;
	}

	public Q98ImageButton getButtonCompare() {

		return this.compareButton;
	}


	public void setFinanceCombine(int wh){

		defaultIndex = wh;
	}
	public int getFinanceCombine(){

		return defaultIndex;
	}

	public void setTypePosition(int wh){

		currentType = wh;
	}
	public int getTypePosition(){

		return  currentType;
	}

	public void setAccPosition(int wh){

		accPosition = wh;
	}

	public int getAccPosition(){

		return accPosition;
	}


	/**
	 * Picks the date caption for all four panels from the checkbox state and accPosition. Any
	 * accPosition other than 0 or 1 matches no branch and leaves the captions unchanged.
	 */
	private void updateDateTitles(){

		// With accPosition 0 the captions are the same whether or not the box is checked; the
		// checkbox only matters when accPosition is 1.
		if(getCheckBox().isChecked() && getAccPosition() == 0) {
			financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date));
			financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_acc));
			financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_acc));
			financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_acc));

		}
		else if (getCheckBox().isChecked() && getAccPosition() == 1){

			// Only the checked, accPosition 1 case depends on region: in the US, panels 0 to 2
			// share one caption and panel 3 gets the single-period one.
			if(Quadetec.isUsRegion()){

				financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date_us));

				financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_us));
				financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_us));

				financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_single_us));

			}

			else {
				financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date));

				financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_single));
				financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_single));

				financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_single));

			}


		}
		else if (!getCheckBox().isChecked() && getAccPosition() == 0){

			financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date));
			financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_acc));
			financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_acc));
			financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_acc));

		}
		else if (!getCheckBox().isChecked() && getAccPosition() == 1){

			financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date));
			financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_single));
			financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_single));
			financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_single));

		}
	}
	// Maps a month (1-12) to its quarter (1-4); anything else gives 0.
	public static int quarterOfMonth(int wh){
		// For example, 8 gives 3 and 13 gives 0.
		int result = 0;
		switch(wh){
			case 1: case 2: case 3: result = 1;break;
			case 4: case 5: case 6: result = 2;break;
			case 7: case 8: case 9: result = 3;break;
			case 10: case 11: case 12: result = 4;break;
		}
		return result;
	}


	// Two codes match when both belong to the same market, or when they are equal.
	private boolean  isSameKind(String compareCodeValue, String origin){

		// The equals check throws NullPointerException when compareCodeValue is null and no market
		// test before it returns true.
		if(( DataUtils.isUsMarket(compareCodeValue) && DataUtils.isUsMarket(origin)) ||
				( DataUtils.isChinaStock(compareCodeValue) && DataUtils.isChinaStock(origin) ) ||
				( DataUtils.isHongKongStock(compareCodeValue) && DataUtils.isHongKongStock(origin) ) ||
				 compareCodeValue.equals(origin))
			return true;

		return false;

	}

}
