/*
 * Implements CaMarker for the certificate activity while holding only a reference to it; it adds
 * no behaviour.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.CaMarker;

class EmptyCertificateEventListener implements CaMarker {
    final CertificateActivity2 owner;

    EmptyCertificateEventListener(CertificateActivity2 owner) {
        this.owner = owner;
    }
}
