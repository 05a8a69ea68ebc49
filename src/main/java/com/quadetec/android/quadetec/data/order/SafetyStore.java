/*
 * Keeps one account's certificate blob and profile strings, persisted in a private file as seven
 * UTF strings followed by the blob. encrypt puts the 16-byte key, a length byte and the data under
 * AES, and decrypt rejects any key that does not reproduce that prefix. save wraps the stored blob
 * again under a backup password; restore removes that layer, checks the inner blob against the
 * certificate password, then adopts the profile and rewrites the private file. A static block
 * picks the subclass by market mode.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.Context;
import android.os.Environment;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class SafetyStore 
{

	String accountNo = "";
	String customerName = "";
	byte[] certificate;
	String branchCode = "";
	String beginDate = "";
	String endDate = "";
	String tradeDate = "";
	String version = "";
	String remark = "";
    /**
     * Set by updateString and updateCertificate when a value differs; saveIfDirty writes the file
     * and clears it.
     */
    private boolean changed;
    OrderStatus2 orderStatus;
    ResultListener3 resultListener;

	/**
	 * Null when the market mode at class load was neither TAI_CA nor CHANGING, since initInstance
	 * then assigns nothing.
	 */
	public static SafetyStore getInstance() {
        return instance;
    } 

	
	public static boolean isTaiwanCa()
	{
		if(BrokerConfig.getMarketMode() == MarketType.TAI_CA)
			return true;
		
		return false;
	}
	
	public String getAccountNo()
	{
		return accountNo;
	}
	
	public String getCustomerName()
	{
		return customerName;
	}
	
	public OrderStatus2 getOrderStatus()
	{
		return orderStatus;
	}
	
	public String getBeginDate()
	{
		return formatDate(beginDate);
	}
	
	public String getEndDate()
	{
		return formatDate(endDate);
	}

	public abstract void queryOrders(String pass, String pass2, ResultListener3 listener);
	
    public abstract void queryOrdersFiltered(String pass, String pass2, boolean readOnly, ResultListener3 listener);
    
    public abstract void queryOrdersPaged(String startDate, String endDate, String nextKey, ResultListener3 listener, int keyBlock);

	public abstract void cancelOrder(String pass, String pass2, ResultListener3 listener);

	public abstract void modifyOrder(String pass, String pass2, ResultListener3 listener);
	
	public abstract String fetchRemoteText(String url);
    
    /**
     * The String overloads turn each password into a 16-byte key via toBytes; newPassword is
     * passed on as the file path.
     */
    public SaveResult save(String newPassword, String pass, String pass2)
    {
    	return save(newPassword, toBytes(pass), toBytes(pass2));
    }
    
    public SaveResult saveToSdCard(String newPassword, String pass, String pass2)
    {
    	return saveToSdCard(newPassword, toBytes(pass), toBytes(pass2));
    }
    
    public RestoreResult restoreFromSdCard(String newPassword, String pass, String pass2)
    {
    	return restoreFromSdCard(newPassword, toBytes(pass), toBytes(pass2));
    }
    
    public RestoreResult restore(String newPassword, String pass, String pass2)
    {
    	return restore(newPassword, toBytes(pass), toBytes(pass2));
    }
    
    /**
     * Returns CERTIFICATE_PASSWORD_ERROR unless pass2 opens the stored blob; the decrypted bytes
     * only serve as that check. The still-encrypted blob is then wrapped under pass3 and written
     * with the profile to path in the app files directory, so the file holds two layers.
     */
    public SaveResult save(String path, byte[] pass3, byte[] pass2)
    {
    	byte[] xmlBytes = decrypt(pass2);
    	if(xmlBytes != null)
    	{
	    	FileOutputStream fos = openFileOutputStream(path);
	    	if(encrypt(fos, certificate, pass3) == null)
	            return SaveResult.SAVE_FAILED;
    	}
    	else
    	{
            return SaveResult.CERTIFICATE_PASSWORD_ERROR;
    	}
        return SaveResult.SUCCEEDED;
    }
    
    /**
     * Like save, but returns MEDIA_UNMOUNTED, checked after the password, and writes under
     * external storage, falling back to the app files directory.
     */
    public SaveResult saveToSdCard(String path, byte[] pass3, byte[] pass2)
    {
    	byte[] xmlBytes = decrypt(pass2);
    	if(xmlBytes != null)
    	{
	    	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	    		return SaveResult.MEDIA_UNMOUNTED;
	    	
	    	FileOutputStream fos = openFileOutputStream2(path);
	    	if(encrypt(fos, certificate, pass3) == null)
	            return SaveResult.SAVE_FAILED;
    	}
    	else
    	{
            return SaveResult.CERTIFICATE_PASSWORD_ERROR;
    	}
        return SaveResult.SUCCEEDED;
    }
    
    void notifyListener(OperationResult sucessFlag, String returnCode)
    {
    	if(resultListener != null)
    	{
    		resultListener.onResult(sucessFlag, returnCode);
    	}
    }

    /**
     * Returns newValue with changed set when it differs from oldValue or oldValue is null, else
     * oldValue; callers must store the result, as reassigning the parameter does not reach their
     * field.
     */
    String updateString(String oldValue, String newValue)
    {
        if(oldValue == null || !oldValue.equals(newValue))
        {
            changed = true;
            oldValue = newValue;
        }
        
        return oldValue;
    }

    /**
     * An empty newValue becomes optionalNothing before comparing; a null newValue throws.
     */
    String updateStringOrDefault(String oldValue, String newValue, String optionalNothing)
    {
        if(newValue.equals(""))
            newValue = optionalNothing;

        return updateString(oldValue, newValue);
    }

    /**
     * Encrypts oldCertificate with newCertificate as the key. AES/ECB is deterministic, so an
     * identical input and key give an equal blob and leave certificate and changed untouched;
     * saveIfDirty writes the file later.
     */
    void updateCertificate(byte[] oldCertificate, byte[] newCertificate)
    {
        oldCertificate = encrypt(oldCertificate, newCertificate);
        if(!Arrays.equals(certificate, oldCertificate))
        {
            certificate = oldCertificate;
            changed = true;
        }
    }
    
    byte[] getCertificate()
    {
    	return certificate;
    }

    /**
     * changed is cleared before writing, so a failed write is not retried until another update.
     */
    void saveIfDirty()
    {
        if(changed)
        {
        	changed = false;
        	FileOutputStream fos = openPrivateOutput(fileName, Context.MODE_PRIVATE);
        	writeString(fos, certificate);
        }
    }

    boolean verifyCertPassword(byte[] certificateData, String certPassword)
    {
        return verifyCertPassword(certificateData, toBytes(certPassword));
    }

    // encrypts the certificate with the given password and stores it in the private safety file
    boolean verifyCertPassword(byte[] certificateData, byte[] certPassword)
    {
        // certificate takes the write result, so a failed write leaves it null and later decrypt
        // calls return null.
        certificate = encrypt(openPrivateOutput(fileName, Context.MODE_PRIVATE), certificateData, certPassword);
        return certificate != null;
    }

    byte[] decrypt(String certPassword)
    {
        return decrypt(toBytes(certPassword));
    }

    /**
     * Null when no blob is loaded or the key fails the prefix check.
     */
    byte[] decrypt(byte password[])
    {
        return decrypt(certificate, password);
    }


    public static byte[] encrypt(byte input[], String newCertPassword)
    {
        return encrypt(input, toBytes(newCertPassword));
    }

    /**
     * Plaintext layout: 16 key bytes, one length byte, the input, then padding to a multiple of
     * 16. E.g. 100 bytes give (100 + 32) / 16 * 16 = 128, and 300 give 320. pack stores lengths up
     * to 127 directly; 300 stores -3, the padding count negated. key needs at least 16 bytes.
     */
    public static byte[] encrypt(byte input[], byte newCertPassword[])
    {
        int inputLength = input.length;
        byte output[] = new byte[(inputLength + 17 + 15) / 16 * 16];
        System.arraycopy(newCertPassword, 0, output, 0, 16);
        output[16] = pack(inputLength, (inputLength + 17) - output.length);
        System.arraycopy(input, 0, output, 17, inputLength);
        SecureConnection2.aesEncrypt(output, 0, output.length, newCertPassword);
        return output;
    }

    public static byte[] decrypt(byte input[], String oldCertPassword)
    {
        return decrypt(input, toBytes(oldCertPassword));
    }

    /**
     * Null for null input, a length of zero or not a multiple of 16, or a decrypted prefix unequal
     * to the key; the clone keeps the caller's array encrypted.
     */
    public static byte[] decrypt(byte input[], byte oldCertPassword[])
    {
        if(input == null)
            return null;

        int inputLength = input.length;
        if(inputLength == 0 || inputLength % 16 != 0)
            return null;

        input = input.clone();
        SecureConnection2.aesDecrypt(input, 0, inputLength, oldCertPassword);
        for(int i = 0; i < 16; i++)
            if(oldCertPassword[i] != input[i])
                return null;

        // unpack recovers the length from byte 16; e.g. -3 in a 320-byte blob gives -3 + 320 - 17
        // = 300.
        byte output[] = new byte[unpack(input[16], inputLength)];
        System.arraycopy(input, 17, output, 0, output.length);
        return output;
    }

    private static byte pack(int x, int y)
    {
        if(x > 127)
            x = y;

        return (byte)x;
    }

    /**
     * A non-positive value is the negated padding: with 143 bytes in 160 it is 0, and 0 + 160 - 17
     * = 143.
     */
    private static int unpack(int x, int y)
    {
        if(x <= 0)
            x += y - 17;

        return x;
    }

    /**
     * oldPassword names the private file to read. The steps stop at the first failure: a missing
     * file, an unparsable file, pass not removing the outer layer, or pass2 not opening the inner
     * blob. Only then does readProperties change this store, and the private file is rewritten
     * with the inner blob.
     */
    public RestoreResult restore(String oldPassword, byte[] pass, byte[] pass2)
    {
    	FileInputStream fis = openPrivateInput(oldPassword);
    	if(fis == null)
    		return RestoreResult.FILE_NOT_FOUND;
    	
        SafetyReader reader = new SafetyReader(this);
        if(!reader.readObject(fis))
        	return RestoreResult.LOAD_FAILED;
        
        if((reader.certificate = decrypt(reader.certificate, pass)) == null)
            return RestoreResult.BACKUP_PASSWORD_ERROR;
        
        if(decrypt(reader.certificate, pass2) == null)
            return RestoreResult.CERTIFICATE_PASSWORD_ERROR;
        
        reader.readProperties();
        
    	String outfile = new String(fileName);
    	FileOutputStream fos = openPrivateOutput(outfile, Context.MODE_PRIVATE);
    	if(writeString(fos, reader.certificate) == null)
    		return RestoreResult.LOAD_FAILED;
    	return RestoreResult.SUCCEEDED;
    }
    
    /**
     * Same sequence as restore, but it requires mounted external storage and reads from there; the
     * result still goes to the private file.
     */
    public RestoreResult restoreFromSdCard(String oldPassword, byte[] pass, byte[] pass2)
    {
    	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    		return RestoreResult.MEDIA_UNMOUNTED;

    	FileInputStream fis = openFileInputStream(oldPassword);
    	if(fis == null)
    		return RestoreResult.FILE_NOT_FOUND;
    	
        SafetyReader reader = new SafetyReader(this);
        if(!reader.readObject(fis))
        	return RestoreResult.LOAD_FAILED;
        
        if((reader.certificate = decrypt(reader.certificate, pass)) == null)
            return RestoreResult.BACKUP_PASSWORD_ERROR;
        
        if(decrypt(reader.certificate, pass2) == null)
            return RestoreResult.CERTIFICATE_PASSWORD_ERROR;
        
        reader.readProperties();
        
    	String outfile = new String(fileName);
    	FileOutputStream fos = openPrivateOutput(outfile, Context.MODE_PRIVATE);
    	if(writeString(fos, reader.certificate) == null)
    		return RestoreResult.LOAD_FAILED;
    	return RestoreResult.SUCCEEDED;
    }
    
    /**
     * Runs during class initialization via initInstance; a missing or unparsable file leaves the
     * field defaults.
     */
    SafetyStore() 
    {
        loadFile();
    }
   

    private void loadFile()
    {
    	SafetyReader reader = new SafetyReader(this);
    	FileInputStream fis = openPrivateInput(fileName);
    	if(fis != null)
    	{    		
    		if(reader.readObject(fis))
    			reader.readProperties();
    	}
    }
    
	private static void initInstance()
	{
		switch(BrokerConfig.getMarketMode())
		{
			case TAI_CA:
				instance = new BankCaManager();
				break;

			case CHANGING:
				instance = new BankCaSaver();
				break;

			default:
				break;
		}
	}
    
    private static String fileName = "_Safety.dat";
    private static SafetyStore instance;
    
    static 
    { 
    	// fileName must be set before initInstance, because the new instance's constructor reads
    	// it through loadFile.
    	fileName = "_Safety.dat";
        initInstance();
    }
    
    /**
     * Adds '/' after the year and month of an 8-or-more character yyyyMMdd value. At 14 or more
     * characters a time of 000000 is dropped, giving yyyy/MM/dd, and any other time becomes
     * yyyy/MM/dd HH:mm:ss. Shorter strings come back unchanged, and null throws.
     */
    private static String formatDate(String date)
    {
    	if(date.length() >= 8)
    	{
            StringBuilder sb = new StringBuilder(date);
            sb.insert(4, '/').insert(7, '/');
            if(date.length() >= 14)
            {
                if(date.endsWith("000000"))
                    sb.delete(10, sb.length());
                else
                    sb.insert(10, ' ').insert(13, ':').insert(16, ':');
            }
            date = sb.toString();
    	}
    	return date;
    }

    private byte[] encrypt(FileOutputStream fos, byte input[], byte newCertPassword[])
    {
        return writeString(fos, encrypt(input, newCertPassword));
    }

    /**
     * Writes the strings in the order SafetyReader.readObject reads them, then the blob. Returns
     * null on any exception, including a null stream or null payload, and closes a non-null fos.
     */
    private byte[] writeString(FileOutputStream fos, byte[] payload)
    {
        try
        {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(fos));
            out.writeUTF(accountNo);
            out.writeUTF(branchCode);
            out.writeUTF(beginDate);
            out.writeUTF(endDate);
            out.writeUTF(customerName);
            out.writeUTF(tradeDate);
            out.writeUTF(version);
            out.write(payload);
            out.flush();
            out.close();
        }
        catch(IOException e)
        {
            e.getMessage();
            e.printStackTrace();
            payload = null;
        }
        catch(Exception e)
        {
            e.getMessage();
            e.printStackTrace();
            payload = null;
        }
        finally
        {
            try
            {
                if(fos != null)
                    fos.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        return payload;
    }
    
    private static FileOutputStream openPrivateOutput(String path, int mode)
    {
    	FileOutputStream fos = null;
        try 
        {
        	fos = SecureConnection2.flushBuffer().openFileOutput(path, mode);
        } 
        catch(FileNotFoundException e) 
        {
            e.printStackTrace();
        }
        return fos;
    }
    
    private static FileOutputStream openFileOutputStream(String path)
    {
    	FileOutputStream fos = null;
        try
        {
        	fos = new FileOutputStream(new File(SecureConnection2.flushBuffer().getFilesDir(), path));
        }
        catch(FileNotFoundException e) 
        {
            e.printStackTrace();
        }
        return fos;
    }
    
    /**
     * If the external file cannot be opened, retries in the app files directory; returns null if
     * both fail.
     */
    public static FileOutputStream openFileOutputStream2(String path)
    {
    	FileOutputStream fos = null;
        try
        {
        	fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), path));
        }
        catch(FileNotFoundException e) 
        {
        	try {
        		fos = new FileOutputStream(new File(SecureConnection2.flushBuffer().getFilesDir(), path));
        	}catch(Exception ee) {
	            e.printStackTrace();
        	}
        }
        return fos;
    }
    
	/**
	 * Checks existence first, so an absent file gives null, which restore reports as
	 * FILE_NOT_FOUND.
	 */
	private static FileInputStream openPrivateInput(String path)
    {
	    File tmpFile;
        FileInputStream fis=null;
		try 
		{
			tmpFile = new File(SecureConnection2.flushBuffer().getFilesDir(), path);
			if (tmpFile.exists())
				fis = SecureConnection2.flushBuffer().openFileInput(path);
	      
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        return fis;
    }
	
    public static FileInputStream openFileInputStream(String path) 
    {
    	FileInputStream fis = null;
        try 
        {
        	if(new File(Environment.getExternalStorageDirectory(), path).exists())
        		fis = new FileInputStream(new File(Environment.getExternalStorageDirectory(), path));
        } 
        catch(FileNotFoundException e) 
        {
            e.printStackTrace();
        }
        return fis;
    }
    
    /**
     * Encodes with the default charset and truncates or zero-pads to 16 bytes, the AES-128 key
     * size; e.g. a 6-byte password fills bytes 0 to 5. Passwords that share their first 16 bytes
     * give the same key.
     */
    public static byte[] toBytes(String key)
    {
        byte[] keyBytes = new byte[16];
        byte[] bs = key.getBytes();
        System.arraycopy(bs, 0, keyBytes, 0, Math.min(bs.length, 16));
        return keyBytes;
    }
    
    public static byte[] toB(byte[] key)
    {
        byte[] keyBytes = new byte[16];
        System.arraycopy(key, 0, keyBytes, 0, Math.min(key.length, 16));
        return keyBytes;
    }
    
    /**
     * Writes a 16-bit certificate length and its bytes, or 0 and no bytes when the certificate is
     * null, then a prefixed name.
     */
    public static void writeCA(BitWriter bitwriter)
    {
    	System.out.println("orderData Certificate");
    	
        // The classic order screens select no SelectedAccount: their certificate and serial are the store's, as
        // OrderSubmitTask2 writes them.
        SelectedAccount current = SelectedAccount.getCurrent();
        byte[] ca = current != null ? current.certificate : getInstance().decrypt(UserInfoStore.getTradePassword());
        if (ca == null)
        {   
        	bitwriter.writeBits(16, 0);
        } else {
        	System.out.println("CA_size " + ca.length); 	
        	bitwriter.writeBits(16, ca.length);
        	for (byte b : ca) {
        		bitwriter.writeBits(8, b);
        	}
        }    

        bitwriter.writePrefixedString(current != null ? current.branchName : getInstance().getCustomerName());
    }
}
