/*
 * Converts between a certificate and a deltaCertificateDescriptor extension carried inside a base
 * certificate. buildDeltaDescriptor encodes a base certificate's serial, signature algorithm,
 * issuer, validity, subject, public key, optional extensions and signature into that descriptor.
 * buildDeltaCertificate reverses it: it starts from the base certificate's TBS fields and
 * overwrites the ones the descriptor lists. Its extensions come from collectDeltaExtensions, which
 * gathers the base's extensions except the descriptor, and then from any tag 4 extensions in the
 * descriptor, which go through replaceExtension.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.cert.X509CertificateHolder;

public class DeltaCertificateUtil
{
    public static X509CertificateHolder buildDeltaCertificate(X509CertificateHolder baseCert)
    {
        ExtensionOid baseDescriptor = baseCert.getExtension(ExtensionOid.DELTA_CERTIFICATE_DESCRIPTOR);
        if (baseDescriptor == null)
        {
            throw new IllegalStateException("no deltaCertificateDescriptor present");
        }

        ASN1Sequence deltaDescriptor = ASN1Sequence.getInstance(baseDescriptor.getParsedValue());
        ASN1Sequence baseCertTbs = ASN1Sequence.getInstance(baseCert.toASN1Structure().getTbsCertificate().toASN1Primitive());

        // tmp starts as a copy of every base TBS field and is then overwritten by position: 0
        // version, 1 serial, 2 signature algorithm, 3 issuer, 4 validity, 5 subject, 6 public key
        // and 7 the extensions slot.
        ASN1Encodable[] tmp = baseCertTbs.toArray();
        tmp[0] = baseCertTbs.getObjectAt(0);
        tmp[1] = ASN1Integer.getInstance(deltaDescriptor.getObjectAt(0));

        // Element 0 of the descriptor is the serial, and optional tagged fields follow until the
        // first untagged element, the public key. Example: serial, [0] alg, [3] subject, key,
        // signature fills tmp[2] and tmp[5], and the loop ends with tmpV at the key and pos at 4.
        ASN1Encodable tmpV = deltaDescriptor.getObjectAt(1);
        int pos = 2;
        while (tmpV instanceof ASN1TaggedObject)
        {
            ASN1TaggedObject id = ASN1TaggedObject.getInstance(tmpV);
            switch (id.getTagNo())
            {
                case 0:
                {
                    tmp[2] = ASN1Sequence.getInstance(id, true);
                    break;
                }
                case 1:
                {
                    tmp[3] = ASN1Sequence.getInstance(id, true);
                    break;
                }
                case 2:
                {
                    tmp[4] = ASN1Sequence.getInstance(id, true);
                    break;
                }
                case 3:
                {
                    tmp[5] = ASN1Sequence.getInstance((ASN1TaggedObject)tmpV, true);
                    break;
                }
            }
            tmpV = deltaDescriptor.getObjectAt(pos++);
        }
        tmp[6] = tmpV;

        // A field the descriptor omits keeps the base certificate's value.
        if (tmp[2] == null)
        {
            tmp[2] = baseCertTbs.getObjectAt(2);
        }
        if (tmp[3] == null)
        {
            tmp[3] = baseCertTbs.getObjectAt(3);
        }
        if (tmp[4] == null)
        {
            tmp[4] = baseCertTbs.getObjectAt(4);
        }
        if (tmp[5] == null)
        {
            tmp[5] = baseCertTbs.getObjectAt(5);
        }

        //
        // copy remaining extensions from base certificate.
        //
        ExtensionsBuilder extGen = collectDeltaExtensions(baseCertTbs);

        // pos now points past the public key, and anything there other than the final signature
        // must be the [4] extensions. In the example above, size is 5 and pos is 4, so this branch
        // is skipped.
        if (pos < deltaDescriptor.size() - 1)     // pos is signature, so we want to stop at second-last
        {
            ASN1TaggedObject id = ASN1TaggedObject.getInstance(deltaDescriptor.getObjectAt(pos));
            if (id.getTagNo() != 4)
            {
                throw new IllegalArgumentException("malformed delta extension");
            }

            ASN1Sequence deltaExts = ASN1Sequence.getInstance(id, true);
            for (int i = 0; i != deltaExts.size(); i++)
            {
                extGen.replaceExtension(ExtensionOid.getInstance(deltaExts.getObjectAt(i)));
            }
            tmp[7] = new org.bouncycastle.asn1.DERTaggedObject(3, extGen.generate());   // [3] EXPLICIT Extensions
        }
        else if (extGen.isEmpty())
        {
            // With no extensions left, the slot is nulled so the loop below leaves the field out
            // instead of writing an empty [3] sequence.
            tmp[7] = null;
        }
        else
        {
            tmp[7] = new org.bouncycastle.asn1.DERTaggedObject(3, extGen.generate());   // [3] EXPLICIT Extensions
        }

        ASN1EncodableVector ev = new ASN1EncodableVector(7);
        // Null slots are skipped, so the rebuilt TBS holds only the fields that are present.
        for (int i = 0; i != tmp.length; i++)
        {
            if (tmp[i] != null)
            {
                ev.add(tmp[i]);
            }
        }

        ASN1EncodableVector baseEv = new ASN1EncodableVector();
        baseEv.add(new DERSequence(ev));
        // The outer signatureAlgorithm reuses tmp[2], so it equals the algorithm inside the TBS.
        baseEv.add(ASN1Sequence.getInstance(tmp[2]));
        // The descriptor's last element is the delta certificate's own signature value.
        baseEv.add(org.bouncycastle.asn1.ASN1BitString.getInstance(deltaDescriptor.getObjectAt(deltaDescriptor.size() - 1)));

        return new X509CertificateHolder(CertificateStructure.getInstance(new DERSequence(baseEv)));
    }

    private static ExtensionsBuilder collectDeltaExtensions(ASN1Sequence baseTbs)
    {
        ASN1Primitive deltaId = ExtensionOid.DELTA_CERTIFICATE_DESCRIPTOR;
        // The base TBS must end with its explicitly tagged extensions; otherwise getInstance fails
        // here.
        ASN1Sequence baseExt = ASN1Sequence.getInstance(ASN1TaggedObject.getInstance(baseTbs.getObjectAt(baseTbs.size() - 1)), true);
        ExtensionsBuilder extGen = new ExtensionsBuilder();

        for (int i = 0; i != baseExt.size(); i++)
        {
            ExtensionOid ext = ExtensionOid.getInstance(baseExt.getObjectAt(i));

            if (!deltaId.z(ext.getExtnId()))
            {
                extGen.addExtension(ext);
            }
        }

        return extGen;
    }

    /**
     * Builds a delta certificate descriptor extension from the given base certificate.
     *
     * @param isCritical is critical flag of extension.
     * @param baseCert   base certificate the descriptor is built from.
     * @return a certificate extension.
     * @throws IOException on encoding error.
     */
    public static ExtensionOid buildDeltaDescriptor(boolean isCritical, X509CertificateHolder baseCert)
        throws IOException
    {
        // Elements are added in the order buildDeltaCertificate parses them, and the signature
        // comes last because that method reads it at size minus one.
        ASN1EncodableVector dev = new ASN1EncodableVector();

        dev.add(new ASN1Integer(baseCert.getSerialNumber()));
        dev.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, baseCert.getSignatureAlgorithm()));
        dev.add(new org.bouncycastle.asn1.DERTaggedObject(true, 1, baseCert.getIssuer()));

        ASN1EncodableVector validityEv = new ASN1EncodableVector(2);

        validityEv.add(baseCert.toASN1Structure().getStartDate());
        validityEv.add(baseCert.toASN1Structure().getEndDate());

        dev.add(new org.bouncycastle.asn1.DERTaggedObject(true, 2, new DERSequence(validityEv)));

        dev.add(new org.bouncycastle.asn1.DERTaggedObject(true, 3, baseCert.getSubject()));
        dev.add(baseCert.getSubjectPublicKeyInfo());

        // Without extensions, the [4] element is left out and the signature directly follows the
        // public key.
        if (baseCert.getExtensions() != null)
        {
           dev.add(new org.bouncycastle.asn1.DERTaggedObject(true, 4, baseCert.getExtensions()));
        }

        dev.add(new org.bouncycastle.asn1.DERBitString(baseCert.getSignature()));

        return new ExtensionOid(ExtensionOid.DELTA_CERTIFICATE_DESCRIPTOR, isCritical, new DERSequence(dev).getEncoded("DER"));
    }

}
