/*
 * Builds NTLM NEGOTIATE message objects with fixed defaults. The builder sets Windows version 6.1
 * build 7600 with the W2K3 NTLM revision, Unicode on, signing off, and 32 bytes from the given
 * Random. build returns a new message that copies the builder's fields. No code here sets
 * domainName, so getDomainName returns null for built messages.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.ntlm.msg.WindowsVersion;

import java.util.Random;

/**
 * Object representation of an NTLM `NEGOTIATE` message.
 */
public class NtlmNegotiateMessage {

    private String domainName;
    private boolean unicodeEnabled;
    private boolean signingEnabled;
    private WindowsVersion windowsVersion;
    // 32 random bytes filled in by the builder
    private byte[] keyBytes;

    private NtlmNegotiateMessage() {
    }

    /**
     * Copies field by field, but keyBytes is the same array reference, so each message built from
     * one builder shares the builder's key array.
     */
    private NtlmNegotiateMessage(NtlmNegotiateMessage copy) {
        windowsVersion = copy.getWindowsVersion();
        domainName = copy.getDomainName();
        unicodeEnabled = copy.isUnicodeEnabled();
        signingEnabled = copy.isSigningEnabled();
        keyBytes = copy.keyBytes;
    }

    public static class NtlmNegotiateBuilder {
        private final NtlmNegotiateMessage message;

        /**
         * Draws the 32 key bytes once, here; every later build reuses them rather than drawing new
         * ones.
         */
        public NtlmNegotiateBuilder(Random random) {
            message = new NtlmNegotiateMessage();
            // Version 6.1 with build 7600 and the NTLMSSP_REVISION_W2K3 revision.
            message.windowsVersion = new WindowsVersion(
                    WindowsVersion.MajorVersion.WINDOWS_MAJOR_VERSION_6,
                    WindowsVersion.MinorVersion.WINDOWS_MINOR_VERSION_1,
                    7600,
                    WindowsVersion.NtlmRevision.NTLMSSP_REVISION_W2K3);
            message.unicodeEnabled = true;
            message.signingEnabled = false;
            message.keyBytes = new byte[32];
            random.nextBytes(message.keyBytes);
        }

        /**
         * Each call returns a separate object, but the objects share the key byte array.
         */
        public NtlmNegotiateMessage build() {
            return new NtlmNegotiateMessage(message);
        }
    }

    /**
     * Same as calling the builder constructor with this Random.
     */
    public static NtlmNegotiateBuilder newBuilder(Random random) {
        return new NtlmNegotiateBuilder(random);
    }

    public WindowsVersion getWindowsVersion() {
        return windowsVersion;
    }

    public String getDomainName() {
        return domainName;
    }

    public boolean isUnicodeEnabled() {
        return unicodeEnabled;
    }

    public boolean isSigningEnabled() {
        return signingEnabled;
    }



}
