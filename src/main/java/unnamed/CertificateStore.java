/*
 * Indexes certificates by key identifier for Bouncy Castle Store lookups. The constructor files
 * each certificate under identifiers from its first KeyInfo. It keeps the first certificate's
 * digest calculator and reuses it for every later digest and lookup. getMatches uses the index for
 * a KeyIdSelector and otherwise scans all entries, applying the selector's own match test in both
 * cases. Only the constructor fills the index.
 */
package unnamed;

import org.bouncycastle.util.Store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.util.StoreException;

/**
 * A store that indexes certificates by key identifier.
 */
public class CertificateStore
        implements Store<IndexedCertificate> {

    /**
     * Lists stored here are never changed in place; addToIndex replaces them, because a single
     * entry is held in an immutable singleton list.
     */
    private Map<KeyIdentifier, List<IndexedCertificate>> keyIndex = new HashMap<KeyIdentifier, List<IndexedCertificate>>();
    /**
     * Stays null when the collection is empty.
     */
    private DigestCalculator2 digestCalculator = null;

    /**
     * Basic constructor - construct from a collection of certificates.
     *
     * @param certs a collection of certificates.
     * @throws OperatorCreationException if a digest calculator cannot be created
     */
    public CertificateStore(Collection<IndexedCertificate> certs)
            throws OperatorCreationException {
        KeyInfo altName;
        for (IndexedCertificate cert : certs) {
            // Only the first KeyInfo of each certificate is indexed.
            altName = (cert.getKeyInfos())[0];
            if (digestCalculator == null) {
                digestCalculator = cert.getDigestProvider().get(altName.getDigestAlgorithm());
            }
            KeyIdentifierSet aki = altName.getKeyIdentifiers();
            if (aki != null) {
                byte[][] kids = aki.getIds();

                // With several identifiers, the certificate is filed under each one and also under
                // a digest of the whole set, so three identifiers give four entries; a single
                // identifier gives one entry.
                if (kids.length > 1) {
                    for (int i = 0; i != kids.length; i++) {
                        addToIndex(new KeyIdentifier(kids[i]), cert);
                    }
                    addToIndex(new KeyIdentifier(KeyIds.digest(digestCalculator, aki)), cert);
                } else {
                    addToIndex(new KeyIdentifier(kids[0]), cert);
                }
            } else {
                // Without an identifier set, the KeyInfo's own key id is the index key.
                addToIndex(new KeyIdentifier(altName.getKeyId()), cert);
            }
        }
    }

    private void addToIndex(KeyIdentifier keyId, IndexedCertificate cert) {
        // Builds a list one larger instead of adding in place, because Collections.singletonList
        // rejects add; filing the same certificate twice under one key lists it twice.
        List<IndexedCertificate> list = keyIndex.get(keyId);
        if (list != null) {
            List<IndexedCertificate> nList = new ArrayList<IndexedCertificate>(list.size() + 1);
            nList.addAll(list);
            nList.add(cert);
            keyIndex.put(keyId, nList);
        } else {
            keyIndex.put(keyId, Collections.singletonList(cert));
        }
    }

    @Override
    public Collection<IndexedCertificate> getMatches(
            StoreSelector<IndexedCertificate> selector)
            throws StoreException {
        if (selector instanceof KeyIdSelector) {
            KeyIdSelector certId = (KeyIdSelector) selector;
            // The selector's key reference is hashed with the stored calculator so it matches the
            // keys the constructor made; the bucket is then filtered by match for any other
            // criteria.
            KeyIdentifier keyId = new KeyIdentifier(certId.getKeyReference().computeId(digestCalculator, null));
            List<IndexedCertificate> list = keyIndex.get(keyId);
            if (list != null) {
                List<IndexedCertificate> matches = new ArrayList<IndexedCertificate>(list.size());

                for (int i = 0; i != list.size(); i++) {
                    IndexedCertificate match = list.get(i);
                    if (selector.match(match)) {
                        matches.add(match);
                    }
                }

                return Collections.unmodifiableList(matches);
            } else {
                return Collections.emptyList();
            }
        } else {
            if (selector == null) {
                // A null selector returns each certificate once, since the set drops those filed
                // under several keys; the order is whatever the HashSet yields.
                Set<IndexedCertificate> set = new HashSet<IndexedCertificate>(keyIndex.size());
                for (List<IndexedCertificate> list : keyIndex.values()) {
                    set.addAll(list);
                }

                return Collections.unmodifiableList(new ArrayList<IndexedCertificate>(set));
            } else {
                // Any other selector has no identifier to look up, so every bucket is scanned and
                // the set removes repeats.
                Set<IndexedCertificate> set = new HashSet<IndexedCertificate>();

                for (List<IndexedCertificate> list : keyIndex.values()) {
                    for (int i = 0; i != list.size(); i++) {
                        if (selector.match(list.get(i))) {
                            set.add(list.get(i));
                        }
                    }
                }

                return Collections.unmodifiableList(new ArrayList<IndexedCertificate>(set));
            }
        }
    }

    private static class KeyIdentifier {
        /**
         * Stored without copying; equality compares the bytes, and the hash is computed once from
         * them.
         */
        private final byte[] keyBytes;
        private final int keyHash;

        public KeyIdentifier(byte[] keyBytes) {
            this.keyBytes = keyBytes;
            this.keyHash = ByteArrayUtil.hash(keyBytes);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof KeyIdentifier) {
                return ByteArrayUtil.areEqual(this.keyBytes, ((KeyIdentifier) o).keyBytes);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return keyHash;
        }
    }
}
