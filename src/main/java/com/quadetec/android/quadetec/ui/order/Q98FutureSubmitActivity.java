/*
 * Runs a futures order-entry screen: it picks a contract, shows its name and live price, collects
 * side, offset kind, trust condition, price mode, price and volume, and builds a confirmation
 * dialog that sums up the order. onCreate binds the views, gives them one shared click listener,
 * loads the option string arrays and chooses a default contract from the first top-level future
 * sector. Each onResume registers static data listeners, settles contractId from the current
 * portfolio symbol, a fallback or the intent extras, then fills the price fields and the contract
 * month and year. onPause drops the quote subscription and clears every listener that onResume
 * set.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResultCallback2;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ValueSelectListener;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Q98FutureSubmitActivity extends ActionMenuActivity {
   Context context;
   LinearLayout sideLayout;
   MainButton submitButton;
   MainButton cancelButton;
   MainButton optionButton;
   FakeSpinnerButton buySellSpinner;
   FakeSpinnerButton offsetKindSpinner;
   FakeSpinnerButton trustConditionSpinner;
   FakeSpinnerButton priceSpinner;
   FakeSpinnerButton orderTypeSpinner;
   TextView optionNameView;
   TextView nowPriceView;
   FontFitTextView accountView;
   EditText priceEdit;
   EditText volumeEdit;
   LoadingDialog progressIndicator;
   String[] offsetKinds;
   String[] trustConditions;
   String[] futureTypes;
   String[] orderTypes;
   String[] dealConditions;
   InfoMsg realtimeInfo;
   /**
    * Cached portfolio entry for contractId; it is set in onResume only when symbolCache holds the
    * id, is subscribed there for live updates and is removed again in onPause.
    */
   PortfolioEntry quote;
   int counterG = 0;
   /**
    * Index into offsetKinds; opening with intent extras sets it to 2, together with a
    * closing-position category.
    */
   int offsetIndex = 0;
   int counterI = 0;
   int counterJ = 0;
   int counterK = 0;
   /**
    * Index into dealConditions and the input to applySide, where 0 means buy and any other value
    * means sell.
    */
   int buySellIndex = 0;
   int counterM = 0;
   /**
    * Filled only while the confirmation dialog is built; it is 0 for market-price orders or when
    * the price text cannot be parsed.
    */
   float price = 0.0F;
   /**
    * Symbol the form trades; an empty string means no contract, and it is worked out again on
    * every resume.
    */
   String contractId = "";
   String lastId = "";
   /**
    * Matches the only case that onCreateDialog handles.
    */
   private final int confirmDialogId = 3;
   Side side;
   TimeInForce priceCondition;
   OrderCategory positionType;
   PriceMode priceType;
   /**
    * Becomes true after the first activity result and never goes back to false, so intent extras
    * are applied only on resumes before that.
    */
   private boolean returnedFromActivity;
   boolean needsRefresh;
   String cachedName;
   String cachedCode;
   String cachedPrice;
   String futureName;
   String contractCode;
   String cachedSide;
   /**
    * Static, so every instance shares them; the static block seeds them, onResume overwrites them
    * for a cached contract, and the confirmation message reads them.
    */
   static String contractMonth;
   static String contractYear;
   public static boolean loaded;

    static {
        contractMonth = "01";
        contractYear = "2009";
        loaded = false;
    }

   /**
    * Defaults to buy, ROD, auto trade and limit price, and builds each listener once with this
    * activity, so the same instances are registered on resume and cleared on pause.
    */
   public Q98FutureSubmitActivity() {
      this.side = Side.BUY;
      this.priceCondition = TimeInForce.ROD;
      this.positionType = OrderCategory.AUTO_TRADE;
      this.priceType = PriceMode.FIXING;
      this.returnedFromActivity = false;
      this.needsRefresh = true;
      this.cachedName = "";
      this.cachedCode = "";
      this.cachedPrice = "";
      this.futureName = "";
      this.contractCode = "";
      this.cachedSide = "";
      this.priceWatcher = new PriceTextWatcher(this);
      this.orderListener = new OrderSubmitCallback6(this);
      this.tradeListener = new QuoteUpdateListener3(this);
      this.marketListener = new ConnectionCallback(this);
      this.infoUpdateListener = new PriceInputCallback3(this);
      this.clickListener = new FutureSubmitClickListener(this);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(LayoutIds.layout_q98_future_submit);
      // The application context is kept here rather than the activity itself.
      this.context = this.getApplicationContext();
      this.sideLayout = (LinearLayout)this.findViewById(ViewIds.widget80);
      this.accountView = (FontFitTextView)this.findViewById(ViewIds.accId);
      this.optionButton = (MainButton)this.findViewById(ViewIds.ButtonChangeOption);
      this.submitButton = (MainButton)this.findViewById(ViewIds.futureSubmit);
      this.cancelButton = (MainButton)this.findViewById(ViewIds.futureCancel);
      this.buySellSpinner = (FakeSpinnerButton)this.findViewById(ViewIds.ButtonBuySell1);
      this.offsetKindSpinner = (FakeSpinnerButton)this.findViewById(ViewIds.SpinnerOffsetKind);
      this.trustConditionSpinner = (FakeSpinnerButton)this.findViewById(ViewIds.SpinnerTrustCondition);
      this.priceSpinner = (FakeSpinnerButton)this.findViewById(ViewIds.SpinnerPrice);
      this.orderTypeSpinner = (FakeSpinnerButton)this.findViewById(ViewIds.Ordertype);
      this.priceEdit = (EditText)this.findViewById(ViewIds.EditTextPrice);
      this.volumeEdit = (EditText)this.findViewById(ViewIds.EditTextVolume);
      this.nowPriceView = (TextView)this.findViewById(ViewIds.TextView05);
      this.optionNameView = (TextView)this.findViewById(ViewIds.TextViewOptionName);
      this.realtimeInfo = (InfoMsg)this.findViewById(ViewIds.realtime_info);
      if (this.realtimeInfo != null) {
         this.realtimeInfo.loadSymbol((String)null);
      }

      // The buy background matches the constructor's default side; applySide changes it later.
      this.sideLayout.setBackgroundColor(this.getResources().getColor(ColorIds.OrderBuyBackgroundColor));
      // Every button and spinner shares one click listener instance.
      this.optionButton.setOnClickListener(this.clickListener);
      this.buySellSpinner.setOnClickListener(this.clickListener);
      this.submitButton.setOnClickListener(this.clickListener);
      this.offsetKindSpinner.setOnClickListener(this.clickListener);
      this.trustConditionSpinner.setOnClickListener(this.clickListener);
      this.priceSpinner.setOnClickListener(this.clickListener);
      this.orderTypeSpinner.setOnClickListener(this.clickListener);
      this.cancelButton.setOnClickListener(this.clickListener);
      this.priceEdit.addTextChangedListener(this.priceWatcher);
      this.offsetKinds = this.getResources().getStringArray(ResourceIds.future_Offset_Kind_Yuanta);
      this.trustConditions = this.getResources().getStringArray(ResourceIds.future_Trust_Condition);
      this.futureTypes = this.getResources().getStringArray(ResourceIds.futuretype_edit);
      this.orderTypes = this.getResources().getStringArray(ResourceIds.future_order_type);
      this.dealConditions = this.getResources().getStringArray(ResourceIds.future_deal_Condition);
      // initDefaultContract sets contractId and the current portfolio symbol before the first
      // onResume reads them.
      loaded = false;
      this.initDefaultContract();
   }

   @Override
   protected void onResume() {
      super.onResume();
      Bundle extras = this.getIntent().getExtras();
      // These static registrations pair with the null assignments in onPause, so only a resumed
      // screen gets callbacks.
      RequestManager.setListener(this.orderListener);
      InfoMsg.setOnInfoUpdateListener(this.infoUpdateListener);
      StockRecord.setItemListener(this.tradeListener);
      CommodityData.setClearListener(this.marketListener);
      TabFragment.refreshOnResume = true;

      try {
         // The account is chosen by the stored index; any failure, such as no entries or an index
         // out of range, leaves the label blank.
         Commodity account = (Commodity)LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getAccountIndex());
         this.accountView.setText(account.getCategory().getCode() + " " + account.getCategory().getCode() + "-" + account.getCode() + account.getName().toString().replace(" ", ""));
      } catch (Exception e) {
         this.accountView.setText("");
      }

      // A form with no contract takes the current portfolio symbol; otherwise loadSavedContractId
      // replaces contractId only when that symbol is non-empty.
      if (this.contractId.length() == 0 && PortfolioManager.getCurrentSymbol().length() != 0) {
         this.contractId = PortfolioManager.getCurrentSymbol();
      } else {
         this.loadSavedContractId();
      }

      PortfolioManager.loadQuote(this.contractId);
      // Cleared here and filled again below from the live close price when one is known.
      this.priceEdit.setText("");
      String currentFutureBaseSym;
      // A non-future symbol falls back to the nearby TXF contract
      if (CommodityData.securitiesStore.contains(this.contractId) && CommodityData.securitiesStore.get(this.contractId).getType() != ProductType.Future) {
         currentFutureBaseSym = RequestManager.buildPeriodKey("TXF", 0, 0);
         if (!CommodityData.securitiesStore.contains(currentFutureBaseSym)) {
            currentFutureBaseSym = RequestManager.buildPeriodKey("TXF", 0, 99);
            if (!CommodityData.securitiesStore.contains(currentFutureBaseSym)) {
               currentFutureBaseSym = "";
            }
         }

         this.contractId = currentFutureBaseSym;

         try {
            // Takes characters 4 and 5 of the fallback symbol; when no fallback exists the empty
            // string throws, and contractCode keeps its earlier value.
            this.contractCode = currentFutureBaseSym.substring(4, 6);
         } catch (Exception e) {
            ;
         }

         if (!PortfolioManager.symbolCache.containsKey(currentFutureBaseSym)) {
            PortfolioManager.loadQuote(currentFutureBaseSym);
         }
      }

      this.volumeEdit.setText("1");
      // Extras from the launching intent override the contract, name, side and volume; a missing
      // or zero KEY_VOL becomes 1, and the offset switches to closing a position.
      if (extras != null && !this.returnedFromActivity) {
         this.contractId = extras.getString("KEY_ID");
         if (!PortfolioManager.symbolCache.containsKey(this.contractId)) {
            PortfolioManager.loadQuote(this.contractId);
         }

         this.futureName = extras.getString("KEY_NAME");
         this.buySellIndex = extras.getInt("KEY_BUYSELL");
         this.applySide(this.buySellIndex);
         this.buySellSpinner.setText(this.dealConditions[this.buySellIndex]);
         this.offsetIndex = 2;
         this.positionType = OrderCategory.CLOSE_POSITION;
         int volume = extras.getInt("KEY_VOL");
         if (volume == 0) {
            volume = 1;
         }

         this.volumeEdit.setText(String.valueOf(volume));
         this.offsetKindSpinner.setText(this.offsetKinds[this.offsetIndex]);
      }

      // Without a cached quote the panel is cleared, and contractMonth and contractYear keep
      // whatever values they held before.
      if (!PortfolioManager.symbolCache.containsKey(this.contractId)) {
         this.realtimeInfo.loadSymbol((String)null);
         this.nowPriceView.setText(this.getResources().getString(ResourceIds2.no_nowprice));
      } else {
         this.quote = PortfolioManager.symbolCache.get(this.contractId);
         this.realtimeInfo.showIn(this, true);
         // Live subscription and price prefill happen only for future contracts whose code is
         // "TW"; a close price shown as "----" is not copied into the price field.
         if (this.quote != null && this.contractId.length() != 0 && CommodityData.securitiesStore.get(this.contractId).getCode().compareTo("TW") == 0 && CommodityData.securitiesStore.get(this.contractId).getType() == ProductType.Future) {
            StockRecord.subscribeItem(this.quote);
            this.nowPriceView.setText(Formatter.formatPriceTrimmed(PortfolioManager.symbolCache.get(this.contractId).quoteHolder.getClosePrice()));
            if (!this.nowPriceView.getText().equals("----")) {
               this.priceEdit.setText(this.nowPriceView.getText());
            }

            PortfolioManager.setCurrentSymbol(this.contractId);
            this.realtimeInfo.setBest5Lock(true);
            this.realtimeInfo.loadSymbol(this.contractId);
         } else {
            this.optionNameView.setText("----");
            this.nowPriceView.setText("----");
            this.realtimeInfo.loadSymbol("");
         }

         CommodityData currentFutureBaseSym1 = CommodityData.securitiesStore.get(this.contractId);
         // Only future contracts show their name; anything else shows placeholders and a no-price
         // message.
         if (CommodityData.securitiesStore.get(this.contractId).getType() == ProductType.Future) {
            this.optionNameView.setText(currentFutureBaseSym1.getName());
         } else {
            this.optionNameView.setText("----");
            this.nowPriceView.setText(this.getResources().getString(ResourceIds2.no_nowprice));
            this.realtimeInfo.loadSymbol((String)null);
         }

         // Takes the last two characters of the contract name, so a name ending in "07" gives
         // month "07"; otherwise the month code is split, so "ABCD05" would give contractCode "CD"
         // and month "05".
         contractMonth = currentFutureBaseSym1.getName().substring(currentFutureBaseSym1.getName().length() - 2, currentFutureBaseSym1.getName().length());
         if (!contractMonth.matches("\\d+")) {
            contractMonth = Client.getMonthCode(this.contractId);
            this.contractCode = contractMonth.substring(2, 4);
            contractMonth = contractMonth.substring(4);
         }

         // The last digit of the contract code is the last digit of its year
         int currentYear = (new Date()).getYear() + 1900;
         int year;
         if (this.contractCode != null && this.contractCode.length() == 2) {
            year = Integer.valueOf(this.contractCode.substring(1)).intValue();
         } else {
            year = currentYear % 10;
         }

         // With contractCode "X5" in 2024, year is 5 and 2024 % 10 is 4, so contractYear becomes
         // 2025; a matching digit, or no two-character code, keeps the current year.
         if (currentYear % 10 == year) {
            contractYear = String.valueOf(currentYear);
         } else {
            contractYear = String.valueOf(currentYear + 1);
         }
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
      // The quote subscription is always dropped; outside real-time mode the bid/ask query is
      // stopped as well.
      StockRecord.removeQuote(this.quote);
      if(!Quadetec.isRealtimeActive()) {
         StockRecord.stopBidAskQuery();
      }

      // Clearing the static listeners stops quote, order and info callbacks from reaching a paused
      // screen.
      RequestManager.setListener((ResultCallback2)null);
      InfoMsg.setOnInfoUpdateListener((ValueSelectListener)null);
      StockRecord.setItemListener((ItemUpdatedListener)null);
      CommodityData.setClearListener((CompletionListener)null);

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The flags are set for any request or result code, so intent extras are not applied again
      // after returning from another screen.
      this.needsRefresh = true;
      this.returnedFromActivity = true;
   }

   /**
    * Collects top-level future sectors (parent id 0), then the non-warrant children of the first
    * one, under a lock on the shared sector map. It selects the first child, sorts its codes and
    * adopts the first code as contractId and current symbol. It needs at least one such child and
    * one code, because otherwise get(0) throws.
    */
   private void initDefaultContract() {
      ArrayList sectors = new ArrayList();
      ArrayList sectors_sub = new ArrayList();
      synchronized(Sector.sectorsById) {
         Iterator iterator = Sector.sectorsById.values().iterator();

         while(true) {
            if(!iterator.hasNext()) {
               break;
            }

            Sector entry = (Sector)iterator.next();
            if(entry.getParentId() == 0 && entry.getSecurityType() == ProductType.Future) {
               sectors.add(entry);
            }
         }
      }

      synchronized(Sector.sectorsById) {
         if(sectors.size() > 0) {
            Iterator iterator = Sector.sectorsById.values().iterator();

            while(iterator.hasNext()) {
               Sector sector = (Sector)iterator.next();
               if(sector.getParentId() == ((Sector)sectors.get(0)).getSectorId() && sector.getSecurityType() != ProductType.Warrant) {
                  sectors_sub.add(sector);
               }
            }
         }
      }

      Sector.selectById(((Sector)sectors_sub.get(0)).getSectorId());
      // The empty list is replaced at once by the selected sector's codes.
      List codes = new ArrayList();
      codes = Sector.getSelectedCodes();
      DataUtils.sortByCodePrefix(codes);
      this.contractId = (String)codes.get(0);
      PortfolioManager.setCurrentSymbol(this.contractId);
      CommodityData.refreshSectorData((Sector)sectors_sub.get(0));
   }

   /**
    * A null or empty current symbol leaves contractId unchanged.
    */
   private void loadSavedContractId() {
      String symbol = PortfolioManager.getCurrentSymbol();
      if(symbol != null) {
         if(symbol.length() > 0) {
            this.contractId = symbol;
         }

      }
   }

   @Override
   protected Dialog onCreateDialog(int id, Bundle args) {
      Object dialog = null;
      String message;
      switch(id) {
         case 3:
            // Market-price orders force price to 0 and show the market-price label instead of a
            // number.
            if(this.priceType == PriceMode.CURRENT) {
               this.price = 0.0F;
               message = this.getResources().getString(ResourceIds2.order_type) + this.orderTypeSpinner.getText() + "\n" + this.getResources().getString(ResourceIds2.price_type) + this.getPriceTypeText(this.priceType) + "\n" + this.getResources().getString(ResourceIds2.NorC) + this.getPositionTypeText(this.positionType) + "\n" + this.getResources().getString(ResourceIds2.order_condition) + this.priceCondition.name() + "\n" + this.getResources().getString(ResourceIds2.futreu_name) + this.optionNameView.getText().toString() + "\n" + contractYear + this.getResources().getString(ResourceIds2.year) + contractMonth + this.getResources().getString(ResourceIds2.month) + "\n" + this.getResources().getString(ResourceIds2.mvolume) + " :" + this.volumeEdit.getText().toString() + "\n" + this.getResources().getString(ResourceIds2.price) + " :" + this.getResources().getString(ResourceIds2.marketprice) + "\n" + this.getResources().getString(ResourceIds2.buyorsell) + this.getSideText(this.side);
            } else {
               try {
                  // An empty or non-numeric price field gives 0, which the message then shows as
                  // the formatted price.
                  this.price = Float.parseFloat(this.priceEdit.getText().toString());
               } catch (Exception e) {
                  this.price = 0.0F;
               }

               message = this.getResources().getString(ResourceIds2.order_type) + this.orderTypeSpinner.getText() + "\n" + this.getResources().getString(ResourceIds2.price_type) + this.getPriceTypeText(this.priceType) + "\n" + this.getResources().getString(ResourceIds2.NorC) + this.getPositionTypeText(this.positionType) + "\n" + this.getResources().getString(ResourceIds2.order_condition) + this.priceCondition.name() + "\n" + this.getResources().getString(ResourceIds2.futreu_name) + this.optionNameView.getText().toString() + "\n" + contractYear + this.getResources().getString(ResourceIds2.year) + contractMonth + this.getResources().getString(ResourceIds2.month) + "\n" + this.getResources().getString(ResourceIds2.mvolume) + " :" + this.volumeEdit.getText().toString() + "\n" + this.getResources().getString(ResourceIds2.price) + " :" + Formatter.formatPriceTrimmed(this.price) + "\n" + this.getResources().getString(ResourceIds2.buyorsell) + this.getSideText(this.side);
            }

            // The dialog handlers get this activity, so they can read the price, side and other
            // fields set just above.
            dialog = (new AlertDialog.Builder(this)).setTitle(this.getResources().getString(ResourceIds2.sure_sumit)).setMessage(message).setPositiveButton(ResourceIds2.ok_btn, new OrderConfirmListener3(this)).setNegativeButton(ResourceIds2.cancal_btn, new OrderConfirmCancelListener(this)).create();
         default:
            return (Dialog)dialog;
      }
   }

   /**
    * Keeps the side and the background colour in step; only index 0 gives buy, so 1 or 2 both give
    * sell.
    */
   void applySide(int sideIndex) {
      if(sideIndex == 0) {
         this.side = Side.BUY;
         this.sideLayout.setBackgroundColor(this.getResources().getColor(ColorIds.OrderBuyBackgroundColor));
      } else {
         this.side = Side.SELL;
         this.sideLayout.setBackgroundColor(this.getResources().getColor(ColorIds.OrderSellBackgroundColor));
      }

   }

   /**
    * Modes other than FIXING and CURRENT give an empty label.
    */
   private String getPriceTypeText(PriceMode type) {
      String result = "";
      switch(type) {
         case FIXING:
            result = this.getResources().getString(ResourceIds2.limit_price);
            break;
         case CURRENT:
            result = this.getResources().getString(ResourceIds2.marketprice);
      }

      return result;
   }

   /**
    * Categories outside the four handled cases give an empty label.
    */
   private String getPositionTypeText(OrderCategory type) {
      String result = "";
      switch(type) {
         case AUTO_TRADE:
            result = this.getResources().getString(ResourceIds2.auto);
            break;
         case NEW:
            result = this.getResources().getString(ResourceIds2.NEW_POSITION);
            break;
         case CLOSE_POSITION:
            result = this.getResources().getString(ResourceIds2.CLOSE_POSITION);
            break;
         case DAY_TRADE:
            result = this.getResources().getString(ResourceIds2.loan_offset);
      }

      return result;
   }

   /**
    * Sides other than BUY and SELL give an empty label.
    */
   private String getSideText(Side side) {
      String result = "";
      switch(side) {
         case BUY:
            result = this.getResources().getString(ResourceIds2.buyin);
            break;
         case SELL:
            result = this.getResources().getString(ResourceIds2.sellout);
      }

      return result;
   }

   /**
    * Created once in the constructor and reused by onCreate, onResume and onPause.
    */
   private TextWatcher priceWatcher;
   private final ResultCallback2 orderListener;
   private ItemUpdatedListener tradeListener;
   private final CompletionListener marketListener;
   private final ValueSelectListener infoUpdateListener;
   private View.OnClickListener clickListener;
}
