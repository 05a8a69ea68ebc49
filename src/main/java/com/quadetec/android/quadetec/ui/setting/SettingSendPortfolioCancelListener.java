/*
 * Cancel-side handler of the cloud-upload prompt. The empty body means choosing it starts no
 * upload.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingSendPortfolioCancelListener implements DialogInterface.OnClickListener {

	final SettingSendPortfolioClickListener parent;

	SettingSendPortfolioCancelListener(SettingSendPortfolioClickListener settingSendPortfolioClickListener) {
		this.parent = settingSendPortfolioClickListener ;
	}

	@Override
	public void onClick(DialogInterface dialog, final int button) {

	}

}
