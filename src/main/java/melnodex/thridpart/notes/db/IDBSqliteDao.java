/*
 * Declares the local database operations used across the notes module. They cover sign-in history,
 * the signed-in user, incremental sync of notes, groups and customers, note and group edits,
 * customer records with their policies, property, family and relations, archives, tags, reminders
 * and batch records. It holds no state or code; implementations decide how each call maps to the
 * tables. Many names are overloaded, and Java picks the overload only from the argument types at
 * the call site, so the parameter list decides which operation and return type a caller gets.
 */
package melnodex.thridpart.notes.db;

import melnodex.libs.loader.album.ImageItem;
import melnodex.thridpart.notes.bean.CArchiveCustomer;
import melnodex.thridpart.notes.bean.CArchiveRequest;
import melnodex.thridpart.notes.bean.CBatchRecord;
import melnodex.thridpart.notes.bean.CFamilyInfo;
import melnodex.thridpart.notes.bean.CIncSyncCustomers;
import melnodex.thridpart.notes.bean.CIncSyncData;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.bean.CJixinSearch;
import melnodex.thridpart.notes.bean.CNotesUpdate;
import melnodex.thridpart.notes.bean.CPolicysInfo;
import melnodex.thridpart.notes.bean.CPropertyInfo;
import melnodex.thridpart.notes.bean.CRelationshipInfo;
import melnodex.thridpart.notes.bean.CRemindInfo;
import melnodex.thridpart.notes.bean.CTypeList;
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.entity.ActionTagsListEntity;
import melnodex.thridpart.notes.entity.CCustomerRelationEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface IDBSqliteDao {

    public void replaceSignInHistory(String comArea);

    public List<String> querySignInHistory();

    public void onSqliteUpgrade();

    public void replaceUser(String account, String psw, String entty);

    public void updateSujiData(List<CIncSyncNotes.CNotesInfo> list);

    public void incSyncData(CIncSyncData syncData);

    public void updateSyncData(CNotesUpdate notesUpdate);

    public String querySysTime();

    /**
     * The first two querySyncData overloads return one group and differ only in their second
     * argument, String or boolean. A call such as querySyncData(id, null) resolves to this String
     * form, because null cannot be a boolean.
     */
    public CIncSyncGroups.CGroupsInfo querySyncData(String groupID, String customerId);

    public CIncSyncGroups.CGroupsInfo querySyncData(String groupID, boolean isArchive);

    /**
     * The list forms are told apart by arity, with five arguments here and four in the next.
     * Adding or dropping an argument therefore moves a call to the other overload.
     */
    public List<CIncSyncGroups.CGroupsInfo> querySyncData(String userID, String is_share, String key, boolean isArchive, boolean isSearch);

    public List<CIncSyncGroups.CGroupsInfo> querySyncData(String noteID, String key, boolean isArchive, boolean isRemind);

    public List<CIncSyncGroups.CGroupsInfo> querySyncDataBatch(String noteID, String key);

    /**
     * Shares its name with queryArchive(String, int) further down, which returns customers rather
     * than groups; an int first argument selects this one.
     */
    public List<CIncSyncGroups.CGroupsInfo> queryArchive(int start, int limit);

    public List<ImageItem> queryArchiveImage(String imgeType);

    /**
     * A final parameter on an interface method binds no implementation; an implementing method may
     * leave it off.
     */
    public void updateNotes(final CIncSyncNotes.CNotesInfo notesInfo, final String localNoteId);

    /**
     * updateNotes has three overloads: (notes info, String), (String, String) and (notes info,
     * int), and only the last returns a note. A call with null for both arguments matches the
     * first two equally and fails to compile, so callers must cast null to pick one.
     */
    public void updateNotes(String localNoteId, String uploadStatus);

    public LinkedList<CIncSyncNotes.CNotesInfo> group2localnotes(String localGroupId);

    public LinkedList<CIncSyncGroups.CGroupsInfo> group2locallist();

    //获取所有等待更新且服务端未确认的笔记
    public List<CIncSyncNotes.CNotesInfo> queryNotesInfoDisupload();

    /**
     * createLocalGroups takes either a whole group object or a group id plus a tag id, and both
     * forms return a group.
     */
    public CIncSyncGroups.CGroupsInfo createLocalGroups(final CIncSyncGroups.CGroupsInfo groupsInfo);

    public CIncSyncGroups.CGroupsInfo createLocalGroups(String groupId, String tagID);

    /**
     * Returns ImageItem entries, while queryNotesImage(String, String) below returns notes; the
     * argument count decides the result type.
     */
    public List<ImageItem> queryNotesImage(String localNoteId);

    public CIncSyncNotes.CNotesInfo updateNotes(CIncSyncNotes.CNotesInfo notesInfo, int action);

    public CIncSyncNotes.CNotesInfo updateLocalNotes(String notesID, String tagID, String userId);

    public CIncSyncNotes.CNotesInfo[] updateLocalNotes(String tagID, String userId);

    /**
     * deleteNotes(note, action) returns a Long array, whereas deleteNotes(userId, notesId) returns
     * nothing.
     */
    public Long[] deleteNotes(CIncSyncNotes.CNotesInfo notesInfo, int action);

    public void deleteNotes(final String userId, final String notesId);

    public void words2replace(String word, String type);

    public String words2lasttime(String type);

    public void updateLocalGroups(CIncSyncGroups.CGroupsInfo groupsInfo);

    /**
     * createLocalNotes accepts one note, exactly two notes, or a list. The two-note form returns a
     * list, like the list form.
     */
    public CIncSyncNotes.CNotesInfo createLocalNotes(final CIncSyncNotes.CNotesInfo notesInfo);

    public List<CIncSyncNotes.CNotesInfo> createLocalNotes(CIncSyncNotes.CNotesInfo notesInfo1, CIncSyncNotes.CNotesInfo notesInfo2);

    public List<CIncSyncNotes.CNotesInfo> createLocalNotes(List<CIncSyncNotes.CNotesInfo> notesList);

    public List<CRelationshipInfo> queryRelationship(String localGroupId);

    public void updateCustomerRelation(CCustomerRelationEntity.CCustomerRelation request, CCustomerRelationEntity.CCustomerRelation customer);

    public List<CJixinSearch> queryJixinSearchGroup(int start, String key, int limit, int searchType);

    public List<CJixinSearch> queryJixinSearchCustomer(int start, String key, int limit, int searchType);

    public long querySearchGroupCount(String key);

    public void updateGroupsName(CIncSyncGroups.CGroupsInfo groupsInfo);

    public CIncSyncNotes.CNotesInfo queryNotes(String localNoteId, boolean isUpdate);

    public String queryLastImagePath(String localGroupId);

    public List<CIncSyncNotes.CNotesInfo> queryNotesImage(String customerId, String updateStr);

    public List<CIncSyncNotes.CNotesInfo> queryGroupNotes(String localGroupId, String key);

    public List<CIncSyncNotes.CNotesInfo> queryGroupNotes(String type, String customerId, String groupId);

    public void updateGroupsName(String groupId, String oldTagName);

    public CIncSyncGroups.CGroupsInfo queryGroup(String localGroupId);

    public List<CIncSyncGroups.CGroupsInfo> queryGroups(String key);

    public CIncSyncGroups.CGroupsInfo queryGroupInfo(String key);

    public void updateShareFlag(String groupId, String is_share);

    public void cancelShare(String userId);

    /**
     * Both forms return a boolean; the two-argument form also takes a user id.
     */
    public boolean deleteLocalGroups(String localGroupId);

    public boolean deleteLocalGroups(String localGroupId, String userId);
    /**************************************
     * 客户相关的方法
     ***************************************/

    public Map<String, CIncSyncCustomers.CCustomerInfo> queryContactsMap();

    public List<CIncSyncCustomers.CCustomerInfo> queryContacts(String userId);

    public List<CIncSyncCustomers.CCustomerInfo> queryContacts(String key, String name);

    public List<CIncSyncCustomers.CCustomerInfo> queryContactsByStatus(int itype);

    public List<CIncSyncCustomers.CCustomerInfo> searchContacts(String name);

    public List<CIncSyncCustomers.CCustomerInfo> queryRelation(String customerId);

    /**
     * The customer counterpart of queryArchive(int, int): a String first argument selects this
     * overload and returns a customer list.
     */
    public List<CIncSyncCustomers.CCustomerInfo> queryArchive(String userId, int limit);

    public List<CIncSyncCustomers.CCustomerInfo> queryCustomerLink(String customerId);

    public CIncSyncCustomers.CCustomerInfo queryContactsById(int id);

    /**
     * replaceCustomer returns one customer for one input. Given a list plus a customer id, it
     * returns a list.
     */
    public CIncSyncCustomers.CCustomerInfo replaceCustomer(CIncSyncCustomers.CCustomerInfo curData, boolean isNew);

    public List<CIncSyncCustomers.CCustomerInfo> replaceCustomer(List<CIncSyncCustomers.CCustomerInfo> list, String oustomerId);

    public void updateCustomer(CIncSyncCustomers.CCustomerInfo customer, boolean isNew);

    public void updateCustomer(CIncSyncCustomers.CCustomerInfo customer);

    public void updateCustomerName(CIncSyncCustomers.CCustomerInfo customer);

    public void updateCustomerIType(CIncSyncCustomers.CCustomerInfo customer);

    public String deleteCustomer(String customerId, String userId);

    public void updateArchive(CArchiveRequest archiveRequest, CArchiveCustomer archiveCustomer);

    public List<ActionTagsListEntity.CActionTagsList> queryTagsList();

    public void replaceTagsList(List<ActionTagsListEntity.CActionTagsList> tagsList);

    public void updateCustomerStick(final CIncSyncCustomers.CCustomerInfo customerInfo, boolean reservedName);

    public void deleteBatchRecord(String customerId, String archiveType, String dataType);

    public void replaceTypeList(CTypeList typeList);

    public List<CPolicysInfo> queryPolicys(String customerId);

    public List<CPropertyInfo> queryProperty(String customerId);

    public List<CFamilyInfo> queryFamily(String customerId);

    /**
     * The second replaceUser overload takes a whole user object, while the first takes three
     * strings.
     */
    public void replaceUser(CUserInfo userInfo);

    public CUserInfo queryUser(String userId);

    public void deleteRemind(String id, String customerId);

    /**
     * Takes the previous reminder, a user id, an index and two boolean filters. Because the two
     * booleans are adjacent, swapping containsFinish and containsDelete still compiles, so
     * argument order needs care.
     */
    public List<CRemindInfo> queryRemindList(CRemindInfo oldRemind, String userId, int index, boolean containsFinish, boolean containsDelete);

    public CRemindInfo queryRemindInfo(String customerId, boolean containsMobile);

    public CRemindInfo updateRemind(CRemindInfo remindInfo, int action);

    public List<CRemindInfo> remind2Notification(String userId);

    public CBatchRecord updateBatchRecord(CBatchRecord batchRecord);
}
