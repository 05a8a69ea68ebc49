/*
 * Common view shared by AnalysisRequest and its builder, adding nothing to MessageOrBuilder.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.MessageOrBuilder;

public abstract interface AnalysisRequestOrBuilder extends MessageOrBuilder
{
}
