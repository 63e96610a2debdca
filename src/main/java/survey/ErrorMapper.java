/*
 * Converts a PurchasesError into a ValidationException carrying the error's toString text.
 */
package survey;

import com.revenuecat.purchases.PurchasesError;

import app.errors.ValidationException;

public abstract class ErrorMapper {
	public static final Throwable toThrowable(PurchasesError error) {
		return new ValidationException(error.toString());
	}
}
