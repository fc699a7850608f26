/*
 * Wraps the Play Billing client to load product details, validate and acknowledge purchases, and
 * publish both as flows. Construction runs the retry runnable, which connects the client and then
 * calls onClientReady repeatedly, each call loading one missing SkuDetails list, until all are
 * filled and the product state and purchases are published. Billing callbacks are re-posted to a
 * main-looper Handler before they touch state. Each failure code maps to a soft retry after a
 * delay, a full retry that rebuilds the client, or just a report. Purchase results from the
 * billing flow arrive through the client listener and are emitted on clientStateFlow.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.util2.ResultCallback
import app.util2.ScopeProvider
import billing2.ProductOffers
import billing2.Product
import billing2.Purchase2
import billing2.PurchaseResult
import billing2.SKUs
import billing2.StoreSKUs
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** This class encapsulates item purchasing functionality. */
public class GoogleBillingDataSource private constructor(
    private val context: Context,
    private val publicKey: PublicKeyProvider,
    private val crashLogger: ResultCallback,
    private val productCatalog: StoreSKUs,
    scope: ScopeProvider,
) : CoroutineScope {

    /**
     * Creates [GoogleBillingDataSource] instances for a given set of SKUs.
     */
    public class Factory(
        private val context: Context,
        private val publicKey: PublicKeyProvider,
        private val crashLogger: ResultCallback,
        private val scope: ScopeProvider,
    ) {
        /**
         * The constructor is private, so this is the only way to get an instance, and each call
         * starts its own connection from the init block.
         */
        public fun create(
            skus: StoreSKUs
        ): GoogleBillingDataSource = GoogleBillingDataSource(
            context = context,
            publicKey = publicKey,
            crashLogger = crashLogger,
            productCatalog = skus,
            scope = scope,
        )
    }

    /**
     * Coroutines started with launch in this class run in the provider's scope, so cancelling that
     * scope also stops pending emits and purchase refreshes.
     */
    override val coroutineContext: CoroutineContext = scope.scope.coroutineContext

    /**
     * Stays null until processPurchases first runs, so collectors can tell "not loaded yet" apart
     * from an empty list of purchases.
     */
    private val purchasesMutable: MutableStateFlow<List<PurchaseExt>?> = MutableStateFlow(null)
    public val purchasesFlow: StateFlow<List<PurchaseExt>?> = purchasesMutable.asStateFlow()

    /**
     * Stays null until every needed SkuDetails list has been loaded in onClientReady.
     */
    private val productStateMutable: MutableStateFlow<ProductOffers?> = MutableStateFlow(null)
    public val productStateFlow: StateFlow<ProductOffers?> = productStateMutable.asStateFlow()

    /**
     * Emits once each time fullRetry tears down and rebuilds the billing client.
     */
    private val retryEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    public val retryFlow: SharedFlow<Unit> = retryEvents.asSharedFlow()

    /**
     * Carries the outcome of each purchase update: OK, CANCELLED or ERROR. Other response codes
     * emit nothing.
     */
    private val clientStateEvents: MutableSharedFlow<PurchaseResult> = MutableSharedFlow()
    public val clientStateFlow: SharedFlow<PurchaseResult> = clientStateEvents.asSharedFlow()

    /**
     * Set true when onClientReady finds all lists loaded, and reset by fullRetry.
     */
    private var clientReady: Boolean = false
    private val handler = Handler(Looper.getMainLooper())

    // Used to load inapp SKUs.
    private val inAppDetails: MutableList<SkuDetails> = ArrayList()
    // Used to load subscriptions SKUs.
    private val subsDetails: MutableList<SkuDetails> = ArrayList()

    // Used to load the valid subscription SKUs.
    private val altSubsDetails: MutableList<SkuDetails> = ArrayList()

    // Used to load the valid inapp SKUs.
    private val altInAppDetails: MutableList<SkuDetails> = ArrayList()

    /**
     * Searches only the valid-SKU lists, subscriptions first, so a SKU that appears only in the
     * purchasable lists is not found here.
     */
    private fun findSkuDetails(sku: String): SkuDetails? {
        return altSubsDetails.firstOrNull { it.sku == sku } ?: altInAppDetails.firstOrNull { it.sku == sku }
    }

    /**
     * The purchasable inapp products.
     */
    public val inAppProducts: List<Product> get() = inAppDetails.mapNotNull { details -> details.toSecondaryProduct(productCatalog) }

    /**
     * The purchasable subscription products.
     */
    public val subsProducts: List<Product> get() = subsDetails.mapNotNull { details -> details.toSecondaryProduct(productCatalog) }

    /**
     * Drives the setup state machine. If the client is connected it advances the next loading
     * step, otherwise it opens a connection. It is posted and removed by identity, so
     * removeCallbacks cancels any pending retry.
     */
    private val retryRunnable = object : Runnable {
        override fun run() {
            if (billingClient.isReady) onClientReady()
            else startConnection()
        }
    }

    /**
     * Must be declared before the init block, because property initializers and init blocks run in
     * source order, and retryRunnable reads billingClient.
     */
    private var billingClient = buildBillingClient()

    init {
        retryRunnable.run()
    }

    /**
     * Only the purchasable lists are cleared. The valid lists keep their contents, so after
     * reconnecting onClientReady only queries the purchasable details again. The old client is
     * ended and replaced before the delayed retry is scheduled.
     */
    private fun fullRetry() {
        Log.i(TAG, "full retry in (ms): $FULL_RETRY_DELAY")
        clientReady = false
        handler.removeCallbacks(retryRunnable)
        billingClient.endConnection()
        inAppDetails.clear()
        subsDetails.clear()
        billingClient = buildBillingClient()
        launch { retryEvents.emit(Unit) }
        handler.postDelayed(retryRunnable, FULL_RETRY_DELAY)
    }

    /**
     * Subscriptions are split by exact recurrence: a product with recurrenceMonths 1 is monthly
     * and one with 12 is yearly. A product with 3 months appears in neither list.
     */
    private fun buildProductState(): ProductOffers {
        val inAppProducts = inAppProducts
        val monthlyProducts = subsProducts.filter { product -> product.recurrenceMonths == 1 }
        val annualProducts = subsProducts.filter { product -> product.recurrenceMonths == 12 }
        val productState = ProductOffers(
            lifetimeLicenses = inAppProducts,
            monthlySubscriptions = monthlyProducts,
            yearlySubscriptions = annualProducts,
        )
        return productState
    }

    private fun reportError(msg: String) = crashLogger.onError(IllegalStateException(msg))

    private fun reportException(ex: Exception) = crashLogger.onError(ex)

    /**
     * Starts at most one query per call. Each successful query posts retryRunnable, which comes
     * back here and takes the next empty list. For example, a catalog with both kinds of SKU in
     * both sets goes through four round trips (purchasable INAPP, purchasable SUBS, valid SUBS,
     * valid INAPP) before reaching the else branch.
     */
    private fun onClientReady() {
        when {

            inAppDetails.isEmpty() && productCatalog.purchasable.lifetimeSkus.isNotEmpty() ->
                querySkuDetails(productCatalog.purchasable, BillingClient.SkuType.INAPP, inAppDetails)

            subsDetails.isEmpty() && productCatalog.purchasable.subscriptionSkus.isNotEmpty() ->
                querySkuDetails(productCatalog.purchasable, BillingClient.SkuType.SUBS, subsDetails)

            altSubsDetails.isEmpty() && productCatalog.validSkus.subscriptionSkus.isNotEmpty() ->
                querySkuDetails(productCatalog.valid, BillingClient.SkuType.SUBS, altSubsDetails)

            altInAppDetails.isEmpty() && productCatalog.validSkus.lifetimeSkus.isNotEmpty() ->
                querySkuDetails(productCatalog.valid, BillingClient.SkuType.INAPP, altInAppDetails)

            else -> {

                clientReady = true
                productStateMutable.value = buildProductState()

                // With UNDISPATCHED, the purchase fetch starts at once on the current thread and
                // runs until its first suspension.
                launch(start = CoroutineStart.UNDISPATCHED) { fetchAndUpdatePurchases() }
            }
        }
    }

    /**
     * Results are re-posted to the handler, so the target list is only changed on the main thread.
     * On OK the list is replaced and the setup loop continues. The failure codes follow the same
     * soft-retry, full-retry or report mapping as fetchPurchasesOfType.
     */
    private fun querySkuDetails(skus: SKUs, @BillingClient.SkuType type: String, details: MutableList<SkuDetails>) {
        val querySkuDetailsParams =
            SkuDetailsParams.newBuilder().setSkusList(skus.allSkus).setType(type).build()
        billingClient.querySkuDetailsAsync(querySkuDetailsParams) { billingResult, skuDetailsList ->
            handler.post {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    details.clear()
                    details.addAll(skuDetailsList!!)
                    if (skuDetailsList.isNotEmpty()) Log.v(TAG, "product: $skuDetailsList")
                    handler.post(retryRunnable)
                }
                else {
                    val msg = "querySkuDetailsAsync. Code: ${billingResult.responseCode}: ${billingResult.debugMessage}"
                    Log.e(TAG, msg)
                    when (billingResult.responseCode) {
                        BillingResponseCode.SERVICE_TIMEOUT,
                        BillingResponseCode.SERVICE_DISCONNECTED,
                        BillingResponseCode.SERVICE_UNAVAILABLE
                            -> {
                            reportException(IllegalArgumentException(msg))
                            handler.removeCallbacks(retryRunnable)
                            // Removing first ensures only one delayed retry is pending.
                            // SOFT_RETRY_DELAY is 60000 ms, which is one minute.
                            handler.postDelayed(retryRunnable, SOFT_RETRY_DELAY)
                        }
                        BillingResponseCode.FEATURE_NOT_SUPPORTED,
                        BillingResponseCode.BILLING_UNAVAILABLE,
                        BillingResponseCode.ERROR
                            -> {
                            reportException(IllegalArgumentException(msg))
                            fullRetry()
                        }
                        BillingResponseCode.USER_CANCELED,
                        BillingResponseCode.ITEM_UNAVAILABLE,
                        BillingResponseCode.ITEM_ALREADY_OWNED,
                        BillingResponseCode.ITEM_NOT_OWNED
                            -> reportException(IllegalArgumentException(msg))
                        // The exception is thrown inside the posted handler block, so it surfaces
                        // on the main thread rather than to a caller.
                        BillingResponseCode.DEVELOPER_ERROR
                            -> throw IllegalStateException()
                    }
                }
            }
        }
    }

    /**
     * Both listener callbacks hop onto the main handler and call companion functions, passing this
     * instance explicitly.
     */
    private fun startConnection() {

        Log.d(TAG, "startConnection")

        billingClient.startConnection(
            object : BillingClientStateListener {

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    handler.post { onSetupFinished(billingResult, this@GoogleBillingDataSource) }
                }

                override fun onBillingServiceDisconnected() {
                    Log.w(TAG, "onBillingServiceDisconnected")
                    handler.post { reconnectIfNeeded(this@GoogleBillingDataSource) }
                }
            },
        )
    }

    /**
     * Only the first SKU of the purchase is used. Returns null when that SKU has no entry in the
     * valid-SKU details, and the caller then drops the purchase. A missing orderId becomes an
     * empty string, and purchaseTime is treated as epoch milliseconds.
     */
    private fun Purchase.toPurchase2(): Purchase2? {
        val purchaseSku = skus.first()
        val product =
            findSkuDetails(purchaseSku)?.toPrimaryProduct(productCatalog) ?:
            return null
        return Purchase2(
            product.name,
            orderId ?: "",
            Date(purchaseTime),
            isAcknowledged,
            isAutoRenewing,
            product.isRecurring,
        )
    }

    /**
     * A purchase whose signature fails validation against the public key is reported and left out.
     * Valid but unacknowledged purchases get an acknowledge request and are not published yet.
     * When that acknowledgement succeeds, a fresh fetch publishes them. An empty input publishes
     * an empty list, not null.
     */
    private fun processPurchases(allPurchases: List<Purchase>) {

        val sanePurchases = mutableListOf<Purchase>()

        for (purchase in allPurchases) {
            if (PurchaseValidator.isPurchaseValid(purchase, publicKey.publicKey)) {
                sanePurchases.add(purchase)
                acknowledgePurchaseIfNotAcknowledged(purchase)
            }
            else
                reportError("Got a purchase: $purchase but signature is bad. Skipping...")
        }

        val acknowledgedPurchases = sanePurchases.filter { it.isAcknowledged }

        val purchasesState = acknowledgedPurchases.mapNotNull { purchase -> purchase.toPurchase2()?.let { PurchaseExt(it, purchase) } }
        purchasesMutable.value = purchasesState
    }

    /**
     * Any response code other than OK counts as unsupported, and the setup code then reacts with a
     * full retry.
     */
    private fun checkSubscriptionsSupported(): Boolean {
        val result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (result.responseCode != BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported():${result.debugMessage}")
            return false
        }
        return true
    }

    /**
     * Handles results from launchBillingFlow. A null purchase list on OK is treated as empty. The
     * OK event is emitted only after the purchases are processed, so collectors of clientStateFlow
     * can read an updated purchasesFlow.
     */
    private fun buildBillingClient(): BillingClient =
        BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                handler.post {
                    val responseCode = billingResult.responseCode
                    when (responseCode) {
                        BillingResponseCode.OK -> {
                            // validates, acknowledges and publishes the purchases
                            processPurchases(purchases ?: emptyList())
                            launch { clientStateEvents.emit(PurchaseResult.OK) }
                        }
                        BillingResponseCode.USER_CANCELED -> launch { clientStateEvents.emit(PurchaseResult.CANCELLED) }
                        BillingResponseCode.ERROR -> launch { clientStateEvents.emit(PurchaseResult.ERROR) }
                        else -> Log.w(TAG, billingResult.debugMessage)
                    }
                }
            }
            .enablePendingPurchases()
            .build()

    /**
     * Queries subscription and inapp purchases and publishes them.
     */
    private suspend fun fetchAndUpdatePurchases() {

        // Both types must succeed. If either query returns null, nothing is published and the
        // previous purchase state stays in place.
        val subsResult = fetchPurchasesOfType(BillingClient.SkuType.SUBS) ?: return
        val inAppResult = fetchPurchasesOfType(BillingClient.SkuType.INAPP) ?: return

        processPurchases(subsResult + inAppResult)
    }

    /**
     * Only OK returns the list. Every other code returns null after its side effect: a soft retry,
     * a full retry, a report, or a throw for DEVELOPER_ERROR.
     */
    private suspend fun fetchPurchasesOfType(@BillingClient.SkuType type: String): List<Purchase>? {

        val (queryResult, purchasesList) = billingClient.queryPurchases(type)

        val msg = "queryPurchases: $type: ${queryResult.debugMessage}"
        if (queryResult.responseCode == BillingResponseCode.OK)
            Log.i(TAG, "$msg: OK")
        else
            Log.e(TAG, msg)

        // Codes not listed here fall through to the null return without any retry or report.
        when (queryResult.responseCode) {
            BillingResponseCode.SERVICE_TIMEOUT,
            BillingResponseCode.SERVICE_DISCONNECTED,
            BillingResponseCode.SERVICE_UNAVAILABLE
                -> {
                reportException(IllegalArgumentException(msg))
                handler.removeCallbacks(retryRunnable)
                handler.postDelayed(retryRunnable, SOFT_RETRY_DELAY)
            }
            BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingResponseCode.BILLING_UNAVAILABLE,
            BillingResponseCode.ERROR
                -> {
                reportException(IllegalArgumentException(msg))
                fullRetry()
            }
            BillingResponseCode.OK -> return purchasesList
            BillingResponseCode.USER_CANCELED,
            BillingResponseCode.ITEM_UNAVAILABLE,
            BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingResponseCode.ITEM_NOT_OWNED
                -> reportException(IllegalArgumentException(msg))
            BillingResponseCode.DEVELOPER_ERROR
                -> throw IllegalStateException()
        }

        return null
    }

    /**
     * Launch the billing flow.
     */
    public fun launchPurchaseFlow(activity: Activity, product: Product) {

        // Fails silently when the product id is not in the valid-SKU details or the client is not
        // connected. The outcome of a launched flow arrives later through the listener set in
        // buildBillingClient.
        val details = findSkuDetails(product.id) ?:
        return

        if (billingClient.isReady) {
            val purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(details).build()
            billingClient.launchBillingFlow(activity, purchaseParams)
        }
    }

    /**
     * The acknowledgement callback runs a coroutine in this scope rather than on the handler. On
     * success it refetches both purchase types, so the acknowledged purchase then passes the
     * isAcknowledged filter in processPurchases.
     */
    private fun acknowledgePurchaseIfNotAcknowledged(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { billingResult ->
                launch {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        fetchAndUpdatePurchases()
                    }
                }
            }
        }
    }

    private companion object {

        private const val TAG = "billing: GoogleBillingHelper"

        /** Delay of a soft retry, in milliseconds. */
        private const val SOFT_RETRY_DELAY = 60000L

        /** Delay of a full retry, in milliseconds. */
        private const val FULL_RETRY_DELAY = 60000L

        /**
         * Runs after a disconnect. It cancels any pending retry and runs the retry at once, which
         * calls startConnection because the client is not ready.
         */
        private fun reconnectIfNeeded(client: GoogleBillingDataSource) {
            if (!client.billingClient.isReady) {
                Log.i(TAG, "billing client not ready: reconnecting")
                client.handler.removeCallbacks(client.retryRunnable)
                client.retryRunnable.run()
            }
        }

        /**
         * Maps the setup result to one action. OK with subscription support posts retryRunnable,
         * which finds the client ready and begins loading details. Transient service codes
         * reconnect on the same client. FEATURE_NOT_SUPPORTED, no subscription support,
         * BILLING_UNAVAILABLE, DEVELOPER_ERROR and ERROR rebuild the client after
         * FULL_RETRY_DELAY. All other codes are only reported.
         */
        private fun onSetupFinished(billingResult: BillingResult, client: GoogleBillingDataSource) {
            val msg = "onBillingSetupFinished. Code: ${billingResult.responseCode} : ${billingResult.debugMessage}"
            Log.d(TAG, msg)
            var fullRetry = false
            var softRetry = false
            when (billingResult.responseCode) {
                BillingResponseCode.SERVICE_TIMEOUT,
                BillingResponseCode.SERVICE_DISCONNECTED,
                BillingResponseCode.SERVICE_UNAVAILABLE
                    -> {softRetry = true}
                BillingResponseCode.FEATURE_NOT_SUPPORTED
                    -> {
                    client.reportException(UnsupportedOperationException(msg))
                    fullRetry = true
                }
                BillingResponseCode.OK -> {
                    if (client.checkSubscriptionsSupported())
                        client.handler.post(client.retryRunnable)
                    else {
                        client.reportException(UnsupportedOperationException(msg))
                        fullRetry = true
                    }
                }
                BillingResponseCode.USER_CANCELED,
                BillingResponseCode.ITEM_UNAVAILABLE,
                BillingResponseCode.ITEM_ALREADY_OWNED,
                BillingResponseCode.ITEM_NOT_OWNED
                    -> {
                    Log.e(TAG, msg)
                    client.reportException(IllegalArgumentException(msg))
                }
                BillingResponseCode.BILLING_UNAVAILABLE,
                BillingResponseCode.DEVELOPER_ERROR,
                BillingResponseCode.ERROR
                    -> {
                    client.reportException(IllegalStateException(msg))
                    fullRetry = true
                }
                else
                    -> {
                    client.reportException(IllegalArgumentException(msg))
                }
            }
            when {
                // fullRetry takes precedence, although no single branch above sets both flags.
                fullRetry -> client.fullRetry()
                softRetry -> {
                    Log.i(TAG, "soft retry in (ms): $SOFT_RETRY_DELAY")
                    client.startConnection()
                }
            }
        }
    }
}
