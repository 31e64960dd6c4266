/*
 * Plays one video chosen from the system picker or passed in the launching intent, with normal
 * play, pause and stop, a timed slow-motion mode and single-frame stepping. Setting a URI on the
 * VideoView leads to onPrepared, which posts resetMedia once per new URI object; resetMedia sizes
 * the seek bar, measures the step length into mFrameRate and enables the buttons. Slow play and
 * stepping share mFrameRate, and slow play also uses mSlowSpeedRatio: each Timer tick plays about
 * mFrameRate ms of video and then pauses. A monitoring Timer pushes the position into the seek bar
 * every 100 ms, and the seek bar's listener writes the time text. Touch toggles the controllers,
 * which hide themselves after 5 s unless the pin toggle is checked.
 */
package dallarel.miniapp.easyslowmovieplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends Activity {
	private static final String TAG = "ESP";
	/**
	 * Request code passed to startActivityForResult in galleryOpen and matched in
	 * onActivityResult.
	 */
	private static final int REQUEST_GALLERY = 0;
	/**
	 * Measured in milliseconds of video, not frames per second: it is compared with
	 * currentTimeMillis and position differences, and it is the lower bound of mFrameRate.
	 */
	private static final int DEFAULT_FRAME_RATE = 33;
	/**
	 * Bounds for mSlowSpeedRatio; a larger ratio is slower, because the slow timer period is
	 * mFrameRate * ratio, so 33 * 20 = 660 ms of wall time per 33 ms of video.
	 */
	protected static final int MAX_SPEED_RATIO = 20;
	protected static final int MIN_SPEED_RATIO = 2;
	/**
	 * Smallest position advance, in ms, that calculateFrameRate counts as one sample.
	 */
	private static final int MIN_FRAME_RATE = 16;
	private static final int MONITORING_INTERVAL = 100;
	private static final int HIDE_DELAY_TIME = 5 * 1000;
	/**
	 * Three samples are dropped from each end, so six are averaged.
	 */
	private static final int FRAME_SAMPLING_COUNT = 12;
	/**
	 * Wall-clock limit for waiting on any single frame sample; it resets after each sample.
	 */
	private static final int MAX_VIDEO_PLAY_STATE_WAIT_TIME = 3 * 1000;

	private FrameLayout mPlayMainLayout;
	private LinearLayout mProgressController;
	private LinearLayout mMediaController;
	private TextView mNowLoadingTextView;
	private TextView mNoGalleryTextView;
	private VideoView mVideoView;
	private ImageButton mGalleryButton;
	private ImageButton mPlayPauseButton;
	private ImageButton mStopButton;
	private ImageButton mSlowPlayButton;
	private TextView mSlowRateTextView;
	private ImageButton mSlowDownButton;
	private ImageButton mSlowUpButton;
	private ImageButton mStepForwardButton;
	private TextView mCurrentTimeTextView;
	private SeekBar mCurrentTimeSeekBar;
	/**
	 * Loaded from preferences in onCreate; the slow-down and slow-up buttons keep it within
	 * MIN_SPEED_RATIO..MAX_SPEED_RATIO and save it.
	 */
	private int mSlowSpeedRatio;
	/**
	 * Milliseconds of video advanced per slow-play tick or frame step; recomputed for each new
	 * media and never below DEFAULT_FRAME_RATE.
	 */
	private int mFrameRate = DEFAULT_FRAME_RATE;
	/**
	 * Media duration in ms from resetMedia; it is the seek bar maximum and the end limit for
	 * stepping and the slow-play rewind check.
	 */
	private int mMaxSeekPoint;
	private Timer mMonitoringTimer;
	/**
	 * Non-null exactly while slow play is running; the button handlers test it to tell slow mode
	 * from normal playback.
	 */
	private Timer mSlowTimer;
	private TimerTask mSlowTimerTask;
	/**
	 * Last value sent to AudioHelper, so the helper is only called when the value changes.
	 */
	private boolean mSoundEnabled = true;
	/**
	 * Blocks a second picker launch from repeated taps; onResume clears it when the picker
	 * returns.
	 */
	private boolean mGalleryOpening = false;
	private ToggleButton mTogglePushPin;
	private Timer mControllerHideTimer;
	private ToggleButton mToggleRotation;

	private Uri mCurrentMediaUri;

	/**
	 * These Handlers are created while the Activity is constructed, so posts from Timer threads
	 * and listeners run their Runnables on the UI thread.
	 */
	private Handler mResetMediaHandler = new Handler();
	private Runnable mResetMediaRunnable = new Runnable() {
		@Override
		public void run() {
			resetMedia();
		}
	};

	private Handler mSeekToZeroHandler = new Handler();
	private Runnable mSeekToZeroRunnable = new Runnable() {
		@Override
		public void run() {
			videoSeekTo(0);
		}
	};

	private Handler mStopHandler = new Handler();
	private Runnable mStopRunnable = new Runnable() {
		@Override
		public void run() {
			stopSlowPlay();
			stop();
		}
	};

	private Handler mUpdateTimeHandler = new Handler();
	private Runnable mUpdateTimeRunnable = new Runnable() {
		@Override
		public void run() {
			updateCurrentTime();
		}
	};

	private Handler mHideControllerHandler = new Handler();
	private Runnable mHideControllerRunnable = new Runnable() {
		@Override
		public void run() {
			setControllerVisibility(View.GONE);
		}
	};

	private Handler mTakeExternalOptionsHandler = new Handler();
	private Runnable mTakeExternalOptionsRunnable = new Runnable() {
		@Override
		public void run() {
			takeExternalOptions();
		}
	};

	private Animation mMoveInMediaControllerAnimation;
	private Animation mMoveOutMediaControllerAnimation;
	private Animation mMoveInProgressControllerAnimation;
	private Animation mMoveOutProgressControllerAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play);

		mSlowSpeedRatio = PreferenceHelper.getSlowSpeedRatio(getApplicationContext());

		mPlayMainLayout = findViewById(R.id.playMainLayout);
		// A press on the background toggles both controllers; consuming ACTION_DOWN keeps the rest
		// of the gesture from reaching other views.
		mPlayMainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mMediaController.getVisibility() == View.VISIBLE) {
						setControllerVisibility(View.GONE);

					} else {
						setControllerVisibility(View.VISIBLE);
					}
					return true;
				}
				return false;
			}
		});

		mVideoView = findViewById(R.id.videoView);
		mVideoView.setOnPreparedListener(new OnPreparedListener() {
			// Compared by reference, so resetMedia is posted only when mCurrentMediaUri holds a
			// different object than at the last prepare; otherwise the video only rewinds.
			Uri mPreviousMediaUri = null;

			@Override
			public void onPrepared(MediaPlayer mp) {
				if (mPreviousMediaUri != mCurrentMediaUri) {
					mPreviousMediaUri = mCurrentMediaUri;
					mResetMediaHandler.post(mResetMediaRunnable);
				}
				// Every prepare rewinds to the start, including a re-prepare of the same media.
				mSeekToZeroHandler.post(mSeekToZeroRunnable);
			}
		});
		mVideoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// At the end of playback, slow play is cancelled and the video rewinds, with the
				// play icon restored.
				mStopHandler.post(mStopRunnable);
			}
		});

		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mMediaController.getVisibility() == View.VISIBLE) {
						setControllerVisibility(View.GONE);

					} else {
						setControllerVisibility(View.VISIBLE);
					}
					return true;
				}
				return false;
			}
		});
		mVideoView.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// On a playback error the media is dropped, the no-media message appears and the
				// operation buttons are disabled; returning false leaves the error marked as not
				// handled.
				mNowLoadingTextView.setVisibility(View.INVISIBLE);
				mNoGalleryTextView.setVisibility(View.VISIBLE);

				mCurrentMediaUri = null;
				mVideoView.setVideoURI(null);
				updateOperationButtonEnabled(false);

				return false;
			}

		});

		mProgressController = findViewById(R.id.progressController);
		mProgressController.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Consumes presses on the controller's own background, so they do not fall through
				// to the main layout and toggle visibility.
				if (view == mProgressController && event.getAction() == MotionEvent.ACTION_DOWN) {
					return true;
				}
				return false;
			}
		});

		mMediaController = findViewById(R.id.mediaController);
		mMediaController.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (view == mMediaController && event.getAction() == MotionEvent.ACTION_DOWN) {
					return true;
				}
				return false;
			}
		});

		// Stop
		mStopButton = findViewById(R.id.button_stop);
		mStopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopSlowPlay();
				stop();
			}
		});

		// Play/Pause
		mPlayPauseButton = findViewById(R.id.button_play_pause);
		mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In slow mode this ends slow play and pauses. Otherwise it toggles normal
				// playback, and sound is turned back on only when normal play starts.
				if (mSlowTimer != null) {
					stopSlowPlay();
					pause();
				} else {
					if (mVideoView.isPlaying()) {
						pause();
					} else {
						setSoundEnabled(true); // Play only on Play/Pause button.
						play();
					}
				}
			}
		});

		// Slow Play
		mSlowPlayButton = findViewById(R.id.button_slow_play);
		mSlowPlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap while slow play runs does nothing. Otherwise sound is muted, any
				// leftover task is cleared, and the button is shown as on before the timer starts.
				if (mSlowTimer != null) {
					// already Slow Play ON. No Action.
					return;
				}
				setSoundEnabled(false);
				stopSlowPlay();

				mSlowPlayButton.setImageResource(R.drawable.ic_slow_play_on);
				mSlowRateTextView.setTextColor(Color.RED);
				slowPlay();
			}
		});

		// Slow Rate
		mSlowRateTextView = findViewById(R.id.textView_slowSpeedRate);
		mSlowRateTextView.setTextColor(Color.WHITE);
		setSlowSpeedRatioText();

		// Slower
		mSlowDownButton = findViewById(R.id.button_slow_down);
		mSlowDownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slowing down raises the ratio, for example from 5 to 6, which at mFrameRate 33
				// lengthens the period from 165 to 198 ms. The running slow play is restarted with
				// the new period and the ratio is saved.
				if (mSlowSpeedRatio == MAX_SPEED_RATIO) {
					// Max speed limit. No Action.

				} else {
					setSoundEnabled(false);
					stopSlowPlay();

					mSlowSpeedRatio++;
					if (mSlowSpeedRatio > MAX_SPEED_RATIO) {
						mSlowSpeedRatio = MAX_SPEED_RATIO;
					}
					// Save Slow Speed Ratio to Application Preferences.
					PreferenceHelper.saveSlowSpeedRatio(getApplicationContext(), mSlowSpeedRatio);
					setSlowSpeedRatioText();

					mSlowPlayButton.setImageResource(R.drawable.ic_slow_play_on);
					mSlowRateTextView.setTextColor(Color.RED);
					slowPlay();
				}
				setControllerVisibility(View.VISIBLE);
			}
		});

		// Faster
		mSlowUpButton = findViewById(R.id.button_slow_up);
		mSlowUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Speeding up lowers the ratio, stopping at MIN_SPEED_RATIO, and then restarts
				// slow play with the shorter period.
				if (mSlowSpeedRatio == MIN_SPEED_RATIO) {
					// Min speed limit. No Action.

				} else {
					setSoundEnabled(false);
					stopSlowPlay();

					mSlowSpeedRatio--;
					if (mSlowSpeedRatio < MIN_SPEED_RATIO) {
						mSlowSpeedRatio = MIN_SPEED_RATIO;
					}
					// Save Slow Speed Ratio to Application Preferences.
					PreferenceHelper.saveSlowSpeedRatio(getApplicationContext(), mSlowSpeedRatio);
					setSlowSpeedRatioText();

					mSlowPlayButton.setImageResource(R.drawable.ic_slow_play_on);
					mSlowRateTextView.setTextColor(Color.RED);
					slowPlay();
				}
				setControllerVisibility(View.VISIBLE);
			}
		});

		// Step Forward
		mStepForwardButton = findViewById(R.id.button_step_forward);
		mStepForwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Muted and out of slow mode before advancing by one mFrameRate; this blocks the
				// UI thread until the step ends.
				setSoundEnabled(false);
				stopSlowPlay();
				stepFrameForward();
				setControllerVisibility(View.VISIBLE);
			}
		});

		// Current Time
		mCurrentTimeTextView = findViewById(R.id.textViewCurrentTime);
		// Current Time SeekBar
		mCurrentTimeSeekBar = findViewById(R.id.seekBarCurrentTime);
		mCurrentTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Runs for monitoring updates as well, so the text always follows the bar, but seeking
			// happens only for user drags; this prevents the timer's setProgress from seeking in a
			// loop.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setCurrentTime(progress);
				if (fromUser) {
					if (mSlowTimer != null) {
						stopSlowPlay();
					}
					videoSeekTo(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Gallery
		mGalleryButton = findViewById(R.id.button_gallery);
		mGalleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGalleryOpening) {
					return;
				}
				mGalleryOpening = true;

				galleryOpen();
			}
		});

		// No Gallery
		mNoGalleryTextView = findViewById(R.id.textViewNoGallery);

		// Now Loading
		mNowLoadingTextView = findViewById(R.id.textViewNowLoading);
		mNowLoadingTextView.setVisibility(View.INVISIBLE);

		// Animation
		loadAnimation();

		// Take external options when onCreate().
		mTakeExternalOptionsHandler.post(mTakeExternalOptionsRunnable);

		mTogglePushPin = findViewById(R.id.togglePushPin);
		mToggleRotation = findViewById(R.id.toggleRotation);
		mToggleRotation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked lets the system choose the orientation; unchecked locks it to whichever
				// orientation is current.
				if (isChecked) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				} else {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				}
			}
		});
		// Starts in free rotation; the listener runs only if this changes the checked state.
		mToggleRotation.setChecked(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker result replaces mCurrentMediaUri even when the result has no data Uri, in
		// which case an error dialog is shown. A cancelled pick or null data leaves the current
		// media untouched.
		if (requestCode == REQUEST_GALLERY) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					mCurrentMediaUri = getMediaUriFromIntentData(data);
					if (mCurrentMediaUri != null) {

						mVideoView.setVideoURI(mCurrentMediaUri);

						mNoGalleryTextView.setVisibility(View.INVISIBLE);
						mNowLoadingTextView.setVisibility(View.VISIBLE);

					} else {
						showMediaFileError();
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen stays on only between onResume and onPause. Monitoring restarts here because
		// onPause stopped it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		startMonitoringTime();
		setControllerVisibility(View.VISIBLE);
		mGalleryOpening = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Restores sound first, in case slow play or stepping muted it, and then stops all timers
		// and rewinds.
		setSoundEnabled(true); // restore sound setting, in case it was false.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		stopMonitoringTime();
		stopSlowPlay();
		stop();
		setControllerVisibility(View.VISIBLE);
		// Must follow setControllerVisibility(VISIBLE), which schedules a new hide timer.
		stopControllerHideTimer();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Portrait gives the video full width and wrapped height, landscape the reverse; both are
		// centred in the frame.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			mVideoView.setLayoutParams(params);
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			mVideoView.setLayoutParams(params);
		}
	}

	/*
	 * User method
	 */
	private void galleryOpen() {
		// The chosen video comes back through onActivityResult with REQUEST_GALLERY.
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	private void resetMedia() {
		// Stopping before starting keeps at most one monitoring timer; before any media loads,
		// startMonitoringTime returns without a timer, so this is where monitoring first begins.
		stopMonitoringTime();
		startMonitoringTime();
		// getDuration is read after prepare, so the seek bar range matches the loaded media.
		mMaxSeekPoint = mVideoView.getDuration();
		mCurrentTimeSeekBar.setMax(mMaxSeekPoint);
		videoSeekTo(0);
		// Plays the video briefly, muted, on the UI thread to measure mFrameRate; its finally
		// block rewinds and hides the loading text.
		calculateFrameRate();
		updateOperationButtonEnabled(mCurrentMediaUri != null);
		mNoGalleryTextView.setVisibility(View.INVISIBLE);
		setControllerVisibility(View.VISIBLE);
	}

	// Play
	private void play() {
		// play, stop and pause do nothing until media is loaded, and keep the play/pause icon in
		// step with the state.
		if (mCurrentMediaUri == null) {
			return;
		}
		videoStart();
		mPlayPauseButton.setImageResource(R.drawable.ic_pause_button);
	}

	// Stop
	private void stop() {
		if (mCurrentMediaUri == null) {
			return;
		}
		videoStop();
		mPlayPauseButton.setImageResource(R.drawable.ic_play_button);
	}

	// Pause
	private void pause() {
		if (mCurrentMediaUri == null) {
			return;
		}
		videoPause();
		mPlayPauseButton.setImageResource(R.drawable.ic_play_button);
	}

	// Slow Play
	private void slowPlay() {
		if (mCurrentMediaUri == null) {
			return;
		}
		mPlayPauseButton.setImageResource(R.drawable.ic_pause_button);
		// A daemon Timer, so it does not keep the process alive; its tasks run off the UI thread.
		mSlowTimer = new Timer(true);
		mSlowTimerTask = new TimerTask() {
			// Per-task state: where each tick began and whether cancel has been called.
			private int startPosition = 0;
			private long startTime = 0;
			private volatile boolean isCancel = false;

			@Override
			public synchronized void run() {
				// A tick that was cancelled before it began plays nothing.
				if (isCancel) {
					return;
				}
				// Video start
				startPosition = getCurrentPosition();
				startTime = System.currentTimeMillis();

				videoStart();

				// Video stop
				// Loop: Wait until the determination of stop.
				// It also stops if it detects a cancel or an abnormal position at loop
				// termination determination.
				while ((System.currentTimeMillis() - startTime < mFrameRate) || (getCurrentPosition() - startPosition < mFrameRate)) {
					Thread.yield();
					sleep(1);
					// Leaves early on cancel or when the position jumps back, then always pauses.
					if (isTimerCancel()) {
						break;
					}
				}
				videoPause();
			}

			@Override
			public boolean cancel() {
				// super.cancel only stops future runs, so the flag is what lets a run already
				// inside its loop exit; waiting for the task's lock lets that run pause before the
				// caller goes on, so its pause can't stop a new slow play's tick.
				isCancel = true;
				synchronized (this) {
					return super.cancel();
				}
			}

			private boolean isTimerCancel() {
				if (isCancel) {
					return true;
				}

				int currentPosition = getCurrentPosition();
				// Treats a jump backwards as a stop signal only past the first 1000 ms of
				// position, when the tick did not begin at 0, and when start + mFrameRate is still
				// before the end. For example, start 5000, mFrameRate 33, max 10000 and current
				// 4000 gives true; current 800 gives false.
				if (1000 < currentPosition && startPosition != 0 && startPosition + mFrameRate < mMaxSeekPoint && currentPosition < startPosition) {
					// Position went back before the start position.
					return true;
				}
				return false;
			}
		};
		// Period between ticks; scheduleAtFixedRate runs late ticks back to back to catch up.
		long delay = mFrameRate * mSlowSpeedRatio;
		mSlowTimer.scheduleAtFixedRate(mSlowTimerTask, 0, delay);
	}

	private void videoStart() {
		try {
			// Checking isPlaying makes repeated start and pause calls do nothing, and an
			// IllegalStateException from a player in the wrong state is logged and dropped.
			if (!mVideoView.isPlaying()) {
				mVideoView.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private void videoPause() {
		try {
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives 0 when the position can't be read, which the polling loops treat as no advance.
	 */
	private int getCurrentPosition() {
		int currentPosition = 0;
		try {
			currentPosition = mVideoView.getCurrentPosition();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return currentPosition;
	}

	// Video stop
	private void videoStop() {
		try {
			// Seeks to 0 both before and after pausing, then invalidates so the view redraws at
			// the start.
			mVideoView.seekTo(0);
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
			}
			mVideoView.seekTo(0);
			mVideoView.invalidate();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private void videoSeekTo(int progress) {
		try {
			mVideoView.seekTo(progress);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	// Slow Play: Stop
	private void stopSlowPlay() {
		// The task is cancelled first so a running tick breaks out of its loop. Icons are reset to
		// slow-off and play even when slow play was not running.
		if (mSlowTimerTask != null) {
			mSlowTimerTask.cancel();
			mSlowTimerTask = null;
		}
		if (mSlowTimer != null) {
			mSlowTimer.cancel();
			mSlowTimer.purge();
			mSlowTimer = null;
		}
		mSlowPlayButton.setImageResource(R.drawable.ic_slow_play_off);
		mSlowRateTextView.setTextColor(Color.WHITE);
		mPlayPauseButton.setImageResource(R.drawable.ic_play_button);
	}

	// Step Forward
	private void stepFrameForward() {
		// Runs on the UI thread and blocks until the position and the wall time have both moved
		// mFrameRate ms, or until playback stops by itself.
		if (mCurrentMediaUri == null) {
			return;
		}
		pause();
		int startPosition = getCurrentPosition();
		long startTime = System.currentTimeMillis();
		play();
		// Do not step past the end of the video.
		if (startPosition < mMaxSeekPoint) {
			while ((System.currentTimeMillis() - startTime < mFrameRate) || (getCurrentPosition() - startPosition < mFrameRate)) {
				Thread.yield();
				sleep(1);

				// Also stop at detection of termination
				if (!mVideoView.isPlaying()) {
					break;
				}
			}
			pause();
		} else {
			return;
		}
	}

	// Monitoring available time
	private void startMonitoringTime() {
		// No timer exists without media. Ticks run on a daemon thread and are posted to the UI
		// thread.
		if (mCurrentMediaUri == null) {
			return;
		}
		mMonitoringTimer = new Timer(true);
		mMonitoringTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mUpdateTimeHandler.post(mUpdateTimeRunnable);
			}
		}, 0, MONITORING_INTERVAL);
	}

	private void stopMonitoringTime() {
		if (mMonitoringTimer != null) {
			mMonitoringTimer.cancel();
			mMonitoringTimer = null;
		}
	}

	/**
	 * setProgress triggers onProgressChanged with fromUser false, which updates the time text
	 * without seeking.
	 */
	private void updateCurrentTime() {
		int position = 0;
		try {
			position = mVideoView.getCurrentPosition();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		mCurrentTimeSeekBar.setProgress(position);
	}

	/**
	 * milliseconds holds the ms left over after whole seconds. For 3723456: hours 1, minutes
	 * 123456/1000/60 = 2, seconds 123 % 60 = 3, milliseconds 456, giving "01:02:03.456".
	 */
	private void setCurrentTime(int msec) {
		long seconds = msec % (60 * 60 * 1000) / 1000 % 60;
		long minutes = msec % (60 * 60 * 1000) / 1000 / 60 % 60;
		long hours = msec / (60 * 60 * 1000);
		long milliseconds = msec - (hours * 60 * 60 * 1000 + minutes * 60 * 1000 + seconds * 1000);
		mCurrentTimeTextView.setText(String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, milliseconds));
	}

	private void setSoundEnabled(boolean enabled) {
		if (mSoundEnabled != enabled) {
			mSoundEnabled = enabled;
			AudioHelper.setSoundSetting(this, mSoundEnabled);
		}
	}

	/**
	 * The gallery button is left out, so another video can always be picked.
	 */
	private void updateOperationButtonEnabled(boolean enable) {
		mStopButton.setEnabled(enable);
		mPlayPauseButton.setEnabled(enable);
		mSlowPlayButton.setEnabled(enable);
		mSlowDownButton.setEnabled(enable);
		mSlowUpButton.setEnabled(enable);
		mStepForwardButton.setEnabled(enable);
		mCurrentTimeSeekBar.setEnabled(enable);
	}

	/**
	 * Plays muted and records how far the position jumps each time it moves at least 16 ms past
	 * the last sample, 12 times. After sorting, the 3 lowest and 3 highest values are dropped and
	 * the rest averaged, then floored at 33. For 17,20,33,33,33,34,34,40,41,42,60,80 this keeps
	 * 33,33,34,34,40,41, sum 215, 215/6 = 35.
	 */
	@SuppressLint("DefaultLocale") private void calculateFrameRate() {
		mFrameRate = DEFAULT_FRAME_RATE;
		try {
			setSoundEnabled(false);
			int startPosition = getCurrentPosition();
			long startTime = System.currentTimeMillis();
			ArrayList<Integer> frameTimes = new ArrayList<Integer>();
			videoStart();
			int frames = 0;
			while (frames < FRAME_SAMPLING_COUNT) {
				// Polls until the position passes the previous sample by MIN_FRAME_RATE, giving up
				// after 3 s of wall time and keeping the default.
				while (getCurrentPosition() < (startPosition + MIN_FRAME_RATE)) {
					Thread.yield();
					sleep(1);

					// Safety time limit.
					if (System.currentTimeMillis() - startTime > MAX_VIDEO_PLAY_STATE_WAIT_TIME) {
						return;
					}
				}
				// Counting sampling time.
				int frameTime = getCurrentPosition() - startPosition;
				// A position that went backwards abandons the measurement and keeps the default.
				if (frameTime < 0) {
					return;
				}
				startTime = System.currentTimeMillis();
				startPosition = getCurrentPosition();
				frameTimes.add(frameTime);
				frames++;
			}
			frameTimes.trimToSize();

			// ### There is an outlier in sampling value
			// Remove "3 low values" and "3 high values". (Top and bottom 3 values)
			Collections.sort(frameTimes);
			// + Bottom 3 removed
			int outliers = 3;
			for (int i = 0; i < outliers; i++) {
				frameTimes.remove(0);
			}
			// + Top 3 removed
			for (int i = 0; i < outliers; i++) {
				frameTimes.remove(frameTimes.size() - 1);
			}

			// Take an average of sampling data.
			int sum = 0;
			for (int i = 0; i < frameTimes.size(); i++) {
				sum += frameTimes.get(i);
			}
			// Each kept sample is at least 16 ms, so a completed run always reaches this branch.
			if (sum > 0) {
				mFrameRate = sum / frameTimes.size();
				if (mFrameRate < DEFAULT_FRAME_RATE) {
					mFrameRate = DEFAULT_FRAME_RATE;
				}
				return;
			}
		} finally {
			videoStop();
			mNowLoadingTextView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Interrupts are logged and ignored, so callers' polling loops keep running.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void loadAnimation() {
		mMoveInMediaControllerAnimation = AnimationUtils.loadAnimation(this, R.anim.move_in_media_controller_anim);
		mMoveOutMediaControllerAnimation = AnimationUtils.loadAnimation(this, R.anim.move_out_media_controller_anim);
		mMoveInProgressControllerAnimation = AnimationUtils.loadAnimation(this, R.anim.move_in_progress_controller_anim);
		mMoveOutProgressControllerAnimation = AnimationUtils.loadAnimation(this, R.anim.move_out_progress_controller_anim);
	}

	/**
	 * With the pin checked, every request becomes VISIBLE. Animations run only on an actual
	 * change: showing sets VISIBLE before sliding in, and hiding starts the slide-out before
	 * setting GONE. Every call cancels the pending hide, and showing schedules a new 5 s hide.
	 * With the pin on, that hide call is forced back to VISIBLE and schedules yet another.
	 */
	private void setControllerVisibility(int visibility) {
		// Override visibility when pin was ON.
		if (mTogglePushPin.isChecked() == true) {
			visibility = View.VISIBLE;
		}

		if (mMediaController.getVisibility() != visibility) {
			if (visibility == View.VISIBLE) {
				mMediaController.setVisibility(visibility);
				mMediaController.bringToFront();
				mMediaController.startAnimation(mMoveInMediaControllerAnimation);
			} else {
				mMediaController.startAnimation(mMoveOutMediaControllerAnimation);
				mMediaController.setVisibility(visibility);
			}
		}
		if (mProgressController.getVisibility() != visibility) {
			if (visibility == View.VISIBLE) {
				mProgressController.setVisibility(visibility);
				mProgressController.bringToFront();
				mProgressController.startAnimation(mMoveInProgressControllerAnimation);
			} else {
				mProgressController.startAnimation(mMoveOutProgressControllerAnimation);
				mProgressController.setVisibility(visibility);
			}
		}
		stopControllerHideTimer();
		if (visibility == View.VISIBLE) {
			mControllerHideTimer = new Timer(true);
			mControllerHideTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The hide timer runs off the UI thread, so the view change is posted back to
					// it.
					mHideControllerHandler.post(mHideControllerRunnable);
				}
			}, HIDE_DELAY_TIME);
		}
	}

	private void stopControllerHideTimer() {
		if (mControllerHideTimer != null) {
			mControllerHideTimer.cancel();
			mControllerHideTimer = null;
		}
	}

	private void setSlowSpeedRatioText() {
		// Shown as a fraction of normal speed, for example "1/5".
		mSlowRateTextView.setText("1/" + mSlowSpeedRatio);
	}

	/**
	 * Posted from onCreate, so it runs after the layout is set up. It uses the intent's data Uri
	 * first, then a non-empty "MediaPath" extra parsed as a Uri; without either, it shows the
	 * no-media state, disables the buttons and opens the picker.
	 */
	private void takeExternalOptions() {
	    Intent intent = getIntent();
		mCurrentMediaUri = getMediaUriFromIntentData(intent);
		if (mCurrentMediaUri != null) {
			mVideoView.setVideoURI(mCurrentMediaUri);
			mNoGalleryTextView.setVisibility(View.INVISIBLE);
			mNowLoadingTextView.setVisibility(View.VISIBLE);
		} else {
			String path = intent.getStringExtra("MediaPath");
			if (path != null && !path.isEmpty()) {
				mCurrentMediaUri = Uri.parse(path);
				mVideoView.setVideoURI(mCurrentMediaUri);
				mNoGalleryTextView.setVisibility(View.INVISIBLE);
				mNowLoadingTextView.setVisibility(View.VISIBLE);
			} else {
				mCurrentMediaUri = null;
				mNoGalleryTextView.setVisibility(View.VISIBLE);
				updateOperationButtonEnabled(false);
				galleryOpen();
			}
		}
	}

	/**
	 * Returns null for a null intent or an intent without data.
	 */
	private Uri getMediaUriFromIntentData(Intent intent) {
		Uri result = null;
		if (intent != null) {
			result = intent.getData();
		}
		return result;
	}

	/**
	 * The OK button has no listener, so it only dismisses the dialog.
	 */
	private void showMediaFileError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Can't play this video.");
		builder.setPositiveButton("OK", null);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
