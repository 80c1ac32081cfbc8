/*
 * Groups note records into an insert list and an update list, and keeps deletions as one String,
 * and defines CNotesInfo, the flat note record those lists hold. Nearly every CNotesInfo value is
 * a String, including times, sizes and flags; only mIsPlaying and selection are typed. CNotesInfo
 * implements Parcelable so a record can be put into an Intent or Bundle. writeToParcel emits every
 * field in one fixed sequence, and CREATOR reads them back in exactly that sequence, with
 * remind_info nested in a Bundle of its own. The outer holder has no Parcelable support of its
 * own.
 */
package melnodex.thridpart.notes.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * None of the three parts is initialised, so getInsert, getUpdate and getDelete return null until
 * a setter runs, and callers must handle that.
 */
public class CIncSyncNotes {

    private List<CNotesInfo> insert;
    private List<CNotesInfo> update;
    /**
     * Deletions are one String rather than a list of records, and nothing here parses or splits
     * it.
     */
    private String delete;

    public List<CNotesInfo> getInsert() {
        return insert;
    }

    public void setInsert(List<CNotesInfo> insert) {
        this.insert = insert;
    }

    public List<CNotesInfo> getUpdate() {
        return update;
    }

    public void setUpdate(List<CNotesInfo> update) {
        this.update = update;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    /**
     * Every one of its fields, the play flag and selection included, is written by writeToParcel
     * and restored by CREATOR, so a parcelled copy carries the complete record.
     */
    public static class CNotesInfo implements Parcelable {

        private String id;
        private String create_time;
        private String notes;
        private String status;
        private String dstatus;
        private String update_time;
        private String done_nexttime;
        private String photos;
        private String data_type;
        private String audio_url;
        private String audio_length;
        private String group_id;
        /**
         * Preset to "1" only by the photos constructor; other constructors leave it null until it
         * is set or read from a parcel.
         */
        private String rl;
        private String remind_time;
        //本地的时间
        private String local_create_time;
        private String local_update_time;
        //本地笔记ID
        private String local_id;
        //本地分组ID
        private String local_group_id;
        private String picture_size;
        private String upload_status;
        private String group_name;
        private String is_boldface;
        private String is_title;
        //是否是正在播放的语音
        private boolean mIsPlaying;
        private String customer_id;

        private String url_title;
        private String url_path;
        private String url_img;
        private String idx;
        //插入时间
        private String insert_time;
        //提醒信息
        private CRemindInfo remind_info;
        //提醒笔记的ID
        private String remind_id;
        //本地提醒笔记的ID
        private String local_remind_id;
        //编辑状态
        private String edit_status;
        private String log_remark;
        /**
         * An int defaulting to 0, parcelled with writeInt rather than as a string, so the reader
         * must use readInt at the same position.
         */
        private int selection;

        //错误的消息
        private String error_msg;
        private String content_size;
        private String ilock;
        private String icenter;
        private String iproject;

        /**
         * Leaves every String field null, mIsPlaying false and selection 0; CREATOR relies on this
         * before it fills fields from the parcel.
         */
        public CNotesInfo() {
            super();
        }


        /**
         * Builds a record from photo data alone, and it is the only constructor that also presets
         * rl to "1".
         */
        public CNotesInfo(String photos, String pictureSize) {
            super();
            this.rl = "1";
            this.photos = photos;
            this.picture_size = pictureSize;
        }

        /**
         * Creates a record that carries nothing but its local id; all other fields stay at their
         * defaults.
         */
        public CNotesInfo(String localID) {
            super();
            this.local_id = localID;
        }

        public String getId() {
            return id;
        }


        public void setId(String id) {
            this.id = id;
        }


        public String getCreate_time() {
            return create_time;
        }


        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }


        public String getNotes() {
            return notes;
        }


        public void setNotes(String notes) {
            this.notes = notes;
        }


        public String getStatus() {
            return status;
        }


        public void setStatus(String status) {
            this.status = status;
        }


        public String getUpdate_time() {
            return update_time;
        }


        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }


        public String getDone_nexttime() {
            return done_nexttime;
        }


        public void setDone_nexttime(String done_nexttime) {
            this.done_nexttime = done_nexttime;
        }


        public String getDstatus() {
            return dstatus;
        }


        public void setDstatus(String dstatus) {
            this.dstatus = dstatus;
        }


        public String getPhotos() {
            return photos;
        }


        public void setPhotos(String photos) {
            this.photos = photos;
        }


        public String getData_type() {
            return data_type;
        }


        public void setData_type(String data_type) {
            this.data_type = data_type;
        }


        public String getAudio_url() {
            return audio_url;
        }


        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }


        public String getAudio_length() {
            return audio_length;
        }


        public void setAudio_length(String audio_length) {
            this.audio_length = audio_length;
        }


        public String getRemind_time() {
            return remind_time;
        }


        public void setRemind_time(String remind_time) {
            this.remind_time = remind_time;
        }


        public String getPicture_size() {
            return picture_size;
        }


        public void setPicture_size(String picture_size) {
            this.picture_size = picture_size;
        }


        public String getGroup_id() {
            return group_id;
        }


        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }


        public String getRl() {
            return rl;
        }


        public void setRl(String rl) {
            this.rl = rl;
        }


        public String getLocal_create_time() {
            return local_create_time;
        }

        public void setLocal_create_time(String local_create_time) {
            this.local_create_time = local_create_time;
        }

        public String getLocal_update_time() {
            return local_update_time;
        }

        public void setLocal_update_time(String local_update_time) {
            this.local_update_time = local_update_time;
        }

        public String getLocal_id() {
            return local_id;
        }

        public void setLocal_id(String local_id) {
            this.local_id = local_id;
        }

        public String getLocal_group_id() {
            return local_group_id;
        }

        public void setLocal_group_id(String local_group_id) {
            this.local_group_id = local_group_id;
        }

        public String getUpload_status() {
            return upload_status;
        }

        public void setUpload_status(String upload_status) {
            this.upload_status = upload_status;
        }


        public String getGroup_name() {
            return group_name;
        }


        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }


        public String getIs_boldface() {
            return is_boldface;
        }


        public void setIs_boldface(String is_boldface) {
            this.is_boldface = is_boldface;
        }


        public String getIs_title() {
            return is_title;
        }


        public void setIs_title(String is_title) {
            this.is_title = is_title;
        }


        /**
         * The getter is named isPlaying while the setter is setIsPlaying, so both must be renamed
         * together if either changes.
         */
        public boolean isPlaying() {
            return mIsPlaying;
        }

        public void setIsPlaying(boolean mIsPlaying) {
            this.mIsPlaying = mIsPlaying;
        }


        public String getCustomer_id() {
            return customer_id;
        }


        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }


        public String getUrl_title() {
            return url_title;
        }


        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }


        public String getUrl_img() {
            return url_img;
        }


        public void setUrl_img(String url_img) {
            this.url_img = url_img;
        }


        public String getUrl_path() {
            return url_path;
        }


        public void setUrl_path(String url_path) {
            this.url_path = url_path;
        }


        public String getIdx() {
            return idx;
        }


        public void setIdx(String idx) {
            this.idx = idx;
        }


        public String getInsert_time() {
            return insert_time;
        }


        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }


        public CRemindInfo getRemind_info() {
            return remind_info;
        }


        public void setRemind_info(CRemindInfo remind_info) {
            this.remind_info = remind_info;
        }


        public String getRemind_id() {
            return remind_id;
        }


        public void setRemind_id(String remind_id) {
            this.remind_id = remind_id;
        }


        public String getLocal_remind_id() {
            return local_remind_id;
        }


        public void setLocal_remind_id(String local_remind_id) {
            this.local_remind_id = local_remind_id;
        }


        public String getEdit_status() {
            return edit_status;
        }


        public void setEdit_status(String edit_status) {
            this.edit_status = edit_status;
        }

        public int getSelection() {
            return selection;
        }

        public void setSelection(int selection) {
            this.selection = selection;
        }


        public String getLog_remark() {
            return log_remark;
        }


        public void setLog_remark(String log_remark) {
            this.log_remark = log_remark;
        }

        public String getError_msg() {
            return error_msg;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }

        public void setContent_size(String content_size) {
            this.content_size = content_size;

        }

        public String getContent_size() {
            return content_size;
        }

        public String getIlock() {
            return ilock;
        }

        public void setIlock(String ilock) {
            this.ilock = ilock;
        }

        public String getIcenter() {
            return icenter;
        }

        public void setIcenter(String icenter) {
            this.icenter = icenter;
        }

        public String getIproject() {
            return iproject;
        }

        public void setIproject(String iproject) {
            this.iproject = iproject;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel, only strings, ints
         * and a Bundle.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order of writes here is the parcel format. createFromParcel reads positionally with
         * no keys, so it must mirror this sequence call for call.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order follows neither declaration nor name: local_id comes first, and url_img is
            // written before url_path, the reverse of how they are declared.
            dest.writeString(local_id);
            dest.writeString(id);
            dest.writeString(group_id);
            dest.writeString(local_group_id);
            dest.writeString(status);
            dest.writeString(dstatus);
            dest.writeString(data_type);
            dest.writeString(notes);
            dest.writeString(photos);
            dest.writeString(picture_size);
            dest.writeString(audio_url);
            dest.writeString(audio_length);
            dest.writeString(rl);
            dest.writeString(remind_time);
            dest.writeString(done_nexttime);
            dest.writeString(create_time);
            dest.writeString(update_time);
            dest.writeString(local_create_time);
            dest.writeString(local_update_time);
            dest.writeString(upload_status);
            dest.writeString(group_name);
            dest.writeString(is_boldface);
            dest.writeString(is_title);

            // The boolean travels as an int, 1 for true and 0 for false, because the reader turns
            // it back with readInt.
            dest.writeInt(mIsPlaying ? 1 : 0);
            dest.writeString(customer_id);
            dest.writeString(url_title);
            dest.writeString(url_img);
            dest.writeString(url_path);
            dest.writeString(idx);
            dest.writeString(insert_time);
            // The nested Parcelable is wrapped in a Bundle under the key "remind_info". A Bundle
            // is written even when remind_info is null, so the reader always finds one at this
            // position and gets null back from it.
            Bundle bundle = new Bundle();

            bundle.putParcelable("remind_info", remind_info);
            dest.writeBundle(bundle);

            // These values follow the Bundle, so the reader has to consume the Bundle before
            // reading remind_id or every later value shifts.
            dest.writeString(remind_id);
            dest.writeString(local_remind_id);
            dest.writeString(edit_status);
            dest.writeInt(selection);
            dest.writeString(log_remark);

            dest.writeString(error_msg);
            dest.writeString(content_size);
            dest.writeString(ilock);
            dest.writeString(icenter);
            // A new field must be appended after this line and read at the matching place after
            // setIproject in createFromParcel. Inserting it anywhere else misaligns every read
            // that follows.
            dest.writeString(iproject);
        }

        /**
         * Android locates a Parcelable's factory through a public static final field named exactly
         * CREATOR, so this field's name and modifiers cannot change.
         */
        public static final Parcelable.Creator<CNotesInfo> CREATOR = new Creator<CNotesInfo>() {

            @Override
            public CNotesInfo[] newArray(int len) {
                // Returns an array of nulls of the requested length, which the platform then
                // fills.
                return new CNotesInfo[len];
            }

            @Override
            public CNotesInfo createFromParcel(Parcel source) {
                // Uses the no-arg constructor so rl is not preset; every value comes solely from
                // the parcel.
                CNotesInfo item = new CNotesInfo();
                item.setLocal_id(source.readString());
                item.setId(source.readString());
                item.setGroup_id(source.readString());
                item.setLocal_group_id(source.readString());
                item.setStatus(source.readString());
                item.setDstatus(source.readString());
                item.setData_type(source.readString());
                item.setNotes(source.readString());
                item.setPhotos(source.readString());
                item.setPicture_size(source.readString());
                item.setAudio_url(source.readString());
                item.setAudio_length(source.readString());
                item.setRl(source.readString());
                item.setRemind_time(source.readString());
                item.setDone_nexttime(source.readString());
                item.setCreate_time(source.readString());
                item.setUpdate_time(source.readString());
                item.setLocal_create_time(source.readString());
                item.setLocal_update_time(source.readString());
                item.setUpload_status(source.readString());
                item.setGroup_name(source.readString());
                item.setIs_boldface(source.readString());
                item.setIs_title(source.readString());
                // Only an exact 1 restores true. Any other int, including a misaligned read, gives
                // false.
                item.setIsPlaying(source.readInt() == 1 ? true : false);
                item.setCustomer_id(source.readString());
                item.setUrl_title(source.readString());
                item.setUrl_img(source.readString());
                item.setUrl_path(source.readString());
                item.setIdx(source.readString());
                item.setInsert_time(source.readString());
                // the app class loader is needed to unmarshal CRemindInfo
                Bundle bundle = source.readBundle(CRemindInfo.class.getClassLoader());
                // The key must match the "remind_info" used in writeToParcel; with any other key
                // the lookup returns null and the reminder is silently lost.
                item.setRemind_info((CRemindInfo) bundle.get("remind_info"));
                item.setRemind_id(source.readString());
                item.setLocal_remind_id(source.readString());
                item.setEdit_status(source.readString());
                item.setSelection(source.readInt());
                item.setLog_remark(source.readString());

                item.setError_msg(source.readString());
                item.setContent_size(source.readString());

                item.setIlock(source.readString());
                item.setIcenter(source.readString());
                item.setIproject(source.readString());

                // The returned record is new and shares no state with the object that wrote the
                // parcel, apart from the immutable strings.
                return item;
            }
        };
    }
}
