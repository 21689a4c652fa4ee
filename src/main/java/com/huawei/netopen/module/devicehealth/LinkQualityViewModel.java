package com.huawei.netopen.module.devicehealth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.module.devicehealth.entity.LinkQualityEntity;

import unnamed.OntOpticalLinkLoader;

/**
 * Link quality of the gateway's and access points' optical links, shared by the link quality
 * screen and its tabs: queried once with cached values allowed, refreshed without.
 */
public class LinkQualityViewModel extends ViewModel {
    private final MutableLiveData<LinkQualityEntity> linkQualityData = new MutableLiveData<>();

    public LiveData<LinkQualityEntity> getLinkQualityData() {
        return linkQualityData;
    }

    public void queryLinkQuality() {
        new OntOpticalLinkLoader().loadAsync(loader -> linkQualityData.postValue(loader.getLinkQualityResult()));
    }

    public void refreshLinkQuality() {
        new OntOpticalLinkLoader().loadSync(loader -> linkQualityData.postValue(loader.getLinkQualityResult()));
    }
}
