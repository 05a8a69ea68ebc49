/*
 * Callback from AlertManager's parsers; the list passed is the parser's own and is cleared when
 * the next frame arrives.
 */
package com.quadetec.android.quadetec.data.alert2;

import java.util.List;

public abstract interface AlertListener
{
  public abstract void onAlertsChanged(List alerts);
}
