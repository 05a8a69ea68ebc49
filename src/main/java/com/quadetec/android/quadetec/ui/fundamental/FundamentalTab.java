package com.quadetec.android.quadetec.ui.fundamental;

/**
 * Lists the fundamental data tabs. Callers pass their ordinals to FundamentalView.loadData, such
 * as Quarterly_EPS at 7 and Dividend_Info at 5, so reordering the constants changes what those
 * calls load.
 */
public enum FundamentalTab {
  Company_Profile, Holders, Board_Member_Holding_Transfer, Company_Product, Dividend_Split, Dividend_Info, Revenues_In_Millions, Quarterly_EPS, Board_Holding_Pledge, Investment, Dividend;

  private FundamentalTab() {
  }
}
