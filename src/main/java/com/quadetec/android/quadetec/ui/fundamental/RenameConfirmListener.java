/*
 * Saves a new group name when the rename dialog's OK button is pressed. It rewrites the stored
 * "index:name" indicators in preferences, updates the chooser's title, and closes the dialog.
 * Empty input only shows an alert toast.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.TreeSet;

class RenameConfirmListener
  implements DialogInterface.OnClickListener
{
  private final EditText nameInput;
  final RenameBranchListener renameListener;

  RenameConfirmListener(RenameBranchListener listener, EditText nameInput)
  {
    this.renameListener = listener;
    this.nameInput = nameInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (!this.nameInput.getText().toString().equals(""))
    {
      // Rebuild the stored "index:name" entries, replacing the name of the current group
      TreeSet indicators = new TreeSet();
      // For each index i from 0 to length-1, the first stored entry starting with "i:" is kept, or
      // replaced by "chooseMode:newName" when i is chooseMode. Example: {"0:A","1:B"} with
      // chooseMode 1 and input "C" gives {"0:A","1:C"}. Indexes with no entry are skipped, so the
      // new name is written only if the current group already had an entry.
      for (int i = 0; i < this.renameListener.branchChooser.storedArray.length; i++)
        for (int j = 0; ; j++)
          if (j >= this.renameListener.branchChooser.storedArray.length)
            break;
          else if (this.renameListener.branchChooser.storedArray[j].toString().startsWith(i + ":"))
          {
            if (i != this.renameListener.branchChooser.chooseMode)
              indicators.add(this.renameListener.branchChooser.storedArray[j].toString());
            else
              indicators.add(this.renameListener.branchChooser.chooseMode + ":" + this.nameInput.getText().toString());
            break;
          }
      // The TreeSet orders entries as strings and drops duplicates before they are written to
      // preferences.
      AppPreferences.getInstance(this.renameListener.branchChooser.activity).setBranchIndicators(indicators);
      this.renameListener.branchChooser.showGroupTitle(this.nameInput.getText().toString());
      dialog.cancel();
    }
    else
    {
      ToastHelper.showToast(this.renameListener.branchChooser.activity, this.renameListener.branchChooser.getResources().getString(ResourceIds2.branch_alert));
    }
  }
}
