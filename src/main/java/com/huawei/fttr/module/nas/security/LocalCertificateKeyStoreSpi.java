/*
 * Backs the NasLocalCertificateStore KeyStore type by forwarding alias, lookup, add, delete and
 * date calls to one CertificateEntryStore owned by each instance. Key-related calls either throw
 * UnsupportedOperationException or answer null or false, so every entry the store reports is a
 * certificate entry.
 */
package com.huawei.fttr.module.nas.security;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import unnamed.CertificateEntryStore;

/**
 * This is a certificate-only KeyStore backed by CertificateEntryStore. It never holds key entries,
 * cannot be loaded from a stream and cannot be stored.
 */
public class LocalCertificateKeyStoreSpi extends KeyStoreSpi {
    /**
     * Created with the SPI, so each KeyStore instance has its own store; nothing is read from a
     * stream.
     */
    public final CertificateEntryStore certificateStore = new CertificateEntryStore();

    /**
     * 不支持私钥写入
     */
    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        // Both key-entry setters throw, so no alias can ever hold a key.
        throw new UnsupportedOperationException();
    }

    /**
     * 不支持私钥写入
     */
    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(certificateStore.aliases());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return certificateStore.containsAlias(alias);
    }

    @Override
    public void engineDeleteEntry(String alias) {
        certificateStore.remove(alias);
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return certificateStore.getCertificate(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate certificate) {
        return certificateStore.getAlias(certificate);
    }

    /**
     * 不支持证书链获取
     */
    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        // Returns null for every alias, even one holding a certificate.
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return certificateStore.getCreationDate(alias);
    }

    /**
     * 不支持私钥加载
     */
    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        // Since key entries cannot be added, any alias present is a certificate entry.
        return engineContainsAlias(alias);
    }

    /**
     * 不支持私钥存储
     */
    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    /**
     * 仅支持空文件输入
     */
    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // A null stream, as in KeyStore.load(null, null), is the only accepted input and leaves
        // the store as it is; any real stream throws.
        if (stream != null) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        // The alias argument is not passed on: only the certificate goes to the store, and a false
        // return becomes a KeyStoreException.
        if (!certificateStore.addCertificate(cert)) {
            throw new KeyStoreException();
        }
    }

    @Override
    public int engineSize() {
        // Size is the alias count, so it matches what engineAliases enumerates.
        return certificateStore.aliases().size();
    }

    /**
     * 不支持证书存储到文件
     */
    @Override
    public void engineStore(OutputStream outputStream, char[] password) {
        throw new UnsupportedOperationException();
    }

}
