package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;

/**
 * Builds the scheme of an id: its env and its telephony. The project holds one scheme,
 * DualSimTelephony, so it is built for every id, the fallback "00" and "18" included.
 */
public class SchemeFactory {

	private final DualSimTelephony telephony;

	private final BaseDualEnv env;

	public SchemeFactory(Context context, String schemeId) {
		telephony = new DualSimTelephony(context);
		// The card count is the number of the telephony's cards.
		env = new BaseDualEnv() {
			@Override
			public int getCardCount() {
				return telephony.getPhoneCardsList().size();
			}
		};
	}

	public BaseDualTelephony getTelephony() {
		return telephony;
	}

	public BaseDualEnv getEnv() {
		return env;
	}
}
