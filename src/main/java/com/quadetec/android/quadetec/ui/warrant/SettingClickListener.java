/*
 * Opens the settings screen with the calculator's current goal price and goal IV button texts as
 * extras, so the screen's result comes back to the calculator activity's onActivityResult under
 * request code 2.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SettingClickListener
  implements View.OnClickListener
{
  final WarrantCalcActivity activity;

  SettingClickListener(WarrantCalcActivity calcActivity)
  {
    this.activity = calcActivity;
  }

  @Override
  public void onClick(View view)
  {
    Bundle bundle = new Bundle();
    bundle.putString("goalprive", this.activity.goalPriceButton.getText().toString());
    bundle.putString("goalIV", this.activity.goalIvButton.getText().toString());
    this.activity.startActivityForResult(new Intent(this.activity, WarrantSettingActivity.class).putExtras(bundle), 2);
  }
}
