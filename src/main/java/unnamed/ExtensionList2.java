/*
 * ASN.1 object that wraps a DER sequence of X.509 Extension entries. It is built either from an
 * array of extensions or by parsing any object that ASN1Sequence.getInstance accepts.
 * getExtensions reads the entries back out, and toASN1Primitive returns the wrapped sequence for
 * encoding.
 */
package unnamed;

import org.bouncycastle.asn1.x509.Extension;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class ExtensionList2 extends ASN1Object {
    private org.bouncycastle.asn1.ASN1Sequence sequence;
    
    private ExtensionList2(org.bouncycastle.asn1.ASN1Sequence extensionSequence) {
        this.sequence = extensionSequence;
    }
    
    public ExtensionList2(Extension[] extensions) {
        this.sequence = new DERSequence(extensions);
    }
    
    /**
     * Returns the same object if it is already this type, null for null, and otherwise parses the
     * input as an ASN1Sequence, which throws if the input is not a sequence.
     */
    public static ExtensionList2 getInstance(Object obj) {
        if (obj instanceof ExtensionList2) {
            return (ExtensionList2) obj;
        }
        if (obj != null) {
            return new ExtensionList2(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }
    
    public Extension[] getExtensions() {
        // The array is sized from the sequence, and the loop moves the index and the enumeration
        // forward together, so each entry fills one slot in order.
        Extension[] extensions = new Extension[this.sequence.size()];
        int i = 0;
        for (Enumeration en = this.sequence.getObjects(); en.hasMoreElements(); i++) {
            // Each element is turned into an Extension, which throws if an element is not a valid
            // extension.
            extensions[i] = Extension.getInstance(en.nextElement());
        }
        return extensions;
    }
}
