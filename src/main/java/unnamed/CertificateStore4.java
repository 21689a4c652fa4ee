/*
 * Indexes the entries of a holder collection by object identifier, so callers can list the keys,
 * test for a key, or check an entry's kind. The key for each entry is its identifier when
 * isIdentifier is true, and otherwise the type of its attribute. The collection can be passed in
 * directly or parsed from DER bytes, and parse errors are rethrown as ESTException. Encoding and
 * emptiness are read from the wrapped collection, not from the map.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.est.ESTException;

/**
 * 按标识符为编码集合中的各项建立索引。
 */
public class CertificateStore4 implements CertificateHolderSource {
    private final CertificateHolderCollection holder;
    private final HashMap<ASN1ObjectIdentifier, CertificateHolder> entries;

    public CertificateStore4(CertificateHolderCollection cbhCollection) throws ESTException {
        this.holder = cbhCollection;
        this.entries = new HashMap<ASN1ObjectIdentifier, CertificateHolder>(cbhCollection.size());

        for (CertificateHolder h : cbhCollection.getEntries()) {
            // When two entries share a key, HashMap.put keeps the later one.
            this.entries.put(h.isIdentifier() ? h.getIdentifier() : h.getAttribute().getType(), h);
        }
    }

    public CertificateStore4(byte[] arbitraryData) throws ESTException {
        this(parseHolder(arbitraryData));
    }

    private static CertificateHolderCollection parseHolder(byte[] arbitraryData) throws ESTException {
        try {
            return CertificateHolderCollection.getInstance(ASN1Primitive.fromByteArray(arbitraryData));
        } catch (Exception e) {
            // Any parse or conversion failure becomes an ESTException whose message starts with
            // "malformed data: ".
            throw new ESTException("malformed data: " + e.getMessage(), e);
        }
    }

    public Collection<ASN1ObjectIdentifier> getKeys() {
        // This returns the map's live key set, not a snapshot.
        return entries.keySet();
    }

    public boolean hasKey(ASN1ObjectIdentifier ruleid) {
        return this.entries.containsKey(ruleid);
    }

    public boolean isTrusted(ASN1ObjectIdentifier ruleid) {
        boolean rv = false;
        if (this.entries.containsKey(ruleid)) {
            CertificateHolder h = entries.get(ruleid);
            // True only for an entry that is present and not an identifier entry. An absent key
            // gives false.
            return !h.isIdentifier();
        }
        return rv;
    }

    public boolean isEmpty() {
        // The count comes from the collection, so entries that collapsed onto the same key still
        // count here.
        return holder.size() == 0;
    }

    @Override
    public byte[] getEncoded() throws IOException {
        return this.holder.getEncoded();
    }
}
