/*
 * Activity screen for entering a trade in the long or short book: the chosen commodity's code, a
 * calendar-set date, a count and a price, with the signed total shown as the inputs change.
 * onCreate wires the views and listeners and either restores the saved date, choice and texts or
 * sets defaults. onResume, which follows it and runs again on each return, picks the book from the
 * stored DB_NAME and builds the commodity list from the stored alert conditions. It also prefills
 * the price with the last quote unless state is being restored. The choice, date and texts go into
 * the saved bundle, and DB_NAME is written back to preferences on pause.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.CalendarDateListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.quadetec.ui.watchlist.WatchListItem;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StockManage_addPortfolio extends ActionMenuActivity
{
  FakeSpinnerButton nameSpinner;
  EditText dateEdit;
  EditText countEdit;
  EditText priceEdit;
  int year;
  int month;
  int day;
  /**
   * Index into accountNames and conditionNames; reset to 0 when it is past the end of a shorter
   * list.
   */
  int choice;
  int unusedCount;
  /**
   * "longDB" selects the long labels and dbType 1; any other value selects the short labels and
   * dbType 2.
   */
  String dbName;
  private TextView dealNameView;
  private TextView totalPayableView;
  private FontFitTextView profitView;
  private Button okButton;
  private Button saveButton;
  protected CalendarView calendarView;
  /**
   * Display codes, matching conditionNames by index.
   */
  String[] accountNames;
  String countText;
  String priceText;
  String memo;
  String commodityKeyId;
  String unusedText;
  private String profitText;
  private WatchListConditionStore notifyManager;
  private List notifyConditions;
  /**
   * Commodity ids from the alert-condition store, used as keys into the securities and portfolio
   * caches.
   */
  ArrayList conditionNames;
  private int dbType;
  com.quadetec.android.quadetec.data.portfolio.TradeRepository portfolioDb;
  Integer countValue;
  Double priceValue;
  /**
   * Starts at 0; added to a long total and subtracted from a short one.
   */
  Integer feeAmount = Integer.valueOf(0);
  protected boolean unusedFlag;
  protected String unusedKey;
  /**
   * Set when onCreate receives a saved bundle, so that onResume keeps the typed price instead of
   * the last quote.
   */
  private boolean restoring;

  DialogInterface.OnClickListener dateListener = new PortfolioSelectListener(this);

  CalendarDateListener keypadListener = new AddPortfolioDateListener(this);

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(LayoutIds.stockmanage_addportfolio);

    this.nameSpinner = ((FakeSpinnerButton)findViewById(ViewIds.btn_spinner_name));
    this.dateEdit = ((EditText)findViewById(ViewIds.edit_enterdate));
    this.countEdit = ((EditText)findViewById(ViewIds.edit_count));
    this.priceEdit = ((EditText)findViewById(ViewIds.edit_price));
    if (bundle != null) {
      this.restoring = true;
      this.year = bundle.getInt("YEAR");
      this.month = bundle.getInt("MONTH");
      this.day = bundle.getInt("DAY");
      this.choice = bundle.getInt("CHOICE");
      this.countText = bundle.getString("COUNT");
      this.priceText = bundle.getString("PRICE");
      this.commodityKeyId = bundle.getString("CommodityKeyId");
    } else {
      Calendar calendar = Calendar.getInstance();
      this.year = calendar.get(Calendar.YEAR);
      // Calendar.MONTH counts from zero, so one is added: January becomes 1.
      this.month = calendar.get(Calendar.MONTH);
      this.month += 1;
      this.day = calendar.get(Calendar.DAY_OF_MONTH);
      this.countText = this.countEdit.getText().toString().trim();
      this.priceText = this.priceEdit.getText().toString().trim();
      this.memo = "";
      this.choice = 0;
      // An empty price box is set to "0" so the total has a number to work from.
      if ((this.priceEdit.getText().toString().trim().length() < 1) || (this.priceText.equals(""))) {
        this.priceEdit.setText("0");
        this.priceText = "0";
      }
    }

    SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
    this.dbName = prefs.getString("DB_NAME", "");
    // With no stored name, the long book is used.
    if ((this.dbName == null) || (this.dbName == ""))
    {
      this.dbName = "longDB";
    }
    else if (this.dbName.equals("shortDB")) {
      this.dbName = "shortDB";
    }

    // TYPE_NULL stops the soft keyboard, so the date can only change through the calendar click
    // listener.
    this.dateEdit.setInputType(InputType.TYPE_NULL);
    // The date is shown as year/month/day without zero padding, e.g. Y/4/7.
    this.dateEdit.setText(new StringBuilder(String.valueOf(this.year)).append("/").append(this.month).append("/").append(this.day).toString());
    this.dateEdit.setOnClickListener(new CalendarClickListener(this));

    this.dealNameView = ((TextView)findViewById(ViewIds.dealNameContent));
    this.totalPayableView = ((TextView)findViewById(ViewIds.totalPayble));
    this.profitView = ((FontFitTextView)findViewById(ViewIds.totalPayble_content));
    // Watchers are attached only after the price was defaulted to "0", so that setText fires none
    // of them.
    this.countEdit.addTextChangedListener(new VolumeTextWatcher(this));

    this.priceEdit.addTextChangedListener(new PriceTextWatcher(this));

    this.okButton = ((Button)findViewById(ViewIds.button4));
    this.okButton.setOnClickListener(new CloseClickListener2(this));

    this.saveButton = ((Button)findViewById(ViewIds.button3));
    this.saveButton.setOnClickListener(new AddPortfolioSaveListener(this));
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (this.dbName.equals("longDB")) {
      this.dealNameView.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_tradeType_Long));
      this.totalPayableView.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Long));
      // dbType picks which book's alert conditions are loaded below.
      this.dbType = 1;
    } else {
      this.dealNameView.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_tradeType_Short));
      this.totalPayableView.setText(getResources().getString(ResourceIds2.stockmanage_portfolio_management_totalAmount_Short));
      this.dbType = 2;
    }
    // A new repository is opened on every resume, for whichever book is now current.
    this.portfolioDb = new com.quadetec.android.quadetec.data.portfolio.TradeRepository(getBaseContext(), this.dbName);

    this.conditionNames = new ArrayList();
    if (this.conditionNames.size() != 0) {
      this.conditionNames.clear();
    }
    this.notifyManager = new WatchListConditionStore(this, "db_NotifyAndAlertCondition");

    this.notifyManager.loadConditions(this.dbType);
    this.notifyConditions = this.notifyManager.getCommodityItems();
    for (int i = 0; i < this.notifyConditions.size(); i++) {
      String commodityId = ((WatchListItem)this.notifyManager.getCommodityItems().get(i)).commodityId;
      this.conditionNames.add(commodityId);
    }

    this.accountNames = new String[this.conditionNames.size()];
    if (this.conditionNames.size() > 0) {
      for (int i = 0; i < this.conditionNames.size(); i++) {
        String commodityId = (String)this.conditionNames.get(i);
        CommodityData commodity = CommodityData.securitiesStore.get(commodityId);
        // An id missing from securitiesStore shows as an empty code.
        String code = commodity != null ? DataUtils.stripAfterColon(commodity.getFullCode()) : "";
        this.accountNames[i] = code;
      }
      // Guards a restored choice against a list that has since become shorter.
      if (this.choice >= this.accountNames.length) {
        this.choice = 0;
      }
      this.nameSpinner.setText(this.accountNames[this.choice]);
      this.commodityKeyId = ((String)this.conditionNames.get(this.choice));
      // Last quoted price of the chosen commodity from the portfolio cache, formatted by
      // formatFraction.
      String avgPrice = Formats.formatFraction(Double.valueOf(PortfolioManager.symbolCache.get(this.commodityKeyId).quoteHolder.getLastPrice()));
      // On restore, the price the user typed wins over the quote.
      if (this.restoring)
        this.priceEdit.setText(String.valueOf(this.priceText));
      else {
        this.priceEdit.setText(String.valueOf(avgPrice));
      }
      this.nameSpinner.setOnClickListener(new PortfolioSpinnerClickListener(this));
      updateProfit();
    }
  }

  public void updateProfit()
  {
    // Reads count and price, strips leading zeros, writes the cleaned text back and parses it;
    // empty or unparsable input becomes 0. Example: count 100, price 12.5 and fee 0 show "-" plus
    // formatGrouped(1250.0) for the long book, and "+" plus the same for the short book.
    this.countText = this.countEdit.getText().toString().trim();
    // "007" becomes "7", and "000" becomes "", which the else branch turns back into "0".
    this.countText = this.countText.replaceFirst("^0*", "");
    if (this.countText.length() > 0) {
      this.countEdit.setText(this.countText);
      try {
        this.countValue = Integer.valueOf(this.countText);
      } catch (NumberFormatException e) {
        this.countValue = Integer.valueOf(0);
      }
    } else {
      this.countEdit.setText("0");
      this.countValue = Integer.valueOf(0);
    }
    this.priceText = this.priceEdit.getText().toString().trim();
    // For the price, "0.5" becomes ".5", which Double.valueOf still parses as 0.5.
    this.priceText = this.priceText.replaceFirst("^0*", "");
    if (this.priceText.length() > 0) {
      this.priceEdit.setText(this.priceText);
      try {
        this.priceValue = Double.valueOf(this.priceText);
      } catch (NumberFormatException e) {
        this.priceValue = Double.valueOf(0.0D);
      }
    } else {
      this.priceEdit.setText("0");
      this.priceValue = Double.valueOf(0.0D);
    }
    Double total = Double.valueOf(0.0D);
    if ((this.countEdit.length() < 1) || (this.priceEdit.length() < 1)) {
      Formats.showInfoDialog(this, getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message));
    } else {
      if (this.dbName.equals("longDB"))
      {
        total = Double.valueOf(this.countValue.intValue() * this.priceValue.doubleValue() + this.feeAmount.intValue());
        // Rounds to cents: 1250.456 becomes 125045.6, rint gives 125046, and dividing by 100 gives
        // 1250.46.
        total = Double.valueOf(Math.rint(total.doubleValue() * 100.0D) / 100.0D);
        this.profitText = Formats.formatGrouped(total);

        // A long entry is money paid out, so it is always shown with a leading minus.
        this.profitText = ("-" + this.profitText);
      } else {
        total = Double.valueOf(this.countValue.intValue() * this.priceValue.doubleValue() - this.feeAmount.intValue());
        total = Double.valueOf(Math.rint(total.doubleValue() * 100.0D) / 100.0D);
        this.profitText = Formats.formatGrouped(total);
        // A short total gets "+" only when positive; zero is shown unsigned.
        if (total.doubleValue() > 0.0D) {
          this.profitText = ("+" + this.profitText);
        }
      }
      this.profitView.setText(this.profitText);
    }
  }

  final String padDate(String date)
  {
    // Zero-pads month and day of a year/month/day string, so "Y/4/7" becomes "Y/04/07". The string
    // needs at least three slash-separated parts.
    String[] parts = date.split("/");
    if (parts[1].length() < 2) {
      parts[1] = ("0" + parts[1]);
    }
    if (parts[2].length() < 2) {
      parts[2] = ("0" + parts[2]);
    }
    return parts[0] + "/" + parts[1] + "/" + parts[2];
  }

  @Override
  protected void onPause()
  {
    // Saves the current book so the next onCreate reads the same DB_NAME; commit writes it before
    // the pause goes on.
    SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
    editor.putString("DB_NAME", this.dbName);
    editor.commit();
    super.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle bundle) {
    // Keys match the ones onCreate reads back. countText and priceText hold the last cleaned text
    // from updateProfit, or the first values set in onCreate.
    bundle.putInt("YEAR", this.year);
    bundle.putInt("MONTH", this.month);
    bundle.putInt("DAY", this.day);
    bundle.putInt("CHOICE", this.choice);
    bundle.putString("COUNT", this.countText);
    bundle.putString("PRICE", this.priceText);
    bundle.putString("CommodityKeyId", this.commodityKeyId);
    super.onSaveInstanceState(bundle);
  }
}
