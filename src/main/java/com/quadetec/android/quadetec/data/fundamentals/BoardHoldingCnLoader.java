/*
 * The concrete board_holding_cn table: no version, no caching or prefetch, and message type bTA.
 * Being this class makes isPersistent in BoardHoldingCnBase return true.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.MessageType;

public class BoardHoldingCnLoader extends BoardHoldingCnBase {

	BoardHoldingCnLoader() {}

	@Override
	DataTable getTableType() {
		return DataTable.BOARD_HOLDING_CN;
	}

	@Override
	String getTableName() {
		return "board_holding_cn";
	}
	
	@Override
	int getVersion() {
		return -1;
	}
	
	@Override
	boolean isCacheable() {
		return false;
	}

	@Override
	boolean isPrefetch() {
		return false;
	}
	
	@Override
	MessageType getDataType() {
		return MessageType.bTA;
	}

}
