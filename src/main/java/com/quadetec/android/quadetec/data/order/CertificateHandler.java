/*
 * Requests the stored certificate for an id and checks the reply against the pin. onData joins the
 * certificate chunks and runs an encrypted block through decryptAes, keyed by the MD5 of the pin;
 * the result must spell the id padded with spaces. On the reply with parent 0, a CertReplyAck with
 * the outcome is always sent. On success, the serial, dates, subject and certificate go onto the
 * BankCaSaver owner, a bankCA row is saved under the owner's timeout and accountId, and the
 * owner's listener is told the result.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.CertificateActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Get Certificate Info
 */

class CertificateHandler implements ConnectionListener {

    /**
     * Receives the parsed values and supplies the keys and listener for the save.
     */
    final BankCaSaver owner; //BankCaSaver Class Instance
    /**
     * Its MD5 is the decryption key, and its bytes are saved as pwdCA on success.
     */
    private final String pin; //憑證密碼，預設為""
    /**
     * Written as the 10-byte id field of every request and expected, space-padded, in the
     * decrypted block.
     */
    private final String password; //使用者ID
    private final String cpId; //brokerCode
    /**
     * Null until the first successful reply; each further successful reply appends to it.
     */
    private byte[] caData; //CA憑證

    /**
     * - CertificateHandler Class
     *
     * @param owner            BankCaSaver Class Instance
     * @param password         使用者ID
     * @param broker           brokerCode
     */
    CertificateHandler(BankCaSaver owner,
                       String password,
                       String broker) {
        this.owner = owner; //BankCaSaver
        this.password = password;
        this.cpId = broker;
        this.pin = ""; // Default ""
    }

    /**
     * - CertificateHandler Class
     *
     * @param owner            BankCaSaver Class Instance
     * @param password         使用者ID
     * @param broker           brokerCode
     * @param pin              憑證密碼
     */
    public CertificateHandler(BankCaSaver owner,
                              String password,
                              String broker,
                              String pin) {
        this.owner = owner;
        this.password = password;
        this.cpId = broker;
        this.pin = pin;
    }

    /**
     * - 解析Server回傳的憑證資料
     *
     * @param payload 輸入recvBuf byte[]
     * @param offset  資料起始位置
     * @param length  資料長度
     * @param parent  為0時處理結果
     */
    @Override
    public void onData(byte[] payload, int offset, int length, int parent) {
        System.out.println("CertificateDelegate parse" + parent);
        BitReader reader = new BitReader(payload, offset * 8);
        String branchCode = null; //憑證主旨
        String userId = null; //憑證序號
        String endDate = null; //簽章效期到期時間
        String startDate = null; //簽章效期生效時間

        reader.skipBits(16);
        // Only status 1 counts as success; result starts as FAILED.
        boolean isOk = reader.readBits(8) == 1; //回應是否成功
        OperationResult result = OperationResult.FAILED;
        if (isOk) {
            // The certificate length is a 16-bit count.
            byte[] certificate = reader.readBytes(8 * reader.readBits(16));
            if (this.caData == null) {
                this.caData = certificate;
            } else {
                // Appends the new chunk: 300 stored bytes plus 200 new give 500.
                byte[] tmp = new byte[caData.length + certificate.length];
                System.arraycopy(this.caData, 0, tmp, 0, this.caData.length);
                System.arraycopy(certificate, 0, tmp, caData.length, certificate.length);
                this.caData = tmp;
            }
            userId = reader.readPrefixedUtf8();
            startDate = reader.readPrefixedUtf8();
            endDate = reader.readPrefixedUtf8();
            branchCode = reader.readPrefixedUtf8();

            // The encrypted block length is an 8-bit count, so at most 255 bytes.
            byte[] encrypted = reader.readBytes(8 * reader.readBits(8));
            // The loop below reads the encrypted buffer after this call, as its decrypted
            // contents.
            SecureConnection.decryptAes(encrypted, 0, encrypted.length, md5Digest());
            // 解密後的內容需與使用者ID相符（不足處以空白補齊）
            for (int i = 0; i < encrypted.length; i++) {
                char expected;
                // Past the end of the id the expected char is a space: for id "AB" and a 4-byte
                // block the bytes must be 'A','B',' ',' '. A byte above 127 is negative as a Java
                // byte and so never equals a char. An id longer than the block is checked only up
                // to the block's length.
                if (i < this.password.length()) {
                    expected = this.password.charAt(i);
                } else {
                    expected = ' ';
                }
                if (expected != encrypted[i]) {
                    // The first mismatch marks a pin error and stops the check.
                    result = OperationResult.CERTIFICATE_PASSWORD_ERROR;
                    isOk = false;
                    break;
                }
            }
            // Reads and drops one trailing byte.
            reader.readBits(8);
        } else {
            // On a non-1 status, the Big5 server message is kept on the owner so notifyListener
            // can pass it on.
            owner.password = reader.readPrefixedString("Big5");
        }
        if (parent == 0) {
            // The ack is sent before the owner is updated, and it is sent on failure too.
            SecureConnection.openSocket().sendRequest2(new CertReplyAck(this, isOk));
            if (isOk) {
                // Reached only when isOk is still true, so the FAILED value is replaced.
                result = OperationResult.fromBoolean(isOk);
                // The id becomes the owner's account number; password is emptied so the listener
                // gets no message on success.
                owner.accountNo = password;
                owner.password = "";
                // Each returned value passes through the owner's updateString together with the
                // value it already holds.
                this.owner.customerName = this.owner.updateString(this.owner.customerName, userId);
                System.out.println("CertificateDelegate mSerial " + this.owner.customerName);
                this.owner.beginDate = this.owner.updateString(this.owner.beginDate, startDate);
                this.owner.endDate = this.owner.updateString(this.owner.endDate, endDate);
                this.owner.branchCode = this.owner.updateString(this.owner.branchCode, branchCode);
                this.owner.lastUpdate = this.owner.updateString(this.owner.lastUpdate, pin);

                // saveCa below reads the certificate back through getCertificate, so this store
                // must come first.
                owner.updateCertificate(caData, BankCaSaver.toB(pin.getBytes()));
                // owner.timeout is the broker_id and owner.accountId the cp_id. The serial goes
                // into ss_serial_no through customerName, ss_check is empty, and the pin bytes
                // fill pwdCA.
                owner.saveCa(owner.timeout, owner.accountId,
                        owner.getCertificate(),
                        owner.customerName,
                        owner.beginDate, owner.endDate,
                        owner.branchCode,
                        "",
                        pin.getBytes());
                owner.saveIfDirty();
            }
            // Runs on both success and failure, before the listener is notified.
            SecureConnection.openSocket().startMonitor();
            // The message is empty on success and the server text after a non-1 status.
            this.owner.notifyListener(result, this.owner.password);
        }
    }

    /**
     * -
     */
    @Override
    public void onConnected() {
    }

    /**
     * - 封包資料
     */
    @Override
    public int onPacket(byte[] payload, int vc) {
        System.out.println("CertificateDelegate query");
        int pos = vc;
        // A two-byte header, then the common fields with the trailing zero byte, because flag is
        // true.
        payload[pos++] = -106;
        payload[pos++] = 1;
        pos = buildRequest(payload, pos, true);
        return pos;
    }

    /**
     * - 取得pin的MD5摘要
     */
    private byte[] md5Digest() {
        // Stays null if MD5 is unavailable, and that null is what onData passes to decryptAes.
        byte[] test = null;
        try {
            MessageDigest md5Security = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            md5Security.update(pin.getBytes());
            test = md5Security.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return test;
    }

    /**
     * - 寫入請求共用欄位，回傳下一個寫入位置
     */
    final int buildRequest(byte[] payload, int offset, boolean flag) {
        // The fixed fields are copied as raw bytes, and the broker string follows through a
        // BitWriter.
        SecureConnection client = SecureConnection.openSocket();
        int pos = offset;

        String localIp = client.getLocalIp();
        // The deprecated getBytes copies the low 8 bits of each char. pos then advances a fixed 4,
        // 10 and 15 bytes for the IP, id and client code, whatever the string lengths.
        localIp.getBytes(0, localIp.length(), payload, pos);
        pos += 4;

        String id = password;
        id.getBytes(0, id.length(), payload, pos);
        pos += 10;

        String randomCode = SecureConnection.getClientCode();
        randomCode.getBytes(0, randomCode.length(), payload, pos);
        pos += 15;

        BitWriter writer = new BitWriter(payload, pos * 8);
        // Reads index 0, so branchAccounts must not be empty; an empty list makes get throw
        // IndexOutOfBoundsException.
        String brokerId = CertificateActivity.branchAccounts.get(0).branchCode;
        writer.writePrefixedString(brokerId);
        // Rounds the bit position up to the next whole byte.
        pos = (writer.position + 7) / 8;
        // Query packets end with one zero byte; the ack passes false and leaves it out.
        if (flag) {
            payload[pos++] = 0;
        }
        return pos;
    }
}//end class CertificateHandler
