/*
 * Supplies DeviceBackupService objects for dependency injection: get takes an XcAdapter from the
 * wrapped Provider on each call and hands it to newInstance, which constructs a new service, so
 * nothing is cached between calls.
 */
package unnamed;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@Tagged
@DaggerGenerated
@TypeMarker4
public final class DeviceBackupServiceFactory implements TypedProvider<DeviceBackupService> {
    private final Provider<XcAdapter> provider;

    public DeviceBackupServiceFactory(Provider<XcAdapter> xcAdapter) {
        this.provider = xcAdapter;
    }

    public static DeviceBackupServiceFactory create(Provider<XcAdapter> xcAdapter) {
        return new DeviceBackupServiceFactory(xcAdapter);
    }

    public static DeviceBackupService newInstance(XcAdapter xcAdapter) {
        return new DeviceBackupService(xcAdapter);
    }

    @Override
    public DeviceBackupService get() {
        return newInstance(this.provider.get());
    }
}
