/*
 * Callback that receives a PurchasesError and whether the user cancelled.
 */
package survey;

import com.revenuecat.purchases.PurchasesError;

public interface PurchasesErrorListener {
	public void onError( PurchasesError error, boolean userCancelled);
}
