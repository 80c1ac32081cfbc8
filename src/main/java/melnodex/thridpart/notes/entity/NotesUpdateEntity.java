package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding the note it stored in data.
 */
public class NotesUpdateEntity extends BaseEntity {
    private CIncSyncNotes.CNotesInfo data;

    public CIncSyncNotes.CNotesInfo getData() {
        return data;
    }
}
