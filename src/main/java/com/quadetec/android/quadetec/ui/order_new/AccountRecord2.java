package com.quadetec.android.quadetec.ui.order_new;

/**
 * Data class representing a single bank account record, used by
 * {@link Q98AccountManagementModActivity} for account list display.
 */
public class AccountRecord2
{
    final Q98AccountManagementModActivity owner;
    /**
     * This is the bankAccount _id, which the rename uses as its update key.
     */
    int recordId;
    String accountNumber;
    String accountName;
    String brokerName;
    String userName;

    public AccountRecord2(Q98AccountManagementModActivity owner)
    {
        this.owner = owner;
    }
}
