// Stand-in for MoEngage's app status (com.moengage.core.model.AppStatus), which is not served.
package com.moengage.core.model;

public enum AppStatus {
    INSTALL,
    UPDATE
}
