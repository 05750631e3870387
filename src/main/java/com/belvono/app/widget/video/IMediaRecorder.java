/*
 * Declares the recorder contract: start and stop a recorded part, and receive raw audio data or
 * audio errors.
 */
package com.belvono.app.widget.video;

import com.belvono.app.widget.video.model.MediaObject;

public interface IMediaRecorder {

    MediaObject.MediaPart startRecord();

    void stopRecord();

    void onAudioError(int what, String message);

    void receiveAudioData(byte[] buffer, int length);
}
