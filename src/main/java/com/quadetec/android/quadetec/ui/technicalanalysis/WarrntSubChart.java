/*
 * Draws one of the two sub-charts under the warrant price chart and keeps its axis-label panel in
 * step. bind links the view, by its own id, to the first or second set of titles, table row and
 * WarrntSubValueView, and stores the fragment both per instance and in a static field that
 * toggleChartType uses to switch both sub-charts at once. The current VolumeType picks, through
 * selectSeries(this), the IndicatorPanel2 that refreshes, ranges, selects, draws and clears the
 * series. The fragment's mode sets the data source: mode 1 reads the history list, any other mode
 * the warrant price list. redrawAll and redrawRange zero the scale, set the range, update the
 * labels and invalidate, and onDraw then paints dividers and the series.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Arrays;
import java.util.List;

public class WarrntSubChart  extends View {
	/**
	 * Last fragment passed to bind by any instance; being static, both sub-charts share it.
	 */
	static WarrntChartFragment sharedController;
	/**
	 * Trade tables subscribed for a portfolio entry in setTradeFilter.
	 */
	private static final DataTable[] tradeTypes = new DataTable[]{
		DataTable.TRADE_FOREIGN, 
		DataTable.TRADE_FUND, 
		DataTable.TRADE_BROKER
	};
	public IndicatorPanel2 volumeRenderer = new WarrntSubMatchedVolumeRenderer(this);
	public IndicatorPanel2 brokerRenderer = new WarrntSubRatioRenderer(this);
	public IndicatorPanel2 warrantVolumeRenderer = new WarrntSubPriceRenderer(this);
	public IndicatorPanel2 warrantBrokerRenderer = new WarrntSubBarRenderer(this);
	public IndicatorPanel2 outVolRenderer = new WarrntSubVolumeRenderer(this);
	
	final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int amberColor = Color.rgb(0xff, 0x80, 0x10);
	private final int redColor = Color.rgb(0xFF, 0x00, 0xFF);
	private final int blueColor = Color.rgb(0x5f, 0x9f, 0xff);
	final int yellowColor = Color.rgb(0xe0, 0xe0, 0x96);//黃色
	final int orangeColor = Color.rgb(0xff, 0x80, 0x0);//橘紅色
	final int tealGreyColor = Color.rgb(0x90, 0xaf, 0xaf);//灰藍色
	private final int cyanColor = Color.rgb(0x60, 0xe0, 0xe0);
	
   /**
    * Scale limits for the current range; both are zeroed before each setRange, and a zero maxValue
    * afterwards stops mode-0 drawing in onDraw and blanks the value view's labels.
    */
   double maxValue;
    double minValue;
    WarrntChartFragment controller;
    VolumeType chartType;
    /**
     * Number of warrant price points seen by the last mode-0 onDraw; it bounds selectIndex and
     * sizes buffers in ensureBufferForData.
     */
    int dataCount;
    private WarrntSubValueView valueView;
    
    TextView title1,title2, title3;
    LinearGradient barGradient;
    int[] barColors;
    private TableRow tableRow;
	public WarrntSubChart(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public WarrntSubChart(final Context context) {
        super(context);
    }

    public WarrntSubChart(final Context context, final AttributeSet attrs, final int defaultStyle) {
        super(context, attrs, defaultStyle);
    }
    
    public VolumeType getChartType() {
		return chartType;
	}

	/**
	 * Returns true and refreshes only when the type actually changes; setting the same type does
	 * nothing.
	 */
	public boolean setChartType(final VolumeType type) {
		if (chartType != type) {
			chartType = type;
			refresh();
			return true;
		}
		
		return false;
	}

    
    public void bind(final WarrntChartFragment fragment) {
    	sharedController = fragment;
    	final int id = getId();
    	
    	// bind expects this view's id to be subChart1 or subChart2; any other id leaves valueView
    	// and the titles unset before valueView.bind below.
    	if (id == ViewIds.subChart1) {
    		valueView = (WarrntSubValueView) fragment.findChildView(ViewIds.subValueView1);
        	title1 = (TextView) fragment.findChildView(ViewIds.subChart1_Title1);
        	title2 = (TextView) fragment.findChildView(ViewIds.subChart1_Title2);
        	title3 = (TextView) fragment.findChildView(ViewIds.subChart1_Title3);
        	tableRow = (TableRow) fragment.findChildView(ViewIds.tableRow1);
        	
    	} else if (id == ViewIds.subChart2) {
    		valueView = (WarrntSubValueView) fragment.findChildView(ViewIds.subValueView2);
        	title1 = (TextView) fragment.findChildView(ViewIds.subChart2_Title1);
        	title2 = (TextView) fragment.findChildView(ViewIds.subChart2_Title2);
        	title3 = (TextView) fragment.findChildView(ViewIds.subChart2_Title3);
        	tableRow = (TableRow) fragment.findChildView(ViewIds.tableRow2);
    	}
    	controller = fragment;
    	
    	// Runs after controller is set and the companion views are found; the value view's own
    	// bind looks this chart up again through the fragment and lays out its labels.
    	valueView.bind(fragment);


        barPaint.setStrokeWidth(3);
        
        setOnClickListener(new SubChartClickListener(this));
    }
    
    /**
     * Acts only in mode 0. A chart type with ordinal 0 switches both sub-charts to the
     * broker/institute types and ordinal 1 back to the volume types; any other ordinal keeps the
     * types but still clears, rezooms and reloads. setChartType already refreshes each chart, and
     * the series are then cleared before refreshData reloads them.
     */
    public void toggleChartType() {
    	
    	if (sharedController.mode == 0)
    	{
	    	if (getChartType().ordinal() == 0) {
	    		sharedController.subChart1.setChartType(VolumeType.BROKER_INSTITUTE );
	    		sharedController.subChart2.setChartType(VolumeType.WARRANTBROKER_INSTITUTE);
	    	} else if (getChartType().ordinal() == 1) {
	    		sharedController.subChart1.setChartType(VolumeType.VOL);
				sharedController.subChart2.setChartType(VolumeType.WARRANTVOL);
	    	}
		    	
			sharedController.subChart1.clearSeries();
			sharedController.subChart2.clearSeries();
    	
		    controller.mainChart.setZoomMode(true);
		    sharedController.refreshData();
			if (controller.isCrossInfoShowing())
			{
				controller.crossInfoView.updateInfo();
			}
    	}
    }
    
    public void selectIndex(final int index) {
		if (dataCount > 0) {
			int actualIndex = index;
			// Negative indexes clamp to 0 and indexes above dataCount to dataCount - 1; nothing is
			// selected while dataCount is 0.
			if (actualIndex < 0) {
				actualIndex = 0;
			} else if (actualIndex > dataCount) {
				actualIndex = dataCount - 1;
			}
			getChartType().selectSeries(this).select(actualIndex);
		}
	}
    
	public void refresh() {
		valueView.updateName();
    	getChartType().selectSeries(this).refresh();
    }

	public int getlastindex() {
		// Last valid index of the warrant price list, or -1 when it is empty.
		int lastindex = controller.getWarrantPriceList().size() == 0 ? -1
			    : controller.getWarrantPriceList().size() - 1;
		
		return lastindex;
	}
	
    public void hide() {
        setVisibility(View.GONE);
        valueView.setVisibility(View.GONE);
        // The table row goes INVISIBLE rather than GONE, so it keeps its space while the chart and
        // value panel collapse.
        tableRow.setVisibility(View.INVISIBLE);
    }
    
    public void show() {
    	setVisibility(View.VISIBLE);
        valueView.setVisibility(View.VISIBLE);
        tableRow.setVisibility(View.VISIBLE);
    }
    
    private void setChartVisibility(int visibility) {
		setVisibility(visibility);
		valueView.setVisibility(visibility);
		title1.setVisibility(visibility);
		
	}
    
 	/**
 	 * The first nonzero bottom margin seen is kept as the base, so repeated calls leave the margin
 	 * at base + 2 instead of growing it each time.
 	 */
 	private void setAlignBottom(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (bottomMarginBase == 0) {
			bottomMarginBase = params.bottomMargin;
		}
		params.bottomMargin = bottomMarginBase + 2;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
 	}
 	
	/**
	 * y is in the parent's coordinates. The hit area reaches topMargin above the chart: with top
	 * 300, topMargin 20 and height 100, y from 280 up to but not including 400 counts.
	 */
	public boolean containsY(final float y) {
		final float subY = y - getTop();
		
		return subY >= -((RelativeLayout.LayoutParams) getLayoutParams()).topMargin && subY < getHeight();
	}
	
	public void updateTitle(boolean forceUpdate) {	
			// In mode 0 the first sub-chart is titled with the current index's security name
			// (skipped when getCurrentIndex() is empty) and the second with the current symbol's,
			// then the series refreshes; other modes show a fixed resource title without
			// refreshing.
			if (controller.getMode()==0) 
			{				
				int id = getId();
				if(id == ViewIds.subChart1){
					if(PortfolioManager.getCurrentIndex().compareTo("")!=0)
					title1.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName());						
				}else if(id == ViewIds.subChart2)	{
					title1.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getName());	
				}
				refresh();		
			} else {
				title1.setText(getResources().getString(ResourceIds2.warrant_Asis_outvol));
			}
	} 
	private int bottomMarginBase;
	
	public double getMaxValue() {
		return maxValue;
	}
	public double getMinValue() {
		return minValue;
	}
	
	/**
	 * Reuses buffer when it is long enough, otherwise allocates one of minSize, and fills every
	 * slot with Double.MIN_VALUE, the smallest positive double rather than the most negative,
	 * which drawBars treats as an empty slot. Callers must keep the returned array.
	 */
	double[] ensureBuffer(double [] buffer, int minSize) {
    	if (buffer.length < minSize) {
    		buffer = new double[minSize];
    	}
		Arrays.fill(buffer, Double.MIN_VALUE);
    	return buffer;
    }
	
	/**
	 * Sizes the buffer to dataCount; the assignment to the parameter does not reach the caller,
	 * only the return value does.
	 */
	double[] ensureBufferForData(double[] buffer) {
		return buffer = ensureBuffer(buffer, dataCount);
	}
	
	public void clearSeries() {
		if (controller != null) {
			getChartType().selectSeries(this).clear();
		}
	}
	/**
	 * Mode 1 counts the history list, any other mode the warrant price list.
	 */
	public int getDataCount() {
		if(controller.getMode()==1 )
			return controller.getHistoryList().size();
		else 
			return controller.getWarrantPriceList().size();
	}

    public void redrawAll() {
        if (controller == null) {
            return;
        }
        maxValue = (0);
        minValue = (0);
        // An empty list gives dataIndex -1, so setRange gets 0 to -1.
        final int dataIndex = getDataCount() - 1;
        getChartType().selectSeries(this).setRange(0, dataIndex);
        valueView.updateAxisLabels();
        invalidate();
    }

    public void redrawRange(final int start, final int end) {
        if (controller == null) {
            return;
        }
        maxValue =  (0);
        minValue =  (0);
        getChartType().selectSeries(this).setRange(start, end);
        valueView.updateAxisLabels();
        invalidate();
        // After redrawing, the point just before end is selected.
        selectIndex(end - 1);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    	if (controller == null) {
    		return;
    	}
    	if(controller.getMode()==1  ){
    		// Mode 1 draws date dividers and then the series whenever history exists, without
    		// checking maxValue.
    		if (controller.getHistoryList().size() != 0) {
    			
    		    int w = valueView.getWidth();
    			int paddingRight = 0;
    			
    			int chartWidth = getWidth() - paddingRight;
    			float bottom = getHeight() - 1;
    			
    			final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    			p.setStrokeWidth(1);
    			p.setColor(Color.GRAY);
    			
    			controller.drawDateDividers(canvas, 0, bottom, p, controller.getHistoryList());
    			getChartType().selectSeries(this).draw(canvas);
    		}
    	} else {
	        values = controller.getWarrantPriceList();
	        
	        if (values == null) {
	            return;
	        }
	        
	        // dataCount follows the list size here, so selectIndex and ensureBufferForData see the
	        // size from the last mode-0 draw.
	        if (dataCount != values.size()) {
	        	dataCount = values.size();
	        }
	
	        if (dataCount == 0) {
	            return;
	        }
	        
	        int chartWidth = getWidth();
	        float bottom = getHeight() - 1;
	        
	        final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
	        p.setStrokeWidth(1);
	        p.setColor(Color.GRAY);
	        
	        controller.drawTimeDividers(canvas, 0, bottom, p, values);
	        
	        // A zero maxValue means setRange found nothing to scale, and drawBars divides by
	        // maxValue, so the series is skipped.
	        if (maxValue != 0) {
				getChartType().selectSeries(this).draw(canvas);
	        }
		}
    }

    // positive values are drawn upward from the middle line, negative values downward
    void drawBars(final Canvas canvas, final double[] dataValues) {
        // The item spacing is used as the bar width and the item width as the step between bars; x
        // advances even for empty slots, so each bar stays at the position of its data index.
        final int w = controller.getItemSpacing();
        int dist = controller.getItemWidth();
        // Integer division happens before the float conversion: height 102 gives midY = 101 / 2 =
        // 50.
        final float midY = (getHeight() - 1) / 2;
        int x = 0;
        float drawHeight = 0;
        for (final double v : dataValues) {
            if (v != Double.MIN_VALUE) {
            	// maxValue maps to the full half height: with midY 50 and maxValue 200, v = 100
            	// draws 25 px up, and v = -1 (-0.25 px) is widened to a 1 px bar down. Zero values
            	// draw nothing.
            	final double value = v * midY / maxValue;
                final float y = (float) value;
                if (y > 0) {
                	drawHeight = y < 1.0f ? 1.0f : y;
                	final LinearGradient bGradient = new LinearGradient(x, midY, x+w, midY, ColorPalette.positiveBarColors, null, Shader.TileMode.CLAMP);
            		barPaint.setShader(bGradient);
            		canvas.drawRect(x, midY-drawHeight, x + w, midY, barPaint);
                	
                } else if (y < 0) {
                	drawHeight = y > -1.0f ? -1.0f : y;
                	// Negative bars start one pixel below midY, leaving the middle row free; the
                	// gradient runs across the bar's width.
                	final LinearGradient bGradient = new LinearGradient(x, 1+midY-drawHeight, x+w, 1+midY-drawHeight, ColorPalette.negativeBarColors, null, Shader.TileMode.CLAMP);
            		barPaint.setShader(bGradient);
            		canvas.drawRect(x, 1+midY, x + w, 1+midY-drawHeight, barPaint);
                }
            }
            x += dist;
        }
    }
    
    List values;
    List alternateValues;

	
	/**
	 * Orders candles by date, ascending.
	 */
	static int compareByValue(Candle k1, Candle k2) {
		final short v1 = k1.getDate();
		final short v2 = k2.getDate();
		return v1 == v2 ? 0 : v1 > v2 ? 1 : -1;
	}
	
	public boolean isBrokerMode() {
		return getChartType().equals(VolumeType.BROKER_INSTITUTE) || getChartType().equals(VolumeType.WARRANTBROKER_INSTITUTE);
	}

	public void setTradeFilter(PortfolioEntry q) {
		DatabaseManager.subscribe(q, tradeTypes);		
	}

	/**
	 * These start empty and are grown by ensureBuffer on first use.
	 */
	double[] bufferD = new double[0];
	private double[] bufferE = new double[0];
	private double[] bufferF = new double[0];
	
}
