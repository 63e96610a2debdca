package app.sets

import j0.t_2

// Holds no set until one is provided.
val sharedSet = t_2.d<Set<String>?> { null }
