/*
 * Holds the data part of an incremental sync response. Customers, groups and customer notes come
 * as wrapper objects for their update sets. Reminders come as one object. Family, policys,
 * property and relationship records come as plain lists. systime carries the server's update time.
 * The class only stores and returns values and has no logic of its own.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CFamilyInfo;
import melnodex.thridpart.notes.bean.CIncSyncCustomers;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.bean.CIncSyncRemind;
import melnodex.thridpart.notes.bean.CPolicysInfo;
import melnodex.thridpart.notes.bean.CPropertyInfo;
import melnodex.thridpart.notes.bean.CRelationshipInfo;
import melnodex.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * A section that is never set stays null, so callers must check each getter's result before use.
 */
public class IncSyncDataEntity extends BaseEntity {
	/* 客户更新信息 data['customers']['update'] */
	private CIncSyncCustomers customers;
	/* 组更新信息 data['groups']['update'] */
	private CIncSyncGroups groups;
	/* 提醒更新数据 data['remind'] */
	private CIncSyncRemind remind;
	/* 笔记更新数据 data['customer_notes']['update'] */
	private CIncSyncNotes customer_notes;
	/* 家庭信息数组 data['family'] */
	private List<CFamilyInfo> family;
	/* 保单数组 data['policys'] */
	private List<CPolicysInfo> policys;
	/* 财产数组 data['property'] */
	private List<CPropertyInfo> property;
	/* 关系数组 data['relationship'] */
	private List<CRelationshipInfo> relationship;

	/* 系统更新时间 data['systime'] */
	private String systime;

	public CIncSyncGroups getGroups() {
		return groups;
	}

	public void setGroups(CIncSyncGroups groups) {
		this.groups = groups;
	}

	public CIncSyncNotes getCustomer_notes() {
		return customer_notes;
	}

	public void setCustomer_notes(CIncSyncNotes customer_notes) {
		this.customer_notes = customer_notes;
	}

	public CIncSyncCustomers getCustomers() {
		return customers;
	}

	public void setCustomers(CIncSyncCustomers customers) {
		this.customers = customers;
	}

	public CIncSyncRemind getRemind() {
		return remind;
	}

	public void setRemind(CIncSyncRemind remind) {
		this.remind = remind;
	}

	/**
	 * Systime is kept as the raw string and is not parsed here.
	 */
	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	/**
	 * The list getters return the stored list itself, not a copy, so changes by a caller are seen
	 * through this entity.
	 */
	public List<CFamilyInfo> getFamily() {
		return family;
	}

	public void setFamily(List<CFamilyInfo> family) {
		this.family = family;
	}

	public List<CPolicysInfo> getPolicys() {
		return policys;
	}

	public void setPolicys(List<CPolicysInfo> policys) {
		this.policys = policys;
	}

	public List<CPropertyInfo> getProperty() {
		return property;
	}

	public void setProperty(List<CPropertyInfo> property) {
		this.property = property;
	}

	public List<CRelationshipInfo> getRelationship() {
		return relationship;
	}

	public void setRelationship(List<CRelationshipInfo> relationship) {
		this.relationship = relationship;
	}

}
