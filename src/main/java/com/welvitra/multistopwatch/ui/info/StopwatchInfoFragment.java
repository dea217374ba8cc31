/*
 * Displays one stopwatch, identified by the "id" long in its arguments, and loads it through a
 * Koin-resolved view model in onCreate. renderState draws each StopwatchViewState that the view
 * model's stopwatchInfo LiveData emits. A started state schedules a TimeUpdater on a
 * java.util.Timer, which recomputes elapsed and lap time from the wall clock every 100 ms. A
 * stopped state shows fixed split times and makes them blink. refreshTimer is the one piece of
 * shared mutable state: it is cancelled before every render and when the view is destroyed, so the
 * fragment keeps at most one updater scheduled.
 */
package com.welvitra.multistopwatch.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.snackbar.Snackbar;
import com.welvitra.multistopwatch.ui.utils.MonospacedTimeTextView;

import app.common.LapViewBinder;
import common.SingleLiveEvent;

import app.ui.FragmentExtKt;
import app.ui.ShareIntents;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import logging.LogFacade;
import logging.Logger;

import com.welvitra.multistopwatch.R;

import app.board.FormattedTime;
import app.board.LapViewEntity;
import app.board.TimeFormats;
import app.board.TimeSplitter;

import text.MessageText;

import ui.stopwatch.StopwatchInfoViewModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a single stopwatch: its name, elapsed time, current lap and laps.
 */
public final class StopwatchInfoFragment extends Fragment {

    private LapViewBinder lapViewBinder;
    /**
     * Holds the lazily created StopwatchInfoViewModel and is read only through getViewModel().
     */
    private final Lazy viewModel;
    /**
     * Splits an elapsed millisecond count into the days, hours, minutes, seconds and millis parts
     * that TimeUpdater displays.
     */
    private final TimeSplitter timeSplitter;
    /**
     * Provides createArgs(id), which builds the argument Bundle that getStopwatchId() reads.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Timer that drives the current TimeUpdater. It is null until the first started render and is
     * replaced on each later one.
     */
    private Timer refreshTimer;

    private final void renderState(View view, StopwatchViewState state) {
        ((TextView) view.findViewById(R.id.stopwatchNameText)).setText(state.getName());
        // The previous updater stops first. Otherwise it would keep posting old running times over
        // a stopped or idle display every 100 ms, and each started render would add another timer.
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Shown for a started or stopped stopwatch; the idle branch hides them again.
        view.findViewById(R.id.stopwatchTimeGroup).setVisibility(View.VISIBLE);
        view.findViewById(R.id.currentLapGroup).setVisibility(View.VISIBLE);
        if (state instanceof StopwatchViewState.StartedState) {
            StopwatchViewState.StartedState started = (StopwatchViewState.StartedState) state;
            renderStarted(view, started);
        } else if (state instanceof StopwatchViewState.StoppedState) {
            StopwatchViewState.StoppedState stopped = (StopwatchViewState.StoppedState) state;
            renderStopped(view, stopped);
        } else if (state instanceof StopwatchViewState.IdleState) {
            // Idle only hides the time, current lap and laps groups.
            hideStopwatchViews(view);
        }
    }


    /**
     * GONE, so the hidden groups take up no layout space.
     */
    private final void hideStopwatchViews(View view) {
        view.findViewById(R.id.stopwatchTimeGroup).setVisibility(View.GONE);
        view.findViewById(R.id.currentLapGroup).setVisibility(View.GONE);
        view.findViewById(R.id.lapsGroup).setVisibility(View.GONE);
    }

    /**
     * Replaces the rows of the lap list with one row per lap and shows the laps group. With an
     * empty list, the whole laps group is hidden instead.
     */
    private final void showLaps(View view, List laps) {
        if (!laps.isEmpty()) {
            ViewGroup lapList = (ViewGroup) view.findViewById(R.id.lapList);
            // Clearing first stops rows from an earlier render piling up, because every state
            // change rebuilds the whole list.
            lapList.removeAllViews();
            view.findViewById(R.id.lapsGroup).setVisibility(View.VISIBLE);
            // Items are cast to LapViewEntity, so an element of another type fails with
            // ClassCastException.
            for (LapViewEntity lap : (List<LapViewEntity>) laps) {
                // Inflated with attachToRoot false, so the row gets lapList's layout params but is
                // added explicitly on the next line.
                View lapView = getLayoutInflater().inflate(R.layout.item_lap, lapList, false);
                lapList.addView(lapView);

                TextView lengthText = (TextView) lapView.findViewById(R.id.lapLengthText);
                MessageText lapLength = lap.getLapLength();
                Context lengthContext = lapView.getContext();
                Intrinsics.checkNotNullExpressionValue(lengthContext, "lapView.context");
                // Each MessageText is resolved against the row's own context into displayable
                // text; the other two fields are filled the same way.
                lengthText.setText(lapLength.resolve(lengthContext));
                TextView timePointText = (TextView) lapView.findViewById(R.id.lapTimePointText);
                MessageText timePoint = lap.getTimePoint();
                Context timePointContext = lapView.getContext();
                Intrinsics.checkNotNullExpressionValue(timePointContext, "lapView.context");
                timePointText.setText(timePoint.resolve(timePointContext));
                TextView numberText = (TextView) lapView.findViewById(R.id.lapNumberText);
                MessageText ordinalNumber = lap.getOrdinalNumber();
                Context numberContext = lapView.getContext();
                Intrinsics.checkNotNullExpressionValue(numberContext, "lapView.context");
                numberText.setText(ordinalNumber.resolve(numberContext));
            }
            return;
        }
        view.findViewById(R.id.lapsGroup).setVisibility(View.GONE);
    }

    private final void renderStarted(View view, StopwatchViewState.StartedState state) {
        View timeTextView = view.findViewById(R.id.stopwatchInfoTimeText);
        Intrinsics.checkNotNullExpressionValue(timeTextView, "view.findViewById(R.id.stopwatchInfoTimeText)");
        MonospacedTimeTextView timeView = (MonospacedTimeTextView) timeTextView;
        View lapTextView = view.findViewById(R.id.currentLapText);
        Intrinsics.checkNotNullExpressionValue(lapTextView, "view.findViewById(R.id.currentLapText)");
        // A running stopwatch does not blink, so the blink of an earlier stopped render ends.
        timeView.clearAnimation();
        lapTextView.clearAnimation();
        // The updater gets raw start and last-lap times rather than split values, so it can
        // recompute both displays from the clock on every tick.
        TimeUpdater timeUpdater = new TimeUpdater(timeView, (MonospacedTimeTextView) lapTextView, state.getStartTime(), state.getLastLapTimePoint());
        Timer timer = new Timer();
        // The first run happens at once (delay 0) and then repeats every 100 ms, which is the
        // resolution of the single tenths digit shown for millis.
        timer.schedule(timeUpdater, 0L, 100L);
        // Kept so that the next renderState or onDestroyView can cancel it.
        this.refreshTimer = timer;
        showLaps(view, state.getLaps());
    }

    private final void renderStopped(View view, StopwatchViewState.StoppedState state) {
        View timeTextView = view.findViewById(R.id.stopwatchInfoTimeText);
        Intrinsics.checkNotNullExpressionValue(timeTextView, "view.findViewById(R.id.stopwatchInfoTimeText)");
        MonospacedTimeTextView timeView = (MonospacedTimeTextView) timeTextView;
        // Days fold into the hours field, so 1 day and 3 hours shows as 27 hours.
        String hours = formatTime(state.getTime().getDays() * 24 + state.getTime().getHours());
        String minutes = formatTime(state.getTime().getMinutes());
        String seconds = formatTime(state.getTime().getSeconds());
        Object showMillis = getViewModel().getShowMillis().getValue();
        // Only the tenths digit, millis / 100, goes in the millis slot (a millis part of 750 gives
        // "7"). It is shown only when showMillis is exactly TRUE; a null or false value passes
        // null instead.
        setTimeTexts(timeView, hours, minutes, seconds, Intrinsics.areEqual(showMillis, Boolean.TRUE) ? String.valueOf(state.getTime().getMillis() / 100) : null);
        View lapTextView = view.findViewById(R.id.currentLapText);
        Intrinsics.checkNotNullExpressionValue(lapTextView, "view.findViewById(R.id.currentLapText)");
        // The current lap goes through the same hour folding and tenths rule as the total time.
        setTimeTexts((MonospacedTimeTextView) lapTextView, formatTime(state.getCurrentLap().getDays() * 24 + state.getCurrentLap().getHours()), formatTime(state.getCurrentLap().getMinutes()), formatTime(state.getCurrentLap().getSeconds()), Intrinsics.areEqual(getViewModel().getShowMillis().getValue(), Boolean.TRUE) ? String.valueOf(state.getCurrentLap().getMillis() / 100) : null);
        showLaps(view, state.getLaps());
        View blinkingTimeView = view.findViewById(R.id.stopwatchInfoTimeText);
        Intrinsics.checkNotNullExpressionValue(blinkingTimeView, "view.findViewById(R.id.stopwatchInfoTimeText)");
        // Both texts blink to mark the stopwatch as stopped. renderStarted clears these animations
        // when the stopwatch runs again.
        startBlink(blinkingTimeView);
        View blinkingLapView = view.findViewById(R.id.currentLapText);
        Intrinsics.checkNotNullExpressionValue(blinkingLapView, "view.findViewById(R.id.currentLapText)");
        startBlink(blinkingLapView);
    }

    /**
     * Writes all four parts to one time view; millis may be null.
     */
    private final void setTimeTexts(MonospacedTimeTextView view, String hours, String minutes, String seconds, String millis) {
        view.setHours(hours);
        view.setMinutes(minutes);
        view.setSeconds(seconds);
        view.setMillis(millis);
    }

    private final String formatTime(long value) {
        // A null result from format makes the next line throw instead of returning null.
        String format = TimeFormats.getTwoDigitFormat().format(value);
        Intrinsics.checkNotNullExpressionValue(format, "STOPWATCH_NUMBER_FORMAT.format(number)");
        return format;
    }

    /**
     * The view model is resolved lazily on first getViewModel(), which happens in onCreate. The
     * TimeSplitter is resolved eagerly while the fragment is constructed. LazyThreadSafetyMode.NONE
     * means getViewModel() must only be called from one thread.
     */
    public StopwatchInfoFragment() {
        // Builds the ViewModelOwner from this fragment, so the view model lives in this fragment's
        // ViewModelStore.
        final FragmentOwnerSupplier viewModelOwnerSupplier = new FragmentOwnerSupplier(this);
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StopwatchInfoViewModelSupplier(this, null, viewModelOwnerSupplier, null));
        this.timeSplitter = org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(TimeSplitter.class), null, null);
    }

    private final StopwatchInfoViewModel getViewModel() {
        // The first call creates the view model through the lazy supplier; later calls return the
        // same instance.
        return (StopwatchInfoViewModel) viewModel.getValue();
    }

    private final long getStopwatchId() {
        // requireArguments() throws IllegalStateException when no arguments were set, and a
        // missing "id" key reads as 0.
        return requireArguments().getLong("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the share item.
        setHasOptionsMenu(true);
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        this.lapViewBinder = new LapViewBinder(layoutInflater);
        // Called per fragment instance rather than per view, so recreating only the view does not
        // call loadStopwatch again.
        getViewModel().loadStopwatch(getStopwatchId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_stopwatch_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "view.findViewById(R.id.toolbar)");
        // Toolbar up navigation goes through NavigateUpAction, which navigates up in this
        // fragment's NavController.
        FragmentExtKt.setupToolbar(this, toolbar, new NavigateUpAction());
        // Both observers are bound to the view lifecycle, so they stop receiving values once the
        // view is destroyed. StateObserver keeps the view it renders into.
        getViewModel().getStopwatchInfo().observe(getViewLifecycleOwner(), new FunctionObserver(new StateObserver(view)));
        SingleLiveEvent shareText = getViewModel().getShareText();
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // Each emitted string goes to TextSharer, which starts the share intent.
        shareText.observe(owner, new FunctionObserver(new TextSharer()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_stopwatch_info, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.menuShare) {
            Boolean running = getViewModel().getRunning();
            // With no running flag, the click is consumed and nothing is shared.
            if (running == null) {
                return true;
            }
            // A running stopwatch only gets a snackbar whose action shares anyway; when it is not
            // running, the stopwatch is shared at once.
            if (running.booleanValue()) {
                FragmentExtKt.showSnackbar(this, new ShareRunningSnackbarBuilder());
                return true;
            }
            getViewModel().shareStopwatch(getStopwatchId());
            return true;
        }
        // Other items fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timer timer = this.refreshTimer;
        // Stops the updater so it does not keep posting writes to the views of a destroyed
        // hierarchy.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Fades from opaque to transparent over 200 ms after a 400 ms delay, reversing without end, so
     * it pulses until the view's animation is replaced or cleared.
     */
    private final void startBlink(View view) {
        AlphaAnimation blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setDuration(200L);
        blinkAnimation.setStartOffset(400L);
        // REVERSE with INFINITE makes each cycle fade out and then back in.
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blinkAnimation);
    }

    /**
     * Periodically shows the elapsed time and the current lap time of a running stopwatch.
     */
    public final class TimeUpdater extends TimerTask {
        private final MonospacedTimeTextView currentLapView;
        private final MonospacedTimeTextView currentTimeView;
        /**
         * Offset of the last lap from the start, in the same milliseconds as elapsed time. When it
         * is null, the lap display equals the total.
         */
        private final Long lastLapTimePoint;
        /**
         * Wall-clock start in milliseconds, compared with System.currentTimeMillis() on each tick.
         */
        private final long startTime;

        public TimeUpdater(MonospacedTimeTextView currentTime, MonospacedTimeTextView currentLap, long startTime, Long lastLapTimePoint) {
            Intrinsics.checkNotNullParameter(currentTime, "currentTime");
            Intrinsics.checkNotNullParameter(currentLap, "currentLap");
            this.currentTimeView = currentTime;
            this.currentLapView = currentLap;
            this.startTime = startTime;
            this.lastLapTimePoint = lastLapTimePoint;
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread. The values are computed here and the view
            // writes are posted to the UI thread. Both views use the same instant, elapsed.
            // Example: start 10000 and now 25000 give elapsed 15000; with lastLapTimePoint 9000,
            // the lap shows 6000.
            long elapsed = System.currentTimeMillis() - this.startTime;
            this.currentTimeView.post(() -> postTimeUpdate(this, elapsed));
            Long lastLap = this.lastLapTimePoint;
            long lapElapsed = elapsed - (lastLap != null ? lastLap.longValue() : 0L);
            this.currentLapView.post(() -> postLapUpdate(this, lapElapsed));
        }

        /**
         * Runs on the UI thread through post. It splits the elapsed time with timeSplitter and
         * writes it with the same day folding and tenths rule as renderStopped. showMillis is read
         * on every tick, so a change to it shows within about 100 ms.
         */
        private final void updateTimeView(MonospacedTimeTextView view, long elapsed) {
            FormattedTime time = StopwatchInfoFragment.this.timeSplitter.split(elapsed);
            StopwatchInfoFragment fragment = StopwatchInfoFragment.this;
            StopwatchInfoFragment.this.setTimeTexts(view, fragment.formatTime(time.getDays() * 24 + time.getHours()), fragment.formatTime(time.getMinutes()), fragment.formatTime(time.getSeconds()), Intrinsics.areEqual(fragment.getViewModel().getShowMillis().getValue(), Boolean.TRUE) ? String.valueOf(time.getMillis() / 100) : null);
        }

        /**
         * Body of the lambda that run() posts for the total time view.
         */
        private static final void postTimeUpdate(TimeUpdater updater, long elapsed) {
            Intrinsics.checkNotNullParameter(updater, "this$0");
            updater.updateTimeView(updater.currentTimeView, elapsed);
        }

        /**
         * Body of the lambda that run() posts for the current lap view, using the lap-relative
         * elapsed time.
         */
        private static final void postLapUpdate(TimeUpdater updater, long lapElapsed) {
            Intrinsics.checkNotNullParameter(updater, "this$0");
            updater.updateTimeView(updater.currentLapView, lapElapsed);
        }
    }

    /**
     * Holds the factory for this fragment's arguments.
     */
    public static final class Companion {
        /**
         * The marker only selects this public overload; callers pass null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Pairs with getStopwatchId(), which reads the same "id" key.
         */
        public final Bundle createArgs(long stopwatchId) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", stopwatchId);
            return bundle;
        }
    }

    /**
     * Renders each emitted state into the view captured in onViewCreated.
     */
    private final class StateObserver extends Lambda implements Function1 {
        final View view;

        StateObserver(View view) {
            super(1);
            this.view = view;
        }

        public final void onState(StopwatchViewState state) {
            // Null values are skipped, so the screen keeps its last rendering.
            if (state != null) {
                renderState(this.view, state);
            }
        }

        @Override
        public Object invoke(Object p0) {
            onState((StopwatchViewState) p0);
            return Unit.INSTANCE;
        }

    }

    private final class TextSharer extends Lambda implements Function1 {
        TextSharer() {
            super(1);
        }

        /**
         * Shares the text through a send intent. Any exception from building or starting it shows
         * a long toast and is logged, so the fragment does not crash.
         */
        public final void shareText(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            try {
                Context context = StopwatchInfoFragment.this.getContext();
                // With no context, as when the fragment is detached, nothing is started and no
                // toast is shown.
                if (context != null) {
                    context.startActivity(ShareIntents.create(it));
                }
            } catch (Exception e) {
                Toast.makeText(StopwatchInfoFragment.this.getContext(), R.string.shareFailed, Toast.LENGTH_LONG).show();
                Logger.LoggerDefaults.info(LogFacade.INSTANCE, e, null, null, 6, null);
            }
        }

        @Override
        public Object invoke(Object p0) {
            shareText((String) p0);
            return Unit.INSTANCE;
        }

    }

    /**
     * Builds the snackbar shown when sharing a running stopwatch. Its action shares anyway.
     */
    private final class ShareRunningSnackbarBuilder extends Lambda implements Function1 {
        ShareRunningSnackbarBuilder() {
            super(1);
        }

        public final Snackbar buildSnackbar(CoordinatorLayout it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // The action passes the outer fragment to shareAnyway, which shares the same stopwatch
            // id as a direct share does.
            Snackbar action = Snackbar.make(it, StopwatchInfoFragment.this.getString(R.string.share_running_message), Snackbar.LENGTH_LONG).setAction(R.string.share_running_action, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StopwatchInfoFragment.ShareRunningSnackbarBuilder.shareAnyway(StopwatchInfoFragment.this, view);
                }
            });
            Intrinsics.checkNotNullExpressionValue(action, "make(it,\n               \u2026                        }");
            return action;
        }

        /**
         * The clicked view is ignored; only the fragment is needed.
         */
        private static final void shareAnyway(StopwatchInfoFragment fragment, View view) {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.getViewModel().shareStopwatch(fragment.getStopwatchId());
        }

        @Override
        public Object invoke(Object p0) {
            return buildSnackbar((CoordinatorLayout) p0);
        }
    }

    /**
     * Function0 given to setupToolbar. Invoking it navigates up in this fragment's NavController.
     */
    private final class NavigateUpAction extends Lambda implements Function0 {
        NavigateUpAction() {
            super(0);
        }

        public final void navigateUp() {
            androidx.navigation.fragment.FragmentKt.findNavController(StopwatchInfoFragment.this).navigateUp();
        }

        @Override
        public Object invoke() {
            navigateUp();
            return Unit.INSTANCE;
        }

    }
}
