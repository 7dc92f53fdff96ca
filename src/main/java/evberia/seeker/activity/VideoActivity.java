/*
 * Shows a player for the one URL taken from the "video" extra, and closes at once when the extra
 * is absent. The progress bar stays up until the stream is prepared, when playback starts on its
 * own, or fails, when a short toast replaces the player's own error handling.
 */
package evberia.seeker.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import evberia.seeker.R;
import evberia.seeker.manager.LogManager;

/**
 * Plays the video of an appointment. The caller puts its URL (the presigned URL that
 * GetVideoRequester fetched) into the "video" extra.
 */
public class VideoActivity extends AppCompatActivity {

    public static final String TAG = "VideoActivity";
    public static final String KEY_VIDEO = "video";
    VideoView videoView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progress_video);

        String url = getIntent().getStringExtra(KEY_VIDEO);
        LogManager.d(TAG, "play " + url);
        if (url == null) {
            finish();
            return;
        }
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The listeners are set before setVideoURI, which starts preparing, so the prepared and
        // error callbacks are not missed. Playback starts only once the stream is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VideoActivity.this, R.string.video_play_error, Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and no completion callback follows.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
    }
}
