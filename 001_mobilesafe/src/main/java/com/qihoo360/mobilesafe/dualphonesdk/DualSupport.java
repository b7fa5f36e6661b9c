package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;

import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.IDualModule;

/**
 * The module's answers to the host, from the module as DualMainEntry holds it.
 */
public class DualSupport {

	/**
	 * Calls, outgoing calls and messages carry a card only where the env has two cards.
	 */
	private static boolean hasTwoCards() {
		return DualMainEntry.getDualEnv().getCardCount() == 2;
	}

	/**
	 * Incoming calls name their card (getSimIdFromIntent, the call log's card column).
	 */
	public static boolean supportsIncallId() {
		return hasTwoCards();
	}

	/**
	 * Outgoing calls go out on a chosen card (phoneCall's slot extra).
	 */
	public static boolean supportsOutcallId() {
		return hasTwoCards();
	}

	/**
	 * An IP call is an outgoing call on a chosen card with the IP prefix in the number.
	 */
	public static boolean supportsIpCall() {
		return hasTwoCards();
	}

	/**
	 * Incoming messages name their card.
	 */
	public static boolean supportsInsmsId() {
		return hasTwoCards();
	}

	/**
	 * sendTextMessage sends one part, so a long text is divided first (getSmsFragmentText) and
	 * sent with sendMultipartTextMessage.
	 */
	public static boolean needSplitLongSms() {
		return true;
	}

	/**
	 * Both cards available.
	 */
	public static boolean bothCardsAvailable(Context context) {
		IDualModule module = DualMainEntry.getDualModule();
		return module.getDualPhone(context, 0).isAvailable() && module.getDualPhone(context, 1).isAvailable();
	}
}
