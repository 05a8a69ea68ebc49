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

}
