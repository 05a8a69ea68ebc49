/*
 * Counts taps on the first two list rows in the activity's secretStep and secretCount fields and
 * opens OrderSecret when the sequence is complete; every other tap on those rows shows dialog 2 or
 * 3.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderSecretClickListener
  implements AdapterView.OnItemClickListener
{
  final OrderLoginActivity activity;
  
  OrderSecretClickListener(OrderLoginActivity activity)
  {
    this.activity = activity;
  }
  
  // Two taps on the first row, three on the second, then one more on the first opens OrderSecret
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (position == 0)
    {
      if ((this.activity.secretStep == 2) && (this.activity.secretCount == 3))
      {
        this.activity.secretStep = 0;
        this.activity.secretCount = 0;
        // Both counters are reset before the launch, so the whole sequence must be entered again
        // next time.
        this.activity.startActivity(new Intent(this.activity, OrderSecret.class));
      }
      else
      {
        OrderLoginActivity loginActivity = this.activity;
        // A third first-row tap without the full sequence pushes the step from 2 to 3, which
        // resets both counters to zero.
        loginActivity.secretStep = (1 + loginActivity.secretStep);
        if (this.activity.secretStep > 2) {
          this.activity.secretStep = 0;
          this.activity.secretCount = 0;
        }
        this.activity.showDialog(2);
      }
    }
    else if (position == 1)
    {
      if (this.activity.secretStep == 2) {
        this.activity.secretCount = (1 + this.activity.secretCount);
      } else {
        // A second-row tap before step 2 restarts the sequence by zeroing both counters.
        this.activity.secretStep = (this.activity.secretCount = 0);
      }
      this.activity.showDialog(3);
    }
  }
}
