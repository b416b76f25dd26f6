// Stand-in for the Zendesk Support SDK (zendesk.support.Support): keeps the help-center locale.
package zendesk.support;

import java.util.Locale;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private Zendesk zendesk;
    private Locale helpCenterLocale;

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public void setHelpCenterLocaleOverride(Locale locale) {
        this.helpCenterLocale = locale;
    }

    public Locale getHelpCenterLocaleOverride() {
        return helpCenterLocale;
    }
}
