/*
 * Click handler that opens the rename dialog of the owning BackTestingEditerActivity.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class EditorButtonListener  implements View.OnClickListener{

		final BackTestingEditerActivity owner;
		EditorButtonListener(BackTestingEditerActivity o){
			owner= o;
		}
		@Override
		public void onClick(View v) {
			owner.showRenameDialog();
		}

	}
