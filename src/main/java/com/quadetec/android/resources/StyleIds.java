/*
 * Holds the app's style resource ids with package byte 0x7f and type byte 0x0b. Entries 0x00
 * through 0x2a each appear exactly once, spread across the initialized fields and the three
 * assigned in the static block. The initialized fields are inlined into the classes that use them,
 * so changing one requires recompiling those classes.
 */
package com.quadetec.android.resources;

/** Style resource ids. */
public final class StyleIds {
	public static final int Theme = 0x7f0b0006;

	public static final int Theme_MainMenuForQ98s = 0x7f0b0007;
	public static final int Theme_MainMenuForfonstockPowerFS = 0x7f0b0008;
	public static final int Theme_MainMenu = 0x7f0b0009;
	public static final int Theme_MainMenuForQ98K = 0x7f0b000a;
	public static final int Theme_MainMenuForQuadetecPower = 0x7f0b000b;

	public static final int AppBaseTheme = 0x7f0b000d;
	public static final int AppBaseTheme2 = 0x7f0b000e;
	public static final int DivergenceBaseTheme = 0x7f0b000f;
	public static final int PatternBaseTheme = 0x7f0b0010;
	/**
	 * These three are blank finals set in the static block, so they are not compile-time
	 * constants. BaseTheme takes entry 0x0c, between Theme_MainMenuForQuadetecPower (0x0b) and
	 * AppBaseTheme (0x0d).
	 */
	public static final int BaseTheme;
	public static final int BaseThemeActionBar;
	public static final int BaseDialogTheme;

	public static final int BaseButton = 0x7f0b0013;
	public static final int MainButton = 0x7f0b0014;
	public static final int SecondFloorButton = 0x7f0b0015;

	public static final int GridViewButton = 0x7f0b0016;
	public static final int SpinnerButton = 0x7f0b0017;
	public static final int SelectSpinner = 0x7f0b0018;
	public static final int SettingButtonStyle = 0x7f0b0019;

	public static final int TitleBarStyle = 0x7f0b001a;
	public static final int HeadScrollStyle = 0x7f0b001b;
	public static final int NameStyle = 0x7f0b001c;

	public static final int HeadLinerLayoutStyle = 0x7f0b001d;
	public static final int BlockHeadLinerLayoutStyle = 0x7f0b001e;
	/**
	 * ButtonLinearLayout is entry 0x26, placed between PlaneNameStyle (0x25) and AmountSpinner
	 * (0x27) by value, not by position in this list.
	 */
	public static final int ButtonLinearLayout = 0x7f0b0026;

	public static final int ImageMainButtonStyle = 0x7f0b0020;
	public static final int ImageButtonStyle = 0x7f0b0021;
	public static final int ImageButtonStyle2 = 0x7f0b0022;

	public static final int TargetRightButtonstyle = 0x7f0b0023;
	public static final int TargetLeftButtonstyle = 0x7f0b0024;
	public static final int PlaneNameStyle = 0x7f0b0025;

	public static final int AmountSpinner = 0x7f0b0027;
	public static final int SmallButtonstyle = 0x7f0b0028;
	public static final int NotificationContent = 0x7f0b0029;
	public static final int NotificationContent_gray = 0x7f0b002a;
	/**
	 * sortStyle (0x1f) fills the gap between BlockHeadLinerLayoutStyle (0x1e) and
	 * ImageMainButtonStyle (0x20).
	 */
	public static final int sortStyle = 0x7f0b001f;
	public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f0b0000;
	public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f0b0001;
	public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f0b0002;
	public static final int WalletFragmentDefaultStyle = 0x7f0b0003;
	public static final int com_facebook_loginview_default_style = 0x7f0b0004;
	public static final int com_facebook_loginview_silver_style = 0x7f0b0005;

	static {
		BaseDialogTheme = 0x7f0b0012;
		BaseTheme = 0x7f0b000c;
		BaseThemeActionBar = 0x7f0b0011;
	}
}
