/*
 * Header state for one group of transfer tasks: expanded and finished flags, a task count and a
 * title. The three-argument constructor builds the title from string resources through the Context
 * returned by AppContextHolder.ThemeResolver(). The no-arg constructor leaves the title null and
 * both flags false until the setters run.
 */
package com.huawei.fttr.module.nas.model.transfer.repo;

import android.content.Context;

import com.huawei.fttr.module.nas.R;

import unnamed.AppContextHolder;

public class HeaderModel {
    public boolean expanded;
    public boolean finished;
    public int taskCount;

    public String title;
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return title;
    }
    public HeaderModel() {
    }

    /**
     * A finished header always gets the finish title and returns before isUpload is read;
     * otherwise isUpload picks the uploading or downloading title.
     */
    public HeaderModel(boolean isUpload, boolean finished, boolean isExpanded) {
        Context context = AppContextHolder.ThemeResolver();
        this.expanded = isExpanded;
        this.finished = finished;
        if(finished){
            this.title = context.getString(R.string.transfer_status_finish);
            return;
        }
        if (isUpload) {
            this.title = context.getString(R.string.uploading);
        }else{
            this.title = context.getString(R.string.nas_downloading);
        }
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFinished() {
        return finished;
    }
}
