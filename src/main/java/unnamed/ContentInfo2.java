package unnamed;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.f2;
import org.bouncycastle.asn1.j2;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.u0;
import org.bouncycastle.asn1.x;
import org.bouncycastle.asn1.y0;

/**
 * Pairs a content type with optional content; der decides which sequence and tag classes
 * toAsn1Primitive writes.
 */
public class ContentInfo2
    extends Asn1Object
    implements Asn1Convertible
{
    private final r contentType;
    private final Asn1Value      content;

    private final boolean der;

    public ContentInfo2(
        r contentType,
        Asn1Value        content)
    {
        this.contentType = contentType;
        this.content = content;

        if (content != null)
        {
            u p = content.toAsn1Primitive();

            // der is true only when content's primitive is an n1, f2 or r1; a null content also
            // counts as der.
            this.der = (p instanceof n1 || p instanceof f2 || p instanceof r1);
        }
        else
        {
            der = true;
        }
    }

    private ContentInfo2(
        x seq)
    {
        // Accepts one or two elements only; element 0 must cast to r or a ClassCastException is
        // thrown.
        if (seq.size() < 1 || seq.size() > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        contentType = (r)seq.H(0);

        if (seq.size() > 1)
        {
            c0 tagObj = c0.Q(seq.H(1), 128);
            // The second element must pass V() and carry tag number 0.
            if (!tagObj.V() || tagObj.g() != 0)
            {
                throw new IllegalArgumentException("Bad tag for 'content'");
            }
            content = tagObj.M();
        }
        else
        {
            content = null;
        }

        // Parsed input is non-der only when it arrived as a u0, so re-encoding keeps the input's
        // kind.
        der = !(seq instanceof u0);
    }

    /**
     * Returns null for null and the same instance for a ContentInfo2, without copying.
     */
    public static ContentInfo2 getInstance(Object obj)
    {
        if (obj instanceof ContentInfo2)
        {
            return (ContentInfo2)obj;
        }
        else if (obj != null)
        {
            return new ContentInfo2(x.F(obj));
        }

        return null;
    }

    public static ContentInfo2 getTagged(c0 obj, boolean explicit)
    {
        return getInstance(x.G(obj, explicit));
    }

    @Override
    public u toAsn1Primitive()
    {
        e v = new e(2);

        v.a(contentType);

        if (content != null)
        {
            v.a(der ? new j2(0, content) : new y0(0, content));
        }

        return der ? new f2(v) : new u0(v);
    }

    public Asn1Value getContent()
    {
        return content;
    }

    public r getContentType()
    {
        return contentType;
    }

    public boolean isDer()
    {
        return der;
    }
}
