package com.quadetec.android.quadetec.data.divergence;

import com.google.a.db;
import com.google.a.dm;
import com.google.a.ej;

public final class DivergenceProto {
    static dm descriptor;

    public static dm getDescriptor() {
        return descriptor;
    }

    static final db fileDescriptor;
    static ej fieldAccessorTable;

    static {
        String[] names = {""};
        DivergenceDescriptorCallback names2 = new DivergenceDescriptorCallback();
        dm.a(names, new dm[0], names2);
        fileDescriptor = (db) getDescriptor().g().get(0);
        fieldAccessorTable = new ej(fileDescriptor, new String[]{"Type", "Location", "Key"});
    }
}
