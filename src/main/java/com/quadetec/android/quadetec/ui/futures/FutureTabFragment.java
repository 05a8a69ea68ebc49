package com.quadetec.android.quadetec.ui.futures;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Futures tab: switches its content between the quote list and the analysis page.
 */
public class FutureTabFragment extends Fragment {

	static final int TAB_QUOTE = 0;
	static final int TAB_ANALYSIS = 1;

	Context context;
	View view;
	int currentTab = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		view = inflater.inflate(LayoutIds.future_fragment_tab, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		view.findViewById(ViewIds.FutureTv1).setOnClickListener(new FutureTabClickListener(this, TAB_QUOTE));
		view.findViewById(ViewIds.FutureTv2).setOnClickListener(new FutureTabClickListener(this, TAB_ANALYSIS));
		showTab(TAB_QUOTE);
		view.post(new QuotationHelperRunnable(this));
	}

	/**
	 * Replaces the content with the page of the tab; the current tab is left as it is.
	 */
	final void showTab(int tab) {
		if (tab == currentTab) {
			return;
		}
		currentTab = tab;
		Fragment page = (tab == TAB_ANALYSIS) ? new FutureAnalysisFragment() : new FuturesQuoteFragment();
		// The pages look their views up on the activity, so the shown page's views go before the new page's are looked up.
		Fragment shown = getChildFragmentManager().findFragmentById(ViewIds.fragment_content);
		if (shown != null) getChildFragmentManager().beginTransaction().remove(shown).commitNow();
		getChildFragmentManager().beginTransaction().replace(ViewIds.fragment_content, page).commit();
	}
}
