/*
 * Keeps a process-wide list of EquationRule objects in step with a ScreenerDatabase. loadTags
 * rebuilds the static tags list from the condition rows and fills each rule's items from the
 * format rows whose second column matches that rule's position. saveTags instead overwrites the
 * first 15 rules with the built-in labels, formulas and template items, then writes them back.
 * Most other methods either scan a whole cursor for one row or forward a single value to one
 * ScreenerDatabase update call. Every query and update goes through the database handle, which the
 * constructor or open creates and close drops.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EquationTagManager
{

    /**
     * Static, so every instance shares one list. loadTags clears and refills it. saveTags,
     * assignTagData and resetTag index into it by position, so the indices they touch must already
     * exist, or get throws IndexOutOfBoundsException.
     */
    public static List<EquationRule> tags = new ArrayList<EquationRule>();
    public static List cachedTags = new ArrayList();
    ScreenerDatabase database;
    /**
     * Fifteen labels, one per built-in tag. Index i pairs with formulas[i] and with case i in
     * assignTagData.
     */
    String tagNames[] = {
        "\u65E5\u591A\u982D\u4E14\u5916\u8CB7\u8CC7\u6E1B", "\u65E5\u591A\u982D\u6392\u5217\u4E14\u91CF\u589E", "\u65E5\u5747\u50F9\u9EC3\u91D1\u4EA4\u53C9", "\u65E5RSI\u9EC3\u91D1\u4EA4\u53C9", "9\u65E5KD\u9EC3\u91D1\u4EA4\u53C9", "\u65E5K\u7DDA\u8DF3\u7A7A\u4E0A\u5347", 
        "\u65E5\u591A\u982D\u529B\u91CF\u589E\u5F37", "\u5C0B\u627E\u5916\u8CC7\u505A\u591A\u80A1", "\u5F37\u52E2KD\u9EC3\u91D1\u4EA4\u53C9", "\u8DCC\u6DF1\u53CD\u5F48\u9078\u80A1", "MACD\u9EC3\u91D1\u4EA4\u53C9", "DMI\u9EC3\u91D1\u4EA4\u53C9", 
        "\u91CF\u9EC3\u91D1\u4EA4\u53C9", "\u7206\u91CF\u5F37\u52E2", "\u7D05\u4E09\u5175"
    };
    String shortTagNames[] = {
        "\u65E5\u591A\u982D\u6392\u5217\u4E14\u91CF\u589E", "\u65E5\u5747\u50F9\u9EC3\u91D1\u4EA4\u53C9", "\u65E5RSI\u9EC3\u91D1\u4EA4\u53C9", "9\u65E5KD\u9EC3\u91D1\u4EA4\u53C9", "\u65E5K\u7DDA\u8DF3\u7A7A\u4E0A\u5347", "\u65E5\u591A\u982D\u529B\u91CF\u589E\u5F37", 
        "\u5F37\u52E2KD\u9EC3\u91D1\u4EA4\u53C9", "\u8DCC\u6DF1\u53CD\u5F48\u9078\u80A1", "MACD\u9EC3\u91D1\u4EA4\u53C9", "DMI\u9EC3\u91D1\u4EA4\u53C9", "\u91CF\u9EC3\u91D1\u4EA4\u53C9", "\u7D05\u4E09\u5175"
    };
    /**
     * Fifteen expression strings in step with tagNames; saveTags stores formulas[i] as the formula
     * of tag i.
     */
    String formulas[] = {
        "LAND3(D1QFI_CHG>100)andLAND3(D1MRG_VOL-D0MRG_VOL>0)andD0KD_K9>D0KD_D9", "D0PRC_MA5 > D0PRC_MA10 and D0PRC_MA10 > D0PRC_MA20 and W0PRC_MA6 > W0PRC_MA13 and W1PRC_MA6 < W1PRC_MA13 and D0VOL_MA5 > D0VOL_MA10 ", "D0PRC_MA5 > D0PRC_MA10 and D5PRC_MA5 < D5PRC_MA10 and D0PRC_MA10 > D5PRC_MA10 ", "D0RSI5 -  D0RSI10 > 8 and D5RSI10 -  D5RSI5 > 1 ", "D0KD_K9 - D0KD_D9 > 8 and D5KD_D9 - D5KD_K9 > 1 and D0KD_K9 >= 20 and D0KD_D9 >= 20 ", "D0NEW_HI10 and D0LOW > D1HIGH * 1.03", 
        "D0KD_K9 > D0KD_D9 and D0KD_K9 < 50 and LAND2( D1KD_K9 > D1KD_D9 ) and LAND2( D0KD_K9 - D0KD_D9 > D1KD_K9 - D1KD_D9)", "LAND3( D0QFI_CHG > 0 ) and D0QFI_CHG > D1QFI_CHG and D0PCT_CHG > 1", "D1KD_K9 < D1KD_D9 and D0KD_K9 > D0KD_D9 and D0KD_K9 < 50 and D0RSI6 > D0RSI12 and D0RSI6 > 50", "D0BIAS20 < -10 or D0BIAS60 < -15", "D0MACD_DIF9 - D0MACD9 > 1 and D5MACD9 - D5MACD_DIF9 > 1 and D0MACD_DIF9 > 0 and D0MACD9 > 0", 
        "D0DI_PLUS14 > D0DI_MUS14 and D5DI_PLUS14 < D5DI_MUS14 and D0ADX14 > 20", "D0VOL_MA5 > D0VOL_MA10 and D5VOL_MA5 <= D5VOL_MA10 and D0KD_K6 > D1KD_K6", "D0PCT_CHG > 3 and D0VOLUME / D0VOL_MA5 > 2 and D0KD_K9 > D0KD_D9 and D0RSI6 > D0RSI12 and ( D0QFI_CHG + D0DLR_CHG + D0INV_CHG )> 0", "LAND3(D0PCT_CHG >= 5 ) and D0VOLUME >= 500"
    };
    String altFormulas[] = {
        "D0PRC_MA5 > D0PRC_MA10 and D0PRC_MA10 > D0PRC_MA20 and W0PRC_MA6 > W0PRC_MA13 and W1PRC_MA6 < W1PRC_MA13 and D0VOL_MA5 > D0VOL_MA10 ", "D0PRC_MA5 > D0PRC_MA10 and D5PRC_MA5 < D5PRC_MA10 and D0PRC_MA10 > D5PRC_MA10 ", "D0RSI5 -  D0RSI10 > 8 and D5RSI10 -  D5RSI5 > 1 ", "D0KD_K9 - D0KD_D9 > 8 and D5KD_D9 - 5KD_K9 > 1 and D0KD_K9 >= 20 and D0KD_D9 >= 20 ", "D0NEW_HI10 and D0LOW > D1HIGH * 1.03", "D0KD_K9 > D0KD_D9 and D0KD_K9 < 50 and LAND2( D1KD_K9 > D1KD_D9 ) and LAND2( D0KD_K9 - D0KD_D9 > D1KD_K9 - D1KD_D9)", "D1KD_K9 < D1KD_D9 and D0KD_K9 > D0KD_D9 and D0KD_K9 < 50 and D0RSI6 > D0RSI12 and D0RSI6 > 50", "D0BIAS20 < -10 or D0BIAS60 < -15", 
        "D0MACD_DIF9 - D0MACD9 > 1 and D5MACD9 - D5MACD_DIF9 > 1 and D0MACD_DIF9 > 0 and D0MACD9 > 0", "D0DI_PLUS14 > D0DI_MUS14 and D5DI_PLUS14 < D5DI_MUS14 and D0ADX14 > 20", "D0VOL_MA5 > D0VOL_MA10 and D5VOL_MA5 <= D5VOL_MA10 and D0KD_K6 > D1KD_K6", "LAND3(D0PCT_CHG >= 5 ) and D0VOLUME >= 500"
    };
    ConditionItem defaultRecord;

    /**
     * The default item is built before the database opens, and the instance is ready for queries
     * once the constructor returns.
     */
    public EquationTagManager(Context context)
    {
        defaultRecord = EquationHelper.createItem(1, 0, 0, 0, 0, 0);
        open(context);
    }

    /**
     * Creates the ScreenerDatabase only when no handle is held, so repeated calls keep the first
     * one.
     */
    public void open(Context context)
    {
        if (database == null)
        {
            database = new ScreenerDatabase(context);
        }
    }

    /**
     * Closes and nulls the handle, so a later open builds a fresh ScreenerDatabase.
     */
    public void close()
    {
        if (database != null)
        {
            database.close();
            database = null;
        }
    }

    /**
     * Scans every condition row and returns string column 4 of the row whose column 0 equals i. If
     * several rows match, the last one wins; with no match or no rows, the result is the empty
     * string.
     */
    public String getAirText(int i)
    {
        Cursor cursor = database.queryAllConditions();
        String s = "";
        // On an empty cursor, moveToFirst leaves it after the last row, so the isAfterLast check
        // ends the loop before any column is read.
        cursor.moveToFirst();
        do
        {
            if (cursor.isAfterLast())
            {
                break;
            }
            if (cursor.getInt(0) == i)
            {
                s = cursor.getString(4);
            }
            cursor.moveToNext();
        } while (true);
        cursor.close();
        return s;
    }

    /**
     * Labels and template items are refreshed first, so the rows written for i = 0..14 carry the
     * built-in values together with formulas[i]. tags must hold at least 15 rules.
     */
    public void saveTags()
    {
        assignTagData();
        for (int i = 0; i < 15; i++)
        {
            // Count is passed before step here; saveTag swaps them, so saveCondition receives step
            // first.
            saveTag(i, tags.get(i).label, tags.get(i).description, formulas[i], tags.get(i).getCount(), tags.get(i).getStep());
            // Replaces the stored format rows of id i with the rule's current items, which are the
            // template items assignTagData just set.
            setRules(i, tags.get(i).item);
        }

    }

    /**
     * For each i from 0 to 14, sets the label from tagNames[i] and the items from the
     * EquationTemplates array chosen by case i. Arrays.asList yields a fixed-size list backed by
     * that array.
     */
    public void assignTagData()
    {
        for (int i = 0; i < 15; i++)
        {
            tags.get(i).setLabel(tagNames[i]);
            switch (i)
            {
            case 0:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.openingTokens));
                break;

            case 1:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.bracketTokens));
                break;

            case 2:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.percentTokens));
                break;

            case 3:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.crossTokens));
                break;

            case 4:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.reversalTokens));
                break;

            case 5:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.shortTokens));
                break;

            case 6:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.trendTokens));
                break;

            case 7:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.rangeTokens));
                break;

            case 8:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.breakoutTokens));
                break;

            case 9:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.closingTokens));
                break;

            case 10:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.gapTokens));
                break;

            case 11:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.momentumTokens));
                break;

            case 12:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.pullbackTokens));
                break;

            case 13:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.reversalPatternTokens));
                break;

            case 14:
                tags.get(i).setItems(Arrays.asList(EquationTemplates.simpleTokens));
                break;
            }
        }

    }

    /**
     * Empties the shared list, then appends one rule per condition row in cursor order. Columns 0,
     * 1, 2, 3 and 5 become position, label, description, count and step. Each buildTag call runs
     * its own format query.
     */
    public void loadTags(Context context)
    {
        tags.clear();
        Cursor cursor = database.queryAllConditions();
        cursor.getCount();
        cursor.moveToFirst();
        do
        {
            if (cursor.isAfterLast())
            {
                break;
            }
            tags.add(buildTag(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(5)));
            cursor.moveToNext();
        } while (true);
        cursor.close();
    }

    /**
     * Forwards both values unchanged to updateTotalCount.
     */
    public void setType(int i, int j)
    {
        database.updateTotalCount(i, j);
    }

    /**
     * Same whole-table scan as getAirText, but returns integer column 5 of the last row whose
     * column 0 equals i, or -1 when nothing matches.
     */
    public int getAvg(int i)
    {
        Cursor cursor = database.queryAllConditions();
        int j = -1;
        cursor.moveToFirst();
        do
        {
            if (cursor.isAfterLast())
            {
                break;
            }
            if (cursor.getInt(0) == i)
            {
                j = cursor.getInt(5);
            }
            cursor.moveToNext();
        } while (true);
        cursor.close();
        return j;
    }

    /**
     * Queries only the rows for i, yet still re-checks column 0 and keeps the last match. Returns
     * column 6, or 0 when the cursor is empty, so a missing row and a stored 0 give the same
     * result.
     */
    public int getTagType(int i)
    {
        Cursor cursor = database.queryConditionBySn(i);
        cursor.moveToFirst();
        int j = 0;
        do
        {
            if (cursor.isAfterLast())
            {
                break;
            }
            if (cursor.getInt(0) == i)
            {
                j = cursor.getInt(6);
            }
            cursor.moveToNext();
        } while (true);
        cursor.close();
        return j;
    }

    /**
     * The count j and step k reach saveCondition as k then j.
     */
    public void saveTag(int i, String s, String s1, String s2, int j, int k)
    {
        database.saveCondition(i, s, s1, s2, k, j);
    }

    /**
     * Builds a rule at position i, then keeps the format rows whose column 1 equals i. Their
     * integer columns 2 to 7 and text column 8 become items, in cursor order. With no matching
     * rows, the rule gets an empty list.
     */
    public EquationRule buildTag(int i, String s, String s1, int j, int k)
    {
        EquationRule equationrule = new EquationRule(this);
        equationrule.setPosition(i);
        equationrule.setLabel(s);
        equationrule.setDescription(s1);
        equationrule.setCount(j);
        equationrule.setStep(k);
        Cursor cursor = database.queryFormats();
        List list = new ArrayList();
        cursor.moveToFirst();
        do
        {
            if (cursor.isAfterLast())
            {
                break;
            }
            if (cursor.getInt(1) == i)
            {
                list.add(EquationHelper.createItemWithText(cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getString(8)));
            }
            cursor.moveToNext();
        } while (true);
        equationrule.setItems(list);
        cursor.close();
        return equationrule;
    }

    /**
     * Same filter as buildTag, but returns only the items, in a new list each call, and leaves
     * tags untouched.
     */
    public List loadRules(int i)
    {
        List list = new ArrayList();
        Cursor cursor = database.queryFormats();
        cursor.moveToFirst();
        do
        {
            if (cursor.isAfterLast())
            {
                break;
            }
            if (cursor.getInt(1) == i)
            {
                list.add(EquationHelper.createItemWithText(cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getString(8)));
            }
            cursor.moveToNext();
        } while (true);
        cursor.close();
        return list;
    }

    /**
     * Forwards the text for id i to updateCode.
     */
    public void setAirText(int i, String s)
    {
        database.updateCode(i, s);
    }

    /**
     * Hands the whole list to replaceFormat for id i; saveTags and resetTag use this to overwrite
     * stored items.
     */
    public void setRules(int i, List list)
    {
        database.replaceFormat(i, list);
    }

    /**
     * Writes the list through replaceDates for id i, whereas setRules uses replaceFormat.
     */
    public void saveRules(int i, List list)
    {
        database.replaceDates(i, list);
    }

    /**
     * Forwards to updateSector.
     */
    public void setPriority(int i, int j)
    {
        database.updateSector(i, j);
    }

    /**
     * Forwards the string to updateTitle; resetTag passes an empty string here.
     */
    public void setAvg(int i, String s)
    {
        database.updateTitle(i, s);
    }

    /**
     * Deletes the format rows of i, then gives tag i one item built from all zeros and writes that
     * item back. The tag therefore keeps one zero item instead of none. tags must already hold
     * index i.
     */
    public void resetTag(int i)
    {
        database.deleteFormat(i);
        tags.get(i).setItems(Arrays.asList(new ConditionItem[] {
            EquationHelper.createItem(0, 0, 0, 0, 0, 0)
        }));
        setRules(i, tags.get(i).getItems());
        setAvg(i, "");
    }

    /**
     * Forwards to updateTime.
     */
    public void setText(int i, String s)
    {
        database.updateTime(i, s);
    }

    /**
     * Forwards to updateDataTime.
     */
    public void setTagType(int i, int j)
    {
        database.updateDataTime(i, j);
    }

    /**
     * Forwards to deleteDates.
     */
    public void deleteTag(int i)
    {
        database.deleteDates(i);
    }

    /**
     * Clears the caller's list first, so it ends empty when no row matches. Then, in cursor order,
     * adds one eq_paser.resultitem per date row whose column 1 equals i, built from string column
     * 2 and float column 3.
     */
    public void loadResultItems(int i, List list)
    {
        Cursor cursor = database.queryDates();
        list.clear();
        // The count check skips moveToFirst when the result is empty; the isAfterLast test would
        // end the loop in that case anyway.
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            do
            {
                if (cursor.isAfterLast())
                {
                    break;
                }
                if (cursor.getInt(1) == i)
                {
                    list.add(new eq_paser.resultitem(cursor.getString(2), cursor.getFloat(3)));
                }
                cursor.moveToNext();
            } while (true);
        }
        // Closed outside the count check, so the cursor is released even when it had no rows.
        cursor.close();
    }

}
