/*
 * Represents one commodity (an id split at its last colon into exchange and code, a product type,
 * a name and a list of sector ids) and gives static access to four stores: the DateDatabase
 * "commodity" table, CommodityDatabase, CommodityCnDatabase and CommodityTable. Lookups and
 * deletes pick a store from the market suffix at the end of an id. For example, "ABC:US" goes to
 * the securities store and ":SS" or ":SZ" ids go to the index store. Class loading opens the
 * stores, applies saved sort orders to the loaded sectors and registers the Securities response
 * handlers. queryCommodities keeps the member ids of one sector cached. Instances write themselves
 * into an open insert through applyInsert.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.q98.cipher.StringCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommodityData implements InsertCallback {	
	private int key=0;
	private String exchange="";
	private ProductType type=ProductType.Null;
	private String code="";
	private String name="";
	private static CommodityDatabase securitiesDb;
	private static CommodityCnDatabase indexDb;
	private static CommodityTable hkDb;
	private static DateDatabase commodityDb;	
	public static HashMap listeners=null;
	static Boolean loaded=false;
	public static String defaultText = "";
	private Integer sectorId = 0;
	List sectors=null;
	/**
	 * Integer map emptied by clearSectorCache; it is separate from the cachedType/cachedList pair
	 * that resetCache clears.
	 */
	static HashMap<Integer, Integer> cache = new HashMap<Integer, Integer>();
	public static CommodityStore securitiesStore = new CommodityStore();
	/**
	 * Sector id whose member ids are held in cachedList; it is 0 before any cached query and after
	 * resetCache.
	 */
	private static int cachedType;
	private static List cachedList;
	private static CompletionListener clearListener;
	private static CompletionListener refreshListener;
	private static RefreshListener loadListener;
	static final SecuritiesEncoder encoder;
	static {
		// The app context can still be null at class load; every store then stays null, and the
		// getCommodityDb() check below skips the sort-order pass.
		ensureDatabases();	
		if (getCommodityDb()!=null) {
			Cursor dateCursor = getCommodityDb().getDates();
			// Each row pairs a sector id (column 0) with a sort value (column 1); ids with no
			// entry in Sector.sectorsById are skipped.
			for (dateCursor.moveToFirst(); !dateCursor.isAfterLast(); dateCursor.moveToNext()) {
				Sector sector = Sector.sectorsById.get(dateCursor.getInt(0));
				if (sector!=null) {
					sector.applySortOrder(dateCursor.getInt(1), false);
				}
			}			
			dateCursor.close();
		}
		ResponseRegistry.registerHandler(MessageType.Securities, 4, new SymbolUpdateHandler());
		ResponseRegistry.registerHandler(MessageType.Securities, 6, new SymbolBulkHandler());
		ResponseRegistry.registerHandler(MessageType.Securities, 24, new SymbolResetHandler());
		ResponseRegistry.registerHandler(MessageType.Securities, 7, new ClassificationHandler());
		ResponseRegistry.registerHandler(MessageType.Securities, 15, new CommodityResponseHandler());
		listeners = new HashMap();
		encoder = new SecuritiesEncoder();
	}
	
	/**
	 * Has no body; calling it forces the static initialiser above to run.
	 */
	public static void initialize() {
	}
    /**
     * A cache hit is answered at once on the caller's thread with a copy of cachedList; a miss
     * starts a new thread running ListenerCallback for this sector.
     */
    public static void fetchCommodities(Sector sector, ResultListener listener) {
            if (sector.getSectorId() == cachedType) {
                    listener.onResult(new ArrayList(cachedList));
            } else {
            		Thread action=new Thread(new ListenerCallback(listener, sector));
            		action.start();
            }
    }	
	  /**
	   * Returns member ids for US, China and Hong Kong sectors from their own stores and caches
	   * that result. Taiwan sectors are read from the commodity table and are not cached. Any
	   * other market returns null.
	   */
	  public static List queryCommodities(Sector sector) {
          int sectorId = sector.getSectorId();
	      if (sectorId == cachedType)
	          return new ArrayList(cachedList);	      	  
	      String market = sector.getCategory().getCode();
	      boolean isUS = market.equals("US");
	      boolean isChina = DataUtils.isChinaStock(market);
	      boolean isHK = DataUtils.isHongKongStock(market);
	      if (isUS || isChina || isHK) {
	          Cursor cursor;
	          if (isChina)
	              cursor = securitiesStore.queryCnBySector(sectorId);
	          else if (isHK)
	              cursor = queryHkBySector(sectorId, null, BaseColumns._ID);              
	          else
	              cursor = querySecuritiesBySector(sectorId, null, BaseColumns._ID);
	          // A null cursor skips the caching and falls through to the Taiwan check below.
	          if (cursor != null) {
	              CursorRow row = new CursorRow(cursor);
	              List list = new ArrayList();
	              for (cursor.moveToFirst(); !cursor.isAfterLast();
	                      cursor.moveToNext())
	                  list.add(row.getId());
	              cursor.close();
	              // The cache holds its own copy, so callers that change the returned list do not
	              // alter what later cache hits return.
	              cachedList = new ArrayList(list);
	              cachedType = sectorId;
	              return list;
	          }
	      }
	      // Taiwan sectors: their members are in the commodity table, read as Sector.selectInternal reads them
	      if (market.equals("TW")) {
	          Cursor cursor = securitiesStore.queryBySector(sectorId);
	          CommodityRow row = new CommodityRow(cursor);
	          List list = new ArrayList();
	          for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
	              list.add(row.getCommodityId());
	          cursor.close();
	          return list;
	      }
	      return null;
  }
  /**
   * Forces the next queryCommodities or fetchCommodities call to read the store again.
   */
  static void resetCache() {
	      cachedType = 0;
	      cachedList = null;
  }	
	public static void insertCommodity(CommodityData commodity) {
		getCommodityDb().applyInsert(commodity);
	}
	
	public static void updateCommodity(ContentValues row,String selection) {
		getCommodityDb().updateRow("commodity", row, selection);
	}
	
	public static void beginCommodityInsert() {
		// Opens a bulk insert on the "commodity" table; it must be paired with endCommodityInsert(),
		// which closes it.
		getCommodityDb().beginInsert("commodity");				
	}
	
	public static void endCommodityInsert() {
		getCommodityDb().endInsert();		
	}
	
	public static Cursor querySecurities(String[] columns, String selection, String sortOrder) {
		return getSecuritiesDb().queryCommodities(columns, selection, sortOrder);
	}
	
	public static Cursor querySecuritiesBySector(int id, String[] columns, String sortOrder) {
		return getSecuritiesDb().queryBySector(id,columns,sortOrder);
	}
	
	public static Cursor queryIndices(String[] columns, String selection, String sortOrder) {
		return getIndexDb().queryCommodities(columns, selection, sortOrder);
	}	
	
	public static Cursor queryIndicesBySector(int id, String[] columns, String sortOrder) {
		return getIndexDb().queryBySector(id,columns,sortOrder);
	}
	
	public static Cursor queryHk(String[] columns, String selection, String sortOrder) {
		return getHkDb().queryCommodities(columns, selection, sortOrder);
	}
	
	public static Cursor queryHkBySector(int id, String[] columns, String sortOrder) {
		return getHkDb().queryBySector(id,columns,sortOrder);
	}	
	
	/**
	 * The market is the text after the last colon, or the whole string if there is no colon.
	 * "ABC:HK" reads the Hong Kong store, while Taiwan and unknown suffixes return null.
	 */
	public static Cursor queryById(String stockCode) {
		int pos=stockCode.lastIndexOf(":");
		String market=stockCode.substring(pos+1);
		if (market.equals("US")) {
			return getSecuritiesDb().findById(stockCode);
		} else if (DataUtils.isChinaStock(market)) {
			return getIndexDb().findById(stockCode);
		} else if (DataUtils.isHongKongStock(market)) {
			return getHkDb().queryById(stockCode);
		} else {
			return null;
		}
	}
	
	public static Cursor queryCommodityTable(String[] columns, String selection, String sortOrder) {
		return getCommodityDb().queryWithRetry("commodity",columns,selection,sortOrder);
	}
	
	public static Cursor queryIndexCommodities(String[] columns, String selection, String sortOrder) {
		return getIndexDb().queryWithRetry("commodities",columns,selection,sortOrder);
	}
	
	/**
	 * categoryId is stored as sectorId, and the sectorId argument becomes the first entry of
	 * sectors only when it is above 0.
	 */
	public CommodityData(int key,String exchange,ProductType commodityType, String code,String name,Integer categoryId, Integer sectorId) {
		sectors=new ArrayList();
		setKey(key);setExchange(exchange);setType(commodityType);setCode(code);setName(name);setSectorId(categoryId);
		if (sectorId.intValue()>0) {
			sectors.add(sectorId);
		}
	}
	
	/**
	 * An id with no colon leaves exchange and code at "".
	 */
	public CommodityData(CommodityRow row) {
		String commodityId=row.getCommodityId();
		int pos=commodityId.lastIndexOf(":");
		if (pos>=0) {
			exchange=commodityId.substring(0,pos);
			code=commodityId.substring(pos+1);
		}
		type=row.getType();
		name=row.getName();
		sectors=row.getSectors();
	}
	
	/**
	 * When code passes isChinaStock, the row's full sector list is used; otherwise only its single
	 * sector column is kept, and only if it is above 0.
	 */
	public CommodityData(CursorRow row) {
		String commodityId=row.getId();
		int pos=commodityId.lastIndexOf(":");
		if (pos>=0) {
			exchange=commodityId.substring(0,pos);
			code=commodityId.substring(pos+1);
		}
		type=row.getType();
		name=row.getName();
		if (DataUtils.isChinaStock(code)) {
			sectors = row.getSectors(); 
		} else {
		    sectors = new ArrayList();
		    int sectorId = row.getSector();
		    if (sectorId > 0)
		        sectors.add(sectorId);
		}
	}
	
	/**
	 * Adding an id that is already present changes nothing, so the list stays free of duplicates.
	 */
	public void addSector(Integer sectorId) {
		if (!sectors.contains(sectorId)) {
			sectors.add(sectorId);
		}
	}
	
	public List getSectors() {
		return sectors;
	}
	
	public void setKey(int k) {
		this.key=k;
	}
	
	public int getKey() {
		return key;
	}
	
    public void setType(ProductType t) {
        this.type = t;
    }

    public ProductType getType() {
        return type;
    }
    
    public void setName(String n) {
        this.name = n;
    }

    /**
     * The raw stored name is passed through StringCipher on every read, so applyInsert writes the
     * translated form, not the raw field.
     */
    public String getName() {
    	return StringCipher.getInstance().translate(name);
    }
    
	public void setExchange(String e) {
		this.exchange=e;
	}
	
	public String getExchange() {
		return exchange;
	}
	
    public void setCode(String c) {
        this.code = c;
    }

    public String getCode() {
        return code;
    }    
    
    public void setSectorId(Integer c) {
        this.sectorId = c;
    }

    public Integer getSectorId() {
    	return sectorId;
    }
    
	/** The stock id, the key's part before the colon (getFullCode() is the whole key), as the foreign order entry's stock field takes it. */
	public String getSymbol() {
		return exchange;
	}

	/**
	 * Joins exchange and code with a colon; exchange "ABC" with code "US" gives "ABC:US", and a
	 * null exchange becomes the text "null".
	 */
	public String getFullCode() {
		return new StringBuilder(String.valueOf(exchange)).append(":").append(code).toString();
	}
	
	/**
	 * prepareForReplace makes each execute replace a row with the same key. "TW" binds six columns
	 * and "CN" binds four, without key or sectorId. Any other market value writes nothing.
	 */
	@Override
	public void applyInsert(DatabaseUtils.InsertHelper inserter, String m) {
		if (m.equals("TW")) {
			inserter.prepareForReplace();
			inserter.bind(1, getKey());
			inserter.bind(2, getFullCode());
			inserter.bind(3, getType().ordinal());
			inserter.bind(4, getName());
			inserter.bind(5, getSectorId());
			String s = "";
			// Sectors [3, 12] become "3#12#"; CommodityRow.getSectors skips the empty chunk left
			// by the trailing '#'.
			for (Integer numeral : (List<Integer>) getSectors()) {
				s = s + numeral.toString() + "#";
			}
			inserter.bind(6, s);
			inserter.execute();		
		} else if (m.equals("CN")) {
			inserter.prepareForReplace();
			inserter.bind(1, getFullCode());
			inserter.bind(2, getType().ordinal());
			inserter.bind(3, getName());
			String s = "";
			for (Integer numeral : (List<Integer>) getSectors()) {
				s = s + numeral.toString() + "#";
			}
			inserter.bind(4, s);
			inserter.execute(); 
		}
	}
	
	public static void setClearListener(CompletionListener listener) {
		clearListener = listener;
	}
	
	/**
	 * Each notify method does nothing while its listener is unset.
	 */
	static void notifyClear() {
		if (clearListener!=null) {
			clearListener.onComplete();
		}
	}

	static void notifyRefresh() {
		if (refreshListener!=null) {
			refreshListener.onComplete();
		}
	}
	
	public static void setLoadListener(RefreshListener listener) {
		loadListener=listener;
	}
	
	static void notifyLoad() {
		if (loadListener!=null) {
			loadListener.onRefresh();
		}
	}
	
	static void replaceDate(int dateKey,int rowId) {
		getCommodityDb().replaceDate(dateKey, rowId);
	}
	
	/**
	 * Routes by suffix. ":TW" ids that start with "^tp" are not deleted, and the Taiwan id is
	 * escaped with sqlEscapeString before it goes into the selection.
	 */
	public static void removeCommodity(String code) {
		if (code.endsWith(":US")) {
			getSecuritiesDb().deleteById(code);
		} else if (code.endsWith(":SS") || code.endsWith(":SZ")) {
			getIndexDb().deleteById(code);
		} else if (code.endsWith(":HK")) {
			getHkDb().deleteById(code);
		} else if (code.endsWith(":TW") && !code.startsWith("^tp")) {
			getCommodityDb().deleteRow("commodity", "id="+DatabaseUtils.sqlEscapeString(code));
		}
	}	
	  
	public static void refreshSector(int sectorId) {
        Sector sector = Sector.sectorsById.get(sectorId);
        refreshSectorData(sector);
	}
	
    /**
     * advertise stays null unless an ad is pending; it is then true for TW and HK sectors and
     * false for others. The sector id is sent as a string.
     */
    public static void refreshSectorData(Sector sector) {
    	Boolean advertise = null;
    	if (Quadetec.adPending()) {
            String market = sector.getCategory().getCode();
        	advertise = market.equals("TW") || market.equals("HK");
        }
        PacketSender.sendWithFlag(new DetailRequestBuilder(), new Object[] { Integer.toString(sector.getSectorId()) }, advertise);
    }
    
    /**
     * Must be paired with resumeUpdates(), which ends the StockRecord insert this starts.
     */
    static void pauseUpdates() {
    	StockRecord.beginCommodityInsert();
    }

    static void resumeUpdates() {
    	StockRecord.endCommodityInsert();
    }
    
	/**
	 * Each store getter retries ensureDatabases first, so a store is null only while no app
	 * context has been available.
	 */
	static DateDatabase getCommodityDb() {
		ensureDatabases();
		return commodityDb;
	}
	static CommodityDatabase getSecuritiesDb() {
		ensureDatabases();		
		return securitiesDb;
	}
	static CommodityCnDatabase getIndexDb() {
		ensureDatabases();		
		return indexDb;
	}
	static CommodityTable getHkDb() {
		ensureDatabases();		
		return hkDb;
	}
	public static void clearSectorCache() {
		if (cache!=null) cache.clear();
	}
    public static void logMessage(String title, String content) {
    	SecuritiesEncoder.request(title, content);
    }
	/**
	 * Each store is created once, on the first call that finds a context. The commodity database
	 * name is chosen from the ad flags at that moment, and later flag changes do not reopen it.
	 */
	public static void ensureDatabases() {
		Context context = Quadetec.getAppContext();
        if (context != null) {
			if (commodityDb==null) {
				String name = !Quadetec.adPending() && !Quadetec.interstitialAd() ? "commodity" : "commodity_yuanta";
				commodityDb = new DateDatabase(context,name);
			}
			if (securitiesDb==null) {
				securitiesDb=CommodityDatabase.getInstance(context);
			}
			if (indexDb==null) {
				indexDb=CommodityCnDatabase.getInstance(context);
			}
			if (hkDb==null) {
				hkDb = CommodityTable.getInstance(context);
			}
        }
	}	
}
