/*
 * Parses a market-table reply frame, updates the MarketInfo registry, then refreshes sectors and,
 * when a subscription is pending, restarts the app's data feeds. Each record carries a market id,
 * a description, a two-byte code and four 16-bit times; matching markets are updated in place,
 * unknown ids are registered, and a trailing list of ids is unregistered. The steps after parsing
 * are skipped in the trading edition, and which feeds restart depends on region and edition
 * checks.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert2.AlertStore;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.tick.EmergingStocks;
import com.quadetec.android.quadetec.data.quote.MarketMoverData;
import com.quadetec.android.quadetec.data.news.NewsCache;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.order.ServerAddress;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.preload.TaSchedule;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchSettings;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.xmlschema.WizardDataLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class SectorDataHandler implements ResponseHandler {
	@Override
	public void handle(FrameInfo frame) {
		// firstIndex counts bytes while BitOps works in bits, so it is scaled by 8; each read
		// below must advance offset by exactly its width. Example: firstIndex 4 starts at bit 32.
		int offset = frame.firstIndex * 8;
		int record_count;
		Boolean found;
		byte[] dataBuffer = frame.payload;
		byte[] codeBuff = new byte[2];
		
		found = false;
		
		// leading 16-bit field, not used
		BitOps.readBits(dataBuffer, offset, 16);
		offset += 16;
		
		// An 8-bit count allows at most 255 records per frame.
		record_count = BitOps.readBits(dataBuffer, offset, 8);
		offset += 8;
		
		for (int index = 0; index < record_count; index++) {
			int marketId = -1;
			String descr = "";
			int desc_len = 0;
			byte[] descByte = null;
			int start_am = -1;
			int end_am = -1;
			int before_start_am = -1;
			int before_end_am = -1;
			
			marketId = BitOps.readBits(dataBuffer, offset, 8);
			offset += 8;
			
			desc_len = BitOps.readBits(dataBuffer, offset, 8);
			offset += 8;
			// Longer descriptions are clipped to 100 bytes; the remaining description bytes are
			// skipped after the kept ones are read.
			int skip_len = 0;
			if(desc_len > 100)
			{
				skip_len = desc_len - 100;
				desc_len = 100;
			}

			descByte = new byte[desc_len];
			
			for(int j = 0; j < desc_len; j++)
			{
				descByte[j] = (byte)BitOps.readBits(dataBuffer, offset, 8);
				offset += 8;
			}
			
			// Example: a declared length of 130 reads 100 bytes, then skips 30 × 8 = 240 bits so
			// the code field lines up.
			offset += skip_len * 8;
			try {
				// If decoding throws, descr stays empty and the record is still applied.
				descr = new String(descByte, "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// The code is always exactly two bytes, with no length prefix.
			for(int j = 0; j < 2; j++)
			{
				codeBuff[j] = (byte)BitOps.readBits(dataBuffer, offset, 8);
				offset += 8;
			}
			String codeStr = "";
			try {
				codeStr = new String(codeBuff, "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// Four 16-bit times follow: the two before_ values, then start_am and end_am.
			before_start_am = BitOps.readBits(dataBuffer, offset, 16);
			offset += 16;
			before_end_am = BitOps.readBits(dataBuffer, offset, 16);
			offset += 16;
			
			start_am = BitOps.readBits(dataBuffer, offset, 16);
			offset += 16;
			end_am = BitOps.readBits(dataBuffer, offset, 16);
			offset += 16;
			
			found = false;
			// Linear search by id; only the first matching market is updated.
			for(MarketInfo market: (Collection<MarketInfo>) MarketInfo.markets.values())
			{
				if( market.getMarketId() != marketId )
					continue;
				
				market.setDescription(descr);
				if(codeStr != "")
				    market.setCode(codeStr);

				// Sessions are replaced only when both before_ times are nonzero; the second pair
				// is added when either of its times is nonzero. Example: before times 900 and 1330
				// with 0 and 0 give one session, while a zero before_start_am keeps the old
				// sessions.
				if( before_start_am != 0 && before_end_am != 0 )		
				{
					List<IntPair> sessions = new ArrayList<IntPair>();
					sessions.add(new IntPair( before_start_am, before_end_am ));
					
					if(start_am != 0 || end_am != 0)
						sessions.add(new IntPair( start_am, end_am ));
					
					market.setSessions(sessions);
				}
					
				found = true;
				break;
			}
			
			// An unknown id is registered with type Null and one session from the before_ times,
			// even when they are zero; start_am and end_am are dropped.
			if( !found )
			{
				MarketInfo.register( new MarketInfo( marketId, codeStr, ProductType.Null, descr,
					0, new IntPair( before_start_am, before_end_am ) ));
			}
		}
		
		// The deletion list follows all records, so it is read correctly only if every record
		// consumed exactly its own bits.
		int deleted_count = BitOps.readBits(dataBuffer, offset, 8);
		offset += 8;
		
		for ( int index = 0; index < deleted_count; index++ )
		{
			int marketId = -1;
			marketId = BitOps.readBits(dataBuffer, offset, 8);
			offset += 8;
			MarketInfo.unregister(marketId);
		}
		
		if( !Quadetec.isTradingEdition() )
		{
			if( Quadetec.hasBroker() )
			{
				ServerAddress.refreshServerList();
			}
			
			// Runs on every frame outside the trading edition, before the subscription check.
			Sector.refresh();
			
			if( Client.subscribed )
			{
				// Cleared first, so the block below runs once each time the flag is set.
				Client.subscribed = false;
				
				PortfolioManager.subscribeAll();
				
				Sector.showCurrentPage();
				
				NewsCache.registerHandlers();

				// A copy of the map values, so the loops below iterate a snapshot.
				List<Sector> list = new ArrayList<Sector>( Sector.sectorsById.values() );
				
				if( Quadetec.isTaiwanRegion() )
				{
					// This branch makes the fullest set of calls; the Q98F branch leaves out
					// NewsCache2, AlertStore, TaSchedule and the two extra sectors, and the last
					// branch only touches broker data and market movers.
					if( Quadetec.density() || Quadetec.isQ98S() || Quadetec.isQuadetecAny() )
					{
						QuoteManager.refreshChains();
						BrokerCache.unregister();
						BrokerBranchCache.requestBrokerBranches();
						EmergingStocks.clearCallback();
						MarketMoverData.startUpdates();
						WarrantList.startSubscribe();
						NewsCache2.requestNews();
						WizardDataLoader.reload();
						AlertStore.refresh();
						TaSchedule.refreshPreload();
						
						// 更新產品群狀態
						for(Sector sector: list)
						{
							// Only sectors that are both visible and enabled are refreshed.
							if( sector.isVisible() && sector.getEnabled() )
								CommodityData.refreshSectorData(sector);
						}
						
						if( Quadetec.isAsiaGroup() )
						{
							CommodityData.refreshSector(42);
							CommodityData.refreshSector(228);
						}
					}
					else if( Quadetec.isQ98F() )
					{
						QuoteManager.refreshChains();
						BrokerCache.unregister();
						BrokerBranchCache.requestBrokerBranches();
						EmergingStocks.clearCallback();
						MarketMoverData.startUpdates();
						WarrantList.startSubscribe();
						WizardDataLoader.reload();
						
						for(Sector sector: list)
						{
							if( sector.isVisible() && sector.getEnabled() )
								CommodityData.refreshSectorData(sector);
						}
					}
					else
					{
						BrokerCache.unregister();
						BrokerBranchCache.requestBrokerBranches();
						MarketMoverData.startUpdates();
					}

					// Applies in the Taiwan region whichever edition branch ran.
					if( Quadetec.isLpcbLayout() )
					{
						BrokerBranchSettings.refresh();
					}
				}
			}
		}
	}
}
