package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Adds the disposable to the composite, which disposes it with the rest. */
fun Disposable.addTo(composite: CompositeDisposable): Disposable = apply { composite.add(this) }
