package locale

import app.util.ScreenUtils
import java.util.Locale

object LocaleUtils {
    @JvmStatic
    fun isVietnamese(): Boolean = ScreenUtils.isVietnamese()
}

/** The language code of the app's current locale, such as "vi" or "en". */
fun currentLanguage(): String = Locale.getDefault().language
