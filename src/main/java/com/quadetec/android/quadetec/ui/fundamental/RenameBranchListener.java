package com.quadetec.android.quadetec.ui.fundamental;

import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;

/**
 * Opens a dialog for renaming the chooser's current branch group. It builds a one-line EditText,
 * pre-filled with the current group title and limited to ten characters. It then shows that field
 * in an AlertDialog whose OK button hands the field to RenameConfirmListener, which validates and
 * saves the new name.
 */
class RenameBranchListener implements View.OnClickListener {
  final MultiBranchChoose branchChooser;

  RenameBranchListener(MultiBranchChoose chooser)
  {
    this.branchChooser = chooser;
  }

  @Override
  public void onClick(View v)
  {
    EditText editText = new EditText(branchChooser.activity);
    editText.setMaxEms(2);
    editText.setMaxLines(1);
    editText.setSingleLine(true);
    // On layouts whose smallest width is at least 600dp, the text size is taken from a dimension
    // resource; getDimension already returns pixels, hence COMPLEX_UNIT_PX.
    if (branchChooser.activity.getResources().getConfiguration().smallestScreenWidthDp >= 600)
      editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.branchChooser.activity.getResources().getDimension(DimenResourceIds.q98_edittext_text_size));
    // The length filter caps input at ten characters, which is separate from the two-em width set
    // above.
    editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
    editText.setText(this.branchChooser.groupTitleView.getText().toString());
    new AlertDialogBuilder(this.branchChooser.activity, StyleIds.BaseDialogTheme).setTitleCompat(this.branchChooser.getResources().getString(ResourceIds2.branch_change_group_name)).setMessageCompat(this.branchChooser.getResources().getString(ResourceIds2.branch_new_name)).setViewCompat(editText).setPositiveButton(this.branchChooser.getResources().getString(ResourceIds2.ok_btn), new RenameConfirmListener(this, editText)).show();
  }
}
