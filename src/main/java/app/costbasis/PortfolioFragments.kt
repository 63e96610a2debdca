/*
 * The JvmName makes these top-level functions callable from Java as static methods of
 * PortfolioFragments.
 */
@file:JvmName("PortfolioFragments")

package app.costbasis

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.crash.R

/**
 * The transaction page that an add tab shows in its transaction container, or null while none was
 * added.
 */
fun findTransactionFragment(fragment: Fragment): AddTransactionFragment? =
    fragment.childFragmentManager.findFragmentById(R.id.transaction_container) as? AddTransactionFragment

/**
 * The tab's "add transaction" button: a tap puts the transaction page into the transaction
 * container and hides the button.
 */
fun bindPrimaryButton(button: Button, fragmentManager: FragmentManager) {
    button.setOnClickListener {
        // commitNow adds the page before the tap handler returns, so findTransactionFragment finds
        // it right away. replace removes any page already there, and the new page has no
        // arguments, so it adds a new transaction.
        fragmentManager.beginTransaction().replace(R.id.transaction_container, AddTransactionFragment()).commitNow()
        button.visibility = View.GONE
    }
}
