/*
 * Keeps one process-wide broker configuration: the active broker type, its endpoint, and branch,
 * product, blocked-id and error-message collections cached in private files named after that type.
 * The static initializer picks the type from Quadetec.adState, then loads the cached files and
 * configures both secure connections. refreshFromServer and fetchErrorMessages start requests
 * whose callbacks merge replies through upsertEntry and upsertError, then call saveIfChanged or
 * saveErrorsIfChanged to rewrite the files. The date helpers pack a date into one int of years
 * since 2000, month and day bits.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;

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

/**
 * Holds the ordering broker's connection settings together with its branches,
 * products and error messages, cached in private files.
 */
public class BrokerConfig {

    /**
     * Stays at this value when adState matches none of the codes below; the cache file names and
     * the endpoint both derive from it.
     */
    public static BrokerType brokerType = BrokerType.YUANTA;

    /**
     * Shared with the callbacks: filled from a setup packet, sent back by
     * SetupCallback.readPacket, and stored right after the enabled flag in the setup file.
     */
    final byte[] sessionKey = new byte[8];

    public static boolean hasOrdering = false;

    public static boolean supportsQuotes = false;

    public static boolean supportsFutures = false;

    public static boolean isYuantaMode = false;

    public static boolean defaultEnabled = true;

    /**
     * Set by the setup callbacks and not written to the setup file.
     */
    boolean secureMode;

    /**
     * Synchronized so the lookup and write helpers can lock the collection itself while iterating.
     */
    final Collection branchEntries = Collections.synchronizedCollection(new ArrayList());
    /**
     * Snapshot built on the first getBranches call and dropped only when saveIfChanged writes the
     * file.
     */
    private List cachedBranches;

    final Collection productEntries = Collections.synchronizedCollection(new ArrayList());
    private List cachedProducts;

    private boolean enabledState;

    /**
     * True once the setup file was read through or a server reply was merged.
     */
    private boolean ready;
    private boolean errorMapReady;

    /**
     * Set if the data structure has changed and needs saving.
     */
    boolean changed;

    private boolean errorsChanged;

    /**
     * Ids from type-2 records of a setup packet, saved as the last section of the setup file.
     */
    final Collection blockedList = Collections.synchronizedCollection(new ArrayList());
    private List cachedUnused;

    final Collection errorMap = Collections.synchronizedCollection(new ArrayList());

    static final BrokerConfig instance;

    static {
        // The instance exists before the type is chosen, but loadErrorMap and loadSetup run after
        // it, because the file names are built from brokerType. adState codes 1 and 5 do not load
        // the error file.
        instance = new BrokerConfig();
        int serverCode = Quadetec.adState;

        if (serverCode == 1) {
            hasOrdering = true;
            supportsQuotes = true;
            supportsFutures = true;
            brokerType = BrokerType.SINO_PAC;
        }
        else if (serverCode == 2) {
            hasOrdering = true;
            supportsQuotes = true;
            supportsFutures = true;
            isYuantaMode = true;
            brokerType = BrokerType.YUANTA;
            instance.loadErrorMap();
        }
        else if (serverCode == 3) {
            hasOrdering = true;
            brokerType = BrokerType.EASYTRADE;
            instance.loadErrorMap();
        }
        else if (serverCode == 4) {
            hasOrdering = true;
            brokerType = BrokerType.SPTRADE;
            instance.loadErrorMap();
        }
        else if (serverCode == 5) {
            hasOrdering = true;
            supportsQuotes = true;
            supportsFutures = true;
            brokerType = BrokerType.MEGA;
        }

        // Runs for every adState value, including unknown ones that keep the default type.
        instance.loadSetup();
        applyServerConfig();
    }

    public static BrokerConfig getInstance() {
        return instance;
    }

    public static boolean isYuanta() {
        return brokerType == BrokerType.YUANTA;
    }

    public static boolean isEasyTrade() {
        return brokerType == BrokerType.EASYTRADE;
    }

    public static boolean isSpTrade() {
        return brokerType == BrokerType.SPTRADE;
    }

    /** The brokers reached over their HTTP pages instead of the secure socket. */
    public static boolean isWebBroker() {
        return isYuanta();
    }

    public static boolean isJihsun() {
        return brokerType == BrokerType.JIHSUN;
    }

    public static void applyServerConfig() {
        // Both connection singletons get the same endpoint; getHost may give null and getPort 0
        // when no address is known.
        SecureConnection2.INSTANCE.setEndpoint(brokerType.getHost(), brokerType.getPort());
        SecureConnection.getInstance().setEndpoint(brokerType.getHost(), brokerType.getPort());
    }

    public static BrokerType getBrokerType()
    {
        return brokerType;
    }

    /**
     * Returns the market type of the broker.
     */
    static MarketType getMarketMode() {
        return getBrokerType().getMarketType();
    }

    public static boolean isSupported() {
        // supportsRealTime returns true for every BrokerType constant, so this is true for all
        // types.
        return brokerType.supportsRealTime();
    }

    /**
     * Checks whether the setup has been loaded from the cache or the backend.
     */
    public boolean isReady() {
        return ready;
    }

    public boolean hasErrorMap() {
        return errorMapReady;
    }

    public List getBranches() {
        if (cachedBranches == null) {
            // Copies the synchronized collection into an array-backed list. Entries added later
            // appear only after saveIfChanged clears this cache.
            cachedBranches = Arrays.asList(branchEntries.toArray(new BranchEntry[0]));
        }
        return cachedBranches;
    }

    public List getProducts() {
        if (cachedProducts == null) {
            cachedProducts = Arrays.asList(productEntries.toArray(new BranchEntry[0]));
        }
        return cachedProducts;
    }

    public boolean isEnabled() {
        return enabledState;
    }

    /**
     * Packs a date given with a 1911-based year.
     */
    public int encodeRocDate(String date) {
        int targetTime;
        // An eight-character date has a four-digit 1911-based year. The year becomes years since
        // 2000 above bit 9, the month sits in bits 5 to 8 and the day in bits 0 to 4. For example,
        // 01120315 gives 112+1911-2000=23, and 23<<9 | 3<<5 | 15 = 11887.
        targetTime = date.length() == 8 ?
                (Integer.parseInt(date.substring(0, 4)) + 1911 - 2000) << 9
                | Integer.parseInt(date.substring(4, 6)) << 5
                | Integer.parseInt(date.substring(6, 8)) :
                0;
        // A six-character date with a two-digit year replaces the value above; any other length
        // leaves 0.
        targetTime = date.length() == 6 ?
                (Integer.parseInt(date.substring(0, 2)) + 1911 - 2000) << 9
                | Integer.parseInt(date.substring(2, 4)) << 5
                | Integer.parseInt(date.substring(4, 6)) :
                targetTime;
        return targetTime;
    }

    /**
     * Packs a date given in the Gregorian format.
     */
    public int encodeGregorianDate(String date) {
        int targetTime;
        // A 15-character value is read as date, space, time, and only the date part is kept.
        if (date.length() == 15) {
            date = date.split(" ", 2)[0];
        }
        // Uses the same packing with a Gregorian year: 20230315 gives (2023-2000)<<9 | 3<<5 | 15 =
        // 11887, the same int as the 1911-based example.
        targetTime = date.length() == 8 ?
                (Integer.parseInt(date.substring(0, 4)) - 2000) << 9
                | Integer.parseInt(date.substring(4, 6)) << 5
                | Integer.parseInt(date.substring(6, 8)) :
                0;
        return targetTime;
    }

    public int parseTimeMinutesField(String time) {
        // A 15-character date-time keeps the part after the space.
        if (time.length() == 15) {
            time = time.split(" ", 2)[1];
        }
        return parseMinutes(time);
    }

    public int parseTimeSecondsField(String time) {
        if (time.length() == 15) {
            time = time.split(" ", 2)[1];
        }
        return parseSeconds(time);
    }

    /**
     * Returns the packed date with a 1911-based year.
     */
    public String formatRocDate(int packedDate) {
        // Reverses the packing. For 11887, 11887>>9 is 23, so the year is 2023 and becomes 112;
        // the month is (11887>>5)&0xF = 3 and the day is 11887&0x1F = 15, giving 01120315.
        final int year = (packedDate >> 9) + 2000;
        return String.format("%04d%02d%02d",
                year - 1911,
                packedDate >> 5 & 0xF,
                packedDate & 0x1F);
    }

    /**
     * Returns the number of minutes of the day for the timestamp.
     */
    public int parseMinutes(String time) {
        // Expects HHmmss: 093015 gives 9*60+30 = 570, and any other length gives 0.
        return time.length() == 6 ?
                Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(2, 4)) :
                0;
    }

    /**
     * Returns the number of seconds of the minute for the timestamp.
     */
    public int parseSeconds(String time) {
        // For 093015 this returns 15; other lengths give 0.
        return time.length() == 6 ?
                Integer.parseInt(time.substring(4, 6)) :
                0;
    }

    public void refreshFromServer(String hintBranch, ResultCallback3 callback) {
        if (!isSupported()) {
            return;
        }
        // The web-page broker is served by the HTTP branch list; every other type asks the secure
        // socket for a setup packet.
        if (isYuanta()) {
            NetworkManager.getInstance().execute(
                    new BranchListCallback(this, callback),
                    hintBranch, false, true, false, false);
        } else {
            SecureConnection2.openSocket().connect(new SetupCallback(this, callback), hintBranch);
        }
    }

    public boolean fetchErrorMessages(String hintBranch, ResultCallback3 callback) {
        // Only the web-page broker fetches an error list; other types return false without
        // starting a request.
        if (isYuanta()) {
            NetworkManager.getInstance().execute(
                    new ErrorMessageCallback(this, callback),
                    hintBranch, false, true, false, false);
        } else {
            return false;
        }
        return true;
    }

    public void cancelRequests() {
        SecureConnection2.openSocket().disconnect();
    }

    /**
     * Sets changed only on the first load, so saveIfChanged writes the file at least once after
     * setup first arrives.
     */
    final void markLoaded() {
        if (!ready) {
            ready = true;
            changed = true;
        }
    }

    /**
     * Same first-time rule for the error map, paired with saveErrorsIfChanged.
     */
    final void markErrorsChanged() {
        if (!errorMapReady) {
            errorMapReady = true;
            errorsChanged = true;
        }
    }

    /**
     * Updates the enabled flag and marks the setup as changed.
     */
    void setEnabled(boolean newEnabled) {
        if (enabledState != newEnabled) {
            enabledState = newEnabled;
            changed = true;
        }
    }

    /**
     * Linear search under the collection's own lock; returns the first match or null.
     */
    static BranchEntry findEntryByCode(Collection haystack, String code) {
        synchronized (haystack) {
            for (Iterator i = haystack.iterator(); i.hasNext(); ) {
                final BranchEntry entry = (BranchEntry) i.next();
                if (entry.code.equals(code)) {
                    return entry;
                }
            }
        }
        return null;
    }

    static ErrorMessage findErrorByCode(Collection haystack, String code) {
        synchronized (haystack) {
            for (Iterator i = haystack.iterator(); i.hasNext(); ) {
                final ErrorMessage entry = (ErrorMessage) i.next();
                if (entry.code.equals(code)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Matches on alias instead of code; upsertEntry uses it when the code is empty.
     */
    static BranchEntry findEntryByName(Collection haystack, String alias) {
        synchronized (haystack) {
            for (Iterator i = haystack.iterator(); i.hasNext(); ) {
                BranchEntry entry = (BranchEntry) i.next();
                if (entry.alias.equals(alias)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Looks up by alias only when the code is empty and the alias is not; otherwise it looks up by
     * code. A missing entry is added only if the code is non-empty, so an unmatched empty code
     * returns null. An existing entry only has its name replaced, and only by a non-empty,
     * different name; its code and alias stay. Any addition or rename sets changed.
     */
    BranchEntry upsertEntry(Collection ref, String code, String bigName, String alias) {
        BranchEntry entry = code.length() == 0 && alias.length() > 0 ?
                findEntryByName(ref, alias) :
                findEntryByCode(ref, code);
        if (entry == null) {
            if (code.length() > 0) {
                entry = new BranchEntry();
                entry.code = code;
                entry.name = bigName;
                entry.alias = alias;
                ref.add(entry);
                changed = true;
            }
        } else {
            if (bigName.length() > 0 && !entry.name.equals(bigName)) {
                entry.name = bigName;
                changed = true;
            }
        }
        return entry;
    }

    /**
     * Adds a missing code or replaces a differing message, setting errorsChanged either way; an
     * identical message leaves the flag alone.
     */
    ErrorMessage upsertError(Collection ref, String code, String content) {
        ErrorMessage entry = findErrorByCode(ref, code);
        if (entry == null) {
            entry = new ErrorMessage();
            entry.code = code;
            entry.message = content;
            ref.add(entry);
            errorsChanged = true;
        } else {
            if (!entry.message.equals(content)) {
                entry.message = content;
                errorsChanged = true;
            }
        }
        return entry;
    }

    /**
     * An unknown code is returned as the text itself.
     */
    public String translateError(String code) {
        ErrorMessage content = findErrorByCode(errorMap, code);
        return content != null ? content.message : code;
    }

    void saveIfChanged() {
        if (changed) {
            changed = false;
            // The snapshots are cleared here so getBranches and getProducts rebuild them from the
            // updated collections.
            cachedBranches = cachedProducts = cachedUnused = null;
            saveSetup();
        }
    }

    void saveErrorsIfChanged() {
        if (errorsChanged) {
            errorsChanged = false;
            saveErrorMap();
        }
    }

    private static String getSetupFileName() {
        // One setup file per broker type, named after the enum constant with a .setup2 suffix.
        return brokerType + ".setup2";
    }

    private static String getErrorFileName() {
        return brokerType + ".errmap";
    }

    private void saveSetup() {
        try {
            // Field order must match loadSetup: enabled flag, eight key bytes, branches, products,
            // then blocked ids. Write errors are only printed.
            DataOutputStream file = new DataOutputStream(new BufferedOutputStream(
                    SecureConnection2.flushBuffer().openFileOutput(getSetupFileName(), Context.MODE_PRIVATE)));
            try {
                file.writeBoolean(enabledState);
                file.write(sessionKey);
                writeEntries(file, branchEntries);
                writeEntries(file, productEntries);
                writeStrings(file, blockedList);
            } finally {
                file.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void loadSetup() {
        try {
            // Only read if the file exists
            File configFile = new File(SecureConnection2.flushBuffer().getFilesDir(), getSetupFileName());
            if (configFile.exists()) {
                DataInputStream file = new DataInputStream(new BufferedInputStream(
                                SecureConnection2.flushBuffer().openFileInput(getSetupFileName())));
                if (file != null) {
                    try {
                        enabledState = file.readBoolean();
                        file.read(sessionKey);
                        readEntries(file, branchEntries);
                        readEntries(file, productEntries);
                        readStrings(file, blockedList);
                    } finally {
                        file.close();
                    }
                    // ready is set only after every section was read; an exception before this
                    // leaves it false, though some collections may already be filled.
                    ready = true;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static void writeEntries(DataOutputStream file, Collection entries) throws IOException {
        synchronized (entries) {
            // write() stores only the low 8 bits of the count, so at most 255 entries are saved.
            int count = Math.min(entries.size(), 255);
            file.write(count);
            // count-- ends the loop at the capped number even when more entries exist.
            for (Iterator i = entries.iterator(); i.hasNext() && count-- > 0; ) {
                BranchEntry entry = (BranchEntry) i.next();
                file.writeUTF(entry.code);
                file.writeUTF(entry.name);
                file.writeUTF(entry.alias);
            }
        }
    }

    private static void writeStrings(DataOutputStream file, Collection entries) throws IOException {
        synchronized (entries) {
            int count = Math.min(entries.size(), 255);
            file.write(count);
            for (Iterator i = entries.iterator(); i.hasNext() && count-- > 0; ) {
                file.writeUTF((String) i.next());
            }
        }
    }

    private static void readEntries(DataInputStream file, Collection entries) throws IOException {
        // read() returns -1 at the end of the file, so a missing section clears the collection and
        // adds nothing.
        int len = file.read();
        entries.clear();
        for (int i = 0; i < len; i++) {
            final BranchEntry entry = new BranchEntry();
            entry.code = file.readUTF();
            entry.name = file.readUTF();
            entry.alias = file.readUTF();
            entries.add(entry);
        }
    }

    private static void readStrings(DataInputStream file, Collection entries) throws IOException {
        int len = file.read();
        entries.clear();
        for (int i = 0; i < len; i++) {
            entries.add(file.readUTF());
        }
    }

    private void saveErrorMap() {
        try {
            DataOutputStream file = new DataOutputStream(new BufferedOutputStream(
                    SecureConnection2.flushBuffer().openFileOutput(getErrorFileName(), Context.MODE_PRIVATE)));
            writeErrors(file, errorMap);
            file.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void loadErrorMap() {
        try {
            // Only read if the file exists
            errorMapReady = false;
            File configFile = new File(SecureConnection2.flushBuffer().getFilesDir(), getErrorFileName());
            if (configFile.exists()) {
                DataInputStream file = new DataInputStream(new BufferedInputStream(
                                SecureConnection2.flushBuffer().openFileInput(getErrorFileName())));
                if (file != null) {
                    readErrors(file, errorMap);
                    file.close();
                    // Only a file with at least one entry counts as loaded.
                    if (errorMap != null && errorMap.size() > 0) {
                        errorMapReady = true;
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static void writeErrors(DataOutputStream file, Collection errors) throws IOException {
        synchronized (errors) {
            // Uses the same 255 cap and one-byte count as writeEntries; each error is written as
            // its code, then its message.
            int count = Math.min(errors.size(), 255);
            file.write(count);
            for (Iterator i = errors.iterator(); i.hasNext() && count-- > 0; ) {
                ErrorMessage error = (ErrorMessage) i.next();
                file.writeUTF(error.code);
                file.writeUTF(error.message);
            }
        }
    }

    private static void readErrors(DataInputStream file, Collection errors) throws IOException {
        int len = file.read();
        errors.clear();
        for (int i = 0; i < len; i++) {
            final ErrorMessage error = new ErrorMessage();
            error.code = file.readUTF();
            error.message = file.readUTF();
            errors.add(error);
        }
    }

}
