/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and passes ciphertext around
 * as uppercase hex strings. The constructor hashes the password into the key and the optional IV
 * string into the IV, then gets one Cipher object. Every encrypt or decrypt call re-initializes
 * that Cipher before use, so one instance must not be used from two threads at once.
 */
package com.quadetec.android.quadetec.data.format;

import android.util.Log;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{

	
/**
 * Sixteen zero bytes, shared by every instance that is built with a null IV string.
 */
private final static IvParameterSpec ZERO_IV=new IvParameterSpec(new byte[16]);
	
	private Key key;
	private IvParameterSpec iv;
	private Cipher cipher;
	
	
	
	/**
	 * @param  password   string for generating key
	 * @param  keySize   128/256
	 * @param  initVector_or_Null  string for generating the IV, or null for a zero IV
	 */
	public AesCipher(String password, int keySize,String initVector_or_Null)
	{
		
			// SHA-256 yields a 32-byte key; any other keySize, not just 128, takes MD5 and a
			// 16-byte key.
			if(keySize==256)
				key=new SecretKeySpec(digestString("SHA-256", password), "AES");
			else
				key=new SecretKeySpec(digestString("MD5", password), "AES");
		
			// MD5 always gives 16 bytes, which is the length a CBC IV for AES needs.
			if(initVector_or_Null!=null)
				iv=new IvParameterSpec(digestString("MD5", initVector_or_Null));
			else
				iv=ZERO_IV;
		
		
		initCipher();
	}
	
	/**
	 * Checked exceptions from encoding or hashing come back as a RuntimeException that carries
	 * only the message.
	 */
	private static byte[] digestString(String alg,String in)
	{
	try {
		return digest(alg, in.getBytes("UTF-8"));
	} catch (Exception e) {
		throw new RuntimeException(e.getMessage());
	}
	}
	
	private static byte[] digest(String alg,byte[] in)
	{
		try {
			MessageDigest m=MessageDigest.getInstance(alg);
			m.update(in);
			return m.digest();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	private void initCipher()
	{
		try {
			cipher=Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public String encrypt( String plain)
	{
		try {
			byte b[]= plain.getBytes("UTF-8");
			return encryptBytes(b);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public String encryptBytes(byte b[])
	{
		try {
			// Init comes first on each call because the same Cipher object also serves
			// decryptBytes.
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			byte c[]=cipher.doFinal(b);
			return toHex(c);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public String decrypt( String cipherText)
	{   
		// Unlike encrypt, any failure here, including bad hex or a wrong key, is logged and
		// returned as null.
		String c="";
		try {
			 c= decryptBytes(fromHex(cipherText));
		} catch (Exception e) {
			Log.e("devlog", "ex.getMessage()"+e.getMessage());

			c=null;
		}
		return c;
	}
	
	
	public String decryptBytes(byte ctext[])
	{
		try {
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			byte b[]=cipher.doFinal(ctext);
			return new String(b,"UTF-8");
		} catch (Exception e) {
			Log.e("devlog", "ex.getMessage()"+e.getMessage());
			throw new RuntimeException(e.getMessage());
		}
	}

	public static String toHex (byte[] data)
    {
            StringBuffer sb = new StringBuffer(data.length * 2);
            String hex = null;
            for (int i = 0; i < data.length; i++)
            {
                    // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff". A
                    // one-digit result gets a leading zero, so 10 becomes "0A".
                    hex = Integer.toHexString(data[i] & 0xFF);
                    if (hex.length() == 1)
                            sb.append("0");
                    sb.append(hex);
            }
            return sb.toString().toUpperCase();
    }

    private static byte[] fromHex (String theHex)
    {
    	// Null or a single character yields an empty array.
    	if (theHex == null || theHex.length()<2)
        {
                return new byte[0];
        } 
        theHex = theHex.toLowerCase ();
        theHex = theHex.replaceAll ("\\s+","");
        // Whitespace is removed before the length is halved, and an odd digit count drops the last
        // digit, so "ABC" gives the single byte 0xAB.
        int len = theHex.length () / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
        {
                result[i] = (byte) (Integer.parseInt (theHex.substring (2*i, 2*i + 2), 16) & 0xFF);
        }
        Log.e("devlog","result"+result);
        return result;
    }
}
