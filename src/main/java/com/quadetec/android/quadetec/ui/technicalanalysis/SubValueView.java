/*
 * Shows the indicator name and three y-axis scale labels beside one of three sub-charts hosted by
 * a TechnicalChartFragment, and opens the dialog for choosing that sub-chart's indicator. bindHost
 * must run first: it uses this view's own id to find the sub-chart, labels, marks and title, and
 * the other methods dereference those fields without checking. A choice made in the dialog comes
 * back through onIndicatorSelected, which swaps the sub-chart's indicator, refreshes it, retitles
 * the name button and asks the host for data. setExpandableChecked maps the current indicator back
 * to a row in that dialog. Branch lists are kept in static lists on SubChart, chosen by view id,
 * so every instance reaches the same three lists.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeListItem;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class SubValueView extends RelativeLayout {

    /**
     * Null until bindHost runs; updateTitle and loadIndicatorGroups return early while it is null.
     */
    TechnicalChartFragment chartHost;
    /**
     * The sub-chart this view labels, chosen in bindHost to match this view's id (subChart0, 1 or
     * 2).
     */
    SubChart subChart = null;
    private int brokerId;
    /**
     * Per-instance copy of branch ids, filled only by setMultiBranchId; unlike the branch lists,
     * this one is not shared between views.
     */
    private List multiBranchIds = new ArrayList();
    private String title;
    /**
     * Rebuilt on every loadIndicatorGroups call and passed to the dialog together with groupNames.
     * Tab order matters, because setExpandableChecked maps indicator groups to fixed tab
     * positions.
     */
    String[][] indicatorTabs;
    String[] groupNames;
    private SmallButton nameButton;
    /**
     * Created lazily on the first loadIndicatorGroups call and reused afterwards, so later calls
     * only reset its title, listener and data.
     */
    private IndicatorChoiceDialog indicatorDialog;

    private ImageView image0;
    private ImageView image1;
    private ImageView image2;
    private ImageView selectedImage;

    /**
     * Sized four, but bindHost fills only slots 0 to 2. Slot 3 stays null, which the null checks
     * in the blanking loops of updateScaleLabels tolerate.
     */
    private final TextView[] valueTexts = new TextView[4];
    private final View[] markViews = new View[4];

    private View blackTargetView;
    TextView messageText;

    public SubValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SubValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubValueView(Context context) {
        super(context);
    }

    /**
     * Looks the views up through the host rather than through this view. All three images are
     * fetched so that selectedImage can point at the one belonging to this view's id.
     */
    public void bindHost(TechnicalChartFragment host) {
        this.chartHost = host;
        this.image1 = (ImageView) host.findChildView(ViewIds.subValue1_Image);
        this.image2 = (ImageView) host.findChildView(ViewIds.subValue2_Image);
        this.image0 = (ImageView) host.findChildView(ViewIds.subValue0_Image);
        // The view ids subValueView1, subValueView2 and subValueView0 each select their own set of
        // sub-chart, texts, marks, message, target and button. Only the first set has a
        // pattern-tips title.
        if (getId() == ViewIds.subValueView1) {
            this.subChart = (SubChart) host.findChildView(ViewIds.subChart1);
            this.selectedImage = this.image1;
            this.valueTexts[0] = (TextView) host.findChildView(ViewIds.subValue1_Text1);
            this.valueTexts[1] = (TextView) host.findChildView(ViewIds.subValue1_Text2);
            this.valueTexts[2] = (TextView) host.findChildView(ViewIds.subValue1_Text3);
            this.markViews[0] = host.findChildView(ViewIds.subValue1_Mark1);
            this.markViews[1] = host.findChildView(ViewIds.subValue1_Mark2);
            this.markViews[2] = host.findChildView(ViewIds.subValue1_Mark3);
            this.messageText = (TextView) host.findChildView(ViewIds.subValue1_msg);
            this.blackTargetView = host.findChildView(ViewIds.subBlackTarget1);
            if (Quadetec.isPatternTips()) {
                this.title = host.getString(ResourceIds2.select_sub_pattertips_chart_1);
            } else {
                this.title = host.getString(ResourceIds2.select_sub_chart_1);
            }
            this.nameButton = (SmallButton) host.findChildView(ViewIds.subValue1_name);
        } else if (getId() == ViewIds.subValueView2) {
            this.subChart = (SubChart) host.findChildView(ViewIds.subChart2);
            this.selectedImage = this.image2;
            this.valueTexts[0] = (TextView) host.findChildView(ViewIds.subValue2_Text1);
            this.valueTexts[1] = (TextView) host.findChildView(ViewIds.subValue2_Text2);
            this.valueTexts[2] = (TextView) host.findChildView(ViewIds.subValue2_Text3);
            this.markViews[0] = host.findChildView(ViewIds.subValue2_Mark1);
            this.markViews[1] = host.findChildView(ViewIds.subValue2_Mark2);
            this.markViews[2] = host.findChildView(ViewIds.subValue2_Mark3);
            this.title = host.getString(ResourceIds2.select_sub_chart_2);
            this.messageText = (TextView) host.findChildView(ViewIds.subValue2_msg);
            this.blackTargetView = host.findChildView(ViewIds.subBlackTarget2);
            this.nameButton = (SmallButton) host.findChildView(ViewIds.subValue2_name);
        } else if (getId() == ViewIds.subValueView0) {
            this.subChart = (SubChart) host.findChildView(ViewIds.subChart0);
            this.selectedImage = this.image0;
            this.valueTexts[0] = (TextView) host.findChildView(ViewIds.subValue0_Text1);
            this.valueTexts[1] = (TextView) host.findChildView(ViewIds.subValue0_Text2);
            this.valueTexts[2] = (TextView) host.findChildView(ViewIds.subValue0_Text3);
            this.markViews[0] = host.findChildView(ViewIds.subValue0_Mark1);
            this.markViews[1] = host.findChildView(ViewIds.subValue0_Mark2);
            this.markViews[2] = host.findChildView(ViewIds.subValue0_Mark3);
            this.title = host.getString(ResourceIds2.select_sub_chart_3);
            this.messageText = (TextView) host.findChildView(ViewIds.subValue0_msg);
            this.blackTargetView = host.findChildView(ViewIds.subBlackTarget0);
            this.nameButton = (SmallButton) host.findChildView(ViewIds.subValue0_name);
        }

        // This view's own selection image starts hidden. This dereferences selectedImage, so the
        // view's id must be one of the three matched above.
        this.selectedImage.setVisibility(View.GONE);

        // In simple chart mode both the target view and the name button are hidden; divergence
        // tips hide only the target.
        if (Quadetec.isDivergenceTips() || TabFragment.simpleChartMode) {
            this.blackTargetView.setVisibility(View.GONE);
        }
        if (TabFragment.simpleChartMode) {
            this.nameButton.setVisibility(View.GONE);
        }

        // This overrides whichever per-view title was chosen above, so every sub-chart then shares
        // one dialog title.
        if (Quadetec.isQ98F()) {
            this.title = host.getString(ResourceIds2.select_sub_chart);
        }

        // Tapping the value area is handled by SubValueClickListener, which receives this view.
        this.setOnClickListener(new SubValueClickListener(this));
    }

    /**
     * Replaces the contents of one of the three static SubChart lists, chosen by this view's id;
     * any id other than the first two falls to sharedBranchList. Each element is cast to
     * BrokerTradeListItem, so any other element type throws ClassCastException.
     */
    public void setBranchList(List list) {
        if (getId() == ViewIds.subValueView1) {
            // Clearing first makes each call a full replacement. An empty input leaves the shared
            // list empty.
            SubChart.sharedValueList.clear();
            for (int i = 0; i < list.size(); i++) {
                SubChart.sharedValueList.add((BrokerTradeListItem) list.get(i));
            }
        } else if (getId() == ViewIds.subValueView2) {
            SubChart.sharedTagList.clear();
            for (int i = 0; i < list.size(); i++) {
                SubChart.sharedTagList.add((BrokerTradeListItem) list.get(i));
            }
        } else {
            SubChart.sharedBranchList.clear();
            for (int i = 0; i < list.size(); i++) {
                SubChart.sharedBranchList.add((BrokerTradeListItem) list.get(i));
            }
        }
    }

    /**
     * Returns the live static list, not a copy, so changes made by a caller are seen by every view
     * with the same id.
     */
    public List getBranchList() {
        if (getId() == ViewIds.subValueView1) {
            return SubChart.sharedValueList;
        }
        if (getId() == ViewIds.subValueView2) {
            return SubChart.sharedTagList;
        }
        return SubChart.sharedBranchList;
    }

    /**
     * Clears this instance's list, then copies the ids in, casting each one to String.
     */
    public void setMultiBranchId(List ids) {
        this.multiBranchIds.clear();
        for (int i = 0; i < ids.size(); i++) {
            this.multiBranchIds.add((String) ids.get(i));
        }
    }

    public List getMultiBranchId() {
        return this.multiBranchIds;
    }

    public void setBrokerId(int id) {
        this.brokerId = id;
    }

    /**
     * Does nothing until bindHost has run. Group 0 indicators are named from a string array
     * indexed by their position in the group, so that array's order must match IndicatorType2's
     * order. Futures use a separate array.
     */
    public void updateTitle() {
        if (this.chartHost != null) {
            // Group 0 is the technical group; its label is looked up by position, so an index past
            // the end of the array throws.
            if (this.subChart.getIndicatorType().getGroup() == 0) {
                if (!this.chartHost.isFutureStock()) {
                    this.nameButton.setText(this.chartHost.getResources().getStringArray(ResourceIds.technical_indicators)[this.subChart.getIndicatorType().getIndexInGroup()]);
                } else {
                    this.nameButton.setText(this.chartHost.getResources().getStringArray(ResourceIds.technical_indicators_futures)[this.subChart.getIndicatorType().getIndexInGroup()]);
                }
            } else if (this.subChart.getIndicatorType().equals(IndicatorType2.Branch1)) {
                // When no multi-branch ids are set, the button keeps whatever text it already had.
                if (this.subChart.getMultiBrokerBranchId() != null) {
                    // More than one branch id, or a broker id missing from BrokerCache, falls back
                    // to the indicator's own name.
                    if (this.subChart.getMultiBrokerBranchId().size() != 1 || BrokerCache.getBroker(this.subChart.getBrokerId()) == null) {
                        this.nameButton.setText(this.subChart.getIndicatorType().toString());
                    } else if (BrokerBranchCache.getByCode((String) this.subChart.getMultiBrokerBranchId().get(0)).getRank() != this.subChart.getBrokerId()) {
                        this.nameButton.setText(this.subChart.getIndicatorType().toString());
                    } else if (((String) this.subChart.getMultiBrokerBranchId().get(0)).equals(String.valueOf(this.subChart.getBrokerId())) || BrokerBranchCache.getByCode((String) this.subChart.getMultiBrokerBranchId().get(0)).getName().equals(BrokerCache.getBroker(this.subChart.getBrokerId()).getBrokerName())) {
                        this.nameButton.setText(BrokerCache.getBroker(this.subChart.getBrokerId()).getBrokerName());
                    } else {
                        // Otherwise broker name and branch name are joined with no separator.
                        this.nameButton.setText(String.valueOf(BrokerCache.getBroker(this.subChart.getBrokerId()).getBrokerName()) + BrokerBranchCache.getByCode((String) this.subChart.getMultiBrokerBranchId().get(0)).getName());
                    }
                }
            } else if (this.subChart.getIndicatorType().equals(IndicatorType2.GAIN)) {
                this.nameButton.setText(this.chartHost.getResources().getString(ResourceIds2.g_chart_gain));
            } else {
                this.nameButton.setText(this.subChart.getIndicatorType().toString());
            }
        }
    }

    /**
     * Builds the group headers (groupNames) and the indicator lists per group (indicatorTabs) for
     * the current edition, market and product, then shows the shared dialog. The header chain and
     * the tab chain are chosen separately, so the two arrays come from matching conditions but are
     * not cross-checked.
     */
    public void loadIndicatorGroups() {
        if (this.chartHost != null) {
            Resources res = this.chartHost.getResources();

            // The market for the header choice comes from the cached portfolio entry of the
            // current symbol. If no entry is cached, pe is null and the "TW" branches are skipped.
            PortfolioEntry pe = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());

            // Editions that pass none of these three checks use the "free" header arrays; the
            // others use the full arrays in the else-if chain below.
            if (!Quadetec.density() && !Quadetec.isQ98S() && !Quadetec.isQuadetecAny()) {
                if (Quadetec.isTradingEdition()) {
                    // The trading edition gets a single header, the first element of the us_cn_hk
                    // free array, matching the single technical tab built later.
                    this.groupNames = new String[]{res.getStringArray(ResourceIds.indicator_groups_us_cn_hk_free)[0]};
                } else {
                    if (!this.chartHost.isFutureStock() && pe != null && pe.getCode().equals("TW")) {
                        // gainGroupEnabled selects the header variant that includes the gain
                        // group, in each market branch.
                        if (TabFragment.gainGroupEnabled) {
                            this.groupNames = res.getStringArray(ResourceIds.indicator_groups_g_free);
                        } else {
                            this.groupNames = res.getStringArray(ResourceIds.indicator_groups_free);
                        }
                    } else if (this.chartHost.isFutureStock()) {
                        if (TabFragment.gainGroupEnabled) {
                            this.groupNames = res.getStringArray(ResourceIds.indicator_groups_g_Future_free);
                        } else {
                            this.groupNames = res.getStringArray(ResourceIds.indicator_groups_Future_free);
                        }
                    } else {
                        if (TabFragment.gainGroupEnabled) {
                            this.groupNames = res.getStringArray(ResourceIds.indicator_groups_g_us_cn_hk_free);
                        } else {
                            this.groupNames = res.getStringArray(ResourceIds.indicator_groups_us_cn_hk_free);
                        }
                    }
                    // In strategy mode after a pause restore, a performance header is appended.
                    // The matching backtesting tab is appended to indicatorTabs further down, so
                    // both arrays grow by one together.
                    if (Quadetec.isStrategy() && TechnicalChartFragment.restoringFromPause) {
                        this.groupNames = Arrays.copyOf(this.groupNames, this.groupNames.length + 1);
                        this.groupNames[this.groupNames.length - 1] = res.getString(ResourceIds2.Performance_indicator);
                    }
                }
            } else if (!this.chartHost.isFutureStock() && pe != null && pe.getCode().equals("TW")) {
                if (TabFragment.gainGroupEnabled) {
                    this.groupNames = res.getStringArray(ResourceIds.indicator_groups_gain);
                } else {
                    this.groupNames = res.getStringArray(ResourceIds.indicator_groups);
                }
            } else if (this.chartHost.isFutureStock()) {
                if (TabFragment.gainGroupEnabled) {
                    this.groupNames = res.getStringArray(ResourceIds.indicator_groups_g_Future);
                } else {
                    this.groupNames = res.getStringArray(ResourceIds.indicator_groups_Future);
                }
            } else {
                // Non-futures, non-"TW" markets in these editions have no gain variant of the
                // header array.
                this.groupNames = res.getStringArray(ResourceIds.indicator_groups_us_cn_hk);
            }

            // These editions add user formula groups and, for "TW" stocks, a branch tab built from
            // stored preferences.
            if (Quadetec.density() || Quadetec.isQ98S() || Quadetec.isQuadetecAny()) {
                int count = SubchartDao.getGroupCount();
                String[] fomulaName = new String[count];
                // One formula tab entry per SubchartDao group, in group order.
                for (int i = 0; i < SubchartDao.getGroupCount(); i++) {
                    fomulaName[i] = SubchartDao.getGroupName(i);
                }
                Set branchIndicatorList = AppPreferences.getInstance(getContext()).getBranchIndicators();
                String[] formatTemp = null;
                // With no stored branch indicators, the default names from resources are used in
                // order. Each one is also added to the preference set as "index:name", for example
                // "0:" plus the first name.
                if (branchIndicatorList.size() == 0) {
                    String[] branchName = res.getStringArray(ResourceIds.branch_indicators);
                    formatTemp = new String[branchName.length];
                    for (int i = 0; i < branchName.length; i++) {
                        branchIndicatorList.add(i + ":" + branchName[i]);
                        formatTemp[i] = branchName[i];
                    }
                } else {
                    // Stored entries are "index:name"; restore them in index order
                    Object[] n = branchIndicatorList.toArray();
                    formatTemp = new String[branchIndicatorList.size()];
                    // For each index i, the first entry starting with "i:" supplies formatTemp[i].
                    // The check does not confuse "1:" with "10:". An index that has no entry
                    // leaves its slot null.
                    for (int i = 0; i < n.length; i++) {
                        for (int j = 0; j < n.length; j++) {
                            if (n[j].toString().startsWith(i + ":")) {
                                formatTemp[i] = n[j].toString().split(i + ":")[1];
                                break;
                            }
                        }
                    }
                }

                if (!this.chartHost.isFutureStock()) {
                    if (this.chartHost.getMarketCode().equals("TW")) {
                        // For "TW" stocks the six tabs are technical, institute, margin, branch,
                        // formula and gain. setExpandableChecked relies on branch sitting at 3 and
                        // formula at 4.
                        this.indicatorTabs = new String[][]{res.getStringArray(ResourceIds.technical_indicators), res.getStringArray(ResourceIds.institute_indicators), res.getStringArray(ResourceIds.margin_indicators), formatTemp, fomulaName, res.getStringArray(ResourceIds.technical_gain)};
                    } else {
                        // Other markets get only technical and formula tabs, so formula sits at
                        // position 1.
                        this.indicatorTabs = new String[][]{res.getStringArray(ResourceIds.technical_indicators), fomulaName};
                    }
                } else {
                    // Futures tabs are futures technical, futures institute, formula and gain, so
                    // the institute tab is at 1 and formula at 2.
                    this.indicatorTabs = new String[][]{res.getStringArray(ResourceIds.technical_indicators_futures), res.getStringArray(ResourceIds.Future_three_indicators), fomulaName, res.getStringArray(ResourceIds.technical_gain)};
                }

            } else if (Quadetec.isTradingEdition()) {
                // The trading edition exposes only the technical tab.
                this.indicatorTabs = new String[][]{res.getStringArray(ResourceIds.technical_indicators)};
            } else {
                if (!this.chartHost.isFutureStock()) {
                    if (this.chartHost.getMarketCode().equals("TW")) {
                        // Without formula groups, "TW" stocks get technical, institute, margin and
                        // gain tabs.
                        this.indicatorTabs = new String[][]{res.getStringArray(ResourceIds.technical_indicators), res.getStringArray(ResourceIds.institute_indicators), res.getStringArray(ResourceIds.margin_indicators), res.getStringArray(ResourceIds.technical_gain)};
                    } else {
                        this.indicatorTabs = new String[][]{res.getStringArray(ResourceIds.technical_indicators), res.getStringArray(ResourceIds.technical_gain)};
                    }
                } else {
                    this.indicatorTabs = new String[][]{res.getStringArray(ResourceIds.technical_indicators_futures), res.getStringArray(ResourceIds.Future_three_indicators), res.getStringArray(ResourceIds.technical_gain)};
                }
                if (Quadetec.isStrategy() && TechnicalChartFragment.restoringFromPause) {
                    // Grows the tab array by one for the backtesting list, matching the
                    // performance header added to groupNames.
                    this.indicatorTabs = Arrays.copyOf(this.indicatorTabs, this.indicatorTabs.length + 1);
                    this.indicatorTabs[this.indicatorTabs.length - 1] = res.getStringArray(ResourceIds.backtesting_indicators);
                }
            }

            if (this.indicatorDialog == null) {
                this.indicatorDialog = new IndicatorChoiceDialog(getContext());
            }
            this.indicatorDialog.setTitle(this.title);
            // A fresh ChartListListener is attached on every call, replacing any earlier one on
            // the reused dialog.
            this.indicatorDialog.setOnActionListener(new ChartListListener(this));
            this.indicatorDialog.setData(this.groupNames, this.indicatorTabs);

            this.indicatorDialog.show();
        }
    }

    /**
     * Converts the dialog's group and offset into an IndicatorType2. Nothing else happens unless
     * setIndicatorType returns true.
     */
    public void onIndicatorSelected(int groupIndex, int itemOffset) {
        if (this.subChart.setIndicatorType(IndicatorType2.fromGroupOffset(groupIndex, itemOffset))) {

            // A blank renderer keeps its branch ids and is flagged for a branch reset; any other
            // renderer has its multi-branch ids cleared.
            if (this.subChart.isBlankRenderer()) {
                this.subChart.setBranchReset(true);
            } else {
                this.subChart.setMultiBrokerBranchId(null);
            }
            // The steps follow a fixed order: cross info is hidden and the frame is redrawn, then
            // labels and the chart are refreshed. updateTitle runs after setIndicatorType so it
            // reads the new type. Values are loaded before the host requests all data again.
            TechnicalChartFragment.hideCrossInfo();
            TechnicalChartFragment.chartFrame.invalidate();
            this.subChart.updateLabels(true);
            this.subChart.refresh();
            updateTitle();
            this.subChart.loadValues();
            TechnicalChartFragment.mainChart.setZoomMode(true);
            this.chartHost.requestAllData();
        }
    }

    /**
     * Needs indicatorDialog, so loadIndicatorGroups must already have run. The sub-chart's enum
     * group number is translated into the position of the matching tab in indicatorTabs, then that
     * row is checked when the focused group is the one holding the current indicator.
     */
    final void setExpandableChecked(int focusGroup) {
        int groudIndex = this.subChart.getIndicatorType().getGroup();
        // In strategy mode after a restore, a current indicator from the rewards group pulls the
        // focus onto that group, so its row is checked.
        if (Quadetec.isStrategy() && TechnicalChartFragment.restoringFromPause && groudIndex == IndicatorType2.REWARDS.getGroup()) {
            focusGroup = IndicatorType2.REWARDS.getGroup();
        }
        // With the gain group enabled and focus on group 1, a gain indicator is treated as sitting
        // at position 1, matching the two-tab technical/gain layout.
        if (TabFragment.gainGroupEnabled && focusGroup == 1 && groudIndex == IndicatorType2.GAIN.getGroup()) {
            groudIndex = 1;
        }
        if (!Quadetec.density() && !Quadetec.isQ98S() && !Quadetec.isQuadetecAny()) {
            if (this.chartHost.isFutureStock()) {
                if (TabFragment.gainGroupEnabled && this.subChart.getIndicatorType().getGroup() == IndicatorType2.GAIN.getGroup()) {
                    // The gain tab is found by comparing header labels with the gain string. If
                    // several headers match, the last one wins.
                    for (int q = 0; q < this.groupNames.length; q++) {
                        if (this.groupNames[q].equals(this.chartHost.getResources().getString(ResourceIds2.g_chart_gain))) {
                            groudIndex = q;
                        }
                    }
                }
                if (groudIndex == IndicatorType2.Future_FOREIGN.getGroup()) {
                    groudIndex = 1;
                }
            }
        } else if (this.chartHost.isFutureStock()) {
            // These remaps mirror the tab orders built in loadIndicatorGroups: futures institute
            // to 1 and formula to 2 for futures; branch to 3 and formula to 4 for "TW"; formula to
            // 1 for other markets.
            if (groudIndex == IndicatorType2.Future_FOREIGN.getGroup()) {
                groudIndex = 1;
            } else if (groudIndex == IndicatorType2.Format1.getGroup()) {
                groudIndex = 2;
            }
        } else if (this.chartHost.getMarketCode().equals("TW")) {
            if (groudIndex == IndicatorType2.Branch1.getGroup()) {
                groudIndex = 3;
            } else if (groudIndex == IndicatorType2.Format1.getGroup()) {
                groudIndex = 4;
            }
        } else if (groudIndex == IndicatorType2.Format1.getGroup()) {
            groudIndex = 1;
        }
        // A collapsed focus group clears every check. An expanded group that is not the
        // indicator's group is left untouched.
        if (!this.indicatorDialog.isGroupExpanded(focusGroup)) {
            this.indicatorDialog.clearChoices();
        } else if (focusGroup == groudIndex) {
            IndicatorType2 itype = this.subChart.getIndicatorType();
            int indexInGroup = itype.getIndexInGroup();
            // Packs the group and child into an ExpandableListView packed position, then asks the
            // dialog for the flat row it occupies.
            int flatPos = this.indicatorDialog.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groudIndex, indexInGroup));
            this.indicatorDialog.setItemChecked(flatPos, true);
        }
    }

    /**
     * Places three value labels and their tick marks over the sub-chart at evenly spaced heights.
     * The offsets come from this view's and the sub-chart's layout heights, so both need explicit
     * layout params.
     */
    public void layoutValueLabels() {
        // yDel is this view's height minus 2 and acts as the baseline; H is the sub-chart's usable
        // height.
        float yDel = (float) (getLayoutParams().height - 2);
        float H = (float) (this.subChart.getLayoutParams().height - 1);
        if (this.subChart.getIndicatorType() != null) {
            int i;
            // Futures institute indicators, except price difference, use fifths: ticks 2, 3 and 4
            // are labelled with those digits and made visible.
            if (this.subChart.getIndicatorType().getGroup() == IndicatorType2.Future_FOREIGN.getGroup() && !this.subChart.getIndicatorType().equals(IndicatorType2.Future_Price_Diff)) {
                i = 2;
                int ti = 0;
                while (i < 5) {
                    TextView valueText = this.valueTexts[ti];
                    valueText.setVisibility(View.VISIBLE);
                    View markView = this.markViews[ti];
                    valueText.setText(new StringBuilder(String.valueOf(i)).toString());
                    // With yDel 100 and H 100, i = 2, 3, 4 gives y = 60, 40 and 20. Text sits half
                    // its size above y minus 2; the mark sits 1 above y.
                    float y = yDel - ((float) i) * H / 5.0f;
                    ((LayoutParams) valueText.getLayoutParams()).topMargin = (int) ((y - (valueText.getTextSize() / 2.0f)) - 2.0f);
                    ((LayoutParams) markView.getLayoutParams()).topMargin = (int) (y - 1.0f);
                    i++;
                    ti++;
                }
                return;
            }
            i = 1;
            int ti = 0;
            while (i < 4) {
                TextView valueText = this.valueTexts[ti];
                View markView = this.markViews[ti];
                // Quarters: with yDel 100 and H 100, i = 1, 2, 3 gives y = 75, 50 and 25, bottom
                // label first.
                float y = yDel - ((float) i) * H / 4.0f;
                ((LayoutParams) valueText.getLayoutParams()).topMargin = (int) ((y - (valueText.getTextSize() / 2.0f)) - 2.0f);
                ((LayoutParams) markView.getLayoutParams()).topMargin = (int) (y - 1.0f);
                i++;
                ti++;
            }
        }
    }

    /**
     * Sets and returns the text. With percent set, a positive value takes the unit-scaled form
     * with an empty prefix, while zero and negative values go through formatPercent. Without
     * percent, every value is unit-scaled.
     */
    private String formatValue(TextView textView, double value, boolean percent) {
        String text;
        if (percent) {
            double absolute = value / 1000000.0d;
            if (absolute > 0.0d) {
                String minus = value >= 0.0d ? "" : "-";
                text = new StringBuilder(String.valueOf(minus)).append(Formatter.formatWithUnitsDoubleScaled(value, 7)).toString();
            } else {
                text = Formatter.formatPercent(value, false, percent);
            }
        } else {
            text = Formatter.formatWithUnitsDoubleScaled(value, 7);
        }
        textView.setText(text);
        return text;
    }

    /**
     * Labels run bottom-to-top: valueTexts[0] is the lowest tick and [2] the highest. When max and
     * min are both 0, the labels are blanked and the marks made INVISIBLE, which the check at
     * the end uses to restore them.
     */
    public void updateScaleLabels() {
        // Any message from setMessage is hidden whenever the scale is redrawn.
        this.messageText.setVisibility(View.GONE);
        double max = this.subChart.getMaxValue();
        double min = this.subChart.getMinValue();
        // Exactly zero for both bounds counts as "no data"; other values, including infinities, go
        // on to the per-type switch.
        if (max == 0.0d && min == 0.0d) {
            for (TextView textView : this.valueTexts) {
                if (textView != null) {
                    textView.setText("");
                }
            }
            for (View markView : this.markViews) {
                if (markView != null) {
                    markView.setVisibility(View.INVISIBLE);
                }
            }
            return;
        }
        int i;
        int ti = 0;
        IndicatorType2 type = this.subChart.getIndicatorType();
        String text;
        // Indicators that fill their own labels leave this block; the rest get a scale centred on zero.
        scaleLabels:
        {
            // Cases ending in "break scaleLabels" fill their own labels. A plain "break" leaves
            // only the switch, so MACD, BIAS, OBV, MTM, the institute cases and non-index offsets
            // fall into the zero-centred block.
            switch (type) {
                case VOL:
                case LOAN_OFFSET:
                case VOL_LOAN_OFFSET:
                    // Volume scales start at zero: max 400 gives 100, 200 and 300.
                    for (i = 1; i < 4; i++) {
                        formatValue(this.valueTexts[ti], i * max / 4.0d, false);
                        ti++;
                    }
                    break scaleLabels;
                case RSI:
                case KDJ:
                case PSY:
                case WR:
                    ti = 0;
                    // Oscillators bounded by 0 to 100 always show 25, 50 and 75 from the bottom
                    // up; WR counts down instead, showing 75, 50 and 25.
                    for (i = 1; i < 4; i++) {
                        double offset;
                        if (type == IndicatorType2.WR) {
                            offset = (double) (4 - i);
                        } else {
                            offset = (double) i;
                        }
                        this.valueTexts[ti].setText(Formatter.formatWithUnitsDoubleScaled(offset * 100.0d / 4.0d, 7));
                        ti++;
                    }
                    break scaleLabels;
                case MACD:
                case BIAS:
                case OBV:
                case MTM:
                case FOREIGN_INSTITUTE:
                case BROKER_INSTITUTE:
                case FUND_INSTITUTE:
                case THREE_INSTITUTES:
                    break;
                case OSC:
                case ARBR:
                case DMI:
                case VR:
                case ATR:
                case CCI:
                case FOREIGN_RATIO:
                case AMOUNT_RATIO:
                case SHARE_RATIO:
                case SHARE_AMOUNT_RATIO:
                case AMOUNT_VOL_RATIO:
                case SHARE_VOL_RATIO:
                    ti = 0;
                    for (i = 1; i < 4; i++) {
                        // Quarter points between min and max, formatted as percent without a sign.
                        // For example, min 20 and max 100 give 40, 60 and 80.
                        this.valueTexts[ti].setText(Formatter.formatPercent(min + (((max - min) * ((double) i)) / 4.0d), false, false));
                        ti++;
                    }
                    break scaleLabels;
                case Three_Line_Break:
                    i = 1;
                    ti = 0;
                    while (i < 4) {
                        double d = ((max - min) * ((double) i)) / 4.0d + min;
                        // Infinite values are skipped without advancing ti, so later labels shift
                        // down and the last slots keep their old text.
                        if (!Double.isInfinite(d)) {
                            TextView textView2 = this.valueTexts[ti];
                            ti++;
                            textView2.setText(Formatter.formatPriceDouble(d, this.chartHost.isIndexStock()));
                        }
                        i++;
                    }
                    break scaleLabels;
                case AMOUNT_VALUE:
                    // Only market indices get ten-thousand formatting here; other products fall
                    // through into the value group below.
                    if (this.chartHost.getStockKind() == ProductType.MarketIndex) {
                        ti = 0;
                        for (i = 1; i < 4; i++) {
                            this.valueTexts[ti].setText(PriceFormatter.formatTenThousand(min + ((max - min) * ((double) i)) / 4.0d));
                            ti++;
                        }
                        break scaleLabels;
                    }
                case Future_AMOUNT_SHARE_SUM:
                case FOREIGN_VALUE:
                case SHARE_VALUE:
                case AMOUNT_SHARE_OFFSET:
                case AMOUNT_SHARE_SUM:
                    ti = 0;
                    for (i = 1; i < 4; i++) {
                        // Quarter points between min and max, unit-scaled through formatValue
                        // without the percent path.
                        formatValue(this.valueTexts[ti], min + ((max - min) * ((double) i)) / 4.0d, false);
                        ti++;
                    }
                    break scaleLabels;
                case Future_Price_Diff:
                    i = 1;
                    double p;
                    ti = 0;
                    while (i < 4) {
                        // Infinite bounds are the "no range" sentinels; NaN is then passed to
                        // formatChange for all three labels.
                        if (min == Double.POSITIVE_INFINITY || max == Double.NEGATIVE_INFINITY) {
                            p = Double.NaN;
                        } else {
                            p = ((max - min) * ((double) i)) / 4.0d + min;
                        }
                        this.valueTexts[ti].setText(PriceFormatter.formatChange(p));
                        i++;
                        ti++;
                    }
                    break scaleLabels;
                case AMOUNT_OFFSET:
                    // For a market index the labels become minus half of max, 0 and half of max.
                    // The loops repeat the same assignments, so only that result matters. Other
                    // products fall through to SHARE_OFFSET.
                    if (this.chartHost.getStockKind() == ProductType.MarketIndex) {
                        for (i = 1; i < 4; i++) {
                            this.valueTexts[1].setText("0");
                            for (int h = 1; h < 2; h++) {
                                double d5 = (((double) h) * max) / 2.0d;
                                this.valueTexts[2].setText(new StringBuilder(String.valueOf(PriceFormatter.formatTenThousand(d5))).toString());
                                this.valueTexts[0].setText("-" + PriceFormatter.formatTenThousand(d5));
                            }
                        }
                        break scaleLabels;
                    }
                case SHARE_OFFSET:
                    // Repeats the index test. SHARE_OFFSET prints max/2 with plain Double text
                    // (max 3 gives "1.5" and "-1.5"), and non-index products take the plain break
                    // into the zero-centred block.
                    if (this.chartHost.getStockKind() == ProductType.MarketIndex) {
                        for (i = 1; i < 4; i++) {
                            this.valueTexts[1].setText("0");
                            for (int i2 = 1; i2 < 2; i2++) {
                                double d3 = (((double) i2) * max) / 2.0d;
                                this.valueTexts[2].setText(new StringBuilder(String.valueOf(d3)).toString());
                                this.valueTexts[0].setText("-" + d3);
                            }
                        }
                        break scaleLabels;
                    }
                    break;
                case LOAN_VOL_RATIO:
                    ti = 0;
                    for (i = 1; i < 4; i++) {
                        TextView textView3 = this.valueTexts[ti];
                        ti++;
                        // Starts at zero with two decimals in the default locale: max 2 gives
                        // 0.50, 1.00 and 1.50.
                        textView3.setText(String.format("%.2f", new Object[]{Double.valueOf((((double) i) * max) / 4.0d)}));
                    }
                    break scaleLabels;
                case Future_FOREIGN:
                case Future_FUND:
                case Future_BROKER:
                case Future_THREE:
                case Future_THREE_AMOUNT_SHARE_SUM:
                    // The futures institute scales show -max, 0 and max from the bottom up.
                    this.valueTexts[0].setText("-" + Formatter.formatWithUnitsDoubleScaled(max, 7));
                    this.valueTexts[1].setText("0");
                    this.valueTexts[2].setText(Formatter.formatWithUnitsDoubleScaled(max, 7));
                    break scaleLabels;
                case Branch1:
                case Branch2:
                case Branch3:
                case Branch4:
                case Branch5:
                case Branch6:
                case Branch7:
                    ti = 0;
                    for (i = 1; i < 4; i++) {
                        double value;
                        if (min == Double.POSITIVE_INFINITY || max == Double.NEGATIVE_INFINITY) {
                            value = Double.NaN;
                        } else if (max == min) {
                            if (max >= 0.0d) {
                                value = ((double) (i - 1)) * max;
                            } else if (i == 1) {
                                value = 2.0d * max;
                            } else if (i == 2) {
                                value = 1.0d * max;
                            } else {
                                value = 0.0d * max;
                            }
                        } else {
                            value = min + (((max - min) * ((double) i)) / 4.0d);
                        }
                        this.valueTexts[ti].setText(PriceFormatter.formatInteger(value));
                        ti++;
                    }
                    break scaleLabels;
                case Format1:
                case Format2:
                case Format3:
                case Format4:
                case Format5:
                    // Labels change only when the line source reports isNotReady. Otherwise the
                    // case exits with the previous label text unchanged.
                    if (((IndicatorValueSource) type.getLine(this.subChart)).isNotReady()) {
                        if (min >= 0.0d) {
                            if (max == min) {
                                ti = 0;
                                for (i = 1; i < 4; i++) {
                                    // Flat non-negative range: ticks run from zero, so 8 gives 2,
                                    // 4 and 6.
                                    this.valueTexts[ti].setText(PriceFormatter.formatChange(((double) i) * max / 4.0d));
                                    ti++;
                                }
                                break scaleLabels;
                            }
                            ti = 0;
                            for (i = 1; i < 4; i++) {
                                this.valueTexts[ti].setText(PriceFormatter.formatChange(min + (((max - min) * ((double) i)) / 4.0d)));
                                ti++;
                            }
                            break scaleLabels;
                        } else if (max > 0.0d) {
                            // A range spanning zero pins the middle label to "0" and moves the
                            // outer labels a quarter in from each bound. For min -40 and max 60,
                            // del is 25, giving -15, 0 and 35.
                            this.valueTexts[1].setText("0");
                            double del = (max - min) / 4.0d;
                            this.valueTexts[2].setText(PriceFormatter.formatChange(max - del));
                            this.valueTexts[0].setText(PriceFormatter.formatChange(min + del));
                            break scaleLabels;
                        } else {
                            ti = 0;
                            for (i = 1; i < 4; i++) {
                                this.valueTexts[ti].setText(PriceFormatter.formatChange(min + (((max - min) * ((double) i)) / 4.0d)));
                                ti++;
                            }
                            break scaleLabels;
                        }
                    }
                    break scaleLabels;
                case REWARDS:
                case REWARDSRATE:
                    // Infinite or Double.MIN_VALUE bounds blank the three labels instead of
                    // printing them.
                    if (max == Double.NEGATIVE_INFINITY || min == Double.POSITIVE_INFINITY || max == Double.MIN_VALUE || min == Double.MIN_VALUE) {
                        i = 1;
                        ti = 0;
                        while (i < 4) {
                            this.valueTexts[ti].setText("");
                            i++;
                            ti++;
                        }
                        break scaleLabels;
                    }
                    ti = 0;
                    for (i = 1; i < 4; i++) {
                        this.valueTexts[ti].setText(PriceFormatter.formatChange(min + (((max - min) * ((double) i)) / 4.0d)));
                        ti++;
                    }
                    break scaleLabels;
                case GAIN:
                    if (max == Double.NEGATIVE_INFINITY || min == Double.POSITIVE_INFINITY || max == Double.MIN_VALUE || min == Double.MIN_VALUE) {
                        i = 1;
                        ti = 0;
                        while (i < 4) {
                            this.valueTexts[ti].setText("");
                            i++;
                            ti++;
                        }
                        break scaleLabels;
                    }
                    i = 1;
                    ti = 0;
                    while (i < 4) {
                        double b = min + (((max - min) * ((double) i)) / 4.0d);
                        // Values are cut to two decimals toward zero before the percent sign is
                        // added: 12.3456 gives "12.34%", and -1.239 gives ceil(-123.9)/100, shown
                        // as "-1.23%".
                        if (b >= 0) {
                            TextView textView2 = this.valueTexts[ti];
                            text = String.valueOf(String.format("%.2f", new Object[]{Double.valueOf((Math.floor((b * 100.0d)) / 100.0d))}));
                            textView2.setText(new StringBuilder(String.valueOf(text)).append("%").toString());
                        } else {
                            this.valueTexts[ti].setText(new StringBuilder(String.valueOf(String.format("%.2f", new Object[]{Double.valueOf((Math.ceil((b * 100.0d)) / 100.0d))}))).append("%").toString());
                        }
                        i++;
                        ti++;
                    }
                    break scaleLabels;
                default:
                    break scaleLabels;
            }
            boolean useSpace = true;
            // Only types that reached this block with a plain break get here. MACD, BIAS and MTM
            // use signed decimals; the rest use unit-scaled text.
            switch (type) {
                case MACD:
                case BIAS:
                case MTM:
                    useSpace = false;
                    break;
            }
            String zeroStr = useSpace ? "0" : "0.0";
            this.valueTexts[1].setText(zeroStr);
            // Runs once with i = 1, so the outer labels are plus and minus max/2 around the middle
            // zero.
            for (i = 1; i < 2; i++) {
                double num = (((double) i) * max) / 2.0d;
                String add;
                if (useSpace) {
                    // Positive num goes through formatValue's unit path; zero or negative goes
                    // through formatPercent, and in every case "-" is prefixed for the bottom
                    // label.
                    add = formatValue(this.valueTexts[2], num, true);
                    this.valueTexts[0].setText("-" + add);
                } else {
                    // Two decimals below 100 and one decimal above: max 8 gives "-4.00" and
                    // "+4.00", and max 250 gives "-125.0" and "+125.0".
                    add = String.format(num < 100.0d ? "%.2f" : "%.1f", new Object[]{Double.valueOf(num)});
                    this.valueTexts[0].setText(new StringBuilder(String.valueOf('-')).append(add).toString());
                    this.valueTexts[2].setText(new StringBuilder(String.valueOf('+')).append(add).toString());
                }
            }
        }
        // Marks hidden by the no-data path are shown again. Slot 0 stands for the whole set, since
        // they are hidden together.
        if (this.markViews[0].getVisibility() == View.INVISIBLE) {
            for (View mark : this.markViews) {
                if (mark != null) {
                    mark.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A null message empties the text but keeps the current visibility. updateScaleLabels is what
     * hides the message view.
     */
    public void setMessage(String message, int color) {
        if (message != null) {
            this.messageText.setVisibility(View.VISIBLE);
            this.messageText.setTextColor(color);
            this.messageText.setText(message);
            return;
        }
        this.messageText.setText("");
    }
}
