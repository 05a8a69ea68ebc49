/*
 * Single-choice dialog listing the host fragment's subject names with its selectedIndex checked; a
 * pick or a cancel is handed to SubjectPickListener or SubjectCancelListener, each given this
 * dialog so they reach the same host.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

public class FutureSubjectDialog extends DialogFragment
{
  final FuturesQuoteFragment host;

  public FutureSubjectDialog(FuturesQuoteFragment fragment)
  {
    this.host = fragment;
  }

  /**
   * Returns a new dialog on the same host with the id stored under the "title" argument; this
   * instance is left as it was.
   */
  public FutureSubjectDialog withTitle(int title)
  {
    FutureSubjectDialog dialog = new FutureSubjectDialog(host);
    Bundle args = new Bundle();
    args.putInt("title", title);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    return new AlertDialogBuilder(getActivity()).setTitleCompat(ResourceIds2.future_subject).setSingleChoiceItems(this.host.subjectNames, this.host.selectedIndex, new SubjectPickListener(this)).setNegativeButton(ResourceIds2.cancal_btn, new SubjectCancelListener(this)).create();
  }
}
