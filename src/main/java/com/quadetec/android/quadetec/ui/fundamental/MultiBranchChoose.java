/*
 * Lets the user build a named group of branches for the choose mode given in the intent extras.
 * onCreate sorts the cached brokers by id and lists the branches whose rank equals the lowest id,
 * ordered by code. The three grid adapters receive this activity and its package-visible lists.
 * onResume rebuilds chosenNames from the stored branch group and onPause writes it back. The group
 * title comes from the stored branch indicators under the same choose mode.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

public class MultiBranchChoose extends ActionMenuActivity {

    Activity activity;

    GridView branchGridView;

    ArrayList matchedBranches = new ArrayList();
    BranchGridAdapter branchAdapter;

    private GridView chosenGridView;
    SelectedBranchAdapter chosenAdapter;

    private GridView headerGridView;
    CategoryAdapter headerAdapter;

    ArrayList<BrokerRecord> sortedBranches;
    String branchAddText;

    FontFitTextView groupTitleView;
    FontFitTextView branchLimitView;

    /**
     * Codes of the branches in the group, in display order; rebuilt on every resume and saved on
     * every pause.
     */
    ArrayList chosenNames = new ArrayList();
    private Object[] selectedArray;
    private Set selectedEntries;

    private Set storedEntries;
    Object[] storedArray;

    /**
     * Key of the group being edited; it stays 0 when the intent has no extras or no "choose"
     * entry.
     */
    int chooseMode;

    private MainButton changeNameButton;
    private MainButton clearButton;
    private MainButton backButton;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.multi_branch);

        activity = this;
        changeNameButton = (MainButton) activity.findViewById(ViewIds.changeNameBtn);
        changeNameButton.setOnClickListener(changeNameListener);

        clearButton = (MainButton) activity.findViewById(ViewIds.clearBtn);
        clearButton.setOnClickListener(clearListener);

        backButton = (MainButton) activity.findViewById(ViewIds.backBtn);
        backButton.setOnClickListener(backListener);

        groupTitleView = (FontFitTextView) activity.findViewById(ViewIds.group_title);
        branchLimitView = (FontFitTextView) activity.findViewById(ViewIds.branchLimit);

        chosenGridView = (GridView) activity.findViewById(ViewIds.Choosen_GridView);
        headerGridView = (GridView) activity.findViewById(ViewIds.Header_GridView);
        branchGridView = (GridView) activity.findViewById(ViewIds.Branch_GridView);

        branchAddText = getResources().getString(ResourceIds2.branch_add);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            chooseMode = extras.getInt("choose");
        }

        sortedBranches = new ArrayList(BrokerCache.getBrokers());
        // After this sort index 0 holds the lowest broker id; an empty broker cache makes get(0)
        // below throw.
        sortedBranches = sortByValue(sortedBranches);

        chosenAdapter = new SelectedBranchAdapter(this, activity);
        headerAdapter = new CategoryAdapter(this, activity);
        branchAdapter = new BranchGridAdapter(this, activity);

        chosenGridView.setAdapter(chosenAdapter);
        headerGridView.setAdapter(headerAdapter);
        branchGridView.setAdapter(branchAdapter);

        // Every cached value is cast to BrokerBranch, and only branches whose rank equals that
        // lowest broker id are kept.
        for (BrokerBranch brokerBranch : (Collection<BrokerBranch>) BrokerBranchCache.getAll()) {
            if ((brokerBranch.getRank() - sortedBranches.get(0).getBrokerId())  == 0) {
                matchedBranches.add(brokerBranch);
            }
        }

        matchedBranches = sortByCode(matchedBranches);

        branchAdapter.notifyDataSetChanged();


    }

    @Override
    public void onResume() {
        super.onResume();

        showGroupTitle(null);

        selectedEntries = AppPreferences.getInstance(activity).getBranchGroup(chooseMode);
        selectedArray = selectedEntries.toArray();

        chosenNames.clear();

        // For each position i, the entry prefixed with i: is searched for, and its code is added
        // only when the branch cache knows it. For entries {"1:5678", "0:1234"}, i = 0 adds 1234
        // and i = 1 adds 5678, whatever order toArray returns.
        for (int i = 0; i < selectedArray.length; ++i) {

            int j = 0;
            while (j < selectedArray.length) {
                if (selectedArray[j].toString().startsWith(i + ":")) {
                    if (BrokerBranchCache.getByCode(selectedArray[j].toString().replace(i + ":", "")) != null) {
                        this.chosenNames.add(selectedArray[j].toString().replace(i + ":", ""));
                    }

                    break;
                }

                ++j;
            }

            // No entry carries this index: fall back to the entry at the same position.
            if (j >= selectedArray.length) {
                j = i;
            }

            // The entry at j, either the match or the fallback, is then tried as a whole string.
            // It is added when its text with the i: prefix removed is not yet listed and the cache
            // knows the unaltered text, which admits entries stored as bare codes.
            if (!chosenNames.contains(selectedArray[j].toString().replace(i + ":", ""))) {
                if (BrokerBranchCache.getByCode(selectedArray[j].toString()) != null) {
                    this.chosenNames.add(selectedArray[j].toString());
                }

            }
        }

        branchLimitView.setText(chosenNames.size() + "/10" + branchAddText);
        chosenAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();
        saveBranches(chosenNames);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the item titled with the online-help string shows help. The superclass still
        // handles every item, and false is returned in all cases.
        if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_on))) {
            showOnlineHelp();
        }

        super.onOptionsItemSelected(item);

        return false;
    }

    /**
     * These listeners are built during construction, before onCreate, each holding this activity;
     * onCreate attaches them to the buttons.
     */
    private View.OnClickListener changeNameListener = new RenameBranchListener(this);
    private View.OnClickListener clearListener = new ClearSelectionListener(this);
    private View.OnClickListener backListener = new CloseChooserListener(this);

    void showGroupTitle(String title) {

        storedEntries = AppPreferences.getInstance(activity).getBranchIndicators();
        storedArray = storedEntries.toArray();

        // The title keeps this default unless a stored indicator entry starts with chooseMode and
        // a colon, as in "2:Tech" giving "Tech" for mode 2. The outer loop repeats the same
        // search, so the first match wins.
        String titleName = "test";
        for (int i = 0; i < storedArray.length; ++i) {
            for (int j = 0; j < storedArray.length; ++j) {
                if (storedArray[j].toString().startsWith(chooseMode + ":")) {
                    titleName = storedArray[j].toString().split(chooseMode + ":")[1];
                    break;
                }

            }
        }
        if (title != null) {
            groupTitleView.setText(title);
        } else {
            groupTitleView.setText(titleName);
        }

    }

    private void saveBranches(final ArrayList values) {

        // Each code is prefixed with its list index because a TreeSet orders strings
        // lexicographically, putting "10:" before "2:". onResume restores the order from the
        // prefixes, and the distinct prefixes keep equal codes from merging.
        selectedEntries = new TreeSet();

        for (int i = 0; i < values.size(); ++i) {
            selectedEntries.add(i + ":" + (String) values.get(i));
        }
        AppPreferences.getInstance(activity).setBranchGroup(selectedEntries, this.chooseMode);

    }

    /**
     * Bubble sort in place by ascending broker id. There are n passes over adjacent pairs, and
     * only a strictly smaller id moves forward, so equal ids keep their order; the same list is
     * returned.
     */
    private ArrayList sortByValue(ArrayList values) {

        for (int i = 0; i < values.size(); ++i) {
            for (int j = 1; j < values.size(); ++j) {
                if (((BrokerRecord) values.get(j)).getBrokerId()
                        < ((BrokerRecord) values.get(j - 1)).getBrokerId()) {
                    BrokerRecord temp = (BrokerRecord) values.get(j);
                    values.set(j, (BrokerRecord) values.get(j - 1));
                    values.set(j - 1, temp);
                }
            }
        }
        return values;
    }

    /**
     * Bubble sort in place on the third code character, then on the fourth; every code needs at
     * least four characters or charAt throws.
     */
    ArrayList sortByCode(ArrayList values) {

        for (int i = 0; i < values.size(); ++i) {
            for (int j = 1; j < values.size(); ++j) {
                int first = ((BrokerBranch) values.get(j)).getCode().charAt(3);
                int second = ((BrokerBranch) values.get(j - 1)).getCode().charAt(3);

                int third = ((BrokerBranch) values.get(j)).getCode().charAt(2);
                int fourth = ((BrokerBranch) values.get(j - 1)).getCode().charAt(2);

                BrokerBranch temp = (BrokerBranch) values.get(j);

                if (third < fourth) {
                    values.set(j, (BrokerBranch) values.get(j - 1));
                    values.set(j - 1, temp);
                } else if (third == fourth) {
                    // Mixed-case pairs are compared case-insensitively, with uppercase first. B is
                    // folded to b and swaps ahead of b when less or equal, while b folded to B
                    // moves only when strictly less, so it stays behind B.
                    if (first >= 'A' && first <= 'Z' && second >= 'a' && second <= 'z') {
                        first = first + ('a' - 'A');//Ascii
                        if (first <= second) {
                            values.set(j, (BrokerBranch) values.get(j - 1));
                            values.set(j - 1, temp);
                        }
                    } else if (first >= 'a' && first <= 'z' && second >= 'A' && second <= 'Z') {
                        first = first - ('a' - 'A');//Ascii
                        if (first < second) {
                            values.set(j, (BrokerBranch) values.get(j - 1));
                            values.set(j - 1, temp);
                        }
                    } else if (first < second) {
                        values.set(j, (BrokerBranch) values.get(j - 1));
                        values.set(j - 1, temp);
                    }
                }
            }
        }

        return values;
    }

    private void showOnlineHelp() {
        SymbolCache.loadSymbols(this, changeNameButton.getRootView(), "online_helper_multiBranchChoose.xml");
    }

}
