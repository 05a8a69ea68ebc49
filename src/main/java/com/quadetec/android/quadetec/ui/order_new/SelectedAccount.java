/*
 * Holds one account's login, branch and certificate fields, plus a static current selection shared
 * by all callers in the process.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.ArrayList;

public class SelectedAccount {
    public String rowId;
    public String cpId;
    public String accountNumber;
    public String accountName;
    public String accountType;
    public String userName;
    public String loginType="";
    public String branchName="";
    public String branchCode;
    public String salesCode;
    public String password;
    public int brokerId;

    public byte[] signature;
    public byte[] certificate;
    public String expireTime;

    private static SelectedAccount current;


    // 設置當前選中的帳號
    public static void setCurrent(final ArrayList list, final int index) {
      // For a non-empty list, index must be in range and the element must be a SelectedAccount, or
      // get or the cast throws; an empty list clears the selection.
      if (list.size() > 0) {
        current = (SelectedAccount) list.get(index);
      } else {
        current = null;
      }
    }

    // 獲取當前選中的帳號
    public static SelectedAccount getCurrent() {

      // Returns null when nothing has been selected or after setCurrent received an empty list.
      return (current != null ? current : null);
    }


}
