package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView;

import java.util.Arrays;
import java.util.Map;

/**
 * A group of arguments and parameters that specifies a set of stocks to display.
 * <p>
 * A strategy consists of:
 * <ul>
 *  <li>Conditions, rules for selecting stocks</li>
 *  <li>Sectors to include</li>
 *  <li>Sort field, with an extra condition when sorting by condition</li>
 *  <li>Sort order</li>
 * </ul>
 * </p>
 */
public class Strategy {
	public RuleCondition[] conditions;
	public Sector[] groups;
	public SortField sortField;
	public SortOrder mode;
	
	public RuleCondition extraCondition;
	
	public Strategy() {
	}
	
	/**
	 * This is a deep copy: conditions are copied one by one and the sectors array is cloned.
	 */
	public Strategy(Strategy other) {
		conditions = new RuleCondition[other.conditions.length];
		for (int i = 0; i < conditions.length; ++i)
			conditions[i] = new RuleCondition(other.conditions[i]);
		groups = other.groups.clone();
		sortField = other.sortField;
		mode = other.mode;
		if (other.extraCondition != null)
			extraCondition = new RuleCondition(other.extraCondition);
	}
	
	Strategy(byte[] data) {
		BitReader reader = new BitReader(data, 0);
		// Read all parts of the strategy
		conditions = new RuleCondition[reader.readBits(Byte.SIZE)];
		for (int i = 0; i < conditions.length; ++i)
			conditions[i] = new RuleCondition(reader);
		
		groups = new Sector[reader.readBits(Byte.SIZE)];
		for (int i = 0; i < groups.length; ++i)
			groups[i] = Sector.sectorsById.get(reader.readBits(16));
		
		sortField = SortField.read(reader);
		if (sortField == SortField.CONDITION)
			extraCondition = new RuleCondition(reader);
		// The sort order is stored by ordinal.
		mode = SortOrder.values()[reader.readBits(Byte.SIZE)];
	}
	
	void write(BitWriter writer) {
		int index = 0;
		
		// The written count is the number of conditions written below, not conditions.length. Reading back
		// assumes exactly that many conditions follow.
		for (RuleCondition cond : conditions)
			if (index < StockWizardConditionView.chosenMaps.size() &&
					((Map) StockWizardConditionView.chosenMaps.get(index)).containsValue(cond))
				++index;
		writer.writeBits(Byte.SIZE, index);
		index = 0;
		// Write, in order, only the conditions found in the view's selection maps
		for (RuleCondition cond : conditions) {
			// A condition is written only when it matches the selection map at the current index,
			// so conditions must be in the same order as the maps.
			if (index < StockWizardConditionView.chosenMaps.size() &&
					((Map) StockWizardConditionView.chosenMaps.get(index)).containsValue(cond)) {
				cond.write(writer);
				++index;
			}
		}

		writer.writeBits(Byte.SIZE, groups.length);
		for (Sector g : groups)
			writer.writeBits(16, g.getSectorId());
		
		sortField.write(writer, extraCondition);
		writer.writeBits(Byte.SIZE, mode.ordinal());
	}
	
	/**
	 * Converts a strategy to a compact representation.
	 * 
	 * @return A {@code byte} sequence that the DB module can recognize
	 */
	byte[] toBytes() {
		// The buffer is 3072 bytes, and a larger strategy does not fit.
		BitWriter writer = new BitWriter(new byte[3072], 0);
		write(writer);
		byte[] data = new byte[(writer.position + 7) / 8];
		System.arraycopy(writer.data, 0, data, 0, data.length);
		return data;
	}
	
	public boolean sameAs(Strategy other) {
		if (other == null)
			return false;
		if (other == this)
			return true;
		// Arrays.equals compares conditions through RuleCondition.equals, and therefore by group,
		// item and choice.
		return Arrays.equals(conditions, other.conditions) && Arrays.equals(groups, other.groups)
				&& sortField == other.sortField && mode == other.mode
				&& DataUtils.objectsEqual(extraCondition, other.extraCondition);
	}
	
	@Override public boolean equals(Object o) {
		return (o instanceof Strategy)? sameAs(((Strategy) o)) : super.equals(o);
	}
}
