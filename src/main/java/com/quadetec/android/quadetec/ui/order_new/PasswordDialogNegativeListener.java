/*
 * Cancel handler for the certificate password dialog; its empty body means the dialog just closes
 * and no download starts.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class PasswordDialogNegativeListener implements DialogInterface.OnClickListener { final CertificateActivity owner;
 	 PasswordDialogNegativeListener(CertificateActivity o) {
		 this.owner = o;
	 }
	 @Override
	 public void onClick(DialogInterface dialog, int which) { }
 }
