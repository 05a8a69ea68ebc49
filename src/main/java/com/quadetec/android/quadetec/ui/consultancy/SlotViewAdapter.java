/*
 * Supplies WheelView with ten reel faces whose image depends on the index's parity, reusing an
 * offered ImageView when it can.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadetec.android.resources.DrawableRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The ten faces of a slot-machine reel, red and green in turn.
 */
class SlotViewAdapter implements WheelViewAdapter {
	private static final int ITEM_COUNT = 10;
	final SlotMachineActivity owner;
	private final Context context;
	private final List observers = new ArrayList();

	SlotViewAdapter(SlotMachineActivity owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return ITEM_COUNT;
	}

	@Override
	public View getItemView(int index, View view, ViewGroup parent) {
		// A reused view is given its image again, so it never keeps the face of the index it
		// showed before.
		ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(context);
		// Even indices are red and odd ones green: index 4 is red, index 7 green.
		image.setImageResource(index % 2 == 0 ? DrawableRes.slot_machine_red : DrawableRes.slot_machine_green);
		return image;
	}

	@Override
	public View getEmptyItemView(View view, ViewGroup parent) {
		// An empty slot takes the free view as it is, or a bare ImageView when none is offered.
		return view != null ? view : new ImageView(context);
	}

	@Override
	public void registerObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
