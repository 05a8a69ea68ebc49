/*
 * One alert read from alert.xml; its fields are filled by IdTagParser, TypeTagParser and
 * NameTagParser.
 */
package com.quadetec.android.quadetec.data.alert2;

public class AlertRecord {
	  int id;
	  String type;
	  String name;
	  
	  public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
	  
	  AlertRecord()
	  {
	  }
}
