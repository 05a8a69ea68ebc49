package com.quadetec.android.quadetec.data.divergence;

import com.google.a.dm;
import com.google.a.dn;
import com.google.a.dv;

class DivergenceDescriptorCallback implements dn {
    @Override
    public dv a(dm root) {
        DivergenceProto.descriptor = root;
        return null;
    }
}
