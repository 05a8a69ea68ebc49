/*
 * Fills the article header from integer date and time. Formatter converts both, and they are
 * joined with a space into the subtitle next to the title and a one-based counter.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.format.Formatter;

class NewsTextUpdater implements Runnable {
	private final  String  text;
	private final  int     index;
	private final  int     total;
	private final  int     date;
	private final  int     time;
	final          NewsContent  content;

	NewsTextUpdater(NewsContent content, String text, int index, int total, int date, int time) {
		this.content = content;
		this.text  = text;
		this.index = index;
		this.total = total;
		this.date  = date;
		this.time  = time;
	}

    public void run() {
    	content.titleView.setText(text);
    	// The counter is one-based, so index 2 of total 9 reads "3/9".
    	content.countView.setText(new StringBuilder().append(index+1).append("/").append(total).toString());

    	// These locals shadow the int fields, which is why the fields are read as this.date and
    	// this.time.
    	String date = String.valueOf(Formatter.formatDate(this.date));

    	String time = Formatter.formatTime(this.time);
    	
    	content.subtitleView.setText(new StringBuilder().append(date).append(" ").append(time).toString());
   }

}
