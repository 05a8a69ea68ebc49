/*
 * Holds fifteen double values that KeyRatiosUs.readRecord writes straight into the package-private
 * fields, with one public getter per value for callers outside the package.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class FundamentalEntry
    extends RecordBase {
  /**
   * Values arrive on the wire in the order value1 to value5, then value9, value7, value8, value6,
   * then value10 to value15. The sixth value read is kept in value9 and the ninth in value6.
   */
  double value1;
  double value2;
  double value3;
  double value4;
  double value5;
  double value6;
  double value7;
  double value8;
  double value9;
  double value10;
  double value11;
  double value12;
  double value13;
  double value14;
  double value15;

  public double getValue1() {
    return this.value1;
  }

  public double getValue2() {
    return this.value2;
  }

  public double getValue3() {
    return this.value3;
  }

  public double getValue4() {
    return this.value4;
  }

  public double getValue5() {
    return this.value5;
  }

  public double getValue9() {
    return this.value9;
  }

  public double getValue7() {
    return this.value7;
  }

  public double getValue8() {
    return this.value8;
  }

  public double getValue6() {
    return this.value6;
  }

  public double getValue10() {
    return this.value10;
  }

  public double getValue11() {
    return this.value11;
  }

  public double getValue12() {
    return this.value12;
  }

  public double getValue13() {
    return this.value13;
  }

  public double getValue14() {
    return this.value14;
  }

  public double getValue15() {
    return this.value15;
  }
}
