/*
 * Callback that receives one screening response's key, ids, progress, result list and name.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import java.util.List;

public abstract interface EquationResultListener
{
  public abstract void onResult(int requestKey, int freeId, int header, int progress, List results, String name);
}
