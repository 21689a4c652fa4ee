/*
 * Builds a subnet tree from a flat list of SubnetInfo entries whose id and name paths are
 * slash-separated, such as "/0/3/7". getTreeRoot sorts the list by id path, then acquireParentNode
 * links each entry under its parent in a map keyed by id path, creating missing ancestors from the
 * path prefixes. acquireTreeLevel then walks the keys from deepest to shallowest to set each
 * node's level, and the entry at "/0" is returned as the root.
 */
package com.huawei.netopen.common.util;

import android.text.TextUtils;

import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络拓扑 一些解析util
 */
public final class TreeUtil {

    private static final String ROOT_PATH = "/0";

    private TreeUtil() {
    }

    /**
     * The upward walk stops when an existing ancestor takes the node, at "/0", or when a path is
     * empty or has no slash. For "/0/3/7" named "/Home/Floor/Room", a missing parent gets id path
     * "/0/3", id "/3" with its slash kept, name path "/Home/Floor" and name "Floor".
     */
    private static void acquireParentNode(SubnetInfo subnetInfo, Map<String, SubnetInfo> subnetInfoMap) {
        subnetInfoMap.put(subnetInfo.getSubnetIdPath(), subnetInfo);
        SubnetInfo sub = subnetInfo;
        while (!ROOT_PATH.equals(sub.getSubnetIdPath())) {
            String subnetIdPath = sub.getSubnetIdPath();
            String subnetNamePath = sub.getSubnetNamePath();
            if (TextUtils.isEmpty(subnetIdPath) || !subnetIdPath.contains("/") || TextUtils.isEmpty(subnetNamePath)
                    || !subnetNamePath.contains("/")) {
                break;
            }
            String parentSubnetIdPath = subnetIdPath.substring(0, subnetIdPath.lastIndexOf("/"));

            // 父节点已存在
            if (subnetInfoMap.containsKey(parentSubnetIdPath)) {
                subnetInfoMap.get(parentSubnetIdPath).addChildSubnet(sub);
                break;
            }

            // 父节点不存在
            SubnetInfo subnetInfoParent = new SubnetInfo();
            subnetInfoParent.setSubnetIdPath(subnetIdPath.substring(0, subnetIdPath.lastIndexOf("/")));
            subnetInfoParent
                    .setSubnetId(subnetInfoParent.getSubnetIdPath().substring(subnetInfoParent.getSubnetIdPath().lastIndexOf("/")));
            subnetInfoParent.setSubnetNamePath(subnetNamePath.substring(0, subnetNamePath.lastIndexOf("/")));
            subnetInfoParent.setSubnetName(
                    subnetInfoParent.getSubnetNamePath().substring(subnetInfoParent.getSubnetNamePath().lastIndexOf("/") + 1));
            subnetInfoParent.addChildSubnet(sub);
            subnetInfoMap.put(subnetInfoParent.getSubnetIdPath(), subnetInfoParent);
            sub = subnetInfoParent;
        }
    }

    private static void acquireTreeLevel(List<String> subnetIdList, Map<String, SubnetInfo> subnetInfoMap) {
        // Descending order visits every node's descendants before the node, so children pass their
        // level up first; index 0, the smallest key, is never visited. For "/0" to "/0/3" to
        // "/0/3/7", the leaf gets 1, "/0/3" gets 2 and "/0" gets 3. The parent path of every other
        // key must be in the map, or the lookup gives null.
        for (int i = subnetIdList.size() - 1; i > 0; i--) {
            SubnetInfo subnet = subnetInfoMap.get(subnetIdList.get(i));
            if (subnet.getSubnetInfoMap() == null) {
                subnet.setSubnetLevel(1);
            }
            String subnetIdPath = subnet.getSubnetIdPath();
            String parentSubnetIdPath = subnetIdPath.substring(0, subnetIdPath.lastIndexOf("/"));
            SubnetInfo parentSubnetInfo = subnetInfoMap.get(parentSubnetIdPath);
            parentSubnetInfo.setSubnetLevel(Math.max(parentSubnetInfo.getSubnetLevel(), subnet.getSubnetLevel() + 1));
        }
    }

    public static SubnetInfo getTreeRoot(List<SubnetInfo> subnetInfoList) {
        // A null or empty list yields a new empty SubnetInfo rather than null; otherwise the
        // caller's list is sorted in place.
        if (subnetInfoList == null || subnetInfoList.isEmpty()) {
            return new SubnetInfo();
        }
        // A prefix sorts before its extensions, so a parent present in the list is registered
        // before its children, which then attach to it instead of to a synthetic copy.
        Collections.sort(subnetInfoList, new Comparator<SubnetInfo>() {
            @Override
            public int compare(SubnetInfo o1, SubnetInfo o2) {
                return o1.getSubnetIdPath().compareTo(o2.getSubnetIdPath());
            }
        });
        Map<String, SubnetInfo> subnetInfoMap = new HashMap<>();
        for (SubnetInfo subnetInfo : subnetInfoList) {
            acquireParentNode(subnetInfo, subnetInfoMap);
        }
        List<String> subnetIdList = new ArrayList<>(subnetInfoMap.keySet());
        // HashMap keys have no order, so they are sorted again for acquireTreeLevel.
        Collections.sort(subnetIdList, String::compareTo);
        acquireTreeLevel(subnetIdList, subnetInfoMap);
        // 获取根节点
        return subnetInfoMap.get(ROOT_PATH);
    }
}
