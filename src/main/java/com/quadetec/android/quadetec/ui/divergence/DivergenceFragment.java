/*
 * Hosts the divergence screen: a bull/bear mode button, an update-time label and a ListView backed
 * by DivergenceAdapter. Bull mode and the chart parameters (stock code, indicator, begin and end
 * date) live in static fields, so click listeners and the chart activity reach them without an
 * instance. onActivityCreated registers this fragment's listeners with DivergenceData. Its
 * data-loaded and url-changed events then arrive as messages 1 and 2 on the handler, which reloads
 * the list or starts a server fetch.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.divergence.DivergenceData;
import com.quadetec.android.quadetec.data.divergence.OnDataLoadedListener;
import com.quadetec.android.quadetec.data.divergence.OnUrlChangedListener;
import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorType2;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class DivergenceFragment extends Fragment {
	private static String stockCode;
	 public static boolean bullMode = true;
	private static String indicatorType=IndicatorType2.RSI.name();
	/**
	 * Default range; every icon click overwrites both dates with values taken from the selected
	 * result before a chart opens.
	 */
	private static String beginDate="10/31/2014";
	private static String endDate="12/08/2014";
	DivergenceAdapter adapter;
	MainButton bullButton;
	FontFitTextView timeText;
	ListView listView;
	/**
	 * Set in onActivityCreated; refresh and DataChangeListener check it for null, so no work is
	 * done before the fragment is attached.
	 */
	Activity attachedActivity;
	Activity activity=null;
	/**
	 * Created together with the fragment and handed to DivergenceData in onActivityCreated, so its
	 * callbacks reach this instance's handler.
	 */
	private 	OnDataLoadedListener dataListener = new DataChangeListener(this);
	private OnUrlChangedListener parseListener = new ParseRequestListener(this);
	/**
	 * Created during construction with no Looper argument, so its messages run on the thread that
	 * built the fragment.
	 */
	Handler handler = new DivergenceHandler(this);
	private View.OnClickListener clickListener = new BullToggleListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View root  ;

		// With no parent container no layout is inflated and null is returned; otherwise the
		// layout is inflated without attaching, because the fragment manager adds it.
		if(container==null){

			Log.e("DivergenceDebug", "NULL");
			root=null;
		}else{
			root = inflater.inflate(LayoutIds.divergences_listview, container, false);

		}



		return root ;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Captured first because the adapter, refresh and the data listener all depend on it.
		attachedActivity = getActivity();

		bullButton = (MainButton) getView().findViewById(ViewIds.bt_bull);
		timeText=(FontFitTextView) getView().findViewById(ViewIds.time_textView);
		
		bullButton.setOnClickListener(clickListener);

		listView = (ListView) getView().findViewById(ViewIds.divergence_ListView);
		// Same styling rule as BullToggleListener, so the button reflects the static bullMode left
		// by earlier toggles.
		if (bullMode) {
			bullButton.setBackground(getResources().getDrawable(DrawableRes.button_g));

			bullButton.setText(getResources().getString(ResourceIds2.divergence_bull_divergence));

		} else {
			bullButton.setBackground(getResources().getDrawable(DrawableRes.button_h));	
			bullButton.setText(getResources().getString(ResourceIds2.divergence_bear_divergence));
		}
		// From here on, loaded data and url changes from DivergenceData are routed through this
		// fragment's handler.
		DivergenceData.setDataListener(dataListener);
		DivergenceData.setUrlListener(parseListener);
		adapter=new DivergenceAdapter(attachedActivity);

		listView.setAdapter(adapter);
		// When logged out, the list is filled at once from whatever DivergenceData already holds;
		// when logged in, the list stays empty until a data-loaded event arrives.
		if(!Client.isLoggedIn()){
			refresh();			
		}
	}

	/**
	 * Posts message 1 rather than reloading directly, so the reload runs on the handler's thread;
	 * it does nothing until attachedActivity is set.
	 */
	public void refresh() {
		if(attachedActivity == null){
			return ;
		}
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
	public static void setIndicatorType(String indicatorType_) {
			indicatorType =indicatorType_;
	}

	public static String getIndicatorType() {
		return indicatorType ;
	}
	public static void setBeginDate(String beginDate_) {
		beginDate =beginDate_;
	}

	public static String getBeginDate() {
		return beginDate ;
	}
	public static void setEndDate(String endDate_) {
		endDate = endDate_;
	}

	public static String getEndDate() {
		return endDate;
	}

	public static void setStockCode(String stockCode_) {
		stockCode=stockCode_;
	}

	public static String getStockCode() {
		return stockCode ;
	}

	
	
}
