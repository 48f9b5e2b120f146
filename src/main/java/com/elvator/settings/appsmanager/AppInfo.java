package com.elvator.settings.appsmanager;

import java.io.Serializable;

/**
 * 一个可启动的应用: 显示名、包名和启动的Activity类名。作为 val_app_info 随选择结果返回,
 * 保存时用 toString() 的 "名称#包名#类名" 形式。
 */
public class AppInfo implements Serializable {
	/**
	 * Keep at 1 while the fields stay the same, so serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	final String name;
	final String pkg;
	final String cls;

	public AppInfo(String name, String pkg, String cls) {
		this.name = name;
		this.pkg = pkg;
		this.cls = cls;
	}

	@Override
	public String toString() {
		// For example, name 计算器, package a.b and class a.b.C give 计算器#a.b#a.b.C.
		return name + "#" + pkg + "#" + cls;
	}
}
