/*
 * Keeps the warrant target symbol and the broker index in static fields, backed by the
 * SharedPreferences file named Warrant_WarrantTarget. loadSettings must run first, because until
 * it sets prefs the setters change only the in-memory values and nothing is saved.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.SmartAgentSettings;

public class WarrantSettings {
	static SharedPreferences prefs = null;
	
	private static String target;
	private static int broker = 0;
	
	
	
	static String defaultTarget = "2330:TW";

	private static void saveTarget(){
		if (prefs != null){
			prefs.edit().putString("Warrant_WarrantTarget", target).commit();
		}
	}
	
	public static void loadSettings(Context context){
		prefs = context.getSharedPreferences("Warrant_WarrantTarget", Context.MODE_PRIVATE);
		target = prefs.getString("Warrant_WarrantTarget", defaultTarget);
		broker = prefs.getInt("Warrant_Broker", 0);
	}
	
	
	public static void setTarget(String target, boolean update){
		// Only a non-null target that is already in PortfolioManager.symbolCache replaces the
		// stored one; the layout switch below still runs whenever update is true, even if the
		// target was rejected.
		if (target != null && PortfolioManager.symbolCache.containsKey(target)){
			WarrantSettings.target = target;
			saveTarget();
		}
		if (update)
			SmartAgentSettings.setLayoutChoice(1, true);
	}
	
	public static String getTarget(){
		return target;
	}
	
	public static void setBroker(int r){
		broker = r;
		if (prefs != null){
			prefs.edit().putInt("Warrant_Broker", broker).commit();
		}
	}

	public static int getBroker(){
		return broker;
	}
}
