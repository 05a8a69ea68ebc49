/*
 * Handles the confirm button of the certificate application or renewal dialog. It validates the
 * typed passwords, picks which password pair to send, and sends the request through BankCaManager.
 * The outcome goes to a CaReplyListener. Which inputs matter depends on the activity's requestType
 * and on the 4 flag in the broker's setup state.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BankCaManager;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;

import java.io.UnsupportedEncodingException;

class CaSignClickListener implements DialogInterface.OnClickListener {
    final CertificateActivity2 owner;

    CaSignClickListener(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is sent when validation fails, because validateInput has already shown the
        // reason.
        if (this.validateInput()) {
            this.owner.queryActionType("CA_sign");
            String recheckPassword;
            // bit 4 of the broker state: the user sets a custom certificate password
            if ((SetupConfig.setupById.get(this.owner.brokerId).brokerState & 4) == 4) {
                recheckPassword = this.owner.customPasswordField.getText().toString().trim();
            } else {
                recheckPassword = this.owner.password_et.getText().toString().trim();
            }
            String currentPassword;
            // A new application (type 0) sends the typed password as the current one. Any other
            // type decodes the stored caSignPassword bytes as UTF-8. Every Java platform supports
            // UTF-8, so the empty fallback is not expected to run.
            if (this.owner.requestType == 0) {
                currentPassword = this.owner.password_et.getText().toString().trim();
            } else {
                try {
                    currentPassword = new String(this.owner.caSignPassword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    currentPassword = "";
                    e.printStackTrace();
                }
            }
            // Both account fields come from entry 0 of the static bankAccounts list, so it must
            // hold at least one CertificateInfo2 or get(0) throws. The reply listener gets
            // showResult true, so success is announced.
            BankCaManager.sendQueryRequest(
                currentPassword,
                recheckPassword,
                this.owner.requestType,
                0,
                this.owner.cpId,
                ((CertificateInfo2) CertificateActivity2.bankAccounts.get(0)).serialNo,
                ((CertificateInfo2) CertificateActivity2.bankAccounts.get(0)).name,
                this.owner.password,
                this.owner.brokerId,
                this.owner.cpId,
                new CaReplyListener(this.owner, true));
        }
    }

    /**
     * Checks the inputs in order and stops at the first problem, showing its message and returning
     * false. An empty main password always fails. For a type other than 0 or 1, that failure shows
     * no message. The three custom-password checks apply only when the broker state has the 4 flag
     * and the request is not type 1. Example: state 6 gives 6 & 4 = 4, so for type 0 a custom
     * password "ab" confirmed as "ac" fails on the mismatch check. State 3 gives 0, so those
     * checks are skipped.
     */
    private boolean validateInput() {
        boolean flag = false;
        int state = SetupConfig.setupById.get(this.owner.brokerId).brokerState;
        String password = this.owner.password_et.getText().toString().trim();
        String customPassword = this.owner.customPasswordField.getText().toString().trim();
        String recheckPassword = this.owner.cpassword_et.getText().toString().trim();
        if (password.equals("")) {
            if (this.owner.requestType == 0) {
                Quadetec.refreshMenu("憑證申請密碼不得為空");
            } else if (this.owner.requestType == 1) {
                Quadetec.refreshMenu("憑證密碼不得為空");
            }
        } else if (customPassword.equals("") &&
            (state & 4) == 4 &&
            this.owner.requestType != 1) {
            Quadetec.refreshMenu("自訂憑證密碼不得為空");
        } else if (recheckPassword.equals("") &&
            (state & 4) == 4 &&
            this.owner.requestType != 1) {
            Quadetec.refreshMenu("自訂憑證密碼確認不得為空");
        } else if (!recheckPassword.equals(customPassword) &&
            (state & 4) == 4 &&
            this.owner.requestType != 1) {
            Quadetec.refreshMenu("密碼確認與自訂憑證密碼相異");
        } else {
            flag = true;
        }
        return flag;
    }
}
