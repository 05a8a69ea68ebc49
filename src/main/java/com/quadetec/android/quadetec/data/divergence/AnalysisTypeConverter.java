package com.quadetec.android.quadetec.data.divergence;

import com.google.a.eu;

/**
 * Lets generic code map wire numbers to AnalysisType; it returns null when the number is unknown.
 */
class AnalysisTypeConverter
  implements eu
{
  public AnalysisType a(int number)
  {
    return AnalysisType.forNumber(number);
  }
}
