/*
 * Receives screen broadcasts for KeyguardService and opens KeyguardActivity: on screen off it
 * launches from the current activity or, with none, from the receiver's context in a new task; on
 * screen on it relaunches only on the isQ98S() and isQuadetecFs() builds.
 */
package com.quadetec.android.quadetec.ui.keyguard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;

class ScreenStateReceiver extends BroadcastReceiver
{
  private boolean enabled = true;

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("android.intent.action.SCREEN_OFF"))
    {
      // enabled is cleared on screen off and set again on screen on, so repeated off broadcasts
      // with no on between them launch once.
      if (this.enabled)
      {
        this.enabled = false;
        // With no current activity, the receiver's context is used, and
        // FLAG_ACTIVITY_NEW_TASK lets it start an activity.
        if (Quadetec.getCurrentActivity() != null)
          launchKeyguard(Quadetec.getCurrentActivity());
        else
          launchKeyguardActivity(context, Intent.FLAG_ACTIVITY_NEW_TASK);
      }
    }
    else if ((intent.getAction().equals("android.intent.action.SCREEN_ON")) && (!this.enabled))
    {
      this.enabled = true;
      // getCurrentActivity may be null here; launchKeyguardActivity then starts nothing.
      if ((Quadetec.isQ98S()) || (Quadetec.isQuadetecFs()))
        launchKeyguard(Quadetec.getCurrentActivity());
    }
  }

  private void launchKeyguard(Context context)
  {
    launchKeyguardActivity(context, 0);
  }

  private void launchKeyguardActivity(Context context, int extraFlags)
  {
    // No launch without a context, or when the context is already the keyguard activity, so a
    // second lock screen is not stacked on the first.
    if ((context != null) && (!(context instanceof KeyguardActivity)))
    {
      Intent intent = new Intent(context, KeyguardActivity.class);
      // On those two builds CLEAR_TASK is added as well, emptying the task before the keyguard
      // starts.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | ((Quadetec.isQ98S()) || (Quadetec.isQuadetecFs()) ? extraFlags | Intent.FLAG_ACTIVITY_CLEAR_TASK : extraFlags));
      Quadetec.onKeyguardLaunch();
      context.startActivity(intent);
      // Zero enter and exit animations make the lock screen appear with no transition.
      if ((context instanceof Activity))
        ((Activity)context).overridePendingTransition(0, 0);
    }
  }
}
