/*
 * Defines log tag constants and, once at class load, builds a static list of five lists of
 * PermissionSettingEntity, each entry pairing a string resource with a drawable resource. The
 * static initializer fills PERMISSION_GROUPS through toPermissionList, which copies an array into
 * a new modifiable ArrayList. Groups are reached only by list index; no keys or names are stored
 * with them.
 */
package unnamed;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.PermissionSettingEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NasPermissionConfig {
    
    public static final String TAG_VPN = "NAS_VPN";
    
    public static final String TAG_DATA = "NAS_Data";
    
    public static final String TAG_UI = "NAS_UI";
    
    public static final String TAG_MODEL = "NAS_Model";
    
    public static final String TAG_COMMON = "NAS_Common";
    
    public static final String TAG_PLUGIN = "NAS_PLUGIN";
    
    /**
     * The outer list is a plain ArrayList held in a public final field. The reference is fixed,
     * but callers can still add, remove or replace groups, and the inner lists are modifiable too.
     */
    public static final List<List<PermissionSettingEntity>> PERMISSION_GROUPS;
    
    public NasPermissionConfig() {
    }
    
    /**
     * Arrays.asList is fixed-size and backed by the array; wrapping it in a new ArrayList gives a
     * separate list that can grow. A null array throws NullPointerException, and an empty one
     * yields an empty list.
     */
    public static List<PermissionSettingEntity> toPermissionList(PermissionSettingEntity[] entityArray) {
        return new ArrayList<>(Arrays.asList(entityArray));
    }
    
    static {
        PERMISSION_GROUPS = new ArrayList<>();
        // Indexes 0 and 1 hold the same four pairs, and indexes 2 to 4 hold three pairs each. Code
        // that picks a group by index depends on this insertion order.
        PERMISSION_GROUPS.add(toPermissionList(new PermissionSettingEntity[]{new PermissionSettingEntity(R.string.auto_backup_background_huawei1, R.drawable.ic_permission_huawei1), new PermissionSettingEntity(R.string.auto_backup_background_huawei2, R.drawable.ic_permission_huawei2), new PermissionSettingEntity(R.string.auto_backup_background_huawei3, R.drawable.ic_permission_huawei3), new PermissionSettingEntity(R.string.auto_backup_background_huawei4, R.drawable.ic_permission_huawei4)}));
        PERMISSION_GROUPS.add(toPermissionList(new PermissionSettingEntity[]{new PermissionSettingEntity(R.string.auto_backup_background_huawei1, R.drawable.ic_permission_huawei1), new PermissionSettingEntity(R.string.auto_backup_background_huawei2, R.drawable.ic_permission_huawei2), new PermissionSettingEntity(R.string.auto_backup_background_huawei3, R.drawable.ic_permission_huawei3), new PermissionSettingEntity(R.string.auto_backup_background_huawei4, R.drawable.ic_permission_huawei4)}));
        PERMISSION_GROUPS.add(toPermissionList(new PermissionSettingEntity[]{new PermissionSettingEntity(R.string.auto_backup_background_xiaomi1, R.drawable.ic_permission_xiaomi1), new PermissionSettingEntity(R.string.auto_backup_background_xiaomi2, R.drawable.ic_permission_xiaomi2), new PermissionSettingEntity(R.string.auto_backup_background_xiaomi3, R.drawable.ic_permission_xiaomi3)}));
        PERMISSION_GROUPS.add(toPermissionList(new PermissionSettingEntity[]{new PermissionSettingEntity(R.string.auto_backup_background_oppo1, R.drawable.ic_permission_oppo1), new PermissionSettingEntity(R.string.auto_backup_background_oppo2, R.drawable.ic_permission_oppo2), new PermissionSettingEntity(R.string.auto_backup_background_oppo3, R.drawable.ic_permission_oppo3)}));
        PERMISSION_GROUPS.add(toPermissionList(new PermissionSettingEntity[]{new PermissionSettingEntity(R.string.auto_backup_background_vivo1, R.drawable.ic_permission_vivo1), new PermissionSettingEntity(R.string.auto_backup_background_vivo2, R.drawable.ic_permission_vivo2), new PermissionSettingEntity(R.string.auto_backup_background_vivo3, R.drawable.ic_permission_vivo3)}));
    }
}
