/*
 * Models a team: its ids, name, remark, team_audit, owner, parent id pid, last-owner details and
 * member list. It also defines a member type, which can carry sub-teams, and a small sub-team
 * pair. Ownership and selection checks are plain string comparisons. isLeader and newInfo both
 * read the current user id from the CNoteHttpPost singleton, so their results depend on what that
 * singleton returns at call time. CStructureMember.newInfo copies a member onto one sub-team, and
 * hasKeywords matches search text against a member's shown name.
 */
package melnodex.thridpart.notes.bean;

import melnodex.thridpart.notes.http.CNoteHttpPost;
import melnodex.thridpart.utils.StringUtils;

import java.util.List;

public class CStructureInfo {

    /**
     * The class keeps two id fields, team_id and _id, which are filled differently. The
     * two-argument constructor sets only _id, newInfo sets both, and isChoose compares against _id
     * alone.
     */
    private String team_id;
    private String _id;
    private String pid;
    private String team_name;
    private String team_remark;
    private String team_audit;
    private String owner_id;
    private String create_time;
    private String update_time;
    private String last_team_name;
    private String last_owner_id;
    private String last_owner_name;

    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<CStructureMember> member;

    public CStructureInfo() {
    }

    public CStructureInfo(String team_name) {
        super();
        this.team_name = team_name;
    }

    /**
     * The argument named team_id is stored in _id, not in the team_id field, which stays null
     * after this constructor.
     */
    public CStructureInfo(String team_id, String team_name) {
        super();
        this._id = team_id;
        this.team_name = team_name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_remark() {
        return team_remark;
    }

    public void setTeam_remark(String team_remark) {
        this.team_remark = team_remark;
    }

    public String getTeam_audit() {
        return team_audit;
    }

    public void setTeam_audit(String team_audit) {
        this.team_audit = team_audit;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getLast_team_name() {
        return last_team_name;
    }

    public void setLast_team_name(String last_team_name) {
        this.last_team_name = last_team_name;
    }

    public String getLast_owner_id() {
        return last_owner_id;
    }

    public void setLast_owner_id(String last_owner_id) {
        this.last_owner_id = last_owner_id;
    }

    public String getLast_owner_name() {
        return last_owner_name;
    }

    public void setLast_owner_name(String last_owner_name) {
        this.last_owner_name = last_owner_name;
    }

    public List<CStructureMember> getMember() {
        return member;
    }

    public void setMember(List<CStructureMember> member) {
        this.member = member;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    /**
     * Returns false when owner_id is null. It also returns false when the singleton's user id is
     * null, because String.equals(null) is false.
     */
    public boolean isLeader() {
        return owner_id != null && owner_id.equals(CNoteHttpPost.getInstance().getUserID());
    }

    /**
     * The trim applies only to the emptiness test; the "0" comparison uses the raw value.
     * Examples: null gives false, "  " gives false, "0" gives false, "12" gives true, and " 0"
     * gives true because it is not equal to "0".
     */
    public boolean hasSuperTeam() {
        return pid != null && pid.trim().length() != 0 && !"0".equals(pid);
    }

    /**
     * The blank check prevents a null or blank ID from matching an unset _id. The comparison is
     * exact with no trimming, so " 5" does not choose a team whose _id is "5".
     */
    public boolean isChoose(String ID) {
        return ID != null && ID.trim().length() != 0 && ID.equals(_id);
    }

    /**
     * Mutates and returns this same object rather than a new one, so every holder of the reference
     * sees the change. Both id fields get ID, and owner_id becomes the current user id, so
     * isLeader then returns true unless that id is null.
     */
    public CStructureInfo newInfo(String ID, String name) {
        this._id = ID;
        this.team_id = ID;
        this.team_name = name;
        owner_id = CNoteHttpPost.getInstance().getUserID();
        return this;
    }

    /**
     * A team member, or, when subType is set, a member entry tied to one sub-team through subTeam.
     */
    public static class CStructureMember {

        private String user_id;
        private String user_name;
        private String owner;
        private String realname;
        private String head_url;
        private String flag;
        private List<CStructureSubTeam> subteams;
        /**
         * Defaults to 0 through the no-arg and two-string constructors; newInfo(team) produces 1,
         * and newInfo(team, type) produces whatever type is given.
         */
        private int subType;
        private CStructureSubTeam subTeam;

        public CStructureMember() {
        }

        public CStructureMember(int subType) {
            super();
            this.subType = subType;
        }

        public CStructureMember(String user_id, String user_name) {
            super();
            this.user_id = user_id;
            this.user_name = user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public List<CStructureSubTeam> getSubteams() {
            return subteams;
        }

        public void setSubteams(List<CStructureSubTeam> subteams) {
            this.subteams = subteams;
        }

        public CStructureSubTeam getSubTeam() {
            return subTeam;
        }

        public void setSubTeam(CStructureSubTeam subTeam) {
            this.subTeam = subTeam;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        /**
         * Returns a new member bound to team with subType 1 and leaves this member unchanged.
         * Owner, user id, user name, real name and head URL are copied, but flag and subteams are
         * not, so they are null on the copy.
         */
        public CStructureMember newInfo(CStructureSubTeam team) {
            CStructureMember member = new CStructureMember();
            member.setSubType(1);
            member.setSubTeam(team);
            member.setOwner(owner);
            member.setUser_id(user_id);
            member.setUser_name(user_name);
            member.setRealname(realname);
            member.setHead_url(head_url);
            return member;
        }

        /**
         * Same copy as newInfo(team), except that the caller chooses subType instead of the fixed
         * 1.
         */
        public CStructureMember newInfo(CStructureSubTeam team, int type) {
            CStructureMember member = new CStructureMember();
            member.setSubType(type);
            member.setSubTeam(team);
            member.setOwner(owner);
            member.setUser_id(user_id);
            member.setUser_name(user_name);
            member.setRealname(realname);
            member.setHead_url(head_url);
            return member;
        }

        /**
         * Matching is a case-sensitive substring test on one name only. When realname is empty the
         * user_name is searched; otherwise realname is searched and user_name is ignored. For
         * example, with realname "abc" and user_name "xyz", the keyword "xy" returns false.
         */
        public boolean hasKeywords(String keywords) {
            boolean hasMember = false;
            // Emptiness is judged by StringUtils, not by this class. keywords must be non-null
            // whenever the chosen name is non-null, because String.contains throws on a null
            // argument.
            if (StringUtils.getInstance().isEmpty(realname)) {
                if (user_name != null && user_name.contains(keywords)) {
                    hasMember = true;
                }
            } else {
                if (realname != null && realname.contains(keywords)) {
                    hasMember = true;
                }
            }
            return hasMember;
        }
    }

    /**
     * A pair of a team id and a sub-team name, used as the subTeam of a derived member and as
     * elements of a member's subteams list.
     */
    public static class CStructureSubTeam {

        private String team_id;
        private String subteams_name;

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getSubteams_name() {
            return subteams_name;
        }

        public void setSubteams_name(String subteams_name) {
            this.subteams_name = subteams_name;
        }
    }
}
