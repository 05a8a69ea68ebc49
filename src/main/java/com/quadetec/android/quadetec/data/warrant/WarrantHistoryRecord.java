/*
 * Holds one day of warrant volatility history: a packed 16-bit date and eight float readings named
 * after the WHDATA columns. loadHistory creates one record for each matching table row, fills it
 * through the setters and collects the records into the list it returns. The owner reference is
 * stored but not read anywhere in this class.
 */
package com.quadetec.android.quadetec.data.warrant;

public class WarrantHistoryRecord {

	/**
	 * Loader that created the record; set once in the constructor.
	 */
	final WarrantHistoryLoader owner;
    /**
     * Packed date, with years since 1960 from bit 9, the month in bits 5 to 8 and the day in bits
     * 0 to 4. It is a signed short, so later years read back negative unless masked with 0xFFFF.
     */
    short date;
    float hv30;
    float hv60;
    float hv90;
    float hv120;
    float iv;
    float siv;
    float biv;
    float outVol;
	
    

    public WarrantHistoryRecord(WarrantHistoryLoader owner){
    	this.owner = owner;
    }
    
    public void setDate(short date) {
          this.date = date;
    }
  
    public void setHv30(float hv30) {
          this.hv30 = hv30;
    }
  
    public void setHv60(float hv60) {
          this.hv60 = hv60;
    }
  
    public void setHv90(float hv90) {
          this.hv90 = hv90;
    }

  
    public void setHv120(float hv120) {
          this.hv120 = hv120;
    }

    public void setIv(float iv) {
          this.iv = iv;
    }

 
    public void setSiv(float siv) {
          this.siv = siv;
    }

  
    public void setBiv(float biv) {
          this.biv = biv;
    }

    public void setOutVol(float outVol) {
          this.outVol = outVol;
    }
   
    /**
     * Returns the date in signed form, exactly as read from the table.
     */
    public short getDate() {
          return date;
    }

    public float getHv30() {
          return hv30;
    }
  
    public float getHv60() {
          return hv60;
    }
  
    public float getHv90() {
          return hv90;
    }

    public float getHv120() {
          return hv120;
    }

    public float getIv() {
          return iv;
    }

    public float getSiv() {
          return siv;
    }

    public float getBiv() {
          return biv;
    }
 
    public float getOutVol() {
          return outVol;
    }

    
	
}
