package com.quadetec.android.quadetec.data.format;

import java.io.InputStream;

/**
 * An HTTP request posted by HttpPostTask on its own thread; a 200 reply reaches onLoaded. The
 * time-stamp and cache helpers come from HttpRequestBase.
 */
public abstract class HttpResponseHandler extends HttpRequestBase {

	/** Posts body (may be empty) to url. */
	@Override
	protected void execute(String body, String url) {
		requestBody = body == null ? "" : body;
		new Thread(new HttpPostTask(this, url)).start();
	}

	void handleResponse(InputStream input) {
		onLoaded(input);
	}

	protected abstract void onLoaded(InputStream input);

	@Override
	protected void onUpdate(InputStream input) {
		onLoaded(input);
	}

	@Override
	protected void onLatest(InputStream input) {
	}

	@Override
	protected void onNoData(InputStream input) {
	}

	@Override
	protected void onError(InputStream input) {
	}
}
