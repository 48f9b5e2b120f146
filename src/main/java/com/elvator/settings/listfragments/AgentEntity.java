package com.elvator.settings.listfragments;

/**
 * 一个代理商(post/getAgent.do 应答中的一项): id, 类别(1 官方代理, 3 地区代理), 名称, 地区和电话
 * (多个号码以空格或逗号隔开).
 */
public class AgentEntity {
	private Integer id;
	/**
	 * Boxed, so a missing cate stays null. Unbox with care before comparing with 1 or 3.
	 */
	private Integer cate;
	private String name;
	private String region;
	/**
	 * Can hold several numbers separated by spaces or commas, so split it before dialing.
	 */
	private String mobile;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCate() {
		return cate;
	}

	public void setCate(Integer cate) {
		this.cate = cate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
