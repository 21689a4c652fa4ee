/*
 * Shows a draggable grid of tools: six fixed entries that open app screens, plus plugin apps from
 * the SDK's app list that are kept only when their gateway feature check succeeds. Z() clears the
 * change flag, creates the handler and runs loadTools through ThreadUtils.execute. Each
 * refreshList call puts the list in the saved per-account name order and posts MSG_REFRESH, so
 * callBack notifies the adapter. A drag marks the order as changed, and aa() then writes the name
 * order back to PreferenceStore. A tap either starts the item's target activity or builds plugin
 * extras for a plugin activity.
 */
package com.huawei.netopen.homenetwork.main.fragment;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.common.adapter.ToolItemAdapter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.entity.DeviceInfo;
import com.huawei.netopen.common.entity.ToolItem;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.ContextUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.DragGridView;
import com.huawei.netopen.module.plugin.activity.PluginEntryActivity;
import com.huawei.netopen.module.deviceinstall.activity.ApCheckNetWorkActivity;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.MyFamilyNetworkDataActivity;
import com.huawei.netopen.homenetwork.ont.blacklist.BlackListActivity;
import com.huawei.netopen.homenetwork.login.activity.OntStatusCallback;
import com.huawei.netopen.homenetwork.ont.guestnetwork.NetworkVisitorShowActivity;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActitivty;
import com.huawei.netopen.homenetwork.ont.presenter.OntStatusPresenter;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiManagementActivity;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import unnamed.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 工具合集
 */
public class ToolSetsFragment extends Fragment
    implements BaseHandler.BaseHandlerCallBack, OntStatusCallback
{
    /**
     * Also used as the log tag for every CallbackLogger call in this class and passed to
     * OntStatusPresenter.
     */
    private static final String TAG = ToolSetsFragment.class.getCanonicalName();
    
    private DragGridView dragGridView;
    
    private ToolItemAdapter adapter;
    
    /**
     * Set only by moveItem. Cleared by Z() and aa(), and aa() writes the order to storage only
     * while it is true.
     */
    private boolean orderChanged;
    
    /**
     * Set in onAttach and cleared in k(). It starts the activities for built-in items and for most
     * plugins.
     */
    private Context mContext;
    
    /**
     * The same list backs the adapter and every index in click and move handling, so it is updated
     * in place (clear/addAll/add) and never replaced.
     */
    private final List<ToolItem> toolItems = new ArrayList<ToolItem>();
    
    private static final int MSG_REFRESH = 0;
    
    /**
     * Created in startLoading before loadTools runs, because refreshList posts through it.
     */
    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;
    
    /**
     * Built once on the first initViews and started again on each later initViews call. Only the
     * empty OntStatusCallback methods below receive its results.
     */
    private OntStatusPresenter pluginLoader; // NOSONAR
    
    @Override
    public void onAttach(Activity activity)
    {
        // 在这里获得Activity上下文
        super.onAttach(activity);
        // Assigned before any tool can be clicked, because onToolClick and plugin launches use it.
        mContext = activity;
    }
    
    @Override
    public void callBack(Message msg)
    {
        switch (msg.what)
        {
            // Posted by refreshList, so list changes from loading or gateway callbacks reach the
            // adapter through this single path.
            case MSG_REFRESH:
                // 刷新界面
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    
    /**
     * 移除PLUGIN_AUTOTITLE应用
     */
    private static List<AppMeta> removeAutoTitleApp(List<AppMeta> appMetas)
    {
        // The break after the single removal stops the for-each before it takes another step over
        // the changed list, which would fail. Only the first PLUGIN_AUTOTITLE entry is removed.
        for (AppMeta appMeta : appMetas)
        {
            if ("PLUGIN_AUTOTITLE".equals(appMeta.getName()))
            {
                appMetas.remove(appMeta);
                break;
            }
        }
        return appMetas;
    }
    
    /**
     * 移动项
     * 
     * @param from 从
     * @param to 到
     */
    private void moveItem(int from, int to)
    {
        // 合法性判断
        if (from < 0 || from > (toolItems.size() - 1) || to < 0 || to > (toolItems.size() - 1))
        {
            return;
        }
        
        // Any index outside 0..size-1 was rejected above, so an invalid drag leaves both the list
        // and the flag unchanged.
        orderChanged = true;
        // Holds the dragged item so it can be written to the target slot after the shift.
        ToolItem toolPositionObject = toolItems.get(from);
        // Example: [a,b,c,d,e] with from=1 and to=3 swaps (1,2) and then (2,3), which gives
        // [a,c,d,b,e]. Items between the two slots move one place toward from.
        shiftItems(from, to);
        toolItems.set(to, toolPositionObject); // 保存目标Item
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 点击工具项
     * 
     * @param parent 父控件
     * @param view 被点控件
     * @param position 点击控件位置
     * @param id 控件id
     */
    private void onToolClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        // The position maps straight into toolItems because the adapter was built on this same
        // list.
        ToolItem toolItem = toolItems.get(position);
        if (toolItem.isPlugin())
        {
            Bundle bundle = new Bundle();
            if ("WIFI_EVALUATION".equals(toolItem.getName()) || "DISTRIBUTED_TEST".equals(toolItem.getName()))
            {
                intent.setClass(A(), PluginWebViewActivity.class);
                bundle.putString("url", toolItem.getPluginEntry());
            }
            else
            {
                intent.setClass(mContext, PluginEntryActivity.class);
                // Other plugins load their local entry file. ContextUtils may convert the URL
                // before it goes in the "URL" extra.
                String url = "file://" + toolItem.getPluginEntry();
                bundle.putString("URL", ContextUtils.isUrlConvertNeeded() ? ContextUtils.convertUrl(url) : url);
                bundle.putString("entry", toolItem.getPluginEntry());
                bundle.putString("title", toolItem.getTitle());
                bundle.putString("name", toolItem.getName());
                // Segment speed test replaces "URL" with an unconverted file URL that carries the
                // gateway MAC and "near" or "remote" login mode. It does not start at once; it
                // first waits for the feature check in startSegSpeedTest.
                if ("segmentTestSpeed".equals(toolItem.getName()))
                {
                    String mac = PreferenceStore.get("mac");
                    bundle.putString(
                        "URL",
                        "file://" + toolItem.getPluginEntry() + "?ontMac=" + mac + "&loginMode="
                            + (SystemUtils.isNearLogin() ? "near" : "remote"));
                    intent.putExtras(bundle);
                    startSegSpeedTest(intent);
                    return;
                }
            }
            intent.putExtras(bundle);
        }
        else
        {
            // A built-in item with no target class does nothing when tapped.
            if (toolItem.getTargetCls() == null)
            {
                return;
            }
            // Seeds DEVICE_NUM with "0" when it is empty, so the target screen finds a value.
            if ("FAMILY_DEVICE".equals(toolItem.getName()))
            {
                if (StringUtils.isEmpty(PreferenceStore.get("DEVICE_NUM")))
                {
                    PreferenceStore.put("DEVICE_NUM", "0");
                }
            }
            intent.setClass(mContext, toolItem.getTargetCls());
        }
        // Reached for every built-in item and for plugins other than segmentTestSpeed, using the
        // plain context and not the launch path the web-view plugins use.
        mContext.startActivity(intent);
    }
    
    /**
     * 保存工具app名称的顺序
     */
    private void saveToolOrder()
    {
        // Items with an empty name are left out. Such items still show in the grid but are placed
        // after named ones when the order is reapplied.
        JSONArray array = new JSONArray();
        for (ToolItem i : toolItems)
        {
            String name = i.getName();
            if (!StringUtils.isEmpty(name))
            {
                // 保存到本地
                array.put(name);
            }
        }
        
        // The key joins MY_APPS_ARRAY with the current accountID, so each account keeps its own
        // order.
        PreferenceStore.put("MY_APPS_ARRAY" + PreferenceStore.get("accountID"), array.toString());
    }
    
    /**
     * 加载要显示的工具
     */
    private void loadTools()
    {
        // Built-ins first, because addBuiltinTools clears the list. Plugin items are added after
        // them, some of them later from asynchronous callbacks.
        addBuiltinTools();
        addPluginApps();
    }
    
    /**
     * 获取给定插件应用的资源字符串
     * 
     * @param entryPath 资源文件所在路径
     * @param str 字段key值
     */
    private static String readPluginResource(String entryPath, String str)
    {
        // 取得资源文件路径
        String resourcePath = entryPath + "resource_" + ContextUtils.getLocaleName() + ".properties";
        // Fallback file, used when no file exists for the current locale.
        String enUSResourcePath = entryPath + "resource_en_US.properties";
        
        InputStream inputStream = null;
        BufferedReader reader = null;
        try
        {
            // 获得指定应用的插件资源文件
            File file = new File(resourcePath);
            // Only existence is checked. If the fallback is also missing, FileInputStream throws,
            // the error is logged, and the method returns "".
            if (!file.exists())
            {
                file = new File(enUSResourcePath);
            }
            
            // 读入
            inputStream = new FileInputStream(file); // NOSONAR
            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
        
            Properties prop = new Properties();
            prop.load(reader);
            Set<Object> propNameSet = prop.keySet();
            
            // A missing key, like an I/O error, ends in the "" return below, so callers get an
            // empty title and never null.
            if (propNameSet.contains(str))
            {
                return prop.getProperty(str);
            }
        }
        catch (IOException e)
        {
            CallbackLogger.error(TAG, "getPluginResource:", e);
        }
        finally
        {
            if (null != inputStream)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    CallbackLogger.error(TAG, "getPluginResource:", e);
                }
            }
            
            if (null != reader)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    CallbackLogger.error(TAG, "getPluginResource:", e);
                }
            }
            
        }
        return "";
    }
    
    /**
     * 设置点击事件 
     */
    private void bindItemClick()
    {
        // The lambda drops nothing; it passes all four arguments straight through to onToolClick.
        dragGridView.setOnItemClickListener((parent, view, position, id) -> onToolClick(parent, view, position, id));
    }
    
    
    /**
     * 启动分段测速插件程序
     *
     * @param intent intent
     */
    private void startSegSpeedTest(Intent intent)
    {
        // 启动加载视图
        ((UIActivity)A()).showLoading();
        
        // 请求是否支持分段测速
        IDeviceFeatureService deviceFeatureService =
            HwNetopenMobileSDKImpl.getService(IDeviceFeatureService.class);
        // The stored gateway MAC is the serial number the feature lookup uses.
        String deviceSerialNumber = PreferenceStore.get("mac");
        List<String> featureList = new ArrayList<String>();
        featureList.add("SUPPORT_SEG_SPEED");
        // The intent holds the already-built segment-speed extras and is started only if the
        // gateway reports the feature.
        deviceFeatureService.getFeatureList(deviceSerialNumber,
            featureList,
            new Callback<Map<String, DeviceFeature>>()
            {
                @Override
                public void handle(Map<String, DeviceFeature> map)
                {
                    // 异步线程，停止加载视图
                    ((UIActivity)A()).hideLoading();
                    // Each returned entry is checked on its own. For every entry that is not a
                    // supported SUPPORT_SEG_SPEED feature, a "not supported" toast is shown.
                    for (Map.Entry<String, DeviceFeature> entry : map.entrySet())
                    {
                        DeviceFeature feature = entry.getValue();
                        boolean status = feature.hasFeature();
                        if ("SUPPORT_SEG_SPEED".equals(feature.getFeatureName()) && status)
                        {
                            A().startActivity(intent);
                        }
                        else
                        {
                            ToastUtil.show(A(), R.string.segspeed_no_support);
                        }
                    }
                }
                
                // On failure the loading view is hidden and the SDK error code is turned into a
                // message for the user.
                @Override
                public void exception(ActionException e)
                {
                    // 异步线程，停止加载视图
                    ((UIActivity)A()).hideLoading();
                    CallbackLogger.warn(TAG, e.toString());
                    ToastUtil.show(A(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            });
    }
    
    /**
     * 对数据缓存进行重排序
     *
     * @param arrayCache 数据缓存
     */
    private void reorderByCache(List<String> arrayCache)
    {
        // An empty cache, from no saved order or an unparsable one, leaves the current order as
        // is.
        if (!arrayCache.isEmpty())
        {
            CallbackLogger.debug(TAG, "arrayCache length: " + arrayCache.size());
            CallbackLogger.debug(TAG, "toolItemList length: " + toolItems.size());

            List<ToolItem> newOrderItemList = new ArrayList<ToolItem>();
            // Pass one follows the saved names. Names with no matching item, such as an app no
            // longer offered, are skipped. Example: saved [WIFI_SETTING, BLACK_MENU] and items
            // [BLACK_MENU, WIFI_SETTING, REPORT] give [WIFI_SETTING, BLACK_MENU] so far.
            for (String name : arrayCache)
            {
                for (ToolItem item : toolItems)
                {
                    if (name.equals(item.getName()))
                    {
                        newOrderItemList.add(item);
                        break;
                    }
                }
            }
            // Pass two adds items the saved order did not name, in their current order, so the
            // example ends as [WIFI_SETTING, BLACK_MENU, REPORT].
            for (ToolItem toolItem : toolItems)
            {
                if (newOrderItemList.contains(toolItem))
                {
                    continue;
                }
                newOrderItemList.add(toolItem); // 重新排序的内容不包含新的app，在末尾添加
            }
            // Copied back in place, because the adapter holds a reference to toolItems.
            toolItems.clear();
            toolItems.addAll(newOrderItemList); // 更新
        }
    }
    
    /**
     * 移动toolItems
     *
     * @param from 起
     * @param to 终
     */
    private void shiftItems(int from, int to)
    {
        // Adjacent swaps carry the item at from step by step to to. When from equals to, nothing
        // moves.
        if (from < to)
        {
            for (int i = from; i < to; i++)
            {
                Collections.swap(toolItems, i, i + 1);
            }
        }
        else if (from > to)
        {
            for (int i = from; i > to; i--)
            {
                Collections.swap(toolItems, i, i - 1);
            }
        }
    }
    
    /**
     * 交换逻辑 
     *
     * @param from 起
     * @param to 终
     */
    private void onItemMoved(int from, int to)
    {
        // Called by the DragGridView change listener when a drag ends on a new slot.
        moveItem(from, to);
    }
    
    /**
     * 初始化布局
     * 
     * @param mRootView 根控件
     */
    private void initViews(View mRootView)
    {
        // 顶部标题栏
        View top = mRootView.findViewById(R.id.top_toolsets);
        top.findViewById(R.id.topdefault_leftbutton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                A().finish();
            }
        });
        
        ((TextView)top.findViewById(R.id.topdefault_centertitle)).setText(R.string.tool);
        // 网格控件
        dragGridView = (DragGridView)mRootView.findViewById(R.id.gv_pluginapps);
        // The adapter shares toolItems and reads it directly, so it only needs
        // notifyDataSetChanged after changes.
        adapter = new ToolItemAdapter(toolItems);
        dragGridView.setAdapter(adapter);
        // Four columns are set in code here.
        dragGridView.setNumColumns(4);
        
        bindItemClick();// 设置点击事件
        
        // 排序监听事件
        dragGridView.setOnChangeListener((from, to) -> onItemMoved(from, to));
        if (null == pluginLoader)
        {
            pluginLoader = new OntStatusPresenter(TAG, this);
        }
        // Started on each view creation. Its callbacks arrive at the empty OntStatusCallback
        // methods of this fragment.
        pluginLoader.start();
    }
    
    /**
     * 添加应用自带的模块
     */
    private void addBuiltinTools()
    {
        // Clearing first lets a reload start again from the fixed list and not add copies of it.
        toolItems.clear();
        int drawable[] = {R.drawable.icon_black_list,
            R.drawable.tools_wifi_setting,
            R.drawable.tools_parent_controller,
            R.drawable.tools_visitor_network,
            R.drawable.install_device,
            R.drawable.report};

        Class targetCls[] =
            {BlackListActivity.class, WifiManagementActivity.class, DevicesControlActitivty.class, NetworkVisitorShowActivity.class, ApCheckNetWorkActivity.class, MyFamilyNetworkDataActivity.class};
        
        String toolNames[] =
            {"BLACK_MENU", "WIFI_SETTING", "PARENT_CONTROL", "NETWORK_VISITOR", "INSTALL_DEVICE", "REPORT"};
        
        int toolTitles[] = {R.string.black_list,
            R.string.wifi_management,
            R.string.parent_ctrl,
            R.string.networkVistor,
            R.string.ap_install,
            R.string.stat_report};
        
        // The four arrays are parallel and indexed by i, so an entry added to one must be added to
        // all four at the same place. The loop length comes from toolTitles.
        for (int i = 0; i < toolTitles.length; i++)
        {
            ToolItem toolItem = new ToolItem();
            toolItem.setIconResourceId(drawable[i]);
            toolItem.setTitle(BaseApplication.getInstance().getResources()
                .getString(toolTitles[i]));
            toolItem.setPluginFlag(false);
            toolItem.setName(toolNames[i]);
            toolItem.setTargetCls(targetCls[i]);
            toolItems.add(toolItem);
        }
        
        // Shows the built-ins at once, before any plugin check finishes.
        refreshList();
    }
    
    /**
     * 添加以插件实现的应用模块
     */
    private void addPluginApps()
    {
        // Apps with these names are never shown in the grid.
        List<String> extraApps = Arrays.asList("MY_FAMILY_NETWORK", "SMART_DEVICE", "SMART_SENCE");
        // Only the first PLUGIN_AUTOTITLE entry is removed from the returned list before it is
        // walked.
        List<AppMeta> appMetas = removeAutoTitleApp(
            ((IDeviceMetaService) HwNetopenMobileSDKImpl.getService(DeviceMetaService.class)).getAppList());
        if (!appMetas.isEmpty())
        {
            // 获取应用列表
            final int size = appMetas.size();
            for (int i = 0; i < size; i++)
            {
                final AppMeta app = appMetas.get(i);
                // Apps with no entry are skipped. If such an app is last, the list is still
                // refreshed so the final state gets shown.
                if (StringUtils.isEmpty(app.getEntry()))
                {
                    if (i != appMetas.size() - 1)
                    {
                        continue;
                    }
                    
                    refreshList();
                } // 是否有app入口
                else if (extraApps.contains(app.getName()))
                {// 黑名单应用，不予显示
                    // A hidden app in last place also triggers the refresh.
                    if (i == appMetas.size() - 1)
                    {
                        refreshList();
                    }
                }
                else
                {
                    // The index is copied so the callbacks can tell whether they belong to the
                    // last app.
                    final int lastIndex = i;
                    // 获取当前应用的网关是否已经开放权限
                    app.hasGatewayFeatures(PreferenceStore.get("last_cloud_mac"),
                        new Callback<Boolean>()
                        {
                            @Override
                            public void handle(Boolean aBoolean)
                            {
                                // The plugin title is looked up in the app's resource files, using
                                // app.getTitle() as the property key.
                                if (aBoolean)
                                {
                                    ToolItem toolItem = new ToolItem();
                                    toolItem.setPluginFlag(true);
                                    toolItem.setPluginEntry(app.getEntry());
                                    toolItem.setPluginIconPath(app.getIcon());
                                    toolItem.setTitle(readPluginResource(app.getResourcePath(), app.getTitle()));
                                    toolItem.setName(app.getName());
                                    toolItems.add(toolItem);
                                }
                                // The refresh happens whenever a plugin is added, and for the last
                                // app index in both the success and the exception path.
                                if (aBoolean || lastIndex == appMetas.size() - 1)
                                {
                                    refreshList();
                                }
                            }
                            
                            @Override
                            public void exception(ActionException e)
                            {
                                // 打印异常日志
                                CallbackLogger.error(TAG, "hasGatewayFeatures: " + e, e);
                                // A failed check on the last app still refreshes. A failure on any
                                // other app adds and shows nothing.
                                if (lastIndex == appMetas.size() - 1)
                                {
                                    refreshList();
                                }
                            }
                        });
                }
            }
        }
    }
    
    /**
     * 刷新列表 
     */
    private void refreshList()
    {
        // Runs before every posted refresh, so items added late are put back into the saved order.
        applySavedOrder();
        
        // 发送更新信号
        handler.sendEmptyMessage(MSG_REFRESH);
    }
    
    /**
     * 将保存的工具app名称的顺序渲染到页面
     */
    private void applySavedOrder()
    {
        // 获取保存的顺序
        String savedOrder = PreferenceStore.get("MY_APPS_ARRAY" + PreferenceStore.get("accountID"));
        // Stays empty when nothing is saved. If parsing fails partway, it keeps the names read
        // before the failure.
        List<String> arrayCache = new ArrayList<String>();
        if (!StringUtils.isEmpty(savedOrder))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(savedOrder);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    arrayCache.add(jsonArray.getString(i));
                }
            }
            catch (JSONException e)
            {
                // A malformed saved order is only logged, and the partial cache is still applied.
                CallbackLogger.debug(TAG, "", e);
            }
        }
        else
        {
            // With no saved order, the current order is saved as the first one. The empty cache
            // means no reordering happens this time.
            saveToolOrder();
        }
        reorderByCache(arrayCache);
    }
    
    private void startLoading()
    {
        // A new handler is made on each load, before loadTools runs, because every refreshList
        // path posts to it.
        handler = new BaseHandler<>(this);
        // Loading is passed to ThreadUtils.execute. The list changes it makes reach the adapter
        // only through MSG_REFRESH.
        ThreadUtils.execute(() -> loadTools());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_toolsets, container, false);
    }
    
    @Override
    public void c(boolean hidden)
    {
        super.c(hidden);
        // When hidden, the aa() override may save the order. Otherwise the Z() override reloads
        // the tools.
        if (hidden)
        {
            aa();
        }
        else
        {
            Z();
        }
        
    }
    
    @Override
    public void onDeviceConnectionChanged(boolean isDeviceConnected, DeviceInfo latestDevice, String isGuestMode)
    {
    }
    
    @Override
    public void aa()
    {
        super.aa();
        // The order is written only after a drag since the last reset, and the flag is cleared so
        // a later call does not write it again.
        if (orderChanged)
        {
            orderChanged = false;
            saveToolOrder();
        }
    }
    
    @Override
    public void Z()
    {
        super.Z();
        // The flag is cleared before the reload, because the reload rebuilds the list from the
        // saved order.
        orderChanged = false;
        startLoading();
    }
    
    @Override
    public void k()
    {
        super.k();
        // Cleared here. Later clicks that start activities through mContext need it set again by
        // onAttach.
        mContext = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The grid, adapter and listeners are set up here, after inflation. Loading is started
        // separately through Z().
        initViews(view);
    }
    
    @Override
    public void onNewVersionChecked(boolean hasNewVersion)
    {
    
    }

    @Override
    public void onNotifyIconChanged(boolean showNotifyIcon)
    {

    }

    @Override
    public void p(boolean disabled)
    {

    }

    @Override
    public void n()
    {
        super.n();
    }

    @Override
    public void onConnectionStateChanged(boolean isConnected, boolean isEnabling)
    {
    }
}
