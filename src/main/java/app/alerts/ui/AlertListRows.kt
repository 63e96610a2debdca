package app.alerts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BindingAdapter
import app.portfolio3.QuoteAlert
import app.ui.binding.CardLabelBinding
import stocks.R

/** Told when the delete button of an alert row is pressed. */
interface AlertSelectionListener {
    fun onAlertSelected(alert: QuoteAlert)
}

/** A row of the alerts list that shows one fixed label; the presenter acts on its click. */
abstract class AlertLabelRow(private val label: Int) : BindingAdapter<CardLabelBinding>() {
    override val type: Int get() = label

    override var identifier: Long
        get() = label.toLong()
        set(value) {}

    override fun onBindView(binding: CardLabelBinding, payloads: List<Any>) {
        binding.textView.setText(label)
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): CardLabelBinding =
        CardLabelBinding.inflate(inflater, parent, false)
}

/** The first row: sends a test alert to this device. */
class BindLabelAction : AlertLabelRow(R.string.alerts_sendTestAlert)

/** The last row: opens the dialog that adds an alert. */
class BindValueAction : AlertLabelRow(R.string.alerts_addAlert)
