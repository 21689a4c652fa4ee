/*
 * Assembles an fm9 message from a signer's output and an optional recipient. The object is built
 * with either a sender or a MAC algorithm. With the MAC algorithm, the recipient comes from a name
 * set through setName or from a password-derived value set through setPasswordBasedMac. build
 * rejects the case where both a name and a password-derived value are set.
 */
package unnamed;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.cert.crmf.CRMFException;

public class CertRequestMessageBuilder
{
    private g51 sender;
    private ekc macAlgorithm;
    private zu4 name;
    private xl9 publicKeyMac;

    public CertRequestMessageBuilder(g51 sender)
    {
        this.sender = sender;
    }

    public CertRequestMessageBuilder(ekc macAlgorithm)
    {
        this.macAlgorithm = macAlgorithm;
    }

    public fm9 build(xu1 signer)
    {
        gm9 recipient = null;

        // The name and the password-derived value are exclusive recipient forms, so setting both
        // is refused before anything is built.
        if (name != null && publicKeyMac != null)
        {
            throw new IllegalStateException("name and publicKeyMAC cannot both be set.");
        }

        if (sender != null)
        {
            q01.b(sender, signer.b());
        }
        else
        {
            if (name != null)
            {
                recipient = new gm9(name, macAlgorithm);

                q01.b(recipient, signer.b());
            }
            else
            {
                // Without a name, the value stored by setPasswordBasedMac is paired with the MAC
                // algorithm.
                recipient = new gm9(publicKeyMac, macAlgorithm);

                q01.b(recipient, signer.b());
            }
        }

        // In the sender path, recipient stays null, so fm9 receives null as its first argument.
        return new fm9(recipient, signer.a(), new DERBitString(signer.getSignature()));
    }

    public CertRequestMessageBuilder setPasswordBasedMac(wl9 keyFactory, char[] password)
        throws CRMFException
    {
        // Uses the macAlgorithm given to the ekc constructor; it is null when the builder was made
        // with a sender.
        this.publicKeyMac = yl9.a(keyFactory, password, macAlgorithm);

        return this;
    }

    public CertRequestMessageBuilder setName(zu4 name)
    {
        this.name = name;

        return this;
    }
}
