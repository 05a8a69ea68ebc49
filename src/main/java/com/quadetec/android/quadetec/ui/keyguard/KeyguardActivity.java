/*
 * Lock screen activity: onCreate builds a KeyguardView, puts its layout in a full-screen
 * KeyguardOverlay and shows it, while pause and resume stop and restart the view's clock and quote
 * updates. The static overlay lets stopKeyguard remove it without an instance, switch the launcher
 * entry back and report the unlock.
 */
package com.quadetec.android.quadetec.ui.keyguard;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;

public class KeyguardActivity extends ActionMenuActivity
{
  /**
   * Static so stopKeyguard can hide the overlay without an activity instance; it holds the most
   * recently created overlay until that overlay is hidden.
   */
  static KeyguardOverlay overlay = null;
  /**
   * Remembers the overlay this instance made, so onDestroy hides it only while it is still the
   * current one and a newer activity's overlay survives.
   */
  private KeyguardOverlay createdOverlay = null;
  KeyguardView keyguardView;

  @Override
  protected boolean hasMarqueeTop()
  {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // These flags let the window show above the system lock screen and dismiss a lock screen that
    // is not secure.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    this.keyguardView = new KeyguardView(this);
    overlay = new KeyguardOverlay(this);
    this.createdOverlay = overlay;
    // The view must be set before show, which adds nothing while it is null.
    overlay.setOverlayView(this.keyguardView.getview());
    overlay.show();
    setKeyguardAliasesEnabled(this, true);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    this.keyguardView.stopUpdates();
  }

  @Override
  protected void onDestroy()
  {
    if ((overlay != null) && (overlay == this.createdOverlay))
    {
      overlay.hide();
      overlay = null;
    }
    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Applied on every resume, so the aliases are enabled again even if stopKeyguard turned them
    // off meanwhile.
    setKeyguardAliasesEnabled(this, true);
    this.keyguardView.startUpdates();
  }

  // switches the launcher entry between the main activity and the keyguard aliases
  public static void setKeyguardAliasesEnabled(Context context, boolean enabled)
  {
    // Only builds where isQ98S() or isQuadetecFs() holds swap launcher entries; on others this
    // method does nothing.
    if ((Quadetec.isQ98S()) || (Quadetec.isQuadetecFs()))
    {
      PackageManager packageManager = context.getPackageManager();
      ComponentName mainComponent = new ComponentName(context.getPackageName(), "com.quadetec.android.quadetec.Quadetec");
      ComponentName mainAlias = new ComponentName(context.getPackageName(), "com.quadetec.android.quadetec.QuadetecAlias");
      ComponentName keyguardAlias = new ComponentName(context.getPackageName(), "com.quadetec.android.quadetec.ui.keyguard.KeyguardActivityAlias");
      if (enabled)
      {
        // State 2 disables a component and 1 enables it; flag 1 keeps the app process running.
        // Enabling hides the main entry and exposes both aliases.
        packageManager.setComponentEnabledSetting(mainComponent, 2, 1);
        packageManager.setComponentEnabledSetting(mainAlias, 1, 1);
        packageManager.setComponentEnabledSetting(keyguardAlias, 1, 1);
      }
      else
      {
        // Reverse order: the keyguard alias goes first and the main component returns last.
        packageManager.setComponentEnabledSetting(keyguardAlias, 2, 1);
        packageManager.setComponentEnabledSetting(mainAlias, 2, 1);
        packageManager.setComponentEnabledSetting(mainComponent, 1, 1);
      }
    }
  }

  public static void stopKeyguard(Context context)
  {
    if (overlay != null)
    {
      overlay.hide();
      overlay = null;
    }
    setKeyguardAliasesEnabled(context, false);
    Quadetec.onKeyguardUnlock();
    setTransitionType(2);
    setSkipNextTransition(true);
  }
}
