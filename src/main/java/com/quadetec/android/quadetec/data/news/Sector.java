/*
 * Holds one sector parsed from the sector list XML: its id, its declared url count and its feed
 * urls in document order.
 */
package com.quadetec.android.quadetec.data.news;

import java.util.ArrayList;
import java.util.List;

public class Sector {

	int sectorId;

	int urlCount;

	List urls;

	public Sector() {
		urls = new ArrayList();
	}

	public void setSectorId(int sectorId) {
		this.sectorId = sectorId;
	}

	public void setUrlCount(int urlCount) {
		this.urlCount = urlCount;
	}

	public void clearUrls() {
		urls.clear();
	}

	public void addUrl(String url) {
		urls.add(url);
	}

	public int getSectorId() {
		return sectorId;
	}

	/**
	 * Returns the live list rather than a copy, so callers share it and can change it.
	 */
	public List getUrls() {
		return urls;
	}
}
