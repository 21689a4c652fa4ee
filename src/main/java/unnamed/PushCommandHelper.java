/*
 * Moves push configuration between Xiaomi push message objects and a PushConfigManager.
 * sendCommand reads one int setting with a per-type default. reportItems and reportBatch turn
 * message entries into (key, value) pairs with toPairList and hand them to the manager. They then
 * call notifyUpdated, so the signal comes after the data is stored.
 */
package unnamed;

import android.util.Pair;

import com.xiaomi.push.hn;
import com.xiaomi.push.ho;
import com.xiaomi.push.hq;
import com.xiaomi.push.hs;
import com.xiaomi.push.ie;

import java.util.ArrayList;
import java.util.List;

public class PushCommandHelper
{

    public static int sendCommand(PushConfigManager configManager, hn type)
    {
        // MISC_CONFIG默认值为1，其余为0
        int defaultValue = 0;
        switch (type)
        {
            // MISC_CONFIG falls through into the empty default, which changes nothing.
            case MISC_CONFIG:
                defaultValue = 1;
            default:
        }
        return configManager.getInt(type, defaultValue);
    }

    /**
     * 将配置项转换为(键, 值)列表，列表为空时返回null
     */
    private static List<Pair<Integer, Object>> toPairList(List<hs> items, boolean isItem)
    {
        // Null or empty input returns null, not an empty list; reportItems passes that null on to
        // updateItems.
        if (CollectionChecks.isEmpty(items))
        {
            return null;
        }
        List<Pair<Integer, Object>> ll = new ArrayList<>();
        Pair<Integer, Object> pair;
        for (hs item : items)
        {
            int k = item.a();
            // Items whose type code ho.a does not map are skipped entirely.
            ho v = ho.a(item.b());
            if (null == v)
            {
                continue;
            }
            // Only in the reportItems path, where isItem is true, does a set a_7 produce a (key,
            // null) pair, whatever the type.
            if (isItem && item.a_7)
            {
                ll.add(new Pair<Integer, Object>(k, null));
                continue;
            }
            switch (v)
            {
                case INT:
                    pair = new Pair<Integer, Object>(k, item.c());
                    break;
                case LONG:
                    pair = new Pair<Integer, Object>(k, item.a_5());
                    break;
                case STRING:
                    pair = new Pair<Integer, Object>(k, item.a_6());
                    break;
                case BOOLEAN:
                    pair = new Pair<Integer, Object>(k, item.g());
                    break;
                // Any other type adds a null element to the list rather than being skipped.
                default:
                    pair = null;
            }
            ll.add(pair);
        }
        return ll;
    }

    /**
     * 将配置项转为列表后传入
     *
     * @param configManager 配置管理对象
     * @param item 配置项集合
     */
    public static void reportItems(PushConfigManager configManager, ie item)
    {
        configManager.updateItems(toPairList(item.a(), true));
        configManager.notifyUpdated();
    }

    public static void reportBatch(PushConfigManager configManager, com.xiaomi.push.if_ batch)
    {
        List<Pair<String, Integer>> aggItems = new ArrayList<>();
        List<Pair<Integer, Object>> counts = new ArrayList<>();
        Pair<String, Integer> aggItem;
        List<Pair<Integer, Object>> count;
        for (hq agg : batch.a())
        {
            // Each hq contributes one (a_5(), a()) pair, while the pairs from its a_6 list are
            // merged into a single flat counts list.
            aggItem = new Pair<>(agg.a_5(), agg.a());
            aggItems.add(aggItem);
            count = toPairList(agg.a_6, false);
            if (!CollectionChecks.isEmpty(count))
            {
                counts.addAll(count);
            }
        }
        configManager.updateBatch(aggItems, counts);
        configManager.notifyUpdated();
    }
}
