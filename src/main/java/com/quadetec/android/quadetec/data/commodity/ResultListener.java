/*
 * Callback interface whose one method receives a list of CommodityData.
 */
package com.quadetec.android.quadetec.data.commodity;

import java.util.List;

public interface ResultListener {
  void onResult(List<CommodityData> result);
}
