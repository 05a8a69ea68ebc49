/*
 * Keeps one static symbol list that all callers share. Each load replaces the previous list with
 * whatever AssetContentLoader returns for the given names.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.view.View;

import com.quadetec.android.quadetec.data.format.AssetContentLoader;

import java.util.List;

public class SymbolCache {
	/**
	 * Public and static, so any code can change it; isEnabled only reads it.
	 */
	public static boolean enabled =  false;
	private static List symbolList;
	private static long lastUpdateTime = 0;
	
	public static void setSymbolList(List inputList){
		symbolList = inputList;
	}
	
	public static void loadSymbol(String symbols,Context ctx,View view){
		symbolList =  AssetContentLoader.loadContents(ctx,view,new String[]{symbols});
	}
	
	public static void loadSymbols(Context ctx, View view, String... symbols){
		symbolList =  AssetContentLoader.loadContents(ctx,view,symbols);
	}
	
	public static boolean isEnabled(){
		return enabled;
	}
}
