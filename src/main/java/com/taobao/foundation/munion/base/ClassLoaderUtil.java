/*
 * Returns the class loader that loaded this utility class, for callers that need one.
 */
package com.taobao.foundation.munion.base;

/**
 * 类加载工具
 * 
 */
public class ClassLoaderUtil {

	/**
	 * 获取类加载器
	 * 
	 * @return 类加载器
	 */
	public static ClassLoader getClassLoader() {
		return ClassLoaderUtil.class.getClassLoader();
	}
}
