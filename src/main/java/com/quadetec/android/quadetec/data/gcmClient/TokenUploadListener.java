/*
 * Declares no methods; PushTokenUploader stores one in its public listener field.
 */
package com.quadetec.android.quadetec.data.gcmClient;

public interface TokenUploadListener {

}
