/*
 * Hosts the three calendar lists and the buttons that switch between them. onCreate starts one
 * EmergencyCalendarLoader, handing it CalendarHandler, and creates the three list fragments around
 * that same loader. CalendarClickListener routes button taps to the click methods, which mark the
 * chosen button and put its fragment into switch_layout. onStart queues the register list to show
 * first, and onResume tags the buttons and queues OnlineHelperRunnable.
 */
package com.quadetec.android.q98.ui.otc;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.calendar.EmergencyCalendarLoader;

/**
 * Emerging OTC calendar screen. Switches between the register, approve and
 * reject lists.
 */
public class EmergingOtcCalendarFragment extends Fragment {

	private EmergencyCalendarLoader dataSource;

	private FragmentManager childFragmentManager;
	private FragmentTransaction transaction;

	Button registerButton;
	private Button approveButton;
	private Button rejectButton;

	private View.OnClickListener clickListener = new CalendarClickListener(this);

	RegisterFragment registerFragment;
	ApproveFragment approveFragment;
	RejectFragment rejectFragment;

	/**
	 * Handed to the loader in onCreate; CalendarHandler then refreshes the visible list whenever
	 * the handler gets a message.
	 */
	private Handler handler = new CalendarHandler(this);

	/**
	 * Required default constructor.
	 */
	public EmergingOtcCalendarFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The loader is created first because each list fragment takes it in its constructor.
		dataSource = new EmergencyCalendarLoader(getActivity(), handler);
		dataSource.loadCalendar();

		registerFragment = new RegisterFragment(dataSource);
		approveFragment = new ApproveFragment(dataSource);
		rejectFragment = new RejectFragment(dataSource);

		// Comes from getFragmentManager, so lists are placed through the manager holding this
		// fragment. The click methods do nothing while it is null.
		childFragmentManager = getFragmentManager();
		
		dataSource.shouldSkipUi();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(LayoutIds.q98_layout_otc_calendar, container, false);

		registerButton = (Button) view.findViewById(ViewIds.register_btn);
		approveButton = (Button) view.findViewById(ViewIds.app_approve_btn);
		rejectButton = (Button) view.findViewById(ViewIds.app_reject_btn);

		registerButton.setOnClickListener(clickListener);
		approveButton.setOnClickListener(clickListener);
		rejectButton.setOnClickListener(clickListener);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		initButtons();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The register list is shown first, once this fragment's view is in the activity (the
		// lists go into switch_layout through the activity's fragment manager, after it is done
		// moving this fragment).
		getView().post(new Runnable() {
			@Override
			public void run() {
				clickRegisterButtin();
			}
		});
	}

	public void clickRegisterButtin() {
		if (childFragmentManager != null) {
			// A tap on the list already shown returns early, leaving buttons and fragments
			// unchanged.
			if (registerFragment.isVisible()) {
				return;
			}

			// All three buttons are deselected before one is selected, so only one appears
			// selected at a time.
			resetButtons();
			registerButton.setSelected(true);
			showFragment(registerFragment);
		}
	}

	public void clickApproveButtin() {
		if (childFragmentManager != null) {
			if (approveFragment.isVisible()) {
				return;
			}

			resetButtons();
			approveButton.setSelected(true);
			showFragment(approveFragment);
		}
	}

	public void clickRejectButtin() {
		if (childFragmentManager != null) {
			if (rejectFragment.isVisible()) {
				return;
			}

			resetButtons();
			rejectButton.setSelected(true);
			showFragment(rejectFragment);
		}
	}

	/**
	 * replace swaps out whatever list is in switch_layout, and executePendingTransactions runs it
	 * at once, so the new list is in place before this returns.
	 */
	private void showFragment(Fragment fragment) {
		transaction = childFragmentManager.beginTransaction();
		transaction.replace(ViewIds.switch_layout, fragment);
		transaction.commit();
		childFragmentManager.executePendingTransactions();
	}

	private void resetButtons() {
		registerButton.setSelected(false);
		approveButton.setSelected(false);
		rejectButton.setSelected(false);
	}

	private void initButtons() {
		registerButton.setTag("register");
		approveButton.setTag("approve");
		rejectButton.setTag("reject");

		// post runs the helper after the current UI work, once the button is in a view tree.
		registerButton.post(new OnlineHelperRunnable(this));
	}

}
