/*
 * Reads app settings from Firebase Remote Config and serves them through the PurchaseState
 * interface. The init block sets a fetch interval and in-code defaults, then registers a real-time
 * listener that refreshes two state flows. Each of the three Observable methods runs
 * fetchAndActivate on subscription and, when that task finishes, emits one value built by a
 * private getter: trial timing, a sale offer or product id lists. Those getters parse raw config
 * values and fall back to companion defaults when a value is empty, unparseable or out of range.
 */
package app.config

import android.content.Context
import android.util.Log
import com.zalnera.eva_facial_mouse.R
import app.purchase.PurchaseState
import app.util2.AppInfo
import billing2.Sale
import billing2.SKUs
import billing2.StoreSKUs
import billing2.TrialConfig
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.Locale
import io.reactivex.Observable
import update.UpdateInfo

/**
 * Manage app settings saved in firebase
 */
class RemoteConfigRepository (
    private val info: AppInfo,
    private val remoteConfig: FirebaseRemoteConfig,
    context: Context,
) : PurchaseState {

    companion object {
        private val TAG = RemoteConfigRepository::class.java.simpleName

        // Interval between queries to the remote config
        private const val fetchIntervalSeconds = 43200 // 1/2 day

        /**
         * Fallback trial timing, returned as-is by getCurrentProduct and used to replace a
         * non-positive fetched trial time.
         */
        private val defaultSettings = TrialConfig (
            trialTimeMs        = 900000L, // 15 min
            waitTimeMs         =  10000L, // 10 s
            stopAfterTrial     = true
        )

        /** Default SKUs (Product IDs) available to purchase and valid in the store */
        private val productGroups = StoreSKUs(SKUs(
            lifetimeLicenses     = listOf("lifetime_license"),
            monthlySubscriptions = listOf("monthly_subscription"),
            yearlySubscriptions  = listOf("yearly_subscription")
        ),
        SKUs(
            lifetimeLicenses     = listOf(
                "lifetime_license",
                "lifetime_license_sale"
            ),
            monthlySubscriptions = listOf(
                "monthly_subscription",
                "monthly_subscription_sale"
            ),
            yearlySubscriptions  = listOf(
                "yearly_subscription",
                "yearly_subscription_sale"
            )
        ))
    }

    /**
     * Latest force-update info, null until the first real-time update arrives; only the listener
     * in fetchRemoteConfig writes it.
     */
    private val forceUpdateState = MutableStateFlow<UpdateInfo?>(null)
    /**
     * Starts false and is exposed through isPremiumActive; only the real-time listener changes it.
     */
    private val interstitialClosedState = MutableStateFlow(false)

    /**
     * force_update_current_version defaults to one below the running version, e.g. versionCode 42
     * gives 41, so without a remote value it stays behind the installed version.
     */
    init {
        // Set the minimum interval between queries
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds.toLong())
            .build()

        // Neither this task nor setDefaultsAsync is awaited; the constructor goes on before they
        // finish.
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Set default values
        val defaults = hashMapOf<String, Any>(
            "force_update_required"         to false,
            "force_update_required_debug"   to false,
            "force_update_current_version"  to info.versionCode - 1,
            "force_update_store_app_id"     to info.packageName,
            "force_update_limit_date"       to "2222/01/01",
            "trial_time_ms"                 to defaultSettings.trialTimeMs,
            "wait_time_ms"                  to defaultSettings.waitTimeMs,
            "stop_after_timeout"            to defaultSettings.stopAfterTrial,
            "stop_if_interstitial_closed"   to false,

            "purchasable_lifetime_licenses"         to productGroups.purchasable.lifetimeLicenses.first(),
            "purchasable_monthly_subscriptions"     to productGroups.purchasable.monthlySubscriptions.first(),
            "purchasable_yearly_subscriptions"      to productGroups.purchasable.yearlySubscriptions.first(),

            "sale_limit_date" to "2021-11-01",
            "offer_message"   to context.getString(R.string.billing_limit_time_offer)
        )
        // The purchasable_* defaults hold only the first id of each companion list, so parsing
        // them yields a one-element list; the valid_* keys get no default here.
        remoteConfig.setDefaultsAsync(defaults)

        // Listen for remote config updates
        fetchRemoteConfig()
    }

    /**
     * Commas become spaces and empty pieces from repeated separators are dropped, e.g. "a, b,,c"
     * becomes "a  b  c" and then [a, b, c]; a blank input gives an empty list.
     */
    private fun parseProductIds(ids: String): List<String> {
        return ids
            .replace(',', ' ')
            .split(' ')
            .map { it.trim() }
            .filter {
                it.isNotEmpty() }
    }

    /**
     * Each list falls back on its own to the companion's valid list when its parse is empty, so
     * setting only valid_monthly_subscriptions keeps the default lifetime and yearly lists.
     */
    private fun getValidProducts(): SKUs {
        val lifetimeLicenses = parseProductIds(remoteConfig.getString("valid_lifetime_licenses"))
        return SKUs(
            lifetimeLicenses = if (lifetimeLicenses.isEmpty()) productGroups.valid.lifetimeLicenses else lifetimeLicenses,
            monthlySubscriptions = parseProductIds(remoteConfig.getString("valid_monthly_subscriptions")).let { list: List<String> -> if (list.isEmpty()) productGroups.valid.monthlySubscriptions else list},
            yearlySubscriptions = parseProductIds(remoteConfig.getString("valid_yearly_subscriptions")).let { list: List<String> -> if (list.isEmpty()) productGroups.valid.yearlySubscriptions else list}
        )
    }

    /**
     * Get the list of available products and valid products to purchase.
     * Configuration for publish offers
     */
    private fun getProductConfig() : StoreSKUs = StoreSKUs(getPurchasableProducts(), getValidProducts())

    /**
     * Get configuration for special offers
     */
    private fun getOfferConfig() : Sale {
        var date : LocalDate
        try {
            // Expects ISO yyyy-MM-dd; any other format throws DateTimeParseException and
            // getDefaultSaleLimitDate is used instead.
            date = LocalDate.parse(remoteConfig.getString("sale_limit_date"))
            if (date == null) date = getDefaultSaleLimitDate()
        } catch ( _ : DateTimeParseException ){
            date = getDefaultSaleLimitDate()
        }
        //Ensure date is never null

        val msg = remoteConfig.getString("offer_message")
        // The message comes straight from config, defaulting to the localized
        // billing_limit_time_offer string set in init.
        return Sale(date, msg)
    }

    /**
     * Get remote settings
     *
     * @return App settings
     */
    private fun getRemoteSettings(): TrialConfig {
        // Only trial time is checked: zero or negative, e.g. -1, becomes 900000 ms, while
        // wait_time_ms and stop_after_timeout pass through unchanged.
        val trialTime = remoteConfig.getLong("trial_time_ms")
        return TrialConfig(
            // Check that trialTime is greater than zero
            trialTimeMs    = if (trialTime <= 0L) defaultSettings.trialTimeMs else trialTime,
            waitTimeMs     = remoteConfig.getLong("wait_time_ms"),
            stopAfterTrial = remoteConfig.getBoolean("stop_after_timeout"),
        )
    }

    /**
     * Get force update information
     *
     * @return parameters info
     */
    private fun getForceUpdateInfo(): UpdateInfo {
        // limitDate must match yyyy/MM/dd. A mismatch gives a null limitDate.
        return UpdateInfo(
            isUpdateRequiredDebug = remoteConfig.getBoolean("force_update_required_debug"),
            isUpdateRequired      = remoteConfig.getBoolean("force_update_required"),
            playStoreId           = remoteConfig.getString("force_update_store_app_id"),
            updateVersionCode     = remoteConfig.getLong("force_update_current_version"),
            limitDate             = try { SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(remoteConfig.getString("force_update_limit_date")) } catch (_: ParseException) { null },
            currentVersionCode    = info.versionCode.toLong()
        )
    }

    fun getDefaultSaleLimitDate() : LocalDate = LocalDate.parse("2021-11-01")

    /** List of the SKUs (Product IDs) currently available to purchase in the store */
    private fun getPurchasableProducts(): SKUs {
        val lifetimeLicenses = parseProductIds(remoteConfig.getString("purchasable_lifetime_licenses"))
        // Same per-kind fallback as getValidProducts, written with ifEmpty, but against the
        // purchasable lists, which hold one id per kind.
        return SKUs(
            lifetimeLicenses     = lifetimeLicenses.ifEmpty { productGroups.purchasable.lifetimeLicenses },
            monthlySubscriptions = parseProductIds(remoteConfig.getString("purchasable_monthly_subscriptions")).ifEmpty { productGroups.purchasable.monthlySubscriptions },
            yearlySubscriptions  = parseProductIds(remoteConfig.getString("purchasable_yearly_subscriptions")).ifEmpty { productGroups.purchasable.yearlySubscriptions },
        )
    }

    /**
     * Checking changes in the remote config manager
     */
    private fun fetchRemoteConfig() {
        // The listener stays registered with remoteConfig; errors are only logged, leaving both
        // state flows at their last values.
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
                Log.d(TAG, "failed to fetch config data")
            }

            override fun onUpdate(configUpdate: ConfigUpdate) {
                forceUpdateState.value = getForceUpdateInfo()
                interstitialClosedState.value = remoteConfig.getBoolean("stop_if_interstitial_closed")
            }
        })
    }

    override fun observeProducts(): Observable<TrialConfig> {
        // Each subscription starts its own fetchAndActivate; the complete listener fires on
        // success or failure, so a failed fetch still emits one value built from the active or
        // default config.
        return Observable.create { emitter->
            remoteConfig.fetchAndActivate().addOnCompleteListener {
                emitter.onNext(getRemoteSettings())
            }
        }
    }

    /**
     * Get default app settings
     *
     * @return App settings
     */
    override fun getCurrentProduct(): TrialConfig {
        // Always the fixed companion defaults; fetched trial settings reach callers only through
        // observeProducts.
        return defaultSettings
    }


    /**
     * Get config for special offers
     */
    override fun observeReceipts(): Observable<Sale> {
        // One fetchAndActivate per subscriber, then one Sale emitted whether or not the fetch
        // succeeded.
        return Observable.create { emitter->
            remoteConfig.fetchAndActivate().addOnCompleteListener {
                emitter.onNext(getOfferConfig())
            }
        }
    }

    /**
     * Whether to stop when the interstitial ad is closed.
     */
    override fun isPremiumActive(): StateFlow<Boolean> = interstitialClosedState

    /**
     * Observar cambios en la configuración de productos
     */
    override fun observeErrors(): Observable<StoreSKUs> {
        // Emits purchasable and valid id lists together, each kind falling back as in its getter.
        return Observable.create { emitter ->
            remoteConfig.fetchAndActivate().addOnCompleteListener { emitter.onNext(getProductConfig()) }
        }
    }
}
