/*
 * Supplies the warrant list rows and keeps each row's horizontally scrolling cell strip aligned
 * with the owner's lyaoutScroll. getView inflates or recycles a row, puts the warrant for its
 * position into the owner's shared fields currentWarrant and data, and bindRow reads them to fill
 * thirteen cells before clearing both. The adapter's holder field names the row being written, so
 * it must point at the right row before resetCells or bindRow runs. While owner.unusedFlag is set,
 * only names are drawn. When scrolling goes idle, the flag is cleared and every visible row is
 * rebound by position.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.warrant.ExerciseStyle;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.RiskLevel;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class WarrantRowAdapter extends BaseAdapter
  implements AbsListView.OnScrollListener
{
  /**
   * The row currently being written by resetCells and bindRow. getView and the idle-scroll loop
   * reassign it for each row, so it only means something during a single bind.
   */
  WarrantRowHolder2 holder;

  public WarrantRowAdapter(WarrantView owner, Context paramContext)
  {
    this.owner = owner;
    this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * Fills the holder's cells for one warrant. The warrant comes from owner.currentWarrant when
   * getView has set it, and otherwise from filteredWarrants at paramInt; the idle-scroll loop
   * reaches it that second way after getView has cleared the field. Cells are reset first so
   * nothing from a recycled row survives, and both shared owner fields are nulled at the end on
   * every path.
   */
  private void bindRow(int paramInt)
  {
    double d1 = 0.0D;
    // This fallback path, taken when no warrant is preselected, checks the size of
    // filteredWarrants before indexing it.
    if ((this.owner.currentWarrant == null) && (this.owner.filteredWarrants.size() > paramInt))
      this.owner.currentWarrant = ((WarrantQuote)this.owner.filteredWarrants.get(paramInt));
    resetCells();
    // A warrant whose underlying is null is drawn like a missing one, since the formatters below
    // take the underlying as their formatting context.
    if ((this.owner.currentWarrant != null) && (this.owner.currentWarrant.getUnderlying() != null))
    {
      this.owner.data = this.owner.currentWarrant.getUnderlying();
      this.holder.nameText.setText(this.owner.data.getName().toString());
      // The latest cell shows the bid. A zero bid keeps the black text from resetCells; otherwise
      // the colour follows the sign of bid minus ask. For example, bid 1.25 and ask 1.20 give
      // +0.05 and the rise colour, while equal prices give the flat colour.
      this.holder.latestText.setText(Formatter.formatPriceForStock(this.owner.data, this.owner.currentWarrant.getBid()));
      if (this.owner.currentWarrant.getBid() != 0.0F)
      {
        if (this.owner.currentWarrant.getBid() - this.owner.currentWarrant.getAsk() > 0.0F)
        {
          this.holder.latestText.setTextColor(ColorPalette.riseColor);
        }
        else if (this.owner.currentWarrant.getBid() - this.owner.currentWarrant.getAsk() < 0.0F)
        {
          this.holder.latestText.setTextColor(ColorPalette.fallColor);
        }
        else
        {
          this.holder.latestText.setTextColor(ColorPalette.flatColor);
        }
      }
      // The change cell shows getLast formatted as a volume for the underlying, always in
      // valueColor.
      String str1 = Formatter.formatVolume(this.owner.data, this.owner.currentWarrant.getLast());
      this.holder.changeText.setText(str1);
      this.holder.changeText.setTextColor(ColorPalette.valueColor);
      this.holder.changeRateText.setText(Formatter.formatPriceForStock(this.owner.data, this.owner.currentWarrant.getOpen()));
      // The open value is always written, but only a non-zero open recolours it; a zero open stays
      // black.
      if (this.owner.currentWarrant.getOpen() != 0.0F)
        this.holder.changeRateText.setTextColor(ColorPalette.valueColor);
      // Rho is shown only when it formats to something other than "----" and open is non-zero;
      // otherwise the cell shows "----" in the default black.
      String str2 = Formatter.formatPriceForStock(this.owner.data, this.owner.currentWarrant.getRho());
      if ((str2.compareTo("----") != 0) && (this.owner.currentWarrant.getOpen() != 0.0F))
      {
        this.holder.volumeText.setText(str2);
        this.holder.volumeText.setTextColor(ColorPalette.valueColor);
      }
      else
      {
        this.holder.volumeText.setText("----");
      }
      // A theta of exactly 0 counts as no value; otherwise it is printed with three decimals, e.g.
      // 0.01234 as "0.012".
      if (this.owner.currentWarrant.getTheta() == 0.0F)
      {
        this.holder.turnoverText.setText("----");
      }
      else
      {
        this.holder.turnoverText.setText(String.format("%.3f", new Object[] { Float.valueOf(this.owner.currentWarrant.getTheta()) }));
        this.holder.turnoverText.setTextColor(ColorPalette.valueColor);
      }
      double d2;
      // textCache5 is keyed by the underlying's exchange. On a miss, owner.startLoading is called
      // and 0 is used, so the cell reads "0.00" until a later bind finds the key.
      if (this.owner.textCache5.containsKey(this.owner.currentWarrant.getUnderlying().getExchange()))
      {
        d2 = this.owner.textCache5.get(this.owner.currentWarrant.getUnderlying().getExchange()).doubleValue();
      }
      else
      {
        this.owner.startLoading();
        d2 = 0.0D;
      }
      String str3 = String.valueOf(String.format("%.2f", new Object[] { Double.valueOf(d2) }));
      if (str3.compareTo("----") == 0)
      {
        this.holder.premiumText.setText("----");
      }
      else
      {
        this.holder.premiumText.setText(str3);
        this.holder.premiumText.setTextColor(ColorPalette.valueColor);
      }
      // getHigh is scaled to a percentage and floored to one decimal: 0.4567 becomes 456.7,
      // floored to 456, giving 45.6. Flooring rounds negatives downward, so -0.4567 gives -45.7.
      this.holder.deltaText.setText("" + Math.floor(this.owner.currentWarrant.getHigh() * 100.0F * 10.0F) / 10.0D);
      this.holder.deltaText.setTextColor(ColorPalette.valueColor);
      // textCache4 uses the same exchange key and the same miss handling. A miss leaves d1 at 0,
      // which passes the checks below and shows "0.0"; each lookup is logged under the "testWV"
      // tag.
      if (this.owner.textCache4.containsKey(this.owner.currentWarrant.getUnderlying().getExchange()))
      {
        d1 = this.owner.textCache4.get(this.owner.currentWarrant.getUnderlying().getExchange()).doubleValue();
        Log.d("testWV", this.owner.currentWarrant.getUnderlying().getExchange() + "_" + d1);
      }
      else
      {
        this.owner.startLoading();
        Log.d("testWV", this.owner.currentWarrant.getUnderlying().getExchange() + "- " + 0.0D);
      }
      // Valid values use the same floor-to-one-decimal percentage as the delta cell, e.g. 0.2534
      // gives 25.3; NaN and infinities also become "----".
      String str4;
      // -999 marks a missing implied volatility
      if ((d1 != -999.0D) && (!Double.isNaN(d1)) && (!Double.isInfinite(d1)))
        str4 = "" + Math.floor(d1 * 100.0D * 10.0D) / 10.0D;
      else
        str4 = "----";
      if (str4.compareTo("----") == 0)
      {
        this.holder.impliedVolText.setText("----");
      }
      else
      {
        this.holder.impliedVolText.setText(str4);
        this.holder.impliedVolText.setTextColor(ColorPalette.valueColor);
      }
      // A null risk level leaves the dot blank; a non-null level other than YELLOW, RED or GREEN
      // keeps the black "----" set by resetCells.
      if (this.owner.currentWarrant.getRiskLevel() == null)
      {
        this.holder.statusDot.setText("");
      }
      else
      {
        this.holder.statusDot.setGravity(Gravity.CENTER);
        if(this.owner.currentWarrant.getRiskLevel().compareTo(RiskLevel.YELLOW) == 0){
            this.holder.statusDot.setText("●");
            this.holder.statusDot.setTextColor(Color.YELLOW);
        }else if(this.owner.currentWarrant.getRiskLevel().compareTo(RiskLevel.RED) == 0){
            this.holder.statusDot.setText("●");
            this.holder.statusDot.setTextColor(Color.RED);
        }else if(this.owner.currentWarrant.getRiskLevel().compareTo(RiskLevel.GREEN) == 0) {
            this.holder.statusDot.setText("●");
            this.holder.statusDot.setTextColor(Color.GREEN);
        }
      }
      // CALL and PUT map to their resource labels; any other non-null type keeps "----" yet is
      // still recoloured valueColor.
      if (this.owner.currentWarrant.getOptionType() != null)
      {
        if (this.owner.currentWarrant.getOptionType().compareTo(OptionType.CALL) == 0)
          this.holder.callPutText.setText(ResourceIds2.Warrant_CallPut_Call);
        else if (this.owner.currentWarrant.getOptionType().compareTo(OptionType.PUT) == 0)
          this.holder.callPutText.setText(ResourceIds2.Warrant_CallPut_Put);
        this.holder.callPutText.setTextColor(ColorPalette.valueColor);
      }
      else
      {
        this.holder.callPutText.setText("----");
      }
      // Only AMERICAN is tested, so every other non-null style is labelled European.
      if (this.owner.currentWarrant.getExerciseStyle() == null) {
          this.holder.strikeTypeText.setText("----");
      } else {
          if (this.owner.currentWarrant.getExerciseStyle().compareTo(ExerciseStyle.AMERICAN) == 0) {
              this.holder.strikeTypeText.setText(ResourceIds2.Warrant_StrikeType_AMERICAN);
          }else{
              this.holder.strikeTypeText.setText(ResourceIds2.Warrant_StrikeType_EUROPEAN);
          }
          this.holder.strikeTypeText.setTextColor(ColorPalette.valueColor);
      }
      // The expiry cell shows getRatio formatted as a date, in the flat colour.
      this.holder.expiryText.setText(Formatter.formatDate(this.owner.currentWarrant.getRatio()));
      this.holder.expiryText.setTextColor(ColorPalette.flatColor);
    }
    else
    {
      // Reached when there is no warrant at that index or it has no underlying. Unlike the blank
      // dot for a null risk level, the dot here shows "----".
      this.holder.nameText.setText("----");
      this.holder.latestText.setText("----");
      this.holder.changeText.setText("----");
      this.holder.changeRateText.setText("----");
      this.holder.volumeText.setText("----");
      this.holder.turnoverText.setText("----");
      this.holder.premiumText.setText("----");
      this.holder.deltaText.setText("----");
      this.holder.impliedVolText.setText("----");
      this.holder.statusDot.setText("----");
      this.holder.callPutText.setText("----");
      this.holder.strikeTypeText.setText("----");
      this.holder.expiryText.setText("----");
    }
    // Nulling both fields makes the next bindRow call fall back to its index instead of reusing
    // this warrant.
    this.owner.currentWarrant = null;
    this.owner.data = null;
  }

  /**
   * Returns every cell to "----" in black on cellBackgroundColor, with nameText in its resource
   * colour, and re-applies sizes and gravity. A recycled row therefore carries nothing from its
   * previous warrant into the next bind.
   */
  private void resetCells()
  {
    this.holder.nameText.setText("----");
    this.holder.latestText.setText("----");
    this.holder.changeText.setText("----");
    this.holder.changeRateText.setText("----");
    this.holder.volumeText.setText("----");
    this.holder.turnoverText.setText("----");
    this.holder.premiumText.setText("----");
    this.holder.deltaText.setText("----");
    this.holder.impliedVolText.setText("----");
    this.holder.statusDot.setText("----");
    this.holder.callPutText.setText("----");
    this.holder.strikeTypeText.setText("----");
    this.holder.expiryText.setText("----");
    // #00ffffff has zero alpha, so the row layout itself is fully transparent.
    this.holder.rowLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
    this.holder.cellFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.owner.itemHeight));
    // Each cell is a quarter of screenWidth by itemHeight, using integer division. A 1080 px
    // screen gives 270 px cells, so four fit across the display and the full row is wider than it.
    this.holder.nameText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.latestText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.changeText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.changeRateText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.volumeText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.turnoverText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.premiumText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.deltaText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.impliedVolText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.statusDot.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.callPutText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.strikeTypeText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.expiryText.setLayoutParams(new LinearLayout.LayoutParams(this.owner.screenWidth / 4, this.owner.itemHeight));
    this.holder.nameText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.latestText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.changeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.changeRateText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.volumeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.callPutText.setGravity(Gravity.CENTER);
    this.holder.strikeTypeText.setGravity(Gravity.CENTER);
    this.holder.nameText.setTextColor(this.owner.activity.getResources().getColor(ColorIds.q98_stockname_color));
    this.holder.latestText.setTextColor(Color.BLACK);
    this.holder.changeText.setTextColor(Color.BLACK);
    this.holder.changeRateText.setTextColor(Color.BLACK);
    this.holder.volumeText.setTextColor(Color.BLACK);
    this.holder.turnoverText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.premiumText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.deltaText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.impliedVolText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.statusDot.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.callPutText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.strikeTypeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.expiryText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.turnoverText.setTextColor(Color.BLACK);
    this.holder.premiumText.setTextColor(Color.BLACK);
    this.holder.deltaText.setTextColor(Color.BLACK);
    this.holder.impliedVolText.setTextColor(Color.BLACK);
    this.holder.statusDot.setTextColor(Color.BLACK);
    this.holder.callPutText.setTextColor(Color.BLACK);
    this.holder.strikeTypeText.setTextColor(Color.BLACK);
    this.holder.expiryText.setTextColor(Color.BLACK);
  }

  /**
   * No rows are shown while owner.isFirstShow is set, which the commodity click listener does when
   * it opens the selector; otherwise there is one row per entry of filteredWarrants.
   */
  @Override
  public int getCount()
  {
    if (this.owner.isFirstShow)
      return 0;
    return this.owner.filteredWarrants.size();
  }

  /**
   * Rows are read directly from owner.filteredWarrants by position, so the adapter exposes no item
   * objects or ids.
   */
  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  /**
   * Inflates a row and tags it with a new holder, or reuses the holder tagged on convertView, then
   * binds the row for position and aligns its scroll offset. The holder field is assigned before
   * any binding, since resetCells and bindRow write through it.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
        View view;
        if (convertView == null)
        {
          this.holder = new WarrantRowHolder2(this);
          view = this.inflater.inflate(LayoutIds.layout_warrant_item, null);
          this.holder.latestText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV02));
          this.holder.changeText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV03));
          this.holder.changeRateText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV04));
          this.holder.volumeText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV05));
          this.holder.turnoverText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV06));
          this.holder.premiumText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV07));
          this.holder.deltaText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV08));
          this.holder.impliedVolText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV01));
          this.holder.nameText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV0));
          this.holder.statusDot = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV09));
          // The risk dot is set GONE on every newly inflated row, so it takes no width among the
          // quarter-width cells.
          this.holder.statusDot.setVisibility(View.GONE);
          this.holder.callPutText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV10));
          this.holder.strikeTypeText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV11));
          this.holder.expiryText = ((FontFitTextView)view.findViewById(ViewIds.Warrant_Item_TV12));
          this.holder.rowLayout = ((LinearLayout)view.findViewById(ViewIds.warrant_linearlauout_item));
          this.holder.cellFrame = ((FrameLayout)view.findViewById(ViewIds.linearlauout_item));
          view.setTag(holder);
        }
        else
        {
           // Recycled rows already carry their holder as tag, so the view lookups are not
           // repeated.
           holder = (WarrantRowHolder2)convertView.getTag();
            view = convertView;
        }


        // Positions past the end of filteredWarrants and null entries get placeholders without
        // going through bindRow.
        if(position < owner.filteredWarrants.size()){
            owner.currentWarrant = (WarrantQuote)owner.filteredWarrants.get(position);
            if (owner.currentWarrant != null) {
                owner.data=owner.currentWarrant.getUnderlying();
                // With unusedFlag set, only the name is drawn over reset cells; the idle-scroll
                // handler later clears the flag and fills the other cells of visible rows.
                if (!owner.unusedFlag) {
                    bindRow(position);
                }else{
                    resetCells();
                    if(owner.data!=null){
                        holder.nameText.setText(owner.data.getName().toString());
                    }
                }
            }else{
                holder.nameText.setText("----");
                holder.latestText.setText("----");
                holder.changeText.setText("----");
                holder.changeRateText.setText("----");
                holder.volumeText.setText("----");
                holder.turnoverText.setText("----");
                holder.premiumText.setText("----");
                holder.deltaText.setText("----");
                holder.impliedVolText.setText("----");
                holder.statusDot.setText("----");
                holder.callPutText.setText("----");
                holder.strikeTypeText.setText("----");
                holder.expiryText.setText("----");
            }
        }else {
            holder.nameText.setText("----");
            holder.latestText.setText("----");
            holder.changeText.setText("----");
            holder.changeRateText.setText("----");
            holder.volumeText.setText("----");
            holder.turnoverText.setText("----");
            holder.premiumText.setText("----");
            holder.deltaText.setText("----");
            holder.impliedVolText.setText("----");
            holder.statusDot.setText("----");
            holder.callPutText.setText("----");
            holder.strikeTypeText.setText("----");
            holder.expiryText.setText("----");
        }
        // Cleared on every path so a later bindRow call finds no leftover warrant.
        owner.data=null;
        owner.currentWarrant=null;
        // keep the row's horizontal scroll in step with the header
        View view2 = ((ViewGroup)((ViewGroup)view).getChildAt(1)).getChildAt(0);
        // view2 is the first child of the row's second child, so this relies on that structure in
        // layout_warrant_item. scrollTo runs only when the offsets differ; for example, a recycled
        // row at 0 with the scroller at 540 is moved to 540.
        int j = owner.lyaoutScroll.getScrollX();
        if(view2.getScrollX()!=j){
            view2.scrollTo(owner.lyaoutScroll.getScrollX(), 0);
        }
        return  view;
  }

  /**
   * Does nothing; rebinding waits for the idle state in onScrollStateChanged.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  /**
   * On SCROLL_STATE_IDLE, clears unusedFlag and rebinds every visible child. Child i sits at
   * adapter position getFirstVisiblePosition() plus i, so first visible 20 with 8 children rebinds
   * positions 20 to 27. Because getView left currentWarrant null, bindRow looks each one up by
   * that index. Other states do nothing.
   */
  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int scrollState)
  {
    switch (scrollState)
    {
    case SCROLL_STATE_IDLE:
        owner.unusedFlag =false;
        int start = paramAbsListView.getFirstVisiblePosition();
        int count = paramAbsListView.getChildCount();
        for (int i =0 ;i<count; i++) {
            View view = paramAbsListView.getChildAt(i);
            // The shared holder is switched to this child's tag so bindRow writes into the right
            // row.
            holder = (WarrantRowHolder2) view.getTag();
            bindRow(start+i);
        }
        break;
    default:
        break;
  }
  }

  private LayoutInflater inflater;
  final WarrantView owner;
}
