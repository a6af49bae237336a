// Stand-in for the ad service (outside code, not rebuilt here): it shows no ad and writes one
// log line, so a run can see that an ad was asked for.
package com.base.messenger;

import android.content.Context;
import android.util.Log;

public class BaseMsg {
	final Context context;

	public BaseMsg(Context context) {
		this.context = context;
	}

	public void showAdsGame() {
		Log.i("BaseMsg", "showAdsGame: no ad in this build");
	}
}
