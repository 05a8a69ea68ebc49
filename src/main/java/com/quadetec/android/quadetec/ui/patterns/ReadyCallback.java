/*
 * Passed to the session check on resume. On refresh, if the client is logged in, it creates the
 * GCM registrar once, checks its registration status and starts a pattern load; when logged out it
 * does nothing.
 */
package com.quadetec.android.quadetec.ui.patterns;

import com.quadetec.android.quadetec.RefreshListener;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.gcmClient.GcmRegistrar;
import com.quadetec.android.quadetec.data.pattern.PatternLoader_Parser;

class ReadyCallback implements RefreshListener {
	
	final PatternHomeActivity owner;
	ReadyCallback(PatternHomeActivity owner) {
		this.owner = owner;
	}
	
	public void onRefresh() {

		if (Client.isLoggedIn()) {
			
			if (owner.gcmRegistrar == null) {
				owner.gcmRegistrar = new GcmRegistrar(owner.activity);
			}
			
			owner.gcmRegistrar.getRegistrationStatus();
			
			// load patterns
			PatternLoader_Parser.loadPatterns(owner.activity);
		}
	}

}
