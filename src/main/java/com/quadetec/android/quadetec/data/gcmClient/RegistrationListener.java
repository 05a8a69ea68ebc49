/*
 * Declares no methods; GcmRegistrar keeps an instance through setListener.
 */
package com.quadetec.android.quadetec.data.gcmClient;

public interface RegistrationListener {

}
