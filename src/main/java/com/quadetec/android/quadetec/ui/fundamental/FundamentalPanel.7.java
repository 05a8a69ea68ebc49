package com.quadetec.android.quadetec.ui.fundamental;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;

/**
 * Panel for one row of fundamental data. formatValue turns a row and a column of the loaded
 * statement tables into display text, using "----" wherever no value can be shown.
 */
public class FundamentalPanel extends LinearLayout {
    TextView labelView;
    CheckBox checkBox;
    MainButton firstButton;
    FakeSpinnerButton accButton;

    /**
     * dataIndex counts back from the newest row, so 0 is the last row of the table. With 8 rows,
     * dataIndex 0 reads row 7 and dataIndex 7 reads row 0. totalColumn picks which column of that
     * row is formatted.
     */
    final String formatValue(int dataIndex, int totalColumn,
            DatabaseManager databaseManager, StatementType statementType) {
        String returnValue;

        // No data has been loaded yet, so every cell shows the placeholder instead of reading the
        // tables.
        if (databaseManager == null) {
            returnValue = "----";
            return returnValue;
        }

        // The statement type is mapped to a case number through the class's switch table
        switch (statementTypeSwitchMap()[statementType.ordinal()]) {
            case 7:
                // Each branch checks the row count of the table it is about to read before reading
                // it. The row index is size - dataIndex - 1, which would be negative once
                // dataIndex reaches the size.
                if (databaseManager.cashFlowTable().rows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = formatDifference(dataIndex, totalColumn,
                            databaseManager);
                }
                break;

            case 8:
                // These cases read the secondary table, so the bound check uses that table's size,
                // not the cash-flow table's.
                if (databaseManager.secondaryTable().rows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = formatSecondaryValue(dataIndex, totalColumn,
                            databaseManager);
                }
                break;

            case 9:
                if (databaseManager.secondaryTable().rows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = yoyValue(dataIndex, totalColumn,
                            databaseManager);
                }
                break;

            case 10:
                if (databaseManager.cashFlowTable().rows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = formatPrimaryValue(dataIndex, totalColumn,
                            databaseManager);
                }
                break;

            default:
                if (databaseManager.cashFlowTable().rows().size() <= dataIndex) {
                    returnValue = "----";
                } else {
                    returnValue = formatDifference(dataIndex, totalColumn,
                            databaseManager);
                }
                break;
        }

        return returnValue;
    }

    /**
     * Shows the change in one cash-flow column between the row at dataIndex and an earlier quarter
     * of the same year. The caller must ensure dataIndex < rows().size(); this method does not
     * check it again.
     */
    private String formatDifference(int dataIndex, int totalColumn,
                                    DatabaseManager databaseManager) {
        // 從最新開始抓起
        // 找出和前一季付差的值
        int dataIndexLength = databaseManager.cashFlowTable().rows().size();
        // Rows are taken as oldest first, so the newest row sits at the end and dataIndex walks
        // back from there.
        CashFlowQuarterRow newestData = (CashFlowQuarterRow) databaseManager
                .cashFlowTable().rows().get(dataIndexLength - dataIndex - 1);
        // Both the year and the quarter are compared as numbers, so formatDateByStyle must return
        // digits for ROC_Y, and a digit at position 1 for Q. substring(1, 2) needs at least two
        // characters.
        int newestDataYear = Integer.parseInt(Formatter.formatDateByStyle(
                newestData.date(), DateFormat.ROC_Y));
        int newestDataQuarter = Integer.parseInt(Formatter.formatDateByStyle(
                newestData.date(), DateFormat.Q).substring(1, 2));
        // Takes the 4 bits starting at bit 5 of the packed date. The shift binds tighter than &,
        // so 0x01A0 gives (0x01A0 >> 5) & 0xF = 13.
        int quarterIndex = quarterOfMonth(newestData.date() >> 5 & 0x000F);
        CashFlowQuarterRow lastData = null;

        // The scan starts at the chosen row itself. That row has the same year and quarter as
        // itself, so it matches neither test below and the scan moves on to older rows.
        for (int tempIndex = dataIndexLength - dataIndex - 1; tempIndex >= 0; tempIndex--) {
            String dataYear = Formatter.formatDateByStyle(
                    ((CashFlowQuarterRow) databaseManager.cashFlowTable().rows().get(
                            tempIndex)).date(), DateFormat.ROC_Y);
            String dataQuarter = Formatter.formatDateByStyle(
                    ((CashFlowQuarterRow) databaseManager.cashFlowTable().rows().get(
                            tempIndex)).date(), DateFormat.Q).substring(1, 2);
            // The first row from an earlier year ends the scan. It means no earlier quarter of the
            // same year was found, so the value is shown as it stands, not as a difference.
            if (Integer.parseInt(dataYear) < newestDataYear) {
                quarterIndex = 1;
                break;
            }
            // The first older row of the same year with a lower quarter becomes the base for the
            // difference. The scan stops there, so it is the nearest such row.
            if (dataYear.equals(String.valueOf(newestDataYear))
                    && (Integer.parseInt(dataQuarter) < newestDataQuarter)) {
                lastData = (CashFlowQuarterRow) databaseManager.cashFlowTable().rows()
                        .get(tempIndex);
                break;
            }
        }

        // If the scan runs out without a match, lastData stays null and quarterIndex keeps the
        // value derived from the date bits. Then only quarterIndex == 1 still yields a number;
        // anything else yields "----".
        String returnValue;

        // Columns 0 to 24 are handled; any other totalColumn falls through to the placeholder.
        switch (totalColumn) {
            case 0:
                // Values are divided by 1000000 before display. For example, 12345678 becomes
                // 12.345678.
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column0() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column0())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column0() / 1000000);
                } else {
                    // Each side is rounded before subtracting, so the shown difference equals the
                    // difference of the two shown values. For example, 12345678 and 10000000 give
                    // 12.345678 - 10.0 after scaling, each rounded first.
                    returnValue = Formatter
                            .formatPriceRounded(Formatter.roundPrice(newestData
                                    .column0() / 1000000)
                                    - Formatter.roundPrice(lastData
                                    .column0() / 1000000));
                }
                break;

            case 1:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column1() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column1())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column1() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column1() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column1() / 1000000)));
                }
                break;

            case 2:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column2() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column2())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column2() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column2() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column2() / 1000000)));
                }
                break;

            case 3:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column3() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column3())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column3() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column3() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column3() / 1000000)));
                }
                break;

            case 4:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column4() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column4())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column4() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column4() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column4() / 1000000)));
                }
                break;

            case 5:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column5() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column5())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column5() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column5() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column5() / 1000000)));
                }
                break;

            case 6:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column6() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column6())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column6() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column6() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column6() / 1000000)));
                }
                break;

            case 7:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column7() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column7())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column7() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column7() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column7() / 1000000)));
                }
                break;

            case 8:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column8() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column8())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column8() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column8() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column8() / 1000000)));
                }
                break;

            case 9:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column9() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column9())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column9() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column9() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column9() / 1000000)));
                }
                break;

            case 10:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column10() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column10())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column10() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column10() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column10() / 1000000)));
                }
                break;

            case 11:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column11() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column11())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column11() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column11() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column11() / 1000000)));
                }
                break;

            case 12:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column12() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column12())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column12() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column12() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column12() / 1000000)));
                }
                break;

            case 13:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column13() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column13())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column13() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column13() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column13() / 1000000)));
                }
                break;

            case 14:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column14() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column14())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column14() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column14() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column14() / 1000000)));
                }
                break;

            case 15:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column15() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column15())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column15() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column15() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column15() / 1000000)));
                }
                break;

            case 16:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column16() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column16())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column16() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column16() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column16() / 1000000)));
                }
                break;

            case 17:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column17() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column17())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column17() / 1000000);
                } else if (Float.isNaN(lastData.column17())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column17() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column17() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column17() / 1000000)));
                }
                break;

            case 18:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column18() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column18())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column18() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column18() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column18() / 1000000)));
                }
                break;

            case 19:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column19() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column19())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column19() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column19() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column19() / 1000000)));
                }
                break;

            case 20:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column20() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column20())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column20() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column20() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column20() / 1000000)));
                }
                break;

            case 21:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column21() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else {
                    returnValue = Formatter.formatPriceRounded(lastData
                            .column22() / 1000000);
                }
                break;

            // This column is always shown from the newest row alone. Neither quarterIndex nor
            // lastData is consulted.
            case 22:
                returnValue = Formatter.formatPriceRounded(newestData
                        .column22() / 1000000);
                break;

            case 23:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column23() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column23())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column23() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column23() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column23() / 1000000)));
                }
                break;

            case 24:
                if (quarterIndex == 1) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column24() / 1000000);
                } else if (lastData == null) {
                    returnValue = "----";
                } else if (Float.isNaN(lastData.column24())) {
                    returnValue = Formatter.formatPriceRounded(newestData
                            .column24() / 1000000);
                } else {
                    returnValue = Formatter
                            .formatPriceRounded((Formatter.roundPrice(newestData
                                    .column24() / 1000000))
                                    - (Formatter.roundPrice(lastData
                                    .column24() / 1000000)));
                }
                break;
            // Unknown column numbers display the placeholder instead of throwing.
            default:
                returnValue = "----";
        }

        return returnValue;
    }

}
