/*
 * Handles taps on the technical chart toolbar: the day, week and month period buttons, the
 * minute-period picker, the multi-chart compare toggle, and the draw and erase tools. Most
 * branches write shared static state in TabFragment or trendlinechart, update the buttons of the
 * TechnicalChartFragment it was built with, and then ask that fragment to redraw. The chosen
 * period is saved to AppPreferences under a separate key in tech action mode, and the last step of
 * every click reads it back to decide whether to enable the multi-chart button. Minute periods are
 * set later by TimeLineChoiceListener, from the dialog opened here.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import static com.quadetec.android.quadetec.data.cache.Period.DAILY;
import static com.quadetec.android.quadetec.data.cache.Period.MINUTE_1;
import static com.quadetec.android.quadetec.data.cache.Period.MINUTE_5;
import static com.quadetec.android.quadetec.data.cache.Period.MONTHLY;
import static com.quadetec.android.quadetec.data.cache.Period.WEEKLY;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class ChartTabClickListener implements View.OnClickListener
{
   final TechnicalChartFragment fragment;

   public ChartTabClickListener(TechnicalChartFragment fragment)
   {
      this.fragment = fragment;
   }

   /**
    * Dispatches on the tapped view's id; an id that matches no branch still runs the trailing
    * multi-chart check.
    */
   @Override
   public void onClick(View v)
   {
      int id = v.getId();
      if (id == ViewIds.ta_daychart)
      {
         // Each period change first clears trendlinechart.eraseMode.
         trendlinechart.eraseMode = false;

         // TabFragment.chartPeriod is static, so the new period is seen by every chart that reads
         // it, not only this fragment.
         TabFragment.chartPeriod = DAILY;

         fragment.updateToolbarState();
         // Normal mode and tech action mode remember their periods under separate preference keys,
         // so switching modes restores each one's own choice.
         if (!TabFragment.isTechActionMode)
         {
            AppPreferences.getInstance(fragment.hostActivity).setTechPeriod(DAILY.name());
         }
         else
         {
            AppPreferences.getInstance(fragment.hostActivity).setTechActionPeriod(DAILY.name());
         }
         // The redraw runs last, after the period, toolbar and preference are all updated, so the
         // chart is built from the new period.
         fragment.refreshChart();

      }
      else if (id == ViewIds.ta_weekchart)
      {
         trendlinechart.eraseMode = false;

         TabFragment.chartPeriod = WEEKLY;

         fragment.updateToolbarState();
         if (!TabFragment.isTechActionMode)
         {
            AppPreferences.getInstance(fragment.hostActivity).setTechPeriod(WEEKLY.name());
         }
         else
         {
            AppPreferences.getInstance(fragment.hostActivity).setTechActionPeriod(WEEKLY.name());
         }
         fragment.refreshChart();

      }
      else if (id == ViewIds.ta_monthchart)
      {
         trendlinechart.eraseMode = false;

         TabFragment.chartPeriod = MONTHLY;

         fragment.updateToolbarState();
         if (!TabFragment.isTechActionMode)
         {
            AppPreferences.getInstance(fragment.hostActivity).setTechPeriod(MONTHLY.name());
         }
         else
         {
            AppPreferences.getInstance(fragment.hostActivity).setTechActionPeriod(MONTHLY.name());
         }

         fragment.refreshChart();

      }
      else if (id == ViewIds.ta_cutchart)
      {

         // With no period chosen yet, MINUTE_5 is assumed so the ordinal arithmetic below has a
         // value to work from.
         if (TabFragment.chartPeriod == null)
         {
            TabFragment.chartPeriod = MINUTE_5;
         }

         // Turns the current period into a preselected dialog row. Periods ordered before MINUTE_5
         // select row 0; otherwise the row is the ordinal offset from MINUTE_1 for futures or from
         // MINUTE_5 for other products. Example: a stock on MINUTE_5 gives MINUTE_5.ordinal()
         // minus MINUTE_5.ordinal(), which is 0, the first row.
         int selectedPosition = TabFragment.chartPeriod.ordinal();
         if (selectedPosition < MINUTE_5.ordinal())
         {
            selectedPosition = 0;
         }
         else
         {
            if (fragment.stockInfo.getType() == ProductType.Future)
            {
               selectedPosition = selectedPosition - MINUTE_1.ordinal();

            }
            else
            {
               selectedPosition = selectedPosition - MINUTE_5.ordinal();

            }
         }

         int choicesResId;
         // Futures get their own list of choices; TimeLineChoiceListener uses the same resource id
         // to map the picked row to minutes.
         if (fragment.stockInfo.getType() == ProductType.Future)
         {
            choicesResId = ResourceIds.future_time_line;
         }
         else
         {
            choicesResId = ResourceIds.time_line;
         }

         TimeLineChoiceListener listener = new TimeLineChoiceListener(this, choicesResId);

         new AlertDialog.Builder(fragment.hostActivity).setTitle(ResourceIds2.cutline).setSingleChoiceItems(choicesResId, selectedPosition, listener).show();

      }
      else if (id == ViewIds.ta_ib_multchart)
      {
         // The cut button takes the flag's value from before the toggle, so it is disabled while
         // comparing and re-enabled when comparing stops. Q98F builds leave it as it is.
         if (!Quadetec.isQ98F())
         {
            fragment.cutButton.setEnabled(TabFragment.tredCompardFlag);
         }
         Log.e("chartdebug", "ta_ib_multchart");
         if (!TabFragment.tredCompardFlag)
         {

            // When valueType is 1, turning comparison on hides both field buttons and lays out the
            // charts again.
            TabFragment.tredCompardFlag = true;
            if (MainValueView.valueType == 1)
            {
               if (TabFragment.fieldButton != null)
               {
                  TabFragment.fieldButton.setVisibility(View.GONE);
               }
               if (TabFragment.fieldPatternButton != null)
               {
                  TabFragment.fieldPatternButton.setVisibility(View.GONE);
               }

               fragment.applyChartLayout();
            }

            fragment.multiChartButton.setSelected(true);
            fragment.multiChartMsgView.setVisibility(View.VISIBLE);

            // The label shows the first chart condition's commodity; with an empty id the message
            // view is shown but its text is not set.
            String conditionText = Chart.chartConditions[0].commodityId;

            if (!conditionText.equals(""))
            {

               // On a cache miss the symbol is loaded first; if the entry is still absent
               // afterwards, the label keeps its old text.
               if (!PortfolioManager.symbolCache.containsKey(conditionText))
               {

                  PortfolioManager.loadSymbol(conditionText);
               }
               PortfolioEntry entry = PortfolioManager.symbolCache.get(conditionText);
               if (entry != null)
               {
                  fragment.multiChartMsgView.setText(entry.getDisplayName());
               }
               fragment.multiChartMsgView.setSelected(true);

            }

         }
         else
         {

            // Turning comparison off restores only one field button: the pattern button in the US
            // region, the plain field button elsewhere.
            TabFragment.tredCompardFlag = false;
            fragment.multiChartButton.setSelected(false);
            fragment.multiChartMsgView.setVisibility(View.GONE);
            if (Quadetec.isUsRegion())
            {
               if (TabFragment.fieldPatternButton != null)
               {
                  TabFragment.fieldPatternButton.setVisibility(View.VISIBLE);
               }
            }
            else
            {
               if (TabFragment.fieldButton != null)
               {
                  TabFragment.fieldButton.setVisibility(View.VISIBLE);
               }
            }

            fragment.applyChartLayout();
         }

         // The toggle is saved with commit, which writes synchronously, so the stored flag is
         // current before the chart refreshes.
         fragment.hostActivity.getSharedPreferences("tabfragment", Context.MODE_PRIVATE).edit().putBoolean("tred_compard_flag", TabFragment.tredCompardFlag).commit();
         fragment.refreshChart();
      }

      else if (id == ViewIds.ta_ib_paint)
      {
         // Outside delete mode, the paint button toggles drawing on and off.
         if (!trendlinechart.deleteMode)
         {

            if (!trendlinechart.drawEnabled)
            {
               // On builds other than Q98F, enabling drawing also opens the analysis tool dialog,
               // puts the main chart into drawing mode and resizes the charts.
               if (!Quadetec.isQ98F())
               {
                  fragment.showAnalyzeToolDialog();
                  TechnicalChartFragment.mainChart.setDrawing(true);
                  TechnicalChartFragment.updateChartWidths();
               }
               // The left visible index is updated for every build, before drawing is enabled.
               TechnicalChartFragment.updateLeftVisibleIndex();
               trendlinechart.drawEnabled = true;
            }
            else
            {
               // Turning drawing off also ends trend mode and repaints the trend line chart so
               // unfinished strokes disappear.
               trendlinechart.drawEnabled = false;
               trendlinechart.trendMode = false;
               TechnicalChartFragment.trendLineChart.invalidateView();

            }

         }
         else
         {
            // In delete mode, the paint button switches straight to drawing rather than toggling,
            // leaving delete mode.
            if (!Quadetec.isQ98F())
            {
               fragment.showAnalyzeToolDialog();
               TechnicalChartFragment.mainChart.setDrawing(true);
               TechnicalChartFragment.updateChartWidths();
            }
            TechnicalChartFragment.updateLeftVisibleIndex();
            trendlinechart.deleteMode = false;
            trendlinechart.drawEnabled = true;

         }

         // Both tool buttons mirror the flags after every tap, so at most one of them shows as
         // selected.
         TechnicalChartFragment.easerButton.setSelected(trendlinechart.deleteMode);
         TechnicalChartFragment.paintButton.setSelected(trendlinechart.drawEnabled);

         TechnicalChartFragment.hideCrossInfo();

      }

      else if (id == ViewIds.ta_ib_easer)
      {
         // While drawing, the eraser switches to delete mode and clears the drawing and trend
         // flags; otherwise it toggles delete mode, showing the eraser menu only when turning it
         // on.
         if (trendlinechart.drawEnabled)
         {
            trendlinechart.drawEnabled = false;
            trendlinechart.trendMode = false;

            trendlinechart.deleteMode = true;

            if (!Quadetec.isQ98F())
            {
               fragment.showEaserToolMenu();
            }
         }
         else
         {
            if (trendlinechart.deleteMode)
            {
               trendlinechart.deleteMode = false;

            }
            else
            {
               trendlinechart.deleteMode = true;
               if (!Quadetec.isQ98F())
               {
                  fragment.showEaserToolMenu();
               }
            }
         }

         TechnicalChartFragment.easerButton.setSelected(trendlinechart.deleteMode);
         TechnicalChartFragment.paintButton.setSelected(trendlinechart.drawEnabled);

         TechnicalChartFragment.hideCrossInfo();

      }

      // Reads the stored period back from preferences rather than from TabFragment.chartPeriod.
      // Period.valueOf throws if the stored text is not a Period constant name.
      Period chartPeriod = !TabFragment.isTechActionMode ? Period.valueOf(AppPreferences.getInstance(fragment.hostActivity).getTechPeriod()) : Period.valueOf(AppPreferences.getInstance(fragment.hostActivity).getTechActionPeriod());
      // This step only ever enables the button, for non-intraday periods; TimeLineChoiceListener
      // disables it when a minute period is picked.
      if (!chartPeriod.isIntraday() && !Quadetec.isQ98F())
      {
         fragment.multiChartButton.setEnabled(true);
      }

   }

}
