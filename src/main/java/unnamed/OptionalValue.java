/*
 * Wraps an ASN.1 value that may be missing, with the shared ABSENT instance standing for the
 * missing case. getInstance decides presence from the argument's type. castValue and
 * getOptionalValue turn a present value into a requested class, either by a plain cast or through
 * that class's static getInstance(Object). toASN1Primitive encodes the wrapped value, or returns a
 * fixed object when the value is absent.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.bouncycastle.asn1.ASN1Primitive;

//선택적인 asn1 객체를 표현할 때 사용됨 값이 존재하거나 값이 없을 수도 있는 경우
public class OptionalValue
    extends ASN1Object
{
    //값이 존재하지 않을 때 사용되는 default instance
    public static final OptionalValue ABSENT = new OptionalValue(false, null);

    private final boolean
                        present;
    /**
     * Null only for ABSENT, because getInstance sets it only from an object that passed the
     * ASN1Encodable check, which null never does.
     */
    private final ASN1Encodable value;

    private OptionalValue(
        boolean    present,
        ASN1Encodable            value)
    {
        this.present = present;
        this.value = value;
    }
    //asn1value 값이면 optionalvalue 객체로 반환, 아니면 absent 반환

    public static OptionalValue getInstance(Object obj)
    {
        if (obj instanceof OptionalValue)
        {
            return (OptionalValue)obj;
        }
        else if (obj instanceof ASN1Encodable)
        {
            return new OptionalValue(true, (ASN1Encodable)obj);
        }

        // Null and any object that is not ASN1Encodable map to ABSENT instead of throwing.
        return ABSENT;
    }

    public static <T> T getOptionalValue(Class<T> clazz, Object obj)
    {
        OptionalValue optObj = getInstance(obj);
        if (!optObj.isPresent())
        {
            return null;
        }

        return optObj.castValue(clazz);
    }


    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o))
        {
            return false;
        }

        OptionalValue that = (OptionalValue)o;
        if (present != that.present)
        {
            return false;
        }

        // Two absent objects are equal through the null branch; present ones compare by the
        // wrapped value's equals.
        return value != null ? value.equals(that.value) : that.value == null;
    }


    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + (present ? 1 : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }


    @Override
    public ASN1Primitive toASN1Primitive()
    {
        if (present) {
            return getValue().toASN1Primitive();
        }
        else {
            return org.bouncycastle.asn1.a.a;
        }
    }


    public String toString()
    {
        return present ? "OPTIONAL(" + value + ")" : "ABSENT";
    }


    public ASN1Encodable getValue()
    {
        // When absent it returns ABSENT itself, which is also an ASN1Encodable, so callers never
        // get null here.
        return !present ? ABSENT : value;
    }


    public <T> T castValue(final Class<T> type)
    {
        if (present)
        {
            // Fast path: a value that already has the requested type, such as an ASN1Integer asked
            // for as ASN1Integer, is returned as it is.
            if (type.isInstance(value))
            {
                return type.cast(value);
            }

            //리플렉션을 사용하요 getinstance 메서드 호출
            return AccessController.doPrivileged(new PrivilegedAction<T>(){
                public T run()
                {
                    try
                    {
                        // The target class needs a public static getInstance(Object). A missing
                        // method, an exception inside it or a result of the wrong type all reach
                        // the catch and come out as IllegalStateException.
                        Method m = type.getMethod("getInstance", Object.class);
                        return type.cast(m.invoke(null, value));
                    }
                    catch (Exception e)
                    {
                        throw new IllegalStateException("could not invoke getInstance on type " + e.getMessage(), e);
                    }
                }
            });
        }

        // An absent value gives null without touching the type.
        return null;
    }

    public boolean isPresent()
    {
        return present;
    }
}
