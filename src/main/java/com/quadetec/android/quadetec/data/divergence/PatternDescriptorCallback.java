/*
 * Receives the file descriptor built from PatternProto's serialized data, stores it in
 * PatternProto.descriptor, and registers no extensions.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

class PatternDescriptorCallback implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        PatternProto.descriptor = root;
        return null;
    }
}
