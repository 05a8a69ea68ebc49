/*
 * Handles a click on a key ratio row. It shows the chart instead of the list, maps the row's
 * position to a chart metric and titles the chart with that row's label. Key_Ratios and
 * ACC_Key_Ratios pass false; the combined types pass true and add the combine text to the title.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

   class RatioItemClickListener implements View.OnClickListener {

      final FundamentalListAdapter2 row;
      RatioItemClickListener(FundamentalListAdapter2 row) {
         this.row = row;
      }

      @Override
      public void onClick(View view) {
    	  // The cast comes before the layout switch, so a view tagged with anything else throws
    	  // before the chart is shown.
    	  StatementRowViewHolder tag = (StatementRowViewHolder)view.getTag();
         FundamentalFinanceFragment.financeChartLayout
               .setVisibility(View.VISIBLE);
         FundamentalFinanceFragment.financeListLayout
               .setVisibility(View.GONE);
           // Types match by name(); any other report type shows the chart and sets nothing else.
           if (row.reportType.name()
               .equals(StatementType.Key_Ratios.name())||row.reportType.name()
               .equals(StatementType.ACC_Key_Ratios.name())) {
            // Rows 1, 5, 6, 10 and 11 map to GrossMargin, NetValue, RevPerShare, ReturnOnEquity
            // and ReturnOnAssets. Any other row keeps the previous metric but still retitles the
            // chart.
            if (tag.index == 1) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.GrossMargin, false);
            }
            else if (tag.index == 5) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.NetValue, false);
            }
            else if (tag.index == 6) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.RevPerShare, false);
            }
            else if (tag.index == 10) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.ReturnOnEquity, false);
            }
            else if (tag.index == 11) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.ReturnOnAssets, false);
            }
            // The title takes its label from keyRatioLabels, followed by the income_single string
            // in brackets.
            FundamentalFinanceFragment.financeTypeText.setText(row.fundamentals.keyRatioLabels
                  [tag.index] + "(" + row.fundamentals.getResources().getString(ResourceIds2.income_single) + ")");
         }
           else if (row.reportType.name()
                   .equals(StatementType.Combine_Key_Ratios.name())||row.reportType.name()
                   .equals(StatementType.ACC_Combine_Key_Ratios.name())) {
                if (tag.index == 1) {
                   FundamentalFinanceFragment.setFinanceType(FinanceMetric.GrossMargin, true);
                }
                else if (tag.index == 5) {
                   FundamentalFinanceFragment.setFinanceType(FinanceMetric.NetValue, true);
                }
                else if (tag.index == 6) {
                   FundamentalFinanceFragment.setFinanceType(FinanceMetric.RevPerShare, true);
                }
                else if (tag.index == 10) {
                   FundamentalFinanceFragment.setFinanceType(FinanceMetric.ReturnOnEquity, true);
                }
                else if (tag.index == 11) {
                   FundamentalFinanceFragment.setFinanceType(FinanceMetric.ReturnOnAssets, true);
                }
                // Example: row 10 of a combined table sets ReturnOnEquity with true, and the title
                // is keyRatioLabels[10] followed by the combine and income_single strings in
                // brackets.
                FundamentalFinanceFragment.financeTypeText.setText(row.fundamentals.keyRatioLabels
                      [tag.index] + "(" + row.fundamentals.getResources().getString(ResourceIds2.combine) +
                      row.fundamentals.getResources().getString(ResourceIds2.income_single) + ")");
             }
      }
   }
