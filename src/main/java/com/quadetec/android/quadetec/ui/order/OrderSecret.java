/*
 * Lets the user choose an order gateway. The screen shows two servers read from ServerAddress and
 * takes a typed host:port entry and a checkbox. onStop saves the entry to SharedPreferences and,
 * along with the checkbox state, to static fields that the static getters expose after the
 * activity is gone. BrokerConfig.applyServerConfig then runs with those updated values.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.ServerAddress;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class OrderSecret extends Activity
{

    private TextView gateway01View;
    private TextView gateway02View;
    private EditText gatewayIpEdit;
    private CheckBox userIpCheck;
    private static boolean useUserIp = false;
    private static String savedGateway = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.order_secret);
        bindViews();

        // This runs after bindViews, so a saved preference replaces the text bindViews put in the
        // box.
        final SharedPreferences userInfo = this.getSharedPreferences("OrderSecretPrefsIP", Context.MODE_PRIVATE);
        String userInputIP = userInfo.getString("OrderSecretPrefsIP", "");
        if(!"".equals(userInputIP)){
            this.gatewayIpEdit.setText(userInputIP);
        }
    }

    public static boolean isUseUserIp()
    {
        return useUserIp;
    }

    public static int getGatewayPort()
    {
        // savedGateway is expected as host:port. "h:9000" yields 9000.
        final String[] parts = savedGateway.split(":");
        return new Integer(parts[1]);
    }

    public static String getGatewayHost()
    {
        final String[] parts = savedGateway.split(":");
        return parts[0];
    }

    private void bindViews()
    {

        this.gateway01View = (TextView) this.findViewById(ViewIds.Gateway01);
        this.gateway02View = (TextView) this.findViewById(ViewIds.Gateway02);
        this.gatewayIpEdit = (EditText) this.findViewById(ViewIds.EditGatewayIP);
        this.userIpCheck = (CheckBox) this.findViewById(ViewIds.CheckBoxUserIP);

        // The first view shows the current server. After one nextServer the second view shows the
        // following entry, and the second call leaves ServerAddress advanced past both.
        this.gateway01View.setText(ServerAddress.currentServer());
        ServerAddress.nextServer();
        this.gateway02View.setText(ServerAddress.currentServer());
        ServerAddress.nextServer();

        if (savedGateway.length() > 0)
        {
            this.gatewayIpEdit.setText(savedGateway);
        }
        else
        {
            this.gatewayIpEdit.setText("127.0.0.1:8787");
        }
        this.userIpCheck.setChecked(useUserIp);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        final android.content.SharedPreferences userInfo = this.getSharedPreferences("OrderSecretPrefsIP", Context.MODE_PRIVATE);
        // The static fields are updated before applyServerConfig, so it sees the values just
        // entered.
        savedGateway = this.gatewayIpEdit.getText().toString();
        userInfo.edit().putString("OrderSecretPrefsIP", savedGateway).commit();
        useUserIp = this.userIpCheck.isChecked();
        BrokerConfig.applyServerConfig();
    }
}
