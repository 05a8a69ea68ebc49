/*
 * Holds nine doubles that KeyRatiosCn.readRecord fills in order value1 to value9 through the
 * package-private fields. Public getters expose the values outside the package.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class RatioRecord3
    extends RecordBase {
  double value1;
  double value2;
  double value3;
  double value4;
  double value5;
  double value6;
  double value7;
  double value8;
  double value9;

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

  public double getValue6() {
    return this.value6;
  }

  public double getValue7() {
    return this.value7;
  }

  public double getValue8() {
    return this.value8;
  }

  public double getValue9() {
    return this.value9;
  }
}
