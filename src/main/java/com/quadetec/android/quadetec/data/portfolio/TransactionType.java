package com.quadetec.android.quadetec.data.portfolio;

/**
 * 交易方式
 * */
public enum TransactionType {
	STOCK_BUY, // 現股買入
	STOCK_SELL, // 現股賣出 
	STOCK_FREE_ALLOTMENT, // 普通股無償配股 
	STOCK_PAID_ALLOTMENT, // 普通股有償配股 
	STOCK_ODDLOT_BUY, // 現股零股買入
	STOCK_ODDLOT_SELL, // 現股零股賣出
	
	FINANCE_BUY, // 融資買進
	FINANCE_SELL, // 融資賣出
	FINANCE_FREE_ALLOTMENT, // 融資股無償配股 
	FINANCE_PAID_ALLOTMENT, // 融資股有償配股 
	FINANCE_RECOVERED, // 融資還券
	FINANCE_REPAY, // 融資還款
	FINANCE_DAYTRADE, // 融資當沖
	
	SECURITIES_BUY, // 融券買進
	SECURITIES_SELL, // 融券賣出
	SECURITIES_RECOVERED, // 融券還券
	SECURITIES_REPAY, // 融券還款
	SECURITIES_DAYTRADE, // 融券當沖
	
	DEPOSIT, // 存款
	EXTRACT, // 提款
}
