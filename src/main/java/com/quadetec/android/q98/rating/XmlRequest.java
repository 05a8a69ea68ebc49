package com.quadetec.android.q98.rating;

/**
 * A request that can be serialised as an XML body.
 */
public interface XmlRequest {

	/**
	 * Returns this request as an XML <code>String</code>.
	 * @return an XML String to send with the request.
	 */
	String toXml();
	
}
