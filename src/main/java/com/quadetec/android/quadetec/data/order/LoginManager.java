/*
 * Holds three lists of Commodity entries in one shared instance and stores them in a private app
 * file. The static initializer reads that file when the class first loads. login keeps the
 * listener in callback, then sends an AccountRequest through NetworkManager for web brokers or a
 * LoginRequest over a socket otherwise. mergeEntries swaps in a server list when it differs and
 * marks the state dirty. flushIfDirty then saves all three lists and resets the account selections
 * in UserInfoStore.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LoginManager
{
    /**
     * Must be created before the static block at the end runs, since static initializers run in
     * text order, so loadFromFile has an instance to fill.
     */
    static final LoginManager instance = new LoginManager();
    /**
     * All three lists start as immutable empty lists, so the getters never return null before a
     * load or merge; this class only ever replaces them whole.
     */
    List primaryEntries = Collections.emptyList();
    List secondaryEntries = Collections.emptyList();
    List tertiaryEntries = Collections.emptyList();
    /**
     * Listener from the latest login call; a later call overwrites it.
     */
    ResultListener callback;
    public static boolean enabled = false;

    /**
     * Set by mergeEntries when a list changes and cleared by flushIfDirty, the only place the file
     * is rewritten.
     */
    private boolean dirty;

    static int mode = 0;

    public static LoginManager getInstance()
    {
        return instance;
    }

    public static int getMode()
    {
        return mode;
    }

    public static void setMode(int m)
    {
        mode = m;
    }

    public List getPrimaryEntries()
    {
        return primaryEntries;
    }

    public List getSecondaryEntries()
    {
        return secondaryEntries;
    }

    public List getTertiaryEntries()
    {
        return tertiaryEntries;
    }

    /**
     * Stores the listener before sending, so the request objects, given this instance, can reach
     * it; branchCode and productCode may be null, as the two-argument overload passes.
     */
    public void login(String userId, String password, String branchCode,
            String productCode, final ResultListener listener)
    {
        callback = listener;

        if (BrokerConfig.isWebBroker()) {
            NetworkManager.getInstance().execute(
                    new AccountRequest(this, userId, password, branchCode,
                            productCode), userId, false, true, false, false);
        } else {
            SecureConnection2.openSocket()
            .connect(new LoginRequest(this, userId, password, branchCode,
                    productCode), userId);
        }
    }

    public void login(String userId, String password,
            final ResultListener listener)
    {
        this.login(userId, password, null, null, listener);
    }

    /**
     * Broker type, an underscore, the login id, then .login, so each broker and login id pair gets
     * its own file.
     */
    private static String getFileName()
    {
        return BrokerConfig.brokerType + "_" + UserInfoStore.getLoginId()
                + ".login";
    }

    /**
     * Writes the lists in a fixed order, primary, secondary, tertiary, which loadFromFile must
     * read back in the same order; an IOException is only printed.
     */
    private void saveToFile()
    {
        try {
            DataOutputStream dos = new DataOutputStream(
                    new BufferedOutputStream(SecureConnection2.flushBuffer().openFileOutput(
                            getFileName(), Context.MODE_PRIVATE)));
            writeEntries(dos, primaryEntries);
            writeEntries(dos, secondaryEntries);
            writeEntries(dos, tertiaryEntries);
            dos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * An absent file leaves the empty lists. Primary and tertiary entries are resolved against
     * BrokerConfig's branch entries and secondary against its product entries; a read failure is
     * printed and keeps whichever lists were already assigned.
     */
    private void loadFromFile()
    {
        try {
            File path = new File(SecureConnection2.flushBuffer().getFilesDir(),
                    getFileName());
            if (path.exists()) {
                DataInputStream dis = new DataInputStream(
                        new BufferedInputStream(SecureConnection2.flushBuffer()
                                .openFileInput(getFileName())));
                try {
                    primaryEntries = readEntries(dis, BrokerConfig.instance.branchEntries);
                    secondaryEntries = readEntries(dis, BrokerConfig.instance.productEntries);
                    tertiaryEntries = readEntries(dis, BrokerConfig.instance.branchEntries);
                } finally {
                    dis.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The count goes out as one byte through write(int), which keeps only the low 8 bits, followed
     * by each entry's own serialized form; every element must be a Commodity or the cast throws.
     */
    private static void writeEntries(DataOutputStream out, List entries)
            throws IOException
    {
        out.write(entries.size());
        for (Iterator itor = entries.iterator(); itor.hasNext();) {
            Commodity entry = (Commodity) itor.next();
            entry.writeTo(out);
        }
    }

    /**
     * Mirrors writeEntries: one count byte, then that many Commodity records built against
     * sources; a count byte of 2 yields a fixed-size two-element list from Arrays.asList.
     */
    private static List readEntries(DataInputStream in, Collection sources)
            throws IOException
    {
        int count = in.read();
        Collection result = new ArrayList(count);
        for (int i = 0; i < count; ++i) {
            Commodity entry = new Commodity(in, sources);
            result.add(entry);
        }

        return Arrays.asList((Commodity[]) result.toArray(new Commodity[0]));
    }

    /**
     * Keeps primary when the sizes match and primary contains every secondary element, so [A,B]
     * against [B,A] is kept. Otherwise it returns a fixed-size copy of secondary and marks the
     * state dirty. The comparison uses Commodity's equals.
     */
    List mergeEntries(List primary, Collection secondary)
    {
        if (primary.size() != secondary.size() || !primary.containsAll(secondary)) {
            dirty = true;
            primary = Arrays.asList((Commodity[]) secondary
                    .toArray(new Commodity[0]));
        }

        return primary;
    }

    /**
     * After saving, clears UserInfoStore and selects index 0 in each of the three account lists,
     * or -1 for a list that is empty.
     */
    final void flushIfDirty()
    {
        if (dirty) {
            dirty = false;
            saveToFile();

            UserInfoStore.clearAll();
            UserInfoStore
                    .selectOrderAccount(primaryEntries.isEmpty() ? -1 : 0);
            UserInfoStore.selectAccount(secondaryEntries.isEmpty() ? -1 : 0);
            UserInfoStore.selectExtraAccount(tertiaryEntries.isEmpty() ? -1
                    : 0);
        }
    }

    /**
     * Runs at class load, so the saved lists are read the first time LoginManager is touched.
     */
    static
    {
        instance.loadFromFile();
    }
}
