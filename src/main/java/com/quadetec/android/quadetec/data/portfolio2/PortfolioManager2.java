/*
 * Static state for five symbol groups that SelCommoStore loads when the class is initialised. Each
 * group is a mutable list exposed to callers only through an unmodifiable view. Adds and removes
 * are written to the store at once and set dirty, which makes the next setCurrentIndex reload the
 * selection. Moves only set orderDirty, and nothing is written until saveOrder rewrites every
 * group.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PortfolioManager2
{

    private static final SelCommoStore store = SelCommoStore.getInstance();
    private static final List lists = new ArrayList(5);
    private static final List readOnlyLists = new ArrayList(5);
    private static final String names[] = new String[5];
    private static int currentIndex;
    private static boolean dirty;
    private static boolean orderDirty;

	static
	{
		// Runs once, on first use of the class; column 0 of each cursor row is taken as the
		// symbol.
		for (int i = 0; i < 5; i++)
		{
			List list = new ArrayList();
			lists.add(list);
			// The unmodifiable view wraps the same list, so later edits through lists are visible
			// to getList and getCurrentList readers.
			readOnlyLists.add(Collections.unmodifiableList(list));
			Cursor cursor = store.queryTable(i);
			list.clear();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				list.add(cursor.getString(0));

			cursor.close();
			names[i] = store.getGroupName(i);
		}

	}

	public static int getCurrentIndex()
	{
		return currentIndex;
	}

	public static void setCurrentIndex(int i1)
	{
		// The first call, while the reset flag is unset, always applies the index and sets the
		// flag. After that, the index is applied only if it changes or dirty is set. Example: with
		// currentIndex 2 and dirty false, setCurrentIndex(2) does nothing.
		if (!Sector.getResetFlag())
		{
			Sector.setResetFlag();
			applyPortfolioIndex(i1);
		} 
		else if (currentIndex != i1 || dirty)
			applyPortfolioIndex(i1);
	}

	private static void applyPortfolioIndex(int k)
	{
		currentIndex = k;
		dirty = false;
		Sector.reloadSelection();
	}

	public static List getCurrentList()
	{
		return (List) readOnlyLists.get(currentIndex);
	}

	public static List<String> getList(int i1)
	{
		return (List) readOnlyLists.get(i1);
	}

	public static void addItem(int i1, String s)
	{
		List list = (List) lists.get(i1);
		// Each group is capped at 100 symbols and holds no duplicates; a 101st or repeated add is
		// silently ignored.
		if (list.size() >= 100 || list.contains(s))
		{
			return;
		} else
		{
			list.add(s);
			store.saveSymbol(i1, s);
			dirty = true;
			return;
		}
	}

	public static void removeItem(int i1, String s)
	{
		if (((List) lists.get(i1)).remove(s))
		{
			store.deleteSymbol(i1, s);
			dirty = true;
		}
	}

	public static void moveItem(int i1, int j1, int k1)
	{
		if (j1 != k1)
		{
			List list = (List) lists.get(i1);
			// Removes the symbol and reinserts it at the target index. Example: moving index 0 to
			// 2 in [A,B,C] gives [B,C] and then [B,C,A].
			list.add(k1, list.remove(j1));
			orderDirty = true;
		}
	}

	public static void saveOrder()
	{
		if (orderDirty)
		{
			// Every group is cleared and rewritten, not only the one that was moved.
			for (int i1 = 0; i1 < 5; i1++)
			{
				store.clearTable(i1);
				store.saveAll(i1, (List) lists.get(i1));
			}

			orderDirty = false;
		}
	}

	public static String getName(int i1)
	{
		return names[i1];
	}

	public static void setName(int i1, String s)
	{
		// An unchanged name skips the store write.
		if (!names[i1].equals(s))
		{
			names[i1] = s;
			store.saveGroupName(i1, s);
		}
	}
}
