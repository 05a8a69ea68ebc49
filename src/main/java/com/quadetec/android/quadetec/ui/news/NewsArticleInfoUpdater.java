/*
 * Fills the article header from string date and time. It sets the title, a one-based
 * "position/total" counter, and a subtitle of the date with hyphens turned into slashes, a space,
 * then the time.
 */
package com.quadetec.android.quadetec.ui.news;

class NewsArticleInfoUpdater implements Runnable {
	private final  String  text;
	private final  int     index;
	private final  int     total;
	private final  String     date;
	private final  String     time;
	final          NewsContent  owner;

	NewsArticleInfoUpdater(NewsContent owner, String text, int index, int total, String date, String time) {
		this.owner = owner;
		this.text  = text;
		this.index = index;
		this.total = total;
		this.date  = date;
		this.time  = time;
	}

    public void run() {
    	owner.titleView.setText(text);
    	// The counter is one-based, so index 0 of total 5 reads "1/5".
    	owner.countView.setText(new StringBuilder().append(index+1).append("/").append(total).toString());
    	// replaceAll swaps every hyphen for a slash. A null date throws NullPointerException here,
    	// while a null time is appended as the text "null".
    	owner.subtitleView.setText(new StringBuilder().append(date.replaceAll("-","/")).append(" ").append(time).toString());
   }

}
