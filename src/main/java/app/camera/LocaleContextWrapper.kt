/*
 * Wraps a Context so that its resources use a chosen language. wrap sets the default locale,
 * applies it to the configuration through the API 24+ setter or the older field, derives a new
 * context from that configuration and wraps it.
 */
package app.camera

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        fun setLocale(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }

        @Suppress("DEPRECATION")
        fun setLocaleLegacy(config: Configuration, locale: Locale) {
            config.locale = locale
        }

        // Wraps the context with a configuration using the given language, if one is set.
        fun wrap(context: Context, languageCode: String?): ContextWrapper {
            var ctx = context
            val config = ctx.resources.configuration

            // A null or empty code skips every change, and the original context is wrapped
            // unchanged.
            if (!languageCode.isNullOrEmpty()) {
                val locale = Locale(languageCode)
                // This changes the process-wide default locale, not only this context.
                Locale.setDefault(locale)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setLocale(config, locale)
                } else {
                    setLocaleLegacy(config, locale)
                }

                // The new locale reaches resources only through this derived context.
                ctx = ctx.createConfigurationContext(config)
            }

            return LocaleContextWrapper(ctx)
        }
    }
}
