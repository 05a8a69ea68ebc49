/*
 * Supplies the single header row for the stock in WarrantView.currentStockId: its name from
 * CommodityData.securitiesStore, and its last price, change and total volume from that stock's
 * PortfolioManager.symbolCache entry. getView also relabels and resizes the owner's filterButton1
 * with the stock name. Intermediate values pass through fields on the owner, such as entry,
 * dealPrice and volume, and every one of them is nulled before getView returns.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.graphics.Color;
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

public class WarrantTitleAdapter extends BaseAdapter
{
  public WarrantTitleAdapter(WarrantView owner, Context paramContext)
  {
    this.owner = owner;
    this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * Always exactly one header row.
   */
  @Override
  public int getCount()
  {
    return 1;
  }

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

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      this.holder = new WarrantTitleHolder(this);
      convertView = this.inflater.inflate(LayoutIds.layout_warrant_item_title, null);
      this.holder.nameText = ((FontFitTextView)convertView.findViewById(ViewIds.Warrant_Item_title_TV01));
      this.holder.priceText = ((FontFitTextView)convertView.findViewById(ViewIds.Warrant_Item_title_TV02));
      this.holder.changeText = ((FontFitTextView)convertView.findViewById(ViewIds.Warrant_Item_title_TV03));
      this.holder.rateText = ((FontFitTextView)convertView.findViewById(ViewIds.Warrant_Item_title_TV04));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((WarrantTitleHolder)convertView.getTag());
    }
      // Clears any rise or fall colours a recycled header may still carry before new ones are
      // applied.
      resetTitleCells();
    CommodityData cd = null;
    // Without commodity data, the name shows "----" and filterButton1 is left as it was.
    if (CommodityData.securitiesStore.contains(WarrantView.currentStockId)) {
      cd = CommodityData.securitiesStore.get(WarrantView.currentStockId);
      // Names longer than three characters get the q98_warrant_text_size dimension, others
      // q98_text_size. getDimension returns pixels, so dividing by density gives the dip value
      // setTextSize expects; for example, 24 px at density 2.0 becomes 12 dip.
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

   // The change is last price minus reference close, e.g. 10.5 against 10.0 gives +0.5 and the
   // rise colour. Limit up and limit down are used only by the colour helpers below.
   owner. entry = PortfolioManager.symbolCache.get(WarrantView.currentStockId);
    if (owner.entry != null)
    {
      owner.dealPrice= Float.valueOf(owner.entry.quoteHolder.getLastPrice());
      owner.strikePrice = Float.valueOf(owner.entry.quoteHolder.getRefClose());
      owner.volume = Float.valueOf(owner.dealPrice.floatValue() - owner.strikePrice.floatValue());
      owner.premium = Float.valueOf(owner.entry.quoteHolder.getLimitUp());
      owner.shareRatio = Float.valueOf(owner.entry.quoteHolder.getLimitDown());
      // A zero last price is treated as no price, so price and change show "----" in the black set
      // by resetTitleCells.
      if (owner.dealPrice.floatValue() == 0.0F)
      {
        owner.traceId = "----";
        owner.traceData = "----";
      }
      else{
        owner.traceId = Formatter.formatPriceForStock(cd, owner.dealPrice.floatValue());
        owner.traceData= Formatter.formatChange(cd, owner.volume.floatValue());
        if (owner.volume > 0.0F)
        {
          holder.priceText.setTextColor(ColorPalette.riseColor);
          holder.changeText.setTextColor(ColorPalette.riseColor);
        }
        else if (owner.volume < 0.0F)
        {
          holder.priceText.setTextColor(ColorPalette.fallColor);
          holder.changeText.setTextColor(ColorPalette.fallColor);
        }
        else{

          // A zero change is printed with two decimals, as "0.00", and keeps its black text.
          owner.traceData = String.format("%1.2f" ,owner.volume);
        }

        // The price text colour set above is replaced by ColorPalette's choice from reference
        // close, the limits and last price; only changeText keeps the rise or fall colour.
        holder.priceText.setTextColor(ColorPalette.textColorFor(owner.strikePrice, owner.premium, owner.shareRatio, owner.dealPrice));
        holder.priceText.setBackgroundColor(ColorPalette.backgroundColorFor(owner.strikePrice, owner.premium, owner.shareRatio, owner.dealPrice, true));
     }

      holder.priceText.setText(owner.traceId);
      holder.changeText.setText(owner.traceData);
      // A total volume of 0 shows "----"; otherwise it is formatted as a volume in black.
      owner.leverage= Float.valueOf(owner.entry.quoteHolder.getVolumeTotal());
      if (owner.leverage.floatValue() == 0.0F)
      {
        owner.emptyLabel = "----";
      }else{
        owner.emptyLabel= Formatter.formatVolume(cd, owner.leverage.floatValue());

        holder.rateText.setTextColor(Color.BLACK);
      }
      // With no quote, rateText is given a placeholder in the branch below.
      holder.rateText.setText(owner.emptyLabel);
    }
    else
    {
      holder.priceText.setText("----");
      holder.changeText.setText("----");
      holder.rateText.setText("----");
    }
    // Every scratch field written on the owner is nulled, so nothing from this stock remains after
    // the call.
    owner.traceData = (owner.traceId = (owner.lastStockId = (owner.emptyLabel = null)));
    owner.entry = null;
    owner.dealPrice=owner.volume=owner.strikePrice=owner.premium=owner.shareRatio=owner.leverage=null;
    return convertView;
  }

  private void resetTitleCells()
  {
    this.holder.priceText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.changeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    this.holder.priceText.setTextColor(Color.BLACK);
    this.holder.changeText.setTextColor(Color.BLACK);
  }

  WarrantTitleHolder holder;
  private LayoutInflater inflater;
  final WarrantView owner;
}
