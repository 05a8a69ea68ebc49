/*
 * Holds the shared static order state and starts each server request. Each query or place method
 * first checks for a current SelectedAccount. Without one it loads the no-account page and
 * returns. Otherwise it opens the socket and connects with a fresh command object plus the
 * account's expireTime and brokerId. The commands write their results into the static lists here
 * and report back through notifyResult to the one handler set by setHandler.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class OrderManager2 {
  /**
   * The single receiver of notifyResult; while it is null, results are dropped.
   */
  static QueryCallback handler;
  static FuturePosition defaultTemplate;

  /**
   * Set true by the two future-order commands and false by the option inventory command while they
   * build their packets.
   */
  public static boolean orderInFlight = false;
  public static ArrayList pendingOrders = null;
  public static List<FutureOrderResult> futureOrders = null;
  public static List<ConditionOrder> orderBook = null;
  public static List<FuturePosition> tradeRecords = null;
  public static List<FutureOrderInfo> optionInventory = null;
  public static List positions = null;
  public static List balances = null;
  public static List history = null;

  private static List templates = null;

  static {
    futureOrders = new ArrayList();
    pendingOrders = new ArrayList();
    orderBook = new ArrayList();
    tradeRecords = new ArrayList();
    optionInventory = new ArrayList();
    positions = new ArrayList();
    balances = new ArrayList();
    history = new ArrayList();
    templates = new ArrayList();

    // sample futures position kept as a template
    defaultTemplate = new FuturePosition();
    defaultTemplate.accountNo = "\u53f0\u630712";
    defaultTemplate.contractCode = "\u53f0\u630712";
    defaultTemplate.side = Side.BUY;
    defaultTemplate.quantity = 10;
    defaultTemplate.price = 6500000;
    defaultTemplate.sequenceNo = 4892;
    defaultTemplate.expiryMonth = 12;
    defaultTemplate.expiryYear = 2008;
    defaultTemplate.price = 60;
    defaultTemplate.multiplier = 500;
    templates.add(defaultTemplate);
  }
  public OrderManager2() {}

  public static void queryFutureOrders() {
    // Cleared before the account check, so the list ends empty even when no account is selected.
    futureOrders.clear();

    if (SelectedAccount.getCurrent() == null) {
      com.quadetec.android.quadetec.Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
      return;
    }

    // openSocket runs before connect; the new command instance builds the packet and handles the
    // reply.
    SecureConnection.openSocket();
    SecureConnection.connect(
        new FutureOrderQueryCommand(),
        SelectedAccount.getCurrent().expireTime,
        SelectedAccount.getCurrent().brokerId);
  }

  /**
   * Leaves futureOrders as it is, so a placed order's result is appended after any queried ones.
   */
  public static void placeFutureOrder() {
    if (SelectedAccount.getCurrent() == null) {
      com.quadetec.android.quadetec.Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
      return;
    }

    SecureConnection.openSocket();
    SecureConnection.connect(
        new FutureOrderPlaceCommand(),
        SelectedAccount.getCurrent().expireTime,
        SelectedAccount.getCurrent().brokerId);
  }

  /**
   * Unlike the other query methods, this one clears no list before connecting.
   */
  public static void queryOrderBook() {
    if (SelectedAccount.getCurrent() == null) {
      com.quadetec.android.quadetec.Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
      return;
    }

    SecureConnection.openSocket();
    SecureConnection.connect(
        new FutureOrderCommand(),
        SelectedAccount.getCurrent().expireTime,
        SelectedAccount.getCurrent().brokerId);
  }

  public static void queryTrades() {
    // Cleared before the account check, as in queryFutureOrders.
    orderBook.clear();
    if (SelectedAccount.getCurrent() == null) {
      com.quadetec.android.quadetec.Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
    } else {
      SecureConnection.openSocket();
      SecureConnection.connect(
          new FutureQueryOrderCommand(),
          SelectedAccount.getCurrent().expireTime,
          SelectedAccount.getCurrent().brokerId);
    }
  }

  public static void queryPositions() {
    // Cleared before the account check, as in queryFutureOrders.
    tradeRecords.clear();
    if (SelectedAccount.getCurrent() == null) {
      com.quadetec.android.quadetec.Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
    } else {
      SecureConnection.openSocket();
      SecureConnection.connect(
          new FuturePositionCommand(),
          SelectedAccount.getCurrent().expireTime,
          SelectedAccount.getCurrent().brokerId);
    }
  }

  public static void queryOptionInventory() {
    // Cleared before the account check, so the list is empty if no account is selected.
    optionInventory.clear();
    if (SelectedAccount.getCurrent() == null) {
      com.quadetec.android.quadetec.Quadetec.loadPage(ResourceIds2.Nostockaccount_yuanta);
    } else {
      SecureConnection.openSocket();
      SecureConnection.connect(
          new OptionInventoryQueryCommand(),
          SelectedAccount.getCurrent().expireTime,
          SelectedAccount.getCurrent().brokerId);
    }
  }

  /**
   * Replaces any earlier handler; passing null stops notifications.
   */
  public static void setHandler(QueryCallback callback) {
    handler = callback;
  }

  /**
   * type tells the handler which request finished; in the shown commands 0 is the future-order
   * query, 1 the placement, 5 the option inventory and 8 the connect callback.
   */
  static void notifyResult(int type, boolean success, String message) {
    if (handler != null) {
      handler.onResult(type, success, message);
    }
  }
}
