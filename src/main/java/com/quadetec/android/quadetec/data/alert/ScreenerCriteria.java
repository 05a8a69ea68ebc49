/*
 * Builds screening condition strings, display labels and keys for stock screener items. Slope
 * conditions come either from a fixed table chosen by kind and cycle (slopeCriteria), or from
 * angle settings bucketed into 5-wide ranges (combinedSlopeCriteria via bucketCondition).
 * Indicator items are identified by an IndicatorType ordinal plus a token index. indicatorKey
 * encodes them as 'type#kind#token'. parseItems splits a '&'-separated string of such keys back
 * apart and turns each into a ScreenerItem, taking the label from indicatorLabel and the condition
 * from indicatorCondition. The type and token numbering must stay aligned across these lookups,
 * since each one switches on the same positions.
 */
package com.quadetec.android.quadetec.data.alert;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.trend.TrendSide;
import com.quadetec.android.resources.ResourceIds;

import java.util.List;

public class ScreenerCriteria {
	
	/*
	 * 
	 * D0/W0/M0
	 */
	static public String slopeCriteria(int kind, int trendType, int cycle)
	{
		// Returns an empty string unless trendType equals the LONG ordinal, kind is 0 to 5 and
		// cycle is 0, 1 or 2; the cycle picks the D0, W0 or M0 field prefix. Kinds 0 to 3 require
		// both slope fields to lie in the same band (above 30, below -30, 10 to 30, or -30 to
		// -10). The if-then-else expression yields the absolute difference of the two slopes,
		// which must also be under 5.
		String conditionStr = "";
		switch(kind)
		{
		case 0:
			if(trendType == TrendSide.LONG.ordinal())
			{
				if(cycle == 0)
					conditionStr = "D0SPT_SLP  > 30 and D0RST_SLP  > 30 and if(D0SPT_SLP > D0RST_SLP)then(D0SPT_SLP - D0RST_SLP)else(D0RST_SLP - D0SPT_SLP)end < 5";
				else if(cycle == 1)
					conditionStr = "W0SPT_SLP  > 30 and W0RST_SLP  > 30 and if(W0SPT_SLP > W0RST_SLP)then(W0SPT_SLP - W0RST_SLP)else(W0RST_SLP - W0SPT_SLP)end < 5";
				else if(cycle == 2)
					conditionStr = "M0SPT_SLP  > 30 and M0RST_SLP  > 30 and if(M0SPT_SLP > M0RST_SLP)then(M0SPT_SLP - M0RST_SLP)else(M0RST_SLP - M0SPT_SLP)end < 5";
			}
			break;
		case 1:
			if(trendType == TrendSide.LONG.ordinal())
			{
				if(cycle == 0)
					conditionStr = "D0SPT_SLP < -30 and D0RST_SLP < -30 and if(D0SPT_SLP>D0RST_SLP)then(D0SPT_SLP-D0RST_SLP)else(D0RST_SLP-D0SPT_SLP)end < 5";
				else if(cycle == 1)
					conditionStr = "W0SPT_SLP < -30 and W0RST_SLP < -30 and if(W0SPT_SLP>W0RST_SLP)then(W0SPT_SLP-W0RST_SLP)else(W0RST_SLP-W0SPT_SLP)end < 5";
				else if(cycle == 2)
					conditionStr = "M0SPT_SLP < -30 and M0RST_SLP < -30 and if(M0SPT_SLP>M0RST_SLP)then(M0SPT_SLP-M0RST_SLP)else(M0RST_SLP-M0SPT_SLP)end < 5";
			}
			break;
		case 2:
			if(trendType == TrendSide.LONG.ordinal())
			{
				if(cycle == 0)
					conditionStr = "D0SPT_SLP > 10 and D0SPT_SLP < 30 and D0RST_SLP > 10 and D0RST_SLP < 30 and if(D0SPT_SLP>D0RST_SLP)then(D0SPT_SLP-D0RST_SLP)else(D0RST_SLP-D0SPT_SLP)end < 5";
				else if(cycle == 1)
					conditionStr = "W0SPT_SLP > 10 and W0SPT_SLP < 30 and W0RST_SLP > 10 and W0RST_SLP < 30 and if(W0SPT_SLP>W0RST_SLP)then(W0SPT_SLP-W0RST_SLP)else(W0RST_SLP-W0SPT_SLP)end < 5";
				else if(cycle == 2)
					conditionStr = "M0SPT_SLP > 10 and M0SPT_SLP < 30 and M0RST_SLP > 10 and M0RST_SLP < 30 and if(M0SPT_SLP>M0RST_SLP)then(M0SPT_SLP-M0RST_SLP)else(M0RST_SLP-M0SPT_SLP)end < 5";
			}
			break;
		case 3:
			if(trendType == TrendSide.LONG.ordinal())
			{
				if(cycle == 0)
					conditionStr = "D0SPT_SLP<-10 and D0SPT_SLP>-30 and D0RST_SLP<-10 and D0RST_SLP>-30 and if(D0SPT_SLP>D0RST_SLP)then(D0SPT_SLP-D0RST_SLP)else(D0RST_SLP-D0SPT_SLP)end<5";
				else if(cycle == 1)
					conditionStr = "W0SPT_SLP<-10 and W0SPT_SLP>-30 and W0RST_SLP<-10 and W0RST_SLP>-30 and if(W0SPT_SLP>W0RST_SLP)then(W0SPT_SLP-W0RST_SLP)else(W0RST_SLP-W0SPT_SLP)end<5";
				else if(cycle == 2)
					conditionStr = "M0SPT_SLP<-10 and M0SPT_SLP>-30 and M0RST_SLP<-10 and M0RST_SLP>-30 and if(M0SPT_SLP>M0RST_SLP)then(M0SPT_SLP-M0RST_SLP)else(M0RST_SLP-M0SPT_SLP)end<5";
			}
			break;
		// Kinds 4 and 5 both need the two slopes strictly between -5 and 5 and differ only in the
		// volatility test, so a value of exactly 0.2 matches neither.
		case 4:
			//volatility > 0.2
			if(trendType == TrendSide.LONG.ordinal())
			{
				if(cycle == 0)
					conditionStr = "D0RST_SLP<5 and D0RST_SLP>-5 and D0SPT_SLP<5 and D0SPT_SLP>-5 and D0VOLA_SPT> 0.2";
				else if(cycle == 1)
					conditionStr = "W0RST_SLP<5 and W0RST_SLP>-5 and W0SPT_SLP<5 and W0SPT_SLP>-5 and W0VOLA_SPT> 0.2";
				else if(cycle == 2)
					conditionStr = "M0RST_SLP<5 and M0RST_SLP>-5 and M0SPT_SLP<5 and M0SPT_SLP>-5 and M0VOLA_SPT> 0.2";
			}
			break;
		case 5:
			//volatility < 0.2
			if(trendType == TrendSide.LONG.ordinal())
			{
				if(cycle == 0)
					conditionStr = "D0RST_SLP<5 and D0RST_SLP>-5 and D0SPT_SLP<5 and D0SPT_SLP>-5 and D0VOLA_SPT< 0.2";
				else if(cycle == 1)
					conditionStr = "W0RST_SLP<5 and W0RST_SLP>-5 and W0SPT_SLP<5 and W0SPT_SLP>-5 and W0VOLA_SPT< 0.2";
				else if(cycle == 2)
					conditionStr = "M0RST_SLP<5 and M0RST_SLP>-5 and M0SPT_SLP<5 and M0SPT_SLP>-5 and M0VOLA_SPT< 0.2";
			}
			break;
		}

		return conditionStr;
	}
	
	/**
	 * Builds a two-part condition from the settings' angles, each bucketed by bucketCondition with
	 * width 5. Any cycle other than 1 or 2 falls back to the D prefix. Example: prelineAngle 12
	 * and suplineAngle -3 on cycle 0 give 'D0RST_SLP >= 10 and D0RST_SLP < 15 and D0SPT_SLP <= 0
	 * and D0SPT_SLP > -5'.
	 */
	static public String combinedSlopeCriteria(TrendModuleSettings setting, int cycle)
	{
		String technical = "";
		
		String cycleSymbol = "D";
		if(cycle==0)
			cycleSymbol="D";
		else if(cycle==1)
			cycleSymbol="W";
		else if(cycle==2)
			cycleSymbol="M";	
		else
			cycleSymbol="D";
		
		technical += bucketCondition(cycleSymbol + "0RST_SLP", setting.getPrelineAngle(), 5);
		technical += " and ";
		technical += bucketCondition(cycleSymbol + "0SPT_SLP", setting.getSuplineAngle(), 5);
		
		return technical;
	}
	
	/**
	 * Turns a value into a half-open range of width distance on the same side of zero. The int
	 * cast truncates toward zero, so 12 with distance 5 gives value 10 and 'tag >= 10 and tag <
	 * 15', while -12 gives -10 and 'tag <= -10 and tag > -15'. Values strictly between -5 and 5
	 * bucket to 0; for example 0.3 gives 'tag >= 0 and tag < 5'. Only an exact 0, or NaN, which
	 * fails both comparisons, produces the equality form.
	 */
	static public String bucketCondition(String tag, float rage, int distance)
	{
		int value = (int)(rage / distance)*distance;
		if(rage > 0)
			return tag + " >= " + value + " and " + tag + " < " + (value + distance);
		else if(rage < 0)
			return tag + " <= " + value + " and " + tag + " > " + (value - distance);
		else
			return tag + " == " + value;
	}
	
	/**
	 * Maps an indicator type ordinal and a token index to one condition string. type must be a
	 * valid IndicatorType ordinal, or the values() indexing throws. Unlike combinedSlopeCriteria,
	 * any cycle other than 0 or 1 maps to M.
	 */
	static public String indicatorCondition(int type, int token, int cycle)
	{
		String ret = "";
		IndicatorType enumvalue = IndicatorType.values()[type];
		String jday;
		if(cycle == 0)
			jday = "D";
		else if(cycle == 1)
			jday = "W";
		else
			jday = "M";
		
		
		switch(enumvalue)
		{
		case Market:
		{
			// Market tokens 0 to 3 pick the field and share one upper limit, which drops from 300
			// to 100 in the Taiwan region; token 2 on cycle 1 there gives 'W0TP_TOR <= 100'. Other
			// tokens leave ret empty.
			int limit = 300;
			if(Quadetec.isTaiwanRegion())
				limit = 100;
				
			switch(token)
			{
			case 0:
				ret = jday + "0TP_VOL <= " + limit;
				break;
			case 1:
				ret = jday + "0TP_VOLA <= " + limit;
				break;
			case 2:
				ret = jday + "0TP_TOR <= " + limit;
				break;
			case 3:
				ret = jday + "0TP_MCAP <= " + limit;
				break;
			}						
		}
			break;
		case Price:
		{
			// Only Price, Market and PE_Ratio use the cycle prefix; the fundamental fields below
			// are always Q0, whatever the cycle.
			ret = jday + "0LAST";
			switch(token)
			{
			case 0:
				ret += " >= 100";
				break;
			case 1:
				ret += " >= 50";
				break;
			case 2:
				ret += " >= 10";
				break;
			case 3:
				ret += " >= 5";
				break;
			case 4:
				ret += " < 100";
				break;
			case 5:
				ret += " < 50";
				break;
			case 6:
				ret += " < 10";
				break;
			case 7:
				ret += " < 5";
				break;	
			// Clearing ret here makes an unknown token yield an empty condition rather than a bare
			// field name.
			default:
				ret = "";
				break;
			}				
		}		
			break;
		case Revenue:
		{	
			// Tokens 0 to 3 are rising lower bounds and 4 to 7 falling upper bounds, the same
			// split at 4 that indicatorKey uses for kind.
			ret="Q0RVN_YOY";
			switch(token)
			{
			case 0:
				ret += " > 0";
				break;
			case 1:
				ret += " > 0.1";
				break;
			case 2:
				ret += " > 0.2";
				break;
			case 3:
				ret += " > 0.3";
				break;
			case 4:
				ret += " < 0";
				break;
			case 5:
				ret += " < -0.1";
				break;
			case 6:
				ret += " < -0.2";
				break;
			case 7:
				ret += " < -0.3";
				break;	
			default:
				ret = "";
				break;
			}		
		}
			break;
		case OPM:
		{
			ret="Q0OP_MRG";
			switch(token)
			{
			case 0:
				ret += " > 0";
				break;
			case 1:
				ret += " > 0.1";
				break;
			case 2:
				ret += " > 0.2";
				break;
			case 3:
				ret += " > 0.3";
				break;
			case 4:
				ret += " < 0";
				break;
			case 5:
				ret += " < -0.1";
				break;
			case 6:
				ret += " < -0.2";
				break;
			case 7:
				ret += " < -0.3";
				break;	
			default:
				ret = "";
				break;
			}					
		}
			break;
		case EPS:
		{
			// EPS has ten tokens, five on each side of zero, which is why indicatorKey splits it
			// at 5 instead of 4.
			ret="Q0EPS";
			switch(token)
			{
			case 0:
				ret += " > 0";
				break;
			case 1:
				ret += " > 0.5";
				break;
			case 2:
				ret += " > 1";
				break;
			case 3:
				ret += " > 1.5";
				break;
			case 4:
				ret += " > 2";
				break;
			case 5:
				ret += " < 0";
				break;
			case 6:
				ret += " < -0.5";
				break;
			case 7:
				ret += " < -1";
				break;
			case 8:
				ret += " < -1.5";
				break;
			case 9:
				ret += " < -2";
				break;	
			default:
				ret = "";
				break;
			}					
		}			
			break;
		case GR_EPS:
		{
			ret="Q0EPS_QOQ";
			switch(token)
			{
			case 0:
				ret += " > 0";
				break;
			case 1:
				ret += " > 0.1";
				break;
			case 2:
				ret += " > 0.2";
				break;
			case 3:
				ret += " > 0.3";
				break;
			case 4:
				ret += " < 0";
				break;
			case 5:
				ret += " < -0.1";
				break;
			case 6:
				ret += " < -0.2";
				break;
			case 7:
				ret += " < -0.3";
				break;	
			default:
				ret = "";
				break;
			}					
		}		
			break;
		case GR_OP:
		{
			ret="Q0OPM_QOQ";
			switch(token)
			{
			case 0:
				ret += " > 0";
				break;
			case 1:
				ret += " > 0.1";
				break;
			case 2:
				ret += " > 0.2";
				break;
			case 3:
				ret += " > 0.3";
				break;
			case 4:
				ret += " < 0";
				break;
			case 5:
				ret += " < -0.1";
				break;
			case 6:
				ret += " < -0.2";
				break;
			case 7:
				ret += " < -0.3";
				break;	
			default:
				ret = "";
				break;
			}					
		}		
			break;
		case ROE_Yt:
			// Same 0 to 4 and 5 to 9 layout as EPS, in steps of 0.05.
			ret="Q0ROE";
			switch(token)
			{
			case 0:
				ret += " > 0";
				break;
			case 1:
				ret += " > 0.05";
				break;
			case 2:
				ret += " > 0.1";
				break;
			case 3:
				ret += " > 0.15";
				break;
			case 4:
				ret += " > 0.2";
				break;
			case 5:
				ret += " < 0";
				break;
			case 6:
				ret += " < -0.05";
				break;
			case 7:
				ret += " < -0.1";
				break;
			case 8:
				ret += " < -0.15";
				break;
			case 9:
				ret += " < -0.2";
				break;	
			default:
				ret = "";
				break;
			}					
			break;
		case PE_Ratio:
		{
			// PE_Ratio reverses the order: tokens 0 to 3 are strict upper bounds and 4 to 7
			// inclusive lower bounds.
			ret=jday + "0PE";
			switch(token)
			{
			case 0:
				ret += " < 10";
				break;
			case 1:
				ret += " < 20";
				break;
			case 2:
				ret += " < 30";
				break;
			case 3:
				ret += " < 40";
				break;
			case 4:
				ret += " >= 10";
				break;
			case 5:
				ret += " >= 20";
				break;
			case 6:
				ret += " >= 30";
				break;
			case 7:
				ret += " >= 40";
				break;	
			default:
				ret = "";
				break;
			}					
		}
			break;
		}

		return ret;
	}
	
	/**
	 * Reads the display text from the string-array resource that matches the indicator type. token
	 * indexes that array directly, so the array order must follow the token numbering in
	 * indicatorCondition, and an index past its end throws.
	 */
	static public String indicatorLabel(Context context, int type, int token)
	{
		String ret = "";
		IndicatorType enumvalue = IndicatorType.values()[type];
		switch(enumvalue)
		{
		case Market:
		{
			ret = context.getResources().getStringArray(ResourceIds.Market)[token];
		}
			break;
		case Price:
			ret = context.getResources().getStringArray(ResourceIds.Price)[token];
			break;
		case Revenue:
			ret = context.getResources().getStringArray(ResourceIds.Revenue)[token];
			break;
		case OPM:
			ret = context.getResources().getStringArray(ResourceIds.OPM)[token];
			break;
		case EPS:
			ret = context.getResources().getStringArray(ResourceIds.EPS)[token];
			break;
		case GR_EPS:
			ret = context.getResources().getStringArray(ResourceIds.GR_EPS)[token];
			break;
		case GR_OP:
			ret = context.getResources().getStringArray(ResourceIds.GR_OP)[token];
			break;
		case ROE_Yt:
			ret = context.getResources().getStringArray(ResourceIds.ROE_Yt)[token];
			break;
		case PE_Ratio:
			ret = context.getResources().getStringArray(ResourceIds.PE_Ratio)[token];
			break;
		}

		return ret;
	}
	
	/**
	 * Encodes an item as 'type#kind#token', where kind is 0 for the first group of tokens and 1
	 * for the rest; Market is always kind 0. For example, EPS (ordinal 4) with token 6 gives
	 * '4#1#6'. parseItems reads this format back by splitting on '#'.
	 */
	static public String indicatorKey(int type, int token)
	{
		String ret = "";
		IndicatorType enumvalue = IndicatorType.values()[type];
		switch(enumvalue)
		{
		case Market:
		{
			ret = type + "#0#" + token;
		}
			break;
		case Price:
		{
			if(token < 4)
				ret = type + "#0#" + token;
			else
				ret = type + "#1#" + token;
		}
			break;
		case Revenue:
		{
			if(token < 4)
				ret = type + "#0#" + token;
			else
				ret = type + "#1#" + token;
		}
			break;
		case OPM:
		{
			if(token < 4)
				ret = type + "#0#" + token;
			else
				ret = type + "#1#" + token;
		}
			break;
		case EPS:
		{
			if(token < 5)
				ret = type + "#0#" + token;
			else
				ret = type + "#1#" + token;
		}
			break;
		case GR_EPS:
		{
			if(token < 4)
				ret = type + "#0#" + token;
			else
				ret = type + "#1#" + token;
		}
			break;
		case GR_OP:
		{
			if(token < 4)
				ret = type + "#0#" + token;
			else
				ret = type + "#1#" + token;
		}
			break;
		case ROE_Yt:
		{
			if(token < 5)
				ret = type + "#0#" + token;
			else
				ret = type + "#1#" + token;
		}
			break;
		case PE_Ratio:
		{
			if(token < 4)
				ret = type + "#0#" + token;
			else
				ret = type + "#1#" + token;
		}
			break;
		}
	
		return ret;
	}
	
	/**
	 * Appends one ScreenerItem per '&'-separated key to screenerItems and returns that same list;
	 * an empty tokens string leaves it unchanged. Each key needs at least three '#'-separated
	 * integer parts. Otherwise indexing or Integer.valueOf throws, and any items already added
	 * stay in the list.
	 */
	static public List parseItems(Context context, List screenerItems, int market, int stockType, int cycle, String tokens)
	{
		if(tokens.length()!=0)
		{
			String[] tokenarray = tokens.split("&");

			for(int i=0; i<tokenarray.length; ++i)
			{
				ScreenerItem item = new ScreenerItem();
				
				// The raw key is kept on the item alongside its decoded parts.
				item.setToken(tokenarray[i]);
				
				String[] keys = tokenarray[i].split("#");
				int type = Integer.valueOf(keys[0]);
				int kind = Integer.valueOf(keys[1]);
				int token = Integer.valueOf(keys[2]);
				item.setLabel(ScreenerCriteria.indicatorLabel(context, type, token));
				// kind is taken from the key as stored and is not recomputed from the token.
				item.setKind(kind);
				item.setCondition(ScreenerCriteria.indicatorCondition(type, token, cycle));
				screenerItems.add(item);
			}
		}
		
		return screenerItems;
	}
}
