/*
 * Shows the stored certificate for one broker and account, and backs it up to, or restores it
 * from, a file on external storage. onCreate reads cp_id, password and broker_num from the
 * launching intent. onResume and the verify listener fill the shared certificates list and the
 * status labels from the bankCA table of StockAccount.db. backup serializes entry 0 of that list,
 * so a load must come first; restore reads a file back and saveCertificate updates or inserts the
 * row. The broker type, looked up through SetupConfig, decides which key blobs are read and
 * written, and where Back leads.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SaveResult;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CertificateBackupActivity extends MainMenuActivity {
	/**
	 * Self reference; the listener classes use activity.activity as the Context for their dialogs
	 * and toasts.
	 */
	CertificateBackupActivity activity;
	
	EditText passwordInput;
	
	MainButton settingButton;
	MainButton modifyButton;
	MainButton deleteButton;
	TextView caTypeView;
	TextView caNoView;
	TextView caStateView;
	TextView caEndView;
	TextView caStartView;
	
	/**
	 * An index into SetupConfig.setupList, not a broker id; every lookup maps it to brokerId
	 * first.
	 */
	int brokerNum;

    /**
     * The cp_id extra; together with the broker id it selects the bankCA rows.
     */
    String certId;
    
    /**
     * The password from the launching intent. VerifyPasswordClickListener compares typed input to
     * it, and Back passes it on.
     */
    String password;
    
    /**
     * Static, so every instance shares it; each load clears and refills it, and backup reads only
     * entry 0.
     */
    public static ArrayList<CertData> certificates = new ArrayList<CertData>();
    
	/**
	 * True when the last loadCertificates call found at least one row.
	 */
	boolean certificateLoaded;

	private final String magic = "QuadeTec_0";

    @Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		activity = this;
		this.setContentView(LayoutIds.q98_certificate_backup_layout);
		
        passwordInput = (EditText) findViewById(ViewIds.password);
        settingButton = (MainButton) findViewById(ViewIds.setting);
        
		modifyButton = (MainButton) findViewById(ViewIds.moditify);
		deleteButton = (MainButton) findViewById(ViewIds.delete);
		// The three listener fields are built by field initializers, which run before onCreate, so
		// they are ready to attach here.
		settingButton.setOnClickListener(settingListener);
		modifyButton.setOnClickListener(backupListener);
		deleteButton.setOnClickListener(verifyListener);
		caTypeView = (TextView) findViewById(ViewIds.textview_ca_type);
		caNoView = (TextView) findViewById(ViewIds.textview_ca_no);
		caStateView = (TextView) findViewById(ViewIds.textview_ca_state);
		caEndView = (TextView) findViewById(ViewIds.textview_ca_end);
		caStartView = (TextView) findViewById(ViewIds.textview_ca_start);
		
		// getExtras returns null for an intent without extras, so this screen needs a bundle;
		// missing keys fall back to "" and 0.
		Bundle bundle = this.getIntent().getExtras();
		certId = bundle.getString("cp_id", "");
		password = bundle.getString("password", "");
		brokerNum = bundle.getInt("broker_num", 0);
	}

    @Override
	protected void onResume(){
		super.onResume();
		loadCertificates();
	}

	/**
	 * Load the certificates of the current broker and account from the
	 * bankCA table and show the first one.
	 */
	final void loadCertificates() {
		// Rows in bankCA are stored under the broker id, not under the list index.
		int brokerId = SetupConfig.setupList.get(brokerNum).brokerId;
		SQLiteDatabase db = this.openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery(
				"SELECT * FROM bankCA WHERE broker_id = ? AND cp_id = ? ",
				new String[] { String.valueOf(brokerId), certId });

		// Clearing first stops rows from an earlier load, or from another broker, lingering in the
		// static list.
		certificates.clear();
		while (c.moveToNext()) {
			CertData certData = new CertData(this);
			certData.payload = c.getBlob(c.getColumnIndex("ss_ca"));
			certData.certPassword = c.getString(c.getColumnIndex("ss_subject"));
			certData.issuerName = c.getString(c.getColumnIndex("ss_check"));
			certData.serialNumber = c.getString(c.getColumnIndex("ss_serial_no"));
			certData.securitySerial = c.getString(c.getColumnIndex("ss_time_end"));
			certData.ownerName = c.getString(c.getColumnIndex("ss_time_begin"));
			// Type 1 brokers also load the ss_key, pwdCA and CA_sign_pwd blobs, type 2 loads only
			// pwdCA, and any other type leaves these fields unset.
			if(SetupConfig.setupById.get(SetupConfig.setupList.get(brokerNum).brokerId).brokerType == 1){
				certData.certData =c.getBlob(c.getColumnIndex("ss_key"));
				certData.keyData = c.getBlob(c.getColumnIndex("pwdCA"));
				certData.extraKeyData = c.getBlob(c.getColumnIndex("CA_sign_pwd"));
   		 }	
			if(SetupConfig.setupById.get(SetupConfig.setupList.get(brokerNum).brokerId).brokerType == 2)
				certData.keyData = c.getBlob(c.getColumnIndex("pwdCA"));
			certificates.add(certData);
		}
		db.close();
		c.close();
		// Only the first row is shown. With no rows every label shows dashes and certificateLoaded
		// becomes false, so the verify listener offers no backup.
		if(certificates.size() > 0){
			caStateView.setText("已下載");
			caTypeView.setText(certId);
			caNoView.setText(certificates.get(0).serialNumber);
			caEndView.setText(certificates.get(0).securitySerial);
			caStartView.setText(certificates.get(0).ownerName);
			certificateLoaded = true;
		}
		else{
			caStateView.setText("未下載");
			caTypeView.setText("----");
			caNoView.setText("----");
			caEndView.setText("----");
			caStartView.setText("----");
			certificateLoaded = false;
		}
	}

    /**
     * Backup the current certificate to a file on the SDCARD.
     *
     * @param path where the backup file is written
     * @param password password used to encrypt the backup
     * @param certBackupName name of the backup, only logged
     * @param certbuf1 the certificate data to back up
     * @return the results of trying to backup the certificate
     */
    public SaveResult backup(
    			String path,
    			String password,
    			String certBackupName,
                byte[] certbuf1) {
    	// Passes a null second buffer, which makes writeBackupFile skip the extra-key block.
    	return this.backup(path,password,certBackupName,certbuf1,null);
    }
    	public SaveResult backup(
    			    String path,
                    String password,
    			    String certBackupName,
                    byte[] certbuf1,
                    byte[] certbuf2) {
         Log.d("test","backup:"+certBackupName); 
        // For type 2, certbuf1 is test-decrypted with entry 0's keyData. A null result returns
        // CERTIFICATE_PASSWORD_ERROR before any file is opened.
        if(SetupConfig.setupById.get(SetupConfig.setupList.get(brokerNum).brokerId).brokerType == 2){ 
        	  if (SafetyStore.decrypt(certbuf1, SafetyStore.toB(certificates.get(0).keyData)) == null) {
                  Log.d("test","backup: CERTIFICATE_PASSWORD_ERROR"); 
                  return SaveResult.CERTIFICATE_PASSWORD_ERROR;
              }
        }
        // Any state other than MEDIA_MOUNTED, read-only mounts included, stops the backup here.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	 Log.d("test","backup: MEDIA_UNMOUNTED"); 
            return SaveResult.MEDIA_UNMOUNTED;
        }
        FileOutputStream fileStream = SafetyStore.openFileOutputStream2(path);
        // writeBackupFile closes the stream on every path and returns null on any failure, which
        // maps to SAVE_FAILED.
        byte[] fileBytes = writeBackupFile(fileStream, certbuf1, password,certbuf2);
        if (fileBytes == null) {
        	 Log.d("test","backup: SAVE_FAILED"); 
            return SaveResult.SAVE_FAILED;
        }
        Log.d("test","backup OK!"); 
        return SaveResult.SUCCEEDED;
    }

    private byte[] writeBackupFile(FileOutputStream outputStream, byte[] certbuf, String password, byte[] certbuf2) {
        // The encrypted bytes are what get written and returned. If encrypt yields null, the later
        // write throws and the save is reported as failed.
        byte[] encryptedCertificate = SafetyStore.encrypt(certbuf, password);
        return writeBackupFile(outputStream, encryptedCertificate,certbuf2);
    }

    /**
     * Writes, in order: for type 1 a writeUTF header; five writeUTF strings from entry 0; for type
     * 2 a length-prefixed keyData; when certbuf2 is given, three length-prefixed blocks (certbuf2,
     * keyData, extraKeyData); then fileBytes with no prefix, up to end of file. Example: a 3-byte
     * keyData is written as int 3 followed by those 3 bytes.
     */
    private byte[] writeBackupFile(FileOutputStream outputStream, byte[] fileBytes,byte[] certbuf2) {
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(new BufferedOutputStream(outputStream));
           // Only type 1 gets this header, so a type 2 file starts directly with the serial number
           // string.
           if(SetupConfig.setupById.get(SetupConfig.setupList.get(brokerNum).brokerId).brokerType == 1)
            dos.writeUTF("QuadeTec_0");
            // writeUTF writes a two-byte length and then modified UTF-8; a null string throws,
            // which the catch below turns into a failed save.
            dos.writeUTF(certificates.get(0).serialNumber);
            dos.writeUTF(certificates.get(0).ownerName);
            dos.writeUTF(certificates.get(0).securitySerial);
            dos.writeUTF(certificates.get(0).certPassword);
            dos.writeUTF(certificates.get(0).issuerName);
            if(SetupConfig.setupById.get(SetupConfig.setupList.get(brokerNum).brokerId).brokerType == 2){
                 dos.writeInt(certificates.get(0).keyData.length);
                 dos.write(certificates.get(0).keyData);	
            }
           // certbuf2 is non-null only through the five-argument overload, and this block also
           // needs non-null keyData and extraKeyData.
           if(certbuf2 != null){
        	   dos.writeInt(certbuf2.length);
               dos.write(certbuf2);
               dos.writeInt(certificates.get(0).keyData.length);
               dos.write(certificates.get(0).keyData);
               dos.writeInt(certificates.get(0).extraKeyData.length);
               dos.write(certificates.get(0).extraKeyData);
           }
            // No length goes before it, so a reader takes everything that remains as the encrypted
            // data.
            dos.write(fileBytes);
            dos.flush();
            dos.close();
            Log.d("test","saveFile: OK! write:"+fileBytes.length);            
        } catch (IOException e) {
        	e.getMessage();
        	e.printStackTrace();
        	Log.d("test","saveFile: ERROR!"); 
            fileBytes = null;
        }
        catch (Exception ex) {
        	ex.getMessage();
        	ex.printStackTrace();
        	Log.d("test","saveFile: ERROR!"); 
            fileBytes = null;
        }
        finally {
            // Closing dos also closes the streams it wraps; the raw stream is closed directly only
            // when dos was never built.
            try {
                if (dos != null) dos.close();
                else if (outputStream != null) outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileBytes;
    }

    /**
     * Restore a certificate from the SDCARD into the bankCA table.
     *
     * @param password password the backup was encrypted with
     * @return enum showing the results of the operation
     */
    public RestoreResult restore(String path,String password, byte[] certData) {
    	 // certData is only logged; the restored data comes from the file at path.
    	 Log.d("test","restore:"+certData); 
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	 Log.d("test","restore: MEDIA_UNMOUNTED");
            return RestoreResult.MEDIA_UNMOUNTED;
        }

        // ok, now reading the cert file
        FileInputStream inputStream = SafetyStore.openFileInputStream(path);
        // A null stream is reported as FILE_NOT_FOUND.
        if (inputStream == null) {
        	 Log.d("test","restore: FILE_NOT_FOUND");
            return RestoreResult.FILE_NOT_FOUND;
        }
        CertFileReader filedata = new CertFileReader(this);
        // A false result from readCertFile is reported as LOAD_FAILED, and nothing is decrypted.
        if (!filedata.readCertFile(inputStream)) {
        	 Log.d("test","restore: LOAD_FAILED");
            return RestoreResult.LOAD_FAILED;
        }

        // decrypt the data buffer with the user-supplied password
        filedata.payload = SafetyStore.decrypt(filedata.payload, password);
        // Only the payload is decrypted. A null result is reported as a wrong backup password, and
        // no row is written.
        if (filedata.payload == null) {
            Log.d("test","restore: BACKUP_PASSWORD_ERROR");
        	return RestoreResult.BACKUP_PASSWORD_ERROR;
        }

        Log.d("test","restore OK!"); 

        // ok, we now have a certificate ... store that
        saveCertificate(
        		SetupConfig.setupList.get(brokerNum).brokerId,
        		certId, 
        		filedata.payload,
        		filedata.serialNumber,
        		filedata.securitySerial,
        		filedata.certPassword,
        		filedata.ownerName,
        		filedata.issuerName,
        		filedata.certData,
        		filedata.keyData,
        		filedata.extraKeyData);

        // The labels are not refreshed here; they change on the next loadCertificates.
        return RestoreResult.SUCCEEDED;
    }

    /**
     * Store the supplied certificate in the bankCA table, updating the
     * existing row of this broker and account or inserting a new one.
     */
    public void saveCertificate(
    		int brokerId,
    		String certId,
    		byte[] certData,
            String serialNumber,
            String securitySerial,
            String certPassword,
            String ownerName,
            String issuerName,
            byte[] ssCa,
            byte[] keyData,
            byte[] extraKeyData) {
    	boolean isHasColumn = false;
    	// Uses the application context, so the write depends only on the arguments and not on this
    	// activity's views.
    	SQLiteDatabase db = Quadetec.getAppContext().openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);

		Cursor c = db.rawQuery("SELECT * FROM bankCA WHERE broker_id = ? AND cp_id = ?"
				, new String[]{String.valueOf(brokerId),certId});
		
		// Any matching row means update, and none means insert; the update's WHERE clause covers
		// every duplicate row.
		if (c != null && c.moveToFirst()) isHasColumn = true;
		
    	if (isHasColumn) {
			ContentValues cvs = new ContentValues();
			cvs.put("ss_ca", certData);
			cvs.put("ss_serial_no", serialNumber);
			cvs.put("ss_time_begin", securitySerial);
			cvs.put("ss_time_end", certPassword);
			cvs.put("ss_subject", ownerName);
			cvs.put("ss_check", issuerName);

			// Null key blobs are left out of the update so stored values survive; ss_ca and the
			// strings are always overwritten.
			if (keyData != null) cvs.put("pwdCA", keyData);
			if (ssCa != null) cvs.put("ss_key", ssCa);
			if (extraKeyData != null) cvs.put("ca_sign_pwd", extraKeyData);
			
			db.update("bankCA", cvs, "cp_id = ? AND broker_id = ?", new String[]{certId,String.valueOf(brokerId)});
		} else {
			// The positional INSERT relies on bankCA's column order: a NULL first column, then
			// eleven values in the order listed.
			db.execSQL("INSERT INTO bankCA VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { brokerId,
								   certId,
								   certData,
								   serialNumber,
								   securitySerial,
								   certPassword,
								   ownerName,
								   issuerName,
								   ssCa == null ? null : ssCa,
								   keyData == null ? null : keyData,
								   extraKeyData == null ? null : extraKeyData
					});
		}
    	
		c.close();
		db.close();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;  
	    // On Back, type 2 reopens CertificateActivity and type 1 reopens CertificateActivity2,
	    // both with the extras this screen received; then this screen finishes. Other types just
	    // finish.
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	    	if (SetupConfig.setupById.get(SetupConfig.setupList.get(brokerNum).brokerId).brokerType == 2) {
	    		Bundle bundle = new Bundle();
	    		bundle.putString("cp_id", certId);
	    		bundle.putString("password", password);
	    		bundle.putInt("broker_num", brokerNum);
	    		Intent intent = new Intent();
	    		intent.putExtras(bundle);
	    		intent.setClass(activity, com.quadetec.android.quadetec.ui.order_new.CertificateActivity.class);
	    		startActivityForResult(intent, 0);
	    		this.finish();
	    	}
	    	else if(SetupConfig.setupById.get(SetupConfig.setupList.get(brokerNum).brokerId).brokerType == 1){
	    		Bundle bundle = new Bundle();
	    		bundle.putString("cp_id", certId);
	    		bundle.putString("password", password);
	    		bundle.putInt("broker_num", brokerNum);
	    		Intent intent = new Intent();
	    		intent.putExtras(bundle);
	    		intent.setClass(activity, com.quadetec.android.quadetec.ui.order_new.CertificateActivity2.class);
	    		startActivityForResult(intent, 0);
	    		this.finish();
	    	}
	    	else
	    		this.finish();
			// The superclass still handles Back after finish has been requested.
			ret = super.onKeyDown(keyCode, event);  
	    }  
	    else
	    	ret = super.onKeyDown(keyCode, event);  
	    
		return ret;  
	}
    
    /**
     * Attached to deleteButton in onCreate.
     */
    private View.OnClickListener verifyListener = new VerifyPasswordClickListener(this);

	/**
	 * Called by VerifyPasswordClickListener after a load finds a row; OK goes to
	 * SaveCancelListener.
	 */
	final void showBackupConfirm() {
		new AlertDialog.Builder(this).setTitle(getString(ResourceIds2.confirm)).setMessage(getString(ResourceIds2.ca_backup_ask))
				.setPositiveButton(ResourceIds2.ok_btn, new SaveCancelListener(this))
				.setNegativeButton(ResourceIds2.cancal_btn, null).show();
	}

	/**
	 * Attached to modifyButton in onCreate.
	 */
	private View.OnClickListener backupListener = new BackupClickListener(this);

	protected void deleteCertificate() {
		// Opening and closing StockAccount.db creates the file if it is absent, before
		// AccountDatabaseHelper opens its writable database.
		openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null).close();
		SQLiteDatabase db = new AccountDatabaseHelper(this).getWritableDatabase();
		
		int brokerId = SetupConfig.setupList.get(brokerNum).brokerId;
		// The row is checked before and after the DELETE, so the toast shows whether the row is
		// gone. With no row, nothing is deleted.
		if (hasCertificate(db, certId, brokerId)) {
			db.execSQL("DELETE FROM bankCA WHERE cp_id = ? AND broker_id = ? ",
					new String[] {certId, String.valueOf(brokerId)});
			if (hasCertificate(db, certId, brokerId)) ToastHelper.showToast(activity, "刪除失敗");
			else ToastHelper.showToast(activity, "刪除成功");
		} else ToastHelper.showToast(activity, "無憑證資料");
		
		db.close();	
	}
	/**
	 * Attached to settingButton in onCreate.
	 */
	private View.OnClickListener settingListener = new SaveCertClickListener(this);
	
	/**
	 * Any query error counts as no row, and finally closes the cursor either way.
	 */
	private boolean hasCertificate(SQLiteDatabase db, String certId, int brokerId) {
		boolean result = false;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM bankCA WHERE cp_id = ? AND broker_id = ?", new String[]{certId, String.valueOf(brokerId)});
					
			if (c != null && c.moveToFirst()) result = true;
		} catch (Exception e) {
			Log.e("dataBase", "checkColumnExists1..." + e.getMessage());
			result = false;
		} finally {
			if(c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		
		return result;
	}
}
