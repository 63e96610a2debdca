package app.config

val config: gn.a_2 by lazy {
    // All four options are switched on when the config is first read.
    gn.n_2.b {
        e(true)
        d(true)
        c(true)
        f(true)
    }
}
