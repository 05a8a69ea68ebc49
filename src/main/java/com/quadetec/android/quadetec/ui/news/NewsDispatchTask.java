/*
 * Runnable that delivers one loaded payload to NewsContent, choosing the display method from the
 * static NewsContent.contentType and the payload's runtime class. The serial number captured at
 * construction must equal the current selection's static field for that mode. A response for an
 * article the user has already left is dropped without notice. Mode 2 and any value outside 0 to 4
 * reach the default branch and show nothing.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsEntry;
import com.quadetec.android.quadetec.data.news.NewsItem;
import com.quadetec.android.quadetec.data.news.NewsRow;

class NewsDispatchTask implements Runnable {
	
	
	private final  Object     data;
	private final  int        serialNo;
	final          NewsContent owner;
	
	NewsDispatchTask(NewsContent owner, Object data, int serialNo) {
		this.owner    = owner;
		this.data     = data;
		this.serialNo = serialNo;
	}

    public void run() {

        // Only show the loaded data if it still belongs to the article selected in the current mode
        switch (NewsContent.contentType) {
            // Mode 0 matches retryLimit, which the prev and next listeners set from the article's
            // serialSN, and expects a NewsEntry.
            case 0:

                if (data instanceof NewsEntry &&
	                    MainNewsActivity.retryLimit == serialNo) {
                    owner.showEntry((NewsEntry)data);
	            }
                break;
            // Mode 1 matches NewsCommodity.selectedPeriod and expects a NewsRow.
            case 1:
                if (data instanceof NewsRow &&
                    NewsCommodity.selectedPeriod       == serialNo) {

	                owner.showRow((NewsRow)data);
                }

                break;
            // Modes 3 and 4 share RelatedNewsCommodity.commodityId but expect different payload
            // types.
            case 3:
                if (data instanceof NewsItem &&
                    RelatedNewsCommodity.commodityId == serialNo) {
                    owner.showItem((NewsItem)data);
                }

                break;
            case 4:

                if (data instanceof NewsRow &&
                    RelatedNewsCommodity.commodityId == serialNo) {
                    owner.displayRow((NewsRow)data);
                }
                break;
	        // A payload whose class doesn't fit its mode is ignored the same way as an unknown
	        // mode.
	        default:
		        break;
        }
   }
}
