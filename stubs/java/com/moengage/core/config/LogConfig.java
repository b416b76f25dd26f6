// Stand-in for MoEngage's log settings (com.moengage.core.config.LogConfig).
package com.moengage.core.config;

/**
 * Stored only; no logging follows from it.
 */
public final class LogConfig {
    public final int level;
    public final boolean isEnabledForReleaseBuild;

    public LogConfig(int level, boolean isEnabledForReleaseBuild) {
        this.level = level;
        this.isEnabledForReleaseBuild = isEnabledForReleaseBuild;
    }
}
