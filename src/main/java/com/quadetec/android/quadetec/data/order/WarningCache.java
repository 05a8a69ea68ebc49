/*
 * Looks up per-symbol status strings in two static maps shared by every instance and turns them
 * into warning sentences. WarningDownloader refills one of the maps on a background thread while
 * holding the class lock, and both static getters take that same lock. A lookup therefore sees
 * either the old or the new contents of a map, never a mix. buildText reads the first five
 * characters of a status as separate flags. describeStatus maps numeric codes 1 to 7 to fixed
 * phrases.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches the warning status of stocks, downloaded from the URL given on construction.
 * URLs containing "tsec" fill the TSEC map, all others the second map. Call refresh
 * to update the cache.
 */
public class WarningCache {
  static Map tsecWarnings = new HashMap();
  static Map otherWarnings = new HashMap();
  String url;
  boolean isTsec;

  public WarningCache(String url) {
    // The match is case-sensitive, so a URL containing only "TSEC" in capitals selects the other
    // map.
    if(url.contains("tsec"))
      isTsec = true;
    else
      isTsec = false;
    //Save the URL.
    this.url = url;
  }
  
  public void refresh() {
    //Start a thread to update the cached warnings.
    new Thread(new WarningDownloader(this)).start();
  }

  /**
   * Returns an empty string for an unknown symbol, and also when the stored status sets no flag.
   */
  public static synchronized String getTsecWarning(String symbolNo) {
    return (tsecWarnings.containsKey(symbolNo)) ? buildText((String)tsecWarnings.get(symbolNo)) : "";
  }
  
  public static synchronized String getWarning(String symbolNo) {
    return (otherWarnings.containsKey(symbolNo)) ? buildText((String)otherWarnings.get(symbolNo)) : "";
  }
  
  /**
   * The status needs at least five characters, or substring throws
   * StringIndexOutOfBoundsException. For example, "11000" gives "\n※此證券為處置股票、注意(警示)股票，請注意下單風險".
   */
  private static String buildText(String status) {
    String result = "";
    result = result + "\n※此證券為";
    int warningCount = 0;
    // The first character selects at most one of the values 1, 2 or 3. Each of the other four
    // positions counts only when it is exactly "1".
    if(status.substring(0,1).equals("1")){
      result = result + "處置股票、";
      warningCount++;
    } else if(status.substring(0,1).equals("2")){
      result = result + "再次處置股票、";
      warningCount++;
    } else if(status.substring(0,1).equals("3")){
      result = result + "彈性處置股票、";
      warningCount++;
    }
    if(status.substring(1,2).equals("1")){
      result = result + "注意(警示)股票、";
      warningCount++;
    }
    if(status.substring(2,3).equals("1")){
      result = result + "證券商委託申報受限股票、";
      warningCount++;
    }
    if(status.substring(3,4).equals("1")){
      result = result + "異常推介個股、";
      warningCount++;
    }
    if(status.substring(4,5).equals("1")){
      result = result + "特殊異常有價證券、";
      warningCount++;
    }
    // Removes the trailing 、 left after the last matched flag.
    if(warningCount > 0)
      result = result.substring(0, result.length()-1);
    result = result + "，請注意下單風險";
    // With no flags set, the text built so far is thrown away, so "00000" returns "".
    if(warningCount > 0)
      return result;
    else
      return "";
  }
  
  /**
   * Codes outside 1 to 7 return "". Codes 3, 5 and 7 put 注意及 in front of the phrases for codes 2,
   * 4 and 6.
   */
  public static String describeStatus(int status){
    String result = "";
    if(status == 1)
      result = "注意股票，";
    else if(status == 2)
      result = "處置股票，";
    else if(status == 3)
      result = "注意及處置股票，";
    else if(status == 4)
      result = "再次處置股票，";
    else if(status == 5)
      result = "注意及再次處置股票，";
    else if(status == 6)
      result = "彈性處置股票，";
    else if(status == 7)
      result = "注意及彈性處置股票，";
    return result;
  }
  
  /**
   * Reads the whole stream as UTF-8 in chunks of up to 1024 characters and returns "" for a null
   * stream.
   */
  public String  readStream(InputStream is) throws IOException {
    if (is != null) {
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            // Closes the stream in the finally block, so it is released even when reading throws.
            is.close();
        }
        return writer.toString();
    } else {        
        return "";
    }
  }

}
