/*
 * Parses one tagged field of a SPNEGO token by its tag number.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.SpnegoException;

public class SpnegoTaggedHandler extends SpnegoToken {
    @Override
    public void parseTagged(Asn1TaggedObject asn1Tagged) throws SpnegoException {
        // A field whose string form contains the marker text is skipped entirely. Otherwise tag 0
        // goes to parseMechTypes and tag 2 to parseMechToken, tags 1, 3 and 4 are ignored, and any
        // other tag raises SpnegoException.
        if (!asn1Tagged.getObject().toString().contains("not_defined_in_RFC4178@please_ignore")) {
            switch (asn1Tagged.getTagNo()) {
                case 0:
                    parseMechTypes(asn1Tagged.getObject());
                    break;
                case 2:
                    parseMechToken(asn1Tagged.getObject());
                case 1:
                case 3:
                case 4:
                    break;
                default:
                    throw new SpnegoException("Unknown Object Tag encountered.");
            }

        }
    }
}
