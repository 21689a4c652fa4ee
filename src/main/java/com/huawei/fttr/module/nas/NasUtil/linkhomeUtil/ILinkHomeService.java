package com.huawei.fttr.module.nas.NasUtil.linkhomeUtil;

/**
 * 定义依赖家庭中心第2要求待实现的功能
 *
 */
public interface ILinkHomeService extends ICommonLinkHomeService {
}
