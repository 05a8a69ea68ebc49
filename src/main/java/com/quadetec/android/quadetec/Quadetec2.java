/*
 * Decides whether the portfolio's current symbol can be ordered and, if it can, opens
 * OrderSubmitActivity for it. Both methods sort the symbol into an order type from its market code
 * and product type. Type 1 is a TW stock, ETF or warrant; type 2 is a TW future; type 3 is a TW
 * option; type 4 is an HK or US stock, ETF or warrant; type 0 means not orderable. Each type is
 * then checked against one BrokerConfig flag. launchOrderSubmit also restores the login from
 * SafetyStore when needed and checks the account fields of UserInfoStore. It then either shows a
 * toast or starts the activity from the application context.
 */
package com.quadetec.android.quadetec;

import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.order.Order;
import com.quadetec.android.quadetec.ui.order.OrderSubmitActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

public class Quadetec2 {
	/**Checks whether the currently selected symbol can be ordered.
     * @param symbolID not used; the current symbol is checked instead
     * @return true if the current symbol allows ordering.
     */
  public static boolean canOrder(String symbolID){
    	// Stays 0, meaning not orderable, for any market code or product type not matched below.
    	int OrderType = 0;
    	// A non-positive adState rejects ordering before the symbol is looked up.
    	if(Quadetec.adState <= 0)
    		return false;
    	
    	ProductType productType = ProductType.Null;
		String symId = PortfolioManager.getCurrentSymbol();
		PortfolioEntry currentEntry = PortfolioManager.symbolCache.get(symId);
		// The code is empty when the symbol has no cache entry, so no branch below matches and the
		// result is false.
		String code = currentEntry != null ? currentEntry.getCode():"";
		// A null or empty current symbol rejects ordering.
		if(null != symId && 0 < symId.length()) {
			productType = CommodityData.securitiesStore.get(symId).getType();
		}
		else 
			return false;

		// A TW stock, ETF or warrant in sector 28 stays type 0 unless Quadetec.adPending() is
		// true. For example, a sector-28 stock with nothing pending gives false.
		if (code.equals("TW")) {
			if (productType == ProductType.Stock || productType == ProductType.ETF
					|| productType == ProductType.Warrant)
				if (!Quadetec.adPending()&& CommodityData.securitiesStore.get(symId).getSectorId().intValue()==28)
					OrderType = 0;
				else
					OrderType = 1;
			else if (productType== ProductType.Future)
				OrderType = 2;
			else if (productType == ProductType.Option)
				OrderType = 3;
		}
		// This check follows the TW block; a single code cannot match both, so it never overwrites
		// a TW type.
		if (code.equals("HK") || code.equals("US"))
			if (productType == ProductType.Stock || productType == ProductType.ETF
					|| productType == ProductType.Warrant)
				OrderType = 4;
	
		// Type 1 requires hasOrdering, type 2 supportsQuotes, type 3 supportsFutures and type 4
		// isYuantaMode. Type 0, or a type whose flag is off, falls through to false.
		switch (OrderType) {
		case 1:
			if(BrokerConfig.hasOrdering)
				return true;
			break;
		case 2:
			if(BrokerConfig.supportsQuotes)
				return true;
			break;
		case 3:
			if(BrokerConfig.supportsFutures)
				return true;
			break;
		case 4:
			if(BrokerConfig.isYuantaMode)
				return true;
			break;
		}
    	return false;
    }
    /**
     * Same as {@link #launchOrderSubmit(boolean, boolean)} with the second flag set.
     */
    public static void launchOrder(boolean an) {
    	// Because true is passed as the second flag, the launched screen receives KEY_BUYSELL 0.
    	launchOrderSubmit(an, true);    	
    }

    /**
     * Opens the order submit screen for the current symbol, or shows a notice
     * when ordering is not possible.
     */
    public static void launchOrderSubmit(boolean extra,boolean an) {
    	// Uses the same classification as canOrder but without the adState check. An empty symbol
    	// does not return early here; it leaves productType Null, so OrderType stays 0.
    	int OrderType = 0;
    	ProductType productType = ProductType.Null;
		String symId = PortfolioManager.getCurrentSymbol();
		PortfolioEntry currentEntry = PortfolioManager.symbolCache.get(symId);
		String code = currentEntry != null ? currentEntry.getCode():"";
		if(null != symId && 0 < symId.length()) {
			productType = CommodityData.securitiesStore.get(symId).getType();
		}

		if (code.equals("TW")) {
			if (productType == ProductType.Stock || productType == ProductType.ETF
					|| productType == ProductType.Warrant)
				if (!Quadetec.adPending()&& CommodityData.securitiesStore.get(symId).getSectorId().intValue()==28)
					OrderType = 0;
				else
					OrderType = 1;
			else if (productType== ProductType.Future)
				OrderType = 2;
			else if (productType == ProductType.Option)
				OrderType = 3;
		}
		if (code.equals("HK") || code.equals("US"))
			if (productType == ProductType.Stock || productType == ProductType.ETF
					|| productType == ProductType.Warrant)
				OrderType = 4;
		
		// Only when no login has succeeded yet, the store file named from the broker type and
		// login id plus ".saf" is restored. The third argument is the login id while
		// Quadetec.adPending() is true, and the trade password otherwise. Either outcome
		// overwrites Order.loginSucceeded.
		if(!Order.loginSucceeded) {
	    	if (Quadetec.adPending()){
			    RestoreResult aState = SafetyStore.getInstance().restore(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId()+".saf", "1234", UserInfoStore.getLoginId());
			    if(aState == RestoreResult.SUCCEEDED)
			    	Order.loginSucceeded = true;
				else
					Order.loginSucceeded = false;

			} else {
		    	RestoreResult aState = SafetyStore.getInstance().restore(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId()+".saf", "1234", UserInfoStore.getTradePassword());
			    if(aState == RestoreResult.SUCCEEDED)
			    	Order.loginSucceeded = true;
				else
					Order.loginSucceeded = false;
			}
		}
		
		// An empty noticeMsg means nothing has blocked the order so far; a non-empty message
		// replaces the launch with a toast.
		String noticeMsg = "";
		// Any of these resets the type to 0: a missing customer name, a failed login, or a store
		// account that differs from the login id. After the toast, the default branch below
		// returns, so the activity is never started in these cases.
		if(SafetyStore.getInstance().getCustomerName().length() == 0 || !Order.loginSucceeded ||
				!UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
			OrderType = 0;
			noticeMsg = Quadetec.getAppContext().getString(ResourceIds2.ca_mgt_before_order);
			ToastHelper.showToast(Quadetec.getAppContext(), noticeMsg);
		}
		
		// Each type first requires its account field. If the field is missing, a toast is shown
		// and the method returns. Otherwise the broker flag either sets Order.resumeCount (0, 1, 2
		// or 4) or fills in the not-supported notice.
		switch (OrderType) {
		case 1:
				if(UserInfoStore.getBranchCode().length() == 0) {
					ToastHelper.showToastById(Quadetec.getAppContext(), ResourceIds2.Nostockaccount_yuanta);
					return;
				}else if(BrokerConfig.hasOrdering)
					Order.resumeCount=0;
				else
					noticeMsg = Quadetec.getAppContext().getString(ResourceIds2.order_not_support);
				break;
		case 2:
				if(UserInfoStore.getSubAccount().length() == 0) {
					ToastHelper.showToastById(Quadetec.getAppContext(), ResourceIds2.nofucureaccount_yuanta);
					return;
				}else if(BrokerConfig.supportsQuotes)
					Order.resumeCount=1;
				else
					noticeMsg = Quadetec.getAppContext().getString(ResourceIds2.order_not_support);
				break;
		case 3:
				if(UserInfoStore.getSubAccount().length() == 0) {
					ToastHelper.showToastById(Quadetec.getAppContext(), ResourceIds2.nofucureaccount_yuanta);
					return;
				}else if(BrokerConfig.supportsFutures)
					Order.resumeCount=2;
				else
					noticeMsg = Quadetec.getAppContext().getString(ResourceIds2.order_not_support);
				break;
		case 4:
				if(UserInfoStore.getExtraAccount().length() == 0) {
					ToastHelper.showToastById(Quadetec.getAppContext(), ResourceIds2.Nodulplicateaccount_yuanta);
					return;
				}else if(BrokerConfig.isYuantaMode)
					Order.resumeCount=4;
				else
					noticeMsg = Quadetec.getAppContext().getString(ResourceIds2.order_not_support);
				break;
		// Covers type 0, including a type forced to 0 above. The method returns without starting
		// the activity.
		default:
			Quadetec1.onNotificationChanged(4);
			return;
		}
		// A not-supported notice is shown as a toast in place of the launch.
		if(0 < noticeMsg.length())
			ToastHelper.showToast(Quadetec.getAppContext(), noticeMsg);
		else {
	        Bundle bundle = new Bundle();
	        Intent intent= new Intent();
	        bundle.putBoolean("KEY_IsFromOtherApIn", true);
			// With a nonzero type the symbol is present and currentEntry is non-null, because a
			// cache entry supplied the market code.
			if(null != symId && 0 < symId.length()) {
		        bundle.putString("KEY_ID",symId);
		        bundle.putString("KEY_NAME", currentEntry.getDisplayName());
		        // Only HK orders omit KEY_VOL. For example, an HK stock has no preset volume,
		        // while a US stock or any TW type gets 1.
		        if(OrderType != 4 || code.equals("US"))
		        	bundle.putInt("KEY_VOL", 1);
		        bundle.putInt("KEY_BUYSELL", an ? 0 : 1);
			}
	        intent.setClass(Quadetec.getAppContext(), OrderSubmitActivity.class);
	        intent.putExtras(bundle);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the application context, outside any screen's task
	        Quadetec.getAppContext().startActivity(intent);
		}
    }
}
