/*
 * Casts an untyped object to OutcomeReceiver, throwing ClassCastException when it is not one.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverUtil {
    public static OutcomeReceiver asOutcomeReceiver(Object result){

        return (OutcomeReceiver)result;
    }


}
