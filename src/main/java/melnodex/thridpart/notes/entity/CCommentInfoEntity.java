package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CCommentInfo;
import melnodex.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Server reply holding one page of a group's comments in data.
 */
public class CCommentInfoEntity extends BaseEntity {
    private List<CCommentInfo> data;

    public List<CCommentInfo> getData() {
        return data;
    }
}
