/*
 * Keeps the app's persistent user settings in one private SharedPreferences file, with a typed
 * getter and setter for each setting. Every setter writes through one shared editor and commits at
 * once. Every getter supplies a default, and some of those defaults depend on the app edition
 * reported by Quadetec. Beyond plain values, it keeps an "&"-joined list of walkthrough screen
 * names whose flags can be set together, and a "\t"-delimited list of recently used products that
 * is capped, with evicted products losing their cached chart and detail data. Get the object
 * through getInstance, which builds it only once.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;
import com.quadetec.android.resources.ResourceIds;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class AppPreferences
{
  /**
   * Both are fixed at construction and the editor is reused for every write; since each setter
   * calls commit right after its put, no change waits for a later flush.
   */
  private SharedPreferences sharedPrefs;
  private SharedPreferences.Editor prefsEditor;
  /**
   * Created on the first getInstance call from that call's context; later calls return the same
   * object and ignore the context they pass.
   */
  private static AppPreferences instance = null;

  private final String connectionStateKey = "connectionState";
  private final String prefsName = "Q98_SharedPreferences";
  private final String themeKey = "AppTheme";
  private final String lastLoginDateKey = "LastLoginDate";
  private final String needToRegisterKey = "needToRegister";
  private final String branchIndicatorKey = "branchIndicator";
  private final String branchGroup1Key = "branchGroup1";
  private final String branchGroup2Key = "branchGroup2";
  private final String branchGroup3Key = "branchGroup3";
  private final String branchGroup4Key = "branchGroup4";
  private final String branchGroup5Key = "branchGroup5";
  private final String walkThroughKey = "show_walk_trough";
  private final String emailKey = "email";
  private final String accountTypeKey = "accountType";
  private final String serviceIpKey = "serviceIP";
  private final String servicePortKey = "servicePort";
  private final String queryIpKey = "queryIP";
  private final String queryPortKey = "queryPort";
  private final String tokenKey = "token";
  private final String expiredKey = "expired";
  private final String pointKey = "point";
  private final String balanceDateTimeKey = "balanceDateTime";
  private final String accountExpiredKey = "accountExpired";
  private final String candleStickScaleKey = "CandleStickScale";
  private final String explanationViewKey = "ExplanationView";
  private final String techPeriodKey = "TechPeriod";
  private final String techActionPeriodKey = "TechActionPeriod";
  private final String candlestickPeriodKey = "CandlestickPeriod";
  private final String candlestickSessionKey = "CandlestickSession";
  private final String cacheStringKey = "CacheString";
  private final String trendPeriodKey = "TrendPeriod";
  private final String branchRankStartDateKey = "BranchRankStartDate";
  private final String branchRankEndDateKey = "BranchRankEndtDate";
  private final String branchRankCalKey = "BranchRankCal";
  private final String branchRankDateRangeKey = "BranchRankDateRange";
  private final String branchRankNumKey = "BranchRankNum";
  private final String branchRankKey = "BranchRank";
  private final String adKey = "Ad";
  private final String bookKey = "Book";
  private final String diypatternDontTipKey = "diypattern_dont_tip";
  private final String homepagerKey = "homepager";
  private final String payAccountKey = "PayAccount";
  private final String patternsTipsKey = "patternstips";
  private final String ctsKey = "CTS";
  private final String wallpaperKey = "wallpaper";

  private AppPreferences(Context context)
  {
    // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
    this.sharedPrefs = context.getSharedPreferences(
            "Q98_SharedPreferences", 0);
    this.prefsEditor = this.sharedPrefs.edit();
  }

  public static AppPreferences getInstance(Context context)
  {
    if (instance == null) {
      instance = new AppPreferences(context);
    }

    return instance;
  }  

  public void setConnectionState(int state) {
    this.prefsEditor.putInt("connectionState", state);
    // commit writes to storage on the calling thread before returning, and every setter below
    // follows the same put-then-commit pattern.
    this.prefsEditor.commit();
  }

  public int getConnectionState() {
    int defValue = 0;
    // The default is 1 only for an edition that is none of the preset-account kinds and either
    // lacks offline mode or does not default to it; every other edition defaults to 0. A stored
    // value overrides either default.
    if ((!Quadetec.isPresetAccountEdition()) && (!Quadetec.isPresetAccountPartnerEdition()) && (!Quadetec.isPresetAccountTrialEdition()) && ((!Quadetec.isOfflineModeSupported()) || (!Quadetec.isOfflineModeDefault()))) {
      defValue = 1;
    }
    return this.sharedPrefs.getInt("connectionState", defValue);
  }

  public void setLastLoginDate(String str) {
    this.prefsEditor.putString("LastLoginDate", str);
    this.prefsEditor.commit();
  }

  public String getLastLoginDate() {
    // Without a recorded login, a fixed early date in the same text form is returned.
    return this.sharedPrefs.getString("LastLoginDate", "1990-01-01");
  }

  public void setNeedToRegister(boolean value) {
    this.prefsEditor.putBoolean("needToRegister", value);
    this.prefsEditor.commit();
  }

  public boolean isNeedToRegister() {
    // Registration defaults to required only for editions that are not preset-account, partner,
    // trial or limited-cache editions; a stored answer overrides this.
    return this.sharedPrefs.getBoolean("needToRegister", (!Quadetec.isPresetAccountEdition()) && (!Quadetec.isLimitedCacheEdition()) && (!Quadetec.isPresetAccountPartnerEdition()) && (!Quadetec.isPresetAccountTrialEdition()));
  }

  public void setBranchIndicators(Set<String> value) {
    this.prefsEditor.putStringSet("branchIndicator", value);
    this.prefsEditor.commit();
  }

  public Set<String> getBranchIndicators() {
    Context context = Quadetec.getAppContext();
    // Each resource name is keyed by its position, so an array "A","B","C" gives the default
    // {"0:A","1:B","2:C"}; the TreeSet orders these as text, so "10:…" sorts before "2:…".
    String[] indicators = context.getResources().getStringArray(ResourceIds.branch_indicators);
    Set<String> orgSet = new TreeSet<String>();
    for (int i = 0; i < indicators.length; ++i) {
      orgSet.add(i + ":" + indicators[i]);
    }
    // The resource-derived set is also the default, so when nothing is stored every indicator is
    // returned.
    Set<String> branchSet = this.sharedPrefs.getStringSet("branchIndicator", orgSet);
    // a stored set missing entries gets the last indicator added
    if (orgSet.size() > branchSet.size()) {
      // Adds to a copy of the stored set without committing it, so the addition lives only in the
      // returned set.
      branchSet = new TreeSet<String>(branchSet);
      // For the array above with stored {"0:A","1:B"}, the stored set is one short, so "2:C" is
      // added; only the last name is added, however many are absent.
      branchSet.add(indicators.length - 1 + ":" + indicators[(indicators.length - 1)]);
    } else {
      // Reached when the stored set is at least as large as the defaults; it returns the set held
      // by SharedPreferences, which callers are not meant to modify.
      branchSet = this.sharedPrefs.getStringSet("branchIndicator", orgSet);
    }
    return branchSet;
  }

  public void setBranchGroup(Set<String> value, int pos)
  {
    // Only positions 1 to 5 have a key; any other position leaves storage unchanged.
    switch (pos) {
    case 1:
      this.prefsEditor.putStringSet("branchGroup1", value);
      this.prefsEditor.commit();
      break;
    case 2:
      this.prefsEditor.putStringSet("branchGroup2", value);
      this.prefsEditor.commit();
      break;
    case 3:
      this.prefsEditor.putStringSet("branchGroup3", value);
      this.prefsEditor.commit();
      break;
    case 4:
      this.prefsEditor.putStringSet("branchGroup4", value);
      this.prefsEditor.commit();
      break;
    case 5:
      this.prefsEditor.putStringSet("branchGroup5", value);
      this.prefsEditor.commit();
    }
  }

  public Set<String> getBranchGroup(int pos)
  {
    switch (pos) {
    case 1:
      return this.sharedPrefs.getStringSet("branchGroup1", new TreeSet<String>());
    case 2:
      return this.sharedPrefs.getStringSet("branchGroup2", new TreeSet<String>());
    case 3:
      return this.sharedPrefs.getStringSet("branchGroup3", new TreeSet<String>());
    case 4:
      return this.sharedPrefs.getStringSet("branchGroup4", new TreeSet<String>());
    case 5:
      return this.sharedPrefs.getStringSet("branchGroup5", new TreeSet<String>());
    }
    // Positions outside 1 to 5 get a fresh empty set, the same result as a group that was never
    // saved.
    return new TreeSet<String>();
  }

  /**
   * Sets the global walkthrough flag and then copies the same value onto every screen name
   * registered so far.
   */
  public void setShowWalkThrough(boolean isShow) {
    this.prefsEditor.putBoolean("show_walk_trough", isShow);
    this.prefsEditor.commit();

    String classArray = getWalkThroughClasses();

    // Each name is already in the list, so the addWalkThroughClass call inside setWalkThroughShown
    // leaves the list unchanged.
    String[] deleteClasses = classArray.split("&");
    for (int i = 0; i < deleteClasses.length; ++i)
      setWalkThroughShown(deleteClasses[i], isShow);
  }

  public void setWalkThroughShown(String intentName, boolean isShow)
  {
    // The screen's name is itself the preference key, so a name equal to one of the fixed keys in
    // this file would overwrite that setting.
    this.prefsEditor.putBoolean(intentName, isShow);
    this.prefsEditor.commit();

    addWalkThroughClass(intentName);
  }

  public boolean isWalkThroughShown(String intentName) {
    // Screens never recorded report true.
    return this.sharedPrefs.getBoolean(intentName, true);
  }

  /**
   * Names are joined with "&". The duplicate check compares whole names between the "&"
   * separators.
   */
  public void addWalkThroughClass(String intentName)
  {
    String classArray = getWalkThroughClasses();

    if (classArray.length() == 0) {
      classArray = classArray + intentName;
      this.prefsEditor.putString("ShowWalkTroughClass", classArray);
      this.prefsEditor.commit();
    } else if (!("&" + classArray + "&").contains("&" + intentName + "&")) {
      classArray = classArray + "&" + intentName;
      this.prefsEditor.putString("ShowWalkTroughClass", classArray);
      this.prefsEditor.commit();
    }
  }

  public String getWalkThroughClasses()
  {
    // The list has its own key, separate from the per-screen flags it names.
    String classArray = this.sharedPrefs.getString("ShowWalkTroughClass", "");
    return classArray;
  }

  public void setEmail(String value)
  {
    this.prefsEditor.putString("email", value);
    this.prefsEditor.commit();
  }

  public String getEmail()
  {
    // The fallback is fetched from LocalDataFiles on each call while no email is stored.
    return this.sharedPrefs.getString("email", LocalDataFiles.getAccount());
  }

  public void setAccountType(String value)
  {
    this.prefsEditor.putString("accountType", value);
    this.prefsEditor.commit();
  }

  public String getAccountType()
  {
    return this.sharedPrefs.getString("accountType", "acmetrade");
  }

  public void setPoint(String value)
  {
    this.prefsEditor.putString("point", value);
    this.prefsEditor.commit();
  }

  public String getPoint() {
    return this.sharedPrefs.getString("point", "");
  }

  public void setBalanceDateTime(String value)
  {
    this.prefsEditor.putString("balanceDateTime", value);
    this.prefsEditor.commit();
  }

  public void setExplanationView(float value)
  {
    this.prefsEditor.putFloat("ExplanationView", value);
    this.prefsEditor.commit();
  }

  public float getExplanationView(Context context) {
    // Defaults to 2.0 until a value is set.
    return this.sharedPrefs.getFloat("ExplanationView", 2.0F);
  }

  public void setTechPeriod(String period) {
    this.prefsEditor.putString("TechPeriod", period);
    this.prefsEditor.commit();
  }

  public String getTechPeriod() {
    // Periods are stored as Period enum constant names, and DAILY is used until one is saved.
    return this.sharedPrefs.getString("TechPeriod", Period.DAILY.name());
  }

  public void setTechActionPeriod(String period) {
    this.prefsEditor.putString("TechActionPeriod", period);
    this.prefsEditor.commit();
  }

  public String getTechActionPeriod() {
    return this.sharedPrefs.getString("TechActionPeriod", Period.DAILY.name());
  }

  public void setCandlestickPeriod(int period) {
    this.prefsEditor.putInt("CandlestickPeriod", period);
    this.prefsEditor.commit();
  }

  public int getCandlestickPeriod() {
    return this.sharedPrefs.getInt("CandlestickPeriod", 0);
  }

  public void setCandlestickSession(int session) {
    this.prefsEditor.putInt("CandlestickSession", session);
    this.prefsEditor.commit();
  }

  public int getCandlestickSession() {
    return this.sharedPrefs.getInt("CandlestickSession", 0);
  }

  // Moves the entry to the end of the cache list; when the list is full the
  // oldest entry is dropped and its cached data cleared unless a portfolio holds it.
  public void recordCacheEntry(String productCluster)
  {
    // For "ABC:HK", the text after the last colon, "HK", is the exchange and "ABC" is the product
    // key; a cluster with no colon makes lastIndexOf return -1, and substring then throws.
    String productKey = productCluster.substring(0, productCluster.lastIndexOf(":"));
    String exchange = productCluster.substring(productCluster.lastIndexOf(":") + 1, productCluster.length());
    // Products listed in PreloadFileStore.itemList, which keeps them exchange-first as "HK:ABC",
    // are never recorded.
    if (!PreloadFileStore.itemList.contains(exchange + ":" + productKey)) {
      // The limit is 1000 only when the edition is not limited-cache and the preload list is
      // empty; otherwise it is 100.
      int maxCount = 100;

      if (Quadetec.isLimitedCacheEdition()) maxCount = 100;
      else if (PreloadFileStore.itemList.size() == 0) {
        maxCount = 1000;
      }

      String mCacheString = getCacheString();
      // Each entry is stored as "\b" + cluster + "\t". If "ABC:HK" is already in
      // "\bABC:HK\t\bXYZ:US\t", it is removed here and re-added at the end, which makes it the
      // newest.
      if (mCacheString.contains("\b" + productCluster + "\t")) {
        mCacheString = mCacheString.replace("\b" + productCluster + "\t", "");
      }
      mCacheString = mCacheString.concat("\b" + productCluster + "\t");

      // Splitting on "\t" drops the trailing empty piece, so the array length equals the entry
      // count, and element 0, still prefixed with "\b", is the oldest entry.
      String[] tmpArray = mCacheString.split("\t");
      if (tmpArray.length > maxCount) {
        // With a limit of 100, adding a 101st entry removes element 0 and its tab, which brings
        // the count back to 100.
        mCacheString = mCacheString.replace(tmpArray[0] + "\t", "");

        this.prefsEditor.putString("CacheString", mCacheString);
        this.prefsEditor.commit();

        // trim strips the leading "\b" from the product key, so "\bABC:HK" yields key "ABC" and
        // exchange "HK".
        PortfolioEntry entry = new PortfolioEntry(tmpArray[0].trim().split(":")[0], 0, 0, tmpArray[0].split(":")[1]);

        // The evicted product's chart database and details are cleared only when no portfolio
        // still lists it, so portfolio items keep their data.
        if (!PortfolioManager.hasInAnyPortfolio(tmpArray[0].trim())) {
          entry.chartHolder.clearDatabase(false);
          entry.detailsHolder.clear();
        }
      } else {
        this.prefsEditor.putString("CacheString", mCacheString);
        this.prefsEditor.commit();
      }
    }
  }

  public String getCacheString() {
    return this.sharedPrefs.getString("CacheString", "");
  }

  public int getTrendPeriod() {
    return this.sharedPrefs.getInt("TrendPeriod", 0);
  }

  public void setTrendPeriod(int period) {
    this.prefsEditor.putInt("TrendPeriod", period);
    this.prefsEditor.commit();
  }

  public String getStringByKey(String key) {
    // These generic accessors share the file with the named settings, so a key passed here can
    // read or replace any of their string values.
    return this.sharedPrefs.getString(key, "");
  }

  public void setStringByKey(String key, String value) {
    this.prefsEditor.putString(key, value);
    this.prefsEditor.commit();
  }

  public void setBranchRankStartDate(int value) {
    this.prefsEditor.putInt("BranchRankStartDate", value);
    this.prefsEditor.commit();
  }

  public int getBranchRankStartDate() {
    return this.sharedPrefs.getInt("BranchRankStartDate", 0);
  }

  public void setBranchRankEndDate(int value) {
    this.prefsEditor.putInt("BranchRankEndtDate", value);
    this.prefsEditor.commit();
  }

  public int getBranchRankEndDate() {
    return this.sharedPrefs.getInt("BranchRankEndtDate", 0);
  }

  public void setBranchRankCal(boolean value) {
    this.prefsEditor.putBoolean("BranchRankCal", value);
    this.prefsEditor.commit();
  }

  public boolean isBranchRankCal() {
    return this.sharedPrefs.getBoolean("BranchRankCal", false);
  }

  public void setBranchRankDateRange(int value) {
    this.prefsEditor.putInt("BranchRankDateRange", value);
    this.prefsEditor.commit();
  }

  public int getBranchRankDateRange() {
    return this.sharedPrefs.getInt("BranchRankDateRange", 0);
  }

  public void setBranchRankNum(int value) {
    this.prefsEditor.putInt("BranchRankNum", value);
    this.prefsEditor.commit();
  }

  public int getBranchRankNum() {
    return this.sharedPrefs.getInt("BranchRankNum", 1);
  }

  public void setBranchRank(Set<String> value) {
    this.prefsEditor.putStringSet("BranchRank", value);
    this.prefsEditor.commit();
  }

  public Set<String> getBranchRank() {
    // Returns a new empty HashSet when nothing was saved.
    return this.sharedPrefs.getStringSet("BranchRank", new HashSet<String>());
  }

  public void setAd(int value) {
    this.prefsEditor.putInt("Ad", value);
    this.prefsEditor.commit();
  }

  public int getAd() {
    return this.sharedPrefs.getInt("Ad", 0);
  }

  public void setBook(Set<String> value) {
    this.prefsEditor.putStringSet("Book", value);
    this.prefsEditor.commit();
  }

  public Set<String> getBook() {
    Set set = new HashSet();
    return this.sharedPrefs.getStringSet("Book", set);
  }

  public void setDiypatternDontTip(boolean dontTip) {
    this.prefsEditor.putBoolean("diypattern_dont_tip", dontTip);
    this.prefsEditor.commit();
  }

  public boolean isDiypatternDontTip() {
    return this.sharedPrefs.getBoolean("diypattern_dont_tip", false);
  }

  public void setHomepager(int homepager) {
    this.prefsEditor.putInt("homepager", homepager);
    this.prefsEditor.commit();
  }

  public int getHomepager() {
    return this.sharedPrefs.getInt("homepager", 1);
  }

  public void setPayAccount(String account) {
    this.prefsEditor.putString("PayAccount", account);
    this.prefsEditor.commit();
  }

  public String getPayAccount() {
    return this.sharedPrefs.getString("PayAccount", "");
  }

  public void setPatternsTips(String tips) {
    this.prefsEditor.putString("patternstips", tips);
    this.prefsEditor.commit();
  }

  public String getPatternsTips() {
    return this.sharedPrefs.getString("patternstips", "");
  }

  public void setCts(String cts) {
    this.prefsEditor.putString("CTS", cts);
    this.prefsEditor.commit();
  }

  public String getCts() {
    return this.sharedPrefs.getString("CTS", "");
  }

  public void setWallpaper(boolean wallpaper) {
    this.prefsEditor.putBoolean("wallpaper", wallpaper);
    this.prefsEditor.commit();
  }

  public boolean isWallpaper() {
    return this.sharedPrefs.getBoolean("wallpaper", false);
  }
}
