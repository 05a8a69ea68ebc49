/*
 * Turns the price typed into WarrantSituationalFragment's price field into eleven price levels,
 * from 7% above to 7% below, and shows them in priceView1 through priceView11 in descending order.
 * Each level is formatted for the currently selected portfolio symbol. A valid price also fills or
 * clears the result table depending on whether the fluctuation field is empty. An empty field
 * instead clears the table, recomputes the levels from the last price of the selected symbol's
 * cached quote, and blanks all eleven views.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.text.Editable;
import android.text.TextWatcher;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class PriceInputWatcher implements TextWatcher {
    final WarrantSituationalFragment owner;

    PriceInputWatcher(WarrantSituationalFragment fragment) {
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
        if (!owner.priceEdit.getText().toString().equals("")) {
            // Only digits and dots are accepted, and the text may not start with a dot
            int length = owner.priceEdit.getText().toString().length();
            // Each character must be a digit, or the first dot when the text does not begin with a dot.
            // The first failing character clears the field, shows an error and stops.
            for (int i = 0; i < length; i++) {
                if (!Character.isDigit(owner.priceEdit.getText().toString()
                        .charAt(i))
                        && (owner.priceEdit.getText().toString().charAt(i) != '.'
                        || owner.priceEdit.getText().toString()
                        .indexOf(".") == 0
                        || owner.priceEdit.getText().toString()
                        .indexOf(".") != i)) {
                    // setText("") fires this watcher again with empty text, so the else branch
                    // below runs, reloading the cached quote and blanking the views, before the
                    // toast is shown.
                    owner.priceEdit.setText("");
                    owner.showToast("數值輸入錯誤");
                    return;
                }
            }

            // Rises multiply the price: 50 gives 53.5, 52.5, 51.5, 51 and 50.5 for 7, 5, 3, 2 and
            // 1 percent; the results are floats and can carry small rounding errors.
            owner.priceUp7 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    * 1.07f;
            owner.priceUp5 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    * 1.05f;
            owner.priceUp3 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    * 1.03f;
            owner.priceUp2 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    * 1.02f;
            owner.priceUp1 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    * 1.01f;
            // priceAtm is the parsed price itself and appears in priceView6, the middle of the
            // eleven views.
            owner.priceAtm = Float.parseFloat(owner.priceEdit
                    .getText().toString());
            // Falls subtract a fraction of the price instead of multiplying: 50 gives 49.5, 49,
            // 48.5, 47.5 and 46.5.
            owner.priceDown1 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    - Float.parseFloat(owner.priceEdit.getText()
                    .toString()) * 0.01f;
            owner.priceDown2 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    - Float.parseFloat(owner.priceEdit.getText()
                    .toString()) * 0.02f;
            owner.priceDown3 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    - Float.parseFloat(owner.priceEdit.getText()
                    .toString()) * 0.03f;
            owner.priceDown5 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    - Float.parseFloat(owner.priceEdit.getText()
                    .toString()) * 0.05f;
            owner.priceDown7 = Float.parseFloat(owner.priceEdit
                    .getText().toString())
                    - Float.parseFloat(owner.priceEdit.getText()
                    .toString()) * 0.07f;

            owner.priceView1.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceUp7));
            owner.priceView2.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceUp5));
            owner.priceView3.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceUp3));
            owner.priceView4.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceUp2));
            owner.priceView5.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceUp1));
            owner.priceView6.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceAtm));
            owner.priceView7.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceDown1));
            owner.priceView8.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceDown2));
            owner.priceView9.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceDown3));
            owner.priceView10.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceDown5));
            owner.priceView11.setText(Formatter.formatPriceByCode(
                    PortfolioManager.getSelectedSymbol(), owner.priceDown7));

            // The table needs both inputs: without fluctuation text it is cleared, otherwise
            // fillResultTable uses the levels just stored.
            if (owner.fluctuationEdit.getText().toString().equals("")) {
                owner.clearResultTable();
            } else {
                owner.fillResultTable();
            }

        }else {
            // Clearing comes first, so the table stays empty even though the fields below are
            // refilled.
            owner.clearResultTable();
            // The quote is taken from PortfolioManager.symbolCache for the selected symbol and
            // kept in warrantQuote; an entry for that symbol must be cached, since its quoteHolder
            // is read directly.
            owner.warrantQuote = PortfolioManager
                    .symbolCache.get(
                            PortfolioManager.getSelectedSymbol());

            float mid = owner.warrantQuote.quoteHolder.getLastPrice();

            // Same eleven ratios as the typed-price branch, here based on the last price: a last
            // price of 20 gives 21.4 at the top and 18.6 at the bottom.
            owner.priceUp7 = 1.07f * mid;
            owner.priceUp5 = 1.05f * mid;
            owner.priceUp3 = 1.03f * mid;
            owner.priceUp2 = 1.02f * mid;
            owner.priceUp1 = 1.01f * mid;
            owner.priceAtm = mid;
            owner.priceDown1 = mid - (0.01f) * mid;
            owner.priceDown2 = mid - (0.02f) * mid;
            owner.priceDown3 = mid - (0.03f) * mid;
            owner.priceDown5 = mid - (0.05f) * mid;
            owner.priceDown7 = mid - (0.07f) * mid;

            // The levels stay in the fragment's fields while every view shows blank text.
            owner.priceView1.setText("");
            owner.priceView2.setText("");
            owner.priceView3.setText("");
            owner.priceView4.setText("");
            owner.priceView5.setText("");
            owner.priceView6.setText("");
            owner.priceView7.setText("");
            owner.priceView8.setText("");
            owner.priceView9.setText("");
            owner.priceView10.setText("");
            owner.priceView11.setText("");
        }
    }
}
