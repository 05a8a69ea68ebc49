/*
 * Builds and serves the rows of a selector list: sector children, securities of a sector, option
 * contracts or portfolio entries, all kept in static state on CommoditySelectorView. refreshList
 * rebuilds the shared selectedItems list of string keys according to owner.mode, the filter and
 * search flags and the selected ids. In some modes it does this by walking a database cursor that
 * the adapter keeps open between calls. getCount and getView read the same list, or
 * PortfolioManager when a selection filter is on, under a lock on selectedItems. getView turns
 * each key into a label and puts a "V" mark on symbols that are held in a portfolio or are the
 * current symbol. refreshList must run before rows are drawn, because several getView branches
 * move the cursor that refreshList opened.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CommodityRow;
import com.quadetec.android.quadetec.data.commodity.CursorRow;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as both the list adapter and the scroll listener, so the list's scrolling state reaches
 * the selector view that this adapter fills.
 */
public class CommoditySelectorAdapter2 extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * Selector whose mode, stateFlag and refreshView decide which branch each method below takes.
	 */
	final CommoditySelectorView owner;
	private LayoutInflater inflater;
	/**
	 * Kept open across refreshList calls and reopened only when the category id changes or
	 * owner.stateFlag is set. getView also moves it with moveToPosition, so it has to stay open
	 * while rows built from it are on screen.
	 */
	private Cursor cursor;
	/**
	 * Receives the busy flag from onScrollStateChanged.
	 */
	CommoditySelectorView listener = null;
	/**
	 * Resets owner.mode to CommoditySelectorView.initialMode, so creating an adapter discards
	 * whatever mode the owner had before.
	 */
	public CommoditySelectorAdapter2(final CommoditySelectorView owner, final Context context,CommoditySelectorView listener) {
		super();this.owner = owner;
		inflater =  LayoutInflater.from(context);
		owner.mode = CommoditySelectorView.initialMode;
		this.listener = listener;
	}
	
	// category whose cursor is currently open
	private int lastCategory = 0;
	/**
	 * Rebuilds CommoditySelectorView.selectedItems in place while holding its lock. It does
	 * nothing when hasSelectionFilter is set, because portfolio rows then come straight from
	 * PortfolioManager. Branches are tried in this order: the sector-tree walk, unless search is
	 * active or mode is 11 or 12; then mode 12; then mode 11; then option contracts or the
	 * selected sector's securities. If the result is empty, it may flip one flag and call itself
	 * once more.
	 */
	final void refreshList() {
		synchronized (CommoditySelectorView.selectedItems) {

			if (!CommoditySelectorView.hasSelectionFilter) {
				// Sector-tree branch: collects the child sectors of selectedId. Modes 11 and 12,
				// and an active search, are handled by the branches further down.
				if(!CommoditySelectorView.searchActive && owner.mode != 12 && owner.mode != 11) {
					// Locks the sector map while iterating its values. The locks are always taken
					// in the same order, selectedItems first and then sectorsById.
					synchronized (Sector.sectorsById) {
						CommoditySelectorView.selectedItems.clear();
						for (final Sector sector : Sector.sectorsById.values()) {
							final int parentid = sector.getParentId();
							if(parentid != CommoditySelectorView.selectedId.intValue())
								continue;
							final ProductType type = sector.getSecurityType();
							final int id = sector.getSectorId();
							// Mode 6 skips the filters below and keeps only option-type children
							// whose id is below 650.
							if(owner.mode != 6) {
								if(owner.mode == 7) {
									// Mode 7 drops news, option, future, ETF, forex and index
									// sectors. Ids of 650 and above pass only when filterMode is
									// nonzero, except id 950, which passes in any filter mode.
									if(type != ProductType.News && type != ProductType.Option && type != ProductType.Future
											&& type != ProductType.ETF && type != ProductType.Forex && type != ProductType.Index
											&& (id < 650 || CommoditySelectorView.filterMode != 0 || id == 950)) {
										// New ids are appended, except top-level sector 21, which
										// is inserted at the front. The sort at the end can still
										// move it.
										int size = CommoditySelectorView.selectedItems.size();
										if(parentid == 0 && id == 21)
											size = 0;
										// Id 950 passes the filter above, but it is added only
										// when Quadetec.showOptions() is true.
										if(id == 950) {
											if(Quadetec.showOptions())
												CommoditySelectorView.selectedItems.add(size, new Integer(id).toString());
										}else
											CommoditySelectorView.selectedItems.add(size, new Integer(id).toString());
									}
								}else if(owner.mode == 8) {
									// Mode 8 drops news and option sectors and any id of 655 or
									// above.
									if(type != ProductType.News && type != ProductType.Option && id < 655) {
										int size = CommoditySelectorView.selectedItems.size();
										if(parentid == 0 && id == 21)
											size = 0;
										CommoditySelectorView.selectedItems.add(size, new Integer(id).toString());
									}
								}else {
									// Other modes: warrant sectors need showWarrants. Ids of 650
									// and above need a nonzero filterMode, or must be 950, or must
									// be 650 with warrants shown. Mode 10 further limits the
									// result to ids 21, 2 and 650, plus 599 when options are
									// shown, unless filterMode is nonzero. Example: mode 10,
									// filterMode 0, showOptions false, id 599 gives false, so the
									// id is rejected.
									if(type != ProductType.News && type != ProductType.Option
											&& (Quadetec.showWarrants() || type != ProductType.Warrant)
											&& (id < 650 || CommoditySelectorView.filterMode != 0 || id == 950
												|| id == 650 && Quadetec.showWarrants())
											&& (owner.mode != 10
												|| (Quadetec.showOptions()
													? id == 21 || id == 2 || id == 650 || id == 599 || CommoditySelectorView.filterMode != 0
													: id == 21 || id == 2 || id == 650 || CommoditySelectorView.filterMode != 0))) {
										int size = CommoditySelectorView.selectedItems.size();
										if(parentid == 0 && id == 21)
											size = 0;
										// Mode 10 keeps only stock and warrant sectors among those
										// that passed.
										if(owner.mode == 10) {
											if(type == ProductType.Stock || type == ProductType.Warrant) {
												if(id == 950) {
													if(Quadetec.showOptions())
														CommoditySelectorView.selectedItems.add(size, new Integer(id).toString());
												}else
													CommoditySelectorView.selectedItems.add(size, new Integer(id).toString());
											}
										}else if(id == 950) {
											if(Quadetec.showOptions())
												CommoditySelectorView.selectedItems.add(size, new Integer(id).toString());
										}else
											CommoditySelectorView.selectedItems.add(size, new Integer(id).toString());
										// US market: the list becomes the letter index
										if(CommoditySelectorView.filterMode == 1 && sector.getCategory().getCode().indexOf("US") >= 0) {
											// With filterMode 1 and a US category code, every
											// collected id is replaced by the 26 letters plus
											// "Others". Each accepted sector sets or clears
											// usMarketFlag, so the flag ends up reflecting the
											// last sector accepted.
											CommoditySelectorView.usMarketFlag = true;
											CommoditySelectorView.selectedItems.clear();
											CommoditySelectorView.selectedItems.add("A");
											CommoditySelectorView.selectedItems.add("B");
											CommoditySelectorView.selectedItems.add("C");
											CommoditySelectorView.selectedItems.add("D");
											CommoditySelectorView.selectedItems.add("E");
											CommoditySelectorView.selectedItems.add("F");
											CommoditySelectorView.selectedItems.add("G");
											CommoditySelectorView.selectedItems.add("H");
											CommoditySelectorView.selectedItems.add("I");
											CommoditySelectorView.selectedItems.add("J");
											CommoditySelectorView.selectedItems.add("K");
											CommoditySelectorView.selectedItems.add("L");
											CommoditySelectorView.selectedItems.add("M");
											CommoditySelectorView.selectedItems.add("N");
											CommoditySelectorView.selectedItems.add("O");
											CommoditySelectorView.selectedItems.add("P");
											CommoditySelectorView.selectedItems.add("Q");
											CommoditySelectorView.selectedItems.add("R");
											CommoditySelectorView.selectedItems.add("S");
											CommoditySelectorView.selectedItems.add("T");
											CommoditySelectorView.selectedItems.add("U");
											CommoditySelectorView.selectedItems.add("V");
											CommoditySelectorView.selectedItems.add("W");
											CommoditySelectorView.selectedItems.add("X");
											CommoditySelectorView.selectedItems.add("Y");
											CommoditySelectorView.selectedItems.add("Z");
											CommoditySelectorView.selectedItems.add("Others");
										}else
											CommoditySelectorView.usMarketFlag = false;
									}
								}
							}else if(type == ProductType.Option && id < 650) {
								CommoditySelectorView.selectedItems.add(new Integer(id).toString());
							}
						}
						// Reorders the whole list with CodeOrderComparator, which is given this
						// adapter. The final order is whatever that comparator defines.
						Collections.sort(CommoditySelectorView.selectedItems, new CodeOrderComparator(this));
					}
				}else if(owner.mode == 12) {
					// With cnSkip set, the rows are security ids under cnIndex, read in _id order
					// from queryIndicesBySector.
					if(CommoditySelectorView.cnSkip) {
						CommoditySelectorView.selectedItems.clear();
						// lastCategory is a single field shared by every branch that uses the
						// cursor, so it holds the id of whichever query ran last.
						if(lastCategory != CommoditySelectorView.cnIndex.intValue() || owner.stateFlag) {
							owner.stateFlag = false;
							lastCategory = CommoditySelectorView.cnIndex;
							if(cursor!=null)
								cursor.close();
							final String[] projection = new String[] { "_id", "name" };
							cursor = CommodityData.queryIndicesBySector(CommoditySelectorView.cnIndex.intValue(), projection, "_id");
						}
						// An empty cursor adds nothing, because isAfterLast is already true after
						// moveToFirst.
						CursorRow cr = new CursorRow(cursor);
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							final String sid = cr.getId();
							CommoditySelectorView.selectedItems.add(sid);
							cursor.moveToNext();
						}
					}else {
						// Without cnSkip, lists the stock-type child sectors of cnIndex. Ids of
						// 650 and above need a nonzero cnMode, and top-level sectors (parent 0)
						// are kept only when their category code is exactly "CN".
						synchronized (Sector.sectorsById) {
							CommoditySelectorView.selectedItems.clear();
							for (final Sector sector : Sector.sectorsById.values()) {
								final int parentid = sector.getParentId();
								if(parentid == CommoditySelectorView.cnIndex.intValue()) {
									if(sector.getSectorId() < 650 || CommoditySelectorView.cnMode.intValue() != 0) {
										if(sector.getSecurityType() == ProductType.Stock && (parentid != 0 ||sector.getCategory().getCode().equals("CN")) ) {
											CommoditySelectorView.selectedItems.add(new Integer(sector.getSectorId()).toString());
										}								
									}
								}
							}
						}
					}
				}else if(owner.mode == 11) {
					// Mode 11 before sections are ready: lists children of usSelectedId with ids
					// below 655. selectionMode 0 keeps only top-level US sectors whose display
					// name does not contain "Dow Jones". Other selection modes keep every such
					// child.
					if(!CommoditySelectorView.sectionsReady) {
						synchronized (Sector.sectorsById) {
							CommoditySelectorView.selectedItems.clear();
							for (final Sector sector : Sector.sectorsById.values()) {
								final int parentid = sector.getParentId();
								if(parentid == CommoditySelectorView.usSelectedId.intValue()) {
									if(sector.getSectorId() >=655)
										continue;
									if(CommoditySelectorView.selectionMode.intValue() == 0) {
										if(parentid == 0 && sector.getCategory().getCode().indexOf("US")>=0) {
											if(sector.getDisplayName().indexOf("Dow Jones")<0)
												CommoditySelectorView.selectedItems.add(new Integer(sector.getSectorId()).toString());		
										}
									}else
										CommoditySelectorView.selectedItems.add(new Integer(sector.getSectorId()).toString());	
								}else if(CommoditySelectorView.selectionMode.intValue() == 2) {
									// In selectionMode 2, each sector that is not a child of
									// usSelectedId resets the list to the strings "1" to "27".
									// This discards any children collected before that sector.
									CommoditySelectorView.selectedItems.clear();
									CommoditySelectorView.selectedItems.add("1");
									CommoditySelectorView.selectedItems.add("2");
									CommoditySelectorView.selectedItems.add("3");
									CommoditySelectorView.selectedItems.add("4");
									CommoditySelectorView.selectedItems.add("5");
									CommoditySelectorView.selectedItems.add("6");
									CommoditySelectorView.selectedItems.add("7");
									CommoditySelectorView.selectedItems.add("8");
									CommoditySelectorView.selectedItems.add("9");
									CommoditySelectorView.selectedItems.add("10");
									CommoditySelectorView.selectedItems.add("11");
									CommoditySelectorView.selectedItems.add("12");
									CommoditySelectorView.selectedItems.add("13");
									CommoditySelectorView.selectedItems.add("14");
									CommoditySelectorView.selectedItems.add("15");
									CommoditySelectorView.selectedItems.add("16");
									CommoditySelectorView.selectedItems.add("17");
									CommoditySelectorView.selectedItems.add("18");
									CommoditySelectorView.selectedItems.add("19");
									CommoditySelectorView.selectedItems.add("20");
									CommoditySelectorView.selectedItems.add("21");
									CommoditySelectorView.selectedItems.add("22");
									CommoditySelectorView.selectedItems.add("23");
									CommoditySelectorView.selectedItems.add("24");
									CommoditySelectorView.selectedItems.add("25");
									CommoditySelectorView.selectedItems.add("26");
									CommoditySelectorView.selectedItems.add("27");
								
								}
							}
						}
					}else {
						// Mode 11 once sections are ready: security ids of usSelectedId, from
						// querySecuritiesBySector.
						CommoditySelectorView.selectedItems.clear();
						if(lastCategory != CommoditySelectorView.usSelectedId.intValue() || owner.stateFlag) {
							owner.stateFlag = false;
							lastCategory = CommoditySelectorView.usSelectedId;
							if(cursor!=null)
								cursor.close();
							final String[] projection = new String[] { "_id" };
							cursor = CommodityData.querySecuritiesBySector(CommoditySelectorView.usSelectedId.intValue(), projection, "_id");
						}
						CursorRow cr = new CursorRow(cursor);
						// usSelectedId must be a key in Sector.sectorsById. If it is missing,
						// getSecurityType is called on null and throws.
						ProductType type  = Sector.sectorsById.get(CommoditySelectorView.usSelectedId).getSecurityType();
						String indexSymbol = null;
						// Index sectors list every id. Other sectors keep only ids that start with
						// the letter at letterPosition in indexLetters, and "Others" is turned
						// into the prefix "^". Example: letter "B" keeps "BXYZ" and skips "CXYZ".
						if(type == ProductType.MarketIndex || type == ProductType.Index) {
							
						}else {
							indexSymbol = (String) CommoditySelectorView.indexLetters.get(CommoditySelectorView.letterPosition);
							if(indexSymbol == "Others") {
								indexSymbol = "^";
							}
						}
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							final String sid = cr.getId();
							if( indexSymbol != null ) {
								if(sid.startsWith(indexSymbol))
									CommoditySelectorView.selectedItems.add(sid);
							}else {
								CommoditySelectorView.selectedItems.add(sid);
							}
							cursor.moveToNext();
						}
					}
				}else {
					// Remaining modes: option contracts for mode 6, otherwise the contents of the
					// selected sector, handled according to its category zone.
					CommoditySelectorView.selectedItems.clear();
					if(owner.mode == 6){
						// Sorts a new ArrayList built from the contracts, so the list QuoteManager
						// returns is not reordered. Each row string is the contract's code, a
						// space, then its name.
						final List<OptionContract> list = new ArrayList<OptionContract>(QuoteManager.getContracts());
						DataUtils.sortByCodePrefix(list);
						for(final OptionContract oc : list) {
							if(oc.getGroup().getSectorId() == CommoditySelectorView.selectedId.intValue()) {
								// Contracts whose name contains this marker are inserted before
								// the first entry that lacks it, which groups them at the top. The
								// break right after add keeps the for-each loop from running on
								// over the changed list. When every entry has the marker, idx ends
								// equal to the size and the contract is appended.
								if(oc.getName().indexOf("台指") >=0 && CommoditySelectorView.selectedItems.size()!=0) {
									int idx = 0;
									for(final String str :CommoditySelectorView.selectedItems){
										if( str.indexOf("台指") < 0) {
											CommoditySelectorView.selectedItems.add(idx,oc.getCode()+" "+oc.getName());
											break;
										}
										idx++;
									}
									if(idx == CommoditySelectorView.selectedItems.size())
										CommoditySelectorView.selectedItems.add(oc.getCode()+" "+oc.getName());
								}else
									CommoditySelectorView.selectedItems.add(oc.getCode()+" "+oc.getName());
							}
						}
					}else {				
						// selectedId must be present in Sector.sectorsById, otherwise getCategory
						// throws.
						final Sector sector = Sector.sectorsById.get(CommoditySelectorView.selectedId);
						final String ZONE = sector.getCategory().getCode();
						// US zone: the sector's security ids, filtered by the letter at
						// usLetterPosition, with "Others" meaning the prefix "^".
						if(ZONE.equals("US")) {
							if(lastCategory != CommoditySelectorView.selectedId.intValue() || owner.stateFlag) {
								owner.stateFlag = false;
								lastCategory = CommoditySelectorView.selectedId;
								if(cursor!=null)
									cursor.close();
								final String[] projection = new String[] { "_id" };
								cursor = CommodityData.querySecuritiesBySector(CommoditySelectorView.selectedId.intValue(), projection, "_id");
							}		
							CursorRow cr = new CursorRow(cursor);
							String indexSymbol = (String) CommoditySelectorView.indexLetters.get(CommoditySelectorView.usLetterPosition);
							if(indexSymbol == "Others") {
								indexSymbol = "^";
							}
							cursor.moveToFirst();
							while (!cursor.isAfterLast()) {
								final String sid = cr.getId();
								if(sid.startsWith(indexSymbol))
									CommoditySelectorView.selectedItems.add(sid);
								cursor.moveToNext();
							}
						}else if(DataUtils.isChinaStock(ZONE) || DataUtils.isHongKongStock(ZONE)) {
							if(lastCategory != CommoditySelectorView.selectedId.intValue() || owner.stateFlag) {
								owner.stateFlag = false;
								lastCategory = CommoditySelectorView.selectedId;
								if(cursor!=null)
									cursor.close();
								final String[] projection = new String[] { "_id", "name" };
								if(DataUtils.isChinaStock(ZONE)) {
									cursor = CommodityData.queryIndicesBySector(CommoditySelectorView.selectedId.intValue(), projection, "_id");
								}else if(DataUtils.isHongKongStock(ZONE)) {
									cursor = CommodityData.queryHkBySector(CommoditySelectorView.selectedId.intValue(), projection, "_id");
								}
							}
							CursorRow cr = new CursorRow(cursor);
							cursor.moveToFirst();
							while (!cursor.isAfterLast()) {
								final String sid = cr.getId();
								CommoditySelectorView.selectedItems.add(sid);
								cursor.moveToNext();
							}
						}else {
							// Other zones open a fresh cursor for this call. It is closed after
							// reading and not stored in the cursor field.
							final Cursor cs = CommodityData.securitiesStore.queryBySector(CommoditySelectorView.selectedId.intValue(), new CommodityColumn[0]);
							final CommodityRow cr = new CommodityRow(cs);
							int idx = 0;
							// Sectors 45 and 226 keep the order the query returns.
							if(CommoditySelectorView.selectedId.intValue() == 45 || CommoditySelectorView.selectedId.intValue() == 226) {
								cs.moveToFirst();
								while (!cs.isAfterLast()) {
									final String sid = cr.getCommodityId();
									CommoditySelectorView.selectedItems.add(sid);
									cs.moveToNext();
								}
								cs.close();
							}else {
								// keep the list sorted while inserting
								cs.moveToFirst();
								// Insertion sort by String.compareTo: each id is placed before the
								// first larger entry, and ties go after the existing entries.
								// Example: [A10, B20] plus A5 gives [A10, A5, B20], because "A5"
								// compares greater than "A10" character by character.
								while (!cs.isAfterLast()) {
									final String sid = cr.getCommodityId();		
									Boolean found = false;
									idx = 0;
									for(final String str :CommoditySelectorView.selectedItems){
										if(sid.compareTo(str) < 0) {
											CommoditySelectorView.selectedItems.add(idx,sid);
											found = true;
											break;
										}	
										idx++;
									}		
									if(!found)
										CommoditySelectorView.selectedItems.add(sid);
									cs.moveToNext();
								}
								cs.close();		
							}
							// Futures sectors are then reordered again by
							// DataUtils.sortByFutureOrder.
							if(sector.getSecurityType() ==  ProductType.Future) {
								DataUtils.sortByFutureOrder(CommoditySelectorView.selectedItems);
							}
						}
					}
				}
				// nothing listed: resync the flag with the sector and build again
				if((CommoditySelectorView.usMarketFlag && CommoditySelectorView.filterMode == 1) || CommoditySelectorView.selectedItems.size() > 0) {
				}else {
					// The list is empty and the US letter index is not showing. Mode 12 then syncs
					// cnSkip, and other modes sync searchActive, with the sector's enabled flag.
					// If the flag changed, the list is rebuilt once; the second pass finds the
					// flag equal and does not recurse again. A missing sector throws and ends up
					// in the catch.
					Sector sector;
					try {
						if(owner.mode == 12) {
							sector = Sector.sectorsById.get(CommoditySelectorView.cnIndex.intValue());
							boolean enabled = sector.getEnabled();
							if(CommoditySelectorView.cnSkip  != enabled) {
								CommoditySelectorView.cnSkip = enabled;
								refreshList();
								return;
							}
						}else {
							sector = Sector.sectorsById.get(CommoditySelectorView.selectedId.intValue());
							boolean enabled = sector.getEnabled();
							if(CommoditySelectorView.searchActive  != enabled) {
								CommoditySelectorView.searchActive = enabled;
								refreshList();
								return;
							}
						}	
					}catch(Exception e) {
						// With filterMode 3, a failed lookup switches to search and rebuilds once.
						// On that pass searchActive is already true, so this block does not
						// recurse again.
						if(CommoditySelectorView.filterMode == 3) {
							if(!CommoditySelectorView.searchActive) {
								CommoditySelectorView.searchActive = true;
								refreshList();
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		// Counts the portfolios, or the items of selectedPortfolio once search is active, when a
		// selection filter is on. Otherwise it counts selectedItems; the US letter branch and the
		// last branch give the same size.
		synchronized (CommoditySelectorView.selectedItems) {

			if(CommoditySelectorView.hasSelectionFilter) {
				if(!CommoditySelectorView.searchActive) {
					return PortfolioManager.portfolios.size();
				}else {
					return PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).items.size();
				}
			}else if(CommoditySelectorView.usMarketFlag && CommoditySelectorView.filterMode == 1) {
				return CommoditySelectorView.selectedItems.size();
			}else {
				if(CommoditySelectorView.selectedItems.size() <= 0)
					return 0;
				else
					return CommoditySelectorView.selectedItems.size();
			}
		}
	}
	/**
	 * Returns the position itself, not the row data. Callers look up the row in selectedItems or
	 * the portfolios.
	 */
	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Inflates the row once and caches its two TextViews in an ItemViewHolder2 stored as the
	 * view's tag. Text size goes back to 26 on reuse, because branches below can shrink it.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ItemViewHolder2 holder = null;
		if(convertView == null) { // first time create
			convertView = inflater.inflate(LayoutIds.commodityselector_grouplist_item, null);
			holder = new ItemViewHolder2(this);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView01);
			holder.codeView = (TextView) convertView.findViewById(ViewIds.realtimelist_TextView02);
			holder.codeView.setPadding(0, 0, 0, 0);	
			holder.nameView.setTextSize(26);
			 // Gravity is set only when the view is first inflated, so recycled rows keep the
			 // setting they were created with.
			 if (Quadetec.showWarrants())
				 holder.nameView.setGravity(android.view.Gravity.LEFT|android.view.Gravity.CENTER_VERTICAL);
			 else
				 holder.nameView.setGravity(android.view.Gravity.CENTER);
			convertView.setTag(holder);
		}else {
			holder = (ItemViewHolder2)convertView.getTag();
			holder.nameView.setTextSize(26);
		}

		// Picks the row key from the portfolios or from selectedItems. It returns null when the
		// position is past the current list, which can happen if the list shrank after getCount.
		synchronized (CommoditySelectorView.selectedItems) {
			
			String sector = null;
			if(CommoditySelectorView.hasSelectionFilter) {
				if(!CommoditySelectorView.searchActive) {
					if(position >= PortfolioManager.portfolios.size())
						return null;

					sector = (PortfolioManager.portfolios.get(position)).toString();
				}else {
					if(position >= PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).items.size())
						return null;
					sector = PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).items.get(position).toString();
				}
			}else {
				if(position >= CommoditySelectorView.selectedItems.size())
					return null;
				sector = CommoditySelectorView.selectedItems.get(position);
			}
			if(!CommoditySelectorView.searchActive && owner.mode != 12 && owner.mode != 11) {
				if(!CommoditySelectorView.hasSelectionFilter) {
					// US letter index: the row shows the letter itself and an empty code column.
					if(CommoditySelectorView.filterMode == 1 && CommoditySelectorView.usMarketFlag) {
						for(int idx = 0;idx<27;idx++)
							holder.nameView.setText(CommoditySelectorView.selectedItems.get(position).toString());
						holder.codeView.setText("");
					}else {
						final Sector s = Sector.sectorsById.get(Integer.valueOf(sector));
						if (s == null) {
							holder.nameView.setText("");
							holder.codeView.setText("");
							return convertView;
						}
						holder.nameView.setText("   "+s.getDisplayName());
						// Mode 7 marks: a top-level sector that is not fully chosen shows how many
						// of its children are in allItems, for example "(3)". A fully chosen one
						// shows the ResourceIds2.all text. A child shows "V" when it or its parent
						// is in allItems.
						if(owner.mode == 7) {
							holder.codeView.setText("");
							if(s.getParentId() == 0) {
								if(!CommoditySelectorView.allItems.contains(s)) {
									// number of chosen sub-sectors
									Integer count = 0;
									for(final Sector child : CommoditySelectorView.allItems) {
										if(child.getParentId() == s.getSectorId())
											count = count.intValue() + 1;
									}
									holder.codeView.setText("("+count.toString()+")");
								}else {
									holder.codeView.setText(ResourceIds2.all);
								}
							}else {
								final Sector parentSector = Sector.sectorsById.get(s.getParentId());
								if(CommoditySelectorView.allItems.contains(s) || parentSector != null && CommoditySelectorView.allItems.contains(parentSector))
									holder.codeView.setText("V");
							}
						}
					}
				}else if(CommoditySelectorView.selectedId.intValue() == 0) {
					// With a selection filter and selectedId 0, the key is a sector id. With any
					// other selectedId, the row shows the portfolio name at this position.
					final Sector s = Sector.sectorsById.get(Integer.valueOf(sector));
					if (s == null)
						holder.nameView.setText("");
					else
						holder.nameView.setText("   "+s.getDisplayName());
				}else {
					if(position < PortfolioManager.portfolios.size())
						holder.nameView.setText("   "+(PortfolioManager.portfolios.get(position)).getPortfolioName());
				}
				// Clears the code column in every mode except 7, overriding anything set above.
				if(owner.mode != 7)
					holder.codeView.setText("");
			}else if(owner.mode == 12) {
				// Mode 12 without cnSkip: the key is a sector id. A key that does not parse shows
				// a fixed placeholder text instead.
				if(!CommoditySelectorView.cnSkip) {
					if(position >= CommoditySelectorView.selectedItems.size())
						return null;
					final String key = CommoditySelectorView.selectedItems.get(position);
					Sector s = null;
					try {
						s = Sector.sectorsById.get(Integer.valueOf(key));
						if (s == null)
							holder.nameView.setText("");
						else
							holder.nameView.setText("   "+s.getDisplayName());
					}catch(Exception e) {
						holder.nameView.setText("   無資料");
					}
				}else {
					// With cnSkip, the label is the key without its last three characters,
					// followed by the sectors text from the cursor row at this position. Example:
					// "ABCDEF.XY" shows as "ABCDEF". Keys shorter than three characters make
					// substring throw.
					cursor.moveToPosition(position);
					final CursorRow cr = new CursorRow(cursor);
					holder.nameView.setText("   "+sector.substring(0,sector.length()-3)+"  "+cr.getSectors());	
					
					// The "V" mark goes on when the key matches an item in any portfolio, checked
					// with compareTo, or matches the current symbol.
					boolean vflag = false;
					if(owner.mode != 8) {
						for(final PortfolioManager pm : PortfolioManager.portfolios) {
							for(final String symbol : pm.items) {
								if(symbol.compareTo(sector) == 0) {
									vflag = true;
									break;
								}
							}
							if(vflag)
								break;
						}
					}
					String currentSymbol = PortfolioManager.getCurrentSymbol();
					if(currentSymbol.compareTo(sector) == 0) {
						vflag = true;
					}
					if(vflag) {
						holder.codeView.setText("V");
					}else {
						holder.codeView.setText("");
					}	
				}
				// In mode 12 this clears any recycled mark on sector rows, which carry no mark.
				if(owner.mode != 7 && !CommoditySelectorView.cnSkip)
					holder.codeView.setText("");
			}else if(owner.mode == 11) {
				// Mode 11 before sections are ready: selectionMode 2 shows the indexLetters entry
				// at this position, and other modes show sector names.
				if(!CommoditySelectorView.sectionsReady) {
					if(CommoditySelectorView.selectionMode.intValue() == 2) {
						for(int i = 0;i<27;i++)
							holder.nameView.setText(CommoditySelectorView.indexLetters.get(position).toString());
						holder.codeView.setText("");
					}else {
						final Sector s = Sector.sectorsById.get(Integer.valueOf(sector));
						if (s == null)
							holder.nameView.setText("");
						else
							holder.nameView.setText("   "+s.getDisplayName());
						holder.codeView.setText("");
					}
				}else {
					// Once sections are ready, the raw security id is the label, and the mark
					// follows the same portfolio and current-symbol rule as above.
					holder.nameView.setText(sector);
					boolean vflag = false;
					if(owner.mode != 8) {
						for(final PortfolioManager pm : PortfolioManager.portfolios) {
							for(final String symbol : pm.items) {
								if(symbol.compareTo(sector) == 0) {
									vflag = true;
									break;
								}
							}
							if(vflag)
								break;
						}
					}
					String currentSymbol = PortfolioManager.getCurrentSymbol();
					if(currentSymbol.compareTo(sector) == 0) {
						vflag = true;
					}
					if(vflag) {
						holder.codeView.setText("V");
					}else {
						holder.codeView.setText("");
					}
				}
			}else if(CommoditySelectorView.filterMode > 1 && owner.mode == 4) {
				// In mode 4 with filterMode above 1, drawing a row resets the selector to the
				// default category, filterMode 1 and no search, clears the stored query and
				// filter, and asks the owner to refresh. The row itself gets no new text.
				CommoditySelectorView.selectedId = CommoditySelectorView.defaultCategoryId;
				CommoditySelectorView.filterMode = 1;
				CommoditySelectorView.searchActive = false;			
				CommoditySelectorView.lastQuery = "";
				CommoditySelectorView.lastFilter = "";
				owner.refreshView();
			}else if(!CommoditySelectorView.hasSelectionFilter) {
				// Mode 6 keys are already "code name" strings and are shown as they are.
				if(owner.mode == 6) {
					holder.nameView.setText(sector);
				}
				else {
					String exchange = "";
					// The selected sector's category code decides where the label comes from.
					final Sector s = Sector.sectorsById.get(CommoditySelectorView.selectedId);
					final String ZONE = s.getCategory().getCode();
					String name = "";
					String code = "";
					// US keys: the code is the last two characters and the name is everything
					// before the last three. Example: "ABC.US" gives code "US" and name "ABC", and
					// code "US" then makes the row show the whole key.
					if(ZONE.equals("US")) {
						cursor.moveToPosition(position);
						code = sector.substring(sector.length()-2);
						name = sector.substring(0,sector.length()-3);
						
					}else if(!ZONE.equals("CN") && !DataUtils.isHongKongStock(ZONE)) {
						// Other non-CN, non-HK zones read the label parts from the securities
						// store entry, or show dashes when the key is not stored.
						if(CommodityData.securitiesStore.contains(sector)) {
							final CommodityData sd = CommodityData.securitiesStore.get(sector);
							code = sd.getName();
							name = sd.getCode();
							exchange = sd.getExchange();
							
						}else {
							code = "----";
							name = "----";
							exchange = "----";
						}
					}else {
						// CN and HK rows take the exchange text from the name column of the cursor
						// row at this position. This relies on the cursor still being the one
						// refreshList opened for this sector.
						cursor.moveToPosition(position);
						final CursorRow spider = new CursorRow(cursor);
						code = sector.substring(sector.length()-2);		
						name = sector.substring(0,sector.length()-3);
						exchange = spider.getName();
					}
					if(code.compareTo("US") == 0) {
						holder.nameView.setText(sector);
					}else {
						holder.nameView.setText("   "+name+"  "+exchange);
						// Shrinks the text as the label grows. The length counts the three leading
						// and two separating spaces. Over 18 characters gives 17, exactly 18 gives
						// 18, 13 to 17 gives 24, and shorter gives 26.
						if(holder.nameView.length() > 18)
							holder.nameView.setTextSize(17);
						else if(holder.nameView.length() > 17)
							holder.nameView.setTextSize(18);
						else if(holder.nameView.length() > 12)
							holder.nameView.setTextSize(24);
						else
							holder.nameView.setTextSize(26);
					}
					
					// Modes 8 and 9 skip the portfolio scan, so only a match with the current
					// symbol marks the row.
					boolean vflag = false;
					if(owner.mode != 8) {
						if(owner.mode != 9) {
							for(final PortfolioManager pm : PortfolioManager.portfolios) {
								for(final String symbol : pm.items) {
									if(symbol.compareTo(sector) == 0) {
										vflag = true;
										break;
									}
								}
								if(vflag)
									break;
							}
						}
					}
					String currentSymbol = PortfolioManager.getCurrentSymbol();
					if(currentSymbol.compareTo(sector) == 0) {
						vflag = true;
					}
					if(vflag) {
						holder.codeView.setText("V");
					}else {
						holder.codeView.setText("");
					}	
					// Mode 5 clears the mark and calls owner.refreshView once for every row drawn.
					if(owner.mode == 5) {
						holder.codeView.setText("");	
						owner.refreshView();
					}
				}

			}else {
				// Portfolio rows take their label from symbolCache. A symbol not in the cache gets
				// blank text, and US entries show the raw symbol.
				final String symbol = PortfolioManager.portfolios.get(CommoditySelectorView.selectedPortfolio).items.get(position);
				final PortfolioEntry item = PortfolioManager.symbolCache.get(symbol);
				if(item == null) {
					holder.nameView.setText("");
					holder.codeView.setText("");
					return convertView;
				}
				if(item.getExchange().compareTo("US") == 0) {
					holder.nameView.setText(symbol);
				}else {
					holder.nameView.setText("   "+item.getDisplayName());
				}
			}
		}
		// Every path that reaches this point sets the row height to 50. The early returns above
		// skip it.
		holder.nameView.setHeight(50);
		return convertView;
	}

	/**
	 * Any exception raised here, for example by a null listener, is dropped.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			switch (scrollState) {
			// Idle clears the busy flag. Every other scroll state, such as touch scrolling or
			// flinging, sets it.
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				listener.setOnScollingBusy(false);
				break;
			default:
				listener.setOnScollingBusy(true);
				break;
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Left empty, because only scroll-state changes are passed on.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	}
}
