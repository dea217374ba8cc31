/*
 * Wraps a Play Billing client so that purchase operations are queued and run once it is connected,
 * and turns the user's purchases into a restriction flag. Construction works out the first flag by
 * blocking on the restriction use case, builds the client and starts connecting. onSetupFinished
 * then queues queries for owned purchases and for the products on sale. Purchase results, whether
 * from a query or from the listener, go through handlePurchases, which saves the unlock token,
 * checks restriction again and emits the result to restrictionFlow.
 */
package app.billing

import android.app.Activity
import android.content.Context
import billing.BillingClientCallbacks
import billing.PurchasesResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import errors.BillingException
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.LogFacade
import usecase.CheckAppRestrictedUseCase
import usecase.UpdateUnlockAppPaymentIdUseCase

internal class BillingManager(
    context: Context,
    private val checkAppRestrictedUseCase: CheckAppRestrictedUseCase,
    private val updateUnlockAppPaymentIdUseCase: UpdateUnlockAppPaymentIdUseCase,
): BillingClientCallbacks, PurchasesResponseListener {

    private var billingReady = false
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Computed by a blocking call while the object is being built, and exposed read-only;
     * handlePurchases casts it back to MutableStateFlow to emit new values.
     */
    val restrictionFlow: StateFlow<Boolean> = MutableStateFlow(queryRestriction())

    val maxRetries = 3
    val maxAttempts = 3


    /**
     * Actions waiting for the client; flushPendingActions drains it.
     */
    private val pendingActions = LinkedList<PurchaseAction>()
    private var skuDetails = mutableListOf<ProductDetails>()

    private val billingClient: BillingClient
    /**
     * True while a startConnection call is outstanding; enqueueAction uses it with billingReady so
     * it does not start a second connection.
     */
    private var connecting: Boolean = false

    init {
        queryRestriction()
        LogFacade.debug("Billing initialization")
        @Suppress("WrongThread")
        billingClient = BillingClient
            .newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Set before startConnection so that any action queued during setup is not treated as
        // needing a reconnect.
        connecting = true
        billingClient.startConnection(this)
    }

    @Synchronized
    private fun flushPendingActions() {
        // The queue is copied and cleared under the lock, and the actions run later in a
        // coroutine, so any action added meanwhile waits for the next flush.
        val localCopy = ArrayList<PurchaseAction>(pendingActions)
        pendingActions.clear()

        coroutineScope.launch(Dispatchers.Default) {
            localCopy.forEach { action ->
                if (billingClient.isReady) {
                    action.execute(billingClient)
                } else {
                    LogFacade.info(BillingException("Billing client is not ready"))
                }
            }
        }

    }

    private fun handlePurchases(purchases: List<Purchase>?) {
        // Null when the list is null or empty, or when no purchase contains the unlock product.
        val unlockFeature = purchases?.firstOrNull { it.products.contains(UnlockFeature.UNLOCK_APP.productId) }
        val unlockedForTesting = this.isUnlockedForTesting()
        LogFacade.debug("Unlocker? $unlockFeature; unlocked for testing? $unlockedForTesting")

        if (unlockFeature != null && unlockFeature.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Only a completed purchase that has not been acknowledged yet gets an acknowledge
            // action queued; pending purchases are skipped.
            if (!unlockFeature.isAcknowledged) {
                val purchaseToken = unlockFeature.purchaseToken
                enqueueAction(PurchaseAction.AcknowledgePurchase(purchaseToken))
            }
        }

        coroutineScope.launch(Dispatchers.Default) {
            val restricted = withContext(Dispatchers.IO) {
                // The token is passed even when null, that is, when no unlock purchase was found.
                updateUnlockAppPaymentIdUseCase.invoke(unlockFeature?.purchaseToken)
                checkAppRestrictedUseCase.invoke()
            }
            val wasUnlocked = restricted || unlockedForTesting
            // isUnlockedForTesting returns false, so the emitted value equals restricted; for
            // example, restricted true gives true.
            val shouldUnlock = wasUnlocked || this@BillingManager.isUnlockedForTesting()
            (restrictionFlow as MutableStateFlow<Boolean>).emit(shouldUnlock)
        }
    }

    /**
     * runBlocking holds the calling thread, here the constructor's caller, until the use case
     * returns on the IO dispatcher.
     */
    private fun queryRestriction(): Boolean =  runBlocking {
        val restricted = withContext(Dispatchers.IO) {
            checkAppRestrictedUseCase.invoke()
        }
        restricted || this@BillingManager.isUnlockedForTesting()
    }

    private fun isUnlockedForTesting(): Boolean {
        return false
    }

    private fun enqueueAction(action: PurchaseAction) {
        pendingActions.add(action)

        // Reconnect when the client is neither ready nor connecting; otherwise run the queue.
        if (!billingReady && !connecting) {
            billingClient.startConnection(this)
        } else {
            flushPendingActions()
        }
    }

    override fun onPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>?) {
        LogFacade.debug("Purchase list changed: ${purchases?.size}")
        handlePurchases(purchases)
    }

    override fun onServiceDisconnected() {
        connecting = false
        billingReady = false
    }

    override fun onSetupFinished(result: BillingResult) {
        connecting = false
        // Any response code other than OK leaves the client not ready, so the next enqueueAction
        // starts a new connection.
        billingReady = result.responseCode == BillingClient.BillingResponseCode.OK
        LogFacade.debug("Billing initialized = $billingReady")
        if (billingReady) {

            LogFacade.debug("Querying user purchases")
            // billingReady is already true here, so each enqueue flushes the queue at once.
            enqueueAction(PurchaseAction.QueryInappPurchases {
                    _: BillingResult, purchases: MutableList<Purchase>? ->
                val purchaseCount = purchases?.size
                val listToString = purchases?.joinToString("; ") { it.products.joinToString(",") }
                LogFacade.debug("User has bought $purchaseCount items: $listToString")
                handlePurchases(purchases)
            })

            LogFacade.debug("Querying purchase items")
            enqueueAction(PurchaseAction.QueryUnlockProducts { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    LogFacade.debug("User can buy ${list.size} items")
                    // Clearing first replaces the cached product details instead of adding
                    // duplicates.
                    skuDetails.clear()
                    skuDetails.addAll(list)
                } else {
                    LogFacade.info("Can't get purchase items: ${billingResult.responseCode}")
                }
            })
        }

    }

    fun startPurchaseFlow(activity: Activity, item: UnlockFeature): Boolean {
        // Looks in the cache filled by QueryUnlockProducts, so this returns false until that query
        // has succeeded.
        val skuDetails = skuDetails.find { it.productId == item.productId }
        return if (skuDetails != null) {
            LogFacade.debug("Starting buying ${skuDetails.productId}")
            enqueueAction(PurchaseAction.LaunchBillingFlow(activity, skuDetails))
            true
        } else {
            LogFacade.info("Sku details not found, can't start buy intent")
            false
        }
    }

}
