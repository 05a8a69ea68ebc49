/*
 * Static state and entry points for equation screening searches. The static block registers
 * response handlers with ResponseRegistry. A start method sets running, clears its result list,
 * resets progress and queues a request through PacketSender. notifyResult hands the outcome to the
 * single registered listener once per search. readBits and bitAt decode bit flags from responses,
 * and resultitem is the Parcelable row type for results.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class eq_paser {
  /**
   * Cleared by startSearchWithOptions, while results is cleared by startSearch.
   */
  static List tempResults = new ArrayList();

  public static List results = new ArrayList();

  static int progress = 0;
  
  public static boolean running = false;

  private static EquationResultListener listener;

  static int pending = 0;
  
  static CommodityData source;
  
  /**
   * 0xfffe is 65534.
   */
  public static int maxResults = 0xfffe; 
  
  public static int limit;

  static {

    final MessageType TYPE_KPI = MessageType.KPI;

    // KPI messages with code 5 go to an EquationPacketHandler; the calls below give EqForCoin code
    // 1 and EqForMonth codes 0x01–0x0c each its own EquationResultHandler.
    ResponseRegistry.registerHandler(TYPE_KPI, 5, new EquationPacketHandler());
    
    ResponseRegistry.registerHandler(MessageType.EqForCoin, 0x01,
        new EquationResultHandler());
    

    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x01,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x02,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x03,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x04,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x05,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x06,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x07,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x08,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x09,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x0a,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x0b,
        new EquationResultHandler());
    ResponseRegistry.registerHandler(MessageType.EqForMonth, 0x0c,
        new EquationResultHandler());


  }

  // reads bytes as binary digits until the collected bits no longer end with "1"
  static String readBits(DecimalReader reader
      ) {
    final StringBuilder bits = new StringBuilder();
    

    while (true) {

      // Left-padding keeps each byte at eight characters, so leading zeros count. For bytes 5 then
      // 2, "00000101" ends with 1 and forces another read; "00000010" then stops it, giving 16
      // characters.
      String binary = Integer.toBinaryString(reader.readBits(8));

      while (binary.length() < 8) {
        binary = "0" + binary;
      }
      bits.append(binary);

      if (!bits.toString().endsWith("1")) {
        break;
      }
    }

    return bits.toString();
  }

  /**
   * An index past the end reads as false; for "0100", index 1 gives true and index 9 gives false.
   */
  static Boolean bitAt(final String bits, final int index) {
    return index < bits.length() ? Boolean.valueOf(bits.substring(index, index + 1)
        .equals("1")) : Boolean.valueOf(false);
  }

  public static void startSearch(Integer[] ids, String bitstr, int reference) {
    
    running  = true;
    results.clear();
    progress = 0;
    // The payload is the ids, the bit string's length, the bit string and the reference, in that
    // order.
    PacketSender.send(new EquationRequestSender(), new Object[] {
      ids, bitstr.length(), bitstr, reference
    });

  }

  public static void startSearchRange(Integer[] ids, String bitstr,
      int reference, int unit, int field1, int field2) {
    
    // Same request with datacheck false.
    startSearchWithOptions(ids, bitstr, reference, unit, field1, field2, false);
  }


  public static String getDefaultIds() {
    // '&'-joined default ids chosen by the app variant, falling back to "21&2".
    return Quadetec.isFirstVariant() ? "296&297&298" : Quadetec.isSecondVariant() ? "121&101" : "21&2";
  }
  
  public static void startSearchWithOptions(
      Integer[] ids, 
      String bitstr, 
      int reference, 
      int unit, 
      int field1, 
      int field2,
      boolean datacheck) {
    
    running  = true;
    tempResults.clear();
    progress = 0;
    // The payload extends startSearch's with unit, the two field values and datacheck, in that
    // order.
    PacketSender.send(new EquationRequestBuilder(), new Object[] {
      ids, bitstr.length(), bitstr, reference, unit, field1, field2, datacheck
    });

  }

  
  public static void setListener(EquationResultListener l) {
    listener = l;

  }
  
  static void notifyResult(int commodity, 
      int period, 
      int ref, 
      int sort, 
      List results, String datemark) {
    
    // running is cleared before the callback, so a second notify for the same search is dropped.
    // With no listener nothing is delivered and running stays true.
    if (listener != null && running ) {
      running = false;
      
      listener.onResult(commodity, period, ref, sort, results, datemark);
    }
  }
  
  public static String getResultMessage(final Context context, int count, boolean footer) {
    if(count == 0xfffe) {
      count = 0xfffe;
    }
    String msg;
    // Counts above 100 use the over-total text. replaceAll treats "count" as a pattern and
    // replaces every occurrence. footer puts a line break after each '!'.
    if(count > 100) {
    	msg = context.getResources().getString(ResourceIds2.kline_tip_reault_overTotal)
    	    .replaceAll("count", String.valueOf(count));
    	if(footer) {
      	  	msg = msg.replaceAll("!", "!\n");
      	}
    } else {
    	msg = context.getResources().getString(ResourceIds2.kline_tip_reault_Total)
    	    .replaceAll("count", String.valueOf(count));
    }
    

    return msg;
  }

  public static class resultitem implements Parcelable {

    /**
     * Used to rebuild items from a Parcel, which runs the Parcel constructor below.
     */
    public static final Parcelable.Creator CREATOR = new ResultItemCreator();

    String name = "";

    float score = 0;

    int rank = 0;

    float changeRate = 0;

    public resultitem() {
    }

    /**
     * Reads fields in the order writeToParcel writes them (name, score, rank, changeRate); the two
     * must stay aligned.
     */
    public resultitem(Parcel source) {
      this.setName(source.readString());
      this.setScore(source.readFloat());
      this.setRank(source.readInt());
      this.setChangeRate(source.readFloat());
    }

    /**
     * rank and changeRate keep their default 0 here, and the three-argument constructor leaves
     * changeRate at 0.
     */
    public resultitem(String name, float score) {
      this.setName(name);
      this.setScore(score);
    }

    public resultitem(String name, float score, int rank) {
      this.setName(name);
      this.setScore(score);
      this.setRank(rank);
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    /**
     * The symbol id is the name field itself.
     */
    public String getSymbolId() {
      return name;
    }

    public float getScore() {
      return score;
    }

    public void setScore(float score) {
      this.score = score;
    }

    public int getRank() {
      return rank;
    }

    public void setRank(int rank) {
      this.rank = rank;
    }

    public float getChangeRate() {
      return changeRate;
    }

    public void setChangeRate(float changeRate) {
      this.changeRate = changeRate;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.getName());
      dest.writeFloat(this.getScore());
      dest.writeInt(this.getRank());
      dest.writeFloat(this.getChangeRate());
    }
  }
}
