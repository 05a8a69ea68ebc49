/*
 * Lists five sub-chart volume panel kinds. Each kind maps to one renderer of a WarrntSubChart, can
 * be built from an integer code and has a display label.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum VolumeType {
	VOL, BROKER_INSTITUTE, WARRANTVOL, WARRANTBROKER_INSTITUTE, out_vol;

	/**
	 * Each constant picks a fixed renderer field of the chart; for example, VOL gives
	 * outVolRenderer and out_vol gives warrantBrokerRenderer. Whatever that field holds, null
	 * included, is returned.
	 */
	IndicatorPanel2 selectSeries(WarrntSubChart chart) {
		IndicatorPanel2 panel = null;

		switch (this) {
		case VOL:
			panel = chart.outVolRenderer;
			break;
		case BROKER_INSTITUTE:
			panel = chart.brokerRenderer;
			break;
		case WARRANTVOL:
			panel = chart.volumeRenderer;
			break;
		case WARRANTBROKER_INSTITUTE:
			panel = chart.warrantVolumeRenderer;
			break;
		case out_vol:
			panel = chart.warrantBrokerRenderer;
			break;
		}

		return panel;
	}

	/**
	 * Codes 0 to 4 follow declaration order, the same as ordinal(); any other code returns null.
	 */
	public static VolumeType fromCode(int code) {
		VolumeType result = null;

		switch (code) {
		case 0:
			result = VOL;
			break;
		case 1:
			result = BROKER_INSTITUTE;
			break;
		case 2:
			result = WARRANTVOL;
			break;
		case 3:
			result = WARRANTBROKER_INSTITUTE;
			break;
		case 4:
			result = out_vol;
			break;
		}

		return result;
	}

	/**
	 * Both volume kinds share one label and both broker kinds share another, while out_vol shows
	 * an empty label.
	 */
	public String toString() {
		String name = "";

		switch (this) {
		case VOL:
			name = "成交量";
			break;
		case BROKER_INSTITUTE:
			name = "自營商買賣";
			break;
		case WARRANTVOL:
			name = "成交量";
			break;
		case WARRANTBROKER_INSTITUTE:
			name = "自營商買賣";
			break;
		case out_vol:
			name = "";
			break;
		}

		return name;
	}
}
