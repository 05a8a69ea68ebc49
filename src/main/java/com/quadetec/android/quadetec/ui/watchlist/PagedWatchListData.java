/*
 * Reveals commodity ids page by page: loadNextPage appends the next slice of allIds to visibleIds
 * and tells the owner's adapter to redraw, while getCount and getCommodityId read only the visible
 * part.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import java.util.List;

public class PagedWatchListData {
    private List allIds;
    private List visibleIds;
    private int pageCount;
    private int pageIndex;
    private int loadOffset;
    WatchListPageView owner;

    PagedWatchListData(WatchListPageView owner) {
        this.owner = owner;
    }

    public void loadNextPage() {
        int nextIndex;
        if (this.allIds != null && this.pageIndex < this.pageCount) {
            // On the last page, everything left is appended; otherwise a fixed 30. Example: 70 ids
            // in 3 pages give 0-30, 30-60, then 60-70; pageIndex stays put on the last page, so
            // later calls append an empty slice.
            if (this.pageIndex + 1 == this.pageCount) {
                nextIndex = this.allIds.size();
                if (this.loadOffset <= nextIndex) {
                    this.visibleIds.addAll(this.allIds.subList(this.loadOffset, nextIndex));
                }
                this.loadOffset = nextIndex;
            } else {
                nextIndex = this.loadOffset + 30;
                if (this.loadOffset <= nextIndex) {
                    this.visibleIds.addAll(this.allIds.subList(this.loadOffset, nextIndex));
                }
                this.loadOffset = nextIndex;
                this.pageIndex++;
            }
            this.owner.adapter.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.visibleIds == null ? 0 : this.visibleIds.size();
    }

    public String getCommodityId(int position) {
        String id = null;
        // Positions outside the visible range return null.
        if (position >= 0 && position < getCount()) {
            id = (String) this.visibleIds.get(position);
        }
        return id;
    }

    public List getIds() {
        return this.visibleIds;
    }
}
