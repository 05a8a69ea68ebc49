/*
 * Static helpers that build ConditionItem and EquationRule2 objects and turn lists of items into
 * display text, using rows looked up in a shared TagDb. Every lookup opens the database lazily
 * through openDatabase and reads rows by id or by tag type. formatItem and formatEquation close it
 * when they finish, so the next lookup reopens it. formatEquation walks an item list, sending runs
 * of operators through formatItem and other items through describeItem; describeItem may create a
 * shared EquationTagManager that formatEquation closes. Aggregate and period label tables are
 * cached in static fields on first use.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.Cursor;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.equationscreener.eq_market;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquationHelper {

	 /**
	  * Shared by every lookup; null means closed, and openDatabase then creates a new TagDb on
	  * demand.
	  */
	 static TagDb database;
	 
	 /**
	  * Created by describeItem for function 35, then closed and cleared at the end of
	  * formatEquation.
	  */
	 static EquationTagManager marketHelper;
	 
	 /**
	  * Index 0 is empty, so aggregate codes 1 to 4 index the eq_min, eq_max, eq_sum and eq_avg
	  * strings directly; built once from the first context's resources and reused afterward.
	  */
	 static String[] aggregateNames;
	 
	 /**
	  * Row 0 holds the eq_day to eq_year resource strings and row 1 the letters D, W, M, Q, Y; an
	  * item's period code picks the column, so it must be 0 to 4.
	  */
	 static String[][] periodNames;

	 /**
	  * Does nothing when already open, so every query method can call it first.
	  */
	 public static void openDatabase(Context context) {
		 
		 if(database == null) {
			 database = new TagDb(context);
		 }
	 }

	 /**
	  * Nulling the field makes the next openDatabase build a fresh TagDb instead of reusing a
	  * closed one.
	  */
	 public static void closeDatabase() {
		 
		 if(database != null) {
			 database.close();
			 database = null;
		 }
	 }
	 
	 /**
	  * These ids get their name placeholders filled and a trailing '(' in both formatItem and
	  * describeItem.
	  */
	 public static boolean isWindowFunction(int functionId) {
		 
		 return functionId==20 ||
				functionId==21 ||
				functionId==116;
	 }
	 
	 /**
	  * Assigns each argument to the matching public field; the arrays are stored as given, by
	  * reference.
	  */
	 public static EquationRule2 createRule(int type, int param, String name, String desc, int unit, int[] vals, int[] refs, int flag) {
		 
        EquationRule2 item = new EquationRule2();
        
        item.type= type;
        item.param = param;
        item.name = name;
        item.description = desc;
        item.unit = unit;
        item.values = vals;
        item.refs =refs;
        item.flag=flag;      
		return item;
		}
	 
	 /**
	  * Function id 36 marks a literal text item, which formatEquation prints from getText without
	  * a database lookup.
	  */
	 public static ConditionItem createTextItem(String text) {

		 ConditionItem item = new ConditionItem(); 
		 item.setFunctionId(36);
		 item.setOffset(0);
		 item.setRange(0);
		 item.setParameter(0);
		 item.setPeriod(0);
		 item.setAggregate(0);
		 item.setText(text);
		 
		 return item;
	 }

	/**
	 * Arguments are stored by position, not by name: number becomes the offset, agg the range,
	 * refid the parameter, window the period and period the aggregate.
	 */
	public static ConditionItem createItemWithText(
			int formulaid, int number, int agg, int refid, int window, int period,
			String text) {
		ConditionItem item = new ConditionItem();        
        item.setFunctionId(formulaid);
        item.setOffset(number);
        item.setRange(agg);
        item.setParameter(refid);
        item.setPeriod(window);
        item.setAggregate(period);
        item.setText(text);
		return item;
	}

	
	 public static ConditionItem createItem(int formulaid, int number, int agg, int refid, int window, int period) {
		 
		ConditionItem item = new ConditionItem();
        
        item.setFunctionId(formulaid);
        item.setOffset(number);
        item.setRange(agg);
        item.setParameter(refid);
        item.setPeriod(window);
        item.setAggregate(period);
        
		return item;
	}
	 
	 /**
	  * Function id 0 renders as an empty string in both formatItem and describeItem.
	  */
	 public static ConditionItem createEmptyItem() {
		 
		 ConditionItem item = new ConditionItem();
		 
		 item.setFunctionId(0);
		 item.setOffset(0);
		 item.setRange(0);
		 item.setParameter(0);
		 item.setPeriod(0);
		 item.setAggregate(0);
		 
		 return item;
	 }

	public static List createEmptyItemList() {
		List list = new ArrayList();
		list.add(createEmptyItem());
		return list;
	}

	/**
	 * Takes column 2 of the first row whose column 0 equals id, or an empty string when none
	 * matches; id 62 always gets a fixed name whatever the database holds.
	 */
	public static String getEquationName(Context context, final int id) {
		
		openDatabase(context);

		String name = "";
		Cursor c = database.queryById(id);
		// After moveToFirst on an empty cursor, isAfterLast is already true, so the loop is
		// skipped and the default is returned.
		c.moveToFirst();

		while(!c.isAfterLast()) {
			
			if(c.getInt(0) == id) {
				
				name = c.getString(2);
				break;
			}
			
			c.moveToNext();
		}
		
		if(id==62)
		{
			name ="外資持比";
		}
		c.close();
		return name;
	}
	
	/**
	 * Same row scan as getEquationName, but returns column 3 and has no id override.
	 */
	public static String getEquationDescription(Context context, final int id) {
		
		openDatabase(context);

		String desc = "";
		Cursor c = database.queryById(id);
		c.moveToFirst();
		while(!c.isAfterLast()) {
			
			if(c.getInt(0) == id) {
				
				desc = c.getString(3);
				break;
			}
			
			c.moveToNext();
		}
		
		c.close();
		return desc;
	}	
	
	/**
	 * Returns column 1 of the matching row, or -1 when no row matches.
	 */
	public static int getEquationValue(Context context, int id) {
		openDatabase(context);
		
		int value = -1;
		Cursor c = database.queryById(id);
		c.moveToFirst();
		while(!c.isAfterLast()) {
			
			if(c.getInt(0) == id) {
				
				value = c.getInt(1);
				break;
			}
			
			c.moveToNext();
		}	
		
		c.close();
		return value;
	}
	
	/**
	 * Splits column 5 on '&' into a three-slot array; slots without a value stay 0, so '5&10'
	 * gives {5, 10, 0}.
	 */
	public static int[] getEquationParams(Context context, int id) {
		
		openDatabase(context);

		Cursor c = database.queryById(id);
		
		int[] params = new int[3];
		
		c.moveToFirst();
		while(!c.isAfterLast()) {
			
			if(c.getInt(0) == id) {
				
				String param = c.getString(5);
				
				String[] values = param.split("&");
				
				
				for(int i=0; i<values.length ; i++) {
		              if(values[i] != null) {
		            	  params[i] = Integer.parseInt(values[i]);
		              }
				}

				break;
			}
			
			c.moveToNext();
		}
		
		c.close();
		
		return params;
	}
	
	/**
	 * This scan has no break; refs is cleared on each matching row, so the last match's column 6
	 * wins, and no match returns an empty list.
	 */
	public static List getEquationRefs(Context context, int id) {
		
		openDatabase(context);

		Cursor c = database.queryById(id);
		
		List refs = new ArrayList();
		
		c.moveToFirst();
		while(!c.isAfterLast()) {
			
			if(c.getInt(0) == id) {
				
				String refstr = c.getString(6);
				
				String[] values = refstr.split("&");
				
				refs.clear();
				
				for(int i=0; i<values.length ; i++) {

					refs.add(Integer.parseInt(values[i]));
				}
			}
			
			c.moveToNext();
		}
		
		c.close();
		
		return refs;
	}
	
	/**
	 * Returns maps with keys 'text' (column 2 with %s and %d removed) and 'id' (column 0 as a
	 * string) for rows of the tag type, skipping ids in removeList; a null removeList skips
	 * nothing.
	 */
	public static List buildOptionList(Context context, int tagType, List removeList) {
		
		//result list
		List list = new ArrayList();
		
		//open db
		openDatabase(context);
		
		Cursor c = database.queryByTagType(tagType);
		
		c.moveToFirst();
		while(!c.isAfterLast()) {
			
            // Re-checks column 7 so only rows of exactly this tag type are kept.
            if(c.getInt(7) == tagType) {
            	
            	int id = c.getInt(0);
            	
            	// contains receives an autoboxed Integer, so removeList must hold Integer values
            	// to match.
            	if(removeList == null || !removeList.contains(id)) {
            	
				Map item = new HashMap();
				
				String key = c.getString(2).replace("%s", "").replace("%d", "");
				
				if(id == 62)
					key="外資持比";
			    
				item.put("text", key);
				item.put("id", new Integer(c.getInt(0)).toString());
				
				list.add(item);
            	}
			}
			
			c.moveToNext();
		}
		
		c.close();		
		return list;
	}
	
	/**
	 * Starts from the database name: window ids get the parameter and period filled in; ids from
	 * 37 up go to formatFunctionItem; ids 14, 15 and 0, and id 1 with parameter 0 to 4, become
	 * fixed strings; any other id keeps the raw name.
	 */
	public static String formatItem(Context context, ConditionItem item) {

		if(aggregateNames == null) {
			
			aggregateNames = new String[] {"",
					context.getResources().getString(ResourceIds2.eq_min),
					context.getResources().getString(ResourceIds2.eq_max),
					context.getResources().getString(ResourceIds2.eq_sum),
					context.getResources().getString(ResourceIds2.eq_avg)};
		}

		if(periodNames == null) {
			
			periodNames = new String[][] {{context.getResources().getString(ResourceIds2.eq_day),
					context.getResources().getString(ResourceIds2.eq_week),
					context.getResources().getString(ResourceIds2.eq_month),
					context.getResources().getString(ResourceIds2.eq_season),
					context.getResources().getString(ResourceIds2.eq_year)},
					{"D", "W", "M", "Q", "Y"}};
		}
		
		String text = getEquationName(context, item.getFunctionId());
		
		if(isWindowFunction(item.getFunctionId())) {
						
			text = text.replace("%d", new Integer(item.getParameter()).toString());
			// Example: name 'X%d%s' with parameter 5 and period 0 gives 'X5', then the eq_day
			// string, then '('.
			text = text.replace("%s", periodNames[0][item.getPeriod()]);
			text = new StringBuilder(text).append("(").toString();
		}
		else if(item.getFunctionId() >= 37 && !isWindowFunction(item.getFunctionId())) {
			
			text = formatFunctionItem(context, item, text);
		}		
		else if(item.getFunctionId() == 14) {
			
			text = "(";			
		}	
		else if(item.getFunctionId() == 15) {
			
			text = "如果(";			
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==0) {
			
			text = ")";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==1) {
			
			text = ")成立(";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==2) {
			
			text = ")否則(";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==3) {
			
			text = ")";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==4) {
			
			text = ")";
		}
		else if(item.getFunctionId() == 0) {
					
			text = "";
		}

		// Closes after every call; formatEquation calls this once per operator item, so each call
		// reopens the database through getEquationName.
		closeDatabase();

		return text;
	}		

	/**
	 * Returns prefix + suffix + name. The prefix is offset, period label and eq_before when the
	 * offset is nonzero. The suffix is eq_near, range and period label when the range is nonzero.
	 * The name gets its placeholders filled and the aggregate label appended.
	 */
	public static String formatFunctionItem(Context context, ConditionItem item, String text) {
		if(aggregateNames == null) {
			
			aggregateNames = new String[] {"",
					context.getResources().getString(ResourceIds2.eq_min),
					context.getResources().getString(ResourceIds2.eq_max),
					context.getResources().getString(ResourceIds2.eq_sum),
					context.getResources().getString(ResourceIds2.eq_avg)};
		}

		if(periodNames == null) {
			
			periodNames = new String[][] {{context.getResources().getString(ResourceIds2.eq_day),
					context.getResources().getString(ResourceIds2.eq_week),
					context.getResources().getString(ResourceIds2.eq_month),
					context.getResources().getString(ResourceIds2.eq_season),
					context.getResources().getString(ResourceIds2.eq_year)},
					{"D", "W", "M", "Q", "Y"}};
		}	
		
		// Example: offset 3, range 0, period 1, aggregate 2 and name 'X%s' give '3', the eq_week
		// string and eq_before, followed by 'X', the eq_week string and eq_max.
		String prefix = item.getOffset() == 0 ? "" :
				new StringBuilder().append(item.getOffset())
				.append(periodNames[0][item.getPeriod()])
				.append(context.getResources().getString(ResourceIds2.eq_before)).toString();
		
		String suffix = item.getRange() == 0 ? "" :
				new StringBuilder().append(context.getResources().getString(ResourceIds2.eq_near))
				.append(item.getRange()).append(periodNames[0][item.getPeriod()]).toString();
		
		// Function 68 drops the '%d%s' pair entirely instead of filling it.
		if(item.getFunctionId() != 68)
		{	
		  // A zero parameter leaves any %d in the name untouched.
		  if(item.getParameter()==0)
		  {
		    text = "" +text;
		  }
		  else
		  {
		     text = text.replace("%d", new Integer(item.getParameter()).toString());
		  }
		  text = text.replace("%s", periodNames[0][item.getPeriod()]);
		}
		else
		{
			text = text.replace("%d%s", "");
		}

		// Aggregate 0, or any code above 4, appends nothing.
		switch(item.getAggregate()) {
		
		    case 1:
			    text = new StringBuilder(text).append(aggregateNames[1]).toString();
			    break;
			    
		    case 2:
			    text = new StringBuilder(text).append(aggregateNames[2]).toString();
			    break;
			    
		    case 3:		    
			    text = new StringBuilder(text).append(aggregateNames[3]).toString();
			    break;
			    
		    case 4:
			    text = new StringBuilder(text).append(aggregateNames[4]).toString();
			    break;
		}
		
		return new StringBuilder(prefix).append(suffix).append(text).toString();
		
	}	
	
	/**
	 * Works left to right. Ids 14 and 15 go through describeItem with no trailing space. Each run
	 * of consecutive ids 2 to 12 is joined through formatItem into one token plus a space. Id 36
	 * is printed from its stored text. Everything else goes through describeItem plus a space.
	 */
	public static String formatEquation(Context context, List equation) {
		
		String out = "";
		
		//sequence of OP
		String op = "";
		
		// The index advances inside each branch, because the operator branch can consume several
		// items.
		for(int i=0;i<equation.size();) {
			
            if(((ConditionItem)equation.get(i)).getFunctionId() == 15) {
            			
				out = new StringBuilder(out).append(describeItem(context, (ConditionItem) equation.get(i))).toString();				
			
				i++;
				continue;				
			}
			else if(((ConditionItem)equation.get(i)).getFunctionId() == 14) {
            
				out = new StringBuilder(out).append(describeItem(context, (ConditionItem) equation.get(i))).toString();
				
				i++;				
				continue;
			}
			else if(((ConditionItem)equation.get(i)).getFunctionId() >= 2 &&
					((ConditionItem)equation.get(i)).getFunctionId() <= 12) {
				
				op = "";			
				
				// The bounds check after i++ ends the run at the end of the list before get is
				// called again.
				while(((ConditionItem)equation.get(i)).getFunctionId() >= 2 &&
					  ((ConditionItem)equation.get(i)).getFunctionId() <= 12) {
					
					op = new StringBuilder(op).append(formatItem(context, (ConditionItem) equation.get(i))).toString();

					i++;					
					
					if(i >= equation.size()) {
						
						break;
					}
				}
				out = new StringBuilder(out).append(op).append(" ").toString();
			}
			else if(((ConditionItem)equation.get(i)).getFunctionId() == 36) {
				out = new StringBuilder(out).append(((ConditionItem)equation.get(i)).getText()).append(" ").toString();
				i++;
			}
			else {

		   out = new StringBuilder(out).append(describeItem(context, (ConditionItem) equation.get(i)))
            .append(" ").toString();
			   
			i++;				
			}
		}
		
		// Released here because describeItem creates it lazily and never closes it.
		if(marketHelper != null) {		
			marketHelper.close();
			marketHelper = null;
		}
		
		closeDatabase();
		
		return out;
		
	} 
	
	/**
	 * Builds text from the item's database description and leaves the database open. Window ids
	 * and id 35 adjust the description; ids from 37 up return an encoded form; ids 14, 15 and 0,
	 * and id 1 with parameter 0 to 4, return fixed strings; other ids return the description
	 * unchanged.
	 */
	public static String describeItem(Context context, ConditionItem item) {
		if(aggregateNames == null) {
			
			aggregateNames = new String[] {"",
					context.getResources().getString(ResourceIds2.eq_min),
					context.getResources().getString(ResourceIds2.eq_max),
					context.getResources().getString(ResourceIds2.eq_sum),
					context.getResources().getString(ResourceIds2.eq_avg)};
		}

		if(periodNames == null) {
			
			periodNames = new String[][] {{context.getResources().getString(ResourceIds2.eq_day),
					context.getResources().getString(ResourceIds2.eq_week),
					context.getResources().getString(ResourceIds2.eq_month),
					context.getResources().getString(ResourceIds2.eq_season),
					context.getResources().getString(ResourceIds2.eq_year)},
					{"D", "W", "M", "Q", "Y"}};
		}
		
		String text = getEquationDescription(context, item.getFunctionId());
		
		if(isWindowFunction(item.getFunctionId())) {			
						
			text = text.replace("%d", new Integer(item.getParameter()).toString());
			text = text.replace("%s", periodNames[0][item.getPeriod()]);
			text = new StringBuilder(text).append("(").toString();
		}
		else if(item.getFunctionId() == 35) {
			
			// Only market type 0 replaces the description; any other type keeps it.
			switch(eq_market.marketType) {
				
			case 0:
				if(marketHelper == null) {
					
					marketHelper = new EquationTagManager(context);
				}
				
				text = marketHelper.getAirText(item.getParameter());			
				break;
			}
		}
		else if(item.getFunctionId() >= 37 && !isWindowFunction(item.getFunctionId())) {
			
			// Example: period 0, offset 5, parameter 10, aggregate 4, range 20 and description
			// 'X%d%s' give 'D5X', then 'D5X10', then 'AVG20(D5X10)'.
			text = text.replaceAll("%d|%s", "");
			
			String temp = new StringBuilder().append(periodNames[1][item.getPeriod()])
					.append(item.getOffset()).append(text).toString();			
						
			if(item.getParameter() == 0) {
				
				temp = "" + temp;
			}
			else {
				
				temp = new StringBuilder(temp).append(item.getParameter()).toString();
			}			
		
			// these functions carry the daily indicator parameter as a suffix
      if(item.getFunctionId() == 106){
        temp = new StringBuilder(temp).append("_").append(TaIndicator.SD.getValue(Period.DAILY)).toString();
      }
      else if(item.getFunctionId() == 107){
        temp = new StringBuilder(temp).append("_").append(TaIndicator.SD.getValue(Period.DAILY)).toString();
      }
      else if(item.getFunctionId() == 109){
        temp = new StringBuilder(temp).append("_").append(TaIndicator.COEF.getValue(Period.DAILY)).toString();
      }
      else if(item.getFunctionId() == 110){
        temp = new StringBuilder(temp).append("_").append(TaIndicator.COEF.getValue(Period.DAILY)).toString();
      }

			// Aggregate 0, or any code above 4, returns temp without a wrapper.
			switch(item.getAggregate()) {
			
			    case 1:
				    temp = new StringBuilder("MIN").append(item.getRange()).append("(").append(temp).append(")").toString();
				    break;
				    
			    case 2:
				    temp = new StringBuilder("MAX").append(item.getRange()).append("(").append(temp).append(")").toString();
				    break;
				    
			    case 3:		    
				    temp = new StringBuilder("SUM").append(item.getRange()).append("(").append(temp).append(")").toString();
				    break;
				    
			    case 4:
				    temp = new StringBuilder("AVG").append(item.getRange()).append("(").append(temp).append(")").toString();
				    break;
			}
			
			return temp;
		}
		else if(item.getFunctionId() == 14) {
			
			return "(";
		}
		else if(item.getFunctionId() == 15) {
			
			return "if( ";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==0) {
			
			return " ) ";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==1) {
			
			return ")then(";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==2) {
			
			return ")else(";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==3) {
			
			return ")end ";
		}
		else if(item.getFunctionId() == 1 && item.getParameter()==4) {
			
			return ")";
		}
		else if(item.getFunctionId() == 0) {
					
			return "";
		}
		
		return text;		
	}		
	 
}
