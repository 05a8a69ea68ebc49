/*
 * Caps the length of WarrantSettingActivity's price input at six characters when it contains a dot
 * and five otherwise; onTextChanged sets readyToCut and afterTextChanged truncates.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.text.Editable;
import android.text.TextWatcher;

class PriceLengthWatcher implements TextWatcher {
    final WarrantSettingActivity owner;
    boolean readyToCut;

    PriceLengthWatcher(WarrantSettingActivity activity) {
        owner = activity;
        readyToCut = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".") && s.toString().length() > 6) {
            readyToCut = true;
        }else if(!s.toString().contains(".") && s.toString().length() > 5){
            readyToCut = true;
        }else{
            readyToCut = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(readyToCut && s.toString().contains(".")) {
                // replace fires the watcher again; the cut text is then within its limit, except
                // that "1234567.8" becomes "123456", which has lost its dot and is cut again to
                // "12345".
                s.replace(0, s.toString().length(), s.toString().substring(0, 6));
            }
        else if(readyToCut && !s.toString().contains(".")) {
            s.replace(0, s.toString().length(), s.toString().substring(0, 5));
        }
        }
    }
