/*
 * Defines a JCA security provider whose only registered service maps the KeyStore type
 * "NasLocalCertificateStore" to MemoryKeyStoreSpi, once this provider is installed.
 */
package com.huawei.netopen.module.vpnserver.security;

import java.security.Provider;

import unnamed.MemoryKeyStoreSpi;

/**
 * 创建本地证书Provider
 *    --security.Provider子类 JCA 和JCE 的静态引用都会转交给 Provider  所以我们需要定义 Provider能供静态的类注册
 */
public class LocalCertificateKeyStoreProvider extends Provider {
	private static final long serialVersionUID = 3515038332469843219L;

	public LocalCertificateKeyStoreProvider() {

		/**
         *          Provider构造方法
         *     参数name是Provider的名称
         *   参数version是版本号
         *   参数info是Provider的简要描述
         */

		super("NasLocalCertificateStoreProvider", 1.0, "KeyStore provider for local certificates");

		// The "KeyStore.<type>" key follows JCA service naming, and the class name is stored as a
		// string for the framework to load and instantiate.
		put("KeyStore.NasLocalCertificateStore",
				MemoryKeyStoreSpi.class.getName());
	}
}
