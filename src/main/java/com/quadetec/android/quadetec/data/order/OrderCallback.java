package com.quadetec.android.quadetec.data.order;

public interface OrderCallback {
	/**
	 * 當該期貨下單功能有任何的結果或狀況時會呼叫此方法
	 * 
	 * @param orderMode
	 *            (int) 操作類別
	 * @param success
	 *            (boolean) false為失敗 <br>
	 *            true為成功
	 * @param errorMessage
	 *            (String) 在操作失敗時,此欄位會顯示失敗原因.
	 */
	public void onResult(int orderMode,boolean success,String errorMessage);
}
