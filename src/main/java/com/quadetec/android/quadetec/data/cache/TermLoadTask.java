/*
 * Runnable started by TermLoader.start that loads terms through the static appContext.
 */
package com.quadetec.android.quadetec.data.cache;

class TermLoadTask implements Runnable {

    @Override
    public void run() {
        TermLoader.loadTerms(TermLoader.appContext);
    }
}
