/*
 * Models the data of a share request and of a share history record. ShareRequest holds what is
 * sent: group, type, record ids, whether to show the card, and the fields used for claims or view
 * sharing. Its constructors chain, so a caller fills only the fields for its kind of share.
 * ShareHistory extends it with the stored record's id, URL key, title, review count, view type and
 * share time, and ShareHistoryEntity wraps one such record as data.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.volley.BaseEntity;

public class ShareHistoryEntity extends BaseEntity {
	private ShareHistory data;

	public ShareHistory getData() {
		return data;
	}

	public void setData(ShareHistory data) {
		this.data = data;
	}

	/**
	 * Because it extends ShareRequest, a history record also carries the request's group, type,
	 * record ids and card flag.
	 */
	public static class ShareHistory extends ShareRequest {
		private String id;
		private String share_url_key;
		private String share_title;
		private String review_count;
		private String view_type;
		private String share_time;
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getShare_url_key() {
			return share_url_key;
		}

		public void setShare_url_key(String share_url_key) {
			this.share_url_key = share_url_key;
		}

		public String getShare_title() {
			return share_title;
		}

		public void setShare_title(String share_title) {
			this.share_title = share_title;
		}

		public String getReview_count() {
			return review_count;
		}

		public void setReview_count(String review_count) {
			this.review_count = review_count;
		}

		public String getView_type() {
			return view_type;
		}

		public void setView_type(String view_type) {
			this.view_type = view_type;
		}

		public String getShare_time() {
			return share_time;
		}

		public void setShare_time(String share_time) {
			this.share_time = share_time;
		}

	}

	public static class ShareRequest {
		private String group_id;
		private String type;
		private String recordids;
		private String show_card;
		private String remark;
		private String viewtype;
		private String dstatus;

		/**
		 * Leaves all fields null; ShareHistory has no constructor of its own, so its default
		 * constructor calls this one.
		 */
		public ShareRequest() {

		}

		/**
		 * 健康档案，康爱档案，欢动空间，投保调查表,保险笔记
		 * 
		 * @param group_id
		 * @param type
		 * @param recordids
		 */
		public ShareRequest(String group_id, String type, String recordids) {
			// Defaults showCard to "0" and then goes through the four-argument form.
			this(group_id, type, recordids, "0");
		}

		/**
		 * 健康档案，康爱档案，欢动空间，投保调查表,保险笔记
		 * 
		 * @param group_id
		 * @param type
		 * @param recordids
		 * @param showCard是否显示名片
		 */
		public ShareRequest(String group_id, String type, String recordids,
				String showCard) {
			// Delegates to the claims constructor with null dstatus and remark, so viewtype stays
			// null.
			this(group_id, type, recordids, showCard, null, null);
		}

		/**
		 * 围观
		 * 
		 * @param group_id
		 * @param type
		 * @param recordids
		 * @param showCard是否显示名片
		 * @param viewtype
		 *            是否围观
		 */
		public ShareRequest(String group_id, String type, String recordids,
				String showCard, String viewtype) {
			// Sets viewtype and leaves dstatus and remark null; it does not chain to the other
			// constructors.
			this.group_id = group_id;
			this.type = type;
			this.recordids = recordids;
			this.show_card = showCard;
			this.viewtype = viewtype;
		}

		/**
		 * 理赔
		 * 
		 * @param group_id
		 * @param type
		 * @param recordids
		 * @param showCard是否显示名片
		 * @param dstatus
		 *            理赔状态
		 * @param remark
		 *            理赔信息
		 */
		public ShareRequest(String group_id, String type, String recordids,
				String showCard, String dstatus, String remark) {
			// Sets the claim status and remark and leaves viewtype null.
			this.group_id = group_id;
			this.type = type;
			this.recordids = recordids;
			this.show_card = showCard;
			this.dstatus = dstatus;
			this.remark = remark;
		}

		public String getGroup_id() {
			return group_id;
		}

		public void setGroup_id(String group_id) {
			this.group_id = group_id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getRecordids() {
			return recordids;
		}

		public void setRecordids(String recordids) {
			this.recordids = recordids;
		}

		public String getShow_card() {
			return show_card;
		}

		public void setShow_card(String show_card) {
			this.show_card = show_card;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getDstatus() {
			return dstatus;
		}

		public void setDstatus(String dstatus) {
			this.dstatus = dstatus;
		}

		public String getViewtype() {
			return viewtype;
		}

		public void setViewtype(String viewtype) {
			this.viewtype = viewtype;
		}

	}
}
