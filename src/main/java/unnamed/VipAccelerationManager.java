/*
 * Holds one shared instance that polls VIP acceleration data for a gateway through the user SDK
 * service. The results go into fields and LiveValue holders, and some flags are written to
 * AppSharedPreferences. startPolling runs queryAccelerationApps and queryVipStatus at once and
 * then every 30 s. A successful apps query also triggers queryProportion for the time since local
 * midnight. Every query returns early when the build does not support the VIP experience. The
 * callbacks update state with postValue, so observers get the values through the LiveValue.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.OrderAppDetail;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.QueryAccelerationProportionParam;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

public class VipAccelerationManager {
    private static final String LOG_TAG = VipAccelerationManager.class.getSimpleName();

    private static final long POLL_INTERVAL_MS = 30 * 1000L;
    private final LiveValue<List<OrderAppDetail>> appsLiveData = new LiveValue<>();
    /**
     * Full, unfiltered list from queryVipStatus; isVipAccelerationActive reads it.
     */
    private List<OrderAppDetail> accelerationApps;
    private final LiveValue<List<OrderAppDetail>> vipStatusLiveData = new LiveValue<>();
    private final LiveValue<String> proportionLiveData = new LiveValue<>();
    /**
     * Only the apps whose status is true, taken from the real-time apps query.
     */
    private List<OrderAppDetail> filteredApps;
    private Timer pollTimer;
    private String macAddress;
    /**
     * Together with macAddress, lets startPolling skip a restart for the same gateway.
     */
    private boolean pollingActive;
    private boolean accelerationEnabled;

    private VipAccelerationManager() {
    }

    public static VipAccelerationManager getInstance() {
        return VipAccelerationManager.SingletonHolder.INSTANCE;
    }

    private void queryProportion(String mac) {
        if (!BuildConfigHelper.isSupportVipExperience()) {
            return;
        }

        QueryAccelerationProportionParam param = new QueryAccelerationProportionParam();
        param.setDataType(QueryAccelerationProportionParam.ValueType.GATEWAY_MAC);
        param.setValue(mac);

        // Midnight today in the device's time zone: at 14:30 local the window runs from 00:00
        // today to now.
        final Instant todayStartInstant = LocalDateTime.now().toLocalDate().atStartOfDay().atZone(ZoneId.systemDefault())
                .toInstant();
        param.setStartTime(todayStartInstant.toEpochMilli());
        param.setEndTime(System.currentTimeMillis());

        ModuleFactory.getUserSDKService().queryAccelerationProportion(param, new Callback<String>() {
            @Override
            public void handle(String result) {
                proportionLiveData.postValue(result);
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorWithThrowable(LOG_TAG, "queryAccelerationProportion exception", e);
                // On failure null is posted, so observers see the old proportion cleared.
                proportionLiveData.postValue(null);
            }
        });
    }

    public LiveValue<List<OrderAppDetail>> getAppsLiveData() {
        return appsLiveData;
    }

    public List<OrderAppDetail> getAccelerationApps() {
        return accelerationApps;
    }

    public LiveValue<String> getProportionLiveData() {
        return proportionLiveData;
    }

    public List<OrderAppDetail> getFilteredApps() {
        return filteredApps;
    }

    public LiveValue<List<OrderAppDetail>> getVipStatusLiveData() {
        return vipStatusLiveData;
    }

    public boolean isAccelerationEnabled() {
        return accelerationEnabled;
    }

    /**
     * True only when the build supports VIP, the saved support10GE and isSupportVipAcc flags are
     * both true, the login is not local, and the last VIP status list is non-empty.
     */
    public boolean isVipAccelerationActive() {
        if (!BuildConfigHelper.isSupportVipExperience()) {
            return false;
        }

        if (!AppSharedPreferences.isBoolean("support10GE") || !AppSharedPreferences.isBoolean("isSupportVipAcc")
                || LoginUtil.isLocalLogin()) {
            return false;
        }

        final List<OrderAppDetail> apps = getAccelerationApps();
        return apps != null && !apps.isEmpty();
    }

    public void queryAccelerationApps(@NonNull String mac) {
        if (mac == null) {
            throw new NullPointerException("mac is marked non-null but is null");
        }

        if (!BuildConfigHelper.isSupportVipExperience()) {
            return;
        }

        ModuleFactory.getUserSDKService().getRealTimeAccelerationApp(mac, new Callback<List<OrderAppDetail>>() {
            @Override
            public void handle(List<OrderAppDetail> apps) {
                // Keeps only apps whose isAppStatus is true. The same list goes to the field and
                // to the observers.
                final List<OrderAppDetail> activeApps = apps.stream().filter(OrderAppDetail::isAppStatus)
                        .collect(Collectors.toList());
                setFilteredApps(activeApps);
                appsLiveData.postValue(activeApps);
                // The proportion is queried only after the apps query succeeds, for the same mac.
                queryProportion(mac);
            }

            @Override
            public void exception(ActionException e) {
                appsLiveData.postValue(null);
                setFilteredApps(null);
                SensitiveLogger.errorWithThrowable(LOG_TAG, "queryAcceleration failed", e);
            }
        });
    }

    public void queryVipStatus(@NonNull String deviceId) {
        if (deviceId == null) {
            throw new NullPointerException("deviceId is marked non-null but is null");
        }

        if (!BuildConfigHelper.isSupportVipExperience()) {
            return;
        }

        ModuleFactory.getUserSDKService().getVipAccelerationStatus(deviceId, new Callback<List<OrderAppDetail>>() {
            @Override
            public void handle(List<OrderAppDetail> apps) {
                // Any successful answer marks VIP as supported, even an empty list.
                AppSharedPreferences.setBoolean("isSupportVipAcc", true);
                setAccelerationApps(apps);
                if (apps == null || apps.isEmpty()) {
                    AppSharedPreferences.setBoolean("hasAccApp", false);
                } else {
                    final List<OrderAppDetail> activeApps = apps.stream().filter(OrderAppDetail::isAppStatus)
                            .collect(Collectors.toList());
                    // hasAccApp needs at least one active app. Three apps with none active give
                    // false, yet the three are still stored, so isVipAccelerationActive can return
                    // true.
                    AppSharedPreferences.setBoolean("hasAccApp", !activeApps.isEmpty());
                }
                vipStatusLiveData.postValue(apps);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the support flags, the stored list and the observed value are all
                // cleared.
                AppSharedPreferences.setBoolean("isSupportVipAcc", false);
                AppSharedPreferences.setBoolean("hasAccApp", false);
                setAccelerationApps(null);
                vipStatusLiveData.postValue(null);
                SensitiveLogger.errorWithThrowable(LOG_TAG, "queryVipStatus failed", e);
            }
        });
    }

    public void setAccelerationEnabled(boolean enabled) {
        accelerationEnabled = enabled;
    }

    public void setAccelerationApps(List<OrderAppDetail> apps) {
        accelerationApps = apps;
    }

    public void setFilteredApps(List<OrderAppDetail> filteredApps) {
        this.filteredApps = filteredApps;
    }

    public void startPolling(@NonNull String mac) {
        if (mac == null) {
            throw new NullPointerException("mac is marked non-null but is null");
        }

        if (!BuildConfigHelper.isSupportVipExperience()) {
            return;
        }

        // Polling again for the gateway that is already being polled does nothing. A different
        // mac, or polling that was stopped, restarts the timer.
        if ((macAddress != null && macAddress.equals(mac)) && pollingActive) {
            SensitiveLogger.info(LOG_TAG, "startInterval return, running in progress");
            return;
        }

        stopPolling();

        macAddress = mac;
        pollTimer = new Timer();
        pollingActive = true;
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Both queries get the same mac; queryVipStatus takes it as its deviceId.
                queryAccelerationApps(mac);
                queryVipStatus(mac);
            }
        };
        // The first run happens at once on the timer's thread, then every 30 s.
        pollTimer.schedule(timerTask, 0L, POLL_INTERVAL_MS);
    }

    /**
     * macAddress is kept, but with pollingActive false the next startPolling for the same mac
     * starts again.
     */
    public void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        pollingActive = false;
    }

    /**
     * The instance is created when getInstance first loads this holder class. JVM class
     * initialization makes sure only one is created, even across threads.
     */
    private static class SingletonHolder {
        static final VipAccelerationManager INSTANCE;

        static {
            INSTANCE = new VipAccelerationManager();
        }
    }
}
