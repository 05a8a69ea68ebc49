/*
 * Computes digests of UTF-8 text and RSA-encrypts a string with a public key read from a DER
 * stream. Each method catches its checked exceptions and returns null on failure, so callers must
 * check the result.
 */
package com.quadetec.android.quadetec.data.format;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoUtil
{
  public static String CERT_FILE_NAME = "verify.der";
  
  public static byte[] sha256(String strText)
  {
    byte[] strByte = (byte[])null;    
    try
    {
      // A missing algorithm or encoding leaves the result null instead of throwing; otherwise
      // SHA-256 always yields 32 bytes.
      byte[] textBytes = strText.getBytes("UTF-8");

      MessageDigest algorithm = MessageDigest.getInstance("SHA-256");
      algorithm.update(textBytes);
      strByte = algorithm.digest();
    } catch (NoSuchAlgorithmException e) {
    } catch (UnsupportedEncodingException e) {
    }
    return strByte;
  }
  
  public static byte[] md5ThenSha256(String strText)
  {
    byte[] strByte = (byte[])null;    
    try
    {
      byte[] textBytes = strText.getBytes("UTF-8");

      MessageDigest algorithm = MessageDigest.getInstance("MD5");
      algorithm.update(textBytes);
      
      MessageDigest shaAlgorithm = MessageDigest.getInstance("SHA-256");
      // The second hash runs over the raw 16-byte MD5 digest, not a hex form of it, giving 32
      // bytes.
      shaAlgorithm.update(algorithm.digest());
      
      strByte = shaAlgorithm.digest();
    } catch (NoSuchAlgorithmException e) {}
    catch (UnsupportedEncodingException e) {}
    
    return strByte;
  }
  
  public static byte[] rsaEncrypt(String strPlaintext, InputStream is)
  {
    byte[] chipherText = (byte[])null;
    try
    {
      // The whole stream is read as the X.509 SubjectPublicKeyInfo encoding of an RSA public key.
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(readStream(is));
      KeyFactory kf = KeyFactory.getInstance("RSA");
      PublicKey publicKey = kf.generatePublic(keySpec);
      
      is.close();
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");

      // Mode 1 is Cipher.ENCRYPT_MODE. With PKCS#1 v1.5 padding, the plaintext may be at most the
      // key size in bytes minus 11, for example 245 bytes for a 2048-bit key; longer input ends in
      // the IllegalBlockSizeException branch and returns null.
      cipher.init(1, publicKey);
      // getBytes() without a charset uses the platform default, unlike the UTF-8 used by the hash
      // methods.
      chipherText = cipher.doFinal(strPlaintext.getBytes());    
    }
    catch (IOException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
    } catch (BadPaddingException e) {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
      e.printStackTrace();
    }

    return chipherText;
  }
  
  private static byte[] readStream(InputStream inStream)
    throws IOException
  {
    DataInputStream myInput = new DataInputStream(inStream);

    // The buffer is sized from available(), readFully reads exactly that many bytes, and closing
    // the DataInputStream also closes the stream it wraps.
    int i = myInput.available();
    byte[] buff = new byte[i];
    
    myInput.readFully(buff);
    myInput.close();
    return buff;
  }  
}
