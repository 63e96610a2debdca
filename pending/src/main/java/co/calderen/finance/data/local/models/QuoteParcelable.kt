/*
 * Writes a Quote into an Android Parcel and rebuilds it, so a quote can go anywhere a Parcelable
 * is accepted. write and read move the fields by reflection through Parceler's InjectionUtil:
 * first the fields of Quote, then BaseQuote, then SyncedEntity. Both methods must use the same
 * fixed order, because a Parcel stores no field names. An IdentityCollection gives each quote an
 * integer id, so a quote written twice in one write is stored once and read back as the same
 * object. The wrapper instance only holds the quote and passes it between the Android Parcelable
 * callbacks and these two methods.
 */
package co.calderen.finance.data.local.models

import android.os.Parcel
import android.os.Parcelable
import common.storage.local.db.SyncedEntity
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import shared.app.core.SharedValue

open class `Quote$$Parcelable` : Parcelable, ParcelWrapper<Quote> {
    
    /**
     * Set once by the constructor and returned as it is by getParcel.
     */
    private var quote: Quote
    
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Quote$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Quote$$Parcelable` {
                return `Quote$$Parcelable`(read(parcel, IdentityCollection()))
            }
            
            // Standard Parcelable array factory; all elements are null.
            override fun newArray(size: Int): Array<`Quote$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Quote {
            // Every record starts with the id from write, whether the record is a back-reference
            // or a full quote.
            val __id: Int = parcel.readInt()
            // An instance with this id was already read or is still being built
            if (identityMap.containsKey(__id)) {
                // If the id is reserved, reading fails with an exception instead of returning an
                // entry that has no finished instance.
                if (identityMap.isReserved(__id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else {
                    return identityMap.get<Quote>(__id)
                }
            }
            
            // The new object is registered under a reserved key before any field is read, and
            // again under the parcel id once all fields are set.
            val reservation: Int = identityMap.reserve();
            // Built with the empty-symbol constructor, which seeds no price. The symbol and the
            // other fields are taken from the parcel below.
            var ret: Quote = Quote();
            identityMap.put(reservation, ret);
            
            // Each read must match the write call at the same position in write. Adding, removing
            // or reordering a field on only one side shifts every value after it. Fields are found
            // by name as strings, so renaming a property breaks this at run time, not at compile
            // time.
            InjectionUtil.setField(Quote::class.java, ret, "sharedLastTradePriceAfterHours", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedSymbolDisplayOverride", parcel.readString());
            InjectionUtil.setField(Quote::class.java, ret, "sharedMarketCap", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedChangePercent", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedEarningsPerShare", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "portfolioUuid", parcel.readString());
            InjectionUtil.setField(Quote::class.java, ret, "sharedAvgVolume", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedDailyLow", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedForwardEarningsPerShare", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedOneYearPriceEstimate", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedBid", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedYearlyLow", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedAskSize", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedNotes", parcel.readString());
            // A nullable Long is written as an int marker followed, if not null, by the long. A
            // negative marker means null and nothing follows it. For example, null is written as
            // -1 alone, and 42 is written as 1 followed by 42.
            InjectionUtil.setField(Quote::class.java, ret, "sharedLastTradeTimeAfterHours", if (parcel.readInt() < 0) null else parcel.readLong());
            InjectionUtil.setField(Quote::class.java, ret, "sharedBeta", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedPERatio", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedForwardPERatio", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedOpen", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedDailyHigh", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedAsk", parcel.readSerializable() as SharedValue?);
            // Reflection reaches the private outstandingShares field, which has no other setter.
            InjectionUtil.setField(Quote::class.java, ret, "outstandingShares", parcel.readString());
            InjectionUtil.setField(Quote::class.java, ret, "sharedBidSize", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedPrevClose", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedNewSymbol", parcel.readString());
            InjectionUtil.setField(Quote::class.java, ret, "sharedDividendYield", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedDailyVolume", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedDividend", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(Quote::class.java, ret, "sharedYearlyHigh", parcel.readSerializable() as SharedValue?);
            // The class argument names the class that declares the field. Fields from BaseQuote
            // and SyncedEntity are therefore set through those classes, not through Quote.
            InjectionUtil.setField(BaseQuote::class.java, ret, "sharedChange", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(BaseQuote::class.java, ret, "sharedName", parcel.readString());
            InjectionUtil.setField(BaseQuote::class.java, ret, "portfolioId", parcel.readLong());
            InjectionUtil.setField(BaseQuote::class.java, ret, "sharedExchange", parcel.readString());
            InjectionUtil.setField(BaseQuote::class.java, ret, "sharedCurrency", parcel.readString());
            InjectionUtil.setField(BaseQuote::class.java, ret, "sharedDataSource", parcel.readInt());
            InjectionUtil.setField(BaseQuote::class.java, ret, "sharedLastTradeTime", if (parcel.readInt() < 0) null else parcel.readLong());
            InjectionUtil.setField(BaseQuote::class.java, ret, "sharedSymbol", parcel.readString());
            InjectionUtil.setField(BaseQuote::class.java, ret, "sharedLastTradePrice", parcel.readSerializable() as SharedValue?);
            InjectionUtil.setField(SyncedEntity::class.java, ret, "order", parcel.readInt());
            InjectionUtil.setField(SyncedEntity::class.java, ret, "sharedUuid", parcel.readString());
            InjectionUtil.setField(SyncedEntity::class.java, ret, "sharedUpdatedAtMs", parcel.readLong());
            // The boolean was written as an int: 1 reads back as true and any other value as
            // false.
            InjectionUtil.setField(SyncedEntity::class.java, ret, "sharedSyncedToServer", parcel.readInt() == 1);
            InjectionUtil.setField(SyncedEntity::class.java, ret, "id", parcel.readLong());
            
            // Registering under the parcel's own id lets a later back-reference with the same id
            // return this object.
            identityMap.put(__id, ret);
            return ret;
        }
        
        @JvmStatic
        fun write(quote: Quote, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for a quote not seen in this write. A known quote writes only its
            // id, which read resolves to the object it built earlier.
            var __id: Int = identityMap.getKey(quote);
            if (__id != -1) {
                parcel.writeInt(__id);
            } else {
                // put gives the new quote an id. The id is written before the fields, matching the
                // first readInt in read.
                __id = identityMap.put(quote);
                parcel.writeInt(__id);
                
                // SharedValue fields go through writeSerializable, so a null is written as a null
                // entry and readSerializable gives it back as null.
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedLastTradePriceAfterHours") as java.io.Serializable?);
                parcel.writeString(InjectionUtil.getField(String::class.java, Quote::class.java, quote, "sharedSymbolDisplayOverride"));
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedMarketCap") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedChangePercent") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedEarningsPerShare") as java.io.Serializable?);
                parcel.writeString(InjectionUtil.getField(String::class.java, Quote::class.java, quote, "portfolioUuid"));
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedAvgVolume") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedDailyLow") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedForwardEarningsPerShare") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedOneYearPriceEstimate") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedBid") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedYearlyLow") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedAskSize") as java.io.Serializable?);
                parcel.writeString(InjectionUtil.getField(String::class.java, Quote::class.java, quote, "sharedNotes"));
                // Reads the field once to test for null and again to write the value, using the
                // same -1/1 marker that read expects.
                if (InjectionUtil.getField(Long::class.javaObjectType, Quote::class.java, quote, "sharedLastTradeTimeAfterHours") == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, Quote::class.java, quote, "sharedLastTradeTimeAfterHours"));
                }
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedBeta") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedPERatio") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedForwardPERatio") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedOpen") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedDailyHigh") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedAsk") as java.io.Serializable?);
                parcel.writeString(InjectionUtil.getField(String::class.java, Quote::class.java, quote, "outstandingShares"));
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedBidSize") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedPrevClose") as java.io.Serializable?);
                parcel.writeString(InjectionUtil.getField(String::class.java, Quote::class.java, quote, "sharedNewSymbol"));
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedDividendYield") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedDailyVolume") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedDividend") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, Quote::class.java, quote, "sharedYearlyHigh") as java.io.Serializable?);
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, BaseQuote::class.java, quote, "sharedChange") as java.io.Serializable?);
                parcel.writeString(InjectionUtil.getField(String::class.java, BaseQuote::class.java, quote, "sharedName"));
                // portfolioId, sharedDataSource, order, sharedUpdatedAtMs and id are written as
                // plain primitives with no null marker. read reads them back the same way.
                parcel.writeLong(InjectionUtil.getField(Long::class.java, BaseQuote::class.java, quote, "portfolioId"));
                parcel.writeString(InjectionUtil.getField(String::class.java, BaseQuote::class.java, quote, "sharedExchange"));
                parcel.writeString(InjectionUtil.getField(String::class.java, BaseQuote::class.java, quote, "sharedCurrency"));
                parcel.writeInt(InjectionUtil.getField(Int::class.java, BaseQuote::class.java, quote, "sharedDataSource"));
                if (InjectionUtil.getField(Long::class.javaObjectType, BaseQuote::class.java, quote, "sharedLastTradeTime") == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(InjectionUtil.getField(Long::class.javaObjectType, BaseQuote::class.java, quote, "sharedLastTradeTime"));
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, BaseQuote::class.java, quote, "sharedSymbol"));
                parcel.writeSerializable(InjectionUtil.getField(SharedValue::class.java, BaseQuote::class.java, quote, "sharedLastTradePrice") as java.io.Serializable?);
                parcel.writeInt(InjectionUtil.getField(Int::class.java, SyncedEntity::class.java, quote, "order"));
                parcel.writeString(InjectionUtil.getField(String::class.java, SyncedEntity::class.java, quote, "sharedUuid"));
                parcel.writeLong(InjectionUtil.getField(Long::class.java, SyncedEntity::class.java, quote, "sharedUpdatedAtMs"));
                // Encodes the boolean as 1 or 0 to match the == 1 test in read.
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, SyncedEntity::class.java, quote, "sharedSyncedToServer")) 1 else 0);
                parcel.writeLong(InjectionUtil.getField(Long::class.java, SyncedEntity::class.java, quote, "id"));
            }
        }
    }
    
    /**
     * Wraps an existing quote so it can be written. Quotes read from a parcel come in through
     * createFromParcel instead.
     */
    constructor(quote: Quote) {
        this.quote = quote;
    }
    
    override fun getParcel(): Quote {
        return quote
    }
    
    /**
     * Starts a new IdentityCollection for each write, so the ids are numbered within this parcel
     * alone, just as read resolves them within one read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(quote, parcel, flags, IdentityCollection())
    }
    
    /**
     * Returns 0 because the contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
