/*
 * Full-screen window for the lock screen content: the constructor takes the activity's
 * WindowManager and builds match-parent params, setOverlayView supplies the content, show adds it
 * and hide removes it.
 */
package com.quadetec.android.quadetec.ui.keyguard;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class KeyguardOverlay
{
  private Activity activity;
  private View overlayView;
  private WindowManager windowManager;
  private WindowManager.LayoutParams layoutParams;

  public KeyguardOverlay(Activity activity)
  {
    this.activity = activity;
    initLayoutParams();
  }

  private void initLayoutParams()
  {
    this.windowManager = this.activity.getWindowManager();
    this.layoutParams = new WindowManager.LayoutParams();
    this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    // TYPE_SYSTEM_ERROR places the window above the lock screen, and FLAG_LAYOUT_IN_SCREEN lets it
    // cover the status bar area.
    this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    this.layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
  }

  public void show()
  {
    // show does nothing until setOverlayView has given it a view.
    if (this.overlayView != null)
      this.windowManager.addView(this.overlayView, this.layoutParams);
  }

  public void hide()
  {
    if (this.windowManager != null)
      this.windowManager.removeView(this.overlayView);
  }

  public void setOverlayView(View view)
  {
    this.overlayView = view;
  }
}
