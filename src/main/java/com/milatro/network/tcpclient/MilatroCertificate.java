package com.milatro.network.tcpclient;

import java.security.cert.X509Certificate;

/**
 * A server certificate the client pins when it builds its TLS socket factory.
 */
public class MilatroCertificate {
    public final String alias;
    public final X509Certificate certificate;

    public MilatroCertificate(String alias, X509Certificate certificate) {
        this.alias = alias;
        this.certificate = certificate;
    }
}
