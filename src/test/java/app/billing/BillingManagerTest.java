/*
 * Checks, under Robolectric, that a purchase of the unlock product reported by the billing client
 * reaches BillingManager. The manager stores the purchase token through the payment-id use case
 * and publishes the unlocked state on its restriction flow. Each test clears the client's recorded
 * purchases, then builds a new AppUnlockStore and BillingManager over the application context.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.repository.AppUnlockStore;
import usecase.CheckAppRestrictedUseCase;
import usecase.UpdateUnlockAppPaymentIdUseCase;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingManagerTest {
    private Context context;
    private AppUnlockStore unlockStore;
    private BillingManager billing;

    @Before
    public void setUp() {
        // Cleared before the manager is built, so purchases left by an earlier test cannot unlock
        // it.
        BillingClient.clearPurchasesForTest();
        context = RuntimeEnvironment.getApplication();
        unlockStore = new AppUnlockStore(context);
        billing = new BillingManager(context, new CheckAppRestrictedUseCase(unlockStore), new UpdateUnlockAppPaymentIdUseCase(unlockStore));
    }

    @After
    public void tearDown() {
        // The stand-in's purchases are static: later test classes start unpaid again.
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void reportedUnlockPurchaseStoresItsTokenAndUnlocks() throws InterruptedException {
        BillingClient.reportPurchaseForTest(UnlockFeature.UNLOCK_APP.getProductId(), "token-1");
        long deadline = System.currentTimeMillis() + 5_000;
        // The purchase may reach the manager later, so this polls every 20 ms for up to 5 seconds;
        // true in the restriction flow means unlocked, as CheckAppRestrictedUseCase reports.
        while (!billing.getRestrictionFlow().getValue() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(billing.getRestrictionFlow().getValue());
        assertTrue(unlockStore.isAppUnlocked());
        // Reads the raw stored value: the token given to reportPurchaseForTest, kept under
        // appUnlockId in the PaymentsRepository preferences file.
        assertEquals("token-1", context.getSharedPreferences("PaymentsRepository", 0).getString("appUnlockId", null));
    }
}
