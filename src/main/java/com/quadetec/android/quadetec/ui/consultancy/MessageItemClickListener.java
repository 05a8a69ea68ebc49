/*
 * Opens the tapped message in VIP_MessageContentActivity, passing its unique id, body and title as
 * extras, and waits for a result with request code 0.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MessageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final VIP_MessageActivity activity;

  MessageItemClickListener(VIP_MessageActivity paramVIP_MessageActivity)
  {
    this.activity = paramVIP_MessageActivity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // A long press that is not consumed can also fire a click on release, so the flag set by the
    // long-click listener suppresses opening here. The flag is then cleared either way.
    if (!this.activity.longPressed)
    {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("unique", (String) ((Map) VIP_MessageActivity.messages.get(position)).get("unique"));
      bundle.putString("body", (String) ((Map) VIP_MessageActivity.messages.get(position)).get("body"));
      bundle.putString("title", (String) ((Map) VIP_MessageActivity.messages.get(position)).get("title"));
      intent.setClass(this.activity, VIP_MessageContentActivity.class).putExtras(bundle);
      this.activity.startActivityForResult(intent, 0);
    }
    this.activity.longPressed = false;
  }
}
