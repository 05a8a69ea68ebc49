/*
 * Overlay view that draws one-pixel black separator and edge lines around a chart's main panel,
 * date row and two optional sub panels. bindViews must run first: it finds the panel views through
 * the fragment and sets up the paint, and onDraw draws nothing while mainChartView is null. onDraw
 * then walks from the bottom upwards, stepping past each visible panel's height to place the
 * lines.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class WarrntValueFrame extends View {
   private View mainChartView;
   private View subChart1View;
   private View subChart2View;
   private View subValueView1;
   private View subValueView2;
   private View dateView;
   /**
    * Black one-pixel stroke paint, set up in bindViews and used for every line drawn.
    */
   private final Paint gridPaint = new Paint();
   Display display;


   public WarrntValueFrame(Context context) {
      super(context);
   }

   public WarrntValueFrame(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public WarrntValueFrame(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public void bindViews(WarrntChartFragment fragment) {
      this.mainChartView = fragment.findChildView( com.quadetec.android.resources.ViewIds.mainChart);
      this.dateView = fragment.findChildView( com.quadetec.android.resources.ViewIds.dateView);
      this.subChart1View = fragment.findChildView( com.quadetec.android.resources.ViewIds.subChart1);
      this.subChart2View = fragment.findChildView( com.quadetec.android.resources.ViewIds.subChart2);
      this.subValueView1 = fragment.findChildView( com.quadetec.android.resources.ViewIds.subValueView1);
      this.subValueView2 = fragment.findChildView(com.quadetec.android.resources.ViewIds.subValueView2);
      this.gridPaint.setStyle(android.graphics.Paint.Style.STROKE);
      this.gridPaint.setColor(Color.BLACK);
      this.gridPaint.setStrokeWidth(1.0F);
      // "window" is the WINDOW_SERVICE name, so this returns the WindowManager used to read the
      // default display.
      WindowManager windowManager = (WindowManager)fragment.getActivity().getSystemService("window");
      this.display = windowManager.getDefaultDisplay();
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if(this.mainChartView != null) {
         int w = this.getWidth();
         int h = this.getHeight();
         // Separator lines are drawn from the bottom panel upwards.
         int boundaryY = h - 1;
         // Hidden sub panels take no height, so the boundary only
         // moves up for shown ones.
         if(this.subValueView2.getVisibility() == View.VISIBLE) {
            boundaryY -= this.subValueView2.getHeight();
            canvas.drawLine(0.0F, (float)boundaryY, (float)(w - 1), (float)boundaryY, this.gridPaint);
            canvas.drawLine(0.0F, (float)(h - this.subChart2View.getHeight() - 2), 0.0F, (float)(h - 1), this.gridPaint);
         }

         if(this.subValueView1.getVisibility() == View.VISIBLE) {
            // The left edge for sub chart 1 ends at the current boundary; with a sub chart 1
            // height of 140 at boundary 649, it runs from 508 to 649.
            canvas.drawLine(0.0F, (float)(boundaryY - this.subChart1View.getHeight() - 1), 0.0F, (float)boundaryY, this.gridPaint);
            boundaryY -= this.subValueView1.getHeight();
            canvas.drawLine(0.0F, (float)boundaryY, (float)(w - 1), (float)boundaryY, this.gridPaint);
         }

         // The border starts at x -1, so its left side lies off the canvas and the x 0 segments
         // draw the left edges instead.
         canvas.drawRect(-1.0F, 0.0F, (float)(w - 1), (float)(h - 1), this.gridPaint);
         // Stepping past the date row and back one pixel places the main chart's left edge; for
         // example boundary 499 with a date row of 30 gives 470, and the edge runs up from 471 by
         // the main chart height plus 2.
         boundaryY -= this.dateView.getHeight();
         ++boundaryY;
         canvas.drawLine(0.0F, (float)(boundaryY - this.mainChartView.getHeight() - 1), 0.0F, (float)(boundaryY + 1), this.gridPaint);
      }

   }
}
