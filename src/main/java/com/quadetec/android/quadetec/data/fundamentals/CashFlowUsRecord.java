/*
 * One US cash flow record of 19 doubles. The fields are package-private so
 * CashFlowStatementUs.readRecord can fill them directly. The public getters return them unchanged,
 * with no computation or checks.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class CashFlowUsRecord extends RecordBase
{
	/**
	 * Declaration order matches readRecord's read order, but only the assignments in readRecord
	 * decide which stream value lands in each field.
	 */
	double operatingCash, netIncome, depreciation;
	double investingCash, capitalExpenditure, financingCash, dividendsPaid;
	double debtIssued, debtRepaid, stockIssued, stockRepurchased;
	double fxEffect, netChange, beginningCash, endingCash, freeCashFlow;
	double interestPaid, taxesPaid, otherCash;

	public double getOperatingCash()
	{
		return operatingCash;
	}

	public double getNetIncome()
	{
		return netIncome;
	}

	public double getDepreciation()
	{
		return depreciation;
	}

	public double getInvestingCash()
	{
		return investingCash;
	}

	public double getCapitalExpenditure()
	{
		return capitalExpenditure;
	}

	public double getFinancingCash()
	{
		return financingCash;
	}

	public double getDividendsPaid()
	{
		return dividendsPaid;
	}

	public double getDebtIssued()
	{
		return debtIssued;
	}

	public double getDebtRepaid()
	{
		return debtRepaid;
	}

	public double getStockIssued()
	{
		return stockIssued;
	}

	public double getStockRepurchased()
	{
		return stockRepurchased;
	}

	public double getFxEffect()
	{
		return fxEffect;
	}

	public double getNetChange()
	{
		return netChange;
	}

	public double getBeginningCash()
	{
		return beginningCash;
	}

	public double getEndingCash()
	{
		return endingCash;
	}

	public double getFreeCashFlow()
	{
		return freeCashFlow;
	}

	public double getInterestPaid()
	{
		return interestPaid;
	}

	public double getTaxesPaid()
	{
		return taxesPaid;
	}

	public double getOtherCash()
	{
		return otherCash;
	}
}
