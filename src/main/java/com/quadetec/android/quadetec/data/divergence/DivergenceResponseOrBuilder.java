package com.quadetec.android.quadetec.data.divergence;

import com.google.a.fj;

public interface DivergenceResponseOrBuilder extends fj {
}
