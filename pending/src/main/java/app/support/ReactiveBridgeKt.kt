package app.support

import aa.d_2
import app.di.CurrencyUtils
import ck.b_2
import s9.e0_2
import s9.k_2
import s9.q_2
import s9.u_2
import s9.v_2
import t9.a_2
import app.scheduler.p_2
import w9.j_2
import w9.m_2
import w9.r_2
import w9.t_2

fun executeAsListSingle(query: b_2<Any?>): m_2<List<Any?>> =
    t_2.a(query::executeAsList)

// Emits Unit once on subscription and again every time the query reports a change.
fun createObservable(query: b_2<Any?>): q_2<Any?> =
    a_2.a(object : q_2<Any?> {
        override fun d(emitter: u_2<Any?>) {
            // Wrapping the emitter lets values and termination be dropped once the subscription is
            // disposed, so a late query change never reaches a finished stream.
            val guarded = GuardedEmitter(emitter)
            emitter.g(guarded)
            try {
                val listener = object : b_2.a_2 {
                    override fun a() {
                        guarded.c(Unit)
                    }
                }
                // The listener is registered before the first emission so a change landing between
                // the initial Unit and registration is not lost.
                query.a(listener)
                guarded.c(Unit)
                // Removal of the listener is tied to the guarded emitter's disposal;
                // UnsubscribeOnce keeps it from being removed twice.
                guarded.e(
                    UnsubscribeOnce(query, listener),
                )
            } catch (t: Throwable) {
                // Any failure during setup is routed to onError instead of escaping the subscribe
                // call.
                d_2.c(t, ErrorForwarder(guarded))
            }
        }
    })

/**
 * Each change signal re-runs the query, so every emission is a fresh result list.
 */
fun mapToList(query: b_2<Any?>): q_2<List<Any?>> =
    k_2.b(createObservable(query)) { executeAsListSingle(query) }

fun mapToOneOrNull(query: b_2<Any?>): q_2<Any?> =
    k_2.b(createObservable(query)) { executeAsOneOrNullSingle(query) }

fun q_2<Any?>.observeOnMain(): q_2<Any?> {
    val scheduler = CurrencyUtils.defaultScheduler()
    val observed = v_2.a(this, scheduler)
    // When the default scheduler equals p_2.b(), the observed stream gets an extra e0_2 wrap;
    // other schedulers return it unchanged.
    return if (scheduler == p_2.b()) e0_2.a(observed) else observed
}

fun m_2<Any?>.observeOnMainSingle(): m_2<Any?> {
    val scheduler = CurrencyUtils.defaultScheduler()
    val observed = j_2.a(this, scheduler)
    return if (scheduler == p_2.b()) r_2.a(observed) else observed
}

fun executeAsOneOrNullSingle(query: b_2<Any?>): m_2<Any?> =
    t_2.a(query::executeAsOneOrNull)
