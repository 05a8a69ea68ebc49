/*
 * Sends an account request whose URL layout depends on the static LoginManager.mode, then turns
 * the reply into the owner's three commodity lists and a result for its callback. buildUrl packs
 * the branch, account and password into fixed-width, space-padded fields. onResponse checks the
 * function id for that mode, walks the 27-byte records after a 48-byte header and merges them into
 * the owner. On status 0 it saves configuration and picks a localized message from the reply's
 * first body character. On code 0 it also chains a MarginLimitHandler request with the same
 * account and password.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Builds the account request URL for the current {@link LoginManager#mode},
 * parses the fixed-width response into commodity lists and reports the
 * result to the owner's callback.
 */
class AccountRequest implements RequestHandler {
    /**
     * Sent in every URL as a 15-character field, a leading '3' followed by the number
     * left-justified to 14 characters, and passed on to the follow-up MarginLimitHandler.
     */
    private final String accountNo;
    final LoginManager owner;
    /**
     * Head branch field in modes 0, 1 and 3, and the 60-character trailing body field in every
     * other mode.
     */
    private final String branchCode;
    /**
     * Fallback head branch field in modes 0 and 1 when branchCode is null or empty; in mode 3 it
     * is sent padded to 16 characters in the body instead.
     */
    private final String altBranchCode;
    /**
     * Padded to 16 characters in the head for modes 0, 1 and 3; other modes send a blank head
     * field and carry it padded to 15 characters in the body.
     */
    private final String password;

    AccountRequest(LoginManager owner, String accountNo, String password, String branchCode, String altBranchCode) {
      this.owner = owner;
      this.accountNo = accountNo;
      this.password = password;
      this.branchCode = branchCode;
      this.altBranchCode = altBranchCode;
   }

   /**
    * A missing stream and a failed id check both report failure to the callback, while a reply
    * carrying none of the three function ids returns silently; none of these reaches the record
    * parsing.
    */
   @Override
   public void onResponse(InputStream stream, int status, String errorMessage) {
      String message = "";
      // Stays "0" in modes 0 and 3, so once status is 0 those modes count as success.
      String resultCode = "0";

      try {
         if (stream == null) {
            if (this.owner.callback != null) {
               this.owner.callback.onResult(false, errorMessage);
            }

            return;
         }

         String response = NetworkManager.getInstance().readStream(stream);
         // Replies with none of the known function ids are dropped without a callback, and the
         // owner's lists are left as they were.
         if (!response.contains("1001") && !response.contains("1014") && !response.contains("1002")) {
            return;
         }

         // Each mode checks the id it sent in buildUrl; mode 2 and any other mode skip the check.
         if (LoginManager.mode == 0) {
            message = NetworkManager.getInstance().checkFunId(response, "1001");
         } else if (LoginManager.mode == 1) {
            message = NetworkManager.getInstance().checkFunId(response, "1014");
         } else if (LoginManager.mode == 3) {
            message = NetworkManager.getInstance().checkFunId(response, "1002");
         }

         if (message != "") {
            // On a failed id check, all three lists are reset to empty before the translated error
            // is reported.
            this.owner.primaryEntries = Collections.emptyList();
            this.owner.secondaryEntries = Collections.emptyList();
            this.owner.tertiaryEntries = Collections.emptyList();
            message = BrokerConfig.instance.translateError(message);
            if (this.owner.callback != null) {
               this.owner.callback.onResult(false, message);
            }

            return;
         }

         String body = NetworkManager.getInstance().stripHeader64(response);
         // Only modes 1 and 2 read a result code, which is the first character of the body; for
         // example, a body starting with '1' in mode 1 maps to the password-error text below.
         if (LoginManager.mode == 1 || LoginManager.mode == 2) {
            resultCode = body.substring(0, 1);
         }

         // 48-byte header followed by 27-byte records
         byte[] bytes = NetworkManager.getInstance().stripHeader64(response).getBytes("Big5");
         // Only whole records are counted: a 129-byte body gives (129 - 48) / 27 = 3, and a
         // 140-byte body also gives 3 because integer division drops the 11 trailing bytes.
         int count = (bytes.length - 48) / 27;
         int pos = 48;
         ArrayList primary = new ArrayList();
         ArrayList secondary = new ArrayList();
         ArrayList tertiary = new ArrayList();
         Collection branchEntries = BrokerConfig.instance.branchEntries;
         Collection productEntries = BrokerConfig.instance.productEntries;

         // Each 27-byte record holds a kind character plus one more byte (pos advances 2 after
         // reading 1), a 3-byte category code, a 10-byte commodity code and a 12-byte name, all
         // decoded as Big5.
         for (int i = 0; i < count; ++i) {
            String kind = NetworkManager.getInstance().decodeBig5(bytes, pos, 1);
            pos += 2;
            String categoryCode = NetworkManager.getInstance().decodeBig5(bytes, pos, 3);
            pos += 3;
            String commodityCode = NetworkManager.getInstance().decodeBig5(bytes, pos, 10);
            pos += 10;
            String commodityName = NetworkManager.getInstance().decodeBig5(bytes, pos, 12);
            pos += 12;
            switch(kind.charAt(0)) {
            case '1':
               primary.add(new Commodity(branchEntries, categoryCode, "", commodityCode, commodityName));
               break;
            case '2':
               // Kind '2' records file their category under the product entries as the alternate
               // code and drop the first three characters of the commodity code, so a 10-character
               // code becomes 7.
               secondary.add(new Commodity(productEntries, "", categoryCode, commodityCode.substring(3), commodityName));
               break;
            case '4':
               tertiary.add(new Commodity(branchEntries, categoryCode, "", commodityCode, commodityName));
               break;
            // Records of any kind other than '1', '2' and '4' are read past and discarded.
            default:
               break;
            }
         }

         // New records are combined with what the owner already holds through mergeEntries rather
         // than simply replacing it.
         this.owner.primaryEntries = this.owner.mergeEntries(this.owner.primaryEntries, primary);
         this.owner.secondaryEntries = this.owner.mergeEntries(this.owner.secondaryEntries, secondary);
         this.owner.tertiaryEntries = this.owner.mergeEntries(this.owner.tertiaryEntries, tertiary);
         // The static enabled flag follows whether the merged tertiary list is non-empty.
         if (this.owner.tertiaryEntries.size() > 0) {
            LoginManager.enabled = true;
         } else {
            LoginManager.enabled = false;
         }
      } catch (IOException e) {
         // The exception's message becomes the failure text, or its toString when the message is
         // null.
         message = e.getMessage() != null ? e.getMessage() : e.toString();
         e.printStackTrace();
         if (this.owner.callback != null) {
            this.owner.callback.onResult(false, message);
         }

         return;
      }

      // A non-zero status ends here without a callback, although the lists above have already been
      // updated.
      if (status == 0) {
         // saveIfChanged and flushIfDirty run before the result code is examined, so they run for
         // every status-0 reply whatever its code.
         BrokerConfig.instance.saveIfChanged();
         this.owner.flushIfDirty();
         // Result codes map to localized strings for each mode; because resultCode is a single
         // character, contains acts as an equality test here.
         if (LoginManager.mode == 1) {
            if (resultCode.contains("0")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.Login_success);
            } else if (resultCode.contains("1")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.LoginErrMsg_PasswordError);
            } else if (resultCode.contains("2")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.no_apply_acc);
            } else if (resultCode.contains("3")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.other_err);
            } else if (resultCode.contains("4")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.testacc_outofdate);
            } else {
               message = Quadetec.getAppContext().getString(ResourceIds2.unknow_err);
            }
         } else if (LoginManager.mode == 2) {
            if (resultCode.contains("0")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.apply_success);
            } else if (resultCode.contains("1")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.id_err);
            } else if (resultCode.contains("2")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.acctype_err);
            } else if (resultCode.contains("3")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.opened_err);
            } else if (resultCode.contains("4")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.applied_err);
            } else if (resultCode.contains("5")) {
               message = Quadetec.getAppContext().getString(ResourceIds2.data_err);
            } else {
               message = Quadetec.getAppContext().getString(ResourceIds2.unknow_err);
            }
         }

         // Only code "0" counts as success, and only then is the margin request queued on
         // NetworkManager with the same account and password.
         boolean success = false;
         if (resultCode.contains("0")) {
            NetworkManager.getInstance().execute(new MarginLimitHandler(this.owner, this.accountNo, this.password), this.accountNo, false, true, false, false);
            success = true;
         }

         if (this.owner.callback != null) {
            this.owner.callback.onResult(success, message);
         }
      }

   }

   /**
    * The list argument is not read; the URL depends only on the mode and the constructor values.
    * The head is a 15-zero prefix, a 3-character branch, the 15-character account field, a
    * 16-character password, a 4-digit function id and a 10-digit field.
    */
   @Override
   public String buildUrl(List list) {
      String baseUrl = NetworkManager.getInstance().getServerUrl(0);
      String url;
      if (LoginManager.mode == 0) {
         url = String.valueOf(baseUrl) + "et10004.php?channel=android-ap&format=raw&head=000000000000000";
         // The branch code takes priority over the alternate, and with neither "000" is sent. %-3s
         // pads short codes, so "5" becomes "5  ", but it does not cut longer ones.
         if (this.branchCode != null && this.branchCode.length() > 0) {
            url = String.valueOf(url) + String.format("%-3s", this.branchCode);
         } else if (this.altBranchCode != null && this.altBranchCode.length() > 0) {
            url = String.valueOf(url) + String.format("%-3s", this.altBranchCode);
         } else {
            url = String.valueOf(url) + "000";
         }

         // For example, account "12345" becomes "3" followed by "12345" and nine spaces, which
         // URLEncoder writes as plus signs.
         url = String.valueOf(url) + URLEncoder.encode(String.format("3%-14s", this.accountNo));
         url = String.valueOf(url) + URLEncoder.encode(String.format("%-16s", this.password));
         url = String.valueOf(url) + "1001";
         url = String.valueOf(url) + "0000000000";
         return url;
      } else if (LoginManager.mode == 1) {
         // Same head as mode 0 except for function id 1014 and a fixed body of "2".
         url = String.valueOf(baseUrl) + "et10014.php?format=raw&channel=android-ap&head=000000000000000";
         if (this.branchCode != null && this.branchCode.length() > 0) {
            url = String.valueOf(url) + String.format("%-3s", this.branchCode);
         } else if (this.altBranchCode != null && this.altBranchCode.length() > 0) {
            url = String.valueOf(url) + String.format("%-3s", this.altBranchCode);
         } else {
            url = String.valueOf(url) + "000";
         }

         url = String.valueOf(url) + URLEncoder.encode(String.format("3%-14s", this.accountNo));
         url = String.valueOf(url) + URLEncoder.encode(String.format("%-16s", this.password));
         url = String.valueOf(url) + "1014";
         url = String.valueOf(url) + "0000000000";
         url = String.valueOf(url) + "&body=2";
         return url;
      } else if (LoginManager.mode == 3) {
         // Mode 3 has no alternate-code fallback in the head; altBranchCode goes into the body
         // instead, padded to 16 characters.
         url = String.valueOf(baseUrl) + "et10002.php?channel=android-ap&format=raw&head=000000000000000";
         if (this.branchCode != null && this.branchCode.length() > 0) {
            url = String.valueOf(url) + String.format("%-3s", this.branchCode);
         } else {
            url = String.valueOf(url) + "000";
         }

         url = String.valueOf(url) + URLEncoder.encode(String.format("3%-14s", this.accountNo));
         url = String.valueOf(url) + URLEncoder.encode(String.format("%-16s", this.password));
         url = String.valueOf(url) + "1002";
         url = String.valueOf(url) + "0000000016";
         url = String.valueOf(url) + "&body=";
         url = String.valueOf(url) + URLEncoder.encode(String.format("%-16s", this.altBranchCode));
         return url;
      } else {
         // Mode 2 and any other mode reuse the 1014 endpoint with a "000" branch and a blank
         // password field. They carry the password, client info and branchCode in a "1g" body,
         // padded to 15, 40 and 60 characters.
         url = String.valueOf(baseUrl) + "et10014.php?format=raw&channel=android-ap&head=000000000000000";
         url = String.valueOf(url) + "000";
         url = String.valueOf(url) + URLEncoder.encode(String.format("3%-14s", this.accountNo));
         url = String.valueOf(url) + URLEncoder.encode(String.format("%-16s", " "));
         url = String.valueOf(url) + "1014";
         url = String.valueOf(url) + "0000000000";
         url = String.valueOf(url) + "&body=1g";
         url = String.valueOf(url) + URLEncoder.encode(String.format("%-15s", this.password));
         String clientInfo = SecureConnection2.readBytes();
         url = String.valueOf(url) + URLEncoder.encode(String.format("%-40s", clientInfo));
         url = String.valueOf(url) + URLEncoder.encode(String.format("%-60s", this.branchCode));
         return url;
      }
   }
}
