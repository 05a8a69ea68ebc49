/*
 * Draws a horizontal two-sided bar chart whose centre is zero: one bar grows right from the middle
 * and one grows left, with axis labels along the top. onDraw first sizes the frame from the view,
 * then drawLabels outlines it and writes three labels, then drawBars fills the two bars on top.
 * drawBars reads the chart data held by MainAnalysisFragment and turns it into two lengths, using
 * one formula per value of type. Width and height are static, so all instances share the size set
 * by the most recent setSize call.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainAnalysisBar extends View {
	
	/**
	 * Static, so every instance reads whatever size the last drawn view set; both are overwritten
	 * from the view's own size on each onDraw.
	 */
	private static float barWidth = 318;
	private static float barHeight = 187;
	/**
	 * Selects both the label set in drawLabels and the formula in drawBars; 0 to 8 have formulas,
	 * and any higher value draws two zero-length bars.
	 */
	private int type = 0;
	/**
	 * 空白矩形，空白矩形
	 */
	RectF rect = new RectF();
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint barPaints[] = {new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG)};
    private Paint gradientPaints[] = {new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG),new Paint(Paint.ANTI_ALIAS_FLAG)};
    /**
     * Each bar's shader is rebuilt on every draw, because it depends on barWidth, which can change
     * with the view size.
     */
    LinearGradient gradients[] = new LinearGradient[5];
	
	Path path = new Path();
	
	public MainAnalysisBar(Context context){
		super(context);
		initPaints();
	}

	/**
	 * Every constructor configures the paints.
	 */
	public MainAnalysisBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        initPaints();
	}

	public MainAnalysisBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	/**
	 * The frame's top sits at the label text height, which leaves a strip above it for the labels;
	 * initPaints must already have run so that textPaint has its size.
	 */
	public void setSize(float abarWidth, float abarHeight) {
		barWidth = abarWidth;
		barHeight = abarHeight;
        rect.set(1, textPaint.getTextSize() , barWidth, barHeight); 
	}
	
    /**
     * Text sizes come from dimension resources, so the paints depend on the view's resources and
     * are set once from each constructor.
     */
    public void initPaints() {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize( this.getResources().getDimension(DimenResourceIds.eps_paint_text_size2));
        textPaint.setTextAlign(Align.LEFT);
        textPaint.setStyle(Style.FILL);
        
        valuePaint.setColor(Color.rgb(49, 52, 181));
        valuePaint.setTextSize( this.getResources().getDimension(DimenResourceIds.eps_paint_text_size2));
        valuePaint.setTextAlign(Align.LEFT);
        valuePaint.setStyle(Style.FILL);

        strokePaint.setARGB(255, 200, 200, 200);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Style.STROKE);

        shadePaint.setColor(Color.GRAY);
        shadePaint.setAlpha(170);
        shadePaint.setStyle(Style.FILL);
        
        barPaints[0].setColor(ColorPalette.barColor0);
        barPaints[0].setStrokeWidth(0.99f);
        barPaints[0].setTextSize(this.getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
        barPaints[0].setTextAlign(Align.LEFT);
        barPaints[0].setStyle(Style.FILL);
        
        barPaints[1].setColor(ColorPalette.barColor1);
        barPaints[1].setStrokeWidth(0.99f);
        barPaints[1].setTextSize( this.getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
        barPaints[1].setTextAlign(Align.LEFT);
        barPaints[1].setStyle(Style.FILL);
        
        barPaints[2].setColor(ColorPalette.barColor2);
        barPaints[2].setStrokeWidth(0.99f);
        barPaints[2].setTextSize( this.getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
        barPaints[2].setTextAlign(Align.LEFT);
        barPaints[2].setStyle(Style.FILL);
        
        barPaints[3].setColor(ColorPalette.barColor3);
        barPaints[3].setStrokeWidth(0.99f);
        barPaints[3].setTextSize( this.getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
        barPaints[3].setTextAlign(Align.LEFT);
        barPaints[3].setStyle(Style.FILL);
        
        barPaints[4].setColor(ColorPalette.barColor4);
        barPaints[4].setStrokeWidth(0.99f);
        barPaints[4].setTextSize( this.getResources().getDimension(DimenResourceIds.eps_paint_text_size1));
        barPaints[4].setTextAlign(Align.LEFT);
        barPaints[4].setStyle(Style.FILL);
        
    }
	 /**
	  * Every label baseline is the text height minus a dip dimension, so the labels sit in the
	  * strip above the frame. The labels give the scale of each half: 1-0-1 for type 0, 0-1-∞ for
	  * the ratio types 1 and 2, and 100%-0-100% for the share types 3 to 9.
	  */
	 private void drawLabels(Canvas canvas, int type) {
		 canvas.drawRect(rect, strokePaint);
		 
		 if(type == 0) {
			 canvas.drawText("1", 0, textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
			 canvas.drawText("0", barWidth/2 - textPaint.measureText("0")/2, textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
			 // This right-hand label is placed by the text size, not by its measured width as the
			 // 100% label is.
			 canvas.drawText("1", barWidth - textPaint.getTextSize(), textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
			 
		 } else if(type == 1 ||type == 2) {
			 canvas.drawText("0", 0, textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
			 canvas.drawText("1", barWidth/2 - textPaint.measureText("1")/2, textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
			 canvas.drawText("∞", barWidth - textPaint.getTextSize(), textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
			 
		 } else if(type == 3||type == 4||type == 5||type == 6||type == 7||type == 8||type == 9) {
			 canvas.drawText("100%", 0, textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
			 canvas.drawText("0", barWidth/2 - textPaint.measureText("0")/2, textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
			 canvas.drawText("100%", barWidth - textPaint.measureText("100%"), textPaint.getTextSize()-getResources().getDimension(DimenResourceIds.dip), textPaint);
		 }

	 } 
	 
	/**
	 * barHeight1 and barHeight2 are horizontal lengths measured outward from the centre:
	 * barHeight1 extends right and barHeight2 extends left. Each one reaches half of barWidth at
	 * full scale.
	 */
	private void drawBars(Canvas canvas) {
		
		// With no chart entries, only the frame and labels from drawLabels are shown.
		if(MainAnalysisFragment.getChart().getList().size() == 0) {
			return ;
		}
		float barHeight1;
		float barHeight2;
		
		if(this.type == 0) {
			// Linear in the ratio, so a ratio of 1 fills a half. For example, B/F = 0.5 with
			// barWidth 318 gives 159 × 0.5 = 79.5 to the right.
			barHeight1 = barWidth/2*MainAnalysisFragment.getChart().getAreaB()/MainAnalysisFragment.getChart().getAreaF();	
			barHeight2 = barWidth/2*MainAnalysisFragment.getChart().getAreaD()/MainAnalysisFragment.getChart().getAreaE();
			
		} else if(this.type == 1) {
			double cnt;
			int mo;
			// The ratio is log-scaled to base mo, the number of cached branches, and its sign
			// picks the side. For example, mo = 100 and cnt = 10 give log10(10)/log10(100) = 0.5,
			// a quarter of the width to the right.
			cnt = MainAnalysisFragment.getChart().getAreaF() / MainAnalysisFragment.getChart().getAreaE();
			mo = BrokerBranchCache.getAll().size();
			if(cnt > 1) {  //右邊
				barHeight1 = (float) (barWidth/2 *(Math.log10(cnt)/Math.log10(mo)));
				barHeight2 = 0;
			} else {
				barHeight1 = 0;
				barHeight2 = Math.abs((float) (barWidth/2 *(Math.log10(cnt)/Math.log10(mo))));
			}
			
		} else if(this.type == 2) {
			double cnt;
			// The ratio of the two ratios is log-scaled so that 5 fills half the width. Values
			// whose magnitude is above 5 or below 1/5 are clamped to a full half bar.
			cnt = (MainAnalysisFragment.getChart().getAreaB() / MainAnalysisFragment.getChart().getAreaF()) / (MainAnalysisFragment.getChart().getAreaD() / MainAnalysisFragment.getChart().getAreaE());
			// For example, cnt = 0.5 gives log10(0.5)/log10(5) ≈ −0.43, and its absolute value
			// makes a left bar of about 0.43 of the half width.
			if(Math.abs(cnt) <= 5 && Math.abs(cnt) >= 0.2) {
				if(cnt > 1) {  //右邊
					barHeight1 = (float) (barWidth/2 *(Math.log10(cnt)/Math.log10(5)));
					barHeight2 = 0;
				} else {
					barHeight1 = 0;
					barHeight2 = Math.abs((float) (barWidth/2 *(Math.log10(cnt)/Math.log10(5))));
				}
			} else {
				if(cnt > 1) {
					barHeight1 = barWidth/2;
					barHeight2 = 0;
				} else {
					barHeight1 = 0;
					barHeight2 = barWidth/2;
				}
			}
			
		} else {
			// The chart list is split at its first negative value. cnt3 is the total of the
			// leading non-negative values and cnt4 is the total magnitude of the rest, and the
			// branches below use these as denominators to turn values into shares. For example,
			// [60, 40, −30, −70] gives cnt3 = 100 and cnt4 = 100.
			double cnt1 = 0;
			double cnt2 = 0;
			double cnt3;
			double cnt4;
			int i = 0;
			// leading non-negative values count as positive, everything after the first negative as negative
			while(i < MainAnalysisFragment.getChart().getList().size() && MainAnalysisFragment.getChart().getList().get(i).getValue() >= 0) {
				cnt1 += MainAnalysisFragment.getChart().getList().get(i).getValue();
				i++;
			}
			while(i < MainAnalysisFragment.getChart().getList().size()) {
				cnt2 += Math.abs(MainAnalysisFragment.getChart().getList().get(i).getValue());
				i++;
			}
			// cnt1 and cnt2 are reused below as the share for each side, so the totals are kept
			// here first.
			cnt3 = cnt1;
			cnt4 = cnt2;
    		if(type == 3) {
    			if(MainAnalysisFragment.getChart().getList().size() == 0) {
    				return ;
    			}

    			// After both loops i equals the list size, so i−1 is the last entry. With the
    			// example list the shares are 60/100 = 0.6 on the right and 70/100 = 0.7 on the
    			// left.
    			cnt1 = MainAnalysisFragment.getChart().getList().get(0).getValue() / cnt3;
    			cnt2 = Math.abs(MainAnalysisFragment.getChart().getList().get(i-1).getValue()) / cnt4;
    		} else if(type == 4) {
    			if(MainAnalysisFragment.getChart().getList().size() == 0) {
    				return ;
    			}

    			cnt1 = 0;
    			cnt2 = 0;
    			// Sums the non-negative values among the first five entries. The break stops the
    			// loop at the end of a shorter list, because i is the list size here.
    			for(int j = 0; j < 5; j++) {
    				if(i - j <= 0) {
    					break;
    				}
        			if(MainAnalysisFragment.getChart().getList().get(j).getValue() >= 0) {
        				cnt1 += MainAnalysisFragment.getChart().getList().get(j).getValue();
        			}
        			
        		}
    			// Walks back over the last five entries and sums the magnitudes of the negative
    			// ones.
    			for(int z = i - 1; z > (i - 1 - 5); z--) {
    				if(z < 0) {
    					break;
    				}
        			if(MainAnalysisFragment.getChart().getList().get(z).getValue() < 0) {
        				cnt2 += Math.abs(MainAnalysisFragment.getChart().getList().get(z).getValue());
        			}
        			
        		}	
            	cnt1 /= cnt3;
            	cnt2 /= cnt4;
    		} else if(type == 5) {
    			cnt1 = 0;
    			cnt2 = 0;
    			// Adds up squared shares, so one dominant entry scores near 1 and many equal
    			// entries score low. For example, shares 0.6 and 0.4 give 0.36 + 0.16 = 0.52.
    			for(int j = 0; j < i; j++) {
    				 if(MainAnalysisFragment.getChart().getList().get(j).getValue() >= 0) {
    					 cnt1 += Math.pow((MainAnalysisFragment.getChart().getList().get(j).getValue())/cnt3, 2);
    				 }
    				 
    				 if(MainAnalysisFragment.getChart().getList().get(j).getValue() < 0) {
    					 cnt2 += Math.pow((Math.abs(MainAnalysisFragment.getChart().getList().get(j).getValue()))/cnt4, 2);
    				 }
    			 }
    		} else if(type == 6) {
    			cnt1 = 0;
    			cnt2 = 0;
    			for(int j = 0; j < i; j++) {
    				// An entry whose name does not resolve to a cached branch adds nothing to
    				// either side.
    				if(BrokerBranchCache.getByCode(MainAnalysisFragment.getChart().getList().get(j).getName()) == null) {
    					continue;
    				}
    				// Only entries whose branch rank maps to a broker of tier 1 add to the sums.
    				int care = BrokerCache.getBroker(BrokerBranchCache.getByCode(MainAnalysisFragment.getChart().getList().get(j).getName()).getRank()).getTier();
    				if(MainAnalysisFragment.getChart().getList().get(j).getValue() >= 0 && care == 1) {
    					cnt1 += (MainAnalysisFragment.getChart().getList().get(j).getValue())/cnt3;
    				}
    				if(MainAnalysisFragment.getChart().getList().get(j).getValue() < 0 && care == 1) {
    					cnt2 += (Math.abs(MainAnalysisFragment.getChart().getList().get(j).getValue()))/cnt4;
    				}
    			}
    		} else if(type == 7) {
    			cnt1 = 0;
    			cnt2 = 0;
    			for(int j = 0; j < i; j++) {
    				Log.d("ss", j+"");
    				// Only entries flagged active add their share.
    				boolean state = MainAnalysisFragment.getChart().getList().get(j).isActive();
    				if(MainAnalysisFragment.getChart().getList().get(j).getValue() >= 0 && state) {
    					cnt1 += (MainAnalysisFragment.getChart().getList().get(j).getValue())/cnt3;
    				}
    				if(MainAnalysisFragment.getChart().getList().get(j).getValue() < 0 && state) {
    					cnt2 += (Math.abs(MainAnalysisFragment.getChart().getList().get(j).getValue()))/cnt4;
    				}
    			}
    		} else if(type == 8) {
    			// The group is chosen by the current analysis index plus one. Each stored entry is
    			// split on ':', and the second part is the name matched against the chart entries.
    			Set<String> set = AppPreferences.getInstance(Quadetec.getAppContext()).getBranchGroup(FundamentalBroker.analysisIndex+1);
    			List<String> list = new ArrayList<String>();
    			Object[] s = set.toArray();
    			for(int j = 0; j < s.length; j++) {
    				list.add(s[j].toString().split(":")[1]);
    			}
    			cnt1 = 0;
    			cnt2 = 0;
    			for(int j = 0; j < i; j++) {
    				boolean state = list.contains(MainAnalysisFragment.getChart().getList().get(j).getName());
    				if(MainAnalysisFragment.getChart().getList().get(j).getValue() >= 0 && state) {
    					cnt1 += (MainAnalysisFragment.getChart().getList().get(j).getValue())/cnt3;
    				}
    				if(MainAnalysisFragment.getChart().getList().get(j).getValue() < 0 && state) {
    					cnt2 += Math.abs((MainAnalysisFragment.getChart().getList().get(j).getValue()))/cnt4;
    				}
    			}
    		} else {
    			cnt1 = 0;
    			cnt2 = 0;
    		}
			// A share of 1 fills a full half. For example, 0.6 with barWidth 318 gives 95.4.
			barHeight1 = (float) (barWidth/2 *cnt1);
			barHeight2 = (float) (barWidth/2 *cnt2);
		}
		 	
		 // The right bar runs from the centre to the centre plus barHeight1, between the top of
		 // the frame and its bottom edge.
		 path = new Path();
		 path.moveTo(barWidth/2, textPaint.getTextSize());
		 path.lineTo(barWidth/2+barHeight1, textPaint.getTextSize());
		 path.lineTo(barHeight1+barWidth/2, barHeight);
		 path.lineTo(barWidth/2, barHeight);
		 path.close();
		 // The gradient runs from the centre to the right edge and clamps beyond it, so the colour
		 // at any point depends on its position, not on the bar's length.
		 gradients[0] = new LinearGradient(barWidth/2, 0, barWidth,0, ColorPalette.gradientLeft, null, Shader.TileMode.CLAMP); 
		 gradientPaints[0].setShader(gradients[0]);
		 canvas.drawPath(path, gradientPaints[0]);
		 
		 path = new Path();
    	 // The left bar mirrors the right one, with its gradient running from the centre toward
    	 // the left edge.
    	 path.moveTo(barWidth/2 - barHeight2, textPaint.getTextSize());
    	 path.lineTo(barWidth/2, textPaint.getTextSize());
    	 path.lineTo(barWidth/2, barHeight);
    	 path.lineTo(barWidth/2 - barHeight2, barHeight);
    	 path.close();
    	 gradients[1] = new LinearGradient(barWidth/2, 0, 0,0, ColorPalette.gradientRight, null, Shader.TileMode.CLAMP);
    	 gradientPaints[1].setShader(gradients[1]);
    	 canvas.drawPath(path, gradientPaints[1]);
	 }
	 
	@Override
	protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
		 // The size is taken from the view on every draw, so the frame, the labels and the bars
		 // follow the current layout. The labels are drawn before the bars, so the bars paint over
		 // the frame outline.
		 setSize(getWidth()-2,getHeight()-5);
		 drawLabels(canvas, type);
		 drawBars(canvas);
	}
	
	/**
	 * This does not invalidate the view, so the new type only shows on the next draw.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
