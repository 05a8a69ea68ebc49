/*
 * Last step of the account delay chain: once the 500 ms posted by AccountDelayTask has passed, it
 * calls Quadetec.showRunnableZ().
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;

class AccountFinishTask implements Runnable {

    final AccountDelayTask accountDelayTask;

    AccountFinishTask(AccountDelayTask accountDelayTask) {
        this.accountDelayTask = accountDelayTask;
    }

    @Override
    public void run() {
        Quadetec.showRunnableZ();
    }
}
