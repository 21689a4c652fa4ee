/*
 * Produces signed-attribute tables: each getAttributes call copies the base attributes given at
 * construction and adds any of the content type, signing time, message digest and algorithm
 * protection entries that the base set lacks. The values come from the parameters map. Attributes
 * already present are kept as they are, and a call never changes the base table.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;

public class SignedAttributesGenerator
    implements AttributeTableSource
{
    /**
     * Base attributes shared by every call; after construction they are only copied, never written
     * to.
     */
    private final Hashtable attributes;

    public SignedAttributesGenerator()
    {
        this.attributes = new Hashtable();
    }

    public SignedAttributesGenerator(SignedAttributeTable attributes)
    {
        // A null table is treated as empty.
        this.attributes = attributes != null ? attributes.toHashtable() : new Hashtable();
    }

    /**
     * Shallow copy: keys and attribute objects are shared and only the table itself is new, so
     * puts on the result leave the base table alone.
     */
    private static Hashtable copyTable(Hashtable in)
    {
        Hashtable out = new Hashtable();
        Enumeration e = in.keys();

        while (e.hasMoreElements())
        {
            Object    o = e.nextElement();
            out.put(o, in.get(o));
        }

        return out;
    }

    /**
     * @param parameters source parameters
     * @return the populated attribute table
     */
    @Override
    public SignedAttributeTable getAttributes(Map parameters)
    {
        return new SignedAttributeTable(this.createAttributes(parameters));
    }

    /**
     * @param parameters source parameters
     * @return the populated attribute table
     */
    protected Hashtable createAttributes(Map parameters)
    {
        Hashtable table = SignedAttributesGenerator.copyTable(this.attributes);

        //
        // Add content type attribute.
        //
        if (!table.containsKey(CmsAttributeTypes.CONTENT_TYPE))
        {
            // Reads the "contentType" entry; when getInstance yields null, no content type
            // attribute is added.
            ASN1ObjectIdentifier contentType = ASN1ObjectIdentifier.getInstance(parameters.get("contentType"));

            if (contentType != null)
            {
                SignedAttribute attr = new SignedAttribute(CmsAttributeTypes.CONTENT_TYPE,
                    new DERSet(contentType));

                table.put(attr.getAttrType(), attr);
            }
        }

        //
        // Add signing time attribute.
        //
        if (!table.containsKey(CmsAttributeTypes.SIGNING_TIME))
        {
            // The time is taken on each call, so two tables from the same generator can carry
            // different signing times unless the base set already fixes one.
            Date signingTime = new Date();

            SignedAttribute attr = new SignedAttribute(CmsAttributeTypes.SIGNING_TIME,
                new DERSet(new AsnTime(signingTime)));

            table.put(attr.getAttrType(), attr);
        }

        //
        // Add digest attribute.
        //
        if (!table.containsKey(CmsAttributeTypes.MESSAGE_DIGEST))
        {
            // The "digest" entry must be a byte array; any other type fails here with
            // ClassCastException.
            byte[] messageDigest = (byte[])parameters.get("digest");

            SignedAttribute attr = new SignedAttribute(CmsAttributeTypes.MESSAGE_DIGEST,
                new DERSet(new DEROctetString(messageDigest)));

            table.put(attr.getAttrType(), attr);
        }

        //
        // Add algorithm identifier protection attribute.
        //
        {

            if (!table.containsKey(CmsAttributeTypes.ALGORITHM_PROTECTION))
            {
                // Combines the "digestAlgID" and "signatureAlgID" entries from the map with the
                // constant 1 into one protection value.
                SignedAttribute attr = new SignedAttribute(CmsAttributeTypes.ALGORITHM_PROTECTION,
                    new DERSet(
                        new AlgorithmProtection(
                            (AlgorithmIdentifier) parameters.get("digestAlgID"),
                            1,
                            (AlgorithmIdentifier) parameters.get("signatureAlgID")
                    ))
                );

                table.put(attr.getAttrType(), attr);
            }

        }

        return table;
    }

}
