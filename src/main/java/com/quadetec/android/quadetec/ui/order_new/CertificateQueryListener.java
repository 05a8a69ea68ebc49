/*
 * Confirms the query dialog: when a certificate key is loaded, it starts the progress dialog and
 * timeout, then sends the customer ID, key, broker ID and stored password to BankCaManager.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.BankCaManager;

class CertificateQueryListener implements DialogInterface.OnClickListener
{
	final CertificateActivity2 owner;
	CertificateQueryListener(CertificateActivity2 owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if (this.owner.caKey != null)
		{
			this.owner.queryActionType("QUERY");
			BankCaManager.sendBindRequest(this.owner.cpId, this.owner.caKey, this.owner.brokerId, this.owner.encryptedCaPassword, new CaReplyListener(owner,false));
		}
	}
}
