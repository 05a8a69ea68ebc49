/*
 * Keeps login, account and broker settings in static fields. They are loaded from a private app
 * file when the class is first used, and every setter that calls saveToFile rewrites the whole
 * file. The file is a fixed sequence of DataOutput fields, so loadFromFile and saveToFile must use
 * the same fields in the same order. loadFromFile tolerates files that end after accountIndex or
 * before enabled. The select methods copy codes and names from LoginManager's Commodity entries,
 * and OrderManager reads the results through the getters when it builds requests.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Persists user credentials and order preferences to disk.
 */
public class UserInfoStore {
    static String brokerCode;
    static String branchCode;
    static String clientCode;
    private static String extraCode;
    private static String serverName;
    static String subAccount;
    static String accountNo;
    private static String extraAccount;
    static String loginId;
    private static String tradePassword;
    private static String extraPassword;
    private static String secondPassword;
    /**
     * The indexes start at -1, meaning no selection. The select methods store the index as given
     * even when it is out of range.
     */
    private static int orderIndex;
    private static int accountIndex;
    private static int extraIndex;
    /**
     * pageSize is never written to the file, so it returns to 4 on every start.
     */
    private static int pageSize;
    public static boolean enabled;


    static {
        brokerCode = "";
        branchCode = "";
        clientCode = "";
        serverName = "";
        subAccount = "";
        extraCode = "";
        loginId = "";
        accountNo = "";
        extraAccount = "";
        tradePassword = "";
        secondPassword = "";
        extraPassword = "";
        orderIndex = -1;
        accountIndex = -1;
        extraIndex = -1;
        enabled = true;
        pageSize = 4;

        // For adState 2 and 5 the file name is replaced. Other values keep OrderDataWriter's
        // existing name.
        switch (Quadetec.adState) {
            case 2:
                OrderDataWriter.USER_INFO_ORDER_NAME = "UserInfo_Order_yuanta";
                break;
            case 5:
                OrderDataWriter.USER_INFO_ORDER_NAME = "UserInfo_Order_mega";
                break;
        }
        // Runs after the name is chosen, so the load reads the same file that later saves write.
        loadFromFile();
    }

    public static void loadFromFile() {
        try {
            FileInputStream fInput = null;
            // flushBuffer() supplies the Context. When the file is missing, every field keeps its
            // default.
            File file = new File(SecureConnection2.flushBuffer().getFilesDir(), OrderDataWriter.USER_INFO_ORDER_NAME);
            if (file.exists()) {
                fInput = SecureConnection2.flushBuffer().openFileInput(OrderDataWriter.USER_INFO_ORDER_NAME);
            }
            if (fInput != null) {
                DataInputStream dInput = new DataInputStream(new BufferedInputStream(fInput));
                try {
                // Reads in the order saveToFile writes. If the file ends in this first group, the
                // outer catch takes over: fields read so far keep their new values and the rest
                // keep their defaults.
                loginId = dInput.readUTF();
                accountNo = dInput.readUTF();
                tradePassword = dInput.readUTF();
                brokerCode = dInput.readUTF();
                branchCode = dInput.readUTF();
                clientCode = dInput.readUTF();
                subAccount = dInput.readUTF();
                orderIndex = dInput.readInt();
                accountIndex = dInput.readInt();
                List branches;
                List products;
                try {
                    extraCode = dInput.readUTF();
                    extraAccount = dInput.readUTF();
                    extraIndex = dInput.readInt();
                    serverName = dInput.readUTF();
                    secondPassword = dInput.readUTF();
                    extraPassword = dInput.readUTF();
                } catch (IOException e2) {
                    // Older files lack these fields; derive the server name from the stored codes
                    branches = BrokerConfig.getInstance().getBranches();
                    // When both codes are set and both lookups run, the product lookup runs
                    // second, so its category wins.
                    if (brokerCode.length() > 0 && branches != null && branches.size() > 0) {
                        serverName = BrokerConfig.findEntryByCode(branches, brokerCode).getCategory();
                    }
                    products = BrokerConfig.getInstance().getProducts();
                    if (clientCode.length() > 0 && products != null && products.size() > 0) {
                        serverName = BrokerConfig.findEntryByCode(products, clientCode).getCategory();
                    }
                }
                try {
                    // A file that ends before this flag leaves the store enabled.
                    enabled = dInput.readBoolean();
                } catch (IOException e3) {
                    enabled = true;
                }
                } finally {
                    // Closing in finally releases the file even when a read throws.
                    dInput.close();
                }
            }
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    public static void setLoginId(String id) {
        // The id is stored in upper case before saving, so "abc1" becomes "ABC1".
        loginId = id.toUpperCase();
        saveToFile();
    }


    public static void setAccountNo(String account) {
        accountNo = account;
        saveToFile();
    }

    public static void setTradePassword(String password) {
        tradePassword = password;
        saveToFile();
    }

    /**
     * Clears only the broker, client and extra fields, and only in memory. Login id, account
     * number, trade password and the indexes are kept, and nothing is written until a later setter
     * saves.
     */
    public static void clearAll() {
        brokerCode = "";
        serverName = "";
        branchCode = "";
        clientCode = "";
        secondPassword = "";
        subAccount = "";
        extraCode = "";
        extraPassword = "";
        extraAccount = "";
    }

    private static void setBrokerData(String code, String branch, String name) {
        brokerCode = code;
        serverName = name;
        branchCode = branch;
    }

    private static void setExtraData(String code, String account, String password) {
        extraCode = code;
        extraPassword = password;
        extraAccount = account;
    }

    private static void setClientData(String client, String subAcct, String password) {
        clientCode = client;
        secondPassword = password;
        subAccount = subAcct;
    }

    /**
     * Sets accountIndex from a primary entry. The entry's category name becomes brokerCode, its
     * code becomes branchCode, and its category's category becomes serverName. An out-of-range
     * index blanks all three.
     */
    public static void selectOrderAccount(int index) {
        accountIndex = index;
        if (index < 0 || index >= LoginManager.getInstance().getPrimaryEntries().size()) {
            setBrokerData("", "", "");
        } else {
            Commodity entry = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(index);
            setBrokerData(entry.getCategory().getName(), entry.getCode(), entry.getCategory().getCategory());
        }
        saveToFile();
    }

    /**
     * Sets orderIndex from a secondary entry. Any exception while reading the entry is swallowed,
     * leaving the client fields unchanged, and the file is still saved.
     */
    public static void selectAccount(int index) {
        orderIndex = index;
        if (index < 0 || index >= LoginManager.getInstance().getSecondaryEntries().size()) {
            setClientData("", "", "");
        } else {
            Commodity entry = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(index);
            try {
                setClientData(entry.getCategory().getName(), entry.getCode(), entry.getCategory().getCategory());
            } catch (Exception e) {
            }
        }
        saveToFile();
    }

    /**
     * Maps a tertiary entry's category name, code and category's category to extraCode,
     * extraAccount and extraPassword, in that order.
     */
    public static void selectExtraAccount(int index) {
        extraIndex = index;
        if (index < 0 || index >= LoginManager.getInstance().getTertiaryEntries().size()) {
            setExtraData("", "", "");
        } else {
            Commodity entry = (Commodity) LoginManager.getInstance().getTertiaryEntries().get(index);
            setExtraData(entry.getCategory().getName(), entry.getCode(), entry.getCategory().getCategory());
        }
        saveToFile();
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
        saveToFile();
    }

    /**
     * Rewrites the whole file in the order loadFromFile expects. Because enabled is written last,
     * the loader can default it when it is absent.
     */
    private static void saveToFile() {
        try {
            DataOutputStream dOutput = new DataOutputStream(new BufferedOutputStream(Quadetec.getAppContext().openFileOutput(OrderDataWriter.USER_INFO_ORDER_NAME, Context.MODE_PRIVATE)));
            try {
            dOutput.writeUTF(loginId);
            dOutput.writeUTF(accountNo);
            dOutput.writeUTF(tradePassword);
            dOutput.writeUTF(brokerCode);
            dOutput.writeUTF(branchCode);
            dOutput.writeUTF(clientCode);
            dOutput.writeUTF(subAccount);
            dOutput.writeInt(orderIndex);
            dOutput.writeInt(accountIndex);
            dOutput.writeUTF(extraCode);
            dOutput.writeUTF(extraAccount);
            dOutput.writeInt(extraIndex);
            dOutput.writeUTF(serverName);
            dOutput.writeUTF(secondPassword);
            dOutput.writeUTF(extraPassword);
            dOutput.writeBoolean(enabled);
            } finally {
                // close flushes the buffered stream, so the file is complete only after this step.
                dOutput.close();
            }
        } catch (IOException e7) {
            e7.printStackTrace();
        }
    }

    public static String getLoginId() {
        return loginId;
    }

    public static String getAccountNo() {
        return accountNo;
    }

    public static String getTradePassword() {
        return tradePassword;
    }

    public static String getBrokerCode() {
        return brokerCode;
    }

    public static String getServerName() {
        return serverName;
    }

    public static String getBranchCode() {
        return branchCode;
    }

    public static String getClientCode() {
        return clientCode;
    }

    public static String getSecondPassword() {
        return secondPassword;
    }

    public static String getSubAccount() {
        return subAccount;
    }

    public static String getExtraCode() {
        return extraCode;
    }

    public static String getExtraPassword() {
        return extraPassword;
    }

    public static String getExtraAccount() {
        return extraAccount;
    }

    public static int getOrderIndex() {
        return orderIndex;
    }

    public static int getAccountIndex() {
        return accountIndex;
    }

    public static int getExtraIndex() {
        return extraIndex;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes only the in-memory value; it is not saved.
     */
    public static void setPageSize(int size) {
        pageSize = size;
    }

    public static int getPageSize() {
        return pageSize;
    }

}
