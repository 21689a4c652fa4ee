/*
 * Keystore backend that keeps only certificate entries, all held in memory by a
 * CertificateEntryStore. Alias listing, lookups, deletion, creation dates and size are handed to
 * that store. Key entries, chains and keys are not supported, so every alias that is present
 * counts as a certificate entry. Loading succeeds only with a null stream and storing always
 * throws, so the contents last only as long as the instance.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

public class MemoryKeyStoreSpi
    extends KeyStoreSpi
{
    /**
     * This store holds every entry, and every query method reads from it, so its alias set defines
     * size, containment and enumeration.
     */
    private final CertificateEntryStore entries = new CertificateEntryStore();

    public MemoryKeyStoreSpi()
    {
    }

    /**
     * Both key-entry setters throw UnsupportedOperationException, which is why engineIsKeyEntry
     * can return false for any alias.
     */
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
        throws KeyStoreException
    {
        throw new UnsupportedOperationException();
    }

    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
        throws KeyStoreException
    {
        throw new UnsupportedOperationException();
    }

    public Enumeration<String> engineAliases()
    {
        return Collections.enumeration(entries.aliases());
    }

    public boolean engineContainsAlias(String alias)
    {
        return entries.containsAlias(alias);
    }

    public void engineDeleteEntry(String alias)
        throws KeyStoreException
    {
        entries.remove(alias);
    }

    public Certificate engineGetCertificate(String alias)
    {
        return entries.getCertificate(alias);
    }

    public String engineGetCertificateAlias(Certificate cert)
    {
        return entries.getAlias(cert);
    }

    public Certificate[] engineGetCertificateChain(String alias)
    {
        return null;
    }

    public Date engineGetCreationDate(String alias)
    {
        return entries.getCreationDate(alias);
    }

    public Key engineGetKey(String alias, char[] password)
        throws NoSuchAlgorithmException, UnrecoverableKeyException
    {
        return null;
    }

    public boolean engineIsCertificateEntry(String alias)
    {
        return engineContainsAlias(alias);
    }

    public boolean engineIsKeyEntry(String alias)
    {
        return false;
    }

    public void engineLoad(InputStream stream, char[] password)
        throws IOException, NoSuchAlgorithmException, CertificateException
    {
        // A null stream is the standard way to initialise an empty keystore and is accepted here;
        // any real stream throws.
        if (stream != null)
        {
            throw new UnsupportedOperationException();
        }
    }

    public void engineSetCertificateEntry(String alias, Certificate cert)
        throws KeyStoreException
    {
        // Only the certificate reaches the store; the alias argument is not passed on. A false
        // result from the store is reported as a KeyStoreException.
        if (entries.addCertificate(cert))
        {
            return;
        }

        throw new KeyStoreException();
    }

    public int engineSize()
    {
        return entries.aliases().size();
    }

    public void engineStore(OutputStream stream, char[] password)
        throws IOException, NoSuchAlgorithmException, CertificateException
    {
        throw new UnsupportedOperationException();
    }
}
