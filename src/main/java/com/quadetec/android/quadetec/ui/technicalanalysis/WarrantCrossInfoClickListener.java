/*
 * Hides the warrant cross info view it was built with whenever the clicked view is tapped.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

class WarrantCrossInfoClickListener implements View.OnClickListener
{
   final WarrntCrossInfoView infoView;

   WarrantCrossInfoClickListener(WarrntCrossInfoView infoView)
   {
      this.infoView = infoView;
   }

   @Override
   public void onClick(View v)
   {

      infoView.hide();

   }
}
