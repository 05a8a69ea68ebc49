/*
 * Singleton that owns the current AlertIds, the shared listener and two binary response parsers.
 * Building the instance registers PushAlertParser for RT code 21 and SecuritiesAlertParser for
 * Securities code 21. updateAlertIds sends an AlertQuerier that serialises the stored ids.
 */
package com.quadetec.android.quadetec.data.alert2;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.MessageType;

public class AlertManager
{
	/**
	 * Static, so setListener on the instance replaces the one listener both parsers call.
	 */
	static AlertListener listener;
	private final PushAlertParser pushParser;
	private final SecuritiesAlertParser securitiesParser;
	AlertIds alertIds;
	static final AlertManager instance = new AlertManager();

	public void setListener(AlertListener alertListener)
	{
		listener = alertListener;
	}

	public static AlertManager getInstance()
	{
		return instance;
	}

	private AlertManager()
	{
		this.alertIds = null;
		this.securitiesParser = new SecuritiesAlertParser(this);
		this.pushParser = new PushAlertParser(this);

		ResponseRegistry.registerHandler(MessageType.RT, 21, this.pushParser);
		ResponseRegistry.registerHandler(MessageType.Securities, 21, this.securitiesParser);
	}

	public void updateAlertIds(AlertIds ids)
	{
		// The query is sent even when the ids are unchanged. AlertQuerier reads alertIds only when
		// the packet is written and calls writeTo on it, so the field must be non-null by then.
		if (!DataUtils.objectsEqual(this.alertIds, ids))
			this.alertIds = ids;

		PacketSender.send(new AlertQuerier(this), null);

	}

	// Returns the 1-based positions of all set bits
	int[] bitsToIndexes(int[] bits)
	{
		// The first pass counts entries equal to exactly 1 to size the result, and the second
		// fills it, so {0,1,1,0,1} gives {2,3,5}.
		int i = 0;
		for (int j = 0; j < bits.length; j++)
		{
			if (bits[j] != 1)
				continue;
			i++;
		}
		int[] arrayOfInt = new int[i];
		int n = 0;
		for (int k = 0; k < bits.length; k++)
		{
			if (bits[k] != 1)
				continue;
			arrayOfInt[n] = (k + 1);
			n++;
		}
		return arrayOfInt;
	}
}
