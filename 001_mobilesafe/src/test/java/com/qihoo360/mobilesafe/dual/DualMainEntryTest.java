/*
 * Drives the module through DualMainEntry on Robolectric the way a host would, with a map-backed
 * IHostAppUtils that reports app version 5.1. It checks scheme resolution, the version-keyed
 * scheme cache, card lookup, lazy rebuilding, the network card, the update broadcast and the
 * yes/no answers. The module, adapter, card list and resolver answer are static, so each test
 * starts from resetProcessState, which clears them by reflection. Tests set each card's IMSI
 * through the extension telephony stub's static array.
 */
package com.qihoo360.mobilesafe.dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemProperties;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;

import com.mediatek.common.telephony.ITelephonyEx;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;
import com.qihoo360.mobilesafe.dualphonesdk.DeviceSimAdapter;
import com.qihoo360.mobilesafe.dualphonesdk.DualSimTelephony;
import com.qihoo360.mobilesafe.dualphonesdk.SchemeResolver;
import com.qihoo360.mobilesafe.telephonyfactory.DualModuleImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The module as a host starts and asks it: start, cache, cards, network card, update, answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DualMainEntryTest {
	/**
	 * The package name of DualSimTelephony, which SchemeResolver returns as the scheme.
	 */
	private static final String SCHEME = "com.qihoo360.mobilesafe.dualphonesdk";
	/**
	 * The host-store key under which a successful start writes the app version, an underscore and
	 * the scheme.
	 */
	private static final String KEY = "dual_init_pkg_key";

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Backs the host's string storage; an empty map means nothing is cached, so a start resolves
	 * the scheme itself.
	 */
	private final Map<String, String> store = new HashMap<String, String>();
	private final IHostAppUtils utils = new IHostAppUtils() {
		public String getString(Context c, String key) {
			return store.get(key);
		}

		public void setString(Context c, String key, String value) {
			store.put(key, value);
		}

		// This version is the prefix a cached value must carry to be reused.
		public String getAppVersion() {
			return "5.1";
		}
	};

	/**
	 * The module, the adapter, the cards and SchemeResolver's answer are kept per process, and so is a service
	 * that another test added.
	 */
	@Before
	public void resetProcessState() throws Exception {
		set(DualMainEntry.class, "dualModule", null);
		set(DeviceSimAdapter.class, "instance", null);
		set(DualSimTelephony.class, "phoneCards", new ArrayList<BaseDualPhone>());
		set(SchemeResolver.class, "scheme", null);
		set(SchemeResolver.class, "log", "");
		// Two empty IMSI slots, so neither card has an IMSI until a test sets one.
		ITelephonyEx.Stub.imsi = new String[2];
		ShadowServiceManager.setServiceAvailability("phoneEx", false);
	}

	/**
	 * Writes a private static field by reflection; the null receiver only works because every
	 * field set here is static.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * After the first call in a test, later calls return the same module, since init only builds
	 * one while dualModule is null.
	 */
	private IDualModule start() {
		return DualMainEntry.init(context, utils);
	}

	/** D1: on this model the probe reads the card through the extension path and passes. */
	@Test
	public void startResolvesBuildsProbesAndCaches() {
		// On this model the start is expected to return the package scheme, answer 1 to
		// commonInterface(1), count two cards and cache "5.1_" plus the scheme.
		ShadowBuild.setModel("Lenovo S898t+");
		IDualModule module = start();
		assertEquals(SCHEME, module.getDualSchemeId());
		assertEquals(1, module.commonInterface(1));
		assertEquals(2, DualMainEntry.getDualEnv().getCardCount());
		assertEquals("5.1_" + SCHEME, store.get(KEY));
		assertSame(module, start());

		// A module given a scheme name keeps that name through destoryMySelf and a later
		// init(context), and still answers 1 here.
		DualModuleImpl named = new DualModuleImpl();
		named.init(context, "a.b");
		named.destoryMySelf();
		named.init(context);
		assertEquals("a.b", named.getDualSchemeId());
		assertEquals(1, named.commonInterface(1));
	}

	/** Here the Gemini probe throws, so the start falls back to "00" and caches nothing. */
	@Test
	public void failedProbeFallsBackWithoutCache() {
		IDualModule module = start();
		assertEquals("00", module.getDualSchemeId());
		assertEquals(0, module.commonInterface(1));
		// The fallback still has two cards, and the empty store shows that the fallback id is
		// never cached.
		assertEquals(2, module.getDualTelephony().getPhoneCardsList().size());
		assertTrue(store.isEmpty());
	}

	/** D2 */
	@Test
	public void cachedSchemeIsKeptForTheSameAppVersionOnly() {
		ShadowBuild.setModel("Lenovo S898t+");
		// The prefix matches app version 5.1, so the cached scheme is used as is and no resolution
		// runs, which leaves the resolver log empty.
		store.put(KEY, "5.1_my_scheme");
		assertEquals("my_scheme", start().getDualSchemeId());
		assertEquals("", SchemeResolver.getLog());

		// A 5.0 prefix no longer matches, so a fresh module resolves again and overwrites the
		// entry with version 5.1 and the current scheme.
		store.put(KEY, "5.0_my_scheme");
		DualModuleImpl module = new DualModuleImpl();
		module.initForCache(context);
		assertEquals(SCHEME, module.getDualSchemeId());
		assertEquals("5.1_" + SCHEME, store.get(KEY));
	}

	/** D3 */
	@Test
	public void cardRangeAndLazyRebuild() {
		// getDualPhone hands back the list's own objects: index 1 gives card 1, and -1, 2 and 3
		// each resolve to card 0.
		IDualModule module = start();
		List<BaseDualPhone> cards = module.getDualTelephony().getPhoneCardsList();
		assertSame(cards.get(1), module.getDualPhone(context, 1));
		for (int id : new int[] { -1, 2, 3 }) {
			assertSame(cards.get(0), module.getDualPhone(context, id));
		}

		// After each destoryMySelf the next getter builds a new telephony, so listeners and the
		// env still answer.
		BaseDualTelephony old = module.getDualTelephony();
		module.destoryMySelf();
		assertNotSame(old, module.getDualTelephony());
		module.destoryMySelf();
		assertTrue(module.getAllDualPhoneStateListeners().isEmpty());
		module.destoryMySelf();
		assertEquals(2, module.getDualEnv().getCardCount());

		// A module that was never initialised answers null to both getters, so the lazy rebuild
		// only follows an init.
		assertNull(new DualModuleImpl().getDualTelephony());
		assertNull(new DualModuleImpl().getDualEnv());
	}

	/** D4 and isDualPhoneNeed on a model whose IMSI and SIM state can be read here. */
	@Test
	public void networkCardAndDualNeedFollowAvailableCards() {
		// Both SIM states are READY, so the IMSIs decide. With no IMSI the network card is 0, and
		// dual use is not needed.
		ShadowBuild.setModel("Lenovo S898t+");
		SystemProperties.set("gsm.sim.state", "READY");
		SystemProperties.set("gsm.sim.state.2", "READY");
		IDualModule module = start();
		assertEquals(0, module.getNowNetWorkCard(context));
		assertFalse(module.isDualPhoneNeed(context));

		// Only card 1 has an IMSI now, so it is the network card; one card is still not enough for
		// dual use.
		ITelephonyEx.Stub.imsi[1] = "460011234567890";
		assertEquals(1, module.getNowNetWorkCard(context));
		assertFalse(module.isDualPhoneNeed(context));

		// With both IMSIs dual use is needed, until card 1's SIM state turns ABSENT.
		ITelephonyEx.Stub.imsi[0] = "460001234567890";
		assertTrue(module.isDualPhoneNeed(context));
		SystemProperties.set("gsm.sim.state.2", "ABSENT");
		assertFalse(module.isDualPhoneNeed(context));
	}

	/** D6 */
	@Test
	public void forceUpdateRebuildsMovesListenersAndBroadcasts() {
		// A no-op listener on the old telephony shows whether the update carries listeners over to
		// the new one.
		IDualModule module = start();
		DualPhoneStateListener listener = (state, number, card) -> {
		};
		BaseDualTelephony old = module.getDualTelephony();
		old.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		final List<Intent> updates = new ArrayList<Intent>();
		// Catches the module's update announcement on the local broadcast manager so the test can
		// count it.
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				updates.add(intent);
			}
		}, new IntentFilter(DualModuleImpl.ACTION_DUAL_MODULE_UPDATE));

		assertTrue(module.forceUpdateDualModuleConfig(context));
		// The local broadcast is delivered on the main looper, so it is idled before the count is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SCHEME, module.getDualSchemeId());
		assertNotSame(old, module.getDualTelephony());
		// The listener has left the old telephony and sits on the new one, and exactly one
		// announcement arrived.
		assertTrue(old.getAllPhoneStateListeners().isEmpty());
		assertEquals(Arrays.asList(listener), module.getAllDualPhoneStateListeners());
		assertEquals(1, updates.size());
	}

	/** A failed build keeps the old telephony, but the scheme id has already changed. */
	@Test
	public void failedUpdateKeepsTheOldTelephony() {
		IDualModule module = start();
		BaseDualTelephony old = module.getDualTelephony();
		// A wrapper with no base context, on which the rebuild is expected to fail, returning
		// false and leaving the old telephony in place.
		assertFalse(module.forceUpdateDualModuleConfig(new ContextWrapper(null)));
		assertSame(old, module.getDualTelephony());
		assertEquals(SCHEME, module.getDualSchemeId());
	}

	/** D12 */
	@Test
	public void answersToTheHost() {
		IDualModule module = start();
		// Each card-aware answer is true on the default model.
		assertTrue(module.sptIncallId());
		assertTrue(module.sptOutcallId());
		assertTrue(module.isSupportIPCall());
		assertTrue(module.sptInsmsId());
		assertTrue(module.needSplitLongSMS());
		assertEquals(2, module.getDualVersion());
		assertTrue(module.getArriveAtLog().endsWith("scheme=" + SCHEME));
		// commonInterface(2) answers false on the default model, and type 3 gives null.
		assertEquals(false, module.commonInterface(2));
		assertNull(module.commonInterface(3));
		assertFalse(((DualSimTelephony) module.getDualTelephony()).doIpcallWithSdk14());

		// The model is given in lower case, and the true answer shows that the match ignores case.
		ShadowBuild.setModel("hm 1sw");
		assertEquals(true, module.commonInterface(2));
		// doIpcallWithSdk14, false on the default model, turns true on this one.
		ShadowBuild.setModel("K-Touch W619");
		assertTrue(((DualSimTelephony) module.getDualTelephony()).doIpcallWithSdk14());
	}
}
