/*
 * Uploads a batch of hl items in two stages. First it fills missing fields on each item in place
 * and groups the items by c(). Then it hands each group to the TinyDataUploader, along with the
 * first item's e() and the group key. A null or empty batch is only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.hl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存的TinyData管理工具
 */
public class TinyDataCacheUploader
{
	/**
	 * 对要发送的列表进行分组，key相同的TinyData放在同一个List中
	 *
	 * @return 列表为空时返回null
	 */
	private static HashMap<String, ArrayList<hl>> groupByChannel(
		Context context, final List<hl> itemsUploading)
	{
		if (itemsUploading == null || itemsUploading.size() == 0)
		{
			return null;
		}
		
		HashMap<String, ArrayList<hl>> groupedItems = new HashMap<>();
		for (hl tinyData : itemsUploading)
		{
			// Defaults are filled before c() is read, so grouping sees the values fillDefaults
			// leaves.
			fillDefaults(context, tinyData);
			ArrayList<hl> tinyDatas = groupedItems.get(tinyData.c());
			if (tinyDatas == null)
			{
				tinyDatas = new ArrayList<>();
				groupedItems.put(tinyData.c(), tinyDatas);
			}
			tinyDatas.add(tinyData);
		}
		return groupedItems;
	}
	
	private static void fillDefaults(Context context, hl tinyData)
	{
		if (tinyData.a_7)
		{
			tinyData.a("push_sdk_channel");
		}
		if (TextUtils.isEmpty(tinyData.d()))
		{
			tinyData.f(PacketIds.next());
		}
		// Unlike the other steps, this call runs for every item, not only when a value is empty.
		tinyData.b(System.currentTimeMillis());
		if (TextUtils.isEmpty(tinyData.e()))
		{
			tinyData.e(context.getPackageName());
		}
		if (TextUtils.isEmpty(tinyData.c()))
		{
			tinyData.a(tinyData.e());
		}
	}
	
	private static void uploadGroups(Context context, TinyDataUploader uploader,
	                                 HashMap<String, ArrayList<hl>> groupedItems)
	{
		for (Map.Entry<String, ArrayList<hl>> appItemsInfos : groupedItems.entrySet())
		{
			try
			{
				ArrayList<hl> appItems = appItemsInfos.getValue();
				if (appItems == null || appItems.size() == 0)
				{
					continue;
				}
				hl firstMessage = appItems.get(0);
				// Groups come from a HashMap, so upload order is unspecified. An exception from
				// one group is swallowed and the loop moves on to the next.
				uploader.upload(appItems, firstMessage.e(),
					appItemsInfos.getKey());
			}
			catch (Exception e)
			{
			}
		}
	}
	
	
	public static void uploadTinyData(Context context, TinyDataUploader uploader,
	                                  List<hl> itemsUploading)
	{
		HashMap<String, ArrayList<hl>> groupedItems = groupByChannel(context, itemsUploading);
		// groupByChannel returns null only for a null or empty batch, and any other batch yields
		// at least one group.
		if (groupedItems == null || groupedItems.size() == 0)
		{
			ErrorLog.log("TinyData TinyDataCacheUploader.uploadTinyData "
				           + "itemsUploading == null || itemsUploading.size() == 0  ts:" + System.currentTimeMillis());
			return;
		}
		uploadGroups(context, uploader, groupedItems);
	}
}
