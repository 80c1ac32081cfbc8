package melnodex.thridpart.volley;

/**
 * A failed request as its callback sees it: the server's code and msg, or the network error code.
 */
public class JiXinEntity extends BaseEntity {

    public JiXinEntity() {
    }

    public JiXinEntity(String code, String msg) {
        setCode(code);
        setMsg(msg);
    }
}
