/*
 * Parses the safety file that SafetyStore writes, seven UTF strings followed by the raw
 * certificate bytes, into its own fields. It copies them onto the owning store only when
 * readProperties is called. Keeping them apart lets restore check both passwords before any store
 * field changes.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

class SafetyReader {
    private String accountNo;
    private String customerName;
    byte[] certificate;
    private String branchCode;
    private String beginDate;
    private String endDate;
    private String tradeDate;
    private String version;
    
    SafetyReader(SafetyStore owner) {
        this.owner = owner;
    }

    /**
     * Returns true only when all strings and the trailing bytes were read; a null stream gives
     * false, and the stream is closed whether or not reading succeeded.
     */
    final boolean readObject(FileInputStream fis)
    {
    	boolean b = false;
    	if (fis != null) {    	
            DataInputStream in = null;
    		try {    			
				in = new DataInputStream(new BufferedInputStream(fis));
				// readUTF carries no field names, so this order must match SafetyStore.writeString
				// exactly.
				this.accountNo     = in.readUTF();
				this.branchCode    = in.readUTF();
				this.beginDate     = in.readUTF();
				this.endDate       = in.readUTF();
				this.customerName  = in.readUTF();
				this.version       = "";  	
				this.tradeDate     = "";	
				this.tradeDate = in.readUTF();
				this.version = in.readUTF();
				
				// Whatever remains after the seven strings is taken as the certificate blob, sized
				// by available().
				certificate        = new byte[in.available()];
				in.read(certificate);
	    		in.close();
	    		b = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
    	}
    	return b;
    }
    
    /**
     * Call only after readObject returned true; otherwise version may be null and length() throws.
     * The certificate array is handed over by reference, not copied.
     */
    void readProperties()
    {    	
    	owner.accountNo     = this.accountNo;
    	owner.branchCode    = this.branchCode;
    	owner.beginDate     = this.beginDate;		
    	owner.endDate       = this.endDate;		
    	owner.customerName  = this.customerName;		
    	owner.certificate   = this.certificate;
    	owner.tradeDate 	= this.tradeDate;
    	owner.version       = this.version;
    	
    	if(this.version.length()>0)
    		AccountList.setAccountToList(this.version);
    }
    
    final SafetyStore owner;
}
