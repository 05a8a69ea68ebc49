/*
 * Holds the chosen panel layout in static state and persists it as an int in a private
 * SharedPreferences file under the same key name. loadLayoutChoice reads it only while loaded is
 * false, and saveLayoutChoice does nothing until a load has set prefs.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SmartAgentSettings {

	static SharedPreferences prefs = null;

	// 0 = market mover, 2 = stock wizard
	private static int layoutChoice = 0;
	private static boolean loaded = false;

	public static void setLayoutChoice(int layout, boolean loaded) {
		layoutChoice = layout;

		saveLayoutChoice();

		SmartAgentSettings.loaded = loaded;
	}

	public static int getLayoutChoice() {
		return layoutChoice;
	}

	public static void loadLayoutChoice(Context context) { // SharedPreferences
															// load
		if (!loaded) {
			String PREF_LayoutChoice = "SmartAgent_ChooseLayout";
			prefs = context.getSharedPreferences(PREF_LayoutChoice,
					Context.MODE_PRIVATE);
			layoutChoice = prefs.getInt(PREF_LayoutChoice, layoutChoice);
		}
	}

	public static void saveLayoutChoice() { // SharedPreferences save
		if (prefs != null)
			prefs.edit()
					.putInt("SmartAgent_ChooseLayout", layoutChoice)
					.commit();
	}

}
