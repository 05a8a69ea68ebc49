/*
 * Last step of the login delay chain: 500 ms after LoginDelayTask runs, it calls
 * Quadetec.showRunnableZ().
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;

class LoginFinishTask implements Runnable {

    final LoginDelayTask loginDelayTask;

    LoginFinishTask(LoginDelayTask loginDelayTask) {
        this.loginDelayTask = loginDelayTask;
    }

    @Override
    public void run() {
        Quadetec.showRunnableZ();
    }
}
