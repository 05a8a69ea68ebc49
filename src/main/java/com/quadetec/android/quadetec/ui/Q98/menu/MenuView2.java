/*
 * Builds the main menu screen from an inflated layout rather than by drawing itself. Callers must
 * add the view returned by getview. The constructor picks icons and titles for the strategy,
 * premium or other edition and for the region, attaches the click listeners defined next to it,
 * and ends by loading the ad page. News buttons and the ad page both get their URLs from
 * getNewsUrl. startFetching requests the point balance, and BalanceHandler writes it into
 * coinText.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.points.PointsBalanceRequest;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class MenuView2 extends View {
	/**
	 * Chosen once at class load, so a region change after that does not switch the ad page; the
	 * placeholders are client code, account and expiry date, in that order. The ad server's host is
	 * the setting ad_url (Preference_apn).
	 */
	private  static String advertiseUrlFormat = Quadetec.isUsRegion()? 
			"/goodleads/advertise?appid=%1$s&account=%2$s&exp=%3$s":
			"/twleads/advertise?appid=%1$s&account=%2$s&exp=%3$s";
	/**
	 * The inflated layout that holds every widget below. It has no parent until a caller attaches
	 * it.
	 */
	View rootView;
	ImageButton watchlistButton,patternButton,diyPatternButton,
	newsButton1,newsButton2,newsButton3,newsButton4,settingButton,orderButton;
	TitleBar titleBar;
	TextView titleText1,titleText2,coinText;
	/**
	 * Static, so each new menu replaces it, and loadAdvertise always reloads the most recently
	 * built menu's WebView.
	 */
	private static WebView adWebView;
	Context context;

	PointsBalanceRequest newsFetcher;
	/**
	 * AdWebViewClient sends URLs containing this marker to WebViewActivity instead of the WebView.
	 */
	public static String appUrlMarker = "?forapp=1&_blank=1";
	/**
	 * Created during field initialisation, so the handler belongs to the thread that constructs
	 * the menu.
	 */
	public Handler handler = new BalanceHandler(this);
	TableRow tableRow;
	public MenuView2(Context context) {
		super(context);
		this.context = context;
		rootView = inflate(context,LayoutIds.menufragment_q98k, null);
		watchlistButton = (ImageButton) rootView.findViewById(ViewIds.imageView1);
		patternButton = (ImageButton) rootView.findViewById(ViewIds.imageView2);
		diyPatternButton = (ImageButton) rootView.findViewById(ViewIds.imageView3);
		titleText1 = (TextView) rootView.findViewById(ViewIds.textView2);
		titleText2 = (TextView) rootView.findViewById(ViewIds.textView3);
		newsButton1 = (ImageButton) rootView.findViewById(ViewIds.imageView4);
		newsButton2 = (ImageButton) rootView.findViewById(ViewIds.imageView5);
		newsButton3 = (ImageButton) rootView.findViewById(ViewIds.imageView6);
		newsButton4 = (ImageButton) rootView.findViewById(ViewIds.imageView7);
		settingButton = (ImageButton) rootView.findViewById(ViewIds.ib_setting);		
		adWebView = (WebView) rootView.findViewById(ViewIds.webView1);
		titleBar = ((TitleBar)rootView.findViewById(ViewIds.titlebar));
		tableRow= (TableRow) rootView.findViewById(ViewIds.tableRow4);
		orderButton = (ImageButton) rootView.findViewById(ViewIds.ib_order);
		WebSettings settings = adWebView.getSettings();
		coinText = (TextView) rootView.findViewById(ViewIds.tv_coin);
		if(!Quadetec.isCoinReward()){
			// INVISIBLE keeps the coin text's space in the layout, so the other widgets do not
			// shift.
			coinText.setVisibility(View.INVISIBLE);
		}else{
			coinText.setVisibility(View.VISIBLE);
		}
		if(Quadetec.isStrategy()){
			if(Quadetec.isUsRegion()){
				// Both pattern buttons get the same image here, and their titles come from the two
				// strategy strings.
				watchlistButton.setImageResource(DrawableRes.q98k_watchlist_iocn);
			}else{
				watchlistButton.setImageResource(DrawableRes.q98k_watchlist_iocn_twcn);
			}
			patternButton.setImageResource(DrawableRes.q98_menu3_16);
			diyPatternButton.setImageResource(DrawableRes.q98_menu3_16);
			
			titleText1.setText(getResources().getString(ResourceIds2.q98_menu3_16));
			titleText2.setText(getResources().getString(ResourceIds2.q98_menu3_17));

		}else if(Quadetec.isPremiumMenu()){
			if(Quadetec.isUsRegion()){
				patternButton.setImageResource(DrawableRes.q98k_typicalpattern_icon);
				diyPatternButton.setImageResource(DrawableRes.q98k_diypattern_icon);
				watchlistButton.setImageResource(DrawableRes.q98k_watchlist_iocn);
			}else{
				patternButton.setImageResource(DrawableRes.q98k_typicalpattern_icon_twcn);
				diyPatternButton.setImageResource(DrawableRes.q98k_diypattern_icon_twcn);
				watchlistButton.setImageResource(DrawableRes.q98k_watchlist_iocn_twcn);
			}
			// Outside Taiwan, the row keeps the visibility set in the layout.
			if(Quadetec.isTaiwanRegion()){
				tableRow.setVisibility(View.VISIBLE);
			}
			titleText1.setText(getResources().getString(ResourceIds2.q98_menu3_7));
			titleText2.setText(getResources().getString(ResourceIds2.Kline_myprofile));
		}else{ // the pattern buttons open nothing here (BacktestClickListener, PatternBacktestClickListener) but the trend edition's DIY trends
			patternButton.setVisibility(View.GONE);
			if(Quadetec.isTrend())
				diyPatternButton.setImageResource(DrawableRes.q98k_diypattern_icon);
			else
				diyPatternButton.setVisibility(View.GONE);
		}
		updateNewsIcons();
		settings.setUseWideViewPort(true);
		// Replaces the WebView's default user agent with a fixed desktop browser string, so pages
		// see that string instead of the device's.
		String newUA = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
        settings.setUserAgentString(newUA);
		watchlistButton.setOnClickListener(new WatchListClickListener(this));
		patternButton.setOnClickListener(new BacktestClickListener(this));
		orderButton.setOnClickListener(new OrderClickListener(this));
		settingButton.setOnClickListener(new SettingClickListener(this));
		diyPatternButton.setOnClickListener(new PatternBacktestClickListener(this));
		titleBar.setBackgroundDrawable(this.getResources().getDrawable(
				DrawableRes.title_bar));	
		// The clients are attached before loadAdvertise at the end of the constructor, so the
		// first ad load already goes through them.
		adWebView.setWebViewClient(new AdWebViewClient(this));
		adWebView.setWebChromeClient(new ProgressWebChromeClient(this));
		// One listener serves all four news buttons and tells them apart by view id.
		NewsClickListener newsListener = new NewsClickListener(this);
		newsButton1.setOnClickListener(newsListener);
		newsButton2.setOnClickListener(newsListener);
		newsButton3.setOnClickListener(newsListener);
		newsButton4.setOnClickListener(newsListener);
		loadAdvertise();
	}

	public View getview(){
		return rootView;
	}
	public static void loadAdvertise() {
		if( adWebView != null ) {
			// Position 0 of getNewsUrl selects the ad page.
			adWebView.loadUrl(getNewsUrl(0));
		}
	}	
	public void updateNewsIcons()
	{
		if (Quadetec.isUsRegion()) {
			newsButton1.setImageResource(DrawableRes.icon_yahoonews);
			newsButton2.setImageResource(DrawableRes.icon_googlenews);
			newsButton3.setImageResource(DrawableRes.icon_bloomberg);		
			newsButton4.setImageResource(DrawableRes.icon_reuters);
		} else if(Quadetec.isTaiwanRegion()) {
			newsButton1.setImageResource(DrawableRes.icon_yahoonews);
			newsButton2.setImageResource(DrawableRes.icon_googlenews);
			newsButton3.setImageResource(DrawableRes.icon_cnyes);		
			newsButton4.setImageResource(DrawableRes.icon_moneydj);
		} else {// China region
			newsButton1.setImageResource(DrawableRes.icon_cnstock);	
			newsButton2.setImageResource(DrawableRes.icon_sina);		
			newsButton3.setImageResource(DrawableRes.icon_fortune);		
			newsButton4.setImageResource(DrawableRes.icon_yicai);
		}
	}

	public void openUrl( String url ) {
		// ACTION_VIEW lets the system choose the app that opens the URL.
		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setData( Uri.parse( url ) );
		context.startActivity( intent );
	}
	/**
	 * Position 0 gives the ad page. Positions 1 to 4 match news buttons 1 to 4 and pick a US,
	 * Taiwan or other-region site. Position 5 is fixed, and any other value gives an empty string.
	 */
	public static String getNewsUrl(int pos) {
		String url = "";
		switch( pos ) {
		case 0:
			// advertisement page
			url = getAdvertiseUrl();
			break;
		case 1:
			if (Quadetec.isUsRegion()){
				url = "http://finance.yahoo.com";
			}else if(Quadetec.isTaiwanRegion()) {
				url = "https://tw.m.yahoo.com/w/twstock/news_list.php?catId=N1&.intl=tw&.lang=zh-hant-tw";
			}else {
				url = "http://3g.cnstock.com";
			}
			break;
		case 2:
			if (Quadetec.isUsRegion()){
				url = "http://www.google.com/m/finance#news";
			}
			else if(Quadetec.isTaiwanRegion()) {
				url = "http://news.google.com/news/i/section?cf=all&topic=b&ned=tw";
			}
			else {
				url = "http://finance.sina.cn/?vt=4";
			}
			break;
		case 3:
			if (Quadetec.isUsRegion()){
				url = "http://mobile.bloomberg.com/news/";
			}
			else if(Quadetec.isTaiwanRegion()) {
				url = "http://m.cnyes.com/news/index.html";
			}
			else {
				url = "http://3g.news.cn/fortune.htm";
			}
			break;
		case 4:
			if (Quadetec.isUsRegion()){
				url = "http://mobile.reuters.com/home";
			}else if(Quadetec.isTaiwanRegion()) {
				url = "http://m.moneydj.com/newshome.aspx?retry=OpenPage%20Retry";
			}
			else {
			    url = "http://m.yicai.com/webapp/newslist.php?tid=50";
			}
			break;
		case 5:
			url = "http://www.investopedia.com";
			break;
		default:
			url = "";
			break;
		}
		return url;
	}
	
	private static String getAdvertiseUrl() {
		// The ad_url setting is joined to the region path before formatting, so it must contain no
		// '%'. For example, ad_url "H", client code "C1", account "A" and expiry "E" with the US
		// path give "H/goodleads/advertise?appid=C1&account=A&exp=E".
		return String.format(Quadetec.getAppContext().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).getString("ad_url", "http://www.adserver.example") + advertiseUrlFormat,
				Client.getClientCode(), LocalDataFiles.getAccount(), Client.getExpiryDate());
	}
	public void startFetching() {
		// The request is given the current activity and this view's handler. Any message it sends
		// to the handler refreshes coinText.
		newsFetcher = new PointsBalanceRequest(Quadetec.getCurrentActivity(), handler);
		this.newsFetcher.requestBalance();
	}
	public void setGuideText() {
		// Attaches guide texts to the pattern button and the first news button.
		DataUtils.addViewEntry(patternButton, getResources().getString(ResourceIds2.guide_page1_text1));
		DataUtils.addViewEntry(newsButton1, getResources().getString(ResourceIds2.guide_page1_text2));
	}
}
