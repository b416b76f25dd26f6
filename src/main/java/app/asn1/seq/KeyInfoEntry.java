/*
 * Pairs an AlgorithmPair with a bit-string payload and converts both to and from a two-element DER
 * sequence. The ASN1Encodable constructor DER-encodes the given structure into the bit string's
 * contents, and parseDigest reads one ASN.1 object back from those octets. The byte[] constructor
 * stores raw bytes instead, so parseDigest only works when those bytes are themselves a valid
 * encoding.
 */
package app.asn1.seq;

import java.io.IOException;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;

/**
 * SEQUENCE {
 * algorithm AlgorithmPair,
 * digest    encoded data
 * }
 */
public class KeyInfoEntry extends ASN1Object {

  private AlgorithmPair algorithm;
  private ASN1BitString digest;

  public KeyInfoEntry(AlgorithmPair algorithm, ASN1Encodable keyInfo) throws IOException {
    this.digest = new DERBitString(keyInfo);
    this.algorithm = algorithm;
  }

  public static KeyInfoEntry getInstance(Object o) {
    if (o instanceof KeyInfoEntry) {
      return (KeyInfoEntry) o;
    } else if (o != null) {
      return new KeyInfoEntry(ASN1Sequence.getInstance(o));
    }
    return null;
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    ASN1EncodableVector v = new ASN1EncodableVector();

    // The algorithm is written first and the digest second, the same order the sequence
    // constructor reads them in.
    v.add(algorithm);
    v.add(digest);

    return new DERSequence(v);
  }

  public AlgorithmPair getAlgorithm() {
    return algorithm;
  }

  public ASN1BitString getDigest() {
    return digest;
  }

  public ASN1Primitive parseDigest() throws IOException {
    // Only the first object in the octets is returned, and malformed bytes surface as an
    // IOException.
    return new ASN1InputStream(this.digest.getOctets()).readObject();
  }

  public KeyInfoEntry(
      AlgorithmPair algorithm, byte[] digest) {
    this.digest = new DERBitString(digest);
    this.algorithm = algorithm;
  }

  public KeyInfoEntry(
      ASN1Sequence seq) {
    // Exactly two elements are required, and both are converted strictly through their getInstance
    // methods.
    if (seq.size() != 2) {
      throw new IllegalArgumentException("Bad sequence size: " + seq.size());
    }

    Enumeration e = seq.getObjects();
    this.algorithm = AlgorithmPair.getInstance(e.nextElement());
    this.digest = ASN1BitString.getInstance(e.nextElement());
  }

}
