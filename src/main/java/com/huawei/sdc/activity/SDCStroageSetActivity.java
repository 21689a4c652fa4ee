/*
 * Edits the NAS recording settings of one discovered camera and pushes them to the device through
 * SdcOntServiceHelper. The device item and the last accepted NasConfig come in through the
 * launching Intent. tmpNasConfig is built from that config and is the object the switch and the
 * two radio groups edit. nasConfig stays as the baseline until the device replies with success.
 * Saving with a smaller limit size than the baseline first opens SDCUpdateLimitPeriod for
 * confirmation, and a path chooser can set the bound SSD serial before saving.
 */
package com.huawei.sdc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.R;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.NasConfig;
import com.huawei.sdc.databinding.ActivitySdcStorageSetBinding;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import androidx.annotation.Nullable;
import unnamed.SdcOntServiceHelper;

public class SDCStroageSetActivity extends BaseActivity {

    private static final String TAG = "SDCStroageSetActivity";
    // 使用ViewBinding访问控件
    private ActivitySdcStorageSetBinding binding;
    /**
     * Last configuration the device accepted. It is replaced only when the storage command replies
     * with ErrnoCode 0. It is the baseline for the smaller-size check on save and the values
     * restored on cancel or failure.
     */
    private NasConfig nasConfig;
    /**
     * Working configuration edited by the listeners. It is passed to SetNasConfig on save, on
     * switch-off and after confirmation.
     */
    private NasConfig tmpNasConfig;
    private DiscoveredDeviceBean sdcItem;
    /**
     * Raised only around clearCheck calls, so the other radio group's listener returns without
     * touching tmpNasConfig.
     */
    final boolean[] isClearing = {false}; // 防止设置时的选中事件再进入本身直接return

    @Override
    public void setContentViewVB() {
        // 获取ViewBinding实例
        binding = ActivitySdcStorageSetBinding.inflate(getLayoutInflater());
        // 设置根视图
        setContentView(binding.getRoot());
    }

    @Override
    public void initView() {
        getIntentData();
        // An enableNas of 0 starts with the switch off, the save button disabled and greyed, and
        // the size options and path row hidden.
        if (nasConfig.getEnableNas() == 0) {
            //开启nas存储关闭
            binding.saveBtn.setEnabled(false);
            binding.nasEnable.setChecked(false);
            binding.sdcStorageDays.setVisibility(View.INVISIBLE);
            binding.llSelectNasStoragePath.setVisibility(View.GONE);
            binding.saveBtn.setBackgroundResource(R.drawable.bg_sdc_storage_set_button_visable);
        } else {
            //开启nas存储开启
            binding.saveBtn.setEnabled(true);
            binding.nasEnable.setChecked(true);
            binding.sdcStorageDays.setVisibility(View.VISIBLE);
            binding.llSelectNasStoragePath.setVisibility(View.VISIBLE);
        }
        // The event-size radio group and its label appear only when the config supports record
        // types; otherwise only the day options can be chosen.
        if (nasConfig.isSupportRecordType()) {
            //支持事件存
            binding.selectStorageEvent.setVisibility(View.VISIBLE);
            binding.selectStorageEventText.setVisibility(View.VISIBLE);
        } else {
            binding.selectStorageEvent.setVisibility(View.GONE);
            binding.selectStorageEventText.setVisibility(View.GONE);
        }
        // A limit size of -1 skips restoring a radio button, so both groups start unchecked and
        // save stays in its initial state.
        if (nasConfig.getLimitSize() != -1) {
            radioSelectPeriod(tmpNasConfig.getLimitSize());
        }
    }

    /**
     * Checks the radio button that produced a given limit size. Day sizes (98, 210, 420) and event
     * sizes (100, 200, 400) do not overlap, so the size alone picks the group. Checking a button
     * fires that group's listener, which clears the other group and writes record type and size
     * back into tmpNasConfig, plus the period for day buttons.
     */
    private void radioSelectPeriod(int limitPeriod) {
        // When record types are supported and the type is 0, no button is checked at all, whatever
        // the size.
        if (tmpNasConfig.isSupportRecordType()) {
            if (tmpNasConfig.getRecordType() == 0) {
                MyLogUtils.processLog(TAG + "tmpNasConfig.getRecordType()" + "==" + 0);
                return;
            }
        }
        switch (limitPeriod) {
            case 98:
                binding.sevenDays.setChecked(true);
                break;
            case 210:
                binding.fifteenDays.setChecked(true);
                break;
            case 420:
                binding.thirtyDays.setChecked(true);
                break;
            case 100:
                binding.event100G.setChecked(true);
                break;
            case 200:
                binding.event200G.setChecked(true);
                break;
            case 400:
                binding.event400G.setChecked(true);
                break;
            default:
                MyLogUtils.processLog("err limitPeriod=" + limitPeriod);
                break;
        }
    }

    /**
     * Shows a waiting screen and sends the config; every callback branch here, success, error
     * code, JSONException or SdcActionException, ends by dismissing it. In all calls here,
     * nasConfig0 is tmpNasConfig.
     */
    private void SetNasConfig(String Mac, String sn, NasConfig nasConfig0) {
        showWaitingScreen("配置中...");
        MyLogUtils.processLog(TAG + "SetNasConfig");
        // The branch is chosen by the baseline's support flag, not by the parameter's.
        if (nasConfig.isSupportRecordType()) {
            MyLogUtils.processLog(TAG + "支持事件存" + "==" + "SetNasConfig");
            SdcOntServiceHelper.getInstance().setRecordType(Mac, sn, nasConfig0, new ActionCallback.Callback<String>() {
                @Override
                public void handle(String result) {
                    int code = -1;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt yields 0 when ErrnoCode is absent, so such a reply goes on to
                        // read Output. getJSONObject throws JSONException if Output is missing,
                        // which lands in the catch below.
                        code = jsonObject.optInt("ErrnoCode");
                        MyLogUtils.processLog("handle: code " + code);
                        if (code == 0) {
                            // Both the transport code and the command's own result must be 0
                            // before the storage command is sent.
                            code = jsonObject.getJSONObject("Output").optInt("result");
                        }
                        if (code == 0) {
                            MyLogUtils.processLog(TAG + "SetNasRecordType" + " ok");
                            // The storage command is sent only after the device accepted the
                            // record type, so the two steps run strictly in sequence.
                            SdcOntServiceHelper.getInstance().sendAddNasStorage(Mac, sn, nasConfig0, new ActionCallback.Callback<String>() {
                                @Override
                                public void handle(String result) {
                                    int code = -1;
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        code = jsonObject.optInt("ErrnoCode");
                                        MyLogUtils.processLog("handle: code " + code);
                                        // Each known ErrnoCode gets its own toast; any other
                                        // nonzero code gets the generic failure toast.
                                        switch (code) {
                                            case 0:
                                                ToastUtils.showShort("成功");
                                                // On success the baseline is rebuilt from
                                                // tmpNasConfig, so later size comparisons use the
                                                // newly accepted values.
                                                nasConfig = new NasConfig(tmpNasConfig);
                                                break;
                                            case 48:
                                                ToastUtils.showShort("NAS存储卡无效");
                                                break;
                                            case 2:
                                                ToastUtils.showShort("无NAS存储卡");
                                                break;
                                            case 3:
                                                ToastUtils.showShort("NAS存储剩余空间不足");
                                                break;
                                            case 1:
                                                ToastUtils.showShort("NAS存储卡不在线");
                                                break;
                                            case 4:
                                                ToastUtils.showShort("未知错误");
                                                break;
                                            default:
                                                ToastUtils.showShort("存储空间大小下发异常");
                                                break;
                                        }
                                        // After a storage failure the record type on the device is
                                        // set back by resending the unchanged baseline. The
                                        // waiting screen closes only when that rollback replies.
                                        if (code != 0) {
                                            SdcOntServiceHelper.getInstance().setRecordType(Mac, sn, nasConfig, new ActionCallback.Callback<String>() {
                                                @Override
                                                public void handle(String result) {
                                                    int code = -1;
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(result);
                                                        code = jsonObject.optInt("ErrnoCode");
                                                        MyLogUtils.processLog("handle: code " + code);
                                                        if (code == 0) {
                                                            code = jsonObject.getJSONObject("Output").optInt("result");
                                                        }
                                                        if (code == 0) {
                                                            MyLogUtils.processLog(TAG + "SetNasRecordType" + " ok");
                                                        } else {
                                                            MyLogUtils.processLog(TAG + "SetNasRecordType" + " err");

                                                        }
                                                        dismissWaitingScreen();
                                                    } catch (JSONException e) {
                                                        dismissWaitingScreen();
                                                        MyLogUtils.processLog("sdc storage set activity, exception: " + e.getMessage());
                                                    }
                                                }

                                                @Override
                                                public void exception(SdcActionException e) {
                                                    dismissWaitingScreen();
                                                    MyLogUtils.processLog("sdc storage set activity, exception: " + e.getMessage());
                                                }
                                            });
                                        } else {
                                            dismissWaitingScreen();
                                        }
                                    } catch (JSONException e) {
                                        dismissWaitingScreen();
                                        MyLogUtils.processLog("sdc storage set activity, exception: " + e.getMessage());
                                    }
                                }

                                @Override
                                public void exception(SdcActionException e) {
                                    dismissWaitingScreen();
                                    MyLogUtils.processLog("sdc storage set activity, exception: " + e.getMessage());
                                }
                            });
                        } else {
                            MyLogUtils.processLog(TAG + "SetNasRecordType" + " err");
                            dismissWaitingScreen();
                        }
                    } catch (JSONException e) {
                        dismissWaitingScreen();
                        MyLogUtils.processLog("sdc storage set activity, exception: " + e.getMessage());
                    }
                }

                @Override
                public void exception(SdcActionException e) {
                    dismissWaitingScreen();
                    MyLogUtils.processLog("sdc storage set activity, exception: " + e.getMessage());
                }
            });
        } else {
            // Without record-type support only the storage command is sent, and only ErrnoCode is
            // checked; no Output result is read.
            MyLogUtils.processLog(TAG + "不支持事件存" + "==" + "SetNasConfig");
            SdcOntServiceHelper.getInstance().sendAddNasStorage(Mac, sn, nasConfig0, new ActionCallback.Callback<String>() {
                @Override
                public void handle(String result) {
                    int code = -1;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        code = jsonObject.optInt("ErrnoCode");
                        MyLogUtils.processLog("handle: code " + code);
                        switch (code) {
                            case 0:
                                ToastUtils.showShort("成功");
                                nasConfig = new NasConfig(tmpNasConfig);
                                break;
                            case 48:
                                ToastUtils.showShort("NAS存储卡无效");
                                break;
                            case 2:
                                ToastUtils.showShort("无NAS存储卡");
                                break;
                            case 3:
                                ToastUtils.showShort("NAS存储剩余空间不足");
                                break;
                            case 1:
                                ToastUtils.showShort("NAS存储卡不在线");
                                break;
                            case 4:
                                ToastUtils.showShort("未知错误");
                                break;
                            default:
                                ToastUtils.showShort("存储空间大小下发异常");
                                break;
                        }
                        // Dismissed after any code, including failures, since this path has no
                        // rollback step.
                        dismissWaitingScreen();
                    } catch (JSONException e) {
                        dismissWaitingScreen();
                        MyLogUtils.processLog("sdc storage set activity, exception: " + e.getMessage());
                    }
                }

                @Override
                public void exception(SdcActionException e) {
                    dismissWaitingScreen();
                    MyLogUtils.processLog("sdc storage set activity, exception: " + e.getMessage());
                }
            });
        }
    }


    @Override
    public void setListener() {
        // clearCheck on this group fires with id -1, and isClearing is set while the other group
        // clears this one; both cases return early.
        binding.selectStorageDays.setOnCheckedChangeListener((group, i) -> {
            MyLogUtils.processLog("selectStorageDays" + ", " + "i" + "=" + i
                    + ", isClearing[0]=" + isClearing[0]);
            if (i == -1 || isClearing[0]) {
                return;
            }
            MyLogUtils.processLog("selectStorageDays" + " , isClearing[0] == false");
            // Choosing a day option unchecks any event option so only one group holds a selection.
            isClearing[0] = true;
            binding.selectStorageEvent.clearCheck();
            isClearing[0] = false;
            // Day-based options mark the record type as 1; event options below use 2.
            tmpNasConfig.setRecordType(1);
            RadioButton rb = findViewById(i);
            // Size and period are chosen by matching the button's visible text exactly. Text that
            // matches no case only logs, leaving size and period unchanged while save is still
            // enabled.
            String ss = rb.getText().toString();
            MyLogUtils.processLog("selectStorageDays" + "=" + ss);
            binding.saveBtn.setEnabled(true);
            binding.saveBtn.setBackgroundResource(R.drawable.bg_sdc_storage_set_button);
            switch (ss) {
                // For example, tapping the 7-day button sets size 98 and period 7;
                // radioSelectPeriod later maps 98 back to this button.
                case "7天（建议预留100G）":
                    tmpNasConfig.setLimitSize(98);
                    tmpNasConfig.setLimitPeriod(7);
                    break;
                case "15天（建议预留230G）":
                    tmpNasConfig.setLimitSize(210);
                    tmpNasConfig.setLimitPeriod(15);
                    break;
                case "30天（建议预留450G）":
                    tmpNasConfig.setLimitSize(420);
                    tmpNasConfig.setLimitPeriod(30);
                    break;
                default:
                    MyLogUtils.processLog("err string=" + ss);
                    break;
            }
        });
        // Event options set record type 2 and a size only. The period keeps whatever value
        // tmpNasConfig already held.
        binding.selectStorageEvent.setOnCheckedChangeListener((group, i) -> {
            MyLogUtils.processLog("selectStorageEvent" + ", " + "i" + "=" + i
                    + ", isClearing[0]=" + isClearing[0]);
            if (i == -1 || isClearing[0]) {
                return;
            }
            MyLogUtils.processLog("selectStorageEvent" + " , isClearing[0] == false");
            isClearing[0] = true;
            binding.selectStorageDays.clearCheck();
            isClearing[0] = false;
            tmpNasConfig.setRecordType(2);
            RadioButton rb = findViewById(i);
            String ss = rb.getText().toString();
            MyLogUtils.processLog("selectStorageEvent" + "=" + ss);
            binding.saveBtn.setEnabled(true);
            binding.saveBtn.setBackgroundResource(R.drawable.bg_sdc_storage_set_button);
            switch (ss) {
                case "100G":
                    tmpNasConfig.setLimitSize(100);
                    break;
                case "200G":
                    tmpNasConfig.setLimitSize(200);
                    break;
                case "400G":
                    tmpNasConfig.setLimitSize(400);
                    break;
                default:
                    MyLogUtils.processLog("err string=" + ss);
                    break;
            }
        });
        // Turning the switch on only updates tmpNasConfig and the UI. Turning it off sends the
        // config at once with enableNas 0, without confirmation and with whatever size and period
        // tmpNasConfig holds.
        binding.nasEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.llSelectNasStoragePath.setVisibility(View.VISIBLE);
                binding.sdcStorageDays.setVisibility(View.VISIBLE);
                // Save is enabled on switch-on only if some option in either group is already
                // checked.
                if (binding.sevenDays.isChecked() || binding.fifteenDays.isChecked() || binding.thirtyDays.isChecked() ||
                        binding.event100G.isChecked() || binding.event200G.isChecked() || binding.event400G.isChecked()) {
                    binding.saveBtn.setEnabled(true);
                    binding.saveBtn.setBackgroundResource(R.drawable.bg_sdc_storage_set_button);
                } else {
                    binding.saveBtn.setEnabled(false);
                    binding.saveBtn.setBackgroundResource(R.drawable.bg_sdc_storage_set_button_visable);
                }
                tmpNasConfig.setEnableNas(1);
            } else {
                binding.llSelectNasStoragePath.setVisibility(View.GONE);
                binding.sdcStorageDays.setVisibility(View.INVISIBLE);
                binding.saveBtn.setEnabled(false);
                binding.saveBtn.setBackgroundResource(R.drawable.bg_sdc_storage_set_button_visable);
                tmpNasConfig.setEnableNas(0);
                SetNasConfig(sdcItem.getMAC(), sdcItem.getSn(), tmpNasConfig);
            }
            MyLogUtils.processLog("onCheckedChanged: swNasStorage, nasConfig=" + tmpNasConfig.toString());
        });
        setListenerSub();
    }

    private void setListenerSub() {
        binding.imgTitleLeft.setOnClickListener(v -> {
            onBackPressed();
        });
        // A smaller size than the baseline needs confirmation. For example, a baseline of 210 and
        // a new choice of 98 opens the dialog, while a new choice of 100 against a baseline of 98
        // is sent directly. The reply is handled in onActivityResult under request code 30036.
        binding.saveBtn.setOnClickListener(v -> {
            if (tmpNasConfig.getLimitSize() < nasConfig.getLimitSize()) {
                Intent intent = new Intent();
                intent.setClassName(SDCStroageSetActivity.this.context.getPackageName(),
                        "com.huawei.sdc.activity.SDCUpdateLimitPeriod");
                startActivityForResult(intent, 30036);
                return;
            }
            MyLogUtils.processLog("onCheckedChanged: saveBtn" + ", " + "nasConfig=" + nasConfig.toString());
            SetNasConfig(sdcItem.getMAC(), sdcItem.getSn(), tmpNasConfig);
        });
        // Opens the storage path chooser with the device item. Its result under request code 30037
        // only updates tmpNasConfig.
        binding.ibSelectNasPath.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("sdc_item", sdcItem);
            intent.setClassName(SDCStroageSetActivity.this.context.getPackageName(), "com.huawei.sdc.activity.SDCNasStorageSwitchActivity");
            startActivityForResult(intent, 30037);
        });
    }


    /**
     * Both extras are needed: initView reads nasConfig right after this, and the listeners read
     * sdcItem when sending.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        sdcItem = (DiscoveredDeviceBean) intent.getSerializableExtra("sdc_item");
        nasConfig = (NasConfig) intent.getSerializableExtra("NasConfig");
        // From here on the listeners edit tmpNasConfig, while nasConfig keeps the values from the
        // Intent until a successful reply.
        tmpNasConfig = new NasConfig(nasConfig);
        MyLogUtils.processLog("Addr" + ", " + "nasConfig" + nasConfig + ", " + "tmpNasConfig" + tmpNasConfig);
        MyLogUtils.processLog("nasConfig" + nasConfig.toString());
        MyLogUtils.processLog("tmpNasConfig" + tmpNasConfig.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Confirmation accepted: the smaller size in tmpNasConfig is sent unchanged.
        if (requestCode == 30036 && resultCode == RESULT_OK) {
            SetNasConfig(sdcItem.getMAC(), sdcItem.getSn(), tmpNasConfig);
        }
        // On cancel nothing is sent, and tmpNasConfig goes back to the accepted record type, size
        // and period. The radio button for that size is checked again.
        if (requestCode == 30036 && resultCode == RESULT_CANCELED) {
            tmpNasConfig.setRecordType(nasConfig.getRecordType());
            tmpNasConfig.setLimitSize(nasConfig.getLimitSize());
            tmpNasConfig.setLimitPeriod(nasConfig.getLimitPeriod());
            // Both groups are cleared with the flag raised so neither listener rewrites
            // tmpNasConfig. radioSelectPeriod then runs with the flag low, so the restored
            // button's listener writes the baseline's type and size back again.
            isClearing[0] = true;
            binding.selectStorageDays.clearCheck();
            binding.selectStorageEvent.clearCheck();
            isClearing[0] = false;
            radioSelectPeriod(tmpNasConfig.getLimitSize());
        }
        // The selected bound SSD serial is stored only in tmpNasConfig and reaches the device at
        // the next send. data is read without a null check, so an OK result must carry it.
        if (requestCode == 30037 && resultCode == RESULT_OK) {
            tmpNasConfig.setmBindSsdSn((String) data.getSerializableExtra("SelectBindSsdSn"));
        }
    }
}
