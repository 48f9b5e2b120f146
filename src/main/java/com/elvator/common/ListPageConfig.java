package com.elvator.common;

import android.widget.AdapterView;

/**
 * 标签页配置类<br>
 * 把影响一个标签页的配置信息合并到一个类中，方便管理。
 **/
public class ListPageConfig {
	/*项目id
	 */
	int[] ids;
	/*项目对应的字符串说明项Id
	 */
	int[] descriptionStrIds;
	/*项目点击响应处理方法
	 */
	AdapterView.OnItemClickListener listener;
	/*进入下一级之前做的准备工作
	 */
	ItemListLoader idsPrepareEnter;
	/*退到上一级目录之前做的准备工作
	 */
	ItemListLoader idsPrepareBack;
	/* 此标签页的声音
	 */
	public String enterString;
	/* 此标签页的场景描述
	 */
	String contextHelpString;
	/*保存之前的项目索引
	 */
	int savedItemIndex;
	/*保存目标项目距离顶端的位置
	 */
	int savedDistanceFromTop;
	
	/** 
	 * ListPageConfig构造函数
	 * @param ids 项目id
	 * @param listener 项目点击响应处理方法
	 * @param idsPrepareEnter 进入下一级之前做的准备工作
	 * @param idsPrepareBack 退到上一级目录之前做的准备工作
	 */	 
	public ListPageConfig(int[] ids, AdapterView.OnItemClickListener listener, ItemListLoader idsPrepareEnter, ItemListLoader idsPrepareBack) {
		// This constructor leaves descriptionStrIds null, so readers must handle items without
		// description ids.
		this.ids = ids;
		this.listener = listener;
		this.idsPrepareEnter = idsPrepareEnter;
		this.idsPrepareBack = idsPrepareBack;
		// -1 marks that no scroll position has been saved yet for this page.
		savedItemIndex = -1;
		savedDistanceFromTop = -1;
	}
	
	/** 
	 * ListPageConfig构造函数
	 * @param ids 项目id
	 * @param descriptionStrIds 项目对应的字符串说明项Id
	 * @param listener 项目点击响应处理方法
	 * @param idsPrepareEnter 进入下一级之前做的准备工作
	 * @param idsPrepareBack 退到上一级目录之前做的准备工作
	 */	
	public ListPageConfig(int[] ids, int[] descriptionStrIds, AdapterView.OnItemClickListener listener, ItemListLoader idsPrepareEnter, ItemListLoader idsPrepareBack) {
		this.ids = ids;
		this.descriptionStrIds = descriptionStrIds;
		this.listener = listener;
		this.idsPrepareEnter = idsPrepareEnter;
		this.idsPrepareBack = idsPrepareBack;
		// Same -1 sentinel as above: no saved index or offset until the page is left once.
		savedItemIndex = -1;
		savedDistanceFromTop = -1;
	}
	
	/** 
	 * 设置导航语音和场景描述
	 * @param enterString 此标签页的声音
	 * @param contextHelpString 此标签页的场景描述
	 */	
	public void setStrings(String enterString, String contextHelpString) {
		// enterString is spoken on entering the page; contextHelpString is the page's context
		// description.
		this.enterString = enterString;
		this.contextHelpString = contextHelpString;
	}
}
