package com.quadetec.android.quadetec.data.divergence;

import com.google.a.db;
import com.google.a.dm;
import com.google.a.ej;

public final class PatternProto {
    static dm descriptor;

    public static dm getDescriptor() {
        return descriptor;
    }

    static final db fileDescriptor;
    static ej fieldAccessorTable;

    static {
        String[] names = {""};
        PatternDescriptorCallback names2 = new PatternDescriptorCallback();
        dm.a(names, new dm[0], names2);
        fileDescriptor = (db) getDescriptor().g().get(0);
        fieldAccessorTable = new ej(fileDescriptor, new String[]{"Type"});
    }
}
