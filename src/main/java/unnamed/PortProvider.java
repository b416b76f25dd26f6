package unnamed;

import android.webkit.WebMessagePort;

/**
 * Provides a {@link WebMessagePort}.
 */
public abstract class PortProvider {

    /**
     * Empty nested class; it declares no members of its own.
     */
    public static abstract class Builder {

    }

    /**
     * Returns WebMessagePort instance.
     * @return WebMessagePort instance.
     */
    public abstract WebMessagePort getPort();
}
