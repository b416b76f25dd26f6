/*
 * Wraps the system AudioManager for a call. start saves the current audio mode, switches to
 * communication mode, builds the set of output devices present and announces the chosen one.
 * setSpeakerphoneOn reroutes and announces again. stop restores the saved mode and drops the
 * listener. The device set is read only in start, so outputs plugged in later are not seen until
 * start runs again.
 */
package com.milatro.common;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Routes call audio: puts the device in communication mode, finds the outputs it has, and tells
 * the listener which one is in use. Turning the speakerphone on or off switches between the
 * speaker and the earpiece (or headset).
 */
public class MilatroAudioManager {
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    /** Told of the device in use and of every device there is. */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private AudioManagerEvents events;
    /**
     * Starts as NONE and changes only through select.
     */
    private AudioDevice selected = AudioDevice.NONE;
    private Set<AudioDevice> available = Collections.emptySet();
    /**
     * MODE_INVALID marks that start never ran, so stop then leaves the mode alone.
     */
    private int savedMode = AudioManager.MODE_INVALID;

    private MilatroAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static MilatroAudioManager create(Context context) {
        // Only the application context reaches the constructor, so the manager never holds on to
        // an activity.
        return new MilatroAudioManager(context.getApplicationContext());
    }

    public void start(AudioManagerEvents events) {
        this.events = events;
        savedMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // The LinkedHashSet keeps one entry per kind. Wired headsets and wired headphones both map
        // to WIRED_HEADSET, and any type not listed is ignored.
        Set<AudioDevice> devices = new LinkedHashSet<>();
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (info.getType()) {
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                    devices.add(AudioDevice.SPEAKER_PHONE);
                    break;
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    devices.add(AudioDevice.EARPIECE);
                    break;
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                    devices.add(AudioDevice.WIRED_HEADSET);
                    break;
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    devices.add(AudioDevice.BLUETOOTH);
                    break;
                default:
                    break;
            }
        }
        available = devices;
        // If the speakerphone is already on at start, it stays the chosen device; otherwise the
        // private device is picked.
        select(audioManager.isSpeakerphoneOn() ? AudioDevice.SPEAKER_PHONE : privateDevice());
    }

    public void setSpeakerphoneOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
        select(on ? AudioDevice.SPEAKER_PHONE : privateDevice());
    }

    public void stop() {
        if (savedMode != AudioManager.MODE_INVALID) {
            audioManager.setMode(savedMode);
        }
        events = null;
    }

    /** The headset when one is plugged in, else the earpiece. */
    private AudioDevice privateDevice() {
        if (available.contains(AudioDevice.WIRED_HEADSET)) {
            return AudioDevice.WIRED_HEADSET;
        }
        if (available.contains(AudioDevice.BLUETOOTH)) {
            return AudioDevice.BLUETOOTH;
        }
        // The priority is wired, then Bluetooth, then earpiece. For example, a device whose only
        // output is the speaker gets SPEAKER_PHONE, while an empty set still falls back to
        // EARPIECE.
        return available.contains(AudioDevice.EARPIECE) || available.isEmpty() ? AudioDevice.EARPIECE : AudioDevice.SPEAKER_PHONE;
    }

    private void select(AudioDevice device) {
        selected = device;
        if (events != null) {
            // The listener gets a read-only view of the set. After stop, events is null, so later
            // selections are stored but not reported.
            events.onAudioDeviceChanged(selected, Collections.unmodifiableSet(available));
        }
    }
}
