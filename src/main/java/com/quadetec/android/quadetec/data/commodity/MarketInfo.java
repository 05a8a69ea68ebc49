/*
 * Describes a market and keeps a static registry of them keyed by Exchange ordinal. Each market
 * has an id, a market code, a product type, a description, one or more IntPair sessions and a
 * minute count. The static block fills the registry with the Taiwan, China, US, global index,
 * forex, news and Hong Kong entries and registers SectorDataHandler for MessageType.Command 10.
 * findMarket reads the registry and falls back to a shared defaultMarket. register and unregister
 * change the same map at run time. requestUpdate asks for sector data through PacketSender.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MarketInfo {
	private int marketId=0;
	private String code="";
	private MarketType calendar=MarketType.STOCK;
	private ProductType marketType=ProductType.Stock;
	private String description="";
	private Date baseDate=new Date(1960,1,1);
	private List sessions = null;
	private int tradingMinutes=0;
	public static HashMap markets = null;
	/**
	 * Built by the no-argument constructor, so it has code "", product type Stock, null sessions
	 * and 0 trading minutes. findMarket returns this one shared instance for every unknown id, so
	 * callers of getSessions must allow for null.
	 */
	public static final MarketInfo defaultMarket = new MarketInfo();
	static {
		// Keys are Exchange ordinals, so findMarket and unregister must be given ordinals too.
		// Only CN_SHE and CN_SZE get two sessions; every other entry gets one.
		markets = new HashMap();
		markets.put(Exchange.TaiwanStockTSE.ordinal(), new MarketInfo(Exchange.TaiwanStockTSE.ordinal(),"TW", ProductType.Stock, "集中", 7, new IntPair(540, 810)));
		markets.put(Exchange.TaiwanStockOTC.ordinal(), new MarketInfo(Exchange.TaiwanStockOTC.ordinal(),"TW", ProductType.Stock, "店頭", 7, new IntPair(540, 810)));
		markets.put(Exchange.TaiwanFuture.ordinal(), new MarketInfo(Exchange.TaiwanFuture.ordinal(),"TW", ProductType.Future, "期貨", 1, new IntPair(525, 825)));
		markets.put(Exchange.TaiwanFuture_Option.ordinal(), new MarketInfo(Exchange.TaiwanFuture_Option.ordinal(),"TW", ProductType.Option, "選擇權", 1, new IntPair(525, 825)));
		markets.put(Exchange.TaiwanXing.ordinal(), new MarketInfo(Exchange.TaiwanXing.ordinal(),"TW", ProductType.Stock, "興櫃", 0, new IntPair(540, 900)));
		markets.put(Exchange.CN_SHE.ordinal(), new MarketInfo(Exchange.CN_SHE.ordinal(),"CN", ProductType.Stock, "SHE", 0, new IntPair(565, 690), new IntPair(780, 900)));
		markets.put(Exchange.CN_SZE.ordinal(), new MarketInfo(Exchange.CN_SZE.ordinal(),"CN", ProductType.Stock, "SZE", 0, new IntPair(565, 690), new IntPair(780, 900)));
		markets.put(Exchange.US_NYSE.ordinal(), new MarketInfo(Exchange.US_NYSE.ordinal(),"US", ProductType.Stock, "NYSE", 0, new IntPair(570, 960)));
		markets.put(Exchange.US_NASD.ordinal(), new MarketInfo(Exchange.US_NASD.ordinal(),"US", ProductType.Stock, "NASDAQ", 0, new IntPair(570, 960)));
		markets.put(Exchange.US_AMEX.ordinal(), new MarketInfo(Exchange.US_AMEX.ordinal(),"US", ProductType.Stock, "AMEX", 0, new IntPair(570, 960)));
		markets.put(Exchange.US_INDEX.ordinal(), new MarketInfo(Exchange.US_INDEX.ordinal(),"US", ProductType.Index, "U.S. Indices", 0, new IntPair(570, 960)));
		markets.put(Exchange.GX_USA.ordinal(), new MarketInfo(Exchange.GX_USA.ordinal(),"US", ProductType.Index, "USA", 0, new IntPair(570, 960)));
		markets.put(Exchange.GX_JPN.ordinal(), new MarketInfo(Exchange.GX_JPN.ordinal(),"JA", ProductType.Index, "JPN", 0, new IntPair(540, 930)));
		markets.put(Exchange.GX_KOR.ordinal(), new MarketInfo(Exchange.GX_KOR.ordinal(),"KS", ProductType.Index, "KOR", 0, new IntPair(540, 930)));
		markets.put(Exchange.GX_HK.ordinal(), new MarketInfo(Exchange.GX_HK.ordinal(),"HK", ProductType.Index, "HK", 0, new IntPair(600, 990)));
		markets.put(Exchange.GX_MAL.ordinal(), new MarketInfo(Exchange.GX_MAL.ordinal(),"MA", ProductType.Index, "MAL", 0, new IntPair(540, 1050)));
		markets.put(Exchange.GX_ENG.ordinal(), new MarketInfo(Exchange.GX_ENG.ordinal(),"UK", ProductType.Index, "ENG", 0, new IntPair(480, 1020)));
		markets.put(Exchange.GX_GER.ordinal(), new MarketInfo(Exchange.GX_GER.ordinal(),"DE", ProductType.Index, "GER", 0, new IntPair(540, 1170)));
		markets.put(Exchange.GX_FRA.ordinal(), new MarketInfo(Exchange.GX_FRA.ordinal(),"FR", ProductType.Index, "FRA", 0, new IntPair(540, 1080)));
		markets.put(Exchange.GX_SHE.ordinal(), new MarketInfo(Exchange.GX_SHE.ordinal(),"CN", ProductType.Index, "GX_SHE", 0, new IntPair(565, 900)));
		markets.put(Exchange.GX_SZE.ordinal(), new MarketInfo(Exchange.GX_SZE.ordinal(),"CN", ProductType.Index, "GX_SZE", 0, new IntPair(565, 900)));
        markets.put(Exchange.FX_FOREX.ordinal(), new MarketInfo(Exchange.FX_FOREX.ordinal(),"GX", ProductType.Forex, "FX_FOREX", 0, new IntPair(480, 1200)));
        // news markets
		markets.put(Exchange.TaiwanNews.ordinal(), new MarketInfo(Exchange.TaiwanNews.ordinal(),"TW", ProductType.News, "新聞", 0, new IntPair(0, 1439)));		
		markets.put(Exchange.DJNews.ordinal(), new MarketInfo(Exchange.DJNews.ordinal(),"US", ProductType.News, "DOW JONES News", 0, new IntPair(0, 1439)));		
		markets.put(Exchange.HK.ordinal(), new MarketInfo(Exchange.HK.ordinal(),"HK", ProductType.Stock, "港交所", 0, new IntPair(600, 960)));

		ResponseRegistry.registerHandler(MessageType.Command, 10, new SectorDataHandler());
	}	


	/**
	 * The varargs pairs are copied into a new ArrayList. Passing no pairs gives an empty session
	 * list, not null.
	 */
	public MarketInfo(int marketId,String code,ProductType marketType,String description,int tradingMinutes,IntPair...pair) {
		setMarketId(marketId);setCode(code);
		MarketType.forSecurityType(marketType);
		setMarketType(marketType);
		setDescription(description);
		setSessions(new ArrayList(Arrays.asList(pair)));
		setTradingMinutes(tradingMinutes);
	}
	
	public MarketInfo() {
		
	}
	public void setMarketId(int marketId) {
		this.marketId=marketId;
	}
	
	public int getMarketId() {
		return marketId;
	}
	
	public void setCode(String code) {
		this.code=code;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setDescription(String description) {
		this.description=description;
	}
	
	public void setSessions(List sessions) {
		this.sessions=sessions;
	}
	
	public List<IntPair> getSessions() {
		return sessions;
	}
	
	public void setTradingMinutes(int miniutes) {
		this.tradingMinutes=miniutes;
	}
	
	public int getTradingMinutes() {
		return tradingMinutes;
	}
	
	/**
	 * MarketInfo does not override equals, so containsValue matches only this same object. A
	 * different object with an existing id replaces the old entry.
	 */
	public static void register(MarketInfo mi) {
		if (!markets.containsValue(mi))
			markets.put(mi.getMarketId(), mi);
	}

	public static void unregister(int key) {
		if (markets.containsKey(key))
			markets.remove(key);
	}

	
	/**
	 * An id with no entry, for example one removed by unregister, yields defaultMarket rather than
	 * null.
	 */
	public static MarketInfo findMarket(int key) {
		MarketInfo result;
		if (markets.containsKey(key)) 
			result=(MarketInfo)markets.get(key);
		else 
			result = defaultMarket;
		return result;
	}
	/**
	 * True as soon as any registered market's code passes DataUtils.isHongKongStock, and false for
	 * a registry with no such code.
	 */
	public static boolean hasOtherMarket() {
		Iterator itr=markets.values().iterator();
		while (itr.hasNext()) {
			MarketInfo mi=(MarketInfo)itr.next();
			if (DataUtils.isHongKongStock(mi.getCode())) {
				return true;
			}
		}
		return false;		
	}
	/**
	 * Sends a SectorRequestHandler request with no arguments. The reply is left to the handlers
	 * registered in ResponseRegistry.
	 */
	static public void requestUpdate() {
		PacketSender.send(new SectorRequestHandler(),null);	
	}

	public void setMarketType(ProductType marketType) {
		this.marketType = marketType;
	}


	public ProductType getMarketType() {
		return marketType;
	}
}
