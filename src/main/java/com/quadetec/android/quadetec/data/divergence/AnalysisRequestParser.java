/*
 * Supplies the protobuf parser for AnalysisRequest. AbstractParser's parse entry points delegate
 * each read to parsePartialFrom, which builds the message through its stream-reading constructor.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * AnalysisRequest.PARSER: reads one message through the parsing constructor.
 */
class AnalysisRequestParser extends AbstractParser<AnalysisRequest> {
    @Override
    public AnalysisRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Required fields are not checked here; AbstractParser's parseFrom methods check them
        // after this returns.
        return new AnalysisRequest(input, extensionRegistry);
    }
}
