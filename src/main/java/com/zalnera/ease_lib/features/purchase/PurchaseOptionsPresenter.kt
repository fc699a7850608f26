/*
 * Decides what the purchase dialog shows and carries out the chosen purchase. attachView reads the
 * current license status once: when it is licensed or marked as no licensing, the view is
 * dismissed; otherwise a products request starts. Its result sets the three prices and the
 * discount label, and only then is a sale stream subscribed to update the sale lines. The product
 * each button buys is stored in the alternative fields during binding and read by the purchase
 * methods, which dismiss the view and launch billing from its host activity.
 */
package com.zalnera.ease_lib.features.purchase

import androidx.lifecycle.ViewModel
import billing2.LicenseStatus
import billing2.Product
import billing2.ProductOffers
import billing2.Sale
import license.repository.LicenseRepository
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import schedulers.SchedulerTransformers
import license.usecase.GetLicenseStateFlow
import usecase.GetPurchasableProducts
import usecase.GetSale

class PurchaseOptionsPresenter(
    private val getLicenseStateFlow: GetLicenseStateFlow,
    private val getPurchasableProducts: GetPurchasableProducts,
    private val licenseRepository: LicenseRepository,
    private val getSale: GetSale,
) : ViewModel() {

    /**
     * Assigned only in attachView, so binding and purchase calls must not run before it.
     */
    private lateinit var view: PurchaseOptionsDialog
    /**
     * These stay null until bindProducts sees the matching best offer; while null, the matching
     * purchase method does nothing.
     */
    private var monthlyAlternative: Product? = null
    private var yearlyAlternative: Product? = null
    private var lifetimeAlternative: Product? = null

    private class ProductSetObserver(
        private val onProductSetReady: (ProductOffers) -> Unit
    ) : DisposableSingleObserver<ProductOffers>() {

        override fun onSuccess(t: ProductOffers) {
            onProductSetReady(t)
        }

        /**
         * Errors are swallowed, so a failed product request sets no prices and never starts the
         * sale subscription.
         */
        override fun onError(e: Throwable) {
            // No-op
        }
    }

    private class SaleObserver(
        private val onSaleReady: (Sale) -> Unit
    ) : DisposableObserver<Sale>() {

        override fun onNext(t: Sale) {
            onSaleReady(t)
        }

        override fun onError(e: Throwable) {
            // No-op
        }

        override fun onComplete() {
            // No-op
        }
    }

    private fun subscribeProductSet(onNext: (ProductOffers) -> Unit) {
        getPurchasableProducts.execute(ProductSetObserver(onNext), SchedulerTransformers.create())
    }

    private fun subscribeSale(onNext: (Sale) -> Unit) {
        getSale.execute(SaleObserver(onNext), SchedulerTransformers.create())
    }

    /**
     * For each period, the best offer's price is the regular text and the second offer's price, if
     * any, the sale text; a missing best offer leaves that button and its alternative untouched.
     */
    private fun bindProducts(productSet: ProductOffers) {
        productSet.bestLifetime?.let { lifetime ->
            view.setLifetimePrice(lifetime.formattedPrice, productSet.secondLifetime?.formattedPrice)
            lifetimeAlternative = productSet.lifetimeAlternative
        }
        productSet.bestMonthly?.let { monthly ->
            view.setMonthlyPrice(monthly.formattedPrice, productSet.secondMonthly?.formattedPrice)
            monthlyAlternative = productSet.monthlyAlternative
        }
        productSet.bestYearly?.let { yearly ->
            view.setYearlyPrice(yearly.formattedPrice, productSet.secondYearly?.formattedPrice)
            yearlyAlternative = productSet.yearlyAlternative
        }
    }

    private fun bindDiscount(productSet: ProductOffers) {
        // A zero minTrialDays hides the label; any other value, for example 7, is passed on as the
        // number shown.
        if (productSet.minTrialDays == 0)
            view.setDiscountPercent(null)
        else
            view.setDiscountPercent(productSet.minTrialDays)
    }

    /**
     * Only the products use case is disposed here.
     */
    fun disposeSubscriptions() = getPurchasableProducts.dispose()

    fun purchaseLifetime() {
        lifetimeAlternative?.let { product ->
            view.dismiss()
            licenseRepository.launchPurchase(view.requireHostActivity(), product)
        }
    }

    fun purchaseMonthly() {
        monthlyAlternative?.let { product ->
            view.dismiss()
            licenseRepository.launchPurchase(view.requireHostActivity(), product)
        }
    }

    fun purchaseYearly() {
        yearlyAlternative?.let { product ->
            view.dismiss()
            licenseRepository.launchPurchase(view.requireHostActivity(), product)
        }
    }

    fun attachView(view: PurchaseOptionsDialog) {
        this.view = view
        // The status is read once at attach time, so later changes are not observed by this
        // presenter.
        val licenseStatus: LicenseStatus = getLicenseStateFlow().value
        if (licenseStatus.isLicensed || licenseStatus.isNoLicensing) {
            view.dismiss()
        } else {
            subscribeProductSet { productSet ->
                bindProducts(productSet)
                bindDiscount(productSet)
                // The sale subscription starts only after products arrive; an inactive sale passes
                // a null date, which hides both sale views.
                subscribeSale { sale ->
                    view.setSaleInfo(if (sale.isActiveNow) sale.limitDate else null, sale.message)
                }
            }
        }
    }
}
