/*
 * Handles a click on a row of the commodity selector list and turns it into the next step of a
 * multi-level browse or into a final symbol choice. Nearly all state is static on
 * CommoditySelectorView, such as the selected items, level counters, titles, flags and the search
 * text, so each click reads what earlier clicks left and writes what the next click and
 * refreshView will use. The dispatch runs in this order: owner.mode 12 and 11 each walk their own
 * sector tree, then the searchActive branch picks or adds symbols, and the last branch walks the
 * generic sector tree using filterMode as depth. Most paths end in either refreshView, which
 * redraws the list for the new level, or closeActivity, which ends the selection.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.SecuritiesQueryCommand;
import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager2;
import com.quadetec.android.quadetec.ui.news.MainNewsActivity;
import com.quadetec.android.quadetec.ui.order.Order;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

/**
 * Click listener bound to one CommoditySelectorView; it reads and writes that view's instance
 * fields and the class's shared static state.
 */
class CommodityItemClickListener3 implements AdapterView.OnItemClickListener {
	/**
	 * The view whose mode, activity, timer, listener and linkedSectorId this listener uses and
	 * whose refreshView, closeActivity and finishSelection it calls.
	 */
	final CommoditySelectorView owner;
	/**
	 * Keeps the owning view so every click can reach its fields and navigation methods.
	 */
	CommodityItemClickListener3(CommoditySelectorView owner) {
		this.owner = owner;
	}
	/**
	 * Dispatches on owner.mode and the shared level counters, so the same row position means a
	 * sector id at browse levels and a commodity or portfolio code at pick levels. A click that
	 * fits no branch leaves the state untouched.
	 */
	@Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
    	// Each click first resets owner.mode to initialMode and clears extraFlag, so every
    	// comparison of owner.mode below sees the initial value.
    	owner.mode = CommoditySelectorView.initialMode;
    	owner.extraFlag = false;
    	// Mode 12 browses sectors with cnSelectMode as the depth, from 0 to 4. Once an enabled
    	// sector has been chosen, cnSkip is true and the list rows are commodity codes, so the
    	// next click selects a symbol instead of descending.
    	if( owner.mode == 12 ) {
    		if( CommoditySelectorView.cnSkip ) {
    			// Here the position is not range-checked and getName is called on the store
    			// lookup, so the clicked code must be present in securitiesStore.
    			String commodityCode = CommoditySelectorView.selectedItems.get(position);
    			CommodityData currItem = CommodityData.securitiesStore.get(commodityCode);
    			CommoditySelectorView.searchText = commodityCode;
    	 	   	PortfolioManager.addRecentSymbol(CommoditySelectorView.searchText);
    			PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
        		// The toast text is the localized "select" string, then " : ", then the code and
        		// the commodity name.
        		ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + currItem.getName() );
        		
        		// When Order.resumeCount equals 4 the selector just closes. Any other value loads
        		// the Chart page instead.
        		if( Order.resumeCount == 4 ) {
        			owner.closeActivity();
        		}
        		else {
        			Quadetec.loadPage(PageType.Chart);
        		}
        		
        		// pendingReload is set after either exit path, so it is raised on every symbol
        		// pick in this mode.
        		CommoditySelectorView.pendingReload = true;
        	}
        	else {
        		// Positions at or past the end of selectedItems are ignored, and a row id with no
        		// sector in sectorsById does nothing.
        		if( position < CommoditySelectorView.selectedItems.size() ) {
	        		String currSectorId = CommoditySelectorView.selectedItems.get(position);
	        		Sector currSector = Sector.sectorsById.get(Integer.valueOf(currSectorId));
	        		if( currSector != null ) {
	        			// Depth 0 records the top sector: cnIndex and selectedParent both get its
	        			// own id and cnTitleA its name. cnSkip is not touched here, so a top-level
	        			// sector always leads one level deeper.
	        			if( CommoditySelectorView.cnSelectMode == 0 ) {
	        				CommoditySelectorView.cnIndex = currSector.getSectorId();
	        				CommoditySelectorView.cnTitleA = currSector.getDisplayName();
	        				CommoditySelectorView.selectedParent = CommoditySelectorView.cnIndex;
	        				
	        				// Every handled depth ends by bumping the counter and redrawing, so
	        				// the next click is read at the following depth.
	        				CommoditySelectorView.cnSelectMode++;
	        				owner.refreshView();
	        			}
	        			else if( CommoditySelectorView.cnSelectMode == 1 ) {
	        				// The literal "\\" is one backslash character, so a sector shown as
	        				// Metals yields the breadcrumb segment "\Metals".
	        				CommoditySelectorView.cnTitleC = "\\" + currSector.getDisplayName();
	        				CommoditySelectorView.cnIndex = currSector.getSectorId();
	        				CommoditySelectorView.selectedParent = currSector.getParentId();
	        				// The first visible row is stored in shared state at the moment of the
	        				// click, keeping the scroll offset of the level being left.
	        				CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();
	        				CommoditySelectorView.cnSkip = true;
	
	        				// cnSkip ends up as the sector's enabled flag. An enabled sector has
	        				// its data refreshed and makes the next click a commodity pick. A
	        				// disabled one keeps the walk going one level deeper.
	        				CommoditySelectorView.cnSkip = currSector.getEnabled();
	            			if( CommoditySelectorView.cnSkip ) {
	                			CommodityData.refreshSectorData(currSector);
	            			}
	        				CommoditySelectorView.cnSelectMode++;
	        				owner.refreshView();
	        			}
	        			else if( CommoditySelectorView.cnSelectMode == 2 ) {
	        				CommoditySelectorView.cnTitleB = "\\" + currSector.getDisplayName();
	        				CommoditySelectorView.cnIndex = currSector.getSectorId();
	        				CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();
	        				CommoditySelectorView.parentB = currSector.getParentId();
	        				CommoditySelectorView.cnSkip = currSector.getEnabled();
	        				
	            			if( CommoditySelectorView.cnSkip ) {
	                			CommodityData.refreshSectorData(currSector);
	            			}
	        				CommoditySelectorView.cnSelectMode++;
	        				owner.refreshView();
	        			}
	        			else if( CommoditySelectorView.cnSelectMode == 3 ) {
	        				CommoditySelectorView.cnTitleB = "\\" + currSector.getDisplayName();
	        				CommoditySelectorView.cnIndex = currSector.getSectorId();
	        				CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();
	        				CommoditySelectorView.parentC = currSector.getParentId();
	        				CommoditySelectorView.cnSkip = currSector.getEnabled();
	        				
	            			if( CommoditySelectorView.cnSkip ) {
	                			CommodityData.refreshSectorData(currSector);
	            			}
	        				CommoditySelectorView.cnSelectMode++;
	        				owner.refreshView();
	        			}
	        			else if( CommoditySelectorView.cnSelectMode == 4 ) {
	        				CommoditySelectorView.cnIndex = currSector.getSectorId();
	        				CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();
	        				CommoditySelectorView.cnSkip = currSector.getEnabled();
	        				
	            			if( CommoditySelectorView.cnSkip ) {
	                			CommodityData.refreshSectorData(currSector);
	            			}
	        				CommoditySelectorView.cnSelectMode++;
	        				owner.refreshView();
	        			}
	        		}
        		}
        	}
    	}
    	else if( owner.mode == 11 ) {
    		// The pick path is the same as in mode 12, with the same precondition that the clicked
    		// code exists in securitiesStore.
    		if( CommoditySelectorView.sectionsReady ) {
    			String commodityCode = CommoditySelectorView.selectedItems.get(position);
    			CommodityData currItem = CommodityData.securitiesStore.get(commodityCode);
    			CommoditySelectorView.searchText = commodityCode;
    	 	   	PortfolioManager.addRecentSymbol(CommoditySelectorView.searchText);
    			PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
        		ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + currItem.getName() );
        		
        		if( Order.resumeCount == 4 ) {
        			owner.closeActivity();
        		}
        		else {
        			Quadetec.loadPage(PageType.Chart);
        		}
        		
        		CommoditySelectorView.pendingReload = true;
        	}
        	else {
        		if( position < CommoditySelectorView.selectedItems.size() ) {
            		String currSectorId = CommoditySelectorView.selectedItems.get(position);
            		
	        		// Depth 0 stores the chosen sector as usSelectedId and usTypeId and its name
	        		// as usLabel. Nothing is refreshed yet.
	        		if( CommoditySelectorView.selectionMode == 0 ) {
	        			Sector currSector = Sector.sectorsById.get(Integer.valueOf(currSectorId));
	            		if( currSector != null ) {
	            	    	CommoditySelectorView.usSelectedId = currSector.getSectorId();
	            			CommoditySelectorView.usLabel = currSector.getDisplayName();
	            			CommoditySelectorView.usTypeId = CommoditySelectorView.usSelectedId;
	            			
	            			CommoditySelectorView.selectionMode++;
	            			owner.refreshView();
	            		}
	        		}
	        		else if( CommoditySelectorView.selectionMode == 1 ) {
	        			CommoditySelectorView.savedIndex = position;
	        			Sector currSector = Sector.sectorsById.get(Integer.valueOf(currSectorId));
	            		if( currSector != null ) {
	            			CommoditySelectorView.usSelectedId = currSector.getSectorId();
	            			CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();
	            			CommodityData.refreshSectorData(currSector);
	            			CommoditySelectorView.selectionMode++;

	            			// Sectors of type MarketIndex or Index end the walk here, because
	            			// sectionsReady turns true and the next click picks a symbol. Other
	            			// types still need one more level.
	            			if( currSector.getSecurityType() == ProductType.MarketIndex || currSector.getSecurityType() == ProductType.Index ) {
	            				CommoditySelectorView.sectionsReady = true;
	            			}
	            			
	            			owner.refreshView();
	            		}
	        		}
	        		else if( CommoditySelectorView.selectionMode == 2 ) {
	        			CommoditySelectorView.savedIndex = position;
	        			CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();
	        			CommoditySelectorView.sectionsReady = true;
	        			CommodityData.refreshSector(CommoditySelectorView.usSelectedId.intValue());
    					
        				CommoditySelectorView.selectionMode++;
        				owner.refreshView();
	        		}
        		}
        	}
    	}
    	else if( CommoditySelectorView.searchActive ) {
    		// Modes 0, 3, 8, 9 and 10 go to the shared pick branch. Every other mode is handled
    		// case by case here.
    		if( owner.mode != 0 && owner.mode != 3 && owner.mode != 8 && owner.mode != 9 && owner.mode != 10 ) {
    			if( owner.mode == 1 ) {
    				// Without hasSelectionFilter the rows are commodity codes from selectedItems.
    				// With it, the rows are the items of portfolio selectedPortfolio, so position
    				// indexes that portfolio's item list.
    				if( !CommoditySelectorView.hasSelectionFilter ) {
    					String tdCode = CommoditySelectorView.selectedItems.get(position);
    					CommodityData tdInfo = CommodityData.securitiesStore.get(tdCode);
    					if( tdInfo != null ) {
    						CommoditySelectorView.orderSymbol = tdCode;
    						CommoditySelectorView.searchText = tdCode;
    						ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
    						// For an order opened with orderSource 1, the chosen symbol also
    						// becomes the portfolio manager's current symbol before the selector
    						// closes.
    						if( CommoditySelectorView.orderSource == 1 ) {
    							PortfolioManager.setCurrentSymbol(CommoditySelectorView.orderSymbol);
    						}
    						owner.closeActivity();
    					}
    				}
    				else {
    					// The item code must exist in symbolCache, because getCode is called on
    					// the entry with no null check.
    					String tdCode = PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).items.get(position);
    					PortfolioEntry pEntry = PortfolioManager.symbolCache.get(tdCode);
    					CommoditySelectorView.searchText = tdCode;
    					CommoditySelectorView.orderSymbol = tdCode;
    					// Entries whose code is "US" get a toast with only the symbol. Any other
    					// code also shows the display name.
    					if( pEntry.getCode().compareTo("US") == 0 ) {
    						ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText );
    					}
    					else {
    						ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + pEntry.getDisplayName() );
    					}
    					if( CommoditySelectorView.orderSource == 1 ) {
    						PortfolioManager.setCurrentSymbol(CommoditySelectorView.orderSymbol);
    					}
    					owner.closeActivity();
    				}
    			}
    			else if( owner.mode == 2 ) {
    				String tdCode = CommoditySelectorView.selectedItems.get(position);
    				CommodityData tdInfo = CommodityData.securitiesStore.get(tdCode);
    				if( tdInfo != null ) {
    					CommoditySelectorView.searchText = tdCode;
    					// The server-configured limit is compared with the size of
    					// PortfolioManager.getCurrent(). With a limit of 50 and 50 items already
    					// there, the "full" toast ends with " (50)" and nothing is added.
    					Integer maxItems = ServerConfig.getInstance().getMaxPortfolioItems();
    					if( PortfolioManager.getCurrent().items.size() >= maxItems.intValue() ) {
    						ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.portfolioitem_full) + " (" + maxItems.toString() + ")" );
    					}
    					else {
    						// The toast tells the user whether the code is already in group
    						// ManagePortfolio.selectedGroup, and addItem is called in both cases.
    						if( PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup).items.contains(CommoditySelectorView.searchText) ) {
    							ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.group_added) + ": " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
    						}
    						else {
    							ToastHelper.showToast(owner.activity, String.valueOf(PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup).getName().toString()) + owner.activity.getResources().getString(ResourceIds2.add_select) + ": " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
    						}
    						PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup).addItem(CommoditySelectorView.searchText);
    					}
    					// The list is redrawn rather than closed, so the user can keep adding
    					// symbols in this mode.
    					owner.refreshView();
    				}
    			}
    			else if( owner.mode == 13 ) {
    				String tdCode = CommoditySelectorView.selectedItems.get(position);
    				CommodityData tdInfo = CommodityData.securitiesStore.get(tdCode);
    				if( tdInfo != null ) {
    					CommoditySelectorView.searchText = tdCode;
    					// The watchlist cap is fixed at 100, so a list of 100 or more refuses the
    					// addition and shows " (100)".
    					if( PortfolioManager2.getCurrentList().size() >= 100 ) {
    						ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.watchlistitem_full) + " (" + new Integer(100).toString() + ")" );
    					}
    					else {
    						if( PortfolioManager2.getCurrentList().contains(CommoditySelectorView.searchText) ) {
    							ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.group_added) + ": " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
    						}
    						else {
    							ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.add_select_forSelectedCommodities) + ": " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
    						}
    						// The code is added to the list at
    						// PortfolioManager2.getCurrentIndex(), the same list that
    						// getCurrentList() checked above.
    						PortfolioManager2.addItem(PortfolioManager2.getCurrentIndex(), CommoditySelectorView.searchText);
    					}
    					owner.refreshView();
    				}
    			}
    			else if( owner.mode != 4 ) {
    				if( owner.mode == 5 ) {
    					// Mode 5 picks from the selected portfolio's items, with the same
    					// symbolCache precondition and toast rule as mode 1.
    					String tdCode = PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).items.get(position);
    					PortfolioEntry pEntry = PortfolioManager.symbolCache.get(tdCode);
    					CommoditySelectorView.searchText = tdCode;
    					if( pEntry.getCode().compareTo("US") == 0 ) {
    						ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText );
    					}
    					else {
    						ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + pEntry.getDisplayName() );
    					}
    					// Before closing, the browse state goes back to the top: no selected
    					// sector, filterMode 0, search off, both titles set to a single space, and
    					// the filter and reset flags cleared.
    					CommoditySelectorView.selectedId = 0;
    					CommoditySelectorView.filterMode = 0;
    					CommoditySelectorView.searchActive = false;
    					CommoditySelectorView.titleText = " ";
    					CommoditySelectorView.selectionLabel = " ";
    					CommoditySelectorView.hasSelectionFilter = false;
    					CommoditySelectorView.resetPending = false;
    					owner.closeActivity();
    				}
    				else if( owner.mode == 6 ) {
    					// Mode 6 shows only the code in its toast, resets the same browse state as
    					// mode 5 and also sets pendingReload.
    					String tdCode = CommoditySelectorView.selectedItems.get(position);
    					ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select_option) + " : " + tdCode );
    					CommoditySelectorView.searchText = tdCode;
    					CommoditySelectorView.selectedId = 0;
    					CommoditySelectorView.filterMode = 0;
    					CommoditySelectorView.searchActive = false;
    					CommoditySelectorView.titleText = " ";
    					CommoditySelectorView.selectionLabel = " ";
    					CommoditySelectorView.hasSelectionFilter = false;
    					CommoditySelectorView.pendingReload = true;
    					owner.closeActivity();
    				}
    				else if( owner.mode != 7 ) {
    				}
    			}
    		}
    		else {
    			// isResumed is set to true first. Each mode-specific branch below sets it back to
    			// false, and the last fallback branch and the ignored cases, such as an
    			// out-of-range row or an unknown code, leave it true.
    			MainNewsActivity.isResumed = true;

        		if( !CommoditySelectorView.hasSelectionFilter ) {
		    		// A click past the end of selectedItems, or on a code not found in
		    		// securitiesStore, is ignored.
		    		if( position < CommoditySelectorView.selectedItems.size() ) {
		        		String tdCode = CommoditySelectorView.selectedItems.get(position);
		    			CommodityData tdInfo = CommodityData.securitiesStore.get(tdCode);
		    			if( tdInfo != null ) {
		    				if( owner.mode == 0 ) {
		    					// With an account, a Hong Kong stock for which Client has no
		    					// symbol code, meaning getSymbolCode returns 0, triggers a
		    					// SecuritiesQueryCommand for that code before the selection is
		    					// made.
		    					if( Quadetec.hasAccount() && DataUtils.isHongKongStock(tdInfo.getCode())
		    							&& Client.getSymbolCode(tdCode) == 0 ) {
		    			 		    PacketSender.send( new SecuritiesQueryCommand(), new Object[] { tdCode } );
		    					}

		    					// The pick is stored in searchText, added to the recent list and
		    					// made the selected symbol before the selector closes.
		    					CommoditySelectorView.searchText = tdCode;
				 		    	PortfolioManager.addRecentSymbol(CommoditySelectorView.searchText);

				 		    	MainNewsActivity.isResumed = false;
				 		    	PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
					            // closeActivity runs before the toast, so the toast is shown
					            // after the selector has closed.
					            owner.closeActivity();
					            
		    	    			if( tdInfo.getCode().compareTo("US") == 0 ) {
		    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText );
		    	    			}
		    	    			else {
		    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
		    	    			}
		    				}
		    				else if( owner.mode == 10 ) {
		    					CommoditySelectorView.searchText = tdCode;
				 		    	PortfolioManager.addRecentSymbol(CommoditySelectorView.searchText);

				 		    	MainNewsActivity.isResumed = false;
				 		    	PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
				 		    	// Mode 10 accepts only codes whose market is "TW" and whose type
				 		    	// is Stock or Warrant. Anything else shows the not_stock toast and
				 		    	// leaves the selector open.
				 		    	if( CommodityData.securitiesStore.get(CommoditySelectorView.searchText).getCode().compareTo("TW") == 0 && (CommodityData.securitiesStore.get(CommoditySelectorView.searchText).getType() == ProductType.Stock || CommodityData.securitiesStore.get(CommoditySelectorView.searchText).getType() == ProductType.Warrant) ) {
				 		    		if( tdInfo.getCode().compareTo("US") == 0 ) {
				 		    			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText );
				 		    		}
				 		    		else {
				 		    			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
				 		    		}
				 		    		owner.closeActivity();
				 		    	}
				 		    	else {
				 		    		ToastHelper.showToast( owner.activity, owner.activity.getResources().getString(ResourceIds2.not_stock) );
				 		    	}
		    				}
		    				else if( owner.mode == 9 ) {
		    					// Mode 9 follows the mode 0 steps without the Hong Kong query, and
		    					// here the toast comes before the close.
		    					CommoditySelectorView.searchText = tdCode;
				 		    	PortfolioManager.addRecentSymbol(CommoditySelectorView.searchText);

				 		    	MainNewsActivity.isResumed = false;
				 		    	PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
				 		    	
		    	    			if( tdInfo.getCode().compareTo("US") == 0 ) {
		    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText );
		    	    			}
		    	    			else {
		    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
		    	    			}
					            owner.closeActivity();
		    				}
		    				else if( owner.mode == 8 ) {
		    					// Mode 8 keeps its pick in newsSymbol instead of searchText, and
		    					// sets that code as the US index, the selected symbol and the
		    					// current index.
		    					CommoditySelectorView.newsSymbol = tdCode;
				 		    	PortfolioManager.setUsIndex(CommoditySelectorView.newsSymbol);
				 		    	
				 		    	MainNewsActivity.isResumed = false;

				 		    	PortfolioManager.setSelectedSymbol(CommoditySelectorView.newsSymbol);
				 		    	PortfolioManager.setCurrentIndex(CommoditySelectorView.newsSymbol);

		    	    			if( tdInfo.getCode().compareTo("US") == 0 ) {
		    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.newsSymbol );
		    	    			}
		    	    			else {
		    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.newsSymbol + " " + tdInfo.getName() );
		    	    			}
					            owner.closeActivity();
		    				}
		    				else {
		    					// The fallback covers mode 3 within this branch, the only one of
		    					// the five modes without its own case here.
		    					CommoditySelectorView.searchText = tdCode;
		               	    	// The remaining modes update the portfolio symbol. They set
		               	    	// newsSymbol as the US index, not the symbol that was just
		               	    	// clicked.
		               	    	PortfolioManager.updateSymbol(CommoditySelectorView.searchText);
		    			    	PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
		    					PortfolioManager.setUsIndex(CommoditySelectorView.newsSymbol);
		
		    	    			if( tdInfo.getCode().compareTo("US") == 0 ) {
		    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText );
		    	    			}
		    	    			else {
		    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + tdInfo.getName() );
		    	    			}
		        				owner.closeActivity();
		    				}
		    			}
		    		}
        		}
        		else {
        			// With a portfolio filter, the row is read straight from the selected
        			// portfolio's items, with no range check and no securitiesStore lookup first.
        			String tdCode = PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).items.get(position);
		    		PortfolioEntry pEntry = PortfolioManager.symbolCache.get(tdCode);
	
	    			if( owner.mode == 0 ) {
	    				CommoditySelectorView.searchText = tdCode;
	    				MainNewsActivity.isResumed = false;
	
	    				PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
	    				
	    				// Here the recent list is updated only when the code is not yet in it,
	    				// while the unfiltered branch above calls addRecentSymbol every time.
	    				if( !PortfolioManager.isRecentSymbol(CommoditySelectorView.searchText) ) {
	    					PortfolioManager.addRecentSymbol(CommoditySelectorView.searchText);
	    				}
	    				
	    	    		if (pEntry.getCode().compareTo("US") == 0) {
	    	            	ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText );
	   				 	}
	    	    		else {
	    	            	ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + CommoditySelectorView.searchText + " " + pEntry.getDisplayName() );
	    	    		}
	    				
	    				owner.closeActivity();
	    			}
	    			else if( owner.mode == 10 ) {
	    				// Mode 10 applies the same TW stock-or-warrant rule as the unfiltered
	    				// branch, but closes without a toast when the symbol is accepted.
	    				CommoditySelectorView.searchText = tdCode;
	    				MainNewsActivity.isResumed = false;
	
	    				CommodityData tmpInfo = CommodityData.securitiesStore.get(CommoditySelectorView.searchText);
	    				// A symbol missing from securitiesStore is rejected. As in the list branch, only TW
	    				// stocks and warrants are accepted.
	    				if( tmpInfo != null && tmpInfo.getCode().compareTo("TW") == 0 && (tmpInfo.getType() == ProductType.Stock || tmpInfo.getType() == ProductType.Warrant) ) {
	    					PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
	    					
	    					if( !PortfolioManager.isRecentSymbol(CommoditySelectorView.searchText) ) {
	    						PortfolioManager.addRecentSymbol(CommoditySelectorView.searchText);
	    					}
	    					
	    					owner.closeActivity();
	    		 		}
	    			    else {
	    					ToastHelper.showToast( owner.activity, owner.activity.getResources().getString(ResourceIds2.not_stock) );
	    			    }
	    			}
	    			else {
	    				// For the other modes this branch does not assign the clicked code to
	    				// searchText. It selects whatever searchText already holds and closes
	    				// without a toast.
	    				PortfolioManager.setSelectedSymbol(CommoditySelectorView.searchText);
	    				
	    				if( !PortfolioManager.isRecentSymbol(CommoditySelectorView.searchText) ) {
	    					PortfolioManager.addRecentSymbol(CommoditySelectorView.searchText);
	    				}
	    				owner.closeActivity();
	    			}
        		}
    		}
    	}
    	else {
    		// Browse mode: the click moves one level down the generic sector tree, with filterMode
    		// as the depth. levelName is cleared on every such click.
    		CommoditySelectorView.levelName = "";
    		if( !CommoditySelectorView.hasSelectionFilter ) {
	    		if( position < CommoditySelectorView.selectedItems.size() ) {
	        		String currSectorId = CommoditySelectorView.selectedItems.get(position);
	        		// The clicked row index is kept in lastClicked before the row is resolved to a
	        		// sector.
	        		CommoditySelectorView.lastClicked = position;
	        		Sector currSector;
	        		
					// At depth 1 with useLinked on, the clicked row is not used. Every sector
					// whose parent is selectedId is scanned, and the last match in map iteration
					// order becomes linkedSectorId. If nothing matches, the previous
					// linkedSectorId is used.
					if ( CommoditySelectorView.useLinked && CommoditySelectorView.filterMode == 1 ) {
						for( Sector sector : Sector.sectorsById.values() ) {
							if( sector.getParentId() == CommoditySelectorView.selectedId.intValue() ) {
								owner.linkedSectorId = sector.getSectorId();
							}
						}
						currSector = Sector.sectorsById.get(owner.linkedSectorId);
					}
					else {
						currSector = Sector.sectorsById.get(Integer.valueOf(currSectorId));
					}
		    		
		    		if( currSector != null ) {
	        			// selectedId now holds the clicked sector's id. Later branches read it,
	        			// and some set it back to the parent id.
	        			CommoditySelectorView.selectedId = currSector.getSectorId();
		    			
		        		if( CommoditySelectorView.filterMode == 0 ) {
							// With resetPending on, a top-level click does not descend. It clears
							// the titles, selection and flags, so the list shows the root again.
							if( CommoditySelectorView.resetPending ) {
								CommoditySelectorView.titleText = "";
								CommoditySelectorView.selectionLabel = "";
								CommoditySelectorView.selectedId = 0;
								CommoditySelectorView.searchActive = false;
								CommoditySelectorView.filterMode = 0;
								CommoditySelectorView.hasSelectionFilter = false;
								CommoditySelectorView.resetPending = false;
								owner.refreshView();
							}
							else {
				        		// A normal top-level click saves the row in savedIndex, records
				        		// the sector as typeIdA, makes its name the title and moves to
				        		// depth 1.
				        		CommoditySelectorView.savedIndex = position;
		    					CommoditySelectorView.typeIdA = CommoditySelectorView.selectedId;
		    					CommoditySelectorView.titleText = currSector.getDisplayName();
		    					CommoditySelectorView.filterMode++;
				    			owner.refreshView();
			    			}
		        		}
		        		else if( CommoditySelectorView.filterMode == 1 ) {
		        			CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();
		        			
		        			// Mode 4 at depth 1 treats the row as a final sector. It counts rows
		        			// already stored for it, passing no columns to the query, closes the
		        			// cursor, installs the owner's clear listener and then requests fresh
		        			// data.
		        			if( owner.mode == 4 ) {
		    		    		CommoditySelectorView.commodityCode = CommoditySelectorView.selectedItems.get(position);
		    		    		Cursor cs = CommodityData.securitiesStore.queryBySector(Integer.parseInt(CommoditySelectorView.commodityCode), new CommodityColumn[0]);
		    		    		boolean hasData = (cs.getCount() > 0);
		    		    		cs.close();
		    					CommodityData.setClearListener(owner.listener);
		    					CommodityData.refreshSector(Integer.parseInt(CommoditySelectorView.commodityCode));

		    					// Logged-out users get the unlogin toast. Otherwise the selected
		    					// name is shown, and any exception from building the toast is
		    					// ignored so the later steps still run.
		    					if( !Client.isLoggedIn() ) {
		 							ToastHelper.showToastById(owner.activity, ResourceIds2.unlogin );
		 						}
		    					else {
			    					try {
			    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + currSector.getDisplayName() );
			    					}
			    					catch (Exception e) {
			    					}
		    					}
		    					
			        			// selectedId goes back to the parent and filterMode stays 1, so
			        			// the redraw lists the same level again.
			        			CommoditySelectorView.selectedId = currSector.getParentId();
			    				CommoditySelectorView.filterMode = 1;
				    			owner.refreshView();

					    		// When logged out, the selection finishes at once. When logged in,
					    		// a new Timer runs ClearSelectionTask repeatedly, first after 2000
					    		// ms and then every 2000 ms when cached rows existed, or every
					    		// 4000 ms when they did not.
					    		if( !Client.isLoggedIn() ) {
					    			owner.finishSelection();
					    		}
					    		else {
					    			// poll sooner when the sector already has cached rows
						    		owner.timer = new Timer();
							    	if( hasData ) {
							    		owner.timer.schedule( new ClearSelectionTask(owner), 2000L, 2000L);
							    	}
							    	else {
							    		owner.timer.schedule( new ClearSelectionTask(owner), 4000L, 4000L);
							    	}
		    					}
		    				}
		    				else if( owner.mode == 7 ) {
		    			    	// Mode 7 toggles a multi-selection kept in allItems. A fully
		    			    	// selected parent stands in for all of its children.
		    			    	Sector parentSector = Sector.sectorsById.get(currSector.getParentId());

		    			    	// Deselect: the clicked sector is removed, and so is its parent if
		    			    	// the parent was also listed.
		    			    	if( CommoditySelectorView.allItems.contains(currSector) ) {
		    			    		CommoditySelectorView.allItems.remove(currSector);
		    		    			if( parentSector != null && CommoditySelectorView.allItems.contains(parentSector) ) {
		    		    				CommoditySelectorView.allItems.remove(parentSector);
		    		    			}
		    			            ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.cancel_select) + " : " + currSector.getDisplayName());
		    			    	}
		    			    	else if( parentSector != null && CommoditySelectorView.allItems.contains(parentSector) ) {
		    			    		CommoditySelectorView.allItems.remove(parentSector);
		    			    			
		    			    		// loopCount counts the siblings added. Rows whose code is not
		    			    		// a sector id, or whose id is not in sectorsById, are skipped,
		    			    		// and exceptions in the loop are ignored.
		    			    		Integer loopCount = 0;
		    		    			for(String selItemCode : CommoditySelectorView.selectedItems) {
		    		    				try {
		    		    					Sector siblingSector = Sector.sectorsById.get(Integer.valueOf(selItemCode));
		    		    					if( siblingSector != null && siblingSector.getSectorId() != currSector.getSectorId() ) {
		    		    						loopCount = loopCount.intValue() + 1;
			    		    					CommoditySelectorView.allItems.add(siblingSector);
		    		    					}
		    		    				}
		    		    				catch (Exception e) {
		    		    				}
		    		    			}
		    		    				
		    			    		ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.cancel_select) + " : " + currSector.getDisplayName());
		    			    	}
		    			    	else if( parentSector != null ) {
		    			    		ArrayList<Sector> siblings = new ArrayList<Sector>();
		    			    		for(Sector sibling : CommoditySelectorView.allItems) {
		    			    			if( sibling.getParentId() == parentSector.getSectorId() ) {
		    			    				siblings.add(sibling);
		    			    			}
		    			    		}

		    				    	// If this click completes the level, the siblings are swapped
		    				    	// for the parent. For example, with 3 rows and 2 already
		    				    	// chosen, 3 == 2 + 1, so P replaces them. Otherwise only the
		    				    	// clicked sector is added.
		    				    	if( CommoditySelectorView.selectedItems.size() == siblings.size() + 1 ) {
		    			    			for(Sector sibling : siblings) {
		    			    				CommoditySelectorView.allItems.remove(sibling);
		    			    			}
		    			    			CommoditySelectorView.allItems.add(parentSector);
		    			    		}
		    				    	else {
		    				    		CommoditySelectorView.allItems.add(currSector);
		    				    	}
		    			    				
		    			    		ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + currSector.getDisplayName());
		    			    	}
		    					
		    		    		// As in mode 4, the view stays on the same level after toggling,
		    		    		// with selectedId back at the parent and filterMode kept at 1.
		    		    		CommoditySelectorView.selectedId = currSector.getParentId();
		    		    		CommoditySelectorView.filterMode = 1;
		    			    
		    		    		owner.refreshView();
		    				}
		    				else {
			        			// For other modes the breadcrumb label gets a leading backslash.
			        			// Modes 5, 6, 9 and 8 use the plain name instead.
			        			CommoditySelectorView.selectionLabel = "\\" + currSector.getDisplayName();
		    					if (owner.mode == 5 || owner.mode == 6 || owner.mode == 9 || owner.mode == 8 ) {
		    						CommoditySelectorView.selectionLabel = currSector.getDisplayName();
		    					}

		        				if( owner.mode == 6 ) {
		        					// selectedId still holds the clicked sector's own id, so this
		        					// lookup returns the clicked sector. The list is redrawn
		        					// before the security request is sent.
		        					Sector parentSector = Sector.sectorsById.get(CommoditySelectorView.selectedId);
		        					if ( parentSector != null ) {
		        		    			owner.refreshView();
		        						QuoteManager.sendSecurityRequest(parentSector);
		        					}
		        				}
		        				else if (owner.mode == 8) {
		        					CommodityData.refreshSector(CommoditySelectorView.selectedId.intValue());
		        				}
		        				else {
		    						// A disabled sector is not refreshed. Its parent id goes into
		    						// typeIdA and the label is set with a backslash, whatever the
		    						// mode.
		    						if( !currSector.getEnabled() ) {
		    							CommoditySelectorView.typeIdA = currSector.getParentId();
		    							CommoditySelectorView.selectionLabel = "\\" + currSector.getDisplayName();
		    						}
		    	    				else {
		    	    					CommodityData.refreshSector(CommoditySelectorView.selectedId.intValue());
		    	    				}
		        				}

		    	    			// All non-4, non-7 modes advance to depth 2 after the request or
		    	    			// the label update.
		    	    			CommoditySelectorView.filterMode++;
		    	    			owner.refreshView();
		    				}
		        		}
		        		else if( CommoditySelectorView.filterMode == 2 ) {
		        			// Depth 2 repeats the depth 1 handling for modes 4 and 7, but keeps
		        			// filterMode at 2 so the second level stays in view.
		        			CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();

		        			if( owner.mode == 4 ) {
		    		    		CommoditySelectorView.commodityCode = CommoditySelectorView.selectedItems.get(position);
		    		    		Cursor cs = CommodityData.securitiesStore.queryBySector(Integer.parseInt(CommoditySelectorView.commodityCode), new CommodityColumn[0]);
		    		    		boolean hasData = (cs.getCount() > 0);
		    		    		cs.close();
		    					CommodityData.setClearListener(owner.listener);
		    					CommodityData.refreshSector(Integer.parseInt(CommoditySelectorView.commodityCode));

		    					if( !Client.isLoggedIn() ) {
		 							ToastHelper.showToastById(owner.activity, ResourceIds2.unlogin );
		 						}
		    					else {
			    					try {
			    	        			ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + currSector.getDisplayName() );
			    					}
			    					catch (Exception e) {
			    					}
		    					}
		    					
			        			CommoditySelectorView.selectedId = currSector.getParentId();
			    				CommoditySelectorView.filterMode = 2;
				    			owner.refreshView();

					    		if( !Client.isLoggedIn() ) {
					    			owner.finishSelection();
					    		}
					    		else {
						    		owner.timer = new Timer();
							    	if( hasData ) {
							    		owner.timer.schedule( new ClearSelectionTask(owner), 2000L, 2000L);
							    	}
							    	else {
							    		owner.timer.schedule( new ClearSelectionTask(owner), 4000L, 4000L);
							    	}
		    					}
		    				}
		    				else if( owner.mode == 7 ) {
		    			    	Sector parentSector = Sector.sectorsById.get(currSector.getParentId());

		    			    	if( CommoditySelectorView.allItems.contains(currSector) ) {
		    			    		CommoditySelectorView.allItems.remove(currSector);
		    		    			if( parentSector != null && CommoditySelectorView.allItems.contains(parentSector) ) {
		    		    				CommoditySelectorView.allItems.remove(parentSector);
		    		    			}
		    			            ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.cancel_select) + " : " + currSector.getDisplayName());
		    			    	}
		    			    	else if( parentSector != null && CommoditySelectorView.allItems.contains(parentSector) ) {
		    			    		CommoditySelectorView.allItems.remove(parentSector);
		    			    			
		    			    		Integer loopCount = 0;
		    		    			for(String selItemCode : CommoditySelectorView.selectedItems) {
		    		    				try {
		    		    					Sector siblingSector = Sector.sectorsById.get(Integer.valueOf(selItemCode));
		    		    					if( siblingSector != null && siblingSector.getSectorId() != currSector.getSectorId() ) {
		    		    						loopCount = loopCount.intValue() + 1;
			    		    					CommoditySelectorView.allItems.add(siblingSector);
		    		    					}
		    		    				}
		    		    				catch (Exception e) {
		    		    				}
		    		    			}
		    		    				
		    			    		ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.cancel_select) + " : " + currSector.getDisplayName());
		    			    	}
		    			    	else if( parentSector != null ) {
		    			    		ArrayList<Sector> siblings = new ArrayList<Sector>();
		    			    		for(Sector sibling : CommoditySelectorView.allItems) {
		    			    			if( sibling.getParentId() == parentSector.getSectorId() ) {
		    			    				siblings.add(sibling);
		    			    			}
		    			    		}

		    				    	if( CommoditySelectorView.selectedItems.size() == siblings.size() + 1 ) {
		    			    			for(Sector sibling : siblings) {
		    			    				CommoditySelectorView.allItems.remove(sibling);
		    			    			}
		    			    			CommoditySelectorView.allItems.add(parentSector);
		    			    		}
		    				    	else {
		    				    		CommoditySelectorView.allItems.add(currSector);
		    				    	}
		    			    				
		    			    		ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.select) + " : " + currSector.getDisplayName());
		    			    	}
		    					
		    		    		CommoditySelectorView.selectedId = currSector.getParentId();
		    		    		CommoditySelectorView.filterMode = 2;
		    			    
		    		    		owner.refreshView();
		    				}
		    				else {
			    				// At depth 2 only modes 5, 6, 9 and 8 rewrite selectionLabel.
			    				// Other modes keep the depth 1 label and put this level's name
			    				// into titleSuffix.
			    				if (owner.mode == 5 || owner.mode == 6 || owner.mode == 9 || owner.mode == 8 ) {
			    					CommoditySelectorView.selectionLabel = currSector.getDisplayName();
			    				}

			    				if( owner.mode == 6 ) {
			    					Sector parentSector = Sector.sectorsById.get(CommoditySelectorView.selectedId);
			    					if ( parentSector != null ) {
			    		    			owner.refreshView();
			    						QuoteManager.sendSecurityRequest(parentSector);
			    					}
			    				}
		    					else if (owner.mode == 8) {
		    						CommodityData.refreshSector(CommoditySelectorView.selectedId.intValue());
		    					}
			    				else {
			    					// Both cases store the parent as typeIdB and set the backslash
			    					// titleSuffix. Only an enabled sector also has its data
			    					// refreshed.
			    					if( !currSector.getEnabled() ) {
			    						CommoditySelectorView.typeIdB = currSector.getParentId();
			    						CommoditySelectorView.titleSuffix = "\\" + currSector.getDisplayName();
			    					}
			        				else {
			    						CommoditySelectorView.typeIdB = currSector.getParentId();
			    						CommoditySelectorView.titleSuffix = "\\" + currSector.getDisplayName();
			    	    				CommodityData.refreshSector(CommoditySelectorView.selectedId.intValue());
			    					}
			    				}
			    					
			    	    		CommoditySelectorView.filterMode++;
			    	    		owner.refreshView();
		    				}
		        		}
		        		else if( CommoditySelectorView.filterMode == 3 ) {
		        			// Depth 3 is the same for every mode: the parent goes into typeIdC,
		        			// the name into titleTail, and the data is refreshed only for an
		        			// enabled sector. Then the depth advances to 4.
		        			CommoditySelectorView.lastPosition = adapterView.getFirstVisiblePosition();

		        			if( !currSector.getEnabled() ) {
		    					CommoditySelectorView.typeIdC = currSector.getParentId();
		    					CommoditySelectorView.titleTail = "\\" + currSector.getDisplayName();
		    	    			CommoditySelectorView.filterMode++;
		    	    			owner.refreshView();
		    				}
		        			else {
		    					CommoditySelectorView.typeIdC = currSector.getParentId();
		    					CommoditySelectorView.titleTail = "\\" + currSector.getDisplayName();
		        				CommodityData.refreshSector(CommoditySelectorView.selectedId.intValue());
		    	    			CommoditySelectorView.filterMode++;
		    	    			owner.refreshView();
		    				}
		        		}
		        		else {
		    				CommodityData.refreshSector(CommoditySelectorView.selectedId.intValue());
		            		owner.refreshView();
		        		}
		        	}
	    		}
    		}
    		else if( CommoditySelectorView.filterMode == 1 ) {
        		CommoditySelectorView.typeIdA = CommoditySelectorView.selectedId;
        		CommoditySelectorView.searchActive = true;
        		CommoditySelectorView.selectedPortfolio = position;
    			// The label is the portfolio name, with a leading backslash except in modes 5, 6
    			// and 9.
    			if (owner.mode != 5 && owner.mode != 6 && owner.mode != 9 ) {
    				CommoditySelectorView.selectionLabel = "\\" + PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).getName().toString();
    			}
    			else {
    				CommoditySelectorView.selectionLabel = PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).getName().toString();
    			}
    				
    			// Depth 2 is set directly, and the filter stays on for the next click.
    			CommoditySelectorView.filterMode = 2;
    				
				Bundle bundle = new Bundle();
				bundle.putInt("Mode", 4);

				new Intent().putExtras(bundle);

		        // The redraw shows the chosen portfolio's items for the next click.
		        owner.refreshView();
    		}
    	}
    }
}
