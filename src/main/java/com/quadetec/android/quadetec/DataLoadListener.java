/*
 * Receives a message and its int type, stores them on the activity as messageText and
 * isQuadetecApp, then runs the activity's vipNotifier on the UI thread.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.data.message.MessageReceiver;

class DataLoadListener
    implements MessageReceiver
{

    final Quadetec quadetec;

    DataLoadListener(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void onMessage(String s, int i)
    {
        quadetec.messageText = s;
        quadetec.isQuadetecApp = i;
        quadetec.runOnUiThread(quadetec.vipNotifier);
    }
}
