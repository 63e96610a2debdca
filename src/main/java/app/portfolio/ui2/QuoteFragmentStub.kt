package app.portfolio.ui2
