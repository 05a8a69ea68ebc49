/*
 * Keeps text and numeric session settings in process-wide static fields. setTextParams replaces
 * all of them except period, which keeps whatever it held before (0 at start), and it sets
 * OrderDataWriter's order tag as a side effect.
 */
package com.quadetec.android.quadetec.data.order;

public class SessionTextParams {
	protected static String titleText = null;
	protected static String subtitleText = null;
	protected static String footerText = null;
	protected static int sampleCount = 0;
	protected static int beginDate = 0;
	protected static int endDate = 0;
	protected static int stepSize = 0;
	protected static int period = 0;
	protected static int offset = 0;

	// stores the text session parameters and the order tag; period is left unchanged
	public static void setTextParams(String titleText, String subtitleText, String footerText,
			int sampleCount, int beginDate, int endDate, int stepSize, int offset, String orderTag) {
		SessionTextParams.titleText = titleText;
		SessionTextParams.subtitleText = subtitleText;
		SessionTextParams.footerText = footerText;
		SessionTextParams.sampleCount = sampleCount;
		SessionTextParams.beginDate = beginDate;
		SessionTextParams.endDate = endDate;
		SessionTextParams.stepSize = stepSize;
		SessionTextParams.offset = offset;
		// SessionParams.setParams writes this same OrderDataWriter field, so whichever of the two
		// setters runs last decides the tag.
		OrderDataWriter.orderTag = orderTag;
	}
}
