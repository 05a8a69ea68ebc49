/*
 * Defines three fixed market types, each a text label paired with a ProductType, and a lookup from
 * ProductType back to the type. The static block fills bySecurityType after the three constants
 * exist. forSecurityType returns null for any other ProductType, as HashMap.get does for a missing
 * key.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.HashMap;

public class MarketType {
	public static MarketType STOCK = new MarketType(
			"個股", 
			ProductType.Stock);
	
	public static MarketType INDEX = new MarketType(
			"指數", 
			ProductType.Index);
	
	public static MarketType FUTURES = new MarketType(
			"期貨", 
			ProductType.Future);
	
	/**
	 * Keys are the constants' ProductType values at load time; calling setSecurityType on a
	 * constant later does not rekey this map.
	 */
	public static HashMap bySecurityType = new HashMap();
	static
	{
		bySecurityType.put(STOCK.getSecurityType(), STOCK);
		bySecurityType.put(INDEX.getSecurityType(), INDEX);
		bySecurityType.put(FUTURES.getSecurityType(), FUTURES);
	}
	
	public MarketType(String label, ProductType securityType) {
		setLabel(label);
		setSecurityType(securityType);
	}

	private String label;
	private ProductType securityType;

	public static MarketType forSecurityType(ProductType securityType) {
		return (MarketType)bySecurityType.get(securityType);
	}
	
	public void setLabel(String label) {
		this.label = label;
	}

    public void setSecurityType(ProductType securityType) {
		this.securityType = securityType;
	}

	public ProductType getSecurityType() {
		return securityType;
	}
}
