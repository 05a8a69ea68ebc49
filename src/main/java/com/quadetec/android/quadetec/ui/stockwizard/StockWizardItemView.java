/*
 * Builds the item page of a stock-screening wizard: a group chooser button above a list of
 * condition rows. Most of its state lives in static lists shared with StockWizardConditionView.
 * initGroups loads the groups from WizardDataLoader, and selectGroup makes one of them mainGroup
 * and sizes the per-row index arrays to it. refreshRows then fills rowItems, which ItemListAdapter
 * renders. chooseItem wraps a row's condition in a RuleCondition, stores it in a map under
 * "choosen" and appends it to chosenItems, chosenLabels and StockWizardConditionView.chosenMaps,
 * while toggleChoice removes clashing entries. The spinner callbacks record per-row indexes and
 * swap a chosen row's stored condition through replaceChoice.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.xmlschema.ArgumentStore;
import com.quadetec.android.quadetec.data.xmlschema.ConditionBase;
import com.quadetec.android.quadetec.data.xmlschema.ConditionGroup;
import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SectionInfo;
import com.quadetec.android.quadetec.data.xmlschema.SortField;
import com.quadetec.android.quadetec.data.xmlschema.Strategy;
import com.quadetec.android.quadetec.data.xmlschema.WizardDataLoader;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Its inflated layout is returned by getMyView rather than added as a child, and its static fields
 * keep selections across instances of the view.
 */
public class StockWizardItemView extends LinearLayout {
    Activity activity = null;
    private LayoutInflater inflater;
    View itemView;
    /**
     * Read once, when the instance is created; initGroups and selectGroup both walk this list.
     */
    List groups = WizardDataLoader.getGroups();
    int selectedPosition = -1;
    List tabLabels = new ArrayList();
    FakeSpinnerButton groupButton;
    ListView listView;
    ItemListAdapter adapter;
    /**
     * The chosen labels, chosenItems and StockWizardConditionView.chosenMaps are kept in
     * step. chosenLabels carries one extra leading entry, so the label for selectedConditions[i]
     * sits at chosenLabels[i+1].
     */
    static List chosenLabels = new ArrayList();
    /**
     * Group whose sections become the list rows; initGroups sets it to the first group only while
     * it is null, and selectGroup replaces it.
     */
    static ConditionGroup mainGroup = null;
    static SectionInfo sectionInfo = null;
    /**
     * Last condition resolved by checkSelection or chooseItem; toggleChoice compares stored
     * entries against it, so it must be set before toggleChoice runs in set mode.
     */
    static ConditionBase currentCondition = null;
    /**
     * The constructor passes this to selectGroup, so a new instance reopens the group last
     * selected.
     */
    static int currentGroupIndex = 0;
    private static int currentSubIndex = 0;
    private static int currentChoiceIndex = 0;
    /**
     * groupNames is filled by initGroups, subNames by setSubSpinner, and choiceLabels by
     * setTextButton; the spinner callbacks index into the last two by position.
     */
    static List groupNames = new ArrayList();
    static List subNames = new ArrayList();
    static List choiceLabels = new ArrayList();
    static ArrayList masterItems = new ArrayList();
    /**
     * Rows shown by the adapter: maps keyed "root" for a set group, or "leaf" when mainGroup is
     * unset.
     */
    static ArrayList rowItems = new ArrayList();
    Map rootMap;
    Map masterMap;
    static Map chosenMap;
    /**
     * One slot per section of mainGroup, written by onSubSelected and passed as the third
     * RuleCondition argument; selectGroup reallocates it, so every slot starts at zero again.
     */
    static int[] choiceIndexes;
    /**
     * One slot per section, written by onChoiceSelected, that picks which ConditionBase of a
     * multi-item section is current; it is zeroed with choiceIndexes on each group change.
     */
    static int[] subIndexes;
    private static List pendingItems = new ArrayList();
    /**
     * Each element is a map with the single key "choosen" holding a RuleCondition; chooseItem
     * stops it at 15 entries.
     */
    static public ArrayList chosenItems = new ArrayList();
    static int defaultMode = 1;
    static int resetFlag = 0;
    
    DialogInterface.OnClickListener clickListener = new GroupSelectListener(this);
    
    /**
     * The context is cast to Activity, so any other context type throws ClassCastException. The
     * group button width is five times the q98_text_size dimension.
     */
    public StockWizardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity)context;
        
        inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(LayoutIds.stock_wizard_items, null);
        
        groupButton = (FakeSpinnerButton)itemView.findViewById(ViewIds.wizard_Button001);
        groupButton.setLayoutParams(new LayoutParams((int)(getResources().getDimension(DimenResourceIds.q98_text_size)*5), LayoutParams.FILL_PARENT));
        
        listView = (ListView)itemView.findViewById(ViewIds.wizard_itemsListView);
        listView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        // initGroups runs before the adapter exists, and its selectGroup call reaches
        // notifyChanged; the null check there covers this.
        initGroups();
        adapter = new ItemListAdapter(this, activity);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(true);
        
        // The lists are static, so the leading entry is added only once; toggleChoice later shows
        // chosenLabels.get(0) on the sort spinner whenever sorting falls back.
        if (chosenLabels.size()==0) {
            chosenLabels.add("\u81ea\u52d5");
        }
    }
    
    public View getMyView() {
        return itemView;
    }
    
    public void reset() {
        resetFlag=0;
    }
    
    /**
     * adapter is still null while the constructor is running initGroups.
     */
    public void notifyChanged() {
        if (adapter!=null) adapter.notifyDataSetChanged();
    }
    
    /**
     * groupNames is cleared first so that a repeated construction does not append duplicates. If
     * no group exists and mainGroup is still null, getName throws. The later selectGroup call may
     * replace mainGroup and its arrays again.
     */
    private void initGroups() {
        groupNames.clear();
        for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
            ConditionGroup subGroup = (ConditionGroup)iterator.next();
            if (mainGroup==null) {
                mainGroup = subGroup;
                choiceIndexes = new int[mainGroup.getItems().size()];
                subIndexes = new int[mainGroup.getItems().size()];
            }
            groupNames.add(subGroup.getName());
        }
        groupButton.setText(mainGroup.getName());
        initRows();
        selectGroup(currentGroupIndex);
        groupButton.setOnClickListener(new GroupChooserListener(this));
    }
    
    /**
     * Adds one "root" row per section of mainGroup.
     */
    private void initRows() {
        rowItems.clear();
        for (int i=0; i<getSubGroupSize();i++) {
            addRootLabel(i);
        }
    }
    
    /**
     * For every section whose name equals that of section index, copies the items of the group
     * under its choice-th ConditionBase into subNames. For example, with choice 1, the items of
     * the second condition's group are copied.
     */
    void setSubSpinner(int index, int choice) {
        Log.d("Item", "setSubSpinner");
        subNames.clear();
        for (Iterator iterator = mainGroup.getItems().iterator(); iterator.hasNext();) {
            SectionInfo sectionInfo = (SectionInfo)iterator.next();
            if (sectionInfo.getName().equals(((SectionInfo) mainGroup.getItems().get(index)).getName()))
                for (int i=0;i<((ConditionBase) sectionInfo.getItems().get(choice)).getGroup().getItems().size();i++) {
                    subNames.add(((ConditionBase) sectionInfo.getItems().get(choice)).getGroup().getItems().get(i));
                }
        }
    }
    
    /**
     * Fills choiceLabels with the names of the ConditionBase entries of section index, once for
     * each section bearing that name; onChoiceSelected reads these labels by position.
     */
    final void setTextButton(int index) {
        choiceLabels.clear();
        for (Iterator iterator = mainGroup.getItems().iterator(); iterator.hasNext();) {
            SectionInfo choiceInfo = (SectionInfo)iterator.next();
            if (choiceInfo.getName().equals(((SectionInfo) mainGroup.getItems().get(index)).getName()))
                for (int i=0;i<((SectionInfo) mainGroup.getItems().get(index)).getItems().size();i++) {
                    choiceLabels.add(((ConditionBase) ((SectionInfo) mainGroup.getItems().get(index)).getItems().get(i)).getName());
                }
        }
    }
    
    /**
     * An unset group shows one leaf row per section, and showMaster notifies the adapter itself.
     * Otherwise root rows are rebuilt, and the caller notifies the adapter.
     */
    private void refreshRows() {
        rowItems.clear();
        if (mainGroup.isUnset()) {
            showMaster();
        }
        else {
            for (int i=0; i<getSubGroupSize();i++) {
                addRootLabel(i);
            }
        }
    }
    
    /**
     * Resolves the section's current ConditionBase, taken from subIndexes when the section has
     * more than one item and from the first item otherwise. It returns true only when a chosen
     * entry holds that same item and mainGroup is set. An index past the last section returns
     * false and leaves currentCondition unchanged.
     */
    public static boolean checkSelection(int index) {
        Log.d("Item", "checkSelection");
        if (index<mainGroup.getItems().size()) {
            if (((SectionInfo) mainGroup.getItems().get(index)).getItems().size()>1)
                currentCondition = ((ConditionBase) ((SectionInfo) mainGroup.getItems().get(index)).getItems().get(subIndexes[index]));
            else
                currentCondition = ((ConditionBase) ((SectionInfo) mainGroup.getItems().get(index)).getItems().get(0));
            
            RuleCondition selectCondition = new RuleCondition(mainGroup, currentCondition, choiceIndexes[index]);
            
            for (Iterator iterator = chosenItems.iterator(); iterator.hasNext();) {
                Map chosenMap = (Map)iterator.next();
                if (currentCondition.equals(((RuleCondition)chosenMap.get("choosen")).getItem()) && !mainGroup.isUnset()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * The same map object goes into both masterItems and rowItems, keyed "leaf" with the section
     * name.
     */
    private void showMaster() {
        Log.d("Item", "ShowMaster");
        masterItems.clear();
        rowItems.clear();
        for (int i=0; i<getSubGroupSize();i++) {
            masterMap = new HashMap();
            masterMap.put("leaf", ((SectionInfo) mainGroup.getItems().get(i)).getName());
            Log.d("Item", "ShowMaster  mGroup.list().get(i).text()="+((SectionInfo) mainGroup.getItems().get(i)).getName());
            masterItems.add(masterMap);
            rowItems.add(masterMap);
        }
        notifyChanged();
    }
    
    /**
     * An unset group adds every RuleCondition under the section's first ConditionBase that
     * toggleChoice admits, stopping after one toast at the cap. A set group adds a single
     * RuleCondition built from the row's current indexes. The size<15 test admits a 15th entry
     * (size 14 to 15) and refuses the 16th. Each label is appended right after its item, which
     * keeps the label for chosenItems[i] at chosenLabels[i+1].
     */
    final void chooseItem(int index) {
        
        if (mainGroup.isUnset()) {
            
            for (Iterator iterator = ((ConditionBase) ((SectionInfo) mainGroup.getItems().get(index)).getItems().get(0)).getItems().iterator(); iterator.hasNext();)
            {
                RuleCondition c = (RuleCondition)iterator.next();
                if (toggleChoice(c)) {
                    if (chosenItems.size()<15) {
                        chosenMap = new HashMap();
                        chosenMap.put("choosen", c);
                        chosenItems.add(chosenMap);
                        chosenLabels.add(labelOf(chosenMap));
                        StockWizardConditionView.chosenMaps.add(chosenMap);
                    }
                    else {
                        ToastHelper.showToast(activity, activity.getString(ResourceIds2.dlg_MaxCount)+"15");
                        break;
                    }
                }
            }
        }
        else {
            
            if (((SectionInfo) mainGroup.getItems().get(index)).getItems().size()>1) {
                currentCondition = ((ConditionBase) ((SectionInfo) mainGroup.getItems().get(index)).getItems().get(subIndexes[index]));
            }
            else
                currentCondition = ((ConditionBase) ((SectionInfo) mainGroup.getItems().get(index)).getItems().get(0));
            
            RuleCondition c = new RuleCondition(mainGroup, currentCondition, choiceIndexes[index]);
            if (toggleChoice(c)) {
                if (chosenItems.size()<15) {
                    chosenMap = new HashMap();
                    chosenMap.put("choosen", c);
                    chosenItems.add(chosenMap);
                    chosenLabels.add(labelOf(chosenMap));
                    StockWizardConditionView.chosenMaps.add(chosenMap);
                }
                else
                    ToastHelper.showToast(activity, activity.getString(ResourceIds2.dlg_MaxCount)+"15");
            }
        }
    }
    
    /**
     * Map.equals compares contents, so every chosenMaps entry equal to chosenItems[index] is
     * swapped for the new map, and its label at i+1 is swapped with it. The excludedItems test
     * reads the old entry before chosenItems is overwritten. rebuildChoices runs only after the
     * new map is in place.
     */
    private static void replaceChoice(RuleCondition c, int index)
    {
        chosenMap = new HashMap();
        chosenMap.put("choosen", c);
        
        for (int i=0; i<StockWizardConditionView.chosenMaps.size(); i++) {
            if (((Map)StockWizardConditionView.chosenMaps.get(i)).equals(chosenItems.get(index))) {
                StockWizardConditionView.chosenMaps.set(i, chosenMap);
                chosenLabels.set(i+1, labelOf(chosenMap));
            }
        }
        if (StockWizardConditionView.excludedItems.contains(((RuleCondition)((Map)chosenItems.get(index)).get("choosen")).getItem())) {
            chosenItems.set(index, chosenMap);
            StockWizardConditionView.rebuildChoices(index);
        }
        else
            chosenItems.set(index, chosenMap);
    }
    
    /**
     * A section with at most one item is labelled by its own name. Otherwise the item name and
     * section name are joined with no separator, so item "A" in section "B" gives "AB".
     */
    public static String labelOf(Map chosenMap) {
        if (((RuleCondition)chosenMap.get("choosen")).getSection().getItems().size()<=1)
        {
            return ((RuleCondition)chosenMap.get("choosen")).getSection().getName();
        }
        return ((RuleCondition)chosenMap.get("choosen")).getItem().getName()+((RuleCondition)chosenMap.get("choosen")).getSection().getName();
    }
    
    // Returns true when the option may be added; removes an existing entry it replaces or deselects.
    private boolean toggleChoice(RuleCondition option) {
        Iterator iterator = chosenItems.iterator();
        do {
            if(!iterator.hasNext())
                break;
            Map chosenMap = (Map)iterator.next();
            // An existing entry that matches the option means a deselect in a set group: the entry
            // is dropped from all three lists. In an unset group the list is left as it is, and
            // false is returned in both cases.
            if(option.matches((RuleCondition)chosenMap.get("choosen"))) {
                if(!mainGroup.isUnset()) {
                    chosenItems.remove(chosenMap);
                    // List.remove(Object) drops the first equal string, so when labels repeat, the
                    // earliest one goes.
                    chosenLabels.remove(labelOf(chosenMap));
                    StockWizardConditionView.chosenMaps.remove(chosenMap);
                    // After the last choice is removed, the strategy, the stored argument, the
                    // sort spinner text and the saved sort type are reset, and a fresh Strategy is
                    // installed.
                    if(chosenItems.size()==0) {
                        StockWizardConditionView.currentStrategy=null;
                        StockWizardConditionView.selectedChoice=-1;
                        ArgumentStore.clearArgument(StockWizardConditionView.currentIndex);
                        StockWizardConditionView.sortSpinner.setText((CharSequence)chosenLabels.get(0));
                        WizardLayoutPrefs.setSortType(0);
                        StockWizardConditionView.currentStrategy=new Strategy();
                        
                    } else if(labelOf(chosenMap).equals(StockWizardConditionView.sortSpinner.getText().toString())) {
                        StockWizardConditionView.currentStrategy.sortField= SortField.RANKING;
                        StockWizardConditionView.selectedChoice=-1;
                        StockWizardConditionView.sortSpinner.setText((CharSequence)chosenLabels.get(0));
                        WizardLayoutPrefs.setSortType(0);
                    }
                }
                return false;
            }
            
            if(!mainGroup.isUnset()) {
                
                // The same ConditionBase with different indexes is dropped and true is returned,
                // so the caller stores the new choice in its place.
                if(((RuleCondition)chosenMap.get("choosen")).getItem().equals(currentCondition)) {
                    chosenItems.remove(chosenMap);
                    chosenLabels.remove(labelOf(chosenMap));
                    StockWizardConditionView.chosenMaps.remove(chosenMap);
                    return true;
                }
                
            } else {
                
                // An unset group refuses any option whose item is already chosen.
                if(((RuleCondition)chosenMap.get("choosen")).getItem().equals(option.getItem()))
                    return false;
            }
            
        } while(true);
        
        // Nothing in the list clashed, so the option may be added.
        return true;
    }
    
    /**
     * A multi-item section is labelled by its section name and a single-item one by its only
     * condition's name. The spinner callbacks match holder titles against these strings after
     * removing newlines.
     */
    private void addRootLabel(int index) {
        Log.d("Item", "getSubGroupStr");
        if (((SectionInfo) mainGroup.getItems().get(index)).getItems().size()>1) {
            String subGroup = ((SectionInfo) mainGroup.getItems().get(index)).getName();
            rootMap = new HashMap();
            rootMap.put("root", subGroup);
            rowItems.add(rootMap);
            
        }
        else {
            String subGroup = ((ConditionBase) ((SectionInfo) mainGroup.getItems().get(index)).getItems().get(0)).getName();
            rootMap = new HashMap();
            rootMap.put("root", subGroup);
            rowItems.add(rootMap);
        }
    }
    
    private int getSubGroupSize()
    {
        return mainGroup.getItems().size();
    }
    
    /**
     * Finds the group named groupNames[index], where an index out of range throws, and reallocates
     * both index arrays for it. If no name matches, mainGroup is kept but the rows are still
     * rebuilt. currentGroupIndex is saved last.
     */
    final void selectGroup(int index) {
        for (Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            ConditionGroup group1 = (ConditionGroup)iterator.next();
            if (((String)groupNames.get(index)).equals(group1.getName())) {
                mainGroup = group1;
                choiceIndexes = new int[mainGroup.getItems().size()];
                subIndexes = new int[mainGroup.getItems().size()];
                break;
            }
        }
        refreshRows();
        notifyChanged();
        groupButton.setText(mainGroup.getName());
        currentGroupIndex = index;
    }
    
    /**
     * Writes mSubIndex into choiceIndexes for each row whose root label equals the holder title
     * with newlines removed. When that row is already chosen and its button is selected, the
     * matching chosenItems position is found and its condition rebuilt through replaceChoice.
     * subNames must already hold this row's options, since mSubIndex indexes it.
     */
    void onSubSelected(ItemViewHolder holder, int mSubIndex) {
        for (int i=0;i<rowItems.size();i++) {
            if (((String)((Map)rowItems.get(i)).get("root")).equals(holder.titleView.getText().toString().replace("\n", ""))) {
                choiceIndexes[i] = mSubIndex;
            }
        }
        if (checkSelection(holder.index) && (holder.button.isSelected())) {
            ConditionBase currentCondition=null;
            int indexChosen=0;
            // Multi-item sections match stored items by equals, and single-item ones by name. The
            // last match wins, and the position falls back to 0 when nothing matches.
            if (((SectionInfo) mainGroup.getItems().get(holder.index)).getItems().size()>1) {
                currentCondition = ((ConditionBase) ((SectionInfo) mainGroup.getItems().get(holder.index)).getItems().get(subIndexes[holder.index]));
                for (int i2=0;i2<chosenItems.size();i2++)
                {
                    if (((RuleCondition)((Map)chosenItems.get(i2)).get("choosen")).getItem().equals(currentCondition))
                        indexChosen = i2;
                }
                
            }
            else {
                currentCondition = ((ConditionBase) ((SectionInfo) mainGroup.getItems().get(holder.index)).getItems().get(0));
                for (int i2=0;i2<chosenItems.size();i2++)
                {
                    if (((RuleCondition)((Map)chosenItems.get(i2)).get("choosen")).getItem().getName().equals(currentCondition.getName()))
                        indexChosen = i2;
                    
                }
            }
            
            RuleCondition selectCondition = new RuleCondition(mainGroup, currentCondition, choiceIndexes[holder.index]);
            replaceChoice(selectCondition, indexChosen);
            
        }
        else {
            if (!checkSelection(holder.index)) {
                holder.button.isSelected();
            }
        }
        
        holder.valueSpinner.setText((CharSequence)subNames.get(mSubIndex));
        currentSubIndex = mSubIndex;
    }
    
    /**
     * Stores the new condition position in subIndexes, then sets the button's selected state from
     * checkSelection under that position. The adapter is refreshed only when the row turns
     * selected. choiceLabels must already have been filled by setTextButton.
     */
    final void onChoiceSelected(ItemViewHolder holder, int mChoiceIndex) {
        for (int i=0;i<rowItems.size();i++) {
            if (((String)((Map)rowItems.get(i)).get("root")).equals(holder.titleView.getText().toString().replace("\n", ""))) {
                subIndexes[i] = mChoiceIndex;
            }
        }
        
        if (checkSelection(holder.index)) {
            holder.button.setSelected(true);
            notifyChanged();
        }
        
        else {
            if (!checkSelection(holder.index)) {
                holder.button.setSelected(false);
            }
        }
        
        holder.unitSpinner.setText((CharSequence)choiceLabels.get(mChoiceIndex));
        currentChoiceIndex = mChoiceIndex;
        
    }
    
    public ConditionGroup getMainGroup() {
        return mainGroup;
    }
    
    // Splits long indicator names over two lines for display.
    String wrapLabel(String name) {
        String wrapped;
        if (name.equals("9-MACD(EMA1=12 EMA2=26)"))
            wrapped = name.substring(0, 6) + "\n" + name.substring(6, name.length());
        else if (name.equals("外資平均買超"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("外資平均賣超"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("投信平均買超"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("投信平均賣超"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("自營平均買超"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("自營平均賣超"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("營業毛利率平均成長"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("營業利益率平均成長"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("平均股東權益報酬率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("營業毛利率平均成長"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("平均營業毛利率"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("平均營業利益率"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("營收平均成長率"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("營收毛利平均成長率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("營業利益平均成長率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("稅前淨利平均成長率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("稅後淨利平均成長率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("營業利益平均成長率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("平均總資產成長率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("平均淨值成長率"))
            wrapped = name.substring(0, 4) + "\n" + name.substring(4, name.length());
        else if (name.equals("平均固定資產成長率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else if (name.equals("平均現金流量成長率"))
            wrapped = name.substring(0, 5) + "\n" + name.substring(5, name.length());
        else wrapped = name;
        return wrapped;
    }
}
