/*
 * Switches history mode on or off across RealtimeCountFragment2 and Trade_distribute when a toggle
 * changes, then reloads data and hides the crosshair.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;
import android.widget.CompoundButton;

class ToggleListener implements CompoundButton.OnCheckedChangeListener {

        final RealtimeCountFragment2 rcf2;

        ToggleListener(RealtimeCountFragment2 rcf2) {
            this.rcf2 = rcf2;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RealtimeCountFragment2.toggle1State = isChecked;
            rcf2.historyButton.setEnabled(isChecked);
            Trade_distribute.historyMode = isChecked;
            // Unchecking forces toggleButton2 on and hides the date range. Checking shows the date
            // range and runs history selection before the refresh below.
            if(isChecked== false){
                rcf2.toggleButton2.setChecked(true);
                Trade_distribute.historyMode = false;
                rcf2.dateRangeText.setVisibility(View.INVISIBLE);
            }else{
                Trade_distribute.historyMode = true;
                rcf2.dateRangeText.setVisibility(View.VISIBLE);
                rcf2.onHistorySelected();
            }
            rcf2.refreshData();
            rcf2.distributionTouchView.hideCrosshair();
        }
    }
