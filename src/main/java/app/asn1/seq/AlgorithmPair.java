package app.asn1.seq;

import pl.d;
import pl.e_2;
import pl.l;
import pl.m;
import pl.r_2;
import pl.s;
import pl.z0;

/**
 * SEQUENCE {
 * identifier OBJECT IDENTIFIER,
 * parameters ANY OPTIONAL
 * }
 */
public class AlgorithmPair extends l {

  private m identifier;
  private d parameters;

  public AlgorithmPair(m algorithm) {
    this.identifier = algorithm;
  }

  public static AlgorithmPair getInstance(Object o) {
    if (o instanceof AlgorithmPair) {
      return (AlgorithmPair) o;
    } else if (o != null) {
      return new AlgorithmPair(s.o(o));
    }
    return null;
  }

  @Override
  public r_2 d() {
    e_2 v = new e_2();

    v.a(identifier);

    if (parameters != null) {
      v.a(parameters);
    }

    return new z0(v);
  }

  public m getIdentifier() {
    return identifier;
  }

  public d getParameters() {
    return parameters;
  }

  public AlgorithmPair(m algorithm, d parameters) {
    this.identifier = algorithm;
    this.parameters = parameters;
  }

  private AlgorithmPair(s seq) {
    if (seq.size() < 1 || seq.size() > 2) {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    this.identifier = m.t(seq.q(0));
    if (seq.size() == 2) {
      this.parameters = seq.q(1);
    } else {
      this.parameters = null;
    }
  }

}
