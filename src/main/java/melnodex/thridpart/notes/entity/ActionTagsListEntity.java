/*
 * Adds no fields beyond BaseEntity, and its nested class is empty too.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply.
 */
public class ActionTagsListEntity extends BaseEntity {

    public static class CActionTagsList {
    }
}
