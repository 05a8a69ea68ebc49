/*
 * Holds the output of one TransactionCalculator call. calculate creates a new instance each time,
 * and each routine sets only the fields it computes, so the rest stay at 0. Field names do not
 * match what the calculator stores: the fee helpers put the share count in profit, the gross
 * amount in netCost, the commission in holdingCost and the trade tax in realized. Six fields are
 * public and also reachable through accessors, and several private fields have a setter but no
 * getter.
 */
package com.quadetec.android.quadetec.data.portfolio;

public class TransactionResult {

		/**
		 * Reached through getTotal and setTotal; securitiesSell stores its net amount here.
		 */
		public double totalValue;
		public double lastPrice;
		public double limit;
		public double rate;

		private double grossAmount = 0;
		private double carriedFee = 0;
		/**
		 * The new average in holding routines and the trade price in most margin routines.
		 */
		private double cost = 0;// 均價
		private double proceeds = 0;
		/**
		 * Receives the running cost basis in holding routines and a signed cash amount in margin
		 * routines.
		 */
		private double fees = 0;
		private double adjustedValue = 0;
		private double netCost = 0; // 成交金額
		private double holdingCost = 0; // 手續費(最低手續費20)
		/**
		 * Routines store this trade's cash amount here, such as gross plus commission in stockBuy
		 * or net proceeds in stockSell.
		 */
		private double averagePrice = 0;
		private double profit = 0; // 交易總股數
		private double realized = 0; // 交易稅
		/**
		 * Receives the share count after the trade in holding routines.
		 */
		private double unrealized = 0;
		private double cashFlow = 0;
		private double cashBalance = 0; // 現金餘額
		private double marketValue = 0;
		private double returnRate = 0;
		private double taxTotal = 0;

		private double dividend = 0;

		/**
		 * @Fields interest : 融資利息
		 */
		private double interest = 0;

		/**
		 * Takes the raw type or subType int from the record.
		 */
		private int count = 0;
		/**
		 * Holds the amount securitiesSell rounds up to the hundred.
		 */
		private double ratio = 0;

		public double extraFee = 0;
		public double bonus = 0;

		public double getCost() {
			return cost;
		}

		public void setCost(double cost) {
			this.cost = cost;
		}

		public double getProceeds() {
			return proceeds;
		}

		public void setProceeds(double proceeds) {
			this.proceeds = proceeds;
		}

		public double getFees() {
			return fees;
		}

		public void setFees(double fees) {
			this.fees = fees;
		}

		public double getNetCost() {
			return netCost;
		}

		public void setAdjustedValue(double adjustedValue) {
			this.adjustedValue = adjustedValue;
		}

		public double getHoldingCost() {
			return holdingCost;
		}

		public void setNetCost(double netCost) {
			this.netCost = netCost;
		}

		public double getAveragePrice() {
			return averagePrice;
		}

		public void setHoldingCost(double holdingCost) {
			this.holdingCost = holdingCost;
		}

		/**
		 * Returns the share count from the fee helpers; securitiesBuy and securitiesDaytrade
		 * overwrite it with the negated count.
		 */
		public double getProfit() {
			return profit;
		}

		public void setAveragePrice(double averagePrice) {
			this.averagePrice = averagePrice;
		}

		public double getRealized() {
			return realized;
		}

		public void setProfit(double profit) {
			this.profit = profit;
		}

		public double getUnrealized() {
			return unrealized;
		}

		public void setRealized(double realized) {
			this.realized = realized;
		}

		public void setUnrealized(double unrealized) {
			this.unrealized = unrealized;
		}

		public void setCashFlow(double cashFlow) {
			this.cashFlow = cashFlow;
		}

		public void setCashBalance(double cashAmount) {
			this.cashBalance = cashAmount;
		}

		public double getMarketValue() {
			return marketValue;
		}

		public void setMarketValue(double marketValue) {
			this.marketValue = marketValue;
		}

		public double getReturnRate() {
			return returnRate;
		}

		public void setReturnRate(double returnRate) {
			this.returnRate = returnRate;
		}

		public double getTaxTotal() {
			return taxTotal;
		}

		public void setTaxTotal(double taxTotal) {
			this.taxTotal = taxTotal;
		}

		public double getDividend() {
			return dividend;
		}

		public void setDividend(double dividend) {
			this.dividend = dividend;
		}

		public double getInterest() {
			return interest;
		}

		public void setInterest(double interest) {
			this.interest = interest;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public double getRatio() {
			return ratio;
		}

		public void setRatio(double ratio) {
			this.ratio = ratio;
		}

		public void setExtraFee(double extraFee) {
			this.extraFee = extraFee;
		}

		public double getBonus() {
			return bonus;
		}

		public void setBonus(double bonus) {
			this.bonus = bonus;
		}

		public double getTotal() {
			return totalValue;
		}

		public void setTotal(double total) {
			this.totalValue = total;
		}

		public double getRate() {
			return rate;
		}

		public void setLimit(double limit) {
			this.limit = limit;
		}

		public void setRate(double rate) {
			this.rate = rate;
		}

		public void setLastPrice(double lastPrice) {
			this.lastPrice = lastPrice;
		}

}
