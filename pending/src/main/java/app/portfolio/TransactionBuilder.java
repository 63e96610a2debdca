package app.portfolio;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.data.remote.response.MspCurrencyResponse;

import java.util.ArrayList;
import java.util.Map;

import batch.BatchCounts;
import batch.BatchDelays;
import batch.BatchResult;
import batch.BatchResults;
import batch.BatchRetries;
import app.portfolio3.SelectQuoteTransactionCalc;
import collections.CollectionUtils;
import app.di.Money;
import app.di.MoneyFormat;
import app.portfolio4.EmptyTransaction;
import model.PortfolioItem;
import app.portfolio4.Quote;
import app.portfolio4.QuoteStats;
import app.portfolio4.Transaction;
import app.portfolio4.TransactionDraft;
import persistence.TransactionBatch;
import persistence.TransactionPersistence;
import app.quoteform.CurrencyResolver;
import app.quoteform.QuoteFormBinder;
import app.portfolio2.AppPreferences;
import app.portfolio2.StringProvider;
import app.portfolio2.StringResource;
import app.scheduler.Scheduler;
import scheduler.SchedulerDefaults;
import di.ScreenModule;
import app.portfolio5.HoldingListActionsKt;
import app.portfolio5.PortfolioRepository;
import app.portfolio5.PortfolioSync;
import text.StringUtils;
import app.portfolio6.SymbolSuffix;
import app.portfolio6.SymbolSuffixUtils;
import trading.TransactionType;

public abstract class TransactionBuilder {
    /**
     * Adds or updates the cash holding for currency and books amount there as a BUY, so a sale
     * raises the cash balance. Returns the cash item so the caller can sync it.
     */
    private static final Quote createCashTransaction(MarketDataSource marketDataSource,
                                                     Quote quote,
                                                     Transaction transaction,
                                                     String currency,
                                                     Money cashTransactionAmount) {
        EmptyTransaction cashItem = new EmptyTransaction(quote.getUid(),
                SymbolSuffixUtils.withSuffix(currency, SymbolSuffix.CASH),
                false);
        PortfolioSync.upsertPortfolio(marketDataSource, cashItem, true, false, false, false, 24, null);

        String note = marketDataSource.getApi().format(StringResource.viewQuoteTransactions_soldAmountFormatted,
                CollectionUtils.singleton(quote.getSymbol()));
        String name = quote.getName();
        if (name != null && !StringUtils.isBlank(name)) {
            note = note + " - " + quote.getName();
        }
        Transaction.Editor tx = new TransactionDraft(cashItem.getId(), false, 2, null);
        tx.setAmount(cashTransactionAmount);
        tx.setTime(transaction.getTime());
        tx.setType(TransactionType.BUY);
        tx.setNote(note);
        TransactionPersistence.save(marketDataSource, tx);
        return cashItem;
    }

    /**
     * Saves tx and, when resolveDetails is set, books the matching cash movement. Returns a
     * message for display on failure, or null on success. Cash entries are saved before tx itself.
     */
    public static final String buildTransactions(MarketDataSource marketDataSource,
                                                 ConfigManager configManager,
                                                 StringProvider provider,
                                                 AppPreferences appPreferences,
                                                 Quote quote,
                                                 Transaction tx,
                                                 boolean resolveDetails,
                                                 boolean isEdit) {
        ArrayList itemsToSync = new ArrayList();
        tx.setQuoteId(quote.getId());

        ScreenModule dataStore = marketDataSource.getHost().getScreenModule();
        MspConfigResponse config = configManager.getConfig();
        String currency = CurrencyResolver.resolveCurrency(quote, config);
        boolean updateLots = false;

        // Binding fills in type, amounts and time, so the type can only be read after this call.
        if (resolveDetails) {
            QuoteFormBinder.bindQuote(tx, config, appPreferences, quote, CurrencyResolver.resolveFromMarket(quote, marketDataSource, config, appPreferences), false, false, false, 96, null);

            TransactionType txType = tx.getType();
            // Fails before anything is written if no currency could be resolved, since cash items
            // are keyed by currency.
            if (currency == null || StringUtils.isBlank(currency)) {
                return provider.get(StringResource.addQuoteTransaction_couldNotDetectCurrency);
            }

            // A purchase is paid from cash, so the same amount is booked as a SELL on the cash
            // holding; a zero amount books nothing.
            if (txType == TransactionType.BUY) {
                Money purchasedValue = tx.getAmount();
                if (!purchasedValue.isZero()) {
                    String cashKey = SymbolSuffixUtils.withSuffix(currency, SymbolSuffix.CASH);
                    PortfolioItem cashItem = PortfolioRepository.findPortfolioItem(dataStore, config, quote.getUid(), cashKey);
                    // Creates the cash holding on first use so the withdrawal has somewhere to go.
                    if (cashItem == null) {
                        EmptyTransaction newCashItem = new EmptyTransaction(quote.getUid(), cashKey, true);
                        cashItem = newCashItem;
                        PortfolioSync.upsertPortfolio(marketDataSource, newCashItem, true, false, false, false, 28, null);
                    }
                    String note = provider.format(StringResource.viewQuoteTransaction_purchasedAmountFormatted,
                            CollectionUtils.singleton(quote.getSymbol()));

                    String name = quote.getName();
                    if (name != null && !StringUtils.isBlank(name)) {
                        note = note + " - " + quote.getName();
                    }
                    Transaction.Editor cashTx = new TransactionDraft(cashItem.getCode(), false, 2, null);
                    cashTx.setAmount(purchasedValue);
                    cashTx.setTime(tx.getTime());
                    cashTx.setType(TransactionType.SELL);
                    cashTx.setNote(note);
                    TransactionPersistence.save(marketDataSource, cashTx);
                    itemsToSync.add(cashItem);
                }
            } else if (txType == TransactionType.DIVIDENDS) {
                // Dividends are converted to the cash currency before booking. A zero result skips
                // the cash entry.
                Money dividendAmount = MoneyFormat.applyExchangeRate(tx.getTotal(), config, quote, false, 4, null);
                if (!dividendAmount.isZero()) {
                    String cashKey = SymbolSuffixUtils.withSuffix(currency, SymbolSuffix.CASH);
                    Quote.Editor cashItem = new EmptyTransaction(quote.getUid(), cashKey, false);
                    PortfolioSync.upsertPortfolio(marketDataSource, cashItem, true, false, false, false, 24, null);
                    String note = provider.format(StringResource.viewQuoteTransactions_dividendsFromHoldingFormatted,
                            CollectionUtils.singleton(quote.getSymbol()));

                    String name = quote.getName();
                    if (name != null && !StringUtils.isBlank(name)) {
                        note = note + " - " + quote.getName();
                    }
                    Transaction.Editor cashTx = new TransactionDraft(cashItem.getId(), false, 2, null);
                    cashTx.setAmount(dividendAmount);
                    cashTx.setTime(tx.getTime());
                    cashTx.setType(TransactionType.BUY);
                    cashTx.setNote(note);
                    TransactionPersistence.save(marketDataSource, cashTx);

                    itemsToSync.add(cashItem);
                }
            } else if (txType == TransactionType.SELL || txType == TransactionType.SELL_ALL) {
                // This placeholder only has to be non-zero for SELL_ALL, because updateLots skips
                // the early booking below.
                Money purchasedValue = Money.Companion.million();
                updateLots = txType == TransactionType.SELL_ALL;
                if (!updateLots) {
                    purchasedValue = tx.getValue();
                    if (!MoneyFormat.isNullOrZero(tx.getCostPerShare())) {
                        purchasedValue = purchasedValue.subtract(tx.getCostPerShare());
                    }
                }
                // For SELL_ALL, updateLots is true, so nothing is booked here.
                if (!purchasedValue.isZero()) itemsToSync.add(createCashTransaction(marketDataSource, quote, tx, currency, purchasedValue));
            }
        }
        String id;
        // An edit saves through the batch path together with the owning portfolio, so that
        // portfolio is recalculated.
        if (isEdit) {
            id = tx.getUid();
            ArrayList<Quote> portfolios = new ArrayList<>();
            Quote portfolio = PortfolioRepository.findPortfolioByCodeOrNull(dataStore, config, tx.getPortfolioUid());
            if (portfolio != null) {
                portfolios.add(portfolio);
            }
            TransactionBatch.saveAll(marketDataSource, CollectionUtils.singleton(tx), true, portfolios);
        } else {
            id = TransactionPersistence.save(marketDataSource, tx);
        }
        itemsToSync.add(quote);
        HoldingListActionsKt.syncItems(marketDataSource, itemsToSync, false, false, false, false, true, false, 94, null);

        // Selling everything: book the realised amount as cash once the lot calculation is available
        if (!updateLots) return null;
        // Reads the calculation for the transaction that was just saved. It must run after the
        // sync above, or the sold values may not exist yet.
        SelectQuoteTransactionCalc txCalc = (SelectQuoteTransactionCalc) dataStore.getNavigation().findByUid(id).firstOrNull();
        if (txCalc == null) return null;

        // Cash received equals the sold value less commissions, e.g. 1000 sold with 10 commission
        // books 990.
        Money boughtValue = txCalc.getCalcSoldValueLocal();
        if (!MoneyFormat.isNullOrZero(txCalc.getCalcCommissionsLocal())) {
            boughtValue = boughtValue.subtract(txCalc.getCalcCommissionsLocal());
        }
        if (boughtValue.isZero()) return null;

        if (currency == null || StringUtils.isBlank(currency)) {
            return provider.get(StringResource.addQuoteTransaction_couldNotDetectCurrency);
        } else {
            Quote cashTransaction = createCashTransaction(marketDataSource, quote, tx, currency, boughtValue);
            HoldingListActionsKt.syncItems(marketDataSource, CollectionUtils.singleton(cashTransaction),
                    false, false, false, false, true, false, 94, null);
            return null;
        }
    }

    /**
     * When context is false the result is returned unchanged. Otherwise one retry and one count
     * are added, the count result is delayed by scheduler milliseconds on internal, and both
     * results are combined.
     */
    public static final BatchResult withOptionalDelay(BatchResult result,
                                                      boolean context,
                                                      long scheduler,
                                                      Scheduler internal) {
        if (!context) {
            return result;
        }
        BatchResult updated = BatchRetries.increment(result, 1);
        BatchResult counts = BatchCounts.increment(result, 1L);
        BatchResult delayed = BatchDelays.schedule(counts, scheduler, internal);
        return BatchResults.combine(updated, delayed);
    }

    public static BatchResult withDefaultDelay(BatchResult result,
                                               boolean execute,
                                               long delayMs,
                                               Scheduler scheduler,
                                               int defaultValue,
                                               Object measureWidth) {
        // Bit 2 of the mask applies the default 250 ms delay, and bit 4 applies the default
        // scheduler.
        if ((defaultValue & 2) != 0) {
            delayMs = 250L;
        }
        if ((defaultValue & 4) != 0) {
            scheduler = SchedulerDefaults.createDefault();
        }
        return withOptionalDelay(result, execute, delayMs, scheduler);
    }

    /**
     * For cash symbols, clears or resets market stats that do not apply to cash and shows the bare
     * currency code as the exchange. Other quotes are returned untouched.
     */
    public static final QuoteStats applyCashDefaults(QuoteStats quote, MspConfigResponse config) {
        if (SymbolSuffixUtils.hasSuffix(quote.getSymbol(), SymbolSuffix.CASH)) {
            Map currencies = config.getCurrencies();
            quote.setFiftyTwoWeekLow(Money.Companion.defaultValue());
            quote.setAverageVolume(null);
            quote.setFiftyTwoWeekHigh(null);
            String strippedSymbol = SymbolSuffixUtils.stripSuffix(quote.getSymbol(), SymbolSuffix.CASH);
            quote.setExchange(strippedSymbol);
            if (currencies != null) {
                // The lookup uses the symbol with its cash suffix still on, not strippedSymbol.
                MspCurrencyResponse currencyResponse = (MspCurrencyResponse) currencies.get(quote.getSymbol());
                if (currencyResponse != null) {
                    quote.setCompanyCode(currencyResponse.getName());
                }
            }
        }
        return quote;
    }
}
