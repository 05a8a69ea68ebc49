/*
 * Maps server error keys to Chinese user-facing messages; any key not listed comes back unchanged,
 * so raw server text passes through.
 */
package com.quadetec.android.quadetec.data.order;

public class ErrorMessages {

	/**
	 * Matching is exact and case-sensitive through equals, so table must not be null; the first
	 * comparison would throw NullPointerException.
	 */
	public static String translate(String table) {
		String errMsg = table;
		if (table.equals("account_error")) {
			errMsg = "非可操作帳號";
		} else if (table.equals("passwd_notfound")) {
			errMsg = "查無密碼資料";
		} else if (table.equals("not_etrade")) {
			errMsg = "非網路下單用戶";
		} else if (table.equals("before_usedate")) {
			errMsg = "密碼未達啟用日";
		} else if (table.equals("passwd_5error")) {
			errMsg = "密碼錯誤次數超過5(含)次";
		} else if (table.equals("passwd_error")) {
			errMsg = "密碼錯誤";
		} else if (table.equals("first_use")) {
			errMsg = "未變更過預設密碼";
		} else if (table.equals("no_login")) {
			errMsg = "未登入";
		} else if (table.equals("no_custdata")) {
			errMsg = "找不到客戶資料";
		} else if (table.equals("market_not_open")) {
			errMsg = "非下盤中單時段";
		} else if (table.equals("moc_not_open")) {
			errMsg = "非MOC預約時段";
		} else if (table.equals("cert_log_null")) {
			errMsg = "存證序號未傳遞";
		} else if (table.equals("withdraw_not_open")) {
			errMsg = "非開放申請時間";
		} else if (table.equals("margin_not_enough")) {
			errMsg = "可提領保證金不足";
		} else if (table.equals("fail")) {
			errMsg = "執行失敗,請洽客服人員";
		} else if (table.equals("reserve_not_open")) {
			errMsg = "此時段不接受預約單";
		} else if (table.equals("其他")) {
			errMsg = "系統發生錯誤";
		}else if(table.equals("cert_verify_fail")) {
			errMsg = "憑證已廢止";
		}
		return errMsg;
	}
}
