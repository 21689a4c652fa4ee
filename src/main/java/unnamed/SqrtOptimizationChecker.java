/*
 * Checks square roots on characteristic-2 elliptic curves. For a curve it takes the field element
 * 2, computes its square root, prints the root in hex and throws if squaring the root does not
 * give 2 back. runSqrtChecks covers every named curve from both curve tables in sorted order.
 * assertSqrtOptimizable checks a single curve after rejecting other field types.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.ec.ECFieldElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bouncycastle.util.Strings;

public class SqrtOptimizationChecker
{

    /**
     * Copies the enumeration into a raw list so a TreeSet can take it.
     */
    private static List enumerationToList(
            Enumeration  e)
    {
        List list = new ArrayList();
        while (e.hasMoreElements())
        {
            list.add(e.nextElement());
        }
        return list;
    }

    private static void printSqrtCheck(ECCurve curve) {
        ECFieldElement a = curve.fromBigInteger(BigInteger.valueOf(2));
        ECFieldElement s = a.sqrt();
        String calculatedHexS = s.toBigInteger().toString(16);
        calculatedHexS = Strings.p(calculatedHexS);
        // The root is printed before it is verified, so output still appears for a curve that then
        // fails.
        System.out.println(calculatedHexS);
        if (!s.square().equals(a)) {
            throw new IllegalStateException("Optimized-sqrt sanity check failed");
        }
    }

    public static void runSqrtChecks(String[] args)
    {
        // The TreeSet sorts the names and keeps only one copy of a name found in both tables.
        Set curveNameSet = new TreeSet(enumerationToList(StandardCurveTable.getNames()));
        curveNameSet.addAll(enumerationToList(CustomCurveTable.getNames()));

        Iterator it = curveNameSet.iterator();
        while (it.hasNext())
        {
            String name = (String)it.next();

            // The custom table is checked first, and the standard table only when the custom one
            // has no entry for the name.
            CachedProviderHolder params = CustomCurveTable.getByName(name);
            if (params == null)
            {
                params = StandardCurveTable.getByName(name);
            }
            if (params != null)
            {
                ECCurve curve = params.getValue();
                // Curves that are not over characteristic-2 fields are skipped without output.
                if (CurveUtil.isCharacteristicTwo(curve))
                {
                    // Printed without a newline so the hex root follows on the same line.
                    System.out.print(name + ":");
                    printSqrtCheck(curve);
                }
            }
        }
    }
    public static void assertSqrtOptimizable(ECCurve curve)
    {
        if (!CurveUtil.isCharacteristicTwo(curve))
        {
            throw new IllegalArgumentException("Sqrt optimization only defined over characteristic-2 fields");
        }
        printSqrtCheck(curve);
    }
}
