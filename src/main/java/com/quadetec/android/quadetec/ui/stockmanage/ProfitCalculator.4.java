package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioRecord;
import com.quadetec.android.quadetec.data.portfolio.StockManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import java.util.ArrayList;
import java.util.List;

public class StockManageMainActivity extends ActionMenuActivity
{
 /**
  * Key under which every tab's transaction settings are stored, with the tab number (0 to 5) or
  * TRANS_V3_SET_DEFAULT passed to StockManager as the slot.
  */
 private static final String keyTransactionV3Save = "stockmanage_settings_transactionV3";
 /**
  * Slot number of the shared default template. It sits outside 0 to 5, so it cannot collide with a
  * tab's own slot.
  */
 private static final int TRANS_V3_SET_DEFAULT = 999;
 /**
  * Static, so it is shared by every instance. loadSettings builds each StockManager with it, which
  * means it must be set before the first load.
  */
 static Context context;
 /**
  * Static and shared across tabs. loadSettings only fills it while it is still 0, so the first tab
  * that yields a broker code fixes it for every later tab until something resets it.
  */
 static public int brokerId = 0;
 /**
  * Selects the branch in loadSettings: 0 to 5 are tabs A to F, 6 is the shared template, and any
  * other value loads nothing.
  */
 static public int tabIndex = 0;
 static public int viewMode = 0;
 
 PortfolioManager recordStore;
 StockManager transactionStore;
 
 FontFitTextView titleView;
 
 FakeSpinnerButton accountButton;
 private Button clearButton;
 
 TextView infoView;
 
 String[] labels;
 EditText costEdit;
 EditText balanceEdit;

 /**
  * Index 0 to 5 match tabIndex, and loadSettings rewrites those entries to carry the broker name.
  * The last entry is never rewritten.
  */
 String[] categoriesWithSummary = {"A", "B", "C", "D", "E", "F", "列出總帳"};
 /**
  * Same indexing as categoriesWithSummary. Entry tabIndex is rewritten with the broker name when
  * labels are printed.
  */
 String[] categoriesAtoF = {"A", "B", "C", "D", "E", "F"};
 /**
  * Same indexing as categoriesWithSummary, plus a final entry for the shared template, whose
  * position matches tabIndex 6.
  */
 String[] categoriesWithSettings = {"A", "B", "C", "D", "E", "F", "公用範本設定"};
 
 EditText inputJ;
 EditText inputK;
 EditText feeRateInput;
 EditText buyPriceInput;
 EditText inputP;
 EditText inputQ;
 EditText inputR;
 EditText inputS;
 EditText inputU;
 EditText inputV;
 EditText inputL;
		    
 FontFitTextView minMaintenanceRateText;

 double dailyLimit = 90;
 
 double interestRate = 0.08;
 Activity activity;
 
 int defaultGroupCode = TRANS_V3_SET_DEFAULT;
 String groupText = "";
 Dialog dialog;

 StockRecord quote = null;

 // Fills the input fields from the saved transaction settings of the selected tab (A to F).
 // A tab without saved settings, and tab 6, shows the shared default settings instead.
 // When printLabel is set, the tab labels and the account button also show the broker name.
 private List loadSettings(boolean printLabel)
 { 
  String brokerCode="";
  String brokerName="";
  List actionList = new ArrayList();

  // Cases 0 to 5 repeat the same steps, with only the slot, the ActionKind and the label letter
  // changing. A change to one case has to be made in all six to keep the tabs consistent.
  switch(tabIndex)
  {
   case 0:
    transactionStore = new StockManager(context, keyTransactionV3Save, 0);
    // Reads this tab's own slot. If it is empty, the code falls back to the shared template
    // further down.
    actionList = transactionStore.loadBySort(ActionKind.A);
    int dataSize = actionList.size();
    if (dataSize>0)
    {
     // Every record writes into the same fields, so when a slot holds several records, only the
     // last one stays visible.
     for(int r=0; r<dataSize; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      // Tab 0 is the only case that also needs printLabel before it looks up the name. In the
      // other tabs the name is fetched whenever the label holds a code.
      if (!brokerCode.equals("0") && !brokerCode.equals("") && printLabel == true)
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getName();

      // Only the first non-empty code is adopted. A label of "0" parses to 0, so brokerId stays
      // unset and a later record can still set it.
      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);
      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getSettingQty();
      double costPrice = actionRecord.getCostPrice();
      double posQty = actionRecord.getPositionQty();
      double priceDiff = actionRecord.getPriceDiff();
      double pl = actionRecord.getProfitLoss();
      double tradeQty = actionRecord.getTradeQty();
      double costAmount = actionRecord.getCostAmount();
      double marketValue = actionRecord.getMarketValue();
      double transferTax = actionRecord.getTransferTax();

      // String.valueOf on a double always yields decimal text, for example 12.0 gives "12.0",
      // before Formats.stripZeros is applied.
      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      // Shows the broker name from this record, which is "" when the label names no broker. The
      // block after the loop may replace it.
      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // No saved settings for this tab, so the numeric fields are filled from the shared template
     // slot instead.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size = actionList.size();
     if (size>0)
     {
      for(int i=0; i<size; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getSettingQty();
       double costPrice = actionRecord.getCostPrice();
       double posQty = actionRecord.getPositionQty();
       double priceDiff = actionRecord.getPriceDiff();
       double pl = actionRecord.getProfitLoss();
       double tradeQty = actionRecord.getTradeQty();
       double costAmount = actionRecord.getCostAmount();
       double marketValue = actionRecord.getMarketValue();
       double transferTax = actionRecord.getTransferTax();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       // The template carries no per-tab action, price type or date, so these fields are blanked
       // rather than left showing the previous tab's values.
       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    // The static brokerId takes precedence over the name set inside the loop. A broker adopted on
    // an earlier tab is therefore shown here even when this tab's records name none, or name
    // another.
    if (brokerId != 0)
    {
     brokerName = BrokerCache.getBroker(brokerId).getName();
     clearButton.setText(brokerName);
    }
    // The label is "A " followed by brokerName. When no broker is known, brokerName is "" and the
    // label reads "A ".
    if (printLabel == true)
    {
     categoriesWithSummary[0] = "A " + brokerName;
     categoriesAtoF[0] = "A " + brokerName;
     categoriesWithSettings[0] = "A " + brokerName;
     accountButton.setText("A " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 1 and ActionKind.B.
   case 1:
    transactionStore = new StockManager(context, keyTransactionV3Save, 1);
    actionList = transactionStore.loadBySort(ActionKind.B);
    int dataSize1 = actionList.size();
    if (dataSize1>0)
    {
     for(int r=0; r<dataSize1; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      // Unlike tab 0, the name is looked up here whether or not printLabel is set.
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getName();

      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getSettingQty();
      double costPrice = actionRecord.getCostPrice();
      double posQty = actionRecord.getPositionQty();
      double priceDiff = actionRecord.getPriceDiff();
      double pl = actionRecord.getProfitLoss();
      double tradeQty = actionRecord.getTradeQty();
      double costAmount = actionRecord.getCostAmount();
      double marketValue = actionRecord.getMarketValue();
      double transferTax = actionRecord.getTransferTax();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size1 = actionList.size();
     if (size1>0)
     {
      for(int i=0; i<size1; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getSettingQty();
       double costPrice = actionRecord.getCostPrice();
       double posQty = actionRecord.getPositionQty();
       double priceDiff = actionRecord.getPriceDiff();
       double pl = actionRecord.getProfitLoss();
       double tradeQty = actionRecord.getTradeQty();
       double costAmount = actionRecord.getCostAmount();
       double marketValue = actionRecord.getMarketValue();
       double transferTax = actionRecord.getTransferTax();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    // As in tab 0, a nonzero static brokerId overrides the name taken from the records.
    if (brokerId != 0)
    {
     brokerName = BrokerCache.getBroker(brokerId).getName();
     clearButton.setText(brokerName);
    }
    // Entry 1 of each label array belongs to tab B.
    if (printLabel == true)
    {
     categoriesWithSummary[1] = "B " + brokerName;
     categoriesAtoF[1] = "B " + brokerName;
     categoriesWithSettings[1] = "B " + brokerName;
     accountButton.setText("B " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 2 and ActionKind.C.
   case 2:
    transactionStore = new StockManager(context, keyTransactionV3Save, 2);
    actionList = transactionStore.loadBySort(ActionKind.C);

    int dataSize2 = actionList.size();
    if (dataSize2>0)
    {
     for(int r=0; r<dataSize2; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getName();

      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getSettingQty();
      double costPrice = actionRecord.getCostPrice();
      double posQty = actionRecord.getPositionQty();
      double priceDiff = actionRecord.getPriceDiff();
      double pl = actionRecord.getProfitLoss();
      double tradeQty = actionRecord.getTradeQty();
      double costAmount = actionRecord.getCostAmount();
      double marketValue = actionRecord.getMarketValue();
      double transferTax = actionRecord.getTransferTax();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size2 = actionList.size();
     if (size2>0)
     {
      for(int i=0; i<size2; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getSettingQty();
       double costPrice = actionRecord.getCostPrice();
       double posQty = actionRecord.getPositionQty();
       double priceDiff = actionRecord.getPriceDiff();
       double pl = actionRecord.getProfitLoss();
       double tradeQty = actionRecord.getTradeQty();
       double costAmount = actionRecord.getCostAmount();
       double marketValue = actionRecord.getMarketValue();
       double transferTax = actionRecord.getTransferTax();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    if (brokerId != 0)
    {
     brokerName = BrokerCache.getBroker(brokerId).getName();
     clearButton.setText(brokerName);
    }
    // Entry 2 of each label array belongs to tab C.
    if (printLabel == true)
    {
     categoriesWithSummary[2] = "C " + brokerName;
     categoriesAtoF[2] = "C " + brokerName;
     categoriesWithSettings[2] = "C " + brokerName;
     accountButton.setText("C " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 3 and ActionKind.D.
   case 3:
    transactionStore = new StockManager(context, keyTransactionV3Save, 3);
    actionList = transactionStore.loadBySort(ActionKind.D);

    int dataSize3 = actionList.size();
    if (dataSize3>0)
    {
     for(int r=0; r<dataSize3; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getName();

      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getSettingQty();
      double costPrice = actionRecord.getCostPrice();
      double posQty = actionRecord.getPositionQty();
      double priceDiff = actionRecord.getPriceDiff();
      double pl = actionRecord.getProfitLoss();
      double tradeQty = actionRecord.getTradeQty();
      double costAmount = actionRecord.getCostAmount();
      double marketValue = actionRecord.getMarketValue();
      double transferTax = actionRecord.getTransferTax();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size3 = actionList.size();
     if (size3>0)
     {
      for(int i=0; i<size3; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getSettingQty();
       double costPrice = actionRecord.getCostPrice();
       double posQty = actionRecord.getPositionQty();
       double priceDiff = actionRecord.getPriceDiff();
       double pl = actionRecord.getProfitLoss();
       double tradeQty = actionRecord.getTradeQty();
       double costAmount = actionRecord.getCostAmount();
       double marketValue = actionRecord.getMarketValue();
       double transferTax = actionRecord.getTransferTax();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    if (brokerId != 0)
    {
     brokerName = BrokerCache.getBroker(brokerId).getName();
     clearButton.setText(brokerName);
    }
    // Entry 3 of each label array belongs to tab D.
    if (printLabel == true)
    {
     categoriesWithSummary[3] = "D " + brokerName;
     categoriesAtoF[3] = "D " + brokerName;
     categoriesWithSettings[3] = "D " + brokerName;
     accountButton.setText("D " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 4 and ActionKind.E.
   case 4:
    transactionStore = new StockManager(context, keyTransactionV3Save, 4);
    actionList = transactionStore.loadBySort(ActionKind.E);

    int dataSize4 = actionList.size();
    if (dataSize4>0)
    {
     for(int r=0; r<dataSize4; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getName();

      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getSettingQty();
      double costPrice = actionRecord.getCostPrice();
      double posQty = actionRecord.getPositionQty();
      double priceDiff = actionRecord.getPriceDiff();
      double pl = actionRecord.getProfitLoss();
      double tradeQty = actionRecord.getTradeQty();
      double costAmount = actionRecord.getCostAmount();
      double marketValue = actionRecord.getMarketValue();
      double transferTax = actionRecord.getTransferTax();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size4 = actionList.size();
     if (size4>0)
     {
      for(int i=0; i<size4; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getSettingQty();
       double costPrice = actionRecord.getCostPrice();
       double posQty = actionRecord.getPositionQty();
       double priceDiff = actionRecord.getPriceDiff();
       double pl = actionRecord.getProfitLoss();
       double tradeQty = actionRecord.getTradeQty();
       double costAmount = actionRecord.getCostAmount();
       double marketValue = actionRecord.getMarketValue();
       double transferTax = actionRecord.getTransferTax();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    if (brokerId != 0)
    {
     brokerName = BrokerCache.getBroker(brokerId).getName();
     clearButton.setText(brokerName);
    }
    // Entry 4 of each label array belongs to tab E.
    if (printLabel == true)
    {
     categoriesWithSummary[4] = "E " + brokerName;
     categoriesAtoF[4] = "E " + brokerName;
     categoriesWithSettings[4] = "E " + brokerName;
     accountButton.setText("E " + brokerName);
    }
    break;
   // Same steps as tab 0, using slot 5 and ActionKind.F.
   case 5:
    transactionStore = new StockManager(context, keyTransactionV3Save, 5);
    actionList = transactionStore.loadBySort(ActionKind.F);

    int dataSize5 = actionList.size();
    if (dataSize5>0)
    {
     for(int r=0; r<dataSize5; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      brokerCode = actionRecord.getLabel();
      if (!brokerCode.equals("0") && !brokerCode.equals(""))
       brokerName = BrokerCache.getBroker(Integer.valueOf(brokerCode)).getName();

      if (brokerId==0)
       if (!brokerCode.equals(""))
        brokerId = Integer.valueOf(brokerCode);

      String action = actionRecord.getCategory();
      String priceType = actionRecord.getGroup();
      String date = actionRecord.getRemark();
      double unitPrice = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getSettingQty();
      double costPrice = actionRecord.getCostPrice();
      double posQty = actionRecord.getPositionQty();
      double priceDiff = actionRecord.getPriceDiff();
      double pl = actionRecord.getProfitLoss();
      double tradeQty = actionRecord.getTradeQty();
      double costAmount = actionRecord.getCostAmount();
      double marketValue = actionRecord.getMarketValue();
      double transferTax = actionRecord.getTransferTax();

      String average = Formats.stripZeros(String.valueOf(unitPrice));
      String setAmount = Formats.stripZeros(String.valueOf(settingQty));
      String costPriceText = Formats.stripZeros(String.valueOf(costPrice));
      String positionText = Formats.stripZeros(String.valueOf(posQty));
      String diffText = Formats.stripZeros(String.valueOf(priceDiff));
      String plText = Formats.stripZeros(String.valueOf(pl));
      String txText = Formats.stripZeros(String.valueOf(tradeQty));
      String costAmountText = Formats.stripZeros(String.valueOf(costAmount));
      String mvText = Formats.stripZeros(String.valueOf(marketValue));
      String taxText = Formats.stripZeros(String.valueOf(transferTax));

      clearButton.setText(brokerName);

      inputJ.setText(action);
      inputK.setText(priceType);
      inputL.setText(date);
      costEdit.setText(average);
      feeRateInput.setText(setAmount);
      buyPriceInput.setText(costPriceText);
      inputP.setText(positionText);
      inputQ.setText(diffText);
      inputR.setText(plText);
      inputV.setText(txText);
      inputS.setText(costAmountText);
      balanceEdit.setText(mvText);
      inputU.setText(taxText);
     }
    }
    else
    {
     // Falls back to the shared template, as in tab 0.
     transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
     actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
     int size5 = actionList.size();
     if (size5>0)
     {
      for(int i=0; i<size5; i++)
      {
       PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(i);

       double average = actionRecord.getUnitPrice();
       double settingQty = actionRecord.getSettingQty();
       double costPrice = actionRecord.getCostPrice();
       double posQty = actionRecord.getPositionQty();
       double priceDiff = actionRecord.getPriceDiff();
       double pl = actionRecord.getProfitLoss();
       double tradeQty = actionRecord.getTradeQty();
       double costAmount = actionRecord.getCostAmount();
       double marketValue = actionRecord.getMarketValue();
       double transferTax = actionRecord.getTransferTax();

       String sa = Formats.stripZeros(String.valueOf(average));
       String sqty = Formats.stripZeros(String.valueOf(settingQty));
       String scp = Formats.stripZeros(String.valueOf(costPrice));
       String spos = Formats.stripZeros(String.valueOf(posQty));
       String sdp = Formats.stripZeros(String.valueOf(priceDiff));
       String spl = Formats.stripZeros(String.valueOf(pl));
       String stx = Formats.stripZeros(String.valueOf(tradeQty));
       String scpa = Formats.stripZeros(String.valueOf(costAmount));
       String smv = Formats.stripZeros(String.valueOf(marketValue));
       String stx2 = Formats.stripZeros(String.valueOf(transferTax));

       inputJ.setText("");
       inputK.setText("");
       inputL.setText("");
       costEdit.setText(sa);
       feeRateInput.setText(sqty);
       buyPriceInput.setText(scp);
       inputP.setText(spos);
       inputQ.setText(sdp);
       inputR.setText(spl);
       inputV.setText(stx);
       inputS.setText(scpa);
       balanceEdit.setText(smv);
       inputU.setText(stx2);
      }
     }
    }
    if (brokerId != 0)
    {
     brokerName = BrokerCache.getBroker(brokerId).getName();
     clearButton.setText(brokerName);
    }
    // Entry 5 of each label array belongs to tab F.
    if (printLabel == true)
    {
     categoriesWithSummary[5] = "F " + brokerName;
     categoriesAtoF[5] = "F " + brokerName;
     categoriesWithSettings[5] = "F " + brokerName;
     accountButton.setText("F " + brokerName);
    }
    break;
   // Tab 6 edits the shared template itself. It neither reads brokers nor changes brokerId or any
   // labels, and if the template is empty the fields keep whatever they showed before.
   case 6:
    transactionStore = new StockManager(context, keyTransactionV3Save, TRANS_V3_SET_DEFAULT);
    actionList = transactionStore.loadBySort(ActionKind.DEFAULT);
    int size6 = actionList.size();
    if (size6>0)
    {
     for(int r=0; r<size6; r++)
     {
      PortfolioRecord actionRecord = (PortfolioRecord)actionList.get(r);

      double average = actionRecord.getUnitPrice();
      double settingQty = actionRecord.getSettingQty();
      double costPrice = actionRecord.getCostPrice();
      double posQty = actionRecord.getPositionQty();
      double priceDiff = actionRecord.getPriceDiff();
      double pl = actionRecord.getProfitLoss();
      double tradeQty = actionRecord.getTradeQty();
      double costAmount = actionRecord.getCostAmount();
      double marketValue = actionRecord.getMarketValue();
      double transferTax = actionRecord.getTransferTax();

      String sa = Formats.stripZeros(String.valueOf(average));
      String sqty = Formats.stripZeros(String.valueOf(settingQty));
      String scp = Formats.stripZeros(String.valueOf(costPrice));
      String spos = Formats.stripZeros(String.valueOf(posQty));
      String sdp = Formats.stripZeros(String.valueOf(priceDiff));
      String spl = Formats.stripZeros(String.valueOf(pl));
      String stx = Formats.stripZeros(String.valueOf(tradeQty));
      String scpa = Formats.stripZeros(String.valueOf(costAmount));
      String smv = Formats.stripZeros(String.valueOf(marketValue));
      String stx2 = Formats.stripZeros(String.valueOf(transferTax));

      // The template has no action, price type or date, so these fields are cleared.
      inputJ.setText("");
      inputK.setText("");
      inputL.setText("");
      costEdit.setText(sa);
      feeRateInput.setText(sqty);
      buyPriceInput.setText(scp);
      inputP.setText(spos);
      inputQ.setText(sdp);
      inputR.setText(spl);
      inputV.setText(stx);
      inputS.setText(scpa);
      balanceEdit.setText(smv);
      inputU.setText(stx2);
     }
    }
    break;
   // Any tabIndex outside 0 to 6 leaves the fields untouched and returns an empty list.
   default:
    break;
  }
  
  // Returns whichever list was read last: the tab's own records, or the template records when the
  // tab had none. A caller cannot tell which from the return value alone.
  return actionList;
 }


}
