// Stand-in for the ad SDK, which no registry here serves: there is no ad network here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/** Nothing to set up without an ad network. */
	public static void initialize(Context context, String applicationId) {
	}
}
