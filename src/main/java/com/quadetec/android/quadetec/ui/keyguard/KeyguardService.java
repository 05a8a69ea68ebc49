/*
 * Service that turns off the system keyguard while it runs and listens for screen on and off
 * broadcasts through a ScreenStateReceiver. Repeated starts register nothing new while a receiver
 * exists; onDestroy unregisters it and turns the keyguard back on.
 */
package com.quadetec.android.quadetec.ui.keyguard;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class KeyguardService extends Service
{
  private KeyguardManager.KeyguardLock keyguardLock;
  private BroadcastReceiver screenReceiver;

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public void onDestroy()
  {
    if (this.screenReceiver != null)
    {
      unregisterReceiver(this.screenReceiver);
      setKeyguardDisabled(false);
      this.screenReceiver = null;
    }
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    if (this.screenReceiver == null)
    {
      setKeyguardDisabled(true);
      IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
      filter.addAction("android.intent.action.SCREEN_OFF");
      this.screenReceiver = new ScreenStateReceiver();
      registerReceiver(this.screenReceiver, filter);
    }
    // 1 is START_STICKY, so the system restarts the service if it is killed.
    return 1;
  }

  private void setKeyguardDisabled(boolean disabled)
  {
    // One KeyguardLock is created lazily and reused, since reenableKeyguard acts on the lock that
    // disabled the keyguard.
    if (this.keyguardLock == null)
      this.keyguardLock = ((KeyguardManager)getSystemService("keyguard")).newKeyguardLock("Quadetec");
    if (disabled)
      this.keyguardLock.disableKeyguard();
    else
      this.keyguardLock.reenableKeyguard();
  }

  public static void startKeyguardService(Context context)
  {
    context.startService(new Intent(context, KeyguardService.class));
  }

  public static void stopKeyguardService(Context context)
  {
    context.stopService(new Intent(context, KeyguardService.class));
  }
}
