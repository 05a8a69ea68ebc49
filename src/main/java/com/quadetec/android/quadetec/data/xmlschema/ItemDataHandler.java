/*
 * Builds one condition for each ItemData element. It adds the condition to the current item group
 * at the end tag, after the Unit, ItemText, ItemTitle and MasterItems children have filled it.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import org.xml.sax.Attributes;

class ItemDataHandler extends ParseState
{
	final ItemGroupHandler owner;
	ConditionBase item;
	
	ItemDataHandler(ItemGroupHandler owner)
	{
		super("ItemData");
		this.owner = owner;
		setChildren(new UnitHandler(this, "Unit"), new ItemTextHandler(this, "ItemText"),
				new ItemTitleHandler(this, "ItemTitle"), new MasterItemsHandler(this));
	}
	
	@Override
	void onStartTag(Attributes attributes)
	{
		int itemID = Integer.parseInt(attributes.getValue("ItemID"));
		// An ItemID of 0xFFFF gives a ListCondition; no Choice is read for it and it is not
		// registered under a packed key.
		if (itemID == 0xFFFF)
		{
			item = new ListCondition();
		}
		else
		{
			int defaultChoice = Integer.parseInt(attributes.getValue("Choice"));
			item = new ValueCondition(itemID, defaultChoice);
			// The key combines the enclosing GroupData id with this ItemID, so a GroupData start
			// tag must come first.
			int key = WizardDataLoader.packKey(owner.owner.group.id, itemID);
			WizardDataLoader.conditionsByKey.put(key, item);
			WizardDataLoader.sectionsByKey.put(key, owner.itemGroup);
		}
	}
	
	@Override
	void onEndTag()
	{
		owner.itemGroup.items.add(item);
	}
}
