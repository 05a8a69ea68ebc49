/*
 * Holds fixed token sequences, one per public static final ConditionItem array, each built once at
 * class initialization from calls to EquationHelper.createItem with six int arguments, plus one
 * createTextItem call in percentTokens. Nothing copies the arrays, so every reader gets the same
 * array and element objects; final only stops the field being reassigned, so code in this package
 * can still overwrite an element for all other readers. In every array but gapTokens, entries
 * whose first argument is 32 sit between shorter runs. Only the first, second, fourth and fifth
 * arguments ever differ from zero; the third and sixth are zero throughout.
 */
package com.quadetec.android.quadetec.data.equationscreener;

/**
 * Package-private, so only classes in this package can read these arrays.
 */
class EquationTemplates {
    /**
     * Seventeen entries in three runs split by the 32 entries at positions 6 and 14. Its first run
     * matches the first run of rangeTokens, except that 59 takes second argument 1 and the fourth
     * entry is the text item "100" instead of an entry with first argument 2; it is the only array
     * here with a text item.
     */
    public static final ConditionItem[] percentTokens = {EquationHelper.createItem(20, 0, 0, 3, 0, 0), EquationHelper.createItem(59, 1, 0, 0, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0),
            EquationHelper.createTextItem("100"), EquationHelper.createItem(1, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(20, 0, 0, 3, 0, 0),
            EquationHelper.createItem(50, 1, 0, 0, 0, 0), EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(50, 0, 0, 0, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0),
            EquationHelper.createItem(2, 0, 0, 0, 0, 0), EquationHelper.createItem(1, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 0, 0, 9, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 0, 0, 9, 0, 0)};
    /**
     * Nineteen entries forming five three-entry groups, each a 48 or 49 entry, then 22 or 23, then
     * another 48 or 49 entry. The fifth argument is 1 only in the third and fourth groups, where
     * fourth arguments 6 and 13 replace the 5/10 and 10/20 pairs used elsewhere, and only the
     * fourth group uses second argument 1 and middle 23.
     */
    public static final ConditionItem[] openingTokens = {EquationHelper.createItem(48, 0, 0, 5, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 0, 0, 10, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 0, 0, 10, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 0, 0, 20, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 0, 0, 6, 1, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 0, 0, 13, 1, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 1, 0, 6, 1, 0), EquationHelper.createItem(23, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 1, 0, 13, 1, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(49, 0, 0, 5, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(49, 0, 0, 10, 0, 0)};
    /**
     * Eleven entries in three three-entry groups. The second group repeats the first group's 48
     * entries (fourth arguments 5 and 10) with second argument 5 and 23 in the middle instead of
     * 22; the third group sets the fourth-argument-10 entry with second argument 0 against the
     * same entry with second argument 5.
     */
    public static final ConditionItem[] crossTokens = {EquationHelper.createItem(48, 0, 0, 5, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 0, 0, 10, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 5, 0, 5, 0, 0), EquationHelper.createItem(23, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 5, 0, 10, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 0, 0, 10, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(48, 5, 0, 10, 0, 0)};
    /**
     * Eleven entries in two five-entry runs shaped 71, 29, 71, 22, then an entry whose other
     * arguments are zero. The second run gives both 71 entries second argument 5, reverses their
     * fourth arguments from 5 then 10 to 10 then 5, and ends with 3 where the first ends with 10.
     */
    public static final ConditionItem[] bracketTokens = {EquationHelper.createItem(71, 0, 0, 5, 0, 0), EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(71, 0, 0, 10, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(10, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(71, 5, 0, 10, 0, 0),
            EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(71, 5, 0, 5, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(3, 0, 0, 0, 0, 0)};
    /**
     * Twenty-one entries; its first two five-entry runs follow the layout of bracketTokens with 66
     * and 67 in place of the 71 entries, the second run swapping their order and setting second
     * argument 5. Two four-entry runs follow: 66, 24, 4, 2 and 67, 24, 4, 2.
     */
    public static final ConditionItem[] reversalTokens = {EquationHelper.createItem(66, 0, 0, 9, 0, 0), EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 0, 0, 9, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(10, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 5, 0, 9, 0, 0),
            EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 5, 0, 9, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(3, 0, 0, 0, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 0, 0, 9, 0, 0), EquationHelper.createItem(24, 0, 0, 0, 0, 0), EquationHelper.createItem(4, 0, 0, 0, 0, 0),
            EquationHelper.createItem(2, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 0, 0, 9, 0, 0), EquationHelper.createItem(24, 0, 0, 0, 0, 0),
            EquationHelper.createItem(4, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0)};
    /**
     * Ten entries with a single 32 entry at position 2, so the first run is the lone 46 entry with
     * fourth argument 10 and the second holds the other eight; 38 is the only entry in that run
     * with a nonzero second argument.
     */
    public static final ConditionItem[] shortTokens = {EquationHelper.createItem(46, 0, 0, 10, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(39, 0, 0, 0, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(38, 1, 0, 0, 0, 0), EquationHelper.createItem(30, 0, 0, 0, 0, 0), EquationHelper.createItem(3, 0, 0, 0, 0, 0),
            EquationHelper.createItem(12, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0), EquationHelper.createItem(5, 0, 0, 0, 0, 0)};
    /**
     * Twenty-four entries in runs of 3, 4, 5 and 9. The first two runs match the second and third
     * runs of breakoutTokens. The last two each start with a 20 entry with fourth argument 2 and
     * end with a 1 entry; the third run uses 66 and 67 with second argument 1 only, while the
     * fourth holds a second-argument-0 pair and a second-argument-1 pair of 66/67 entries, each
     * with 29 between them, joined by 22.
     */
    public static final ConditionItem[] trendTokens = {EquationHelper.createItem(66, 0, 0, 9, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 0, 0, 9, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 0, 0, 9, 0, 0), EquationHelper.createItem(23, 0, 0, 0, 0, 0), EquationHelper.createItem(7, 0, 0, 0, 0, 0),
            EquationHelper.createItem(2, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(20, 0, 0, 2, 0, 0), EquationHelper.createItem(66, 1, 0, 9, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 1, 0, 9, 0, 0), EquationHelper.createItem(1, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0),
            EquationHelper.createItem(20, 0, 0, 2, 0, 0), EquationHelper.createItem(66, 0, 0, 9, 0, 0), EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 0, 0, 9, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 1, 0, 9, 0, 0), EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 1, 0, 9, 0, 0),
            EquationHelper.createItem(1, 0, 0, 0, 0, 0)};
    /**
     * Thirteen entries in runs of 5, 3 and 3. The first run opens with the same (20,0,0,3) entry
     * as percentTokens and closes with a 1 entry; the second puts 59 entries with second arguments
     * 0 and 1 around 22; the last is 44, 22, 3.
     */
    public static final ConditionItem[] rangeTokens = {EquationHelper.createItem(20, 0, 0, 3, 0, 0), EquationHelper.createItem(59, 0, 0, 0, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0),
            EquationHelper.createItem(2, 0, 0, 0, 0, 0), EquationHelper.createItem(1, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(59, 0, 0, 0, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(59, 1, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(44, 0, 0, 0, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(3, 0, 0, 0, 0, 0)};
    /**
     * Twenty-one entries in runs of 3, 3, 4, 3 and 4. The first run is 66, 23, 67 with second
     * argument 1; the next two match the opening runs of trendTokens; the fourth, 71 with fourth
     * argument 6, then 22, then 71 with fourth argument 12, also appears in simpleTokens; the last
     * is 71 with fourth argument 6, 22, 7, 2.
     */
    public static final ConditionItem[] breakoutTokens = {EquationHelper.createItem(66, 1, 0, 9, 0, 0), EquationHelper.createItem(23, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 1, 0, 9, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 0, 0, 9, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 0, 0, 9, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 0, 0, 9, 0, 0), EquationHelper.createItem(23, 0, 0, 0, 0, 0), EquationHelper.createItem(7, 0, 0, 0, 0, 0),
            EquationHelper.createItem(2, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(71, 0, 0, 6, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0),
            EquationHelper.createItem(71, 0, 0, 12, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(71, 0, 0, 6, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0),
            EquationHelper.createItem(7, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0)};
    /**
     * Eleven entries in two five-entry runs that differ only in the 72 entry's fourth argument, 20
     * versus 60, and in the last entry, 2 versus 7. It is the only array with 33 between runs
     * instead of 32, and the only one whose 29 entries carry a nonzero fourth argument, 1.
     */
    public static final ConditionItem[] gapTokens = {EquationHelper.createItem(72, 0, 0, 20, 0, 0), EquationHelper.createItem(23, 0, 0, 0, 0, 0), EquationHelper.createItem(29, 0, 0, 1, 0, 0),
            EquationHelper.createItem(3, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0), EquationHelper.createItem(33, 0, 0, 0, 0, 0), EquationHelper.createItem(72, 0, 0, 60, 0, 0),
            EquationHelper.createItem(23, 0, 0, 0, 0, 0), EquationHelper.createItem(29, 0, 0, 1, 0, 0), EquationHelper.createItem(3, 0, 0, 0, 0, 0), EquationHelper.createItem(7, 0, 0, 0, 0, 0)};
    /**
     * Nineteen entries in runs of 5, 5, 3 and 3. The first two runs share the layout of the first
     * two runs of reversalTokens with 68 and 69 in place of 66 and 67, but both end with 3; the
     * last two are 68, 22, 2 and 69, 22, 2.
     */
    public static final ConditionItem[] momentumTokens = {EquationHelper.createItem(68, 0, 0, 9, 0, 0), EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(69, 0, 0, 9, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(3, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(69, 5, 0, 9, 0, 0),
            EquationHelper.createItem(29, 0, 0, 0, 0, 0), EquationHelper.createItem(68, 5, 0, 9, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(3, 0, 0, 0, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(68, 0, 0, 9, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(69, 0, 0, 9, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0)};
    /**
     * Twelve entries in runs of 3, 3 and 4, and every 81, 82 and 83 entry has fourth argument 14.
     * The second run repeats the first with second argument 5 and 23 instead of 22, the same shape
     * as the first two groups of crossTokens; the last run is 83, 22, 4, 2.
     */
    public static final ConditionItem[] pullbackTokens = {EquationHelper.createItem(81, 0, 0, 14, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(82, 0, 0, 14, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(81, 5, 0, 14, 0, 0), EquationHelper.createItem(23, 0, 0, 0, 0, 0), EquationHelper.createItem(82, 5, 0, 14, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(83, 0, 0, 14, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(4, 0, 0, 0, 0, 0),
            EquationHelper.createItem(2, 0, 0, 0, 0, 0)};
    /**
     * Eleven entries in three three-entry groups. The first two follow the first two groups of
     * crossTokens with 49 entries in place of 48, except that the middle of the second group is
     * 25, which occurs in no other array; the third sets 66 entries with fourth argument 6 and
     * second arguments 0 and 1 around 22.
     */
    public static final ConditionItem[] reversalPatternTokens = {EquationHelper.createItem(49, 0, 0, 5, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(49, 0, 0, 10, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(49, 5, 0, 5, 0, 0), EquationHelper.createItem(25, 0, 0, 0, 0, 0), EquationHelper.createItem(49, 5, 0, 10, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 0, 0, 6, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 1, 0, 6, 0, 0)};
    /**
     * Twenty-seven entries, the longest array here, in runs of 3, 5, 3, 3 and 9. Its last run is
     * 14, then 59, 60 and 61 entries separated by 28, then 1, 22, 2; 28, 60 and 61 appear in no
     * other array.
     */
    public static final ConditionItem[] simpleTokens = {EquationHelper.createItem(44, 0, 0, 0, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(5, 0, 0, 0, 0, 0),
            EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(45, 0, 0, 0, 0, 0), EquationHelper.createItem(31, 0, 0, 0, 0, 0), EquationHelper.createItem(49, 0, 0, 5, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(4, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(66, 0, 0, 9, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(67, 0, 0, 9, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(71, 0, 0, 6, 0, 0),
            EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(71, 0, 0, 12, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(14, 0, 0, 0, 0, 0),
            EquationHelper.createItem(59, 0, 0, 0, 0, 0), EquationHelper.createItem(28, 0, 0, 0, 0, 0), EquationHelper.createItem(60, 0, 0, 0, 0, 0), EquationHelper.createItem(28, 0, 0, 0, 0, 0),
            EquationHelper.createItem(61, 0, 0, 0, 0, 0), EquationHelper.createItem(1, 0, 0, 0, 0, 0), EquationHelper.createItem(22, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0)};
    /**
     * Eleven entries in two five-entry runs, each a 44 or 45 entry followed by 24 and 7: the first
     * is 20 with fourth argument 3, 44, 24, 7, 1, and the second is 45, 24, 7, 2, 2.
     */
    public static final ConditionItem[] closingTokens = {EquationHelper.createItem(20, 0, 0, 3, 0, 0), EquationHelper.createItem(44, 0, 0, 0, 0, 0), EquationHelper.createItem(24, 0, 0, 0, 0, 0),
            EquationHelper.createItem(7, 0, 0, 0, 0, 0), EquationHelper.createItem(1, 0, 0, 0, 0, 0), EquationHelper.createItem(32, 0, 0, 0, 0, 0), EquationHelper.createItem(45, 0, 0, 0, 0, 0),
            EquationHelper.createItem(24, 0, 0, 0, 0, 0), EquationHelper.createItem(7, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0), EquationHelper.createItem(2, 0, 0, 0, 0, 0)};
}
