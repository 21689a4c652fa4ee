/*
 * Lists family members with their storage use. Space data arrives as two JSON strings, either as
 * launch extras or from two authenticated requests that refreshData zips together. parseSpaceInfo
 * turns the strings into lists and a total. updateInviteVisibility then starts observing the user
 * table and decides whether the invite button shows. On each change of the user table, users are
 * joined with the all-user space list by uid, ordered, given dot colours, extended with
 * invalid-space members and an optional unknown member, and handed to the adapter. Pending
 * requests are held in one CompositeDisposable that is cleared in onDestroy.
 */
package com.huawei.fttr.module.nas.ui.appservice.familymember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.UserEntity;
import com.huawei.fttr.module.nas.model.entity.FamilyMemberEntity;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LogUtils;
import unnamed.FamilyMemberManageBinding;
import unnamed.NasThreadUtil;
import unnamed.ExtendedStringUtils;
import unnamed.NasPathProvider;
import unnamed.StatusBarUtil;
import unnamed.ApModeChecker;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.MemberStorageAdapter;
import unnamed.TabLayoutHelper;
import unnamed.ProcessUtil;
import unnamed.FastJsonUtils;
import unnamed.AccountManager;
import unnamed.PreferenceStore;

public class FamilyMemberManageActivity extends BaseActivity {
    public static final String TAG = "FamilyMemberManageActivity";

    public static final String EXTRA_IS_FROM_FAMILY_MEMBER = "IS_FROM_FAMILY_MEMBER";
    public static final String EXTRA_ALL_USER_SPACE = "ALL_USER_SPACE";
    public static final String EXTRA_INVALID_USER_SPACE = "INVALID_USER_SPACE";
    public static final String EXTRA_USER_ID = "USERID";

    /**
     * Command types sent to the "/capi" path by the two request methods below.
     */
    public static final String ACTION_GET_ALL_USER_SPACE = "HuaweiAgent_GetAllUserSpaceInfo";
    public static final String ACTION_GET_UNVALID_USER_SPACE = "HuaweiAgent_GetUnvalidUserSpaceInfo";

    public static final int SPAN_COUNT = 1;

    /**
     * Divisor for the byte counts in the invalid-space "Use" field; for example 2147483648 bytes
     * becomes 2.0.
     */
    public static final float BYTES_PER_GB = 1024.0f * 1024.0f * 1024.0f;

    public FamilyMemberManageBinding binding;
    public MemberStorageAdapter memberAdapter;

    public LinkHomeServiceHelper linkHomeHelper = LinkHomeServiceHelper.getInstance();
    /**
     * One per screen, so the clear() in onDestroy cancels only this screen's requests.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The parsed "List" arrays of the two JSON strings. They stay null when no array is found, and
     * observeMembers and addSpaceMembers then skip their work.
     */
    public List<JSONObject> allUserSpaceList;
    public List<JSONObject> invalidUserSpaceList;

    /**
     * Raw JSON from the launch extras; refreshData replaces both only when both new responses are
     * non-empty.
     */
    public String allUserSpaceInfo;
    public String invalidUserSpaceInfo;
    /**
     * Set only when the screen is opened from a family member. It excludes one invalid-space entry
     * and affects whether the unknown member is added.
     */
    public String familyUserId = "";

    /**
     * Taken from the "total" field of the first all-user entry; it stays 0 until parsing succeeds.
     */
    public float totalSpace = 0.0f;

    public boolean isFromFamilyMember;

    /* 一种类型的成员数量超过颜色数量时，会被输出相同的颜色 */
    public static final int[] MEMBER_COLORS = new int[] {
        R.color.nas_member_color_1, R.color.nas_member_color_2,
        R.color.nas_member_color_3, R.color.nas_member_color_4,
        R.color.nas_member_color_5, R.color.nas_member_color_6,
        R.color.nas_member_color_7, R.color.nas_member_color_8,
        R.color.nas_member_color_9, R.color.nas_member_color_10,
        R.color.nas_member_color_11, R.color.nas_member_color_12,
        R.color.nas_member_color_13, R.color.nas_member_color_14,
        R.color.nas_member_color_15, R.color.nas_member_color_16,
        R.color.nas_member_color_17, R.color.nas_member_color_18,
        R.color.nas_member_color_19, R.color.nas_member_color_20,
        R.color.nas_member_color_21, R.color.nas_member_color_22,
        R.color.nas_member_color_23, R.color.nas_member_color_24,
        R.color.nas_member_color_25, R.color.nas_member_color_26,
        R.color.nas_member_color_27, R.color.nas_member_color_28,
        R.color.nas_member_color_29, R.color.nas_member_color_30
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = FamilyMemberManageBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        isFromFamilyMember = getIntent().getBooleanExtra(EXTRA_IS_FROM_FAMILY_MEMBER, false);
        if (isFromFamilyMember) {
            familyUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        }
        allUserSpaceInfo = getIntent().getStringExtra(EXTRA_ALL_USER_SPACE);
        invalidUserSpaceInfo = getIntent().getStringExtra(EXTRA_INVALID_USER_SPACE);
        setupRecyclerView();
        bindListeners();
        // Only the all-user string decides this: if it was passed in, the screen is built from the
        // extras with no request; otherwise both requests are sent.
        if (!TextUtils.isEmpty(allUserSpaceInfo)) {
            parseSpaceInfo();
            updateInviteVisibility();
            memberAdapter.setTotalSpace(totalSpace);
        } else {
            refreshData();
        }
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this::onCloseClick);
        binding.refreshLayout.setOnRefreshListener(TAG, () -> {
            refreshData();
            // The refresh indicator is closed at once and does not wait for the requests to
            // finish.
            binding.refreshLayout.finishRefresh();
        });
        binding.inviteButton.setOnClickListener(this::onInviteClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onInviteClick(View view) {
        if (linkHomeHelper == null) {
            return;
        }
        // Home-id mode invites using the stored "homeId"; every other mode starts the invite flow
        // from this activity.
        if (ApModeChecker.isHomeIdMode()) {
            linkHomeHelper.inviteFamilyMemberWithHomeId(PreferenceStore.getSharedInstance().getStringValue("homeId"));
        } else {
            linkHomeHelper.toInviteMembers(this);
        }
    }

    public static Single<String> getAllUserSpaceInfo() {
        return Single.create(emitter -> {
            JSONObject args = new JSONObject();
            Disposable disposable = HttpConfigurator
                .getInstance().setPath("/capi")
                .setCmdType(ACTION_GET_ALL_USER_SPACE)
                .addParaWithoutOpId(args).newAuthCall()
                .toBaseResponseSingle()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed response is emitted as null rather than an error, so the zip still
                    // completes and refreshData sees an empty value and skips the update.
                    if (!response.isSuccess()) {
                        LogUtils.error(TAG, "getUserSpaceInfo failed, errorCode is " + response.errorCode);
                        emitter.onSuccess(null);
                    } else {
                        LogUtils.info(TAG, "getUserSpaceInfo:" + response.data);
                        emitter.onSuccess(response.data);
                    }
                }, throwable -> {
                    LogUtils.errorWithCause(TAG, "getUserSpaceInfo failed, ", throwable);
                    // Transport errors fail the Single, which fails the zip, and refreshData's
                    // error handler logs them.
                    emitter.onError(throwable);
                });
            // The inner request is tied to the outer subscription, so disposing that cancels it.
            emitter.setDisposable(disposable);
        });
    }

    public static Single<String> getInvalidUserSpaceInfo() {
        return Single.create(emitter -> {
            JSONObject args = new JSONObject();
            Disposable disposable = HttpConfigurator
                .getInstance().setPath("/capi")
                .setCmdType(ACTION_GET_UNVALID_USER_SPACE)
                .addParaWithoutOpId(args).newAuthCall()
                .toBaseResponseSingle()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        LogUtils.errorWithArgs(TAG, "getInvalidUserSpaceInfo failed, errorCode is ", response.errorCode);
                        emitter.onSuccess(null);
                    } else {
                        LogUtils.info(TAG, "getInvalidUserSpaceInfo:" + response.data);
                        emitter.onSuccess(response.data);
                    }
                }, throwable -> {
                    LogUtils.errorWithCause(TAG, "getInvalidUserSpaceInfo failed, ", throwable);
                    emitter.onError(throwable);
                });
            emitter.setDisposable(disposable);
        });
    }

    private void setupRecyclerView() {
        // A single-column layout.
        GridLayoutMgr layoutManager = new GridLayoutMgr(this, 1);
        binding.memberRecyclerView.setLayoutManager(layoutManager);
        // totalSpace is still 0 here; parsing later passes the real value through setTotalSpace.
        memberAdapter = new MemberStorageAdapter(this, totalSpace);
        binding.memberRecyclerView.setAdapter(memberAdapter);
        binding.refreshLayout.setHeaderView(new NasHeaderView(this));
        TabLayoutHelper.adaptView(binding.titleBar);
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests first stops their callbacks from touching the views of a
        // destroyed screen.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * The entries of a "List" array as objects; null when the array is absent.
     */
    private static List<JSONObject> toObjectList(com.alibaba.fastjson.JSONArray array) {
        return array == null ? null : array.toJavaList(JSONObject.class);
    }

    public final void parseSpaceInfo() {
        allUserSpaceList = toObjectList(FastJsonUtils.getJsonArray(FastJsonUtils.parseJsonObject(allUserSpaceInfo), "List"));
        if (allUserSpaceList != null && !allUserSpaceList.isEmpty()) {
            // The first entry carries the total; for example {"List":[{"total":500}]} gives
            // totalSpace 500.
            JSONObject totalJson = allUserSpaceList.get(0);
            totalSpace = totalJson.getFloatValue("total");
        }
        invalidUserSpaceList = toObjectList(FastJsonUtils.getJsonArray(
            FastJsonUtils.parseJsonObject(invalidUserSpaceInfo), "List"));
    }

    public final void observeMembers() {
        LiveData<List<UserEntity>> observer = NasModule.getInstance()
            .getAppDatabase()
            .getUserEntityDao()
            .getAll();
        // Without all-user space entries no observer is attached, so the list and the member count
        // are not updated.
        if (allUserSpaceList == null || allUserSpaceList.size() == 0) {
            return;
        }
        // The observer is bound to this activity's lifecycle and rebuilds the whole list on each
        // emission of the user table.
        observer.observe(this, data -> {
            List<List<FamilyMemberEntity>> models = new ArrayList<>();

            List<FamilyMemberEntity> memberGroup = new ArrayList<>();
            List<FamilyMemberEntity> invalidMemberGroup = new ArrayList<>();

            // Each user is matched against the first space entry with the same uid; users with no
            // entry are left out.
            for (UserEntity user : data) {
                for (JSONObject userSpace : allUserSpaceList) {
                    if (user.getID() != null && user.getID().equals(FastJsonUtils.getString(userSpace, "uid"))) {
                        FamilyMemberEntity model = buildMember(user, userSpace);
                        // A valid manager goes to the front. The current user's entry goes to
                        // index 1, or to 0 if the group is empty. The name check matches only when
                        // no suffix was appended. For data [me, manager, other] the order becomes
                        // [manager, me, other]. Invalid users go to a separate group, and everyone
                        // else is appended.
                        if (model.getUserType() == 0 && user.getValid() != 0) {
                            memberGroup.add(0, model);
                        } else if (getString(R.string.me).equals(model.getName())) {
                            int insertIndex = !memberGroup.isEmpty() ? 1 : 0;
                            memberGroup.add(insertIndex, model);
                        } else if (user.getValid() == 0) {
                            invalidMemberGroup.add(model);
                        } else {
                            memberGroup.add(model);
                        }
                        break;
                    }
                }
            }

            for (int i = 0; i < memberGroup.size(); i++) {
                // Colours follow list position and wrap; the 31st entry (i = 30) gets
                // MEMBER_COLORS[0].
                memberGroup.get(i).setDotColor(MEMBER_COLORS[i % MEMBER_COLORS.length]);
            }

            // Invalid and unknown members are appended after colouring, so they keep only the dot
            // colour set when they were built.
            addSpaceMembers(data, memberGroup, invalidMemberGroup);
            addUnknownMember(memberGroup);

            models.add(memberGroup);
            memberAdapter.setData(models);
            // The count covers everything in the group, including the appended invalid and unknown
            // entries.
            binding.memberCountText
                .setText(String.format(Locale.ENGLISH, getString(R.string.family_member_tip), memberGroup.size()));
        });
    }

    public final FamilyMemberEntity buildMember(UserEntity user, JSONObject userSpace) {
        FamilyMemberEntity model = new FamilyMemberEntity();
        // The masked nickname is kept as the real name, which the detail screen shows.
        String rawName = ExtendedStringUtils.maskPhoneNumber(user.getNickname());
        model.setRealName(rawName);
        String displayName = rawName;
        // The current account's name becomes the "me" text, and suffixes are added to it. A valid
        // manager who is the current user gets "me" plus the manager suffix.
        if (user.getID().equals(NasPathProvider.getInstance().getAccountPath())) {
            displayName = getString(R.string.me);
        }
        if (user.getUserType() == 0) {
            displayName += getString(R.string.nas_family_manager);
        }
        // The invalid suffix and the grey dot are applied only outside the default version.
        if (user.getValid() == 0 && !OntAbilityModel.getInstance().isDefaultVersion()) {
            displayName += getString(R.string.nas_family_invalid);
            model.setDotColor(R.color.nas_member_invalid);
        }
        model.setName(displayName);
        model.setUserType(user.getUserType());
        // "personal" is stored as given, unlike the invalid-space "Use" value, which is divided by
        // BYTES_PER_GB.
        model.setUsedSpace(userSpace.getFloatValue("personal"));
        model.setValid(user.getValid());
        model.setUnknown(0);
        model.setUid(user.getUid());
        return model;
    }

    public final void addSpaceMembers(List<UserEntity> data,
        List<FamilyMemberEntity> memberGroup, List<FamilyMemberEntity> invalidMemberGroup) {
        // This is the group size before invalid members are appended, so managers found here are
        // inserted after the valid members and ahead of the invalid group.
        int streamPosition = memberGroup.size();
        if (invalidMemberGroup != null && !invalidMemberGroup.isEmpty()) {
            memberGroup.addAll(invalidMemberGroup);
        }
        if (invalidUserSpaceList == null || invalidUserSpaceList.isEmpty()) {
            return;
        }
        for (JSONObject space : invalidUserSpaceList) {
            // When opened from a family member, the entry for that member's Uuid is skipped.
            if (isFromFamilyMember && FastJsonUtils.getString(space, "Uuid").equals(familyUserId)) {
                continue;
            }
            for (UserEntity user : data) {
                // Only the first user matching the entry's Uuid with a positive "Use" is added.
                if (user.getID() != null && user.getID().equals(FastJsonUtils.getString(space, "Uuid")) && space.getFloatValue("Use") > 0) {
                    FamilyMemberEntity model = new FamilyMemberEntity();
                    String rawName = ExtendedStringUtils.maskPhoneNumber(user.getNickname());
                    model.setRealName(rawName);
                    String displayName = rawName;
                    if (user.getID().equals(NasPathProvider.getInstance().getAccountPath())) {
                        displayName = getString(R.string.me);
                    }
                    if (user.getUserType() == 0) {
                        displayName += getString(R.string.nas_family_manager);
                    }
                    if (user.getValid() == 0) {
                        displayName += getString(R.string.nas_family_invalid);
                    }
                    model.setName(displayName);
                    model.setUserType(user.getUserType());
                    model.setDotColor(R.color.nas_member_invalid);
                    model.setUsedSpace(space.getFloatValue("Use") / BYTES_PER_GB);
                    model.setValid(0);
                    model.setUnknown(0);
                    model.setUid(user.getUid());
                    if (model.getUserType() == 0) {
                        // Managers go to the saved position; others are appended at the end.
                        memberGroup.add(streamPosition, model);
                    } else {
                        memberGroup.add(model);
                    }
                    break;
                }
            }
        }
    }

    public final void addUnknownMember(List<FamilyMemberEntity> memberGroup) {
        // The flag is stored under the saved "mac" value followed by "unknown"; only the value 1
        // enables the entry.
        String key = PreferenceStore.getInstance().getString("mac") + "unknown";
        int showAtHome = PreferenceStore.getInstance().getInt(key);
        boolean notInHome = !isFromFamilyMember && TextUtils.isEmpty(familyUserId);
        boolean isSelf = isFromFamilyMember && !TextUtils.isEmpty(familyUserId);
        // The unknown entry is added only when the flag is 1 and the extras are consistent. That
        // means either not opened from a family member with an empty id, or opened from one with a
        // non-empty id. Opened from a family member with an empty id, it is left out.
        if (showAtHome != 1 || !(notInHome || isSelf)) {
            return;
        }
        FamilyMemberEntity model = new FamilyMemberEntity();
        model.setRealName(getString(R.string.nas_unknown_member));
        model.setName(getString(R.string.nas_unknown_member));
        // This is always 1 at this point, which is the value the detail screen treats as unknown.
        model.setUnknown(showAtHome);
        model.setDotColor(R.color.nas_member_unknown);
        memberGroup.add(model);
    }

    public final void refreshData() {
        Single<String> userSpaceInfo = getAllUserSpaceInfo();
        Single<String> invalidUserSpaceInfo = getInvalidUserSpaceInfo();
        // zip waits for both requests; the combiner stores the strings only when both are
        // non-empty and reports whether it did.
        Single<Boolean> combinedResult = Single.zip(
            userSpaceInfo, invalidUserSpaceInfo, (allSpace, invalidSpace) -> {
                LogUtils.info(TAG,
                    "userSpaceInfo:" + allSpace + ",invalidUserSpaceInfo:" + invalidSpace);
                if (!TextUtils.isEmpty(allSpace) && !TextUtils.isEmpty(invalidSpace)) {
                    allUserSpaceInfo = allSpace;
                    this.invalidUserSpaceInfo = invalidSpace;
                    return true;
                }
                return false;
            });
        // Both sources emit on the main thread, so this handler updates views there.
        Disposable subscription = combinedResult.subscribe(success -> {
            if (!success) {
                return;
            }
            parseSpaceInfo();
            updateInviteVisibility();
            memberAdapter.setTotalSpace(totalSpace);
            ProcessUtil.getInstance().refresh();
        }, throwable -> LogUtils.errorWithCause(TAG, "refresh error:", throwable));
        disposables.add(subscription);
    }

    private void updateInviteVisibility() {
        // Each successful parse attaches the user-table observer here.
        observeMembers();
        // The button is hidden first and shown again only if the background check below allows it.
        binding.inviteButton.setVisibility(View.GONE);
        LinkHomeServiceHelper linkHomeHelper = LinkHomeServiceHelper.getInstance();
        // A local login always leaves the invite button hidden.
        if (linkHomeHelper.isLocalLogin()) {
            return;
        }

        NasThreadUtil.runInBackground(() -> {
            String accountId = NasPathProvider.getInstance().getAccountPath();
            int count = NasModule.getInstance().getAppDatabase()
                .getUserEntityDao().countByUserId(accountId);
            NasThreadUtil.runOnMainThread(() -> {
                if (count != 0) {
                    return;
                }
                // Home-id and AP modes always show the button. A restricted invite mode hides it.
                // Otherwise the stored "isSupportSmsLogin" flag decides.
                if (ApModeChecker.isHomeIdMode() || ApModeChecker.isApMode()) {
                    binding.inviteButton.setVisibility(View.VISIBLE);
                } else if (ApModeChecker.isInviteRestricted()) {
                    binding.inviteButton.setVisibility(View.GONE);
                } else {
                    boolean isSupportSmsLogin = PreferenceStore.getInstance()
                        .getBoolean("isSupportSmsLogin");
                    binding.inviteButton.setVisibility(isSupportSmsLogin ? View.VISIBLE : View.GONE);
                }
            });

        });
    }

    public static void start(Context context, String allUserSpaceInfo, String invalidUserSpaceInfo,
        boolean isFromFamilyMember,
        String userId) {
        // These extras are read back in onCreate; userId is used only when isFromFamilyMember is
        // true.
        Intent intent = new Intent(context, FamilyMemberManageActivity.class);
        intent.putExtra(EXTRA_ALL_USER_SPACE, allUserSpaceInfo);
        intent.putExtra(EXTRA_INVALID_USER_SPACE, invalidUserSpaceInfo);
        intent.putExtra(EXTRA_IS_FROM_FAMILY_MEMBER, isFromFamilyMember);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }
}
