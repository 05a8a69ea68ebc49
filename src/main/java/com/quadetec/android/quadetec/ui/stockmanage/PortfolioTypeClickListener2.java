/*
 * Handles a choice in the deal type dialog. The chosen index becomes dealSide and picks the name
 * shown in dealTypeSpinner. Together with positionSide it also picks the long or short total
 * label, after which the total is recalculated and the dialog is closed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioTypeClickListener2 implements DialogInterface.OnClickListener {

	PortfolioTypeClickListener2(StockManage_addPortfolioV2 stockmanage_addportfoliov2) {
		owner = stockmanage_addportfoliov2;
	}
//建立動作的方向監聽器

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		//取得動作的方向
		owner.dealSide = i;
		//不同的方向對應不同的訊息
		if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
			// The index i must lie within both name arrays; regions other than Taiwan, China and
			// US leave the text unchanged.
			owner.dealTypeSpinner.setText(owner.dealTypeNamesTw[owner.dealSide]);
		} else if (Quadetec.isUsRegion()) {
			owner.dealTypeSpinner.setText(owner.dealTypeNames[owner.dealSide]);
		}
		//看證券是以多或空做為首部
		switch (owner.positionSide) {
		//如果方向為多
		case 0:
			// With positionSide 0, dealSide 0 shows the long label and any other index the short
			// one; positionSide 1 reverses this, and any other side skips both the label and
			// updateTotal.
			if (owner.dealSide == 0)
				owner.totalPayableLabel.setText(owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Long));
			else
				owner.totalPayableLabel.setText(owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Short));
			//更新現金
			owner.updateTotal();
			break;

			//如果方向為空，相反
		case 1:
			if (owner.dealSide == 0)
				owner.totalPayableLabel.setText(owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Short));
			else
				owner.totalPayableLabel.setText(owner.getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Long));
			owner.updateTotal();
			break;

		default:
			break;
		}

		//取消對話方塊
		dialoginterface.dismiss();
	}
	final StockManage_addPortfolioV2 owner;
}
