/*
 * Static pass-throughs for inflating drawables from an XML parser with a Resources.Theme, and for
 * reading a TypedArray's configuration-change mask.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableHelper {

    public static Drawable createDrawableFromXml(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // IOException and XmlPullParserException from inflation propagate to the caller unchanged.
        return Drawable.createFromXmlInner(r, parser, attrs, theme);
    }

    public static int readChangingConfigurations(TypedArray a) {
        // Returns the bitmask of configuration changes that can alter the values in this
        // TypedArray.
        return a.getChangingConfigurations();
    }

    public static void inflateDrawable(Drawable drawable, Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        drawable.inflate(r, parser, attrs, theme);
    }
}
