/*
 * Holds the details of one order in package-private fields that code in this package fills in.
 * Outside the package the object is read-only, because it has getters and no setters. Several
 * getters return a type that differs from what the getter's name suggests, so a maintainer should
 * check the declared field type before relying on one.
 */
package com.quadetec.android.quadetec.data.order;

public class OrderDetail2 {
	boolean confirmed;
	String reason;
	String account;
	String branch;
	String clientCode;
	String tradeDate;
	String tradeTime;
	int volume;
	int price;
	Side side;
	int dealVolume;
	int dealPrice;
	Side dealSide;
	int year;
	int month;
	int day;
	PriceMode channel;
	int seq;
	int cancelable;
	int batch;
	OrderStatus category;
	OrderCategory route;
	int rank;
	int slot;
	int level;
	TimeInForce mode;
	boolean flagged;
	String memo;
	int date;
	int time;
	int second;
	String referenceNo;
	boolean isX1;
	int contractMonth;

	public String getAccount() {
		return this.account;
	}

	public String getBranch() {
		return this.branch;
	}

	public String getClientCode() {
		return this.clientCode;
	}

	public String getTradeDate() {
		return this.tradeDate;
	}

	public String getTradeTime() {
		return this.tradeTime;
	}

	public int getVolume() {
		return this.volume;
	}

	public int getPrice() {
		return this.price;
	}

	public Side getSide() {
		return this.side;
	}

	public int getYear() {
		return this.year;
	}

	public int getMonth() {
		return this.month;
	}

	public int getDay() {
		return this.day;
	}

	/**
	 * Returns the PriceMode value stored in the field named channel.
	 */
	public PriceMode getChannel() {
		return this.channel;
	}

	public int getSeq() {
		return this.seq;
	}

	/**
	 * Returns the OrderStatus value kept in category; the OrderCategory value is exposed by
	 * getRoute instead, so the two names do not match their types.
	 */
	public OrderStatus getCategory() {
		return this.category;
	}

	/**
	 * Returns the OrderCategory value, which is stored under the name route.
	 */
	public OrderCategory getRoute() {
		return this.route;
	}

	public int getRank() {
		return this.rank;
	}

	public int getSlot() {
		return this.slot;
	}

	public int getLevel() {
		return this.level;
	}

	public int getBatch() {
		return this.batch;
	}

	/**
	 * Returns the TimeInForce value stored in the field named mode.
	 */
	public TimeInForce getMode() {
		return this.mode;
	}

	public boolean isConfirmed() {
		return this.confirmed;
	}

	public String getReason() {
		return this.reason;
	}

    public int getDealVolume() {
        return this.dealVolume;
    }

    public int getDealPrice() {
        return this.dealPrice;
    }

    public int getCancelable() {
        return this.cancelable;
    }

    public int getDate() {
        return this.date;
    }

    public int getTime() {
        return this.time;
    }

    public int getSecond() {
        return this.second;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getReferenceNo() {
        return this.referenceNo;
    }

	/** The "modifiable" flag of the order feedback (OrderFeedbackHandler): Y means it can still be deleted. */
	public boolean isDeletable() {
		return flagged;
	}

	/** The contract month (month/x1_month, MM of yyyyMM) the order feedback gives. */
	public int getPeriod() {
		return contractMonth;
	}
}
