/*
 * Builds an equation token input panel from an inflated layout with six selector buttons, a fixed
 * keypad of 28 token buttons, and a grid whose cells come from TokenGridAdapter. The shared field
 * rules links them: settokengroup clears and refills it for the chosen group, either from
 * EquationHelper.buildOptionList or from the listener's getRules, and the adapter and its click
 * listeners read it directly. Grid taps reach the ParamInputListener given to setOnInputListener
 * through notifyInput. The constructor builds group 0 before any listener can be set, so
 * exclusions and rules take effect only once refresh runs.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.quadetec.android.quadetec.data.equationscreener.EquationColors;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends View only as a holder: the inflated tree is not attached to it, so a host must display
 * what getView returns.
 */
public class EquationScreenerView extends View {

	/**
	 * Group index that the constructor and refresh pass to settokengroup; 0 to 5 are handled, and
	 * it starts at 0 to match radio1 being selected.
	 */
	int selectedIndex = 0;
	Context context;
	View rootView;
	ParamInputListener inputListener;
    SecondFloorButton radio1, radio2, radio3, radio4, radio5, radio6;
    TableRow tokenRow, altRow;
    LinearLayout tokenGroup;
    GridView tokenGrid;
    /**
     * Filled in the constructor at indices 0 to 27; each tag is an Integer token id, which the
     * label loop and setHideitem cast back to Integer.
     */
    GridViewButton[] tokenButtons = new GridViewButton[28];
    /**
     * Raw list of Maps whose String entries "id", "text" and "sn" are read by TokenGridAdapter and
     * TokenClickListener through their owner field, so any change needs an adapter notification,
     * as settokengroup gives.
     */
    List rules;
    TokenGridAdapter tokenAdapter;
    
    public EquationScreenerView(Context context) {
        super(context);
        // Inflated with no parent, so the tree is not attached to this View and the root's layout
        // attributes get no parent to apply to.
        rootView = inflate(context, LayoutIds.eq_oparea , null);
        this.context = context;
        radio1 = (SecondFloorButton)rootView.findViewById(ViewIds.radio0);
        radio2 = (SecondFloorButton)rootView.findViewById(ViewIds.radio1);
        radio3 = (SecondFloorButton)rootView.findViewById(ViewIds.radio2);
        radio4 = (SecondFloorButton)rootView.findViewById(ViewIds.radio3);
        radio5 = (SecondFloorButton)rootView.findViewById(ViewIds.radio4);
        radio6 = (SecondFloorButton)rootView.findViewById(ViewIds.radio5);
        // Only radio1 starts selected, matching selectedIndex 0, which the constructor shows at
        // its end.
        radio1.setSelected(true);
        radio2.setSelected(false);
        radio3.setSelected(false);
        radio4.setSelected(false);
        radio5.setSelected(false);
        radio6.setSelected(false);
        tokenRow = (TableRow) rootView.findViewById(ViewIds.tableRow4);
        altRow =  (TableRow) rootView.findViewById(ViewIds.tableRow5);
        tokenGroup = (LinearLayout)rootView.findViewById(ViewIds.tokengroup);
        tokenGrid = (GridView) rootView.findViewById(ViewIds.gv_token);
        rules = new ArrayList();
        // The adapter keeps this view as owner and reads rules from it, so rules must be created
        // before this line.
        tokenAdapter = new TokenGridAdapter(this, context);
        tokenGrid.setAdapter(tokenAdapter);
        // each button's tag holds the token id it inputs
        tokenButtons[0] =  (GridViewButton) rootView.findViewById(ViewIds.bt_00);
        // Tags are not consecutive and differ from the array index; for example, index 11 carries
        // 14 and index 27 carries 116. setHideitem matches on these tags, not on indices.
        tokenButtons[0].setTag(Integer.valueOf(2)); 
        tokenButtons[0].setOnClickListener(new TagClickListener(this));
        tokenButtons[1] =  (GridViewButton) rootView.findViewById(ViewIds.bt_01);
        tokenButtons[1].setTag(Integer.valueOf(3));
        tokenButtons[1].setOnClickListener(new TagClickListener(this));
        tokenButtons[2] =  (GridViewButton) rootView.findViewById(ViewIds.bt_02);
        tokenButtons[2].setTag(Integer.valueOf(4));
        tokenButtons[2].setOnClickListener(new TagClickListener(this));
        tokenButtons[3] =  (GridViewButton) rootView.findViewById(ViewIds.bt_03);
        tokenButtons[3].setTag(Integer.valueOf(5));
        tokenButtons[3].setOnClickListener(new TagClickListener(this));
        tokenButtons[4] =  (GridViewButton) rootView.findViewById(ViewIds.bt_04);
        tokenButtons[4].setTag(Integer.valueOf(6)); 
        tokenButtons[4].setOnClickListener(new TagClickListener(this));
        tokenButtons[5] =  (GridViewButton) rootView.findViewById(ViewIds.bt_05);
        tokenButtons[5].setTag(Integer.valueOf(7));
        tokenButtons[5].setOnClickListener(new TagClickListener(this));
        tokenButtons[6] =  (GridViewButton) rootView.findViewById(ViewIds.bt_06);
        tokenButtons[6].setTag(Integer.valueOf(8));
        tokenButtons[6].setOnClickListener(new TagClickListener(this));
        tokenButtons[7] =  (GridViewButton) rootView.findViewById(ViewIds.bt_07);
        tokenButtons[7].setTag(Integer.valueOf(9)); 
        tokenButtons[7].setOnClickListener(new TagClickListener(this));
        tokenButtons[8] =  (GridViewButton) rootView.findViewById(ViewIds.bt_08);
        tokenButtons[8].setTag(Integer.valueOf(10));
        tokenButtons[8].setOnClickListener(new TagClickListener(this));
        tokenButtons[9] =  (GridViewButton) rootView.findViewById(ViewIds.bt_09);
        tokenButtons[9].setTag(Integer.valueOf(11));
        tokenButtons[9].setOnClickListener(new TagClickListener(this));
        tokenButtons[10] =  (GridViewButton) rootView.findViewById(ViewIds.bt_dot);
        tokenButtons[10].setTag(Integer.valueOf(12));
        tokenButtons[10].setOnClickListener(new TagClickListener(this));
        tokenButtons[11] =  (GridViewButton) rootView.findViewById(ViewIds.bt_ph);
        tokenButtons[11].setTag(Integer.valueOf(14)); 
        tokenButtons[11].setOnClickListener(new TagClickListener(this));
        tokenButtons[12] =  (GridViewButton) rootView.findViewById(ViewIds.bt_if);
        tokenButtons[12].setTag(Integer.valueOf(15));
        tokenButtons[12].setOnClickListener(new TagClickListener(this));
        tokenButtons[13] =  (GridViewButton) rootView.findViewById(ViewIds.bt_land);
        tokenButtons[13].setTag(Integer.valueOf(20)); 
        tokenButtons[13].setOnClickListener(new TagClickListener(this));
        tokenButtons[14] =  (GridViewButton) rootView.findViewById(ViewIds.bt_6);
        tokenButtons[14].setTag(Integer.valueOf(22));
        tokenButtons[14].setOnClickListener(new TagClickListener(this));
        tokenButtons[15] =  (GridViewButton) rootView.findViewById(ViewIds.bt_7);
        tokenButtons[15].setTag(Integer.valueOf(23)); 
        tokenButtons[15].setOnClickListener(new TagClickListener(this));
        tokenButtons[16] =  (GridViewButton) rootView.findViewById(ViewIds.bt_8);
        tokenButtons[16].setTag(Integer.valueOf(24));
        tokenButtons[16].setOnClickListener(new TagClickListener(this));
        tokenButtons[17] =  (GridViewButton) rootView.findViewById(ViewIds.bt_9);
        tokenButtons[17].setTag(Integer.valueOf(25));
        tokenButtons[17].setOnClickListener(new TagClickListener(this));
        tokenButtons[18] =  (GridViewButton) rootView.findViewById(ViewIds.bt_5);
        tokenButtons[18].setTag(Integer.valueOf(26)); 
        tokenButtons[18].setOnClickListener(new TagClickListener(this));
        tokenButtons[19] =  (GridViewButton) rootView.findViewById(ViewIds.bt_10);
        tokenButtons[19].setTag(Integer.valueOf(27)); 
        tokenButtons[19].setOnClickListener(new TagClickListener(this));
        tokenButtons[20] =  (GridViewButton) rootView.findViewById(ViewIds.bt_1);
        tokenButtons[20].setTag(Integer.valueOf(28));
        tokenButtons[20].setOnClickListener(new TagClickListener(this));
        tokenButtons[21] =  (GridViewButton) rootView.findViewById(ViewIds.bt_2);
        tokenButtons[21].setTag(Integer.valueOf(29));
        tokenButtons[21].setOnClickListener(new TagClickListener(this));
        tokenButtons[22] =  (GridViewButton) rootView.findViewById(ViewIds.bt_3);
        tokenButtons[22].setTag(Integer.valueOf(30)); 
        tokenButtons[22].setOnClickListener(new TagClickListener(this));
        tokenButtons[23] =  (GridViewButton) rootView.findViewById(ViewIds.bt_4);
        tokenButtons[23].setTag(Integer.valueOf(31));
        tokenButtons[23].setOnClickListener(new TagClickListener(this));
        tokenButtons[24] =  (GridViewButton) rootView.findViewById(ViewIds.bt_and);
        tokenButtons[24].setTag(Integer.valueOf(32));
        tokenButtons[24].setOnClickListener(new TagClickListener(this));
        tokenButtons[25] =  (GridViewButton) rootView.findViewById(ViewIds.bt_or);
        tokenButtons[25].setTag(Integer.valueOf(33));
        tokenButtons[25].setOnClickListener(new TagClickListener(this));
        tokenButtons[26] = (GridViewButton) rootView.findViewById(ViewIds.bt_butnot);
        tokenButtons[26].setTag(Integer.valueOf(34));
        tokenButtons[26].setOnClickListener(new TagClickListener(this));
        tokenButtons[27] = (GridViewButton) rootView.findViewById(ViewIds.bt_ema);
        tokenButtons[27].setTag(Integer.valueOf(116));
        tokenButtons[27].setOnClickListener(new TagClickListener(this));
        // Labels and colors come from the tag. The name comes from getEquationName with "%d" and
        // "%s" removed, so a name "N(%d)" shows as "N()". The color comes from the type that
        // getEquationValue returns.
        for ( int i = 0; i< tokenButtons.length  ; i++)
        {
        	String message = EquationHelper.getEquationName(context, ((Integer)tokenButtons[i].getTag()).intValue());
        	int type = EquationHelper.getEquationValue(context, ((Integer)tokenButtons[i].getTag()).intValue());
        	message = message.replace("%d", "" );
        	message = message.replace("%s", "" );
        	tokenButtons[i].setText(message);
        	tokenButtons[i].setTextColor(EquationColors.getTextColor(type));
        	tokenButtons[i].setMaxLines(1);
        	tokenButtons[i].setGravity(Gravity.CENTER);
        }
        // Runs after the loop, so this fixed label replaces the looked-up name for token 116; the
        // color the loop set is kept.
        tokenButtons[27].setText("指數型移動平均");
        radio1.setOnClickListener(new TokenGroupClickListener(this));
        radio2.setOnClickListener(new TokenGroupClickListener(this));
        radio3.setOnClickListener(new TokenGroupClickListener(this));
        radio4.setOnClickListener(new TokenGroupClickListener(this));
        radio5.setOnClickListener(new TokenGroupClickListener(this));
        radio6.setOnClickListener(new TokenGroupClickListener(this));
        // Builds the first grid while inputListener is still null, so group 0 gets no exclusions
        // and group 4 would get no rules until refresh runs.
        this.settokengroup(selectedIndex);
    }

    public void setOnInputListener(ParamInputListener listener){
    	inputListener = listener;
    }
    
    /**
     * Drops the input silently when no listener is set.
     */
    public void notifyInput(int id , String sn)
    {
    	if (inputListener != null)        	
    		inputListener.onInput  (id , sn);
    }
    

    /**
     * Returns null without a listener; settokengroup treats that as an empty rule list.
     */
    public List getRuleList() {
    	if (inputListener != null) {
			return inputListener.getRules();
		} else {
			return null;    		
		}
    }
    /**
     * Without a listener this returns null, and settokengroup then passes null, not an empty list,
     * to buildOptionList; the three methods below behave the same.
     */
    public Integer[] getExcludeForRdio1()
    {
    	if (inputListener != null)        	
    		return inputListener.getExcludeForRdio1();
    	else
    		return null;
    }

    public Integer[] getExcludeForRdio2()
    {
    	if (inputListener != null)        	
    		return inputListener.getExcludeForRdio2();
    	else
    		return null;
    }

    public Integer[] getExcludeForRdio3()
    {
    	if (inputListener != null)        	
    		return inputListener.getExcludeForRdio3();
    	else
    		return null;
    }

    public Integer[] getExcludeForRdio4()
    {
    	if (inputListener != null)        	
    		return inputListener.getExcludeForRdio4();
    	else
    		return null;
    }

    /**
     * Returns the inflated tree that holds every widget; a host adds this to its layout.
     */
    public View  getView()
    {
        return rootView;
        
    }
    /**
     * Rebuilds the current group so new exclusions or rules from the listener show up;
     * requestLayout acts on this holder View, and the grid updates through the adapter
     * notification in settokengroup.
     */
    public void refresh()
    {
    	this.requestLayout();
    	this.settokengroup(selectedIndex);
    }
    
    public void setRadio1Text(String s)
    {
    	this.radio1.setText(s);
    }

    public void setRadio2Text(String s)
    {
    	this.radio2.setText(s);
    }

    public void setRadio3Text(String s)
    {
    	this.radio3.setText(s);
    }

    public void setRadio4Text(String s)
    {
    	this.radio4.setText(s);
    }
    public void setRadio5Text(String s)
    {
    	this.radio5.setText(s);
    }

    public void setRadio6Text(String s)
    {
    	this.radio6.setText(s);
    }
    
    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE; the five
     * methods below work the same way.
     */
    public void setRadio1Visible(int  visible )
    {
    	this.radio1.setVisibility(visible);
    }
    public void setRadio2Visible(int  visible)
    {
    	this.radio2.setVisibility(visible);
    }
    public void setRadio3Visible(int  visible)
    {
    	this.radio3.setVisibility(visible);
    }
    public void setRadio4Visible(int  visible)
    {
    	this.radio4.setVisibility(visible);
    }
    public void setRadio5Visible(int  visible)
    {
    	this.radio5.setVisibility(visible);
    }
    public void setRadio6Visible(int  visible)
    {
    	this.radio6.setVisibility(visible);
    }
    
    /**
     * Hides each keypad button whose tag is in lr; for example, [14, 116] hides the buttons at
     * indices 11 and 27. A null or empty list changes nothing, and this method never shows a
     * button again once it is hidden.
     */
    public void setHideitem(List lr)
    {
    	if (lr == null) return;
    	if (lr.size() == 0 ) return;
    	for (int i = 0 ;i < tokenButtons.length; i++)
    	{
    		// contains relies on Integer.equals, so lr must hold Integer values; Long values would
    		// match nothing.
    		if ( lr.contains( ((Integer)tokenButtons[i].getTag() ) ) ) {
    			tokenButtons[i].setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Clears rules first so that groups never pile up, then refills it for the selected group.
     * Groups 0 to 3 use option categories 1, 2, 4 and 3 with 3, 3, 2 and 2 columns. Group 4 shows
     * the listener's rules in one column, and group 5 swaps to the alternate row.
     */
    public void  settokengroup( int  select  ){	
    	rules.clear();
    	// Every value but 5, unknown ones included, shows the token row; an unknown value then
    	// matches no case and leaves an empty list with no notification.
    	if (select != 5) {
    		tokenRow.setVisibility(View.VISIBLE);
    		altRow.setVisibility(View.GONE);  		
		}
    	switch (select)
    	{
    	case 0:
    		tokenGrid.setNumColumns(3);
    		Integer[] iexclude = getExcludeForRdio1();
    		rules.addAll( EquationHelper.buildOptionList(context, 1, iexclude==null? null: Arrays.asList(iexclude) ) );
    		// Invalidation makes the grid query getCount again and rebuild every cell from the new
    		// rules.
    		tokenAdapter.notifyDataSetInvalidated();
    		break;
    	case 1:
    		tokenGrid.setNumColumns(3);
    		Integer[] iexclude2 = getExcludeForRdio2();
    		rules.addAll( EquationHelper.buildOptionList(context, 2, iexclude2==null? null: Arrays.asList(iexclude2) ) );
    		tokenAdapter.notifyDataSetInvalidated();
    		break;
    		
    	case 2:
    		tokenGrid.setNumColumns(2);
    		Integer[] iexclude3 = getExcludeForRdio3();
    		// The third selector uses category 4 and the fourth uses category 3, not the other way
    		// round.
    		rules.addAll( EquationHelper.buildOptionList(context, 4, iexclude3==null? null: Arrays.asList(iexclude3) ));
    		tokenAdapter.notifyDataSetInvalidated();
    		break;

    	case 3:
    		tokenGrid.setNumColumns(2);
    		Integer[] iexclude4 = getExcludeForRdio4();
    		rules.addAll( EquationHelper.buildOptionList(context, 3, iexclude4==null? null: Arrays.asList(iexclude4) ));
    		tokenAdapter.notifyDataSetInvalidated();
    		break;
    	case 4://規則
    		tokenGrid.setNumColumns(1);
    		List aList =  getRuleList(); 
    		// With no listener the rules stay empty, so the grid shows no cells.
    		if (aList != null) {
        		rules.addAll( aList );				
			}
    		tokenAdapter.notifyDataSetInvalidated();
    		break;
    	case 5:
    		// Only the rows switch here; rules was cleared above, but the adapter is not notified.
    		altRow.setVisibility(View.VISIBLE);
    		tokenRow.setVisibility(View.GONE);
    		break;
    	}  
    }

}
