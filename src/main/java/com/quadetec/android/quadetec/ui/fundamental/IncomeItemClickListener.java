/*
 * Handles a click on an income statement row. It swaps the list for the chart, picks the chart
 * metric from the row's position and titles the chart with that row's label. Plain and accumulated
 * statements pass false; combined ones pass true and add the combine text to the title.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

   class IncomeItemClickListener implements View.OnClickListener {

      final FundamentalListAdapter2 row;
      IncomeItemClickListener(FundamentalListAdapter2 row) {
         this.row = row;
      }

      @Override
      public void onClick(View view) {
         FundamentalFinanceFragment.financeChartLayout
               .setVisibility(View.VISIBLE);
         FundamentalFinanceFragment.financeListLayout
               .setVisibility(View.GONE);
         	// The tag must be a StatementRowViewHolder; its index is the row's position in
         	// incomeLabels.
         	StatementRowViewHolder tag = (StatementRowViewHolder)view.getTag();

         	// Types are compared by name(). Any other report type switches to the chart but sets
         	// nothing.
         	if (row.reportType.name().equals(StatementType.Income_Statement
               .name())||row.reportType.name().equals(StatementType.ACC_Income_Statement
               .name())) {
            // Only rows 4 and 12 change the metric; any other row keeps the previous metric but
            // still retitles the chart.
            if (tag.index == 4) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.OperatingIncome, false);
            }
            else if (tag.index == 12) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.NetIncome, false);
            }
            // Example: row 12 of a plain statement sets NetIncome and shows incomeLabels[12]
            // followed by the income_single string in brackets.
            FundamentalFinanceFragment.financeTypeText.setText(row.fundamentals.incomeLabels
                  [tag.index] + "(" + row.fundamentals.getResources().getString(ResourceIds2.income_single) + ")");
         } else if (row.reportType.name().equals(StatementType.Combine_Income_Statement
               .name())||row.reportType.name().equals(StatementType.ACC_Combine_Income_Statement
               .name())) {
            if (tag.index == 4) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.OperatingIncome, true);
            }
            else if (tag.index == 12) {
               FundamentalFinanceFragment.setFinanceType(FinanceMetric.NetIncome, true);
            }
            FundamentalFinanceFragment.financeTypeText.setText(row.fundamentals.incomeLabels
                  [tag.index] + "(" + row.fundamentals.getResources().getString(ResourceIds2.combine) +
                  row.fundamentals.getResources().getString(ResourceIds2.income_single) + ")");
         } 
      }
   }
