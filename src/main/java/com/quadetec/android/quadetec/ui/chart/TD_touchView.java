/*
 * Draws a touch-driven crosshair and a small legend panel over the trade distribution chart held
 * by a Trade_distribute, and turns taps on labels or the legend into navigation or toast hints.
 * setTradeDistribute must run before any drawing or touch handling, because it stores the chart,
 * the reference quote and every legend rectangle. On ACTION_DOWN, onTouchEvent first tests the
 * label and legend hit areas that start FragmentTabActivity with static fields preset. Otherwise
 * it shows hints near the axis, then toggles the crosshair and records touchY. onDraw calls
 * drawCrosshair, which snaps touchY to the nearest bar through updateSelection and then draws the
 * legend through drawColumnHeaders and drawPanelValues, all reading the same selection fields.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.IntPair;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * Overlay view whose behaviour depends on static mode flags of Trade_distribute: showSideVolume or
 * showVolume together with historyMode select the accumulate, single or history display, and each
 * mode uses its own list and index field.
 */
public class TD_touchView extends View {
    private StockRecord stockInfo;//報價  
    int selectedIndex;//目前動態圖線的歷史柱值執行結果位置 
    int singleIndex;//目前動態量線的單量柱執行結果位置
    int accumulateIndex;//目前動態量線的累量柱執行結果位置
    Object[] sortedKeys;//累量柱 key 值的陣列
    private float lineY;//目前Y軸座標
    private float lineX;//目前X軸座標
    /**
     * Set in setTradeDistribute when the commodity type is Index or MarketIndex, and passed to
     * every Formatter price call in the legend.
     */
    private boolean isIndex = false;
	/**
	 * True only when the portfolio entry's code equals "HK" exactly; it selects formatPriceShort
	 * over formatPriceFloat and drops the second price row in accumulate mode.
	 */
	private boolean isHK = false;
    Trade_distribute tradeDistribute;//Trade_distribute instance
    float titleHeight = 33.3f;//圖例標題列高
    float bodyBottom = 115f;//圖例底點距離面板頂點高度
    float panelWidth = 250f;//圖例寬
    RectF upperPanel;//upper one screen history/single
    RectF upperTitle;//upper one screen history/single title
    RectF upperBody;//upper one screen history/single body
    RectF lowerPanel;//lower one screen history/single
    RectF lowerTitle;//lower one screen history/single title
    RectF lowerBody;//lower one screen history/single body
    RectF upperAccumPanel;//upper one screen accumulate
    RectF upperAccumTitle;//upper one screen accumulate title
    RectF upperAccumBody;//upper one screen accumulate body
    RectF lowerAccumPanel;//lower one screen accumulate
    RectF lowerAccumTitle;//lower one screen accumulate title
    RectF lowerAccumBody;//lower one screen accumulate body
    float topOffset = 33.3f;//距離面板頂點高度
    float accumHeight = 120f;//累量面板高
    private float touchY;//觸碰時Y座標
    /**
     * Set when a tap starts the detail screen. Those paths return early, so the flag survives
     * until the next event that reaches the toggle step; that event skips crosshair handling once
     * and clears the flag.
     */
    boolean suppressTouch = false;
    /**
     * True when the snapped lineY is greater than the chart's centerY, which is the lower part of
     * the screen; the legend is then drawn in the upper panel so it stays away from the crosshair.
     */
    private boolean isTouchInUpperHalf=true;//圖例是否顯示在上半邊
    private boolean crosshairVisible = false;//目前是否呈現十字線
    Paint crosshairRightPaint = new Paint();//十字線右半邊畫筆
    Paint crosshairLeftPaint = new Paint();//十字線左半邊畫筆
    Paint borderPaint = new Paint();//外框畫筆
    Paint titlePaint = new Paint();//圖例頂點畫筆
    Paint bodyPaint = new Paint();//圖例背景畫筆
    Paint valuePaint=new Paint(Paint.ANTI_ALIAS_FLAG);//圖例中右側次要數字畫筆
    Paint rightTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);//圖例中右側與左一樣的數字畫筆
    Paint labelPaint=new Paint(Paint.ANTI_ALIAS_FLAG);//圖例中左側主要數字畫筆
    Paint titleTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG); //圖例頂點中文字樣畫筆
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//提示文字畫筆
    private boolean hintShown = false;//是否呈現提示文字的標記
    /**
     * Horizontal shift of every legend panel to the left of the chart's centerX; each panel spans
     * from centerX - offsetX to that point plus panelWidth.
     */
    float offsetX;

    /**
     * Legend geometry comes from static screen metrics recorded by RealtimeChartFragment and
     * FragmentTabActivity, and the first matching branch wins.
     */
    public TD_touchView(Context context, AttributeSet attrs) {
        super(context, attrs);
      // Order matters: a width of 540 or less also passes the later 720-or-less test, so the
      // narrower case must be tested first. Example: 360dp, width 480, height not 1184 falls to
      // the second branch, giving panelWidth = 480*250/480 + 12 = 262.
      if(FragmentTabActivity.screenSmallestWidthDp==360&&RealtimeChartFragment.screenWidth<=720 && RealtimeChartFragment.screenHeight==1184){ 
    	    titleHeight = 45f;//圖例標題列高
    	    bodyBottom = 125f;//圖例底點距離面板頂點高度
    	    // Width scales at 250 per 480 pixels of screen width; for example, a width of 720
    	    // gives 375.
    	    panelWidth =  RealtimeChartFragment.screenWidth*250/480;//圖例寬
    	    topOffset = 33.3f;//距離面板頂點高度
    	    accumHeight = 128f;//累量面板高
    	    offsetX = 50f;
    	   }else if(FragmentTabActivity.screenSmallestWidthDp==360&&RealtimeChartFragment.screenWidth<=540){ 
    	    titleHeight = 33.3f;//圖例標題列高
    	    bodyBottom = 115f;//圖例底點距離面板頂點高度
    	    panelWidth =  RealtimeChartFragment.screenWidth*250/480 + 12;//圖例寬
    	    topOffset = 33.3f;//距離面板頂點高度
    	    accumHeight = 120f;//累量面板高
    	    offsetX = 50f;
      }else if(FragmentTabActivity.screenSmallestWidthDp==360&&RealtimeChartFragment.screenWidth<=720){ 
	    titleHeight = 45f;//圖例標題列高
	    bodyBottom = 125f;//圖例底點距離面板頂點高度
	    panelWidth =  RealtimeChartFragment.screenWidth*250/480;//圖例寬
	    topOffset = 33.3f;//距離面板頂點高度
	    accumHeight = 128f;//累量面板高
        offsetX = 50f;   
      }else if(RealtimeChartFragment.screenWidth==1080) {
	    titleHeight = 65f;//圖例標題列高
	    bodyBottom = 200f;//圖例底點距離面板頂點高度
	    panelWidth =  617f;//圖例寬
	    topOffset = 54.3f;//距離面板頂點高度
	    accumHeight = 200f;//累量面板高
        offsetX = 120f;       
      }else{//預設尺寸
    		titleHeight = 33.3f;//圖例標題列高
    		bodyBottom = 105f;//圖例底點距離面板頂點高度
    	    panelWidth =  250f;//圖例寬
    	    topOffset = 33.3f;//距離面板頂點高度
    	    accumHeight = 110f;//累量面板高
    	    offsetX = 30f;     
      }      
          
        // Paints are set up after the geometry; valuePaint's text size chosen here is read later
        // by setTradeDistribute to size the accumulate panels, so this must run before that call.
        initPaints(); 

    }//end TD_touchView

    // 設定需要的數值和物件
    public void setTradeDistribute(Trade_distribute t) {
    	
        // The chart is stored even when no portfolio entry is found. In that case the rectangles
        // stay unset and stockInfo keeps its earlier value.
        this.tradeDistribute = t;
        
        // The current symbol is resolved through the portfolio cache; isIndex, isHK, stockInfo and
        // the rectangles are only updated when an entry exists.
        String symbol = PortfolioManager.getCurrentSymbol();
        PortfolioEntry xx = PortfolioManager.symbolCache.get(symbol);
        if(xx !=null){
            // The commodity data is found by the entry's key, not by the symbol.
            CommodityData securityUtil =  CommodityData.securitiesStore.get(xx.getKey());
            // Cleared first so that a previous symbol's index flag does not carry over when the
            // commodity data is missing or is not an index.
            isIndex = false;
            if(securityUtil!=null){
	            if(securityUtil.getType() == ProductType.Index ||securityUtil.getType() == ProductType.MarketIndex)
	                isIndex = true;
            }
			
				if(xx.getCode().compareTo("HK")==0)
				isHK = true;
				else
				isHK = false;
			

            // The quote supplies getRefClose, which drawPanelValues uses to color each price as
            // up, down or flat.
            stockInfo = xx.quoteHolder;

	        // Default example: centerX 300 and offsetX 30 give left 270 and right 520, with the
	        // panel spanning bounds.top+33.3 to bounds.top+105.
	        upperPanel = new RectF(t.bounds.centerX()-offsetX,t.bounds.top+topOffset,t.bounds.centerX()-offsetX+panelWidth,t.bounds.top+bodyBottom );
	        // The title is inset one pixel on the left, top and right, and the body one more pixel
	        // on the left and one above the panel bottom. The black panel fill therefore shows as
	        // a frame around them.
	        upperTitle = new RectF(upperPanel.left+1,upperPanel.top+1,upperPanel.right-1,upperPanel.top+titleHeight);
	        upperBody = new RectF(upperTitle.left+1,upperTitle.bottom,upperTitle.right,upperPanel.bottom-1);
	        // The lower panel uses the same offsets, measured from the chart's vertical center
	        // instead of its top.
	        lowerPanel = new RectF(t.bounds.centerX()-offsetX,t.bounds.centerY()+topOffset,t.bounds.centerX()-offsetX+panelWidth,t.bounds.centerY()+bodyBottom);
	        lowerTitle = new RectF(lowerPanel.left+1,lowerPanel.top+1,lowerPanel.right-1,lowerPanel.top+titleHeight);
	        lowerBody = new RectF(lowerTitle.left+1,lowerTitle.bottom,lowerTitle.right,lowerPanel.bottom-1);
	        // Accumulate panels are taller because they show two value rows. Their bottom sits at
	        // accumHeight plus valuePaint's text size below the reference; for example, 110 + 30 =
	        // 140 with the default small-screen sizes.
	        upperAccumPanel = new RectF(t.bounds.centerX()-offsetX,t.bounds.top+topOffset,t.bounds.centerX()-offsetX+panelWidth,t.bounds.top+accumHeight+valuePaint.getTextSize());
	        upperAccumTitle = new RectF(upperAccumPanel.left+1,upperAccumPanel.top+1,upperAccumPanel.right-1,upperAccumPanel.top+titleHeight);
	        upperAccumBody = new RectF(upperAccumTitle.left+1,upperAccumTitle.bottom,upperAccumTitle.right,upperAccumPanel.bottom-1);
	        lowerAccumPanel = new RectF(t.bounds.centerX()-offsetX,t.bounds.centerY()+topOffset,t.bounds.centerX()-offsetX+panelWidth,t.bounds.centerY()+accumHeight+valuePaint.getTextSize());
	        lowerAccumTitle = new RectF(lowerAccumPanel.left+1,lowerAccumPanel.top+1,lowerAccumPanel.right-1,lowerAccumPanel.top+titleHeight);
	        lowerAccumBody = new RectF(lowerAccumTitle.left+1,lowerAccumTitle.bottom,lowerAccumTitle.right,lowerAccumPanel.bottom-1);
	  
        }
    }

    // 初始化畫筆
    private void initPaints() {
        
        // 提示字光標
        textPaint.setTextAlign(Paint.Align.LEFT);
        // textPaint is set here but is not drawn by any method of this view.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(30.0f);

        // 設定十字游標
        crosshairRightPaint.setColor(Color.BLACK);
        crosshairRightPaint.setStrokeWidth(1f);
        crosshairLeftPaint.setColor(Color.BLACK);
        crosshairLeftPaint.setStrokeWidth(1f);
        
        //設定圖例外框畫筆
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(2f);
        // The border paint fills the whole panel behind the title and body; the one-pixel insets
        // leave its edges visible. It also draws the divider lines, where the fill style has no
        // effect.
        borderPaint.setStyle(Paint.Style.FILL);
        
        //設定圖例背景畫筆
        bodyPaint.setColor(Color.WHITE);
        bodyPaint.setStrokeWidth(1f);
        bodyPaint.setStyle(Paint.Style.FILL);
        
        //設定圖例頂點畫筆
        titlePaint.setColor(Color.rgb(0, 104, 128));
        titlePaint.setStrokeWidth(1f);       
        titlePaint.setStyle(Paint.Style.FILL);
        
        // 圖例中文字樣畫筆
        titleTextPaint.setColor(Color.WHITE);
        // Center alignment lets drawColumnHeaders place each header by its midpoint.
        titleTextPaint.setTextAlign(Paint.Align.CENTER);
        titleTextPaint.setStyle(Paint.Style.FILL);
        
        // 設定圖例中左側主要數字畫筆
        labelPaint.setColor(Color.BLACK);
        // This size is only a starting value; drawPanelValues resets the label size per price with
        // Formatter.columnWidthForPrice.
        labelPaint.setTextSize(15f);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setStyle(Paint.Style.FILL);
        
        // 設定圖例中右側與左一樣的數字畫筆
        rightTextPaint.setColor(Color.WHITE);
        rightTextPaint.setTextSize(15f);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
        rightTextPaint.setStyle(Paint.Style.FILL);
        
        // 設定圖例中右側次要數字畫筆
        valuePaint.setColor(Color.BLUE);
        // Right alignment makes values drawn at panelBody.right end flush with the panel edge.
        valuePaint.setTextSize(30.0f);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint.setStyle(Paint.Style.FILL);
        
        //依尺寸設定圖例文字大小
        if(FragmentTabActivity.screenSmallestWidthDp==360&&RealtimeChartFragment.screenWidth<=720 && RealtimeChartFragment.screenHeight==1184){ 
        		titleTextPaint.setTextSize(40.0f);
          	    valuePaint.setTextSize(40.0f);
            }else if(FragmentTabActivity.screenSmallestWidthDp==360&&RealtimeChartFragment.screenWidth<=540){ 
          	    titleTextPaint.setTextSize(25.0f);
          	    valuePaint.setTextSize(30.0f);
          }else if(FragmentTabActivity.screenSmallestWidthDp==360&&RealtimeChartFragment.screenWidth<=720){ 
        	    titleTextPaint.setTextSize(35.0f);
          	    valuePaint.setTextSize(40.0f);
            }else if(RealtimeChartFragment.screenWidth==1080) {
        	    titleTextPaint.setTextSize(57.0f);
        	    valuePaint.setTextSize(65.0f);                    
            }else {//預設尺寸
            	// Wide screens in the default case read their sizes from dimension resources,
            	// which getDimension returns in pixels.
            	if ( FragmentTabActivity.screenSmallestWidthDp >= 600 ) {
            		titleTextPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_distribute_title_base));
              	    valuePaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_distribute_paint_text_size));            		
            } else {
            	    titleTextPaint.setTextSize(25.0f);
          	        valuePaint.setTextSize(30.0f);
            }
          }
        
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // Nothing is drawn until a touch sets crosshairVisible and calls invalidate.
        if (crosshairVisible) {
            drawCrosshair(c);
        }

    }
    
    //計算是否呈現圖例與要呈現的位置
    private void drawPanelValues(RectF panelBody,Canvas c){
        // The branch conditions match those in updateSelection and drawCrosshair, so the index
        // read here is the one that was just computed. Accumulate mode reads a DistributionBar
        // from priceLevels through sortedKeys.
        if((Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&Trade_distribute.historyMode){//累量總量模式
        	// sortedKeys is rebuilt by updateSelection right before this call. An index at or past
        	// the end, such as -1 being skipped or a shrunk key set, draws no values.
        	if(sortedKeys.length <= accumulateIndex) return;
        	DistributionBar bar = tradeDistribute.priceLevels.get(sortedKeys[accumulateIndex]);
        	// The size is set before measureText is used below, so the price's x position is
        	// measured with the same size the label is drawn with.
        	labelPaint.setTextSize(Formatter.columnWidthForPrice(bar.price, isIndex));
            // The label is drawn at the body's center with left alignment, while the price starts
            // one label-width in from the left edge.
            c.drawText(getContext().getString(ResourceIds2.touchView_accumulate),panelBody.centerX(),panelBody.top+labelPaint.getTextSize(), labelPaint);//累量
            // The price color compares the bar price with the reference close: above gives
            // upColor, below gives downColor, and equal gives flatColor.
            labelPaint.setColor(bar.price > stockInfo.getRefClose() ?
                    ColorPalette.upColor:
                    bar.price <stockInfo.getRefClose() ?
                            ColorPalette.downColor : ColorPalette.flatColor);
            // With isHK, only one short-formatted price row is drawn; otherwise the
            // float-formatted price appears on both rows.
            if(isHK){
           	  c.drawText(Formatter.formatPriceShort(bar.price,isIndex),panelBody.left+labelPaint.measureText(getContext().getString(ResourceIds2.touchView_accumulate)),panelBody.top + labelPaint.getTextSize(), labelPaint);//累量-價格
            }else{
           	 c.drawText(Formatter.formatPriceFloat(bar.price,isIndex),panelBody.left+labelPaint.measureText(getContext().getString(ResourceIds2.touchView_accumulate)),panelBody.top + labelPaint.getTextSize(), labelPaint);//累量-價格
           	 c.drawText(Formatter.formatPriceFloat(bar.price,isIndex),panelBody.left+labelPaint.measureText(getContext().getString(ResourceIds2.touchView_accumulate)),panelBody.top + labelPaint.getTextSize()*2, labelPaint);//累量-價格
            }
            // The first row shows the bar's secondValue and the second row its firstValue; both
            // are right-aligned in valuePaint.
            c.drawText(Formatter.formatWithUnits(bar.secondValue,6),panelBody.right,panelBody.top + labelPaint.getTextSize(), valuePaint);//累量-數值
            
            // Reset to black so the second-row label is not drawn in the price color.
            labelPaint.setColor(Color.BLACK);
            c.drawText(getContext().getString(ResourceIds2.touchView_single),panelBody.centerX(),panelBody.top+labelPaint.getTextSize()*2, labelPaint);//單量
            c.drawText(Formatter.formatWithUnits(bar.firstValue,6),panelBody.right,panelBody.top + labelPaint.getTextSize()*2, valuePaint);//單量-數值
       	
       } else if((Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&!Trade_distribute.historyMode){//參考單量組的一段
           	// No bounds check is made here. updateSelection turns the crosshair off when
           	// volumeBars is empty, so drawCrosshair never reaches this with singleIndex at -1.
           	DistributionPoint coordiante = 
           			tradeDistribute.volumeBars.get(singleIndex);
           	 // The label is drawn before the size and color are updated, so it uses whatever size
           	 // labelPaint kept from the previous draw.
           	 c.drawText(getContext().getString(ResourceIds2.touchView_single),panelBody.centerX(),panelBody.top+labelPaint.getTextSize(), labelPaint);//單量
           	 labelPaint.setColor(coordiante.price > stockInfo.getRefClose() ?
                        ColorPalette.upColor:
                        coordiante .price <stockInfo.getRefClose() ?
                                ColorPalette.downColor : ColorPalette.flatColor);
           	 labelPaint.setTextSize(Formatter.columnWidthForPrice(coordiante.price, isIndex));
           	 if(isHK){
           	 c.drawText(Formatter.formatPriceShort(coordiante.price,isIndex),panelBody.left+labelPaint.measureText(getContext().getString(ResourceIds2.touchView_single)),panelBody.top + labelPaint.getTextSize(), labelPaint);//單量-價格 
           	 }else{
           		c.drawText(Formatter.formatPriceFloat(coordiante.price,isIndex),panelBody.left+labelPaint.measureText(getContext().getString(ResourceIds2.touchView_single)),panelBody.top + labelPaint.getTextSize(), labelPaint);//單量-價格 	 
           	 } 
           	 // Single mode shows only one row, the bar's volume.
           	 c.drawText(Formatter.formatWithUnits(coordiante.volume,6),panelBody.right,panelBody.top + labelPaint.getTextSize(), valuePaint);//單量-數值
           	
       } else if(!Trade_distribute.showSideVolume&&!Trade_distribute.showVolume){//參考動態圖線的歷史柱
       	
        	// When neither side flag is set and historyMode is off, nothing is drawn in the body.
        	if(Trade_distribute.historyMode){
        		DistributionPoint coordiante = 
            			(DistributionPoint) tradeDistribute.historyBars.get(selectedIndex) ;
        		
        		c.drawText(getContext().getString(ResourceIds2.touchView_accumulate),panelBody.centerX(),panelBody.top+labelPaint.getTextSize(), labelPaint);//累量
        		labelPaint.setColor(coordiante.price > stockInfo.getRefClose() ?
                        ColorPalette.upColor:
                        coordiante .price <stockInfo.getRefClose() ?
                                ColorPalette.downColor : ColorPalette.flatColor); 
        		labelPaint.setTextSize(Formatter.columnWidthForPrice(coordiante.price, isIndex));
        		if(isHK){
        			c.drawText(Formatter.formatPriceShort(coordiante.price,isIndex), panelBody.left+labelPaint.measureText(getContext().getString(ResourceIds2.touchView_accumulate)), panelBody.top + labelPaint.getTextSize(), labelPaint);//累量-價格
               	 }else{
               		c.drawText(Formatter.formatPriceFloat(coordiante.price,isIndex), panelBody.left+labelPaint.measureText(getContext().getString(ResourceIds2.touchView_accumulate)), panelBody.top + labelPaint.getTextSize(), labelPaint);//累量-價格
               	 }
        		
        		c.drawText(Formatter.formatWithUnits(coordiante.volume,6),panelBody.right,panelBody.top + labelPaint.getTextSize(), valuePaint);//累量-數值
           	 	
        		
        	}
       	
        }
        // Restores black so the next call starts with an uncolored label.
        labelPaint.setColor(Color.BLACK);
        
    }


    // 找出該motion event對應的x軸和y軸座標
    private void updateSelection(float y) {
    	
    	// Snaps the touch y to the nearest bar in the active mode and stores its index plus lineX
    	// and lineY for drawing. The scan finds the nearest bar only when the bars are in
    	// ascending y order.
    	if((Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&Trade_distribute.historyMode){//總量累量模式
  			// The key array follows the map's iteration order and is kept as a field so
  			// drawPanelValues and onTouchEvent can index it with accumulateIndex.
  			sortedKeys = tradeDistribute.priceLevels.keySet().toArray();
  			// With no price levels, the index becomes -1 and the crosshair is hidden;
  			// drawCrosshair checks visibility again after this call.
  			if(sortedKeys.length==0){
  				accumulateIndex = -1;
  				crosshairVisible = false;
    			return ;
    		} 
            if(sortedKeys.length ==1){
            	lineY = tradeDistribute.priceLevels.get(sortedKeys[0]).barY;
                lineX = tradeDistribute.priceLevels.get(sortedKeys[0]).barX;
                accumulateIndex = 0;
          }else if(tradeDistribute.priceLevels.size()>1){
			     // Each bar whose y is not below the touch is taken in turn. At the first bar
			     // below the touch, the nearer of it and the previous bar wins, and a tie goes to
			     // the later bar. A touch past every bar ends on the last one.
			     for(int i = 0;i<sortedKeys.length;i++){
				
				    if(y <tradeDistribute.priceLevels.get(sortedKeys[i]).barY){
					      // A touch above the first bar snaps to that first bar.
					      if(i==0){
						       accumulateIndex = 0;
						       lineY = tradeDistribute.priceLevels.get(sortedKeys[0]).barY;
						       lineX = tradeDistribute.priceLevels.get(sortedKeys[0]).barX;
						       break;
					          } 
					     // Worked example with bars at y 100, 140 and 180: a touch at 125 gives 25
					     // < 15 as false, so it selects index 1 at 140; a touch at 115 gives 15 <
					     // 25 as true, so it selects index 0.
					     accumulateIndex = (y - tradeDistribute.priceLevels.get(sortedKeys[i-1]).barY <tradeDistribute.priceLevels.get(sortedKeys[i]).barY - y)? i-1:i;
                        // The same distance test is repeated so that lineY and lineX come from the
                        // same bar as the index.
                        lineY = (y - tradeDistribute.priceLevels.get(sortedKeys[i-1]).barY <tradeDistribute.priceLevels.get(sortedKeys[i]).barY - y)? tradeDistribute.priceLevels.get(sortedKeys[i-1]).barY:tradeDistribute.priceLevels.get(sortedKeys[i]).barY;
                        lineX = y - tradeDistribute.priceLevels.get(sortedKeys[i-1]).barY <tradeDistribute.priceLevels.get(sortedKeys[i]).barY - y? tradeDistribute.priceLevels.get(sortedKeys[i-1]).barX:tradeDistribute.priceLevels.get(sortedKeys[i]).barX;
                        break;
					
				}else{
					accumulateIndex = i;
					lineY = tradeDistribute.priceLevels.get(sortedKeys[i]).barY;
					lineX = tradeDistribute.priceLevels.get(sortedKeys[i]).barX;
				    }
			     } 
          }
	      
			
    	}else if((Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&!Trade_distribute.historyMode){//單量模式
    	 // An empty list sets singleIndex to -1, which the touch handler's bounds check relies on.
    	 if(tradeDistribute.volumeBars.size() == 0){
    		singleIndex = -1;
    		crosshairVisible = false;
    		return ;
    	  }
          if(tradeDistribute.volumeBars.size() == 1){
            	lineY = tradeDistribute.volumeBars.get(0).yPos;
                lineX = tradeDistribute.volumeBars.get(0).xPos;
                singleIndex = 0;
          }else if(tradeDistribute.volumeBars.size()>1){
    	
    	      // Same nearest-bar scan as accumulate mode, using each DistributionPoint's yPos and
    	      // xPos.
    	      for(int i = 0;i<tradeDistribute.volumeBars.size();i++){
			
				  if(y <tradeDistribute.volumeBars.get(i).yPos){
					  if(i==0){
						  singleIndex = 0;
						  lineY = tradeDistribute.volumeBars.get(0).yPos;
						  lineX = tradeDistribute.volumeBars.get(0).xPos;
						  break;
					    }
					  singleIndex = (y - tradeDistribute.volumeBars.get(i-1).yPos <tradeDistribute.volumeBars.get(i).yPos - y)? i-1:i;
					  lineY = (y - tradeDistribute.volumeBars.get(i-1).yPos <tradeDistribute.volumeBars.get(i).yPos - y)? tradeDistribute.volumeBars.get(i-1).yPos:tradeDistribute.volumeBars.get(i).yPos;
                      lineX = y - tradeDistribute.volumeBars.get(i-1).yPos <tradeDistribute.volumeBars.get(i).yPos - y? tradeDistribute.volumeBars.get(i-1).xPos:tradeDistribute.volumeBars.get(i).xPos;
                      break;
				
			     }else{
			    	 singleIndex = i;
			    	 lineY = tradeDistribute.volumeBars.get(i).yPos;
			         lineX = tradeDistribute.volumeBars.get(i).xPos;
			    
			       }
		        }
            }	      

    	}else if(!Trade_distribute.showSideVolume&&!Trade_distribute.showVolume){//歷史模式    	
    			// If historyMode is off in this branch, no index or coordinate changes, and lineX
    			// and lineY keep their earlier values.
    			if(Trade_distribute.historyMode){
			     // An empty history hides the crosshair but leaves selectedIndex at its previous
			     // value.
			     if(tradeDistribute.historyBars.size()==0){
	    			crosshairVisible = false;
	    			return ;
	    		
			    }
			
			if(tradeDistribute.historyBars.size()==1){
				selectedIndex = 0;
            	lineY = ((DistributionPoint)tradeDistribute.historyBars.get(0)).yPos;
                lineX = ((DistributionPoint)tradeDistribute.historyBars.get(0)).xPos;
                
             }else if(tradeDistribute.historyBars.size()>1){
			
		        // Same nearest-bar scan again; each history entry is cast to DistributionPoint.
		        for(int i = 0;i<tradeDistribute.historyBars.size();i++){
				
					if(y <((DistributionPoint)tradeDistribute.historyBars.get(i)).yPos){
						if(i==0){
						   selectedIndex = 0;
						   lineY = ((DistributionPoint)tradeDistribute.historyBars.get(0)).yPos;
						   lineX = ((DistributionPoint)tradeDistribute.historyBars.get(0)).xPos;
						   break;
					      } 
						selectedIndex = (y - ((DistributionPoint)tradeDistribute.historyBars.get(i-1)).yPos <((DistributionPoint)tradeDistribute.historyBars.get(i)).yPos - y)? i-1:i;
						lineY = (y - ((DistributionPoint)tradeDistribute.historyBars.get(i-1)).yPos <((DistributionPoint)tradeDistribute.historyBars.get(i)).yPos - y)? ((DistributionPoint)tradeDistribute.historyBars.get(i-1)).yPos:((DistributionPoint)tradeDistribute.historyBars.get(i)).yPos;
                        lineX = (y - ((DistributionPoint)tradeDistribute.historyBars.get(i-1)).yPos <((DistributionPoint)tradeDistribute.historyBars.get(i)).yPos - y)? ((DistributionPoint)tradeDistribute.historyBars.get(i-1)).xPos:((DistributionPoint)tradeDistribute.historyBars.get(i)).xPos;
                        break;
						
					}else{
						selectedIndex = i;
						lineY = ((DistributionPoint)tradeDistribute.historyBars.get(i)).yPos;
					    lineX = ((DistributionPoint)tradeDistribute.historyBars.get(i)).xPos;
					}
				}
          }
		}
    	}
     // The half choice uses whatever lineY holds after this call, including a value kept from an
     // earlier call.
     if(lineY> tradeDistribute.bounds.centerY()){
    	 isTouchInUpperHalf= true;
     }else{
    	 isTouchInUpperHalf= false; 
     }
    	
    }
    
    //呈現圖例的標題
    private void drawColumnHeaders(RectF panelTitle,Canvas c){
    	// The two headers are centered a quarter width left and right of the title's center, which
    	// puts each in the middle of its half. Their baseline sits one text size below the title
    	// top.
    	c.drawText(getContext().getString(ResourceIds2.touchView_price),panelTitle.centerX()-panelTitle.width()/4-titleTextPaint.getTextSkewX(),panelTitle.top+titleTextPaint.getTextSize(), titleTextPaint);
        c.drawText(getContext().getString(ResourceIds2.touchView_volume),panelTitle.centerX()+panelTitle.width()/4-titleTextPaint.getTextSkewX(),panelTitle.top-titleTextPaint.getTextSkewX()+titleTextPaint.getTextSize(), titleTextPaint);
    }

    // 繪製十字游標和圖例
    private void drawCrosshair(Canvas c) {
    	// The selection is recomputed on every draw, so the crosshair follows chart data that
    	// changed after the tap.
    	updateSelection(touchY);
    	// updateSelection may have hidden the crosshair because the data was empty, so visibility
    	// is checked again here.
    	if(crosshairVisible) {
    	 // The horizontal line has two segments: from just left of the axis to the bar end at
    	 // lineX, then from lineX to the chart's right edge. Both are lifted two pixels above
    	 // lineY.
    	 c.drawLine(Trade_distribute.axisX - 6, lineY-2, lineX, lineY-2, crosshairLeftPaint);
         c.drawLine(lineX,lineY-2 , tradeDistribute.bounds.right, lineY-2, crosshairRightPaint);
        
         // Accumulate mode uses the taller accumulate rectangles; the other modes share the
         // standard ones.
         if((Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&Trade_distribute.historyMode){//累量總量模式
        	 if(isTouchInUpperHalf){
        		 c.drawRect(upperAccumPanel,borderPaint);
        		 c.drawRect(upperAccumTitle, titlePaint);
        		 c.drawRect(upperAccumBody, bodyPaint);
        		 drawColumnHeaders(upperAccumTitle,c);
        		 drawPanelValues(upperAccumBody,c);
        		 // centerX + panelWidth/2 - offsetX is the panel's horizontal midpoint, because
        		 // the panel starts at centerX - offsetX; this line separates the price and volume
        		 // columns.
        		 c.drawLine( tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,upperAccumPanel.top,tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,upperAccumPanel.bottom,borderPaint);//切半線
             }else{
        		 c.drawRect(lowerAccumPanel,borderPaint);
        		 c.drawRect(lowerAccumTitle, titlePaint);
        		 c.drawRect(lowerAccumBody, bodyPaint);
        		 drawColumnHeaders(lowerAccumTitle,c);
            	 drawPanelValues(lowerAccumBody,c);
            	 c.drawLine( tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,lowerAccumPanel.top,tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,lowerAccumPanel.bottom,borderPaint);//切半線
             }
		
          }else if((Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&!Trade_distribute.historyMode){//單量模式
        	  if(isTouchInUpperHalf){
             	 c.drawRect(upperPanel,borderPaint);
        		 c.drawRect(upperTitle, titlePaint);
        		 c.drawRect(upperBody, bodyPaint);
            	 drawColumnHeaders(upperTitle,c);
            	 drawPanelValues(upperBody,c);
            	 c.drawLine( tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,upperPanel.top,tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,upperPanel.bottom,borderPaint);//切半線
            }else{
        		 c.drawRect(lowerPanel,borderPaint);
        		 c.drawRect(lowerTitle, titlePaint);
        		 c.drawRect(lowerBody, bodyPaint);
            	 drawColumnHeaders(lowerTitle,c);
            	 drawPanelValues(lowerBody,c);
            	 c.drawLine( tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,lowerPanel.top,tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,lowerPanel.bottom,borderPaint);//切半線
            }
        	  
          }else if(!Trade_distribute.showSideVolume&&!Trade_distribute.showVolume){//參考動態圖線的歷史柱
        	   // In history mode with neither side flag set, no legend is drawn when historyMode
        	   // is off, only the crosshair line.
        	   if(Trade_distribute.historyMode){
                 if(isTouchInUpperHalf){
		            c.drawRect(upperPanel,borderPaint);
        		    c.drawRect(upperTitle, titlePaint);
        		    c.drawRect(upperBody, bodyPaint);   		
            	    drawColumnHeaders(upperTitle,c);
            	    drawPanelValues(upperBody,c);
            	    c.drawLine( tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,upperPanel.top,tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,upperPanel.bottom,borderPaint);//切半線
                }else{
        		    c.drawRect(lowerPanel,borderPaint);
        		    c.drawRect(lowerTitle, titlePaint);
        		    c.drawRect(lowerBody, bodyPaint);
            	    drawColumnHeaders(lowerTitle,c);
            	    drawPanelValues(lowerBody,c);
            	    c.drawLine( tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,lowerPanel.top,tradeDistribute.bounds.centerX()+panelWidth*1f/2-offsetX,lowerPanel.bottom,borderPaint);//切半線
                }
    	   }
        	
            
          }
    	}
         
    }

    // 更新指示器
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Only ACTION_DOWN runs the label, legend and hint checks. UP and MOVE go straight to the
        // crosshair toggle, so dragging keeps moving touchY, and any other action is consumed
        // without changes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	float x = event.getX();
            	float y = event.getY();
            	// A touch right of the axis sets the static hideLabels flag; nothing in this view
            	// clears it.
            	if(x >= Trade_distribute.axisX){
            		Trade_distribute.hideLabels = true;
            	}
                // The label and legend shortcuts exist only when one of these static Quadetec
                // checks passes; other builds go directly to refresh and hints.
                if(Quadetec.density() || Quadetec.isQ98S() || Quadetec.isQuadetecAny()){            		
            	// The hit box is the label text itself: its x spans the measured width from
            	// pressLabelX, and its y spans one text size down from pressLabelY.
            	if(Trade_distribute.hideLabels && x >= Trade_distribute.pressLabelX 
            			&& x < Trade_distribute.pressLabelX + Trade_distribute.textPaint.measureText("壓力") 
            			&& y >= Trade_distribute.pressLabelY && y < Trade_distribute.pressLabelY + Trade_distribute.textPaint.getTextSize()){
            		// These static fields are set before the activity starts so the price screen
            		// can read its tab counts, period and dataLoaded state when it opens.
            		FundamentalPriceFragment.tabOne = RealtimeCountFragment.getBidCount(Trade_distribute.upperFlag);
        			FundamentalPriceFragment.tabTwo = RealtimeCountFragment.getAskCount(Trade_distribute.upperFlag);
        			FundamentalPriceFragment.period = MinuteInterval.ZERO;
        			// The early return below skips the toggle step, so suppressTouch stays set
        			// until a later event clears it.
        			suppressTouch = true;
        			Bundle bundle = new Bundle();
        			
        			Intent intent = new Intent(); 
        			bundle.putString("Location","3:9");
        			intent.setClass(FragmentTabActivity.activeInstance, FragmentTabActivity.class);
        			intent.putExtras(bundle);
        			// NEW_TASK is needed because the intent is started from a stored activity
        			// reference; CLEAR_TOP reuses an existing FragmentTabActivity on the stack.
        			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			FundamentalBroker.dataLoaded = false;
        			// The price is passed as an integer count of hundredths. Adding 0.01 before
        			// the floor absorbs float error; for example, 12.34*100 might come out as
        			// 1233.9999, giving 1234.0099 and then 1234.
        			FundamentalBroker.selectedIndex =(int)Math.floor(tradeDistribute.pressPrice*100 + 0.01);
        			FragmentTabActivity.activeInstance.startActivity(intent);
        			
        			return true;
            	}else if(Trade_distribute.hideLabels && x >= Trade_distribute.holdLabelX 
            			&& x < Trade_distribute.holdLabelX + Trade_distribute.textPaint.measureText("支撐") 
            			&& y >= Trade_distribute.holdLabelY && y < Trade_distribute.holdLabelY + Trade_distribute.textPaint.getTextSize()){
            		FundamentalPriceFragment.tabOne = RealtimeCountFragment.getBidCount(Trade_distribute.lowerFlag);
        			FundamentalPriceFragment.tabTwo = RealtimeCountFragment.getAskCount(Trade_distribute.lowerFlag);
        			FundamentalPriceFragment.period = MinuteInterval.ZERO;
        			suppressTouch = true;
        			Bundle bundle = new Bundle();
        			
        			Intent intent = new Intent(); 
        			bundle.putString("Location","3:9");
        			intent.setClass(FragmentTabActivity.activeInstance, FragmentTabActivity.class);
        			intent.putExtras(bundle);
        			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			FundamentalBroker.dataLoaded = false;
        			FundamentalBroker.selectedIndex =(int)Math.floor(tradeDistribute.holdPrice*100 + 0.01);
        			FragmentTabActivity.activeInstance.startActivity(intent);

        			return true;
            	}else if(Trade_distribute.historyMode && (Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&!isTouchInUpperHalf && x >= lowerAccumBody.left&&x<=lowerAccumBody.right-(lowerAccumBody.right-lowerAccumBody.left)/2&&y>=lowerAccumBody.top&&y<=lowerAccumBody.bottom || Trade_distribute.historyMode && (Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&isTouchInUpperHalf && x >= upperAccumBody.left&&x<=upperAccumBody.right-(upperAccumBody.right-upperAccumBody.left)/2&&y>=upperAccumBody.top&&y<=upperAccumBody.bottom ){//累量
            		// The index can be -1 or stale after the data shrank, so it is checked against
            		// the current key array before use.
            		if(sortedKeys != null && accumulateIndex >= 0 && accumulateIndex < sortedKeys.length){
            	      DistributionBar bar = tradeDistribute.priceLevels.get(sortedKeys[accumulateIndex]);
            	      if(bar != null){
            	      // The boolean given to the count lookups is true only when the bar's
            	      // secondValue is zero.
            	      FundamentalPriceFragment.tabOne = RealtimeCountFragment.getBidCount(bar.secondValue==0?true:false);
           			  FundamentalPriceFragment.tabTwo = RealtimeCountFragment.getAskCount(bar.secondValue==0?true:false);
           			  FundamentalPriceFragment.period = MinuteInterval.ZERO;
           			  suppressTouch = true;
           			  Bundle bundle = new Bundle();
           			
           			  Intent intent = new Intent(); 
           			  bundle.putString("Location","3:9");
           			  intent.setClass(FragmentTabActivity.activeInstance, FragmentTabActivity.class);
           			  intent.putExtras(bundle);
           			  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
           			  FundamentalBroker.dataLoaded = false;
           			  FundamentalBroker.selectedIndex =(int)Math.floor(bar.price*100 + 0.01);
           			  FragmentTabActivity.activeInstance.startActivity(intent);
           		
           			  return true;
            	        }
            	      }
            		// The tap is consumed even when nothing was launched, so a tap on the legend's
            		// left half never toggles the crosshair.
            		return true;
            	}else if(Trade_distribute.historyMode && !isTouchInUpperHalf && x >= lowerAccumBody.left&&x<=lowerAccumBody.right-(lowerAccumBody.right-lowerAccumBody.left)/2&&y>=lowerAccumBody.top&&y<=lowerAccumBody.bottom || Trade_distribute.historyMode && isTouchInUpperHalf && x >= upperAccumBody.left&&x<=upperAccumBody.right-(upperAccumBody.right-upperAccumBody.left)/2&&y>=upperAccumBody.top&&y<=upperAccumBody.bottom ){//歷史
            		// The index is compared only against the list size before the entry is read.
            		if(tradeDistribute.historyBars != null && selectedIndex < tradeDistribute.historyBars.size()){
            			DistributionPoint coordiante = (DistributionPoint) tradeDistribute.historyBars.get(selectedIndex) ;
            			FundamentalPriceFragment.tabOne = RealtimeCountFragment.getBidCount(coordiante.volume==0?true:false);
            			FundamentalPriceFragment.tabTwo = RealtimeCountFragment.getAskCount(coordiante.volume==0?true:false);
          			    FundamentalPriceFragment.period = MinuteInterval.ZERO;
          			    suppressTouch = true;
          			    Bundle bundle = new Bundle();
          			
          			    Intent intent = new Intent(); 
          			    bundle.putString("Location","3:9");
          			    intent.setClass(FragmentTabActivity.activeInstance, FragmentTabActivity.class);
          			    intent.putExtras(bundle);
          			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          			    FundamentalBroker.dataLoaded = false;
          			    FundamentalBroker.selectedIndex =(int)Math.floor(coordiante.price*100 + 0.01);
          			    FragmentTabActivity.activeInstance.startActivity(intent);
          		
          			    return true;
                        
            		}
            		return true;
            	}else if(!Trade_distribute.historyMode && !isTouchInUpperHalf && x >= lowerAccumBody.left&&x<=lowerAccumBody.right-(lowerAccumBody.right-lowerAccumBody.left)/2&&y>=lowerAccumBody.top&&y<=lowerAccumBody.bottom || !Trade_distribute.historyMode&&isTouchInUpperHalf && x >= upperAccumBody.left&&x<=upperAccumBody.right-(upperAccumBody.right-upperAccumBody.left)/2&&y>=upperAccumBody.top&&y<=upperAccumBody.bottom ){//單量
            		// Both ends are checked because an empty list leaves singleIndex at -1.
            		if(singleIndex>=0 && singleIndex < tradeDistribute.volumeBars.size()){
            			DistributionPoint coordiante = tradeDistribute.volumeBars.get(singleIndex) ;
            			FundamentalPriceFragment.tabOne = RealtimeCountFragment.getBidCount(true);
            			FundamentalPriceFragment.tabTwo = RealtimeCountFragment.getAskCount(true);
          			    FundamentalPriceFragment.period = MinuteInterval.ZERO;
          			    suppressTouch = true;
          			    Bundle bundle = new Bundle();
          			
          			    Intent intent = new Intent(); 
          			    bundle.putString("Location","3:9");
          			    intent.setClass(FragmentTabActivity.activeInstance, FragmentTabActivity.class);
          			    intent.putExtras(bundle);
          			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          			    FundamentalBroker.dataLoaded = false;
          			    FundamentalBroker.selectedIndex =(int)Math.floor(coordiante.price*100 + 0.01);
          			    FragmentTabActivity.activeInstance.startActivity(intent);
          		
          			    return true;
                        
            		}
            		return true;
            	}
                } // end if
                // The chart is refreshed before the hint checks read its marker positions.
                tradeDistribute.refresh();
            	// The portfolio entry is looked up again, and the local quote shadows the field. A
            	// missing entry or market ends the event here, before the crosshair toggle.
            	String symbol = PortfolioManager.getCurrentSymbol();
                PortfolioEntry xx = PortfolioManager.symbolCache.get(symbol);
                if(xx == null){
                	return true;
                }
                StockRecord stockInfo = xx.quoteHolder;
                MarketInfo market = (MarketInfo) MarketInfo.markets.get(xx.getFlag());
    			
    			boolean afterTrade = false;
    	        if (market != null){
    	      	
    	      	   List<IntPair> sessions = market.getSessions();
    	      	   // afterTrade is true when the quote time is at or past the second value of the
    	      	   // only session, or of the second session when there are several. Reading get(1)
    	      	   // requires at least two sessions in that case.
    	      	   if(sessions.size() ==1){
    		            if(stockInfo.getTimeValue()>=sessions.get(0).getSecond()){
    			            afterTrade =true;
    		               }else{
    			              afterTrade =false;
    		                 }
    	                }else{
    		               if(stockInfo.getTimeValue()>=sessions.get(1).getSecond()){
    			              afterTrade =true;
    		                      }else{
    			                    afterTrade =false;
    		                           }
    	            }
     
    	        }else{
    	        	return true;
    	        }
    	        if((Trade_distribute.showSideVolume||Trade_distribute.showVolume)&&Trade_distribute.historyMode){//累量總量模式
    		       // A hint's hit box spans 50 pixels left to 20 pixels right of the axis, and one
    		       // valuePaint text size above and below the marker's y. A marker y of zero or
    		       // less never matches.
    		       if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.secondVolumeY >0&& y <= Trade_distribute.secondVolumeY+  valuePaint.getTextSize()&&y >= Trade_distribute.secondVolumeY-valuePaint.getTextSize()){
    			   hintShown = true;
    			   if(afterTrade)
                   showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayLast));
                   else
                   showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayDeal));	 
    		       }else if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.firstVolumeY >0&& y <= Trade_distribute.firstVolumeY+  valuePaint.getTextSize()&&y >= Trade_distribute.firstVolumeY-valuePaint.getTextSize()){
   			         hintShown = true;
   			         showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayOpen));	     
   		 	
    		       }else if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.bothVolumeY >0&& y <= Trade_distribute.bothVolumeY+  valuePaint.getTextSize()&&y >= Trade_distribute.bothVolumeY-valuePaint.getTextSize()){
  			         hintShown = true;
  			         showMessage(getResources().getString(ResourceIds2.realtimeCount_Deal_Equal_Open));         
  		 
    		       }
    	        }else if(Trade_distribute.historyMode&&!Trade_distribute.showSideVolume&&!Trade_distribute.showVolume){//歷史模式
    			     if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.secondLevelY >0&& y <= Trade_distribute.secondLevelY+  valuePaint.getTextSize()&&y >= Trade_distribute.secondLevelY-valuePaint.getTextSize()){
    				   if(afterTrade)
    		           showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayLast));
    		           else
    		           showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayDeal));  	
    			     }else if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.firstLevelY >0&& y <= Trade_distribute.firstLevelY+  valuePaint.getTextSize()&&y >= Trade_distribute.firstLevelY-valuePaint.getTextSize()){
       					  showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayOpen));	 
       		 	
    			     }else if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.bothLevelY >0&& y <= Trade_distribute.bothLevelY+  valuePaint.getTextSize()&&y >= Trade_distribute.bothLevelY-valuePaint.getTextSize()){
      					  showMessage(getResources().getString(ResourceIds2.realtimeCount_Deal_Equal_Open));     
    			   
    			     }
    	        }else if(!Trade_distribute.historyMode){
    		      if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.secondMarkY >0&& y <= Trade_distribute.secondMarkY+  valuePaint.getTextSize()&&y >= Trade_distribute.secondMarkY-valuePaint.getTextSize()){
			         if(afterTrade)
		             showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayLast));
		             else
		             showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayDeal));   
    		      }else if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.firstMarkY >0&& y <= Trade_distribute.firstMarkY+  valuePaint.getTextSize()&&y >= Trade_distribute.firstMarkY-valuePaint.getTextSize()){
   				     showMessage(getResources().getString(ResourceIds2.realtimeCount_TodayOpen));	     
   		 
			      }else if(x <= Trade_distribute.axisX + 20&&x >= Trade_distribute.axisX - 50&&Trade_distribute.bothMarkY >0&& y <= Trade_distribute.bothMarkY+  valuePaint.getTextSize()&&y >= Trade_distribute.bothMarkY-valuePaint.getTextSize()){
   				     showMessage(getResources().getString(ResourceIds2.realtimeCount_Deal_Equal_Open));     
   		 
   		 }
    	        }	
    		
            	break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            	
                break;
            default:
                return true;
        }
        
        

        // A flag left by an earlier launch makes this event skip crosshair handling once.
        if(suppressTouch) { suppressTouch = false; }
        else 
        {
        	// When the crosshair is already showing, a tap inside the visible legend panel hides
        	// it. The panel tested depends on the mode and on which half holds the legend.
        	if(crosshairVisible){//第二次點擊
        		 if(isTouchInUpperHalf){
        			 if((Trade_distribute.showVolume||Trade_distribute.showSideVolume)&&Trade_distribute.historyMode){//累量總量模式
        				 if (event.getX() > upperAccumPanel.left && event.getX() < upperAccumPanel.right && event.getY() > upperAccumPanel.top && event.getY() < upperAccumPanel.bottom){//點在上半部圖例上->隱藏
     		                crosshairVisible = false;
                		    invalidate();
                		    return true;
				        }
    		   		
        			 }else{
        				 if (event.getX() > upperPanel.left && event.getX() < upperPanel.right && event.getY() > upperPanel.top && event.getY() < upperPanel.bottom){//點在上半部圖例上->隱藏
     		                crosshairVisible = false;
                		    invalidate();
                		    return true;
				        }
        			 }
			        
    		   
        		 }else{
        			 if((Trade_distribute.showVolume||Trade_distribute.showSideVolume)&&Trade_distribute.historyMode){//累量總量模式
        				 if (event.getX() > lowerAccumPanel.left && event.getX() < lowerAccumPanel.right && event.getY() > lowerAccumPanel.top && event.getY() < lowerAccumPanel.bottom){//點在下半部圖例上->隱藏
     		                crosshairVisible = false;
                		    invalidate();
                		    return true;
				          }
    		   		
        			 }else{
        				 if (event.getX() > lowerPanel.left && event.getX() < lowerPanel.right && event.getY() > lowerPanel.top && event.getY() < lowerPanel.bottom){//點在下半部圖例上->隱藏
     		                crosshairVisible = false;
                		    invalidate();
                			return true;
				          }
        			 }
        
        		  }
           
       }
        // Any other tap or move inside the chart's vertical bounds and right of the axis shows the
        // crosshair. Only the raw y is stored; snapping to a bar happens in the next draw.
        if (event.getY() > this.tradeDistribute.bounds.top
                && event.getY() < this.tradeDistribute.bounds.bottom
                && event.getX() > Trade_distribute.axisX){
            this.crosshairVisible = true;

            touchY = event.getY();
            invalidate();
           } 
        }

        return true;
    }

    
    
    /**
     * 拿掉十字游標
     */
    public void hideCrosshair() {
        // The legend goes away with the crosshair, because drawCrosshair draws both only while the
        // flag is set.
        this.crosshairVisible = false;
        invalidate();
    }
    
    /**
     * 呈現提示文字
     * @param text 要呈現的文字
     */
    public void showMessage(final String text) {
		// The toast host activity is chosen by layout, through static references held by
		// RealtimeCountFragment2 or RealtimeCountFragment.
		if(Quadetec.isLpcbLayout()){
	        ToastHelper.showToast(RealtimeCountFragment2.hostActivity,text);
			}else{	
		 	ToastHelper.showToast(RealtimeCountFragment.activity,text);
		}	
	}
    

}
