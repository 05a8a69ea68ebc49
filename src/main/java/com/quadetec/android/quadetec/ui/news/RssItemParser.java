/*
 * Collects RSS items as maps while a feed is read. setTitle starts a new map, setLink and setImage
 * add keys to it, and setDateTime adds "date" and "time" and appends the map to items. setTitle
 * must come first for each item. A link or image set after setDateTime still lands in the already
 * appended map.
 */
package com.quadetec.android.quadetec.ui.news;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RssItemParser {
    private String title = null;
    final String IMG_TAG = "img";
    final String SRC_PREFIX = "src=";
    final String QUOTE = "\"";
    ArrayList items = new ArrayList();
    Map currentItem;
    
    public void setTitle(String title) {
        this.title = title;
        currentItem = new HashMap();
        currentItem.put("title", title);
    }
    
    public ArrayList getItems() {
        return items;
    }
    
    public void setLink(String link) {
        currentItem.put("link", link);
    }
    
    /**
     * Strings longer than 25 characters go through NewsDateUtil's RFC-style parser. Shorter ones
     * are read as "yyyy-MM-dd HH:mm:ss": dashes in the date become slashes and characters 11 to 18
     * form the time. If a substring is out of range, the fields not yet filled stay empty.
     */
    public void setDateTime(String dateTime) {
        String date = "";
        String time = "";
        if (dateTime.length() > 25) {
            date = NewsDateUtil.formatDate(dateTime);
            time = NewsDateUtil.formatTime(dateTime);
        } else {
            try {
                date = dateTime.substring(0, 10).replace("-", "/");
                time = dateTime.substring(11, 19);
            } catch (Exception e) {}
        }
        currentItem.put("date", date);
        currentItem.put("time", time);
        items.add(currentItem);
    }
    
    public void setImage(String strURL) {
        currentItem.put("img", strURL);
    }
}
