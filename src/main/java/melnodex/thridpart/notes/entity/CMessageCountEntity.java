package melnodex.thridpart.notes.entity;

import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding the user's unread message count in data.
 */
public class CMessageCountEntity extends BaseEntity {
    private int data;

    public int getData() {
        return data;
    }
}
