/*
 * Builds the protobuf file descriptor for DivergenceResponse and DataSet once, when the class
 * initializes, and exposes it to both for reflection. The static block parses the embedded
 * descriptor data with no dependencies and lets the callback store the result. It then takes the
 * first message type and prepares a field accessor table, which DivergenceResponse and its builder
 * bind on first use.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public final class DivergenceProto {
    static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Descriptor of the file's first message type. It can only be read after the callback has set
     * descriptor.
     */
    static final Descriptors.Descriptor fileDescriptor;
    static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    static {
        // The serialized FileDescriptorProto of the message and its enum, rebuilt from the message
        // code (field numbers, types and which fields isInitialized requires).
        String[] names = {"\012\020divergence.proto\022\012divergence\"V\012\022DivergenceResponse\022!\012\004type\030\001 \002(\0162\023.divergence.DataSet\022\020\012\010location\030\002 \002(\011\022\013\012\003key\030\003 \001(\014*\225\001\012\007DataSet\022\021\012\015divergence_us\020\000\022\021\012\015divergence_tw\020\001\022\021\012\015divergence_cn\020\002\022\021\012\015divergence_hk\020\003\022\016\012\012pattern_us\020\004\022\016\012\012pattern_tw\020\005\022\016\012\012pattern_cn\020\006\022\016\012\012pattern_hk\020\007B@\012-com.quadetec.android.quadetec.data.divergenceB\017DivergenceProto"};
        DivergenceDescriptorCallback names2 = new DivergenceDescriptorCallback();
        // The callback runs inside this call, so descriptor is set before the next line reads it.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(names, new Descriptors.FileDescriptor[0], names2);
        fileDescriptor = getDescriptor().getMessageTypes().get(0);
        // The names match, in field order, the Type, Location and Key getters and setters that
        // protobuf looks up by reflection on the message and its builder.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(fileDescriptor, new String[]{"Type", "Location", "Key"});
    }
}
