/*
 * Adds no members to BaseEntity, and its nested class has none.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply.
 */
public class CRecordWordEntity extends BaseEntity {

    public static class CRecordWord {
    }
}
