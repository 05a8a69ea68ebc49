/*
 * Static helpers that turn numbers and date strings into display text and build simple message
 * dialogs. Most number formatters use a fresh DecimalFormat with grouping disabled, and several
 * outputs depend on whether the app is set to the Taiwan or US region.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Formats {
	
	/**
	 * Zero, NaN and infinity all give "----"; other values keep at most two decimals, so 3.14159
	 * gives "3.14".
	 */
	public static String formatDouble(double data) {
		String value = "----";
		if(data != 0 && !Double.isNaN(data) && !Double.isInfinite(data)){
			DecimalFormat decimalFormat = new DecimalFormat();
			decimalFormat.setMaximumFractionDigits(2);
			decimalFormat.setGroupingSize(0);
			value = decimalFormat.format(data);
		}
		return value;
	}
	
	public static String formatWhole(Object obj) {
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(0);
		decimalFormat.setGroupingSize(0);
		return decimalFormat.format(obj);
	}
	
	public static String formatFraction(Object obj) {
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setGroupingSize(0);
		return decimalFormat.format(obj);
	}
	
	/**
	 * new BigDecimal(double) takes the exact binary value, so 1.005 (stored slightly below) rounds
	 * to 1.0, not 1.01; a null argument throws when it is unboxed.
	 */
	public static Double roundTo2(Double value) {
		BigDecimal bd = new BigDecimal(value);
		BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd2.doubleValue();
	}
	
	public static String formatZeroDp(Object obj){
		return String.format("%.0f", obj);
	}
	
	/**
	 * The negative subpattern has no minus sign, so -1234567 prints as "1,234,567", using the
	 * default locale's separator.
	 */
	public static String formatGrouped(Object obj){
		DecimalFormat formatter = new DecimalFormat("#,###;#,###");
		return formatter.format(obj);
	}
	
	/**
	 * The caller's listener goes on the negative button, whose label comes from the positiveButton
	 * resource; the positive button shows the negativeButton text and has no listener.
	 */
	public static void showConfirmDialog(Context context, String text, DialogInterface.OnClickListener onClickListener){
		AlertDialogBuilder confirmAlert = new AlertDialogBuilder(context);
		confirmAlert.setMessageCompat(text);
		confirmAlert.setNegativeButton(context.getResources().getString(
						ResourceIds2.stockmanage_portfolio_management_AlertDialog_positiveButton), onClickListener);
		confirmAlert.setPositiveButton(context.getResources().getString(
						ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
		confirmAlert.show();
	}
	
	public static void showInfoDialog(Context context, String text){
		AlertDialogBuilder confirmAlert = new AlertDialogBuilder(context);
		confirmAlert.setMessageCompat(text);
		confirmAlert.setNeutralButton(context.getResources().getString(
						ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), null);
		confirmAlert.show();
	}

	/**
	 * NaN and infinity give "----". Values are floored to two decimals after adding 0.0001, so
	 * 1.239999 gives "1.24", and with taiwanDisplay the result never has a sign. Otherwise, Taiwan
	 * shows a signed whole number. Other regions show two signed decimals below 10000 (except
	 * "0.00") and a signed, rounded whole number from 10000 up, so -12345.6 gives "-12346".
	 */
	public static String formatVolume(double value, boolean taiwanDisplay) {
		String result = "";
		StringBuilder sb = new StringBuilder();
		if(!Double.isNaN(value) && !Double.isInfinite(value)){
			String flag = "";
			if (value < 0) {
				flag = "-";
			}
			value = Math.abs(value);
			if(Quadetec.isTaiwanRegion()){
				if(taiwanDisplay){
					result = String.format("%.2f", Math.floor((value+0.0001f)*100)/100);
					if(!result.equals("0.00"))
						result = String.format("%.2f", Math.floor((value+0.0001f)*100)/100);
				}
				else{
					result = sb.append(flag).append(String.format("%.0f", value)).toString();
				}
			}
			else{
				if(taiwanDisplay){
					result = String.format("%.2f", Math.floor((value+0.0001f)*100)/100);
					if(!result.equals("0.00"))
						result = String.format("%.2f", Math.floor((value+0.0001f)*100)/100);
				}
				else if(value < 10000){
					result = String.format("%.2f", Math.floor((value+0.0001f)*100)/100);
					if(!result.equals("0.00"))
						result = sb.append(flag).append(String.format("%.2f", Math.floor((value+0.0001f)*100)/100)).toString();
				}
				else{
					result = sb.append(flag).append(String.format("%.0f", value)).toString();
				}
			}
		}
		else {
			result = "----";
		}
		
		return result;
	}

	/**
	 * Rounds from the decimal string of the value, so 1.005 rounds half-up to "1.01", unlike
	 * roundTo2. A minus sign is added only without taiwanDisplay and only when the result is not
	 * "0.00"; non-numeric input throws NumberFormatException.
	 */
	public static String formatAmount(String amount, boolean taiwanDisplay) {
		double amountF = Double.valueOf(amount);
		String flag = "";
		if (amountF < 0) {
			flag = "-";
		}
		String aString = String.valueOf(Math.abs(amountF));
		BigDecimal aBigDecimal = new BigDecimal(aString); 
		String scaled = aBigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).toString();
		if(taiwanDisplay){
			return scaled;
		}
		if(!scaled.equals("0.00"))
			return new StringBuilder(flag).append(scaled).toString();
		else
			return scaled;
	}
	
	/**
	 * Expects at least three slash-separated parts. Parts two and three are zero-padded to two
	 * digits, and the US region moves the first part to the end, so "A/3/5" gives "03/05/A".
	 */
	public static String formatDate(String date) {
		String[] a;
		if(Quadetec.isUsRegion()){
			a = date.split("/");
			if(a[1].length()<2)
				a[1] = "0" + a[1];
			if(a[2].length()<2)
				a[2] = "0" + a[2];
			return new StringBuilder(a[1]).append("/").append(a[2]).append("/").append(a[0]).toString();
		}
		else{
			a = date.split("/");
			if(a[1].length()<2)
				a[1] = "0" + a[1];
			if(a[2].length()<2)
				a[2] = "0" + a[2];
			return new StringBuilder(a[0]).append("/").append(a[1]).append("/").append(a[2]).toString();
		}
	}
	
	/**
	 * Runs only when a dot appears after the first character: trailing zeros are removed and then
	 * a trailing dot, so "12.500" gives "12.5" and "12.000" gives "12".
	 */
	public static String stripZeros(String data){
		int pos = data.indexOf(".");
		
		if (pos > 0) {
			data = data.replaceAll("0+?$", "");//去掉多余的0
			data = data.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		
		return data;
	}

}
