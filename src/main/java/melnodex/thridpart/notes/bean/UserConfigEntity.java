package melnodex.thridpart.notes.bean;

import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply.
 */
public class UserConfigEntity extends BaseEntity {
}
