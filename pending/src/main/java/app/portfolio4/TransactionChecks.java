package app.portfolio4;

import text.StringUtils;

public abstract class TransactionChecks {
   /**
    * True only when both the full name and the code are non-blank.
    */
   public static final boolean hasCategoryAndSubtype(FullTransaction transaction) {
      return !StringUtils.isBlank(transaction.getFullName()) && !StringUtils.isBlank(transaction.getCode());
   }
}
