/*
 * Holds the app's attribute resource ids as int constants. Each value follows the Android id
 * layout 0xPPTTEEEE: package byte 0x7f, type byte 0x01, and a 16-bit entry index. For example,
 * move = 0x7f01005e is entry 0x5e in type 0x01. Across the field initializers and the static
 * block, each entry from 0x00 through 0x75 appears exactly once, so no two fields share a value.
 * Declaration order does not follow entry order, so a field's position says nothing about its id.
 */
package com.quadetec.android.resources;

/** Attribute resource ids. */
public final class AttrIds {
	/**
	 * These blank finals, through SmallButtonstyle, get their values only in the static block.
	 * They are therefore not compile-time constants. Other classes read them at run time, which
	 * triggers class initialization, and they cannot serve as switch case labels or annotation
	 * values.
	 */
	public static final int settingButtonStyle;
	public static final int selectSpinnerStyle;
	public static final int spinnerButtonStyle;
	public static final int gridViewButtonStyle;
	public static final int secondFloorButtonStyle;
	public static final int mainButtonStyle;
	public static final int ImageMainButtonStyle;
	public static final int ImageButtonStyle;
	public static final int ImageButtonStyle2;
	public static final int TargetLeftButtonstyle;
	public static final int TargetRightButtonstyle;
	
	public static final int sortStyle;
	public static final int amountSpinner;
	public static final int nameStyle;
	public static final int planeNameStyle;
	public static final int titleBarStyle;
	public static final int headScrollStyle;

	public static final int headLinerLayoutStyle;
	public static final int blockheadLinerLayoutStyle;
	public static final int buttonLinearLayout;
	public static final int SmallButtonstyle;
/**
 * From here on, the fields have initializers and are compile-time constants. The compiler copies
 * their values into every class that uses them, so a changed value takes effect only after those
 * classes are recompiled.
 */
public static final int adSize = 0x7f010000;
public static final int adSizes = 0x7f010001;
public static final int adUnitId = 0x7f010002;
    public static final int mapType = 0x7f010003;
public static final int cameraBearing = 0x7f010004;
public static final int cameraTargetLat = 0x7f010005;
public static final int cameraTargetLng = 0x7f010006;
/**
 * cameraZoom is entry 0x08 but is declared after cameraTilt at 0x07. zOrderOnTop (0x10) and
 * useViewLifecycle (0x0f) are swapped the same way, so always check the hex value, not the line
 * order.
 */
public static final int cameraZoom = 0x7f010008;
public static final int cameraTilt = 0x7f010007;
public static final int uiCompass = 0x7f010009;
public static final int uiRotateGestures = 0x7f01000a;
public static final int uiScrollGestures = 0x7f01000b;
public static final int uiTiltGestures = 0x7f01000c;
public static final int uiZoomControls = 0x7f01000d;
public static final int uiZoomGestures = 0x7f01000e;
public static final int zOrderOnTop = 0x7f010010;
public static final int useViewLifecycle = 0x7f01000f;
public static final int fragmentMode = 0x7f010014;

public static final int fragmentStyle = 0x7f010013;
public static final int theme = 0x7f010011;
public static final int environment = 0x7f010012;
	
public static final int buyButtonHeight = 0x7f010015;
public static final int buyButtonWidth = 0x7f010016;
	public static final int buyButtonText = 0x7f010017;
	public static final int buyButtonAppearance = 0x7f010018;
	public static final int maskedWalletDetailsBackground = 0x7f01001b;
	public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f01001a;
	public static final int maskedWalletDetailsTextAppearance = 0x7f010019;
	public static final int maskedWalletDetailsButtonTextAppearance = 0x7f01001c;
	public static final int maskedWalletDetailsButtonBackground = 0x7f01001d;
	public static final int maskedWalletDetailsLogoTextColor = 0x7f01001e;
	public static final int maskedWalletDetailsLogoImageType = 0x7f01001f;
	/**
	 * This group spans entries 0x20 through 0x31 out of order. It starts at 0x2d, and
	 * show_pictures at 0x20 comes later.
	 */
	public static final int fetch_user_info = 0x7f01002d;
	public static final int login_text = 0x7f01002e;
	public static final int logout_text = 0x7f01002f;
	public static final int confirm_logout = 0x7f01002c;
	public static final int preset_size = 0x7f010030;
	public static final int is_cropped = 0x7f010031;
	public static final int show_pictures = 0x7f010020;
	public static final int extra_fields = 0x7f010021;
	public static final int show_title_bar = 0x7f010022;
	public static final int title_text = 0x7f010023;
	public static final int done_button_text = 0x7f010024;
	public static final int title_bar_background = 0x7f010025;
	public static final int done_button_background = 0x7f010026;
	public static final int multi_select = 0x7f010027;
	public static final int radius_in_meters = 0x7f010028;
	public static final int results_limit = 0x7f010029;
	public static final int search_text = 0x7f01002a;
	public static final int show_search_box = 0x7f01002b;
	/**
	 * titlebar (0x74) and verticaltextview (0x75) are the highest entries in the class. They
	 * follow SmallButtonstyle, whose 0x73 is set in the static block.
	 */
	public static final int titlebar = 0x7f010074;
	public static final int verticaltextview = 0x7f010075;
	public static final int horizontalScrollViewStyle = 0x7f010032;
	public static final int fillViewport = 0x7f010033;
	
	public static final int stackOrientation = 0x7f010034;
	public static final int minTextSize = 0x7f010039;
	public static final int marginBottom = 0x7f010038;
	public static final int marginTop = 0x7f010036;
	public static final int marginRight = 0x7f010037;
	public static final int marginLeft = 0x7f010035;
	public static final int needResize = 0x7f01003b;
	public static final int decreaseValue = 0x7f01003a;
	public static final int firstDayOfWeek = 0x7f01003c;
	public static final int showWeekNumber = 0x7f01003d;
	public static final int minDate = 0x7f01003e;
	public static final int maxDate = 0x7f01003f;
	public static final int shownWeekCount = 0x7f010040;
	public static final int selectedWeekBackgroundColor = 0x7f010041;
	public static final int focusedMonthDateColor = 0x7f010042;
	public static final int unfocusedMonthDateColor = 0x7f010043;
	public static final int weekNumberColor = 0x7f010044;
	public static final int weekSeparatorLineColor = 0x7f010045;
	public static final int selectedDateVerticalBar = 0x7f010046;
	public static final int weekDayTextAppearance = 0x7f010047;
	public static final int dateTextAppearance = 0x7f010048;	
	public static final int calendarViewStyle = 0x7f01004a;
	public static final int selectedMonthBackgroundColor = 0x7f010049;
    /**
     * These fields use package byte 0x7f, while platform attributes carry package byte 0x01. So
     * this textColor, and the other text attributes below it, are ids distinct from the platform
     * attributes of the same name.
     */
    public static final int textColor = 0x7f01004b;
    public static final int textSize = 0x7f01004c;
    public static final int textStyle =         0x7f01004d;
    public static final int typeface =          0x7f01004e;
    public static final int textColorHighlight = 0x7f01004f;
    public static final int textColorHint =      0x7f010050;
    public static final int textColorLink =      0x7f010051;
    public static final int textAllCaps =      0x7f010052;
    
    public static final int fbVisiable =      0x7f010053;
    public static final int questionVisiable =      0x7f010054;
	public static final int text = 0x7f010055;
	public static final int Color = 0x7f010056;
	public static final int Size  = 0x7f010057;
	public static final int circleRadius  = 0x7f010059;
	public static final int angle  = 0x7f01005a;
	public static final int direction  = 0x7f010058;
	public static final int maxAngle  = 0x7f01005b;
	public static final int minAngle  = 0x7f01005c;
	public static final int chart  = 0x7f01005d;
	public static final int move  = 0x7f01005e;

	static {
		ImageButtonStyle = 0x7f010065;
		ImageButtonStyle2 = 0x7f010066;
		ImageMainButtonStyle = 0x7f010067;
		SmallButtonstyle = 0x7f010073;
		TargetLeftButtonstyle = 0x7f010069;
		TargetRightButtonstyle = 0x7f010068;
		amountSpinner = 0x7f01006a;
		blockheadLinerLayoutStyle = 0x7f010071;
		buttonLinearLayout = 0x7f010072;
		gridViewButtonStyle = 0x7f010061;
		headLinerLayoutStyle = 0x7f010070;
		headScrollStyle = 0x7f01006f;
		mainButtonStyle = 0x7f01005f;
		nameStyle = 0x7f01006b;
		planeNameStyle = 0x7f01006c;
		secondFloorButtonStyle = 0x7f010060;
		selectSpinnerStyle = 0x7f010063;
		settingButtonStyle = 0x7f010064;
		sortStyle = 0x7f01006d;
		spinnerButtonStyle = 0x7f010062;
		titleBarStyle = 0x7f01006e;
	}
}
