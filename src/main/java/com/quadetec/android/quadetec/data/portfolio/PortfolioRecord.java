/*
 * Holds one portfolio position's figures as a mutable, serializable bean: identifying text (code,
 * label, category, group, remark) plus price, quantity and cost amounts stored as doubles. Six of
 * its getters implement FeeRule, so a record can be passed to code written against that interface.
 * The remaining getters and setters belong to this class alone.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and copies serialized earlier will then fail to deserialize.
 */
public class PortfolioRecord implements FeeRule, Serializable {

	private String code;
	private String label;
	private String category;
	private String group;
	private String remark;
	/**
	 * Amounts are plain doubles with no rounding or currency scale, and each stays 0 until its
	 * setter is called.
	 */
	private double unitPrice;
	private double quantity;
	private double marketValue;
	private double profitLoss;
	private double commission;
	private double tax;
	private double holdingCost;
	private double dividend;
	private double fee;
	private double totalCost;
	private double adjustment;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	@Override
	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getMarketValue() {
		return marketValue;
	}

	public void setMarketValue(double marketValue) {
		this.marketValue = marketValue;
	}

	@Override
	public double getProfitLoss() {
		return profitLoss;
	}

	public void setProfitLoss(double profitLoss) {
		this.profitLoss = profitLoss;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	@Override
	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	@Override
	public double getHoldingCost() {
		return holdingCost;
	}

	public void setHoldingCost(double holdingCost) {
		this.holdingCost = holdingCost;
	}

	public double getDividend() {
		return dividend;
	}

	public void setDividend(double dividend) {
		this.dividend = dividend;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	@Override
	public double getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(double totalCost) {
		this.totalCost = totalCost;
	}

	public void setAdjustment(double adjustment) {
		this.adjustment = adjustment;
	}

}
