package melnodex.libs.pay;

import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply.
 */
public class PayInfoEntity extends BaseEntity {
}
