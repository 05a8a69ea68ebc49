/*
 * Adapts AnalysisType.forNumber to protobuf's EnumLiteMap, returning null for unknown numbers.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.Internal;

class AnalysisTypeConverter
  implements Internal.EnumLiteMap
{
  public AnalysisType findValueByNumber(int number)
  {
    return AnalysisType.forNumber(number);
  }
}
