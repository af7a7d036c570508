/* Stand-in for the Facebook Android SDK: an error answered by the Graph API. */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}

}
