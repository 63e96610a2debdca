/*
 * Writes a holding's transaction and, when asked to resolve details, a matching cash entry in the
 * portfolio's cash holding for the quote's currency. In buildTransactions a BUY books a cash SELL
 * of the net proceeds, and dividends and sells book a cash BUY. A sell-all books its cash only
 * after the main transaction is written and synced, using the lot calculation read back by
 * transaction id. The method returns a localized message when no currency is found and null
 * otherwise. Further helpers wrap an observable in an optional delay and fill display defaults on
 * cash quotes.
 */
package app.portfolio;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.data.remote.response.MspCurrencyResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import com.badoo.reaktive.observable.Observable;
import com.badoo.reaktive.scheduler.Scheduler;
import com.badoo.reaktive.scheduler.SchedulersKt;
import app.portfolio3.SelectQuoteTransactionCalc;
import app.di.Money;
import app.di.MoneyFormat;
import app.portfolio4.EmptyTransaction;
import app.portfolio4.Quote;
import app.portfolio4.Transaction;
import app.portfolio4.TransactionDraft;
import transactions.TransactionWriter;
import app.portfolio4.TransactionHelpers;
import app.quoteform.CurrencyResolver;
import app.quoteform.QuoteFormBinder;
import app.portfolio2.AppPreferences;
import app.portfolio2.StringProvider;
import app.portfolio2.StringResource;
import di.ScreenModule;
import app.portfolio5.HoldingListActionsKt;
import app.portfolio5.PortfolioRepository;
import app.portfolio5.PortfolioSync;
import kotlin.text.StringsKt;
import app.portfolio6.SymbolSuffix;
import app.portfolio6.SymbolSuffixUtils;
import app.portfolio6.TransactionType;

public abstract class TransactionBuilder {
    /**
     * Creates or refreshes the cash holding for currency in the quote's portfolio and inserts one
     * BUY on it for the amount, dated like the source transaction. The note names the symbol and,
     * when it is not blank, the quote name. The returned cash item is what callers add to the sync
     * list.
     */
    private static final Quote createCashTransaction(MarketDataSource marketDataSource,
                                                     Quote quote,
                                                     Transaction transaction,
                                                     String currency,
                                                     Money cashTransactionAmount) {
        EmptyTransaction cashItem = new EmptyTransaction(quote.getPortfolioUid(),
                SymbolSuffixUtils.withSuffix(currency, SymbolSuffix.CASH),
                false);
        PortfolioSync.INSTANCE.upsertPortfolio(marketDataSource, cashItem, true, false, true, true);

        // The note comes from the driver's formatLabel rather than a StringProvider, with the
        // symbol as the only argument.
        String note = marketDataSource.getApi().formatLabel(StringResource.viewQuoteTransactions_soldAmountFormatted,
                Collections.singletonList(quote.getSymbol()));
        String name = quote.getName();
        if (name != null && !StringsKt.isBlank(name)) {
            note = note + " - " + quote.getName();
        }
        Transaction tx = new TransactionDraft(cashItem.getId(), false);
        tx.setValueBase(cashTransactionAmount);
        tx.setTimestamp(transaction.getTimestamp());
        tx.setType(TransactionType.BUY);
        tx.setNotes(note);
        TransactionWriter.INSTANCE.insertAll(marketDataSource, Collections.singletonList(tx));
        return cashItem;
    }

    public static final String buildTransactions(MarketDataSource marketDataSource,
                                                 ConfigManager configManager,
                                                 StringProvider provider,
                                                 AppPreferences appPreferences,
                                                 Quote quote,
                                                 Transaction tx,
                                                 boolean resolveDetails,
                                                 boolean isEdit) {
        ArrayList itemsToSync = new ArrayList();
        // Links the transaction to the holding first; the edit branch later finds the portfolio
        // through this code.
        tx.setCode(quote.getUid());

        ScreenModule dataStore = marketDataSource.getHost().getDataStore();
        MspConfigResponse config = configManager.getConfig();
        // Resolved up front because the sell-all tail needs it as well as the detail branch.
        String currency = CurrencyResolver.resolveCurrency(quote, config);
        boolean updateLots = false;

        if (resolveDetails) {
            // Binding happens before the type is read, so the branches below see the bound
            // transaction.
            QuoteFormBinder.bindQuote(tx, config, appPreferences, quote, CurrencyResolver.resolveFromMarket(quote, marketDataSource, config, appPreferences), false);

            TransactionType txType = tx.getType();
            // Returns the message before any TransactionWriter insert, so nothing is written for a
            // quote without a currency.
            if (currency == null || StringsKt.isBlank(currency)) {
                return provider.formatKey(StringResource.addQuoteTransaction_couldNotDetectCurrency);
            }

            if (txType == TransactionType.BUY) {
                Money purchasedValue = QuoteFormBinder.getProceedsNetAlt(tx);
                // A zero amount books no cash entry at all.
                if (!purchasedValue.isZero()) {
                    String cashKey = SymbolSuffixUtils.withSuffix(currency, SymbolSuffix.CASH);
                    // Reuses the existing cash holding, e.g. currency EUR with the CASH suffix;
                    // only when none is found is one created and upserted.
                    Quote cashItem = PortfolioRepository.Companion.findPortfolioItem(dataStore, config, quote.getPortfolioUid(), cashKey);
                    if (cashItem == null) {
                        EmptyTransaction newCashItem = new EmptyTransaction(quote.getPortfolioUid(), cashKey, true);
                        cashItem = newCashItem;
                        PortfolioSync.INSTANCE.upsertPortfolio(marketDataSource, newCashItem, true, true, true, true);
                    }
                    String note = provider.formatLabel(StringResource.viewQuoteTransaction_purchasedAmountFormatted,
                            Collections.singletonList(quote.getSymbol()));

                    String name = quote.getName();
                    if (name != null && !StringsKt.isBlank(name)) {
                        note = note + " - " + quote.getName();
                    }
                    Transaction cashTx = new TransactionDraft(cashItem.getUid(), false);
                    cashTx.setValueBase(purchasedValue);
                    cashTx.setTimestamp(tx.getTimestamp());
                    // The cash side of a BUY is recorded as a SELL of the same amount.
                    cashTx.setType(TransactionType.SELL);
                    cashTx.setNotes(note);
                    TransactionWriter.INSTANCE.insertAll(marketDataSource, Collections.singletonList(cashTx));
                    itemsToSync.add(cashItem);
                }
            } else if (txType == TransactionType.DIVIDENDS) {
                // The dividend value is converted with the config's exchange rate for this quote
                // before booking.
                Money dividendAmount = MoneyFormat.applyExchangeRate(TransactionHelpers.resolveValue(tx), config, quote);
                if (!dividendAmount.isZero()) {
                    String cashKey = SymbolSuffixUtils.withSuffix(currency, SymbolSuffix.CASH);
                    // There is no lookup here: a cash item is built and upserted each time, as in
                    // createCashTransaction.
                    Quote cashItem = new EmptyTransaction(quote.getPortfolioUid(), cashKey, false);
                    PortfolioSync.INSTANCE.upsertPortfolio(marketDataSource, cashItem, true, false, true, true);
                    String note = provider.formatLabel(StringResource.viewQuoteTransactions_dividendsFromHoldingFormatted,
                            Collections.singletonList(quote.getSymbol()));

                    String name = quote.getName();
                    if (name != null && !StringsKt.isBlank(name)) {
                        note = note + " - " + quote.getName();
                    }
                    Transaction cashTx = new TransactionDraft(cashItem.getId(), false);
                    cashTx.setValueBase(dividendAmount);
                    cashTx.setTimestamp(tx.getTimestamp());
                    cashTx.setType(TransactionType.BUY);
                    cashTx.setNotes(note);
                    TransactionWriter.INSTANCE.insertAll(marketDataSource, Collections.singletonList(cashTx));

                    itemsToSync.add(cashItem);
                }
            } else if (txType == TransactionType.SELL || txType == TransactionType.SELL_ALL) {
                Money purchasedValue = Money.Companion.million();
                // Only a sell-all sets updateLots, which enables the lot-based booking after the
                // main insert.
                updateLots = txType == TransactionType.SELL_ALL;
                if (!updateLots) {
                    // For a partial sell, the cash is the amount minus the commission adjustment
                    // when that is present and non-zero, e.g. 500 − 5 = 495.
                    purchasedValue = QuoteFormBinder.getDividendAmountAlt(tx);
                    if (!MoneyFormat.isNullOrZero(QuoteFormBinder.getCommissionAdjustmentAlt(tx))) {
                        purchasedValue = purchasedValue.subtract(QuoteFormBinder.getCommissionAdjustmentAlt(tx));
                    }
                }
                if (!purchasedValue.isZero()) itemsToSync.add(createCashTransaction(marketDataSource, quote, tx, currency, purchasedValue));
            }
        }
        String id;
        // In the edit case the id is read before the insert, and in the new case after it; the
        // sell-all lookup below uses this id.
        if (isEdit) {
            id = tx.getName();
            ArrayList<Quote> portfolios = new ArrayList<>();
            Quote portfolio = PortfolioRepository.Companion.findPortfolioByCodeOrNull(dataStore, config, tx.getCode());
            if (portfolio != null) {
                portfolios.add(portfolio);
            }
            TransactionWriter.INSTANCE.insertAll(marketDataSource, Collections.singletonList(tx));
        } else {
            TransactionWriter.INSTANCE.insertAll(marketDataSource, Collections.singletonList(tx));
            id = tx.getName();
        }
        // The holding joins any cash items so that one syncItems call covers them together.
        itemsToSync.add(quote);
        HoldingListActionsKt.syncItems(marketDataSource, itemsToSync, false, false, false, false, true, false);

        // Selling everything: book the realised amount as cash once the lot calculation is available
        if (!updateLots) return null;
        // The lookup runs after the insert and sync; a missing row ends the method with null.
        SelectQuoteTransactionCalc txCalc = (SelectQuoteTransactionCalc) dataStore.getNavigation().selectQuoteTransactionCalc(id).executeAsOneOrNull();
        if (txCalc == null) return null;

        // The booked amount is the sold value minus commissions when those are present and
        // non-zero, e.g. 1,000 − 10 = 990; zero yields null.
        Money boughtValue = txCalc.getCalcSoldValueLocal();
        if (!MoneyFormat.isNullOrZero(txCalc.getCalcCommissionsLocal())) {
            boughtValue = boughtValue.subtract(txCalc.getCalcCommissionsLocal());
        }
        if (boughtValue.isZero()) return null;

        if (currency == null || StringsKt.isBlank(currency)) {
            return provider.formatKey(StringResource.addQuoteTransaction_couldNotDetectCurrency);
        } else {
            Quote cashTransaction = createCashTransaction(marketDataSource, quote, tx, currency, boughtValue);
            // This cash item is synced on its own, because the earlier syncItems call ran before
            // it was booked.
            HoldingListActionsKt.syncItems(marketDataSource, Collections.singletonList(cashTransaction),
                    false, false, false, false, true, false);
            return null;
        }
    }

    public static final Observable withOptionalDelay(Observable result,
                                                      boolean context,
                                                      long scheduler,
                                                      Scheduler internal) {
        // With context false, the observable is returned unchanged and no delay applies.
        if (!context) {
            return result;
        }
        return DefaultDelayKt.withDefaultDelay(result, true, scheduler, internal);
    }

    public static Observable withDefaultDelay(Observable result,
                                               boolean execute,
                                               long delayMs,
                                               Scheduler scheduler,
                                               int defaultValue,
                                               Object measureWidth) {
        // Bit 2 sets the delay to 250 ms and bit 4 sets the scheduler to the computation
        // scheduler; measureWidth is ignored, e.g. mask 6 sets both.
        if ((defaultValue & 2) != 0) {
            delayMs = 250L;
        }
        if ((defaultValue & 4) != 0) {
            scheduler = SchedulersKt.getComputationScheduler();
        }
        return withOptionalDelay(result, execute, delayMs, scheduler);
    }

    public static final Quote applyCashDefaults(Quote quote, MspConfigResponse config) {
        // Only symbols carrying the CASH suffix are changed; others come back untouched.
        if (SymbolSuffixUtils.hasSuffix(quote.getSymbol(), SymbolSuffix.CASH)) {
            Map currencies = config.getCurrencies();
            quote.setYearlyLow(Money.Companion.defaultValue());
            quote.setAverageVolume(null);
            quote.setYearlyHigh(null);
            String strippedSymbol = SymbolSuffixUtils.stripSuffix(quote.getSymbol(), SymbolSuffix.CASH);
            // The exchange becomes the symbol without its suffix, and the name is looked up under
            // the full suffixed symbol.
            quote.setExchange(strippedSymbol);
            if (currencies != null) {
                MspCurrencyResponse currencyResponse = (MspCurrencyResponse) currencies.get(quote.getSymbol());
                if (currencyResponse != null) {
                    quote.setName(currencyResponse.getName());
                }
            }
        }
        return quote;
    }
}
