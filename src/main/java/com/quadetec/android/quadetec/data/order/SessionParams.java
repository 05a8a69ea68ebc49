/*
 * Holds one set of session parameters in process-wide static fields. setParams overwrites all nine
 * at once, and it also writes the order tag into OrderDataWriter, so the most recent call decides
 * every value and nothing is kept per session.
 */
package com.quadetec.android.quadetec.data.order;

public class SessionParams {
	protected static int sampleCount = 0;
	protected static int beginDate = 0;
	protected static int endDate = 0;
	protected static String label = null;
	protected static int lowBound = 0;
	protected static int highBound = 0;
	protected static int stepSize = 0;
	protected static int period = 0;
	protected static int offset = 0;

	// stores the session parameters and the order tag in static fields
	public static void setParams(int sampleCount, int beginDate, int endDate,
			String label, int lowBound, int highBound, int stepSize,
			int period, int offset, String orderTag) {
		SessionParams.sampleCount = sampleCount;
		SessionParams.beginDate = beginDate;
		SessionParams.endDate = endDate;
		SessionParams.label = label;
		SessionParams.lowBound = lowBound;
		SessionParams.highBound = highBound;
		SessionParams.stepSize = stepSize;
		SessionParams.period = period;
		SessionParams.offset = offset;
		// The tag goes into OrderDataWriter's own static field rather than this class, so calling
		// setParams also changes what that class reads.
		OrderDataWriter.orderTag = orderTag;
	}
}
