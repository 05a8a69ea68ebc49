/*
 * Builds the protobuf file descriptor for the pattern file once, when the class initializes, with
 * no dependencies. The callback stores the built descriptor. The block then takes the file's first
 * message type and prepares a field accessor table with the single accessor name Type.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public final class PatternProto {
    static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static final Descriptors.Descriptor fileDescriptor;
    static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    static {
        // The serialized FileDescriptorProto of the message and its enum, rebuilt from the message
        // code (field numbers, types and which fields isInitialized requires).
        String[] names = {"\012\015pattern.proto\022\007pattern\"6\012\017AnalysisRequest\022#\012\004type\030\001 \002(\0162\025.pattern.AnalysisType*\232\001\012\014AnalysisType\022\021\012\015divergence_us\020\000\022\021\012\015divergence_tw\020\001\022\021\012\015divergence_cn\020\002\022\021\012\015divergence_hk\020\003\022\016\012\012pattern_us\020\004\022\016\012\012pattern_tw\020\005\022\016\012\012pattern_cn\020\006\022\016\012\012pattern_hk\020\007B=\012-com.quadetec.android.quadetec.data.divergenceB\014PatternProto"};
        PatternDescriptorCallback names2 = new PatternDescriptorCallback();
        // Must come before the next line, which reads the descriptor that the callback stores
        // during this call.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(names, new Descriptors.FileDescriptor[0], names2);
        fileDescriptor = getDescriptor().getMessageTypes().get(0);
        // The name must match the Type getters and setters of the message class that binds this
        // table.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(fileDescriptor, new String[]{"Type"});
    }
}
