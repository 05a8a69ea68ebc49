/*
 * Reacts to edits of the fluctuation field of WarrantSituationalFragment by validating it as a
 * non-negative decimal and deriving five implied-volatility levels around it. Those levels are
 * written to the fragment's iv fields and shown in five views, and the result table is then filled
 * or cleared depending on whether the price field holds text. An empty field, or a fragment that
 * cannot calculate implied volatility, blanks the five views and clears the table. Only
 * afterTextChanged does any work.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class FluctuationInputWatcher implements TextWatcher {
    final WarrantSituationalFragment owner;

    FluctuationInputWatcher(WarrantSituationalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("testSC","edit_ws_fluctuation afterTextChanged");
        // The literal text "NaN" passes this guard but is then left alone below, with no
        // validation, levels or table update.
        if (!owner.fluctuationEdit.getText().toString().equals("") && owner.canCalculateImpliedVolatility()) {
            Log.d("test",owner.fluctuationEdit.getText().toString());
            if (!owner.fluctuationEdit.getText().toString().equals("NaN")) {
                // Only digits and dots are accepted, and the text may not start with a dot
                int length = owner.fluctuationEdit.getText().toString().length();
                // Character rule: digits, plus a single dot when the text does not begin with one.
                for (int i = 0; i < length; i++) {
                    // Examples: "12.5" passes; ".5" fails at its dot because the text starts with
                    // one; "1.2.3" fails because its first and last dots differ.
                    if (!Character.isDigit(owner.fluctuationEdit.getText().toString()
                            .charAt(i))
                            && (owner.fluctuationEdit.getText().toString().charAt(i) != '.'
                            || owner.fluctuationEdit.getText().toString()
                            .indexOf(".") == 0
                            || owner.fluctuationEdit.getText().toString().indexOf(".")
                            != owner.fluctuationEdit.getText().toString().lastIndexOf("."))) {
                        // Clearing the field fires this watcher again with empty text, which
                        // blanks the volatility views and clears the table before the error toast
                        // appears.
                        owner.fluctuationEdit.setText("");
                        if(owner.fluctuationEdit.getText().toString().equals("NaN")){
                            Log.d("testSC","edit_ws_fluctuation NaN return 2");
                            return;
                        }
                        owner.showToast("數值輸入錯誤");
                        return;
                    }
                }

                // The levels are absolute offsets, not percentages: 25 gives 22, 24, 25, 26 and
                // 28.
                owner.ivMinus3 = Float.parseFloat(String.valueOf(owner.fluctuationEdit.getText()))-3;
                owner.ivMinus1 = Float.parseFloat(String.valueOf(owner.fluctuationEdit.getText()))-1;
                owner.ivBase = Float.parseFloat(String.valueOf(owner.fluctuationEdit.getText()));
                owner.ivPlus1 = Float.parseFloat(String.valueOf(owner.fluctuationEdit.getText()))+1;
                owner.ivPlus3 = Float.parseFloat(String.valueOf(owner.fluctuationEdit.getText()))+3;

                // Values of 100 or more keep one decimal, smaller ones two: 25 shows as "25.00",
                // while 101 shows as "101.0".
                owner.ivPrev2View.setText((owner.ivMinus3>=100) ? String.format("%.1f", owner.ivMinus3) : String.format("%.2f", owner.ivMinus3));
                owner.ivPrev1View.setText((owner.ivMinus1>=100) ? String.format("%.1f", owner.ivMinus1) : String.format("%.2f", owner.ivMinus1));
                owner.ivView.setText((owner.ivBase>=100) ?String.format("%.1f", owner.ivBase) : String.format("%.2f", owner.ivBase));
                owner.ivNext1View.setText((owner.ivPlus1>=100) ? String.format("%.1f", owner.ivPlus1) : String.format("%.2f", owner.ivPlus1));
                owner.ivNext2View.setText((owner.ivPlus3>=100) ? String.format("%.1f", owner.ivPlus3) : String.format("%.2f", owner.ivPlus3));

                if (owner.priceEdit.getText().toString().equals("")) {
                    owner.clearResultTable();
                } else {
                    owner.fillResultTable();
                }
            }else{
                Log.d("testSC","edit_ws_fluctuation NaN return");
                return;
            }
        }else{
            owner.ivPrev2View.setText("");
            owner.ivPrev1View.setText("");
            owner.ivView.setText("");
            owner.ivNext1View.setText("");
            owner.ivNext2View.setText("");

            owner.clearResultTable();
        }
    }
}
