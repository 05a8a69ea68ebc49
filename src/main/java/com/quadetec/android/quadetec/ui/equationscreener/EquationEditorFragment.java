/*
 * Edits an equation held as a flat list of ConditionItem objects in equations, while panelItems
 * holds one rendered panel per item at the same index. onKeyEntered applies a key to the focused
 * item and may insert companion items after it, and deleteAtFocus removes or shrinks items around
 * the focus. Both re-render through refreshItem and focusPanel. Grouping is not stored as a tree:
 * hasEnclosingPair, closeBracket, isWithinGroup and findMatchingOperand each rebuild it by walking
 * the list with bracketStack. Saving, validity checks and the source items all go through the
 * EditPanelCallback, and setEditMode switches the buttons and keypad row between viewing and
 * editing.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Fragment that holds the edit state; refreshView and setEditMode need onCreateView to have run
 * first, because editPanels and keypad are only assigned there.
 */
public class EquationEditorFragment extends BaseFragment2{

	/**
	 * Tag for the debug logs written at the start and end of key and delete handling.
	 */
	final private String logTag = "eef";
	
	View rootView;
	Context context;
	SecondFloorButton editButton;
	SecondFloorButton clearButton;
	SecondFloorButton backButton;
	EditPanelsView editPanels;
	EquationScreenerView keypad;
	/**
	 * A new instance is created each time showEditDialog opens its dialog.
	 */
	EquationParamView parameterPicker;
	
	/**
	 * Set to true once showEditDialog has shown its dialog; while it stays true, further calls
	 * open nothing.
	 */
	boolean dialogShown;
	TableRow operationRow;
	
	/**
	 * 0 is the viewing mode and 1 the editing mode, as handled by setEditMode; isEditMode tests
	 * for 1.
	 */
	int editMode = 0;
	/**
	 * saved and changed together gate saving and the discard prompt: every key or delete sets
	 * changed and clears saved, and only a valid save in saveEquations sets saved again.
	 */
	boolean saved = true;
	boolean changed = false;
	
	/**
	 * Panel states parallel to equations: entry i renders equations item i, so every insert,
	 * removal or replacement must touch both lists at the same index.
	 */
	List panelItems = new ArrayList();
	List equations = new ArrayList();
	
	/**
	 * Assigned from outside through setCallback; every method here that uses it checks for null
	 * first.
	 */
	EditPanelCallback callback;
	/**
	 * When true, showEditDialog hides the controls of the parameter view.
	 */
	boolean expanded = false;
	
	List pending = new ArrayList();
	
	/**
	 * Read by createPanel, updateRange and onKeyEntered; panels that are already built keep their
	 * labels until they are rebuilt.
	 */
	boolean numericMode = false;
	
	/**
	 * Scratch stack shared by the four bracket scans; each scan clears it before walking the list,
	 * so nothing carries over between calls.
	 */
	Stack bracketStack = new Stack();
	
	boolean logical = true;
	
	public boolean getLogical(){
		return logical;
	}
	
	public void setLogical(boolean _log){
		logical = _log;
	}
	
	public boolean isEditMode(){
		return (editMode == 1);
	}
	
	public boolean isExpanded(){
		return expanded;
	}
	
	public void setExpanded(boolean _e){
		expanded = _e;
	}
	
	public void setCallback(EditPanelCallback _c){
		callback = _c;
	}
	
	/**
	 * Hands the list and its validity to the callback; without a callback the update is dropped.
	 */
	public void notifyUpdate(List _e, boolean _valid){
		if(callback != null){
			callback.setItems(_e, _valid);
		}
	}
	
	/**
	 * With no callback every list counts as invalid, so saveEquations can then never mark the list
	 * saved.
	 */
	public boolean isValid(List _e){
		if(callback != null){
			return callback.hasItems(_e);
		}else{
			return false;
		}
	}
	
	public void notifyDone(){
		if(callback != null){
			callback.reset();
		}
	}
	
	/**
	 * setEditMode passes the mode value here as the index, so the callback sees 0 or 1.
	 */
	public void notifyFocusChanged(int _index){
		if(callback != null){
			callback.selectItem(_index);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		
		// Inflated with no parent, so the layout is attached only through the returned view.
		rootView = inflater.inflate(LayoutIds.eq_editer, null);
		context = getActivity();
		
		editButton = (SecondFloorButton) rootView.findViewById(ViewIds.bt_edit);
		clearButton = (SecondFloorButton) rootView.findViewById(ViewIds.bt_clear);
		backButton = (SecondFloorButton) rootView.findViewById(ViewIds.bt_back);
		operationRow = (TableRow) rootView.findViewById(ViewIds.op_area);
		editButton.setText(getResources().getString(ResourceIds2.edit));
		editPanels = (EditPanelsView) rootView.findViewById(ViewIds.area);
		clearButton.setText(getResources().getString(ResourceIds2.clear));
		backButton.setText(getResources().getString(ResourceIds2.eq_back));
		
		// Each button gets a listener that holds this fragment; setEditMode later changes the
		// button texts and tags per mode while the listeners stay the same.
		backButton.setOnClickListener(new BackClickListener(this));
		
		clearButton.setOnClickListener(new ToggleEditClickListener(this));
		
		editButton.setOnClickListener(new AddConditionClickListener(this));
		
		// The keypad is built in code and placed in operationRow; its input reaches this fragment
		// through PanelDataBridge.
		keypad = new EquationScreenerView(context);
		operationRow.addView(keypad.getView());
		keypad.setOnInputListener(new PanelDataBridge(this));
		
		editPanels.setOnEditLiser(new EmptyEditPanelListener(this));
	    
	    return rootView;
		
	        
	    }
	
	/**
	 * Order matters here. equations is rebuilt from the default items before rebuildPanels renders
	 * them, and setEditMode runs last because it calls focusPanel, which draws panelItems.
	 */
	public void refreshView(){
		editPanels.setLogical(getLogical());
		rebuildEquations(getDefaultItems());
		rebuildPanels(equations);
		setEditMode(editMode);
		
		keypad.refresh();
	}
	
	/**
	 * The radio setters do nothing until onCreateView has created the keypad.
	 */
	public void setRadio5Text(String _msg){
		if(keypad != null){
			keypad.setRadio5Text(_msg);
		}
	}

	public void setRadio3Visible(int _visibility){
		if(keypad != null){
			keypad.setRadio3Visible(_visibility);
		}
	}
	
	public void setRadio4Visible(int _visibility){
		if(keypad != null){
			keypad.setRadio4Visible(_visibility);
		}
	}
	
	public void setRadio5Visible(int _visibility){
		if(keypad != null){
			keypad.setRadio5Visible(_visibility);
		}
	}
	
	/**
	 * Falls back to 0 for a null or empty list, so setEditMode(1) still has an index to focus.
	 */
	public int getLastIndex(){
		if(equations == null || equations.size() == 0){
			return 0;
		}
		
		return equations.size()-1;
	}
	
	//if _target is null , initialization mode will load
	private void rebuildEquations(List _targets){
		// A null source yields the helper's empty item list, without merging.
		if(_targets == null){
			equations.clear();
			equations.addAll(EquationHelper.createEmptyItemList());
			return;
		}
		
		equations.clear();
		// mergeTokens edits the given list in place and returns it, and its items are then copied
		// into equations.
		equations.addAll(mergeTokens(_targets));
		return;
	}
	
	/**
	 * Collapses each run of items whose a() lies in 2..12 into one item from
	 * EquationHelper.createTextItem, built from their joined formatItem texts. It does the same
	 * for an item with a() 29 and d() 1 together with the run that follows it. For example, a()
	 * values [15, 3, 4, 12, 7, 1] become [15, text, 1], where the text joins the four middle
	 * items.
	 */
	private List mergeTokens(List _target){
		int index = 0;
		String curText = "";
		
		while(index < _target.size()){
			// index does not advance after a merge, so the inserted text item is examined next;
			// the loop moves on only because that item matches neither merge case.
			if(((ConditionItem)(_target.get(index))).a()>=2 && ((ConditionItem)(_target.get(index))).a()<=12){
				//merge consecutive digit tokens into one text item
				curText = "";
				// Removal happens at the same index, so the next item slides into place; the size
				// check stops the run at the end of the list.
				while(((ConditionItem)(_target.get(index))).a()>=2 && ((ConditionItem)(_target.get(index))).a()<=12){
					curText += tokenText((ConditionItem)(_target.get(index)));
					_target.remove(index);
					if(index >= _target.size()){
						break;
					}
				}
				_target.add(index, EquationHelper.createTextItem(curText));
			}else if(((ConditionItem)(_target.get(index))).a() == 29 && ((ConditionItem)(_target.get(index))).d() == 1){
				//merge a sign token with the digits after it
				curText = tokenText((ConditionItem)(_target.get(index)));
				_target.remove(index);
				
				// Once the sign is removed, the list may end at index; the sign's text alone then
				// becomes the text item.
				if(index < _target.size()){
					while(((ConditionItem)(_target.get(index))).a()>=2 && ((ConditionItem)(_target.get(index))).a()<=12){
						curText += tokenText((ConditionItem)(_target.get(index)));
						_target.remove(index);
						if(index >= _target.size()){
							break;
						}
					}
				}
				_target.add(index, EquationHelper.createTextItem(curText));
			}else{
				index++;
			}
		}
		return _target;
	}
	
	/**
	 * Asks only when there are unsaved changes, and otherwise leaves edit mode at once. The
	 * cancel-labelled positive button goes to DismissDialogListener and the ok-labelled negative
	 * button to ConfirmDialogListener.
	 */
	protected void confirmDiscard(){
		if(changed && !saved){
			AlertDialogBuilder builder = new AlertDialogBuilder(context);
			builder.setTitleCompat(getResources().getString(ResourceIds2.eq_alertnotice));
			builder.setMessageCompat(getResources().getString(ResourceIds2.eq_alertcontentchange));
			builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new DismissDialogListener(this));  
	        builder.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok), new ConfirmDialogListener(this));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}else{
			setEditMode(0);
		}
	}
	
	/**
	 * Rebuilds panelItems from scratch with one panel per item in list order, so its indexes line
	 * up with _target.
	 */
	protected void rebuildPanels(List _target){
		int index = 0;
		panelItems.clear();
		
		while(index < _target.size()){
			panelItems.add(createPanel(index, _target));
			index++;
		}
	}
	
	/**
	 * Negative indexes, such as the -2 used in viewing mode, render with the flag false; every
	 * other index renders with it true.
	 */
	protected void focusPanel(int _index){
		if(_index < 0){
			editPanels.renderConditions(panelItems, _index, false);
		}else{
			editPanels.renderConditions(panelItems, _index, true);
		}
	}
	
	protected boolean isFunctionToken(int _a){
		return EquationHelper.isWindowFunction(_a);
	}
	
	/**
	 * Picks the row kind from a(). Items with 14 or 15 get plain rows, 36 a custom row showing
	 * g(), and 0 a custom row of four non-breaking spaces. 35 gets a custom row labelled through
	 * getItemLabel(d()), passed through EquationHelper.formatFunctionItem in numeric mode. Any
	 * value without a case of its own gets a plain row.
	 */
	private EditPanelState createPanel(int _index, List _target){
			EditPanelState retValue = null;
			if(((ConditionItem)(_target.get(_index))).a() == 15){
				retValue = editPanels.createPlainRow(context, (ConditionItem)(_target.get(_index)),_index);
			}else if(((ConditionItem)(_target.get(_index))).a() == 14){
				retValue = editPanels.createPlainRow(context, (ConditionItem)(_target.get(_index)),_index);
			}else if(((ConditionItem)(_target.get(_index))).a() == 36){
				retValue = editPanels.createCustomRow(context, 36, 0, ((ConditionItem)(_target.get(_index))).g(),_index);
			}else if(((ConditionItem)(_target.get(_index))).a() == 0){
					retValue = editPanels.createCustomRow(context, 0, 0, "&nbsp;&nbsp;&nbsp;&nbsp;",_index);
			}else if(((ConditionItem)(_target.get(_index))).a() == 35){
				if(isNumericMode()){
					String _label = EquationHelper.formatFunctionItem(context, (ConditionItem)(_target.get(_index)), getItemLabel(((ConditionItem)(_target.get(_index))).d()));
					retValue = editPanels.createCustomRow(context, 35, 0, _label,_index);
				}else{
					retValue = editPanels.createCustomRow(context, 35, 0, getItemLabel(((ConditionItem)(_target.get(_index))).d()),_index);
				}
			}else if(((ConditionItem)(_target.get(_index))).a() == 32 || ((ConditionItem)(_target.get(_index))).a() == 33 || ((ConditionItem)(_target.get(_index))).a() == 34){
				// Items with a() 32, 33 or 34 get a plain row only when hasEnclosingPair finds
				// them inside a pair and they are not first; otherwise createRow is used. That
				// check walks the whole list for each such item.
				if(hasEnclosingPair(_target, _index) && _index > 0){
					retValue = editPanels.createPlainRow(context, (ConditionItem)(_target.get(_index)),_index);
				}else{
					retValue = editPanels.createRow(context, (ConditionItem)(_target.get(_index)),_index);
				}
			}else{
				retValue = editPanels.createPlainRow(context, (ConditionItem)(_target.get(_index)),_index);
			}
		return retValue;
	}
	
	private String tokenText(ConditionItem _item){
		return EquationHelper.formatItem(context, _item);
	}
	
	/**
	 * Does nothing unless there are unsaved changes. An invalid list is still reported, with
	 * false, but saved stays false.
	 */
	protected void saveEquations(){
		if(changed && !saved){
			if(isValid(equations)){
				notifyUpdate(equations, true);
				changed = false;
				saved = true;
			}else{
				notifyUpdate(equations, false);
			}
		}
	}
	
	/**
	 * The store action: saves a pending change, and leaves edit mode once the list was valid and
	 * saved.
	 */
	protected void saveIfConfirmed(){
		saveEquations();
		// When nothing changed, saved is already true, so this only leaves edit mode.
		if(saved){
			setEditMode(0);
		}
	}
	
	/**
	 * Unlike confirmDiscard, this always asks; the ok-labelled negative button goes to
	 * ClearConditionsDialogListener.
	 */
	protected void confirmClear(){
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitleCompat(getResources().getString(ResourceIds2.eq_alertclear));
        builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new DismissDialogListener(this));  
        builder.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok), new ClearConditionsDialogListener(this));
		
        AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * The item goes into equations first because createPanel reads it back from equations at the
	 * same index.
	 */
	private void insertItem(int _index, ConditionItem _item){
		equations.add(_index, _item);
		panelItems.add(_index, createPanel(_index,equations));
	}
	
	/**
	 * Removes from both lists at one index to keep them aligned; later items shift down by one in
	 * each.
	 */
	private void removeItem(int _index){
		equations.remove(_index);
		panelItems.remove(_index);
	}
	
	/**
	 * Rebuilds only the panel of an item already changed in equations, leaving equations itself
	 * untouched.
	 */
	final void refreshItem(int _index){
		panelItems.remove(_index);
		panelItems.add(_index, createPanel(_index,equations));
	}
	
	/**
	 * What is deleted depends on the focused item. If its a() is 0 and it is not first, the item
	 * before it decides. An operator (22..34) is removed together with the focused item, and a
	 * group start is collapsed with its closer into one new item. A 15 block of seven items is
	 * collapsed the same way, while an a() 1 item only moves the focus back. Otherwise a text item
	 * loses its last character, or is reset to all zeros like the other items above 34.
	 */
	protected void deleteAtFocus(){
		int getfoucsIndex = editPanels.getfoucsIndex();
		if(getfoucsIndex == -1 || getfoucsIndex > equations.size()){
			return;
		}
		
		Log.d(logTag, "delete start");
		// Marked as changed before anything is known to be deleted, so even a delete that changes
		// nothing leaves the list unsaved.
		changed = true;
		saved = false;
		
		if(getfoucsIndex != -1){
			if(((ConditionItem)(equations.get(getfoucsIndex))).a() == 0 && getfoucsIndex != 0){
				
			// Example: with an operator at 4 and the focused item at 5, both removals at 4 take
			// the operator and then the focused item, and focus moves to 3, the item before the
			// operator.
			if(((ConditionItem)(equations.get(getfoucsIndex-1))).a()>=22 && ((ConditionItem)(equations.get(getfoucsIndex-1))).a()<=34 ){
				removeItem(getfoucsIndex-1);
				removeItem(getfoucsIndex-1);
				focusPanel(getfoucsIndex-2);
			}else if( (((ConditionItem)(equations.get(getfoucsIndex-1))).a()>=14 && ((ConditionItem)(equations.get(getfoucsIndex-1))).a()<=21 && ((ConditionItem)(equations.get(getfoucsIndex-1))).a() != 15) || isFunctionToken(((ConditionItem)(equations.get(getfoucsIndex-1))).a()) ){
				// Applies only when the item after the focused one is an a() 1 item with d() 0 or
				// 4. The three removals at focus-1 then take the start, the focused item and that
				// closer, and a single item from createEmptyItem replaces them.
				if(isFollowedByEnd(getfoucsIndex)){
						removeItem(getfoucsIndex-1);
						removeItem(getfoucsIndex-1);
						removeItem(getfoucsIndex-1);
						insertItem(getfoucsIndex-1, EquationHelper.createEmptyItem());
						focusPanel(getfoucsIndex-1);
				}
			}else if( ((ConditionItem)(equations.get(getfoucsIndex-1))).a() == 1 ){
				focusPanel(getfoucsIndex-2);
			}else if(((ConditionItem)(equations.get(getfoucsIndex-1))).a() == 15 && isWholeBlock(getfoucsIndex-1)){
				removeItem(getfoucsIndex-1);
				removeItem(getfoucsIndex-1);
				removeItem(getfoucsIndex-1);
				removeItem(getfoucsIndex-1);
				removeItem(getfoucsIndex-1);
				removeItem(getfoucsIndex-1);
				removeItem(getfoucsIndex-1);
				insertItem(getfoucsIndex-1, EquationHelper.createEmptyItem());
				focusPanel(getfoucsIndex-1);
			}
		}else{
			// Items above 34 that are not function tokens are cleared in place instead of removed,
			// so the list length and the panel indexes stay the same.
			if(((ConditionItem)(equations.get(getfoucsIndex))).a() > 34 && !isFunctionToken(((ConditionItem)(equations.get(getfoucsIndex))).a())){
				if(((ConditionItem)(equations.get(getfoucsIndex))).a() == 36){
					String _oldText = ((ConditionItem)(equations.get(getfoucsIndex))).g();
					// Example: "125" becomes "12"; a one-character text such as "7" falls through,
					// and the item is reset instead.
					if(_oldText.length() > 1){
						String _newText = _oldText.substring(0,_oldText.length()-1);
						((ConditionItem)(equations.get(getfoucsIndex))).a(_newText);
						refreshItem(getfoucsIndex);
						focusPanel(getfoucsIndex);
						return;
					}
				}
				((ConditionItem)(equations.get(getfoucsIndex))).a(0);
				((ConditionItem)(equations.get(getfoucsIndex))).c(0);
				((ConditionItem)(equations.get(getfoucsIndex))).b(0);
				((ConditionItem)(equations.get(getfoucsIndex))).d(0);
				((ConditionItem)(equations.get(getfoucsIndex))).e(0);
				((ConditionItem)(equations.get(getfoucsIndex))).f(0);
				refreshItem(getfoucsIndex);
				focusPanel(getfoucsIndex);
			}else if(((ConditionItem)(equations.get(getfoucsIndex))).a() == 1){
				// A focused a() 1 item only moves the focus to the item before it; nothing is
				// deleted.
				focusPanel(getfoucsIndex-1);
			}
		}
	}
		Log.d(logTag, "delete end");
	}
	
	/**
	 * Walks forward from _startIndex while the items have a() 15, 1 or 0, and stops right after
	 * passing an a() 1 item with d() 3. Any other value on the way returns false.
	 */
	private boolean isWholeBlock(int _startIndex){
		int index = _startIndex;
		
		while(index < equations.size()){
			int curData = ((ConditionItem)(equations.get(index))).a();
			if(curData != 15 && curData != 1 && curData != 0){
				return false;
			}
			
			index++;
			
			if(((ConditionItem)(equations.get(index))).a() == 1 && ((ConditionItem)(equations.get(index))).d() == 3){
				break;
			}
		}
		return true;
	}
	
	/**
	 * Checks only the item right after _startIndex, which must be an a() 1 item with d() 0 or 4.
	 */
	private boolean isFollowedByEnd(int _startIndex){
		return ( ( ((ConditionItem)(equations.get(_startIndex+1))).a() == 1) && ( (((ConditionItem)(equations.get(_startIndex+1))).d() == 4) || (((ConditionItem)(equations.get(_startIndex+1))).d() == 0)));
	}
	
	/**
	 * Applies a key to the focused item; with no focused panel (-1) only the flags change. Most
	 * work happens when the focused item's a() is 0, where the key replaces it, sometimes adding
	 * companion items or opening the parameter dialog. A focused 36 item accepts only digits and a
	 * point.
	 */
	void onKeyEntered(int _keyCode, String _keyName){
		changed = true;
		saved = false;
		
		int getfoucsIndex = editPanels.getfoucsIndex();
		if(getfoucsIndex != -1){
			Log.d(logTag, "enter start");
			switch(((ConditionItem)(equations.get(getfoucsIndex))).a()){
				case 0:
					// Key 35 in numeric mode opens the dialog with the fixed list [1, 7, 6, 9, 8]
					// and the parsed key name as the third parameter. Otherwise the item takes a()
					// 35, with d() set to that number. In both cases _keyName must parse as an
					// integer.
					if(_keyCode == 35){
						if(isNumericMode()){
							int funcCode =  Integer.parseInt(_keyName);
							List trimFunc = new ArrayList();
							trimFunc.add(1);
							trimFunc.add(7);
							trimFunc.add(6);
							trimFunc.add(9);
							trimFunc.add(8);
							
							showEditDialog(context, _keyCode,getfoucsIndex, trimFunc, 0, 0, funcCode, 0, 0);
						}else{
							((ConditionItem)(equations.get(getfoucsIndex))).a(35);
							((ConditionItem)(equations.get(getfoucsIndex))).c(0);
							((ConditionItem)(equations.get(getfoucsIndex))).b(0);
							((ConditionItem)(equations.get(getfoucsIndex))).d(Integer.parseInt(_keyName));
							
							((ConditionItem)(equations.get(getfoucsIndex))).f(0);
							((ConditionItem)(equations.get(getfoucsIndex))).e(0);
							refreshItem(getfoucsIndex);
							Log.d(logTag, "enter end");
							focusPanel(getfoucsIndex);
						}
					}else if(_keyCode < 37 || isFunctionToken(_keyCode)){	
						// Each starter gets its companions right after it, and focus goes to the
						// first inserted item. 14 adds one item and an a() 1 item created with
						// fourth argument 0, and a function token adds the same with fourth
						// argument 4. 15 adds three items, each followed by an a() 1 item with
						// fourth argument 1, 2 or 3.
						if(_keyCode == 14){
							int[] params = EquationHelper.getEquationParams(context, _keyCode);
							
							((ConditionItem)(equations.get(getfoucsIndex))).a(_keyCode);
							((ConditionItem)(equations.get(getfoucsIndex))).c(params[0]);
							((ConditionItem)(equations.get(getfoucsIndex))).b(params[1]);
							((ConditionItem)(equations.get(getfoucsIndex))).d(params[2]);
							((ConditionItem)(equations.get(getfoucsIndex))).f(0);
							((ConditionItem)(equations.get(getfoucsIndex))).e(0);
							
							refreshItem(getfoucsIndex);
							insertItem(getfoucsIndex+1, EquationHelper.createEmptyItem());
							insertItem(getfoucsIndex+2, EquationHelper.createItem(1, 0, 0, 0, 0, 0));
							
							Log.d(logTag, "enter end");
							focusPanel(getfoucsIndex+1);
						}else if(isFunctionToken(_keyCode)){
							// A function token is ignored inside a group found by isWithinGroup,
							// leaving the item unchanged.
							if(!isWithinGroup(getfoucsIndex)){
								int[] params = EquationHelper.getEquationParams(context, _keyCode);
								
								((ConditionItem)(equations.get(getfoucsIndex))).a(_keyCode);
								((ConditionItem)(equations.get(getfoucsIndex))).c(params[0]);
								((ConditionItem)(equations.get(getfoucsIndex))).b(params[1]);
								((ConditionItem)(equations.get(getfoucsIndex))).d(params[2]);
								((ConditionItem)(equations.get(getfoucsIndex))).f(0);
								((ConditionItem)(equations.get(getfoucsIndex))).e(0);
								
								refreshItem(getfoucsIndex);
								insertItem(getfoucsIndex+1, EquationHelper.createEmptyItem());
								insertItem(getfoucsIndex+2, EquationHelper.createItem(1, 0, 0, 4, 0, 0));
								Log.d(logTag, "enter end");
								focusPanel(getfoucsIndex+1);
							}
						}else if(_keyCode == 15){
							int[] params = EquationHelper.getEquationParams(context, _keyCode);
							
							((ConditionItem)(equations.get(getfoucsIndex))).a(_keyCode);
							((ConditionItem)(equations.get(getfoucsIndex))).c(params[0]);
							((ConditionItem)(equations.get(getfoucsIndex))).b(params[1]);
							((ConditionItem)(equations.get(getfoucsIndex))).d(params[2]);
							((ConditionItem)(equations.get(getfoucsIndex))).f(0);
							((ConditionItem)(equations.get(getfoucsIndex))).e(0);
							
							refreshItem(getfoucsIndex);
							insertItem(getfoucsIndex+1, EquationHelper.createEmptyItem());
							insertItem(getfoucsIndex+2, EquationHelper.createItem(1, 0, 0, 1, 0, 0));
							insertItem(getfoucsIndex+3, EquationHelper.createEmptyItem());
							insertItem(getfoucsIndex+4, EquationHelper.createItem(1, 0, 0, 2, 0, 0));
							insertItem(getfoucsIndex+5, EquationHelper.createEmptyItem());
							insertItem(getfoucsIndex+6, EquationHelper.createItem(1, 0, 0, 3, 0, 0));
							
							Log.d(logTag, "enter end");
							focusPanel(getfoucsIndex+1);
						}else if(_keyCode == 29){
							((ConditionItem)(equations.get(getfoucsIndex))).a(36);
							((ConditionItem)(equations.get(getfoucsIndex))).c(0);
							((ConditionItem)(equations.get(getfoucsIndex))).b(0);
							((ConditionItem)(equations.get(getfoucsIndex))).d(0);
							((ConditionItem)(equations.get(getfoucsIndex))).f(0);
							((ConditionItem)(equations.get(getfoucsIndex))).e(0);
							((ConditionItem)(equations.get(getfoucsIndex))).a("-");
							
							refreshItem(getfoucsIndex);
							Log.d(logTag, "enter end");
							focusPanel(getfoucsIndex);
							return;
						}else if(_keyCode >= 2 && _keyCode <= 11){
							((ConditionItem)(equations.get(getfoucsIndex))).a(36);
							((ConditionItem)(equations.get(getfoucsIndex))).c(0);
							((ConditionItem)(equations.get(getfoucsIndex))).b(0);
							((ConditionItem)(equations.get(getfoucsIndex))).d(0);
							((ConditionItem)(equations.get(getfoucsIndex))).f(0);
							((ConditionItem)(equations.get(getfoucsIndex))).e(0);
							((ConditionItem)(equations.get(getfoucsIndex))).a(String.valueOf(_keyCode - 2));
							
							refreshItem(getfoucsIndex);
							Log.d(logTag, "enter end");
							focusPanel(getfoucsIndex);
						}
					}else if(EquationHelper.getEquationRefs(context, _keyCode).contains(0)){
						int[] params = EquationHelper.getEquationParams(context, _keyCode);
					
						((ConditionItem)(equations.get(getfoucsIndex))).a(_keyCode);
						((ConditionItem)(equations.get(getfoucsIndex))).c(params[0]);
						((ConditionItem)(equations.get(getfoucsIndex))).b(params[1]);
						((ConditionItem)(equations.get(getfoucsIndex))).d(params[2]);
						((ConditionItem)(equations.get(getfoucsIndex))).f(0);
						((ConditionItem)(equations.get(getfoucsIndex))).e(0);
						
						refreshItem(getfoucsIndex);
						Log.d(logTag, "enter end");
						focusPanel(getfoucsIndex);
					}else{
						// Inside a group, the dialog gets a list that begins with
						// findMatchingOperand's result plus one, followed only by the references
						// above 5.
						if(isWithinGroup(getfoucsIndex)){
							List goodPack = new ArrayList();
							int matchSiblePanel = findMatchingOperand(getfoucsIndex);
							goodPack.add(matchSiblePanel+1);
							List candidates = EquationHelper.getEquationRefs(context, _keyCode);
							for(Integer item : (List<Integer>)candidates){
								if(item.intValue() > 5){
									goodPack.add(item);
								}
							}
							int[] params = EquationHelper.getEquationParams(context, _keyCode);
							showEditDialog(context, _keyCode,getfoucsIndex, goodPack, params[0],params[1],params[2],0,0);
						}else{
							int[] params = EquationHelper.getEquationParams(context, _keyCode);
							showEditDialog(context, _keyCode,getfoucsIndex, EquationHelper.getEquationRefs(context, _keyCode), params[0],params[1],params[2],0,0);
						}
					}
				break;
				// Digits are appended only while the text stays under 9 characters. "1234567" plus
				// key 3 becomes "12345671", and one more digit would make 9 characters and is
				// ignored.
				case 36:
					if(_keyCode >= 2 && _keyCode <= 11){
						String oldData  = ((ConditionItem)(equations.get(getfoucsIndex))).g();
						String newData  = oldData + String.valueOf(_keyCode - 2);
						if(newData.length() < 9){
							((ConditionItem)(equations.get(getfoucsIndex))).a(newData);
							refreshItem(getfoucsIndex);
							Log.d(logTag, "enter end");
							focusPanel(getfoucsIndex);
						}
					}else if(_keyCode == 12){
						String oldData  = ((ConditionItem)(equations.get(getfoucsIndex))).g();
						if(!oldData.contains(".") && oldData.trim().matches("^[-]?[0-9]+")){
							((ConditionItem)(equations.get(getfoucsIndex))).a(oldData + ".");
							refreshItem(getfoucsIndex);
							Log.d(logTag, "enter end");
							focusPanel(getfoucsIndex);
						}
					}
				break;
			}
			// Runs after the switch for every key. An operator is inserted only when the focused
			// item's a() is now above 34, 0, 1 or in 2..11, and the key is in 22..34. The operator
			// goes right after the focused item, followed by a new item that takes the focus.
			if(( ((ConditionItem)(equations.get(getfoucsIndex))).a() >34 || ((ConditionItem)(equations.get(getfoucsIndex))).a() == 0 || ((ConditionItem)(equations.get(getfoucsIndex))).a() == 1 || (((ConditionItem)(equations.get(getfoucsIndex))).a() >= 2 && ((ConditionItem)(equations.get(getfoucsIndex))).a() <= 11))  && _keyCode >= 22 && _keyCode <= 34){
				insertItem(getfoucsIndex+1, EquationHelper.createItem(_keyCode, 0, 0, 0, 0, 0));
				insertItem(getfoucsIndex+2, EquationHelper.createEmptyItem());
				Log.d(logTag, "enter end");
				focusPanel(getfoucsIndex+2);
			}
		}
		
	}
	
	// true if _index lies between an opening item and its matching closing item
	private boolean hasEnclosingPair(List _target, int _index){
		int curIndex = 0;
		int curValue;
		int openValue;
		int param;
		ConditionRow chunk;
		ConditionRow poped;
		
		// Items whose getEquationValue is 4, 5 or 6, and a() 1 items with d() 1 or 2, are pushed.
		// a() 1 items with d() 0 or 4 pop one entry, and d() 3 pops three. A pop returns true only
		// when _index lies strictly between the popped index and the current one, and, for d() 0
		// or 4, the popped item's a() is one of those listed.
		bracketStack.clear();
		
		while(curIndex < _target.size()){
			curValue = ((ConditionItem)(_target.get(curIndex))).a();
			openValue = EquationHelper.getEquationValue(context, curValue);
			param = ((ConditionItem)(_target.get(curIndex))).d();
			if(openValue == 6 || openValue ==4 || openValue == 5){
				chunk = new ConditionRow();
		    	chunk.setIndex(curIndex);
		    	chunk.setItem((ConditionItem)(_target.get(curIndex)));
		    	bracketStack.push(chunk);
			}else if(curValue == 1 && param == 0){
				poped = (ConditionRow)bracketStack.pop();
				if(_index > poped.getIndex() && _index < curIndex){
						if(poped.getItem().a() == 14){
							return true;
						}else if(poped.getItem().a() == 20){
							return true;
						}else if(poped.getItem().a() == 21){
							return true;
						}
				}
			}else if(curValue == 1 && param == 4){
				poped = (ConditionRow)bracketStack.pop();
				if(_index > poped.getIndex() && _index < curIndex){
					if(poped.getItem().a() == 20){
						return true;
					}else if(poped.getItem().a() == 21){
						return true;
					}else if(poped.getItem().a() == 116){
						return true;
					}
				}
			}else if(curValue == 1 && param == 1){
				chunk = new ConditionRow();
		    	chunk.setIndex(curIndex);
		    	chunk.setItem((ConditionItem)(_target.get(curIndex)));
		    	bracketStack.push(chunk);
		    }else if(curValue == 1 && param == 2){
		    	chunk = new ConditionRow();
		    	chunk.setIndex(curIndex);
		    	chunk.setItem((ConditionItem)(_target.get(curIndex)));
		    	bracketStack.push(chunk);
		    }else if(curValue == 1 && param == 3){
		    	poped = (ConditionRow)bracketStack.pop();
		    	if(_index > poped.getIndex() && _index < curIndex){
		    		return true;
				}
		    	poped = (ConditionRow)bracketStack.pop();
		    	if(_index > poped.getIndex() && _index < curIndex){
		    	    return true;
		    	}
		    	poped = (ConditionRow)bracketStack.pop();
		    	if(_index > poped.getIndex() && _index < curIndex){
		    		return true;
		    	}
		    }
			curIndex++;
		}
		return false;
	}
	
	/**
	 * Builds an EquationParamView loaded with the key, its reference list and the five parameters,
	 * and shows it in a dialog. The ok-labelled negative button goes to ConfirmItemClickListener
	 * with the item index and the third parameter, and the cancel-labelled positive one to
	 * ConditionDialogListener. Touches outside do not close the dialog, and volume keys adjust the
	 * system stream while it shows.
	 */
	private void showEditDialog(final Context ctx,final int _keyCode,final int _index,final List specRef,int first,int second,int third, int fourth, int fifth){
		if(!dialogShown){
			// setup edit dialog
	        parameterPicker = new EquationParamView(ctx,null);
	        parameterPicker.load(_keyCode, specRef, first, second, third, fourth, fifth);
	        if(isExpanded()){
		        parameterPicker.hideControls();
		    }
	     
			AlertDialogBuilder dialog = new AlertDialogBuilder(ctx);
			dialog.setViewCompat(parameterPicker.getView());
			dialog.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new ConditionDialogListener(this, _keyCode, _index));   
	        dialog.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok), new ConfirmItemClickListener(this,_index,ctx,_keyCode,third));
	        
	        AlertDialog sonDialog = dialog.create();
	        sonDialog.setOnCancelListener(new DialogCancelListener(this));
	        sonDialog.setCanceledOnTouchOutside(false);
	        sonDialog.setVolumeControlStream(AudioManager.STREAM_SYSTEM);
	        sonDialog.show();
	        // Set only after show, so the check at the top blocks a second dialog for as long as
	        // the flag stays true.
	        dialogShown = true;
		} 
    }
	
	/**
	 * Finds the first pair to close whose opener is at or before _index and whose closer is after
	 * it. Its opener must have a() 20 or 21, or also 116 when closed by d() 4. The opener's e() is
	 * then passed to updateRange. With properly nested pairs, this is the innermost matching pair;
	 * with no match, nothing changes. Only items with getEquationValue 6 or 4 are pushed here.
	 */
	final void closeBracket(int _index){
		int index = 0;
		int curValue;
		int openValue;
		int param;
		ConditionRow chunk;
		ConditionRow poped;
		
		bracketStack.clear();
		
		while(index < equations.size()){
			curValue = ((ConditionItem)(equations.get(index))).a();
			openValue = EquationHelper.getEquationValue(context, curValue);
			param = ((ConditionItem)(equations.get(index))).d();
			if(openValue == 6 || openValue ==4){
				chunk = new ConditionRow();
		    	chunk.setIndex(index);
		    	chunk.setItem(((ConditionItem)(equations.get(index))));
		    	bracketStack.push(chunk);
			}else if(curValue == 1 && param == 0){
				poped = (ConditionRow)bracketStack.pop();
		    	if(_index >= poped.getIndex() && index>_index){
		    		if(poped.getItem().a() == 20){
		    			updateRange(poped.getIndex(),index,poped.getItem().e());
		    			return;
		    		}else if(poped.getItem().a() == 21){
		    			updateRange(poped.getIndex(),index,poped.getItem().e());
		    			return;
		    		}
				}
			}else if(curValue == 1 && param == 4){
				poped = (ConditionRow)bracketStack.pop();
		    	if(_index >= poped.getIndex() && index>_index){
		    		if(poped.getItem().a() == 20){
		    			updateRange(poped.getIndex(),index,poped.getItem().e());
		    			return;
		    		}else if(poped.getItem().a() == 21){
		    			updateRange(poped.getIndex(),index,poped.getItem().e());
		    			return;
		    		}else if(poped.getItem().a() == 116){
		    			updateRange(poped.getIndex(),index,poped.getItem().e());
		    			return;
		    		}
				}
			}
			index++;
		}
	}
	
	/**
	 * Copies _param into e() of every item strictly between the two indexes whose a() is above 36,
	 * and of a() 35 items in numeric mode, re-rendering each changed panel.
	 */
	private void updateRange(int _targetAIndex,int _targetBIndex,int _param){
		for(int i=_targetAIndex+1;i<_targetBIndex;i++){
			if(((ConditionItem)(equations.get(i))).a()>36){
				((ConditionItem)(equations.get(i))).e(_param);
				refreshItem(i);
			}else if(isNumericMode() && ((ConditionItem)(equations.get(i))).a() == 35){
				((ConditionItem)(equations.get(i))).e(_param);
				refreshItem(i);
			}
		}
	}
	
	/**
	 * Same walk as closeBracket, but _start must lie strictly inside the pair; returns true when
	 * the opener has a() 20 or 21, or also 116 when closed by d() 4.
	 */
	private boolean isWithinGroup(int _start){
		int index = 0;
		int curValue;
		int openValue;
		int param;
		ConditionRow chunk;
		ConditionRow poped;
		
		bracketStack.clear();
		
		while(index < equations.size()){
			curValue = ((ConditionItem)(equations.get(index))).a();
			openValue = EquationHelper.getEquationValue(context, curValue);
			param = ((ConditionItem)(equations.get(index))).d();
			if(openValue == 6 || openValue ==4){
				chunk = new ConditionRow();
		    	chunk.setIndex(index);
		    	chunk.setItem(((ConditionItem)(equations.get(index))));
		    	bracketStack.push(chunk);
			}else if(curValue == 1 && param == 0){
				poped = (ConditionRow)bracketStack.pop();
		    	if(_start > poped.getIndex() && index>_start){
		    		if(poped.getItem().a() == 20){
		    			return true;
		    		}else if(poped.getItem().a() != 14 && poped.getItem().a() == 21){
		    			return true;
		    		}
				}
			}else if(curValue == 1 && param == 4){
				poped = (ConditionRow)bracketStack.pop();
		    	if(_start > poped.getIndex() && index>_start){
		    		if(poped.getItem().a() == 20){
		    			return true;
		    		}else if(poped.getItem().a() != 14 && poped.getItem().a() == 21){
		    			return true;
		    		}else if(poped.getItem().a() != 14 && poped.getItem().a() == 116){
		    			return true;
		    		}
				}
			}
			index++;
		}
		return false;
	}
	
	/**
	 * Same walk as isWithinGroup, returning the matching opener's e() instead of true, or -1 when
	 * _operator lies in no such pair.
	 */
	private int findMatchingOperand(int _operator){
		int index = 0;
		int curValue;
		int openValue;
		int param;
		ConditionRow chunk;
		ConditionRow poped;
		
		bracketStack.clear();
		
		while(index < equations.size()){
			curValue = ((ConditionItem)(equations.get(index))).a();
			openValue = EquationHelper.getEquationValue(context, curValue);
			param = ((ConditionItem)(equations.get(index))).d();
			if(openValue == 6 || openValue ==4){
				chunk = new ConditionRow();
		    	chunk.setIndex(index);
		    	chunk.setItem(((ConditionItem)(equations.get(index))));
		    	bracketStack.push(chunk);
			}else if(curValue == 1 && param == 0){
				poped = (ConditionRow)bracketStack.pop();
		    	if(_operator > poped.getIndex() && index>_operator){
		    		if(poped.getItem().a() == 20){
		    			return poped.getItem().e();
		    		}else if(poped.getItem().a() == 21){
		    			return poped.getItem().e();
		    		}
				}
			}else if(curValue == 1 && param == 4){
				poped = (ConditionRow)bracketStack.pop();
		    	if(_operator > poped.getIndex() && index>_operator){
		    		if(poped.getItem().a() == 20){
		    			return poped.getItem().e();
		    		}else if(poped.getItem().a() == 21){
		    			return poped.getItem().e();
		    		}else if(poped.getItem().a() == 116){
		    			return poped.getItem().e();
		    		}
				}
			}
			index++;
		}
		return -1;
	}
	
	public List getAllItems(){
		return (callback != null ? callback.getItems() : null);
	}
	
	/**
	 * All tags are cleared first so that each mode sets only its own, and the callback is told the
	 * mode before the views change. Mode 0 disables the panels, hides the keypad row and renders
	 * with no focus. Mode 1 enables the panels, shows the row and focuses the last item. Any other
	 * value only clears the tags and notifies the callback.
	 */
	protected void setEditMode(int mode){
		editMode = mode;
		
		if(backButton != null){
			backButton.setTag("");
		}
		if(editButton != null){
			editButton.setTag("");
		}
		if(clearButton != null){
			clearButton.setTag("");
		}
		if(operationRow != null){
			operationRow.setTag("");
		}
		
		notifyFocusChanged(editMode);
		
		switch(mode){
			case 0:
				editPanels.setEnabled(false);
				editPanels.setFocusable(false);
		        editPanels.setFocusableInTouchMode(false);
				
				if(backButton != null){
					editButton.setText(getResources().getString(ResourceIds2.edit));
					editButton.setTag("edit");
				}
				if(clearButton != null){
					clearButton.setText(getResources().getString(ResourceIds2.clear));
					clearButton.setTag("clear");
				}
				if(backButton != null){
					backButton.setText(getResources().getString(ResourceIds2.eq_back));
					backButton.setTag("back");
				}
				if(operationRow != null){
					operationRow.setVisibility(TableRow.GONE);
				}
				
				focusPanel(-2);
				break;
			case 1:
				editPanels.setEnabled(true);
				editPanels.setFocusable(true);
		        editPanels.setFocusableInTouchMode(true);
				
				if(backButton != null){
					// In edit mode the same three buttons read store, back and delete, with the
					// tags store, backmode and delete.
					editButton.setText(getResources().getString(ResourceIds2.eq_store));
					editButton.setTag("store");
				}
				if(clearButton != null){
					clearButton.setText(getResources().getString(ResourceIds2.eq_back));
					clearButton.setTag("backmode");
				}
				if(backButton != null){
					backButton.setText(getResources().getString(ResourceIds2.eq_delete));
					backButton.setTag("delete");
				}
				if(operationRow != null){
					operationRow.setVisibility(TableRow.VISIBLE);
					operationRow.setTag("oparea");
				}
				
				focusPanel(getLastIndex());
				break;
		}
	}
	
	public void setNumericMode(boolean _mode){
		numericMode = _mode;
	}
	
	public boolean isNumericMode(){
		return numericMode;
	}

	/**
	 * These four getters pass the callback's arrays through and return null when there is no
	 * callback.
	 */
	public Integer[] getFunctionCodes(){
		return (callback != null ? callback.getSelectedIds() : null);
	}
	
	public Integer[] getVariableCodes(){
		return (callback != null ? callback.getPeriods() : null);
	}
	
	public Integer[] getOperatorCodes(){
		return (callback != null ? callback.getColors() : null);
	}
	
	public Integer[] getConstantCodes(){
		return (callback != null ? callback.getUnits() : null);
	}
	
	/**
	 * Returns an empty string without a callback, so a() 35 items are then labelled with nothing.
	 */
	public String getItemLabel(int _itemId){
		return (callback != null ? callback.getLabel(_itemId) : "");
	}
	
	/**
	 * mergeTokens later edits whichever list this returns in place.
	 */
	public List getDefaultItems(){
		return (callback != null ? callback.getFunctions() : EquationHelper.createEmptyItemList());
	}

}
