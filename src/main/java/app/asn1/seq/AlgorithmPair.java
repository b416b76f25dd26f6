/*
 * Models a DER SEQUENCE of an algorithm object identifier with optional parameters. It can be
 * built directly from an identifier, with or without parameters, or parsed from any ASN.1 sequence
 * through getInstance. toASN1Primitive writes the same one- or two-element shape that the private
 * parsing constructor accepts.
 */
package app.asn1.seq;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

/**
 * SEQUENCE {
 * identifier OBJECT IDENTIFIER,
 * parameters ANY OPTIONAL
 * }
 */
public class AlgorithmPair extends ASN1Object {

  private ASN1ObjectIdentifier identifier;
  private ASN1Encodable parameters;

  public AlgorithmPair(ASN1ObjectIdentifier algorithm) {
    this.identifier = algorithm;
  }

  /**
   * An existing AlgorithmPair is returned as is, and null gives null. Anything else is converted
   * by ASN1Sequence.getInstance, which throws if it is not a sequence.
   */
  public static AlgorithmPair getInstance(Object o) {
    if (o instanceof AlgorithmPair) {
      return (AlgorithmPair) o;
    } else if (o != null) {
      return new AlgorithmPair(ASN1Sequence.getInstance(o));
    }
    return null;
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    ASN1EncodableVector v = new ASN1EncodableVector();

    v.add(identifier);

    // With null parameters the encoding has a single element, so parsing it back sets parameters
    // to null again.
    if (parameters != null) {
      v.add(parameters);
    }

    return new DERSequence(v);
  }

  public ASN1ObjectIdentifier getIdentifier() {
    return identifier;
  }

  public ASN1Encodable getParameters() {
    return parameters;
  }

  public AlgorithmPair(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters) {
    this.identifier = algorithm;
    this.parameters = parameters;
  }

  private AlgorithmPair(ASN1Sequence seq) {
    // Only one or two elements are allowed, matching the optional second field.
    if (seq.size() < 1 || seq.size() > 2) {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    this.identifier = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
    if (seq.size() == 2) {
      this.parameters = seq.getObjectAt(1);
    } else {
      this.parameters = null;
    }
  }

}
