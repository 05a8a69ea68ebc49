/*
 * Holds the session's server settings and feature permissions in one shared instance, which a
 * static initializer creates with every feature off. applyFlagBytes unpacks a server reply's flag
 * bytes into the individual switches. The portfolio size limit is persisted in its own
 * SharedPreferences file and re-read on each get, with a default that depends on the edition.
 * reset and setInstance(null) both replace the shared object with a fresh default one.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadetec.android.quadetec.Quadetec;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig
{
  /**
   * Filled lazily from Quadetec.getAppContext by the portfolio limit methods; while it stays null,
   * those methods work only on the in-memory field.
   */
  private static Context appContext = null;
  
  private static List cacheList = new ArrayList();
  private static List historyList = new ArrayList();
  
  private String accountId = "";
  private String sessionToken = "";
  private String loginName = "";
  private String serverAddress = "";
  
  private int maxPortfolioItems = 0;
  
  private final boolean defaultEnabled = true;
  
  private boolean marketDataEnabled = false;
  private boolean newsEnabled = false;
  private boolean chartEnabled = false;
  private boolean alertsEnabled = false;
  private boolean tradeEnabled = false;
  private boolean levelTwoEnabled = false;
  private boolean sendLog = false;
  private boolean priceAlertEnabled = false;
  private boolean bookEnabled = false;
  
  private boolean hkEnabled = false;
  private boolean usEnabled = false;
  private boolean cnEnabled = false;
  
  private boolean futuresEnabled = false;
  private boolean optionsEnabled = false;
  
  /**
   * Mirrors chartEnabled: it takes its first value from that field and is rewritten by every
   * setChartEnabled call.
   */
  private boolean sessionFlag = this.chartEnabled;
  
  private boolean vipFlag = false;
  
  private boolean pushEnabled = false;
  
  private boolean fullAccess = false;
  
  private boolean premiumFlag = false;
  
  private static ServerConfig instance = null;

  static {
    // Runs after the static field initializers above it, including the null assignment to
    // instance, so the instance built here stays in place and getInstance returns non-null from
    // class load on.
    reset();
  }
  
  public ServerConfig()
  {  
  }  
  
  public static void reset()
  {    
    createDefaults();    
  }
  
  private static void createDefaults()
  {
    // A new object replaces the shared one, so any reference taken earlier from getInstance keeps
    // its old values after a reset.
    ServerConfig cfg = new ServerConfig();
    
    cfg.setAccountId("");
    cfg.setSessionToken("");
    cfg.setLoginName("");
    cfg.setServerAddress("quotes.example:2153");
    
    cfg.marketDataEnabled = false;
    cfg.newsEnabled = false;
    cfg.chartEnabled = false;
    cfg.alertsEnabled = false;
    cfg.tradeEnabled = false;
    cfg.levelTwoEnabled = false;
    cfg.sendLog = false;
    cfg.priceAlertEnabled = false;
    cfg.bookEnabled = false;
    
    cfg.hkEnabled = false;
    cfg.usEnabled = false;
    cfg.cnEnabled = false;
   
    cfg.futuresEnabled = false;
    cfg.optionsEnabled = false;
    
    cfg.sessionFlag = cfg.chartEnabled;
    cfg.vipFlag = false;
    
    cfg.pushEnabled = false;
    
    cfg.fullAccess = false;
    
    instance = cfg;
  }
  
  public void setMarketDataEnabled(boolean flag)
  {
    this.marketDataEnabled = flag;
  }
  
  public void setNewsEnabled(boolean flag)
  {
    this.newsEnabled = flag;
  }
  
  public void setChartEnabled(boolean flag)
  {
    this.chartEnabled = flag;
    this.sessionFlag = this.chartEnabled;
  }
  
  public boolean isChartEnabled()
  {
    return this.chartEnabled;    
  }
  
  public void setAlertsEnabled(boolean flag)
  {
    this.alertsEnabled = flag;
  }
  
  public boolean isAlertsEnabled()
  {
    return this.alertsEnabled;
  }
  
  public void setTradeEnabled(boolean flag)
  {
    this.tradeEnabled = flag;
  }
  
  public void setLevelTwoEnabled(boolean flag)
  {
    this.levelTwoEnabled = flag;
  }
  
  public boolean isLevelTwoEnabled()
  {
    return this.levelTwoEnabled;
  }
  
  public void setSendLog(boolean flag)
  {
    this.sendLog = flag;
  }
  
  public void setPriceAlertEnabled(boolean flag)
  {
    this.priceAlertEnabled = flag; 
  }
  
  public void setBookEnabled(boolean flag)
  {
    this.bookEnabled = flag; 
  }
  
  public void setHkEnabled(boolean flag)
  {
    this.hkEnabled = flag;
  }
  
  public void setUsEnabled(boolean flag)
  {
    this.usEnabled = flag;
  }
  
  public void setCnEnabled(boolean flag)
  {
    this.cnEnabled = flag;
  }
  
  public void setFuturesEnabled(boolean flag)
  {
    this.futuresEnabled = flag;
  }
  
  public void setOptionsEnabled(boolean flag)
  {
    this.optionsEnabled = flag;
  }
  
  public boolean isSessionFlag() {
    return this.sessionFlag;
  }
  
  public void setAccountId(String id)
  {
    this.accountId = id;
  }
  
  public void setSessionToken(String token)
  {
    this.sessionToken = token;
  }
  
  public void setLoginName(String loginName)
  {
    this.loginName = loginName;
  }
  
  public void setServerAddress(String address)
  {
    this.serverAddress = address;
  }
  
  public void setMaxPortfolioItems(int count)
  {
    this.maxPortfolioItems = count;

    if (appContext == null) {
      appContext = Quadetec.getAppContext();
    }
    
    if (appContext != null) {
      // Mode 0 is Context.MODE_PRIVATE; the limit lives in the separate "ProductService" file
      // rather than in the main app preferences.
      SharedPreferences counts = appContext.
          getSharedPreferences("ProductService", 0);
      SharedPreferences.Editor prefs = counts.edit();
      prefs.putInt("maxCountOfPortfolioItems", this.maxPortfolioItems);
      prefs.commit();
    }
  }
  
  public int getMaxPortfolioItems() {
    if (appContext == null) {
      appContext = Quadetec.getAppContext();
    }
    
    if (appContext != null) {
      SharedPreferences counts = appContext.
          getSharedPreferences("ProductService", 0);
      // the default limit depends on the app edition
      if (!Quadetec.isLargePortfolioEdition() && !Quadetec.isLargePortfolioPartnerEdition())
      {
        if ((Quadetec.isMediumPortfolioEdition()) || (Quadetec.isMediumPortfolioPartnerEdition())) {
          this.maxPortfolioItems = counts.getInt("maxCountOfPortfolioItems", 60);
        } else
          this.maxPortfolioItems = counts.getInt("maxCountOfPortfolioItems", 20);   
      }
      else {
        this.maxPortfolioItems = counts.getInt("maxCountOfPortfolioItems", 100);
      }
    }
    // Without a context, the last value set or read is returned, which starts at 0.
    return this.maxPortfolioItems;
  }
  
  // Reads the feature flags from up to three bytes, highest bit first
  public void applyFlagBytes(byte[] flagBytes)
  {
    // Bytes are read by index: fewer than three leave the later flags untouched, an empty array
    // changes nothing, and a fourth byte ends the loop.
    for (int i = 0; i < flagBytes.length; i++)
    {
      if (i == 0) {
        // For example, a first byte of 0x50 turns on market data and chart (and with it the
        // session flag) and turns off the other five switches.
        setMarketDataEnabled((flagBytes[i] & 0x40) > 0);
        setNewsEnabled((flagBytes[i] & 0x20) > 0);
        setChartEnabled((flagBytes[i] & 0x10) > 0);
        setAlertsEnabled((flagBytes[i] & 0x8) > 0);
        setTradeEnabled((flagBytes[i] & 0x4) > 0);
        setLevelTwoEnabled((flagBytes[i] & 0x2) > 0);
        setSendLog((flagBytes[i] & 0x1) > 0);
      }
      else if (i == 1) {
        // The masks test correctly even for negative bytes, because promoting a byte to int keeps
        // its low eight bits; 0x80 here enables price alerts.
        setPriceAlertEnabled((flagBytes[i] & 0x80) > 0);
        setBookEnabled((flagBytes[i] & 0x40) > 0);
        setHkEnabled((flagBytes[i] & 0x20) > 0);
        setUsEnabled((flagBytes[i] & 0x10) > 0);
        setCnEnabled((flagBytes[i] & 0x8) > 0);
        setFuturesEnabled((flagBytes[i] & 0x4) > 0);
        setOptionsEnabled((flagBytes[i] & 0x2) > 0);
        setVipFlag((flagBytes[i] & 0x1) > 0);
      }
      else if (i == 2) {
        setPushEnabled((flagBytes[i] & 0x80) > 0);
        setFullAccess((flagBytes[i] & 0x40) > 0);
      }
      else {
        return;
      }    
    }
  }
  
  public static ServerConfig getInstance()
  {
    return instance;
  }
  
  public static void setInstance(ServerConfig inInstance)
  {
    // Passing null rebuilds the defaults rather than leaving the instance empty.
    if (inInstance == null) {
      reset();
    } else
      instance = inInstance;
  }
  
  public void setVipFlag(boolean flag) {
    this.vipFlag = flag;
  }
  
  public void setPushEnabled(boolean flag) {
    this.pushEnabled = flag;
  }
  
  public boolean isPushEnabled() {
    return this.pushEnabled;
  }
  
  public void setFullAccess(boolean flag) {
    this.fullAccess = flag;
  }
  
  public boolean isPremiumFlag() {
    return this.premiumFlag;
  }
}
