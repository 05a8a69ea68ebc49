/*
 * Holds one group of product codes read from a local blob table, plus static state for the sector
 * the user has selected and the codes shown from it. The static initializer loads every stored row
 * into sectorsById and registers two reply handlers. refresh asks the server about top-level
 * sectors. selectById and selectWithCodes pick current and call loadSelection, which refills
 * selectedCodes from given codes, the portfolio list, a remote fetch or the local store. setPage
 * and showCurrentPage slice selectedCodes into currentPage, cache portfolio entries and request
 * quotes, with selectedCodes as the shared lock.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BlobDatabase;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager2;
import com.quadetec.android.q98.cipher.StringCipher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Sector {
	private Integer sectorId;
	/**
	 * Sentinel default: getCategory compares by identity against MarketInfo.defaultMarket to
	 * decide whether to inherit a parent's category, so only that exact object means unset.
	 */
	private MarketInfo category = MarketInfo.defaultMarket;
	private String name = "";
	/**
	 * 0 marks a top-level sector: only those read a category from the blob, and refresh and
	 * subscribeSectors only send those.
	 */
	private Integer parentId = 0;
	private ProductType securityType = ProductType.Null;
	private Integer sortIndex = 0;
	/**
	 * No default value: it is set by the Cursor constructor or setCodeCount, and getCodeCount
	 * unboxes it, so it must be set before that call.
	 */
	private Integer codeCount;
	private Boolean enabled = true;
	private String[] codes;
	private Boolean favorite = false;
	private int sortOrder = 33;
	private Boolean visible = false;
	private Boolean watched = false;

	/**
	 * Calling this empty method is enough to make the JVM run the static initializer below, which
	 * opens the database, loads all sectors and registers the reply handlers.
	 */
	public static void initialize()
	{
	}
	
	/**
	 * Creates a blank sector with only an id; other fields keep their declared defaults, and codes
	 * stays null until setCodes.
	 */
	public Sector(int id) {
		setSectorId(id);
	}

	/**
	 * Column 0 is the id and column 1 a bit-packed blob read strictly in order: 12 skipped bits,
	 * four 1-bit flags, a 16-bit type, an 8-bit sort index, a prefixed UTF-8 name, a 16-bit parent
	 * id, an optional category block, an 8-bit code count and that many prefixed UTF-8 codes.
	 * Reordering any read shifts every later field.
	 */
	public Sector(Cursor cursor) {
		setSectorId(cursor.getShort(0));
		BitReader reader = new BitReader(cursor.getBlob(1));
		int code;
		reader.skipBits(12);
		setWatched(reader.readBits(1) == 1);
		setVisible(reader.readBits(1) == 1);
		setFavorite(reader.readBits(1) == 1);
		setEnabled(reader.readBits(1) == 1);
		
		int securityType = reader.readBits(16);
		// Only single-bit values map to a type; any other value, such as 0 or a combination like
		// 0x06, falls back to Stock.
		switch (securityType) {
		case 0x01:
			setSecurityType(ProductType.News);
			break;
		case 0x02:
			setSecurityType(ProductType.Stock);
			break;
		case 0x04:
			setSecurityType(ProductType.Warrant);
			break;
		case 0x08:
			setSecurityType(ProductType.Index);
			break;
		case 0x10:
			setSecurityType(ProductType.Future);
			break;
		case 0x20:
			setSecurityType(ProductType.Option);
			break;
		case 0x40:
			setSecurityType(ProductType.Forex);
			break;
		default:
			setSecurityType(ProductType.Stock);
			break;
		}
		
		setSortIndex(reader.readBits(8));
		setName(reader.readPrefixedUtf8());
		setParentId(reader.readBits(16));

		// Only top-level sectors carry a category block; child sectors keep the default and
		// inherit through getCategory.
		if (getParentId() == 0) {
			code = reader.readBits(8);

			// Code 0 leaves the default category, 1 reads one market id, and a larger value is the
			// number of market ids to merge in readCategory.
			if (code == 1)
				setCategory(MarketInfo.findMarket(reader.readBits(8)));
			else if (code > 1)
				setCategory(readCategory(reader, code));
		}

		// An 8-bit count caps a sector at 255 codes; 0 gives an empty array rather than null.
		int count = reader.readBits(8);
		setCodeCount(count);

		String[] symbols = new String[count];

		for (int index = 0; index < count; index++) {
			symbols[index] = reader.readPrefixedUtf8();
		}

		setCodes(symbols);
	}

	/**
	 * Reads count 8-bit market ids and keeps only what they share: the code becomes empty, or the
	 * type Null, as soon as a market differs from the first. Example: markets with codes TW, TW,
	 * HK that are all Stock give key "" and type Stock. The result is a new MarketInfo with id
	 * Integer.MAX_VALUE.
	 */
	static MarketInfo readCategory(BitReader reader, int count) {
		String key = "";
		ProductType type = ProductType.Null;

		for (int index = 0; index < count; index++) {
			MarketInfo category = MarketInfo.findMarket(reader.readBits(8));

			if (index == 0) {
				key = category.getCode();
				type = category.getMarketType();
			} else {
				if (!key.equals(category.getCode()))
					key = "";

				if (!type.equals(category.getMarketType()))
					type = ProductType.Null;
			}
		}

		return new MarketInfo(Integer.MAX_VALUE, key, type, "", 0);
	}

	public void setSectorId(int sectorId) {
		this.sectorId = sectorId;
	}

	public int getSectorId() {
		return sectorId.intValue();
	}

	public void setCategory(MarketInfo category) {
		this.category = category;
	}

	/**
	 * Walks up the parentId chain through sectorsById until an ancestor has a non-default
	 * category, stores it on this sector so later calls skip the walk, and returns it. The walk
	 * ends with the default at a parentId of 0 or an id missing from the map. Example: sector 5
	 * with default parent 3, whose parent 1 has category TW, ends with TW stored on sector 5.
	 */
	public MarketInfo getCategory() {
		if( this.category == MarketInfo.defaultMarket)
		{
			Sector parent = this;
			while(true)
			{
				if(parent.parentId == 0)
				{
					// 沒有父群，維持預設值
					break;
				}
				else
				{
					// 取父群產品市場類型
				    parent = sectorsById.get(parent.parentId);
				    if( parent == null)
				    {
				    	break;
				    }
					if( parent.category != MarketInfo.defaultMarket )
					{
						this.category = parent.category;
						break;
					}
				}
			}
		}
		
		return category;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns the stored name passed through StringCipher.translate; matches compares against this
	 * translated form, not the raw name.
	 */
	public String getDisplayName() {
		return StringCipher.getInstance().translate(name);
	}

	public void setSecurityType(ProductType securityType) {
		this.securityType = securityType;
	}

	public ProductType getSecurityType() {
		return securityType;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public Integer getSortIndex() {
		return sortIndex;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getParentId() {
		return parentId.intValue();
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setCodeCount(int count) {
		this.codeCount = count;
	}

	public int getCodeCount() {
		return codeCount.intValue();
	}

	public void setCodes(String[] codes) {
		this.codes = codes;
	}

	public String[] getCodes() {
		return codes;
	}

	public void setFavorite(Boolean favorite) {
		this.favorite = favorite;
	}

	public Boolean isFavorite() {
		return favorite;
	}

	public void setSortOrder(int sortOrder) {
		applySortOrder(sortOrder, true);
	}

	/**
	 * An unchanged value does nothing, so repeated calls cause no write; with persist set, the new
	 * order is written through CommodityData.replaceDate under this sector's id. setSortOrder
	 * always passes true.
	 */
	public void applySortOrder(int sortOrder, boolean persist) {
		if (this.sortOrder != sortOrder) {
			this.sortOrder = sortOrder;
			
			if( persist )
				CommodityData.replaceDate(sectorId.intValue(), sortOrder);
		}
	}

	public int getSortOrder() {
		return sortOrder;
	}

	static final BlobDatabase database;
	/**
	 * Filled by the static initializer from the sector table and by getOrCreate; keyed by sector
	 * id.
	 */
	static public HashMap<Integer, Sector> sectorsById = null;
	/**
	 * totalCount is overwritten from the database in the static initializer; refresh copies it
	 * into previousCount before sending.
	 */
	static int totalCount = 33, previousCount = 33;
	public static boolean dirty = false;

	static {
		// The database file name depends on Quadetec.adPending(); both files use the table
		// sector_new.
		String dbName = Quadetec.adPending() ? "sector_yuanta.db" : "sector.db";

		database = new BlobDatabase(Quadetec.getAppContext(), dbName, "sector_new");

        sectorsById = new HashMap();
        
        Cursor cursor = database.query3("sector_new");
        // On an empty table isAfterLast is already true, so the map stays empty.
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            Sector sector = new Sector(cursor);
            // A repeated id replaces the sector built from the earlier row.
            sectorsById.put(sector.sectorId, sector);
            cursor.moveToNext();
        }
        
        cursor.close();
				
		totalCount = database.getDate("sector_new");
		
		// selectedCodes and staleCodes are declared further down without initializers, so these
		// lists survive; static initializers run in textual order, so giving those declarations an
		// initializer would replace these lists after this block.
		selectedCodes = new ArrayList<String>();
		staleCodes = new ArrayList<String>();
		
		ResponseRegistry.registerHandler(MessageType.Command, 8, new SectorNewReceiver());
		ResponseRegistry.registerHandler(MessageType.bCommand, 8, new SectorListReceiver());
	}

	/**
	 * Looks up or inserts a blank Sector while holding the map's lock, so two callers asking for
	 * the same new id get the same object.
	 */
	public static Sector getOrCreate(int sectorId) {
		synchronized (sectorsById) {
			Sector sector;
			if (sectorsById.containsKey(sectorId)) {
				sector = sectorsById.get(sectorId);
			} else {
				sector = new Sector(sectorId);
				sectorsById.put(sectorId, sector);
			}
			return sector;
		}
	}
	
	/**
	 * An id that is not present is ignored.
	 */
	public static void removeById(int id) {
		if (sectorsById.containsKey(id))
			sectorsById.remove(id);
	}

	/**
	 * Copies totalCount into previousCount and clears both update flags first. In the adPending
	 * mode top-level sectors are split by category code, TW and HK into domestic and all others
	 * into intl, the lists are sent with flag false and true respectively, and both flags are set
	 * true right after sending. Otherwise one request carries every top-level id with true in its
	 * payload.
	 */
	public static void refresh() {
		previousCount = totalCount;
		pendingUpdate = false;
		updateComplete = false;

		if (Quadetec.adPending()) {
			List<Integer> domestic = new ArrayList<Integer>();
			List<Integer> intl = new ArrayList<Integer>();

			for (Sector sector : sectorsById.values()) {
				if (sector.getParentId() == 0) {
					String marketCode = sector.getCategory().getCode();
					List<Integer> subset = (marketCode.equals("TW") || marketCode.equals("HK")) ? domestic : intl;
					subset.add(sector.getSectorId());
				}
			}

			PacketSender.sendWithFlag(new IntArrayRequestEncoder(), new Object[] { intl.toArray(new Integer[0]), false }, false);
			PacketSender.sendWithFlag(new IntArrayRequestEncoder(), new Object[] { domestic.toArray(new Integer[0]), false }, true);

			pendingUpdate = true;
			updateComplete = true;
		}
		else
		{
			List<Integer> sectorIds = new ArrayList<Integer>();

			for (Sector sector : sectorsById.values()) {
				if (sector.getParentId() == 0) {
					sectorIds.add(sector.getSectorId());
				}
			}

			PacketSender.send(new IntArrayRequestEncoder(), new Object[] { sectorIds.toArray(new Integer[0]), true });
		}
	}
	
	/**
	 * Sends one request per top-level sector whose TW/HK membership equals flag: true selects the
	 * TW and HK sectors, false all others.
	 */
	static void subscribeSectors(boolean flag) {
		for (Sector sector: sectorsById.values()) {
			if (sector.getParentId() == 0) {
				String market = sector.getCategory().getCode();
				
				// register subscribe flag
				if((market.equals("TW") || market.equals("HK")) == flag)
				{
					// 分類是台股國內, sync = true, 只sync國內
					PacketSender.sendWithFlag(new SimpleRequestEncoder(), new Object[] { sector.getSectorId() }, flag);
				}
			}
		}
	}
	
	public boolean matches(int parentId, String displayName, int sectorId) {
		// Names are compared by content.
		return getParentId() == parentId && getDisplayName().equals(displayName) && getSectorId() == sectorId;
	}

	/**
	 * The list other methods lock on; loadSelection clears and refills it in place.
	 */
	static List selectedCodes;

	public static List getSelectedCodes() {
		return selectedCodes;
	}

	/**
	 * Start of the page shown by showCurrentPage; reset to 0 whenever the selection is cleared.
	 */
	public static int pageOffset = 0;
	private static List staleCodes;

	//
	// queue a request for quotes
	//
	
	public static void requestPage(int offset, int length, List codes)
	{
		try
		{
			// The end index is clamped to the list size. Example: 25 codes with offset 20 and
			// length 10 take indexes 20 to 24. With an ArrayList, an offset past the end makes the
			// start exceed the end, which subList rejects with IllegalArgumentException; that is
			// caught and nothing is sent.
			List subset = codes.subList( offset, offset + length > codes.size() ? codes.size() : offset + length );
			PacketSender.send(new SymbolListEncoder(), new Object[] {
					Boolean.valueOf(false), subset
			});
		}
		catch (IllegalArgumentException ex)
		{
			ex.getStackTrace();
		}
	}
	
	/**
	 * In the adPending mode the first code decides the flag: a code ending in TW or HK sends the
	 * list with flag true and an empty list with flag false, any other code the reverse. An empty
	 * list sends two empty requests.
	 */
	private static void requestQuotes(List codes)
	{
		if( Quadetec.adPending() )
		{
			// register subscribe flag
			Boolean domesticSet = false;
			if( !codes.isEmpty() )
			{
				String code = (String)codes.get(0);
				if( code.endsWith("TW") || code.endsWith("HK"))
				{
					domesticSet = true;
				}
			}
			PacketSender.sendWithFlag(new SymbolListEncoder(), new Object[] { Boolean.valueOf(true), codes }, domesticSet);

			List emptySet = Collections.emptyList();
			PacketSender.sendWithFlag(new SymbolListEncoder(), new Object[] { Boolean.valueOf(true), emptySet }, !domesticSet);
		}
		else
		{
			PacketSender.send(new SymbolListEncoder(), new Object[] { Boolean.valueOf(true), codes });
		}
	}
	
	/**
	 * Gives every code found in securitiesStore a PortfolioEntry in symbolCache, built from the
	 * stored exchange, key, sector id and code when missing. Codes absent from the store are
	 * skipped but make the result false; an empty list returns true, and an
	 * IndexOutOfBoundsException returns false.
	 */
	public static boolean cacheQuotes(List codes) {
		boolean allFound = true;

		try {
			for (Iterator iterator = codes.iterator(); iterator.hasNext();) {
				String code = (String) iterator.next();

				if (!CommodityData.securitiesStore.contains(code)) {
					allFound = false;
					continue;
				}

				if (!PortfolioManager.symbolCache.containsKey(code)) {
					CommodityData securityData = CommodityData.securitiesStore
							.get(code);
					PortfolioEntry entry = new PortfolioEntry(
							securityData.getExchange(), securityData.getKey(),
							securityData.getSectorId(), securityData.getCode());
					PortfolioManager.symbolCache.put(code, entry);
				}
			}
		} catch (IndexOutOfBoundsException ex) {
			ex.getStackTrace();
			return false;
		}

		return allFound;
	}
	
	
	/**
	 * Replaced with a fresh copy on each setPage because subList is only a view; later changes to
	 * selectedCodes do not show here.
	 */
	static public List currentPage = new ArrayList();
	
	public static void showPage(int offset, int length) {
		synchronized (selectedCodes) {
			setPage(offset, length, selectedCodes);
		}
	}

	/**
	 * Takes length codes from offset, clamped to the list end, and caches portfolio entries before
	 * requesting quotes. Example: 15 codes, offset 10 and length 10 give a five-code page.
	 */
	public static void setPage(int offset, int length, List codes) {
		try {
			List subset = codes.subList( offset, offset + length > codes.size() ? codes.size() : offset + length );
			currentPage = new ArrayList( subset );
			
			cacheQuotes(subset);
			requestQuotes(subset);
		} catch (IllegalArgumentException ex) {
			ex.getStackTrace();
		}
	}

	private static Sector current = null;
	/**
	 * Made current when selectInternal gets Integer.MAX_VALUE and no sector has that id.
	 */
	private static final Sector EMPTY = new Sector(Integer.MAX_VALUE);

	/**
	 * When set, the next selectInternal reloads even the current sector and clears the flag first,
	 * while reloadSelection leaves it set and loads PortfolioManager2.getCurrentList() instead of
	 * the sector's codes.
	 */
	private static boolean resetFlag = false;
	/**
	 * refresh clears both flags and sets both true again only in its adPending branch.
	 */
	static boolean pendingUpdate = false;
	static boolean updateComplete = false;

	public static boolean getResetFlag() {
		return resetFlag;
	}

	public static void setResetFlag() {
		resetFlag = true;
	}

	public static boolean selectById(int sectorId) {
		return selectInternal(sectorId, null, null);
	}

	public static boolean selectWithCodes(int sectorId, List codes) {
		return selectInternal(sectorId, codes, null);
	}

	/**
	 * Returns whether a current sector is set. If the same sector is current and resetFlag is
	 * clear, nothing reloads: given codes replace selectedCodes as a new list and the callback
	 * runs. A known id, or Integer.MAX_VALUE for EMPTY, becomes current and loads; on failure the
	 * selection is cleared and the callback is run here, since loadSelection did not run it. An
	 * unknown id leaves current unchanged, runs the callback and returns false.
	 */
	private static boolean selectInternal(int sectorId, List codes, SectorCallback callback) {
		boolean hasCurrent = false;

		if (resetFlag) {
			resetFlag = false;
		} else if (current != null && current.getSectorId() == sectorId) {
			if (codes != null)
				selectedCodes = new ArrayList(codes);
			if (callback != null)
				callback.onComplete();
			return true;
		}

		if( sectorsById.containsKey(sectorId) )
		{
			current = sectorsById.get(sectorId);
			hasCurrent = true;

			if( !loadSelection(codes, callback) )
			{
				synchronized (selectedCodes)
				{
					selectedCodes.clear();
					pageOffset = 0;
				}
				
				if (callback != null)
					callback.onComplete();
			}
		}
		else if( sectorId == Integer.MAX_VALUE )
		{
			current = EMPTY;
			hasCurrent = true;
			
			if( !loadSelection(codes, callback) )
			{
				synchronized (selectedCodes)
				{
					selectedCodes.clear();
					pageOffset = 0;
				}
				
				if (callback != null)
					callback.onComplete();
			}
		}
		else if (callback != null)
		{
			callback.onComplete();
		}

		return hasCurrent;
	}

	/**
	 * Reloads current's codes with no callback; current must already be set unless resetFlag is
	 * set.
	 */
	public static void reloadSelection()
	{
		applySelection(null, null);
	}

	public static void reloadSelectionAsync(SectorCallback callback)
	{
		applySelection(null, callback);
	}

	/**
	 * Unlike selectInternal, a failed load clears the selection but does not run the callback.
	 */
	private static void applySelection(List codes, SectorCallback callback)
	{
		if( !loadSelection(codes, callback) )
		{
			synchronized (selectedCodes)
			{
				selectedCodes.clear();
				pageOffset = 0;
			}
		}
	}

	/**
	 * Locks selectedCodes, then staleCodes; refreshStaleCodes takes staleCodes inside the outer
	 * lock, so keep this order. Returns false only when the synchronous query gives null; the
	 * async branch returns true before the callback, which the adapter runs later.
	 */
	private static boolean loadSelection(List codes, SectorCallback callback) {
		synchronized (selectedCodes) {
			synchronized (staleCodes) {
				staleCodes.clear();
				
				// Codes in the old selection whose portfolio flag is 1 are collected, so they are
				// requested and dropped from the portfolio database before the list is replaced.
				if (selectedCodes.size() > 0) {
					List subset = selectedCodes.subList(0, selectedCodes.size());

					for (Iterator iterator = subset.iterator(); iterator.hasNext();) {
						String code = (String) iterator.next();
						
						// 查詢所有持股變動資訊
						if (PortfolioManager.getSymbolFlag(code) == 1) {
							staleCodes.add(code);
						}
					}
				}
			}
			
			// 查詢所有持股變動資訊
			if (Client.isLoggedIn()) {
				refreshStaleCodes();
			}

			// Removal happens whether or not the client is logged in.
			for( Iterator iterator = staleCodes.iterator(); iterator.hasNext();)
			{
				String code = (String)iterator.next();
				PortfolioManager.removeFromDb(code);
			}
			
			selectedCodes.clear();
			pageOffset = 0;
			
			// Sources in priority order: the portfolio list when resetFlag is set, then the given
			// codes, then the current sector's market.
			if (resetFlag) {
				List source = PortfolioManager2.getCurrentList();
				selectedCodes.addAll(source);
			}
			else if( codes != null )
			{
				selectedCodes.addAll( codes );
			}
			else 
			{
				Integer sectorId = current.getSectorId();
				String code = current.getCategory().getCode();
				
				// For US, China and Hong Kong markets codes come from CommodityData: with a
				// callback the fetch is asynchronous and SectorCallbackAdapter sets the list
				// later; without one queryCommodities runs at once, and null leaves the list empty
				// and returns false.
				if( code.equals("US") || DataUtils.isChinaStock(code) ||  DataUtils.isHongKongStock(code)) // US, CN, HK
				{
					if (callback != null) {
						CommodityData.fetchCommodities(current,
												new SectorCallbackAdapter(callback));
						return true;
					}

					List commodities = CommodityData.queryCommodities(current);

					if (commodities == null)
						return false;

					// The results are copied into the existing list object that other code locks
					// on, so every synchronized block keeps locking the same object.
					selectedCodes.addAll( commodities );
				}
				else
				{
					// Other markets read the sector's rows from the local store and keep
					// selectedCodes in ascending String.compareTo order by inserting each id
					// before the first larger item. Example: with A100 and A300 present, A200 goes
					// to index 1; an equal id goes after its twin.
					Cursor cursor = CommodityData.securitiesStore.queryBySector(sectorId);
					CommodityRow row = new CommodityRow(cursor);
					
					cursor.moveToFirst();
					while(!cursor.isAfterLast() )
					{
						
						String key = row.getCommodityId();
						
						// 依字串大小插入對應位置
						Boolean putin = false;
						int index = 0;
						for(String item : (List<String>) selectedCodes )
						{
							if( key.compareTo(item) < 0 )
							{
								// The break right after add is required: continuing a for-each
								// over a list just changed would throw
								// ConcurrentModificationException.
								selectedCodes.add( index, key );
								putin = true;
								break;
							}
							index++;
						}
						if( !putin )
						{
							selectedCodes.add( key );
						}
						
						cursor.moveToNext();
					}
					cursor.close();
				}
			}

			if (callback != null)
				callback.onComplete();

			return true;
		}
	}

	public static Sector getCurrent() {
		return current;
	}

	/**
	 * With more than 10 codes only the 10 from pageOffset are shown via showPage, which re-enters
	 * the same lock; otherwise all codes are requested directly, without caching entries or
	 * updating currentPage. Example: 25 codes and pageOffset 10 request codes 10 to 19.
	 */
	static void showCurrentPage() {
		synchronized (selectedCodes) {
			int count = selectedCodes.size();

			if (count > 10)
				showPage(pageOffset, 10);
			else
				requestQuotes(selectedCodes);
		}
	}

	/**
	 * Sends staleCodes with flag false while holding its lock, so loadSelection cannot clear it
	 * during the send.
	 */
	private static void refreshStaleCodes() {
		synchronized (staleCodes) {
			PacketSender.send(new SymbolListEncoder(), new Object[] {
					Boolean.valueOf(false), staleCodes });
		}
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Boolean isVisible() {
		return visible;
	}

	public void setWatched(Boolean watched) {
		this.watched = watched;
	}

	public Boolean isWatched() {
		return watched;
	}
}
