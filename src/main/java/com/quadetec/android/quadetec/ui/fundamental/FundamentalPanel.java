package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.ResourceIds2;
import java.util.ArrayList;
import java.util.List;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import com.quadetec.android.quadetec.ui.util.MarqueeTextView;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;
import android.util.Log;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.R;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BalanceRecord;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetMonthRow;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetYearRow;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.fundamentals.IncomeItem;
import com.quadetec.android.quadetec.data.fundamentals.IncomeRecord;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowRecord;
import com.quadetec.android.quadetec.data.fundamentals.IncomeStatementUsRecord;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.EstimateRecord;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowUsRecord;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord2;
import com.quadetec.android.quadetec.data.fundamentals.CombineKeyRatioData;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalEntry;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord3;
import com.quadetec.android.resources.ResourceIds;
import android.widget.Button;

// Fundamental financial report panel. The string arrays below hold the row labels
// for the balance sheet, income statement, cash flow and key ratio views.
public class FundamentalPanel extends LinearLayout {

    /**
     * This field and the other static fields below belong to the class, not to a panel. Every
     * FundamentalPanel reads and writes the same values, and they outlive any single instance. A
     * change made through one panel is visible to all the others.
     */
    public static PortfolioEntry dataSource;
    public static DatabaseManager defaultReport;
    /**
     * This flag starts false and is shared by all panels, so it is not reset when a new panel is
     * created.
     */
    public static boolean isLoaded = false;
    /**
     * This value starts at 1, not 0, and is shared across instances.
     */
    public static int defaultIndex = 1;
    static boolean isActive = true;
    static int currentType = 0;
    static int accPosition = 0;
    static int loadCount = 0;
    static int quarterIndex1;
    static int matchIndex;
    /**
     * This field is private and static, so one value is shared by every panel. It is null until
     * assigned.
     */
    private static PortfolioEntry currentStock;
    /**
     * This field is private and static, so one set of widths is shared by every panel. It is null
     * until something assigns it.
     */
    private static int[] columnWidths;
    Context context;
    /**
     * These two arrays each have a fixed length of 4, so valid indexes are 0 to 3. The slots start
     * as null until they are filled.
     */
    FundamentalPanel[] childPanels = new FundamentalPanel[4];
    FundamentalListAdapter2[] childAdapters = new FundamentalListAdapter2[4];
    MainButton firstButton;
    MainButton secondButton;
    DatabaseManager report;
    FakeSpinnerButton periodSpinner;
    FakeSpinnerButton quarterButton2;
    SharedPreferences prefs;
    StatementType statementType;
    /**
     * This field starts as an empty string rather than null, so it can be compared or concatenated
     * before any stock is set.
     */
    private String currentCode = "";
    /**
     * Like currentCode, this field starts as an empty string rather than null.
     */
    private String currentName = "";
    /**
     * These are raw, untyped lists, so the compiler does not check the element type. Each instance
     * gets its own empty list.
     */
    List pendingItems = new ArrayList();
    List periodItems = new ArrayList();
    ListView listView;
    FundamentalListAdapter2 adapter;
    private LayoutInflater inflater;
    View rootView;

    /**
     * These labels are resolved once, when the panel is constructed, through the application-wide
     * context rather than the constructor's Context. Quadetec.getAppContext() must therefore
     * already return a usable context before any FundamentalPanel is created. A later locale
     * change does not reach an existing panel; only a new instance picks up the new strings.
     */
    String[] sectionTitles = {Quadetec.getAppContext().getString(ResourceIds2.bs01),
        Quadetec.getAppContext().getString(ResourceIds2.bs02),
        Quadetec.getAppContext().getString(ResourceIds2.bs03),
        Quadetec.getAppContext().getString(ResourceIds2.bs04),
        Quadetec.getAppContext().getString(ResourceIds2.bs05),
        Quadetec.getAppContext().getString(ResourceIds2.bs06),
        Quadetec.getAppContext().getString(ResourceIds2.bs07),
        Quadetec.getAppContext().getString(ResourceIds2.bs08),
        Quadetec.getAppContext().getString(ResourceIds2.bs09),
        Quadetec.getAppContext().getString(ResourceIds2.bs10),
        Quadetec.getAppContext().getString(ResourceIds2.bs11),
        Quadetec.getAppContext().getString(ResourceIds2.bs12),
        Quadetec.getAppContext().getString(ResourceIds2.bs13),
        Quadetec.getAppContext().getString(ResourceIds2.bs14),
        Quadetec.getAppContext().getString(ResourceIds2.bs15),
        Quadetec.getAppContext().getString(ResourceIds2.bs16)};

    /**
     * This array holds 32 entries. The resource ids run bs_us01 to bs_us22 and then continue at
     * bs_us24, so index 22 holds bs_us24 and every later index is one below its id suffix. Keep
     * that in mind when mapping a row position to a resource name.
     */
    String[] usSectionTitles = {Quadetec.getAppContext().getString(ResourceIds2.bs_us01),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us02),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us03),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us04),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us05),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us06),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us07),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us08),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us09),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us10),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us11),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us12),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us13),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us14),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us15),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us16),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us17),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us18),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us19),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us20),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us21),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us22),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us24),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us25),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us26),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us27),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us28),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us29),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us30),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us31),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us32),
        Quadetec.getAppContext().getString(ResourceIds2.bs_us33)};

    /**
     * This array has the same 16 ids, in the same order, as sectionTitles. It is a separate array
     * object, so writing to one does not change the other.
     */
    String[] shortSectionTitles = {Quadetec.getAppContext().getString(ResourceIds2.bs01),
        Quadetec.getAppContext().getString(ResourceIds2.bs02),
        Quadetec.getAppContext().getString(ResourceIds2.bs03),
        Quadetec.getAppContext().getString(ResourceIds2.bs04),
        Quadetec.getAppContext().getString(ResourceIds2.bs05),
        Quadetec.getAppContext().getString(ResourceIds2.bs06),
        Quadetec.getAppContext().getString(ResourceIds2.bs07),
        Quadetec.getAppContext().getString(ResourceIds2.bs08),
        Quadetec.getAppContext().getString(ResourceIds2.bs09),
        Quadetec.getAppContext().getString(ResourceIds2.bs10),
        Quadetec.getAppContext().getString(ResourceIds2.bs11),
        Quadetec.getAppContext().getString(ResourceIds2.bs12),
        Quadetec.getAppContext().getString(ResourceIds2.bs13),
        Quadetec.getAppContext().getString(ResourceIds2.bs14),
        Quadetec.getAppContext().getString(ResourceIds2.bs15),
        Quadetec.getAppContext().getString(ResourceIds2.bs16)};

    /**
     * This array has 16 entries, built from income01 to income16 in order.
     */
    String[] incomeLabels = {Quadetec.getAppContext().getString(ResourceIds2.income01),
        Quadetec.getAppContext().getString(ResourceIds2.income02),
        Quadetec.getAppContext().getString(ResourceIds2.income03),
        Quadetec.getAppContext().getString(ResourceIds2.income04),
        Quadetec.getAppContext().getString(ResourceIds2.income05),
        Quadetec.getAppContext().getString(ResourceIds2.income06),
        Quadetec.getAppContext().getString(ResourceIds2.income07),
        Quadetec.getAppContext().getString(ResourceIds2.income08),
        Quadetec.getAppContext().getString(ResourceIds2.income09),
        Quadetec.getAppContext().getString(ResourceIds2.income10),
        Quadetec.getAppContext().getString(ResourceIds2.income11),
        Quadetec.getAppContext().getString(ResourceIds2.income12),
        Quadetec.getAppContext().getString(ResourceIds2.income13),
        Quadetec.getAppContext().getString(ResourceIds2.income14),
        Quadetec.getAppContext().getString(ResourceIds2.income15),
        Quadetec.getAppContext().getString(ResourceIds2.income16)};

    /**
     * This array has 20 entries, against 16 in incomeLabels, so the two lists differ in length as
     * well as in content.
     */
    String[] usIncomeLabels = {Quadetec.getAppContext().getString(ResourceIds2.income_us01),
        Quadetec.getAppContext().getString(ResourceIds2.income_us02),
        Quadetec.getAppContext().getString(ResourceIds2.income_us03),
        Quadetec.getAppContext().getString(ResourceIds2.income_us04),
        Quadetec.getAppContext().getString(ResourceIds2.income_us05),
        Quadetec.getAppContext().getString(ResourceIds2.income_us06),
        Quadetec.getAppContext().getString(ResourceIds2.income_us07),
        Quadetec.getAppContext().getString(ResourceIds2.income_us08),
        Quadetec.getAppContext().getString(ResourceIds2.income_us09),
        Quadetec.getAppContext().getString(ResourceIds2.income_us10),
        Quadetec.getAppContext().getString(ResourceIds2.income_us11),
        Quadetec.getAppContext().getString(ResourceIds2.income_us12),
        Quadetec.getAppContext().getString(ResourceIds2.income_us13),
        Quadetec.getAppContext().getString(ResourceIds2.income_us14),
        Quadetec.getAppContext().getString(ResourceIds2.income_us15),
        Quadetec.getAppContext().getString(ResourceIds2.income_us16),
        Quadetec.getAppContext().getString(ResourceIds2.income_us17),
        Quadetec.getAppContext().getString(ResourceIds2.income_us18),
        Quadetec.getAppContext().getString(ResourceIds2.income_us19),
        Quadetec.getAppContext().getString(ResourceIds2.income_us20)};

    /**
     * This array holds the first 11 ids of incomeLabels (income01 to income11), in the same order.
     * A row index below 11 therefore gives the same label in both arrays, and index 11 or above is
     * valid only in incomeLabels.
     */
    String[] incomeShortLabels = {Quadetec.getAppContext().getString(ResourceIds2.income01),
        Quadetec.getAppContext().getString(ResourceIds2.income02),
        Quadetec.getAppContext().getString(ResourceIds2.income03),
        Quadetec.getAppContext().getString(ResourceIds2.income04),
        Quadetec.getAppContext().getString(ResourceIds2.income05),
        Quadetec.getAppContext().getString(ResourceIds2.income06),
        Quadetec.getAppContext().getString(ResourceIds2.income07),
        Quadetec.getAppContext().getString(ResourceIds2.income08),
        Quadetec.getAppContext().getString(ResourceIds2.income09),
        Quadetec.getAppContext().getString(ResourceIds2.income10),
        Quadetec.getAppContext().getString(ResourceIds2.income11)};

    /**
     * This array has 25 entries, built from cf01 to cf25 in order.
     */
    String[] cashFlowLabels = {Quadetec.getAppContext().getString(ResourceIds2.cf01),
        Quadetec.getAppContext().getString(ResourceIds2.cf02),
        Quadetec.getAppContext().getString(ResourceIds2.cf03),
        Quadetec.getAppContext().getString(ResourceIds2.cf04),
        Quadetec.getAppContext().getString(ResourceIds2.cf05),
        Quadetec.getAppContext().getString(ResourceIds2.cf06),
        Quadetec.getAppContext().getString(ResourceIds2.cf07),
        Quadetec.getAppContext().getString(ResourceIds2.cf08),
        Quadetec.getAppContext().getString(ResourceIds2.cf09),
        Quadetec.getAppContext().getString(ResourceIds2.cf10),
        Quadetec.getAppContext().getString(ResourceIds2.cf11),
        Quadetec.getAppContext().getString(ResourceIds2.cf12),
        Quadetec.getAppContext().getString(ResourceIds2.cf13),
        Quadetec.getAppContext().getString(ResourceIds2.cf14),
        Quadetec.getAppContext().getString(ResourceIds2.cf15),
        Quadetec.getAppContext().getString(ResourceIds2.cf16),
        Quadetec.getAppContext().getString(ResourceIds2.cf17),
        Quadetec.getAppContext().getString(ResourceIds2.cf18),
        Quadetec.getAppContext().getString(ResourceIds2.cf19),
        Quadetec.getAppContext().getString(ResourceIds2.cf20),
        Quadetec.getAppContext().getString(ResourceIds2.cf21),
        Quadetec.getAppContext().getString(ResourceIds2.cf22),
        Quadetec.getAppContext().getString(ResourceIds2.cf23),
        Quadetec.getAppContext().getString(ResourceIds2.cf24),
        Quadetec.getAppContext().getString(ResourceIds2.cf25)};

    /**
     * This array has 19 entries, against 25 in cashFlowLabels. Row positions are not
     * interchangeable between the two lists.
     */
    String[] usCashFlowLabels = {Quadetec.getAppContext().getString(ResourceIds2.cf_us01),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us02),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us03),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us04),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us05),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us06),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us07),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us08),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us09),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us10),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us11),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us12),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us13),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us14),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us15),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us16),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us17),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us18),
        Quadetec.getAppContext().getString(ResourceIds2.cf_us19)};

    /**
     * This array has only 3 entries and draws on the cf_cn ids, not the cf ids used by
     * cashFlowLabels. Its indexes do not line up with cashFlowLabels, so valid positions here are
     * 0 to 2.
     */
    String[] cashFlowShortLabels = {Quadetec.getAppContext().getString(ResourceIds2.cf_cn10),
        Quadetec.getAppContext().getString(ResourceIds2.cf_cn16),
        Quadetec.getAppContext().getString(ResourceIds2.cf_cn20)};

    /**
     * This array has 38 entries, built from key_ratio01 to key_ratio38 in order.
     */
    String[] keyRatioLabels = {Quadetec.getAppContext().getString(ResourceIds2.key_ratio01),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio02),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio03),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio04),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio05),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio06),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio07),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio08),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio09),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio10),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio11),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio12),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio13),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio14),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio15),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio16),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio17),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio18),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio19),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio20),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio21),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio22),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio23),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio24),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio25),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio26),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio27),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio28),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio29),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio30),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio31),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio32),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio33),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio34),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio35),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio36),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio37),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio38)};

    /**
     * This array has 15 entries, against 38 in keyRatioLabels. An index that fits the non-US list
     * can fall outside this one.
     */
    String[] usKeyRatioLabels = {Quadetec.getAppContext().getString(ResourceIds2.key_ratious01),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious02),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious03),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious04),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious05),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious06),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious07),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious08),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious09),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious10),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious11),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious12),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious13),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious14),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratious15)};

    /**
     * This array holds the first 30 ids of keyRatioLabels (key_ratio01 to key_ratio30), in the
     * same order. Indexes 30 to 37 exist only in keyRatioLabels.
     */
    String[] keyRatioSubLabels = {Quadetec.getAppContext().getString(ResourceIds2.key_ratio01),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio02),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio03),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio04),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio05),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio06),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio07),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio08),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio09),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio10),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio11),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio12),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio13),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio14),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio15),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio16),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio17),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio18),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio19),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio20),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio21),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio22),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio23),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio24),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio25),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio26),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio27),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio28),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio29),
        Quadetec.getAppContext().getString(ResourceIds2.key_ratio30)};

	/**
	 * The class-wide isActive flag starts true and is shared by every panel instance.
	 */ 
	FakeSpinnerButton financeTypeSpinner; 
	FakeSpinnerButton accButton;
	TextView labelView;
	TextView ratioTextView;
	TextView valueTextView;
	MarqueeTextView dateTitle;
	CheckBox checkBox;
	Q98ImageButton compareButton;
	ArrayAdapter adapter2;
	ArrayAdapter adapter3;

	public FundamentalPanel(Context context) {
		super(context);
		this.context = context;
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this.context, StyleIds.BaseTheme);
		inflater= LayoutInflater.from(context);
		// The cloned inflater carries BaseTheme, so theme attributes in the inflated layout
		// resolve against it rather than the caller's theme.
		inflater= inflater.cloneInContext(wrapper);
		// Inflated with no parent, so the layout's root layout params are ignored and rootView is
		// not attached to this panel here.
		rootView = inflater.inflate(LayoutIds.fundamental_3,null);
		
		quarterButton1 = periodSpinner = (FakeSpinnerButton) rootView.findViewById(ViewIds.fa_Button01);
		quarterButton2 = (FakeSpinnerButton) rootView.findViewById(ViewIds.fa_Button02);
		
		firstButton = (MainButton) rootView.findViewById(ViewIds.fa_stock_01);
		secondButton = (MainButton) rootView.findViewById(ViewIds.fa_stock_02);
		compareButton = (Q98ImageButton) rootView.findViewById(ViewIds.income_compare);
		financeTypeSpinner = (FakeSpinnerButton) rootView.findViewById(ViewIds.financeType);
		accButton = (FakeSpinnerButton) rootView.findViewById(ViewIds.financeAcc);
		checkBox = (CheckBox)rootView.findViewById(ViewIds.checkBox);
		labelView= (TextView)rootView.findViewById(ViewIds.titleText);
		ratioTextView = (TextView)rootView.findViewById(ViewIds.ratioText);
		valueTextView=(TextView)rootView.findViewById(ViewIds.textview1);
		// When Quadetec.H() holds, the value text uses the small dimension; getDimension returns
		// pixels, hence COMPLEX_UNIT_PX.
		if (Quadetec.H()){
			float mDim = getResources().getDimension(DimenResourceIds.q98_text_size_small);
			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDim);
		}
		dateTitle = (MarqueeTextView)rootView.findViewById(ViewIds.realtimecount_HearderView02);
		
		// Both adapters share one item layout and start empty; their items are added elsewhere.
		adapter2 = new ArrayAdapter(context,LayoutIds.q98_spinner_y_q);
		adapter3 = new ArrayAdapter(context,LayoutIds.q98_spinner_y_q);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The check box mirrors the combine setting: only a value of exactly 1 checks it, any
		// other value unchecks it.
		if(getFinanceCombine()==1){
			getCheckBox().setChecked(true);
		}else{
			getCheckBox().setChecked(false);
		}
	}

	/**
	 * 基本面表格介面
	 * Extends LinearLayout
	 */
  //外部元件

	/**
	 * These are the values of a child panel's combine flag: YES selects combined statements and NO
	 * selects individual ones.
	 */
	public static final int FINANCE_COMBINE_YES = 1;
	public static final int FINANCE_COMBINE_NO = 0;
	/**
	 * This is static, so the type applied by setType() is shared by every FundamentalPanel
	 * instance.
	 */
	ListView mListView;
	/**
	 * There is one child panel per tab position 0 to 3, and refreshView indexes it by position.
	 */

	/**
	 * Rebuilds the panel for tab position 0 to 3 (balance sheet, income statement, cash flows, key
	 * ratios). It picks the compared entry, sets the titles and check boxes of the four child
	 * panels, chooses a StatementType, then reloads labels, items and the list. It needs
	 * childPanels, firstButton, secondButton, checkBox and mListView to be set already, and the
	 * current symbol to be in PortfolioManager.symbolCache.
	 */
	public void refreshView(int position) {

		// dataSource is always the current symbol's entry. Its detailsHolder becomes
		// defaultReport, which drives every title and statement choice below.
		dataSource = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
		CommodityData stock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex());
		if(stock == null){
			  currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
				report = currentStock.detailsHolder;
		}else{
			// On the first call currentStock is still null, so this falls to the else branch and
			// compares the current symbol. A cached index is used only when the current commodity
			// is a Stock.
			if(currentStock != null && stock.getType() == ProductType.Stock){
			  if(PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentIndex())){
					currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
					report = currentStock.detailsHolder;
				}else{
					// When the current index is not cached, slot 0 and the index are pointed at
					// the current symbol, so the lookup on the next line finds an entry.
					PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentSymbol());
					PortfolioManager.setCurrentIndex(PortfolioManager.getCurrentSymbol());
					currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
					report = currentStock.detailsHolder;
					
				}
			}else{
				  currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
					report = currentStock.detailsHolder;
				
			}
			
		}
		
		
		

		Log.d("ss", "pi = " + dataSource);
		Log.d("ss", "pi.getIdentCode() = " + dataSource.getCode());

		Log.d("ss", "pi_2 = " + currentStock);
		Log.d("ss", "pi_2.getIdentCode() = " + currentStock.getCode());

		Log.d("ss", "CommodityData.securitiesStore = " + CommodityData.securitiesStore);
		Log.d("ss", "CommodityData.securitiesStore.get(pi_2.getID()) = "
				+ CommodityData.securitiesStore.get(currentStock.getKey()));

		// If the compared entry differs in kind from the main one, or is not a Stock, slot 0 and
		// the current index are reset to the current symbol, so compare mode shows the main stock
		// against itself. This check runs after the branch above, so it can override whatever that
		// branch chose.
		if (!isSameKind(dataSource.getCode(), currentStock.getCode())
				|| CommodityData.securitiesStore.get(currentStock.getKey()).getType() != ProductType.Stock) {
			
			  PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentSymbol());
				PortfolioManager.setCurrentIndex(PortfolioManager.getCurrentSymbol());
				currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
				report = currentStock.detailsHolder;
			
		}
		
		// currentCode holds the key of the main entry and currentName the key of the compared
		// entry, not a display name.
		currentCode = dataSource.getKey();
		currentName = currentStock.getKey();
		defaultReport = dataSource.detailsHolder;
		
		// For entries whose code is "US", the buttons show the exchange instead of the display
		// name.
		if(dataSource.getCode().compareTo("US") != 0){
			firstButton.setText(dataSource.getDisplayName());
			secondButton.setText(dataSource.getDisplayName());
		}else{
			firstButton.setText(dataSource.getExchange());
			secondButton.setText(dataSource.getExchange());
		}

		// In compare mode the second button names the compared entry and both buttons are shown.
		// Otherwise both are hidden but keep their space.
		if (TabFragment.tredCompardFlag) {
 		  if(currentStock.getCode().compareTo("US") != 0){
 		  	secondButton.setText(currentStock.getDisplayName());
 		  }else {
 		  	secondButton.setText(currentStock.getExchange());	
 		  }
		  
			firstButton.setVisibility(View.VISIBLE);
			secondButton.setVisibility(View.VISIBLE);
		}else{
			firstButton.setVisibility(View.INVISIBLE);
			secondButton.setVisibility(View.INVISIBLE);
		}
		// In the China region every check box is hidden and only the panel for this position gets
		// the plain title. Key ratios also show their accumulation button.
		if(Quadetec.isChinaRegion()){    //中國
			
			if(position == 0){
				
				childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[0].getTitle().setText(R.string.income_type1);
			}
			if(position == 1){
				childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[1].getTitle().setText(R.string.income_type2);
			}
			if(position == 2){
				childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[2].getTitle().setText(R.string.income_type3);
			}
			if(position == 3){
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(R.string.income_type4);
			}
		} else{  //US,TW,HK
		// Only the panel for the current position is updated. The title says "combine" whenever
		// combined data exists, or when neither set exists outside US, China and Hong Kong stocks.
		// In these branches the check box is always hidden.
		if ((position == 0)
				&& (defaultReport.getBalanceSheet().getRecords().size() == 0 && defaultReport
						.getCombineBalanceSheet().getItems().size() == 0)) { // 資產負債表:都沒資料
			
		  if ((Quadetec.isUsRegion()
					|| Quadetec.isChinaRegion()
					|| DataUtils.isHongKongStock(dataSource.getCode()))) {
			childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
						childPanels[0].getTitle().setText(
								R.string.income_type1);
			} else {
				if(dataSource.getCode().equals("TW")){
					childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[0].getTitle().setText(
							R.string.income_type1_combine);
				}else{
					childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[0].getTitle().setText(
							R.string.income_type1_combine);
				}
			}
		} else if ((position == 0)
				&& (defaultReport.getBalanceSheet().getRecords().size() != 0 && defaultReport
						.getCombineBalanceSheet().getItems().size() == 0)) { // 資產負債表:只有個體財報
			childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[0].getTitle().setText(R.string.income_type1);
		} else if ((position == 0)
				&& (defaultReport.getBalanceSheet().getRecords().size() == 0 && defaultReport
						.getCombineBalanceSheet().getItems().size() != 0)) { // 資產負債表:只有綜合財報
			childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[0].getTitle().setText(
					R.string.income_type1_combine);
		} else if ((position == 0)
				&& (defaultReport.getBalanceSheet().getRecords().size() != 0 && defaultReport
						.getCombineBalanceSheet().getItems().size() != 0)) { // 資產負債表:個體/綜合 都有
			childPanels[0].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[0].getTitle().setText(
					R.string.income_type1_combine);
		}

		if ((position == 1)
				&& (defaultReport.getAccIncomeStatement().getRecords().size() == 0 && defaultReport
						.getAccCombineIncomeStatement().getRecords().size() == 0)) { // 收支表:都沒資料
			
			if ((Quadetec.isUsRegion()
					|| Quadetec.isChinaRegion()
					|| DataUtils.isHongKongStock(dataSource.getCode()))) {

				childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[1].getTitle().setText(
						R.string.income_type2);

			} else {

				if (dataSource.getCode().equals("TW")) {

					childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[1].getTitle().setText(
							R.string.income_type2_combine);
				} else {

					childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[1].getTitle().setText(
							R.string.income_type2_combine);
				}
			}
		} else if ((position == 1)
				&& (defaultReport.getAccIncomeStatement().getRecords().size() != 0 && defaultReport
						.getAccCombineIncomeStatement().getRecords().size() == 0)) {  // 收支表:只有個體財報
			childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[1].getTitle().setText(R.string.income_type2);
		} else if ((position == 1)
				&& (defaultReport.getAccIncomeStatement().getRecords().size() == 0 && defaultReport
						.getAccCombineIncomeStatement().getRecords().size() != 0)) {  // 收支表:只有綜合財報
			childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[1].getTitle().setText(
					R.string.income_type2_combine);
		} else if ((position == 1)
				&& (defaultReport.getAccIncomeStatement().getRecords().size() != 0 && defaultReport
						.getAccCombineIncomeStatement().getRecords().size() != 0)) {  // 收支表:個體/綜合 都有
			childPanels[1].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[1].getTitle().setText(
					R.string.income_type2_combine);
		}

		if ((position == 2)
				&& (defaultReport.getAccCashFlowStatement().getRows().size() == 0 && defaultReport
						.getAccCombineCashFlowStatement().getRows().size() == 0)) {   // 現金流量表:都沒資料
			
			if ((Quadetec.isUsRegion()
					|| Quadetec.isChinaRegion()
					|| DataUtils.isHongKongStock(dataSource.getCode()))) {

				childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[2]
						.getTitle().setText(
								R.string.income_type3);

			} else {

				if (dataSource.getCode().equals("TW")) {

					childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[2].getTitle().setText(
							R.string.income_type3_combine);
				} else {

					childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[2].getTitle().setText(
							R.string.income_type3_combine);
				}
			}
		} else if ((position == 2)
				&& (defaultReport.getAccCashFlowStatement().getRows().size() != 0 && defaultReport
						.getAccCombineCashFlowStatement().getRows().size() == 0)) {  // 現金流量表:只有個體財報
			childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[2].getTitle().setText(R.string.income_type3);
		} else if ((position == 2)
				&& (defaultReport.getAccCashFlowStatement().getRows().size() == 0 && defaultReport
						.getAccCombineCashFlowStatement().getRows().size() != 0)) {  // 現金流量表:只有綜合財報
			childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[2].getTitle().setText(
					R.string.income_type3_combine);
		} else if ((position == 2)
				&& (defaultReport.getAccCashFlowStatement().getRows().size() != 0 && defaultReport
						.getAccCombineCashFlowStatement().getRows().size() != 0)) {  // 現金流量表:個體/綜合 都有
			childPanels[2].getCheckBox().setVisibility(View.INVISIBLE);
			childPanels[2].getTitle().setText(
					R.string.income_type3_combine);
		}

		if ((position == 3)
				&& (defaultReport.getKeyRatios().getItems().size() == 0 && defaultReport
						.getCombineKeyRatios().getItems().size() == 0)) {  // 主要財經比率:都沒資料
			
		  // In the US region the key ratio panel always hides its accumulation button and uses the
		  // US title, whatever data exists.
		  if (Quadetec.isUsRegion()) {
		    childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.INVISIBLE);
				childPanels[3]
						.getTitle().setText(R.string.income_type4US);
		  } else if ((Quadetec.isChinaRegion()
					|| DataUtils.isHongKongStock(dataSource.getCode()))) {

				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
					childPanels[3].getTitle()
						.setText(
								R.string.income_type4);
			} else {

				if (dataSource.getCode().equals("TW")) {

					childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(
							R.string.income_type4_combine);
				} else {

					childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
					childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
					childPanels[3].getTitle().setText(
							R.string.income_type4_combine);
				}
			}
		} else if ((position == 3)
				&& (defaultReport.getKeyRatios().getItems().size() != 0 && defaultReport
						.getCombineKeyRatios().getItems().size() == 0)) { // 主要財經比率:只有個體財報
			
			if (Quadetec.isUsRegion()) {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.INVISIBLE);
				childPanels[3]
						.getTitle().setText(R.string.income_type4US);
			} else {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(R.string.income_type4);
			}
		} else if ((position == 3)
				&& (defaultReport.getKeyRatios().getItems().size() == 0 && defaultReport
						.getCombineKeyRatios().getItems().size() != 0)) { // 主要財經比率:只有綜合財報
			
			if (Quadetec.isUsRegion()) {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.INVISIBLE);
				childPanels[3]
						.getTitle().setText(R.string.income_type4US);
			} else {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(R.string.income_type4_combine);
			}
		} else if ((position == 3)
				&& (defaultReport.getKeyRatios().getItems().size() != 0 && defaultReport
						.getCombineKeyRatios().getItems().size() != 0)) {  // 主要財經比率:個體/綜合 都有
			
			if (Quadetec.isUsRegion()) {
				childPanels[3].getCheckBox().setVisibility(View.INVISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.INVISIBLE);
				childPanels[3]
						.getTitle().setText(R.string.income_type4US);
			} else {
				// This is the only place a check box is made visible: key ratios outside the US,
				// when both individual and combined data exist.
				childPanels[3].getCheckBox().setVisibility(View.VISIBLE);
				childPanels[3].getButtonAcc().setVisibility(View.VISIBLE);
				childPanels[3].getTitle().setText(R.string.income_type4);
			}
		}
		}
		
		// Old child views are dropped before the list is rebuilt, so repeated refreshes do not
		// stack views.
		removeAllViews();	
						
		// This is the fallback when no branch below assigns a type. Examples are a position
		// outside 0 to 3, or an accumulation position other than 0 or 1 in some branches.
		statementType = StatementType.Balance_Sheet;
		switch (position) {

		case 0:
										
			if ((Quadetec.isUsRegion() || Quadetec.isChinaRegion())) {

				statementType = StatementType.Balance_Sheet;
			} else if (Quadetec.isTaiwanRegion()) {

				statementType = StatementType.Combine_Balance_Sheet;
			} else {

				// Outside the US, China and Taiwan, the user may choose only when both sheets have
				// data. Otherwise whichever sheet is non-empty is used, and combined is used when
				// both are empty.
				if (defaultReport.getBalanceSheet().getRecords().size() != 0
						&& defaultReport.getCombineBalanceSheet().getItems().size() != 0) {

					// A ticked box forces the combine flag to YES, but an unticked box never sets
					// it back to NO. The flag, not the box, decides the type, and the box is then
					// synced to the flag.
					if (childPanels[0].getCheckBox().isChecked()) {

						childPanels[0].setFinanceCombine(FundamentalPanel.FINANCE_COMBINE_YES);
					}

					if ((childPanels[0].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO)) {

						childPanels[0].getCheckBox().setChecked(false);
						statementType = StatementType.Balance_Sheet;
					} else if ((childPanels[0].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES)) {

						childPanels[0].getCheckBox().setChecked(true);
						statementType = StatementType.Combine_Balance_Sheet;
					}

				} else {

					if (defaultReport.getBalanceSheet().getRecords().size() == 0) {

						statementType = StatementType.Combine_Balance_Sheet;
					} else {

						if (defaultReport.getBalanceSheet().getRecords().size() != 0 && defaultReport.getCombineBalanceSheet().getItems().size() == 0) {

							statementType = StatementType.Balance_Sheet;
						}
					}
				}
			}

			break;
		case 1:

			// getAccPosition() indexes R.array.finance, so it must stay inside that array. The
			// code treats 0 as accumulated and 1 as single period.
			childPanels[1].getButtonAcc().setText(
					getResources().getStringArray(R.array.finance)[childPanels[1].getAccPosition()]);

			if (Quadetec.isChinaRegion()) {

				if (childPanels[1].getAccPosition() == 0) {

					statementType = StatementType.ACC_Income_Statement;
				} else {

					statementType = StatementType.Income_Statement;
				}
			} else {

				if (Quadetec.isTaiwanRegion()) {

					if (childPanels[1].getAccPosition() == 0) {

						statementType = StatementType.ACC_Combine_Income_Statement;
					} else {

						statementType = StatementType.Combine_Income_Statement;
					}

				} else {

					// With both data sets present, the choice is accumulation position × combine
					// flag. For example, position 0 with flag YES gives
					// ACC_Combine_Income_Statement.
					if (defaultReport.getAccIncomeStatement().getRecords().size() != 0
							&& defaultReport.getAccCombineIncomeStatement().getRecords().size() != 0) {

						if (childPanels[1].getCheckBox().isChecked()) {

							childPanels[1].setFinanceCombine(FundamentalPanel.FINANCE_COMBINE_YES);
						}

						if (childPanels[1].getAccPosition() == 0
								&& childPanels[1].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[1].getCheckBox().setChecked(false);
							statementType = StatementType.ACC_Income_Statement;
						} else if (childPanels[1].getAccPosition() == 0 && childPanels[1].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[1].getCheckBox().setChecked(true);
							statementType = StatementType.ACC_Combine_Income_Statement;
						} else if (childPanels[1].getAccPosition() == 1 && childPanels[1].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[1].getCheckBox().setChecked(false);
							statementType = StatementType.Income_Statement;
						} else if (childPanels[1].getAccPosition() == 1 && childPanels[1].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[1].getCheckBox().setChecked(true);
							statementType = StatementType.Combine_Income_Statement;
						}

					} else {

						// In the US without both sets, only the accumulation position matters and
						// the individual statement is used, even if only combined data exists.
						if (Quadetec.isUsRegion()) {

							if (childPanels[1].getAccPosition() == 0) {

								statementType = StatementType.ACC_Income_Statement;
							} else {

								statementType = StatementType.Income_Statement;
							}

						} else {

							// When the individual statement is empty, the combined variant is
							// used. Its period follows the accumulation position.
							if (defaultReport.getAccIncomeStatement().getRecords().size() == 0) {

								if (childPanels[1].getAccPosition() == 0) {

									statementType = StatementType.ACC_Combine_Income_Statement;
								} else {

									if (childPanels[1].getAccPosition() == 1) {

										statementType = StatementType.Combine_Income_Statement;
									}
								}

							} else {

								if (defaultReport.getAccIncomeStatement().getRecords().size() != 0 && defaultReport.getAccCombineIncomeStatement().getRecords().size() == 0) {

									if (childPanels[1].getAccPosition() == 0) {

										statementType = StatementType.ACC_Income_Statement;
									} else {

										if (childPanels[1].getAccPosition() == 1) {

											statementType = StatementType.Income_Statement;
										}
									}
								}
							}
						}
					}
				}

			}

			break;
		case 2:

			childPanels[2].getButtonAcc().setText(
					getResources().getStringArray(R.array.finance)[childPanels[2].getAccPosition()]);

			if (Quadetec.isChinaRegion()) {

				if (childPanels[2].getAccPosition() == 0) {

					statementType = StatementType.ACC_CashFlows;
				} else {

					statementType = StatementType.CashFlows;
				}
			} else {

				if (Quadetec.isTaiwanRegion()) {
					// Taiwan reads the accumulation choice of the income statement panel
					if (childPanels[1].getAccPosition() == 0) {
						statementType = StatementType.ACC_Combine_CashFlows;
					} else {
						statementType = StatementType.Combine_CashFlows;
					}
				} else {
					// Unlike balance sheet and income statement, the check box state is not read
					// here. Only the stored combine flag decides, and the box is set to match it.
					if (defaultReport.getAccCashFlowStatement().getRows().size() != 0
							&& defaultReport.getAccCombineCashFlowStatement().getRows().size() != 0) {

						if (childPanels[2].getAccPosition() == 0
								&& childPanels[2].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[2].getCheckBox().setChecked(false);
							statementType = StatementType.ACC_CashFlows;
						} else if (childPanels[2].getAccPosition() == 0 && childPanels[2].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[2].getCheckBox().setChecked(true);
							statementType = StatementType.ACC_Combine_CashFlows;
						} else if (childPanels[2].getAccPosition() == 1 && childPanels[2].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[2].getCheckBox().setChecked(false);
							statementType = StatementType.CashFlows;
						} else if (childPanels[2].getAccPosition() == 1 && childPanels[2].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[2].getCheckBox().setChecked(true);
							statementType = StatementType.Combine_CashFlows;
						}

					} else {

						if (Quadetec.isUsRegion()) {

							if (childPanels[2].getAccPosition() == 0) {

								statementType = StatementType.ACC_CashFlows;
							} else {

								statementType = StatementType.CashFlows;
							}

						} else {

							if (defaultReport.getAccCashFlowStatement().getRows().size() == 0) {

								if (childPanels[2].getAccPosition() == 0) {

									statementType = StatementType.ACC_Combine_CashFlows;
								} else {

									if (childPanels[2].getAccPosition() == 1) {

										statementType = StatementType.Combine_CashFlows;
									}
								}

							} else {

								if (defaultReport.getAccCashFlowStatement().getRows().size() != 0
										&& defaultReport.getAccCombineCashFlowStatement().getRows().size() == 0) {

									if (childPanels[2].getAccPosition() == 0) {

										statementType = StatementType.ACC_CashFlows;
									} else {

										if (childPanels[2].getAccPosition() == 1) {

											statementType = StatementType.CashFlows;
										}
									}
								}
							}
						}
					}
				}
			}

			break;
		case 3:
			childPanels[3].getButtonAcc().setText(
					getResources().getStringArray(R.array.finance)[childPanels[3].getAccPosition()]);

			if (Quadetec.isChinaRegion()) {

				if (childPanels[3].getAccPosition() == 0) {

					statementType = StatementType.ACC_Key_Ratios;
				} else if (childPanels[3].getAccPosition() == 1) {

					statementType = StatementType.Key_Ratios;
				}

			} else {

				if (Quadetec.isTaiwanRegion()) {
					// Taiwan reads the accumulation choice of the income statement panel
					if (childPanels[1].getAccPosition() == 0) {
						statementType = StatementType.ACC_Combine_Key_Ratios;
					} else {
						statementType = StatementType.Combine_Key_Ratios;
					}
				} else {

					// Key ratios follow the same matrix. Here too the flag comes only from
					// getFinanceCombine(), not from the check box.
					if (defaultReport.getKeyRatios().getItems().size() != 0
							&& defaultReport.getCombineKeyRatios().getItems().size() != 0) {

						if (childPanels[3].getAccPosition() == 0
								&& childPanels[3].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[3].getCheckBox().setChecked(false);
							statementType = StatementType.ACC_Key_Ratios;
						} else if (childPanels[3].getAccPosition() == 0
								&& childPanels[3].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[3].getCheckBox().setChecked(true);
							statementType = StatementType.ACC_Combine_Key_Ratios;
						} else if (childPanels[3].getAccPosition() == 1
								&& childPanels[3].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_NO) {

							childPanels[3].getCheckBox().setChecked(false);
							statementType = StatementType.Key_Ratios;
						} else if (childPanels[3].getAccPosition() == 1
								&& childPanels[3].getFinanceCombine() == FundamentalPanel.FINANCE_COMBINE_YES) {

							childPanels[3].getCheckBox().setChecked(true);
							statementType = StatementType.Combine_Key_Ratios;
						}

					} else {

						if (Quadetec.isUsRegion()) {

							if (childPanels[3].getAccPosition() == 0) {

								statementType = StatementType.ACC_Key_Ratios;
							} else if (childPanels[3].getAccPosition() == 1) {

								statementType = StatementType.Key_Ratios;
							}

						} else {
							
							if(defaultReport.getKeyRatios().getItems().size() == 0){
							
								if (childPanels[3].getAccPosition() == 0) {

									statementType = StatementType.ACC_Combine_Key_Ratios;
								} else if (childPanels[3].getAccPosition() == 1) {

									statementType = StatementType.Combine_Key_Ratios;
								}
							}else{
								
								if (defaultReport.getKeyRatios().getItems().size() != 0
										&& defaultReport.getCombineKeyRatios().getItems().size() == 0) {

									if (childPanels[3].getAccPosition() == 0) {

										statementType = StatementType.ACC_Key_Ratios;
									} else if (childPanels[3].getAccPosition() == 1) {

										statementType = StatementType.Key_Ratios;
									}
								}
							
							}
						}
					}
				}
			}

			break;
		default:
			break;
		}

		// Period labels always come from defaultReport, even in compare mode. The items then come
		// from the compared report, so both columns share the main entry's periods.
		loadPeriodLabels(statementType, defaultReport);
		
		if (TabFragment.tredCompardFlag) {
			fillPeriodItems(statementType, report);
		} else {
			fillPeriodItems(statementType, defaultReport);
		}
		// These steps run in order after the type is fixed. They use statementType and the items
		// just filled.
		setbutton(statementType);
		restoreSelection();
		setType(currentType);
		updateDateTitles();

		// A new listener bound to this panel replaces any earlier one on every refresh.
		checkBox
				.setOnCheckedChangeListener(new FinanceCombineCheckListener(
						this));

		// A view is added to the shared pageList only when no entry already in the list equals it,
		// so refreshing does not duplicate pages.
		View view = setupListView(statementType);
		if (view != null) {  //pageList加入小版面
			boolean isAdded = false;
			for (int i = 0; i < FundamentalFinanceFragment.pageList.size(); i++) {
				if (FundamentalFinanceFragment.pageList.get(i).equals(view)) {
					isAdded = true;
				}
			}
			if(isAdded == false)
				FundamentalFinanceFragment.pageList.add(view);
		}
		// The adapter is attached last, after setupListView has built the view for the chosen
		// type.
		mListView.setAdapter(adapter); //adapter 裝入listview
		
	
	}

	/**
	 * Restores the period selections and attaches the listeners of the
	 * finance type and account buttons.
	 */
	private void restoreSelection() {
		selectQuarter1(statementType, quarterIndex1);
		
		// The year-ago search runs only when the panel is active and the first child panel has
		// both pending and period entries; otherwise the second selection falls back to the last
		// stored matchIndex, which is static and so shared by every panel.
		if (isActive && (childPanels[0].pendingItems.size() > 0 && childPanels[0].periodItems.size() > 0)) {
			
			int firstYear = 0;
			String firstMonthStr = null;
			
			if (Quadetec.isUsRegion()) {
				// Period labels are parsed per region: US labels put the month first and the year
				// second around "/", China labels put the year first around "/", and all other
				// regions use "year-month" separated by "-". A label without the separator throws
				// on the [1] index, and a non-numeric year throws NumberFormatException.
				firstYear = Integer.parseInt(((String) childPanels[0].pendingItems.get(quarterIndex1)).split("/")[1]);
				firstMonthStr = ((String) childPanels[0].pendingItems.get(quarterIndex1)).split("/")[0];
			}
			else if(Quadetec.isChinaRegion()) {
				firstYear = Integer.parseInt(((String) childPanels[0].pendingItems.get(quarterIndex1)).split("/")[0]);
				firstMonthStr = ((String) childPanels[0].pendingItems.get(quarterIndex1)).split("/")[1];
			}
			else {
				firstYear = Integer.parseInt(((String) childPanels[0].pendingItems.get(quarterIndex1)).split("-")[0]);
				firstMonthStr = ((String) childPanels[0].pendingItems.get(quarterIndex1)).split("-")[1];
			}
			
			// Look for the same period one year earlier
			for (int idx = 0; idx < childPanels[0].periodItems.size(); idx++) {
				int lastYear;
				String lastMonthStr;
				
				
				if (Quadetec.isUsRegion()) {
					lastYear = Integer.parseInt(((String) childPanels[0].periodItems.get(idx)).split("/")[1]);
					lastMonthStr = ((String) childPanels[0].periodItems.get(idx)).split("/")[0];
					
					if ( (firstYear - 1) == lastYear && firstMonthStr.equals(lastMonthStr)) {
						// On a match the second selection is made and the loop stops, so the first
						// matching entry wins when duplicates exist.
						matchIndex = idx;
						selectQuarter2(statementType, matchIndex);
						break;
						
					} else {
						// Each non-matching entry resets the selection to index 0, so if no entry
						// matches, the second period ends up at the first item; selectQuarter2 is
						// called once per examined entry.
						matchIndex = 0;			
						selectQuarter2(statementType, matchIndex);
					}
				}
				else if(Quadetec.isChinaRegion()) {
					lastYear = Integer.parseInt(((String) childPanels[0].periodItems.get(idx)).split("/")[0]);
					lastMonthStr = ((String) childPanels[0].periodItems.get(idx)).split("/")[1];
					
					if ( (firstYear - 1) == lastYear && firstMonthStr.equals(lastMonthStr)) {
						matchIndex = idx;
						selectQuarter2(statementType, matchIndex);
						break;
						
					} else {
						matchIndex = 0;	
						selectQuarter2(statementType, matchIndex);
					}
				}
				else {
				
				lastYear = Integer.parseInt(((String) childPanels[0].periodItems.get(idx)).split("-")[0]);
				lastMonthStr = ((String) childPanels[0].periodItems.get(idx)).split("-")[1];
				
				if ( (firstYear - 1) == lastYear && firstMonthStr.equals(lastMonthStr)) {
					matchIndex = idx;
					selectQuarter2(statementType, matchIndex);
					break;
					
				} else {
					matchIndex = 0;	
					selectQuarter2(statementType, matchIndex);
				}
				}
				
			}
			
		} else {
			selectQuarter2(statementType, matchIndex);
		}
		
		

		// The listeners are attached after both period selections have been made.
		financeTypeSpinner.setOnClickListener(new FinanceTypeClickListener(this));
		accButton.setOnClickListener(new FinanceClickListener(this));
	}

	/**
	 * Hides the account button, and for cases 11 to 14 also the finance type spinner, according to
	 * the statement type and region, then attaches the click listeners for the period, commodity
	 * and compare buttons. Visibility is only ever set to INVISIBLE here, never restored.
	 */
	private void setbutton(StatementType statementType) {
		// The switch goes through statementTypeSwitchTable(), which maps each enum ordinal to a
		// case number, so reordering StatementType changes which branch runs only if that table is
		// updated to match.
		switch(statementTypeSwitchTable()[statementType.ordinal()]){
		case 1:
		case 2:
			this.accButton.setVisibility(View.INVISIBLE);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			if(Quadetec.isUsRegion()) {
				this.accButton.setVisibility(View.INVISIBLE);
			}
			break;
		case 7:
		case 8:
		case 9:
		case 10:
			if(Quadetec.isUsRegion()) {
				this.accButton.setVisibility(View.INVISIBLE);
			}
			break;
		case 11:
		case 12:
		case 13:
		case 14:
			if(Quadetec.isUsRegion()) {
				this.accButton.setVisibility(View.INVISIBLE);
			}
			this.financeTypeSpinner.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		this.periodSpinner.setOnClickListener(new DateListClickListener(this));
		this.quarterButton2
				.setOnClickListener(new SecondDateListClickListener(this));
		this.firstButton
				.setOnClickListener(new CommoditySelectClickListener(this));
		this.secondButton
				.setOnClickListener(new CommoditySelectClickListener2(this));
		this.compareButton
				.setOnClickListener(new CompareToggleClickListener(this,
						statementType));
	}

	/**
	 * Creates the adapter and looks up the list view inside rootView, so rootView must already be
	 * inflated; the method returns rootView, not the list view.
	 */
	private View setupListView(StatementType statementType) {
		this.adapter = new FundamentalListAdapter2(this, statementType,
				this.getContext());

		this.mListView = this.listView = (ListView) rootView.findViewById(ViewIds.FA_ListView);		
		
		return this.rootView;
	}
	
	/**
	 * Returns the formatted value for one cell of the quarter or balance record table; "----" is
	 * shown when there is no manager or the requested row lies beyond the table.
	 */
	final String formatCell(int row, int item, DatabaseManager manager,
			StatementType statementType) {
		String str = "----";
		if (manager == null) {
			return str;
		}
		switch (statementTypeSwitchTable()[statementType.ordinal()]) {
		case 1:
			// The bounds check must come before formatPrimary, which reads rows in reverse order
			// and would index out of range for a row at or past the size.
			if (manager.getBalanceSheet().getRecords().size() <= row) {
				return str;
			}
			return formatPrimary(row, item, manager);
		case 2:
			if (manager.getCombineBalanceSheet().getItems().size() <= row) {
				return str;
			}
			return formatSecondary(row, item, manager);
			
		default:
			if (manager.getBalanceSheet().getRecords().size() <= row) {
				return str;
			}
			return formatPrimary(row, item, manager);
		}
	}

	private String formatPrimary(int row, int item, DatabaseManager manager) {
		// Rows are stored oldest first and displayed newest first: with 8 rows, display row 0
		// reads stored row 7 and display row 7 reads stored row 0.
		int offset = (manager.getBalanceSheet().getRecords().size() - row - 1);
		BalanceSheetQuarterRow record = manager.getBalanceSheet()
				.getRecords().get(offset);
		switch (item) {
		case 0:
			// Stored values are divided by one million before formatting; for example 2500000000
			// is shown as the rounded form of 2500.0. The division is done in float, so large
			// values lose precision.
			return Formatter.formatPriceRounded(record.getField1()
					/ 1E06F);
		case 1:
			return Formatter.formatPriceRounded(record.getField2()
					/ 1E06F);
		case 2:
			return Formatter.formatPriceRounded(record.getField3()
					/ 1E06F);
		case 3:
			return Formatter.formatPriceRounded(record.getField4()
					/ 1E06F);
		case 4:
			return Formatter.formatPriceRounded(record.getField5()
					/ 1E06F);
		case 5:
			return Formatter.formatPriceRounded(record.getField6()
					/ 1E06F);
		case 6:
			return Formatter.formatPriceRounded(record.getField7()
					/ 1E06F);
		case 7:
			return Formatter.formatPriceRounded(record.getField8()
					/ 1E06F);
		case 8:
			return Formatter.formatPriceRounded(record.getField9()
					/ 1E06F);
		case 9:
			return Formatter.formatPriceRounded(record.getField10()
					/ 1E06F);
		case 10:
			return Formatter.formatPriceRounded(record.getField11()
					/ 1E06F);
		case 11:
			return Formatter.formatPriceRounded(record.getField12()
					/ 1E06F);
		case 12:
			return Formatter.formatPriceRounded(record.getField13()
					/ 1E06F);
		case 13:
			return Formatter.formatPriceRounded(record.getField14()
					/ 1E06F);
		case 14:
			return Formatter.formatPriceRounded(record.getField15()
					/ 1E06F);
		case 15:
			return Formatter.formatPriceRounded(record.getField16()
					/ 1E06F);

		default:
			// Items beyond column 15 have no value and show the placeholder.
			return "----";
		}
	}

	private String formatSecondary(int row, int item, DatabaseManager manager) {
		// Same reverse mapping as formatPrimary: display row 0 is the last stored record.
		int offset = (manager.getCombineBalanceSheet().getItems().size() - row - 1);
		BalanceRecord record = manager.getCombineBalanceSheet().getItems().get(offset);
		switch (item) {
		case 0:
			return Formatter.formatPriceRounded(record.getItem1()
					/ 1E06F);
		case 1:
			return Formatter.formatPriceRounded(record.getItem2()
					/ 1E06F);
		case 2:
			return Formatter.formatPriceRounded(record.getItem3()
					/ 1E06F);
		case 3:
			return Formatter.formatPriceRounded(record.getItem4()
					/ 1E06F);
		case 4:
			return Formatter.formatPriceRounded(record.getItem5()
					/ 1E06F);
		case 5:
			return Formatter.formatPriceRounded(record.getItem6()
					/ 1E06F);
		case 6:
			return Formatter.formatPriceRounded(record.getItem7()
					/ 1E06F);
		case 7:
			return Formatter.formatPriceRounded(record.getItem8()
					/ 1E06F);
		case 8:
			return Formatter.formatPriceRounded(record.getItem9()
					/ 1E06F);
		case 9:
			return Formatter.formatPriceRounded(record.getItem10()
					/ 1E06F);
		case 10:
			return Formatter.formatPriceRounded(record.getItem11()
					/ 1E06F);
		case 11:
			return Formatter.formatPriceRounded(record.getItem12()
					/ 1E06F);
		case 12:
			return Formatter.formatPriceRounded(record.getItem13()
					/ 1E06F);
		case 13:
			return Formatter.formatPriceRounded(record.getItem14()
					/ 1E06F);
		case 14:
			return Formatter.formatPriceRounded(record.getItem15()
					/ 1E06F);
		case 15:
			return Formatter.formatPriceRounded(record.getItem16()
					/ 1E06F);
		default:
		}
		return "----";
	}

	/**
	 * Formats a cell of the monthly table; both switch branches run the same check and formatter,
	 * so the statement type does not change the result here.
	 */
	final String formatSecondaryCell(int row, int item,
			DatabaseManager manager,
			StatementType statementType) {
		String str = "----";
		if (manager == null) {
			return str;
		}
		switch (statementTypeSwitchTable()[statementType.ordinal()]) {
		case 1:
			if (manager.getBalanceSheetCn().getRecords().size() <= row) {
				return str;
			}
			return formatThird(row, item, manager);
		default:
			if (manager.getBalanceSheetCn().getRecords().size() <= row) {
				return str;
			}
			return formatThird(row, item, manager);
		}
	}

	private String formatThird(int row, int item, DatabaseManager manager) {
		int offset = (manager.getBalanceSheetCn().getRecords().size() - row - 1);
		BalanceSheetMonthRow record = manager.getBalanceSheetCn().getRecords()
				.get(offset);
		switch (item) {
		case 0:
			// The monthly and yearly columns are divided by 1E06 in double precision and only then
			// narrowed to float, unlike the quarterly formatters, which divide in float.
			return Formatter.formatPriceRounded(
					(float) (record.getField1() / 1E06));
		case 1:
			return Formatter.formatPriceRounded(
					(float) (record.getField2() / 1E06));
		case 2:
			return Formatter.formatPriceRounded(
					(float) (record.getField3() / 1E06));
		case 3:
			return Formatter.formatPriceRounded(
					(float) (record.getField4() / 1E06));
		case 4:
			return Formatter.formatPriceRounded(
					(float) (record.getField5() / 1E06));
		case 5:
			return Formatter.formatPriceRounded(
					(float) (record.getField6() / 1E06));
		case 6:
			return Formatter.formatPriceRounded(
					(float) (record.getField7() / 1E06));
		case 7:
			return Formatter.formatPriceRounded(
					(float) (record.getField8() / 1E06));
		case 8:
			return Formatter.formatPriceRounded(
					(float) (record.getField9() / 1E06));
		case 9:
			return Formatter.formatPriceRounded(
					(float) (record.getField10() / 1E06));
		case 10:
			return Formatter.formatPriceRounded(
					(float) (record.getField11() / 1E06));
		case 11:
			return Formatter.formatPriceRounded(
					(float) (record.getField12() / 1E06));
		case 12:
			return Formatter.formatPriceRounded(
					(float) (record.getField13() / 1E06));
		case 13:
			return Formatter.formatPriceRounded(
					(float) (record.getField14() / 1E06));
		case 14:
			return Formatter.formatPriceRounded(
					(float) (record.getField15() / 1E06));
		case 15:
			return Formatter.formatPriceRounded(
					(float) (record.getField16() / 1E06));

		default:
			return "----";
		}
	}

	/**
	 * Formats a cell of the yearly table; as with the monthly table, every statement type takes
	 * the same path.
	 */
	final String formatThirdCell(int row, int item,
			DatabaseManager manager,
			StatementType statementType) {
		String str = "----";
		if (manager == null) {
			return str;
		}
		switch (statementTypeSwitchTable()[statementType.ordinal()]) {
		case 1:
			if (manager.getBalanceSheetUs().getRecords().size() <= row) {
				return str;
			}
			return formatFourth(row, item, manager);
		default:
			if (manager.getBalanceSheetUs().getRecords().size() <= row) {
				return str;
			}
			return formatFourth(row, item, manager);
		}
	}

	/**
	 * The yearly row has 32 columns, so items 0 to 31 are valid here, against 0 to 15 for the
	 * other tables.
	 */
	private String formatFourth(int row, int item, DatabaseManager manager) {
		int offset = (manager.getBalanceSheetUs().getRecords().size() - row - 1);
		BalanceSheetYearRow record = manager.getBalanceSheetUs().getRecords()
				.get(offset);
		switch (item) {
		case 0:
			return Formatter.formatPriceRounded(
					(float) (record.getField1() / 1E06));
		case 1:
			return Formatter.formatPriceRounded(
					(float) (record.getField2() / 1E06));
		case 2:
			return Formatter.formatPriceRounded(
					(float) (record.getField3() / 1E06));
		case 3:
			return Formatter.formatPriceRounded(
					(float) (record.getField4() / 1E06));
		case 4:
			return Formatter.formatPriceRounded(
					(float) (record.getField5() / 1E06));
		case 5:
			return Formatter.formatPriceRounded(
					(float) (record.getField6() / 1E06));
		case 6:
			return Formatter.formatPriceRounded(
					(float) (record.getField7() / 1E06));
		case 7:
			return Formatter.formatPriceRounded(
					(float) (record.getField8() / 1E06));
		case 8:
			return Formatter.formatPriceRounded(
					(float) (record.getField9() / 1E06));
		case 9:
			return Formatter.formatPriceRounded(
					(float) (record.getField10() / 1E06));
		case 10:
			return Formatter.formatPriceRounded(
					(float) (record.getField11() / 1E06));
		case 11:
			return Formatter.formatPriceRounded(
					(float) (record.getField12() / 1E06));
		case 12:
			return Formatter.formatPriceRounded(
					(float) (record.getField13() / 1E06));
		case 13:
			return Formatter.formatPriceRounded(
					(float) (record.getField14() / 1E06));
		case 14:
			return Formatter.formatPriceRounded(
					(float) (record.getField15() / 1E06));
		case 15:
			return Formatter.formatPriceRounded(
					(float) (record.getField16() / 1E06));
		case 16:
			return Formatter.formatPriceRounded(
					(float) (record.getField17() / 1E06));
		case 17:
			return Formatter.formatPriceRounded(
					(float) (record.getField18() / 1E06));
		case 18:
			return Formatter.formatPriceRounded(
					(float) (record.getField19() / 1E06));
		case 19:
			return Formatter.formatPriceRounded(
					(float) (record.getField20() / 1E06));
		case 20:
			return Formatter.formatPriceRounded(
					(float) (record.getField21() / 1E06));
		case 21:
			return Formatter.formatPriceRounded(
					(float) (record.getField22() / 1E06));
		case 22:
			return Formatter.formatPriceRounded(
					(float) (record.getField24() / 1E06));
		case 23:
			return Formatter.formatPriceRounded(
					(float) (record.getField25() / 1E06));
		case 24:
			return Formatter.formatPriceRounded(
					(float) (record.getField26() / 1E06));
		case 25:
			return Formatter.formatPriceRounded(
					(float) (record.getField27() / 1E06));
		case 26:
			return Formatter.formatPriceRounded(
					(float) (record.getField28() / 1E06));
		case 27:
			return Formatter.formatPriceRounded(
					(float) (record.getField29() / 1E06));
		case 28:
			return Formatter.formatPriceRounded(
					(float) (record.getField30() / 1E06));
		case 29:
			return Formatter.formatPriceRounded(
					(float) (record.getField31() / 1E06));
		case 30:
			return Formatter.formatPriceRounded(
					(float) (record.getField32() / 1E06));
		case 31:
			return Formatter.formatPriceRounded(
					(float) (record.getField33() / 1E06));

		default:
			return "----";
		}
	}

	/**
	 * Chooses between the income and balance tables by statement type; cases 4 and 5 check the
	 * balance table and cases 3, 6 and the default check the income table, and each check must
	 * match the table its formatter reads.
	 */
	final String formatFourthCell(int row, int item,
			DatabaseManager manager,
			StatementType statementType) {
		String str = "----";
		if (manager == null) {
			return str;
		}
		switch (statementTypeSwitchTable()[statementType.ordinal()]) {
		case 3:
			if (manager.getAccIncomeStatement().getRecords().size() <= row) {
				return str;
			}
			return formatIncomeValue(row, item, manager);
		case 4:
			if (manager.getAccCombineIncomeStatement().getRecords().size() <= row) {
				return str;
			}
			return formatBalanceValue(row, item, manager);
		case 5:
			if (manager.getAccCombineIncomeStatement().getRecords().size() <= row) {
				return str;
			}
			return formatSummaryCell(row, item, manager);
		case 6:
			if (manager.getAccIncomeStatement().getRecords().size() <= row) {
				return str;
			}
			return formatSecondarySummaryCell(row, item, manager);
		default:
			if (manager.getAccIncomeStatement().getRecords().size() <= row) {
				return str;
			}
			return formatIncomeValue(row, item, manager);
		}
	}

	/**
	 * Panel that turns stored balance-sheet and income-statement records into display strings; the
	 * static portfolioEntry must be set before the price column is formatted, because both formatters
	 * read its key.
	 */
	public static PortfolioEntry portfolioEntry;
	
    /**
     * Returns the text for one balance-sheet cell. arrayId counts back from the newest record (0
     * is the last in the list), and currentFundamentalsIndex picks the column (0 to 15). Any other
     * column, or a quarter with no usable earlier value, gives "----".
     */
    private String formatBalanceValue(final int arrayId, final int currentFundamentalsIndex, final DatabaseManager db) {
    	final int items = db.getAccCombineIncomeStatement().getRecords().size();
		// Records are read newest-last, so with 8 records and arrayId 2 this takes index 5.
		final IncomeRecord current = db.getAccCombineIncomeStatement().getRecords().get(items - arrayId - 1);
		// values are cumulative within a year, so the first quarter is shown as it is
		boolean isReadyNewYear = quarterOfMonth((current.getCode() >> 5) & 0xf) == 1;
		final int currentYear = Integer.parseInt(Formatter.formatDateByStyle(
    			current.getCode(), 
    			DateFormat.ROC_Y));
		// Only the single character after the first one of the quarter text is parsed, so the
		// quarter must be a one-digit number in that position.
		final int currentQ = Integer.parseInt(Formatter.formatDateByStyle(
    			current.getCode(), 
    			DateFormat.Q).substring(1, 2));
		// Stays null when no same-year earlier quarter is found; the amount columns then show
		// "----" unless the year check below already allows the raw value.
		IncomeRecord previous = null;
		
		// look for an earlier quarter of the same year
		for (int i=items - arrayId - 1 ; i>=0 ; i--) {
			
			String year = Formatter.formatDateByStyle(
					db.getAccCombineIncomeStatement().getRecords().get(i).getCode(), 
	    			DateFormat.ROC_Y);
			
			String quarter = Formatter.formatDateByStyle(
					db.getAccCombineIncomeStatement().getRecords().get(i).getCode(), 
	    			DateFormat.Q).substring(1, 2);

			// Years are compared as integers here but as strings in the next branch, so both rely
			// on the same year text.
			if (Integer.parseInt(year) < currentYear) {
				isReadyNewYear = true;
				break;
			} 
			
			else if (year.equals(String.valueOf(currentYear)) && Integer.parseInt(quarter) < currentQ) {
				previous = db.getAccCombineIncomeStatement().getRecords().get(i);
				
				break;
			}
		}


		// Columns 0 to 12 are amounts scaled to millions by dividing by 1E06F. Column 13 is
		// earnings per share, 14 is price and 15 is the price-to-earnings ratio.
		switch (currentFundamentalsIndex) {
		// Both sides are rounded before subtracting so the quarter figure matches the two
		// displayed cumulative figures; for example 5.4 minus 2.3 gives 3.1 rather than a float
		// tail. A NaN in the previous value means there is nothing to subtract, so the current
		// value is shown as it is.
		case  0: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField1() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField1()) ? Formatter.formatPriceRounded(current.getField1() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField1() / 1E06F) - Formatter.roundPrice(previous.getField1() / 1E06F))
				: "----";
		case  1: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField2() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField2()) ? Formatter.formatPriceRounded(current.getField2() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField2() / 1E06F) - Formatter.roundPrice(previous.getField2() / 1E06F))
				: "----";
		case  2: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField3() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField3()) ? Formatter.formatPriceRounded(current.getField3() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField3() / 1E06F) - Formatter.roundPrice(previous.getField3() / 1E06F))
				: "----";
		case  3: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField4() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField4()) ? Formatter.formatPriceRounded(current.getField4() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField4() / 1E06F) - Formatter.roundPrice(previous.getField4() / 1E06F))
				: "----";
		case  4: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField5() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField5()) ? Formatter.formatPriceRounded(current.getField5() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField5() / 1E06F) - Formatter.roundPrice(previous.getField5() / 1E06F))
				: "----";
		case  5: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField6() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField6()) ? Formatter.formatPriceRounded(current.getField6() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField6() / 1E06F) - Formatter.roundPrice(previous.getField6() / 1E06F))
				: "----";
		case  6: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField7() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField7()) ? Formatter.formatPriceRounded(current.getField7() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField7() / 1E06F) - Formatter.roundPrice(previous.getField7() / 1E06F))
				: "----";
		case  7: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField8() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField8()) ? Formatter.formatPriceRounded(current.getField8() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField8() / 1E06F) - Formatter.roundPrice(previous.getField8() / 1E06F))
				: "----";
		case  8: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField9() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField9()) ? Formatter.formatPriceRounded(current.getField9() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField9() / 1E06F) - Formatter.roundPrice(previous.getField9() / 1E06F))
				: "----";
		case  9: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField10() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField10()) ? Formatter.formatPriceRounded(current.getField10() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField10() / 1E06F) - Formatter.roundPrice(previous.getField10() / 1E06F))
				: "----";
		case 10: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField11() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField11()) ? Formatter.formatPriceRounded(current.getField11() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField11() / 1E06F) - Formatter.roundPrice(previous.getField11() / 1E06F))
				: "----";
		case 11: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField12() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField12()) ? Formatter.formatPriceRounded(current.getField12() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField12() / 1E06F) - Formatter.roundPrice(previous.getField12() / 1E06F))
				: "----";
		case 12: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField13() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField13()) ? Formatter.formatPriceRounded(current.getField13() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField13() / 1E06F) - Formatter.roundPrice(previous.getField13() / 1E06F))
				: "----";
		// Earnings per share is subtracted without rounding and formatted with the per-share
		// formatter instead of the amount formatter.
		case 13: return isReadyNewYear ? Formatter.formatFloorTwoDecimals(current.getField14())
				: previous != null
				? Float.isNaN(previous.getField14()) ? Formatter.formatFloorTwoDecimals(current.getField14())
				: Formatter.formatFloorTwoDecimals(current.getField14() - previous.getField14())
				: "----";
		// Price is shown as stored, with no quarterly difference, and is formatted using the key
		// of the static portfolio entry.
		case 14: return Formatter.formatPriceByCode(portfolioEntry.getKey(), current.getField15());
		case 15:
			// A zero EPS gives an infinite ratio, or NaN when the price is also zero; both show
			// "----" instead of a number.
			if (Float.isNaN(current.getField15() / current.getField14()) || Float.isInfinite(current.getField15() / current.getField14())) return "----";

			else return (current.getField15() / current.getField14() >= 0) ? 
					String.format("%.2f", Math.floor(current.getField15() / current.getField14() * 100) / 100) : 
						String.format("%.2f", Math.floor(current.getField15() / current.getField14() * 100) / 100);
		}
		
		// Reached only for a column index outside 0 to 15.
		return "----";
    }

    /**
     * Same rules as formatBalanceValue, applied to income-statement records.
     */
    private String formatIncomeValue(final int arrayId, final int currentFundamentalsIndex, final DatabaseManager db) {
    	final int items = db.getAccIncomeStatement().getRecords().size();
		// With 8 records and arrayId 0, this takes index 7, the newest record.
		final IncomeItem current = db.getAccIncomeStatement().getRecords().get(items - arrayId - 1);
		final int currentYear = Integer.parseInt(Formatter.formatDateByStyle(
    			current.getCode(), 
    			DateFormat.ROC_Y));
		// Only the single character after the first one of the quarter text is parsed, so the
		// quarter must be a one-digit number in that position.
		final int currentQ = Integer.parseInt(Formatter.formatDateByStyle(
    			current.getCode(), 
    			DateFormat.Q).substring(1, 2));
		// values are cumulative within a year, so the first quarter is shown as it is
		boolean isReadyNewYear = quarterOfMonth((current.getCode() >> 5) & 0xf) == 1;
		// Stays null when no same-year earlier quarter is found; the amount columns then show
		// "----" unless the year check below already allows the raw value.
		IncomeItem previous = null;

		// look for an earlier quarter of the same year
		for (int i=items - arrayId - 1 ; i>=0 ; i--) {
			final String year = Formatter.formatDateByStyle(
					db.getAccIncomeStatement().getRecords().get(i).getCode(), 
	    			DateFormat.ROC_Y);
			
			final String quarter = Formatter.formatDateByStyle(
					db.getAccIncomeStatement().getRecords().get(i).getCode(), 
	    			DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(year) < currentYear) {
				isReadyNewYear = true;
				break;
			} 
			
			else if (year.equals(String.valueOf(currentYear)) && Integer.parseInt(quarter) < currentQ) {
				previous = db.getAccIncomeStatement().getRecords().get(i);
				
				break;
			}
		}

		// Columns 0 to 12 are amounts in millions, 13 is earnings per share, 14 is price and 15 is
		// the price-to-earnings ratio.
		switch (currentFundamentalsIndex) {
		// Both sides are rounded before subtracting so the difference agrees with the displayed
		// cumulative values. A NaN previous value shows the current value unchanged.
		case  0: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField1() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField1()) ? Formatter.formatPriceRounded(current.getField1() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField1() / 1E06F) - Formatter.roundPrice(previous.getField1() / 1E06F))
				: "----";
		case  1: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField2() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField2()) ? Formatter.formatPriceRounded(current.getField2() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField2() / 1E06F) - Formatter.roundPrice(previous.getField2() / 1E06F))
				: "----";
		case  2: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField3() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField3()) ? Formatter.formatPriceRounded(current.getField3() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField3() / 1E06F) - Formatter.roundPrice(previous.getField3() / 1E06F))
				: "----";
		case  3: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField4() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField4()) ? Formatter.formatPriceRounded(current.getField4() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField4() / 1E06F) - Formatter.roundPrice(previous.getField4() / 1E06F))
				: "----";
		case  4: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField5() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField5()) ? Formatter.formatPriceRounded(current.getField5() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField5() / 1E06F) - Formatter.roundPrice(previous.getField5() / 1E06F))
				: "----";
		case  5: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField6() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField6()) ? Formatter.formatPriceRounded(current.getField6() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField6() / 1E06F) - Formatter.roundPrice(previous.getField6() / 1E06F))
				: "----";
		case  6: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField7() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField7()) ? Formatter.formatPriceRounded(current.getField7() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField7() / 1E06F) - Formatter.roundPrice(previous.getField7() / 1E06F))
				: "----";
		case  7: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField8() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField8()) ? Formatter.formatPriceRounded(current.getField8() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField8() / 1E06F) - Formatter.roundPrice(previous.getField8() / 1E06F))
				: "----";
		case  8: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField9() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField9()) ? Formatter.formatPriceRounded(current.getField9() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField9() / 1E06F) - Formatter.roundPrice(previous.getField9() / 1E06F))
				: "----";
		case  9: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField10() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField10()) ? Formatter.formatPriceRounded(current.getField10() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField10() / 1E06F) - Formatter.roundPrice(previous.getField10() / 1E06F))
				: "----";
		case 10: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField11() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField11()) ? Formatter.formatPriceRounded(current.getField11() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField11() / 1E06F) - Formatter.roundPrice(previous.getField11() / 1E06F))
				: "----";
		case 11: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField12() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField12()) ? Formatter.formatPriceRounded(current.getField12() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField12() / 1E06F) - Formatter.roundPrice(previous.getField12() / 1E06F))
				: "----";
		case 12: return isReadyNewYear ? Formatter.formatPriceRounded(current.getField13() / 1E06F)
				: previous != null
				? Float.isNaN(previous.getField13()) ? Formatter.formatPriceRounded(current.getField13() / 1E06F)
				: Formatter.formatPriceRounded(Formatter.roundPrice(current.getField13() / 1E06F) - Formatter.roundPrice(previous.getField13() / 1E06F))
				: "----";
		// Earnings per share is subtracted without rounding.
		case 13: return isReadyNewYear ? Formatter.formatFloorTwoDecimals(current.getField14())
				: previous != null
				? Float.isNaN(previous.getField14()) ? Formatter.formatFloorTwoDecimals(current.getField14())
				: Formatter.formatFloorTwoDecimals(current.getField14() - previous.getField14())
				: "----";
		// Price is shown as stored and is formatted using the key of the static portfolio entry.
		case 14: return Formatter.formatPriceByCode(portfolioEntry.getKey(), current.getField15());
		case 15:
			// A zero EPS gives an infinite ratio, or NaN when the price is also zero; both show
			// "----".
			if (Float.isNaN(current.getField15() / current.getField14()) || Float.isInfinite(current.getField15() / current.getField14())) return "----";

			else return (current.getField15() / current.getField14() >= 0) ? 
					String.format("%.2f", Math.floor(current.getField15() / current.getField14() * 100) / 100) : 
						String.format("%.2f", Math.floor(current.getField15() / current.getField14() * 100) / 100);
		}

		// Reached only for a column index outside 0 to 15.
		return "----";
    }

	// Formats the individual cells of the financial statement tables.
    /**
     * <p>
     * Data for the panel.
     * </p>
     */
    /**
     * Holds up to four nested panels.
     */

    /**
     * <p>
     * Formats data for the summary table.
     * </p>
     */
    private String formatSummaryCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the data for the requested cell.
        // (Reversed because the last stored row is the first row on screen.)
        final IncomeRecord rec = fundamentals.getAccCombineIncomeStatement().getRecords().get(fundamentals.getAccCombineIncomeStatement().getRecords().size() - row - 1);
        // return the formatted string
        switch (col) {
            case 0:
                // Amounts are divided by a million in float, so very large values lose precision
                // in the lower digits before rounding.
                return Formatter.formatPriceRounded(rec.getField1() / 1000000F);
            case 1:
                return Formatter.formatPriceRounded(rec.getField2() / 1000000F);
            case 2:
                return Formatter.formatPriceRounded(rec.getField3() / 1000000F);
            case 3:
                return Formatter.formatPriceRounded(rec.getField4() / 1000000F);
            case 4:
                return Formatter.formatPriceRounded(rec.getField5() / 1000000F);
            case 5:
                return Formatter.formatPriceRounded(rec.getField6() / 1000000F);
            case 6:
                return Formatter.formatPriceRounded(rec.getField7() / 1000000F);
            case 7:
                return Formatter.formatPriceRounded(rec.getField8() / 1000000F);
            case 8:
                return Formatter.formatPriceRounded(rec.getField9() / 1000000F);
            case 9:
                return Formatter.formatPriceRounded(rec.getField10() / 1000000F);
            case 10:
                return Formatter.formatPriceRounded(rec.getField11() / 1000000F);
            case 11:
                return Formatter.formatPriceRounded(rec.getField12() / 1000000F);
            case 12:
                return Formatter.formatPriceRounded(rec.getField13() / 1000000F);
            case 13:
                return Formatter.formatFloorTwoDecimals(rec.getField14());
            case 14:
                // The price format depends on the stock code of the shared static data source,
                // which must be set before any cell in this column is formatted.
                return Formatter.formatPriceByCode(dataSource.getKey(), rec.getField15());
            case 15:
                // A zero EPS makes price/EPS infinite or NaN, and such cells show "----" instead
                // of a number.
                if (!Float.isNaN(rec.getField15() / rec.getField14()) && !Float.isInfinite(rec.getField15() / rec.getField14())) {
                    // Both branches floor to two decimals, so negative ratios move away from zero;
                    // for example, -3.456 shows as -3.46 and 3.456 as 3.45.
                    return rec.getField15() / rec.getField14() >= 0
                            ? String.format("%.2f", Math.floor(100 * (rec.getField15() / rec.getField14())) / 100)
                            : String.format("%.2f", Math.floor(100 * (rec.getField15() / rec.getField14())) / 100);
                } else {
                    return "----";
                }
            default:
                return "----";
        }
    }

    /**
     * Same layout as the summary table, but reads the income item data; row 0 is the last stored
     * record.
     */
    private String formatSecondarySummaryCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the data for the requested cell.
        // (Reversed because the last stored row is the first row on screen.)
        final IncomeItem rec = fundamentals.getAccIncomeStatement().getRecords().get(fundamentals.getAccIncomeStatement().getRecords().size() - row - 1);
        // return the formatted string
        switch (col) {
            case 0:
                return Formatter.formatPriceRounded(rec.getField1() / 1000000F);
            case 1:
                return Formatter.formatPriceRounded(rec.getField2() / 1000000F);
            case 2:
                return Formatter.formatPriceRounded(rec.getField3() / 1000000F);
            case 3:
                return Formatter.formatPriceRounded(rec.getField4() / 1000000F);
            case 4:
                return Formatter.formatPriceRounded(rec.getField5() / 1000000F);
            case 5:
                return Formatter.formatPriceRounded(rec.getField6() / 1000000F);
            case 6:
                return Formatter.formatPriceRounded(rec.getField7() / 1000000F);
            case 7:
                return Formatter.formatPriceRounded(rec.getField8() / 1000000F);
            case 8:
                return Formatter.formatPriceRounded(rec.getField9() / 1000000F);
            case 9:
                return Formatter.formatPriceRounded(rec.getField10() / 1000000F);
            case 10:
                return Formatter.formatPriceRounded(rec.getField11() / 1000000F);
            case 11:
                return Formatter.formatPriceRounded(rec.getField12() / 1000000F);
            case 12:
                return Formatter.formatPriceRounded(rec.getField13() / 1000000F);
            case 13:
                return Formatter.formatFloorTwoDecimals(rec.getField14());
            case 14:
                return Formatter.formatPriceByCode(dataSource.getKey(), rec.getField15());
            case 15:
                if (!Float.isNaN(rec.getField15() / rec.getField14()) && !Float.isInfinite(rec.getField15() / rec.getField14())) {
                    return rec.getField15() / rec.getField14() >= 0
                            ? String.format("%.2f", Math.floor(100 * (rec.getField15() / rec.getField14())) / 100)
                            : String.format("%.2f", Math.floor(100 * (rec.getField15() / rec.getField14())) / 100);
                } else {
                    return "----";
                }
            default:
                return "----";
        }
    }

    /**
     * <p>
     * Get the display string for the requested cell; return "----" if empty.
     * </p>
     */
    final String formatFinancialOrDash(final int row, final int col, final DatabaseManager fundamentals, final StatementType sourceData) {
        // Check if data exists (not null).
        if (fundamentals == null) {
            return "----";

        } else {
            // Process data.
            switch (statementTypeSwitchTable()[sourceData.ordinal()]) {
                case 3:
                    if (fundamentals.getIncomeStatementUs().getRecords().size() <= row) {
                        return "----";
                    } else {
                        return formatFinancialCell(row, col, fundamentals);
                    }
                default:
                    if (fundamentals.getIncomeStatementUs().getRecords().size() <= row) {
                        return "----";
                    } else {
                        return formatFinancialCell(row, col, fundamentals);
                    }
            }
        }
    }

    /**
     * Formats one cell of the income statement table in millions, with the newest stored record as
     * row 0. The per-share and share-count columns are also divided by a million here.
     */
    private String formatFinancialCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the data.
        final IncomeStatementUsRecord rec = fundamentals.getIncomeStatementUs().getRecords().get(fundamentals.getIncomeStatementUs().getRecords().size() - row - 1);
        // Get formatted string.
        switch (col) {
            case 0:
                return Formatter.formatPriceRounded((float) (rec.getRevenue() / 1000000.0));
            case 1:
                return Formatter.formatPriceRounded((float) (rec.getCostOfRevenue() / 1000000.0));
            case 2:
                return Formatter.formatPriceRounded((float) (rec.getGrossProfit() / 1000000.0));
            case 3:
                return Formatter.formatPriceRounded((float) (rec.getOperatingExpense() / 1000000.0));
            case 4:
                return Formatter.formatPriceRounded((float) (rec.getOperatingIncome() / 1000000.0));
            case 5:
                return Formatter.formatPriceRounded((float) (rec.getInterestExpense() / 1000000.0));
            case 6:
                return Formatter.formatPriceRounded((float) (rec.getOtherIncome() / 1000000.0));
            case 7:
                return Formatter.formatPriceRounded((float) (rec.getPretaxIncome() / 1000000.0));
            case 8:
                return Formatter.formatPriceRounded((float) (rec.getTaxExpense() / 1000000.0));
            case 9:
                return Formatter.formatPriceRounded((float) (rec.getNetIncomeBeforeTax() / 1000000.0));
            case 10:
                return Formatter.formatPriceRounded((float) (rec.getMinorityInterest() / 1000000.0));
            case 11:
                return Formatter.formatPriceRounded((float) (rec.getNetIncome() / 1000000.0));
            case 12:
                return Formatter.formatPriceRounded((float) (rec.getEpsBasic() / 1000000.0));
            case 13:
                return Formatter.formatPriceRounded((float) (rec.getEpsDiluted() / 1000000.0));
            case 14:
                return Formatter.formatPriceRounded((float) (rec.getDividendPerShare() / 1000000.0));
            case 15:
                return Formatter.formatPriceRounded((float) (rec.getShares() / 1000000.0));
            case 16:
                return Formatter.formatPriceRounded((float) (rec.getDepreciation() / 1000000.0));
            case 17:
                return Formatter.formatPriceRounded((float) (rec.getAmortization() / 1000000.0));
            case 18:
                return Formatter.formatPriceRounded((float) (rec.getResearchExpense() / 1000000.0));
            case 19:
                // Here the value is cast to float before dividing, so the division runs in float
                // rather than double as in the other columns.
                return Formatter.formatPriceRounded((float) rec.getOtherExpense() / 1000000F);
            default:
                return "----";
        }
    }

    /**
     * <p>
     * Get the display string for the requested cell; return "----" if empty.
     * </p>
     */
    final String formatQuarterlyOrDash(final int row, final int col, final DatabaseManager fundamentals, final StatementType sourceData) {
        // Check if data exists (not null).
        if (fundamentals == null) {
            return "----";

        } else {
            // Process data.
            switch (statementTypeSwitchTable()[sourceData.ordinal()]) {
                case 3:
                    if (fundamentals.getAccIncomeStatementCn().getRecords().size() <= row) {
                        return "----";

                    } else {
                        return formatQuarterlyChangeCell(row, col, fundamentals);
                    }
                case 6:
                    if (fundamentals.getAccIncomeStatementCn().getRecords().size() <= row) {
                        return "----";

                    } else {
                        return formatQuarterlyValueCell(row, col, fundamentals);
                    }
                default:
                    if (fundamentals.getAccIncomeStatementCn().getRecords().size() <= row) {
                        return "----";

                    } else {
                        return formatQuarterlyValueCell(row, col, fundamentals);
                    }
            }
        }
    }

    /**
     * Formats one accumulated CN income cell as the change from the previous quarter of the same year; rows
     * are counted from the newest stored record, so row 0 is the last entry in the list.
     */
    private String formatQuarterlyChangeCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the record for the requested row.
        final CashFlowRecord rec = fundamentals.getAccIncomeStatementCn().getRecords().get(fundamentals.getAccIncomeStatementCn().getRecords().size() - row - 1);
        // The year and quarter are read from the record's code as display strings and parsed back
        // to integers, so both formats must stay purely numeric (the quarter's second character
        // must be its digit).
        final int aYear = Integer.parseInt(Formatter.formatDateByStyle(rec.getCode(), DateFormat.ROC_Y));
        final int aQtr = Integer.parseInt(Formatter.formatDateByStyle(rec.getCode(), DateFormat.Q).substring(1, 2));
        // Check if it is a first quarter.
        final int aMonth = rec.getCode() >> 5 & 0xf;
        int quarter = quarterOfMonth(aMonth);
        // Look back for an earlier quarter of the same year.
        CashFlowRecord prevQuarterRead = null;
        // The scan starts at the current record itself and walks toward older stored entries, so
        // the current quarter is seen first but never matches, because its quarter is not less
        // than itself.
        for (int i = fundamentals.getAccIncomeStatementCn().getRecords().size() - row - 1; i >= 0; --i) {
            final String bYear = Formatter.formatDateByStyle(
                    fundamentals.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            final String bQtr = Formatter.formatDateByStyle(
                    fundamentals.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);
            // Reaching an earlier year means there is no quarter to subtract.
            if (Integer.parseInt(bYear) < aYear) {
                quarter = 1;
                break;
            }
            // Only the nearest earlier quarter of the same year is taken; the values are treated
            // as cumulative within the year, so subtracting it gives this quarter alone.
            if (bYear.equals(String.valueOf(aYear)) && Integer.parseInt(bQtr) < aQtr) {
                prevQuarterRead = fundamentals.getAccIncomeStatementCn().getRecords().get(i);
                break;
            }
        }

        // A first quarter shows its raw value; later quarters subtract the previous one,
        // or show "----" if there is no previous quarter.
        switch (col) {
            case 0:
                // quarter is 1 either from the month or because the scan reached an earlier year;
                // in both cases no subtraction is made.
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField1() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField1())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField1() / 1000000.0));
                } else {
                    // Both values are rounded to the display precision before subtracting, so the
                    // shown difference matches the difference of the two shown numbers; for
                    // example, 12.345 and 5.678 million become 12.35 - 5.68 = 6.67.
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField1() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField1() / 1000000.0)));
                }
            case 1:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField2() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField2())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField2() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField2() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField2() / 1000000.0)));
                }
            case 2:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField3() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField3())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField3() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField3() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField3() / 1000000.0)));
                }
            case 3:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField4() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField4())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField4() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField4() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField4() / 1000000.0)));
                }
            case 4:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField5() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField5())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField5() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField5() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField5() / 1000000.0)));
                }
            case 5:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField6() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField6())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField6() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField6() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField6() / 1000000.0)));
                }
            case 6:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField7() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField7())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField7() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField7() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField7() / 1000000.0)));
                }
            case 7:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField8() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField8())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField8() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField8() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField8() / 1000000.0)));
                }
            case 8:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField9() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField9())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField9() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField9() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField9() / 1000000.0)));
                }
            case 9:
                if (quarter == 1) {
                    return Formatter.formatPriceRounded((float) (rec.getField10() / 1000000.0));
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField10())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatPriceRounded((float) (rec.getField10() / 1000000.0));
                } else {
                    return Formatter.formatPriceRounded(Formatter.roundPrice((float) (rec.getField10() / 1000000.0))
                            - Formatter.roundPrice((float) (prevQuarterRead.getField10() / 1000000.0)));
                }
            case 10:
                if (quarter == 1) {
                    return Formatter.formatFloorTwoDecimals((float) rec.getField11());
                } else if (prevQuarterRead == null) {
                    return "----";
                } else if (Double.isNaN(prevQuarterRead.getField11())) {
                    // If the previous value is NA, use the current raw value.
                    return Formatter.formatFloorTwoDecimals((float) rec.getField11());
                } else {
                    // The per-share value is subtracted unrounded and then floored to two
                    // decimals, unlike the other columns, which round before subtracting.
                    return Formatter.formatFloorTwoDecimals((float) (rec.getField11() - prevQuarterRead.getField11()));
                }
            default:
                return "----";
        }
    }

    /**
     * Formats one accumulated CN income cell with its stored value, with no quarter-to-quarter subtraction;
     * amounts are shown in millions.
     */
    private String formatQuarterlyValueCell(final int row, final int col, final DatabaseManager fundamentals) {
        // Read the data.
        final CashFlowRecord rec = fundamentals.getAccIncomeStatementCn().getRecords().get(fundamentals.getAccIncomeStatementCn().getRecords().size() - row - 1);
        // Get formatted string.
        switch (col) {
            case 0:
                return Formatter.formatPriceRounded((float) (rec.getField1() / 1000000.0));
            case 1:
                return Formatter.formatPriceRounded((float) (rec.getField2() / 1000000.0));
            case 2:
                return Formatter.formatPriceRounded((float) (rec.getField3() / 1000000.0));
            case 3:
                return Formatter.formatPriceRounded((float) (rec.getField4() / 1000000.0));
            case 4:
                return Formatter.formatPriceRounded((float) (rec.getField5() / 1000000.0));
            case 5:
                return Formatter.formatPriceRounded((float) (rec.getField6() / 1000000.0));
            case 6:
                return Formatter.formatPriceRounded((float) (rec.getField7() / 1000000.0));
            case 7:
                return Formatter.formatPriceRounded((float) (rec.getField8() / 1000000.0));
            case 8:
                return Formatter.formatPriceRounded((float) (rec.getField9() / 1000000.0));
            case 9:
                return Formatter.formatPriceRounded((float) (rec.getField10() / 1000000.0));
            case 10:
                return Formatter.formatFloorTwoDecimals((float) rec.getField11());
            default:
                return "----";
        }
    }

	/**
	 * Panel for one row of fundamental data. formatValue turns a row and a column of the loaded
	 * statement tables into display text, using "----" wherever no value can be shown.
	 */

    /**
     * dataIndex counts back from the newest row, so 0 is the last row of the table. With 8 rows,
     * dataIndex 0 reads row 7 and dataIndex 7 reads row 0. totalColumn picks which column of that
     * row is formatted.
     */
    final String formatValue(int dataIndex, int totalColumn,
            DatabaseManager databaseManager, StatementType statementType) {
        String returnValue;

        // No data has been loaded yet, so every cell shows the placeholder instead of reading the
        // tables.
        if (databaseManager == null) {
            returnValue = "----";
            return returnValue;
        }

        // The statement type is mapped to a case number through the class's switch table
        switch (statementTypeSwitchTable()[statementType.ordinal()]) {
            case 7:
                // Each branch checks the row count of the table it is about to read before reading
                // it. The row index is size - dataIndex - 1, which would be negative once
                // dataIndex reaches the size.
                if (databaseManager.getAccCashFlowStatement().getRows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = formatDifference(dataIndex, totalColumn,
                            databaseManager);
                }
                break;

            case 8:
                // These cases read the secondary table, so the bound check uses that table's size,
                // not the cash-flow table's.
                if (databaseManager.getAccCombineCashFlowStatement().getRows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = formatValue(dataIndex, totalColumn,
                            databaseManager);
                }
                break;

            case 9:
                if (databaseManager.getAccCombineCashFlowStatement().getRows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = yoyValue(dataIndex, totalColumn,
                            databaseManager);
                }
                break;

            case 10:
                if (databaseManager.getAccCashFlowStatement().getRows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = formatPrimary2(dataIndex, totalColumn,
                            databaseManager);
                }
                break;

            default:
                if (databaseManager.getAccCashFlowStatement().getRows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = formatDifference(dataIndex, totalColumn,
                            databaseManager);
                }
                break;
        }

        return returnValue;
    }

    /**
     * Shows the change in one cash-flow column between the row at dataIndex and an earlier quarter
     * of the same year. The caller must ensure dataIndex < rows().size(); this method does not
     * check it again.
     */
    private String formatDifference(int dataIndex, int totalColumn,
                                    DatabaseManager databaseManager) {
        // 從最新開始抓起
        // 找出和前一季付差的值
        int dataIndexLength = databaseManager.getAccCashFlowStatement().getRows().size();
        // Rows are taken as oldest first, so the newest row sits at the end and dataIndex walks
        // back from there.
        CashFlowQuarterRow newestData = databaseManager
                .getAccCashFlowStatement().getRows().get(dataIndexLength - dataIndex - 1);
        // Both the year and the quarter are compared as numbers, so formatDateByStyle must return
        // digits for ROC_Y, and a digit at position 1 for Q. substring(1, 2) needs at least two
        // characters.
        int newestDataYear = Integer.parseInt(Formatter.formatDateByStyle(
                newestData.getCode(), DateFormat.ROC_Y));
        int newestDataQuarter = Integer.parseInt(Formatter.formatDateByStyle(
                newestData.getCode(), DateFormat.Q).substring(1, 2));
        // Takes the 4 bits starting at bit 5 of the packed date. The shift binds tighter than &,
        // so 0x01A0 gives (0x01A0 >> 5) & 0xF = 13.
        int quarterIndex = quarterOfMonth(newestData.getCode() >> 5 & 0x000F);
        CashFlowQuarterRow lastData = null;

        // The scan starts at the chosen row itself. That row has the same year and quarter as
        // itself, so it matches neither test below and the scan moves on to older rows.
        for (int tempIndex = dataIndexLength - dataIndex - 1; tempIndex >= 0; tempIndex--) {
            String dataYear = Formatter.formatDateByStyle(
                    (databaseManager.getAccCashFlowStatement().getRows().get(
                            tempIndex)).getCode(), DateFormat.ROC_Y);
            String dataQuarter = Formatter.formatDateByStyle(
                    (databaseManager.getAccCashFlowStatement().getRows().get(
                            tempIndex)).getCode(), DateFormat.Q).substring(1, 2);
            // The first row from an earlier year ends the scan. It means no earlier quarter of the
            // same year was found, so the value is shown as it stands, not as a difference.
            if (Integer.parseInt(dataYear) < newestDataYear) {
                quarterIndex = 1;
                break;
            }
            // The first older row of the same year with a lower quarter becomes the base for the
            // difference. The scan stops there, so it is the nearest such row.
            if (dataYear.equals(String.valueOf(newestDataYear))
                    && (Integer.parseInt(dataQuarter) < newestDataQuarter)) {
                lastData = databaseManager.getAccCashFlowStatement().getRows()
                        .get(tempIndex);
                break;
            }
        }

        // If the scan runs out without a match, lastData stays null and quarterIndex keeps the
        // value derived from the date bits. Then only quarterIndex == 1 still yields a number;
        // anything else yields "----".
        String returnValue;

        // Columns 0 to 24 are handled; any other totalColumn falls through to the placeholder.
        switch (totalColumn) {
            case 0:
                // Values are divided by 1000000 before display. For example, 12345678 becomes
                // 12.345678.
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine1() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine1())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine1() / 1000000);
                } else {
                    // Each side is rounded before subtracting, so the shown difference equals the
                    // difference of the two shown values. For example, 12345678 and 10000000 give
                    // 12.345678 - 10.0 after scaling, each rounded first.
                    returnValue = Formatter
                            .formatPriceRounded(Formatter.roundPrice(newestData
                                    .getLine1() / 1000000)
                                    - Formatter.roundPrice(lastData
                                    .getLine1() / 1000000));
                }
                break;

            case 1:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine2() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine2())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine2() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine2() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine2() / 1000000)));
                }
                break;

            case 2:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine3() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine3())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine3() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine3() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine3() / 1000000)));
                }
                break;

            case 3:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine4() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine4())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine4() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine4() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine4() / 1000000)));
                }
                break;

            case 4:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine5() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine5())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine5() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine5() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine5() / 1000000)));
                }
                break;

            case 5:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine6() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine6())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine6() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine6() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine6() / 1000000)));
                }
                break;

            case 6:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine7() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine7())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine7() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine7() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine7() / 1000000)));
                }
                break;

            case 7:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine8() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine8())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine8() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine8() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine8() / 1000000)));
                }
                break;

            case 8:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine9() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine9())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine9() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine9() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine9() / 1000000)));
                }
                break;

            case 9:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine10() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine10())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine10() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine10() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine10() / 1000000)));
                }
                break;

            case 10:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine11() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine11())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine11() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine11() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine11() / 1000000)));
                }
                break;

            case 11:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine12() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine12())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine12() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine12() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine12() / 1000000)));
                }
                break;

            case 12:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine13() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine13())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine13() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine13() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine13() / 1000000)));
                }
                break;

            case 13:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine14() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine14())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine14() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine14() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine14() / 1000000)));
                }
                break;

            case 14:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine15() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine15())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine15() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine15() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine15() / 1000000)));
                }
                break;

            case 15:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine16() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine16())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine16() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine16() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine16() / 1000000)));
                }
                break;

            case 16:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine17() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine17())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine17() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine17() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine17() / 1000000)));
                }
                break;

            case 17:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine18() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine18())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine18() / 1000000);
                } else if (Float.isNaN(lastData.getLine18())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine18() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine18() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine18() / 1000000)));
                }
                break;

            case 18:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine19() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine19())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine19() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine19() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine19() / 1000000)));
                }
                break;

            case 19:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine20() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine20())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine20() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine20() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine20() / 1000000)));
                }
                break;

            case 20:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine21() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine21())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine21() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine21() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine21() / 1000000)));
                }
                break;

            case 21:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine22() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else {
                    returnValue = Formatter.formatPriceRounded(lastData
                            .getLine23() / 1000000);
                }
                break;

            // This column is always shown from the newest row alone. Neither quarterIndex nor
            // lastData is consulted.
            case 22:
                returnValue = Formatter.formatPriceRounded(newestData
                        .getLine23() / 1000000);
                break;

            case 23:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine24() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine24())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine24() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine24() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine24() / 1000000)));
                }
                break;

            case 24:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine25() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.getLine25())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .getLine25() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .getLine25() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .getLine25() / 1000000)));
                }
                break;
            // Unknown column numbers display the placeholder instead of throwing.
            default:
                returnValue = "----";
        }

        return returnValue;
    }

	/**
	 * Panel of fundamentals values read from the estimate table of a DatabaseManager. Its two helpers
	 * share one column numbering (0 to 24, one getter each) and return "----" for any missing row or
	 * unknown column.
	 */

	/**
	 * Returns the value of one column for one row, set off against an earlier quarter of the same
	 * year. Row 0 is the newest record, the last in the list, and row n is the n-th one before it.
	 * Rows at or past the record count give "----", as does any column outside 0 to 24.
	 */
	private String yoyValue(int row, int column, DatabaseManager dm) {
		String s = "----";
		// This guard only checks the upper bound, so callers must pass row >= 0. A negative row
		// would index past the end of the list.
		if(dm.getAccCombineCashFlowStatement().getRows().size()>row) {
			int size = dm.getAccCombineCashFlowStatement().getRows().size();
			// Index size-row-1 counts from the end. With 10 records, row 0 reads index 9 and row 9
			// reads index 0.
			EstimateRecord er = dm.getAccCombineCashFlowStatement().getRows().get(size-row-1);

			// Both parses throw NumberFormatException if the formatted date is not numeric where
			// expected. For the quarter, the digit is taken as the second character of the Q
			// style, so "Q3" gives 3.
			int year = Integer.parseInt(Formatter.formatDateByStyle(er.getCode(), DateFormat.ROC_Y));
			int quarter = Integer.parseInt(Formatter.formatDateByStyle(er.getCode(), DateFormat.Q).substring(1, 2));

			// a first-quarter record or a record without an earlier record of the same year is shown as it is
			boolean period_changed = (quarterOfMonth(((er.getCode()>>5) & 0xf))==1);
			EstimateRecord last_er = null;
			// look back for an earlier quarter of the same year
			for(int i=size-row-1; i>=0; i--) {
				String tmp = Formatter.formatDateByStyle(dm.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.ROC_Y);
				String tmpQuarter = Formatter.formatDateByStyle(dm.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.Q).substring(1, 2);
				// Reaching an older year before any earlier quarter means no same-year base
				// exists. The record's own value is shown, and any last_er picked earlier is
				// dropped.
				if (Integer.parseInt(tmp)<year) {
					last_er = null;
					period_changed = true;
					break;
				}
				// Year is compared as text against String.valueOf(year). A formatted year with
				// leading zeros would parse equal but fail this test.
				if (tmp.equals(String.valueOf(year)) && Integer.parseInt(tmpQuarter)<quarter) {
					last_er = dm.getAccCombineCashFlowStatement().getRows().get(i);
					break;
				}
			}

			// Each column follows the same order. A period change shows the record's value as is.
			// With no base found, it shows "----". A NaN base shows the record's value as is.
			// Otherwise it shows record minus base, each side passed through roundPrice first, so
			// the difference is taken between the rounded figures and not the raw floats. Values
			// are stored as integers scaled by 1,000,000: 2350000 becomes 2.35. A NaN in the
			// current record still goes into the subtraction.
			switch(column) {
			  case 0:
					// The period check must stay first. After a year break last_er is null, and
					// this branch is what keeps such rows from showing "----".
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine1()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine1()))
						s = Formatter.formatPriceRounded(er.getLine1()/1000000f);
					else
						s = Formatter.formatPriceRounded(
								Formatter.roundPrice(er.getLine1()/1000000f)
								-Formatter.roundPrice(last_er.getLine1()/1000000f));
				  break;
			  case 1:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine2()/1000000f);
					else if(last_er ==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine2()))
						s = Formatter.formatPriceRounded(er.getLine2()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine2()/1000000f)
						        -Formatter.roundPrice(last_er.getLine2()/1000000f));
				  break;
			  case 2:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine3()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine3()))
						s = Formatter.formatPriceRounded(er.getLine3()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine3()/1000000f)
						        -Formatter.roundPrice(last_er.getLine3()/1000000f));
				  break;
			  case 3:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine4()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine4()))
						s = Formatter.formatPriceRounded(er.getLine4()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine4()/1000000f)
						        -Formatter.roundPrice(last_er.getLine4()/1000000f));
				  break;
			  case 4:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine5()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine5()))
						s = Formatter.formatPriceRounded(er.getLine5()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine5()/1000000f)
						        -Formatter.roundPrice(last_er.getLine5()/1000000f));
				  break;
			  case 5:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine6()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine6()))
						s = Formatter.formatPriceRounded(er.getLine6()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine6()/1000000f)
						        -Formatter.roundPrice(last_er.getLine6()/1000000f));
				  break;
			  case 6:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine7()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine7()))
						s = Formatter.formatPriceRounded(er.getLine7()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine7()/1000000f)
						        -Formatter.roundPrice(last_er.getLine7()/1000000f));
				  break;
			  case 7:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine8()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine8()))
						s = Formatter.formatPriceRounded(er.getLine8()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine8()/1000000f)
						        -Formatter.roundPrice(last_er.getLine8()/1000000f));
				  break;
			  case 8:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine9()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine9()))
						s = Formatter.formatPriceRounded(er.getLine9()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine9()/1000000f)
						        -Formatter.roundPrice(last_er.getLine9()/1000000f));
				  break;
			  case 9:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine10()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine10()))
						s = Formatter.formatPriceRounded(er.getLine10()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine10()/1000000f)
						        -Formatter.roundPrice(last_er.getLine10()/1000000f));
				  break;
			  case 10:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine11()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine11()))
						s = Formatter.formatPriceRounded(er.getLine11()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine11()/1000000f)
						        -Formatter.roundPrice(last_er.getLine11()/1000000f));
				  break;
			  case 11:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine12()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine12()))
						s = Formatter.formatPriceRounded(er.getLine12()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine12()/1000000f)
						        -Formatter.roundPrice(last_er.getLine12()/1000000f));
				  break;
			  case 12:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine13()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine13()))
						s = Formatter.formatPriceRounded(er.getLine13()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine13()/1000000f)
						        -Formatter.roundPrice(last_er.getLine13()/1000000f));
				  break;
			  case 13:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine14()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine14()))
						s = Formatter.formatPriceRounded(er.getLine14()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine14()/1000000f)
						        -Formatter.roundPrice(last_er.getLine14()/1000000f));
				  break;
			  case 14:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine15()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine15()))
						s = Formatter.formatPriceRounded(er.getLine15()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine15()/1000000f)
						        -Formatter.roundPrice(last_er.getLine15()/1000000f));
				  break;
			  case 15:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine16()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine16()))
						s = Formatter.formatPriceRounded(er.getLine16()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine16()/1000000f)
						        -Formatter.roundPrice(last_er.getLine16()/1000000f));
				  break;
			  case 16:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine17()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine17()))
						s = Formatter.formatPriceRounded(er.getLine17()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine17()/1000000f)
						        -Formatter.roundPrice(last_er.getLine17()/1000000f));
				  break;
			  case 17:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine18()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine18()))
						s = Formatter.formatPriceRounded(er.getLine18()/1000000f);
					else if(Float.isNaN(last_er.getLine18()))
						s = Formatter.formatPriceRounded(er.getLine18()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine18()/1000000f)
						        -Formatter.roundPrice(last_er.getLine18()/1000000f));
				  break;
			  case 18:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine19()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine19()))
						s = Formatter.formatPriceRounded(er.getLine19()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine19()/1000000f)
						        -Formatter.roundPrice(last_er.getLine19()/1000000f));
				  break;
			  case 19:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine20()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine20()))
						s = Formatter.formatPriceRounded(er.getLine20()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine20()/1000000f)
						        -Formatter.roundPrice(last_er.getLine20()/1000000f));
				  break;
			  case 20:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine21()/1000000f);
					else if(last_er==null)
						s = "----";
					else if(Float.isNaN(last_er.getLine21()))
						s = Formatter.formatPriceRounded(er.getLine21()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine21()/1000000f)
						        -Formatter.roundPrice(last_er.getLine21()/1000000f));
				  break;
			  case 21:
					// Unlike the other columns, this one does not subtract. It shows
					// getCanCloseReservesByMonth for a period change, and otherwise shows the base
					// record's getRecurringReservesByMonth alone.
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine22()/1000000f);
					else if(last_er==null)
						s = "----";
					else
						s = Formatter.formatPriceRounded(last_er.getLine23()/1000000f);
				  break;
			  case 22:
				  // This column ignores period_changed and last_er, and always shows the record's
				  // own value.
				  s = Formatter.formatPriceRounded(er.getLine23()/1000000f);
				  break;
			 case 23:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine24()/1000000f);
					else if(last_er==null)
					    s = "----";
					else if(Float.isNaN(last_er.getLine24()))
						s = Formatter.formatPriceRounded(er.getLine24()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine24()/1000000f)
						        -Formatter.roundPrice(last_er.getLine24()/1000000f));
				  break;
			  case 24:
					if(period_changed==true)
						s = Formatter.formatPriceRounded(er.getLine25()/1000000f);
					else if(last_er==null)
					    s = "----";
					else if(Float.isNaN(last_er.getLine25()))
						s = Formatter.formatPriceRounded(er.getLine25()/1000000f);
					else
						s = Formatter.formatPriceRounded(
						        Formatter.roundPrice(er.getLine25()/1000000f)
						        -Formatter.roundPrice(last_er.getLine25()/1000000f));
				  break;

			}
		}
		// Stays "----" when the row is out of range or the column is not handled.
		return s;
	}

	/**
	 * Returns the record's own value for a column with no quarter offsetting. Row and column
	 * numbering match yoyValue. Row 0 is the newest record, and a missing row or unknown column
	 * gives "----". Row must be >= 0 for the same reason as in yoyValue.
	 */
	private String formatValue(int row, int column, DatabaseManager dm) {
		String s = "----";

		// Only the upper bound is checked here as well. A row equal to the record count or higher
		// falls through to "----".
		if(dm.getAccCombineCashFlowStatement().getRows().size()>row) {
		int size = dm.getAccCombineCashFlowStatement().getRows().size();
		// Counts from the end, as in yoyValue. With 3 records, row 2 reads index 0, the oldest.
		EstimateRecord er = dm.getAccCombineCashFlowStatement().getRows().get(size-row-1);
			switch(column) {
			  case 0:
				  // Stored values are scaled by 1,000,000, so 1250000 is shown as the formatted
				  // form of 1.25. NaN values are passed to the formatter unchanged.
				  s = Formatter.formatPriceRounded(er.getLine1()/1000000f);
				  break;
			  case 1:
				  s = Formatter.formatPriceRounded(er.getLine2()/1000000f);
				  break;
			  case 2:
				  s = Formatter.formatPriceRounded(er.getLine3()/1000000f);
				  break;
			  case 3:
				  s = Formatter.formatPriceRounded(er.getLine4()/1000000f);
				  break;
			  case 4:
				  s = Formatter.formatPriceRounded(er.getLine5()/1000000f);
				  break;
			  case 5:
				  s = Formatter.formatPriceRounded(er.getLine6()/1000000f);
				  break;
			  case 6:
				  s = Formatter.formatPriceRounded(er.getLine7()/1000000f);
				  break;
			  case 7:
				  s = Formatter.formatPriceRounded(er.getLine8()/1000000f);
				  break;
			  case 8:
				  s = Formatter.formatPriceRounded(er.getLine9()/1000000f);
				  break;
			  case 9:
				  s = Formatter.formatPriceRounded(er.getLine10()/1000000f);
				  break;
			  case 10:
				  s = Formatter.formatPriceRounded(er.getLine11()/1000000f);
				  break;
			  case 11:
				  s = Formatter.formatPriceRounded(er.getLine12()/1000000f);
				  break;
			  case 12:
				  s = Formatter.formatPriceRounded(er.getLine13()/1000000f);
				  break;
			  case 13:
				  s = Formatter.formatPriceRounded(er.getLine14()/1000000f);
				  break;
			  case 14:
				  s = Formatter.formatPriceRounded(er.getLine15()/1000000f);
				  break;
			  case 15:
				  s = Formatter.formatPriceRounded(er.getLine16()/1000000f);
				  break;
			  case 16:
				  s = Formatter.formatPriceRounded(er.getLine17()/1000000f);
				  break;
			  case 17:
				  s = Formatter.formatPriceRounded(er.getLine18()/1000000f);
				  break;
			  case 18:
				  s = Formatter.formatPriceRounded(er.getLine19()/1000000f);
				  break;
			  case 19:
				  s = Formatter.formatPriceRounded(er.getLine20()/1000000f);
				  break;
			  case 20:
				  s = Formatter.formatPriceRounded(er.getLine21()/1000000f);
				  break;
			  case 21:
				  s = Formatter.formatPriceRounded(er.getLine22()/1000000f);
				  break;
			  case 22:
				  s = Formatter.formatPriceRounded(er.getLine23()/1000000f);
				  break;
			  case 23:
				  s = Formatter.formatPriceRounded(er.getLine24()/1000000f);
				  break;
			  case 24:
				  s = Formatter.formatPriceRounded(er.getLine25()/1000000f);
				  break;

			}
		}

		// Returns "----" when no case matched or the row was out of range.
		return s;
	}

	// Helpers that build the text for each cell of the fundamental tables.

    /**
     * Placeholder text for any cell with no value: missing row, missing manager or unknown column.
     */
    private static final String NA = "----";

    /**
     * Static, so every panel in the process shares one data source.
     */
    ArrayAdapter firstAdapter;
    ArrayAdapter secondAdapter;

    /** Formats one column of a quarterly cash-flow row, counted back from the newest row. */
    private String formatPrimary2(int index, int column, DatabaseManager dbm) {
        // An index at or past the row count has no quarter to show and yields the placeholder
        // instead of an out-of-range read.
        if (dbm.getAccCashFlowStatement().getRows().size() <= index) {
            return NA;
        }
        // Rows are stored oldest first, so index 0 maps to the last row: with 8 rows, index 0
        // reads row 7 and index 7 reads row 0.
        int ri = dbm.getAccCashFlowStatement().getRows().size() - index - 1;
        CashFlowQuarterRow cf = dbm.getAccCashFlowStatement().getRows().get(ri);
        switch (column) {
            case 0:
                // Values are shown in millions: 2,500,000 becomes 2.5 before rounding. This
                // divides in float, while the other tables divide in double and then cast to
                // float.
                return Formatter.formatPriceRounded(cf.getLine1() / 1000000f);
            case 1:
                return Formatter.formatPriceRounded(cf.getLine2() / 1000000f);
            case 2:
                return Formatter.formatPriceRounded(cf.getLine3() / 1000000f);
            case 3:
                return Formatter.formatPriceRounded(cf.getLine4() / 1000000f);
            case 4:
                return Formatter.formatPriceRounded(cf.getLine5() / 1000000f);
            case 5:
                return Formatter.formatPriceRounded(cf.getLine6() / 1000000f);
            case 6:
                return Formatter.formatPriceRounded(cf.getLine7() / 1000000f);
            case 7:
                return Formatter.formatPriceRounded(cf.getLine8() / 1000000f);
            case 8:
                return Formatter.formatPriceRounded(cf.getLine9() / 1000000f);
            case 9:
                return Formatter.formatPriceRounded(cf.getLine10() / 1000000f);
            case 10:
                return Formatter.formatPriceRounded(cf.getLine11() / 1000000f);
            case 11:
                return Formatter.formatPriceRounded(cf.getLine12() / 1000000f);
            case 12:
                return Formatter.formatPriceRounded(cf.getLine13() / 1000000f);
            case 13:
                return Formatter.formatPriceRounded(cf.getLine14() / 1000000f);
            case 14:
                return Formatter.formatPriceRounded(cf.getLine15() / 1000000f);
            case 15:
                return Formatter.formatPriceRounded(cf.getLine16() / 1000000f);
            case 16:
                return Formatter.formatPriceRounded(cf.getLine17() / 1000000f);
            case 17:
                return Formatter.formatPriceRounded(cf.getLine18() / 1000000f);
            case 18:
                return Formatter.formatPriceRounded(cf.getLine19() / 1000000f);
            case 19:
                return Formatter.formatPriceRounded(cf.getLine20() / 1000000f);
            case 20:
                return Formatter.formatPriceRounded(cf.getLine21() / 1000000f);
            case 21:
                return Formatter.formatPriceRounded(cf.getLine22() / 1000000f);
            case 22:
                return Formatter.formatPriceRounded(cf.getLine23() / 1000000f);
            case 23:
                return Formatter.formatPriceRounded(cf.getLine24() / 1000000f);
            case 24:
                return Formatter.formatPriceRounded(cf.getLine25() / 1000000f);
            // Column numbers beyond the known fields render as the placeholder rather than
            // failing.
            default:
                return NA;
        }
    }

    /** Dispatches the US cash-flow cell format based on statement type. */
    final String formatValue2(int index, int column, DatabaseManager dbm, StatementType type) {
        if (dbm == null) return NA;

        // Case numbers come from the switch map over StatementType.
        switch (statementTypeSwitchTable()[type.ordinal()]) {
            // Case 7 and the default do the same thing here, so every statement type gets the
            // stored US figure.
            case 7:
                if (dbm.getCashFlowStatementUs().getItems().size() <= index) return NA;
                return formatUsCashFlowField(index, column, dbm);
            default:
                if (dbm.getCashFlowStatementUs().getItems().size() <= index) return NA;
                return formatUsCashFlowField(index, column, dbm);
        }
    }

    private String formatUsCashFlowField(int index, int column, DatabaseManager dbm) {
        if (dbm.getCashFlowStatementUs().getItems().size() <= index) {
            return NA;
        }
        // Same newest-first mapping as the quarterly table: index 0 is the last row.
        int ri = dbm.getCashFlowStatementUs().getItems().size() - index - 1;
        CashFlowUsRecord r = dbm.getCashFlowStatementUs().getItems().get(ri);
        switch (column) {
            case 0:
                return Formatter.formatPriceRounded((float) (r.getOperatingCash() / 1000000.0));
            case 1:
                return Formatter.formatPriceRounded((float) (r.getNetIncome() / 1000000.0));
            case 2:
                return Formatter.formatPriceRounded((float) (r.getDepreciation() / 1000000.0));
            case 3:
                return Formatter.formatPriceRounded((float) (r.getInvestingCash() / 1000000.0));
            case 4:
                return Formatter.formatPriceRounded((float) (r.getCapitalExpenditure() / 1000000.0));
            case 5:
                return Formatter.formatPriceRounded((float) (r.getFinancingCash() / 1000000.0));
            case 6:
                return Formatter.formatPriceRounded((float) (r.getDividendsPaid() / 1000000.0));
            case 7:
                return Formatter.formatPriceRounded((float) (r.getDebtIssued() / 1000000.0));
            case 8:
                return Formatter.formatPriceRounded((float) (r.getDebtRepaid() / 1000000.0));
            case 9:
                return Formatter.formatPriceRounded((float) (r.getStockIssued() / 1000000.0));
            case 10:
                return Formatter.formatPriceRounded((float) (r.getStockRepurchased() / 1000000.0));
            case 11:
                return Formatter.formatPriceRounded((float) (r.getFxEffect() / 1000000.0));
            case 12:
                return Formatter.formatPriceRounded((float) (r.getNetChange() / 1000000.0));
            case 13:
                return Formatter.formatPriceRounded((float) (r.getBeginningCash() / 1000000.0));
            case 14:
                return Formatter.formatPriceRounded((float) (r.getEndingCash() / 1000000.0));
            case 15:
                return Formatter.formatPriceRounded((float) (r.getFreeCashFlow() / 1000000.0));
            case 16:
                return Formatter.formatPriceRounded((float) (r.getInterestPaid() / 1000000.0));
            case 17:
                return Formatter.formatPriceRounded((float) (r.getTaxesPaid() / 1000000.0));
            case 18:
                return Formatter.formatPriceRounded((float) (r.getOtherCash() / 1000000.0));
            default:
                return NA;
        }
    }

    /** Dispatches the cash-flow cell format based on statement type. */
    final String formatCashFlowValue(int index, int column, DatabaseManager dbm, StatementType type) {
        if (dbm == null) return NA;

        // Case 7 converts year-to-date figures to single quarters. Case 10 and every other type
        // show the stored figure.
        switch (statementTypeSwitchTable()[type.ordinal()]) {
            case 7:
                if (dbm.getAccCashFlowStatementCn().getRows().size() <= index) return NA;
                return formatYoyChange(index, column, dbm);
            case 10:
                if (dbm.getAccCashFlowStatementCn().getRows().size() <= index) return NA;
                return formatCashFlowField(index, column, dbm);
            default:
                if (dbm.getAccCashFlowStatementCn().getRows().size() <= index) return NA;
                return formatCashFlowField(index, column, dbm);
        }
    }

    /**
     * Turns a year-to-date figure into a single-quarter figure by subtracting the
     * latest earlier quarter of the same year.
     */
    private String formatYoyChange(int index, int column, DatabaseManager dbm) {
        if (dbm.getAccCashFlowStatementCn().getRows().size() <= index) {
            return NA;
        }

        int ri = dbm.getAccCashFlowStatementCn().getRows().size() - index - 1;
        CashFlowRow cur = dbm.getAccCashFlowStatementCn().getRows().get(ri);

        int curYear = Integer.parseInt(Formatter.formatDateByStyle(
                cur.getCode(), DateFormat.ROC_Y));
        // The quarter is taken from the second character of the Q-style date text. A non-digit
        // there makes parseInt throw NumberFormatException.
        int curQuarter = Integer.parseInt(Formatter.formatDateByStyle(
                cur.getCode(), DateFormat.Q).substring(1, 2));
        // Bits 5..8 of the packed date hold the month.
        int curQtr = quarterOfMonth(cur.getCode() >> 5 & 0xf);

        CashFlowRow prior = null;
        // The scan starts at the current row itself. Its own quarter is not below curQuarter, so
        // it is passed over and the scan moves to older rows.
        for (int k = ri; k >= 0; k--) {
            String k_year = Formatter.formatDateByStyle(
                    dbm.getAccCashFlowStatementCn().getRows().get(k).getCode(), DateFormat.ROC_Y);
            String k_q = Formatter.formatDateByStyle(
                    dbm.getAccCashFlowStatementCn().getRows().get(k).getCode(), DateFormat.Q).substring(1, 2);
            // Reaching a row from an earlier year ends the search, because no older row can belong
            // to the current year.
            if (Integer.parseInt(k_year) < curYear) {
                // No earlier quarter in this year: the figure stands as it is.
                curQtr = 1;
                prior = null;
                break;
            }
            if (k_year.equals(String.valueOf(curYear))) {
                if (Integer.parseInt(k_q) < curQuarter) {
                    prior = dbm.getAccCashFlowStatementCn().getRows().get(k);
                    break;
                }
            }
        }

        switch (column) {
            case 0:
                // A first-quarter figure is already a single-quarter value, so nothing is
                // subtracted.
                if (curQtr == 1) {
                    return Formatter.formatPriceRounded((float) (cur.getFirst() / 1000000.0));
                }
                if (prior != null) {
                    // If the earlier quarter has no value, the cumulative figure is shown as it
                    // stands rather than a NaN difference.
                    if (Double.isNaN(prior.getFirst())) {
                        return Formatter.formatPriceRounded((float) (cur.getFirst() / 1000000.0));
                    }
                    // Both sides are rounded before subtracting so the difference agrees with the
                    // rounded figures shown in the neighbouring cells.
                    float p = Formatter.roundPrice((float) (cur.getFirst() / 1000000.0));
                    float q = Formatter.roundPrice((float) (prior.getFirst() / 1000000.0));
                    return Formatter.formatPriceRounded(p - q);
                }
                // Reached when the row is past the first quarter but no earlier quarter of the
                // same year exists in the table.
                return NA;
            case 1:
                if (curQtr == 1) {
                    return Formatter.formatPriceRounded((float) (cur.getSecond() / 1000000.0));
                }
                if (prior != null) {
                    if (Double.isNaN(prior.getSecond())) {
                        return Formatter.formatPriceRounded((float) (cur.getSecond() / 1000000.0));
                    }
                    float p = Formatter.roundPrice((float) (cur.getSecond() / 1000000.0));
                    float q = Formatter.roundPrice((float) (prior.getSecond() / 1000000.0));
                    return Formatter.formatPriceRounded(p - q);
                }
                return NA;
            case 2:
                if (curQtr == 1) {
                    return Formatter.formatPriceRounded((float) (cur.getThird() / 1000000.0));
                }
                if (prior != null) {
                    if (Double.isNaN(prior.getThird())) {
                        return Formatter.formatPriceRounded((float) (cur.getThird() / 1000000.0));
                    }
                    float p = Formatter.roundPrice((float) (cur.getThird() / 1000000.0));
                    float q = Formatter.roundPrice((float) (prior.getThird() / 1000000.0));
                    return Formatter.formatPriceRounded(p - q);
                }
                return NA;
            // Only the first three columns get the quarter conversion. Any other column shows the
            // placeholder.
            default:
                return NA;
        }
    }

    /** Formats one column of a cash-flow row as stored. */
    private String formatCashFlowField(int index, int column, DatabaseManager dbm) {
        if (dbm.getAccCashFlowStatementCn().getRows().size() <= index) {
            return NA;
        }
        // Same newest-first mapping: index 0 reads the last stored row.
        int ri = dbm.getAccCashFlowStatementCn().getRows().size() - index - 1;
        CashFlowRow r = dbm.getAccCashFlowStatementCn().getRows().get(ri);
        switch (column) {
            case 0:
                return Formatter.formatPriceRounded((float) (r.getFirst() / 1000000.0));
            case 1:
                return Formatter.formatPriceRounded((float) (r.getSecond() / 1000000.0));
            case 2:
                return Formatter.formatPriceRounded((float) (r.getThird() / 1000000.0));
            default:
                return NA;
        }
    }


    /** Dispatches the indicator cell format based on statement type. */
    final String formatIndicatorValue(int index, int column, DatabaseManager dbm, StatementType type) {
        if (dbm == null) return NA;

        // Cases 12 and 13 check the size of the metric table, while the other branches check the
        // indicator table.
        switch (statementTypeSwitchTable()[type.ordinal()]) {
            case 11:
                if (dbm.getKeyRatios().getItems().size() <= index) return NA;
                return getIndicatorText(index, column, dbm);
            case 12:
                if (dbm.getCombineKeyRatios().getItems().size() <= index) return NA;
                return formatMetric(index, column, dbm);
            case 13:
                if (dbm.getCombineKeyRatios().getItems().size() <= index) return NA;
                return formatCell(index, column, dbm);
            case 14:
                if (dbm.getKeyRatios().getItems().size() <= index) return NA;
                return formatCell2(index, column, dbm);
            // Any type without its own case is treated like case 11.
            default:
                if (dbm.getKeyRatios().getItems().size() <= index) return NA;
                return getIndicatorText(index, column, dbm);
        }
    }

	/**
	 * Builds the display text for indicator row rIndex in the column StartColCount quarters back
	 * from the newest ratio row. Rows are read from the end of each table, so a higher index means
	 * a later period. Every missing input yields "----" rather than an exception or a blank.
	 */
	private String getIndicatorText(int StartColCount, int rIndex, DatabaseManager db)
	{
		// Each table must have more than StartColCount rows, because the index size -
		// StartColCount - 1 used below must not be negative. The cash flow table is not part of
		// this check, since it is only a fallback source.
		if (db.getKeyRatios().getItems().size()<=StartColCount
				|| db.getBalanceSheet().getRecords().size()<=StartColCount
				|| db.getAccIncomeStatement().getRecords().size()<=StartColCount
				)
			return "----";

		//get this quarter data of every table
		int size = db.getKeyRatios().getItems().size();
		// With 8 ratio rows and StartColCount 0, this reads index 7, the newest row. StartColCount
		// 2 reads index 5.
		RatioRecord2 ratioCur = db.getKeyRatios().getItems().get(size - StartColCount - 1);
		BalanceSheetQuarterRow balanceCur = null;
		BalanceSheetQuarterRow balancePrev = null;
		IncomeItem prevIncome = null;
		CashFlowQuarterRow cashCur = null;

		int ratioYear = Integer.parseInt(Formatter.formatDateByStyle(ratioCur.getCode(),DateFormat.ROC_Y));
		// The quarter text is parsed from its second character. This assumes a one-letter prefix
		// before a single-digit quarter number.
		int ratioQ = Integer.parseInt(Formatter.formatDateByStyle(ratioCur.getCode(),DateFormat.Q).substring(1, 2));
		int bYear = 0;
		int bQ = 0;
		int cashYear = 0;
		int cashQ = 0;
		// quarter 1 means the accumulated figures are used as they are
		int quarter = quarterOfMonth(ratioCur.getCode() >> 5 & 0xF);

		//find cur income item
		IncomeItem incomeCur = null;
		int incomeYear = 0;
		int incomeQ = 0;
		// The search starts at the same offset from the end as the ratio row and walks toward
		// older rows. The first row with the same year and quarter wins. If none matches,
		// incomeCur stays null and incomeYear and incomeQ stay 0.
		for (int j=db.getAccIncomeStatement().getRecords().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getAccIncomeStatement().getRecords().get(j).getCode(),DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getAccIncomeStatement().getRecords().get(j).getCode(),DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(yearText)==ratioYear && Integer.parseInt(quarterText)==ratioQ)
			{
				incomeCur = db.getAccIncomeStatement().getRecords().get(j);
				incomeYear = Integer.parseInt(Formatter.formatDateByStyle(incomeCur.getCode(),DateFormat.ROC_Y));
				incomeQ = Integer.parseInt(Formatter.formatDateByStyle(incomeCur.getCode(),DateFormat.Q).substring(1, 2));
				break;
			}
		}

		//find cur cash item
		if (incomeCur==null)
		{
			// The cash flow table is searched only when the income table has no row for this
			// quarter. cashCur is then used for the operating cash flow indicator.
			for (int j=db.getAccCashFlowStatement().getRows().size()-StartColCount-1; j>=0; j--)
			{
				String yearText = Formatter.formatDateByStyle(db.getAccCashFlowStatement().getRows().get(j).getCode(),DateFormat.ROC_Y);
				String quarterText = Formatter.formatDateByStyle(db.getAccCashFlowStatement().getRows().get(j).getCode(),DateFormat.Q).substring(1, 2);

				if (Integer.parseInt(yearText)==ratioYear && Integer.parseInt(quarterText)==ratioQ)
				{
					cashYear = Integer.parseInt(Formatter.formatDateByStyle(db.getAccCashFlowStatement().getRows().get(j).getCode(),DateFormat.ROC_Y));
					cashQ = Integer.parseInt(quarterText);
					cashCur = db.getAccCashFlowStatement().getRows().get(j);
					break;
				}
			}
		}

		//find cur balance sheet item
		for (int j=db.getBalanceSheet().getRecords().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getBalanceSheet().getRecords().get(j).getCode(),DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getBalanceSheet().getRecords().get(j).getCode(),DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(yearText)==ratioYear && Integer.parseInt(quarterText)==ratioQ)
			{
				balanceCur = db.getBalanceSheet().getRecords().get(j);
				bYear = Integer.parseInt(Formatter.formatDateByStyle(balanceCur.getCode(),DateFormat.ROC_Y));
				bQ = Integer.parseInt(Formatter.formatDateByStyle(balanceCur.getCode(),DateFormat.Q).substring(1, 2));
				break;
			}
		}

		//no earlier quarter of this year: treat as the first quarter
		for (int j=db.getKeyRatios().getItems().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getKeyRatios().getItems().get(j).getCode(),DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getKeyRatios().getItems().get(j).getCode(),DateFormat.Q).substring(1, 2);
			// The first row is the current one itself. It fails both tests, so the scan moves on
			// to older rows.
			if (Integer.parseInt(yearText)<ratioYear)
			{
				quarter = 1;
				break;
			}
			else if (yearText.equals(String.valueOf(ratioYear)) && Integer.parseInt(quarterText)<ratioQ)
			{
				break;
			}
		}

		//to get previous year of cur quarter ratio data
		for (int j=db.getKeyRatios().getItems().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getKeyRatios().getItems().get(j).getCode(),DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getKeyRatios().getItems().get(j).getCode(),DateFormat.Q).substring(1, 2);
			if (yearText.equals(String.valueOf(ratioYear-1)) && quarterText.equals(String.valueOf(ratioQ)))
			{
				RatioRecord2 ratioLastYear = db.getKeyRatios().getItems().get(j);
			}
		}

		//last year balance sheet
		for (int j=db.getBalanceSheet().getRecords().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getBalanceSheet().getRecords().get(j).getCode(),DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getBalanceSheet().getRecords().get(j).getCode(),DateFormat.Q).substring(1, 2);

			if (yearText.equals(String.valueOf(bYear-1)) && quarterText.equals(String.valueOf(bQ)))
			{
				balancePrev = db.getBalanceSheet().getRecords().get(j);
			}
		}

		//find balance sheet item of the previous quarter
		BalanceSheetQuarterRow balanceLastQuarter = null;
		// Takes the nearest older balance row, whether it comes from the same year or an earlier
		// one. It feeds the two-point averages of receivables and inventory.
		for (int j=db.getBalanceSheet().getRecords().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getBalanceSheet().getRecords().get(j).getCode(),DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getBalanceSheet().getRecords().get(j).getCode(),DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(yearText)<bYear)
			{
				balanceLastQuarter = db.getBalanceSheet().getRecords().get(j);
				break;
			}
			else if (yearText.equals(String.valueOf(bYear)) && Integer.parseInt(quarterText)<bQ)
			{
				balanceLastQuarter = db.getBalanceSheet().getRecords().get(j);
				break;
			}
		}

		//find previous income item of the same year
		for (int j=db.getAccIncomeStatement().getRecords().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);

			// On reaching the previous year, j+1 is the oldest row of the current year. If no
			// earlier quarter of this year exists, that row can be incomeCur itself. The callers
			// detect this by identity and then use incomeCur undifferenced.
			if (Integer.parseInt(yearText)<incomeYear)
			{
				List list = db.getAccIncomeStatement().getRecords();
				// j+1 is never out of range here, because the scan started at or below the current
				// row's index.
				prevIncome = (IncomeItem) list.get(j+1);
				break;
			}
			else if (yearText.equals(String.valueOf(incomeYear)) && Integer.parseInt(quarterText)<incomeQ)
			{
				prevIncome = db.getAccIncomeStatement().getRecords().get(j);
				break;
			}
		}

		//find previous cash item of the same year
		CashFlowQuarterRow prevCash = null;
		// The cash fallback is searched only when no previous income row was found. The j+1 logic
		// is the same as above.
		if (prevIncome==null)
		{
			for (int j=db.getAccCashFlowStatement().getRows().size()-StartColCount-1; j>=0; j--)
			{
				String yearText = Formatter.formatDateByStyle(db.getAccCashFlowStatement().getRows().get(j).getCode(), DateFormat.ROC_Y);
				String quarterText = Formatter.formatDateByStyle(db.getAccCashFlowStatement().getRows().get(j).getCode(), DateFormat.Q).substring(1, 2);

				if (Integer.parseInt(yearText)<cashYear)
				{
					prevCash = db.getAccCashFlowStatement().getRows().get(j+1);
					break;
				}
				else if (yearText.equals(String.valueOf(cashYear)) && Integer.parseInt(quarterText)<cashQ)
				{
					prevCash = db.getAccCashFlowStatement().getRows().get(j);
					break;
				}
			}
		}

		//find last year cur income item
		IncomeItem incomeLastYear = null;
		// No break, so the oldest matching row is kept. This is the same quarter one year earlier,
		// used as the base of the year-over-year growth rates.
		for (int j=db.getAccIncomeStatement().getRecords().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);

			if (yearText.equals(String.valueOf(incomeYear-1)) && quarterText.equals(String.valueOf(incomeQ)))
			{
				incomeLastYear = db.getAccIncomeStatement().getRecords().get(j);
			}
		}

		//find the income item before last year cur income item
		IncomeItem prevIncomeLastYear = null;
		// This is the same differencing base as prevIncome, but one year earlier. It lets the
		// growth rates compare single quarters rather than year-to-date totals.
		for (int j=db.getAccIncomeStatement().getRecords().size()-StartColCount-1; j>=0; j--)
		{
			String yearText = Formatter.formatDateByStyle(db.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
			String quarterText = Formatter.formatDateByStyle(db.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);

			if (Integer.parseInt(yearText)<incomeYear-1)
			{
				List list = db.getAccIncomeStatement().getRecords();
				prevIncomeLastYear = (IncomeItem) list.get(j+1);
				break;
			}
			else if (yearText.equals(String.valueOf(incomeYear-1)) && Integer.parseInt(quarterText)<incomeQ)
			{
				prevIncomeLastYear = db.getAccIncomeStatement().getRecords().get(j);
				break;
			}
		}

		// Row indices with no formula (0, 13, 21, 27, 35) and unknown indices return "----".
		switch(rIndex)
		{
			case 0:
				return "----";
			case 1:
				// In a first quarter the accumulated figure already covers a single quarter, so
				// the margin is taken directly.
				if (quarter==1)
					return incomeCur==null ? "----"
							: Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField3() / 1E06F), Formatter.roundPrice(incomeCur.getField1() / 1E06F), true, true);
				if (incomeCur!=null && prevIncome!=null)
				{
					float value;
					float base;
					// Identity means prevIncome is the same row, so subtracting would give zero.
					// The row's own figures are used instead.
					if (incomeCur==prevIncome)
					{
						value = Formatter.roundPrice(incomeCur.getField3() / 1E06F);
						base = Formatter.roundPrice(incomeCur.getField1() / 1E06F);
					}
					else
					{
						// Example: year-to-date gross profit of 300 minus 180 from the prior
						// quarter gives 120 for this quarter. It is set against the revenue
						// difference computed the same way.
						value = Formatter.roundPrice(incomeCur.getField3() / 1E06F) - Formatter.roundPrice(prevIncome.getField3() / 1E06F);
						base = Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F);
					}
					return Formatter.formatRatioPercent(value, base, true, true);
				}
				return "----";
			case 2:
				if (quarter==1)
					return incomeCur==null ? "----"
							: Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField5() / 1E06F), Formatter.roundPrice(incomeCur.getField1() / 1E06F), true, true);
				if (incomeCur!=null && prevIncome!=null)
				{
					float value;
					float base;
					if (incomeCur==prevIncome)
					{
						value = Formatter.roundPrice(incomeCur.getField5() / 1E06F);
						base = Formatter.roundPrice(incomeCur.getField1() / 1E06F);
					}
					else
					{
						value = Formatter.roundPrice(incomeCur.getField5() / 1E06F) - Formatter.roundPrice(prevIncome.getField5() / 1E06F);
						base = Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F);
					}
					return Formatter.formatRatioPercent(value, base, true, true);
				}
				return "----";
			case 3:
				if (quarter==1)
					return incomeCur==null ? "----"
							: Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField8() / 1E06F), Formatter.roundPrice(incomeCur.getField1() / 1E06F), true, true);
				if (incomeCur!=null && prevIncome!=null)
				{
					float value;
					float base;
					if (incomeCur==prevIncome)
					{
						value = Formatter.roundPrice(incomeCur.getField8() / 1E06F);
						base = Formatter.roundPrice(incomeCur.getField1() / 1E06F);
					}
					else
					{
						value = Formatter.roundPrice(incomeCur.getField8() / 1E06F) - Formatter.roundPrice(prevIncome.getField8() / 1E06F);
						base = Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F);
					}
					return Formatter.formatRatioPercent(value, base, true, true);
				}
				return "----";
			case 4:
				if (quarter==1)
					return incomeCur==null ? "----"
							: Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField13() / 1E06F), Formatter.roundPrice(incomeCur.getField1() / 1E06F), true, true);
				if (incomeCur!=null && prevIncome!=null)
				{
					float value;
					float base;
					if (incomeCur==prevIncome)
					{
						value = Formatter.roundPrice(incomeCur.getField13() / 1E06F);
						base = Formatter.roundPrice(incomeCur.getField1() / 1E06F);
					}
					else
					{
						value = Formatter.roundPrice(incomeCur.getField13() / 1E06F) - Formatter.roundPrice(prevIncome.getField13() / 1E06F);
						base = Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F);
					}
					return Formatter.formatRatioPercent(value, base, true, true);
				}
				return "----";
			case 5:
				// A NaN net asset value shows as "----". Otherwise it is printed with two
				// decimals.
				return Float.isNaN(ratioCur.getValue4()) ? "----" : String.format("%.2f", Float.valueOf(ratioCur.getValue4()));
			case 6:
				// value per share, shares = capital stock / 10
				if (quarter==1)
				{
					if (incomeCur==null || balanceCur==null)
						return "----";
					// The sign test decides the rounding direction. floor for non-negative and
					// ceil for negative both truncate toward zero to two decimals. For example,
					// 12.349 gives 12.34 and -12.349 gives -12.34.
					if (incomeCur.getField1() / (balanceCur.getField13() / 10.0F) >= 0.0F)
						return Float.isNaN((float) (Math.floor(Formatter.roundPrice(incomeCur.getField1() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0)) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(Formatter.roundPrice(incomeCur.getField1() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(Formatter.roundPrice(incomeCur.getField1() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(Formatter.roundPrice(incomeCur.getField1() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0));
				}
				if (incomeCur!=null && balanceCur!=null && prevIncome!=null)
				{
					float value;
					if (incomeCur==prevIncome)
						value = Formatter.roundPrice(incomeCur.getField1() / 1E06F);
					else
						value = Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F);
					// Shares are capital stock divided by 10, in the same million units as the
					// value. With capital stock 1000 that is 100 shares, so revenue 250 gives 2.50
					// per share.
					float shares = Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F;
					// A zero share count makes value / shares infinite or NaN. NaN shows as
					// "----"; an infinite value is not caught by this test.
					if (value / shares >= 0.0F)
						return Float.isNaN((float) Math.floor(value / shares * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(value / shares * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(value / shares * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(value / shares * 100.0F) / 100.0));
				}
				return "----";
			case 7:
				if (quarter==1)
				{
					if (incomeCur==null || balanceCur==null)
						return "----";
					if (incomeCur.getField5() / (balanceCur.getField13() / 10.0F) >= 0.0F)
						return Float.isNaN((float) (Math.floor(Formatter.roundPrice(incomeCur.getField5() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0)) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(Formatter.roundPrice(incomeCur.getField5() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(Formatter.roundPrice(incomeCur.getField5() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(Formatter.roundPrice(incomeCur.getField5() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0));
				}
				if (incomeCur!=null && balanceCur!=null && prevIncome!=null)
				{
					float value;
					if (incomeCur==prevIncome)
						value = Formatter.roundPrice(incomeCur.getField5() / 1E06F);
					else
						value = Formatter.roundPrice(incomeCur.getField5() / 1E06F) - Formatter.roundPrice(prevIncome.getField5() / 1E06F);
					float shares = Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F;
					if (value / shares >= 0.0F)
						return Float.isNaN((float) Math.floor(value / shares * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(value / shares * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(value / shares * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(value / shares * 100.0F) / 100.0));
				}
				return "----";
			case 8:
				if (quarter==1)
				{
					if (incomeCur==null || balanceCur==null)
						return "----";
					if (incomeCur.getField8() / (balanceCur.getField13() / 10.0F) >= 0.0F)
						return Float.isNaN((float) Math.floor(Formatter.roundPrice(incomeCur.getField8() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(Formatter.roundPrice(incomeCur.getField8() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(Formatter.roundPrice(incomeCur.getField8() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(Formatter.roundPrice(incomeCur.getField8() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0));
				}
				if (incomeCur!=null && balanceCur!=null && prevIncome!=null)
				{
					float value;
					if (incomeCur==prevIncome)
						value = Formatter.roundPrice(incomeCur.getField8() / 1E06F);
					else
						value = Formatter.roundPrice(incomeCur.getField8() / 1E06F) - Formatter.roundPrice(prevIncome.getField8() / 1E06F);
					float shares = Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F;
					if (value / shares >= 0.0F)
						return Float.isNaN((float) Math.floor(value / shares * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(value / shares * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(value / shares * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(value / shares * 100.0F) / 100.0));
				}
				return "----";
			case 9:
				if (quarter==1)
				{
					if (incomeCur==null)
						return "----";
					// A usable reported EPS takes priority. The value per share derived from
					// capital stock is only a fallback when formatEPS gives "----".
					if (!Formatter.formatFloorTwoDecimals(incomeCur.getField14()).equals("----"))
						return Formatter.formatFloorTwoDecimals(incomeCur.getField14());
					if (balanceCur==null)
						return "----";
					if (incomeCur.getField13() / (balanceCur.getField13() / 10.0F) >= 0.0F)
						return Float.isNaN((float) Math.floor(Formatter.roundPrice(incomeCur.getField13() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(Formatter.roundPrice(incomeCur.getField13() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(Formatter.roundPrice(incomeCur.getField13() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(Formatter.roundPrice(incomeCur.getField13() / 1E06F) / (Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0));
				}
				if (incomeCur!=null && prevIncome!=null)
				{
					// Reported EPS is differenced like the other year-to-date amounts, and this
					// happens before the identity check. When incomeCur == prevIncome the
					// difference is 0.
					if (!Formatter.formatFloorTwoDecimals(incomeCur.getField14() - prevIncome.getField14()).equals("----"))
						return Formatter.formatFloorTwoDecimals(incomeCur.getField14() - prevIncome.getField14());
					if (balanceCur==null)
						return "----";
					float value;
					if (incomeCur==prevIncome)
						value = Formatter.roundPrice(incomeCur.getField13() / 1E06F);
					else
						value = Formatter.roundPrice(incomeCur.getField13() / 1E06F) - Formatter.roundPrice(prevIncome.getField13() / 1E06F);
					float shares = Formatter.roundPrice(balanceCur.getField13() / 1E06F) / 10.0F;
					if (value / shares >= 0.0F)
						return Float.isNaN((float) Math.floor(value / shares * 100.0F) / 100.0F) ? "----"
								: String.format("%.2f", Double.valueOf(Math.floor(value / shares * 100.0F) / 100.0));
					return Float.isNaN((float) Math.ceil(value / shares * 100.0F) / 100.0F) ? "----"
							: String.format("%.2f", Double.valueOf(Math.ceil(value / shares * 100.0F) / 100.0));
				}
				return "----";
			case 10:
				// net income / average equity
				if (incomeCur==null || balanceCur==null || balancePrev==null)
					return "----";
				// Return on average equity is this column's equity averaged with the same quarter
				// a year earlier. For example, net income 50 against equity 900 and 1100 gives 50
				// / 1000.
				if (quarter==1)
					return Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField13() / 1E06F),
							(Formatter.roundPrice(balanceCur.getField16() / 1E06F) + Formatter.roundPrice(balancePrev.getField16() / 1E06F)) / 2.0F, true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatioPercent(incomeCur==prevIncome
						? Formatter.roundPrice(incomeCur.getField13() / 1E06F)
						: Formatter.roundPrice(incomeCur.getField13() / 1E06F) - Formatter.roundPrice(prevIncome.getField13() / 1E06F),
						(Formatter.roundPrice(balanceCur.getField16() / 1E06F) + Formatter.roundPrice(balancePrev.getField16() / 1E06F)) / 2.0F, true, true);
			case 11:
				// (net income + interest after tax) / average total assets
				if (incomeCur!=null && balanceCur!=null && balancePrev!=null)
				{
					// Interest is added back net of tax using the row's own effective rate, tax /
					// pre-tax income. With net income 80, interest 10 and tax 20 on 100, that is
					// 80 + 10 * 0.8 = 88.
					if (quarter==1)
						return Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField13() / 1E06F)
								+ Formatter.roundPrice(incomeCur.getField16() / 1E06F) * (1.0F
								- Formatter.roundPrice(incomeCur.getField9() / 1E06F) / Formatter.roundPrice(incomeCur.getField8() / 1E06F)),
								(Formatter.roundPrice(balanceCur.getField8() / 1E06F) + Formatter.roundPrice(balancePrev.getField8() / 1E06F)) / 2.0F, true, true);
					if (prevIncome==null)
						return "----";
					float netIncome;
					float interest;
					float taxRate;
					if (incomeCur==prevIncome)
					{
						netIncome = Formatter.roundPrice(incomeCur.getField13() / 1E06F);
						interest = Formatter.roundPrice(incomeCur.getField16() / 1E06F);
						taxRate = Formatter.roundPrice(incomeCur.getField9() / 1E06F) / Formatter.roundPrice(incomeCur.getField8() / 1E06F);
					}
					else
					{
						netIncome = Formatter.roundPrice(incomeCur.getField13() / 1E06F) - Formatter.roundPrice(prevIncome.getField13() / 1E06F);
						interest = Formatter.roundPrice(incomeCur.getField16() / 1E06F) - Formatter.roundPrice(prevIncome.getField16() / 1E06F);
						// The effective tax rate is taken from the single-quarter differences. A
						// zero pre-tax difference makes it infinite or NaN, which is passed on to
						// formatRatio.
						taxRate = (Formatter.roundPrice(incomeCur.getField9() / 1E06F) - Formatter.roundPrice(prevIncome.getField9() / 1E06F))
								/ (Formatter.roundPrice(incomeCur.getField8() / 1E06F) - Formatter.roundPrice(prevIncome.getField8() / 1E06F));
					}
					return Formatter.formatRatioPercent((1.0F - taxRate) * interest + netIncome,
							(Formatter.roundPrice(balanceCur.getField8() / 1E06F) + Formatter.roundPrice(balancePrev.getField8() / 1E06F)) / 2.0F, true, true);
				}
				return "----";
			case 12:
				if (quarter==1)
				{
					if (incomeCur!=null && balanceCur!=null && balancePrev!=null)
					{
						// Both values are percentages here. The result is their quotient, shown
						// only when neither is negative and the return on assets is non-zero.
						float roe = Formatter.roundPrice(incomeCur.getField13() / 1E06F)
								/ ((Formatter.roundPrice(balanceCur.getField16() / 1E06F) + Formatter.roundPrice(balancePrev.getField16() / 1E06F)) / 2.0F)
								* 100.0F;
						float roa = (Formatter.roundPrice(incomeCur.getField13() / 1E06F)
								+ Formatter.roundPrice(incomeCur.getField16() / 1E06F) * (1.0F
								- Formatter.roundPrice(incomeCur.getField9() / 1E06F) / Formatter.roundPrice(incomeCur.getField8() / 1E06F)))
								/ ((Formatter.roundPrice(balanceCur.getField8() / 1E06F) + Formatter.roundPrice(balancePrev.getField8() / 1E06F)) / 2.0F)
								* 100.0F;
						return roa == 0.0F ? "----"
								: !Formatter.formatRatioPercent(roe, roa, false, false).equals("----") && !(roe < 0.0F) && !(roa < 0.0F)
								? Formatter.formatRatioPercent(roe, roa, false, false) : "----";
					}
					return "----";
				}
				if (incomeCur!=null && prevIncome!=null && balanceCur!=null && balancePrev!=null)
				{
					float netIncome;
					float interest;
					float taxRate;
					if (incomeCur==prevIncome)
					{
						netIncome = Formatter.roundPrice(incomeCur.getField13() / 1E06F);
						interest = Formatter.roundPrice(incomeCur.getField16() / 1E06F);
						taxRate = Formatter.roundPrice(incomeCur.getField9() / 1E06F) / Formatter.roundPrice(incomeCur.getField8() / 1E06F);
					}
					else
					{
						netIncome = Formatter.roundPrice(incomeCur.getField13() / 1E06F) - Formatter.roundPrice(prevIncome.getField13() / 1E06F);
						interest = Formatter.roundPrice(incomeCur.getField16() / 1E06F) - Formatter.roundPrice(prevIncome.getField16() / 1E06F);
						taxRate = (Formatter.roundPrice(incomeCur.getField9() / 1E06F) - Formatter.roundPrice(prevIncome.getField9() / 1E06F))
								/ (Formatter.roundPrice(incomeCur.getField8() / 1E06F) - Formatter.roundPrice(prevIncome.getField8() / 1E06F));
					}
					float avgEquity = (Formatter.roundPrice(balanceCur.getField16() / 1E06F) + Formatter.roundPrice(balancePrev.getField16() / 1E06F)) / 2.0F;
					float avgAssets = (Formatter.roundPrice(balanceCur.getField8() / 1E06F) + Formatter.roundPrice(balancePrev.getField8() / 1E06F)) / 2.0F;
					// roe stays 0 when formatRatio rejects the pair. roa falls back to 0, which
					// the return below maps to "----".
					float roe = 0.0F;
					if (!Formatter.formatRatioPercent(netIncome, avgEquity, true, true).equals("----"))
						roe = netIncome / avgEquity;
					float roa;
					if (!Formatter.formatRatioPercent((1.0F - taxRate) * interest + netIncome, avgAssets, true, true).equals("----"))
						roa = ((1.0F - taxRate) * interest + netIncome) / avgAssets;
					else
						roa = 0.0F;
					// Dividing by a zero roa is avoided by that test. Negative roe or roa also
					// gives "----".
					return roa == 0.0F ? "----"
							: !Formatter.formatRatioPercent(roe, roa, false, false).equals("----") && !(roe < 0.0F) && !(roa < 0.0F)
							? Formatter.formatRatioPercent(roe, roa, false, false) : "----";
				}
				return "----";
			case 13:
				return "----";
			case 14:
				// growth against the same quarter of last year
				if (quarter==1)
					return incomeCur!=null && incomeLastYear!=null
							? Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(incomeLastYear.getField1() / 1E06F),
							Formatter.roundPrice(incomeLastYear.getField1() / 1E06F), true, true) : "----";
				// All four rows are needed so that both years are reduced to single quarters
				// before they are compared. For example, 120 against last year's 100 gives (120 -
				// 100) / 100.
				if (incomeCur!=null && incomeLastYear!=null && prevIncome!=null && prevIncomeLastYear!=null)
				{
					float value = incomeCur==prevIncome ? Formatter.roundPrice(incomeCur.getField1() / 1E06F)
							: Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F);
					float lastYearValue;
					// This identity test has the same meaning as for incomeCur. The prior-year row
					// is then taken undifferenced.
					if (incomeLastYear==prevIncomeLastYear)
						lastYearValue = Formatter.roundPrice(incomeLastYear.getField1() / 1E06F);
					else
						lastYearValue = Formatter.roundPrice(incomeLastYear.getField1() / 1E06F) - Formatter.roundPrice(prevIncomeLastYear.getField1() / 1E06F);
					return Formatter.formatRatioPercent(value - lastYearValue, lastYearValue, true, true);
				}
				return "----";
			case 15:
				if (quarter==1)
					return incomeCur!=null && incomeLastYear!=null
							? Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField5() / 1E06F) - Formatter.roundPrice(incomeLastYear.getField5() / 1E06F),
							Formatter.roundPrice(incomeLastYear.getField5() / 1E06F), true, true) : "----";
				if (incomeCur!=null && incomeLastYear!=null && prevIncome!=null && prevIncomeLastYear!=null)
				{
					float value = incomeCur==prevIncome ? Formatter.roundPrice(incomeCur.getField5() / 1E06F)
							: Formatter.roundPrice(incomeCur.getField5() / 1E06F) - Formatter.roundPrice(prevIncome.getField5() / 1E06F);
					float lastYearValue;
					if (incomeLastYear==prevIncomeLastYear)
						lastYearValue = Formatter.roundPrice(incomeLastYear.getField5() / 1E06F);
					else
						lastYearValue = Formatter.roundPrice(incomeLastYear.getField5() / 1E06F) - Formatter.roundPrice(prevIncomeLastYear.getField5() / 1E06F);
					return Formatter.formatRatioPercent(value - lastYearValue, lastYearValue, true, true);
				}
				return "----";
			case 16:
				if (quarter==1)
					return incomeCur!=null && incomeLastYear!=null
							? Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField8() / 1E06F) - Formatter.roundPrice(incomeLastYear.getField8() / 1E06F),
							Formatter.roundPrice(incomeLastYear.getField8() / 1E06F), true, true) : "----";
				if (incomeCur!=null && incomeLastYear!=null && prevIncome!=null && prevIncomeLastYear!=null)
				{
					float value = incomeCur==prevIncome ? Formatter.roundPrice(incomeCur.getField8() / 1E06F)
							: Formatter.roundPrice(incomeCur.getField8() / 1E06F) - Formatter.roundPrice(prevIncome.getField8() / 1E06F);
					float lastYearValue;
					if (incomeLastYear==prevIncomeLastYear)
						lastYearValue = Formatter.roundPrice(incomeLastYear.getField8() / 1E06F);
					else
						lastYearValue = Formatter.roundPrice(incomeLastYear.getField8() / 1E06F) - Formatter.roundPrice(prevIncomeLastYear.getField8() / 1E06F);
					return Formatter.formatRatioPercent(value - lastYearValue, lastYearValue, true, true);
				}
				return "----";
			case 17:
				if (quarter==1)
					return incomeCur!=null && incomeLastYear!=null
							? Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField13() / 1E06F) - Formatter.roundPrice(incomeLastYear.getField13() / 1E06F),
							Formatter.roundPrice(incomeLastYear.getField13() / 1E06F), true, true) : "----";
				if (incomeCur!=null && incomeLastYear!=null && prevIncome!=null && prevIncomeLastYear!=null)
				{
					float value = incomeCur==prevIncome ? Formatter.roundPrice(incomeCur.getField13() / 1E06F)
							: Formatter.roundPrice(incomeCur.getField13() / 1E06F) - Formatter.roundPrice(prevIncome.getField13() / 1E06F);
					float lastYearValue;
					if (incomeLastYear==prevIncomeLastYear)
						lastYearValue = Formatter.roundPrice(incomeLastYear.getField13() / 1E06F);
					else
						lastYearValue = Formatter.roundPrice(incomeLastYear.getField13() / 1E06F) - Formatter.roundPrice(prevIncomeLastYear.getField13() / 1E06F);
					return Formatter.formatRatioPercent(value - lastYearValue, lastYearValue, true, true);
				}
				return "----";
			case 18:
				// The growth base is the same quarter one year earlier, not the previous quarter.
				return balanceCur!=null && balancePrev!=null
						? Formatter.formatRatioPercent(Formatter.roundPrice(balanceCur.getField8() / 1E06F) - Formatter.roundPrice(balancePrev.getField8() / 1E06F),
						Formatter.roundPrice(balancePrev.getField8() / 1E06F), true, true) : "----";
			case 19:
				return balanceCur!=null && balancePrev!=null
						? Formatter.formatRatioPercent(Formatter.roundPrice(balanceCur.getField16() / 1E06F) - Formatter.roundPrice(balancePrev.getField16() / 1E06F),
						Formatter.roundPrice(balancePrev.getField16() / 1E06F), true, true) : "----";
			case 20:
				return balanceCur!=null && balancePrev!=null
						? Formatter.formatRatioPercent(Formatter.roundPrice(balanceCur.getField7() / 1E06F) - Formatter.roundPrice(balancePrev.getField7() / 1E06F),
						Formatter.roundPrice(balancePrev.getField7() / 1E06F), true, true) : "----";
			case 21:
				return "----";
			case 22:
				// The stored ratio is a fraction, so it is scaled to a percentage before
				// formatting.
				return Formatter.formatPercent(ratioCur.getValue19() * 100.0F, true, true);
			case 23:
				return Formatter.formatPercent(ratioCur.getValue20() * 100.0F, true, true);
			case 24:
				return Formatter.formatPercent(ratioCur.getValue21() * 100.0F, true, true);
			case 25:
				return balanceCur==null ? "----"
						: Formatter.formatRatioPercent(Formatter.roundPrice(balanceCur.getField5() / 1E06F), Formatter.roundPrice(balanceCur.getField10() / 1E06F), true, true);
			case 26:
				// operating cash flow / current liabilities, from the cash flow table when no income item
				if (balanceCur==null)
					return "----";
				if (quarter==1)
				{
					// When the quarter has no income row, operating cash flow comes from the cash
					// flow table.
					if (incomeCur==null && cashCur!=null)
						return Formatter.formatRatioPercent(Formatter.roundPrice(cashCur.getLine10() / 1E06F), Formatter.roundPrice(balanceCur.getField10() / 1E06F), true, true);
					if (incomeCur==null)
						return "----";
					return Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField17() / 1E06F), Formatter.roundPrice(balanceCur.getField10() / 1E06F), true, true);
				}
				// A NaN previous cash flow would spoil the difference, so it shows "----" instead.
				if (incomeCur==null && cashCur!=null)
					return prevCash!=null && !Float.isNaN(prevCash.getLine10())
							? Formatter.formatRatioPercent(cashCur==prevCash
							? Formatter.roundPrice(cashCur.getLine10() / 1E06F)
							: Formatter.roundPrice(cashCur.getLine10() / 1E06F) - Formatter.roundPrice(prevCash.getLine10() / 1E06F),
							Formatter.roundPrice(balanceCur.getField10() / 1E06F), true, true) : "----";
				return prevIncome!=null && !Float.isNaN(prevIncome.getField17())
						? Formatter.formatRatioPercent(incomeCur==prevIncome
						? Formatter.roundPrice(incomeCur.getField17() / 1E06F)
						: Formatter.roundPrice(incomeCur.getField17() / 1E06F) - Formatter.roundPrice(prevIncome.getField17() / 1E06F),
						Formatter.roundPrice(balanceCur.getField10() / 1E06F), true, true) : "----";
			case 27:
				return "----";
			case 28:
				// quarterly figures are annualized by * 12 / 3
				if (incomeCur==null || balanceCur==null || balanceLastQuarter==null)
					return "----";
				// A zero prior receivable gives "----", even though the average could still be
				// non-zero.
				if (balanceLastQuarter.getField3() == 0.0)
					return "----";
				if (quarter==1)
					return Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F,
							(Formatter.roundPrice(balanceCur.getField3() / 1E06F) + Formatter.roundPrice(balanceLastQuarter.getField3() / 1E06F)) / 2.0F, true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatioPercent(incomeCur==prevIncome
						? Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F
						: (Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F)) * 12.0F / 3.0F,
						(Formatter.roundPrice(balanceCur.getField3() / 1E06F) + Formatter.roundPrice(balanceLastQuarter.getField3() / 1E06F)) / 2.0F, true, true);
			case 29:
				if (incomeCur==null || balanceCur==null || balanceLastQuarter==null)
					return "----";
				if (balanceLastQuarter.getField3() == 0.0)
					return "----";
				if (quarter==1)
				{
					float annualRevenue = Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F;
					float avgReceivable = (Formatter.roundPrice(balanceCur.getField3() / 1E06F) + Formatter.roundPrice(balanceLastQuarter.getField3() / 1E06F)) / 2.0F;
					// Days of sales outstanding is 365 / annual revenue * average receivables. For
					// example, 365 / 1000 * 200 gives 73.00. NaN or infinite results, such as from
					// zero revenue, show as "----".
					return !Float.isNaN((float) (Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0))
							&& !Float.isInfinite((float) (Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0))
							? String.format("%.2f", Double.valueOf(Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0)) : "----";
				}
				if (prevIncome==null)
					return "----";
				float annualRevenue;
				if (incomeCur==prevIncome)
					annualRevenue = Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F;
				else
					annualRevenue = (Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F)) * 12.0F / 3.0F;
				float avgReceivable = (Formatter.roundPrice(balanceCur.getField3() / 1E06F) + Formatter.roundPrice(balanceLastQuarter.getField3() / 1E06F)) / 2.0F;
				return !Float.isNaN((float) (Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0))
						&& !Float.isInfinite((float) (Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0))
						? String.format("%.2f", Double.valueOf(Math.floor(365.0F / annualRevenue * avgReceivable * 100.0F) / 100.0)) : "----";
			case 30:
				if (incomeCur==null || balanceCur==null || balanceLastQuarter==null)
					return "----";
				if (balanceLastQuarter.getField4() == 0.0)
					return "----";
				if (quarter==1)
					return Formatter.formatRatioPercent(Math.abs(Formatter.roundPrice(incomeCur.getField2() / 1E06F) * 12.0F / 3.0F),
							(Formatter.roundPrice(balanceCur.getField4() / 1E06F) + Formatter.roundPrice(balanceLastQuarter.getField4() / 1E06F)) / 2.0F, true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatioPercent(incomeCur==prevIncome
						? Math.abs(Formatter.roundPrice(incomeCur.getField2() / 1E06F) * 12.0F / 3.0F)
						: Math.abs((Formatter.roundPrice(incomeCur.getField2() / 1E06F) - Formatter.roundPrice(prevIncome.getField2() / 1E06F)) * 12.0F / 3.0F),
						(Formatter.roundPrice(balanceCur.getField4() / 1E06F) + Formatter.roundPrice(balanceLastQuarter.getField4() / 1E06F)) / 2.0F, true, true);
			case 31:
				if (incomeCur==null || balanceCur==null || balanceLastQuarter==null)
					return "----";
				if (balanceLastQuarter.getField4() == 0.0)
					return "----";
				if (quarter==1)
				{
					float annualCost = Formatter.roundPrice(incomeCur.getField2() / 1E06F) * 12.0F / 3.0F;
					float inventory = Formatter.roundPrice(balanceCur.getField4() / 1E06F);
					// Inventory days are 365 divided by the turnover, made non-negative and
					// truncated to two decimals. For example, annual cost 730 on average inventory
					// 146 gives turnover 5 and 73.00 days.
					double days = Math.floor(Math.abs(365.0F / (annualCost
							/ ((Formatter.roundPrice(balanceLastQuarter.getField4() / 1E06F) + inventory) / 2.0F)) * 100.0F)) / 100.0;
					if (!Float.isNaN((float) days) && !Float.isInfinite((float) days))
						return String.format("%.2f", Double.valueOf(days));
					return "----";
				}
				if (prevIncome==null)
					return "----";
				float annualCost;
				if (incomeCur==prevIncome)
					annualCost = Math.abs(Formatter.roundPrice(incomeCur.getField2() / 1E06F) * 12.0F / 3.0F);
				else
					annualCost = Math.abs((Formatter.roundPrice(incomeCur.getField2() / 1E06F) - Formatter.roundPrice(prevIncome.getField2() / 1E06F)) * 12.0F / 3.0F);
				float avgInventory = (Formatter.roundPrice(balanceCur.getField4() / 1E06F) + Formatter.roundPrice(balanceLastQuarter.getField4() / 1E06F)) / 2.0F;
				// The test uses 365 * avg / cost and the output uses avg * 365 / cost. Both have
				// the same value up to rounding.
				return !Float.isNaN((float) (Math.floor(365.0F * avgInventory / annualCost * 100.0F) / 100.0))
						&& !Float.isInfinite((float) (Math.floor(365.0F * avgInventory / annualCost * 100.0F) / 100.0))
						? String.format("%.2f", Double.valueOf(Math.floor(avgInventory * 365.0F / annualCost * 100.0F) / 100.0)) : "----";
			case 32:
				if (incomeCur==null || balanceCur==null)
					return "----";
				if (quarter==1)
					return Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F, Formatter.roundPrice(balanceCur.getField7() / 1E06F), true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatioPercent(incomeCur==prevIncome
						? Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F
						: (Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F)) * 12.0F / 3.0F,
						Formatter.roundPrice(balanceCur.getField7() / 1E06F), true, true);
			case 33:
				if (incomeCur==null || balanceCur==null)
					return "----";
				if (quarter==1)
					return Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F, Formatter.roundPrice(balanceCur.getField8() / 1E06F), true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatioPercent(incomeCur==prevIncome
						? Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F
						: (Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F)) * 12.0F / 3.0F,
						Formatter.roundPrice(balanceCur.getField8() / 1E06F), true, true);
			case 34:
				if (incomeCur==null || balanceCur==null)
					return "----";
				if (quarter==1)
					return Formatter.formatRatioPercent(Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F, Formatter.roundPrice(balanceCur.getField16() / 1E06F), true, true);
				if (prevIncome==null)
					return "----";
				return Formatter.formatRatioPercent(incomeCur==prevIncome
						? Formatter.roundPrice(incomeCur.getField1() / 1E06F) * 12.0F / 3.0F
						: (Formatter.roundPrice(incomeCur.getField1() / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F)) * 12.0F / 3.0F,
						Math.abs(Formatter.roundPrice(balanceCur.getField16() / 1E06F)), true, true);
			case 35:
				return "----";
			case 36:
				// The stored ratio is a fraction, so it is scaled to a percentage. The first
				// formatting flag is false here, unlike the debt ratios above.
				return Formatter.formatPercent(ratioCur.getValue31() * 100.0F, false, true);
			case 37:
				// (equity + long-term liabilities) / fixed assets
				if (balanceCur==null)
					return "----";
				// When one part of the sum is NaN, the other part is used alone, so a missing
				// field does not turn the whole result into NaN. These figures are not scaled to
				// millions, which leaves the ratio unchanged.
				if (Float.isNaN(balanceCur.getField11()))
					return Formatter.formatRatioPercent(balanceCur.getField16(), balanceCur.getField7(), true, true);
				if (Float.isNaN(balanceCur.getField16()))
					return Formatter.formatRatioPercent(balanceCur.getField11(), balanceCur.getField7(), true, true);
				return Formatter.formatRatioPercent(balanceCur.getField16() + balanceCur.getField11(), balanceCur.getField7(), true, true);
			default:
				return "----";
		}
	}

    // Formats metric number `metric` for the period `day` rows before the latest one, or "----" when it cannot be computed.
    private String formatMetric(int day, int metric, DatabaseManager fm) {
        // Each list must hold more than `day` rows, because the current row is found by counting
        // `day` back from the end; otherwise no period can be picked and the placeholder is shown.
        if ((fm.getCombineKeyRatios().getItems().size() <= day) || (fm.getCombineBalanceSheet().getItems().size() <= day) || (fm.getAccCombineIncomeStatement().getRecords().size() <= day)) {
            return "----";
        }
        // The key-ratio row sets the target period: for day 0 it is the last item, for day 1 the
        // one before it, and so on. All later searches match against this row's year and quarter.
        CombineKeyRatioData ratioData = fm.getCombineKeyRatios().getItems().get(fm.getCombineKeyRatios().getItems().size() - day - 1);
        // Year and quarter are compared as parsed integers taken from formatted date strings, so
        // every record in every list must format to a numeric year and a quarter string whose
        // second character is a digit.
        int year = Integer.parseInt(Formatter.formatDateByStyle(ratioData.getCode(), DateFormat.ROC_Y));
        int month = Integer.parseInt(Formatter.formatDateByStyle(ratioData.getCode(), DateFormat.Q).substring(1, 2));
        int yearI = 0, monthI = 0, yearB = 0, monthB = 0, yearE = 0;
        // This starts from the quarter derived from the packed date bits; the key-ratio scan below
        // can still force it to true. When it stays false, the values on file are treated as
        // year-to-date totals and each metric subtracts the earlier period of the same year.
        boolean isSingleSeason = FundamentalPanel.quarterOfMonth((ratioData.getCode() >> 5) & 0xf) == 1;

        BalanceRecord curBalance = null;
        IncomeRecord curIncome = null;
        EstimateRecord curEstimate = null;

        // Scans backward from the same offset as the key ratios, so a match is the newest income
        // record at or before that position with the same year and quarter. If none matches,
        // curIncome stays null and the income-based metrics show the placeholder.
        for (int i = fm.getAccCombineIncomeStatement().getRecords().size() - day - 1; i >= 0; i--) {
            String yearI2 = Formatter.formatDateByStyle(fm.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String monthI2 = Formatter.formatDateByStyle(fm.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearI2) == year && Integer.parseInt(monthI2) == month) {
                curIncome = fm.getAccCombineIncomeStatement().getRecords().get(i);
                yearI = Integer.parseInt(Formatter.formatDateByStyle(curIncome.getCode(), DateFormat.ROC_Y));
                monthI = Integer.parseInt(Formatter.formatDateByStyle(curIncome.getCode(), DateFormat.Q).substring(1, 2));
                break;
            }
        }
        // Estimates are searched only when no income statement matches. yearE is set only here, so
        // the later preEstimate search compares against 0 when this branch is skipped.
        if (curIncome == null) {
            for (int i = fm.getAccCombineCashFlowStatement().getRows().size() - day - 1; i >= 0; i--) {
                String yearE2 = Formatter.formatDateByStyle(fm.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.ROC_Y);
                String monthE2 = Formatter.formatDateByStyle(fm.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.Q).substring(1, 2);
                if (Integer.parseInt(yearE2) == year && Integer.parseInt(monthE2) == month) {
                    yearE = Integer.parseInt(Formatter.formatDateByStyle(fm.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.ROC_Y));
                    curEstimate = fm.getAccCombineCashFlowStatement().getRows().get(i);
                    break;
                }
            }
        }
        // Same period lookup for the balance sheet. yearB and monthB stay 0 when nothing matches,
        // and the earlier-year balance searches then compare against year -1.
        for (int i = fm.getCombineBalanceSheet().getItems().size() - day - 1; i >= 0; i--) {
            String yearT = Formatter.formatDateByStyle(fm.getCombineBalanceSheet().getItems().get(i).getCode(), DateFormat.ROC_Y);
            String monthT = Formatter.formatDateByStyle(fm.getCombineBalanceSheet().getItems().get(i).getCode(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearT) == year && Integer.parseInt(monthT) == month) {
                curBalance = fm.getCombineBalanceSheet().getItems().get(i);
                yearB = Integer.parseInt(Formatter.formatDateByStyle(curBalance.getCode(), DateFormat.ROC_Y));
                monthB = Integer.parseInt(Formatter.formatDateByStyle(curBalance.getCode(), DateFormat.Q).substring(1, 2));
                break;
            }
        }

        // Stays as derived from the quarter unless the previous year is reached before an earlier period of this year
        for (int i = fm.getCombineKeyRatios().getItems().size() - day - 1; i >= 0; i--) {
            String yearT = Formatter.formatDateByStyle(fm.getCombineKeyRatios().getItems().get(i).getCode(), DateFormat.ROC_Y);
            String monthT = Formatter.formatDateByStyle(fm.getCombineKeyRatios().getItems().get(i).getCode(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearT) < year) {
                isSingleSeason = true;
                break;
            } else if (!yearT.equals(year + "")) {
                continue;
            } else if (Integer.parseInt(monthT) < month) {
                // An earlier quarter of the same year exists, so isSingleSeason keeps the value
                // derived from the date bits.
                break;
            }
        }
        CombineKeyRatioData preCK = null;
        BalanceRecord preBalance = null;
        BalanceRecord preYearBalance = null;
        IncomeRecord preIncome = null;
        IncomeRecord preYearIncome = null;
        IncomeRecord preYearPreIncome = null;
        EstimateRecord preEstimate = null;

        // There is no break here, so when several rows match, preCK ends up as the oldest one.
        for (int i = fm.getCombineKeyRatios().getItems().size() - day - 1; i >= 0; i--) {
            String yearT = Formatter.formatDateByStyle(fm.getCombineKeyRatios().getItems().get(i).getCode(), DateFormat.ROC_Y);
            String monthT = Formatter.formatDateByStyle(fm.getCombineKeyRatios().getItems().get(i).getCode(), DateFormat.Q).substring(1, 2);
            if (yearT.equals((year - 1) + "") && monthT.equals((month) + "")) {
                preCK = fm.getCombineKeyRatios().getItems().get(i);
            }
        }
        // Same period one year earlier
        for (int i = fm.getCombineBalanceSheet().getItems().size() - day - 1; i >= 0; i--) {
            String yearTI = Formatter.formatDateByStyle(fm.getCombineBalanceSheet().getItems().get(i).getCode(), DateFormat.ROC_Y);
            String monthTI = Formatter.formatDateByStyle(fm.getCombineBalanceSheet().getItems().get(i).getCode(), DateFormat.Q).substring(1, 2);
            preYearBalance = yearTI.equals((yearB - 1) + "") && monthTI.equals((monthB) + "") ? fm.getCombineBalanceSheet().getItems().get(i) : preYearBalance;
        }

        // This finds the nearest balance sheet before the current one: either an earlier quarter
        // of the same year or the first row of an earlier year, whichever comes first going
        // backward. It supplies the opening balance for the average used in cases 28 to 31.
        for (int i = fm.getCombineBalanceSheet().getItems().size() - day - 1; i >= 0; i--) {
            String yearTI = Formatter.formatDateByStyle(fm.getCombineBalanceSheet().getItems().get(i).getCode(), DateFormat.ROC_Y);
            String monthTI = Formatter.formatDateByStyle(fm.getCombineBalanceSheet().getItems().get(i).getCode(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearTI) < yearB) {
                preBalance = fm.getCombineBalanceSheet().getItems().get(i);
                break;
            } else if (yearTI.equals((yearB) + "") && Integer.parseInt(monthTI) < monthB) {
                preBalance = fm.getCombineBalanceSheet().getItems().get(i);
                break;
            }
        }
        // This finds the earlier year-to-date income record that is subtracted to get a single
        // period. Meeting an earlier year first takes index i + 1, the oldest record of the
        // current year, which is curIncome itself when the current row is the year's first. The
        // cases detect that by identity and use the value as is.
        for (int i = fm.getAccCombineIncomeStatement().getRecords().size() - day - 1; i >= 0; i--) {
            String yearTI2 = Formatter.formatDateByStyle(fm.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String monthTI2 = Formatter.formatDateByStyle(fm.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearTI2) < yearI) {
                preIncome = fm.getAccCombineIncomeStatement().getRecords().get(i + 1);
                break;
            } else if (yearTI2.equals((yearI) + "") && Integer.parseInt(monthTI2) < monthI) {
                preIncome = fm.getAccCombineIncomeStatement().getRecords().get(i);
                break;
            }
        }
        // Estimates get the same earlier-period search only when no income record served. Its
        // same-year branch requires a quarter below 0.
        if (preIncome == null) {
            for (int i = fm.getAccCombineCashFlowStatement().getRows().size() - day - 1; i >= 0; i--) {
                String yearE2 = Formatter.formatDateByStyle(fm.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.ROC_Y);
                String monthE2 = Formatter.formatDateByStyle(fm.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.Q).substring(1, 2);
                if (Integer.parseInt(yearE2) < yearE) {
                    preEstimate = fm.getAccCombineCashFlowStatement().getRows().get(i + 1);
                    break;
                } else if (yearE2.equals((yearE) + "") && Integer.parseInt(monthE2) < 0) {
                    preEstimate = fm.getAccCombineCashFlowStatement().getRows().get(i);
                    break;
                }
            }
        }

        // This finds the oldest income record with the same quarter one year earlier, used as the
        // year-over-year base in cases 14 to 17.
        for (int i = fm.getAccCombineIncomeStatement().getRecords().size() - day - 1; i >= 0; i--) {
            String yearTI2 = Formatter.formatDateByStyle(fm.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String monthTI2 = Formatter.formatDateByStyle(fm.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);
            preYearIncome = yearTI2.equals((yearI - 1) + "") && monthTI2.equals((monthI) + "") ? fm.getAccCombineIncomeStatement().getRecords().get(i) : preYearIncome;
        }
        // This finds the record that is subtracted from preYearIncome to make it single-period,
        // using the same rules as the preIncome search but shifted back one year.
        for (int i = fm.getAccCombineIncomeStatement().getRecords().size() - day - 1; i >= 0; i--) {
            String yearTI2 = Formatter.formatDateByStyle(fm.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String monthTI2 = Formatter.formatDateByStyle(fm.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);
            if (Integer.parseInt(yearTI2) < (yearI - 1)) {
                preYearPreIncome = fm.getAccCombineIncomeStatement().getRecords().get(i + 1);
                break;
            } else if (yearTI2.equals((yearI - 1) + "") && Integer.parseInt(monthTI2) < monthI) {
                preYearPreIncome = fm.getAccCombineIncomeStatement().getRecords().get(i);
                break;
            }
        }

        // Every metric returns "----" when its inputs are missing or its result is not a finite
        // number. Amounts are divided by 1,000,000 and passed through roundPrice before any
        // arithmetic, so results come from rounded values in millions.
        switch (metric) {
            case 0: {
                return "----";
            }
            case 1: {
                if (isSingleSeason)
                    return (curIncome == null) ? "----" : Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField3() / 1000000f), Formatter.roundPrice(curIncome.getField1() / 1000000f), true, true);
                else if (curIncome == null || preIncome == null) return "----";
                else {
                    float s;
                    float p;
                    // When curIncome and preIncome are the same record, the current row is the
                    // first of its year, so its cumulative value is already one period and nothing
                    // is subtracted.
                    if (curIncome == preIncome) {
                        s = Formatter.roundPrice(curIncome.getField3() / 1000000f);
                        p = Formatter.roundPrice(curIncome.getField1() / 1000000f);
                    } else {
                        // Single period equals this year-to-date total minus the previous one. For
                        // example, if gross profit is 900 through Q3 and 600 through Q2, Q3 alone
                        // is 300.
                        s = Formatter.roundPrice(curIncome.getField3() / 1000000f) - Formatter.roundPrice(preIncome.getField3() / 1000000f);
                        p = Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f);
                    }
                    return Formatter.formatRatioPercent(s, p, true, true);
                }
            }
            case 2: {
                if (isSingleSeason) {
                    return (curIncome == null) ? "----" : Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField5() / 1000000f), Formatter.roundPrice(curIncome.getField1() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preIncome == null) return "----";
                    else {
                        float s;
                        float p;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField5() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getField1() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getField5() / 1000000f) - Formatter.roundPrice(preIncome.getField5() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s, p, true, true);
                    }
                }
            }

            case 3: {
                if (isSingleSeason)
                    return (curIncome == null) ? "----" : Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField8() / 1000000f), Formatter.roundPrice(curIncome.getField1() / 1000000f), true, true);
                else {
                    if (curIncome == null || preIncome == null) return "----";
                    else {
                        float s;
                        float p;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField8() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getField1() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getField8() / 1000000f) - Formatter.roundPrice(preIncome.getField8() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s, p, true, true);
                    }
                }
            }
            case 4: {
                if (isSingleSeason)
                    return (curIncome == null) ? "----" : Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField13() / 1000000f), Formatter.roundPrice(curIncome.getField1() / 1000000f), true, true);
                else {
                    if (curIncome == null || preIncome == null) return "----";
                    else {
                        float s;
                        float p;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField13() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getField1() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getField13() / 1000000f) - Formatter.roundPrice(preIncome.getField13() / 1000000f);
                            p = Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s, p, true, true);
                    }
                }
            }
            case 5: {//每股淨值
                if (Float.isNaN(ratioData.getItem4()))
                    return "----";
                else
                    return (String.format("%.2f", ratioData.getItem4()));
            }
            case 6: {
                if (isSingleSeason) {
                    if (curIncome == null || curBalance == null) return "----";
                    else if (curIncome.getField1() / (curBalance.getItem13() / 10f) >= 0) {
                        // Rounding down for a non-negative quotient and up for a negative one
                        // truncates toward zero at two decimals. For example, 1.239 becomes 1.23
                        // and -1.239 becomes -1.23. The share count is share capital in millions
                        // divided by 10.
                        if (!(Float.isNaN((float) (Math.floor(Formatter.roundPrice(curIncome.getField1() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.floor(Formatter.roundPrice(curIncome.getField1() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100)))) {
                            return String.format("%.2f", (Math.floor(Formatter.roundPrice(curIncome.getField1() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100));
                        } else
                            return "----";
                    } else {
                        // A negative quotient takes Math.ceil, so the result truncates toward
                        // zero, the same as the positive branch.
                        if (!(Float.isNaN((float) (Math.ceil(Formatter.roundPrice(curIncome.getField1() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.ceil(Formatter.roundPrice(curIncome.getField1() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (Math.ceil(Formatter.roundPrice(curIncome.getField1() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    }
                } else {
                    if (curIncome == null || curBalance == null || preIncome == null) return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField1() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f);
                        }
                        // For example, share capital of 5,000 million gives 500 here. With a
                        // single-period revenue of 1,250, the ratio is 2.50.
                        float shares = Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f;
                        // Dividing by a zero share count gives an infinite value or NaN, which the
                        // checks below turn into the placeholder.
                        if (s / shares >= 0) {
                            if (!(Float.isNaN((float) Math.floor(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.floor(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.floor(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        } else {
                            if (!(Float.isNaN((float) Math.ceil(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.ceil(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.ceil(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        }
                    }
                }
            }
            case 7: {
                if (isSingleSeason) {
                    if (curIncome == null || curBalance == null) return "----";
                    else if (curIncome.getField5() / (curBalance.getItem13() / 10f) >= 0) {
                        if (!(Float.isNaN((float) (Math.floor(Formatter.roundPrice(curIncome.getField5() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.floor(Formatter.roundPrice(curIncome.getField5() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100)))) {
                            return String.format("%.2f", (Math.floor(Formatter.roundPrice(curIncome.getField5() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100));
                        } else
                            return "----";
                    } else {
                        if (!(Float.isNaN((float) (Math.ceil(Formatter.roundPrice(curIncome.getField5() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.ceil(Formatter.roundPrice(curIncome.getField5() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (Math.ceil(Formatter.roundPrice(curIncome.getField5() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    }
                } else {
                    if (curIncome == null || curBalance == null || preIncome == null) return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField5() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getField5() / 1000000f) - Formatter.roundPrice(preIncome.getField5() / 1000000f);
                        }
                        float shares = Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f;
                        if (s / shares >= 0) {
                            if (!(Float.isNaN((float) Math.floor(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.floor(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.floor(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        } else {
                            if (!(Float.isNaN((float) Math.ceil(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.ceil(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.ceil(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        }
                    }
                }
            }
            case 8: {
                if (isSingleSeason) {
                    if (curIncome == null || curBalance == null) return "----";
                    else if (curIncome.getField8() / (curBalance.getItem13() / 10f) >= 0) {
                        // Unlike cases 6 and 7, this checks only for NaN. An infinite quotient is
                        // formatted directly and is not replaced by the placeholder.
                        if (!(Float.isNaN((float) (Math.floor(Formatter.roundPrice(curIncome.getField8() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (Math.floor(Formatter.roundPrice(curIncome.getField8() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    } else {
                        if (!(Float.isNaN((float) (Math.ceil(Formatter.roundPrice(curIncome.getField8() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (Math.ceil(Formatter.roundPrice(curIncome.getField8() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    }
                } else {
                    if (curIncome == null || curBalance == null || preIncome == null) return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField8() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getField8() / 1000000f) - Formatter.roundPrice(preIncome.getField8() / 1000000f);
                        }
                        float shares = Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f;
                        if (s / shares >= 0) {
                            if (!(Float.isNaN((float) Math.floor(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.floor(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.floor(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        } else {
                            if (!(Float.isNaN((float) Math.ceil(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.ceil(s / shares * 100) / 100f)))
                                return String.format("%.2f", Math.ceil(s / shares * 100) / 100);
                            else {
                                return "----";
                            }
                        }
                    }
                }
            }
            case 9: {
                if (isSingleSeason) {
                    if (curIncome == null) {
                        return "----";
                    } else if (!Formatter.formatFloorTwoDecimals(curIncome.getField14()).equals("----")) {
                        return Formatter.formatFloorTwoDecimals(curIncome.getField14());
                    } else if (curBalance == null) {
                        return "----";
                    } else if (curIncome.getField13() / (curBalance.getItem13() / 10f) >= 0) {
                        if (!(Float.isNaN((float) (Math.floor(Formatter.roundPrice(curIncome.getField13() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.floor(Formatter.roundPrice(curIncome.getField13() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (Math.floor(Formatter.roundPrice(curIncome.getField13() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    } else {
                        if (!(Float.isNaN((float) (Math.ceil(Formatter.roundPrice(curIncome.getField13() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))) && !(Float.isInfinite((float) (Math.ceil(Formatter.roundPrice(curIncome.getField13() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100))))
                            return String.format("%.2f", (Math.ceil(Formatter.roundPrice(curIncome.getField13() / 1000000f) / (Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f) * 100) / 100));
                        else {
                            return "----";
                        }
                    }
                } else {
                    if (curIncome == null || preIncome == null) return "----";
                    else {
                        // The year-to-date EPS difference is tried first. If curIncome is
                        // preIncome, this difference is 0 rather than the period value.
                        if (Formatter.formatFloorTwoDecimals(curIncome.getField14() - preIncome.getField14()).equals("----")) {
                            if (curBalance == null) return "----";
                            else {
                                float s;
                                if (curIncome == preIncome) {
                                    s = Formatter.roundPrice(curIncome.getField13() / 1000000f);
                                } else {
                                    s = Formatter.roundPrice(curIncome.getField13() / 1000000f) - Formatter.roundPrice(preIncome.getField13() / 1000000f);
                                }
                                float shares = Formatter.roundPrice(curBalance.getItem13() / 1000000f) / 10f;
                                if (s / shares >= 0) {
                                    if (!(Float.isNaN((float) Math.floor(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.floor(s / shares * 100) / 100f)))
                                        return String.format("%.2f", Math.floor(s / shares * 100) / 100);
                                    else {
                                        return "----";
                                    }
                                } else {
                                    if (!(Float.isNaN((float) Math.ceil(s / shares * 100) / 100f)) && !(Float.isInfinite((float) Math.ceil(s / shares * 100) / 100f)))
                                        return String.format("%.2f", Math.ceil(s / shares * 100) / 100);
                                    else {
                                        return "----";
                                    }
                                }
                            }
                        } else return Formatter.formatFloorTwoDecimals(curIncome.getField14() - preIncome.getField14());
                    }
                }
            }
            case 10: {
                if (curIncome == null || curBalance == null || preYearBalance == null) {
                    return "----";
                } else {
                    // The average equity is taken over the current balance and the same quarter
                    // one year earlier. For example, (1,100 + 900) / 2 = 1,000.
                    if (isSingleSeason)
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField13() / 1000000f), ((Formatter.roundPrice(curBalance.getItem16() / 1000000f) + Formatter.roundPrice(preYearBalance.getItem16() / 1000000f)) / 2), true, true);
                    else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float s;
                            if (curIncome == preIncome) {
                                s = Formatter.roundPrice(curIncome.getField13() / 1000000f);
                            } else {
                                s = Formatter.roundPrice(curIncome.getField13() / 1000000f) - Formatter.roundPrice(preIncome.getField13() / 1000000f);
                            }
                            return Formatter.formatRatioPercent(s, (Formatter.roundPrice(curBalance.getItem16() / 1000000f) + Formatter.roundPrice(preYearBalance.getItem16() / 1000000f)) / 2, true, true);
                        }
                    }
                }
            }
            case 11: {
                if (curIncome == null || curBalance == null || preYearBalance == null) {
                    return "----";
                } else {
                    // The numerator is net income plus after-tax interest: interest times (1 minus
                    // tax / pretax). For example, 100 + 20 × (1 - 25/125) = 116.
                    if (isSingleSeason)
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField13() / 1000000f) + (Formatter.roundPrice(curIncome.getField16() / 1000000f) * ((1 - ((Formatter.roundPrice(curIncome.getField9() / 1000000f) / Formatter.roundPrice(curIncome.getField8() / 1000000f)))))), (Formatter.roundPrice(curBalance.getItem8() / 1000000f) + Formatter.roundPrice(preYearBalance.getItem8() / 1000000f)) / 2, true, true);
                    else if (preIncome == null)
                        return "----";
                    else {
                        float s;
                        float t;
                        float taxRate;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField13() / 1000000f);
                            t = Formatter.roundPrice(curIncome.getField16() / 1000000f);
                            taxRate = Formatter.roundPrice(curIncome.getField9() / 1000000f) / Formatter.roundPrice(curIncome.getField8() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getField13() / 1000000f) - Formatter.roundPrice(preIncome.getField13() / 1000000f);
                            t = Formatter.roundPrice(curIncome.getField16() / 1000000f) - Formatter.roundPrice(preIncome.getField16() / 1000000f);
                            // The effective tax rate is taken from the single-period differences
                            // of tax and pretax income, not from the cumulative figures.
                            taxRate = (Formatter.roundPrice(curIncome.getField9() / 1000000f) - Formatter.roundPrice(preIncome.getField9() / 1000000f)) / (Formatter.roundPrice(curIncome.getField8() / 1000000f) - Formatter.roundPrice(preIncome.getField8() / 1000000f));
                        }
                        return Formatter.formatRatioPercent((1 - taxRate) * t + s, (Formatter.roundPrice(curBalance.getItem8() / 1000000f) + Formatter.roundPrice(preYearBalance.getItem8() / 1000000f)) / 2, true, true);
                    }
                }
            }
            case 12: {
                if (isSingleSeason) {
                    if (curIncome == null || curBalance == null || preYearBalance == null) {
                        return "----";
                    } else {
                        // turnover holds the return on average equity in percent and cash holds
                        // the return on average assets in percent, so the ratio of the two is
                        // shown. A zero or negative value on either side gives the placeholder.
                        float turnover = ((Formatter.roundPrice(curIncome.getField13() / 1000000f)) / ((Formatter.roundPrice(curBalance.getItem16() / 1000000f) + Formatter.roundPrice(preYearBalance.getItem16() / 1000000f)) / 2) * 100);
                        float value = (Formatter.roundPrice(curIncome.getField13() / 1000000f)) + (Formatter.roundPrice(curIncome.getField16() / 1000000f) * ((1 - ((Formatter.roundPrice(curIncome.getField9() / 1000000f)) / Formatter.roundPrice(curIncome.getField8() / 1000000f)))));
                        float average = ((Formatter.roundPrice(curBalance.getItem8() / 1000000f) + Formatter.roundPrice(preYearBalance.getItem8() / 1000000f)) / 2);
                        float cash = (value / average * 100);
                        if (cash == 0) {
                            return "----";
                        } else if (Formatter.formatRatioPercent(turnover, cash, false, false).equals("----") || turnover < 0 || cash < 0) {
                            return "----";
                        } else {
                            return Formatter.formatRatioPercent(turnover, cash, false, false);
                        }
                    }
                } else {
                    if (curIncome == null || preIncome == null || curBalance == null || preYearBalance == null)
                        return "----";
                    else {
                        float s;
                        float t;
                        float taxRate;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField13() / 1000000f);
                            t = Formatter.roundPrice(curIncome.getField16() / 1000000f);
                            taxRate = Formatter.roundPrice(curIncome.getField9() / 1000000f) / Formatter.roundPrice(curIncome.getField8() / 1000000f);
                        } else {
                            s = Formatter.roundPrice(curIncome.getField13() / 1000000f) - Formatter.roundPrice(preIncome.getField13() / 1000000f);
                            t = Formatter.roundPrice(curIncome.getField16() / 1000000f) - Formatter.roundPrice(preIncome.getField16() / 1000000f);
                            taxRate = (Formatter.roundPrice(curIncome.getField9() / 1000000f) - Formatter.roundPrice(preIncome.getField9() / 1000000f)) / (Formatter.roundPrice(curIncome.getField8() / 1000000f) - Formatter.roundPrice(preIncome.getField8() / 1000000f));
                        }
                        float averageEquity = (Formatter.roundPrice(curBalance.getItem16() / 1000000f) + Formatter.roundPrice(preYearBalance.getItem16() / 1000000f)) / 2;
                        float averageAssets = (Formatter.roundPrice(curBalance.getItem8() / 1000000f) + Formatter.roundPrice(preYearBalance.getItem8() / 1000000f)) / 2;
                        float total = 0;
                        // A ratio that formatRatioPercent cannot format falls back to 0 here. A
                        // zero denominator then yields the placeholder below.
                        if (!Formatter.formatRatioPercent(s, averageEquity, true, true).equals("----")) {
                            total = s / averageEquity;
                        }
                        float total_Equity;
                        if (!Formatter.formatRatioPercent((1 - taxRate) * t + s, averageAssets, true, true).equals("----")) {
                            total_Equity = ((1 - taxRate) * t + s) / averageAssets;
                        } else {
                            total_Equity = 0;
                        }

                        if (total_Equity == 0) return "----";
                        else if (Formatter.formatRatioPercent(total, total_Equity, false, false).equals("----") || total < 0 || total_Equity < 0)
                            return "----";
                        else
                            return Formatter.formatRatioPercent(total, total_Equity, false, false);
                    }
                }
            }
            case 13: {
                return "----";
            }
            case 14: {// 營收年成长率
                if (isSingleSeason) {
                    if (curIncome == null || preYearIncome == null) {
                        return ("----");
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preYearIncome.getField1() / 1000000f), Formatter.roundPrice(preYearIncome.getField1() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preYearIncome == null || preIncome == null || preYearPreIncome == null) {
                        return ("----");
                    } else {
                        // Growth compares single-period values. For example, a current period of
                        // 330 against 300 one year earlier gives (330 - 300) / 300 = 10%.
                        float s = curIncome == preIncome ? Formatter.roundPrice(curIncome.getField1() / 1000000f) : Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f);
                        float s1;
                        // The same identity test as for preIncome: when the prior-year record is
                        // the first of its year, its cumulative value is used unchanged.
                        if (preYearIncome == preYearPreIncome) {
                            s1 = Formatter.roundPrice(preYearIncome.getField1() / 1000000f);
                        } else {
                            s1 = Formatter.roundPrice(preYearIncome.getField1() / 1000000f) - Formatter.roundPrice(preYearPreIncome.getField1() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s - s1, s1, true, true);
                    }
                }
            }
            case 15: {
                if (isSingleSeason) {
                    if (curIncome == null || preYearIncome == null) {
                        return ("----");
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField5() / 1000000f) - Formatter.roundPrice(preYearIncome.getField5() / 1000000f), Formatter.roundPrice(preYearIncome.getField5() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preYearIncome == null || preIncome == null || preYearPreIncome == null) {
                        return ("----");
                    } else {
                        float s = curIncome == preIncome ? Formatter.roundPrice(curIncome.getField5() / 1000000f) : Formatter.roundPrice(curIncome.getField5() / 1000000f) - Formatter.roundPrice(preIncome.getField5() / 1000000f);
                        float s1;
                        if (preYearIncome == preYearPreIncome) {
                            s1 = Formatter.roundPrice(preYearIncome.getField5() / 1000000f);
                        } else {
                            s1 = Formatter.roundPrice(preYearIncome.getField5() / 1000000f) - Formatter.roundPrice(preYearPreIncome.getField5() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s - s1, s1, true, true);
                    }
                }
            }
            case 16: {
                if (isSingleSeason) {
                    if (curIncome == null || preYearIncome == null) {
                        return ("----");
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField8() / 1000000f) - Formatter.roundPrice(preYearIncome.getField8() / 1000000f), Formatter.roundPrice(preYearIncome.getField8() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preYearIncome == null || preIncome == null || preYearPreIncome == null) {
                        return ("----");
                    } else {
                        float s = curIncome == preIncome ? Formatter.roundPrice(curIncome.getField8() / 1000000f) : Formatter.roundPrice(curIncome.getField8() / 1000000f) - Formatter.roundPrice(preIncome.getField8() / 1000000f);
                        float s1;
                        if (preYearIncome == preYearPreIncome) {
                            s1 = Formatter.roundPrice(preYearIncome.getField8() / 1000000f);
                        } else {
                            s1 = Formatter.roundPrice(preYearIncome.getField8() / 1000000f) - Formatter.roundPrice(preYearPreIncome.getField8() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s - s1, s1, true, true);
                    }
                }
            }
            case 17: {
                if (isSingleSeason) {
                    if (curIncome == null || preYearIncome == null) {
                        return ("----");
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField13() / 1000000f) - Formatter.roundPrice(preYearIncome.getField13() / 1000000f), Formatter.roundPrice(preYearIncome.getField13() / 1000000f), true, true);
                } else {
                    if (curIncome == null || preYearIncome == null || preIncome == null || preYearPreIncome == null) {
                        return ("----");
                    } else {
                        float s = curIncome == preIncome ? Formatter.roundPrice(curIncome.getField13() / 1000000f) : Formatter.roundPrice(curIncome.getField13() / 1000000f) - Formatter.roundPrice(preIncome.getField13() / 1000000f);
                        float s1;
                        if (preYearIncome == preYearPreIncome) {
                            s1 = Formatter.roundPrice(preYearIncome.getField13() / 1000000f);
                        } else {
                            s1 = Formatter.roundPrice(preYearIncome.getField13() / 1000000f) - Formatter.roundPrice(preYearPreIncome.getField13() / 1000000f);
                        }
                        return Formatter.formatRatioPercent(s - s1, s1, true, true);
                    }
                }
            }
            case 18: {
                if (curBalance == null || preYearBalance == null) {
                    return ("----");
                } else
                    return Formatter.formatRatioPercent(Formatter.roundPrice(curBalance.getItem8() / 1000000f) - Formatter.roundPrice(preYearBalance.getItem8() / 1000000f), Formatter.roundPrice(preYearBalance.getItem8() / 1000000f), true, true);
            }
            case 19: {
                if (curBalance == null || preYearBalance == null) {
                    return ("----");
                } else
                    return Formatter.formatRatioPercent(Formatter.roundPrice(curBalance.getItem16() / 1000000f) - Formatter.roundPrice(preYearBalance.getItem16() / 1000000f), Formatter.roundPrice(preYearBalance.getItem16() / 1000000f), true, true);
            }
            case 20: {
                if (curBalance == null || preYearBalance == null) {
                    return ("----");
                } else
                    return Formatter.formatRatioPercent(Formatter.roundPrice(curBalance.getItem7() / 1000000f) - Formatter.roundPrice(preYearBalance.getItem7() / 1000000f), Formatter.roundPrice(preYearBalance.getItem7() / 1000000f), true, true);
            }
            case 21: {
                return ("----");
            }
            case 22: {
                // These key-ratio fields are scaled by 100 and shown as percentages without a
                // missing-data check here.
                return (Formatter.formatPercent(ratioData.getItem19() * 100f, true, true));
            }
            case 23: {
                return (Formatter.formatPercent(ratioData.getItem20() * 100f, true, true));
            }
            case 24: {
                return (Formatter.formatPercent(ratioData.getItem21() * 100f, true, true));
            }
            case 25: {
                if (curBalance == null) {
                    return "----";
                } else
                    return Formatter.formatRatioPercent(Formatter.roundPrice(curBalance.getItem5() / 1000000f), Formatter.roundPrice(curBalance.getItem10() / 1000000f), true, true);
            }
            case 26: {
                if (curBalance == null) {
                    return "----";
                } else if (isSingleSeason) {
                    if (curIncome == null) {
                        if (curEstimate == null) {
                            return "----";
                        } else
                            return Formatter.formatRatioPercent(Formatter.roundPrice(curEstimate.getLine10() / 1000000f), Formatter.roundPrice(curBalance.getItem10() / 1000000f), true, true);
                    } else
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField17() / 1000000f), Formatter.roundPrice(curBalance.getItem10() / 1000000f), true, true);
                } else {
                    if (curIncome == null) {
                        if (curEstimate == null) {
                            return "----";
                        } else if (preEstimate == null || Float.isNaN(preEstimate.getLine10()) || Float.isInfinite(preEstimate.getLine10())) {
                            return "----";
                        } else {
                            float s;
                            if (curEstimate == preEstimate) {
                                s = Formatter.roundPrice(curEstimate.getLine10() / 1000000f);
                            } else {
                                s = Formatter.roundPrice(curEstimate.getLine10() / 1000000f) - Formatter.roundPrice(preEstimate.getLine10() / 1000000f);
                            }
                            return Formatter.formatRatioPercent(s, Formatter.roundPrice(curBalance.getItem10() / 1000000f), true, true);
                        }
                    } else {
                        if (preIncome == null || Float.isNaN(preIncome.getField17()) || Float.isInfinite(preIncome.getField17())) {
                            return "----";
                        } else {
                            float s;
                            if (curIncome == preIncome) {
                                s = Formatter.roundPrice(curIncome.getField17() / 1000000f);
                            } else {
                                s = Formatter.roundPrice(curIncome.getField17() / 1000000f) - Formatter.roundPrice(preIncome.getField17() / 1000000f);
                            }
                            return Formatter.formatRatioPercent(s, Formatter.roundPrice(curBalance.getItem10() / 1000000f), true, true);
                        }
                    }
                }
            }
            case 27: {
                return "----";
            }

            // A zero opening receivable is rejected before the average is formed.
            case 28: {//應收帳款週轉率
                //營業收入淨額（營業收入－銷貨退回－銷貨折讓）／平均應收帳款
                //平均應收帳款=（期初應收帳款+期末應收帳款）/2；
                if (curIncome == null || curBalance == null || preBalance == null) {
                    return "----";
                } else if (preBalance.getItem3() == 0)
                    return "----";
                else {
                    // Multiplying by 12 and dividing by 3 annualises one quarter. For example, a
                    // quarterly revenue of 300 becomes 1,200.
                    if (isSingleSeason)
                        return Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f, ((Formatter.roundPrice(curBalance.getItem3() / 1000000f) + Formatter.roundPrice(preBalance.getItem3() / 1000000f)) / 2), true, true);
                    else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float s;
                            if (curIncome == preIncome) {
                                s = Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f;
                            } else {
                                s = (Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f)) * 12f / 3f;
                            }
                            return Formatter.formatRatioPercent(s, (Formatter.roundPrice(curBalance.getItem3() / 1000000f) + Formatter.roundPrice(preBalance.getItem3() / 1000000f)) / 2, true, true);
                        }
                    }
                }
            }
            case 29: {//應收帳款收現天數
                if (curIncome == null || curBalance == null || preBalance == null) {
                    return "----";
                } else if (preBalance.getItem3() == 0)
                    return "----";
                else {
                    if (isSingleSeason) {
                        float turnover = Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f;
                        float value = (Formatter.roundPrice(curBalance.getItem3() / 1000000f) + Formatter.roundPrice(preBalance.getItem3() / 1000000f)) / 2;
                        // Days equal 365 divided by the annualised revenue, times the average
                        // receivable. For example, 365 / 1,200 × 300 = 91.25. The result is
                        // floored at two decimals.
                        return (!(Float.isNaN((float) (Math.floor(365f / turnover * value * 100f) / 100)))) && !(Float.isInfinite((float) (Math.floor(365f / turnover * value * 100f) / 100))) ? String.format("%.2f", (Math.floor(365f / turnover * value * 100f) / 100)) : "----";
                    } else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float turnover;
                            if (curIncome == preIncome) {
                                turnover = Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f;
                            } else {
                                turnover = (Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f)) * 12f / 3f;
                            }
                            float value = (Formatter.roundPrice(curBalance.getItem3() / 1000000f) + Formatter.roundPrice(preBalance.getItem3() / 1000000f)) / 2;

                            return (!(Float.isNaN((float) (Math.floor(365f / turnover * value * 100f) / 100)))) && !(Float.isInfinite((float) (Math.floor(365f / turnover * value * 100f) / 100))) ? String.format("%.2f", (Math.floor(365f / turnover * value * 100f) / 100)) : "----";
                        }
                    }
                }
            }

            case 30: {//應付帳款週轉率
                if (curIncome == null || curBalance == null || preBalance == null) {
                    return "----";
                } else if (preBalance.getItem9() == 0)
                    return "----";
                else {
                    // Cost of revenue is taken as an absolute value, so a cost stored as negative
                    // still gives a positive turnover.
                    if (isSingleSeason)
                        return Formatter.formatRatioPercent(Math.abs(Formatter.roundPrice(curIncome.getField2() / 1000000f) * 12f / 3f), ((Formatter.roundPrice(curBalance.getItem9() / 1000000f) + Formatter.roundPrice(preBalance.getItem9() / 1000000f)) / 2), true, true);
                    else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float s;
                            if (curIncome == preIncome) {
                                s = Math.abs(Formatter.roundPrice(curIncome.getField2() / 1000000f) * 12f / 3f);
                            } else {
                                s = Math.abs((Formatter.roundPrice(curIncome.getField2() / 1000000f) - Formatter.roundPrice(preIncome.getField2() / 1000000f)) * 12f / 3f);
                            }
                            return Formatter.formatRatioPercent(s, ((Formatter.roundPrice(curBalance.getItem9() / 1000000f) + Formatter.roundPrice(preBalance.getItem9() / 1000000f)) / 2), true, true);
                        }
                    }
                }
            }
            case 31: {//應付帳款支付天數
                if (curIncome == null || curBalance == null || preBalance == null) {
                    return "----";
                } else if (preBalance.getItem9() == 0)
                    return "----";
                else {
                    if (isSingleSeason) {
                        float turnover = Formatter.roundPrice(curIncome.getField2() / 1000000f) * 12f / 3f;
                        float value = (Formatter.roundPrice(curBalance.getItem9() / 1000000f) + Formatter.roundPrice(preBalance.getItem9() / 1000000f)) / 2;
                        // Math.abs keeps the day count positive even when the cost of revenue is
                        // stored as negative.
                        if (!(Float.isNaN((float) (Math.floor(Math.abs(365f / (turnover / value) * 100f)) / 100))) && !(Float.isInfinite((float) (Math.floor(Math.abs(365f / (turnover / value) * 100f)) / 100)))) {
                            return String.format("%.2f", Math.floor(Math.abs(365f / (turnover / value) * 100f)) / 100);
                        } else
                            return "----";
                    } else {
                        if (preIncome == null)
                            return "----";
                        else {
                            float turnover;
                            if (curIncome == preIncome) {
                                turnover = Math.abs(Formatter.roundPrice(curIncome.getField2() / 1000000f) * 12f / 3f);
                            } else {
                                turnover = Math.abs((Formatter.roundPrice(curIncome.getField2() / 1000000f) - Formatter.roundPrice(preIncome.getField2() / 1000000f)) * 12f / 3f);
                            }
                            float value = (Formatter.roundPrice(curBalance.getItem9() / 1000000f) + Formatter.roundPrice(preBalance.getItem9() / 1000000f)) / 2;
                            return (!(Float.isNaN((float) (Math.floor(365f * value / turnover * 100f) / 100)))) && !(Float.isInfinite((float) (Math.floor(365f * value / turnover * 100f) / 100))) ? String.format("%.2f", (Math.floor(value * 365f / turnover * 100f) / 100)) : "----";
                        }
                    }
                }
            }

            case 32: {
                if (curIncome == null || curBalance == null) {
                    return "----";
                } else if (isSingleSeason)
                    return (Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f, Formatter.roundPrice(curBalance.getItem7() / 1000000f), true, true));
                else {
                    if (preIncome == null)
                        return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f;
                        } else {
                            s = (Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f)) * 12f / 3f;
                        }
                        return Formatter.formatRatioPercent(s, Formatter.roundPrice(curBalance.getItem7() / 1000000f), true, true);
                    }
                }
            }
            case 33: {
                if (curIncome == null || curBalance == null) {
                    return "----";
                } else if (isSingleSeason)
                    return (Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f, Formatter.roundPrice(curBalance.getItem8() / 1000000f), true, true));
                else {
                    if (preIncome == null)
                        return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f;
                        } else {
                            s = (Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f)) * 12f / 3f;
                        }
                        return Formatter.formatRatioPercent(s, Formatter.roundPrice(curBalance.getItem8() / 1000000f), true, true);
                    }
                }
            }
            case 34: {
                if (curIncome == null || curBalance == null) {
                    return "----";
                } else if (isSingleSeason)
                    return (Formatter.formatRatioPercent(Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f, Formatter.roundPrice(curBalance.getItem16() / 1000000f), true, true));
                else {
                    if (preIncome == null)
                        return "----";
                    else {
                        float s;
                        if (curIncome == preIncome) {
                            s = Formatter.roundPrice(curIncome.getField1() / 1000000f) * 12f / 3f;
                        } else {
                            s = (Formatter.roundPrice(curIncome.getField1() / 1000000f) - Formatter.roundPrice(preIncome.getField1() / 1000000f)) * 12f / 3f;
                        }
                        // The equity denominator is taken as an absolute value here, unlike cases
                        // 32 and 33.
                        return Formatter.formatRatioPercent(s, Math.abs(Formatter.roundPrice(curBalance.getItem16() / 1000000f)), true, true);
                    }
                }
            }
            case 35: {
                return "----";
            }

            case 36: {//股東權益報酬率(ROE)
                return (Formatter.formatPercent(ratioData.getItem31() * 100f, false, true));
            }

            case 37: {
                if (curBalance == null) {
                    return "----";
                }
                // A NaN long-term liability is left out of the sum instead of making the whole
                // result NaN, and equity gets the same treatment below. These amounts are not
                // converted to millions, since scaling cancels in a ratio.
                if (Float.isNaN(curBalance.getItem11())) {
                    return Formatter.formatRatioPercent(curBalance.getItem16(), curBalance.getItem7(), true, true);
                } else if (Float.isNaN(curBalance.getItem16())) {
                    return Formatter.formatRatioPercent(curBalance.getItem11(), curBalance.getItem7(), true, true);
                } else {
                    return Formatter.formatRatioPercent(curBalance.getItem16() + curBalance.getItem11(), curBalance.getItem7(), true, true);
                }
            }
            default: {
                return "----";
            }
        }
    }

	/**
	 * The static isLoaded flag is shared by every panel instance, not kept per view.
	 */

  // Builds the text of one fundamentals table cell; row counts back from the newest record.
  private String formatCell(int row, int col, DatabaseManager db) {
    // Every table must hold more than row records. Otherwise the backward index row is out of
    // range and the whole cell shows "----". For example, row 2 needs at least three records in
    // each table.
    if (db.getCombineKeyRatios().getItems().size() <= row || db.getCombineBalanceSheet().getItems().size() <= row
        || db.getAccCombineIncomeStatement().getRecords().size() <= row) {
      return "----";
    }
    // Records are ordered oldest first. With 5 records, row 0 reads index 4 (the newest) and row 1
    // reads index 3.
    int key_idx = db.getCombineKeyRatios().getItems().size() - row - 1;
    CombineKeyRatioData key = db.getCombineKeyRatios().getItems().get(key_idx);
    // The year and the season define the period that every other record must match. The season is
    // the single character after the first in the Q-formatted date, so "Q3" gives 3.
    int year = Integer.parseInt(Formatter.formatDateByStyle(key.getCode(), DateFormat.ROC_Y));
    int season =
        Integer.parseInt(
            Formatter.formatDateByStyle(key.getCode(), DateFormat.Q).substring(1, (1 + 1)));
    BalanceRecord balance = null;
    BalanceRecord balance2 = null;
    int balance_year = 0;
    int balance_season = 0;
    // Scans back from the same offset in the balance table and takes the first record with the
    // same year and season. The break keeps the newest match. If nothing matches, balance stays
    // null and balance_year and balance_season stay 0.
    for (int idx = db.getCombineBalanceSheet().getItems().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(db.getCombineBalanceSheet().getItems().get(idx).getCode(), DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(db.getCombineBalanceSheet().getItems().get(idx).getCode(), DateFormat.Q)
              .substring(1, (1 + 1));
      if (Integer.parseInt(__year) == year && Integer.parseInt(__season) == season) {
        balance = db.getCombineBalanceSheet().getItems().get(idx);
        balance_year =
            Integer.parseInt(Formatter.formatDateByStyle(balance.getCode(), DateFormat.ROC_Y));
        balance_season =
            Integer.parseInt(
                Formatter.formatDateByStyle(balance.getCode(), DateFormat.Q).substring(1, (1 + 1)));
        break;
      }
    }
    IncomeRecord income = null;
    IncomeRecord income2 = null;
    int income_year = 0;
    int income_season = 0;
    // This is the same matching as for balance, applied to the income table. Columns that need
    // income show "----" when no record matches.
    for (int idx = db.getAccCombineIncomeStatement().getRecords().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(db.getAccCombineIncomeStatement().getRecords().get(idx).getCode(), DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(db.getAccCombineIncomeStatement().getRecords().get(idx).getCode(), DateFormat.Q)
              .substring(1, (1 + 1));
      if (Integer.parseInt(__year) == year && Integer.parseInt(__season) == season) {
        income = db.getAccCombineIncomeStatement().getRecords().get(idx);
        income_year =
            Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.ROC_Y));
        income_season =
            Integer.parseInt(
                Formatter.formatDateByStyle(income.getCode(), DateFormat.Q).substring(1, (1 + 1)));
        break;
      }
    }
    // Looks for the balance record one year earlier in the same season, relative to the matched
    // balance rather than to key. There is no break, so when several records match, the one at the
    // lowest index is kept.
    for (int idx = db.getCombineBalanceSheet().getItems().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(db.getCombineBalanceSheet().getItems().get(idx).getCode(), DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(db.getCombineBalanceSheet().getItems().get(idx).getCode(), DateFormat.Q)
              .substring(1, (1 + 1));
      if (__year.equals(String.valueOf((balance_year - 1)))
          && __season.equals(String.valueOf(balance_season))) {
        balance2 = db.getCombineBalanceSheet().getItems().get(idx);
      }
    }
    CombineKeyRatioData key2 = null;
    // The prior-year key ratio record is matched against key's own year and season. It is used
    // only by column 19.
    for (int idx = db.getCombineKeyRatios().getItems().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(db.getCombineKeyRatios().getItems().get(idx).getCode(),
              DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(db.getCombineKeyRatios().getItems().get(idx).getCode(),
              DateFormat.Q)
              .substring(1, (1 + 1));
      if (__year.equals(String.valueOf((year - 1))) && __season.equals(String.valueOf(season))) {
        key2 = db.getCombineKeyRatios().getItems().get(idx);
      }
    }
    // The prior-year income record uses income_year and income_season. It feeds the growth columns
    // 14 to 17.
    for (int idx = db.getAccCombineIncomeStatement().getRecords().size() - row - 1; idx >= 0; --idx) {
      String __year =
          Formatter.formatDateByStyle(db.getAccCombineIncomeStatement().getRecords().get(idx).getCode(), DateFormat.ROC_Y);
      String __season =
          Formatter.formatDateByStyle(db.getAccCombineIncomeStatement().getRecords().get(idx).getCode(), DateFormat.Q)
              .substring(1, (1 + 1));
      if (__year.equals(String.valueOf((income_year - 1)))
          && __season.equals(String.valueOf(income_season))) {
        income2 = db.getAccCombineIncomeStatement().getRecords().get(idx);
      }
    }

    // Takes any balance record from the year before balance_year, whatever its season. The break
    // keeps the newest one at or before the offset. It provides the opening value for the averages
    // in columns 28 to 31.
    BalanceRecord yearBalance = null;
    for (int year_idx = db.getCombineBalanceSheet().getItems().size() - row - 1; year_idx >= 0; --year_idx) {
      String __year = Formatter.formatDateByStyle(db.getCombineBalanceSheet().getItems().get(year_idx).getCode(), DateFormat.ROC_Y);
      String __season = Formatter.formatDateByStyle(db.getCombineBalanceSheet().getItems().get(year_idx).getCode(), DateFormat.Q).substring(1, (1 + 1));
      if (__year.equals(String.valueOf((balance_year - 1)))) {
        yearBalance = db.getCombineBalanceSheet().getItems().get(year_idx);
        break;
      }
    }

    // Number of months covered by the record, taken from bits 5-8 of the date; used to annualize.
    int k = (key.getCode() >> 5) & 0xF;
    // Each col is a fixed column of the table. Columns 0, 13, 21, 27 and 35, and any unknown
    // index, always show "----".
    switch (col) {
      case 0:
        return "----";
      case 1:
        return Formatter.formatPercent(key.getItem1() * 100, true, true);
      case 2:
        return Formatter.formatPercent(key.getItem2() * 100, true, true);
      case 3:
        if (income == null)
          return "----";
        // Every amount is divided by 1,000,000 and rounded with roundPrice before it is combined.
        // Ratios are therefore taken from rounded values in millions.
        return Formatter.formatRatioPercent(Formatter.roundPrice(income.getField8() / 1000000f),
            Formatter.roundPrice(income.getField1() / 1000000f), true, true);
      case 4:
        return Formatter.formatPercent(key.getItem3() * 100, true, true);
      case 5:
        if (Float.isNaN(key.getItem4())) {
          return "----";
        } else {
          return String.format("%.2f", key.getItem4());
        }
      case 6:
        // Revenue per share uses share capital divided by 10 as the share count. For example,
        // revenue of 5,000 million over capital of 1,000 million gives 5000 / 100 = 50.00.
        // Multiplying by 100, flooring and dividing by 100 truncates to two decimals.
        if ((income == null) || (balance == null)
            || Float.isNaN(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getField1() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100))))
          return "----";
        return String.format("%.2f",
            (Math.floor((Formatter.roundPrice(income.getField1() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100));
      case 7:
        if ((income != null) && (balance != null)) {
          // The sign of the ratio picks floor for results of zero or more and ceil for negative
          // ones, so truncation always goes toward zero. For example, 1.239 becomes 1.23 and
          // -1.239 becomes -1.23. The NaN and infinity checks catch a zero share count.
          if (income.getField5() / (balance.getItem13() / 10f) >= 0) {
            if (Float.isNaN(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getField5() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))
                || Float.isInfinite(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getField5() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))) {
              return "----";
            }
            return String.format("%.2f", (Math.floor((Formatter.roundPrice(income.getField5() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100));
          } else {
            if (Float.isNaN(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getField5() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))
                || Float.isInfinite(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getField5() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))) {
              return "----";
            }
            return String.format("%.2f", (Math.ceil((Formatter.roundPrice(income.getField5() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100));
          }
        }
        return "----";
      case 8:
        if ((income != null) && (balance != null)) {
          if (income.getField8() / (balance.getItem13() / 10f) >= 0) {
            if (Float.isNaN(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getField8() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))
                || Float.isInfinite(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getField8() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))) {
              return "----";
            }
            return String.format("%.2f", (Math.floor((Formatter.roundPrice(income.getField8() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100));
          } else {
            if (Float.isNaN(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getField8() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))
                || Float.isInfinite(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getField8() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))) {
              return "----";
            }
            return String.format("%.2f", (Math.ceil((Formatter.roundPrice(income.getField8() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100));
          }
        }
        return "----";
      case 9:
        if (income == null) {
          return "----";
        }
        // A reported EPS is shown whenever formatDate does not turn it into "----". Otherwise EPS
        // is computed from net income the same way as columns 7 and 8, which needs balance.
        if (!Formatter.formatFloorTwoDecimals(income.getField14()).equals("----")) {
          return Formatter.formatFloorTwoDecimals(income.getField14());
        }
        if (balance == null) {
          return "----";
        }
        if (income.getField13() / (balance.getItem13() / 10f) >= 0) {
          if (Float.isNaN(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getField13() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))
              || Float.isInfinite(Float.valueOf((float) (Math.floor((Formatter.roundPrice(income.getField13() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))) {
            return "----";
          }
          return String.format("%.2f", (Math.floor((Formatter.roundPrice(income.getField13() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100));
        } else {
          if (Float.isNaN(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getField13() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))
              || Float.isInfinite(Float.valueOf((float) (Math.ceil((Formatter.roundPrice(income.getField13() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100)))) {
            return "----";
          }
          return String.format("%.2f", (Math.ceil((Formatter.roundPrice(income.getField13() / 1000000f) / (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10) * 100)) / 100));
        }
      case 10:
        if ((income == null) || (balance == null) || (balance2 == null))
          return "----";
        // Net income is divided by the average of this period's equity and the same season's
        // equity one year earlier.
        return Formatter.formatRatioPercent(Formatter.roundPrice((income.getField13() / 1000000f)),
            ((Formatter.roundPrice((balance.getItem16() / 1000000f)) + Formatter.roundPrice((balance2.getItem16() / 1000000f))) / 2), true, true);
      case 11:
        if ((income == null) || (balance == null) || (balance2 == null))
          return "----";
        // Interest expense is added back after tax, scaled by 1 - tax / pretax. For example, net
        // 100, interest 20, tax 25 and pretax 125 give 100 + 20 * 0.8 = 116 over average total
        // assets.
        return Formatter.formatRatioPercent((Formatter.roundPrice(income.getField13() / 1000000f)) + (Formatter.roundPrice(income.getField16() / 1000000f))
            * (1 - (Formatter.roundPrice(income.getField9() / 1000000f))
                / (Formatter.roundPrice(income.getField8() / 1000000f))),
            ((Formatter.roundPrice((balance.getItem8() / 1000000f)) + Formatter.roundPrice((balance2
                .getItem8() / 1000000f))) / 2),
            true, true);
      case 12:
        if ((income == null) || (balance == null) || (balance2 == null))
          return "----";
        // This is the same arithmetic as columns 10 and 11, kept as raw percentages. The cell
        // shows val1 over val2.
        float val1 = (Formatter.roundPrice(income.getField13() / 1000000f))
            / ((Formatter.roundPrice((balance.getItem16() / 1000000f)) + Formatter.roundPrice((balance2
                .getItem16() / 1000000f))) / 2)
            * 100;
        float val2 = ((Formatter.roundPrice(income.getField13() / 1000000f)) + (Formatter.roundPrice(income.getField16() / 1000000f))
            * (1 - (Formatter.roundPrice(income.getField9() / 1000000f))
                / (Formatter.roundPrice(income.getField8() / 1000000f))))
            / ((Formatter.roundPrice(balance.getItem8() / 1000000f) + Formatter.roundPrice(balance2
                .getItem8() / 1000000f)) / 2)
            * 100;
        // A zero denominator is rejected before formatting. A negative val1 or val2, or a ratio
        // that formats as "----", also shows "----".
        if (val2 == 0) {
          return "----";
        } else if ((!Formatter.formatRatioPercent(val1, val2, false, false).equals("----"))
            && (!(val1 < 0)) && (!(val2 < 0))) {
          return Formatter.formatRatioPercent(val1, val2, false, false);
        } else {
          return "----";
        }
      case 13: {
        return "----";
      }
      case 14:
        if ((income == null) || (income2 == null))
          return "----";
        // The growth base is the absolute prior value, so the sign follows the direction of change
        // even when the prior value is negative. For example, -100 to 50 gives 150 / 100.
        return Formatter.formatRatioPercent((Formatter.roundPrice(income.getField1() / 1000000f) - Formatter
            .roundPrice(income2.getField1() / 1000000f)),
            (Math.abs(Formatter.roundPrice(income2.getField1() / 1000000f))), true, true);
      case 15:
        if ((income == null) || (income2 == null))
          return "----";
        return Formatter.formatRatioPercent((Formatter.roundPrice(income.getField5() / 1000000f) - Formatter
            .roundPrice(income2.getField5() / 1000000f)),
            (Math.abs(Formatter.roundPrice(income2.getField5() / 1000000f))), true, true);
      case 16:
        if ((income == null) || (income2 == null))
          return "----";
        return Formatter.formatRatioPercent((Formatter.roundPrice(income.getField8() / 1000000f) - Formatter
            .roundPrice(income2.getField8() / 1000000f)),
            (Math.abs(Formatter.roundPrice(income2.getField8() / 1000000f))), true, true);
      case 17:
        if ((income == null) || (income2 == null))
          return "----";
        return Formatter.formatRatioPercent((Formatter.roundPrice(income.getField13() / 1000000f) - Formatter
            .roundPrice(income2.getField13() / 1000000f)),
            (Math.abs(Formatter.roundPrice(income2.getField13() / 1000000f))), true, true);
      case 18:
        if ((balance == null) || (balance2 == null))
          return "----";
        return Formatter.formatRatioPercent((Formatter.roundPrice(balance.getItem8() / 1000000f) - Formatter
            .roundPrice(balance2.getItem8() / 1000000f)),
            (Math.abs(Formatter.roundPrice(balance2.getItem8() / 1000000f))), true, true);
      case 19:
        if ((balance == null) || (balance2 == null) || (key2 == null))
          return "----";
        // Equity is rebuilt as book value per share times the share count (capital / 10) for both
        // years. The result is the percentage change from the prior year.
        return Formatter.formatPercent(((key.getItem4() * (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10)) - (key2
            .getItem4() * (Formatter.roundPrice(balance2.getItem13() / 1000000f) / 10)))
            / (key2.getItem4() * (Formatter.roundPrice(balance2.getItem13() / 1000000f) / 10)) * 100,
            true, true);
      case 20:
        if ((balance == null) || (balance2 == null))
          return "----";
        // Unlike columns 14 to 18, the base here is not made absolute, so a negative prior value
        // flips the sign.
        return Formatter.formatRatioPercent((Formatter.roundPrice(balance.getItem7() / 1000000f) - Formatter
            .roundPrice(balance2.getItem7() / 1000000f)),
            (Formatter.roundPrice(balance2.getItem7() / 1000000f)), true, true);
      case 21: {
        return "----";
      }
      case 22:
        return Formatter.formatPercent(key.getItem19() * 100, true, true);
      case 23:
        return Formatter.formatPercent(key.getItem20() * 100, true, true);
      case 24:
        return Formatter.formatPercent(key.getItem21() * 100, true, true);
      case 25:
        if (balance == null)
          return "----";
        return Formatter.formatRatioPercent(Formatter.roundPrice(balance.getItem5() / 1000000f),
            Formatter.roundPrice(balance.getItem10() / 1000000f), true, true);
      case 26:
        if ((income == null) || (balance == null))
          return "----";
        return Formatter.formatRatioPercent((Formatter.roundPrice(income.getField17() / 1000000f)),
            (Formatter.roundPrice(balance.getItem10() / 1000000f)), true, true);
      case 27: {
        return "----";
      }
      case 28:
        if ((income == null) || (balance == null) || (yearBalance == null))
          return "----";
        // A zero opening receivables value shows "----" rather than a ratio built on it.
        if (yearBalance.getItem3() == 0)
          return "----";
        return Formatter.formatRatioPercent(
            (Math.abs((Formatter.roundPrice(income.getField1() / 1000000f)) * 12 / k)),
            (((Formatter.roundPrice(balance.getItem3() / 1000000f)) + Formatter.roundPrice((yearBalance.getItem3() / 1000000f))) / 2),
            true, true);
      case 29:
        if ((income == null) || (balance == null) || (yearBalance == null))
          return "----";
        if (yearBalance.getItem3() == 0)
          return "----";
        // Days are 365 divided by the absolute receivables turnover, truncated down to two
        // decimals. Any NaN or infinite result shows "----". For example, a turnover of 8 gives
        // 45.62.
        if (Float.isNaN(Float.valueOf((float) Math
            .floor((365 / Math.abs((Formatter.roundPrice(income.getField1() * 12 / k / 1000000f)) / (Formatter.roundPrice((balance.getItem3() + yearBalance.getItem3()) / 2f / 1000000f)))) * 100) / 100))
            || Float.isInfinite(Float.valueOf((float) Math
                .floor((365 / Math.abs((Formatter.roundPrice(income.getField1() * 12 / k / 1000000f)) / (Formatter.roundPrice((balance.getItem3() + yearBalance.getItem3()) / 2f / 1000000f)))) * 100) / 100))) {
          return "----";
        }
        return String.format("%.2f",
            Math
                .floor((365 / Math.abs((Formatter.roundPrice(income.getField1() * 12 / k / 1000000f)) / (Formatter.roundPrice((balance.getItem3() + yearBalance.getItem3()) / 2f / 1000000f)))) * 100) / 100);
      case 30:
        if ((income == null) || (balance == null) || (yearBalance == null))
          return "----";
        if (yearBalance.getItem4() == 0)
          return "----";
        // Cost of revenue is annualized by 12 / k and divided by the average of the current and
        // opening inventory.
        return Formatter.formatRatioPercent(
            Math.abs((Formatter.roundPrice(income.getField2() / 1000000f) * 12 / k)),
            ((Formatter.roundPrice((balance.getItem4() + yearBalance.getItem4()) / 1000000f)) / 2), true, true);
      case 31:
        if ((income == null) || (balance == null) || (yearBalance == null))
          return "----";
        if (yearBalance.getItem4() == 0)
          return "----";
        // This check rounds the inventory sum only inside the formatted value below and not here,
        // so the two expressions can differ slightly.
        if (Float.isNaN(Float.valueOf((float) (Math.floor(Math.abs(365 / ((Formatter.roundPrice(income.getField2() / 1000000f) * 12 / k) / ((balance.getItem4() + yearBalance.getItem4()) / 1000000f / 2))) * 100)) / 100))
            || Float.isInfinite(Float.valueOf((float) (Math.floor(Math.abs(365 / ((Formatter.roundPrice(income.getField2() / 1000000f) * 12 / k) / ((balance.getItem4() + yearBalance.getItem4()) / 1000000f / 2))) * 100)) / 100))) {
          return "----";
        }
        return String.format("%.2f",
            (Math
                .floor(Math.abs(365 / ((Formatter.roundPrice(income.getField2() / 1000000f) * 12 / k) / ((Formatter.roundPrice((balance.getItem4() + yearBalance.getItem4()) / 1000000f)) / 2))) * 100)) / 100);
      case 32:
        if ((income == null) || (balance == null))
          return "----";
        // Columns 32 to 34 divide annualized revenue by fixed assets, total assets, and equity
        // rebuilt from book value per share.
        return Formatter.formatRatioPercent((Formatter.roundPrice(income.getField1() / 1000000f) * 12 / k),
            (Formatter.roundPrice(balance.getItem7() / 1000000f)), true, true);
      case 33:
        if ((income == null) || (balance == null))
          return "----";
        return Formatter.formatRatioPercent((Formatter.roundPrice(income.getField1() / 1000000f) * 12 / k),
            (Formatter.roundPrice(balance.getItem8() / 1000000f)), true, true);
      case 34:
        if ((income == null) || (balance == null))
          return "----";
        return Formatter.formatRatioPercent(
            (Formatter.roundPrice(income.getField1() / 1000000f) * 12 / k),
            (key.getItem4() * (Formatter.roundPrice(balance.getItem13() / 1000000f) / 10)),
            true, true);
      case 35:
        return "----";
      case 36:
        // Only this percentage passes false as the first flag to formatPercent.
        return Formatter.formatPercent(key.getItem31() * 100, false, true);
      case 37:
        if (balance == null)
          return "----";
        // A NaN component is left out of the sum, so the ratio still appears when either equity or
        // long-term liabilities is missing. Raw values are used here, so no scaling to millions is
        // needed.
        if (Float.isNaN(balance.getItem11())) {
          return Formatter.formatRatioPercent(balance.getItem16(), balance.getItem7(), true, true);
        } else if (Float.isNaN(balance.getItem16())) {
          return Formatter.formatRatioPercent(balance.getItem11(), balance.getItem7(), true, true);
        } else {
          return Formatter.formatRatioPercent(balance.getItem16() + balance.getItem11(), balance.getItem7(), true, true);
        }
      default:
        return "----";
    }
  }
    public static DatabaseManager sharedState;
    SharedPreferences settings;

    /**
     * Formats one fundamental ratio row for the quarter that lies the given number of periods
     * before the latest one; "----" when the value cannot be computed.
     */
    private String formatCell2(int periodOffset, int row, DatabaseManager data) {
        // Every list must hold more than periodOffset items, or the index below would go negative.
        // When any list is too short, the method returns "----" without looking at the others.
        if (data.getKeyRatios().getItems().size() > periodOffset
                && data.getBalanceSheet().getRecords().size() > periodOffset
                && data.getAccIncomeStatement().getRecords().size() > periodOffset) {
            int size = data.getKeyRatios().getItems().size();
            // periodOffset counts back from the end of the ratio list. Offset 0 picks the last
            // item and offset 1 the one before it, so the list is read as oldest first. Year and
            // quarter of this record are the keys for every lookup below.
            RatioRecord2 ratio = data.getKeyRatios().getItems().get(size - periodOffset - 1);
            RatioRecord2 prevRatio = null;
            BalanceSheetQuarterRow balance = null;
            BalanceSheetQuarterRow prevBalance = null;
            IncomeItem income = null;
            int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
            // substring(1, 2) keeps only the second character of the quarter text, so it handles a
            // single-digit quarter only.
            int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
            int balanceYear = 0;
            int balanceQuarter = 0;
            int incomeYear = 0;
            int incomeQuarter = 0;
            // income statement of the same quarter
            for (int index = data.getAccIncomeStatement().getRecords().size() - periodOffset - 1; index >= 0; index--) {
                String yearText = Formatter.formatDateByStyle(data.getAccIncomeStatement().getRecords().get(index)
                        .getCode(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDateByStyle(data.getAccIncomeStatement().getRecords().get(index)
                        .getCode(), DateFormat.Q).substring(1, 2);
                if (Integer.parseInt(yearText) == year && Integer.parseInt(quarterText) == quarter) {
                    income = data.getAccIncomeStatement().getRecords().get(index);
                    incomeYear = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.ROC_Y));
                    incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.Q).substring(1, 2));
                    break;
                }
            }
            // balance sheet of the same quarter
            for (int index = data.getBalanceSheet().getRecords().size() - periodOffset - 1; index >= 0; index--) {
                String yearText = Formatter.formatDateByStyle((data.getBalanceSheet().getRecords()
                        .get(index)).getCode(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDateByStyle((data.getBalanceSheet().getRecords()
                        .get(index)).getCode(), DateFormat.Q).substring(1, 2);
                if (Integer.parseInt(yearText) == year && Integer.parseInt(quarterText) == quarter) {
                    balance = data.getBalanceSheet().getRecords().get(index);
                    balanceYear = Integer.parseInt(Formatter.formatDateByStyle(balance.getCode(), DateFormat.ROC_Y));
                    balanceQuarter = Integer.parseInt(Formatter.formatDateByStyle(balance.getCode(), DateFormat.Q).substring(1, 2));
                    break;
                }
            }
            // ratio record of the same quarter one year earlier
            for (int index = data.getKeyRatios().getItems().size() - periodOffset - 1; index >= 0; index--) {
                String yearText = Formatter.formatDateByStyle(data.getKeyRatios().getItems().get(index)
                        .getCode(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDateByStyle(data.getKeyRatios().getItems().get(index)
                        .getCode(), DateFormat.Q).substring(1, 2);
                prevRatio = yearText.equals(String.valueOf(year - 1)) && quarterText.equals(String.valueOf(quarter))
                        ? data.getKeyRatios().getItems().get(index) : prevRatio;
            }
            // balance sheet of the same quarter one year earlier
            for (int index = data.getBalanceSheet().getRecords().size() - periodOffset - 1; index >= 0; index--) {
                String yearText = Formatter.formatDateByStyle((data.getBalanceSheet().getRecords()
                        .get(index)).getCode(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDateByStyle((data.getBalanceSheet().getRecords()
                        .get(index)).getCode(), DateFormat.Q).substring(1, 2);
                // When no balance sheet matched, balanceYear stays 0. The search then asks for
                // year "-1", which is expected to leave prevBalance null.
                prevBalance = yearText.equals(String.valueOf(balanceYear - 1)) && quarterText.equals(String.valueOf(balanceQuarter))
                        ? data.getBalanceSheet().getRecords().get(index) : prevBalance;
            }
            // latest balance sheet of the previous year
            int index = data.getBalanceSheet().getRecords().size() - periodOffset - 1;
            BalanceSheetQuarterRow priorBalance;
            while (true) {
                if (index < 0) {
                    priorBalance = null;
                    break;
                }
                String yearText = Formatter.formatDateByStyle((data.getBalanceSheet().getRecords()
                        .get(index)).getCode(), DateFormat.ROC_Y);
                // Only the year decides the match here. The quarter text is computed but not used.
                Formatter.formatDateByStyle((data.getBalanceSheet().getRecords()
                        .get(index)).getCode(), DateFormat.Q).substring(1, 2);
                if (yearText.equals(String.valueOf(balanceYear - 1))) {
                    priorBalance = data.getBalanceSheet().getRecords().get(index);
                    break;
                }
                index--;
            }
            // income statement of the same quarter one year earlier
            int incomeIndex = data.getAccIncomeStatement().getRecords().size() - periodOffset - 1;
            IncomeItem prevIncome = null;
            for (; incomeIndex >= 0; incomeIndex--) {
                String yearText = Formatter.formatDateByStyle((data.getAccIncomeStatement().getRecords()
                        .get(incomeIndex)).getCode(), DateFormat.ROC_Y);
                String quarterText = Formatter.formatDateByStyle((data.getAccIncomeStatement().getRecords()
                        .get(incomeIndex)).getCode(), DateFormat.Q).substring(1, 2);
                // If no current income statement was found, incomeYear is 0 and the search asks
                // for year "-1". As in the loops above, the lowest-index match wins.
                prevIncome = yearText.equals(String.valueOf(incomeYear - 1)) && quarterText.equals(String.valueOf(incomeQuarter))
                        ? data.getAccIncomeStatement().getRecords().get(incomeIndex) : prevIncome;
            }
            // number of months covered by the report, packed into the date value
            int months = ratio.getCode() >> 5 & 0xf;
            // Row numbers fix the meaning of each cell. Rows 0, 13, 21, 27, 35 and any unknown row
            // always give "----".
            switch (row) {
                case 0:
                    return "----";
                case 1:
                    return Formatter.formatPercent(ratio.getValue1() * 100.0F, true, true);
                case 2:
                    return Formatter.formatPercent(ratio.getValue2() * 100.0F, true, true);
                case 3:
                    // Pretax income over revenue, both rounded to millions before the division.
                    return income == null ? "----"
                            : Formatter.formatRatioPercent(Formatter.roundPrice(income.getField8()
                            / 1E06F), Formatter.roundPrice(income.getField1() / 1E06F), true, true);
                case 4:
                    return Formatter.formatPercent(ratio.getValue3() * 100.0F, true, true);
                case 5:
                    // Book value per share is printed with two decimals unless it is NaN.
                    return Float.isNaN(ratio.getValue4()) ? "----"
                            : String.format("%.2f", Float.valueOf(ratio.getValue4()));
                case 6:
                    // Revenue per share divides revenue by share capital over 10. Floor of the
                    // value times 100, divided by 100, cuts it to two decimals: 12.349 shows as
                    // 12.34.
                    return income != null && balance != null
                            && !Float.isNaN((float) Math.floor(Formatter.roundPrice(income.getField1()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.floor(Formatter.roundPrice(income.getField1() / 1E06F)
                            / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----";
                case 7:
                    // Splitting on the sign of the raw quotient makes rounding go toward zero.
                    // Floor is used for positive values and ceil for negative ones, so 1.239 shows
                    // as 1.23 and -1.239 as -1.23. The sign test uses the unrounded amounts, but
                    // the shown value uses the rounded millions. A NaN or infinite result, such as
                    // from zero share capital, shows as "----".
                    return income != null && balance != null
                            ? income.getField5() / (balance.getField13() / 10.0F) >= 0.0F
                            ? !Float.isNaN((float) Math.floor(Formatter.roundPrice(income.getField5()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.floor(Formatter.roundPrice(income.getField5()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.floor(Formatter.roundPrice(income.getField5() / 1E06F)
                            / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----"
                            : !Float.isNaN((float) Math.ceil(Formatter.roundPrice(income.getField5()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice(income.getField5()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.ceil(Formatter.roundPrice(income.getField5() / 1E06F)
                            / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----" : "----";
                case 8:
                    return income != null && balance != null
                            ? income.getField8() / (balance.getField13() / 10.0F) >= 0.0F
                            ? !Float.isNaN((float) Math.floor(Formatter.roundPrice(income.getField8()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.floor(Formatter.roundPrice(income.getField8()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.floor(Formatter.roundPrice(income.getField8() / 1E06F)
                            / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----"
                            : !Float.isNaN((float) Math.ceil(Formatter.roundPrice(income.getField8()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice(income.getField8()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.ceil(Formatter.roundPrice(income.getField8() / 1E06F)
                            / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----" : "----";
                case 9:
                    // A reported earnings-per-share figure is used first. Only when formatAmount
                    // turns it into "----" is the figure derived from net income over share
                    // capital / 10, rounded toward zero as in case 7.
                    return income == null ? "----"
                            : !Formatter.formatPriceRounded(income.getField14()).equals("----")
                            ? Formatter.formatPriceRounded(income.getField14())
                            : balance == null ? "----"
                            : income.getField13() / (balance.getField13() / 10.0F) >= 0.0F
                            ? !Float.isNaN((float) Math.floor(Formatter.roundPrice(income.getField13()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.floor(Formatter.roundPrice(income.getField13()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.floor(Formatter.roundPrice(income.getField13() / 1E06F)
                            / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----"
                            : !Float.isNaN((float) Math.ceil(Formatter.roundPrice(income.getField13()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice(income.getField13()
                            / 1E06F) / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F)
                            / 100.0F)
                            ? String.format("%.2f",
                            Double.valueOf(Math.ceil(Formatter.roundPrice(income.getField13() / 1E06F)
                            / (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F) * 100.0F) / 100.0))
                            : "----";
                case 10:
                    // Net income over the average of current and year-earlier shareholders'
                    // equity.
                    return income != null && balance != null && prevBalance != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField13()
                            / 1E06F),
                            (Formatter.roundPrice(balance.getField16() / 1E06F)
                            + Formatter.roundPrice(prevBalance.getField16() / 1E06F)) / 2.0F, true, true)
                            : "----";
                case 11:
                    // The numerator adds back interest after tax, using the effective rate income
                    // tax / pretax income. The denominator averages total assets of this sheet and
                    // the one a year earlier.
                    return income != null && balance != null && prevBalance != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField13()
                            / 1E06F) + Formatter.roundPrice(income.getField16() / 1E06F) * (1.0F
                            - Formatter.roundPrice(income.getField9() / 1E06F)
                            / Formatter.roundPrice(income.getField8() / 1E06F)),
                            (Formatter.roundPrice(balance.getField8() / 1E06F)
                            + Formatter.roundPrice(prevBalance.getField8() / 1E06F)) / 2.0F, true, true)
                            : "----";
                case 12:
                    if (income != null && balance != null && prevBalance != null) {
                        float returnOnEquity = Formatter.roundPrice(income.getField13() / 1E06F)
                                / ((Formatter.roundPrice(balance.getField16() / 1E06F)
                                + Formatter.roundPrice(prevBalance.getField16() / 1E06F)) / 2.0F) * 100.0F;
                        float returnOnAssets = (Formatter.roundPrice(income.getField13() / 1E06F)
                                + Formatter.roundPrice(income.getField16() / 1E06F) * (1.0F
                                - Formatter.roundPrice(income.getField9() / 1E06F)
                                / Formatter.roundPrice(income.getField8() / 1E06F)))
                                / ((Formatter.roundPrice(balance.getField8() / 1E06F)
                                + Formatter.roundPrice(prevBalance.getField8() / 1E06F)) / 2.0F) * 100.0F;
                        // Both returns are in percent, and their quotient is shown only when both
                        // are non-negative. A zero return on assets gives "----" before the
                        // division is attempted.
                        return returnOnAssets == 0.0F ? "----"
                                : !Formatter.formatRatioPercent(returnOnEquity, returnOnAssets, false, false).equals("----")
                                && !(returnOnEquity < 0.0F) && !(returnOnAssets < 0.0F)
                                ? Formatter.formatRatioPercent(returnOnEquity, returnOnAssets, false, false) : "----";
                    }
                    return "----";
                case 13:
                    return "----";
                case 14:
                    // The change is divided by the absolute prior value, so the sign follows the
                    // direction of change even when the prior year was negative. For example, -10
                    // rising to -5 reads as +50%.
                    return income != null && prevIncome != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField1()
                            / 1E06F) - Formatter.roundPrice(prevIncome.getField1() / 1E06F),
                            Math.abs(Formatter.roundPrice(prevIncome.getField1() / 1E06F)), true, true)
                            : "----";
                case 15:
                    return income != null && prevIncome != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField5()
                            / 1E06F) - Formatter.roundPrice(prevIncome.getField5() / 1E06F),
                            Math.abs(Formatter.roundPrice(prevIncome.getField5() / 1E06F)), true, true)
                            : "----";
                case 16:
                    return income != null && prevIncome != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField8()
                            / 1E06F) - Formatter.roundPrice(prevIncome.getField8() / 1E06F),
                            Math.abs(Formatter.roundPrice(prevIncome.getField8() / 1E06F)), true, true)
                            : "----";
                case 17:
                    return income != null && prevIncome != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField13()
                            / 1E06F) - Formatter.roundPrice(prevIncome.getField13() / 1E06F),
                            Math.abs(Formatter.roundPrice(prevIncome.getField13() / 1E06F)), true, true)
                            : "----";
                case 18:
                    return balance != null && prevBalance != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(balance.getField8()
                            / 1E06F) - Formatter.roundPrice(prevBalance.getField8() / 1E06F),
                            Math.abs(Formatter.roundPrice(prevBalance.getField8() / 1E06F)), true, true)
                            : "----";
                case 19:
                    // Total equity is rebuilt as book value per share times share capital / 10,
                    // for this year and the prior year. Growth is taken relative to the prior
                    // total.
                    return balance != null && prevBalance != null && prevRatio != null
                            ? Formatter.formatPercent((ratio.getValue4()
                            * (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F)
                            - prevRatio.getValue4() * (Formatter.roundPrice(prevBalance.getField13() / 1E06F) / 10.0F))
                            / (prevRatio.getValue4() * (Formatter.roundPrice(prevBalance.getField13() / 1E06F) / 10.0F))
                            * 100.0F, true, true) : "----";
                case 20:
                    // This divides by the prior fixed assets as they are, without abs.
                    return balance != null && prevBalance != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(balance.getField7()
                            / 1E06F) - Formatter.roundPrice(prevBalance.getField7() / 1E06F),
                            Formatter.roundPrice(prevBalance.getField7() / 1E06F), true, true) : "----";
                case 21:
                    return "----";
                case 22:
                    return Formatter.formatPercent(ratio.getValue19() * 100.0F, true, true);
                case 23:
                    return Formatter.formatPercent(ratio.getValue20() * 100.0F, true, true);
                case 24:
                    return Formatter.formatPercent(ratio.getValue21() * 100.0F, true, true);
                case 25:
                    return balance == null ? "----"
                            : Formatter.formatRatioPercent(Formatter.roundPrice(balance.getField5()
                            / 1E06F), Formatter.roundPrice(balance.getField10() / 1E06F), true, true);
                case 26:
                    // Operating cash flow is read from the income item, not from a balance or
                    // cash-flow record.
                    return income != null && balance != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField17()
                            / 1E06F), Formatter.roundPrice(balance.getField10() / 1E06F), true, true)
                            : "----";
                case 27:
                    return "----";
                case 28:
                    // Receivable turnover is annualised revenue over the average receivables of
                    // this sheet and priorBalance. A prior receivable of zero yields "----" up
                    // front.
                    return income != null && balance != null && priorBalance != null
                            ? priorBalance.getField3() != 0.0
                            ? Formatter.formatRatioPercent(Math.abs(Formatter.roundPrice(income.getField1()
                            / 1E06F) * 12.0F / months),
                            (Formatter.roundPrice(balance.getField3() / 1E06F)
                            + Formatter.roundPrice(priorBalance.getField3() / 1E06F)) / 2.0F, true, true)
                            : "----" : "----";
                case 29:
                    if (income != null && balance != null && priorBalance != null) {
                        if (priorBalance.getField3() != 0.0) {
                            // Unlike case 28, rounding here happens after annualising and after
                            // averaging.
                            float annualRevenue = Formatter.roundPrice(income.getField1() * 12.0F / months / 1E06F);
                            float averageReceivables = Formatter.roundPrice((balance.getField3()
                                    + priorBalance.getField3()) / 2.0F / 1E06F);
                            // Days = 365 / |turnover|, cut to two decimals. For example, a
                            // turnover of 8 gives 45.62.
                            return !Float.isNaN((float) Math.floor(365.0F / Math.abs(annualRevenue / averageReceivables) * 100.0F) / 100.0F)
                                    && !Float.isInfinite((float) Math.floor(365.0F / Math.abs(annualRevenue / averageReceivables) * 100.0F) / 100.0F)
                                    ? String.format("%.2f",
                                    Double.valueOf(Math.floor(365.0F / Math.abs(annualRevenue / averageReceivables) * 100.0F) / 100.0)) : "----";
                        }
                        return "----";
                    }
                    return "----";
                case 30:
                    // Inventory turnover is annualised cost of goods sold over average inventory.
                    // A zero prior inventory gives "----".
                    return income != null && balance != null && priorBalance != null
                            ? priorBalance.getField4() != 0.0
                            ? Formatter.formatRatioPercent(Math.abs(Formatter.roundPrice(income.getField2()
                            / 1E06F) * 12.0F / months),
                            Formatter.roundPrice((balance.getField4() + priorBalance.getField4()) / 1E06F) / 2.0F, true,
                            true) : "----" : "----";
                case 31:
                    if (income != null && balance != null && priorBalance != null) {
                        if (priorBalance.getField4() != 0.0) {
                            float costOfGoods = Formatter.roundPrice(income.getField2() / 1E06F);
                            // The NaN and infinity checks use unrounded average inventory, but the
                            // printed value uses the rounded one. The two can differ slightly, but
                            // only the printed path feeds the output.
                            return !Float.isNaN((float) (Math.floor(Math.abs(365.0F
                                    / (12.0F * costOfGoods / months / ((balance.getField4() + priorBalance.getField4()) / 1E06F / 2.0F)) * 100.0F)) / 100.0))
                                    && !Float.isInfinite((float) (Math.floor(Math.abs(365.0F
                                    / (12.0F * costOfGoods / months / ((balance.getField4() + priorBalance.getField4()) / 1E06F / 2.0F)) * 100.0F)) / 100.0))
                                    ? String.format("%.2f",
                                    Double.valueOf(Math.floor(Math.abs(365.0F / (costOfGoods * 12.0F / months
                                    / (Formatter.roundPrice((balance.getField4() + priorBalance.getField4()) / 1E06F) / 2.0F))
                                    * 100.0F)) / 100.0)) : "----";
                        }
                        return "----";
                    }
                    return "----";
                case 32:
                    // Annualised revenue over fixed assets. Cases 33 and 34 use total assets and
                    // equity (book value per share times share capital / 10) instead.
                    return income != null && balance != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField1()
                            / 1E06F) * 12.0F / months, Formatter.roundPrice(balance.getField7() / 1E06F), true,
                            true) : "----";
                case 33:
                    return income != null && balance != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField1()
                            / 1E06F) * 12.0F / months, Formatter.roundPrice(balance.getField8() / 1E06F), true,
                            true) : "----";
                case 34:
                    return income != null && balance != null
                            ? Formatter.formatRatioPercent(Formatter.roundPrice(income.getField1()
                            / 1E06F) * 12.0F / months,
                            ratio.getValue4() * (Formatter.roundPrice(balance.getField13() / 1E06F) / 10.0F), true,
                            true) : "----";
                case 35:
                    return "----";
                case 36:
                    // Unlike the other percentage rows, the payout ratio passes false as the first
                    // formatting flag.
                    return Formatter.formatPercent(ratio.getValue31() * 100.0F, false, true);
                case 37:
                    // When one of long-term liabilities or equity is NaN, the other is used alone
                    // over fixed assets. When neither is NaN, their sum is used. These values are
                    // passed without the million scaling used elsewhere.
                    return balance == null ? "----"
                            : Float.isNaN(balance.getField11())
                            ? Formatter.formatRatioPercent(balance.getField16(), balance.getField7(), true, true)
                            : Float.isNaN(balance.getField16())
                            ? Formatter.formatRatioPercent(balance.getField11(), balance.getField7(), true, true)
                            : Formatter.formatRatioPercent(balance.getField16() + balance.getField11(),
                            balance.getField7(), true, true);
                default:
                    return "----";
            }
        }
        return "----";
    }
    public static DatabaseManager currentReport;
    public static int displayMode = 1;

    /**
     * Returns "----" when the report is null or the row index is past the statement table's item
     * count.
     */
    final String formatByColumnKind(int index, int column,
            DatabaseManager report, StatementType statementType) {
        if (report == null) {
            return "----";
        }
        // Only TREASURY_DIVIDENDS goes to formatIndicator; DIVIDENDS and every other type use
        // formatCell4, each guarded by the statement table's size.
        switch (statementType) {
            case Key_Ratios:
                if (report.getKeyRatiosCn().getItems().size() > index)
                    return formatCell4(index, column, report);
                else
                    return "----";
            case ACC_Key_Ratios:
                if (report.getKeyRatiosCn().getItems().size() > index)
                    return formatIndicator(index, column, report);
                else
                    return "----";
            default:
                if (report.getKeyRatiosCn().getItems().size() > index)
                    return formatCell4(index, column, report);
                else
                    return "----";
        }
    }

    @SuppressWarnings("unchecked")
    final String formatCell3(int index, int column, DatabaseManager report) {
        String valueStr = "";
        if (report == null) {
            return "----";
        }
        // An index at or past the item count renders "----" instead of reading the list, so a
        // shorter indicator table still fills every row.
        if (report.getKeyRatiosUs().getItems().size() > index) {
            List list = report.getKeyRatiosUs().getItems();
            // Row 0 is the last entry of the list
            FundamentalEntry entry =
                    (FundamentalEntry) list.get(report.getKeyRatiosUs().getItems().size() - index - 1);
            switch (column) {
            case 0:
                // Ratios are stored as fractions and scaled by 100 before formatting, so 0.125 is
                // shown as 12.5 percent.
                valueStr = Formatter.formatPercent(entry.getValue1() * 100.0, true, true);
                break;
            case 1:
                valueStr = Formatter.formatPercent(entry.getValue2() * 100.0, true, true);
                break;
            case 2:
                valueStr = Formatter.formatPercent(entry.getValue3() * 100.0, true, true);
                break;
            case 3:
                valueStr = Formatter.formatPercent(entry.getValue4() * 100.0, true, true);
                break;
            case 4:
                // NaN marks a missing ratio and is shown as "----"; other values are printed with
                // two decimals, so 3.14159 becomes "3.14".
                valueStr = Double.isNaN(entry.getValue5()) ? "----"
                        : String.format("%.2f", entry.getValue5());
                break;
            case 5:
                valueStr = Formatter.formatPercent(entry.getValue9() * 100.0, true, true);
                break;
            case 6:
                // Amounts are divided by one million before the float cast, so 2,500,000 is passed
                // to formatMillions as 2.5.
                valueStr = Formatter.formatPriceRounded((float) (entry.getValue7() / 1000000.00));
                break;
            case 7:
                valueStr = Formatter.formatPriceRounded((float) entry.getValue8());
                break;
            case 8:
                valueStr = Formatter.formatPercent(entry.getValue6() * 100.0, true, true);
                break;
            case 9:
                valueStr = Double.isNaN(entry.getValue10()) ? "----"
                        : String.format("%.2f", entry.getValue10());
                break;
            case 10:
                valueStr = Double.isNaN(entry.getValue11()) ? "----"
                        : String.format("%.2f", entry.getValue11());
                break;
            case 11:
                valueStr = Double.isNaN(entry.getValue12()) ? "----"
                        : String.format("%.2f", entry.getValue12());
                break;
            case 12:
                valueStr = Double.isNaN(entry.getValue13()) ? "----"
                        : String.format("%.2f", entry.getValue13());
                break;
            case 13:
                valueStr = Formatter.formatPriceRounded((float) (entry.getValue14() / 1000000.00));
                break;
            case 14:
                valueStr = Formatter.formatPriceRounded((float) (entry.getValue15() / 1000000.00));
                break;
            // Columns outside 0 to 14 have no mapping and render as "----".
            default:
                valueStr = "----";
                break;
            }
        } else {
            valueStr = "----";
        }
        return valueStr;
    }

    // Builds the text of one report cell: cur_year counts records back from the latest one,
    // column selects the figure.
    private String formatCell4(int cur_year, int column, DatabaseManager dm) {

        // Every lookup below indexes each list as size - cur_year - 1, so all three lists must
        // hold more than cur_year entries. Otherwise the cell is "----" before any index is
        // formed. cfr_r has no such guard, and its loops simply do not run when its list is
        // shorter.
        int size1 = dm.getAccIncomeStatementCn().getRecords().size();
        int size2 = dm.getBalanceSheetCn().getRecords().size();
        int size3 = dm.getKeyRatiosCn().getItems().size();

        if (size3 <= cur_year)
            return "----";
        if (size2 <= cur_year)
            return "----";
        if (size1 <= cur_year)
            return "----";

        String tmp;
        int y = dm.getKeyRatiosCn().getItems().size();
        // Counts back from the end of the list. cur_year 0 picks the last record and cur_year 1
        // the one before it. The guard above keeps the index at 0 or more.
        RatioRecord3 rr = dm.getKeyRatiosCn().getItems().get(y - cur_year - 1);
        RatioRecord3 rr_p = null;
        BalanceSheetMonthRow bsmr = null;
        BalanceSheetMonthRow bsmr_p = null;
        CashFlowRecord cfr = null;
        CashFlowRecord cfr_p = null;
        CashFlowRecord cfr_ly = null;
        CashFlowRecord cfr_ly_p = null;
        CashFlowRow cfr_r = null;
        CashFlowRow cfr_r_p = null;
        // The year and quarter read from rr are the keys every other list is matched against. The
        // other lists are searched by these values, not by the same index.
        int year = Integer.parseInt(Formatter.formatDateByStyle(rr.getCode(), DateFormat.ROC_Y));
        // Takes only the character at index 1 of the quarter part of the code. A quarter part
        // shorter than two characters throws here.
        int quarter = Integer.parseInt(Formatter.formatDateByStyle(rr.getCode(), DateFormat.Q).substring(1, 2));

        int year_p1 = 0;
        int quarter_p1 = 0;
        int cfr_year = 0;
        int cfr_quarter = 0;
        int cfr_r_year = 0;
        int cfr_r_quarter = 0;
        // 1: figures are used as stored; otherwise the earlier cumulative figures of the year are subtracted
        int sustain_p = quarterOfMonth((rr.getCode() >> 5) & 0x0000000F);

        // Walks back from this list's own offset to find the record whose year and quarter equal
        // rr's. If none matches, cfr stays null and cfr_year and cfr_quarter stay 0, which every
        // later search keyed on them inherits.
        for (int i = dm.getAccIncomeStatementCn().getRecords().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) == year && Integer.parseInt(quarterText) == quarter) {
                cfr = dm.getAccIncomeStatementCn().getRecords().get(i);
                cfr_year = Integer.parseInt(Formatter.formatDateByStyle(cfr.getCode(), DateFormat.ROC_Y));
                cfr_quarter = Integer.parseInt(Formatter.formatDateByStyle(cfr.getCode(), DateFormat.Q).substring(1, 2));
                break;
            }
        }

        // Same match as above, for the row list that supplies getFirst in column 23.
        for (int i = dm.getAccCashFlowStatementCn().getRows().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getAccCashFlowStatementCn().getRows().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getAccCashFlowStatementCn().getRows().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) == year && Integer.parseInt(quarterText) == quarter) {
                cfr_r = dm.getAccCashFlowStatementCn().getRows().get(i);
                cfr_r_year = Integer.parseInt(Formatter.formatDateByStyle(cfr_r.getCode(), DateFormat.ROC_Y));
                cfr_r_quarter = Integer.parseInt(Formatter.formatDateByStyle(cfr_r.getCode(), DateFormat.Q).substring(1, 2));
                break;
            }
        }
        // Finds the balance sheet of the same period. year_p1 and quarter_p1 stay 0 when none is
        // found, so the year-ago search below then looks for year -1.
        for (int i = dm.getBalanceSheetCn().getRecords().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) == year && Integer.parseInt(quarterText) == quarter) {
                bsmr = dm.getBalanceSheetCn().getRecords().get(i);
                year_p1 = Integer.parseInt(Formatter.formatDateByStyle(bsmr.getCode(), DateFormat.ROC_Y));
                quarter_p1 = Integer.parseInt(Formatter.formatDateByStyle(bsmr.getCode(), DateFormat.Q).substring(1, 2));
                break;
            }
        }
        // The first record in the walk is the current one, which fits neither branch. The walk
        // goes on until it meets an older year, which sets 1, or an earlier quarter of the same
        // year, which keeps the starting value. If the list runs out with neither, the starting
        // value is kept.
        for (int i = dm.getKeyRatiosCn().getItems().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getKeyRatiosCn().getItems().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getKeyRatiosCn().getItems().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < year) {
                sustain_p = 1;
                break;
            } else if (tmp.equals(String.valueOf(year)) && Integer.parseInt(quarterText) < quarter) {
                break;
            }
        }
        // There is no break, so when several records match, the one at the lowest index wins.
        for (int i = dm.getKeyRatiosCn().getItems().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getKeyRatiosCn().getItems().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getKeyRatiosCn().getItems().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (tmp.equals(String.valueOf(year - 1)) &&
                    quarterText.equals(String.valueOf(quarter))) {

                rr_p = dm.getKeyRatiosCn().getItems().get(i);
            }
        }
        // Finds the balance sheet of the same quarter one year earlier. It is used for the
        // two-point average in column 10 and the growth in columns 16 to 18. There is no break, so
        // the lowest-index match wins.
        for (int i = dm.getBalanceSheetCn().getRecords().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (tmp.equals(String.valueOf(year_p1 - 1)) &&
                    quarterText.equals(String.valueOf(quarter_p1))) {

                bsmr_p = dm.getBalanceSheetCn().getRecords().get(i);
            }
        }
        for (int i = dm.getBalanceSheetCn().getRecords().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < year_p1) {
                BalanceSheetMonthRow bsmr_earlier = dm.getBalanceSheetCn().getRecords().get(i);
                break;
            } else if (tmp.equals(String.valueOf(year_p1)) && Integer.parseInt(quarterText) < quarter_p1) {
                BalanceSheetMonthRow bsmr_earlier = dm.getBalanceSheetCn().getRecords().get(i);
                break;
            }
        }

        // Finds the record to subtract from cfr so a cumulative figure becomes a single quarter.
        // An earlier quarter of the same year gives that record. Reaching an older year first
        // gives the record at i + 1, the oldest one of cfr's year in the walk. When that is cfr
        // itself, the two are identical and the later code uses cfr's figures unsubtracted. If the
        // list runs out, cfr_p stays null and the subtracting branches show "----".
        for (int i = dm.getAccIncomeStatementCn().getRecords().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < cfr_year) {
                cfr_p = dm.getAccIncomeStatementCn().getRecords().get(i + 1);

                break;
            } else if (tmp.equals(String.valueOf(cfr_year)) && Integer.parseInt(quarterText) < cfr_quarter) {
                cfr_p = dm.getAccIncomeStatementCn().getRecords().get(i);

                break;
            }
        }

        // Same rule as the search for cfr_p, applied to the row list. It yields cfr_r_p.
        for (int i = dm.getAccCashFlowStatementCn().getRows().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getAccCashFlowStatementCn().getRows().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getAccCashFlowStatementCn().getRows().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < cfr_r_year) {
                cfr_r_p = dm.getAccCashFlowStatementCn().getRows().get(i + 1);

                break;
            } else if (tmp.equals(String.valueOf(cfr_r_year)) && Integer.parseInt(quarterText) < cfr_r_quarter) {
                cfr_r_p = dm.getAccCashFlowStatementCn().getRows().get(i);

                break;
            }
        }

        // Same quarter one year earlier, the base for the growth columns 12 to 15. There is no
        // break, so the lowest-index match wins.
        for (int i = dm.getAccIncomeStatementCn().getRecords().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (tmp.equals(String.valueOf(cfr_year - 1)) &&
                    quarterText.equals(String.valueOf(cfr_quarter))) {

                cfr_ly = dm.getAccIncomeStatementCn().getRecords().get(i);
            }
        }

        // Counterpart of the cfr_p search for the year-ago record. It gives cfr_ly_p, which turns
        // cfr_ly into a single-quarter figure. When it equals cfr_ly, the year-ago figure is used
        // as stored.
        for (int i = dm.getAccIncomeStatementCn().getRecords().size() - cur_year - 1; i >= 0; i--) {
            tmp = Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
            String quarterText = Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);

            if (Integer.parseInt(tmp) < cfr_year - 1) {
                cfr_ly_p = dm.getAccIncomeStatementCn().getRecords().get(i + 1);

                break;
            } else if (tmp.equals(String.valueOf(cfr_year - 1)) && Integer.parseInt(quarterText) < cfr_quarter) {
                cfr_ly_p = dm.getAccIncomeStatementCn().getRecords().get(i);

                break;
            }
        }


        // Columns 0, 11, 19, 24, 28 and any index not listed always show "----".
        switch (column) {
            case 0:
                tmp = "----";
                break;
            case 1:
                // With 1, the stored figures are taken as the quarter's own. Otherwise the
                // previous cumulative record of the year is subtracted, unless cfr_p is cfr
                // itself.
                if (sustain_p == 1) {
                    tmp = (cfr == null) ? "----" :
                            Formatter.formatRatioPercent
                                    (Formatter.roundPrice((float) (cfr.getField3() / 1e6)),
                                            Formatter.roundPrice((float) (cfr.getField1() / 1e6)),
                                            true, true);
                } else {
                    if (cfr != null) {
                        if (cfr_p != null) {
                            float value0;
                            float value1;
                            // Identity means no earlier quarter of the year exists in the list, so
                            // nothing is subtracted.
                            if (cfr == cfr_p) {
                                value0 = Formatter.roundPrice((float) (cfr.getField3() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6));
                            } else {
                                // Each side is scaled by 1e6 and rounded before the subtraction,
                                // so the result is the difference of rounded values. For example,
                                // 3.0 minus 1.2 gives 1.8 in the scaled units.
                                value0 = Formatter.roundPrice((float) (cfr.getField3() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField3() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField1() / 1e6));
                            }
                            tmp = Formatter.formatRatioPercent(value0, value1, true, true);
                        } else {
                            tmp = "----";
                        }
                    } else {
                        tmp = "----";
                    }
                }
                break;
            case 2:
                if (sustain_p == 1) {
                    tmp = (cfr == null) ? "----" :
                            Formatter.formatRatioPercent
                                    (Formatter.roundPrice((float) (cfr.getField5() / 1e6)),
                                            Formatter.roundPrice((float) (cfr.getField1() / 1e6)),
                                            true, true);
                } else {
                    if (cfr != null) {
                        if (cfr_p != null) {
                            float value0;
                            float value1;
                            if (cfr == cfr_p) {
                                value0 = Formatter.roundPrice((float) (cfr.getField5() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6));
                            } else {
                                value0 = Formatter.roundPrice((float) (cfr.getField5() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField5() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField1() / 1e6));
                            }

                            tmp = Formatter.formatRatioPercent(value0, value1, true, true);
                        } else {
                            tmp = "----";
                        }
                    } else {
                        tmp = "----";
                    }
                }
                break;
            case 3:
                if (sustain_p == 1) {
                    tmp = (cfr == null) ? "----" :
                            Formatter.formatRatioPercent
                                    (Formatter.roundPrice((float) (cfr.getField8() / 1e6)),
                                            Formatter.roundPrice((float) (cfr.getField1() / 1e6)),
                                            true, true);
                } else {
                    if (cfr != null) {
                        if (cfr_p != null) {
                            float value0;
                            float value1;
                            if (cfr == cfr_p) {
                                value0 = Formatter.roundPrice((float) (cfr.getField8() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6));
                            } else {
                                value0 = Formatter.roundPrice((float) (cfr.getField8() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField8() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField1() / 1e6));
                            }

                            tmp = Formatter.formatRatioPercent(value0, value1, true, true);

                        } else {
                            tmp = "----";
                        }
                    } else {
                        tmp = "----";
                    }
                }
                break;
            case 4:
                if (sustain_p == 1) {
                    tmp = (cfr == null) ? "----" :
                            Formatter.formatRatioPercent
                                    (Formatter.roundPrice((float) (cfr.getField10() / 1e6)),
                                            Formatter.roundPrice((float) (cfr.getField1() / 1e6)),
                                            true, true);
                } else {
                    if (cfr != null) {
                        if (cfr_p != null) {
                            float value0;
                            float value1;
                            if (cfr == cfr_p) {
                                value0 = Formatter.roundPrice((float) (cfr.getField10() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6));
                            } else {
                                value0 = Formatter.roundPrice((float) (cfr.getField10() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField10() / 1e6));
                                value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField1() / 1e6));
                            }

                            tmp = Formatter.formatRatioPercent(value0, value1, true, true);

                        } else {
                            tmp = "----";
                        }
                    } else {
                        tmp = "----";
                    }
                }
                break;
            case 5:
                // NaN EPS from the ratio record is shown as "----" rather than "NaN".
                tmp = (Double.isNaN(rr.getValue4())) ?
                        "----" : String.format("%.2f", rr.getValue4());
                break;
            case 6:
                // Per-share value is revenue divided by share count, both scaled by 1e6 and
                // rounded. It is cut to two decimals toward zero: floor for non-negative results,
                // ceil for negative ones. For example, 12.345 gives 12.34 and -12.345 gives
                // -12.34. A zero share count yields NaN or infinity, which shows as "----". The
                // sign test here uses the raw, unscaled quotient.
                if (sustain_p == 1) {
                    tmp = (cfr == null || bsmr == null) ? "----" :
                            (cfr.getField1() / bsmr.getField13()) >= 0 ? ((!Float.isNaN((float) (Math.floor(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getField13() / 1e6f) * 100) / 100.0))
                                    && !Float.isInfinite((float) (Math.floor(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getField13() / 1e6f) * 100) / 100.0))
                            ) ? (String.format("%.2f",
                                    ((Math.floor(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100.0)))) : "----") :
                                    (!Float.isNaN((float) Math.ceil(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                    ) ? String.format("%.2f",
                                            (((Math.ceil(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getField13() / 1e6f) * 100) / 100.0)))) : "----";
                } else {
                    // Needs cfr_p even though only revenue is per-share here, because the
                    // quarter's revenue is derived by subtraction.
                    if (cfr != null && bsmr != null && cfr_p != null) {
                        float value1;
                        if (cfr == cfr_p) value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6));
                        else {
                            value1 = Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getField1() / 1e6));
                        }
                        // Scaled by 1e6 like the income figure, so the quotient keeps its unit.
                        // For example, revenue 500 and shares 100 give 5.00.
                        float value2 = Formatter.roundPrice((float) bsmr.getField13() / 1e6f);
                        // Truncates toward zero to two decimals. floor(1234.5) / 100 gives 12.34,
                        // and the negative branch uses ceil so -12.345 gives -12.34. A zero value2
                        // yields NaN or infinity and shows "----".
                        tmp = (value1 / value2) >= 0 ? ((!Float.isNaN((float) Math.floor(value1 / value2 * 100) / 100f)
                                && !Float.isInfinite((float) Math.floor(value1 / value2 * 100) / 100f)) ?
                                (String.format("%.2f", (Math.floor(value1 / value2 * 100) / 100.0))) : "----") :
                                (!Float.isNaN((float) Math.ceil(value1 / value2 * 100) / 100f)
                                        && !Float.isInfinite((float) Math.ceil(value1 / value2 * 100) / 100f)) ?
                                        (String.format("%.2f", (Math.ceil(value1 / value2 * 100) / 100.0))) : "----";

                    } else {
                        tmp = ("----");
                    }
                }
                break;
            case 7:
                if (sustain_p == 1) {
                    tmp = (cfr == null || bsmr == null) ? "----" :
                            (cfr.getField5() / bsmr.getField13()) >= 0 ? ((!Float.isNaN((float) (Math.floor(Formatter.roundPrice((float) (cfr.getField5() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getField13() / 1e6f) * 100) / 100.0))
                                    && !Float.isInfinite((float) (Math.floor(Formatter.roundPrice((float) (cfr.getField5() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getField13() / 1e6f) * 100) / 100.0))
                            ) ? (String.format("%.2f",
                                    ((Math.floor(Formatter.roundPrice((float) (cfr.getField5() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100.0)))) : "----") :
                                    (!Float.isNaN((float) Math.ceil(Formatter.roundPrice((float) (cfr.getField5() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice((float) (cfr.getField5() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                    ) ? String.format("%.2f",
                                            (((Math.ceil(Formatter.roundPrice((float) (cfr.getField5() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getField13() / 1e6f) * 100) / 100.0)))) : "----";
                } else {
                    if (cfr != null && bsmr != null && cfr_p != null) {
                        float value1;
                        if (cfr == cfr_p) value1 = Formatter.roundPrice((float) (cfr.getField5() / 1e6));
                        else {
                            value1 = Formatter.roundPrice((float) (cfr.getField5() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getField5() / 1e6));
                        }
                        // Here the division by 1e6 is done in double before the cast, unlike
                        // column 6, which casts first. Rounding can therefore differ in the last
                        // digit.
                        float value2 = Formatter.roundPrice((float) (bsmr.getField13() / 1e6));
                        tmp = (value1 / value2) >= 0 ? ((!Float.isNaN((float) Math.floor(value1 / value2 * 100) / 100f)
                                && !Float.isInfinite((float) Math.floor(value1 / value2 * 100) / 100f)) ?
                                (String.format("%.2f", (Math.floor(value1 / value2 * 100) / 100.0))) : "----") :
                                (!Float.isNaN((float) Math.ceil(value1 / value2 * 100) / 100f)
                                        && !Float.isInfinite((float) Math.ceil(value1 / value2 * 100) / 100f)) ?
                                        (String.format("%.2f", (Math.ceil(value1 / value2 * 100) / 100.0))) : "----";

                    } else {
                        tmp = ("----");
                    }
                }
                break;
            case 8:
                if (sustain_p == 1) {
                    tmp = (cfr == null || bsmr == null) ? "----" :
                            (cfr.getField8() / bsmr.getField13()) >= 0 ? ((!Float.isNaN((float) Math.floor(Formatter.roundPrice((float) (cfr.getField8() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                    && !Float.isInfinite((float) Math.floor(Formatter.roundPrice((float) (cfr.getField8() / 1e6)) / Formatter.roundPrice(
                                    (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                            ) ? (String.format("%.2f",
                                    ((Math.floor(Formatter.roundPrice((float) (cfr.getField8() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100.0)))) : "----") :
                                    (!Float.isNaN((float) Math.ceil(Formatter.roundPrice((float) (cfr.getField8() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice((float) (cfr.getField8() / 1e6)) / Formatter.roundPrice(
                                            (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                    ) ? String.format("%.2f",
                                            (((Math.ceil(Formatter.roundPrice((float) (cfr.getField8() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getField13() / 1e6f) * 100) / 100.0)))) : "----";
                } else {
                    if (cfr != null && bsmr != null && cfr_p != null) {
                        float value1;
                        if (cfr == cfr_p) value1 = Formatter.roundPrice((float) (cfr.getField8() / 1e6));
                        else {
                            value1 = Formatter.roundPrice((float) (cfr.getField8() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getField8() / 1e6));
                        }
                        float value2 = Formatter.roundPrice((float) (bsmr.getField13() / 1e6));
                        tmp = (value1 / value2) >= 0 ? ((!Float.isNaN((float) Math.floor(value1 / value2 * 100) / 100f)
                                && !Float.isInfinite((float) Math.floor(value1 / value2 * 100) / 100f)) ?
                                (String.format("%.2f", (Math.floor(value1 / value2 * 100) / 100.0))) : "----") :
                                (!Float.isNaN((float) Math.ceil(value1 / value2 * 100) / 100f)
                                        && !Float.isInfinite((float) Math.ceil(value1 / value2 * 100) / 100f)) ?
                                        (String.format("%.2f", (Math.ceil(value1 / value2 * 100) / 100.0))) : "----";

                    } else {
                        tmp = ("----");
                    }
                }
                break;

            case 9:
                if (sustain_p == 1) {
                    // Prefers the stored earnings per share. Share-count division is the fallback,
                    // used only when the formatter returns "----" for the stored value.
                    tmp = (cfr == null) ? "----" :
                            !Formatter.formatFloorTwoDecimals
                                    ((float) cfr.getField11()).equals("----") ?
                                    Formatter.formatFloorTwoDecimals
                                            ((float) cfr.getField11()) :
                                    (bsmr == null) ? "----" :
                                            (cfr.getField10() / bsmr.getField13()) >= 0 ? ((!Float.isNaN((float) Math.floor(Formatter.roundPrice((float) (cfr.getField10() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                                    && !Float.isInfinite((float) Math.floor(Formatter.roundPrice((float) (cfr.getField10() / 1e6)) / Formatter.roundPrice(
                                                    (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                            ) ? (String.format("%.2f",
                                                    ((Math.floor(Formatter.roundPrice((float) (cfr.getField10() / 1e6)) / Formatter.roundPrice(
                                                            (float) bsmr.getField13() / 1e6f) * 100) / 100.0)))) : "----") :
                                                    (!Float.isNaN((float) Math.ceil(Formatter.roundPrice((float) (cfr.getField10() / 1e6)) / Formatter.roundPrice(
                                                            (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                                            && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice((float) (cfr.getField10() / 1e6)) / Formatter.roundPrice(
                                                            (float) bsmr.getField13() / 1e6f) * 100) / 100f)
                                                    ) ? String.format("%.2f",
                                                            (((Math.ceil(Formatter.roundPrice((float) (cfr.getField10() / 1e6)) / Formatter.roundPrice(
                                                                    (float) bsmr.getField13() / 1e6f) * 100) / 100.0)))) : "----";
                } else {
                    if (cfr != null && cfr_p != null) {
                        // The quarter's EPS is the difference of two cumulative EPS values. When
                        // cfr_p is cfr, that difference is 0, which is used if the formatter
                        // accepts it.
                        if (!Formatter.formatFloorTwoDecimals
                                ((float) (cfr.getField11() - cfr_p.getField11())).equals("----")) {
                            tmp = Formatter.formatFloorTwoDecimals
                                    ((float) (cfr.getField11() - cfr_p.getField11()));
                        } else if (bsmr == null) {
                            tmp = "----";
                        } else {
                            float value1;
                            if (cfr == cfr_p) value1 = Formatter.roundPrice((float) (cfr.getField10() / 1e6));
                            else {
                                value1 = Formatter.roundPrice((float) (cfr.getField10() / 1e6)) -
                                        Formatter.roundPrice((float) (cfr_p.getField10() / 1e6));
                            }
                            float value2 = Formatter.roundPrice((float) (bsmr.getField13() / 1e6));
                            tmp = (value1 / value2) >= 0 ? ((!Float.isNaN((float) Math.floor(value1 / value2 * 100) / 100f)
                                    && !Float.isInfinite((float) Math.floor(value1 / value2 * 100) / 100f)) ?
                                    (String.format("%.2f", (Math.floor(value1 / value2 * 100) / 100.0))) : "----") :
                                    (!Float.isNaN((float) Math.ceil(value1 / value2 * 100) / 100f)
                                            && !Float.isInfinite((float) Math.ceil(value1 / value2 * 100) / 100f)) ?
                                            (String.format("%.2f", (Math.ceil(value1 / value2 * 100) / 100.0))) : "----";
                        }
                    } else {
                        tmp = ("----");
                    }
                }
                break;

            case 10:
                // Return on average equity: net income over the mean of this quarter's and the
                // year-ago equity. For example, income 10 with equity 90 and 110 gives 10 / 100,
                // which is 10%. Both balance sheets are required.
                tmp = (cfr == null || bsmr == null || bsmr_p == null) ? "----" :
                        (sustain_p == 1) ? Formatter.formatRatioPercent
                                (Formatter.roundPrice((float) (cfr.getField10() / 1e6)),
                                        (Formatter.roundPrice((float) (bsmr.getField16() / 1e6)) +
                                                Formatter.roundPrice((float) (bsmr_p.getField16() / 1e6))) / 2,
                                        true, true) : (cfr_p == null) ? "----" : Formatter.formatRatioPercent
                                ((cfr == cfr_p) ? (Formatter.roundPrice((float) (cfr.getField10() / 1e6))) :
                                                (Formatter.roundPrice((float) (cfr.getField10() / 1e6)) -
                                                        Formatter.roundPrice((float) (cfr_p.getField10() / 1e6))),
                                        (Formatter.roundPrice((float) (bsmr.getField16() / 1e6)) +
                                                Formatter.roundPrice((float) (bsmr_p.getField16() / 1e6))) / 2,
                                        true, true);
                break;


            case 11:
                tmp = "----";
                break;

            case 12:
                if (sustain_p == 1) {
                    // Growth against the same quarter a year earlier, computed as (current - base)
                    // / base. For example, 110 against 100 gives 10%.
                    tmp = (cfr == null || cfr_ly == null) ? "----" :
                            Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                            Formatter.roundPrice((float) (cfr_ly.getField1() / 1e6)),
                                    Formatter.roundPrice((float) (cfr_ly.getField1() / 1e6)), true, true);
                } else if (cfr != null && cfr_ly != null && cfr_p != null && cfr_ly_p != null) {
                    float value0 = (cfr == cfr_p) ? Formatter.roundPrice((float) (cfr.getField1() / 1e6)) :
                            Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getField1() / 1e6));
                    float value1;
                    // Identity means the year-ago quarter had no earlier quarter of its year in
                    // the list, so its stored figure is used unsubtracted.
                    if (cfr_ly == cfr_ly_p) {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getField1() / 1e6));
                    } else {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getField1() / 1e6)) -
                                Formatter.roundPrice((float) (cfr_ly_p.getField1() / 1e6));
                    }
                    tmp = Formatter.formatRatioPercent(value0 - value1, value1, true, true);
                } else {
                    tmp = "----";
                }
                break;

            case 13:
                if (sustain_p == 1) {
                    tmp = (cfr == null || cfr_ly == null) ? "----" :
                            Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getField5() / 1e6)) -
                                            Formatter.roundPrice((float) (cfr_ly.getField5() / 1e6)),
                                    Formatter.roundPrice((float) (cfr_ly.getField5() / 1e6)), true, true);
                } else if (cfr != null && cfr_ly != null && cfr_p != null && cfr_ly_p != null) {
                    float value0 = (cfr == cfr_p) ? Formatter.roundPrice((float) (cfr.getField5() / 1e6)) :
                            Formatter.roundPrice((float) (cfr.getField5() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getField5() / 1e6));
                    float value1;
                    if (cfr_ly == cfr_ly_p) {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getField5() / 1e6));
                    } else {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getField5() / 1e6)) -
                                Formatter.roundPrice((float) (cfr_ly_p.getField5() / 1e6));
                    }
                    tmp = Formatter.formatRatioPercent(value0 - value1, value1, true, true);
                } else {
                    tmp = "----";
                }
                break;

            case 14:
                if (sustain_p == 1) {
                    tmp = (cfr == null || cfr_ly == null) ? "----" :
                            Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getField8() / 1e6)) -
                                            Formatter.roundPrice((float) (cfr_ly.getField8() / 1e6)),
                                    Formatter.roundPrice((float) (cfr_ly.getField8() / 1e6)), true, true);
                } else if (cfr != null && cfr_ly != null && cfr_p != null && cfr_ly_p != null) {
                    float value0 = (cfr == cfr_p) ? Formatter.roundPrice((float) (cfr.getField8() / 1e6)) :
                            Formatter.roundPrice((float) (cfr.getField8() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getField8() / 1e6));
                    float value1;
                    if (cfr_ly == cfr_ly_p) {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getField8() / 1e6));
                    } else {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getField8() / 1e6)) -
                                Formatter.roundPrice((float) (cfr_ly_p.getField8() / 1e6));
                    }
                    tmp = Formatter.formatRatioPercent(value0 - value1, value1, true, true);
                } else {
                    tmp = "----";
                }

                break;

            case 15:
                if (sustain_p == 1) {
                    tmp = (cfr == null || cfr_ly == null) ? "----" :
                            Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getField10() / 1e6)) -
                                            Formatter.roundPrice((float) (cfr_ly.getField10() / 1e6)),
                                    Formatter.roundPrice((float) (cfr_ly.getField10() / 1e6)), true, true);
                } else if (cfr != null && cfr_ly != null && cfr_p != null && cfr_ly_p != null) {
                    float value0 = (cfr == cfr_p) ? Formatter.roundPrice((float) (cfr.getField10() / 1e6)) :
                            Formatter.roundPrice((float) (cfr.getField10() / 1e6)) -
                                    Formatter.roundPrice((float) (cfr_p.getField10() / 1e6));
                    float value1;
                    if (cfr_ly == cfr_ly_p) {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getField10() / 1e6));
                    } else {
                        value1 = Formatter.roundPrice((float) (cfr_ly.getField10() / 1e6)) -
                                Formatter.roundPrice((float) (cfr_ly_p.getField10() / 1e6));
                    }
                    tmp = Formatter.formatRatioPercent(value0 - value1, value1, true, true);
                } else {
                    tmp = "----";
                }
                break;

            case 16:
                // Compares only the two balance sheets, so it does not depend on sustain_p.
                tmp = (bsmr == null || bsmr_p == null) ? "----" :
                        Formatter.formatRatioPercent
                                (Formatter.roundPrice((float) (bsmr.getField3() / 1e6)) -
                                        Formatter.roundPrice((float) (bsmr_p.getField3() / 1e6)),
                                        Formatter.roundPrice((float) (bsmr_p.getField3() / 1e6)), true, true);
                break;

            case 17:
                tmp = (bsmr == null || bsmr_p == null) ? "----" :
                        Formatter.formatRatioPercent
                                (Formatter.roundPrice((float) (bsmr.getField16() / 1e6)) -
                                        Formatter.roundPrice((float) (bsmr_p.getField16() / 1e6)),
                                        Formatter.roundPrice((float) (bsmr_p.getField16() / 1e6)), true, true);
                break;

            case 18:
                tmp = (bsmr == null || bsmr_p == null) ? "----" :
                        Formatter.formatRatioPercent
                                (Formatter.roundPrice((float) (bsmr.getField2() / 1e6)) -
                                        Formatter.roundPrice((float) (bsmr_p.getField2() / 1e6)),
                                        Formatter.roundPrice((float) (bsmr_p.getField2() / 1e6)), true, true);
                break;
            case 19:
                tmp = "----";
                break;

            case 20:
                // The ratio record stores these as fractions. Multiplying by 100 gives percent, so
                // 0.125 shows as 12.5%.
                tmp = Formatter.formatPercent(rr.getValue6() * 100.0, true, true);
                break;
            case 21:
                tmp = Formatter.formatPercent(rr.getValue7() * 100.0, true, true);
                break;
            case 22:
                tmp = Formatter.formatPercent(rr.getValue8() * 100.0, true, true);
                break;

            case 23:
                // A missing balance sheet shows "----" before cfr_r is looked at.
                if (bsmr == null)
                    tmp = "----";
                else if (sustain_p == 1) {
                    if (cfr_r != null)
                        tmp = Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr_r.getFirst() / 1e6)),
                                Formatter.roundPrice((float) (bsmr.getField5() / 1e6)), true, true);
                    else tmp = "----";
                } else if (cfr_r != null)
                    tmp = (cfr_r_p != null && !Double.isNaN(cfr_r_p.getFirst())) ?
                            Formatter.formatRatioPercent
                                    ((cfr_r == cfr_r_p) ?
                                                    (Formatter.roundPrice((float) (cfr_r.getFirst() / 1e6))) :
                                                    (Formatter.roundPrice((float) (cfr_r.getFirst() / 1e6)) -
                                                            Formatter.roundPrice((float) (cfr_r_p.getFirst() / 1e6))),
                                            Formatter.roundPrice((float) (bsmr.getField5() / 1e6)), true, true) :
                            "----";

                else tmp = "----";

                break;
            case 24:
                tmp = "----";
                break;

            case 25:
                // A quarter's revenue times 12 / 3 annualizes three months. For example, 300
                // becomes 1200. The 1 path and the cfr_p path must both keep this factor.
                tmp = (cfr != null) ? (bsmr != null) ? (sustain_p == 1) ?
                        Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getField2() / 1e6)), true, true)
                        : (cfr_p == null) ? "----" :
                        Formatter.formatRatioPercent((cfr == cfr_p) ?
                                        Formatter.roundPrice((float) (cfr.getField1() / 1e6)) * 12 / 3 :
                                        (Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                                Formatter.roundPrice((float) (cfr_p.getField1() / 1e6))) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getField2() / 1e6)), true, true)
                        : "----" : "----";

                break;

            case 26:
                tmp = (cfr != null) ? (bsmr != null) ? (sustain_p == 1) ?
                        Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getField3() / 1e6)), true, true)
                        : (cfr_p == null) ? "----" :
                        Formatter.formatRatioPercent((cfr == cfr_p) ?
                                        Formatter.roundPrice((float) (cfr.getField1() / 1e6)) * 12 / 3 :
                                        (Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                                Formatter.roundPrice((float) (cfr_p.getField1() / 1e6))) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getField3() / 1e6)), true, true)
                        : "----" : "----";

                break;
            case 27:
                tmp = (cfr != null) ? (bsmr != null) ? (sustain_p == 1) ?
                        Formatter.formatRatioPercent(Formatter.roundPrice((float) (cfr.getField1() / 1e6)) * 12 / 3,
                                Formatter.roundPrice((float) (bsmr.getField16() / 1e6)), true, true)
                        : (cfr_p == null) ? "----" :
                        Formatter.formatRatioPercent((cfr == cfr_p) ?
                                        Formatter.roundPrice((float) (cfr.getField1() / 1e6)) * 12 / 3 :
                                        (Formatter.roundPrice((float) (cfr.getField1() / 1e6)) -
                                                Formatter.roundPrice((float) (cfr_p.getField1() / 1e6))) * 12 / 3,
                                Math.abs(Formatter.roundPrice((float) (bsmr.getField16() / 1e6))), true, true)
                        : "----" : "----";

                break;

            case 28:
                tmp = "----";
                break;

            case 29:
                // Unlike the other percent columns, this one passes false as the second formatting
                // flag.
                tmp = Formatter.formatPercent(rr.getValue9() * 100.0, false, true);
                break;

            default:
                tmp = "----";
                break;
        }
        return tmp;
    }
    
    // Builds the text of one indicator (chosen by type) for the period that lies "index" steps
    // back from the latest ratio record; "----" when the needed data is missing.
    private String formatIndicator(int index, int type, DatabaseManager dm) {
		// Every table read at a fixed offset must hold more than index rows, so ratio_index is
		// never negative. index 0 means the latest ratio record, and 1 means the one before it.
		// The CashFlowRow table is not checked here; if it is shorter, its loops start below zero
		// and never run.
		if(
			dm.getKeyRatiosCn().getItems().size() > index &&
			dm.getBalanceSheetCn().getRecords().size() > index &&
			dm.getAccIncomeStatementCn().getRecords().size() > index
		) {
    	
	    	// Counts back from the end of the ratio table. For example, with 8 rows and index 1,
	    	// this gives 6.
	    	int ratio_index = dm.getKeyRatiosCn().getItems().size() - 1 - index;
	    	
	    	RatioRecord3 obj_ratio = dm.getKeyRatiosCn().getItems().get(ratio_index);
	    	
	    	RatioRecord3 obj_ratio2 = null;
	    	
	    	BalanceSheetMonthRow obj_balance = null;
	    	
	    	BalanceSheetMonthRow obj_balance2 = null;
	    	
	    	CashFlowRecord obj_cash = null;
	    	
	    	CashFlowRow obj_cash3 = null;
	    	
			int ratio_code = obj_ratio.getCode();
			// Year and quarter of the ratio record are the key that every other table is matched
			// on. substring(1, 2) keeps only the second character of the Q text, so the quarter is
			// a single digit.
			int this_ratio_year = Integer.parseInt(Formatter.formatDateByStyle(ratio_code, DateFormat.ROC_Y)),
				this_ratio_quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio_code, DateFormat.Q).substring(1, 2)),
				this_cash_year = 0, this_cash_quarter = 0;
			// Scans backwards from the same offset in this table and stops at the first row whose
			// year and quarter equal the ratio record's. The result is the latest matching row at
			// or before the offset. If nothing matches, obj_cash stays null and the year and
			// quarter stay 0.
			for(int i = dm.getAccIncomeStatementCn().getRecords().size() - 1 - index; i >= 0; i--) {
				int cash_code = dm.getAccIncomeStatementCn().getRecords().get(i).getCode();
				String cash_year = Formatter.formatDateByStyle(cash_code, DateFormat.ROC_Y);
				String cash_quarter = Formatter.formatDateByStyle(cash_code, DateFormat.Q).substring(1, 2);
				if(
					Integer.parseInt(cash_year) == this_ratio_year &&
					Integer.parseInt(cash_quarter) == this_ratio_quarter
				) {
					obj_cash = dm.getAccIncomeStatementCn().getRecords().get(i);
					this_cash_year = Integer.parseInt(
						Formatter.formatDateByStyle(obj_cash.getCode(), DateFormat.ROC_Y));
					this_cash_quarter = Integer.parseInt(
						Formatter.formatDateByStyle(obj_cash.getCode(), DateFormat.Q).substring(1, 2));
					break;
				}
			}
			
			int this_balance3_year = 0, this_balance3_quarter = 0;
			
			// Uses the same backward search as the cash-flow record, on the balance sheet table.
			// Its year and quarter become the key for the year-ago balance row below.
			for(int i = dm.getBalanceSheetCn().getRecords().size() - 1 - index; i >= 0; i--) {
				int balance_code = dm.getBalanceSheetCn().getRecords().get(i).getCode();
				String balance_year = Formatter.formatDateByStyle(balance_code, DateFormat.ROC_Y);
				String balance_quarter = Formatter.formatDateByStyle(balance_code, DateFormat.Q).substring(1, 2);
				if(
					Integer.parseInt(balance_year) == this_ratio_year &&
					Integer.parseInt(balance_quarter) == this_ratio_quarter
				) {
					obj_balance = dm.getBalanceSheetCn().getRecords().get(i);
					this_balance3_year = Integer.parseInt(
						Formatter.formatDateByStyle(obj_balance.getCode(), DateFormat.ROC_Y));
					this_balance3_quarter = Integer.parseInt(
						Formatter.formatDateByStyle(obj_balance.getCode(), DateFormat.Q).substring(1, 2));
					break;
				}
			}
			
			int this_cash3_year = 0, this_cash3_quarter = 0;
			
			// Uses the same backward search on the CashFlowRow table. obj_cash3 is only needed by
			// case 23.
			for(int i = dm.getAccCashFlowStatementCn().getRows().size() - 1 - index; i >= 0; i--) {
				int cash_code = dm.getAccCashFlowStatementCn().getRows().get(i).getCode();
				String cash_year = Formatter.formatDateByStyle(cash_code, DateFormat.ROC_Y);
				String cash_quarter = Formatter.formatDateByStyle(cash_code, DateFormat.Q).substring(1, 2);
				if(
					Integer.parseInt(cash_year) == this_ratio_year &&
					Integer.parseInt(cash_quarter) == this_ratio_quarter
				) {
					obj_cash3 = dm.getAccCashFlowStatementCn().getRows().get(i);
					this_cash3_year = Integer.parseInt(Formatter.formatDateByStyle(obj_cash3.getCode(), DateFormat.ROC_Y));
					this_cash3_quarter = 
						Integer.parseInt(Formatter.formatDateByStyle(obj_cash3.getCode(), DateFormat.Q).substring(
							1, 2));
					break;
				}
			}
			
			String ratio2_year = null, ratio2_quarter = null;
			// Looks for the row one year earlier in the same quarter. The loop does not break, so
			// a later match overwrites an earlier one and the row with the smallest index wins. A
			// row that does not match keeps the previous result, so the value stays null when
			// nothing matches.
			for(int i = dm.getKeyRatiosCn().getItems().size() - 1 - index; i >= 0; i--) {
				ratio2_year = Formatter.formatDateByStyle(dm.getKeyRatiosCn().getItems().get(i).getCode(), DateFormat.ROC_Y);
				ratio2_quarter = 
					Formatter.formatDateByStyle(dm.getKeyRatiosCn().getItems().get(i).getCode(), DateFormat.Q).substring(
						1, 2);
				// The comparison is on the strings from formatDate against the decimal text of the
				// year.
				obj_ratio2 = ratio2_year.equals(String.valueOf(this_ratio_year - 1)) &&
					ratio2_quarter.equals(String.valueOf(this_ratio_quarter)) ?
						dm.getKeyRatiosCn().getItems().get(i) : obj_ratio2;
			}
			
			String balance2_year = null, balance2_quarter = null;
			// The year-ago key here is the matched balance row's year and quarter, not the ratio
			// record's. When obj_balance is null, that key is year -1 and quarter 0.
			for(int i = dm.getBalanceSheetCn().getRecords().size() - 1 - index; i >= 0; i--) {
				balance2_year = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
				balance2_quarter = 
					Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.Q).substring(
						1, 2);
				obj_balance2 = 
					balance2_year.equals(String.valueOf(this_balance3_year - 1)) &&
					balance2_quarter.equals(String.valueOf(this_balance3_quarter)) ?
						dm.getBalanceSheetCn().getRecords().get(i) : obj_balance2;
			}
			
			for(int i = dm.getBalanceSheetCn().getRecords().size() - 1 - index; i >= 0; i--) {
				String balance3_year2 = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
				String balance3_quarter2 = Formatter.formatDateByStyle(dm.getBalanceSheetCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);
				if(balance3_year2.equals(String.valueOf(this_balance3_year - 1))) {
					BalanceSheetMonthRow obj_balance3 = dm.getBalanceSheetCn().getRecords().get(i);
					break;
				}
			}
			
			String cash32_year = null, cash32_quarter = null;
			CashFlowRecord obj_cash2 = null;
			// Finds the year-ago cash-flow record for the growth cases 12 to 15. It is keyed on
			// obj_cash's own year and quarter.
			for(int i = dm.getAccIncomeStatementCn().getRecords().size() - 1 - index; i >= 0; i--) {
				cash32_year = 
					Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.ROC_Y);
				cash32_quarter = 
					Formatter.formatDateByStyle(dm.getAccIncomeStatementCn().getRecords().get(i).getCode(), DateFormat.Q).substring(1, 2);
				obj_cash2 = cash32_year.equals(String.valueOf(this_cash_year - 1)) &&
					cash32_quarter.equals(String.valueOf(this_cash_quarter)) ?
						dm.getAccIncomeStatementCn().getRecords().get(i) : obj_cash2;
			}
			
			String cash32_year3 = null, cash32_quarter3 = null;
			CashFlowRow obj_cash32 = null;
			// Finds the year-ago CashFlowRow, keyed on obj_cash3. The lookup uses the same
			// last-match-wins rule as above.
			for(int i = dm.getAccCashFlowStatementCn().getRows().size() - 1 - index; i >= 0; i--) {
				cash32_year3 = Formatter.formatDateByStyle(dm.getAccCashFlowStatementCn().getRows().get(i).getCode(), DateFormat.ROC_Y);
				cash32_quarter3 = 
					Formatter.formatDateByStyle(dm.getAccCashFlowStatementCn().getRows().get(i).getCode(), DateFormat.Q).substring(
						1, 2);
				obj_cash32 = 
					cash32_year3.equals(String.valueOf(this_cash3_year - 1)) &&
					cash32_quarter3.equals(String.valueOf(this_cash3_quarter)) ?
						dm.getAccCashFlowStatementCn().getRows().get(i) : obj_cash32;
			}
			
			// period length packed into bits 5-8 of the code; used below to annualize values
			int period = (obj_ratio.getCode() >> 5) & 0x0f;
		    
		    // Cases 0, 11, 19, 24 and 28, plus any unknown type, always return "----".
		    switch(type) {
		    case 0:
		    	return "----";
		    case 1:
		    	// Ratio fields are stored as fractions and shown as percentages. For example,
		    	// 0.125 is shown as 12.5.
		    	return Formatter.formatPercent(obj_ratio.getValue1() * 100.0, true, true);
		    case 2:
		    	return Formatter.formatPercent(obj_ratio.getValue2() * 100.0, true, true);
		    case 3:
		    	if(obj_cash == null)
		    		return "----";
		    	// Amounts are scaled to millions before normalize. The same scaling is applied to
		    	// numerator and denominator, so the ratio is unchanged.
		    	return Formatter.formatRatioPercent(
					Formatter.roundPrice((float)(obj_cash.getField8() / 1000000.0)),
					Formatter.roundPrice((float)(obj_cash.getField1() / 1000000.0)), true, true
				);
		    case 4:
		    	return Formatter.formatPercent(obj_ratio.getValue3() * 100.0, true, true);
		    case 5:
		    	// A NaN P/E is shown as "----" rather than "NaN".
		    	return Double.isNaN(obj_ratio.getValue4()) ? "----" : String.format("%.2f",
		    		obj_ratio.getValue4());
		    case 6:
		    	if(
					obj_cash == null ||
					obj_balance == null
		    	)
		    		return "----";
		    	
		    	// This value only decides between "----" and a number; the expression is evaluated
		    	// again for the output. Only NaN is caught here, so a zero share count can print
		    	// "Infinity". Math.floor on the value times 100 cuts it to two decimals. For
		    	// example, 12.349 becomes 12.34.
		    	float value_to_check = 
		    		(float)(Math.floor((Formatter.roundPrice((float)(obj_cash.getField1() / 1000000.0)) /
		        		Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0);
		        return (Float.isNaN(value_to_check)) ? "----" : String.format("%.2f", 
		        	Math.floor((Formatter.roundPrice((float)(obj_cash.getField1() / 1000000.0)) /
		        		Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0);
		    case 7:
		    	if(
					obj_cash == null ||
					obj_balance == null
		    	)
		    		return "----";
		    	// Floor is used when the quotient is non-negative and ceil when it is negative, so
		    	// both cut toward zero. For example, 1.239 gives 1.23 and -1.239 gives -1.23. The
		    	// sign test uses the unscaled division of the raw getters.
		    	value_to_check = (obj_cash.getField5() / obj_balance.getField13()) >= 0 ?
		        	(float)Math.floor((Formatter.roundPrice((float)(obj_cash.getField5() / 1000000.0)) /
		        		Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0f :
		        	(float)Math.ceil((Formatter.roundPrice((float)(obj_cash.getField5() / 1000000.0)) /
		        		Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0f;
		    	// NaN and infinity both give "----". The printed value recomputes the same
		    	// truncation in double precision.
		    	return (Float.isNaN(value_to_check) || Float.isInfinite(value_to_check)) ? "----" :
		    		String.format("%.2f", (obj_cash.getField5() / obj_balance.getField13()) >= 0 ?
		    			Math.floor((Formatter.roundPrice((float)(obj_cash.getField5() / 1000000.0)) /
		        		Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0 :
		    			Math.ceil((Formatter.roundPrice((float)(obj_cash.getField5() / 1000000.0)) /
		    			Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0
		    		);
		    case 8:
		    	if(
		    		obj_cash == null ||
					obj_balance == null
		    	)
		    		return "----";
		    	value_to_check = (obj_cash.getField8() / obj_balance.getField13()) >= 0 ?
	        		(float)Math.floor((Formatter.roundPrice((float)(obj_cash.getField8() / 1000000.0)) /
	        				Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0f :
	        		(float)Math.ceil((Formatter.roundPrice((float)(obj_cash.getField8() / 1000000.0)) /
	        			Formatter.roundPrice(
	        				(float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0f;
				return (Float.isNaN(value_to_check) || Float.isInfinite(value_to_check)) ?
					"----" : String.format("%.2f", (obj_cash.getField8() / obj_balance.getField13()) >= 0 ?
		    			Math.floor((Formatter.roundPrice((float)(obj_cash.getField8() / 1000000.0)) /
		    			Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0 :
		    			Math.ceil((Formatter.roundPrice((float)(obj_cash.getField8() / 1000000.0)) /
		    				Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0
		    		);
		    case 9:
		    	if(obj_cash == null)
		    		return "----";
		    	// The stored EPS wins whenever formatNumber accepts it. Otherwise EPS is derived
		    	// from net income over share count, which needs the balance row.
		    	value_to_check = (float) obj_cash.getField11();
		    	if(
		    		!(Formatter.formatFloorTwoDecimals(value_to_check).equals("----"))
		    	)
		    		return Formatter.formatFloorTwoDecimals(value_to_check);
		    	if(obj_balance == null)
		    		return "----";
				// Uses the same cut toward zero to two decimals as cases 7 and 8. NaN or infinity
				// gives "----".
				return (obj_cash.getField10() / obj_balance.getField13() >= 0) ? (
					(Float.isNaN((float)Math.floor((Formatter.roundPrice((float)(obj_cash.getField10() / 1000000.0))/
						Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0f) ||
						Float.isInfinite((float)Math.floor((Formatter.roundPrice((float)(obj_cash.getField10() / 1000000.0))/
							Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0f)) ? 
								"----" : String.format("%.2f", Math.floor((
									Formatter.roundPrice((float)(obj_cash.getField10() / 1000000.0))/
									Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f)) * 100) / 100.0
							)
				) : (
					(Float.isNaN((float)Math.ceil((Formatter.roundPrice((float)(obj_cash.getField10() / 1000000.0))/
						Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100)) / 100.0f)||
						Float.isInfinite((float)Math.ceil((Formatter.roundPrice((float)(obj_cash.getField10() / 1000000.0))/
							Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f) * 100))/100.0f)) ?
								"----" : String.format("%.2f", Math.ceil((
									Formatter.roundPrice((float)(obj_cash.getField10() / 1000000.0))/
									Formatter.roundPrice((float)obj_balance.getField13() / 1000000.0f)) * 100) / 100.0
							)
				);
		    case 10:
		    	if(
		    		obj_cash == null ||
					obj_balance == null ||
					obj_balance2 == null
		    	)
		    		return "----";
		    	// Net income over the average of this period's and the year-ago total assets. For
		    	// example, assets of 100 and 120 give a denominator of 110.
		    	return Formatter.formatRatioPercent(Formatter.roundPrice((float)(obj_cash.getField10() / 1000000.0)),
					(Formatter.roundPrice((float)(obj_balance.getField5() / 1000000.0)) +
		    			Formatter.roundPrice((float)(obj_balance2.getField5()/1000000.0)))/2.0f, true, true);
		    case 11:
		    	return "----";
		    case 12:
		    	if(
		    		obj_cash == null ||
		    		obj_cash2 == null
		    	)
		    		return "----";
		    	// Year-over-year growth is (now - then) / |then|. Dividing by the absolute value
		    	// keeps the sign tied to the direction of change even when the year-ago figure is
		    	// negative. For example, -50 to -25 gives +0.5.
		    	return Formatter.formatRatioPercent(Formatter.roundPrice((float)(obj_cash.getField1() / 1000000.0)) -
						Formatter.roundPrice((float)(obj_cash2.getField1() / 1000000.0)), Math.abs(
	                			Formatter.roundPrice((float)(obj_cash2.getField1()/1000000.0))),
	                	true, true
	                );
		    case 13:
		    	if(
		    		obj_cash == null ||
		    		obj_cash2 == null
		    	)
		    		return "----";
		    	return Formatter.formatRatioPercent(Formatter.roundPrice((float)(obj_cash.getField5() / 1000000.0)) -
						Formatter.roundPrice((float)(obj_cash2.getField5() / 1000000.0)), Math.abs(
		            	Formatter.roundPrice((float)(obj_cash2.getField5()/1000000.0))),
		            	true, true
		            );
		    case 14:
		    	if(
		    		obj_cash == null ||
		    		obj_cash2 == null
		    	)
		    		return "----";
		    	return Formatter.formatRatioPercent(Formatter.roundPrice((float)(obj_cash.getField8() / 1000000.0)) -
						Formatter.roundPrice((float)(obj_cash2.getField8() / 1000000.0)), Math.abs(
	            		Formatter.roundPrice((float)(obj_cash2.getField8()/1000000.0))),
	                	true, true
	                );
		    case 15:
		    	if(
		    		obj_cash == null ||
		    		obj_cash2 == null
		    	)
		    		return "----";
		        return Formatter.formatRatioPercent(Formatter.roundPrice((float)(obj_cash.getField10() / 1000000.0)) -
		    			Formatter.roundPrice((float)(obj_cash2.getField10() / 1000000.0)), Math.abs(
		            	Formatter.roundPrice((float)(obj_cash2.getField10()/1000000.0))),
		            	true, true
		            );
		    case 16:
		    	// Inventory growth uses the same formula, which needs both the current and the
		    	// year-ago balance rows.
		    	return (obj_balance == null || obj_balance2 == null) ? "----" :
		    		Formatter.formatRatioPercent(Formatter.roundPrice((float)(obj_balance.getField3() / 1000000.0)) -
		    			Formatter.roundPrice((float)(obj_balance2.getField3() / 1000000.0)), Math.abs(
		            	Formatter.roundPrice((float)(obj_balance2.getField3()/1000000.0))),
		            	true, true
		            );
		    case 17:
		    	// Growth of the product of P/E and share count, against the year-ago ratio and
		    	// balance rows, shown as a percentage.
		    	return (obj_balance == null ||
						obj_balance2 == null ||
						obj_ratio2 == null) ? "----" :
							Formatter.formatPercent(
							((obj_ratio.getValue4() *
							Formatter.roundPrice((float) obj_balance.getField13()/1000000.0f)) -
									(obj_ratio2.getValue4() *
									Formatter.roundPrice((float) obj_balance2.getField13() / 1000000.0f)))/(obj_ratio2.getValue4() *
											Formatter.roundPrice((float) obj_balance2.getField13() / 1000000.0f)) * 100
							, true, true);
			case 18:
				// Unlike cases 12 to 16, this divides by the signed year-ago receivables, so a
				// negative base flips the sign.
				return (obj_balance == null || obj_balance2 == null) ? "----" :
		    		Formatter.formatRatioPercent(Formatter.roundPrice((float)(obj_balance.getField2() / 1000000.0)) - 
		            		Formatter.roundPrice((float)(obj_balance2.getField2() / 1000000.0)), 
		                	Formatter.roundPrice((float)(obj_balance2.getField2()/1000000.0)),
		                	true, true
		            );
			case 19:
		        return "----";
		    case 20:
		    	return Formatter.formatPercent(obj_ratio.getValue6() * 100.0, true, true);
		    case 21:
		    	return Formatter.formatPercent(obj_ratio.getValue7() * 100.0, true, true);
		    case 22:
		    	return Formatter.formatPercent(obj_ratio.getValue8() * 100.0, true, true);
		    case 23:
		    	// The CashFlowRow amount is divided by the balance sheet liabilities of the
		    	// matched quarter.
		    	return (obj_cash3 == null || obj_balance == null) ? "----" :
		    		Formatter.formatRatioPercent(
		            		Formatter.roundPrice((float)(obj_cash3.getFirst() / 1000000.0)),
		                	Formatter.roundPrice((float)(obj_balance.getField5() / 1000000.0)),true, true
		            );
		    case 24:
		    	return "----";
		    case 25:
		    	// Annualized revenue over receivables. A period of 0 divides a float by zero,
		    	// which gives infinity or NaN rather than throwing.
		    	return (obj_cash == null || obj_balance == null) ? "----" : 
		    		Formatter.formatRatioPercent(
		                	Formatter.roundPrice((float)(obj_cash.getField1() / 1000000.0)) * 12 / period,
		                	Formatter.roundPrice((float)(obj_balance.getField2() / 1000000.0)),true, true
		    		);
		    case 26:
		    	// Annualized revenue over inventory, under the same period rule as case 25.
		    	return (obj_cash == null || obj_balance == null) ? "----" : 
		    		Formatter.formatRatioPercent(
		    				Formatter.roundPrice((float)(obj_cash.getField1() / 1000000.0)) * 12 / period,
		    				Formatter.roundPrice((float)(obj_balance.getField3() / 1000000.0)),true, true
		            );
		    case 27:
		    	// Annualized revenue over the product of P/E and share count, in millions.
		    	return (obj_cash == null || obj_balance == null) ? "----" : Formatter.formatRatioPercent(
		    			Formatter.roundPrice((float)(obj_cash.getField1() / 1000000.0)) * 12 / period,
		            		(float)(obj_ratio.getValue4() * 
		            			Formatter.roundPrice((float) obj_balance.getField13() / 1000000.0f)
		            		),
		                	true, true
		    		);
		    case 28:
		    	return "----";
		    case 29: 
		    	// Unlike the other percentage rows, the second flag passed to formatValue is false
		    	// here.
		    	return Formatter.formatPercent(obj_ratio.getValue9() * 100.0, false, true);
		    default:
		    	return "----";
		    }
		}
		else
			return "----";
	}

    /*
     * Fills the period labels of the latest reports (at most eight),
     * newest first, for the chosen statement type.
     */
    void loadPeriodLabels(StatementType statementType, DatabaseManager dbMgr)
    {
		// Cleared first so a repeated call replaces the labels rather than appending to the
		// previous set. An unmatched type or an empty list leaves it empty.
		pendingItems.clear();
		int count = 0;
		// Cap on the number of period columns shown. Both loop branches depend on it, so change it
		// here only.
		int max_count = 8;

		switch(statementType) {
		case Income_Statement:
		case ACC_Income_Statement:
			// The US list is used only for the quarterly Income_Statement.
			// Income_Statement_By_Month in the US region takes its count from the standard list,
			// while the label loop still reads by region.
			if (Quadetec.isUsRegion() && statementType == StatementType.Income_Statement) {
				count = dbMgr.getIncomeStatementUs().getRecords().size();
    		} else if (Quadetec.isChinaRegion()) {
    			count = dbMgr.getAccIncomeStatementCn().getRecords().size();
    		} else {
    			count = dbMgr.getAccIncomeStatement().getRecords().size();
    		}

			// With no reports nothing is added and the cleared list stays empty.
			if(count!=0)
			{
				if (count>=max_count) {
					// Walks back from the last index, so labels come out newest first, assuming
					// the list holds oldest first. With count 10 this visits indices 9 down to 2,
					// which is exactly eight labels.
					for (int i = count - 1; i >= count - max_count;  --i) {
						// The region is checked again per item, and the list read here must be the
						// one counted above. An index beyond the list it reads throws
						// IndexOutOfBoundsException.
						if (Quadetec.isUsRegion()) {
    						// Each region stores a different record class, so the casts must match
    						// the DAO for that region. A mismatched element throws
    						// ClassCastException.
    						pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getIncomeStatementUs().getRecords().get(i).getCode(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
                                    dbMgr.getAccIncomeStatementCn().getRecords().get(i).getCode(),
									DateFormat.Y_M));
						} else {
    						pendingItems.add(Formatter.formatDateByStyle(
                                    dbMgr.getAccIncomeStatement().getRecords().get(i).getCode(),
									DateFormat.ROC_Y_Q));
						}
					}
				} else {
					// Fewer than eight reports, so every one is labelled, still from the last
					// index down to 0.
					for (int i = count - 1; i >= 0; --i) {
						if (Quadetec.isUsRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getIncomeStatementUs().getRecords().get(i).getCode(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
                                    dbMgr.getAccIncomeStatementCn().getRecords().get(i).getCode(),
									DateFormat.Y_M));
						} else {
							pendingItems.add(Formatter.formatDateByStyle(
                                    dbMgr.getAccIncomeStatement().getRecords().get(i).getCode(),
									DateFormat.ROC_Y_Q));
						}
					}
				}
			}
			break;
		// Simple statements ignore the region. Both the quarterly and monthly types use the same
		// list and the ROC year-quarter style.
		case Combine_Income_Statement:
		case ACC_Combine_Income_Statement:
			count = dbMgr.getAccCombineIncomeStatement().getRecords().size();
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								dbMgr.getAccCombineIncomeStatement().getRecords().get(i).getCode(),
								DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								dbMgr.getAccCombineIncomeStatement().getRecords().get(i).getCode(),
								DateFormat.ROC_Y_Q));
					}
				}
			}
			break;
		case CashFlows:
		case ACC_CashFlows:
			// As with income, only the quarterly CashFlows type takes the US list.
			// CashFlows_By_Month in the US region is counted from the standard list.
			if (Quadetec.isUsRegion() && statementType == StatementType.CashFlows) {
				count = dbMgr.getCashFlowStatementUs().getItems().size();
    		} else if (Quadetec.isChinaRegion()) {
    			count = dbMgr.getAccCashFlowStatementCn().getRows().size();
    		} else {
    			count = dbMgr.getAccCashFlowStatement().getRows().size();
    		}

			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						if (Quadetec.isUsRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getCashFlowStatementUs().getItems().get(i).getCode(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getAccCashFlowStatementCn().getRows().get(i).getCode(),
									DateFormat.Y_M));
						} else {
    						pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getAccCashFlowStatement().getRows().get(i).getCode(),
    								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						if (Quadetec.isUsRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getCashFlowStatementUs().getItems().get(i).getCode(),
									DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getAccCashFlowStatementCn().getRows().get(i).getCode(),
									DateFormat.Y_M));
						} else {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getAccCashFlowStatement().getRows().get(i).getCode(),
									DateFormat.ROC_Y_Q));
						}
					}
				}
			}
			break;
		case Balance_Sheet:
			// Here China is tested before the US when counting, but the loop tests the US first.
			// Both orders pick the same list only while a build reports at most one region.
			if (Quadetec.isChinaRegion()) {
    			count = dbMgr.getBalanceSheetCn().getRecords().size();
    		} else if (Quadetec.isUsRegion()) {
    			count = dbMgr.getBalanceSheetUs().getRecords().size();
    		} else {
    			count = dbMgr.getBalanceSheet().getRecords().size();
    		}

			// Debug output of the balance sheet count only; it has no effect on the labels.
			Log.d("ss", "count = " + count);
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						if (Quadetec.isUsRegion()) {
    						pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getBalanceSheetUs().getRecords().get(i).getCode(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getBalanceSheetCn().getRecords().get(i).getCode(),
									DateFormat.Y_M));
    					} else {
    						pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getBalanceSheet().getRecords().get(i).getCode(),
    								DateFormat.ROC_Y_Q));
    					}
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						if (Quadetec.isUsRegion()) {
    						pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getBalanceSheetUs().getRecords().get(i).getCode(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getBalanceSheetCn().getRecords().get(i).getCode(),
									DateFormat.Y_M));
    					} else {
    						pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getBalanceSheet().getRecords().get(i).getCode(),
    								DateFormat.ROC_Y_Q));
    					}
					}
				}
			}
			break;
		// Balance_Sheet_2 has no monthly variant and no regional lists. It always uses ROC
		// year-quarter labels.
		case Combine_Balance_Sheet:
			count = dbMgr.getCombineBalanceSheet().getItems().size();
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								dbMgr.getCombineBalanceSheet().getItems().get(i).getCode(),
								DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								dbMgr.getCombineBalanceSheet().getItems().get(i).getCode(),
								DateFormat.ROC_Y_Q));
					}
				}
			}
			break;
		case Key_Ratios:
		case ACC_Key_Ratios:
			// US and China key ratios use different record classes, FundamentalEntry and
			// RatioRecord3. The Key_Ratios_By_Month type follows the same regional choice as the
			// quarterly one.
			if (Quadetec.isChinaRegion()) {
    			count = dbMgr.getKeyRatiosCn().getItems().size();
    		} else if (Quadetec.isUsRegion()) {
    			count = dbMgr.getKeyRatiosUs().getItems().size();
    		} else {
    			count = dbMgr.getKeyRatios().getItems().size();
    		}
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						if (Quadetec.isUsRegion()) {
    						pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getKeyRatiosUs().getItems().get(i).getCode(),
    								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getKeyRatiosCn().getItems().get(i).getCode(),
									DateFormat.Y_M));
						} else {
    						pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getKeyRatios().getItems().get(i).getCode(),
    								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						if (Quadetec.isUsRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getKeyRatiosUs().getItems().get(i).getCode(),
									DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getKeyRatiosCn().getItems().get(i).getCode(),
									DateFormat.Y_M));
						} else {
							pendingItems.add(Formatter.formatDateByStyle(
									dbMgr.getKeyRatios().getItems().get(i).getCode(),
									DateFormat.ROC_Y_Q));
						}
					}
				}
			}
			break;
		// The monthly type shares the quarterly list here, so both label the same periods.
		case Combine_Key_Ratios:
		case ACC_Combine_Key_Ratios:
			count = dbMgr.getCombineKeyRatios().getItems().size();
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								dbMgr.getCombineKeyRatios().getItems().get(i).getCode(),
								DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								dbMgr.getCombineKeyRatios().getItems().get(i).getCode(),
								DateFormat.ROC_Y_Q));
					}
				}
			}
			break;
		// Estimates have no regional split and always format as ROC year-quarter.
		case Combine_CashFlows:
		case ACC_Combine_CashFlows:
			count = dbMgr.getAccCombineCashFlowStatement().getRows().size();
			if(count!=0)
			{
				if (count>=max_count) {
					for (int i = count - 1; i >= count - max_count;  --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								dbMgr.getAccCombineCashFlowStatement().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = count - 1; i >= 0; --i) {
						pendingItems.add(Formatter.formatDateByStyle(
								dbMgr.getAccCombineCashFlowStatement().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
					}
				}
			}
			break;
		// Statement types without a case produce no labels.
		default:
			break;
		}
    }

	/**
	 * Holds up to four child panels, one per statement group: 0 balance sheet, 1 income statement, 2
	 * cash flows, 3 key ratios. The selectQuarter methods rely on this order.
	 */

	/**
	 * Static, so every panel instance shares one stock. setType reads it whenever position is not
	 * 2, so it must be set before then.
	 */
	
	/**
	 * Holds formatted period labels for this panel. selectQuarter2 reads it through the child
	 * panels, and an index into it is the quarter position.
	 */

	// Fills the period labels newest first, at most eight of them.
	void fillPeriodItems(StatementType cpanelType,
			DatabaseManager dbman) {
		// The list is reused on every call. Without clearing it, labels from the previous stock or
		// type would pile up ahead of the new ones.
		periodItems.clear();
		switch (cpanelType) {
			case CashFlows:
			case ACC_CashFlows: {
				int counter;	
				// The US row set is used for the count only for the plain CashFlows type.
				// ACC_CashFlows in the US takes its count from the quarterly rows.
				if (Quadetec.isUsRegion() && cpanelType == StatementType.CashFlows) {
					counter  = dbman.getCashFlowStatementUs().getItems().size();
				} else if (Quadetec.isChinaRegion()) {
					counter  = dbman.getAccCashFlowStatementCn().getRows().size();
				} else {
					counter  = dbman.getAccCashFlowStatement().getRows().size();
				}
				// An empty row set leaves periodItems empty. The selectQuarter methods then show a
				// blank button label.
				if (counter!=0)
				if (counter >= 8) {
					// Takes the last eight rows, walking backwards. With 11 rows this reads
					// indices 10 down to 3.
					for (int i = counter-1; i >= counter-8; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowStatementUs().getItems().get(i).getCode(),
								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccCashFlowStatementCn().getRows().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccCashFlowStatement().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					// With fewer than eight rows, every row is used. With 5 rows this reads
					// indices 4 down to 0.
					for (int i = counter-1; i >= 0; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getCashFlowStatementUs().getItems().get(i).getCode(),
								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccCashFlowStatementCn().getRows().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccCashFlowStatement().getRows().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				}
			} break;
			// The count's data source depends on region. China is checked before US here, while
			// the loop checks US first.
			case Key_Ratios:
			case ACC_Key_Ratios: {
				int counter;
				if (Quadetec.isChinaRegion()) {
					counter = dbman.getKeyRatiosCn().getItems().size();
				} else if (Quadetec.isUsRegion()) {
					counter = dbman.getKeyRatiosUs().getItems().size();
				} else {
					counter = dbman.getKeyRatios().getItems().size();
				}
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getKeyRatiosUs().getItems().get(i).getCode(),
								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getKeyRatiosCn().getItems().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getKeyRatios().getItems().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getKeyRatiosUs().getItems().get(i).getCode(),
								DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getKeyRatiosCn().getItems().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getKeyRatios().getItems().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				}
			} break;
			case Combine_Key_Ratios:
			case ACC_Combine_Key_Ratios: {
				// Combined statements use one data source and the ROC year-quarter format,
				// whatever the region.
				int counter = dbman.getCombineKeyRatios().getItems().size();
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getCombineKeyRatios().getItems().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getCombineKeyRatios().getItems().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				}
			} break;
			case Income_Statement:
			case ACC_Income_Statement: {
				int counter;
				// The US income rows are used for the count only for plain Income_Statement. In
				// China, the count comes from the monthly cash-flow rows, and the loop reads those
				// same rows.
				if (Quadetec.isUsRegion()
					&& cpanelType == StatementType.Income_Statement) {
					counter = dbman.getIncomeStatementUs().getRecords().size();
				} else if (Quadetec.isChinaRegion()) {
					counter = dbman.getAccIncomeStatementCn().getRecords().size();
				} else {
					counter = dbman.getAccIncomeStatement().getRecords().size();
				}
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getIncomeStatementUs().getRecords().get(i)
								.getCode(), DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccIncomeStatementCn().getRecords().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccIncomeStatement().getRecords().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getIncomeStatementUs().getRecords().get(i)
								.getCode(), DateFormat.Q_YYYY));
						
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccIncomeStatementCn().getRecords().get(i).getCode(),
								DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccIncomeStatement().getRecords().get(i).getCode(),
								DateFormat.ROC_Y_Q));
						}
					}
				}
			} break;
			case ACC_Combine_Income_Statement:
			case Combine_Income_Statement: {
				int counter = dbman.getAccCombineIncomeStatement().getRecords().size();
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccCombineIncomeStatement().getRecords().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				}
			} break;
			// Only the non-accumulated balance sheet is handled. Any type not listed falls to
			// default and leaves the list empty.
			case Balance_Sheet: {
				int counter;
				if (Quadetec.isChinaRegion()) {
					counter = dbman.getBalanceSheetCn().getRecords().size();
				} else if (Quadetec.isUsRegion()) {
					// In the US the yearly balance-sheet rows are used, but they are still
					// labelled with the Q_YYYY style.
					counter = dbman.getBalanceSheetUs().getRecords().size();
				} else {
					counter = dbman.getBalanceSheet().getRecords().size();
				}
				Log.d("ss","count = "+counter);
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetUs().getRecords().get(i)
								.getCode(), DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetCn().getRecords().get(i)
								.getCode(), DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheet().getRecords().get(i)
								.getCode(), DateFormat.ROC_Y_Q));
						}

					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						if (Quadetec.isUsRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetUs().getRecords().get(i)
								.getCode(), DateFormat.Q_YYYY));
						} else if (Quadetec.isChinaRegion()) {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheetCn().getRecords().get(i)
								.getCode(), DateFormat.Y_M));
						} else {
							periodItems.add(Formatter.formatDateByStyle(dbman
								.getBalanceSheet().getRecords().get(i)
								.getCode(), DateFormat.ROC_Y_Q));
						}
					}
				}
			}
				break;
			case Combine_Balance_Sheet: {
				int counter = dbman.getCombineBalanceSheet().getItems().size();
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getCombineBalanceSheet().getItems().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getCombineBalanceSheet().getItems().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				}
			}
				break;
			case ACC_Combine_CashFlows:
			case Combine_CashFlows: {
				int counter  = dbman.getAccCombineCashFlowStatement().getRows().size();
				if (counter!=0)
				if (counter >= 8) {
					for (int i = counter-1; i >= counter-8; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				} else {
					for (int i = counter-1; i >= 0; i--) {
						periodItems.add(Formatter.formatDateByStyle(dbman
								.getAccCombineCashFlowStatement().getRows().get(i).getCode(), DateFormat.ROC_Y_Q));
					}
				}
			}
				break;

			default:
		}

	}

	/**
	 * position indexes the finance_type string array. It must be within that array's bounds, or
	 * getStringArray(...)[position] throws.
	 */
	public void setType(int position){
		// Position 2 hides the second quarter button and shows the ratio text instead. The second
		// stock button then copies the first one's text.
		if (position==2) {
			// This loop stops one short of the array length, so the last child panel keeps its
			// previous quarter and stock state.
			for (int i = 0; i < childPanels.length-1; i++) {
				childPanels[i].getButtonQuarter2().setVisibility(View.GONE);
				childPanels[i].getRationText().setVisibility(View.VISIBLE);
				childPanels[i].getButtonStock2().
					setText(childPanels[i].getButtonStock1().getText().toString());
			}
		} else {
			for (int i = 0; i < childPanels.length; i++) {
				childPanels[i].getButtonQuarter2().setVisibility(View.VISIBLE);
				childPanels[i].getRationText().setVisibility(View.GONE);
				// Outside position 2, the second stock button shows the exchange in the US and the
				// display name elsewhere.
				if (Quadetec.isUsRegion()) {
					childPanels[i].getButtonStock2().
						setText(currentStock.getExchange());
				} else {
					childPanels[i].getButtonStock2().
						setText(currentStock.getDisplayName());
				}
			}
		}

		// Every child records the new type position. Adapters that already exist are told to
		// redraw; a null adapter is skipped.
		for (int i = 0; i < childPanels.length; i++) {
			childPanels[i].getButtonType().setText(getResources().
					getStringArray(ResourceIds.finance_type)[position]);
			childPanels[i].setTypePosition(position);
			if (childPanels[i].getAdapter()!=null) {
				childPanels[i].getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Routes the selection to the child panel for the statement group. A type outside the four
	 * groups does nothing.
	 */
	public void selectQuarter1(StatementType statementType, int quarterPosition){
		int position = quarterPosition;
		if (statementType==StatementType.Balance_Sheet
			|| statementType==StatementType.Combine_Balance_Sheet) {
			// An out-of-range position falls back to 0 for the label only. setQButton1 is not
			// called, so the stored selection keeps its old value.
			if (childPanels[0].pendingItems.size()<=position) {
				position = 0;
			} else {
				childPanels[0].setQButton1(position);
			}
			// With no items, the button is blanked rather than indexed, which avoids an
			// IndexOutOfBoundsException.
			if (childPanels[0].pendingItems.size()!=0) {
				childPanels[0].getButtonQuarter1().setText((CharSequence)childPanels[0].pendingItems.get(position));
			} else {
				childPanels[0].getButtonQuarter1().setText("");
			}
			if (childPanels[0].getAdapter()!=null) {
				childPanels[0].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.Income_Statement
				|| statementType==StatementType.ACC_Income_Statement
				|| statementType==StatementType.ACC_Combine_Income_Statement
				|| statementType==StatementType.Combine_Income_Statement) {
			if (childPanels[1].pendingItems.size()<=position) {
				position = 0;
			} else {
				childPanels[1].setQButton1(position);
			}
			if (childPanels[1].pendingItems.size()!=0) {
				childPanels[1].getButtonQuarter1().setText((CharSequence)childPanels[1].pendingItems.get(position));
			} else {
				childPanels[1].getButtonQuarter1().setText("");
			}
			if (childPanels[1].getAdapter()!=null) {
				childPanels[1].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.CashFlows
				|| statementType==StatementType.ACC_CashFlows
				|| statementType==StatementType.ACC_Combine_CashFlows
				|| statementType==StatementType.Combine_CashFlows) {
			if (childPanels[2].pendingItems.size()<=position) {
				position = 0;
			} else {
				childPanels[2].setQButton1(position);
			}
			if (childPanels[2].pendingItems.size()!=0) {
				childPanels[2].getButtonQuarter1().setText((CharSequence)childPanels[2].pendingItems.get(position));
			} else {
				childPanels[2].getButtonQuarter1().setText("");
			}
			if (childPanels[2].getAdapter()!=null) {
				childPanels[2].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.Key_Ratios
				|| statementType==StatementType.ACC_Key_Ratios
				|| statementType==StatementType.ACC_Combine_Key_Ratios
				|| statementType==StatementType.Combine_Key_Ratios) {
			if (childPanels[3].pendingItems.size()<=position) {
				position = 0;
			} else {
				childPanels[3].setQButton1(position);
			}
			if (childPanels[3].pendingItems.size()!=0) {
				childPanels[3].getButtonQuarter1().setText((CharSequence)childPanels[3].pendingItems.get(position));
			} else {
				childPanels[3].getButtonQuarter1().setText("");
			}
			if (childPanels[3].getAdapter()!=null) {
				childPanels[3].getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Same routing as selectQuarter1, but it reads each child's periodItems and sets the second
	 * quarter button.
	 */
	public void selectQuarter2(StatementType statementType, int quarterPosition){
		int position = quarterPosition;
		if (statementType==StatementType.Balance_Sheet
			|| statementType==StatementType.Combine_Balance_Sheet) {
			// An out-of-range position shows the first (newest) label, and the stored second
			// selection is left unchanged.
			if (childPanels[0].periodItems.size()<=position) {
				position = 0;
			} else {
				childPanels[0].setQButton2(position);
			}
			// An empty periodItems, for example when no rows were loaded, blanks the button.
			if (childPanels[0].periodItems.size()!=0) {
				childPanels[0].getButtonQuarter2().setText((CharSequence)childPanels[0].periodItems.get(position));
			} else {
				childPanels[0].getButtonQuarter2().setText("");
			}
			if (childPanels[0].getAdapter()!=null) {
				childPanels[0].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.Income_Statement
				|| statementType==StatementType.ACC_Income_Statement
				|| statementType==StatementType.ACC_Combine_Income_Statement
				|| statementType==StatementType.Combine_Income_Statement) {
			if (childPanels[1].periodItems.size()<=position) {
				position = 0;
			} else {
				childPanels[1].setQButton2(position);
			}
			if (childPanels[1].periodItems.size()!=0) {
				childPanels[1].getButtonQuarter2().setText((CharSequence)childPanels[1].periodItems.get(position));
			} else {
				childPanels[1].getButtonQuarter2().setText("");
			}
			if (childPanels[1].getAdapter()!=null) {
				childPanels[1].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.CashFlows
				|| statementType==StatementType.ACC_CashFlows
				|| statementType==StatementType.ACC_Combine_CashFlows
				|| statementType==StatementType.Combine_CashFlows) {
			if (childPanels[2].periodItems.size()<=position) {
				position = 0;
			} else {
				childPanels[2].setQButton2(position);
			}
			if (childPanels[2].periodItems.size()!=0) {
				childPanels[2].getButtonQuarter2().setText((CharSequence)childPanels[2].periodItems.get(position));
			} else {
				childPanels[2].getButtonQuarter2().setText("");
			}
			if (childPanels[2].getAdapter()!=null) {
				childPanels[2].getAdapter().notifyDataSetChanged();
			}
		}
		else if (statementType==StatementType.Key_Ratios
				|| statementType==StatementType.ACC_Key_Ratios
				|| statementType==StatementType.ACC_Combine_Key_Ratios
				|| statementType==StatementType.Combine_Key_Ratios) {
			if (childPanels[3].periodItems.size()<=position) {
				position = 0;
			} else {
				childPanels[3].setQButton2(position);
			}
			if (childPanels[3].periodItems.size()!=0) {
				childPanels[3].getButtonQuarter2().setText((CharSequence)childPanels[3].periodItems.get(position));
			} else {
				childPanels[3].getButtonQuarter2().setText("");
			}
			if (childPanels[3].getAdapter()!=null) {
				childPanels[3].getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * position indexes the finance string array and is stored on every child panel.
	 */
	public void setAccSpinnerContent(int position){
		for (int i = 0; i < childPanels.length; i++) {
			childPanels[i].getButtonAcc().setText(getResources().
					getStringArray(ResourceIds.finance)[position]);
			childPanels[i].setAccPosition(position);
		}
		// Only children 1 to 3 are refreshed, each with its own index. Child 0 gets the new label
		// and position but is not redrawn here.
		childPanels[1].refreshView(1);
		childPanels[2].refreshView(2);
		childPanels[3].refreshView(3);
	}

	/**
	 * Panel for one fundamental-data view; several instances share the static selection state below,
	 * so a change made through one panel is seen by all of them.
	 */
	/**
	 * Static, so the statement type and accumulation choice are shared by every panel, not kept
	 * per instance.
	 */
	/**
	 * Holds four panels; updateDateTitles indexes 0 to 3 directly, so a shorter array passed to
	 * setFinance throws ArrayIndexOutOfBoundsException, and a null slot throws
	 * NullPointerException.
	 */
	FundamentalPanel[] financePanelArray = new FundamentalPanel[4];	

	FakeSpinnerButton 	quarterButton1;
	/**
	 * Static like the other selections: setting a quarter index on one panel changes what every
	 * panel's getter returns.
	 */




	public void setQButton1(int index){
		quarterIndex1 = index;
	}

	public void setQButton2(int index){
		matchIndex = index;
	}

	/**
	 * Replaces the array reference without copying, so later changes to the caller's array show up
	 * here.
	 */
	public void setFinance(FundamentalPanel[] financePane){
		childPanels = financePanelArray = financePane;
	}


	public Button getButtonStock1(){
		return firstButton;
	}
	public Button getButtonStock2(){
		return secondButton;
	}
	public Button getButtonType(){
		return financeTypeSpinner;
	}
	public Button getButtonAcc(){
		return accButton;
	}
	public Button getButtonQuarter1(){return quarterButton1;}
	public Button getButtonQuarter2(){
		return quarterButton2;
	}






	public FundamentalListAdapter2 getAdapter() {
		return this.adapter;
	}
	public int getQButton1(){
		return quarterIndex1;
	}
	public int getQButton2(){
		return matchIndex;
	}


	public TextView getRationText(){
		return this.ratioTextView;
	}

	public CheckBox getCheckBox(){
		return this.checkBox;
	}

	public TextView getTitle() {
		return this.labelView;
	}

	public MarqueeTextView getDateTitle() {
		return this.dateTitle;
	}

	public Q98ImageButton getButtonCompare() {

		return this.compareButton;
	}


	public void setFinanceCombine(int wh){

		defaultIndex = wh;
	}
	public int getFinanceCombine(){

		return defaultIndex;
	}

	public void setTypePosition(int wh){

		currentType = wh;
	}
	public int getTypePosition(){

		return  currentType;
	}

	public void setAccPosition(int wh){

		accPosition = wh;
	}

	public int getAccPosition(){

		return accPosition;
	}


	/**
	 * Picks the date caption for all four panels from the checkbox state and accPosition. Any
	 * accPosition other than 0 or 1 matches no branch and leaves the captions unchanged.
	 */
	private void updateDateTitles(){

		// With accPosition 0 the captions are the same whether or not the box is checked; the
		// checkbox only matters when accPosition is 1.
		if(getCheckBox().isChecked() && getAccPosition() == 0) {
			financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date));
			financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_acc));
			financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_acc));
			financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_acc));

		}
		else if (getCheckBox().isChecked() && getAccPosition() == 1){

			// Only the checked, accPosition 1 case depends on region: in the US, panels 0 to 2
			// share one caption and panel 3 gets the single-period one.
			if(Quadetec.isUsRegion()){

				financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date_us));

				financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_us));
				financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_us));

				financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_single_us));

			}

			else {
				financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date));

				financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_single));
				financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_single));

				financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_single));

			}


		}
		else if (!getCheckBox().isChecked() && getAccPosition() == 0){

			financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date));
			financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_acc));
			financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_acc));
			financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_acc));

		}
		else if (!getCheckBox().isChecked() && getAccPosition() == 1){

			financePanelArray[0].getDateTitle().setText(getResources().getString(R.string.income_date));
			financePanelArray[1].getDateTitle().setText(getResources().getString(R.string.income_date_single));
			financePanelArray[2].getDateTitle().setText(getResources().getString(R.string.income_date_single));
			financePanelArray[3].getDateTitle().setText(getResources().getString(R.string.income_date_single));

		}
	}
	// Maps a month (1-12) to its quarter (1-4); anything else gives 0.
	public static int quarterOfMonth(int wh){
		// For example, 8 gives 3 and 13 gives 0.
		int result = 0;
		switch(wh){
			case 1: case 2: case 3: result = 1;break;
			case 4: case 5: case 6: result = 2;break;
			case 7: case 8: case 9: result = 3;break;
			case 10: case 11: case 12: result = 4;break;
		}
		return result;
	}


	// Two codes match when both belong to the same market, or when they are equal.
	private boolean  isSameKind(String compareCodeValue, String origin){

		// The equals check throws NullPointerException when compareCodeValue is null and no market
		// test before it returns true.
		if(( DataUtils.isUsMarket(compareCodeValue) && DataUtils.isUsMarket(origin)) ||
				( DataUtils.isChinaStock(compareCodeValue) && DataUtils.isChinaStock(origin) ) ||
				( DataUtils.isHongKongStock(compareCodeValue) && DataUtils.isHongKongStock(origin) ) ||
				 compareCodeValue.equals(origin))
			return true;

		return false;

	}

	/**
	 * Case numbers of the switches on StatementType: each constant's ordinal plus one, in
	 * declaration order (1-2 balance sheets, 3-6 income statements, 7-10 cash flows, 11-14 key
	 * ratios).
	 */
	private static int[] statementTypeSwitchTable() {
		int[] cases = new int[StatementType.values().length];
		for (int i = 0; i < cases.length; i++)
			cases[i] = i + 1;
		return cases;
	}
}
