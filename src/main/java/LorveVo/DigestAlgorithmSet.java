/*
 * Holds AlgorithmIdentifier entries as an ASN.1 SET (tag 49). encodeTo writes each entry into a
 * scratch buffer, tags the buffer and appends the result to out. decodeFrom rebuilds the list from
 * a constructed element.
 */
package LorveVo;

import java.util.Vector;

class DigestAlgorithmSet extends AsnObject {
    /**
     * A raw Vector, so any object can be added. encodeTo checks each entry's type when it runs.
     */
    Vector algorithms = new Vector();

    public DigestAlgorithmSet() {
        tag = 49;
    }

    public void addAlgorithm(AlgorithmIdentifier d) {
        algorithms.add(d);
    }

    public int count() {
        return algorithms.size();
    }

    public AlgorithmIdentifier getAlgorithm(int index) {
        return (AlgorithmIdentifier)algorithms.get(index);
    }

    @Override
    public void encodeTo(Asn1Buffer out) throws Asn1Exception {

        Asn1Buffer content = new Asn1Buffer();

        for (int i = 0; i < algorithms.size(); i++) {

            // Any entry that is not an AlgorithmIdentifier stops encoding with error 222, before
            // anything is appended to out.
            if (algorithms.get(i) instanceof AlgorithmIdentifier) {
                final AlgorithmIdentifier algorithm = (AlgorithmIdentifier)algorithms.get(i);
                algorithm.encodeTo(content);
            } else {
                throw new Asn1Exception(222, "Type validation error in DigestAlgorithmIdentifiers.");
            }
        }

        content.setTag(tag);

        out.appendEncoded(content.encodedBytes(), content.encodedStart(), content.encodedLength(), content.encodedTag());
    }

    @Override
    public void decodeFrom(Asn1Buffer in) throws Asn1Exception {
        in = in.openConstructed();

        checkExactTag(in);

        // Decoding replaces the list, so earlier entries are discarded. An empty set gives an
        // empty list.
        algorithms = new Vector();
        while (!in.atEnd()) {
            final AlgorithmIdentifier a = new AlgorithmIdentifier();
            a.decodeFrom(in);
            algorithms.add(a);
        }
        in.closeConstructed();
    }
}
