package melnodex.thridpart.notes.bean;

import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply telling whether the user has an ICS account: data.cnt is 1 when so.
 */
public class CUserIcsInfo extends BaseEntity {
    private Ics data;

    public Ics getData() {
        return data;
    }

    public static class Ics {
        private int cnt;

        public int getCnt() {
            return cnt;
        }
    }
}
