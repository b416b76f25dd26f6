package app.country

/** Listener of the registration screen's country choice (RegisterActivityHolder). */
interface CountryListener
