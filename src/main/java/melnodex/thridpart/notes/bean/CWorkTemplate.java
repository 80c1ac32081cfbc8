/*
 * A Parcelable bean for one work template: who published it, from which team, where it was sent,
 * its name, status and flag, plus an isTitle marker for header entries. Plain getters and setters
 * hold the data, while writeToParcel and CREATOR pass the eight string fields across a Parcel in
 * one fixed order. isTitle is not parcelled, so a copy rebuilt by CREATOR always has isTitle
 * false. isLeader checks the publisher against the user ID held by the CNoteHttpPost singleton.
 */
package melnodex.thridpart.notes.bean;

import android.os.Parcel;
import android.os.Parcelable;

import melnodex.thridpart.notes.http.CNoteHttpPost;

public class CWorkTemplate implements Parcelable{
	private String src_user_id;//' 发布者id',
	private String src_team_id;// 团队id
	private String src_team_name;//团队名称
	private String team_id;// 发布到的团队
	private String template_id;// 'ID',
	private String template_name;// '模版名称',
	private String template_status;// '状态：0 保存；1 发送；2 删除',
	private String flag;//': '标记',
	private boolean isTitle;//团队

	public CWorkTemplate() {}

	/**
	 * Header entries keep their label in template_status, not template_name, so code reading a
	 * title entry must take the text from getTemplate_status.
	 */
	public CWorkTemplate(boolean isTitle, String title){
		this.isTitle = isTitle;
		this.template_status = title;
	}

	public String getSrc_user_id() {
		return src_user_id;
	}

	public void setSrc_user_id(String src_user_id) {
		this.src_user_id = src_user_id;
	}

	public String getSrc_team_id() {
		return src_team_id;
	}

	public void setSrc_team_id(String src_team_id) {
		this.src_team_id = src_team_id;
	}

	public String getSrc_team_name() {
		return src_team_name;
	}

	public void setSrc_team_name(String src_team_name) {
		this.src_team_name = src_team_name;
	}

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	public String getTemplate_name() {
		return template_name;
	}

	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}

	public String getTemplate_status() {
		return template_status;
	}

	public void setTemplate_status(String template_status) {
		this.template_status = template_status;
	}
	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	//是否是管理员
	public boolean isLeader(){
		// False when src_user_id is null; otherwise true only for an exact, case-sensitive match
		// with the current user ID.
		return (src_user_id!=null && src_user_id.equals(CNoteHttpPost.getInstance().getUserID()));
	}

	/**
	 * Sets the flag on this same object and returns it, so no new instance is made and the caller
	 * shares this template.
	 */
	public CWorkTemplate newTemplate(boolean isTitle) {
		this.isTitle = isTitle;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is src_user_id, team_id, src_team_name, src_team_id, then the rest.
		// createFromParcel reads in this same order, so both lists must change together or values
		// land in the wrong setters.
		dest.writeString(src_user_id);
		dest.writeString(team_id);
		dest.writeString(src_team_name);
		dest.writeString(src_team_id);
		dest.writeString(template_id);
		dest.writeString(template_name);
		dest.writeString(template_status);
		dest.writeString(flag);
	}
	
    public static Parcelable.Creator<CWorkTemplate> CREATOR = new Parcelable.Creator<CWorkTemplate>() {
        public CWorkTemplate createFromParcel(Parcel source) {
        	// Starts from the empty constructor, so isTitle keeps its default of false.
        	CWorkTemplate template = new CWorkTemplate();
        	template.setSrc_user_id(source.readString());
        	template.setTeam_id(source.readString());
        	template.setSrc_team_name(source.readString());
        	template.setSrc_team_id(source.readString());
        	template.setTemplate_id(source.readString());
        	template.setTemplate_name(source.readString());
        	template.setTemplate_status(source.readString());
        	template.setFlag(source.readString());
            return template;
        }

        public CWorkTemplate[] newArray(int size) {
            return new CWorkTemplate[size];
        }
    };
}
