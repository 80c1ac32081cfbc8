/*
 * Carries one policy as nine String fields, each with a plain getter and setter and no checks or
 * conversion. No constructor fills them, so every getter returns null until its setter runs.
 * customerid ties the policy to its customer by that customer's id, as a String in the same form
 * CCustomerInfo uses for its id.
 */
package melnodex.thridpart.notes.bean;

/**
 * A customer's insurance policy, as table_policys keeps it.
 */
public class CPolicysInfo {
    private String id;
    private String customerid;
    private String policy_name;
    private String policy_type;
    private String repeat_period;
    /**
     * remind and is_remind are stored separately, and setting one never touches the other, so
     * callers must keep the two consistent.
     */
    private String remind;
    private String is_remind;
    private String event_id;
    /**
     * A String like every other field here, so sorting or comparing expiry dates means parsing
     * them first.
     */
    private String expiration_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getPolicy_name() {
        return policy_name;
    }

    public void setPolicy_name(String policy_name) {
        this.policy_name = policy_name;
    }

    public String getPolicy_type() {
        return policy_type;
    }

    public void setPolicy_type(String policy_type) {
        this.policy_type = policy_type;
    }

    public String getRepeat_period() {
        return repeat_period;
    }

    public void setRepeat_period(String repeat_period) {
        this.repeat_period = repeat_period;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(String is_remind) {
        this.is_remind = is_remind;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }
}
