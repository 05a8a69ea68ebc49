package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * A single-row header showing the current underlying's name, price, change and volume.
 */
public class WarrantTitleAdapter extends BaseAdapter
{
  public WarrantTitleAdapter(WarrantView paramWarrantView, Context paramContext)
  {
    this.owner = paramWarrantView;
    this.inflater = LayoutInflater.from(paramContext);
  }

  @Override
  public int getCount()
  {
    return 1;
  }

  @Override
  public Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      this.holder = new WarrantTitleHolder(this);
      paramView = this.inflater.inflate(LayoutIds.layout_warrant_item_title, null);
      this.holder.nameText = ((FontFitTextView)paramView.findViewById(ViewIds.Warrant_Item_title_TV01));
      this.holder.priceText = ((FontFitTextView)paramView.findViewById(ViewIds.Warrant_Item_title_TV02));
      this.holder.changeText = ((FontFitTextView)paramView.findViewById(ViewIds.Warrant_Item_title_TV03));
      this.holder.rateText = ((FontFitTextView)paramView.findViewById(ViewIds.Warrant_Item_title_TV04));
      paramView.setTag(this.holder);
    }
    else
    {
      this.holder = ((WarrantTitleHolder)paramView.getTag());
    }
      // Colours are reset before binding, so a neutral or missing quote shows black on the default
      // background.
      resetTitleCells();
    CommodityData cd = null;
    if (CommodityData.securitiesStore.contains(WarrantView.currentStockId)) {
      cd = CommodityData.securitiesStore.get(WarrantView.currentStockId);
      // Names longer than three characters use the smaller warrant text size. getDimension returns
      // pixels, so dividing by density converts the value back to dip for the COMPLEX_UNIT_DIP
      // call.
      if (cd.getName().length() > 3) {
        owner.filterButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, owner.activity.getResources().getDimension(DimenResourceIds.q98_warrant_text_size) / owner.getResources().getDisplayMetrics().density);
      } else {
        owner.filterButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, owner.activity.getResources().getDimension(DimenResourceIds.q98_text_size) / owner.getResources().getDisplayMetrics().density);
      }
      owner.filterButton1.setText(cd.getName());
      holder.nameText.setText(cd.getName().toString());
    }else{
      holder.nameText.setText("----");
    }

   // Fields on owner act as scratch for this bind and are always cleared before return.
   owner. currentQuote = (PortfolioEntry)PortfolioManager.symbolCache.get(WarrantView.currentStockId);
    if (owner.currentQuote != null)
    {
      owner.boxedFloat1= Float.valueOf(owner.currentQuote.quoteHolder.getCurrentPrice());
      owner.boxedFloat3 = Float.valueOf(owner.currentQuote.quoteHolder.getReferencePrice());
      // Change = current price minus reference price, for example 12.5 - 12.0 = 0.5.
      owner.boxedFloat2 = Float.valueOf(owner.boxedFloat1.floatValue() - owner.boxedFloat3.floatValue());
      owner.boxedFloat4 = Float.valueOf(owner.currentQuote.quoteHolder.getUpperLimit());
      owner.boxedFloat5 = Float.valueOf(owner.currentQuote.quoteHolder.getLowerLimit());
      // A zero current price is treated as no trade, and both price and change show placeholders.
      if (owner.boxedFloat1.floatValue() == 0.0F)
      {
        owner.textCache1 = "----";
        owner.textCache2 = "----";
      }
      else{
        owner.textCache1 = Formatter.formatPriceForStock(cd, owner.boxedFloat1.floatValue());
        owner.textCache2= Formatter.formatChange(cd, owner.boxedFloat2.floatValue());
        if (owner.boxedFloat2 > 0.0F)
        {
          holder.priceText.setTextColor(ColorPalette.riseColor);
          holder.changeText.setTextColor(ColorPalette.riseColor);
        }
        else if (owner.boxedFloat2 < 0.0F)
        {
          holder.priceText.setTextColor(ColorPalette.fallColor);
          holder.changeText.setTextColor(ColorPalette.fallColor);
        }
        else{

          // With zero change, the text is reformatted with two decimals instead of the commodity's
          // own formatting.
          owner.textCache2 = String.format("%1.2f" ,owner.boxedFloat2);
        }

        // This overrides the rise/fall colour set just above, so the final price colour comes from
        // ColorPalette using reference, limits and current price.
        holder.priceText.setTextColor(ColorPalette.getPriceTextColor(owner.boxedFloat3, owner.boxedFloat4, owner.boxedFloat5, owner.boxedFloat1));
        holder.priceText.setBackgroundColor(ColorPalette.getPriceColor(owner.boxedFloat3, owner.boxedFloat4, owner.boxedFloat5, owner.boxedFloat1, true));
     }

      holder.priceText.setText(owner.textCache1);
      holder.changeText.setText(owner.textCache2);
      owner.boxedFloat6= Float.valueOf(owner.currentQuote.quoteHolder.getTotalVolume());
      if (owner.boxedFloat6.floatValue() == 0.0F)
      {
        owner.textCache4 = "----";
      }else{
        owner.textCache4= Formatter.formatVolume(cd, owner.boxedFloat6.floatValue());

        holder.rateText.setTextColor(-16777216);
      }
      // With no quote, rateText keeps whatever text the recycled view already had.
      holder.rateText.setText(owner.textCache4);
    }
    else
    {
      holder.priceText.setText("----");
      holder.changeText.setText("----");
    }
    owner.textCache2 = (owner.textCache1 = (owner.textCache3 = (owner.textCache4 = null)));
    owner.currentQuote = null;
    owner.boxedFloat1=owner.boxedFloat2=owner.boxedFloat3=owner.boxedFloat4=owner.boxedFloat5=owner.boxedFloat6=null;
    return paramView;
  }

  private void resetTitleCells()
  {
    this.holder.priceText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.changeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.priceText.setTextColor(-16777216);
    this.holder.changeText.setTextColor(-16777216);
  }

  WarrantTitleHolder holder;
  private LayoutInflater inflater;
  final WarrantView owner;
}
