package app.asn1.seq;

import java.io.IOException;
import java.util.Enumeration;

import pl.d;
import pl.e_2;
import pl.i;
import pl.l;
import pl.m0_2;
import pl.r_2;
import pl.s;
import pl.z0;

/**
 * SEQUENCE {
 * algorithm AlgorithmPair,
 * digest    encoded data
 * }
 */
public class KeyInfoEntry extends l {

  private AlgorithmPair algorithm;
  private m0_2 digest;

  public KeyInfoEntry(AlgorithmPair algorithm, d keyInfo) throws IOException {
    this.digest = new m0_2(keyInfo);
    this.algorithm = algorithm;
  }

  public static KeyInfoEntry getInstance(Object o) {
    if (o instanceof KeyInfoEntry) {
      return (KeyInfoEntry) o;
    } else if (o != null) {
      return new KeyInfoEntry(s.o(o));
    }
    return null;
  }

  @Override
  public r_2 d() {
    e_2 v = new e_2();

    v.a(algorithm);
    v.a(digest);

    return new z0(v);
  }

  public AlgorithmPair getAlgorithm() {
    return algorithm;
  }

  public m0_2 getDigest() {
    return digest;
  }

  public r_2 parseDigest() throws IOException {
    return new i(this.digest.r()).t();
  }

  public KeyInfoEntry(
      AlgorithmPair algorithm, byte[] digest) {
    this.digest = new m0_2(digest);
    this.algorithm = algorithm;
  }

  public KeyInfoEntry(
      s seq) {
    if (seq.size() != 2) {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    Enumeration e = seq.r();
    this.algorithm = AlgorithmPair.getInstance(e.nextElement());
    this.digest = m0_2.u(e.nextElement());
  }

}
