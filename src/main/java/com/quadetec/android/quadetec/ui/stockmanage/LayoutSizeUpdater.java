/*
 * Sizes PortfolioView2's header buttons and summary fields to fit a given LinearLayout. As a
 * Runnable it reads that layout's measured height, so it is meant to run after a layout pass.
 * Before that pass getHeight returns 0, and every view would get zero height. Widths come from the
 * views' measured widths or from dimension resources.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DimenResourceIds;

class LayoutSizeUpdater implements Runnable {
    
    LayoutSizeUpdater(PortfolioView2 aParent, LinearLayout layout) {
        parent = aParent;
        this.layout = layout;
    }

    @Override
    public void run() {
        
        // Both button widths start at their current measured widths. In the US region they are
        // replaced by four times q98_text_size in both orientations, for example 12px becomes
        // 48px.
        int aWidth = parent.headerButton.getWidth();
        int bWidth = parent.summaryLabelView.getWidth();
                  
        if (Quadetec.isUsRegion()){
            int us_Width1, us_Width2;
            if (parent.getResources().getConfiguration().orientation 
                                                   == Configuration.ORIENTATION_PORTRAIT){ 
                us_Width1 = (int) (parent.getResources()
                                           .getDimension(DimenResourceIds.q98_text_size) * 4);
                us_Width2 = (int) (parent.getResources()
                        .getDimension(DimenResourceIds.q98_text_size) * 4); 
                aWidth = us_Width1;
                bWidth = us_Width2;
            }else{ //Landscape
                us_Width1 = (int) (parent.getResources()
                                           .getDimension(DimenResourceIds.q98_text_size) * 4);
                us_Width2 = (int) (parent.getResources()
                        .getDimension(DimenResourceIds.q98_text_size) * 4);
                aWidth = us_Width1;
                bWidth = us_Width2;
            }
        }
        int cHeight = (int) (parent.getResources()
               .getDimension(DimenResourceIds.q98k_edittext_marginLeft1) * 3);
        // Each row gets half the layout's height, so a 100px layout gives 50px rows.
        int dHeight = layout.getHeight() / 2;
        // Both header and toggle buttons get aWidth, even though bWidth was computed from
        // summaryLabelView.
        parent.headerButton.setLayoutParams(
                                  new LayoutParams(aWidth, dHeight));
        parent.toggleButton.setLayoutParams(
                             new LayoutParams(aWidth, dHeight));
        // The float dimension is truncated before multiplying, so 12.75px becomes 12 and each
        // value field becomes 72px wide rather than 76.5px.
        int width = (int)parent.getResources()
                  .getDimension(DimenResourceIds.q98_text_size);;
        parent.totalCashView.setLayoutParams(new LayoutParams(width * 6, dHeight));
        parent.netValueView.setLayoutParams(new LayoutParams(width * 6, dHeight));
        parent.closePriceCostView.setLayoutParams(new LayoutParams(width * 6, dHeight));
        parent.remainderCashView.setLayoutParams(new LayoutParams(width * 6, dHeight));
        parent.unrealizedGainView.setLayoutParams(new LayoutParams(width * 6, dHeight));
        parent.exposeVolumeValueView.setLayoutParams(new LayoutParams(width * 6, dHeight));
        parent.riskRatioValueView.setLayoutParams(new LayoutParams(width * 6, dHeight));
        parent.positionCostView.setLayoutParams(new LayoutParams(width * 6, dHeight));
        // Labels keep their natural text width but share the half-height row.
        parent.exposeLabelView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                           dHeight));
        parent.unrealizedLabelView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                             dHeight));
    }

    final PortfolioView2 parent;
    private final LinearLayout layout;
}//End class
