/*
 * Shows long-duration toasts with a custom layout whose message text size comes from a dimension
 * resource. One method takes a string and the other a string resource id. Each call builds a new
 * Toast and stores it in the shared static field, replacing the previous reference without
 * cancelling the earlier toast.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class ToastHelper {
	
	private static Toast toast;
	
	public static void showToast(Context context,String msg){
		toast = new Toast(context);	
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.layout_custom_toast, null);
		TextView text = (TextView) view.findViewById(ViewIds.message);
		text.setText(msg);
		// getDimension returns pixels, so the size is applied in pixel units.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(
				        DimenResourceIds.q98_toast_text_size));
		
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	public static void showToastById(Context context,int resourceId){
		toast = new Toast(context);	
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.layout_custom_toast, null);
		TextView text = (TextView) view.findViewById(ViewIds.message);
		// resourceId must name an existing string, or getString throws before the toast is shown.
		text.setText(context.getResources().getString(resourceId));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(
						DimenResourceIds.q98_toast_text_size));
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	
}
