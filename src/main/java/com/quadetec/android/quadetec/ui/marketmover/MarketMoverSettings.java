/*
 * Keeps the market mover options in static fields that the adapter and view read, and loads them
 * from SharedPreferences. It turns them into a sector list, sort field, sort direction, row count
 * and refresh interval. loadPreferences must run first, because it sets prefs, which
 * savePreferences writes through, and the instance fields that applySettings and applySector
 * convert. applySettings takes its sectors from the stored scope text, and applySector takes one
 * sector by id; both pass the resulting list to CommoditySelectorView2.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.quadetec.data.quote.MarketMoverType;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView2;

import java.util.ArrayList;
import java.util.List;

public class MarketMoverSettings {
  /**
   * Raw values read by loadPreferences; applySettings and applySector derive the static settings
   * from these instance fields, not from the statics.
   */
  String sectorScopeText;
  int typeIndex;
  int orderIndex;
  int topCountSetting;
  int periodSetting;

  public static Sector selectedSectors[] ; // 目前使用強勢排行的那些類股

  public static String sectorScope;
  public static int pageSize; // 顯示數量, 由 ((0,1,2,3,4..)+1)*10 算出
  public static int refreshInterval; // 刷新時間, 秒數, 由 ((0,1,2,3,4..)+1)*60 算出
  public static int dataType =  0; // 顯示的資料, 0 ~ 9 , 參考後面的 MarketMoverType
  public static int sortOrder = 0; // 遞減 = 0, 遞增 = 1
  public static int topCount = 0;  // 0,1,2,3,4 , 顯示的筆數 10, 20, 30 ...
  public static int period = 0;    // 0,1,2,3,4 , 刷新時間, 轉成 ((0,1,2,3,4..)+1)*60 秒
  public static MarketMoverType sortField = null;
  public static SortOrder sortDirection;

  /**
   * Shared by all instances and set only in loadPreferences.
   */
  static SharedPreferences prefs = null;
  Context context = null;
	
  public MarketMoverSettings(Context context_){
    context = context_;
  }
	
  public void savePreferences() {
    // Each key is committed in its own edit, and the keys match the ones loadPreferences reads.
    // prefs is null until loadPreferences has run, so calling this earlier throws
    // NullPointerException.
    prefs.edit().putString("MM_SectorScope",sectorScope).commit();
    prefs.edit().putInt("MM_Type", dataType).commit(); 
    prefs.edit().putInt("MM_Order", sortOrder).commit();  
    prefs.edit().putInt("MM_TopCount", topCount).commit();  
    prefs.edit().putInt("MM_Period", period).commit();  				
  }
	
  public void loadPreferences(){
    // Each call replaces prefs, so all reads below come from the file named MM_Period, the last
    // one opened.
    prefs = context.getSharedPreferences("MM_SectorScope", Context.MODE_PRIVATE);
    prefs = context.getSharedPreferences("MM_Type", Context.MODE_PRIVATE);
    prefs = context.getSharedPreferences("MM_Order", Context.MODE_PRIVATE);  
    prefs = context.getSharedPreferences("MM_TopCount", Context.MODE_PRIVATE);  
    prefs = context.getSharedPreferences("MM_Period", Context.MODE_PRIVATE);	
      		
    // Missing keys default to scope "21" and to index 0 for the rest. After applySettings that
    // gives change ratio, descending order, 10 rows and 60 seconds.
    sectorScopeText = prefs.getString("MM_SectorScope", "21"); 
    typeIndex = prefs.getInt("MM_Type", 0);
    orderIndex = prefs.getInt("MM_Order", 0);
    topCountSetting = prefs.getInt("MM_TopCount", 0);
    periodSetting = prefs.getInt("MM_Period", 0);
        		
    // The statics mirror the stored indexes; dataType picks the extra column shown by
    // MarketMoverAdapter.
    dataType = typeIndex;
    sortOrder = orderIndex;
    topCount = topCountSetting;
    period = periodSetting;		
  }
	
  public void applySettings(){
    // The scope text is a dash-separated list of sector ids, so "21-23" yields two sectors. A part
    // that is not an integer makes parseInt throw NumberFormatException.
    String sectorScopes[] = sectorScopeText.split("-");
    List<Sector> sectorsList = new ArrayList<Sector>();;
    int index1 = 0;
    selectedSectors = null;
    // The array is sized to the number of parts so that it stays parallel to sectorsList.
    selectedSectors = new Sector[sectorScopes.length];

    for(String sectorScope : sectorScopes){
      sectorsList.add(Sector.sectorsById.get(Integer.parseInt(sectorScope)));	
      selectedSectors[index1] = Sector.sectorsById.get(Integer.parseInt(sectorScope));
      index1++;				
    }
    CommoditySelectorView2.setSelcetSectorsList(sectorsList);
	
    // An index outside 0 to 9 matches no case and leaves sortField as it was.
    switch(typeIndex){
      case  0: // "漲跌幅";
            sortField = MarketMoverType.CHANGE_RATIO; 
            break;								
      case  1: // "漲跌";
            sortField = MarketMoverType.CHANGE;						
            break;
      case  2: // "量";
            sortField = MarketMoverType.VOLUME;										
            break;
      case  3: // "價";
            sortField = MarketMoverType.PRICE;														
            break;
      case  4: // "額";
            sortField = MarketMoverType.AMOUNT;																		
            break;
      case  5: // "振幅";
            sortField = MarketMoverType.FLUCTUATE_RATIO;										
            break;
      case  6: // "均量"
            sortField = MarketMoverType.AVERAGE_VOLUME;															
            break;	
      case  7:  // "外向"
            sortField = MarketMoverType.OUT_IN_RATIO;																			
            break;
      case  8:  // "內向"
            sortField = MarketMoverType.IN_OUT_RATIO;										
            break;
      case  9:  // "比量"
            sortField = MarketMoverType.VOLUME_RATIO;															
            break;
    }

    // Order 0 sorts descending and any other value ascending. In the lines below, topCountSetting
    // 2 gives pageSize 30, and periodSetting 1 gives refreshInterval 120 seconds.
    if(orderIndex == 0) {
      sortDirection = SortOrder.DESCENDING ;
    }
    else {		
      sortDirection = SortOrder.ASCENDING ;
    }
									
    // 顯示數 0給10, 1給20	
    pageSize = (topCountSetting + 1) * 10;
	
    // 計算更新秒數 1分鐘給60s
    refreshInterval = (periodSetting + 1) * 60;
  }
    
  /**
   * Same conversion as applySettings, but the sector list holds only the sector with id secScope;
   * the stored scope text is neither read nor changed.
   */
  public void applySector(int secScope){
    List<Sector> sectorsList = new ArrayList<Sector>();;
    int index1 = 0;
    selectedSectors = null;
    selectedSectors = new Sector[1];

    sectorsList.add(Sector.sectorsById.get(secScope));	
    selectedSectors[index1] = Sector.sectorsById.get(secScope);

    CommoditySelectorView2.setSelcetSectorsList(sectorsList);

    switch(typeIndex){
      case  0: // "漲跌幅";
            sortField = MarketMoverType.CHANGE_RATIO; 
            break;								
      case  1: // "漲跌";
            sortField = MarketMoverType.CHANGE;						
            break;
      case  2: // "量";
            sortField = MarketMoverType.VOLUME;										
            break;
      case  3: // "價";
            sortField = MarketMoverType.PRICE;														
            break;
      case  4: // "額";
            sortField = MarketMoverType.AMOUNT;																		
            break;
      case  5: // "振幅";
            sortField = MarketMoverType.FLUCTUATE_RATIO;										
            break;
      case  6: // "均量"
            sortField = MarketMoverType.AVERAGE_VOLUME;															
            break;	
      case  7:  // "外向"
            sortField = MarketMoverType.OUT_IN_RATIO;																			
            break;
      case  8:  // "內向"
            sortField = MarketMoverType.IN_OUT_RATIO;										
            break;
      case  9:  // "比量"
            sortField = MarketMoverType.VOLUME_RATIO;															
            break;
    }

    if(orderIndex == 0) {
      sortDirection = SortOrder.DESCENDING ;
    }
    else {		
      sortDirection = SortOrder.ASCENDING ;
    }
									
    // 顯示數 0給10, 1給20	
    pageSize = (topCountSetting + 1) * 10;
	
    // 計算更新秒數 1分鐘給60s
    refreshInterval = (periodSetting + 1) * 60;
  }
	
}
