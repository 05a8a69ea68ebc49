/*
 * Opens FragmentTabActivity for a tapped row. It loads the row's full code in PortfolioManager,
 * makes it the current symbol and passes stockNames as the filtered list, then starts the activity
 * through the activity's shared intent with a fixed location extra.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class StockItemClickListener implements AdapterView.OnItemClickListener{

		final MainBargainingChipActivity ctx;
		
		StockItemClickListener(MainBargainingChipActivity ctx) {
			this.ctx = ctx;
		}

		@Override
		public void onItemClick(AdapterView adapterview, final View view,
				int i, long l) {
			// Position i indexes the static items list directly, which matches the rows because
			// the adapter draws items in that order.
			PortfolioManager.loadSymbol(MainBargainingChipActivity.items.get(i).getCommodity().getFullCode());
			PortfolioManager.setCurrentSymbol(MainBargainingChipActivity.items.get(i).getCommodity().getFullCode());
			PortfolioManager.setFilteredList(ctx.stockNames);
			
			Bundle bundle = new Bundle();
			bundle.putString("Location", "3:5");
			ctx.intent.putExtras(bundle);
			ctx.intent.setClass(ctx, FragmentTabActivity.class);
			ctx.startActivityForResult(ctx.intent, 0);
		}
	}
