/*
 * Mirrors the java.security.Signature API for one signing or verifying object. Callers first
 * initialize it for signing (with a private key and optionally a random source) or for verifying
 * (with a public key or certificate). They then feed the data through the update overloads and
 * finish with sign or verify. isInitialized, getPrivateKey and getAlgorithm expose the current
 * state.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;

public interface SignatureWrapper
{
    public boolean isInitialized();

    public PrivateKey getPrivateKey();

    public String getAlgorithm();

    public void initSign(final PrivateKey privateKey) throws InvalidKeyException;

    public void initSign(final PrivateKey privateKey,
            final SecureRandom random) throws InvalidKeyException;

    public void initVerify(final PublicKey publicKey) throws InvalidKeyException;

    public void initVerify(final Certificate certificate) throws InvalidKeyException;

    /**
     * Writes the signature into outbuf starting at offset, within len bytes, and returns an int
     * rather than a new array.
     */
    public int sign(final byte[] outbuf, final int offset, final int len)
            throws SignatureException;

    public byte[] sign() throws SignatureException;

    public void update(final byte b) throws SignatureException;

    public void update(final ByteBuffer input) throws SignatureException;

    public void update(final byte[] b) throws SignatureException;

    public void update(final byte[] b, final int off, final int len)
            throws SignatureException;

    public boolean verify(final byte[] signature) throws SignatureException;

    /**
     * Checks only the len bytes of signature that start at offset.
     */
    public boolean verify(final byte[] signature, final int offset, final int len)
            throws SignatureException;
}
