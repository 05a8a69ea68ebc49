/*
 * Click handler that acts only while compare mode is on and the panel's type position is not 2. It
 * then opens the commodity selector in mode 7 with request code 1 and schedules the delayed label
 * reset.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class CommoditySelectClickListener2 implements View.OnClickListener {

   final FundamentalPanel fragment;
   CommoditySelectClickListener2(FundamentalPanel fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      if (TabFragment.tredCompardFlag == true && fragment.getTypePosition() != 2) {

         Bundle bundle = new Bundle();
         bundle.putInt("mode", 7);

         Intent intent = new Intent(fragment.context,
               Commodityselector_q98.class);
         intent.putExtras(bundle);
         // The result is delivered to the active FragmentTabActivity, not to this panel.
         FragmentTabActivity.activeInstance.startActivityForResult(intent, 1);
   
         // The Thread serves only as a Runnable: runOnUiThread calls its run(), so
         // PostDelayedResetTask runs on the UI thread and no thread is started.
         FragmentTabActivity.activeInstance.runOnUiThread(new Thread(new PostDelayedResetTask(this)));
      }
   }
}
