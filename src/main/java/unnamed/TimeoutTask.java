/*
 * A timer task that checkOnt schedules 2000 ms ahead: if no gateway answer was delivered first, it
 * reports ActionException "-2" to the caller, then in every case marks the shared flag handled and
 * cancels the timer.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Timer;
import java.util.TimerTask;

class TimeoutTask
        extends TimerTask
{

    final MaintenanceUserService service;

    final Callback callback;

    final Timer timer;

    TimeoutTask(final MaintenanceUserService service, final Callback callback, final Timer timer)
    {
        this.service = service;
        this.callback = callback;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        if (!service.responseHandled)
        {
            callback.exception(new ActionException("-2"));
        }
        service.responseHandled = true;
        timer.cancel();
    }
}
