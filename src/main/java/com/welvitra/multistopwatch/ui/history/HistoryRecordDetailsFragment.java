/*
 * Shows the entries of one history record in a list under a toolbar titled with the record's name,
 * and offers a share action. The record's id and name come from the arguments built by
 * createArguments. onViewCreated wires up the toolbar, the adapter and two view model observers,
 * then asks the view model to load the entries. Sharing takes two steps: the menu item asks the
 * view model to prepare the text, and that text later arrives through the share event, which
 * starts the share activity.
 */
package com.welvitra.multistopwatch.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.history.HistoryRecordAdapter;
import app.history.HistoryRecordDetailsViewModel;

import java.util.List;

import app.ui.BundleExtKt;
import app.ui.FragmentExtKt;
import app.ui.ShareIntents;

import logging.LogFacade;
import logging.Logger;

import com.welvitra.multistopwatch.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

public final class HistoryRecordDetailsFragment extends Fragment {
    public static final class Companion {
        private Companion() {}

        /**
         * The keys "id" and "name" must match the ones read by getRecordId and getRecordName.
         */
        public final Bundle createArguments(long id, String name) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            bundle.putString("name", name);
            return bundle;
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Created in onViewCreated, so it is null until the view exists; the history observer relies
     * on it being set first.
     */
    private HistoryRecordAdapter adapter;
    /**
     * NONE means the lazy is not synchronized, so call getViewModel only from the main thread. The
     * view model is scoped to this fragment through FragmentOwnerSupplier.
     */
    private final Lazy viewModel = LazyKt.lazy(
        LazyThreadSafetyMode.NONE,
        new HistoryRecordDetailsViewModelSupplier(this, null, new FragmentOwnerSupplier(this), null)
    );

    private final HistoryRecordDetailsViewModel getViewModel() {
        return (HistoryRecordDetailsViewModel) viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_record_details, container, false);
    }

    public HistoryRecordDetailsFragment() {
    }

    private final String getRecordName() {
        Bundle bundle = requireArguments();
        return BundleExtKt.getStringArgument(bundle, "name");
    }

    private final long getRecordId() {
        Bundle bundle = requireArguments();
        return BundleExtKt.getLongArgument(bundle, "id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment and the share item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.history_record_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // Only starts preparing the text; the share itself happens when the share event
            // reaches the observer set up in onViewCreated.
            getViewModel().prepareShareText(getRecordId(), getRecordName());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar's navigation action pops this screen off the navigation back stack.
        FragmentExtKt.setupToolbar(this, toolbar, new Function0() {
            @Override
            public final Object invoke() {
                FragmentKt.findNavController(HistoryRecordDetailsFragment.this).popBackStack();
                return Unit.INSTANCE;
            }
        });
        toolbar.setTitle(this.getRecordName());

        final LayoutInflater layoutInflater = getLayoutInflater();
        adapter = new HistoryRecordAdapter(layoutInflater);

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        // The observers use the view lifecycle, so they stop when the view is destroyed and are
        // registered again if it is recreated.
        getViewModel().getHistoryLiveData().observe(getViewLifecycleOwner(), new FunctionObserver(
            new Function1() {
                @Override
                public final Object invoke(Object value) {
                    final List list = (List) value;
                    // A null list is ignored; otherwise the adapter's own list is cleared,
                    // refilled in place and redrawn in full, for example three old items replaced
                    // by five new ones.
                    if (list == null) {
                        return Unit.INSTANCE;
                    }
                    final List items = adapter.getItems();
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
            }
        ));
        getViewModel().getShareTextEvent().observe(getViewLifecycleOwner(), new FunctionObserver(
            new Function1() {
                @Override
                public final Object invoke(Object value) {
                    final String text = (String) value;
                    // The event can arrive while the fragment has no activity, and it is then
                    // dropped.
                    final Context context = getActivity();
                    if (context == null) {
                        return Unit.INSTANCE;
                    }
                    try {
                        context.startActivity(ShareIntents.create(text));
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.shareFailed, Toast.LENGTH_LONG).show();
                        Logger.LoggerDefaults.info(LogFacade.INSTANCE, e, null, null, 6, null);
                    }
                    return Unit.INSTANCE;
                }
            }
        ));

        // Runs last, after the adapter and both observers are set up, so the loaded entries have
        // somewhere to go.
        getViewModel().loadHistory(getRecordId());
    }
}
