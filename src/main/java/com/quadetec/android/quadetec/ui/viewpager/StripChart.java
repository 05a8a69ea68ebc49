/*
 * Draws a vertical stack of horizontal percent-change bars, one row per symbol code, centered on a
 * zero line and scaled so the largest absolute change reaches the plot edge. setData supplies the
 * codes, sector items, mode and scale. Each onDraw rebuilds percents from
 * PortfolioManager.symbolCache, then runs drawLabels, which draws names and grid and sets
 * maxAbsPercent, and then drawBars, which divides by that value, so the two must run in that
 * order. In modes 2 and 21 the first code gets no row. Pressing and releasing on the same row
 * opens a screen for that row.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings ("rawtypes")
public class StripChart extends View
{

  // Row picked on ACTION_DOWN; ACTION_UP opens a screen only when the release lands on this same
  // row, and every ACTION_UP path resets it to 0.
  private int selectedIndex;
  // Set by setData; 2 and 21 skip the first code in every pass, while 400, 500 and 2000 use all
  // codes. Any other value leaves percents empty, so nothing is drawn.
  private int chartMode;

  private Activity activity;

  // Symbol codes looked up in PortfolioManager.symbolCache; setData replaces this with the
  // caller's list object.
  private List codes = new ArrayList();
  // Sector objects read by row position on a tap in modes 400, 500 and 2000.
  private List items = new ArrayList();
  // Rebuilt on every draw; entry i is bar i, which stands for code i + 1 in modes 2 and 21.
  private List percents = new ArrayList();

  Float changePercent;
  Float priceDiff;
  Float prevPrice;
  Float lastPrice;

  LinearGradient upGradient;
  LinearGradient downGradient;

  // Largest absolute percent rounded up to a whole number, set in drawLabels and used as full
  // scale for grid lines and bar lengths; 2.3 and -4.1 give 5.
  private double maxAbsPercent;
  private int paneWidth;
  private int paneHeight;
  private int extraPage;
  // Left edge of the plot, a dimension resource less 5, refreshed in configurePaints.
  private float startX;
 private float currentY;
  // Scale from setData; it shifts touch rows by 3 * scale and raises bar tops by 12 * scale.
  private float scale;

  Paint axisPaint = new Paint();
  Paint labelPaint = new Paint();
  Paint smallLabelPaint = new Paint();
  Paint mediumLabelPaint = new Paint();
  Paint largeLabelPaint = new Paint();
  Paint redPaint = new Paint();
  Paint gridPaint = new Paint();
  Paint dashPaint = new Paint();
  Paint barPaint = new Paint();

  // Multiplied by 5, this gives the band of 40 rowHeights per code that both onMeasure and
  // onTouchEvent use.
  private int itemsPerPage = 8;
  private float rowHeight = this.getResources().getDimension(DimenResourceIds.mdip);
  private int barSpacing = 20;


  public StripChart (Context context, AttributeSet set, int code)
  {
    super( context, set, code );
  }


  public StripChart (Context context, AttributeSet set)
  {
    super( context, set );
  }

  public StripChart (Context context)
  {
    super( context );
  }

  // Maps y to a row by removing 3 * scale and dividing by a band of rowHeight * 40; anything above
  // the first band, negative values included, counts as row 0. With rowHeight 2 and scale 1.5, y =
  // 200 gives (200 - 4.5) / 80 = 2.44, so row 2. Returning true on ACTION_DOWN makes Android
  // deliver the rest of the gesture here.
  @Override
  public boolean onTouchEvent(MotionEvent event) {
	  
	 int position; 
	  

	  switch (event.getAction()) {

	  case MotionEvent.ACTION_DOWN:

		  if( (int)(event.getY() - 3*scale) < rowHeight*40)
			  position = 0;
		  else
			  position = (int)((event.getY() - 3*scale)/(rowHeight*40));

		  if(position >=0 && position < codes.size()) {
			  selectedIndex = position;
			  return true;
		  }
		  break;
	  case MotionEvent.ACTION_UP:
		  
		  // A stale or out-of-range selection is dropped without opening anything.
		  if(selectedIndex < 0 || selectedIndex >= codes.size()) {
			  selectedIndex = 0; 
			  break;
		  }

		  if( (int)(event.getY() - 3*scale) < rowHeight*40)
			  position = 0;

		  else
			  position = (int)((event.getY() - 3*scale)/(rowHeight*40));
		  // Only a release on the pressed row counts as a tap; a drag to another row just clears
		  // the selection.
		  if(position == selectedIndex) {

			  PortfolioEntry entry = PortfolioManager.symbolCache
					  .get(codes.get(position));


			  Bundle bundle = new Bundle();

			  bundle.putInt("type", StockQuotationActivity.currentMarket);

			  // Modes other than those listed leave the bundle with only the type entry.
			  switch (chartMode) {
			  // Row p shows code p + 1 here, so the index is shifted before any code lookup; a tap
			  // on a row with no following code does nothing.
			  case 2:
			  case 21:
				  // the first code is not drawn as a row in these modes
				  if (position + 1 >= codes.size()) {
					  selectedIndex = 0;
					  return true;
				  }
				  position++;
				  bundle.putString("item",
						  StockQuotationActivity
						  .findNameByCode((String) codes.get(position)));

				  break;
			  case 400:
			  case 500:
			  case 2000:
				  // items must line up with the rows one to one; the sector's display name becomes
				  // the item entry.
				  Sector sector = (Sector) items.get(position);
				  bundle.putString("item", sector.getDisplayName());
				  break;

			  }
			  Intent intent = new Intent();
			  intent.putExtras(bundle);

			  // An empty name from findNameByCode makes the code the current symbol and goes to
			  // FragmentTabActivity; any other name goes to QuotationWatchListActivity.
			  if (StockQuotationActivity.findNameByCode(
					  (String) codes.get(position)).equals(""))
			  {
				  PortfolioManager.setCurrentSymbol((String) codes
						  .get(position));
				  intent.setClass(this.getContext(),
						  FragmentTabActivity.class);
			  } else
				  intent.setClass(this.getContext(),
						  QuotationWatchListActivity.class);
			  // Without an activity from setData the intent is built but never started.
			  if (activity != null)
				  activity.startActivityForResult(intent, 0);

			  selectedIndex = 0; 
			  return true;
		  }
		  selectedIndex = 0; 
		  break;
	  } 
	  // Other actions, and an ACTION_DOWN outside the codes, fall through to View's default
	  // handling.
	  return super.onTouchEvent(event);
  }


  @Override protected void onDraw (Canvas canvas)
  {
    super.onDraw( canvas );
    if (codes.size() == 0)
      return;

    configurePaints();
    computePercents();
    // percents is empty when mode 2 or 21 has only one code or the mode is unknown; drawLabels
    // needs at least one entry for Collections.max.
    if (percents.isEmpty())
      return;
    drawLabels( canvas );

    drawBars(canvas);

  }

  // Height is rowHeight * itemsPerPage * 5 per code plus a base of 20 rows in modes 2 and 21, or
  // 60 otherwise. With rowHeight 2, 31 codes and mode 2, that is 2 * (20 + 40 * 31) = 2520.
  @Override
  protected void onMeasure(int widthSpec, int heightSpec)
  {
    super.onMeasure( widthSpec, heightSpec );

    extraPage = codes.size() % itemsPerPage == 0 ? 0 : 1;

    paneWidth = MeasureSpec.getSize( widthSpec );
    
    if(chartMode == 2 || chartMode == 21)
      paneHeight = (int)(rowHeight*( 20 + (itemsPerPage * 5) * (codes.size())));
    else {
      paneHeight = (int)(rowHeight*( 60 + (itemsPerPage * 5) * (codes.size())));
    }
    this.setMeasuredDimension( widthSpec, paneHeight );
  }


  // Reapplies colors, anti-aliasing, text sizes and startX on every draw, so a change to the
  // ColorPalette values shows on the next redraw.
  private void configurePaints ()
  {

    axisPaint.setColor( ColorPalette.foregroundColor );
    labelPaint.setColor( ColorPalette.foregroundColor );
    mediumLabelPaint.setColor( ColorPalette.foregroundColor );
    smallLabelPaint.setColor( ColorPalette.foregroundColor );
    largeLabelPaint.setColor( ColorPalette.foregroundColor );
    redPaint.setColor( 0xffff0000 );
    gridPaint.setColor( ColorPalette.gridColor );
    dashPaint.setColor( 0xff888888 );
    barPaint.setColor( 0xff37fdff );


    axisPaint.setAntiAlias( true );
    labelPaint.setAntiAlias( true );
    mediumLabelPaint.setAntiAlias( true );
    smallLabelPaint.setAntiAlias( true );
    largeLabelPaint.setAntiAlias( true );
    startX = getResources().getDimension(DimenResourceIds.viewpager_paint_startx) - 5;

    axisPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size1));
    labelPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size3));
    mediumLabelPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size2));
    smallLabelPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size5));
    largeLabelPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size6));
    redPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size5));
    redPaint.setStrokeWidth(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size4));
   
    gridPaint.setStrokeWidth(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size4));
    dashPaint.setStrokeWidth( 1 );
    barPaint.setTextSize(getResources().getDimension(DimenResourceIds.viewpager_paint_text_size6));



  }


  // One percent per drawn code: (close - reference close) * 100 / reference close, so 105 against
  // 100 gives 5.0. A missing cache entry, or a zero in either price, records 0. Float division by
  // a zero reference close throws nothing, and the check below discards its result.
  private void computePercents ()
  {
    percents.clear();
    int startIndex=0, endIndex=0;   
    // This range must match the label range in drawLabels and the bar count in drawBars.
    switch(chartMode){        
    case 2:
    case 21:
      startIndex = 1;
      endIndex = codes.size();
      break;
    case 400:
      startIndex = 0;
      endIndex = codes.size();
      break;
    case 500:
      startIndex = 0;
      endIndex = codes.size();
      break;
      
    case 2000:   
      startIndex = 0;
      endIndex = codes.size();
      break;
    }
    for (int i = startIndex; i<endIndex; i++)
    {    
      PortfolioEntry entry = PortfolioManager.symbolCache
          .get(codes.get(i));
      if (entry == null)
      {
        lastPrice = 0.0f;
        prevPrice = 0.0f;
      } else
      {
        lastPrice = entry.quoteHolder.getClosePrice();
        prevPrice = entry.quoteHolder.getRefClose();
      }
      priceDiff = lastPrice - prevPrice;
      changePercent = priceDiff * 100 / prevPrice;
      if (prevPrice != 0.0 && lastPrice != 0.0)
      {
        percents.add( changePercent );
        
      }
      else
      {
        percents.add( 0.0f );
        
      }
    }
  }


  // Starts at the same index as computePercents and moves currentY by a fixed step even for codes
  // with no cache entry, so labels stay level with bars. It then draws the frame, a dashed zero
  // line at the center and dashed lines one percent apart on each side.
  private void drawLabels (Canvas canvas)
  {

    currentY = this.getResources().getDimension(DimenResourceIds.viewpager_paint_spacey);
    int length = 0; 
    double maxOriginalValue = (float) Collections.max( percents );
    double minOriginalValue = (float) Collections.min( percents );
    if (Math.abs( maxOriginalValue ) > Math.abs( minOriginalValue ))
      maxAbsPercent = Math.ceil( Math.abs( maxOriginalValue ) );

    else
      maxAbsPercent = Math.ceil( Math.abs( minOriginalValue ) );
    int showcode = 0; 
    switch(chartMode){
    case 2:
    case 21:
      showcode = 1;
      length = codes.size();
      break;
    case 400:
      showcode = 0; 
      length = codes.size();
      break;
    case 500:
      showcode = 0; 
      length =  codes.size();
      break;
      
    case 2000:
      showcode = 0; 
      length = codes.size();
      break;
    }
    for (int i=showcode; i<length; i++)
    {
      PortfolioEntry entry = PortfolioManager.symbolCache
          .get(codes.get(i));
      if (entry != null)
      {
        // Non-ASCII names switch to the medium paint at exactly 5 characters and to the small
        // paint above that; ASCII names switch to the large paint at 10 characters or more.
        if (!isAsciiText(entry.getDisplayName()))
        {
          if (entry.getDisplayName().length() < 5)
            canvas.drawText( entry.getDisplayName(), 5, currentY, labelPaint );
          else if (entry.getDisplayName().length() == 5)
            canvas.drawText( entry.getDisplayName(), 5, currentY, mediumLabelPaint );
          else
            canvas.drawText( entry.getDisplayName(), 5, currentY, smallLabelPaint );
        }

        else
        {
          if (entry.getDisplayName().length() < 10)
            canvas.drawText( entry.getDisplayName(), 5, currentY, labelPaint );
          else
            canvas.drawText( entry.getDisplayName(), 5, currentY, largeLabelPaint );
        }

      }
      currentY += this.getResources().getDimension(DimenResourceIds.viewpager_paint_spacey_add);
    }
    // The frame stops 15 units above the currentY reached after the last row.
    canvas.drawLine( startX - 1, 0, startX - 1, (currentY - 15), axisPaint );
    canvas.drawLine( paneWidth - 10 - 1, 0, paneWidth - 10 - 1, (currentY - 15), axisPaint );

    canvas.drawLine( startX, (currentY - 15), paneWidth - 10, (currentY - 15), axisPaint );

    float middle = (paneWidth - 10 - startX) / 2;
    canvas.drawLine( middle + startX, 0, middle + startX, (currentY - 15), dashPaint );

    // With maxAbsPercent 5 and middle 200, lines fall every 40 units; a zero maximum draws none.
    // In modes 2 and 21, j starts at 1 because showcode is 1; other modes redraw the center line
    // at j = 0.
    for (int j = showcode; j < (int) maxAbsPercent; j++)
    {
      canvas.drawLine( middle + startX + middle / (int) maxAbsPercent * j, 0, middle + startX
          + middle / (int) maxAbsPercent * j, (currentY - 15), dashPaint );
      canvas.drawLine( middle + startX - middle / (int) maxAbsPercent * j, 0, middle + startX
          - middle / (int) maxAbsPercent * j, (currentY - 15), dashPaint );
    }
  }


  // Bar i runs from the center to startX + middle + percent * middle / maxAbsPercent, so 2.5 with
  // maximum 5 and middle 200 ends 100 units right of center, and negatives grow left. For each
  // known mode the bar count equals the size of percents.
  private void drawBars(Canvas canvas)
  {

    float middle = (paneWidth - 10 - startX) / 2;
    currentY = this.getResources().getDimension(DimenResourceIds.viewpager_paint_spacey);

    int showcode = 0;
    switch(chartMode){        
    case 2:
    case 21:
      showcode = codes.size() - 1;
      break;
    case 400:
      showcode = codes.size();
      break;
    case 500:
      showcode = codes.size();
      break;
      
    case 2000:
      showcode = codes.size();
      break;
    }
    for(int i=0; i<showcode; i++)
    {

      Paint v2Paint = new Paint();
      Path barPath = new Path();


      
      // The top edge rises as scale grows: scale 1.5 gives 20 - 18 = 2, so the bar spans currentY
      // - 26 to currentY + 5.
      float uporDown = (float) 20 - scale * 12;

      
      barPath.moveTo( startX + middle, currentY - 28 + uporDown );
      barPath.lineTo( startX + middle + (Float)percents.get( i ) * middle/ (int)maxAbsPercent , currentY - 28 + uporDown );
      barPath.lineTo( startX + middle + (Float)percents.get( i ) * middle/ (int)maxAbsPercent , currentY - 18 + 23);
      barPath.lineTo( startX + middle, currentY - 18 + 23);


      // The rise gradient follows the bar's own top and bottom; the fall gradient spans a fixed
      // currentY - 30 to currentY.
      upGradient = new LinearGradient( 0, ( currentY - 28 ) + uporDown, 0,
          ( currentY - 18 + 23), ColorPalette.riseGradientColors, null, Shader.TileMode.CLAMP );
      downGradient = new LinearGradient( 0, currentY - 30, 0, currentY, ColorPalette.fallGradientColors, null,
          Shader.TileMode.CLAMP );

      // A zero percent sets no shader, and its path has no width.
      if ((Float)percents.get( i ) > 0)
        v2Paint.setShader( upGradient );
      else if ((Float)percents.get( i ) < 0)
        v2Paint.setShader( downGradient );
      canvas.drawPath( barPath, v2Paint );

      // Same step as drawLabels, so each bar lines up with its name.
      currentY += this.getResources().getDimension(DimenResourceIds.viewpager_paint_spacey_add);

    }



  }


  // The first pattern accepts any all-ASCII string, the empty string included. The second runs
  // only when the first fails and also accepts the curly single quotes U+2018 and U+2019 beside
  // ASCII letters, whitespace and punctuation.
  private boolean isAsciiText (String target)
  {
    boolean isEnglish = target.matches( "[a-zA-Z\\s\\p{Punct}\\p{ASCII}]*" );
    if (!isEnglish)
    {
      isEnglish = target.matches( "[a-zA-Z\\s\\p{Punct}\u2018\u2019]*" );
    }
    return isEnglish;
  }

  // Stores the given lists by reference, so the caller's later changes show on the next draw; the
  // method itself requests neither a redraw nor a new measure.
  public void setData (List codes, PortfolioEntry[] stockArray, List items,
      int selectedByItem, float scale, Activity activity)
  {
    this.codes = codes;
    this.items = items;
    this.chartMode = selectedByItem;
    this.scale = scale;
    this.activity = activity;
  }

}
