/*
 * Runs the main screen: a title frame, a symbol search bar, a container of menu pages and a hidden
 * content pager. It also holds the static state every other screen reads. Nearly every edition
 * flag is derived on each call from the single static product value: getAppType, getRegion and
 * getBrokerType map it by switch, and the many predicates combine their results, so changing
 * product changes all of them at once. startUpdateThread(Context) must run first, because several
 * static helpers check appContext and fall back (false, the enum name, nothing shown) until it is
 * set. Work from any thread reaches the UI through post, and the refreshListener and
 * reloadListener slots are fired by the client's onLogon and onLogout.
 */
package com.quadetec.android.quadetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.message.MessageManager;
import com.quadetec.android.quadetec.data.message.MessageReceiver;
import com.quadetec.android.quadetec.data.news.AdLoader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.CommercialBannerView;
import com.quadetec.android.quadetec.ui.Q98.menu.CommercialImageView;
import com.quadetec.android.quadetec.ui.Q98.menu.DecisionLogicLayout;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFrameFragment;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuPage;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuView;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuView2;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.Q98.menu.SingleMenuView;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.DataUpdateListener;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the main screen with its pages, and the app-wide state every screen reads.
 * The edition and region flags all follow from one setting naming the product (the system
 * property or manifest meta-data "quadetec.product", a {@link ProductKind} name; Q98_K_TW when unset).
 */
public class Quadetec extends Activity {

    private static final String TAG = "Quadetec";
    /** Name of the setting that picks the product build. */
    public static final String PRODUCT_SETTING = "quadetec.product";

    // ---- edition ----------------------------------------------------------------------------

    static ProductKind product = readProduct(null);

    /**
     * Lookup order is the JVM system property, then the manifest meta-data, then the Q98_K_TW
     * default. The name is trimmed and upper-cased before valueOf, so " q98_fs " selects Q98_FS.
     * An unknown name is logged and falls back to the default instead of throwing. The static
     * initializer passes null, so at class load only the system property can count.
     */
    static ProductKind readProduct(Context context) {
        String name = System.getProperty(PRODUCT_SETTING);
        if (name == null && context != null) {
            try {
                // Any failure reading the application info is swallowed, so the default still
                // applies.
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                if (meta != null)
                    name = meta.getString(PRODUCT_SETTING);
            } catch (Exception e) {
                // no meta-data: keep the default
            }
        }
        if (name != null) {
            try {
                return ProductKind.valueOf(name.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unknown product " + name);
            }
        }
        return ProductKind.Q98_K_TW;
    }

    /** Switches the product build (the setting is read once at start). */
    public static void setProduct(String name) {
        // This valueOf is neither trimmed nor upper-cased, so unlike readProduct an unknown or
        // lower-case name throws IllegalArgumentException. adState is recomputed because it was
        // derived from the previous product, and any other value it held is overwritten.
        product = ProductKind.valueOf(name);
        adState = brokerServerCode();
    }

    /** The server code of the edition's own broker (2 Yuanta, 5 Mega), which the order part reads as adState; 0 without one. */
    static int brokerServerCode() {
        // Example: Q98_FS maps to the second tested source and gives 5. Q98_A maps to MULTI, which
        // matches neither test, so it gives 0 even though it is an order edition.
        return getBrokerType() == SignalSource.YUANTA ? 2 : getBrokerType() == SignalSource.MEGA ? 5 : 0;
    }

    /**
     * Varargs membership test against the current product; an empty argument list returns false.
     */
    static boolean product(ProductKind... kinds) {
        for (ProductKind k : kinds)
            if (product == k)
                return true;
        return false;
    }

    public static FeatureKind getAppType() {
        // Q98_K_TW, Q98_K_US and Q98_K_CN, and any product not named in a case, fall to the
        // default Q98_K. Q98_K_TW_FS gets Q98_K_FS instead.
        switch (product) {
        case Q98_FS: case Q98_FS_APP: case Q98_FS_ASIA: return FeatureKind.Q98_S;
        case Q98_A: case Q98_A_YUANTA: return FeatureKind.Q98_A;
        case QUADETEC_FS: return FeatureKind.QUADETEC_FS;
        case QUADETEC_APP: return FeatureKind.QUADETEC_APP;
        case Q98_F: return FeatureKind.Q98_F;
        case WARRANT: return FeatureKind.WARRANT;
        case Q98_K_TW_FS: return FeatureKind.Q98_K_FS;
        case DIVERGENCE_TIPS_TW: case DIVERGENCE_TIPS_US: case DIVERGENCE_TIPS_CN: return FeatureKind.DIVERGENCE_TIPS;
        case PATTERN_TIPS_TW: case PATTERN_TIPS_US: case PATTERN_TIPS_CN: return FeatureKind.PATTERN_TIPS;
        case TREND_TRADER_US: return FeatureKind.TREND;
        case DIVERGENCE_TRADER_US: return FeatureKind.DIVERGENCE_TRADER;
        case STRATEGY_US: return FeatureKind.STRATEGY;
        default: return FeatureKind.Q98_K;
        }
    }

    public static FeatureKind getFeatureKind() {
        return getAppType();
    }

    /**
     * Q98_FS_ASIA alone maps to HK. Every product outside the US and CN lists falls to TW, the
     * broker, tips-TW and warrant products included.
     */
    public static CountryCode getRegion() {
        switch (product) {
        case Q98_K_US: case DIVERGENCE_TIPS_US: case PATTERN_TIPS_US: case TREND_TRADER_US:
        case DIVERGENCE_TRADER_US: case STRATEGY_US:
            return CountryCode.US;
        case Q98_K_CN: case DIVERGENCE_TIPS_CN: case PATTERN_TIPS_CN:
            return CountryCode.CN;
        case Q98_FS_ASIA:
            return CountryCode.HK;
        default:
            return CountryCode.TW;
        }
    }

    /**
     * Four products map to a broker source and the rest to NONE. Every broker predicate further
     * down (hasBroker, isMultiBroker, isBrokerLocked and the rest) tests this one value.
     */
    public static SignalSource getBrokerType() {
        switch (product) {
        case Q98_A_YUANTA: return SignalSource.YUANTA;
        case Q98_A: return SignalSource.MULTI;
        case Q98_FS: case Q98_FS_APP: return SignalSource.MEGA;
        default: return SignalSource.NONE;
        }
    }

    /**
     * QUADETEC_FS shares the carrier of the two Q98_FS products, Q98_FS_ASIA has one of its own,
     * and every other product gets NONE.
     */
    public static BrokerType getCarrier() {
        return product(ProductKind.Q98_FS, ProductKind.Q98_FS_APP, ProductKind.QUADETEC_FS) ? BrokerType.FET_CHT
                : product(ProductKind.Q98_FS_ASIA) ? BrokerType.CHT : BrokerType.NONE;
    }

    static ThemeStyle getThemeStyle() {
        return product(ProductKind.Q98_A, ProductKind.Q98_A_YUANTA) ? ThemeStyle.LPCB : ThemeStyle.DEFAULT;
    }

    /**
     * Three products use the trading-system layout: the two Q98_A products and Q98_FS. Q98_FS_APP
     * has a broker but keeps ORIGINAL.
     */
    static LayoutMode getLayoutMode() {
        return product(ProductKind.Q98_A, ProductKind.Q98_A_YUANTA, ProductKind.Q98_FS) ? LayoutMode.TRADING_SYSTEM
                : LayoutMode.ORIGINAL;
    }

    /**
     * PREMIUM covers TREND, STRATEGY and DIVERGENCE_TRADER_US. Every other product, the Q98_K ones
     * included, is BASIC, and isBasicEdition excludes those with its own isQ98KAny test.
     */
    static AccountLevel getAccountLevel() {
        return isTrend() || isStrategy() || product(ProductKind.DIVERGENCE_TRADER_US) ? AccountLevel.PREMIUM
                : AccountLevel.BASIC;
    }

    /**
     * V1 only for the Taiwan region; HK (Q98_FS_ASIA) counts as V2 together with US and CN.
     */
    static ApiVersion getApiVersion() {
        return getRegion() == CountryCode.TW ? ApiVersion.V1 : ApiVersion.V2;
    }

    /**
     * COIN is used only by the Q98_K products in Taiwan, that is Q98_K_TW and Q98_K_TW_FS, whose
     * region falls to the TW default.
     */
    static PaymentType getPaymentType() {
        return isQ98KAny() && getRegion() == CountryCode.TW ? PaymentType.COIN : PaymentType.NONE;
    }

    /**
     * The in-app-billing provider follows the region alone: every US product uses it and no other
     * product does.
     */
    static BillingProvider getBillingProvider() {
        return getRegion() == CountryCode.US ? BillingProvider.IAB : BillingProvider.NONE;
    }

    static QuoteSource getQuoteSource() {
        return getAppType() == FeatureKind.Q98_S ? QuoteSource.Q98S : QuoteSource.NONE;
    }

    static ExchangeType getExchangeType() {
        return isQ98KAny() ? ExchangeType.NEWS : ExchangeType.NONE;
    }

    static MarketRegion getMarketRegion() {
        return product(ProductKind.Q98_FS_ASIA) ? MarketRegion.ASIA : MarketRegion.NONE;
    }

    static ShapeStyle getShapeStyle() {
        return isQ98KAny() ? ShapeStyle.SQURE : ShapeStyle.NONE;
    }

    /**
     * The four Q98_K products. Q98_K_TW_FS counts here even though getAppType gives it Q98_K_FS
     * rather than Q98_K.
     */
    static boolean isQ98KAny() {
        return product(ProductKind.Q98_K_TW, ProductKind.Q98_K_US, ProductKind.Q98_K_CN, ProductKind.Q98_K_TW_FS);
    }

    /**
     * True for the six tips products: divergence and pattern, each in TW, US and CN.
     */
    static boolean tips() {
        return getAppType() == FeatureKind.DIVERGENCE_TIPS || getAppType() == FeatureKind.PATTERN_TIPS;
    }

    // region
    public static boolean isTaiwanRegion() { return getRegion() == CountryCode.TW; }
    public static boolean isUsRegion() { return getRegion() == CountryCode.US; }
    public static boolean isChinaRegion() { return getRegion() == CountryCode.CN; }
    /**
     * isTaiwan through isUsMarket are plain aliases of the three region tests and always agree
     * with them.
     */
    public static boolean isTaiwan() { return isTaiwanRegion(); }
    public static boolean isChina() { return isChinaRegion(); }
    public static boolean isUs() { return isUsRegion(); }
    public static boolean isTaiwanBuild() { return isTaiwanRegion(); }
    public static boolean isChinaBuild() { return isChinaRegion(); }
    public static boolean isUsBuild() { return isUsRegion(); }
    public static boolean isUsMarket() { return isUsRegion(); }
    /**
     * The edition variants add isQ98KAny, so a US tips product is in the US region but is not the
     * US edition.
     */
    public static boolean isUsEdition() { return isUsRegion() && isQ98KAny(); }
    public static boolean isTwEdition() { return isTaiwanRegion() && isQ98KAny(); }
    public static boolean isTwAltEdition() { return isTaiwanRegion() && tips(); }
    public static boolean isChinaEdition() { return isChinaRegion() && isQ98KAny(); }
    public static boolean isAsiaEdition() { return getMarketRegion() == MarketRegion.ASIA; }
    public static boolean isAsiaGroup() { return getMarketRegion() == MarketRegion.ASIA; }
    /**
     * The HK market is on for Q98_FS_ASIA and for every Q98_K product, whatever its region.
     */
    public static boolean isHkMarketEnabled() { return getRegion() == CountryCode.HK || isQ98KAny(); }
    /**
     * Overseas and single-market both mean any region other than Taiwan, HK included.
     */
    public static boolean isOverseasBuild() { return !isTaiwanRegion(); }
    public static boolean isSingleMarketBuild() { return !isTaiwanRegion(); }
    public static boolean isGreenRise() { return isUsRegion(); }

    // products and features
    public static boolean isQ98S() { return getAppType() == FeatureKind.Q98_S; }
    public static boolean isQ98F() { return getAppType() == FeatureKind.Q98_F; }
    public static boolean isQ98L() { return getAppType() == FeatureKind.Q98_L; }
    public static boolean isQ98KFs() { return getAppType() == FeatureKind.Q98_K_FS; }
    public static boolean isQ98kEdition() { return isQ98KAny(); }
    public static boolean isQ98KVersion() { return isQ98KAny(); }
    public static boolean isPremiumMenu() { return isQ98KAny(); }
    /**
     * Q98_FS_APP alone: it shares the Q98_S feature with Q98_FS and Q98_FS_ASIA but not this flag.
     */
    public static boolean isQ98Basic() { return product(ProductKind.Q98_FS_APP); }
    public static boolean isQ98sWallpaper() { return getQuoteSource() == QuoteSource.Q98S; }
    public static boolean isQ98ReleaseEdition() { return product(ProductKind.Q98_FS); }
    public static boolean isQuadetecFs() { return getAppType() == FeatureKind.QUADETEC_FS; }
    public static boolean isQuadetecApp() { return getAppType() == FeatureKind.QUADETEC_APP; }
    public static boolean isQuadetecF() { return isQuadetecFs(); }
    public static boolean isQuadetecAny() { return isQuadetecFs() || isQuadetecApp(); }
    public static boolean isQuadetecSession() { return isQuadetecAny(); }
    /**
     * True for the two Q98_A products (feature Q98_A). This method is separate from the static
     * float field of the same name.
     */
    public static boolean density() { return getAppType() == FeatureKind.Q98_A; }
    public static boolean isWarrant() { return getAppType() == FeatureKind.WARRANT; }
    public static boolean isTrend() { return getAppType() == FeatureKind.TREND; }
    public static boolean isTrendBuild() { return isTrend(); }
    public static boolean isTrendEdition() { return isTrend(); }
    public static boolean isStrategy() { return getAppType() == FeatureKind.STRATEGY; }
    public static boolean isDivergenceTips() { return getAppType() == FeatureKind.DIVERGENCE_TIPS; }
    /**
     * Covers the three divergence tips products and DIVERGENCE_TRADER_US.
     */
    public static boolean isDivergenceEdition() { return isDivergenceTips() || getAppType() == FeatureKind.DIVERGENCE_TRADER; }
    public static boolean isPatternTips() { return getAppType() == FeatureKind.PATTERN_TIPS; }
    public static boolean isPattern() { return isPatternTips(); }
    public static boolean isPatternMenuEdition() { return isPatternTips(); }
    /**
     * These tests pick products by name rather than by feature, so each is true for only one or
     * two builds.
     */
    public static boolean isPatternScreenerEdition() { return product(ProductKind.PATTERN_TIPS_US); }
    public static boolean isPatternTradingEdition() { return isPatternTips() && !isTaiwanRegion(); }
    public static boolean isCandlestickEdition() { return product(ProductKind.PATTERN_TIPS_TW); }
    public static boolean isServicePageEdition() { return product(ProductKind.DIVERGENCE_TIPS_TW); }
    public static boolean isSdBackupEdition() { return product(ProductKind.PATTERN_TIPS_CN, ProductKind.DIVERGENCE_TIPS_CN); }
    public static boolean isScreenerEdition() { return isStrategy(); }
    public static boolean isCompactMenuEdition() { return getAppType() == FeatureKind.DIVERGENCE_TRADER; }
    public static boolean isFuturesEdition() { return isTrend(); }
    /** An edition with a broker of its own (Q98_A, Q98_A_YUANTA, Q98_FS, Q98_FS_APP): its stock market page lists Order. */
    public static boolean isOrderEdition() { return getBrokerType() != SignalSource.NONE; }
    public static boolean isMinimalSettingsEdition() { return isTrend(); }
    public static boolean isLpcbLayout() { return getThemeStyle() == ThemeStyle.LPCB; }
    public static boolean checkLpcbLayout() { return isLpcbLayout(); }
    public static boolean isTradingSystem() { return getLayoutMode() == LayoutMode.TRADING_SYSTEM; }
    /** A trading-system edition other than the broker ones (Q98_A, Q98_FS): the code sets it apart from isQ98S/density (DataCache.getDailyLimit, SubValueView) and gives trading-system and LPCB editions branches without it. */
    public static boolean isTradingEdition() { return isTradingSystem() && !density() && !isQ98S(); }
    public static boolean isTradingMode() { return isTradingSystem(); }
    public static boolean isTradingPanelEdition() { return isTradingSystem(); }
    public static boolean isV2() { return getApiVersion() == ApiVersion.V2; }
    public static boolean isCoinReward() { return getPaymentType() == PaymentType.COIN; }
    public static boolean isIabProvider() { return getBillingProvider() == BillingProvider.IAB; }
    public static boolean isNewsEdition() { return getExchangeType() == ExchangeType.NEWS; }
    public static boolean isSquareLayout() { return getShapeStyle() == ShapeStyle.SQURE; }
    /**
     * Square layouts are the Q98_K products. B is their Taiwan half (Q98_K_TW, Q98_K_TW_FS) and C
     * is the US and CN ones.
     */
    public static boolean isSquareB() { return isSquareLayout() && isTaiwanRegion(); }
    public static boolean isSquareC() { return isSquareLayout() && !isTaiwanRegion(); }
    public static boolean isSquareBMode() { return isSquareB(); }
    public static boolean isSquareCMode() { return isSquareC(); }
    public static boolean isSquareChartShown() { return isSquareLayout(); }
    public static boolean isPremiumEdition() { return getAccountLevel() == AccountLevel.PREMIUM; }
    public static boolean isPremiumLevel() { return isPremiumEdition(); }
    public static boolean isPremiumPlan() { return isPremiumEdition(); }
    public static boolean isPremiumFs() { return isQ98KFs(); }
    public static boolean isProEdition() { return isStrategy(); }
    public static boolean isPlusEdition() { return getAppType() == FeatureKind.DIVERGENCE_TRADER; }
    public static boolean isEnterpriseEdition() { return isQuadetecFs(); }
    /**
     * Example: Q98_K_TW is BASIC but excluded by isQ98KAny, so this is false for it. A tips
     * product is BASIC and not Q98_K, so this is true for it.
     */
    public static boolean isBasicEdition() { return getAccountLevel() == AccountLevel.BASIC && !isQ98KAny(); }
    public static boolean isBasicBuild() { return isBasicEdition(); }
    /**
     * True for all six tips products, since none of them is PREMIUM.
     */
    public static boolean isFreeEdition() { return getAccountLevel() == AccountLevel.BASIC && tips(); }
    public static boolean isLiteEdition() { return tips(); }
    public static boolean isLiteBuild() { return tips(); }
    public static boolean isLiteVersion() { return tips(); }
    public static boolean isFullEdition() { return !tips(); }
    public static boolean isFullFeatureEdition() { return isQ98KAny(); }
    public static boolean isKeyguardEdition() { return isQ98KAny() || isQ98S(); }
    public static boolean isStockEdition() { return isQ98S() || isQuadetecAny(); }
    public static boolean isStockMode() { return isQ98S(); }
    public static boolean isStockOnlyBuild() { return tips(); }
    public static boolean isCompactEdition() { return tips(); }
    public static boolean isCustomizedEdition() { return isQuadetecAny(); }
    public static boolean isViewOnlyEdition() { return isWarrant(); }
    public static boolean isWarrantFullEdition() { return isWarrant(); }
    public static boolean isWarrantEnabled() { return isTaiwanRegion(); }
    public static boolean showWarrants() { return isTaiwanRegion(); }
    /**
     * isTrialEdition, like isOfflineModeDefault, isAlertCheckPaused, isLoginMode, isOddLotOnly,
     * isFinanceOnly, isRtlLayout and isFreeTrial, returns a constant false whatever the product.
     */
    public static boolean isTrialEdition() { return false; }
    public static boolean isServiceEdition() { return isCandlestickEdition(); }
    public static boolean isFsEdition() { return isQ98KFs(); }
    public static boolean isQuoteEdition() { return isQuadetecApp(); }
    public static boolean isRealtimeEdition() { return isQ98S() || isQuadetecAny(); }
    public static boolean isRealtimeDefaultEdition() { return isQ98KFs(); }
    public static boolean isPreloadEdition() { return isQ98S(); }
    public static boolean isPreloadDefaultEdition() { return isQuadetecFs(); }
    public static boolean isStandaloneEdition() { return tips(); }
    public static boolean isCloudPortfolioDisabled() { return isWarrant(); }
    public static boolean isLargePortfolioEdition() { return isQ98S(); }
    public static boolean isLargePortfolioPartnerEdition() { return isQuadetecFs(); }
    public static boolean isMediumPortfolioEdition() { return isQ98KAny(); }
    public static boolean isMediumPortfolioPartnerEdition() { return isQuadetecApp(); }
    public static boolean isPresetAccountEdition() { return isQ98S(); }
    public static boolean isPresetAccountPartnerEdition() { return isQuadetecFs(); }
    public static boolean isPresetAccountTrialEdition() { return isQ98KFs(); }
    public static boolean isLimitedCacheEdition() { return tips(); }
    public static boolean isOfflineModeSupported() { return isQ98KAny(); }
    public static boolean isOfflineModeDefault() { return false; }
    public static boolean isPrimaryEdition() { return isQ98S(); }
    public static boolean isSecondaryEdition() { return isQuadetecFs(); }
    public static boolean isTertiaryEdition() { return isQ98KFs(); }
    public static boolean isTitleBarEdition() { return isQ98KAny(); }
    /**
     * Constant true for every product.
     */
    public static boolean isTitleBarAllowed() { return true; }
    public static boolean isGuideEnabled() { return isQ98KAny(); }
    public static boolean isHelpEnabled() { return tips(); }
    public static boolean useAltMainFrame() { return tips(); }
    public static boolean useNavigationFrame() { return isTrend() || isStrategy(); }
    public static boolean isLabelEdition() { return isQ98KAny(); }
    public static boolean isExtendedLabelEdition() { return isQ98S(); }
    public static boolean isCompactLabelEdition() { return tips(); }
    public static boolean isWatchListLabelEdition() { return isQ98KAny(); }
    public static boolean isPlainLabelEdition() { return isQ98KFs(); }
    public static boolean prefixesWatchListLabel() { return isQ98S(); }
    public static boolean showsWatchListInLabel() { return isQuadetecAny(); }
    public static boolean titlesGroupsAsWatchList() { return isWarrant(); }
    public static boolean namesGroupsWatchList() { return tips(); }
    public static boolean isAlertHidden() { return tips(); }
    public static boolean isAlertCheckPaused() { return false; }
    public static boolean isStrategyAlertSupported() { return isStrategy() || isTrend(); }
    public static boolean isStrategyExitEnabled() { return isStrategy(); }
    public static boolean isConditionSubscriptionMode() { return isStrategy() || isTrend(); }
    public static boolean isMultiColumnEdition() { return isQ98S(); }
    /**
     * Each broker predicate from here compares getBrokerType with one source or with NONE, so for
     * any given product they fall into groups that always return the same value.
     */
    public static boolean isMultipleLogin() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isLoginMode() { return false; }
    public static boolean isPrimaryBrokerBuild() { return getBrokerType() == SignalSource.YUANTA; }
    public static boolean isSecondaryBrokerBuild() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean isTertiaryBrokerBuild() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isExtendedBroker() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean hasBroker() { return getBrokerType() != SignalSource.NONE; }
    public static boolean isMultiBroker() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isSingleQuery() { return getBrokerType() == SignalSource.YUANTA; }
    public static boolean isBrokerVariant() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean isBrokerLocked() { return getBrokerType() == SignalSource.YUANTA || getBrokerType() == SignalSource.MEGA; }
    /**
     * Returns the source's ordinal, so the result depends on the enum's declaration order. NONE
     * returns its own ordinal rather than a sentinel.
     */
    public static int getLockedBrokerId() { return getBrokerType().ordinal(); }
    /** The Yuanta build: its order screens take the broker's own paths. */
    public static boolean adPending() { return getBrokerType() == SignalSource.YUANTA; }
    /** The Mega build. */
    public static boolean interstitialAd() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean isFalseAq() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isAltMode() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isAltBrand() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isAltBuild() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isAlternateLayout() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean isSecondAlternateLayout() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isCompactLayout() { return getBrokerType() == SignalSource.YUANTA; }
    public static boolean isLegacyLayout() { return getBrokerType() == SignalSource.YUANTA; }
    public static boolean isSpecialA() { return getBrokerType() == SignalSource.YUANTA; }
    public static boolean isSpecialB() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean isSpecialC() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isExtendedMode() { return getBrokerType() != SignalSource.NONE; }
    public static boolean isModeVisible() { return getBrokerType() != SignalSource.NONE; }
    public static boolean isForeignAccountMode() { return getBrokerType() == SignalSource.MULTI; }
    public static boolean isForeignBrokerMode() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean isEmerging() { return getBrokerType() == SignalSource.YUANTA; }
    public static boolean isOddLotOnly() { return false; }
    public static boolean isFinanceOnly() { return false; }
    public static boolean allowsEmergingOrders() { return getBrokerType() == SignalSource.YUANTA; }
    /**
     * Odd-lot orders are allowed for every broker product; large odd lots only for the single
     * source tested in allowsLargeOddLotOrders.
     */
    public static boolean allowsOddLotOrders() { return getBrokerType() != SignalSource.NONE; }
    public static boolean allowsLargeOddLotOrders() { return getBrokerType() == SignalSource.YUANTA; }
    public static boolean isDeleteRestricted() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean isOrderRestricted() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean isOrderEnabled() { return getBrokerType() != SignalSource.NONE; }
    public static boolean isFutureEnabled() { return getBrokerType() != SignalSource.NONE; }
    public static boolean isFuturesMode() { return isTrend(); }
    public static boolean isEquityMode() { return isQ98KAny(); }
    public static boolean isFetCht() { return getCarrier() == BrokerType.FET_CHT; }
    public static boolean isEditionE() { return isQ98S(); }
    public static boolean isEditionF() { return isQ98F(); }
    public static boolean isEditionI() { return isQuadetecAny(); }
    public static boolean isFirstVariant() { return isQ98KAny(); }
    public static boolean isSecondVariant() { return isQ98S(); }
    public static boolean isCompactFormulaEdition() { return tips(); }
    public static boolean isCompactFormulaMarket() { return isChinaRegion(); }
    public static boolean isCompactMenu() { return tips(); }
    public static boolean isCompactPager() { return tips(); }
    public static boolean isPagedLayout() { return isQ98KAny(); }
    public static boolean isSimpleLayout() { return tips(); }
    public static boolean isRtlLayout() { return false; }
    public static boolean isTwoPageMode() { return isQ98S(); }
    public static boolean isGroupedMode() { return isQ98KAny(); }
    public static boolean isSyncedMode() { return isQuadetecAny(); }
    public static boolean isSpecialMode() { return isQ98S(); }
    public static boolean isGroup950Enabled() { return isTaiwanRegion(); }
    public static boolean isBidAskShown() { return isTaiwanRegion(); }
    public static boolean isImpliedVolatilityShown() { return isWarrant() || isQ98S(); }
    public static boolean isInfoRefreshEnabled() { return true; }
    public static boolean isStreamingQuote() { return isLpcbLayout(); }
    public static boolean isRealtimeRestricted() { return isUsRegion(); }
    public static boolean isRemoteSearchEnabled() { return !isTaiwanRegion(); }
    public static boolean usesBatchSearch() { return isQ98KAny(); }
    public static boolean isNewBacktestBuild() { return isStrategy(); }
    public static boolean isRewardsBuild() { return isCoinReward(); }
    /**
     * Every non-tips product, the warrant one included; isNewsHome additionally drops the warrant
     * edition.
     */
    public static boolean isNewsEnabled() { return !tips(); }
    /** The editions whose menus list the news centre (all but the tips and warrant editions): they ask for its sectors' counts (NewsCache2.requestNews, SectorDataHandler) and show the stock screen's news. */
    public static boolean isNewsHome() { return !tips() && !isWarrant(); }
    public static boolean isChartTradeEdition() { return isTwChartTrade(); }
    /**
     * Taiwan plus a trading-system layout: the two Q98_A products and Q98_FS, all of which default
     * to TW.
     */
    public static boolean isTwChartTrade() { return isTaiwanRegion() && isTradingSystem(); }
    public static boolean hasAccount() { return getBrokerType() != SignalSource.NONE; }
    public static boolean hasConsultancy() { return isTaiwanRegion(); }
    public static boolean hasChartPage() { return !isWarrant(); }
    /** The watch list subscribes its group as the shown page (WatchlistFragment.onResume, Sector.setPage): in the condition-subscription editions, whose rows without an alert condition PortfolioManager.addSymbol leaves unsubscribed (isSubscribed reads that page), it is their rows' quote. */
    public static boolean hasQuotePaging() { return isQ98KAny() || isConditionSubscriptionMode(); }
    public static boolean hasSettingGrid() { return true; }
    public static boolean hasWatchlistSetting() { return true; }
    public static boolean hidesAirUpgrade() { return isIabProvider(); }
    public static boolean hidesChipTab() { return !isTaiwanRegion(); }
    public static boolean hidesStockVersionSetting() { return !isQ98KAny(); }
    public static boolean hidesWarrantSearch() { return !isTaiwanRegion(); }
    public static boolean disablesWarrantSearch() { return tips(); }
    public static boolean usesIconButtons() { return tips(); }
    public static boolean usesAlternateNewsTitle() { return !isTaiwanRegion(); }
    public static boolean usesAlternateTitles() { return isQ98S(); }
    public static boolean usesBasicOrderQuery() { return getBrokerType() == SignalSource.MEGA; }
    public static boolean usesDataFolder() { return isQ98sWallpaper(); }
    public static boolean usesExactPriceLevels() { return isUsRegion(); }
    public static boolean usesPageQuotes() { return isQ98KAny(); }
    public static boolean usesPageQuotesLegacy() { return isQ98S(); }
    /**
     * The payment home is used by the Taiwanese Q98_K products (coins) and by every US product
     * (in-app billing).
     */
    public static boolean usesPaymentHome() { return isCoinReward() || isIabProvider(); }
    public static boolean usesPlainWatchListIcon() { return tips(); }
    public static boolean usesQ98kWatchListIcon() { return isQ98KAny(); }
    public static boolean usesVerticalHeaders() { return isQuadetecAny(); }
    public static boolean useCommoditySelector() { return true; }
    public static boolean useCompactSortNames() { return tips(); }
    public static boolean isFullSortEdition() { return isQ98KAny(); }
    /**
     * Only for the US Q98_K product.
     */
    public static boolean opensMacroeconomicsDirectly() { return isUsEdition(); }
    public static boolean sortsIndicesFirst() { return isTaiwanRegion(); }
    public static boolean showOptions() { return isTaiwanRegion(); }
    public static boolean supportTick() { return isTaiwanRegion(); }
    public static boolean requiresRealtimeAuthorization() { return isUsRegion(); }
    public static boolean isDirectEntry() { return isQuadetecApp(); }
    public static boolean H() { return isQ98S(); }
    public static boolean isAltServiceMode() { return isServicePageEdition(); }
    public static boolean isServiceMode() { return isCandlestickEdition(); }
    public static boolean isFreeTrial() { return false; }
    public static boolean inSwing() { return isTrend(); }

    // ---- app-wide state ---------------------------------------------------------------------

    static Quadetec instance;
    /**
     * Set once, by the first startUpdateThread(Context). It holds the application context so the
     * static helpers can outlive any screen.
     */
    static Context appContext;
    static boolean launched;
    static boolean foreground;
    /**
     * These are single slots: each registration replaces the previous listener rather than adding
     * to it.
     */
    static RefreshListener refreshListener;
    static ReloadListener reloadListener;
    /**
     * Built on first use by post.
     */
    private static Handler mainHandler;

    /**
     * Kept current by ScreenTracker, startUpdateThread and onCreate, and cleared when that screen
     * is destroyed, so readers must allow null.
     */
    public static Activity currentActivity2;
    public static ViewContainer viewContainer;
    static ViewPager contentPager;
    static MenuView2 menuView;
    /**
     * Refreshed by reloadAll and refreshPortfolio when it is set; when it is null those calls do
     * nothing.
     */
    public static DataUpdateListener isMultiBroker;
    /** The broker's server code (1 SinoPac, 2 Yuanta, 3 EasyTrade, 4 SPTrade, 5 Mega, 6 Jihsun; 0 no ordering): the edition's own, or the broker picked. */
    public static int adState = brokerServerCode();
    /**
     * Display density; it stays 1 until startUpdateThread reads the display metrics.
     */
    public static float density = 1f;
    public static boolean largeLayout;
    public static boolean largeScreen;
    public static boolean isLargeScreen;
    public static boolean isTablet;
    public static boolean extendedLayout;
    public static boolean extendedColumns;
    public static boolean wideLayout;
    public static boolean forceLandscape;
    public static boolean multiPaneMode;
    public static boolean tickListEnabled = true;
    public static boolean realtimeListEnabled = true;
    public static boolean menuLocked;
    public static boolean suppressDetailScreen;
    public static boolean brokerageSelectOpened;
    public static boolean orderTestVersion;
    public static boolean useDirectHosts;
    public static boolean isMfstockType;
    public static boolean flagB;
    public static boolean flagD;
    public static boolean flagE;
    /** The broker's web page, opened when the server asks for an app update. */
    public static String hasBroker = "";
    /**
     * The last title given to setFrameTitle; onResume applies it again.
     */
    static String pageTitle = "";

    // instance parts (former inner classes)
    public boolean isTaiwanRegion;
    public AdLoader adLoader;
    public AdLoader isTradingEdition;
    public CommercialBannerView isDivergenceTips;
    public CommercialBannerView isQ98L;
    public CommercialImageView freeMenu;
    public String messageText;
    public int isQuadetecApp;
    public Runnable vipNotifier = new VipNotificationRunnable(this);
    public PackageChangeListener packageChangeListener;
    /**
     * Each main-screen instance makes its own handlers and message receiver, bound to this
     * activity.
     */
    Handler updateHandler = new QuadetecUpdateHandler(this);
    Handler messageHandler = new QuadetecMessageHandler(this);
    /**
     * Registered with MessageManager in onCreate, and detached in onDestroy only while this is
     * still the current instance.
     */
    MessageReceiver messageReceiver = new DataLoadListener(this);
    /**
     * Created in onCreate after the registration check, so it stays null when the screen finishes
     * early for sign-up. onDestroy checks for that.
     */
    PackageChangeReceiver packageReceiver;
    /**
     * The content pager's pages; onCreate gives the adapter this same list.
     */
    List pages = new ArrayList();

    /**
     * getAppContext, getContext and getApp return the same application context, null before the
     * first startUpdateThread.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getApp() {
        return appContext;
    }

    /**
     * Falls back to the application context when no screen is tracked, so the result is null only
     * before startUpdateThread.
     */
    public static Context getCurrentContext() {
        Activity a = getCurrentActivity();
        return a != null ? a : appContext;
    }

    /** The screen last created or resumed. */
    public static Activity getCurrentActivity() {
        return currentActivity2;
    }

    public static boolean isLaunched() {
        return launched;
    }

    public static boolean isAppForeground() {
        return foreground;
    }

    /**
     * isLogined, isAuthorized, isRealtimeActive and isLicensed all just report the client's login
     * state.
     */
    public static boolean isLogined() {
        return Client.isLoggedIn();
    }

    public static boolean isAuthorized() {
        return Client.isLoggedIn();
    }

    public static boolean isRealtimeActive() {
        return Client.isLoggedIn();
    }

    /**
     * The inverse of the foreground flag that ScreenTracker keeps.
     */
    public static boolean isSuspended() {
        return !isAppForeground();
    }

    public static boolean isRootPrivilege() {
        return false;
    }

    public static boolean isLicensed() {
        return Client.isLoggedIn();
    }

    /**
     * Every non-premium product needs payment, the Q98_K ones included.
     */
    public static boolean needsPayment() {
        return !isPremiumEdition();
    }

    public static boolean shouldShowInterstitial() {
        return false;
    }

    /**
     * Ads show only for US products that are not PREMIUM: for example US tips products, but not
     * STRATEGY_US.
     */
    public static boolean isAdsEnabled() {
        return isUsRegion() && !isPremiumEdition();
    }

    public static boolean checkDailyUpdate() {
        return false;
    }

    public static int getZero() {
        return 0;
    }

    public static int getIconRes() {
        return DrawableRes.icon;
    }

    public static MenuView2 getMenuView() {
        return menuView;
    }

    public static ViewContainer getViewContainer() {
        return viewContainer;
    }

    public static ViewPager getContentPager() {
        return contentPager;
    }

    /**
     * False without appContext or without an active network. Only a connected network of Wi-Fi
     * type counts, so mobile data gives false.
     */
    public static boolean isWifiEnabled() {
        if (appContext == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNotificationEnabled() {
        // Reads the notification switch from the app's private preferences; it counts as on when
        // it has never been set.
        return appContext != null && appContext.getSharedPreferences("Q98_SharedPreferences", Context.MODE_PRIVATE).getBoolean("notification", true);
    }

    /** Called from onCreate of every screen: keeps the application context for the static helpers. */
    public static void startUpdateThread(Context context) {
        // A null context is ignored entirely.
        if (context == null)
            return;
        // First call only. It fixes appContext and reads the product again now that the manifest
        // meta-data is reachable. It then recomputes adState from that product, reads the density
        // and registers ScreenTracker. Later calls only update the current screen.
        if (appContext == null) {
            // Falls back to the given context itself when it has no application context.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            product = readProduct(appContext);
            adState = brokerServerCode();
            density = appContext.getResources().getDisplayMetrics().density;
            // Lifecycle callbacks need an Application. With any other context the current screen
            // is updated only by these calls and onCreate, and foreground stays false.
            if (appContext instanceof Application)
                ((Application) appContext).registerActivityLifecycleCallbacks(new ScreenTracker());
        }
        if (context instanceof Activity)
            currentActivity2 = (Activity) context;
    }

    /** Switches the main screen to the page of the given PageType ordinal (6 is the warrant page). */
    public static void startUpdateThread(int page) {
        // Indexes PageType by ordinal, so a value outside its range throws
        // ArrayIndexOutOfBoundsException. The title then follows loadPage(PageType).
        loadPage(PageType.values()[page]);
    }

    // ---- titles and names -------------------------------------------------------------------

    /** The app title, used as the title of notifications and dialogs. */
    public static String loadPage(Context context) {
        return getAppName(context);
    }

    /**
     * The manifest label of the application; empty for a null context or when there is no label.
     */
    public static String getAppName(Context context) {
        if (context == null)
            return "";
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : "";
    }

    public static String getAppTitle(Context context) { return getAppName(context); }
    public static String getHelpTitle(Context context) { return getAppName(context); }
    public static String getTitleKey(Context context) { return getAppName(context); }
    public static String getSubjectTitle(Context context) { return getAppName(context); }
    public static String getTitle(Context context) { return getAppName(context); }
    public static String getProductName(Context context) { return product.name(); }

    /**
     * Any failure, including appContext not yet being set, yields 1.0.0, and so does a package
     * without a versionName.
     */
    public static String getVersionName(String packageName) {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName != null ? info.versionName : "1.0.0";
        } catch (Exception e) {
            return "1.0.0";
        }
    }

    public static String getVersionName() {
        return getVersionName(appContext.getPackageName());
    }

    public static String getPackageVersion() {
        return getVersionName();
    }

    public static String getVersionLabel(Context context) {
        // Example: a label of Q98 and a versionName of 2.1 give "Q98 V2.1".
        return getAppName(context) + " V" + getVersionName(context.getPackageName());
    }

    /** The title of the main frame. */
    static void setFrameTitle(String title) {
        // Stored in pageTitle so onResume can restore it, and pushed to the title fragment at
        // once.
        pageTitle = title;
        MenuFrameFragment.setTitle(title);
    }

    /**
     * Every setter down to the isQ98S(String) overload is an alias of setFrameTitle; that overload
     * returns nothing and only sets the title.
     */
    public static void setTitle(String title) { setFrameTitle(title); }
    public static void setTitleText(String title) { setFrameTitle(title); }
    public static void setActivityTitle(String title) { setFrameTitle(title); }
    public static void setCurrentTitle(String title) { setFrameTitle(title); }
    public static void setSectorName(String name) { setFrameTitle(name); }
    public static void setSelectedName(String name) { setFrameTitle(name); }
    public static void setCurrentPortfolioName(String name) { setFrameTitle(name); }
    public static void isQ98S(String title) { setFrameTitle(title); }

    /** Whether this installation is the Q98S build; the context starts the app state when it is not yet. */
    public static boolean isQ98S(Context context) {
        // Starting the state here first makes the product come from the manifest meta-data rather
        // than only from the system property.
        if (appContext == null)
            startUpdateThread(context);
        return isQ98S();
    }

    /** Titles the main frame with the page and its subject (a symbol or an account). */
    public static void loadPage(PageType page, String subject) {
        // Example: the Chart page with subject 2330 is titled with the chart label, a space and
        // 2330. A null subject gives the label alone.
        setFrameTitle(subject == null ? pageLabel(page) : pageLabel(page) + " " + subject);
    }

    public static void loadPage(PageType page) {
        // Only the Chart page opens a screen, and only when a current activity exists to start it
        // from. Every page still gets its title below.
        if (page == PageType.Chart && currentActivity2 != null) { // the chart page: the stock tabs of the current symbol at its chart
            PortfolioManager.ensureSymbol(PortfolioManager.getCurrentSymbol()); // its quote, which the chart reads
            currentActivity2.startActivity(new Intent(currentActivity2, com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity.class).putExtra("Location", "0:0"));
        }
        loadPage(page, null);
    }

    /**
     * Only Chart and Order have localized labels. Other pages, and any page before appContext is
     * set, show the enum name.
     */
    static String pageLabel(PageType page) {
        if (appContext == null)
            return page.name();
        switch (page) {
        case Chart: return appContext.getString(ResourceIds2.tab_chart);
        case Order: return appContext.getString(ResourceIds2.tab_order);
        default: return page.name();
        }
    }

    // ---- messages ---------------------------------------------------------------------------

    /** Runs the task on the UI thread. */
    static void post(Runnable r) {
        // The handler is bound to the main looper, so post can be called from any thread.
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    /** A message by string id, as a toast on the current screen. */
    public static void loadPage(int stringId) {
        // Dropped without a message before appContext exists. Otherwise the string is resolved now
        // and the toast is posted, so background threads can call this.
        if (appContext != null)
            showMessage(appContext.getString(stringId));
    }

    public static void showError(int stringId) { loadPage(stringId); }
    public static void showResourceMessage(int stringId) { loadPage(stringId); }

    public static void showMessage(String message) {
        // The message helpers that follow defer their toast or dialog to the main thread through
        // post.
        post(new ShowToastTask(message));
    }

    public static void showMessage(String message, Activity activity) {
        post(new ShowOkDialogTask(activity, message));
    }

    public static void showMessageDialog(String message, Activity activity) {
        post(new MessageDialogTask(activity, message));
    }

    public static void refreshMenu(String message) {
        post(new ShowNoticeTask(message));
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void showNetworkErr() {
        // The disconnected notice goes through refreshMenu's notice task rather than a toast.
        if (appContext != null)
            refreshMenu(appContext.getString(ResourceIds2.disconnected));
    }

    public static void showReconnecting() {
        post(MenuFrameFragment::showProgress);
    }

    public static void showFeatureUnavailable() {
        loadPage(ResourceIds2.order_not_support);
    }

    /** The important-message dialog on the current screen. */
    public static void showRunnableZ() {
        // Unlike the helpers above, this uses the current screen's runOnUiThread and does nothing
        // when no screen is tracked.
        if (getCurrentActivity() != null)
            getCurrentActivity().runOnUiThread(new ImportantMessageTask());
    }

    static void showNotice(Context context, int stringId) {
        // A null context is ignored.
        if (context != null)
            ToastHelper.showToastById(context, stringId);
    }

    public static void showPermissionDenied(Context context) { showNotice(context, ResourceIds2.consult_no_authority); }
    /** No permission: offers the payment page. */
    public static void showPermissionDialog(Context context) {
        // Unlike the posted dialogs, this one is built and shown directly on the calling thread
        // with the given context. OK goes to PaymentWebViewListener and cancel to
        // CancelClickListener.
        if (context != null)
            new AlertDialogBuilder(context).setTitleCompat(loadPage(context))
                    .setMessageCompat(context.getString(ResourceIds2.consult_no_authority))
                    .setPositiveButton(ResourceIds2.ok_btn, new PaymentWebViewListener(context))
                    .setNegativeButton(ResourceIds2.cancal_btn, new CancelClickListener()).show();
    }
    public static void showPermissionNotice(Context context) { showNotice(context, ResourceIds2.consult_no_authority); }
    public static void showNoPermission(Context context) { showNotice(context, ResourceIds2.consult_no_authority); }
    public static void notifyNoPermission(Context context) { showNotice(context, ResourceIds2.consult_no_authority); }
    public static void handleUnauthorized(Context context) { showNotice(context, ResourceIds2.consult_no_authority); }
    public static void showUnavailableNotice(Context context) { showNotice(context, ResourceIds2.order_not_support); }
    /** The service has expired: the expiry dialog with its continue-contract button. */
    public static void showSubscriptionPrompt(Context context) { post(new ServiceExpiredDialogTask()); }
    /**
     * Both of these show only the overdue title as a toast, unlike showUpgradeDialog.
     */
    public static void showUpgradePrompt(Context context) { showNotice(context, ResourceIds2.consult_overDueTitle); }
    public static void promptUpgrade(Context context) { showNotice(context, ResourceIds2.consult_overDueTitle); }
    /** A paid function: the contract dialog leading to the payment page. */
    public static void showUpgradeDialog(Context context) {
        // The string is resolved now from the caller's context, and only the dialog is posted.
        if (context != null)
            post(new ContractDialogTask(context.getString(ResourceIds2.consult_overDueTitle)));
    }
    /**
     * showLoginRequired and showNotLoggedIn both just open the sign-in screen.
     */
    public static void showLoginRequired(Context context) { promptLogin(context); }
    public static void showNotLoggedIn(Context context) { promptLogin(context); }

    /** The sign-in screen (q98/ui/register). */
    static final String LOGIN_SCREEN = "com.quadetec.android.q98.ui.register.ActivityLogin";
    /** The sign-up screen an unregistered user starts on (q98/ui/register; its "log in" opens LOGIN_SCREEN). */
    static final String REGISTER_SCREEN = "com.quadetec.android.q98.ui.register.ActivityRegister";

    /** Opens the sign-in screen. */
    public static void promptLogin(Context context) {
        // NEW_TASK lets an application context start the screen. The screen is named by a string,
        // so a renamed class fails only at run time.
        if (context != null)
            context.startActivity(new Intent().setClassName(context, LOGIN_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shows or hides the logging-on progress in the title frame. */
    public static void showLoginDialog(boolean show) {
        // Both branches act on the static title fragment without counting, so one hide ends any
        // number of shows.
        if (show)
            MenuFrameFragment.showProgress();
        else
            MenuFrameFragment.hideProgress();
    }

    // ---- session ----------------------------------------------------------------------------

    /** Sets (or with null clears) the callback run once the logon completes. */
    public static void loadPage(RefreshListener listener) {
        // The loadPage overloads are chosen by argument type: a RefreshListener sets the logon
        // slot and a ReloadListener the disconnect slot. A bare null literal is ambiguous among
        // the overloads and must be cast.
        refreshListener = listener;
    }

    /** Sets (or with null clears) the callback run when the connection is dropped. */
    public static void loadPage(ReloadListener listener) {
        reloadListener = listener;
    }

    public static void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Runs the callback now when logged on, else once the logon completes. */
    public static void checkSession(RefreshListener listener) {
        // When logged on, the listener runs at once on the calling thread and the slot is left
        // unchanged. Otherwise it replaces any earlier waiting listener, which then never fires.
        if (Client.isLoggedIn())
            listener.onRefresh();
        else
            refreshListener = listener;
    }

    /** Called by LogonCompleteTask: hands the logon to the waiting screen. */
    public static void afterLogon() {
        // The slot is read once into a local and not cleared, so the same listener runs again on
        // each later logon until it is replaced.
        RefreshListener l = refreshListener;
        if (l != null)
            l.onRefresh();
        // Then, if the main screen exists, its menu is shown on the UI thread.
        if (instance != null)
            instance.runOnUiThread(new ShowMenuRunnable(instance));
    }

    /** The client calls this once the logon completes: runs the logon-complete task on the UI thread. */
    public static void onLogon() {
        // Both tasks are posted in order to the main looper, so the shared login runnable runs
        // before LogonCompleteTask.
        post(Quadetec1.loginRunnable);
        post(new LogonCompleteTask());
    }

    /** The client calls this when the connection is dropped. */
    public static void onLogout() {
        // The logout task is posted, but the reload listener runs at once on the caller's thread.
        post(Quadetec1.logoutRunnable);
        ReloadListener l = reloadListener;
        if (l != null)
            l.onReload();
    }

    public static void reloadAll() {
        clearCaches();
        if (isMultiBroker != null)
            isMultiBroker.refresh();
    }

    public static void reloadWithFlag() {
        flagD = true;
        reloadAll();
    }

    public static void clearCaches() {
        // Posted with the main instance, which is null when the main screen is not alive.
        post(new DataRefreshRunnable(instance));
    }

    public static void refreshPortfolio() {
        if (isMultiBroker != null)
            isMultiBroker.refresh();
    }

    public static void updateRunnable() {
        refreshPortfolio();
    }

    public static void updatePortfolioSetting(int portfolioId) {
        refreshPortfolio();
    }

    public static void handleLongClick() {
        flagD = true;
    }

    public static void handleStockLongPress() {
        flagD = true;
    }

    public static void onMenuItemLaunched() {
        menuLocked = false;
    }

    /** Whether the lock-screen quotes are showing. */
    static boolean keyguardActive;

    public static void onKeyguardLaunch() {
        keyguardActive = true;
    }

    public static void onKeyguardUnlock() {
        keyguardActive = false;
    }

    /** Goes back to the main screen at the given sector. */
    public static void move(Context context, int sectorId, int row, int column) {
        // CLEAR_TOP brings an existing main screen forward and drops the screens above it. The
        // sector, row and column travel as extras.
        Intent intent = new Intent(context, Quadetec.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("sectorId", sectorId).putExtra("row", row).putExtra("column", column);
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Restarts the app at its launcher. */
    public static void restartApp(Context context) {
        // NEW_TASK is always added so any context can call this; an activity caller is then
        // finished.
        Intent intent = new Intent(context, Quadetec.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    /** The back key on the secondary home screens: finish them. */
    public static void loadPage(Activity activity) {
        activity.finish();
    }

    public static boolean isBackHandled() {
        return false;
    }

    // ---- the main screen --------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Recorded as the main instance first, because afterLogon and clearCaches reach it through
        // the static field.
        instance = this;
        launched = true;
        // On the first run this is where the product is read from the manifest, so the edition
        // tests below depend on this call coming first.
        startUpdateThread(this);
        Client.scheduleSessionAlarms(this); // the login, logout and keep-alive alarms (data/client receivers)
        if (isTrend()) // the trend edition's daily scan of its trend alerts (AlarmReceiver at 16:00)
            com.quadetec.android.quadetec.data.alert.TrendScanner.scheduleDaily(this);
        else if (isPremiumMenu()) // the K editions' daily check of their candlestick-pattern alerts (CandlestickAlertReciver at 16:00)
            com.quadetec.android.quadetec.data.equationscreener.CandlestickAlertManager.scheduleDailyAlarm(this);
        currentActivity2 = this;
        // A user who still must register is sent to the sign-up screen. This screen finishes
        // before any view, receiver or listener is set up, so onDestroy sees packageReceiver as
        // null.
        if (AppPreferences.getInstance(this).isNeedToRegister()) {
            startActivity(new Intent().setClassName(this, REGISTER_SCREEN));
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout titleFrame = new FrameLayout(this);
        // The title frame needs an id so the fragment transaction can place MenuFrameFragment into
        // it.
        titleFrame.setId(ViewIds.q98_navigationbar_fragment);
        root.addView(titleFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        getFragmentManager().beginTransaction().add(ViewIds.q98_navigationbar_fragment, new MenuFrameFragment()).commit();
        root.addView(new com.quadetec.android.quadetec.ui.anyquote.CommoditySearchBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); // the symbol search bar
        // Page 0 of the container is the home menu. Titles are collected in the same order as the
        // pages are added, so index n titles page n.
        viewContainer = new ViewContainer(this, null);
        menuView = new MenuView2(this);
        viewContainer.addView(menuView.getview());
        List<String> pageTitles = new ArrayList<String>();
        pageTitles.add(getAppName(this));
        addMainPages(pageTitles);
        // The titles array is taken only after addMainPages, so it covers every page.
        viewContainer.setOnPageChangeListener(new SelectionHandler(this, pageTitles.toArray(new String[0]), null, 0));
        root.addView(viewContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // The content pager starts hidden. Like the container it has height 0 and weight 1, so the
        // two share the remaining space when both show.
        contentPager = new ViewPager(this);
        contentPager.setVisibility(View.GONE);
        contentPager.setAdapter(new ViewPagerAdapter(this, pages));
        contentPager.setOnPageChangeListener(new ChartPagerListener(this, null, null, 0));
        root.addView(contentPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Package added and removed broadcasts carry a package: URI, so the filter needs that data
        // scheme to match them.
        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        MessageManager.getInstance().setMessageReceiver(messageReceiver);
        // Preloading runs on a plain background thread, so onCreate returns without waiting for
        // it.
        new Thread(new StartupPreloadTask(this)).start();
        setFrameTitle(getAppName(this));
        // Both branches start a second screen on top of this one, which stays beneath it.
        if (tips()) // the tips editions' home screen
            startActivity(new Intent(this, isPatternTips() ? com.quadetec.android.quadetec.ui.patterns.PatternHomeActivity.class
                    : com.quadetec.android.quadetec.ui.divergence.DivergenceStockFragmentActivity.class));
        else if ((isMultipleLogin() || isPrimaryBrokerBuild()) && !brokerageSelectOpened) // the multi-broker and Yuanta editions' broker home: the brokerage grid, opened once (it sets the flag); Yuanta's login (Q98OrderSetupActivity) opens only from it
            startActivity(new Intent(this, com.quadetec.android.quadetec.ui.order.Q98BrokerageSelectLIstActivity.class));
    }


    /**
     * The main screen's pages after the home (MenuView2), each titled in pageTitles: the Quadetec editions' six list
     * pages (MenuView), the warrant edition's warrant home, the tips editions' free page with their decision icons or
     * pattern page and the pattern editions their news page (Parttern_news), and the other editions' trend home,
     * decision icons, stock, futures/options and news grids (SingleMenuView); the Taiwan editions add the consultancy page.
     */
    void addMainPages(List<String> pageTitles) {
        // Grid pages are collected here and added only at the end. The screen order is therefore
        // home, then list pages or the decision page, then the grids, with consultancy last.
        List<MenuFunction> grids = new ArrayList<MenuFunction>();
        if (isCustomizedEdition()) {
            // titles is indexed by MenuPage ordinal, so it needs one entry per MenuPage constant
            // in declaration order. A seventh constant would throw.
            int[] titles = { ResourceIds2.quadetec_decisionsystem, ResourceIds2.quadetec_fonestockanalysis,
                    ResourceIds2.FuturesWarrantEmerging, ResourceIds2.quadetec_News, ResourceIds2.International_Info,
                    ResourceIds2.Quadetec_service };
            for (MenuPage page : MenuPage.values()) {
                viewContainer.addView(new MenuView(this, page).getView());
                pageTitles.add(getString(titles[page.ordinal()]));
            }
        } else if (isWarrant()) {
            grids.add(MenuFunction.Warrant_Home);
        } else if (isFreeEdition()) {
            grids.add(MenuFunction.APP_Free);
            // Divergence tips and the candlestick product get no pattern-trading page; they get
            // the decision page below instead.
            if (!isServiceEdition() && !isDivergenceEdition())
                grids.add(MenuFunction.PATTERN_TRADING);
            if (isPatternMenuEdition())
                grids.add(MenuFunction.Parttern_news);
        } else {
            // The trend home comes first for the TREND product.
            if (isTrend())
                grids.add(MenuFunction.TrendPower_Home);
            grids.add(MenuFunction.TAIWAN_STOCKMARKET);
            grids.add(MenuFunction.Financial_Options);
            // App_News for the Q98_K and PREMIUM products, plain News for the rest.
            grids.add(isPremiumMenu() || isPremiumEdition() ? MenuFunction.App_News : MenuFunction.News);
        }
        // DIVERGENCE_TRADER_US also reaches this test. Its three grids are chosen before it but
        // added after it, so its decision page comes first.
        if (isServiceEdition() || isDivergenceEdition()) {
            viewContainer.addView(new DecisionLogicLayout(this, 1));
            pageTitles.add(getString(ResourceIds2.quadetec_decisionsystem));
        }
        // Taiwan products get the consultancy grid last, except the warrant one.
        if (hasConsultancy() && !isWarrant())
            grids.add(MenuFunction.Consultancy_page);
        for (MenuFunction function : grids) {
            String title = function == MenuFunction.TrendPower_Home ? getString(ResourceIds2.Q98K_Trend) // getTitle has none for it
                    : Q98MenuConfig.getTitle(this, function);
            // Each title is added right after its view, keeping titles aligned with pages.
            viewContainer.addView(new SingleMenuView(this, title, function).getview());
            pageTitles.add(title);
        }
    }

    /** Connects to the quote server whenever the main screen shows while logged out. */
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the frame title, which other screens can change through the shared static
        // setters.
        MenuFrameFragment.setTitle(pageTitle);
        // Every resume while logged out asks for a connection again.
        if (!Client.isLoggedIn())
            Client.startConnect(true);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early for registration.
        if (packageReceiver != null)
            unregisterReceiver(packageReceiver);
        // Only the current main instance clears the static reference and detaches the message
        // receiver. An older screen destroyed after a newer one was created leaves the newer one's
        // in place.
        if (instance == this) {
            instance = null;
            MessageManager.getInstance().setMessageReceiver(null);
        }
        super.onDestroy();
    }

    /** A page of the main screen was selected. */
    public void loadPage(int position, String[] names, String[] values, int index) {
        // Null names or an out-of-range position leave the title alone, but pageIndex is still
        // updated.
        if (names != null && position >= 0 && position < names.length)
            setFrameTitle(names[position]);
        pageIndex = position;
    }

    int pageIndex;

    /** Opens the main menu at the given guide position. */
    public void openMenu(int guidePosition) {
        // Returns the container to the home page 0.
        if (viewContainer != null)
            viewContainer.scrollToScreen(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any page other than the home first returns to the home. Only on the home does
        // the default back handling finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewContainer != null && viewContainer.getCurScreen() > 0) {
            viewContainer.scrollToScreen(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Keeps the current screen and whether the app is in the foreground. */
    static class ScreenTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Started minus stopped screens. The app counts as foreground from a resume until this
         * count falls to zero or below.
         */
        int started;

        public void onActivityCreated(Activity activity, Bundle bundle) {
            currentActivity2 = activity;
        }

        public void onActivityStarted(Activity activity) {
            started++;
        }

        public void onActivityResumed(Activity activity) {
            // The resumed screen becomes the current one, even if it was created earlier.
            currentActivity2 = activity;
            foreground = true;
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
            // Moving between screens keeps the flag: the new screen starts before the old one
            // stops, so the count goes 1, 2, 1 and never reaches zero.
            if (--started <= 0)
                foreground = false;
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
            // Clears the current screen only if the destroyed screen is still the current one; a
            // screen destroyed behind a newer one leaves it unchanged.
            if (currentActivity2 == activity)
                currentActivity2 = null;
        }
    }
}
