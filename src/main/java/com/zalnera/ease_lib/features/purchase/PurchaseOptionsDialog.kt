/*
 * Shows the purchase choices in an alert dialog built from an inflated binding, and acts as the
 * passive view of PurchaseOptionsPresenter. onCreateDialog first attaches itself to the presenter,
 * then wires the close button and the three buy buttons, and returns the dialog. The presenter
 * then pushes prices, the discount label and sale details back through the public setters. Buy
 * clicks are forwarded to the presenter, which dismisses the dialog and starts the purchase, and
 * any dismissal tells the presenter to dispose its product subscription.
 */
package com.zalnera.ease_lib.features.purchase

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import binding.PurchaseOptionsBinding
import com.zalnera.eva_facial_mouse.R.string as StringResources
import java.time.LocalDate
import java.time.format.DateTimeFormatter

open class PurchaseOptionsDialog : HiltPurchaseOptionsDialogBase(){

    /**
     * Whichever access comes first, onCreateDialog or a setter, inflates the layout, and every
     * later access reuses the same views.
     */
    private val binding by lazy {
        PurchaseOptionsBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this fragment by viewModels(), but read only through getPresenter so a subclass
     * can supply another instance.
     */
    private val viewModel: PurchaseOptionsPresenter by viewModels()

    /**
     * With a sale price, the sale format receives both prices and the result is parsed as HTML in
     * compact mode; without one, the plain format receives only the regular price, so regular "$5"
     * and sale null give getString(regularResId, "$5").
     */
    private fun buildPriceText(
        regularPrice: String,
        salePrice: String?,
        @StringRes regularResId: Int,
        @StringRes saleResId: Int
    ): CharSequence {
        return if (salePrice != null) {
            Html.fromHtml(
                getString(saleResId, regularPrice, salePrice),
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            getString(regularResId, regularPrice)
        }
    }

    private fun onCloseClicked(v: View) = dismiss()

    private fun onMonthlyClicked(v: View) = getPresenter().purchaseMonthly()

    private fun onYearlyClicked(v: View) = getPresenter().purchaseYearly()

    private fun onLifetimeClicked(v: View) = getPresenter().purchaseLifetime()

    /**
     * Only the release of Back dismisses the dialog and is consumed; the press itself and every
     * other key return false, so default handling goes on.
     */
    private fun onBackKeyPressed(d: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismiss()
            true
        } else {
            false
        }
    }

    @NonNull
    override fun onCreateDialog(@Nullable savedInstanceState: Bundle?): Dialog {
        // Attaching runs before the listeners and the dialog exist, and the presenter may call
        // dismiss right here if the license status needs no purchase.
        getPresenter().attachView(this)
        binding.closeButton.setOnClickListener { v -> onCloseClicked(v) }
        binding.monthlyButton.setOnClickListener { v -> onMonthlyClicked(v) }
        binding.yearlyButton.setOnClickListener { v -> onYearlyClicked(v) }
        binding.lifetimeButton.setOnClickListener { v -> onLifetimeClicked(v) }
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(StringResources.TITLE)
            .setView(binding.root)
            .create()
        dialog.setOnKeyListener { d, keyCode, event ->
            onBackKeyPressed(
                d,
                keyCode,
                event
            )
        }
        return dialog
    }

    fun requireHostActivity(): Activity = requireActivity()

    /**
     * Button actions, attaching and disposing all reach the presenter through this method rather
     * than the field.
     */
    open fun getPresenter(): PurchaseOptionsPresenter = viewModel

    fun setLifetimePrice(regularPrice: String, salePrice: String?) {
        binding.lifetimeButton.text = buildPriceText(
            regularPrice,
            salePrice,
            StringResources.LIFETIME_PRICE,
            StringResources.LIFETIME_PRICE_SALE
        )
    }

    /**
     * A null end date hides both sale views and ignores the message; otherwise both views are
     * filled and shown.
     */
    fun setSaleInfo(endDate: LocalDate?, message: String) {
        if (endDate == null) {
            binding.saleMessage.visibility = View.GONE
            binding.saleDate.visibility = View.GONE
        } else {
            binding.saleMessage.text = message
            binding.saleDate.text = getString(
                StringResources.SALE_DATE,
                endDate.format(DateTimeFormatter.ofPattern("E, MMM dd yyyy"))
            )
            binding.saleMessage.visibility = View.VISIBLE
            binding.saleDate.visibility = View.VISIBLE
        }
    }

    fun setMonthlyPrice(regularPrice: String, salePrice: String?) {
        binding.monthlyButton.text = buildPriceText(
            regularPrice,
            salePrice,
            StringResources.MONTHLY_PRICE,
            StringResources.MONTHLY_PRICE_SALE
        )
    }

    /**
     * Null hides the label; a number is turned into a string and placed into the DISCOUNT_PERCENT
     * format.
     */
    fun setDiscountPercent(discount: Int?) {
        if (discount == null) {
            binding.discountPercent.visibility = View.GONE
        } else {
            binding.discountPercent.text = getString(StringResources.DISCOUNT_PERCENT, discount.toString())
            binding.discountPercent.visibility = View.VISIBLE
        }
    }

    fun setYearlyPrice(regularPrice: String, salePrice: String?) {
        binding.yearlyButton.text = buildPriceText(
            regularPrice,
            salePrice,
            StringResources.YEARLY_PRICE,
            StringResources.YEARLY_PRICE_SALE
        )
    }

    @MainThread
    override fun onDismiss(@NonNull dialog: DialogInterface) {
        // Runs for every dismissal, including those caused by a purchase click, the close button
        // or the Back key.
        getPresenter().disposeSubscriptions()
    }
}
