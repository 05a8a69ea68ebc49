/*
 * Callback pair driven by RequestTask: buildUrl first, then onResponse with a stream or null.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.InputStream;
import java.util.List;

public interface RequestHandler
{
    String buildUrl(List parameters);

    void onResponse(InputStream stream, int responseState, String message);
}
