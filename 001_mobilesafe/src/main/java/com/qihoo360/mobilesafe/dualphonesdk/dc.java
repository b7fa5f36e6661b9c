package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;

/**
 * Builds the scheme of an id: its env (c) and its telephony (b). The project holds one scheme,
 * DualSimTelephony, so it is built for every id, the fallback "00" and "18" included.
 */
public class dc {

	private final String schemeId;

	private final DualSimTelephony telephony;

	private final BaseDualEnv env;

	public dc(Context context, String schemeId) {
		this.schemeId = schemeId;
		telephony = new DualSimTelephony(context);
		// The card count is the number of the telephony's cards.
		env = new BaseDualEnv() {
			@Override
			public int getCardCount() {
				return telephony.getPhoneCardsList().size();
			}
		};
	}

	public BaseDualTelephony b() {
		return telephony;
	}

	public BaseDualEnv c() {
		return env;
	}
}
