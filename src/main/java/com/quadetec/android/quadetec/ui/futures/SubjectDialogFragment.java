package com.quadetec.android.quadetec.ui.futures;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows the fragment's subjectNames as a single-choice list, with the current static selectedIndex
 * checked and a cancel button. A pick goes to SubjectChoiceListener, which changes the parent
 * fragment's selection.
 */
public class SubjectDialogFragment extends DialogFragment {
	final FutureAnalysisFragment fragment;

	public SubjectDialogFragment(FutureAnalysisFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Builds a new instance instead of changing this one; the title goes in the "title" argument,
	 * and the caller must show the returned object.
	 */
	public SubjectDialogFragment withTitle(int title) {
		SubjectDialogFragment fragment = new SubjectDialogFragment(this.fragment);
		Bundle args = new Bundle();
		args.putInt("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog title comes from a resource id, and the names are copied into a String array
		// at creation, so later changes to subjectNames do not appear in an open dialog.
		return new AlertDialogBuilder(getActivity()).setTitleCompat(
				ResourceIds2.future_subject).setSingleChoiceItems(
				(CharSequence[]) fragment.subjectNames
						.toArray(new String[fragment.subjectNames.size()]),
				FutureAnalysisFragment.selectedIndex,
				new SubjectChoiceListener(this)).setNegativeButton(
				ResourceIds2.cancal_btn,
				new CancelClickListener(this)).create();
	}
}
