/*
 * Posts an incoming-call alert as a started foreground service. Each onStartCommand reads the mode
 * and the caller's extras, then builds two FlutterDriverActivity intents and a decline broadcast
 * that carry the stored session tokens. It wraps them in PendingIntents and posts them with
 * startForeground. In mode 0 it also plays the default ringtone, starts a repeating vibration and
 * connects a MilatroClient. That client's incoming-call callback starts an audio manager and
 * reports ringing through RingSignalListener. The wake lock, ringtone, vibrator and client stay in
 * fields between starts, and onDestroy releases each one and cancels both notification IDs.
 */
package com.garrefen.supplier.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import util.Logger

import com.garrefen.supplier.App
import com.garrefen.supplier.flutter_driver.FlutterDriverActivity
import com.garrefen.supplier.receiver.CallDeclineReceiver
import com.garrefen.supplier.R
import com.milatro.MilatroClient
import com.milatro.call.MilatroCall
import com.milatro.call.MilatroCall2
import com.milatro.common.MilatroAudioManager
import com.milatro.exception.MilatroError
import com.milatro.listener.MilatroConnectionListener

import org.json.JSONObject

/**
 * Foreground service that posts the incoming-call notification. "extra_mode" 0 rings, vibrates,
 * connects to Milatro and uses notification ID 1124; any other mode posts a quieter notification
 * under ID 1125.
 */
class CallService : Service() {

    companion object

    /**
     * Set only when a mode-0 start begins vibrating; onDestroy cancels it, and that cancel is what
     * ends the endlessly repeating pattern.
     */
    private var vibrator: Vibrator? = null

    /**
     * Holds the client from the latest connectMilatro call so onDestroy can disconnect it; it
     * stays null if no mode-0 start has happened or no token was stored.
     */
    private var milatroClient: MilatroClient? = null

    /**
     * Does nothing if no "milatro_token" is stored. Each call builds a new client, and the field
     * keeps only the latest one.
     */
    private fun connectMilatro() {
        // The token is read again on each call, so a token stored after an earlier start is used
        // by the next mode-0 start.
        val token: String? = App.getInstance().getPreferences().getString("milatro_token")
        if (token != null) {
            milatroClient = MilatroClient(this.baseContext)
            // Only onIncomingCall acts; the connection, disconnection, error, token-renewal and
            // message callbacks take no action here.
            milatroClient!!.setConnectionListener(object :
                MilatroConnectionListener {
                override fun onConnectionConnected(client: MilatroClient?, reconnect: Boolean) {

                }

                override fun onConnectionDisconnected(
                    client: MilatroClient?,
                    reconnecting: Boolean
                ) {

                }

                override fun onIncomingCall(call: MilatroCall?) {
                    Logger.log(
                        "Milatro",
                        "On In Coming Call: " + call?.callId
                    )
                    // A new audio manager is created for each incoming call, and ringing is
                    // reported through ringCall only once its start callback delivers the selected
                    // device and the available set.
                    val audioManager =
                        MilatroAudioManager.create(this@CallService.baseContext)
                    audioManager.start { device, availableDevices ->
                        ringCall(
                            call,
                            device,
                            availableDevices
                        )
                    }
                    // Runs right after start returns, so call audio is routed away from the
                    // loudspeaker.
                    audioManager.setSpeakerphoneOn(false)
                }

                override fun onIncomingCall2(call2: MilatroCall2?) {

                }

                override fun onConnectionError(client: MilatroClient?, error: MilatroError?) {
                }

                override fun onRequestNewToken(client: MilatroClient?) {

                }

                override fun onCustomMessage(message: String?, data: JSONObject?) {

                }

                override fun onTopicMessage(message: String?, data: JSONObject?) {

                }
            })
            milatroClient?.connect(token)
        }
    }

    /**
     * Reports ringing back to the caller for a Milatro call. A null call sends nothing, and the
     * outcome is only logged by RingSignalListener.
     */
    private fun ringCall(
        call: MilatroCall?,
        device: MilatroAudioManager.AudioDevice?,
        set: Set<*>?
    ) {
        call?.callId
        call?.ringing(RingSignalListener())
    }

    /**
     * Kept so a later start or onDestroy can stop the ringtone that is playing.
     */
    private var ringtone: Ringtone? = null

    /**
     * Replaced by acquireWakeLock on every start, and released in onDestroy if it is still held.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * ACQUIRE_CAUSES_WAKEUP turns the screen on for the call. Every start releases the previous
     * lock, then builds and acquires a new one.
     */
    private fun acquireWakeLock() {
        this.wakeLock?.let { if (it.isHeld) it.release() }
        val wakeLock: PowerManager.WakeLock =
            (getSystemService(POWER_SERVICE) as PowerManager).newWakeLock(
                (PowerManager.SCREEN_DIM_WAKE_LOCK
                        or PowerManager.ACQUIRE_CAUSES_WAKEUP), "CallService"
            )
        wakeLock.acquire()
        this.wakeLock = wakeLock
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every release uses a null-safe call, because a service started only in modes other than
        // 0 never created the ringtone, vibrator or client.
        ringtone?.stop()
        wakeLock?.let { if (it.isHeld) it.release() }
        vibrator?.cancel()
        milatroClient?.disconnect()
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Both IDs are cancelled because starts with different modes may have posted either one.
        notificationManager.cancel(1124)
        notificationManager.cancel(1125)
    }

    /**
     * Overwritten by every start; the latest value chooses the notification ID, the channel and
     * whether the ringing path runs.
     */
    private var mode = 0

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        acquireWakeLock()
        // A missing extra and a null intent both give 0, so a start with no intent takes the
        // ringing path.
        mode = intent?.getIntExtra("extra_mode", 0) ?: 0
        Logger.log("Milatro", "onStartCommand")
        // Mode 1 picks the caller layout and mode 2 the from-call layout; 0 or any other value
        // picks the from-fcm layout. These views are attached to the notification only on Android
        // O and later.
        val remoteViews: RemoteViews =
            RemoteViews(this.packageName, when (mode) {
                1 -> R.layout.layout_notification_bg_caller
                2 -> R.layout.layout_notification_bg_from_call
                else -> R.layout.layout_notification_bg_from_fcm
            })
        // These extras may be null and are forwarded as given to both activity intents and to the
        // name text view.
        val callPhone = intent?.getStringExtra("extra_call_phone")
        val fromPhone = intent?.getStringExtra("extra_call_from_phone")
        val name = intent?.getStringExtra("extra_call_name")
        // Opened from the notification body or as the full-screen alert; it carries the session
        // tokens, user identity, call details, saved call time and Milatro token.
        val fullScreenIntent = Intent(this, FlutterDriverActivity::class.java)

        val helper = App.getInstance()
        fullScreenIntent.putExtra(
            "extra_token",
            helper.getAccessToken()
        )
        fullScreenIntent.putExtra(
            "extra_refresh_token",
            helper.getRefreshToken()
        )
        fullScreenIntent.putExtra(
            "extra_user_id",
            helper.getAppUserId()
        )
        fullScreenIntent.putExtra(
            "extra_user_name",
            helper.getUserName()
        )
        fullScreenIntent.putExtra("extra_call_phone", callPhone)
        fullScreenIntent.putExtra("extra_call_from_phone", fromPhone)
        fullScreenIntent.putExtra(
            "extra_in_coming",
            true
        )
        fullScreenIntent.putExtra("extra_call_name", name)
        fullScreenIntent.putExtra(
            "extra_answered_time",
            helper.getPreferences().getInt(
                "voip_call_time",
                0
            )
        )
        fullScreenIntent.putExtra(
            "extra_milatro_token",
            helper.getPreferences().getString(
                "milatro_token",
                null
            )
        )
        fullScreenIntent.putExtra(
            "extra_env",
            "prod"
        )
        // extra_in_call is false only in mode 0, which lets the receiver tell a ringing alert from
        // the other modes.
        val declineIntent = Intent(this, CallDeclineReceiver::class.java)
        declineIntent.putExtra("extra_in_call", mode != 0)
        // Carries the same extras as fullScreenIntent plus extra_action_accept, which marks a tap
        // on the accept button.
        val confirmIntent = Intent(this, FlutterDriverActivity::class.java)

        confirmIntent.putExtra(
            "extra_token",
            helper.getAccessToken()
        )
        confirmIntent.putExtra(
            "extra_refresh_token",
            helper.getRefreshToken()
        )
        confirmIntent.putExtra(
            "extra_user_id",
            helper.getAppUserId()
        )
        confirmIntent.putExtra(
            "extra_user_name",
            helper.getUserName()
        )
        confirmIntent.putExtra("extra_call_phone", callPhone)
        confirmIntent.putExtra("extra_call_from_phone", fromPhone)
        confirmIntent.putExtra(
            "extra_in_coming",
            true
        )
        confirmIntent.putExtra("extra_call_name", name)
        confirmIntent.putExtra(
            "extra_answered_time",
            helper.getPreferences().getInt(
                "voip_call_time",
                0
            )
        )
        confirmIntent.putExtra(
            "extra_milatro_token",
            helper.getPreferences().getString(
                "milatro_token",
                null
            )
        )
        confirmIntent.putExtra(
            "extra_env",
            "prod"
        )
        confirmIntent.putExtra(
            "extra_action_accept",
            true
        )
        remoteViews.setTextViewText(R.id.notification_text_name, name)
        remoteViews.setImageViewResource(
            R.id.notification_short_decline,
            R.drawable.ic_decline
        )
        remoteViews.setImageViewResource(
            R.id.notification_short_confirm,
            R.drawable.ic_confirm
        )
        remoteViews.setImageViewResource(
            R.id.notification_icon,
            R.mipmap.ic_launcher
        )
        // Request codes 0, 1 and 2 keep the three PendingIntents apart. fullScreenIntent and
        // confirmIntent target the same activity and differ only in extras, which Intent equality
        // ignores, so a shared code would make one replace the other. FLAG_CANCEL_CURRENT drops
        // any earlier match, so the extras always come from this start.
        val fullScreenPendingIntent = PendingIntent.getActivity(
            this,
            0,
            fullScreenIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val pendingDeclineIntent = PendingIntent.getBroadcast(
            this,
            1,
            declineIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val pendingConfirmIntent = PendingIntent.getActivity(
            this,
            2,
            confirmIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews.setOnClickPendingIntent(
            R.id.notification_short_confirm,
            pendingConfirmIntent
        )
        remoteViews.setOnClickPendingIntent(
            R.id.notification_short_decline,
            pendingDeclineIntent
        )
        // Before Android O there are no channels, so this notification uses standard action
        // buttons instead of remoteViews, and its urgency comes from priority and category.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // setDefaults(4) is DEFAULT_LIGHTS only and the sound is null, so the ringtone started
            // below is the only audible alert; being ongoing in mode 0 keeps it from being swiped
            // away.
            val builder = NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setTicker("Call_STATUS")
                .setContentText(name)
                .setSmallIcon(R.drawable.ic_incoming_call)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_incoming_call
                    )
                )
                .setDefaults(4)
                .setSound(
                    null
                )
                .setContentIntent(fullScreenPendingIntent)
                .setOngoing(mode == 0)
                .setColor(-1)

            // Both calls sit under the if, so only mode 0 gets the call category and priority 2
            // (PRIORITY_MAX).
            if (mode == 0) builder.setCategory("call")
                .setPriority(2)

            builder.addAction(
                NotificationCompat.Action.Builder(
                    R.drawable.ic_decline, getString(
                        R.string.decline
                    ), pendingDeclineIntent
                ).build()
            )

            builder.addAction(
                NotificationCompat.Action.Builder(
                    R.drawable.ic_confirm, getString(R.string.accept),
                    pendingConfirmIntent
                ).build()
            )
            // Mode 0 posts under 1124 and every other mode under 1125, so a ringing alert and a
            // quieter one never share an ID.
            startForeground(
                if (mode == 0) 1124 else 1125,
                builder.build()
            )
        } else {
            // Mode 0 has a channel of its own: an existing channel's importance can be lowered
            // but never raised, so a shared one would stay at default after any other mode.
            val channelId = if (mode == 0) "IncomingCallHigh" else "IncomingCall"
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The literal is the channel name shown in system settings; clearing the channel sound
            // keeps the channel from playing its own tone over the ringtone.
            val notificationChannel = NotificationChannel(
                channelId,
                "Cuộc gọi",
                if (mode == 0) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
            val builder = NotificationCompat.Builder(this, channelId)

            // setDefaults(5) combines DEFAULT_SOUND and DEFAULT_LIGHTS, but on O and later sound
            // comes from the channel, whose sound was cleared above.
            builder.setContentTitle(getString(R.string.app_name))
                .setTicker("Call_STATUS")
                .setContentText(name)
                .setSmallIcon(R.drawable.ic_incoming_call)
                .setDefaults(5)
                .setCategory("call")
                .setSound(
                    null
                )
                .setOngoing(mode == 0)
            
            // Mode 0 requests a high-priority full-screen intent with PRIORITY_HIGH; other modes
            // pass false with PRIORITY_DEFAULT.
            if (mode == 0)
                builder.setFullScreenIntent(fullScreenPendingIntent, true)
                    .setPriority(1)
            else builder.setFullScreenIntent(fullScreenPendingIntent, false).setPriority(0)
            // One RemoteViews serves as both the collapsed and the expanded content inside the
            // system decoration.
            builder.setColor(-1).setStyle(
                    NotificationCompat.DecoratedCustomViewStyle()
                ).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews)
                .setAutoCancel(true)
            startForeground(
                if (mode == 0) 1124 else 1125,
                builder.build()
            )
        }
        if (mode == 0) {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            // Stops a ringtone left from an earlier start so that two never play at once; the safe
            // calls cover getRingtone returning null.
            ringtone?.stop()
            ringtone = RingtoneManager.getRingtone(
                applicationContext,
                uri
            )
            ringtone?.play()
            // The pattern 500, 500, 1000 with repeat index 0 waits 500 ms, vibrates 500 ms and
            // waits 1000 ms, then loops from the start. That gives a 2-second cycle that runs
            // until onDestroy cancels it.
            vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // createWaveform needs API 26, so older devices use the long-array overload with the
            // same pattern and repeat index.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.run {
                    vibrate(
                        VibrationEffect.createWaveform(
                            longArrayOf(500, 500, 1000),
                            0
                        )
                    )
                }

            } else {
                vibrator?.run {
                    vibrate(longArrayOf(500, 500, 1000), 0)
                }

            }
            // Milatro connects only for mode 0, after the notification is in the foreground.
            connectMilatro()
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
