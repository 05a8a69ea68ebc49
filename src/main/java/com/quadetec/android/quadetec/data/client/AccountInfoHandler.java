/*
 * Handles an account-information response frame by reading a 16-bit status code and three
 * length-prefixed UTF-8 strings, then updating shared static Client state. The extra-information
 * string sets Client.marketCodes and Client.debugMode before the code is checked, so both change
 * even when the response fails. A code of 200 logs the client in and triggers reloads and data
 * requests; other codes notify listeners and may reconnect, reset or log out.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class AccountInfoHandler implements ResponseHandler {

    @Override
    public void handle(FrameInfo e) {
        // While Client.enabled is set, the frame is dropped and the flag cleared, so one frame is
        // skipped for each time the flag is set.
        if (Client.enabled){
            Client.enabled = false;
            return;
        }

        // The start offset is in bits, so firstIndex counts bytes: firstIndex 4 starts reading at
        // bit 32. Each string is read after its own 16-bit length.
        DecimalReader decimalReader = new DecimalReader(e.payload, e.firstIndex * 8);
        int epCode                  = decimalReader.readBits(16);
        String epMessage            = decimalReader.readUtf8String(decimalReader.readBits(16));
        Client.statusText           = decimalReader.readUtf8String(decimalReader.readBits(16));
        String ss                   = decimalReader.readUtf8String(decimalReader.readBits(16));

        // Reset first so debugMode ends true only if this frame's extra information asks for it.
        Client.debugMode = false;
        // Same extra-information parsing as the login handler; an entry with nothing after '='
        // yields no market codes.
        String[] s = ss.split(";");
        for (int i = 0; i < s.length; i++) {
            // If several entries contain this text, the last one read sets marketCodes.
            if (s[i].contains("today_open_market")) {
                String[] markets = s[i].split("=");
                Client.marketCodes = markets.length > 1 ? markets[1].split(",") : new String[0];
            }
            // This is a substring test, so an entry such as "x_is_close_expire=10" also sets
            // debugMode.
            if (s[i].contains("is_close_expire=1")) {
                Client.debugMode = true;
            }
        }

        // A non-200 code ends here, its message shown when there is one; only 200 logs the client
        // in.
        if (epCode != 200) {
            // Listeners get an empty text and -1 for every non-200 code, before the code-specific
            // handling below.
            Client.notifyLoginResult("", -1);

            // 500 and 503 schedule a reconnect after the next retry delay and then still show the
            // message.
            if ((epCode == 500) || (epCode == 503)) {
                Client.reconnectAfter(Client.nextRetryDelay());
            }
            else if ((epCode == 400) || (epCode == 401)) {
                // 400 and 401 stop the pending reconnect and reset the account manager.
                Client.reconnectPending = false;
                Client.getAccountManager().reset();
            } else if(epCode==505){
            	ToastHelper.showToastById(Quadetec.getAppContext(),ResourceIds2.LoginErrMsg_Version_Not_Support);
            	Client.reconnectPending = false;
            	Client.logout();
            	return;
            }

            if (epMessage.length() > 0) {
                Quadetec.showMessage(Quadetec.getAppContext().getString(ResourceIds2.loginFail) + epMessage);
            }
            return;
        }

        // On success userId holds display text: the deadline title resource, a space, then the
        // expiry date.
        Client.userId      = Quadetec.getAppContext().getString(ResourceIds2.deadline_title)+" "+ Client.getExpiryDate();

        Client.subscribed = true;
       Client.loggedIn = true;
     
        Client.running = true;

        // Registration is marked as no longer needed before everything is reloaded.
        AppPreferences.getInstance(Quadetec.getAppContext()).setNeedToRegister(false);
        Quadetec.reloadAll();

        if (Client.statusText.length() > 0) {
            // The delay chain needs a status text, debugMode, a non-empty expiry date and a true
            // daily-update check. The && operators short-circuit, so checkDailyUpdate runs only
            // when the earlier tests pass. In every other case a notification is shown with
            // timestamp 0.
            if (Client.debugMode && !Client.getExpiryDate().equals("")&&Quadetec.checkDailyUpdate()) {

                // Runs on the current activity's UI thread, whose looper AccountDelayTask's new
                // Handler then uses.
                ActionMenuActivity.getCurrentActivity().runOnUiThread(
                       new AccountDelayTask(this));
            } else
                Quadetec1.showImportantMessageNotification(Quadetec.getAppContext(), 0);
        }

        if (!Quadetec.isTradingEdition()) {
            MarketInfo.requestUpdate();
        }

        // Securities data is requested only for the Taiwan region when a broker is present.
        if (Quadetec.isTaiwanRegion() && Quadetec.hasBroker()) {
            PacketSender.send(new SecuritiesRequestWriter(), null);
        }
    }

}
