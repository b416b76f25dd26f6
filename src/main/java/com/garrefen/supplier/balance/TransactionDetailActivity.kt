/*
 * Shows one transaction passed in the intent under "transaction", and closes if the extra is
 * missing. It fills six text views: amount with currency symbol, a status label chosen by prefix,
 * formatted time, type label, note and id. The views are found through the extension getters at
 * the end of the file, each of which calls findViewById on every use. The home arrow closes the
 * screen without setting a result.
 */
package com.garrefen.supplier.balance

import android.os.Bundle
import android.view.MenuItem
import app.util.DateFormatter
import app.util.MoneyFormat
import app.util.TransactionLabels
import com.garrefen.library.model.Transaction
import com.garrefen.supplier.LocalizedActivity
import com.garrefen.supplier.R
import android.widget.TextView

class TransactionDetailActivity : LocalizedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.garrefen_activity_transaction_detail)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.transaction_detail)
        }

        val intent = intent
        // With no intent, the views keep their layout text.
        if (intent != null) {
            val transaction: Transaction? = intent.getParcelableExtra<Transaction>("transaction")
            if (transaction == null) {
                finish()
                return
            }
            // The absolute value drops the sign, so -50000 and 50000 display the same; only the
            // type label tells the direction.
            amountTxt.text = "${transaction.getCurrencySymbol()}" +
                    "${MoneyFormat.formatAmount(Math.abs(transaction.amount))}"
            var status = transaction.status
            // Matches by prefix, so for example "PENDING_REVIEW" shows as pending. FAILED shares
            // the cancelled label, and null or unknown statuses show an empty string.
            statusTxt.text = when {
                status?.startsWith("PENDING") == true ->
                    getString(R.string.transaction_status_pending)
                status?.startsWith("CANCELLED") == true ->
                    getString(R.string.transaction_status_cancelled)
                status?.startsWith("FAILED") == true ->
                    getString(R.string.transaction_status_cancelled)
                status?.startsWith("TRANSFERRED") == true ->
                    getString(R.string.transaction_status_transfered)
                else -> ""
            }
            transaction.time.let {
                timeTxt.text = DateFormatter.formatDateTime((it * 1000).toLong())
            }
            typeTxt.text = TransactionLabels.getTransactionLabel(this, transaction.type)
            reasonTxt.text = transaction.note
            idTxt.text = transaction._id
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishes directly instead of going through onBackPressed, and still returns the
                // superclass result.
                finish()
                super.onOptionsItemSelected(item)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        const val MAX_ITEMS = 8
    }
}

// The views of garrefen_activity_transaction_detail that the screen fills.
private val TransactionDetailActivity.amountTxt get() = findViewById<TextView>(R.id.amountTxt)
private val TransactionDetailActivity.statusTxt get() = findViewById<TextView>(R.id.statusTxt)
private val TransactionDetailActivity.timeTxt get() = findViewById<TextView>(R.id.timeTxt)
private val TransactionDetailActivity.typeTxt get() = findViewById<TextView>(R.id.typeTxt)
private val TransactionDetailActivity.reasonTxt get() = findViewById<TextView>(R.id.reasonTxt)
private val TransactionDetailActivity.idTxt get() = findViewById<TextView>(R.id.idTxt)
