/*
 * Extends the question container with template metadata: team and template ids, q_json, template
 * name and status, owner details, a release value and a CWorkExtraData object. extraData2json
 * serialises only extra_data, wrapped under an "extra_data" key, using Gson. template2status turns
 * the string status into an int with 0 as the fallback. isLeader compares owner_id with the user
 * id held by the CNoteHttpPost singleton.
 */
package melnodex.thridpart.notes.bean;

import com.google.gson.Gson;

import melnodex.thridpart.notes.http.CNoteHttpPost;

public class CWorkModel extends CWorkJson {

    private String team_id;
    /**
     * A separate string; nothing in this class links it to the inherited questions list, so the
     * two can differ.
     */
    private String q_json;
    private String template_id;
    private String create_time;
    private String template_name;
    private String template_status;
    private String owner_team_name;
    private String owner_name;
    private String owner_id;
    private String release;

    private CWorkExtraData extra_data;

    public CWorkModel() {
        super();
    }

    /**
     * Sets only the team and template ids; the inherited questions list stays null until a
     * question is added.
     */
    public CWorkModel(String teamID, String templateId) {
        super();
        this.team_id = teamID;
        this.template_id = templateId;
    }

    public CWorkModel(CWorkExtraData extra_data) {
        super();
        this.extra_data = extra_data;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getQ_json() {
        return q_json;
    }

    public void setQ_json(String q_json) {
        this.q_json = q_json;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getTemplate_status() {
        return template_status;
    }

    public void setTemplate_status(String template_status) {
        this.template_status = template_status;
    }

    public String getOwner_team_name() {
        return owner_team_name;
    }

    public void setOwner_team_name(String owner_team_name) {
        this.owner_team_name = owner_team_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    /**
     * False when owner_id is null or when the singleton returns a null user id, because
     * String.equals(null) is false.
     */
    public boolean isLeader() {
        return owner_id != null && owner_id.equals(CNoteHttpPost.getInstance().getUserID());
    }

    public CWorkExtraData getExtra_data() {
        return extra_data;
    }

    public void setExtra_data(CWorkExtraData extra_data) {
        this.extra_data = extra_data;
    }

    /**
     * Wrapping extra_data in ExtraData gives the JSON an outer object whose key is the field name,
     * so renaming ExtraData's field changes the output key. With Gson's default settings a null
     * extra_data is omitted, which yields "{}".
     */
    public String extraData2json() {
        return new Gson().toJson(new ExtraData(this.extra_data));
    }

    public int template2status() {
        int status = 0;
        try {
            // Integer.parseInt neither trims nor accepts null, so "2" gives 2 while null, "abc"
            // and " 2" all throw and fall back to 0.
            status = Integer.parseInt(this.template_status);
        } catch (Exception exception) {
        }
        return status;
    }

    /**
     * An inner (non-static) class, so an instance can only be created from a CWorkModel, as
     * extraData2json does.
     */
    public class ExtraData {
        private CWorkExtraData extra_data;

        public ExtraData(CWorkExtraData extra_data) {
            super();
            this.extra_data = extra_data;
        }

        public CWorkExtraData getExtra_data() {
            return extra_data;
        }

        public void setExtra_data(CWorkExtraData extra_data) {
            this.extra_data = extra_data;
        }
    }


}
