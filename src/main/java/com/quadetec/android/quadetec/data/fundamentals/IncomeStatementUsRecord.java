/*
 * Holds one US income statement period as 20 package-private doubles.
 * IncomeStatementUsHistory.readRecord sets them directly, and they are exposed through matching
 * read-only getters. The code field is inherited from RecordBase.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class IncomeStatementUsRecord
  extends RecordBase
{
  /**
   * Values are assigned by name, so declaration order carries no format meaning. A new field needs
   * its own read added in IncomeStatementUsHistory.readRecord.
   */
  double revenue;
  double costOfRevenue;
  double grossProfit;
  double operatingExpense;
  double operatingIncome;
  double interestExpense;
  double otherIncome;
  double pretaxIncome;
  double taxExpense;
  double netIncomeBeforeTax;
  double minorityInterest;
  double netIncome;
  double epsBasic;
  double epsDiluted;
  double dividendPerShare;
  double shares;
  double depreciation;
  double amortization;
  double researchExpense;
  double otherExpense;
  
  /**
   * Getters return stored values as read. Nothing is derived: gross profit, for instance, is not
   * recomputed from revenue and cost.
   */
  public double getRevenue()
  {
    return revenue;
  }
  
  public double getCostOfRevenue()
  {
    return costOfRevenue;
  }
  
  public double getGrossProfit()
  {
    return grossProfit;
  }
  
  public double getOperatingExpense()
  {
    return operatingExpense;
  }
  
  public double getOperatingIncome()
  {
    return operatingIncome;
  }
  
  public double getInterestExpense()
  {
    return interestExpense;
  }
  
  public double getOtherIncome()
  {
    return otherIncome;
  }
  
  public double getPretaxIncome()
  {
    return pretaxIncome;
  }
  
  public double getTaxExpense()
  {
    return taxExpense;
  }
  
  public double getNetIncomeBeforeTax()
  {
    return netIncomeBeforeTax;
  }
  
  public double getMinorityInterest()
  {
    return minorityInterest;
  }
  
  public double getNetIncome()
  {
    return netIncome;
  }
  
  public double getEpsBasic()
  {
    return epsBasic;
  }
  
  public double getEpsDiluted()
  {
    return epsDiluted;
  }
  
  public double getDividendPerShare()
  {
    return dividendPerShare;
  }
  
  public double getShares()
  {
    return shares;
  }
  
  public double getDepreciation()
  {
    return depreciation;
  }
  
  public double getAmortization()
  {
    return amortization;
  }
  
  public double getResearchExpense()
  {
    return researchExpense;
  }
  
  public double getOtherExpense()
  {
    return otherExpense;
  }
}
