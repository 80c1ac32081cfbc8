/*
 * Wraps the Hyphenate chat SDK as one lazily created shared instance. init starts the SDK only in
 * the app's main process, and login and logout manage the session. The other methods turn incoming
 * messages into user alerts and display text. The notification and sound paths both skip messages
 * whose em_ignore_notification attribute is true. Sender details are read from the message ext map
 * under user_name and head_url, which EaseUISendUtils writes on send. System service managers are
 * fetched on first use and kept in fields, and onEaseVoice keeps the time of its last alert to
 * throttle repeats.
 */
package melnodex.libs.team.easeui;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Spannable;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import melnodex.app.BaseApplication;
import melnodex.app.R;
import melnodex.thridpart.notes.http.CNoteHttpPost;
import melnodex.thridpart.utils.LogUtils;
import melnodex.thridpart.utils.SoundUtils;
import melnodex.thridpart.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class EaseUIManager {

    /**
     * The single shared instance, created on the first getInstance call and held in a static field
     * from then on.
     */
    private static EaseUIManager instance = null;

    public static final int CHATTYPE_SINGLE    = 1;//单聊
    public static final int CHATTYPE_GROUP     = 2;//群聊
    public static final int CHATTYPE_CHATROOM  = 3;//聊天室

    private NotificationManager mNotificationManager;

    /**
     * Minimum gap in ms between two sound-and-vibration alerts; mLastTime holds the wall-clock
     * time of the last alert that passed the gap check and starts at 0.
     */
    private static final long TIME_SECOND_2000 = 2000L;
    private long mLastTime;

    private Vibrator mVibrator;

    private AudioManager mAudioManager;

    private EaseUIManager() {
    }

    public static EaseUIManager getInstance() {
        if (instance == null) {
            instance = new EaseUIManager();
        }
        return instance;
    }

    /**
     * Must run before login or any other EMClient use. A process of the app other than the main
     * one, or a process whose name cannot be found, returns without touching the SDK. islog turns
     * the SDK's debug mode on or off.
     */
    public void init(Context context ,boolean islog) {
        String appName = onCurrentAppNameByPID(context);
        // only initialise the SDK in the main process
        if(StringUtils.getInstance().isEmpty(appName) || !appName.equalsIgnoreCase(context.getPackageName())) {
            return ;
        }

        EMOptions options = new EMOptions();
        EMClient.getInstance().init(context, options);

        EMClient.getInstance().setDebugMode(islog);
    }

    /**
     * Returns the name of the listed process whose pid matches this process, or null when none
     * matches.
     */
    private String onCurrentAppNameByPID(Context context) {
        String process_name = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == pid) {
                process_name = appProcess.processName;
                break;
            }
        }
        return process_name;
    }

    /**
     * Logs in with the user name held by CNoteHttpPost; the call returns at once and the result
     * arrives on the callback. On success it fetches the joined groups from the server, then loads
     * groups and conversations, so lists read afterwards are filled. A server error in the fetch
     * is only printed, and loading still goes on. A failed login is only logged with its code and
     * message.
     */
    public void login() {
        String hx_uuid = CNoteHttpPost.getInstance().getUserName();
        EMCallBack hx_callBack = new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.i("EaseUI login success...");
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                //获取Group列表
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }
            @Override
            public void onProgress(int progess, String status) {}

            @Override
            public void onError(int code, String message) {
                LogUtils.i("EaseUI login failure...[code=" + code + ",msg=" + message +"]");
            }
        };
        String password = "YOUR_EASEUI_PASSWORD";
        EMClient.getInstance().login(hx_uuid, password, hx_callBack);
    }

    /**
     * Passes true as the SDK's first logout argument; all three callback methods are empty, so
     * callers get no signal of success or failure.
     */
    public void logout() {
        EMCallBack callBack = new EMCallBack() {
            @Override
            public void onSuccess() {}

            @Override
            public void onProgress(int i, String s) {}

            @Override
            public void onError(int i, String s) {}
        };
        EMClient.getInstance().logout(true, callBack);
    }

    /**
     * Posts a system notification for one incoming message unless its em_ignore_notification
     * attribute is true. The text comes from conversation2text; for example, a text message "hi"
     * whose user_name is "u1" gives "u1：hi". Tapping it starts the activity for the action string
     * with extra notification=2.
     */
    public void onEaseNotification(EMMessage message) {
        if (message.getBooleanAttribute("em_ignore_notification", false)) {
            return;
        }

        Context context = BaseApplication.getContext();

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Spannable spannable = conversation2text(context, message);

        Notification.Builder builder = new Notification.Builder(context);
        Intent intent = new Intent("melnodex.libs.activity.action.MelnodexActivity");
        intent.putExtra("notification", 2);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced; the extras never vary here. FLAG_IMMUTABLE keeps other apps
        // from filling in the intent.
        PendingIntent intent_pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(intent_pending);
        String tab_jixin  = context.getResources().getString(R.string.hometab_jixin);
        // Android 8 and later show a notification only in a channel.
        mNotificationManager.createNotificationChannel(new NotificationChannel(context.getPackageName(), tab_jixin, NotificationManager.IMPORTANCE_DEFAULT));
        // The channel id is the package name, the same id created just above; a builder without a
        // matching channel id would not be shown on Android 8 and later.
        builder.setChannelId(context.getPackageName());
        builder.setTicker(tab_jixin);
        builder.setSmallIcon(R.drawable.jixin_icon);
        builder.setContentTitle(tab_jixin);
        builder.setContentText(spannable);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        String packageName = context.getPackageName();
        // The sound is addressed as an app resource URI made of the package name and the raw
        // resource id.
        builder.setSound(Uri.parse("android.resource://" + packageName + "/" + R.raw.sound_remind));
        Notification notification = builder.build();
        // The notification id comes from the message id, so a second notify for the same numeric
        // id replaces the earlier notification.
        mNotificationManager.notify(object2int(message.getMsgId()), notification);
    }

    /**
     * Parses the id as a decimal int. Non-numeric ids, and numeric ones outside the int range such
     * as "3000000000", throw and fall back to the current time in ms cut to 32 bits, giving an id
     * that is not tied to the message.
     */
    private int object2int(String id) {
        int value = 0;
        try {
            value = Integer.parseInt(id);
        } catch (Exception ex) {
            value = (int) System.currentTimeMillis();
        }
        return value;
    }

    /**
     * Vibrates and plays the reminder sound for an incoming message. It skips messages flagged
     * em_ignore_notification and any call within 2000 ms of the last accepted one: after an alert
     * at t=10000, a call at t=11500 returns and one at t=12000 goes ahead.
     */
    public void onEaseVoice(EMMessage message) {
        if (message.getBooleanAttribute("em_ignore_notification", false)) {
            return;
        }

        long time = System.currentTimeMillis() - mLastTime;
        if (time < TIME_SECOND_2000) {
            return;
        }

        // The timestamp is stored before the ringer check, so a call dropped for silent mode still
        // starts a new 2-second window.
        mLastTime = System.currentTimeMillis();

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // Only silent mode blocks the alert; in vibrate mode both the vibration and the sound call
        // still run.
        if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }

        if(mVibrator == null) {
            mVibrator = (Vibrator) BaseApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Per the Vibrator API the array is delay, on, off, on in ms, and -1 plays the pattern
        // once without repeating.
        mVibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        SoundUtils.getInstance().play(BaseApplication.getContext(), R.raw.sound_remind);
    }

    private String object2str(Map<String,Object> map,String key) {
        return object2str(map,key,R.string.jixin_default);
    }

    /**
     * Returns the toString of map[key]. A null map or a missing key throws NullPointerException
     * here, and the string resource def_id is returned instead. The two-argument form uses
     * jixin_default as that fallback.
     */
    private String object2str(Map<String,Object> map,String key,int def_id) {
        String value = "";
        try {
            value = map.get(key).toString();
        } catch (Exception ex) {
            value = BaseApplication.getContext().getResources().getString(def_id);
        }
        return value;
    }

    /**
     * Reads the ext key of the conversation's last message; any failure, such as a conversation
     * with no last message, yields an empty string.
     */
    public String conversation2text(EMConversation conversation, String key) {
        String value = "";
        try {
            value = conversation2text(conversation.getLastMessage(),key);
        } catch (Exception ex) {}
        return value;
    }

    public String conversation2text(EMMessage msg, String key) {
        Map<String,Object> map = msg.ext();
        return  object2str(map,key);
    }

    /**
     * Any exception from the last-message lookup or rendering yields an empty Spannable, so
     * callers never get null.
     */
    public Spannable conversation2text(Context context, EMConversation conversation) {
        Spannable spannable = null;
        try {
            spannable = conversation2text(context,conversation.getLastMessage());
        } catch (Exception ex) {
            spannable = Spannable.Factory.getInstance().newSpannable("");
        }
        return spannable;
    }

    /**
     * Builds the sender's user_name, or the easeui_msg_system string when it is absent, plus a
     * fixed label per message type, or the message text itself for TXT. Types other than the seven
     * listed give only easeui_msg_empty, without the sender.
     */
    public Spannable conversation2text(Context context, EMMessage message) {
        String from_name = object2str(message.ext(),"user_name",R.string.easeui_msg_system);
        String alert_msg;
        Resources res = context.getResources();
        if (message.getType() == EMMessage.Type.LOCATION) {
            alert_msg = from_name + "："
                    + res.getString(R.string.easeui_msg_location);
        } else if (message.getType() == EMMessage.Type.TXT) {
            EMTextMessageBody msg_txt = (EMTextMessageBody) message.getBody();
            alert_msg = from_name + "："
                    + msg_txt.getMessage();
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            alert_msg = from_name + "："
                    + res.getString(R.string.easeui_msg_picture);
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            alert_msg = from_name + "："
                    + res.getString(R.string.easeui_msg_video);
        } else if (message.getType() == EMMessage.Type.VOICE) {
            alert_msg = from_name + "："
                    + res.getString(R.string.easeui_msg_voice);
        } else if (message.getType() == EMMessage.Type.FILE) {
            alert_msg = from_name + "："
                    + res.getString(R.string.easeui_msg_file);
        } else if(message.getType() == EMMessage.Type.CMD){
            alert_msg = from_name + "："
                    + res.getString(R.string.easeui_msg_commond);
        } else {
            alert_msg = res.getString(R.string.easeui_msg_empty);
        }
        // Only text messages go through EaseUIEmojUtils.text; the labels for all other types
        // become a plain Spannable.
        if(message.getType() == EMMessage.Type.TXT) {
            return EaseUIEmojUtils.getInstance().text(context,alert_msg);
        }
        return Spannable.Factory.getInstance().newSpannable(alert_msg);
    }

    /**
     * Chat and GroupChat map to the same-named message types, and every other value, ChatRoom
     * included, maps to ChatRoom.
     */
    public EMMessage.ChatType chatType(EMConversation.EMConversationType converstationType){
        EMMessage.ChatType chatType;
        if(converstationType == EMConversation.EMConversationType.Chat){
            chatType = EMMessage.ChatType.Chat;
        } else if(converstationType == EMConversation.EMConversationType.GroupChat){
            chatType = EMMessage.ChatType.GroupChat;
        } else {
            chatType = EMMessage.ChatType.ChatRoom;
        }
        return chatType;
    }

    /**
     * Sender display name from the user_name ext attribute, falling back to the jixin_default
     * string; message2head does the same for head_url.
     */
    public String message2name(Context context, EMMessage message) {
        return object2str(message.ext(),"user_name");
    }

    public String message2head(Context context, EMMessage message) {
        return object2str(message.ext(),"head_url");
    }

    /**
     * The message body must be a text body; any other type fails the cast with ClassCastException.
     */
    public Spannable message2text(Context context, EMMessage message) {
        EMTextMessageBody msg_txt = (EMTextMessageBody) message.getBody();
        return EaseUIEmojUtils.getInstance().text(context,msg_txt.getMessage());
    }


}
