/*
 * Drives the chat screens against ChatServer. Helpers plant messages as if LISI sent them, sign in
 * as ME, build EaseUIChatActivity for a conversation id and type, then read rows from its message
 * list after forcing a layout. The list only creates child views once it is measured and laid out,
 * so every row read goes through laidOut. Sends are followed by later() because the chat reloads
 * after a delay. ChatServer.messages(first, second) is read as the first account's copy of the
 * conversation with the second id, to check what each side holds after a send, read or retry.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.ChatServer;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import melnodex.app.R;
import melnodex.libs.activity.HomeTabActivity;
import melnodex.libs.activity.IntentAction;
import melnodex.libs.activity.LoginActivity;
import melnodex.libs.activity.MelnodexActivity;
import melnodex.libs.team.easeui.EaseUIBigImageActivity;
import melnodex.libs.team.easeui.EaseUIChatAdapter;
import melnodex.libs.team.easeui.EaseUIChatActivity;
import melnodex.thridpart.utils.SharedUtils;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends AppTestBase {
    private static final String ME = "13800000001";
    private static final String LISI = "13800000002";

    /** 李四's other device sends the message. */
    private static void fromLisi(EMMessage message) {
        // Sets the user_name attribute before ChatServer delivers the message from LISI's account
        // to ME.
        message.setAttribute("user_name", "李四");
        ChatServer.sendFrom(LISI, message);
    }

    private static EMMessage text(String content) {
        // Addressed to ME; the sending account is whichever one ChatServer.sendFrom is given.
        return EMMessage.createTxtSendMessage(content, ME);
    }

    private static EaseUIChatActivity chat(String id, EMConversation.EMConversationType type) {
        // Builds the chat from the three extras it reads: conversation id, conversation type and
        // title name. The title bar check in chatShowsTheNewestPagePagesBackAndSendsText reads the
        // last of these.
        return Robolectric.buildActivity(EaseUIChatActivity.class, new Intent().putExtra("easeui_cid", id)
                .putExtra("easeui_type", type).putExtra("easeui_name", "李四")).setup().windowFocusChanged(true).get();
    }

    /** The chat reloads 200 ms after a send. */
    private static void later() {
        // 250 ms covers the 200 ms reload delay and runs every task posted within that window.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
    }

    private static <T extends AbsListView> T laidOut(T list) {
        // 480 px wide and up to 4000 px tall, so every row of these short conversations gets a
        // child view; getChildAt only sees rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static AbsListView rows(Activity chat) {
        AbsListView list = chat.findViewById(R.id.ease_activity_chat_lv_message);
        // Scrolls to the top first, so child 0 is the oldest loaded message.
        list.setSelection(0);
        return laidOut(list);
    }

    private static View lastRow(Activity chat) {
        AbsListView list = rows(chat);
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static List<String> texts(AbsListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.ease_message_tv_content);
            // Rows without a text view, such as pictures or voices, add null so that indexes still
            // match child positions.
            texts.add(content == null ? null : content.getText().toString());
        }
        return texts;
    }

    private static void touch(View view, int action, float y) {
        // The event is placed at x 10 and the given y. The list and the record button tell drag
        // direction from y differences between successive events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    private static void typeAndSend(Activity chat, String text) {
        EditText input = chat.findViewById(R.id.ease_keyboard_et_input);
        // append keeps text already in the field, such as an inserted emoji; Enter then sends
        // everything in the field.
        input.append(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        later();
    }

    private static File picture(String name) throws IOException { // a 40 x 30 PNG
        return picture(name, 40);
    }

    private static File picture(String name, int width) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the width varies. The file is always a PNG whatever its extension, and tests
            // tell pictures apart by reading the decoded width back.
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void pickFromExtendMenu(Activity chat, int position) {
        // The add button opens the function grid, which is then laid out so its items exist to be
        // clicked.
        chat.findViewById(R.id.ease_keyboard_iv_add).performClick();
        AbsListView grid = laidOut((AbsListView) chat.findViewById(R.id.ease_keyboard_cgv_functions));
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static int resourceOf(ImageView view) {
        // The drawable resource the view was created from, so icons can be compared by R.drawable
        // id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void messageTabListsTheConversationAndOpensIt() {
        // Two incoming items before sign-in: 李四's text and a message flagged pushmessage from the
        // system account.
        fromLisi(text("明天开会"));
        EMMessage push = EMMessage.createTxtSendMessage("团队通知", ME);
        push.setAttribute("pushmessage", "true");
        ChatServer.sendFrom("system", push);
        // Set before HomeTabActivity is built, the same setup that precedes every home-tab check
        // of the message list in this class.
        SharedUtils.getInstance().putString("app_bottombar", "1");
        signIn(ME, "123456");
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("notification", 2))
                .setup().windowFocusChanged(true).get();
        // Four rows are expected. In groupAndRoomChatsUnknownHereListByTheirIds, two conversations
        // give five rows at positions 3 and 4, so three rows lead the list and the push message
        // adds no row of its own.
        waitFor(() -> laidOut((AbsListView) home.findViewById(R.id.pulltorefreshlistview)).getCount() == 4);

        AbsListView messages = laidOut((AbsListView) home.findViewById(R.id.pulltorefreshlistview));
        View row = messages.getChildAt(3);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_msg_name)).getText().toString());
        assertEquals("李四：明天开会", ((TextView) row.findViewById(R.id.tv_msg_info)).getText().toString());
        // One unread message in this conversation.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_msg_number)).getText().toString());

        // Clicking the row starts the chat with the same three extras that chat() builds by hand.
        messages.performItemClick(row, 3, 3);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_EASECHAT, intent.getAction());
        assertEquals(LISI, intent.getStringExtra("easeui_cid"));
        assertEquals(EMConversation.EMConversationType.Chat, intent.getSerializableExtra("easeui_type"));
        assertEquals("李四", intent.getStringExtra("easeui_name"));
    }

    @Test
    public void chatShowsTheNewestPagePagesBackAndSendsText() {
        // 25 messages, 消息0 through 消息24, oldest first.
        for (int i = 0; i < 25; i++) {
            fromLisi(text("消息" + i));
        }
        signIn(ME, "123456");
        EaseUIChatActivity chat = chat(LISI, EMConversation.EMConversationType.Chat);
        assertEquals("李四", ((TextView) chat.findViewById(R.id.tv_titlebar_name)).getText().toString());
        AbsListView list = rows(chat);
        // Only the newest 20 load: 25 - 20 = 5, so the first row is 消息5.
        assertEquals(20, list.getCount());
        assertEquals("消息5", texts(list).get(0));

        // Two pulls. The first loads the remaining 5 messages; the second finds nothing older and
        // leaves all 25 rows in place.
        for (int pull = 0; pull < 2; pull++) {
            // Down at y 10, moves to 60 and then 300, and up: a downward drag from the top of the
            // list.
            touch(list, MotionEvent.ACTION_DOWN, 10);
            touch(list, MotionEvent.ACTION_MOVE, 60);
            touch(list, MotionEvent.ACTION_MOVE, 300);
            touch(list, MotionEvent.ACTION_UP, 300);
            later();
            list = rows(chat);
            assertEquals(25, list.getCount());
            assertEquals("消息0", texts(list).get(0));
        }

        chat.findViewById(R.id.ease_keyboard_iv_emoji).performClick();
        ((EditText) chat.findViewById(R.id.ease_keyboard_et_input)).append("你好");
        ViewGroup pager = chat.findViewById(R.id.ease_keyboard_evp_pager);
        // The pager gets an exact 300 px height so that its first emoji page creates its grid
        // children.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        AbsListView emojis = laidOut((AbsListView) pager.getChildAt(0));
        // Item 1 of the first emoji page inserts "[:D]" after "你好", and the sent row draws it as
        // one ImageSpan.
        emojis.performItemClick(emojis.getChildAt(1), 1, 1);
        // Empty text, so only Enter is pressed, sending what the field already holds.
        typeAndSend(chat, "");

        View sent = lastRow(chat);
        TextView content = sent.findViewById(R.id.ease_message_tv_content);
        assertEquals("你好[:D]", content.getText().toString());
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);
        // The sent row shows the signed-in account's own name, 张三.
        assertEquals("张三", ((TextView) sent.findViewById(R.id.ease_message_tv_username)).getText().toString());
        // A GONE state icon marks a successful send; aFailedSendShowsItsRetry checks the VISIBLE
        // failure icon.
        assertEquals(View.GONE, sent.findViewById(R.id.ease_message_iv_state).getVisibility());
        List<EMMessage> received = ChatServer.messages(LISI, ME);
        assertEquals("你好[:D]", ((EMTextMessageBody) received.get(received.size() - 1).getBody()).getMessage());
        // Opening the chat marked 李四's first message as read.
        assertFalse(ChatServer.messages(ME, LISI).get(0).isUnread());
    }

    @Test
    public void aFailedSendShowsItsRetry() {
        signIn(ME, "123456");
        // Group 601 does not exist on ChatServer yet, so this send fails.
        EaseUIChatActivity chat = chat("601", EMConversation.EMConversationType.GroupChat);
        typeAndSend(chat, "大家好");
        ImageView state = lastRow(chat).findViewById(R.id.ease_message_iv_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(R.drawable.icon_jixin_send_faiure, resourceOf(state));
        // Nothing reached LISI's copy of the group.
        assertTrue(ChatServer.messages(LISI, "601").isEmpty());

        // Creating the group with both members lets the retry succeed.
        ChatServer.createGroup("601", ME, LISI);
        // Clicking the failure icon resends the message; waitFor(() -> true) then runs one idle
        // for the reply.
        state.performClick();
        waitFor(() -> true);
        assertEquals(View.GONE, lastRow(chat).findViewById(R.id.ease_message_iv_state).getVisibility());
        // One message on each side, so the retry resent the failed message instead of adding a
        // second one.
        assertEquals(1, ChatServer.messages(ME, "601").size());
        assertEquals(1, ChatServer.messages(LISI, "601").size());
    }

    @Test
    public void recordingSendsAVoiceAndAVoicePlaysOnce() throws IOException {
        signIn(ME, "123456");
        // picture() only supplies an existing file to attach as the received voice.
        File voice = picture("hello.amr");
        // A 2-second voice from 李四, later shown as "2″" and played.
        fromLisi(EMMessage.createVoiceSendMessage(voice.getPath(), 2, ME));
        EaseUIChatActivity chat = chat(LISI, EMConversation.EMConversationType.Chat);

        chat.findViewById(R.id.ease_keyboard_iv_audio).performClick();
        View press = chat.findViewById(R.id.ease_record_view_tv_press);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ease_keyboard_rv_record).getVisibility());
        // Pressing the button shows the recording overlay.
        touch(press, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ease_activity_chat_euv_record).getVisibility());
        // Sliding up to y -50, above the button, switches the overlay to its cancel state.
        touch(press, MotionEvent.ACTION_MOVE, -50);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ease_volume_view_iv_cancel).getVisibility());
        touch(press, MotionEvent.ACTION_UP, -50);
        later();
        assertEquals(1, ChatServer.messages(LISI, ME).size()); // only 李四's voice: the slide up cancelled
        touch(press, MotionEvent.ACTION_DOWN, 10);
        // A cancelled gesture also ends the recording: the overlay hides, the button text resets
        // and LISI's side still holds a single message.
        touch(press, MotionEvent.ACTION_CANCEL, 10); // the gesture is taken away
        later();
        assertEquals(View.GONE, chat.findViewById(R.id.ease_activity_chat_euv_record).getVisibility());
        assertEquals(chat.getString(R.string.easeui_keyboard_press_to_speak), ((TextView) press).getText().toString());
        assertEquals(1, ChatServer.messages(LISI, ME).size());

        touch(press, MotionEvent.ACTION_DOWN, 10);
        // Holding for 3 seconds of looper time records a 3-second voice, shown as "3″" in the row
        // and stored as 3 in the message body.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(press, MotionEvent.ACTION_UP, 10);
        later();
        assertEquals(View.GONE, chat.findViewById(R.id.ease_activity_chat_euv_record).getVisibility());
        assertEquals("3″", ((TextView) lastRow(chat).findViewById(R.id.ease_message_tv_audio_length)).getText().toString());
        List<EMMessage> lisi = ChatServer.messages(LISI, ME);
        assertEquals(3, ((EMVoiceMessageBody) lisi.get(lisi.size() - 1).getBody()).getLength());

        EMMessage received = ChatServer.messages(ME, LISI).get(0);
        String played = ((EMVoiceMessageBody) received.getBody()).getLocalUrl();
        // Registers a 2000 ms duration for the received file, so its playback ends after 2 seconds
        // of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played), new ShadowMediaPlayer.MediaInfo(2000, 0));
        View row = rows(chat).getChildAt(0);
        assertEquals("2″", ((TextView) row.findViewById(R.id.ease_message_tv_audio_length)).getText().toString());
        // An unheard voice shows its ack marker; playing it hides the marker and marks the message
        // listened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ease_message_iv_audio_ack).getVisibility());
        row.findViewById(R.id.ease_message_rl_audio).performClick();
        assertTrue(received.isListened());
        row = rows(chat).getChildAt(0);
        assertEquals(R.drawable.ease_voice_playing, resourceOf(row.findViewById(R.id.ease_message_iv_audio_logo)));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ease_message_iv_audio_ack).getVisibility());
        // After the 2 seconds the icon is back to ease_voice_icon, so playback ran once and
        // stopped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.drawable.ease_voice_icon, resourceOf(row.findViewById(R.id.ease_message_iv_audio_logo)));
    }

    @Test
    public void longPressesReachTheirMessageKinds() throws IOException {
        signIn(ME, "123456");
        // Four messages in the order image, location, video, voice, matched by index against the
        // ids array below.
        fromLisi(EMMessage.createImageSendMessage(picture("long.png").getPath(), false, ME));
        fromLisi(EMMessage.createLocationSendMessage(31.2, 121.5, "上海", ME));
        fromLisi(EMMessage.createVideoSendMessage(picture("long.mp4").getPath(), picture("long_th.png").getPath(), 3, ME));
        fromLisi(EMMessage.createVoiceSendMessage(picture("long.amr").getPath(), 2, ME));
        AbsListView list = rows(chat(LISI, EMConversation.EMConversationType.Chat));
        // The dynamic proxy implements every IEaseMsgClickListener method by recording the method
        // name and the message type, so any callback the adapter fires shows up here.
        List<String> pressed = new ArrayList<>();
        ((EaseUIChatAdapter) list.getAdapter()).addOnclickListener((EaseUIChatAdapter.IEaseMsgClickListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{EaseUIChatAdapter.IEaseMsgClickListener.class},
                (proxy, method, args) -> pressed.add(method.getName() + " " + ((EMMessage) args[0]).getType())));
        int[] ids = {R.id.ease_message_iv_pic, R.id.ease_message_rl_location, R.id.ease_message_iv_video_thumb, R.id.ease_message_rl_audio};
        for (int i = 0; i < ids.length; i++) {
            // Long-presses, in each row, the view that carries that row's kind of message.
            list.getChildAt(i).findViewById(ids[i]).performLongClick();
        }
        assertEquals(Arrays.asList("onImageLongClick IMAGE", "onLocationLongClick LOCATION", "onVideoLongClick VIDEO", "onAudioLongClick VOICE"), pressed);
    }

    @Test
    public void aRecycledPictureRowKeepsItsNewPicture() throws IOException {
        signIn(ME, "123456");
        // The top picture is 60 px wide and the bottom one 40 px, so a width shows which bitmap a
        // view ended up with.
        fromLisi(EMMessage.createImageSendMessage(picture("top.png", 60).getPath(), false, ME));
        for (int i = 0; i < 15; i++) {
            fromLisi(text("消息" + i));
        }
        fromLisi(EMMessage.createImageSendMessage(picture("bottom.png").getPath(), false, ME)); // below the screen
        AbsListView list = chat(LISI, EMConversation.EMConversationType.Chat).findViewById(R.id.ease_activity_chat_lv_message);
        Adapter adapter = list.getAdapter();
        // Position 0 is the top picture; 1 picture plus 15 texts puts the bottom picture at
        // position 16.
        View row = adapter.getView(0, null, list);
        ImageView pic = row.findViewById(R.id.ease_message_iv_pic);
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);
        // Binding the row to 16 starts loading the bottom picture, and the row is bound back to 0
        // before that load finishes. The final width check then shows whether the late load
        // replaced the top picture.
        adapter.getView(16, row, list); // the row scrolls down to the bottom picture and back before that is read
        adapter.getView(0, row, list);
        // A separate row for position 16, waited on, so the bottom picture's load has completed
        // before the top row's width is read.
        ImageView bottom = adapter.getView(16, null, list).findViewById(R.id.ease_message_iv_pic);
        waitFor(() -> bottom.getDrawable() instanceof BitmapDrawable);
        assertEquals(60, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void groupAndRoomChatsUnknownHereListByTheirIds() {
        signIn(ME, "123456");
        // Group 601 and room 701 do not exist on ChatServer, so the home list has only their ids
        // to show as names.
        typeAndSend(chat("601", EMConversation.EMConversationType.GroupChat), "大家好");
        typeAndSend(chat("701", EMConversation.EMConversationType.ChatRoom), "大家好");
        SharedUtils.getInstance().putString("app_bottombar", "1");
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("notification", 2))
                .setup().windowFocusChanged(true).get();
        waitFor(() -> laidOut((AbsListView) home.findViewById(R.id.pulltorefreshlistview)).getCount() == 5);
        AbsListView messages = laidOut((AbsListView) home.findViewById(R.id.pulltorefreshlistview));
        assertEquals("601", ((TextView) messages.getChildAt(3).findViewById(R.id.tv_msg_name)).getText().toString());
        assertEquals("701", ((TextView) messages.getChildAt(4).findViewById(R.id.tv_msg_name)).getText().toString());
    }

    @Test
    public void albumAndCameraSendPicturesThatOpenBig() throws IOException {
        signIn(ME, "123456");
        EaseUIChatActivity chat = chat(LISI, EMConversation.EMConversationType.Chat);
        // Position 0 of the function grid starts the album pick and position 2 starts the camera.
        pickFromExtendMenu(chat, 0);
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
        later();

        pickFromExtendMenu(chat, 2);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns its bitmap in the data extra, with no file; the app writes it to a
        // file whose path is read back as shot.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        later();

        List<EMMessage> lisi = ChatServer.messages(LISI, ME);
        assertEquals(2, lisi.size());
        assertEquals(EMMessage.Type.IMAGE, lisi.get(0).getType());
        // Index 1 of ME's copy is the camera picture, which was sent second.
        String shot = ((EMImageMessageBody) ChatServer.messages(ME, LISI).get(1).getBody()).getLocalUrl();
        assertTrue(new File(shot).exists());
        ImageView pic = lastRow(chat).findViewById(R.id.ease_message_iv_pic);
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);

        pic.performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_EASEBIGIMAGE, big.getAction());
        // The large view receives the local file path.
        assertEquals(shot, big.getStringExtra("imageUrl"));
        EaseUIBigImageActivity shown = start(EaseUIBigImageActivity.class, big);
        ImageView zoom = shown.findViewById(R.id.ease_big_image_ziv_pic);
        waitFor(() -> zoom.getDrawable() instanceof BitmapDrawable);
        // A width of 40 px shows that the full picture was decoded from that file.
        assertEquals(40, ((BitmapDrawable) zoom.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aReceivedPictureDownloadsWhenOpenedBig() throws IOException {
        signIn(ME, "123456");
        fromLisi(EMMessage.createImageSendMessage(picture("lisi.png").getPath(), false, ME));
        EaseUIChatActivity chat = chat(LISI, EMConversation.EMConversationType.Chat);
        ImageView pic = lastRow(chat).findViewById(R.id.ease_message_iv_pic);
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);

        pic.performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        File local = new File(big.getStringExtra("imageUrl"));
        // The path handed to the large view does not exist before that screen starts.
        assertFalse(local.exists());
        EaseUIBigImageActivity shown = start(EaseUIBigImageActivity.class, big);
        // Both checks pass right after start, so starting the large view wrote the file and set a
        // bitmap drawable.
        assertTrue(local.exists());
        assertTrue(((ImageView) shown.findViewById(R.id.ease_big_image_ziv_pic)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aMessageRingsInItsChatAndNotifiesElsewhere() {
        signIn(ME, "123456");
        // No easeui_name here. The screen is kept as a controller so it can be paused, stopped and
        // destroyed later.
        ActivityController<EaseUIChatActivity> open = Robolectric.buildActivity(EaseUIChatActivity.class, new Intent()
                .putExtra("easeui_cid", LISI).putExtra("easeui_type", EMConversation.EMConversationType.Chat)).setup().windowFocusChanged(true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer that is created, so the ring sound's resource can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        fromLisi(text("在吗"));
        waitFor(() -> true);
        assertEquals("在吗", texts(rows(open.get())).get(0));
        // A message in the open chat plays sound_remind and posts no notification.
        assertEquals(R.raw.sound_remind, players.get(0).getSourceResId());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // Once the chat is destroyed, the next message is handled by the home tab and a
        // notification.
        open.pause().stop().destroy();

        SharedUtils.getInstance().putString("app_bottombar", "1");
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent()).setup().windowFocusChanged(true).get();
        fromLisi(text("晚上聚餐"));
        waitFor(() -> true);
        // The message tab's flag shows that a new message arrived.
        assertEquals(View.VISIBLE, home.findViewById(R.id.htv_hometab_message).findViewById(R.id.iv_hometab_flag).getVisibility());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("李四：晚上聚餐", shadowOf(notification).getContentText().toString());

        // The notification starts the launcher activity, which leads to login. Logging in starts
        // the home tab with the message tab already selected.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MelnodexActivity launcher = start(MelnodexActivity.class, tap);
        LoginActivity login = start(LoginActivity.class, shadowOf(launcher).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.tv_login_enter).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeTabActivity opened = Robolectric.buildActivity(HomeTabActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        assertTrue(opened.findViewById(R.id.htv_hometab_message).isSelected());
    }
}
