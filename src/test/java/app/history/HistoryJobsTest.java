package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.android.billingclient.api.BillingClient;
import com.welvitra.multistopwatch.data.ApplicationDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.billing.BillingManager;
import app.billing.UnlockFeature;
import app.history2.HistoryDbModel;
import app.history2.StopwatchCacheDbModel;
import app.history2.StopwatchHistoryItemDbModel;
import app.history2.StopwatchHistoryLapDbModel;
import app.history2.TimerType;
import app.history3.DeleteHistoryEntry;
import app.history3.HistoryEntityMapper;
import app.history3.HistoryRenamer;
import app.history3.LoadHistoryCount;
import app.history3.MarkHistoryFavourite;
import app.history3.StopwatchHistoryEntityMapper;
import app.history3.StopwatchHistoryLoader;
import app.history3.UnmarkHistoryFavourite;
import app.history3.UpdateHistoryFlag;
import app.presentation.HistoryRecordLoader;
import app.repository.AppUnlockStore;
import app.repository.HistoryLapSource;
import app.repository.HistoryRepository;
import app.repository.StopwatchHistoryDataSource;
import app.repository.StopwatchRepository;
import app.stopwatch.StopwatchHistorySync;
import app.stopwatch2.StopwatchTextExporter;
import app.stopwatch2.TimeSplitter;
import common.TimeLengthMapper;
import database.DatabaseGateway;
import usecase.CheckAppRestrictedUseCase;
import usecase.UpdateUnlockAppPaymentIdUseCase;

/**
 * The history jobs run through the view models, over an in-memory database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryJobsTest {
    private Context context;
    private ApplicationDatabase db;
    private DatabaseGateway gateway;
    private HistoryRepository historyRepository;
    private StopwatchRepository stopwatchRepository;
    private StopwatchHistoryLoader stopwatchHistoryLoader;
    private TimeLengthMapper timeLengthMapper;
    private AppUnlockStore unlockStore;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase.class).allowMainThreadQueries().build();
        gateway = new DatabaseGateway(db);
        historyRepository = new HistoryRepository(gateway, db.getHistoryDao(), db.getStopwatchLapDao(), db.getStopwatchHistoryDao());
        stopwatchRepository = new StopwatchRepository(gateway, db.getStopwatchDao(), db.getStopwatchHistoryLapDao());
        stopwatchHistoryLoader = new StopwatchHistoryLoader(new StopwatchHistoryDataSource(db.getStopwatchLapDao()),
                new HistoryLapSource(db.getStopwatchHistoryDao()), new StopwatchHistoryEntityMapper());
        timeLengthMapper = new TimeLengthMapper(new TimeSplitter());
        unlockStore = new AppUnlockStore(context);
    }

    @After
    public void tearDown() {
        db.close();
        BillingClient.clearPurchasesForTest();
    }

    // --- list, cap, buy view, favourites ---

    @Test
    public void withoutUnlockTheListShowsTheThreeNewestRecordsAndTheBuyView() {
        saveRecords("Mon", "Tue", "Wed", "Thu");
        HistoryViewModel2 viewModel = listViewModel();
        List<Boolean> buyViewShown = record(viewModel.getBuyViewVisible());

        assertEquals(Arrays.asList("Thu", "Wed", "Tue"), names(await(viewModel.getHistoryItems(), l -> l.size() == 3)));
        assertEquals(Boolean.TRUE, await(viewModel.getBuyViewVisible(), v -> v));
        assertFalse(viewModel.getFavouriteFilterState().getValue());
        assertEquals(Boolean.TRUE, buyViewShown.get(buyViewShown.size() - 1));

        // Buying the unlock lifts the cap and hides the buy view.
        BillingClient.reportPurchaseForTest(UnlockFeature.UNLOCK_APP.getProductId(), "unlock-token");
        assertEquals(Arrays.asList("Thu", "Wed", "Tue", "Mon"), names(await(viewModel.getHistoryItems(), l -> l.size() == 4)));
        await(viewModel.getBuyViewVisible(), v -> !v);
        assertTrue(viewModel.getFavouriteFilterState().getValue());
    }

    @Test
    public void withTheUnlockEveryRecordShowsAndTheBuyViewNever() {
        saveRecords("Mon", "Tue", "Wed", "Thu");
        unlock();
        HistoryViewModel2 viewModel = listViewModel();
        List<Boolean> buyViewShown = record(viewModel.getBuyViewVisible());

        assertEquals(Arrays.asList("Thu", "Wed", "Tue", "Mon"), names(await(viewModel.getHistoryItems(), l -> l.size() == 4)));
        await(viewModel.getBuyViewVisible(), v -> !v);
        assertFalse(buyViewShown.contains(Boolean.TRUE));
        assertTrue(viewModel.getFavouriteFilterState().getValue());
    }

    @Test
    public void theFavouritesFilterShowsOnlyFavourites() {
        saveRecords("Mon", "Tue", "Wed");
        unlock();
        HistoryViewModel2 viewModel = listViewModel();
        long tue = idOf(await(viewModel.getHistoryItems(), l -> l.size() == 3), "Tue");

        viewModel.toggleFavourite(tue, true);
        viewModel.setFavouritesOnly(true);
        List<HistoryViewEntity> favourites = await(viewModel.getHistoryItems(), l -> l.size() == 1);
        assertEquals("Tue", favourites.get(0).getName());
        assertTrue(favourites.get(0).getAddedToFavourites());

        viewModel.toggleFavourite(tue, false);
        await(viewModel.getHistoryItems(), List::isEmpty);
        viewModel.setFavouritesOnly(false);
        await(viewModel.getHistoryItems(), l -> l.size() == 3);
    }

    // --- delete with undo, rename ---

    @Test
    public void aConfirmedDeleteHidesTheRecordUntilUndoneOrConfirmed() {
        saveRecords("Mon", "Tue");
        HistoryViewModel2 viewModel = listViewModel();
        long mon = idOf(await(viewModel.getHistoryItems(), l -> l.size() == 2), "Mon");
        // What the list screen does with the delete dialog's answer.
        HistoryViewModel3 shared = new HistoryViewModel3();
        shared.getStore().observeForever(id -> viewModel.markAsDeleted((Long) id));

        shared.getStore().setValue(mon);
        assertEquals(Arrays.asList("Tue"), names(await(viewModel.getHistoryItems(), l -> l.size() == 1)));
        viewModel.commitPendingDelete();
        assertEquals(Arrays.asList("Tue", "Mon"), names(await(viewModel.getHistoryItems(), l -> l.size() == 2)));

        shared.getStore().setValue(mon);
        await(viewModel.getHistoryItems(), l -> l.size() == 1);
        viewModel.confirmDelete(mon);
        awaitTrue(() -> historyRepository.getCount() == 1 && db.getStopwatchLapDao().getByHistoryId(mon).isEmpty());
        viewModel.commitPendingDelete();
        assertEquals(1, await(viewModel.getHistoryItems(), l -> l.size() == 1).size());
    }

    @Test
    public void renameStoresTheNewName() {
        saveRecords("Mon");
        HistoryViewModel2 viewModel = listViewModel();
        long mon = idOf(await(viewModel.getHistoryItems(), l -> l.size() == 1), "Mon");

        new RenameViewModel(new HistoryRenamer(historyRepository)).renameRecord(mon, "Monday run");
        assertEquals("Monday run", await(viewModel.getHistoryItems(), l -> l.get(0).getName().equals("Monday run")).get(0).getName());
    }

    // --- share, details, create stopwatches ---

    @Test
    public void shareTextListsEachStopwatchWithItsLaps() {
        saveRecords("Mon");
        HistoryViewModel2 viewModel = listViewModel();
        long mon = idOf(await(viewModel.getHistoryItems(), l -> l.size() == 1), "Mon");
        String expected = "Mon run\n"
                + "Alice\n1   00:00:04.0  |  00:00:04.0\n2*  00:00:03.0  |  00:00:07.0\n\n"
                + "Bob\n1*  00:01:05.0  |  00:01:05.0\n\n";

        viewModel.shareHistoryRecord(mon, "Mon run");
        assertEquals(expected, await(viewModel.getShareTextEvent(), t -> true));

        HistoryViewModel details = new HistoryViewModel(stopwatchHistoryLoader, new StopwatchHistoryRecordMapper(timeLengthMapper),
                new HistoryRecordLoader(stopwatchHistoryLoader, new app.presentation.StopwatchHistoryRecordMapper()),
                new StopwatchTextExporter(context, timeLengthMapper));
        details.prepareShareText(mon, "Mon run");
        assertEquals(expected, await(details.getShareTextEvent(), t -> true));

        details.loadHistory(mon);
        List<StopwatchHistoryRecordViewEntity> rows = await(details.getHistoryLiveData(), l -> true);
        assertEquals("Alice", rows.get(0).getName());
        assertEquals("00:00:07.0", rows.get(0).getDuration().resolve(context));
        HistoryLapViewEntity first = (HistoryLapViewEntity) rows.get(0).getLaps().get(0);
        HistoryLapViewEntity last = (HistoryLapViewEntity) rows.get(0).getLaps().get(1);
        assertEquals("Lap 1", first.getOrdinalNumber().resolve(context));
        assertEquals("Last lap", last.getOrdinalNumber().resolve(context));
        assertEquals("00:00:03.0", last.getLapLength().resolve(context));
        assertEquals("00:00:07.0", last.getTimePoint().resolve(context));
    }

    @Test
    public void createStopwatchesReplacesTheBoardWithTheRecordsStopwatches() {
        stopwatchRepository.newStopwatch("Old", 1L);
        saveRecords("Mon");
        HistoryViewModel2 viewModel = listViewModel();
        long mon = idOf(await(viewModel.getHistoryItems(), l -> l.size() == 1), "Mon");

        viewModel.createStopwatches(mon);
        assertEquals(Long.valueOf(mon), await(viewModel.getStopwatchCountEvent(), id -> true));
        List<String> names = new ArrayList<>();
        for (Object model : stopwatchRepository.getAll()) {
            names.add(((StopwatchCacheDbModel) model).getName());
        }
        assertEquals(Arrays.asList("Alice", "Bob"), names);
    }

    // --- helpers ---

    /** One record per name, a day apart, each with Alice (laps of 4 s and 3 s) and Bob (one lap of 65 s). */
    private void saveRecords(String... names) {
        long day = 86_400_000L;
        for (int i = 0; i < names.length; i++) {
            long created = 1_700_000_000_000L + i * day;
            Map<StopwatchHistoryItemDbModel, List<StopwatchHistoryLapDbModel>> stopwatches = new LinkedHashMap<>();
            stopwatches.put(new StopwatchHistoryItemDbModel(0L, 0L, "Alice", created, 7_000L),
                    Arrays.asList(new StopwatchHistoryLapDbModel(0L, 0L, 4_000L, 4_000L), new StopwatchHistoryLapDbModel(0L, 0L, 7_000L, 3_000L)));
            stopwatches.put(new StopwatchHistoryItemDbModel(0L, 0L, "Bob", created + 1, 65_000L),
                    Arrays.asList(new StopwatchHistoryLapDbModel(0L, 0L, 65_000L, 65_000L)));
            historyRepository.insertStopwatches(new HistoryDbModel(0L, names[i], created, TimerType.STOPWATCH, false, false), stopwatches);
        }
    }

    /** The account owns the unlock, and the store holds its token from an earlier start. */
    private void unlock() {
        BillingClient.reportPurchaseForTest(UnlockFeature.UNLOCK_APP.getProductId(), "unlock-token");
        unlockStore.setAppUnlockId("unlock-token");
    }

    private HistoryViewModel2 listViewModel() {
        BillingManager billing = new BillingManager(context, new CheckAppRestrictedUseCase(unlockStore), new UpdateUnlockAppPaymentIdUseCase(unlockStore));
        return new HistoryViewModel2(
                new HistoryViewEntityMapper(),
                new app.history3.HistoryRepository(historyRepository, new HistoryEntityMapper()),
                billing,
                new LoadHistoryCount(historyRepository),
                new StopwatchHistorySync(stopwatchHistoryLoader, stopwatchRepository, gateway),
                new UpdateHistoryFlag(historyRepository),
                new DeleteHistoryEntry(historyRepository),
                new MarkHistoryFavourite(historyRepository),
                new UnmarkHistoryFavourite(historyRepository),
                new HistoryRecordLoader(stopwatchHistoryLoader, new app.presentation.StopwatchHistoryRecordMapper()),
                new StopwatchTextExporter(context, timeLengthMapper));
    }

    private static List<String> names(List<HistoryViewEntity> items) {
        List<String> names = new ArrayList<>();
        for (HistoryViewEntity item : items) {
            names.add(item.getName());
        }
        return names;
    }

    private static long idOf(List<HistoryViewEntity> items, String name) {
        for (HistoryViewEntity item : items) {
            if (item.getName().equals(name)) {
                return item.getId();
            }
        }
        throw new AssertionError("no record " + name + " in " + names(items));
    }

    private static <T> List<T> record(LiveData<T> data) {
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        return values;
    }

    /** Runs the main looper until the value passes, while the IO threads do their part. */
    private static <T> T await(LiveData<T> data, Predicate<T> condition) {
        long end = System.currentTimeMillis() + 5_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = data.getValue();
            if (value != null && condition.test(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out, last value: " + value);
            }
            sleep();
        }
    }

    private static void awaitTrue(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5_000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
