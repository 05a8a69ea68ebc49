/*
 * Draws a touch-driven crosshair and a floating quote panel over a price chart and its volume
 * chart, and turns horizontal drags into a shared cursor position. setCharts must run before the
 * view is drawn or touched, because every draw and touch reads the charts it supplies. Each onDraw
 * rebuilds the panel rectangles for the current instrument type and screen size, then draws the
 * lines, the panel, its labels and its values at the x stored in mainChart.scrollOffset. Static
 * state links this view to the other chart views: ChartView.dirty and scrollOffset decide whether
 * anything is drawn, side records which half holds the panel, and selectionLocked picks the series
 * the horizontal line follows. In compare mode a second series' deal price and volume are written
 * into the same panel. A news list loaded at construction marks bars whose time falls near a news
 * item.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * Holds no price data of its own. Each frame reads bars from mainChart and volumeChart, so those
 * references must be set before the first draw or touch.
 */
public class touchViewWC extends View {

    /**
     * Assigned only by setCharts. secondChart only receives mainChart's scrollOffset in
     * onTouchEvent, and overlayView is invalidated with this view whenever the cursor moves or the
     * panel is hidden.
     */
    ChartView mainChart;
    ChartView secondChart;
    VolumeChartView volumeChart;
    VolumeChartView secondVolumeChart;
    touchViewWM overlayView;
    /**
     * Styled by configurePaints. The text size of valuePaint also sets the spacing of every row in
     * the panel, so changing it moves the labels and the values together.
     */
    Paint panelBackgroundPaint = new Paint();
    Paint tealPaint = new Paint();
    Paint whitePaint = new Paint();
    /**
     * Recoloured before each value is drawn, by colorFor or to the neutral colour, so after a draw
     * it keeps whatever colour the last value used.
     */
    Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint rightLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Origin of the current gesture. ACTION_MOVE measures the drag direction from this point, and
     * DOWN and UP both rewrite it before the panel hit test.
     */
    int downX, downY;
    /**
     * Keeps the last canvas passed to onDraw. The drawing methods receive the canvas as a
     * parameter instead.
     */
    Canvas canvas;
    /**
     * Static, so it is shared by every instance. drawPanel writes it each frame; drawLabels,
     * drawQuote, drawVolumeLabels and the touch hit tests read it to choose between the left and
     * right panel.
     */
    static BorderSide side = BorderSide.Right;
    /**
     * The six rectangles are rebuilt by layoutRects on every onDraw and are null until the first
     * draw, which the touch hit tests check for. Each box is the black panel, its detail rect is
     * the teal header holding the time, and its footer is the white body holding the label and
     * value rows.
     */
    private RectF rightBox;
    private RectF leftBox;
    private RectF rightDetailRect;
    private RectF leftDetailRect;
    private RectF leftFooterRect;
    private RectF rightFooterRect;
    /**
     * Set by setCharts: 10 for a dual chart, 0 otherwise. Only some layoutRects branches subtract
     * it, lifting or stretching those boxes.
     */
    private int bottomOffset = 0;

    /**
     * Seven fully opaque colours, indexed 0 to 6. Being a public static array, an entry replaced
     * anywhere is seen by every reader.
     */
    public static int lineColors[] = new int[] { Color.argb(255, 60, 150, 240),
            Color.argb(255, 255, 255, 0), Color.argb(255, 90, 240, 240),
            Color.argb(255, 200, 150, 80), Color.argb(255, 140, 180, 99),
            Color.argb(255, 120, 130, 200), Color.argb(255, 170, 210, 210) };
    /**
     * Static, so it outlives any one instance. A tap in the left gutter flips it in compare mode,
     * and while it is true the horizontal crosshair line follows the secondary series.
     */
    public static boolean selectionLocked = false;
    
  
    /**
     * Read once, when the view is constructed. A later change of the current symbol updates
     * neither this field nor newsList.
     */
    String currentCode    = PortfolioManager.getCurrentSymbol(); // current symbol code
    /**
     * Loaded once at construction for currentCode and the date value of its cached quote.
     * Construction needs a symbolCache entry for that code, because quoteHolder is read from the
     * entry directly. The list is raw, so drawQuote casts each element to NewsRow.
     */
    List    newsList      = NewsCache2.queryCommodityNews(currentCode, com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache.get(currentCode).quoteHolder.getDateValue());
    int     newsCutoff    = 0;    // sector id the selected bar is compared against
    int     newsValue     = 0;    // serial number of the matched news item
    int     newsCount     = 0;
    boolean hasNews       = false; // true when a news item matches the selected bar
    /**
     * Allows the volume-mode toggle to fire once per drag. It is cleared on ACTION_DOWN and set
     * when the mode flips.
     */
    private boolean gutterToggled = false;
    

    /**
     * Unlike the (Context, AttributeSet) constructor, this one does not call configurePaints, so
     * the paints keep their default colours and text sizes.
     */
    public touchViewWC(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * This is the form the layout inflater calls. It is the only constructor that styles the
     * paints, and it reads the current symbol's instrument type to choose text sizes, so that
     * symbol must already be in securitiesStore.
     */
    public touchViewWC(Context context, AttributeSet attrs) {
        super(context, attrs);
        configurePaints();
    }

    /**
     * Does not call configurePaints either. Text drawn by a view built this way uses default paint
     * sizes and colours.
     */
    public touchViewWC(Context context) {
        super(context);
    }

    /**
     * Must be called before the first onDraw or touch, since layoutRects, drawCrosshair and
     * onTouchEvent dereference these charts without null checks. dualChart affects only
     * bottomOffset.
     */
    public void setCharts(ChartView pCurrentChart, VolumeChartView pMainVolumeChart,
            ChartView pSecondChart, VolumeChartView pSecondaryVolumeChart,
            touchViewWM pOverlayView, boolean dualChart) {
        if (dualChart == true) {
            bottomOffset = 10;
        } else {
            bottomOffset = 0;
        }
        
        mainChart = pCurrentChart;
        volumeChart = pMainVolumeChart;
        secondChart = pSecondChart;
        secondVolumeChart = pSecondaryVolumeChart;
        overlayView = pOverlayView;
    }

    /**
     * Layout runs before drawing on every frame, even when drawCrosshair then draws nothing, so
     * the boxes used by the touch hit tests always match the current view size.
     */
    @Override
    protected void onDraw(Canvas argCanvas) {
        super.onDraw(argCanvas);
        canvas = argCanvas;
        // Must precede drawCrosshair, which draws into the rectangles this call rebuilds.
        layoutRects();
        drawCrosshair(argCanvas);
    }

    /**
     * Every branch sets all six rectangles: a box mirrored at the left edge (just past the grid
     * text) and at the right edge of the chart rect, with a header at its top and a footer at its
     * bottom. Pixel sizes are chosen by instrument type, smallest-width dp,
     * WarrantChartFragment.screenHeight and needsRefresh.
     */
    private void layoutRects() {
       // The instrument type is looked up fresh each frame, so a symbol change switches the layout
       // on the next draw. configurePaints, by contrast, runs only once.
       final CommodityData pInstrument = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
       
       // Warrants get their own sizes for each screen class. Within every class, the needsRefresh
       // branch falls back to the same 150 by 210 box, 20 px above the view bottom, that
       // non-warrant screens use by default, but without the news-row growth.
       if(pInstrument.getType()==ProductType.Warrant){
          if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280) {
             if (WarrantChartFragment.needsRefresh==false){
                // Example with getBottom() 1000 and bottomOffset 0: the box spans y 800 to 1000,
                // the header 801 to 855 and the footer 845 to 999. At text size 30 the fifth row's
                // baseline lands at 845 + 150 = 995.
                leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                      - 200 - bottomOffset, ChartView.gridTextWidth + 160,
                      getBottom() - bottomOffset);
         
                rightBox = new RectF(mainChart.getBoundChartRect().right - 160
                      , getBottom() - 200 - bottomOffset,
                      mainChart.getBoundChartRect().right - 10,
                      getBottom() - bottomOffset);
                // Header and footer overlap (header to 855, footer from 845). drawPanel paints the
                // footer last, so the footer covers the overlap.
                leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                      leftBox.right, leftBox.bottom - 145);

                rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                      rightBox.right, rightBox.bottom - 145);
                leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                      - 155, leftBox.right - 1, leftBox.bottom - 1);

                rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                      - 155, rightBox.right - 1, rightBox.bottom - 1);
             }else if (WarrantChartFragment.needsRefresh==true){
                leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                      - 210 - 20, ChartView.gridTextWidth + 160,
                      getBottom() - 20);
         
                rightBox = new RectF(mainChart.getBoundChartRect().right - 160
                      , getBottom() - 210 - 20,
                      mainChart.getBoundChartRect().right - 10, getBottom() - 20);
         
                leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                      leftBox.right, leftBox.bottom - 130);
         
                rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                      rightBox.right, rightBox.bottom - 130);
                leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                      - 155-10, leftBox.right - 1, leftBox.bottom - 1 );
         
                rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                      - 155-10, rightBox.right - 1, rightBox.bottom - 1);
             }
          }else if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920) {
             if (WarrantChartFragment.needsRefresh==false){
              // Box 227 px wide and 325 px tall, for the 48 px text configurePaints sets in this
              // class. The footer is 251 px tall, and five rows need 5 × 48 = 240 px.
              leftBox = new RectF(ChartView.gridTextWidth + 16, getBottom()
                    - 325 - bottomOffset, ChartView.gridTextWidth + 243,
                    getBottom() - bottomOffset);       
              rightBox = new RectF(mainChart.getBoundChartRect().right - 243
                    , getBottom() - 325 - bottomOffset,
                    mainChart.getBoundChartRect().right - 16,
                    getBottom() - bottomOffset);
              leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                    leftBox.right, leftBox.bottom - 235);                        
              rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                    rightBox.right, rightBox.bottom - 235);             
              leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                    - 252, leftBox.right - 1, leftBox.bottom - 1);
              rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                    - 252, rightBox.right - 1, rightBox.bottom - 1);
           }else if (WarrantChartFragment.needsRefresh==true){
              leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                    - 210 - 20, ChartView.gridTextWidth + 160,
                    getBottom() - 20);
       
              rightBox = new RectF(mainChart.getBoundChartRect().right - 160
                    , getBottom() - 210 - 20,
                    mainChart.getBoundChartRect().right - 10, getBottom() - 20);
       
              leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                    leftBox.right, leftBox.bottom - 130);
       
              rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                    rightBox.right, rightBox.bottom - 130);
              leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                    - 155-10, leftBox.right - 1, leftBox.bottom - 1 );
       
              rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                    - 155-10, rightBox.right - 1, rightBox.bottom - 1);
           }
         
          }else if (FragmentTabActivity.screenSmallestWidthDp >= 600) {  
             if (WarrantChartFragment.needsRefresh==false){
                   // Sizes here partly come from dimension resources, so they scale with screen
                   // density. Only the right box also subtracts
                   // q98_warrant_touchview_bottom_offset2 from its bottom, so the two boxes can
                   // differ in height, and the right footer moves up with it.
                   leftBox = new RectF(
                         ChartView.gridTextWidth + 10,
                         getBottom() - 200 - bottomOffset+getResources().getDimension(DimenResourceIds.q98_warrant_touchview_top_offset),
                         ChartView.gridTextWidth + 150,
                         getBottom() - bottomOffset);

                   rightBox = new RectF(mainChart.getBoundChartRect().right - 150,
                         getBottom() - 200 - bottomOffset+getResources().getDimension(DimenResourceIds.q98_warrant_touchview_top_offset),
                         mainChart.getBoundChartRect().right - 10,
                         getBottom() - bottomOffset - getResources().getDimension(DimenResourceIds.q98_warrant_touchview_bottom_offset2));

                   leftDetailRect = new RectF(leftBox.left + 1,
                         leftBox.top + 1, leftBox.right,
                         leftBox.bottom - 145+getResources().getDimension(DimenResourceIds.q98_warrant_touchview_bottom_offset1));

                   rightDetailRect = new RectF(rightBox.left + 1,
                         rightBox.top + 1, rightBox.right,
                         rightBox.bottom - 145+getResources().getDimension(DimenResourceIds.q98_warrant_touchview_bottom_offset1));

                   leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                         - 155+getResources().getDimension(DimenResourceIds.q98_warrant_touchview_top_offset), leftBox.right - 1, leftBox.bottom - 1);

                   rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                         - 155+getResources().getDimension(DimenResourceIds.q98_warrant_touchview_top_offset), rightBox.right - 1, rightBox.bottom - 1);                    
             }else if (WarrantChartFragment.needsRefresh==true){
                leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                      - 210 - 20, ChartView.gridTextWidth + 160,
                      getBottom() - 20);
      
                rightBox = new RectF(mainChart.getBoundChartRect().right - 160
                      , getBottom() - 210 - 20,
                      mainChart.getBoundChartRect().right - 10, getBottom() - 20);
      
                leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                      leftBox.right, leftBox.bottom - 130);
      
                rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                      rightBox.right, rightBox.bottom - 130);
                leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                      - 155-10, leftBox.right - 1, leftBox.bottom - 1 );
      
                rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                      - 155-10, rightBox.right - 1, rightBox.bottom - 1);
             }
        
          }else{ 
             if (WarrantChartFragment.needsRefresh==false){

            // A 90 by 110 box for the remaining screen classes, matching the 15 px text
            // configurePaints sets here. The footer is 84 px tall, and five rows need 75 px.
            leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                  - 110 - bottomOffset, ChartView.gridTextWidth + 100,
                  getBottom() - bottomOffset);

            rightBox = new RectF(mainChart.getBoundChartRect().right - 100
                  , getBottom() - 110 - bottomOffset,
                  mainChart.getBoundChartRect().right - 10,
                  getBottom() - bottomOffset);
            leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                  leftBox.right, leftBox.bottom - 55);

            rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                  rightBox.right, rightBox.bottom - 55);

            leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                  - 85, leftBox.right - 1, leftBox.bottom - 1);

            rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                  - 85, rightBox.right - 1, rightBox.bottom - 1);
             }else if (WarrantChartFragment.needsRefresh==true){
                leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                      - 210 - 20, ChartView.gridTextWidth + 160,
                      getBottom() - 20);
         
                rightBox = new RectF(mainChart.getBoundChartRect().right - 160
                      , getBottom() - 210 - 20,
                      mainChart.getBoundChartRect().right - 10, getBottom() - 20);
         
                leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                      leftBox.right, leftBox.bottom - 130);
         
                rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                      rightBox.right, rightBox.bottom - 130);
                leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                      - 155-10, leftBox.right - 1, leftBox.bottom - 1 );
         
                rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                      - 155-10, rightBox.right - 1, rightBox.bottom - 1);
            }
          } 
          
       }else{ 
          // The box bottom is fixed 45 px above the view bottom while its top still subtracts
          // bottomOffset. For a dual chart this makes the box ten pixels taller instead of lifting
          // it. At the 35 px text set for this class, five rows need 175 of the footer's 199 px.
          if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280) {
  
           leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                 - 300 - bottomOffset, ChartView.gridTextWidth + 10 + 200,
                 getBottom() -  45);
  
           rightBox = new RectF(mainChart.getBoundChartRect().right - 10 - 200,
                 getBottom() - 300 - bottomOffset,
                 mainChart.getBoundChartRect().right - 10,
                 getBottom()  - 45);
  
           leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                 leftBox.right, leftBox.bottom - 180);
  
           rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                 rightBox.right, rightBox.bottom - 180);
           leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom
                 - 200, leftBox.right - 1, leftBox.bottom - 1 );
  
           rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom
                 - 200, rightBox.right - 1, rightBox.bottom - 1);
  
        } else {
            // Example with getBottom() 1000 and gridTextWidth 80: the left box is (90, 770, 240,
            // 980), its header reaches y 850 and its footer starts at y 815. The footer overlaps
            // the header by 35 px and is painted over it.
            leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                  - 210 - 20, ChartView.gridTextWidth + 160, getBottom()
                  - 20);

            rightBox = new RectF(mainChart.getBoundChartRect().right - 160,
                  getBottom() - 210 - 20,
                  mainChart.getBoundChartRect().right - 10, getBottom() - 20);

            leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                  leftBox.right, leftBox.bottom - 130);

            rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                  rightBox.right, rightBox.bottom - 130);
            leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom - 165,
                  leftBox.right - 1, leftBox.bottom - 1);

            rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom - 165,
                  rightBox.right - 1, rightBox.bottom - 1);
            
            // hasNews is read here before drawQuote recomputes it later in the same onDraw, so the
            // extra row follows the match from the previous frame. With text size 30, the top
            // rises to 740 and the footer starts at 785, so row 6 lands at 785 + 180 = 965, inside
            // the box bottom of 980. Without the growth it would land at 995.
            if (hasNews) {    // grow the panels by one text row for the news label
               leftBox = new RectF(ChartView.gridTextWidth + 10, getBottom()
                     - 210 - 20 - valuePaint.getTextSize(), ChartView.gridTextWidth + 160, getBottom()
                     - 20);

               rightBox = new RectF(mainChart.getBoundChartRect().right - 160,
                     getBottom() - 210 - 20 - valuePaint.getTextSize(),
                     mainChart.getBoundChartRect().right - 10, getBottom() - 20);

               leftDetailRect = new RectF(leftBox.left + 1, leftBox.top + 1,
                     leftBox.right, leftBox.bottom - 130 - valuePaint.getTextSize());

               rightDetailRect = new RectF(rightBox.left + 1, rightBox.top + 1,
                     rightBox.right, rightBox.bottom - 130 - valuePaint.getTextSize());
               leftFooterRect = new RectF(leftBox.left + 1, leftBox.bottom - 165 - valuePaint.getTextSize(),
                     leftBox.right - 1, leftBox.bottom - 1);

               rightFooterRect = new RectF(rightBox.left + 1, rightBox.bottom - 165 - valuePaint.getTextSize(),
                     rightBox.right - 1, rightBox.bottom - 1);  
            }
          }        
       }
    }

    /**
     * Text sizes are chosen once, using the same screen and needsRefresh tests as layoutRects.
     * Because layoutRects re-evaluates those tests every frame, a later change of needsRefresh or
     * the symbol resizes the boxes but not the text. A size change here usually needs the matching
     * box change there.
     */
    private void configurePaints() {
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Align.LEFT);
        titlePaint.setStyle(Style.FILL);

        accentPaint.setColor(Color.rgb(224, 100, 16));
        labelPaint.setColor(Color.rgb(84, 85, 127)); 
        
        final CommodityData pInstrument = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        // In the warrant branches with needsRefresh false, accentPaint keeps its default size;
        // every other branch sets all five text paints.
        if(pInstrument.getType()==ProductType.Warrant){
           if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280) {
              
              if (WarrantChartFragment.needsRefresh==false){
                 titlePaint.setTextSize(30);
                 labelPaint.setTextSize(30);
                 rightLabelPaint.setTextSize(30);
                 valuePaint.setTextSize(30);

              }else if(WarrantChartFragment.needsRefresh==true){ 
                 labelPaint.setTextSize(30);
                 accentPaint.setTextSize(30);
                 titlePaint.setTextSize(30);
                 rightLabelPaint.setTextSize(30);
                 valuePaint.setTextSize(30);
              }
      
           }else if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1920) {   
              
              if (WarrantChartFragment.needsRefresh==false){
                 titlePaint.setTextSize(48);
                 labelPaint.setTextSize(48);
                 rightLabelPaint.setTextSize(48);
                 valuePaint.setTextSize(48);
      
              }else if(WarrantChartFragment.needsRefresh==true){ 
                 labelPaint.setTextSize(30);
                 accentPaint.setTextSize(30);
                 titlePaint.setTextSize(30);
                 rightLabelPaint.setTextSize(30);
                 valuePaint.setTextSize(30);
              }
           } else if (FragmentTabActivity.screenSmallestWidthDp >= 600) {  
              if (WarrantChartFragment.needsRefresh==false){
              // getDimension returns pixels, so these sizes follow the device density, unlike the
              // fixed pixel sizes in the other branches.
              titlePaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
              labelPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
              rightLabelPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
              valuePaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
              }else if(WarrantChartFragment.needsRefresh==true){ 
                 labelPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
                 accentPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
                 titlePaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
                 rightLabelPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
                 valuePaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_warrant_touchview_text_size));
              }
            } else {
              
              if (WarrantChartFragment.needsRefresh==false){
                 titlePaint.setTextSize(15);
                 labelPaint.setTextSize(15);
                 rightLabelPaint.setTextSize(15);
                 valuePaint.setTextSize(15);

              }else if(WarrantChartFragment.needsRefresh==true){
                 labelPaint.setTextSize(30);
                 accentPaint.setTextSize(30);
                 titlePaint.setTextSize(30);
                 rightLabelPaint.setTextSize(30);
                 valuePaint.setTextSize(30);
              }
            } 
            
        }else{  
         if (FragmentTabActivity.screenSmallestWidthDp == 360 && WarrantChartFragment.screenHeight <= 1280) {
            labelPaint.setTextSize(35);
            accentPaint.setTextSize(35);
            titlePaint.setTextSize(35);
            rightLabelPaint.setTextSize(35);
            valuePaint.setTextSize(35);
          } else {
            labelPaint.setTextSize(30);
            accentPaint.setTextSize(30);
            titlePaint.setTextSize(30);
            rightLabelPaint.setTextSize(30);
            valuePaint.setTextSize(30);
          }
       }
        // Alignment is shared by all branches. Labels are left-aligned at the footer's left edge,
        // and values are right-aligned, which is why drawQuote passes footer.right as their x.
        labelPaint.setTextAlign(Align.LEFT);
        labelPaint.setStyle(Style.FILL);

        rightLabelPaint.setColor(Color.WHITE);
        rightLabelPaint.setTextAlign(Align.RIGHT);
        rightLabelPaint.setStyle(Style.FILL);

        // Black is only the starting colour; drawQuote and drawVolumeLabels set a colour before
        // each value.
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Align.RIGHT);
        valuePaint.setStyle(Style.FILL);

        // Fill paints for the three panel layers: black box, white footer and teal header.
        panelBackgroundPaint.setColor(Color.BLACK);
        panelBackgroundPaint.setStrokeWidth(1);
        panelBackgroundPaint.setStyle(Style.FILL);

        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(1);
        whitePaint.setStyle(Style.FILL);

        tealPaint.setColor(Color.rgb(0, 104, 128));
        tealPaint.setStrokeWidth(1);
        tealPaint.setStyle(Style.FILL);
    }

    /**
     * Draws nothing unless a drag has set a non-zero scrollOffset and ChartView.dirty is true.
     * Otherwise it draws the vertical cursor line, a horizontal line at the bar's price, the panel
     * and the quote values.
     */
    private void drawCrosshair(Canvas argCanvas) {
        if (mainChart.scrollOffset == 0 || ChartView.dirty == false) {
            return;
        }

        final CommodityData pInstrument = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        // Compare mode needs the compare flag, a non-empty current index and a non-warrant
        // instrument. Only compare mode writes secondary-series values through drawVolumeLabels.
        if ((TabFragment.tredCompardFlag == true)
                && !PortfolioManager.getCurrentIndex().equals("")
                && pInstrument.getType() != ProductType.Warrant) {
            // priceMap is keyed by the pixel x of the cursor. When no primary bar sits at that x,
            // the vertical line and the labelled panel are still drawn.
            if (mainChart.primaryData.priceMap
                    .containsKey(mainChart.scrollOffset) != true) {
                // The lower end is the sum of the main chart rect's bottom and the volume chart
                // rect's bottom.
                argCanvas.drawLine(mainChart.scrollOffset, mainChart.getBoundChartRect().top, mainChart.scrollOffset,
                        mainChart.getBoundChartRect().bottom + volumeChart.getBoundChartRect().bottom, mainChart.blackFramePaint);
                drawPanel(argCanvas);
                // The secondary series can still have a bar at this x, so its values may appear
                // even though the primary shows none.
                drawVolumeLabels(argCanvas);
                return;
            }
            // The casts assume priceMap holds BarSegment values and mainBars holds ChartRange
            // values. The volume entry may be null, which drawQuote checks.
            BarSegment pSegment = (BarSegment) mainChart.primaryData.priceMap.get(mainChart.scrollOffset);
            ChartRange pVolumeRange = (ChartRange) volumeChart.mainBars.get(mainChart.scrollOffset);

            // When locked, the secondary series is read at the same x. Where that series has no
            // bar, the primary bar sets the horizontal line instead.
            if (selectionLocked == true) {
                BarSegment secondSegment = (BarSegment) mainChart.secondaryData.priceMap
                        .get(mainChart.scrollOffset);
                if (secondSegment == null) {
                    secondSegment = pSegment;
                }
                argCanvas.drawLine(mainChart.getBoundChartRect().left, secondSegment.priceY, mainChart.getBoundChartRect().right, secondSegment.priceY,
                        mainChart.blackFramePaint);
            } else {
                argCanvas.drawLine(mainChart.getBoundChartRect().left, pSegment.priceY, mainChart.getBoundChartRect().right, pSegment.priceY,
                        mainChart.blackFramePaint);
            }

            argCanvas.drawLine(mainChart.scrollOffset, mainChart.getBoundChartRect().top, mainChart.scrollOffset, mainChart.getBoundChartRect().bottom
                    + volumeChart.getBoundChartRect().bottom, mainChart.blackFramePaint);
            // Order matters: drawPanel sets side, which drawQuote and drawVolumeLabels then read.
            // Each later call draws over text from the earlier ones.
            drawPanel(argCanvas);
            drawQuote(pSegment, pVolumeRange, argCanvas);
            drawVolumeLabels(argCanvas);
        } else {
            // Outside compare mode, only the primary series is drawn, and the horizontal line
            // always follows it.
            if (mainChart.primaryData.priceMap
                    .containsKey(mainChart.scrollOffset) != true) {
                argCanvas.drawLine(mainChart.scrollOffset, mainChart.getBoundChartRect().top, mainChart.scrollOffset,
                        mainChart.getBoundChartRect().bottom + volumeChart.getBoundChartRect().bottom, mainChart.blackFramePaint);
                // No secondary values here, so the panel shows only its labels.
                drawPanel(argCanvas);
                return;
            }

            BarSegment pSegment = (BarSegment) mainChart.primaryData.priceMap.get(mainChart.scrollOffset);
            ChartRange pVolumeRange = (ChartRange) volumeChart.mainBars.get(mainChart.scrollOffset);

            argCanvas.drawLine(mainChart.getBoundChartRect().left, pSegment.priceY, mainChart.getBoundChartRect().right, pSegment.priceY,
                    mainChart.blackFramePaint);

            argCanvas.drawLine(mainChart.scrollOffset, mainChart.getBoundChartRect().top, mainChart.scrollOffset, mainChart.getBoundChartRect().bottom
                    + volumeChart.getBoundChartRect().bottom, mainChart.blackFramePaint);
            drawPanel(argCanvas);
            drawQuote(pSegment, pVolumeRange, argCanvas);
        }
    }

    /**
     * Writes the time caption in the header and five row labels (buy, sell, deal, change, volume)
     * in the footer of the panel that side names. Row n's baseline is footer.top + n ×
     * valuePaint's text size, the same spacing drawQuote uses for the values.
     */
    private void drawLabels(Canvas argCanvas) {
        if (side == BorderSide.Right) {
            // The + 5 and − 5 cancel, putting the caption baseline one text height below the
            // header top, on the same line as the time drawQuote writes.
            argCanvas.drawText(getContext()
                    .getString(ResourceIds2.WatchList_title_Time) + ":",
                    rightFooterRect.left, rightDetailRect.top + 5
                            + valuePaint.getTextSize() - 5, titlePaint);
            argCanvas.drawText(getContext()
                    .getString(ResourceIds2.touchView_buy) + ":",
                    rightFooterRect.left, rightFooterRect.top
                            + valuePaint.getTextSize(), labelPaint);
            argCanvas.drawText(getContext()
                    .getString(ResourceIds2.touchView_sell) + ":",
                    rightFooterRect.left, rightFooterRect.top
                            + valuePaint.getTextSize() * 2, labelPaint);
            argCanvas.drawText(getContext()
                    .getString(ResourceIds2.touchView_deal) + ":",
                    rightFooterRect.left, rightFooterRect.top
                            + valuePaint.getTextSize() * 3, labelPaint);
            argCanvas.drawText(getContext()
                    .getString(ResourceIds2.touchView_change) + ":",
                    rightFooterRect.left, rightFooterRect.top
                            + valuePaint.getTextSize() * 4, labelPaint);
            argCanvas.drawText(getContext()
                    .getString(ResourceIds2.touchView_volume) + ":",
                    rightFooterRect.left, rightFooterRect.top
                            + valuePaint.getTextSize() * 5, labelPaint);
            // Leaves labelPaint black for every later frame, so the colour set in configurePaints
            // applies only to the first panel drawn.
            labelPaint.setColor(Color.BLACK);
        } else {
            argCanvas.drawText(getContext()
                    .getString(ResourceIds2.WatchList_title_Time) + ":",
                    leftFooterRect.left, leftDetailRect.top + 5
                            + valuePaint.getTextSize() - 5, titlePaint);
            argCanvas.drawText(getContext().getString(
                    ResourceIds2.touchView_buy)
                    + ":", leftFooterRect.left,
                    leftFooterRect.top + valuePaint.getTextSize(), labelPaint);
            argCanvas.drawText(getContext().getString(
                    ResourceIds2.touchView_sell)
                    + ":", leftFooterRect.left, leftFooterRect.top
                    + valuePaint.getTextSize() * 2, labelPaint);
            argCanvas.drawText(getContext().getString(
                    ResourceIds2.touchView_deal)
                    + ":", leftFooterRect.left, leftFooterRect.top
                    + valuePaint.getTextSize() * 3, labelPaint);
            argCanvas.drawText(getContext().getString(
                    ResourceIds2.touchView_change)
                    + ":", leftFooterRect.left, leftFooterRect.top
                    + valuePaint.getTextSize() * 4, labelPaint);
            argCanvas.drawText(getContext().getString(
                    ResourceIds2.touchView_volume)
                    + ":", leftFooterRect.left, leftFooterRect.top
                    + valuePaint.getTextSize() * 5, labelPaint);
            labelPaint.setColor(Color.BLACK);
        }
    }

    /**
     * Places the panel on the half away from the cursor. Example: a chart rect spanning x 100 to
     * 900 has centre 500; a cursor at 420 puts the panel on the right, while one at exactly 500
     * puts it on the left.
     */
    private void drawPanel(Canvas argCanvas) {
        if (mainChart.scrollOffset == 0 || ChartView.dirty == false) {
            return;
        }

        if (mainChart.scrollOffset < mainChart.getBoundChartRect().centerX()) {

            // Painted in order: box, header, then footer, so the footer covers the strip it shares
            // with the header. side must be set before drawLabels runs, because drawLabels reads
            // it.
            argCanvas.drawRect(rightBox, panelBackgroundPaint);
            argCanvas.drawRect(rightDetailRect, tealPaint);
            argCanvas.drawRect(rightFooterRect, whitePaint);
            side = BorderSide.Right;
            drawLabels(argCanvas);
        } else {

            argCanvas.drawRect(leftBox, panelBackgroundPaint);
            argCanvas.drawRect(leftDetailRect, tealPaint);
            argCanvas.drawRect(leftFooterRect, whitePaint);
            side = BorderSide.Left;
            drawLabels(argCanvas);
        }
    }

    /**
     * Zero is neutral whatever the reference. Example with reference 10.0: 10.5 is red, 9.5 is
     * green, and both 10.0 and 0 are neutral.
     */
    private int colorFor(float value, float reductionPrice) {
        int returnColor = Color.TRANSPARENT;
        if (value == 0) {
            returnColor = ColorPalette.neutralColor;
        } else if (value > reductionPrice) {
            returnColor = Color.RED;
        } else if (value < reductionPrice) {
            returnColor = Color.rgb(0x08, 0x92, 0x2B);
        } else {
            returnColor = ColorPalette.neutralColor;
        }
        return returnColor;
    }

    /**
     * Writes the secondary series' deal price on row 3 and, for labels other than "HK", its volume
     * on row 4. These are the rows drawQuote uses for the primary's deal and change, and this
     * method runs after drawQuote when both are called. It returns without drawing when there is
     * no secondary series or no secondary bar at the cursor x.
     */
    private void drawVolumeLabels(Canvas argCanvas) {
        ChartData secondaryData = mainChart.secondaryData;
        if (secondaryData == null
                || (mainChart.secondaryData.priceMap
                        .containsKey(mainChart.scrollOffset) != true))
            return;

        // Secondary volume is read from volumeChart.auxBars at the same x. A null entry only skips
        // row 4.
        BarSegment secondarySegment = (BarSegment) mainChart.secondaryData.priceMap.get(mainChart.scrollOffset);
        ChartRange secondaryVolumeBar = (ChartRange) volumeChart.auxBars.get(mainChart.scrollOffset);

        if (side == BorderSide.Right) {
            // An "HK" label selects the short price format and omits the volume row. Price
            // precision takes its flag from the primary series' isReady, not the secondary's.
            if ((secondaryData.getLabel().compareTo("HK") == 0)) { 
                // Coloured against the secondary series' own base price, not the primary's.
                valuePaint.setColor(colorFor(secondarySegment.dealPrice,
                        mainChart.secondaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatPriceShort(secondarySegment.dealPrice,
                        mainChart.primaryData.isReady()),
                        rightFooterRect.right, rightFooterRect.top
                                + valuePaint.getTextSize() * 3, valuePaint);
            } else {
                valuePaint.setColor(colorFor(secondarySegment.dealPrice,
                        mainChart.secondaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatPriceFloat(secondarySegment.dealPrice,
                        mainChart.primaryData.isReady()),
                        rightFooterRect.right, rightFooterRect.top
                                + valuePaint.getTextSize() * 3, valuePaint);
                if (secondaryVolumeBar != null) {
                    // Volume is the sum of the range's start and end values, formatted with
                    // argument 6, the same formula drawQuote uses on row 5.
                    argCanvas.drawText(Formatter.formatWithUnitsDoubleScaled(secondaryVolumeBar.getStartPrice()
                                    + secondaryVolumeBar.getEndPrice(), 6),
                            rightFooterRect.right, rightFooterRect.top
                                    + valuePaint.getTextSize() * 4, valuePaint);
                }
            }
        } else {
            // Mirror of the right-side block, drawn into the left footer.
            if (side == BorderSide.Left) {
                if ((secondaryData.getLabel().compareTo("HK") == 0)) {
                    valuePaint.setColor(colorFor(secondarySegment.dealPrice,mainChart.secondaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatPriceShort(secondarySegment.dealPrice,
                            mainChart.primaryData.isReady()),
                            leftFooterRect.right, leftFooterRect.top
                                    + valuePaint.getTextSize() * 3, valuePaint);

                } else {
                    valuePaint.setColor(colorFor(secondarySegment.dealPrice,
                            mainChart.secondaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatPriceFloat(secondarySegment.dealPrice,
                            mainChart.primaryData.isReady()),
                            leftFooterRect.right, leftFooterRect.top
                                    + valuePaint.getTextSize() * 3, valuePaint);
                    if (secondaryVolumeBar != null) {
                        argCanvas.drawText(Formatter.formatWithUnitsDoubleScaled(secondaryVolumeBar.getStartPrice()
                                        + secondaryVolumeBar.getEndPrice(), 6),
                                leftFooterRect.right, leftFooterRect.top
                                        + valuePaint.getTextSize() * 4,
                                valuePaint);
                    }
                }
            }
        }
    }

    /**
     * Depends on drawPanel having set side earlier in the same frame. Values are right-aligned at
     * footer.right on the rows drawLabels labelled, and every price colour is measured against
     * primaryData's base price.
     */
    private void drawQuote(BarSegment segment, ChartRange volData, Canvas argCanvas) { 
        // Draws the quote values of the selected bar and, when a news item
        // matches its time, the related-news row
        newsCutoff = 0;
        // These fields are reset on each call, so a bar with no nearby news clears the previous
        // match and hides row 6.
        newsValue = 0;
        newsCount = 0;
       
        hasNews = false;
        for(Object o:newsList){    // look for a news item near the selected bar
           // The cast assumes every element of the raw list is a NewsRow.
           NewsRow row = (NewsRow) o;
           // Example: sector id 500 gives a cutoff of 548, so bar times 538 to 553 match; sector
           // id 600 matches times 590 to 605.
           if (row.getSectorId()<=536){
              newsCutoff = 548 ;  // sector ids up to 536 are compared as 548
           }else{
              newsCutoff = row.getSectorId();
           }
              // The window is asymmetric: up to 10 below the cutoff and up to 5 above it,
              // inclusive at both ends.
              if ((segment.time <= newsCutoff+5)&&(segment.time >= newsCutoff-10)) {
                 newsValue = row.getSerialNo(); // remember the matched item's serial number
                 hasNews = true;
              break;    // stop at the first match
           }
     }

        // Passed to every price formatter except formatSignedChange, which takes no flag.
        boolean isReady = mainChart.primaryData.isReady();
        if (side == BorderSide.Right) {
            // The time is right-aligned at the footer's right edge, on the caption baseline in the
            // header.
            argCanvas.drawText(Formatter.formatTime(segment.time), rightFooterRect.right,
                    rightDetailRect.top + 5 + valuePaint.getTextSize() - 5, rightLabelPaint);
            // An "HK" primary label uses formatPriceShort and formatSignedFloat; other labels use
            // formatPriceFloat and formatSignedChange.
            if (mainChart.primaryData.getLabel().compareTo("HK") == 0) {
                valuePaint.setColor(colorFor(segment.buyPrice, mainChart.primaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatPriceShort(segment.buyPrice, isReady), 
                        rightFooterRect.right, rightFooterRect.top + valuePaint.getTextSize()
                                * 1, valuePaint);
                valuePaint.setColor(colorFor(segment.sellPrice, mainChart.primaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatPriceShort(segment.sellPrice, isReady), 
                        rightFooterRect.right, rightFooterRect.top + valuePaint.getTextSize()
                                * 2, valuePaint);
                valuePaint.setColor(colorFor(segment.dealPrice, mainChart.primaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatPriceShort(segment.dealPrice, isReady), // deal 
                        rightFooterRect.right, rightFooterRect.top + valuePaint.getTextSize()
                                * 3, valuePaint);
                // The change row takes the deal price's colour. Example: base 20.0 and deal 20.3
                // give a change of 0.3, drawn red.
                valuePaint.setColor(colorFor(segment.dealPrice, mainChart.primaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatSignedFloat(segment.dealPrice - mainChart.primaryData.getBasePrice(),
                                isReady), rightFooterRect.right, rightFooterRect.top
                                + valuePaint.getTextSize() * 4,
                        valuePaint);
            } else {
                valuePaint.setColor(colorFor(segment.buyPrice, mainChart.primaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatPriceFloat(segment.buyPrice, isReady), 
                        rightFooterRect.right, rightFooterRect.top + valuePaint.getTextSize()
                                * 1, valuePaint);
                valuePaint.setColor(colorFor(segment.sellPrice, mainChart.primaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatPriceFloat(segment.sellPrice, isReady), 
                        rightFooterRect.right, rightFooterRect.top + valuePaint.getTextSize()
                                * 2, valuePaint);
                valuePaint.setColor(colorFor(segment.dealPrice, mainChart.primaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatPriceFloat(segment.dealPrice, isReady), // deal 
                        rightFooterRect.right, rightFooterRect.top + valuePaint.getTextSize()
                                * 3, valuePaint);
                valuePaint.setColor(colorFor(segment.dealPrice, mainChart.primaryData.getBasePrice()));
                argCanvas.drawText(Formatter.formatSignedChange(segment.dealPrice - mainChart.primaryData.getBasePrice()),
                        rightFooterRect.right, rightFooterRect.top + valuePaint.getTextSize()
                                * 4, valuePaint);
            }
            // Reset to neutral because valuePaint still holds the change row's colour. The volume
            // row and the news label both use this colour.
            valuePaint.setColor(ColorPalette.neutralColor);
            if (volData != null) {
                // Holds the sum of the volume range's start and end values, shown on row 5.
                double endPrice = volData.getStartPrice() + volData.getEndPrice();
                argCanvas.drawText(Formatter.formatWithUnitsDoubleScaled(endPrice, 6),
                             rightFooterRect.right, rightFooterRect.top
                            + valuePaint.getTextSize() * 5, valuePaint);
            }
            // Related-news label on the sixth row
            if (hasNews) {
               // Only the non-warrant default branch of layoutRects grows the box for this sixth
               // row.
               argCanvas.drawText("相關新聞", rightFooterRect.right, rightFooterRect.top
                     + valuePaint.getTextSize() * 6, valuePaint);
            }
         } else {
            // Mirror of the right-side block, writing into the left panel's rectangles.
            if (side == BorderSide.Left) {
            	argCanvas.drawText(Formatter.formatTime(segment.time), leftFooterRect.right,
                    leftDetailRect.top + 5 + valuePaint.getTextSize() - 5,
                    rightLabelPaint);
                if (mainChart.primaryData.getLabel().compareTo("HK") == 0) {
                    valuePaint.setColor(colorFor(segment.buyPrice, mainChart.primaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatPriceShort(segment.buyPrice, isReady), 
                            leftFooterRect.right, leftFooterRect.top + valuePaint.getTextSize()
                                    * 1, valuePaint);
                    valuePaint.setColor(colorFor(segment.sellPrice, mainChart.primaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatPriceShort(segment.sellPrice, isReady), 
                            leftFooterRect.right, leftFooterRect.top + valuePaint.getTextSize()
                                    * 2, valuePaint);
                    valuePaint.setColor(colorFor(segment.dealPrice, mainChart.primaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatPriceShort(segment.dealPrice, isReady), // deal 
                            leftFooterRect.right, leftFooterRect.top + valuePaint.getTextSize()
                                    * 3, valuePaint);
                    valuePaint.setColor(colorFor(segment.dealPrice, mainChart.primaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatSignedFloat(segment.dealPrice - mainChart.primaryData.getBasePrice(),
                                    isReady), leftFooterRect.right, leftFooterRect.top
                                    + valuePaint.getTextSize() * 4,
                            valuePaint);
                } else {
                    valuePaint.setColor(colorFor(segment.buyPrice, mainChart.primaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatPriceFloat(segment.buyPrice, isReady), 
                            leftFooterRect.right, leftFooterRect.top + valuePaint.getTextSize()
                                    * 1, valuePaint);
                    valuePaint.setColor(colorFor(segment.sellPrice, mainChart.primaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatPriceFloat(segment.sellPrice, isReady), 
                            leftFooterRect.right, leftFooterRect.top + valuePaint.getTextSize()
                                    * 2, valuePaint);
                    valuePaint.setColor(colorFor(segment.dealPrice, mainChart.primaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatPriceFloat(segment.dealPrice, isReady), // deal 
                            leftFooterRect.right, leftFooterRect.top + valuePaint.getTextSize()
                                    * 3, valuePaint);
                    valuePaint.setColor(colorFor(segment.dealPrice, mainChart.primaryData.getBasePrice()));
                    argCanvas.drawText(Formatter.formatSignedChange(
                                    segment.dealPrice - mainChart.primaryData.getBasePrice()),
                            leftFooterRect.right, leftFooterRect.top + valuePaint.getTextSize()
                                    * 4, valuePaint);
                }
                valuePaint.setColor(ColorPalette.neutralColor);
                if (volData != null) {
                    double endPrice = volData.getStartPrice() + volData.getEndPrice();
                    argCanvas.drawText(Formatter.formatWithUnitsDoubleScaled(endPrice, 6),
                                 leftFooterRect.right, leftFooterRect.top
                                + valuePaint.getTextSize() * 5, valuePaint);
                }
                
                // Related-news label on the sixth row
                if (hasNews) {
                   argCanvas.drawText("相關新聞", leftFooterRect.right, leftFooterRect.top
                         + valuePaint.getTextSize() * 6, valuePaint);
                   
                }			
            }        
        }
    }

    /**
     * Returns true for every action. DOWN and UP break out to the panel hit test after the switch.
     * MOVE either hides the panel, moves the cursor or toggles the volume mode, and always returns
     * inside the switch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass result is not used.
        super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Start of a gesture: permits one volume-mode toggle for this drag and records the
            // origin for the direction test.
            gutterToggled = false;
            downX = (int) event.getX();
            downY = (int) event.getY();

            // A tap in the strip left of the chart rect flips selectionLocked, but only in compare
            // mode with a current index. It then redraws this view, the price chart and the volume
            // chart, and still falls through to the panel hit test.
            if ((downX > 0) && (downX < mainChart.getBoundChartRect().left)
                    && (TabFragment.tredCompardFlag == true)
                    && !PortfolioManager.getCurrentIndex().equals("")) {
                if (selectionLocked == false) {
                    selectionLocked = true;

                    touchViewWC.this.invalidate();
                    mainChart.invalidate();
                    volumeChart.invalidate();
                } else {
                    if (selectionLocked == true) {
                        selectionLocked = false;

                        touchViewWC.this.invalidate();
                        mainChart.invalidate();
                        volumeChart.invalidate();
                    }
                }
            }
            break;
        // UP breaks out to the same panel hit test as DOWN, so lifting a finger inside the panel
        // also hides the crosshair.
        case MotionEvent.ACTION_UP:
            break;
        case MotionEvent.ACTION_MOVE:

            // Direction is measured from the DOWN point, not from the previous MOVE. Example: from
            // (100, 100) to (130, 160), dx 30 is less than dy 60, so the move is consumed without
            // moving the cursor; equal dx and dy counts as horizontal.
            final double dx = Math.abs(event.getX() - downX);
            final double dy = Math.abs(event.getY() - downY);
            if (dx < dy) {
                return true;

            }

            // While the crosshair is shown, a drag entering the visible panel hides it instead of
            // moving the cursor. The bounds are strict, so the box edges do not count.
            if (ChartView.dirty == true) {
                switch (side) {
                case Right:
                    if ((rightBox != null) && (rightBox.left < event.getX())
                            && (event.getX() < rightBox.right)
                            && (rightBox.top < event.getY())
                            && (event.getY() < rightBox.bottom)) {
                        ChartView.dirty = false;

                        touchViewWC.this.invalidate();
                        return true;
                    }

                    break;
                case Left:
                    if ((leftBox != null) && (leftBox.left < event.getX())
                            && (event.getX() < leftBox.right)
                            && (leftBox.top < event.getY())
                            && (event.getY() < leftBox.bottom)) {
                        ChartView.dirty = false;

                        touchViewWC.this.invalidate();
                        return true;
                    }
                    break;
                }
            }

            // Any x right of the grid text strip becomes the cursor x for both charts, stored as
            // an int pixel, which is the key drawCrosshair looks up in priceMap. Setting dirty
            // makes this view and the overlay draw the cursor.
            if (event.getX() > mainChart.getGridTextWidth()) {
                mainChart.scrollOffset = (int) event.getX();
                secondChart.scrollOffset = mainChart.scrollOffset;

                ChartView.dirty = true;
                ChartView.dirty = true;
                overlayView.invalidate();
                touchViewWC.this.invalidate();

                return true;
            }

            // Only stock instruments whose stored code is not "US" can toggle between volume and
            // in/out range. The mode flips once a drag.
            if ((event.getX() < mainChart.getGridTextWidth())
                    && (event.getY() > mainChart.getBoundChartRect().bottom) && (mainChart.primaryData.getInstrumentType() == ProductType.Stock)) {
                // The store lookup uses the primary series' stock code. gutterToggled stops
                // repeated flips while the same drag continues.
                if (!gutterToggled && CommodityData.securitiesStore.get(mainChart.primaryData.getStockCode()).getCode().compareTo("US") != 0) {
                    if (volumeChart.volumeChartType == ChartDisplayMode.Volume) {
                        volumeChart.setVolumeChartType(ChartDisplayMode.InOutRange);
                    } else {
                        volumeChart.setVolumeChartType(ChartDisplayMode.Volume);
                    }
                    // Also hides the crosshair, then redraws this view and the overlay.
                    ChartView.dirty = false;
                    gutterToggled = true;
                    touchViewWC.this.invalidate();
                    overlayView.invalidate();
                    return true;
                }
            }

            // Moves that match no branch are still consumed.
            return true;
        default:
            return true;
        }

        // Reached only for DOWN and UP. The point is recorded again and tested against the box on
        // the side drawPanel last chose.
        downX = (int) event.getX();
        downY = (int) event.getY();
        switch (side) {
        case Right:
            if ((rightBox != null) && (rightBox.left < event.getX())
                    && (event.getX() < rightBox.right)
                    && (rightBox.top < event.getY())
                    && (event.getY() < rightBox.bottom)) {

                // Hides the crosshair; drawCrosshair draws nothing until a horizontal drag sets
                // dirty again.
                ChartView.dirty = false;
                ChartView.dirty = false;

                touchViewWC.this.invalidate();
                overlayView.invalidate();

            }
            break;
        case Left:
            // Same strict-bounds test as the right box, applied to the left panel.
            if ((leftBox != null) && (leftBox.left < event.getX())
                    && (event.getX() < leftBox.right)
                    && (leftBox.top < event.getY())
                    && (event.getY() < leftBox.bottom)) {
                ChartView.dirty = false;
                ChartView.dirty = false;

                touchViewWC.this.invalidate();
                overlayView.invalidate();
            }
            break;
        }
        // DOWN and UP are consumed even when the hit test misses, so touches never pass through to
        // views underneath.
        return true;
    }
}
