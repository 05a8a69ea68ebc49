/*
 * Receives a sector's news rows, in the form NewsLoader.loadNewsItems builds them.
 */
package com.quadetec.android.quadetec.data.news;

import java.util.List;

public interface NewsUpdateListener {
	public void onNewsUpdated(List list, int sectorID) ;
}
