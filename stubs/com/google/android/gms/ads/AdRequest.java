// Stand-in for the ad network's AdRequest: there is no ad network here, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	/** The error code that every load gets here: the request went through, but no ad came back. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() { }

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
