package localization

/** The locale wrapper, which app.camera.LocaleContextWrapper holds. */
typealias LocaleContextWrapper = app.camera.LocaleContextWrapper
