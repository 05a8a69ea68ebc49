/*
 * Sends a GCM token to the push server as an XML document through HttpRequestBase.execute, and
 * stores the token with GcmRegistrar when the response arrives via onUpdate. upload records the
 * token in pendingToken, builds the body with buildRequestXml, and takes the target URL from the
 * push_url entry of the Preference_apn preferences, falling back to serverUrl. onError, onNoData
 * and onLatest do nothing, so on those outcomes the stored id stays unusable and the next
 * getRegistrationStatus call starts another registration.
 */
package com.quadetec.android.quadetec.data.gcmClient;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AesCipher;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class PushTokenUploader extends HttpRequestBase {
    private final String serverUrl = "https://push.example:2189/pushtokenup/us/";

    public TokenUploadListener listener;
    private String response = "";
    public final String fileName = "token_data_up_sample.xml";
    private final String successCode = "200";
    private Activity activity2;
    /**
     * Held until onUpdate saves it; a second upload before the first response overwrites it.
     */
    String pendingToken;
    public static HashMap cache = new HashMap();

    List entries = new ArrayList();

    public PushTokenUploader(Activity act) {
        this(act, null);
    }

    public PushTokenUploader(Activity act, TokenUploadListener listener) {
        activity2 = act;
        setListener(listener);
    }

    public void setListener(TokenUploadListener listener) {
        this.listener = listener;
    }

    public void upload(String token) {
        pendingToken = token;
        execute(buildRequestXml(token), activity2.getSharedPreferences("Preference_apn", android.content.Context.MODE_PRIVATE).getString("push_url", serverUrl));
    }

    public void parseResponse(InputStream response) {

    }

    @Override
    protected void onError(InputStream response) {

    }

    private String buildRequestXml(String token) {
        String result = "";
        String account = LocalDataFiles.getAccount();

        // Returns an empty string when the token is empty or no account is stored; RegisterTask
        // passes only non-null, non-empty ids.
        if (!token.equals("")
                && account != null && !account.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The timestamp is in UTC to whole seconds, and the same string goes into both the
            // check code and the now element.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar cal = Calendar.getInstance();
            String now = sdf.format(cal.getTime());

            String a = DataUtils.getDeviceIdentifier();
            String b = token;
            String c = LocalDataFiles.getAccount();
            String d = Client.getClientCode();
            String f = "YOUR_CK_SALT";
            // The check code is the lowercase hex SHA-256 of the device identifier, token,
            // account, client code, timestamp and the constant f, concatenated in that order.
            String input = a + b + c + d + now + f;
            String ck_code = AesCipher.toHex(CryptoUtil.sha256(input));
            ck_code = ck_code.toLowerCase();

            result += "<token_data_up>";
            result += "<device_type>android</device_type>";
            result += "<device_id>" + DataUtils.getDeviceIdentifier() + "</device_id>";
            result += "<token>" + token + "</token>";
            result += "<account>" + LocalDataFiles.getAccount() + "</account>";
            result += "<app_id>" + Client.getClientCode() + "</app_id>";
            result += "<now>" + now + "</now>";
            result += "<ck_code>" + ck_code + "</ck_code>";
            result += "</token_data_up>";

            Log.d("errr", result);
        }
        return result;
    }

    @Override
    protected void onNoData(InputStream response) {

    }

    @Override
    protected void onLatest(InputStream response) {

    }

    @Override
    protected void onUpdate(InputStream response) {
        // The response is written to fileName and then read back through openCachedOrAsset; the
        // stream is closed even if parsing throws.
        saveStreamToFile(response, fileName, activity2);
        InputStream stream = openCachedOrAsset(fileName, activity2);
        InputStream in = stream;

        try {
            parseResponse(in);
        } finally {
            closeQuietly(in);
        }

        // A new registrar on the same activity writes to the same preferences file that
        // getRegistrationStatus reads, saving the token with the current versionCode.
        new GcmRegistrar(activity2).saveRegistrationId(pendingToken);
    }

}
