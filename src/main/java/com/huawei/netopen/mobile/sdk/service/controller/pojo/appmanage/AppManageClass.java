/*
 * Holds one application class of a management policy (an on/off flag, a name and its list of apps)
 * and moves it through Android Parcels. writeToParcel writes enable, then name, then the app list,
 * and the Parcel constructor reads them back in that same order, so the two must always change
 * together. The nested App type follows the same pattern with only enable and name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 应用管理信息
 *
 */
@Data
@NoArgsConstructor
public class AppManageClass implements Parcelable {
    private String enable;
    private String name;
    private List<App> app;

    protected AppManageClass(Parcel in) {
        enable = in.readString();
        name = in.readString();
        // The list was written with writeList, which tags each element with its class, so App's
        // class loader is passed to rebuild the App elements.
        app = in.readArrayList(App.class.getClassLoader());
    }

    public static final Creator<AppManageClass> CREATOR = new Creator<AppManageClass>() {
        @Override
        public AppManageClass createFromParcel(Parcel in) {
            return new AppManageClass(in);
        }

        @Override
        public AppManageClass[] newArray(int size) {
            return new AppManageClass[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enable);
        dest.writeString(name);
        // A null app list is written as a null marker and comes back as null from readArrayList.
        dest.writeList(app);
    }

    @Data
    public static class App implements Parcelable {
        private String enable;
        private String name;

        public App() {}

        protected App(Parcel in) {
            enable = in.readString();
            name = in.readString();
        }

        public static final Creator<App> CREATOR = new Creator<App>() {
            @Override
            public App createFromParcel(Parcel in) {
                return new App(in);
            }

            @Override
            public App[] newArray(int size) {
                return new App[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(enable);
            dest.writeString(name);
        }
    }
}
