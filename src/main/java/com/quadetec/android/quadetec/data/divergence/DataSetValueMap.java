package com.quadetec.android.quadetec.data.divergence;

import com.google.a.eu;

class DataSetValueMap implements eu {
}
