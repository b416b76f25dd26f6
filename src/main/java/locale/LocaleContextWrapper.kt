package locale

/** The locale wrapper, which app.camera.LocaleContextWrapper holds. */
typealias LocaleContextWrapper = app.camera.LocaleContextWrapper
