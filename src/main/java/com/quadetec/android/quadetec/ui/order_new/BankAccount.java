package com.quadetec.android.quadetec.ui.order_new;

import java.util.ArrayList;

/**
 * One investment account row (bankAccount joined with user) for the funds and inventory screens,
 * with the certificate loaded for it.
 */
public class BankAccount {
    public String branchName;
    public String branchCode;
    public String accountNumber;
    public String salesCode;
    public String accountName;
    public int brokerId;
    public String cpId;
    public String password;
    public byte[] ca;
    public byte[] pwdCa;
    public String serialNo;

    private static BankAccount current;

    // 設置當前選中的帳號
    public static void setCurrent(final ArrayList list, final int index) {
        current = list.size() > 0 ? (BankAccount) list.get(index) : null;
        // data.order sends for SelectedAccount.getCurrent(): hand it this account, its fields paired
        // as SubscriptionActivity stores them.
        ArrayList selected = new ArrayList();
        if (current != null) {
            SelectedAccount a = new SelectedAccount();
            a.rowId = current.branchName;
            a.cpId = current.branchCode;
            a.accountNumber = current.accountNumber;
            a.accountName = current.salesCode;
            a.userName = current.accountName;
            a.brokerId = current.brokerId;
            a.expireTime = current.cpId;
            a.accountType = current.password;
            a.certificate = current.ca;
            a.signature = current.pwdCa;
            if (current.serialNo != null)
                a.branchName = current.serialNo;
            selected.add(a);
        }
        SelectedAccount.setCurrent(selected, 0);
    }

    public static void select(final ArrayList list, final int index) {
        setCurrent(list, index);
    }

    public static BankAccount getCurrent() {
        return current;
    }
}
