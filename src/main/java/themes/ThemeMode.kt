package themes

/** The same theme modes under the package that part of the code imports. */
typealias ThemeMode = theme.ThemeMode
