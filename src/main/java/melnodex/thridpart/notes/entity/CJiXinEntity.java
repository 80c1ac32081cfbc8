package melnodex.thridpart.notes.entity;

import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply.
 */
public class CJiXinEntity extends BaseEntity {
}
