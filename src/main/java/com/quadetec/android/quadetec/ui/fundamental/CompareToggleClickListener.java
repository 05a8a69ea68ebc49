/*
 * Click handler that flips the global compare flag, shows or hides both stock buttons on every
 * child panel to match, and saves the flag to the "tabfragment" preferences. It then rebuilds the
 * period labels and items from the report that fits the new mode. Last, it reselects the quarter
 * on four child panels and redraws the list.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;

    class CompareToggleClickListener implements View.OnClickListener {

        final FundamentalPanel fragment;
        private final StatementType statementType;

        CompareToggleClickListener(FundamentalPanel fragment, StatementType statementType) {
           this.fragment = fragment;
           this.statementType = statementType;
        }

        @Override
        public void onClick(View view) {
           // With the flag off, compare turns on and the buttons become VISIBLE; with it on,
           // compare turns off and the buttons become GONE.
           if (TabFragment.tredCompardFlag != true) {
              for (int i = 0; i < fragment.childPanels.length; i++) {
              fragment.childPanels[i].getButtonStock1().setVisibility(View.VISIBLE);
           	  fragment.childPanels[i].getButtonStock2().setVisibility(View.VISIBLE);
              }
              TabFragment.tredCompardFlag = true;
              fragment.prefs = fragment.context.getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
              // commit() writes synchronously, so the stored flag matches
              // TabFragment.tredCompardFlag once this returns.
              fragment.prefs.edit().putBoolean("tred_compard_flag", TabFragment.tredCompardFlag).commit();
           } else {
              for (int i = 0; i < fragment.childPanels.length; i++) {
              fragment.childPanels[i].getButtonStock1().setVisibility(View.GONE);
           	  fragment.childPanels[i].getButtonStock2().setVisibility(View.GONE);
              }
              TabFragment.tredCompardFlag = false;
              fragment.prefs = fragment.context.getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
              fragment.prefs.edit().putBoolean("tred_compard_flag", TabFragment.tredCompardFlag).commit();
           }

           // Labels always come from the default report; only the items switch to fragment.report
           // when compare is on.
           fragment.loadPeriodLabels(statementType,FundamentalPanel.defaultReport );
           if(TabFragment.tredCompardFlag==true) {
        	   fragment.fillPeriodItems(statementType,fragment.report   );
           }
           else {
        	   fragment.fillPeriodItems(statementType,FundamentalPanel.defaultReport  );
           }

           // Indexes childPanels 0 to 3 directly, so fewer than four child panels would throw
           // here; all four calls use the same getQButton2() button.
           fragment.selectQuarter2(fragment.childPanels[0].statementType, fragment.getQButton2());
           fragment.selectQuarter2(fragment.childPanels[1].statementType, fragment.getQButton2());
           fragment.selectQuarter2(fragment.childPanels[2].statementType, fragment.getQButton2());
           fragment.selectQuarter2(fragment.childPanels[3].statementType, fragment.getQButton2());
           fragment.adapter.notifyDataSetChanged();
        }
     }
