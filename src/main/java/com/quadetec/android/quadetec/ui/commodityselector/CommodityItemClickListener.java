/*
 * Handles taps on the commodity selector's list, and all the selection and navigation state it
 * reads and writes is static on CommoditySelectorView2. While sectorOpened is false, a tap moves
 * down the sector tree, or opens a portfolio in portfolio mode. It updates the level, the path
 * labels and the remembered ids, asks CommodityData or QuoteManager for fresh data, then redraws
 * through selector.refreshView(). While sectorOpened is true, the list shows symbols, and a tap
 * acts according to selector.mode. Most modes record the symbol in extraInfo, make it current in
 * PortfolioManager, show a toast and close through selector.finishActivity(). Mode 2 instead adds
 * the symbol to a portfolio and stays open. Mode 7 at level 1 toggles sector selections.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.SecuritiesQueryCommand;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.news.MainNewsActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class CommodityItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * The view whose activity, mode, refresh timer and listeners are used here; the shared
	 * selection state is read from static fields on CommoditySelectorView2 rather than from this
	 * instance.
	 */
	final CommoditySelectorView2 selector;

	CommodityItemClickListener(final CommoditySelectorView2 selector)
	{
		this.selector = selector;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The mode is overwritten from initialMode on every tap before any branch reads it, so a
		// mode set on the instance elsewhere lasts only until the next tap.
		selector.mode = CommoditySelectorView.initialMode;
		// True when the list shows symbols (sectorCodes or the items of the opened portfolio);
		// false when it shows sector ids or portfolio names to navigate into.
		if (CommoditySelectorView2.sectorOpened)
		{
			if((selector.mode == 0)
					|| (selector.mode == 3) ||(selector.mode == 8)
					||(selector.mode == 9) || (selector.mode == 10)
					|| (selector.mode == 12)||(selector.mode == 11)
					|| (selector.mode == 14))
			{
				// Branches that commit a choice set this back to false; it stays true when the
				// position is past sectorCodes or when no CommodityData exists for the symbol.
				MainNewsActivity.isResumed = true;

				if (!CommoditySelectorView2.portfolioMode)
				{
					// A tap at or beyond the end of sectorCodes does nothing in this branch.
					if (position < CommoditySelectorView2.sectorCodes.size())
					{
						String symbol = CommoditySelectorView2.sectorCodes.get(position);
						// A symbol missing from securitiesStore is ignored: no toast, no state
						// change, activity stays open.
						CommodityData data = CommodityData.securitiesStore.get(symbol);
						if( data != null )
						{
							if((selector.mode == 0) || (selector.mode == 12) || (selector.mode == 11) || (selector.mode == 14))
							{
								// For a Hong Kong stock while adPending is true, a
								// SecuritiesQueryCommand is sent only when Client has no numeric
								// code for the symbol (getSymbolCode returns 0); the selection
								// goes on without waiting for a reply.
								if(Quadetec.adPending() && DataUtils.isHongKongStock(data.getCode()))
								{
									int code = Client.getSymbolCode(symbol);
									if(code == 0)
										PacketSender.send(new SecuritiesQueryCommand(), new Object[]{symbol});
								}
								// extraInfo is written first because ensureSymbol and
								// setCurrentSymbol are both passed this field; the toast after
								// finishActivity still reads selector.activity for its text.
								CommoditySelectorView2.extraInfo = symbol;
								PortfolioManager.ensureSymbol(CommoditySelectorView2.extraInfo);
								MainNewsActivity.isResumed = false;
								PortfolioManager.setCurrentSymbol(CommoditySelectorView2.extraInfo);
								selector.finishActivity();
								ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo + " " +  data.getName());
							}
							else if(selector.mode == 10)
							{
								CommoditySelectorView2.extraInfo = symbol;
								PortfolioManager.ensureSymbol(CommoditySelectorView2.extraInfo);
								MainNewsActivity.isResumed = false;
								PortfolioManager.setCurrentSymbol(CommoditySelectorView2.extraInfo);

								// Mode 10 accepts only symbols whose code is "TW" and whose type
								// is Stock or Warrant; any other symbol gets the not_stock toast
								// and the activity stays open, with extraInfo and the current
								// symbol already changed above.
								if((CommodityData.securitiesStore.get(CommoditySelectorView2.extraInfo).getCode()).compareTo("TW") == 0
										&& (CommodityData.securitiesStore.get(CommoditySelectorView2.extraInfo).getType() ==  ProductType.Stock
												|| CommodityData.securitiesStore.get(CommoditySelectorView2.extraInfo).getType() ==  ProductType.Warrant))
								{
									selector.finishActivity();
								}
								else
									ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.not_stock));
							}
							else if(selector.mode == 9)
							{
								CommoditySelectorView2.extraInfo = symbol;
								PortfolioManager.ensureSymbol(CommoditySelectorView2.extraInfo);

								MainNewsActivity.isResumed = false;
								PortfolioManager.setCurrentSymbol(CommoditySelectorView2.extraInfo);
								ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo + " " +  data.getName());
								selector.finishActivity();
							}
							else if(selector.mode == 8)
							{
								// Mode 8 keeps its pick in usIndexSymbol and stores it through
								// setUsIndex; unlike the other modes it does not call ensureSymbol
								// or touch extraInfo.
								CommoditySelectorView2.usIndexSymbol = symbol;
								PortfolioManager.setUsIndex(CommoditySelectorView2.usIndexSymbol);

								MainNewsActivity.isResumed = false;
								PortfolioManager.setCurrentSymbol(CommoditySelectorView2.usIndexSymbol);
								ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.usIndexSymbol + " " +  data.getName());
								selector.finishActivity();
							}
							else
							{
								// Of the modes admitted above only 3 reaches here: the pick is
								// stored as the sector index, with no toast, and isResumed stays
								// true.
								CommoditySelectorView2.extraInfo = symbol;
								PortfolioManager.setSectorIndex(CommoditySelectorView2.extraInfo);
								PortfolioManager.setCurrentSymbol(CommoditySelectorView2.extraInfo);
								selector.finishActivity();
							}
						}
					}
				}
				else
				{
					// In portfolio mode extraValue is the index of the portfolio opened at level 1
					// (set further down), and position indexes that portfolio's items; the symbol
					// is expected to have an entry in symbolCache.
					String symbol = PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).items.get(position);
					PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
					CommoditySelectorView2.extraInfo = symbol;
					// Entries whose code is "US" show only the symbol in the toast; the others
					// also show the display name.
					if(entry.getCode().compareTo("US") == 0)
						ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo);
					else
						ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo + " " +  entry.getDisplayName());

					if((selector.mode == 0) || (selector.mode == 12) || (selector.mode == 11))
					{
						MainNewsActivity.isResumed = false;
						// The current symbol is set even for a protected symbol; only ensureSymbol
						// is skipped for those.
						PortfolioManager.setCurrentSymbol(CommoditySelectorView2.extraInfo);

						if( !PortfolioManager.isProtected(CommoditySelectorView2.extraInfo) )
						{
							PortfolioManager.ensureSymbol(CommoditySelectorView2.extraInfo);
						}
						selector.finishActivity();
					}
					else if(selector.mode == 10)
					{
						MainNewsActivity.isResumed = false;
						// Unlike the sector path, this checks that the symbol is in
						// securitiesStore, and the current symbol changes only once the TW Stock
						// or Warrant test passes.
						if(CommodityData.securitiesStore.get(CommoditySelectorView2.extraInfo) != null
								&& (CommodityData.securitiesStore.get(CommoditySelectorView2.extraInfo).getCode()).compareTo("TW") == 0
								&& (CommodityData.securitiesStore.get(CommoditySelectorView2.extraInfo).getType() ==  ProductType.Stock
										|| CommodityData.securitiesStore.get(CommoditySelectorView2.extraInfo).getType() ==  ProductType.Warrant))
						{
							PortfolioManager.setCurrentSymbol(CommoditySelectorView2.extraInfo);

							if( !PortfolioManager.isProtected(CommoditySelectorView2.extraInfo) )
							{
								PortfolioManager.ensureSymbol(CommoditySelectorView2.extraInfo);
							}
							selector.finishActivity();
						}
						else
							ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.not_stock));
					}
					else
					{
						// Modes 3, 8, 9 and 14 land here in portfolio mode and are all treated the
						// same way: set current, ensure unless protected, close.
						PortfolioManager.setCurrentSymbol(CommoditySelectorView2.extraInfo);
						if( !PortfolioManager.isProtected(CommoditySelectorView2.extraInfo) )
						{
							PortfolioManager.ensureSymbol(CommoditySelectorView2.extraInfo);
						}
						selector.finishActivity();
					}
				}
			}
			else if(selector.mode == 1)
			{
				// Mode 1 stores the pick in both lastText and extraInfo; ensureSymbol runs only
				// when confirmMode is 1. There is no bounds check on position in this mode.
				if (!CommoditySelectorView2.portfolioMode)
				{
					String symbol = CommoditySelectorView2.sectorCodes.get(position);
					CommodityData data = CommodityData.securitiesStore.get(symbol);
					if( data != null )
					{
						CommoditySelectorView2.lastText = symbol;
						CommoditySelectorView2.extraInfo = symbol;

						ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo + " " +  data.getName());

						if(CommoditySelectorView.confirmMode == 1)
							PortfolioManager.ensureSymbol(CommoditySelectorView2.lastText);

						selector.finishActivity();

					}
				}
				else
				{
					String symbol = PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).items.get(position);
					PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
					CommoditySelectorView2.extraInfo = symbol;
					CommoditySelectorView2.lastText = symbol;

					if(entry.getCode().compareTo("US") == 0)
						ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo);
					else
						ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo + " " + entry.getDisplayName());

					if(CommoditySelectorView.confirmMode == 1)
						PortfolioManager.ensureSymbol(CommoditySelectorView2.lastText);

					selector.finishActivity();
				}
			}
			else if(selector.mode == 2)
			{
				// Mode 2 adds the tapped symbol to a portfolio and keeps the selector open, so
				// refreshView runs whether or not the add succeeded.
				String symbol = CommoditySelectorView2.sectorCodes.get(position);
				CommodityData data = CommodityData.securitiesStore.get(symbol);
				if( data != null )
				{
					CommoditySelectorView2.extraInfo = symbol;

					Integer max = ServerConfig.getInstance().getMaxPortfolioItems();
					// The limit is checked against the item count of getAllPortfolio(), not of the
					// target group. With a maximum of 50 and 50 items there, the toast reads
					// portfolioitem_full followed by " (50)" and nothing is added.
					if(PortfolioManager.getAllPortfolio().items.size() >= max.intValue())
					{
						ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.portfolioitem_full) + " (" + max.toString()+ ")" );
					}
					else
					{
						// The target portfolio is the one at ManagePortfolio.selectedGroup; it is
						// looked up again below with the same key only to build the toast text.
						PortfolioManager srcMan = PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup);
						srcMan.addItem(CommoditySelectorView2.extraInfo);

						PortfolioManager m = PortfolioManager.portfolios.get(ManagePortfolio.selectedGroup);
						ToastHelper.showToast(selector.activity, m.getPortfolioName().toString()+ selector.activity.getResources().getString(ResourceIds2.add_select) + ": "+CommoditySelectorView2.extraInfo + " " +  data.getName());
					}
					selector.refreshView();
				}
			}
			else if(selector.mode == 4)
			{
			}
			else if(selector.mode == 5)
			{
				// Mode 5 always reads from the opened portfolio's items, whatever portfolioMode
				// is.
				String symbol = PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).items.get(position);
				PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
				CommoditySelectorView2.extraInfo = symbol;

				if(entry.getCode().compareTo("US") == 0)
					ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo);
				else
					ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+CommoditySelectorView2.extraInfo + " " + entry.getDisplayName());

				// After the pick, the navigation state is returned to the root so the next opening
				// of the selector starts from the top level with no path labels.
				CommoditySelectorView2.currentSectorId = 0;
				CommoditySelectorView2.sectorLevel = 0;

				CommoditySelectorView2.sectorOpened = false;
				CommoditySelectorView2.pathSeparator = " ";
				CommoditySelectorView2.pathLevel2 = " ";
				CommoditySelectorView2.portfolioMode = false;
				// Mode 5 clears portfolioPending; mode 6 below sets resetPending instead.
				CommoditySelectorView2.portfolioPending = false;

				selector.finishActivity();
			}

			else if(selector.mode == 6)
			{
				// Mode 6 toasts with the select_option string and takes the symbol from
				// sectorCodes without a bounds check, then resets navigation like mode 5.
				String symbol = CommoditySelectorView2.sectorCodes.get(position);
				ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select_option) + " : "+symbol);

				CommoditySelectorView2.extraInfo = symbol;
				CommoditySelectorView2.currentSectorId = 0;
				CommoditySelectorView2.sectorLevel = 0;
				CommoditySelectorView2.sectorOpened = false;
				CommoditySelectorView2.pathSeparator = " ";
				CommoditySelectorView2.pathLevel2 = " ";
				CommoditySelectorView2.portfolioMode = false;
				CommoditySelectorView2.resetPending = true;
				selector.finishActivity();
			}
			else if(selector.mode == 7)
			{
			}
		}
		else
		{
			// The breadcrumb is cleared on every navigation tap, before the target is known to be
			// valid.
			CommoditySelectorView2.breadcrumb = "";
			if (!CommoditySelectorView2.portfolioMode)
			{
				if (position<CommoditySelectorView2.sectorCodes.size()){
					String key = CommoditySelectorView2.sectorCodes.get(position);
					// While navigating, sectorCodes entries are sector ids in decimal; a
					// non-numeric entry makes Integer.valueOf throw, and an unknown id leaves
					// every field except the breadcrumb unchanged.
					Sector tmp_sector = Sector.sectorsById.get(Integer.valueOf(key));

					if( tmp_sector != null )
					{
						CommoditySelectorView2.currentSectorId =tmp_sector.getSectorId();

						// selectionMode is the depth reached in the sector tree
						if (CommoditySelectorView2.sectorLevel == 0)
						{
							{
								// With presetRoot set, the first tap at the root only clears the
								// labels, the ids and the flag itself, and redraws the root
								// instead of descending.
								if (CommoditySelectorView2.presetRoot)
								{
									CommoditySelectorView2.pathLevel1 = "";
									CommoditySelectorView2.pathLevel2 = "";
									CommoditySelectorView2.currentSectorId = 0;
									CommoditySelectorView2.sectorOpened = false;
									CommoditySelectorView2.sectorLevel  = 0;
									CommoditySelectorView2.portfolioMode = false;
									CommoditySelectorView2.presetRoot = false;
									selector.refreshView();
								}
								else
								{
									// The tapped sector is remembered as the level-2 parent and
									// its name becomes the first path label before moving to level
									// 1.
									CommoditySelectorView2.sectorIdLevel2 = CommoditySelectorView2.currentSectorId;
									CommoditySelectorView2.pathLevel1 = tmp_sector.getDisplayName();
									CommoditySelectorView2.sectorLevel ++;

									selector.refreshView();
								}
							}
						}
						else if (CommoditySelectorView2.sectorLevel == 1)
						{
							// The scroll position is saved before the list is rebuilt by
							// refreshView.
							CommoditySelectorView2.savedPosition = parent.getFirstVisiblePosition();
							if (selector.mode==4)
							{
								// Mode 4 keeps the sector id in pendingText; the cursor is opened
								// only to learn whether rows for that sector are already cached,
								// which decides the timer period.
								CommoditySelectorView2.pendingText = CommoditySelectorView2.sectorCodes.get(position);
								Cursor cursor = CommodityData.securitiesStore.queryBySector(Integer.parseInt(CommoditySelectorView2.pendingText), new CommodityColumn[0]);
								boolean hasData = (cursor.getCount() > 0);
								cursor.close();


								// The completion listener is registered before refreshSector is
								// called.
								CommodityData.setClearListener(selector.completionListener);
								CommodityData.refreshSector(Integer.parseInt(CommoditySelectorView2.pendingText));
								if (! Client.isLoggedIn())
								{
									ToastHelper.showToastById(selector.activity, ResourceIds2.unlogin);
								}
								else
								{
									// Any exception thrown while building or showing this toast is
									// swallowed.
									try {ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+tmp_sector.getDisplayName());} catch(Exception e){}
								}

								// currentSectorId goes back to the parent and the level stays 1,
								// so the list keeps showing the same siblings after the refresh.
								CommoditySelectorView2.currentSectorId = tmp_sector.getParentId();
								CommoditySelectorView2.sectorLevel = 1;
								selector.refreshView();

								if (! Client.isLoggedIn())
								{
									selector.finishActivity();
								}
								else
								{
									// Any earlier timer is cancelled before a new one is made, so
									// only one RefreshTask schedule is active. With cached rows
									// the first run and each repeat come after 2000 ms, otherwise
									// after 4000 ms.
									if (selector.refreshTimer != null)
										selector.refreshTimer.cancel();
									selector.refreshTimer = new Timer();
									if(hasData)
										selector.refreshTimer.schedule(new RefreshTask(selector), 2000, 2000);
									else
										selector.refreshTimer.schedule(new RefreshTask(selector), 4000, 4000);
								}

							}
							else if (selector.mode==7)
							{
								// Mode 7 toggles a sector in selectedSectors, where a selected
								// parent stands for all of its children.
								Integer parentId = tmp_sector.getParentId();
								Sector parentSector = Sector.sectorsById.get(parentId);

								// Deselecting a child also removes its parent, since the parent
								// would otherwise still cover it.
								if(CommoditySelectorView2.selectedSectors.contains(tmp_sector))
								{
									CommoditySelectorView2.selectedSectors.remove(tmp_sector);

									if(parentSector != null && CommoditySelectorView2.selectedSectors.contains(parentSector))
										CommoditySelectorView2.selectedSectors.remove(parentSector);
									ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.cancel_select) + " : " + tmp_sector.getDisplayName());
								}
								else
								{
									// Tapping a child whose parent is selected deselects it by
									// replacing the parent with every other sibling. For siblings
									// A, B and C under a selected P, tapping B leaves {A, C}.
									if(parentSector != null && CommoditySelectorView2.selectedSectors.contains(parentSector))
									{
										// Replace the whole parent by its other children
										CommoditySelectorView2.selectedSectors.remove(parentSector);
										Integer subCount = 0;
										Sector tmpChildSector;
										for (String tmp_key : CommoditySelectorView2.sectorCodes){
											try{
												tmpChildSector = Sector.sectorsById.get(Integer.valueOf(tmp_key));
												if(tmpChildSector != null)
												{
													if(tmpChildSector.getSectorId() != tmp_sector.getSectorId())
													{
														subCount++;
														CommoditySelectorView2.selectedSectors.add(tmpChildSector);
													}
												}
											}catch(Exception e){}
										}
										ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.cancel_select) + " : " + tmp_sector.getDisplayName());
									}
									else if(parentSector == null)
									{
									}
									else
									{
										// The already-selected siblings are collected; this relies
										// on sectorCodes listing exactly the siblings under
										// parentSector.
										List<Sector> subItem = new ArrayList();
										for(Sector tmpSector : CommoditySelectorView2.selectedSectors)
										{
											if(tmpSector.getParentId() == parentSector.getSectorId())
												subItem.add(tmpSector);
										}
										// All children selected: collapse them into the parent
										if(CommoditySelectorView2.sectorCodes.size() == subItem.size() + 1)
										{
											for(Sector tmpSector : subItem)
											{
												CommoditySelectorView2.selectedSectors.remove(tmpSector);
											}
											CommoditySelectorView2.selectedSectors.add(parentSector);
										}
										else
											CommoditySelectorView2.selectedSectors.add(tmp_sector);
										ToastHelper.showToast(selector.activity, selector.activity.getResources().getString(ResourceIds2.select) + " : "+tmp_sector.getDisplayName());
									}
								}
								// After a toggle the view is redrawn at the same level, showing
								// the same siblings.
								CommoditySelectorView2.currentSectorId = tmp_sector.getParentId();
								CommoditySelectorView2.sectorLevel = 1;
								selector.refreshView();
							}
							else
							{
								// In the other modes the tap descends one level. The second path
								// label gets a backslash prefix except in modes 5, 6, 8 and 9,
								// which show the bare name.
								CommoditySelectorView2.pathLevel2 =("\\") + tmp_sector.getDisplayName();
								if(selector.mode == 5 || selector.mode == 6)
								{
									CommoditySelectorView2.pathLevel2 = tmp_sector.getDisplayName();
								}
								if(selector.mode == 9 || selector.mode == 8)
									CommoditySelectorView2.pathLevel2 = tmp_sector.getDisplayName();
								if(selector.mode == 6)
								{
									// currentSectorId was set to the tapped sector above, so mode
									// 6 asks QuoteManager for that sector's securities, with the
									// selector's listener set before the request.
									Sector sector = Sector.sectorsById.get(CommoditySelectorView2.currentSectorId);
									if(sector != null)
									{
										selector.refreshView();
										QuoteManager.setListener(selector.dataRefreshListener);
										QuoteManager.sendSecurityRequest(sector);
									}
								}
								else if(selector.mode == 8)
								{
									CommodityData.refreshSector(CommoditySelectorView2.currentSectorId);
								}
								else if (!tmp_sector.getEnabled())
								{
									CommoditySelectorView2.sectorIdLevel2 = tmp_sector.getParentId();
									if(selector.mode == 14)
										CommoditySelectorView2.pathLevel2 = (tmp_sector.getDisplayName());
									else
										CommoditySelectorView2.pathLevel2 = (tmp_sector.getDisplayName());
								}
								else
								{
									CommodityData.refreshSector(CommoditySelectorView2.currentSectorId);
								}
								// The level grows only after the labels and ids for the new level
								// are in place.
								CommoditySelectorView2.sectorLevel ++;
								selector.refreshView();
							}
						}
						else if (CommoditySelectorView2.sectorLevel == 2){
							// Levels 2 and 3 store the parent id and a backslash-prefixed label
							// for the next level, and request a refresh only when the tapped
							// sector is enabled.
							if (!tmp_sector.getEnabled())
							{
								CommoditySelectorView2.sectorIdLevel3 = tmp_sector.getParentId();
								CommoditySelectorView2.pathLevel3 = ("\\")+ tmp_sector.getDisplayName();
							}
							else
							{
								CommoditySelectorView2.sectorIdLevel3 = tmp_sector.getParentId();
								CommoditySelectorView2.pathLevel3 = ("\\")+ tmp_sector.getDisplayName();
								CommodityData.refreshSector(CommoditySelectorView2.currentSectorId);
							}
							CommoditySelectorView2.sectorLevel ++;
							selector.refreshView();
						}
						else if (CommoditySelectorView2.sectorLevel == 3){

							if (!tmp_sector.getEnabled())
							{
								CommoditySelectorView2.sectorIdLevel4 = tmp_sector.getParentId();
								CommoditySelectorView2.pathLevel4 = ("\\")+ tmp_sector.getDisplayName();
							}
							else
							{
								CommoditySelectorView2.sectorIdLevel4 = tmp_sector.getParentId();
								CommoditySelectorView2.pathLevel4 = ("\\")+ tmp_sector.getDisplayName();
								CommodityData.refreshSector(CommoditySelectorView2.currentSectorId);
							}
							CommoditySelectorView2.sectorLevel ++;
							selector.refreshView();
						}
						else if (CommoditySelectorView2.sectorLevel == 4){

							// Level 4 has no id slot and writes its label into pathLevel1; it
							// moves to level 5, which no branch here handles.
							if (!tmp_sector.getEnabled())
							{
								CommoditySelectorView2.pathLevel1 = ("\\")+ tmp_sector.getDisplayName();
							}
							else
							{
								CommoditySelectorView2.pathLevel1 = ("\\")+ tmp_sector.getDisplayName();
								CommodityData.refreshSector(CommoditySelectorView2.currentSectorId);
							}
							CommoditySelectorView2.sectorLevel ++;
							selector.refreshView();
						}
					}
				}
			}
			else
			{
				// In portfolio mode only level 1 reacts: the tapped position becomes extraValue,
				// and the list switches to that portfolio's symbols, which the branches above
				// index by position.
				if (CommoditySelectorView2.sectorLevel == 1)
				{
					CommoditySelectorView2.sectorIdLevel2 = CommoditySelectorView2.currentSectorId;
					CommoditySelectorView2.sectorOpened = true;
					CommoditySelectorView2.extraValue = position;
					// Modes 5, 6 and 9 show the portfolio name without the backslash prefix used
					// by the others.
					if(selector.mode == 5 || selector.mode == 6 || selector.mode == 9)
						CommoditySelectorView2.pathLevel2 =  PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).getPortfolioName().toString();
					else
					CommoditySelectorView2.pathLevel2 =  ("\\") + PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).getPortfolioName().toString();
					// Level 2 together with sectorOpened true makes the next tap a symbol choice
					// instead of more navigation.
					CommoditySelectorView2.sectorLevel = 2;
					Bundle bundle = new Bundle();
					bundle.putInt("Mode", 4);
					Intent data = new Intent();
					data.putExtras(bundle);
					selector.refreshView();
				}
			}
		}
	}
}
