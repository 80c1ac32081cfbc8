/*
 * Adds nothing to BaseEntity, and the nested class declares no members either.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply.
 */
public class CCustomerRelationEntity extends BaseEntity {

    public static class CCustomerRelation {
    }
}
