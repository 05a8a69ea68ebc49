/*
 * A RelativeLayout whose every constructor fixes its width setting to WRAP_CONTENT and its
 * selected index to 0. The news cache instance and infoItems list are static, so all instances
 * share them.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.data.news.NewsCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfMine extends RelativeLayout {
	public InfMine(Context context) {
		super(context);
		this.layoutWidth = 	LayoutParams.WRAP_CONTENT;
		this.selectedIndex = 0;
		
	}

	public InfMine(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.layoutWidth = 	LayoutParams.WRAP_CONTENT;
		this.selectedIndex = 0;	
		
	}

	public InfMine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.layoutWidth = 	LayoutParams.WRAP_CONTENT;
		this.selectedIndex = 0;
	}
	
    /**
     * Created once at class load; infoItems is public and mutable, so changes made through any
     * reference are seen everywhere.
     */
    private static List emptyList = Collections.emptyList();
    public static List infoItems = new ArrayList();
    static NewsCache dataManager = NewsCache.getInstance();    
    private final int layoutWidth;
    private int selectedIndex;
}
