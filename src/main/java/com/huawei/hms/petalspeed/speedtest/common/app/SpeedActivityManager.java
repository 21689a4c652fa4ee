/*
 * Keeps an app-wide stack of activities so that code without a reference to one can find or finish
 * it. Entries are pushed by addActivity and leave through removeActivity, finishActivity(Activity)
 * or finishAllActivity. finishOthersActivity finishes activities but leaves their entries in
 * place. The stack is created on the first add, so before that the lookups return null. Most
 * methods synchronize on the singleton, so the stack is read and changed under one lock.
 */
package com.huawei.hms.petalspeed.speedtest.common.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.SafeContextCompat;

import java.util.List;
import java.util.Stack;

public class SpeedActivityManager
{
    public Stack<Activity> activityStack;

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, on the first
     * getInstance call, and JVM class initialisation makes that thread-safe without explicit
     * locking.
     */
    public static class InstanceHolder
    {
        public static final SpeedActivityManager INSTANCE = new SpeedActivityManager();

        public static SpeedActivityManager getInstance()
        {
            return INSTANCE;
        }
    }

    public SpeedActivityManager()
    {}

    public static SpeedActivityManager getInstance()
    {
        return InstanceHolder.getInstance();
    }

    /**
     * 添加Activity到栈
     */
    public synchronized void addActivity(Activity activity)
    {
        if (null == activityStack)
        {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 移除Activity出栈
     */
    public synchronized void removeActivity(Activity activity)
    {
        if (null != activityStack)
        {
            activityStack.remove(activity);
        }
    }

    /**
     * 获取Activity栈
     */
    public synchronized Stack<Activity> getAllActivityStacks()
    {
        // Returns the live stack rather than a copy, and null before any activity was added;
        // changes made through it bypass this object's lock.
        return activityStack;
    }

    /**
     * 获取当前Activity（栈中最后一个压入的）
     */
    public synchronized Activity getCurrentActivity()
    {
        Activity activity = null;
        if (activityStack != null && !activityStack.isEmpty())
        {
            // The last element is the top of the stack, the most recently added activity.
            activity = activityStack.lastElement();
        }
        return activity;
    }

    /**
     * 结束当前Activity（栈中最后一个压入的）
     */
    public void finishCurrentActivity()
    {
        try
        {
            // An empty or missing stack yields null here; the NullPointerException from finish is
            // caught and logged instead of propagated.
            Activity activity = getCurrentActivity();
            activity.finish();
        }
        catch (NullPointerException e)
        {
            LogManager.w(SpeedActivityManager.class.getSimpleName(), "finishCurrentActivity failed");
        }
    }

    /**
     * 结束指定的Activity
     */
    public synchronized void finishActivity(Activity activity)
    {
        if (null != activity && !activity.isFinishing())
        {
            activity.finish();
            // An activity that is already finishing is skipped, so its entry stays in the stack.
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public synchronized void finishActivity(Class<?> cls)
    {
        if (null == activityStack)
        {
            return;
        }
        for (Activity activity : activityStack)
        {
            if (activity.getClass().equals(cls))
            {
                finishActivity(activity);
                // The break is required because finishActivity removes from the stack being
                // iterated, and continuing the loop would throw ConcurrentModificationException;
                // only the first matching instance is finished.
                break;
            }
        }
    }

    /**
     * 结束其他的Activity，除了当前传入的activity
     */
    public synchronized void finishOthersActivity(Class<?> cls)
    {
        if (null != activityStack)
        {
            for (Activity activity : activityStack)
            {
                if (!activity.getClass().equals(cls))
                {
                    // These activities are finished but not removed, so they stay in the stack
                    // unless removed separately.
                    activity.finish();
                }
            }
        }
    }

    /**
     * 获取指定类名的Activity
     */
    public synchronized Activity getActivity(Class<?> cls)
    {
        if (null != activityStack)
        {
            for (Activity activity : activityStack)
            {
                if (cls.equals(activity.getClass()))
                {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivity()
    {
        if (null != activityStack)
        {
            // Popping finishes activities from the most recent down and leaves the stack empty.
            while (!activityStack.empty())
            {
                Activity activity = activityStack.pop();
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApp()
    {
        finishAllActivity();
    }

    public static boolean isExistActivityInStack(Class<?> cls, Context context)
    {
        // A null component means the package manager resolves no activity for cls.
        ComponentName cmpName = new Intent(context, cls).resolveActivity(context.getPackageManager());
        if (cmpName != null)
        { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) SafeContextCompat.getSystemService(context, Context.ACTIVITY_SERVICE);
            // Only the single most recent task is inspected, and only its base activity is
            // compared; the tracked stack is not consulted.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList)
            { // 任务的根Activity与 "cls" 相同
                if (cmpName.equals(taskInfo.baseActivity))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
