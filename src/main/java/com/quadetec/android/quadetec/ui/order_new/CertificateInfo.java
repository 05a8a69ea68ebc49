/*
 * Holds one database row, either a branch code or a certificate serial with its validity times.
 */
package com.quadetec.android.quadetec.ui.order_new;

public class CertificateInfo {
	final CertificateActivity owner;
	 public CertificateInfo(CertificateActivity o) {
		 this.owner = o;
	 }
	public String branchCode;
	public String serialNo;
	public String timeBegin;
	public String timeEnd;
}
