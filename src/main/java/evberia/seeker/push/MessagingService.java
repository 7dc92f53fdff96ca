/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications that open MainActivity.
 * onMessageReceived logs the data payload and its badge value, then passes the message, status,
 * action and appointment_id fields to GenerateNotify. GenerateNotify builds the MainActivity
 * intent and default sound, and showNotification adds extras chosen by the status code before
 * posting under id 1. sendNotification is a separate path that picks the same "Notification" extra
 * by matching fixed message texts and posts under id 100.
 */
package evberia.seeker.push;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import evberia.seeker.R;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.util.NotificationUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class MessagingService extends FirebaseMessagingService {

    private static final String TAG = "MessagingService";

    private NotificationUtils notificationUtils;
    public static final String CHANNEL_ID = "10001";// The id of the channel.

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // getString throws when "badge" is missing or null; the catch only logs it, and the
        // notification below is still posted because it sits outside the try.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message Data Payload: " + remoteMessage.getData().toString());
            try {

                Map<String, String> map = remoteMessage.getData();
                // The JSONObject is built from the data map only to read the badge field.
                JSONObject json = new JSONObject(map);
                Log.e("JSON_OBJECT", json.toString());
                String badge = json.getString("badge");
                Log.e(TAG, "badge count :" + badge);


            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }

        // A message with no data has no text to show and posts nothing.
        if (remoteMessage.getData().size() > 0)
            GenerateNotify(remoteMessage.getData().get("message"), remoteMessage.getData().get("status"), remoteMessage.getData().get("action"), remoteMessage.getData().get("appointment_id"));

        // A notification payload is only logged; its data was posted once above.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Payload: " + remoteMessage.getNotification().toString());

        }
    }


    public void sendNotification(String title, Uri sounduri, String message) {
        long when = System.currentTimeMillis();
        //Notification must not only inclued message and icon but also a pending inent that will open the corresponding activity
        Intent intent = new Intent(this, MainActivity.class);
        // message must be non-null. The first case matches a substring and the rest need the exact
        // text; any other text leaves the intent with no "Notification" extra. For example,
        // "Caregiver clocked out,your service is complete." gives "requesty".
        if (message.contains("Your service request has been accepted by")) {

            intent.putExtra("Notification", "request");
        } else if (message.equals("Caregiver is on the way, you can track now")) {
            intent.putExtra("Notification", "request");

        } else if (message.equals("Caregiver arrived on your door step.")) {

            intent.putExtra("Notification", "request");

        } else if (message.equals("Caregiver clocked in,your service has begun.")) {

            intent.putExtra("Notification", "request");

        } else if (message.equals("Caregiver clocked out,your service is complete.")) {
            intent.putExtra("Notification", "requesty");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification targeting MainActivity
        // shares one PendingIntent whose extras are replaced by the latest ones, so tapping an
        // older notification opens with the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mNotifyBuilder;

        NotificationManager mNotificationManager;
        mNotifyBuilder = new NotificationCompat.Builder(this)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("EvbeRia").setSound(sounduri)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))    //tap will expand notification
                .setAutoCancel(true);   //tap will cancel the notification
        //get system service notification
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        //here it will be notified or displayed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later, channel "hi" is registered; creating a channel that already
            // exists keeps its current settings.
            NotificationChannel notificationChannel = new NotificationChannel("hi","EvbeRia", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        // The fixed id 100 makes each notification from this method replace the previous one.
        mNotificationManager.notify(100, mNotifyBuilder.build());


    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showNotification(String message, Uri alarmSound, Intent intent, String status, String action, String appointmentId) {


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        // Statuses "4", "3", "2" and "21" give "request", and "1" gives "requesty"; these branches
        // also copy status, action and appointmentId. Any other or null status adds no extras, and
        // calling equals on the literal avoids a null pointer. For example, status "21" with
        // appointment_id "57" yields Notification=request and appointmentId=57.
        if ("4".equals(status)) {
            intent.putExtra("Notification", "request");
            intent.putExtra("status", status);
            intent.putExtra("action", action);
            intent.putExtra("appointmentId", appointmentId);
        } else if ("3".equals(status)) {
            intent.putExtra("Notification", "request");
            intent.putExtra("status", status);
            intent.putExtra("action", action);
            intent.putExtra("appointmentId", appointmentId);
        } else if ("2".equals(status)) {
            intent.putExtra("Notification", "request");
            intent.putExtra("status", status);
            intent.putExtra("action", action);
            intent.putExtra("appointmentId", appointmentId);
        } else if ("21".equals(status)) {
            intent.putExtra("Notification", "request");
            intent.putExtra("status", status);
            intent.putExtra("action", action);
            intent.putExtra("appointmentId", appointmentId);
        } else if ("1".equals(status)) {
            intent.putExtra("Notification", "requesty");
            intent.putExtra("status", status);
            intent.putExtra("action", action);
            intent.putExtra("appointmentId", appointmentId);
        }

       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setFlags replaces the flags added above, so MainActivity launches with NEW_TASK and
        // CLEAR_TOP. Flags and extras do not tell intents apart, so this is the same PendingIntent
        // as sendNotification's, and its extras are overwritten.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT);


        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_noti);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder uses "channel-01", matching the channel created above on Android 8 and
        // later; older versions ignore the id.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "channel-01")
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(icon)
                .setContentTitle("EvbeRia")
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setDefaults(NotificationCompat.DEFAULT_SOUND)

                .setSound(alarmSound)
                .setAutoCancel(true)
                .setContentIntent(pIntent);

        notification.setContentIntent(pIntent);
        // The fixed id 1 makes each push shown through this path replace the one before it.
        notificationManager.notify(1, notification.build());

    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        // Both branches return icon_noti, so the version check does not change the icon.
        return useWhiteIcon ? R.drawable.icon_noti : R.drawable.icon_noti;
    }

    /**
     * NewApi is suppressed because showNotification is marked for JELLY_BEAN; each call makes a
     * fresh MainActivity intent with the default notification sound.
     */
    @SuppressLint("NewApi")
    protected void GenerateNotify(String message, String status, String action, String appointmentId) {

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, MainActivity.class);

        showNotification(message, alarmSound, intent, status, action, appointmentId);

    }

}
