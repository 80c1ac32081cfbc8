/*
 * Holds a response whose data is a list of CStructureInfo records, with one zy_img_url string
 * beside it, built on BaseEntity.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.volley.BaseEntity;

import java.util.List;

public class CStruetureListEntity extends BaseEntity{
	private List<CStructureInfo> data;
	private String zy_img_url;
	public List<CStructureInfo> getData() {
		return data;
	}

	public void setData(List<CStructureInfo> data) {
		this.data = data;
	}

	public String getZy_img_url() {
		return zy_img_url;
	}

	public void setZy_img_url(String zy_img_url) {
		this.zy_img_url = zy_img_url;
	}
	
}
