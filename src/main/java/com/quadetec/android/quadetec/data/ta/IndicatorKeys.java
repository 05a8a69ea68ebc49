package com.quadetec.android.quadetec.data.ta;

/**
 * Tag names of the security fields in the ta_data XML (as buildRequestXml writes them); a parsed
 * result keeps each value under its tag name.
 */
class IndicatorKeys {
	final String identCode = "ident_code";
	final String symbol = "symbol";
	final String typeId = "type_id";
}
