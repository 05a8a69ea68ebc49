/*
 * Holds the app's color resource ids as int constants with package byte 0x7f and type byte 0x08.
 * Entries 0x00 through 0x5c each appear exactly once across the initializers and the static block.
 * The fields assigned in the static block are not compile-time constants, while those with
 * initializers are inlined into the classes that use them. Each value names a color resource
 * rather than being a color itself.
 */
package com.quadetec.android.resources;

/** Color resource ids. */
public final class ColorIds {

    /**
     * A value such as 0x7f080032 is an id and must be resolved through a Resources color lookup to
     * get an ARGB color. If it is passed straight to a method that takes a color int, the id bits
     * are read as alpha 0x7f with red 0x08.
     */
    public static final int CommonColors_price = 0x7f080032;
	public static final int CommonColors_SymbolOrName = 0x7f080033;
	public static final int orange_hightlight = 0x7f080043;
	public static final int broker_column = 0x7f080041;
	public static final int viewpage = 0x7f080045;
	public static final int macroeconomics_grey = 0x7f080044;
    public static final int title_row_bg = 0x7f080046;
    public static final int red = 0x7f080047;
    public static final int green = 0x7f080048;
    public static final int brown  = 0x7f08004b;
    /**
     * This blank final, like the others without an initializer, is set in the static block.
     * q98KTW_bg becomes entry 0x1f, just after q98_bg at 0x1e.
     */
    public static final int q98KTW_bg;
    
    public static final int q98_default_text_color;
    public static final int q98_listview_diverheight_color = 0x7f080024;
    public static final int q98k_listview_diverheight_color = 0x7f080056;
    public static final int q98k_position_warnings_color = 0x7f080057;
    public static final int transparent = 0x7f08004a;
    public static final int white;
    public static final int tab_selected = 0x7f080038;
    public static final int q98_bg = 0x7f08001e;
    public static final int gold = 0x7f08003e;
    public static final int orange;
    public static final int wheat;
    public static final int beige;
    public static final int sky_blue = 0x7f08003b;
    public static final int divergences_listview_divde_color = 0x7f080058;
    public static final int grid_header_bk1 = 0x7f08002e;
    public static final int grid_header_bk2 = 0x7f08002f;
    public static final int grid_header_bk3 = 0x7f080030;
    public static final int grid_header_bk4 = 0x7f080031;
    public static final int infomsg_background = 0x7f08003a;
     public static final int q98_stockname_color;
    public static final int q98_scroll_head_text_color = 0x7f080022;
    
    public static final int com_facebook_blue = 0x7f080019;
    public static final int q98_grid_header_bk;
    public static final int q98_item_color;
    public static final int chart_border = 0x7f080028;
    public static final int q98_top_title_text_color = 0x7f080023;
    
public static final int menu_press = 0x7f080055;
    

	public static final int OrderBuyBackgroundColor;
	public static final int OrderSellBackgroundColor;

	public static final int chart_value_text = 0x7f08002a;
	public static final int chart_time_text = 0x7f080029;
	public static final int chart_value_mark = 0x7f08002b;
	public static final int sub_chart_title = 0x7f08002c;

	public static final int grid_header_bk = 0x7f08002d;

	public static final int optionHeader_bk1 = 0x7f080034;
	public static final int optionHeader_bk2 = 0x7f080035;
	public static final int title_TextColor = 0x7f080036;
	public static final int warrant_Column1 = 0x7f080027;

    public static final int gray;
    public static final int unable;
    public static final int crossline;
    public static final int news_read;
    public static final int news_notread;
    public static final int selectedMonthColor = 0x7f080051;
    public static final int selectedWeekColor;
    /**
     * These names match fields in the attribute-id class, but the ids differ.
     * focusedMonthDateColor is 0x7f08004d here and 0x7f010042 there, so using one in place of the
     * other looks up a different resource type.
     */
    public static final int focusedMonthDateColor;
    public static final int unfocusedMonthDateColor;
    public static final int weekNumberColor;
    public static final int weekSeparatorLineColor;
    
    /**
     * Entries 0x00 through 0x09 are declared out of order. For example, dark_text_pressed is 0x01
     * but comes after disabled (0x02) and focused (0x03).
     */
    public static final int common_action_bar_splitter = 0x7f080009;
    public static final int common_signin_btn_dark_text_default = 0x7f080000;
    public static final int common_signin_btn_dark_text_disabled = 0x7f080002;
    public static final int common_signin_btn_dark_text_focused = 0x7f080003;
    public static final int common_signin_btn_dark_text_pressed = 0x7f080001;
    public static final int common_signin_btn_default_background = 0x7f080008;
    public static final int common_signin_btn_light_text_default = 0x7f080004;
    public static final int common_signin_btn_light_text_disabled = 0x7f080006;
    public static final int common_signin_btn_light_text_focused = 0x7f080007;
    public static final int common_signin_btn_light_text_pressed = 0x7f080005;
    public static final int common_signin_btn_text_dark = 0x7f080059;
    public static final int common_signin_btn_text_light = 0x7f08005a;
    public static final int com_facebook_picker_search_bar_background = 0x7f080017;
    public static final int com_facebook_picker_search_bar_text = 0x7f080018;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f08001b;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f08001a;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f08001c;
    public static final int com_facebook_loginview_text_color = 0x7f08001d;
    public static final int wallet_bright_foreground_disabled_holo_light = 0x7f08000f;
    public static final int wallet_bright_foreground_holo_light = 0x7f080010;
    public static final int wallet_bright_foreground_holo_dark = 0x7f08000a;
    public static final int wallet_dim_foreground_holo_dark = 0x7f08000b;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f08000e;
    public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f08000c;
    public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f08000d;
    public static final int wallet_hint_foreground_holo_light = 0x7f080011;
    public static final int wallet_hint_foreground_holo_dark = 0x7f080012;
    public static final int wallet_highlighted_text_holo_light = 0x7f080013;
    public static final int wallet_highlighted_text_holo_dark = 0x7f080014;
    public static final int wallet_holo_blue_light = 0x7f080015;
    public static final int wallet_link_text_light = 0x7f080016;
    /**
     * wallet_primary_text_holo_light (0x5b) and wallet_secondary_text_holo_dark (0x5c) are the two
     * highest entries in the class.
     */
    public static final int wallet_primary_text_holo_light = 0x7f08005b;
    public static final int wallet_secondary_text_holo_dark = 0x7f08005c;

	static {
		OrderBuyBackgroundColor = 0x7f08003f;
		OrderSellBackgroundColor = 0x7f080040;
		beige = 0x7f08003c;
		crossline = 0x7f080054;
		focusedMonthDateColor = 0x7f08004d;
		gray = 0x7f080037;
		news_notread = 0x7f080053;
		news_read = 0x7f080052;
		orange = 0x7f080042;
		q98KTW_bg = 0x7f08001f;
		q98_default_text_color = 0x7f080020;
		q98_grid_header_bk = 0x7f080025;
		q98_item_color = 0x7f080026;
		q98_stockname_color = 0x7f080021;
		selectedWeekColor = 0x7f08004c;
		unable = 0x7f080039;
		unfocusedMonthDateColor = 0x7f08004e;
		weekNumberColor = 0x7f08004f;
		weekSeparatorLineColor = 0x7f080050;
		wheat = 0x7f08003d;
		white = 0x7f080049;
	}
}
