/*
 * Lists the news categories, each tied to a numeric type id. RssNews is the only RSS type, and it
 * groups the ids of the seven other categories. fromIndex maps a list index back to a category by
 * declaration order.
 */
package com.quadetec.android.quadetec.ui.news;

public enum TrendPeriodType {
	
	GeneralNews,
	FinancialAnalysis,
	StockNews,
	TrendNews,
	Announcement,
	Meteorological,
	LotteryInvoice,
	RssNews;

	private Integer[] typeIds;
	
	private TrendPeriodType() {	
		// Every constant builds the same eight-entry table, and getTypeId reads the entry at its
		// own ordinal. Reordering the constants or the table therefore changes the ids.
		this.typeIds = (new Integer[] { Integer.valueOf(594), 
										Integer.valueOf(595), 
										Integer.valueOf(596), 
										Integer.valueOf(597), 
										Integer.valueOf(627), 
										Integer.valueOf(172), 
										Integer.valueOf(173), 
										Integer.valueOf(999)
									  });
	}
	
	int getTypeId() {
		return this.typeIds[this.ordinal()].intValue();
	}
	
	public boolean isRssType() {
		// No constant comes after RssNews, so only RssNews passes this test.
		return (this.ordinal() >= RssNews.ordinal()) ? true : false;
	}
	public int[] getRssChildTypeIds() {
		// Non-RSS types return null, so callers must check before using the array.
		return !( (this.ordinal() == RssNews.ordinal()) ) ? null
			: ( new int[] {
					GeneralNews.getTypeId(), 						FinancialAnalysis.getTypeId(), StockNews.getTypeId(), 
					TrendNews.getTypeId(), 						Announcement.getTypeId(), Meteorological.getTypeId(),
					LotteryInvoice.getTypeId() }  );
	}
	/**
	 * Indexes 0 to 7 follow the declaration order, and any other value returns null.
	 */
	static TrendPeriodType fromIndex(int index) {
		switch (index) {
		case 0:
			return GeneralNews;
		case 1:
			return FinancialAnalysis;
		case 2:
			return StockNews;
		case 3:
			return TrendNews;
		case 4:
			return Announcement;
		case 5:
			return Meteorological;
		case 6:
			return LotteryInvoice;
		case 7:
			return RssNews;
		default:
			return null;
		}
	}
}
