/*
 * Read interface shared by DivergenceResponse and its builder; it adds nothing to
 * MessageOrBuilder.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.MessageOrBuilder;

public interface DivergenceResponseOrBuilder extends MessageOrBuilder {
}
