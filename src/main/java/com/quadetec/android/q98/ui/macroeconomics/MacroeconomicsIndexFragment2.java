/*
 * Shows one country's macroeconomic index groups as a row of buttons above a list of indices for
 * the selected group. onCreate parses the metadata that yields the groups. onCreateView builds the
 * buttons and the adapter, restores the last chosen group from per-country preferences and loads
 * its snapshot. The listener and handler classes share state through the package-private fields
 * and call back into selectIndex, refreshList and reloadData, which rebuild the collections in
 * place so the adapter keeps reading the same objects.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.MetaData;
import com.quadetec.android.q98.data.macroeconomics.MetaLevel2;
import com.quadetec.android.q98.data.macroeconomics.SnapshotData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MacroeconomicsIndexFragment2 extends Fragment{

    /**
     * Used both in the preferences file name and in the key that stores the saved group index.
     */
    private static String recordKeyPrefix = "buttonRecord";

    String countryName;
    /**
     * Country key from the arguments, also used as the lookup name for groups; countryName holds
     * the matching display text.
     */
    String country;
    int countryIndex;
    Activity activity;
    private TitleBar titleBar;
    private SharedPreferences prefs;
    private MetaData dataManager;

    ArrayList buttonGroups = new ArrayList();

    private IndexListAdapter adapter=null;
    private ArrayList indexItems = new ArrayList();
    LinkedHashMap valueMap = new LinkedHashMap();
    LinkedHashMap dateMap = new LinkedHashMap();
    private SnapshotData indexLoader;


    private ListView indexListView;
    private LinearLayout buttonLayout;
    FakeSpinnerButton countrySpinner;
    private int selectedIndex = 0;
    String[] countryNames;



    private View.OnClickListener spinnerClickListener = new CountryDialogOpener(this);

    DialogInterface.OnClickListener countryDialogListener = new CountrySelectListener(this);
    View.OnClickListener buttonClickListener = new IndexButtonClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new IndexItemClickListener2(this);

    private Handler handler = new DataUpdateHandler2(this);


    /**
     * Reads the country key from the arguments, which must contain "country", and parses the
     * metadata before any views exist so that onCreateView can read the groups at once.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        country = getArguments().getString("country");
        countryIndex = findCountryIndex(country);

        dataManager = new MetaData(activity, handler);
        dataManager.parseXml();

        Log.e("morgan", "country" + country);
        buttonGroups.addAll(dataManager.findLevel2ByName(country));


        dataManager.shouldSkipUi();

        // Preferences are opened once, under the country the fragment started with; later country
        // changes still write into this file, under a key for the new country.
        prefs = activity.getSharedPreferences(recordKeyPrefix + country , Context.MODE_PRIVATE);
        countryNames = getResources().getStringArray(ResourceIds.macroeconomics_country);


    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutIds.q98_layout_macroeconomics_index, container, false);

        titleBar = (TitleBar) v.findViewById(ViewIds.mac_title);

        countrySpinner = (FakeSpinnerButton) v.findViewById(ViewIds.button_country);
        buttonLayout = (LinearLayout) v.findViewById(ViewIds.scroll_linerlayout);
        indexListView = (ListView) v.findViewById(ViewIds.listView_index);

        if ((Quadetec.isUsRegion() && Quadetec.isPremiumMenu()) || Quadetec.isTrend()) {
            countrySpinner.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        }

        if(country.equals(getString(ResourceIds2.macroeconomics_bundle_tw))){
            countryName = getString(ResourceIds2.taiwan);
        }else if(country.equals(getString(ResourceIds2.macroeconomics_bundle_china))){
            countryName = getString(ResourceIds2.macroeconomics_china);
        }else if(country.equals(getString(ResourceIds2.macroeconomics_bundle_usa))) {
            countryName = getString(ResourceIds2.usa);
        }
        countrySpinner.setOnClickListener(spinnerClickListener);
        countrySpinner.setText(countryName);

        // The adapter must exist before selectIndex, because refreshList updates it; it starts on
        // the first group, so the group list must not be empty.
        adapter = new IndexListAdapter(this,
                this.activity, indexItems, (MetaLevel2) buttonGroups.get(0), valueMap, dateMap);
        indexListView.setAdapter(adapter);
        indexListView.setOnItemClickListener(itemClickListener);

        // Restores this country's saved group, defaulting to 0, and loads it before the buttons
        // are built so that the matching button is drawn selected.
        selectedIndex = prefs.getInt(recordKeyPrefix + country, 0);

        selectIndex(selectedIndex);
        populateButtons(buttonGroups);



        return v;
    }

    public void onResume() {
        super.onResume();

        tagViews();
    }


    /**
     * Returns the position of the first name equal to the given string, or 0 when no name is
     * equal.
     */
    private int findCountryIndex(String country) {
        String[] countryNames = getResources().getStringArray(ResourceIds.macroeconomics_country);
        for (int i = 0; i < countryNames.length; i++) {
            if (countryNames[i].equals(country)) {

                return i;
            }
        }
        return 0;
    }
    /**
     * Saves the choice, creates a snapshot loader for the group's id that reports through the
     * handler, and fills the list from it at once.
     */
    void selectIndex(int i) {
        saveSelectedIndex(i);
        indexLoader=new SnapshotData(activity, handler,
                ((MetaLevel2) buttonGroups.get(i)).id);
        refreshList(getSelectedIndex());
        indexLoader.shouldSkipUi();
    }


    final void clearSelection() {
        for (int i=0; i<buttonLayout.getChildCount(); i++) {
            buttonLayout.getChildAt(i).setSelected(false);
        }
    }



    private void populateButtons(ArrayList buttonGroups) {
        // The dimension is cut to an int before the multiplication: a bdip of 1.5 px gives 1 * 5 =
        // 5 px of left margin.
        int buttonMargin =(int)( activity.getResources().getDimension(DimenResourceIds.bdip))*5;
        buttonLayout.removeAllViewsInLayout();
        LinearLayout.LayoutParams layout= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(buttonMargin, 0, 0, 0);
        for (int i = 0; i < buttonGroups.size(); i++) {
            MainButton b = new MainButton(activity);
            if (i == selectedIndex) {
                b.setSelected(true);
            }

            b.setText(((MetaLevel2) buttonGroups.get(i)).name);
            b.setTag(((MetaLevel2) buttonGroups.get(i)).id);
            // The id is the group's position, which IndexButtonClickListener passes back to
            // selectIndex; the tag holds the group id.
            b.setId(i);
            b.setOnClickListener(buttonClickListener);
            b.setLayoutParams(layout);
            buttonLayout.addView(b);
        }
    }



    /**
     * Values with no decimal point, or six or more characters long, go through formatWithUnits
     * with 5. For example, "12345" and "123.456" are formatted and "3.14" is returned unchanged. A
     * value that is not a number makes parseFloat throw.
     */
    String formatValue(String value) {
        if (value.indexOf(".") == -1 ||
                value.length() >= 6) {
            return Formatter.formatWithUnits(Float.parseFloat(value), 5);
        }
        return value;
    }

    /**
     * Rebuilds the groups for the current country key, resets and saves the selection as 0, then
     * redraws the buttons.
     */
    final void reloadData() {
        buttonGroups.clear();
        buttonGroups.addAll(dataManager.findLevel2ByName(country));
        selectIndex(0);
        populateButtons(buttonGroups);
    }
    /**
     * After parsing the current loader, clears and refills in place the collections the adapter
     * reads, then shows them under the group at position; selectIndex must already have created
     * indexLoader.
     */
    void refreshList( int position) {
        indexItems.clear();
        valueMap.clear();
        dateMap.clear();

        indexLoader.parseXml();
        valueMap.putAll(indexLoader.getValuesById());
        dateMap.putAll(indexLoader.getDatesById());

        indexItems.addAll(indexLoader.getSnapshots());
        adapter.setCurrentGroup((MetaLevel2) buttonGroups.get(position));
        adapter.notifyDataSetChanged();
    }
    final int getSelectedIndex() {
        return selectedIndex;
    }
    private void saveSelectedIndex(int i) {
        prefs.edit().putInt(recordKeyPrefix + country, i).commit();
        selectedIndex = i;
    }

    /**
     * Tags the key views, then posts the helper overlay so that it runs on a later pass of the UI
     * queue with the tags in place.
     */
    private void tagViews() {
        countrySpinner.setTag("fakeSpinner");
        buttonLayout.setTag("layout");
        indexListView.setTag("listView");
        countrySpinner.post(new HelperOverlayRunnable(this));
    }


}
