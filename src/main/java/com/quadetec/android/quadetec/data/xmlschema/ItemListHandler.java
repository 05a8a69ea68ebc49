package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.util.Collections;
import java.util.List;

class ItemListHandler implements ResponseHandler {
	final WizardStore outer;
	OnLoadListener callback;
	List items;
	
	ItemListHandler(WizardStore outer) {
		this.outer = outer;
	}
	
	@Override public void handle(FrameInfo f) {
		DecimalReader reader = new DecimalReader(f.payload, f.firstIndex * Byte.SIZE);
		// total is the server's overall count, and size is the number of entries in this part.
		int total = reader.readBits(16);
		int size = reader.readBits(Byte.SIZE);
		
		// Read all SignalEntry instances and add to result list
		WizardStore.startKpiRead();
		// items must be non-null here, which load() ensures; a reply that arrives after reset()
		// would throw.
		for (int i = 0; i < size; ++i)
			items.add(new SignalEntry(reader));
		WizardStore.endKpiRead();
		
		// Publish the result and call onComplete() after the last part
		if (f.step == 0) {
			outer.items = Collections.unmodifiableList(items);
			items = null;	// Download finished
			if (callback != null)
				callback.onComplete(total);
		}
	}
}
