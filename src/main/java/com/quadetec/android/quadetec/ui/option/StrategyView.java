/*
 * Draws a payoff sketch for the strategy index held by OptionInfoPanel. Each onDraw picks a scale
 * and two text sizes from the screen size, turns fixed offsets into pixels, then recomputes
 * coordinates from the view's current width and height in updateLayout. It draws the gain and loss
 * labels and the vertical axis, then dispatches to one of eight pattern methods. Each pattern
 * draws a horizontal reference line with low and high labels, dashed vertical guides, payoff
 * segments in riseColor and point labels in alertColor. Indexes outside 0 to 9 get only the axis
 * and the gain and loss labels.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.chart.VolumeChartView;
import com.quadetec.android.resources.ResourceIds2;

public class StrategyView extends View {
   private int labelYLower;
   /**
    * Multiplier chosen in onDraw from the screen size; each scaled position is a base offset times
    * this, truncated to int.
    */
   private float scale;
   /**
    * Text sizes in pixels, also set in onDraw; the larger one is used for point labels in most
    * patterns.
    */
   private float smallTextSize;
   private float largeTextSize;
   /**
    * Canvas y grows downward, so this low line (height minus 35 scaled) is on the loss side, while
    * highLineY is on the gain side.
    */
   private int lowerLineY;
   private int rightEdgeX;
   private int bottomY;
   private int highLabelX;
   private int midLabelY;
   private int bottomLabelY;
   private int midY;
   private int lowLabelY;
   private int axisBottomY;
   private int rightX;
   /**
    * Edges of the two-point zone around the horizontal centre, used by patterns 5, 6, A and B;
    * innerLeftX and innerRightX are the narrower pair used by patterns 1 to 4.
    */
   private int zoneLeftX;
   private int zoneRightX;
   private int innerLeftX;
   private int innerRightX;
   private int upperQuarterY;
   private int lowerQuarterY;
   private int labelTopY;
   private int highLineY;
   private int startX;
   private int zeroX;
   private int textY1;
   private int lowLabelX;
   private int textYBottom;
   private int midLineYSmall;
   private int axisX;
   private int axisTop;
   /**
    * One Paint is shared by every line and text; each step sets its own colour and size before
    * drawing, so those set calls must stay ahead of the draws they govern.
    */
   private final Paint paint;

   /**
    * These nine initial values are never read before onDraw overwrites them, so they matter only
    * until the first draw.
    */
   public StrategyView(Context ctx) {
      super(ctx);
      this.highLineY = 35;
      this.startX = 30;
      this.zeroX = 23;
      this.textY1 = 25;
      this.lowLabelX = 23;
      this.textYBottom = 120;
      this.midLineYSmall = 96;
      this.axisX = 20;
      this.axisTop = 10;
      this.paint = new Paint();
   }

   /**
    * Same defaults as the one-argument constructor; this is the form used when the view is
    * inflated from XML.
    */
   public StrategyView(Context ctx, AttributeSet attrs) {
      super(ctx, attrs);
      this.highLineY = 35;
      this.startX = 30;
      this.zeroX = 23;
      this.textY1 = 25;
      this.lowLabelX = 23;
      this.textYBottom = 120;
      this.midLineYSmall = 96;
      this.axisX = 20;
      this.axisTop = 10;
      this.paint = new Paint();
   }

   /**
    * Same defaults again, for inflation with a default style attribute.
    */
   public StrategyView(Context ctx, AttributeSet attrs, int defStyle) {
      super(ctx, attrs, defStyle);
      this.highLineY = 35;
      this.startX = 30;
      this.zeroX = 23;
      this.textY1 = 25;
      this.lowLabelX = 23;
      this.textYBottom = 120;
      this.midLineYSmall = 96;
      this.axisX = 20;
      this.axisTop = 10;
      this.paint = new Paint();
   }

   @Override
   public void onDraw(Canvas canvas) {
      Configuration config = this.getResources().getConfiguration();
      // Buckets by smallest width in dp. From 360 to 599 the scale is 1.5, or 2.2 when the display
      // is taller than 1280 px; 600 and up uses 1.3; below 360 uses 1.0. Text sizes rise with the
      // scale.
      if(config.smallestScreenWidthDp >= 360 && config.smallestScreenWidthDp < 600) {
         if(this.getResources().getDisplayMetrics().heightPixels <= 1280) {
            this.scale = 1.5F;
            this.smallTextSize = 35.0F;
            this.largeTextSize = 40.0F;
         } else {
            this.scale = 2.2F;
            this.smallTextSize = 55.0F;
            this.largeTextSize = 60.0F;
         }
      } else if(config.smallestScreenWidthDp >= 600) {
         this.scale = 1.3F;
         this.smallTextSize = 32.0F;
         this.largeTextSize = 37.0F;
      } else {
         this.scale = 1.0F;
         this.smallTextSize = 24.0F;
         this.largeTextSize = 29.0F;
      }

      // Fixed offsets are scaled and truncated: with scale 1.5, highLineY = (int)52.5 = 52 and
      // textYBottom = 90. zeroX is 0 at every scale, so the gain and loss labels start at the left
      // edge.
      this.highLineY = (int)(this.scale * 35.0F);
      this.startX = (int)(this.scale * 35.0F);
      this.zeroX = (int)(0.0F * this.scale);
      this.textY1 = (int)(this.scale * 25.0F);
      this.lowLabelX = (int)(this.scale * 27.0F);
      this.textYBottom = (int)(this.scale * 60.0F);
      this.midLineYSmall = (int)(this.scale * 27.0F);
      this.axisX = (int)(this.scale * 25.0F);
      this.axisTop = (int)(10.0F * this.scale);
      // Must run after scale is chosen, since every position it computes uses it, and before any
      // drawing.
      this.updateLayout();
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setAntiAlias(true);
      this.paint.setColor(OptionFormatter.fallColor);
      this.paint.setTextSize(this.smallTextSize);
      // Gain is written near the top at textY1 and loss at bottomY, near the bottom edge.
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.gain), (float)this.zeroX, (float)this.textY1, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.lost), (float)this.zeroX, (float)this.bottomY, this.paint);
      this.paint.setColor(OptionFormatter.upColor);
      canvas.drawLine((float)this.axisX, (float)this.axisTop, (float)this.axisX, (float)this.axisBottomY, this.paint);
      // Cases 6 and 7 share one drawing, as do 8 and 9.
      switch(OptionInfoPanel.getStrategyIndex()) {
      case 0:
         this.drawPattern1(canvas);
         break;
      case 1:
         this.drawPattern2(canvas);
         break;
      case 2:
         this.drawPattern3(canvas);
         break;
      case 3:
         this.drawPattern4(canvas);
         break;
      case 4:
         this.drawPattern5(canvas);
         break;
      case 5:
         this.drawPattern6(canvas);
         break;
      case 6:
      case 7:
         this.drawHighLowPatternA(canvas);
         break;
      case 8:
      case 9:
         this.drawHighLowPatternB(canvas);
         break;
      default:
         break;
      }

   }

   /**
    * Recomputes positions from getWidth and getHeight on each draw, so the sketch follows size
    * changes; every cast truncates. Example: height 400 and scale 1.5 give axisBottomY 385,
    * lowerLineY 347 (from 347.5), midY 200 and midLabelY 234 (from 234.5).
    */
   private void updateLayout() {
      this.axisBottomY = (int)((float)this.getHeight() - 10.0F * this.scale);
      this.rightEdgeX = (int)((float)this.getWidth() - 20.0F * this.scale);
      // rightX always equals rightEdgeX, and bottomY equals bottomLabelY.
      this.rightX = this.rightEdgeX;
      this.highLabelX = (int)((float)this.getWidth() - 35.0F * this.scale);
      this.bottomLabelY = (int)((float)this.getHeight() - 5.0F * this.scale);
      this.bottomY = this.bottomLabelY;
      this.midY = this.getHeight() / 2;
      this.lowLabelY = (int)((float)this.getHeight() - 28.0F * this.scale);
      this.midLabelY = (int)((float)(this.getHeight() / 2) + 23.0F * this.scale);
      this.lowerLineY = (int)((float)this.getHeight() - 35.0F * this.scale);
      // The height is divided by 4 in integers before multiplying, so a height of 402 gives
      // quarters at 100 and 300.
      this.upperQuarterY = this.getHeight() / 4 * 1;
      this.lowerQuarterY = this.getHeight() / 4 * 3;
      this.labelTopY = (int)((float)(this.getHeight() / 2) - 5.0F * this.scale);
      this.labelYLower = (int)((float)(this.getHeight() / 2) + 24.0F * this.scale);
      // On large layouts the half-widths around the centre double: 60 and 40 scaled instead of 30
      // and 20. Example: width 720 and scale 1.5 give zone 315 to 405 and inner 330 to 390 on a
      // small layout, or 270 to 450 and 300 to 420 on a large one.
      if(Quadetec.largeLayout) {
         this.zoneLeftX = (int)((float)(this.getWidth() / 2) - 60.0F * this.scale);
         this.zoneRightX = (int)((float)(this.getWidth() / 2) + 60.0F * this.scale);
         this.innerLeftX = (int)((float)(this.getWidth() / 2) - 40.0F * this.scale);
         this.innerRightX = (int)((float)(this.getWidth() / 2) + 40.0F * this.scale);
      } else {
         this.zoneLeftX = (int)((float)(this.getWidth() / 2) - 30.0F * this.scale);
         this.zoneRightX = (int)((float)(this.getWidth() / 2) + 30.0F * this.scale);
         this.innerLeftX = (int)((float)(this.getWidth() / 2) - 20.0F * this.scale);
         this.innerRightX = (int)((float)(this.getWidth() / 2) + 20.0F * this.scale);
      }

   }

   /**
    * The payoff runs flat on the low line from startX to innerRightX, then rises to the upper
    * quarter at the right edge, with the dashed guide at the kink. A sits just left of the kink; B
    * sits 45 scaled to the right, or 95 scaled on large layouts.
    */
   private void drawPattern1(Canvas canvas) {
      this.drawHighLowMid(canvas);
      this.drawVolumeRight(canvas);
      int labelOffsetA = (int)(45.0F * this.scale);
      int labelOffsetB = labelOffsetA;
      if(Quadetec.largeLayout) {
         labelOffsetB = (int)(95.0F * this.scale);
      }

      this.paint.setColor(OptionFormatter.riseColor);
      canvas.drawLine((float)this.startX, (float)this.lowerLineY, (float)this.innerRightX, (float)this.lowerLineY, this.paint);
      canvas.drawLine((float)this.innerRightX, (float)this.lowerLineY, (float)this.rightX, (float)this.upperQuarterY, this.paint);
      this.paint.setColor(OptionFormatter.alertColor);
      this.paint.setTextSize(this.largeTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointA), (float)this.innerRightX - 18.0F * this.scale, (float)this.labelTopY, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointB), (float)this.innerRightX + (float)labelOffsetB, (float)this.labelTopY, this.paint);
   }

   /**
    * Mirror of pattern 1: the payoff falls from the upper quarter to the low line at innerLeftX,
    * then runs flat to the right edge. A sits 60 scaled left of the kink (120 on large layouts)
    * and B just right of it.
    */
   private void drawPattern2(Canvas canvas) {
      this.drawHighLowMid(canvas);
      this.drawVolumeLeft(canvas);
      int labelOffsetA = (int)(60.0F * this.scale);
      int labelOffsetB = labelOffsetA;
      if(Quadetec.largeLayout) {
         labelOffsetB = (int)(120.0F * this.scale);
      }

      this.paint.setColor(OptionFormatter.riseColor);
      canvas.drawLine((float)this.startX, (float)this.upperQuarterY, (float)this.innerLeftX, (float)this.lowerLineY, this.paint);
      canvas.drawLine((float)this.innerLeftX, (float)this.lowerLineY, (float)this.rightX, (float)this.lowerLineY, this.paint);
      this.paint.setColor(OptionFormatter.alertColor);
      this.paint.setTextSize(this.largeTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointA), (float)this.innerLeftX - (float)labelOffsetB, (float)this.labelTopY, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointB), (float)this.innerLeftX + 8.0F * this.scale, (float)this.labelTopY, this.paint);
   }

   /**
    * Upside-down pattern 1: flat on highLineY to innerRightX, then falling to the lower quarter.
    * The labels move below the centre to labelYLower, and B's offset is 43 or 103 scaled.
    */
   private void drawPattern3(Canvas canvas) {
      this.drawHighLowMid(canvas);
      this.drawVolumeRight(canvas);
      int labelOffsetA = (int)(43.0F * this.scale);
      int labelOffsetB = labelOffsetA;
      if(Quadetec.largeLayout) {
         labelOffsetB = (int)(103.0F * this.scale);
      }

      this.paint.setColor(OptionFormatter.riseColor);
      canvas.drawLine((float)this.startX, (float)this.highLineY, (float)this.innerRightX, (float)this.highLineY, this.paint);
      canvas.drawLine((float)this.innerRightX, (float)this.highLineY, (float)this.rightX, (float)this.lowerQuarterY, this.paint);
      this.paint.setColor(OptionFormatter.alertColor);
      this.paint.setTextSize(this.largeTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointA), (float)this.innerRightX - 20.0F * this.scale, (float)this.labelYLower, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointB), (float)this.innerRightX + (float)labelOffsetB, (float)this.labelYLower, this.paint);
   }

   /**
    * Upside-down pattern 2: rising from the lower quarter to highLineY at innerLeftX, then flat.
    * The labels sit at labelYLower, and A's offset is 60 or 110 scaled.
    */
   private void drawPattern4(Canvas canvas) {
      this.drawHighLowMid(canvas);
      this.drawVolumeLeft(canvas);
      int labelOffsetA = (int)(60.0F * this.scale);
      int labelOffsetB = labelOffsetA;
      if(Quadetec.largeLayout) {
         labelOffsetB = (int)(110.0F * this.scale);
      }

      this.paint.setColor(OptionFormatter.riseColor);
      canvas.drawLine((float)this.startX, (float)this.lowerQuarterY, (float)this.innerLeftX, (float)this.highLineY, this.paint);
      canvas.drawLine((float)this.innerLeftX, (float)this.highLineY, (float)this.rightX, (float)this.highLineY, this.paint);
      this.paint.setColor(OptionFormatter.alertColor);
      this.paint.setTextSize(this.largeTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointA), (float)this.innerLeftX - (float)labelOffsetB, (float)this.labelYLower, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointB), (float)this.innerLeftX + 5.0F * this.scale, (float)this.labelYLower, this.paint);
   }

   /**
    * A valley with a flat bottom: down to the low line at zoneLeftX, flat to zoneRightX, then back
    * up to the upper quarter. Both zone edges get guides, and four labels A to D sit above the
    * centre.
    */
   private void drawPattern5(Canvas canvas) {
      this.drawHighLowMid(canvas);
      this.drawVolumeCenter(canvas);
      this.paint.setColor(OptionFormatter.riseColor);
      canvas.drawLine((float)this.startX, (float)this.upperQuarterY, (float)this.zoneLeftX, (float)this.lowerLineY, this.paint);
      canvas.drawLine((float)this.zoneLeftX, (float)this.lowerLineY, (float)this.zoneRightX, (float)this.lowerLineY, this.paint);
      canvas.drawLine((float)this.zoneRightX, (float)this.lowerLineY, (float)this.rightX, (float)this.upperQuarterY, this.paint);
      // Offsets are truncated to int before widening to float, so 48 × 1.5 gives exactly 72, while
      // 48 × 2.2 gives 105.
      float labelOffsetA = (float)((int)(48.0F * this.scale));
      float labelOffsetB = (float)((int)(26.0F * this.scale));
      if(Quadetec.largeLayout) {
         labelOffsetA = (float)((int)(108.0F * this.scale));
         labelOffsetB = (float)((int)(86.0F * this.scale));
      }

      this.paint.setColor(OptionFormatter.alertColor);
      this.paint.setTextSize(this.largeTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointA), (float)this.zoneLeftX - labelOffsetA, (float)this.labelTopY, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointB), (float)this.zoneLeftX + 5.0F * this.scale, (float)this.labelTopY, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointC), (float)this.zoneRightX - 19.0F * this.scale, (float)this.labelTopY, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointD), (float)this.zoneRightX + labelOffsetB, (float)this.labelTopY, this.paint);
   }

   /**
    * Inverted pattern 5: rising from the lower quarter to a flat top on highLineY between the zone
    * edges, then falling back, with the labels below the centre at labelYLower.
    */
   private void drawPattern6(Canvas canvas) {
      this.drawHighLowMid(canvas);
      this.drawVolumeCenter(canvas);
      this.paint.setColor(OptionFormatter.riseColor);
      this.paint.setTextSize(this.largeTextSize);
      canvas.drawLine((float)this.startX, (float)this.lowerQuarterY, (float)this.zoneLeftX, (float)this.highLineY, this.paint);
      canvas.drawLine((float)this.zoneLeftX, (float)this.highLineY, (float)this.zoneRightX, (float)this.highLineY, this.paint);
      canvas.drawLine((float)this.zoneRightX, (float)this.highLineY, (float)this.rightX, (float)this.lowerQuarterY, this.paint);
      float labelOffsetA = (float)((int)(50.0F * this.scale));
      float labelOffsetB = (float)((int)(45.0F * this.scale));
      if(Quadetec.largeLayout) {
         labelOffsetA = (float)((int)(110.0F * this.scale));
         labelOffsetB = (float)((int)(105.0F * this.scale));
      }

      this.paint.setColor(OptionFormatter.alertColor);
      // Point labels here use smallTextSize, unlike every other pattern; the large size set above
      // has no effect on the lines drawn in between.
      this.paint.setTextSize(this.smallTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointA), (float)this.zoneLeftX - labelOffsetA, (float)this.labelYLower, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointB), (float)this.zoneLeftX + 5.0F * this.scale, (float)this.labelYLower, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointC), (float)this.zoneRightX - 17.0F * this.scale, (float)this.labelYLower, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointD), (float)this.zoneRightX + labelOffsetB, (float)this.labelYLower, this.paint);
   }

   /**
    * getSelectedTab places the reference line: -1 puts it near the top, 1 near the bottom, and any
    * other value at the centre. The payoff runs flat on the low line to zoneLeftX, climbs to
    * highLineY at zoneRightX and stays flat.
    */
   private void drawHighLowPatternA(Canvas canvas) {
      if(OptionFormatter.getSelectedTab() == -1) {
         this.drawHighLowTop(canvas);
         Log.e("alex", "drawHighLowTop");
      } else if(OptionFormatter.getSelectedTab() == 1) {
         this.drawHighLowEnd(canvas);
         Log.e("alex", "drawHighLowEnd");
      } else {
         this.drawHighLowMid(canvas);
         Log.e("alex", "drawHighLowMid");
      }

      this.drawVolumeCenter(canvas);
      // B sits 28 scaled right of zoneLeftX, or 63 scaled on large layouts.
      int labelOffsetA = (int)(28.0F * this.scale);
      int labelOffsetB = labelOffsetA;
      if(Quadetec.largeLayout) {
         labelOffsetB = (int)(63.0F * this.scale);
      }

      this.paint.setColor(OptionFormatter.riseColor);
      canvas.drawLine((float)this.startX, (float)this.lowerLineY, (float)this.zoneLeftX, (float)this.lowerLineY, this.paint);
      canvas.drawLine((float)this.zoneLeftX, (float)this.lowerLineY, (float)this.zoneRightX, (float)this.highLineY, this.paint);
      canvas.drawLine((float)this.zoneRightX, (float)this.highLineY, (float)this.rightX, (float)this.highLineY, this.paint);
      this.paint.setColor(OptionFormatter.alertColor);
      this.paint.setTextSize(this.largeTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointA), (float)this.zoneLeftX - 20.0F * this.scale, (float)this.labelTopY, this.paint);
      // B is drawn only when getSecondaryTab() returns 0; A and C are always drawn.
      if(OptionFormatter.getSecondaryTab() == 0) {
         canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointB), (float)this.zoneLeftX + (float)labelOffsetB, (float)this.labelYLower, this.paint);
      }

      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointC), (float)this.zoneRightX + 5.0F * this.scale, (float)this.labelYLower, this.paint);
   }

   /**
    * Same reference-line choice as pattern A, with the payoff mirrored: flat on highLineY, falling
    * across the zone to the low line, then flat. A sits below the centre, and B and C above it.
    */
   private void drawHighLowPatternB(Canvas canvas) {
      if(OptionFormatter.getSelectedTab() == -1) {
         this.drawHighLowTop(canvas);
         Log.e("alex", "drawHighLowTop");
      } else if(OptionFormatter.getSelectedTab() == 1) {
         this.drawHighLowEnd(canvas);
         Log.e("alex", "drawHighLowEnd");
      } else {
         this.drawHighLowMid(canvas);
         Log.e("alex", "drawHighLowMid");
      }

      this.drawVolumeCenter(canvas);
      // B's offset is 27 scaled, or 60 scaled on large layouts.
      int labelOffsetA = (int)(27.0F * this.scale);
      int labelOffsetB = labelOffsetA;
      if(Quadetec.largeLayout) {
         labelOffsetB = (int)(60.0F * this.scale);
      }

      this.paint.setColor(OptionFormatter.riseColor);
      canvas.drawLine((float)this.startX, (float)this.highLineY, (float)this.zoneLeftX, (float)this.highLineY, this.paint);
      canvas.drawLine((float)this.zoneLeftX, (float)this.highLineY, (float)this.zoneRightX, (float)this.lowerLineY, this.paint);
      canvas.drawLine((float)this.zoneRightX, (float)this.lowerLineY, (float)this.rightX, (float)this.lowerLineY, this.paint);
      this.paint.setColor(OptionFormatter.alertColor);
      this.paint.setTextSize(this.largeTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointA), (float)this.zoneLeftX - 16.0F * this.scale, (float)this.labelYLower, this.paint);
      if(OptionFormatter.getSecondaryTab() == 0) {
         canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointB), (float)this.zoneLeftX + (float)labelOffsetB, (float)this.labelTopY, this.paint);
      }

      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.pointC), (float)this.zoneRightX + 5.0F * this.scale, (float)this.labelTopY, this.paint);
   }

   /**
    * The reference line sits at midLineYSmall (27 scaled) and the labels at textYBottom (60
    * scaled); both depend only on scale, not on the view's height.
    */
   private void drawHighLowTop(Canvas canvas) {
      this.paint.setColor(OptionFormatter.fallColor);
      this.paint.setTextSize(this.smallTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.low), (float)this.lowLabelX, (float)this.textYBottom, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.high), (float)this.highLabelX, (float)this.textYBottom, this.paint);
      this.paint.setColor(OptionFormatter.upColor);
      canvas.drawLine((float)this.axisX, (float)this.midLineYSmall, (float)this.rightEdgeX, (float)this.midLineYSmall, this.paint);
   }

   /**
    * The reference line runs through the vertical centre, with labels 23 scaled below it; low
    * starts at 27 scaled from the left and high at 35 scaled from the right edge.
    */
   private void drawHighLowMid(Canvas canvas) {
      this.paint.setColor(OptionFormatter.fallColor);
      this.paint.setTextSize(this.smallTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.low), (float)this.lowLabelX, (float)this.midLabelY, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.high), (float)this.highLabelX, (float)this.midLabelY, this.paint);
      this.paint.setColor(OptionFormatter.upColor);
      canvas.drawLine((float)this.axisX, (float)this.midY, (float)this.rightEdgeX, (float)this.midY, this.paint);
   }

   /**
    * The reference line sits at height minus 28 scaled, with labels at bottomLabelY, 5 scaled
    * above the bottom.
    */
   private void drawHighLowEnd(Canvas canvas) {
      this.paint.setColor(OptionFormatter.fallColor);
      this.paint.setTextSize(this.smallTextSize);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.low), (float)this.lowLabelX, (float)this.bottomLabelY, this.paint);
      canvas.drawText(Quadetec.getAppContext().getString(ResourceIds2.high), (float)this.highLabelX, (float)this.bottomLabelY, this.paint);
      this.paint.setColor(OptionFormatter.upColor);
      canvas.drawLine((float)this.axisX, (float)this.lowLabelY, (float)this.rightEdgeX, (float)this.lowLabelY, this.paint);
   }

   /**
    * A dashed vertical guide from axisTop to axisBottomY at innerLeftX, drawn in neutralColor by
    * VolumeChartView's helper.
    */
   private void drawVolumeLeft(Canvas canvas) {
      this.paint.setColor(OptionFormatter.neutralColor);
      VolumeChartView.drawDashedLine((float)this.innerLeftX, (float)this.axisTop, (float)this.innerLeftX, (float)this.axisBottomY, 1.0F, canvas, this.paint);
   }

   /**
    * The same dashed guide at innerRightX, used by patterns 1 and 3.
    */
   private void drawVolumeRight(Canvas canvas) {
      this.paint.setColor(OptionFormatter.neutralColor);
      VolumeChartView.drawDashedLine((float)this.innerRightX, (float)this.axisTop, (float)this.innerRightX, (float)this.axisBottomY, 1.0F, canvas, this.paint);
   }

   /**
    * Two guides at the zone edges, used by patterns 5 and 6 and both high-low patterns.
    */
   private void drawVolumeCenter(Canvas canvas) {
      this.paint.setColor(OptionFormatter.neutralColor);
      VolumeChartView.drawDashedLine((float)this.zoneLeftX, (float)this.axisTop, (float)this.zoneLeftX, (float)this.axisBottomY, 1.0F, canvas, this.paint);
      VolumeChartView.drawDashedLine((float)this.zoneRightX, (float)this.axisTop, (float)this.zoneRightX, (float)this.axisBottomY, 1.0F, canvas, this.paint);
   }
}
