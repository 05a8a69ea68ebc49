/*
 * Receives the file descriptor that protobuf builds from DivergenceProto's serialized data and
 * stores it in DivergenceProto.descriptor. Returning null registers no extensions.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

class DivergenceDescriptorCallback implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        DivergenceProto.descriptor = root;
        return null;
    }
}
