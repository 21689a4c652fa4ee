/*
 * Runs as a scheduled job with the fixed id "2". When run, it gets the push settings for the
 * stored context and fetches two results through PushCommandHelper.sendCommand. It puts both into
 * one config object, wraps that in a packet and hands the packet to a sender obtained from the
 * same context.
 */
package unnamed;

import android.content.Context;

import com.xiaomi.push.hh;
import com.xiaomi.push.hn;
import com.xiaomi.push.hr;
import com.xiaomi.push.ig;

public class ConfigSyncTask extends ScheduledJobManager.Job {
   private Context context;

   public ConfigSyncTask(Context context) {
      this.context = context;
   }

   @Override
   public String getId() {
      return "2";
   }

   @Override
   public void run() {
      PushSettings settings = PushSettings.getInstance(this.context);
      com.xiaomi.push.hz config = new com.xiaomi.push.hz();
      // Each sendCommand call reads from the same settings instance, so both values reflect the
      // settings at the moment the job runs.
      config.a(PushCommandHelper.sendCommand(settings, hn.MISC_CONFIG));
      config.b(PushCommandHelper.sendCommand(settings, hn.PLUGIN_CONFIG));
      ig packet = new ig("-1", false);
      packet.c(hr.DailyCheckClientConfig.a);
      packet.a(com.xiaomi.push.i0.d(config));
      com.xiaomi.mipush.sdk.a0.h(this.context).w(packet, hh.Notification, null);
   }
}
