/*
 * Maps a type code to a text color: types 2, 3, 6 and 8 give red, and every other value gives
 * black.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.graphics.Color;

public class EquationColors {

	public static int getTextColor(int type) {
			
			int color;

			switch(type) {
	
			case 2:
				case 3:
				case 6:
				case 8:
	
				color = Color.RED;				
				break;
				
			default:				
				color = Color.BLACK;
				break;
			}
			
			return color;			
		}	
}
