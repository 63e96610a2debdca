/*
 * Wraps provider.getProvider() in a Single that calls it on each subscription. moversOrEmpty swaps
 * any error for a fallback CachedUserIdResponse built from an empty string and null.
 */
package app.portfolio

import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.onErrorReturn
import com.badoo.reaktive.single.singleFromFunction

fun asMoversFlow(provider: CachedProvider): Single<CachedUserIdResponse> {
    return singleFromFunction { provider.getProvider() }
}

fun moversOrEmpty(provider: CachedProvider): Single<CachedUserIdResponse> {
    return asMoversFlow(provider).onErrorReturn { CachedUserIdResponse("", null) }
}
